/*
 * Opens an 8 by 12 fraTela before each test, with four one-pixel gray images and cell values
 * cycling 0 to 3, and disposes it after. Each test works on the event thread and waits with
 * esperar where the display must lay the window out. lado checks every cell's bounds and image and
 * returns the common side, which the tests compare with ajustado, with zoom steps or with an
 * earlier side.
 */
package br.jrc.mp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jrc.utilis.Funcoes;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the real window, so it needs a display (xvfb-run on a machine without one). Swing calls go
 * through the event thread.
 */
class fraTelaTest
{

  private fraTela janela;

  @BeforeEach
  void abrir() throws Exception
  {
    // Images for values 0 to 3, white down to gray 180.
    Icon[] imagens = new Icon[4];
    for (int v = 0; v < 4; v++)
    {
      imagens[v] = Funcoes.gerarImagem( new byte[][] { { (byte) v } } );
    }
    SwingUtilities.invokeAndWait( () ->
    {
      MyTela[][] tela = new MyTela[8][12];
      for (int i = 0; i < 8; i++)
      {
        for (int j = 0; j < 12; j++)
        {
          tela[i][j] = new MyTela( imagens );
          // Row 1, column 2 gets (12 + 2) % 4 = 2.
          tela[i][j].setImagem( (i * 12 + j) % 4 );
        }
      }
      this.janela = new fraTela( tela, imagens );
      this.janela.setVisible( true );
    } );
    // The window's first layout must settle before a test measures cells.
    esperar();
  }

  @AfterEach
  void fechar() throws Exception
  {
    SwingUtilities.invokeAndWait( () -> this.janela.dispose() );
  }

  @Test
  void abreComAGradeAjustada() throws Exception
  {
    SwingUtilities.invokeAndWait( () ->
    {
      assertEquals( "Mapa em Execução", this.janela.getTitle() );
      // 96 = 8 * 12, one component a cell.
      assertEquals( 96, this.janela.getObjetoMapa().getComponentCount() );
      int inLado = lado();
      assertEquals( ajustado(), inLado );
      assertTrue( inLado < 100 );
    } );
  }

  @Test
  void zoomTiraEPoeUmPixelEParaEm10() throws Exception
  {
    int[] inLado = new int[1];
    SwingUtilities.invokeAndWait( () ->
    {
      inLado[0] = lado();
      // Toolbar button 0 takes one pixel off the side and button 1 adds one, so four clicks from
      // side - 1 give side + 3.
      botao( 0 ).doClick();
      assertEquals( inLado[0] - 1, lado() );
      for (int i = 0; i < 4; i++)
      {
        botao( 1 ).doClick();
      }
    } );
    // The grid now outgrows the scroll pane, whose resize events must not undo the zoom.
    esperar();
    SwingUtilities.invokeAndWait( () ->
    {
      assertEquals( inLado[0] + 3, lado() );
      for (int i = 0; i < 100; i++)
      {
        botao( 0 ).doClick();
      }
      // A hundred clicks down leave the side at 10, not lower.
      assertEquals( 10, lado() );
    } );
  }

  @Test
  void fecharParaARepintura() throws Exception
  {
    SwingUtilities.invokeAndWait( () -> this.janela.dispose() );
    esperar();
    for (Thread thread : Thread.getAllStackTraces().keySet())
    {
      // Threads of java.util.Timer are named "Timer-" plus a number by default; none may outlive
      // the window.
      assertFalse( thread.getName().startsWith( "Timer-" ), thread.getName() );
    }
  }

  @Test
  void janelaMenorDiminuiAsCelulas() throws Exception
  {
    int[] inLado = new int[1];
    SwingUtilities.invokeAndWait( () ->
    {
      inLado[0] = lado();
      // A smaller window must refit the cells to the smaller grid panel.
      this.janela.setSize( this.janela.getWidth() - 300, this.janela.getHeight() - 100 );
    } );
    esperar();
    SwingUtilities.invokeAndWait( () ->
    {
      assertTrue( lado() < inLado[0] );
      assertEquals( ajustado(), lado() );
    } );
  }

