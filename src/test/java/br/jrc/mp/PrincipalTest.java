/*
 * Tests map loading end to end. One test writes a three-block map, parses it with lerMapa and
 * opens the window on the event thread, then checks cell values and the colors of both panels. The
 * other test runs the program in a separate JVM on files it must refuse and expects exit code 1
 * with a one-line message on standard error.
 */
package br.jrc.mp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrincipalTest
{

  @Test
  void abreOMapaDoArquivo( @TempDir File pasta ) throws Exception
  {
    File arqMapa = new File( pasta, "mapa.txt" );
    // Three blocks: a 2 by 4 grid holding the digits 0 to 7, the mapping {{0, 9}} and the cleaning
    // history {{9, 0}}.
    Files.writeString( arqMapa.toPath(), "0123\n4567\n\n09\n\n90\n" );
    byte[][][] blocos = Principal.lerMapa( arqMapa );
    SwingUtilities.invokeAndWait( () ->
    {
      fraTela janela = Principal.abrir( blocos );
      for (int i = 0; i < 2; i++)
      {
        for (int j = 0; j < 4; j++)
        {
          // Digits run row by row, so row 1, column 2 holds '6' = 1 * 4 + 2.
          assertEquals( i * 4 + j, janela.getMapa()[i][j].getValor() );
        }
      }
      BufferedImage mapeamento = fraTelaTest.imagem( janela.getMapeamento().getIcon() );
      // The rightmost top pixel is the 9 of "09", gray 255 - 225 = 30; the mask drops the alpha
      // byte.
      assertEquals( fraTelaTest.cinza( 9 ), mapeamento.getRGB( mapeamento.getWidth() - 1, 0 ) & 0xFFFFFF );
      assertEquals( fraTelaTest.cinza( 9 ), fraTelaTest.imagem( janela.getLimpeza().getIcon() ).getRGB( 0, 0 ) & 0xFFFFFF );
      janela.dispose();
    } );
  }

  /**
   * Runs the program itself, as a user would, on maps it must refuse.
   */
  @Test
  void recusaMapaInvalido( @TempDir File pasta ) throws Exception
  {
    String[] conteudos = { "", "01\n2a\n", "012\n34\n" };
    // The extra pass, i = 3, writes no file, so the read itself fails.
    for (int i = 0; i <= conteudos.length; i++)
    {
      File arqMapa = new File( pasta, i + ".txt" );
      if (i < conteudos.length)
      {
        Files.writeString( arqMapa.toPath(), conteudos[i] );
      }
      Process processo = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-cp", System.getProperty( "java.class.path" ), Principal.class.getName(), arqMapa.getPath() ).redirectError( new File( pasta, "erro" ) ).start();
      // A map taken by mistake would open a window and keep running: it is stopped and fails.
      processo.waitFor( 20, TimeUnit.SECONDS );
      // Ends a process still running after 20 seconds; its exit value is then not 1.
      processo.destroyForcibly().waitFor();
      String stErro = Files.readString( new File( pasta, "erro" ).toPath() ).strip();
      assertEquals( 1, processo.exitValue(), stErro );
      // The message must be one non-empty line.
      assertFalse( stErro.isEmpty() || stErro.contains( "\n" ), stErro );
    }
  }
}
