/*
 * Shows a grid of cell components in a scrollable panel beside two labels that display images
 * built from byte matrices, and keeps the grid repainted. The constructor builds the widgets and
 * copies the given grid's values into new cells sized to fit the panel. It then starts a timer
 * task that repaints the grid every 40 ms by scheduling a fresh copy of itself. The cell size
 * lives in inTamanhoImagem; the zoom buttons and scroll pane resizes change it, then call
 * redezenharMapa to reposition and rescale every cell. The two setters replace the label images
 * whenever callers pass new matrices, and dispose stops the timer.
 */
package br.jrc.mp;

import br.jrc.utilis.Funcoes;

import java.awt.Insets;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class fraTela extends javax.swing.JFrame
{

  /**
   * Grid of cells on display, indexed [row][column]; null until prepararMapa runs, which the
   * resize handler checks before touching it.
   */
  private MyTela[][] mapAtual = null;
  /**
   * Icons indexed by each cell's getValor(); redezenharMapa rescales them to the current cell size
   * on every redraw.
   */
  private Icon[] Imagens;
  /**
   * Side of each square cell, first set from the available space and then changed by zoom or
   * resize.
   */
  private int inTamanhoImagem = 30; // em pixels
  /**
   * Step for one zoom click, e.g. a size of 30 becomes 31 or 29.
   */
  private int inAlteracaoTamanhoImagemPadrao = 1;
  /**
   * Background thread that drives the repaint loop; cancelled in dispose.
   */
  private Timer timerRelogio;

  /**
   * Requests a repaint only; cell positions and icons stay as they are.
   */
  void atualizar()
  {
    this.panTela.repaint();
  }

  /**
   * Builds an image from the matrix and scales it to the label's size at the moment of the call;
   * each call replaces the previous icon.
   */
  void setLimpeza( byte[][] limpeza )
  {
    this.labLimpeza.setIcon( Funcoes.getScaledImage( Funcoes.gerarImagem( limpeza ), labLimpeza.getWidth(), labLimpeza.getHeight() ) );

  }

  /**
   * Same steps as setLimpeza, applied to the current-mapping label.
   */
  void setMapeamento( byte[][] mapeamento )
  {
    this.labMapeamento.setIcon( Funcoes.getScaledImage( Funcoes.gerarImagem( mapeamento ), labMapeamento.getWidth(), labMapeamento.getHeight() ) );
  }

  /**
   * Repaint tick run on the Timer thread, which Swing allows for repaint; each run schedules a new
   * instance because a TimerTask cannot be scheduled twice.
   */
  class TaskAtualizarTela extends TimerTask
  {
    public void run()
    {
      panTela.repaint();
      timerRelogio.schedule( new TaskAtualizarTela(), 40 );
    }
  }

  /**
   * Order matters: the components must exist before prepararMapa adds cells to panTela, and
   * Imagens must be set first because each new cell receives it. tela needs at least one row,
   * since prepararMapa reads tela[0].
   */
  public fraTela( MyTela[][] tela, Icon[] imagens )
  {
    this.initComponents();
    this.Imagens = imagens;
    this.prepararMapa( tela );
    timerRelogio = new Timer();
    // A one-shot delay rather than a fixed rate; each run of the task keeps the loop going.
    this.timerRelogio.schedule( new TaskAtualizarTela(), 40 );
  }

  /**
   * Stops the repaint loop, whose Timer thread would otherwise keep the program running.
   */
  @Override
  public void dispose()
  {
    this.timerRelogio.cancel();
    super.dispose();
  }

  
  /**
   * Builds the toolbar with the two zoom buttons, the scroll pane holding panTela and the two
   * titled panels for the image labels, then packs the frame so panTela has a size before
   * prepararMapa reads it.
   */
  private void initComponents()
  {
    this.jToolBar1 = new javax.swing.JToolBar();
    this.butZoomMenos = new javax.swing.JButton();
    this.butZoomMais = new javax.swing.JButton();
    this.panMapeamento = new javax.swing.JPanel();
    this.labMapeamento = new javax.swing.JLabel();
    this.jScrollPane1 = new javax.swing.JScrollPane();
    this.panTela = new javax.swing.JPanel();
    this.jPanel2 = new javax.swing.JPanel();
    this.labLimpeza = new javax.swing.JLabel();

    // Closing the window calls dispose, so the overridden dispose also cancels the timer.
    setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
    setTitle( "Mapa em Execu\u00e7\u00e3o" );
    addHierarchyBoundsListener( new java.awt.event.HierarchyBoundsListener()
    {
      public void ancestorMoved( java.awt.event.HierarchyEvent evt )
      {
      }

      public void ancestorResized( java.awt.event.HierarchyEvent evt )
      {
        formAncestorResized( evt );
      }
    } );

    this.jToolBar1.setRollover( true );
    this.jToolBar1.setMargin( new Insets( 2, 2, 2, 2 ) );
    this.jToolBar1.setPreferredSize( new java.awt.Dimension( 100, 30 ) );
    this.butZoomMenos.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/zoom-.png" ) ) ); // NOI18N
    this.butZoomMenos.setBorder( javax.swing.BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.RAISED ) );
    this.butZoomMenos.setFocusable( false );
    this.butZoomMenos.setHorizontalTextPosition( javax.swing.SwingConstants.CENTER );
    this.butZoomMenos.setMargin( null );
    this.butZoomMenos.setMaximumSize( null );
    this.butZoomMenos.setMinimumSize( null );
    this.butZoomMenos.setPreferredSize( new java.awt.Dimension( 24, 24 ) );
    this.butZoomMenos.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( java.awt.event.ActionEvent evt )
      {
        butZoomMenosActionPerformed( evt );
      }
    } );
    this.jToolBar1.add( this.butZoomMenos );

    this.butZoomMais.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/zoom.png" ) ) ); // NOI18N
    this.butZoomMais.setBorder( javax.swing.BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.RAISED ) );
    this.butZoomMais.setFocusable( false );
    this.butZoomMais.setHorizontalTextPosition( javax.swing.SwingConstants.CENTER );
    this.butZoomMais.setMargin( null );
    this.butZoomMais.setMaximumSize( null );
    this.butZoomMais.setMinimumSize( null );
    this.butZoomMais.setPreferredSize( new java.awt.Dimension( 24, 24 ) );
    this.butZoomMais.setVerticalTextPosition( javax.swing.SwingConstants.BOTTOM );
    this.butZoomMais.addActionListener( new java.awt.event.ActionListener()
    {
      public void actionPerformed( java.awt.event.ActionEvent evt )
      {
        butZoomMaisActionPerformed( evt );
      }
    } );
    this.jToolBar1.add( this.butZoomMais );

    this.panMapeamento.setBorder( BorderFactory.createTitledBorder( "Mapeamento Atual" ) );
    this.panMapeamento.setPreferredSize( new java.awt.Dimension( 385, 385 ) );

    this.labMapeamento.setBackground( new java.awt.Color( 255, 255, 51 ) );

    GroupLayout panMapeamentoLayout = new GroupLayout( panMapeamento );
    panMapeamento.setLayout( panMapeamentoLayout );
    panMapeamentoLayout.setHorizontalGroup(
            panMapeamentoLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.labMapeamento, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE ) );
    panMapeamentoLayout.setVerticalGroup(
            panMapeamentoLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.labMapeamento, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE ) );

    this.jScrollPane1.setBorder( BorderFactory.createTitledBorder( "Mapa" ) );

    this.panTela.setBackground( new java.awt.Color( 255, 255, 255 ) );
    // The listener sits on the scroll pane, not panTela, so the fit follows the visible area
    // rather than the grid's own preferred size.
    this.jScrollPane1.addComponentListener( new java.awt.event.ComponentAdapter()
    {
      public void componentResized( java.awt.event.ComponentEvent evt )
      {
        panTelaComponentResized( evt );
      }
    } );
    this.panTela.addHierarchyBoundsListener( new java.awt.event.HierarchyBoundsListener()
    {
      public void ancestorMoved( java.awt.event.HierarchyEvent evt )
      {
      }

      public void ancestorResized( java.awt.event.HierarchyEvent evt )
      {
        panTelaAncestorResized( evt );
      }
    } );

    GroupLayout panTelaLayout = new GroupLayout( panTela );
    panTela.setLayout( panTelaLayout );

    panTelaLayout.setHorizontalGroup(
            panTelaLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGap( 0, 851, Short.MAX_VALUE ) );
    panTelaLayout.setVerticalGroup(
            panTelaLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGap( 0, 612, Short.MAX_VALUE ) );

    this.jScrollPane1.setViewportView( this.panTela );

    this.jPanel2.setBorder( BorderFactory.createTitledBorder( "Mapeamento Histórico" ) );
    this.jPanel2.setPreferredSize( new java.awt.Dimension( 385, 385 ) );

    this.labLimpeza.setBackground( new java.awt.Color( 255, 255, 51 ) );

    GroupLayout jPanel2Layout = new GroupLayout( jPanel2 );
    jPanel2.setLayout( jPanel2Layout );
    jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGap( 0, 360, Short.MAX_VALUE ).addGroup( jPanel2Layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.labLimpeza, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE ) ) );
    jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGap( 0, 228, Short.MAX_VALUE ).addGroup( jPanel2Layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.labLimpeza, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE ) ) );

    GroupLayout layout = new GroupLayout( getContentPane() );
    getContentPane().setLayout( layout );
    // Horizontally the scroll pane takes the spare width while the two image panels stay at 372
    // pixels; vertically the toolbar is fixed at 40 and each image panel at 251.
    layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addGroup( layout.createSequentialGroup().addComponent( this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.jPanel2, GroupLayout.PREFERRED_SIZE, 372, GroupLayout.PREFERRED_SIZE ).addComponent( this.panMapeamento, GroupLayout.PREFERRED_SIZE, 372, GroupLayout.PREFERRED_SIZE ) ) ) );
    layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addComponent( this.jToolBar1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( this.jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE ).addGroup( layout.createSequentialGroup().addComponent( this.panMapeamento, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( this.jPanel2, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE ).addGap( 0, 0, Short.MAX_VALUE ) ) ) ) );

    pack();
  }

  /**
   * Grows the cells by one step only while the size is below 100, so clicking reaches at most 100;
   * a resize can still set a larger size.
   */
  private void butZoomMaisActionPerformed( java.awt.event.ActionEvent evt )
  {
    if (this.inTamanhoImagem < 100)
    {
      this.inTamanhoImagem += this.inAlteracaoTamanhoImagemPadrao;
      this.redezenharMapa();
    }
  }

  /**
   * Shrinks the cells only while the size is above 10, e.g. 11 becomes 10 and a further click does
   * nothing.
   */
  private void butZoomMenosActionPerformed( java.awt.event.ActionEvent evt )
  {
    if (this.inTamanhoImagem > 10)
    {
      this.inTamanhoImagem -= this.inAlteracaoTamanhoImagemPadrao;
      this.redezenharMapa();
    }
  }

  private void formAncestorResized( java.awt.event.HierarchyEvent evt )
  {
  }

  private void panTelaAncestorResized( java.awt.event.HierarchyEvent evt )
  {
  }

  /**
   * Resize events can arrive before prepararMapa has built the grid. They are ignored until
   * mapAtual is set. They come from the scroll pane and the cells fit inside it, so a zoom that
   * makes the grid outgrow it is not undone.
   */
  private void panTelaComponentResized( java.awt.event.ComponentEvent evt )
  {
    if (this.mapAtual == null)
    {
      return;
    }
    // Relies on a non-empty grid, as prepararMapa built it from tela[0].
    int inQtdLinhas = this.mapAtual.length;
    int inQtdColunas = this.mapAtual[0].length;

    // The area inside the scroll pane's border, as if no scroll bar were shown.
    Insets insMapa = this.jScrollPane1.getInsets();
    // The .99 factor leaves a small margin; e.g. an inner area of 800 by 600 with 20 rows and 40
    // columns gives altura 29 and largura 19.
    int altura = (int) ((this.jScrollPane1.getHeight() - insMapa.top - insMapa.bottom) * .99 / inQtdLinhas);
    int largura = (int) ((this.jScrollPane1.getWidth() - insMapa.left - insMapa.right) * .99 / inQtdColunas);

    // The smaller side wins so the whole grid fits in both directions; in the example the size
    // becomes 19.
    if (altura < largura)
    {
      this.inTamanhoImagem = altura;
    }
    else
    {
      this.inTamanhoImagem = largura;
    }
    this.redezenharMapa();
  }

  private javax.swing.JButton butZoomMais;
  private javax.swing.JButton butZoomMenos;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JToolBar jToolBar1;
  private javax.swing.JLabel labLimpeza;
  private javax.swing.JLabel labMapeamento;
  private javax.swing.JPanel panMapeamento;
  private javax.swing.JPanel panTela;

  /**
   * Returns the live panel, so changes made through it affect what is drawn.
   */
  public JPanel getObjetoMapa()
  {
    return this.panTela;
  }

  /**
   * Returns the displayed cell array itself; the getValor values of its cells pick the icons on
   * each redraw.
   */
  public MyTela[][] getMapa()
  {
    return this.mapAtual;
  }

  /**
   * Discards any cells already in panTela and builds new ones from the values in tela; the cells
   * of tela are only read, never added to the panel.
   */
  private void prepararMapa( MyTela[][] tela )
  {
    this.panTela.removeAll();
    int inQtdLinhas = tela.length;
    int inQtdColunas = tela[0].length;
    // Cell size comes from panTela's current size, using the same .99 margin and smaller-side
    // choice as panTelaComponentResized.
    int altura = (int) (this.panTela.getHeight() * .99 / inQtdLinhas);
    int largura = (int) (this.panTela.getWidth() * .99 / inQtdColunas);

    if (altura < largura)
    {
      this.inTamanhoImagem = altura;
    }
    else
    {
      this.inTamanhoImagem = largura;
    }
    // A preferred size of exactly the grid lets the scroll pane show scroll bars once zoom makes
    // the grid bigger than the viewport.
    panTela.setPreferredSize( new java.awt.Dimension( inTamanhoImagem * inQtdColunas, inTamanhoImagem * inQtdLinhas ) );
    this.mapAtual = new MyTela[inQtdLinhas][inQtdColunas];
    for (int i = 0; i < inQtdLinhas; i++)
    {
      for (int j = 0; j < inQtdColunas; j++)
      {
        this.mapAtual[i][j] = new MyTela( this.Imagens );
        // Cells are placed by absolute bounds: column j starts at j times the size and row i at i
        // times it.
        mapAtual[i][j].setBounds( j * inTamanhoImagem, i * inTamanhoImagem, inTamanhoImagem, inTamanhoImagem );
        mapAtual[i][j].setImagem( tela[i][j].getValor() );
        mapAtual[i][j].setVisible( true );
        panTela.add( mapAtual[i][j] );
      }
    }
    // validate then repaint make the scroll pane pick up the new preferred size and show the new
    // cells.
    this.panTela.validate();
    this.panTela.repaint();

  }

  public JLabel getMapeamento()
  {
    return this.labMapeamento;
  }

  public JLabel getLimpeza()
  {
    return labLimpeza;
  }

  /**
   * Reapplies inTamanhoImagem to every existing cell after a zoom or resize; e.g. size 31 on a 20
   * by 40 grid gives a preferred size of 1240 by 620 and puts cell (2,3) at x 93, y 62.
   */
  private void redezenharMapa()
  {
    int inQtdLinhas = this.mapAtual.length;
    int inQtdColunas = this.mapAtual[0].length;
    this.panTela.setPreferredSize( new java.awt.Dimension( inTamanhoImagem * inQtdColunas, inTamanhoImagem * inQtdLinhas ) );
    for (int i = 0; i < inQtdLinhas; i++)
    {
      for (int j = 0; j < inQtdColunas; j++)
      {
        mapAtual[i][j].setBounds( j * inTamanhoImagem, i * inTamanhoImagem, inTamanhoImagem, inTamanhoImagem );
        // The icon is scaled from the original in Imagens each time, not from the cell's current
        // icon, so repeated zooms do not rescale an already scaled image.
        mapAtual[i][j].setIcon( Funcoes.getScaledImage( this.Imagens[mapAtual[i][j].getValor()], inTamanhoImagem, inTamanhoImagem ) );
      }
    }
    this.panTela.validate();
    this.panTela.repaint();

  }
}
