/*
 * Checks that the file filter takes folders and files with a listed extension, refuses others, and
 * describes itself as each extension in parentheses.
 */
package br.jrc.utilis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class selecaoTipoArquivoTest {

    @Test
    void filtraPorExtensao(@TempDir File pasta) {
        selecaoTipoArquivo filtro = new selecaoTipoArquivo(new String[] { ".txt", ".csv" });
        assertTrue(filtro.accept(pasta));
        assertTrue(filtro.accept(new File(pasta, "mapa.csv")));
        assertFalse(filtro.accept(new File(pasta, "mapa.png")));
        assertEquals("(.txt)(.csv)", filtro.getDescription());
    }
}
