package br.jrc.utilis;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Funcoes {

    /**
     * Draws the icon at the given size. A size of 0 or less (a component not laid out yet) gives
     * the icon back as it is.
     */
    public static Icon getScaledImage(Icon icone, int largura, int altura) {
        if (largura <= 0 || altura <= 0) {
            return icone;
        }
        BufferedImage imagem = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = imagem.createGraphics();
        // The default nearest-neighbour scaling keeps each pixel of a map a solid block.
        g.scale((double) largura / icone.getIconWidth(), (double) altura / icone.getIconHeight());
        icone.paintIcon(null, g, 0, 0);
        g.dispose();
        return new ImageIcon(imagem);
    }

    /**
     * One pixel a cell (x = column, y = row), gray at 255 - 25 * value, floored at 0: 0 is white
     * and each unit darker. Values are read unsigned.
     */
    public static ImageIcon gerarImagem(byte[][] matriz) {
        BufferedImage imagem = new BufferedImage(matriz[0].length, matriz.length, BufferedImage.TYPE_INT_RGB);
        int i, j;
        for (i = 0; i < matriz.length; i++) {
            for (j = 0; j < matriz[i].length; j++) {
                int nivel = Math.max(0, 255 - 25 * Byte.toUnsignedInt(matriz[i][j]));
                imagem.setRGB(j, i, (nivel << 16) | (nivel << 8) | nivel);
            }
        }
        return new ImageIcon(imagem);
    }
}