  @Test
  void paineisPintadosDasMatrizes() throws Exception
  {
    SwingUtilities.invokeAndWait( () ->
    {
      // Value 4 is gray 255 - 100 = 155, 0x9B9B9B, and 0 is white.
      this.janela.setMapeamento( new byte[][] { { 0, 4 } } );
      this.janela.setLimpeza( new byte[][] { { 4, 0 } } );
      assertPintado( this.janela.getMapeamento(), 0xFFFFFF, 0x9B9B9B );
      assertPintado( this.janela.getLimpeza(), 0x9B9B9B, 0xFFFFFF );
    } );
  }

  @Test
  void celulaAlteradaMostraSuaImagem() throws Exception
  {
    SwingUtilities.invokeAndWait( () ->
    {
      this.janela.getMapa()[1][2].setImagem( 3 );
      // The next lado checks the new value's image at the current side along with every other
      // cell.
      this.janela.atualizar();
      assertEquals( 3, this.janela.getMapa()[1][2].getValor() );
      lado();
    } );
  }

  /**
   * Checks that every cell is a square of one side at (column * side, row * side) showing its
   * value's image at that side, and returns the side.
   */
  private int lado()
  {
    MyTela[][] mapa = this.janela.getMapa();
    int inLado = mapa[0][0].getWidth();
    for (int i = 0; i < mapa.length; i++)
    {
      for (int j = 0; j < mapa[i].length; j++)
      {
        // Cells touch with no gaps: row 2, column 3 at side 50 sits at (150, 100).
        assertEquals( new Rectangle( j * inLado, i * inLado, inLado, inLado ), mapa[i][j].getBounds() );
        BufferedImage imagem = imagem( mapa[i][j].getIcon() );
        assertEquals( inLado, imagem.getWidth() );
        assertEquals( inLado, imagem.getHeight() );
        // Reads the centre pixel, away from the scaled image's edges.
        assertEquals( cinza( mapa[i][j].getValor() ), imagem.getRGB( inLado / 2, inLado / 2 ) & 0xFFFFFF );
      }
    }
    return inLado;
  }

  /**
   * The side that fits the grid panel's current size, as fraTela works it out.
   */
  private int ajustado()
  {
    // Takes 99% of the panel over 8 rows and over 12 columns and keeps the smaller; a 800 by 600
    // panel gives min(74, 66) = 66.
    return Math.min( (int) (this.janela.getObjetoMapa().getHeight() * .99 / 8), (int) (this.janela.getObjetoMapa().getWidth() * .99 / 12) );
  }

  private JButton botao( int inIndice )
  {
    // The toolbar is the content pane's first component.
    return (JButton) ((JToolBar) this.janela.getContentPane().getComponent( 0 )).getComponent( inIndice );
  }

  private static void assertPintado( JLabel label, int inCorEsquerda, int inCorDireita )
  {
    BufferedImage imagem = imagem( label.getIcon() );
    // The panel's image is drawn at the label's own size.
    assertEquals( label.getWidth(), imagem.getWidth() );
    assertEquals( label.getHeight(), imagem.getHeight() );
    assertEquals( inCorEsquerda, imagem.getRGB( 0, 0 ) & 0xFFFFFF );
    assertEquals( inCorDireita, imagem.getRGB( imagem.getWidth() - 1, imagem.getHeight() - 1 ) & 0xFFFFFF );
  }

  static BufferedImage imagem( Icon icone )
  {
    // Holds only for ImageIcons built on a BufferedImage, as gerarImagem and getScaledImage
    // return.
    return (BufferedImage) ((ImageIcon) icone).getImage();
  }

  static int cinza( int inValor )
  {
    // Matches gerarImagem for values 0 to 10, where its floor at 0 is not reached; cinza(9) = 30 *
    // 0x010101 = 0x1E1E1E.
    return (255 - 25 * inValor) * 0x010101;
  }

  /**
   * Lets the display's resize and layout events reach the window.
   */
  static void esperar() throws Exception
  {
    // Queued events run before the empty task, so all of them are done on return.
    Thread.sleep( 500 );
    SwingUtilities.invokeAndWait( () -> { } );
  }
}
