package br.jrc.mp;

import br.jrc.utilis.Funcoes;
import br.jrc.utilis.selecaoTipoArquivo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Start of the program: shows a map file in the fraTela window. The file holds, one row a line and
 * one digit a cell, the grid and, after blank lines, the current mapping and the cleaning history.
 */
public class Principal
{

  public static void main( String[] args )
  {
    File arqMapa;
    if (args.length > 0)
    {
      arqMapa = new File( args[0] );
    }
    else
    {
      JFileChooser dlgArquivo = new JFileChooser();
      dlgArquivo.setFileFilter( new selecaoTipoArquivo( new String[] { ".txt" } ) );
      if (dlgArquivo.showOpenDialog( null ) != JFileChooser.APPROVE_OPTION)
      {
        System.exit( 0 );
      }
      arqMapa = dlgArquivo.getSelectedFile();
    }
    byte[][][] blocos;
    try
    {
      blocos = lerMapa( arqMapa );
    }
    catch (IOException e)
    {
      System.err.println( e.getMessage() );
      System.exit( 1 );
      return;
    }
    SwingUtilities.invokeLater( () -> abrir( blocos ) );
  }

  /**
   * Returns the file's blocks in order, the grid first. The messages of its exceptions are meant
   * for the user.
   */
  static byte[][][] lerMapa( File arqMapa ) throws IOException
  {
    List<String> linhas;
    try
    {
      linhas = Files.readAllLines( arqMapa.toPath() );
    }
    catch (IOException e)
    {
      throw new IOException( "Não foi possível ler o arquivo de mapa " + arqMapa + "." );
    }
    List<byte[][]> blocos = new ArrayList<>();
    List<String> bloco = new ArrayList<>();
    // A blank line at the end closes the last block.
    linhas.add( "" );
    for (String linha : linhas)
    {
      if (!linha.isBlank())
      {
        bloco.add( linha.strip() );
      }
      else if (!bloco.isEmpty())
      {
        blocos.add( lerBloco( bloco ) );
        bloco.clear();
      }
    }
    if (blocos.isEmpty())
    {
      throw new IOException( "O arquivo de mapa " + arqMapa + " não tem nenhuma linha." );
    }
    return blocos.toArray( new byte[0][][] );
  }

  private static byte[][] lerBloco( List<String> bloco ) throws IOException
  {
    byte[][] matriz = new byte[bloco.size()][];
    for (int i = 0; i < matriz.length; i++)
    {
      String linha = bloco.get( i );
      if (linha.length() != bloco.get( 0 ).length())
      {
        throw new IOException( "A linha \"" + linha + "\" do mapa não tem o tamanho da primeira linha do seu bloco." );
      }
      matriz[i] = new byte[linha.length()];
      for (int j = 0; j < linha.length(); j++)
      {
        if (linha.charAt( j ) < '0' || linha.charAt( j ) > '9')
        {
          throw new IOException( "A linha \"" + linha + "\" do mapa tem uma célula que não é um dígito." );
        }
        matriz[i][j] = (byte) (linha.charAt( j ) - '0');
      }
    }
    return matriz;
  }

  /**
   * Must run on the event thread. Cell images are the same shades as the panels: one for each
   * digit.
   */
  static fraTela abrir( byte[][][] blocos )
  {
    Icon[] imagens = new Icon[10];
    for (int v = 0; v < imagens.length; v++)
    {
      imagens[v] = Funcoes.gerarImagem( new byte[][] { { (byte) v } } );
    }
    byte[][] grade = blocos[0];
    MyTela[][] tela = new MyTela[grade.length][grade[0].length];
    for (int i = 0; i < grade.length; i++)
    {
      for (int j = 0; j < grade[i].length; j++)
      {
        tela[i][j] = new MyTela( imagens );
        tela[i][j].setImagem( grade[i][j] );
      }
    }
    fraTela janela = new fraTela( tela, imagens );
    janela.setVisible( true );
    if (blocos.length > 1)
    {
      janela.setMapeamento( blocos[1] );
    }
    if (blocos.length > 2)
    {
      janela.setLimpeza( blocos[2] );
    }
    return janela;
  }
}
