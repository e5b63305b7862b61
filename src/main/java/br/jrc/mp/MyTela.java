package br.jrc.mp;

import br.jrc.utilis.Funcoes;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * One cell of the grid: keeps a value, which indexes the images, and shows that value's image.
 */
public class MyTela extends JLabel
{

  private Icon[] Imagens;
  private int inValor;

  public MyTela( Icon[] imagens )
  {
    this.Imagens = imagens;
  }

  /**
   * The image is scaled to the cell's size at the time of the call, so a cell not laid out yet
   * shows it as it is.
   */
  public void setImagem( int valor )
  {
    this.inValor = valor;
    this.setIcon( Funcoes.getScaledImage( this.Imagens[valor], this.getWidth(), this.getHeight() ) );
  }

  public int getValor()
  {
    return this.inValor;
  }
}
