/*
 * Checks gerarImagem's size, gray levels, floor and unsigned reading, and that getScaledImage
 * returns the icon itself when asked for a size of zero.
 */
package br.jrc.utilis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class FuncoesTest {

    @Test
    void gerarImagemUmPixelCinzaPorCelula() {
        BufferedImage imagem = (BufferedImage) Funcoes.gerarImagem(new byte[][] { { 0, 1, 10 }, { 11, -1, 0 } }).getImage();
        assertEquals(3, imagem.getWidth());
        assertEquals(2, imagem.getHeight());
        // 10 gives 5, 11 floors at 0 and -1, read as 255, floors at 0.
        int[] niveis = { 255, 230, 5, 0, 0, 255 };
        int i;
        for (i = 0; i < 6; i++) {
            // Index i is column i % 3 of row i / 3.
            assertEquals(niveis[i] * 0x010101, imagem.getRGB(i % 3, i / 3) & 0xFFFFFF);
        }
    }

    @Test
    void getScaledImageDevolveOIconeSemTamanho() {
        Icon icone = Funcoes.gerarImagem(new byte[][] { { 1 } });
        assertSame(icone, Funcoes.getScaledImage(icone, 0, 20));
    }
}
