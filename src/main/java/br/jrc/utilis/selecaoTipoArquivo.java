/*
 * Swing file-chooser filter that shows every directory, plus files whose names end with one of the
 * given suffixes regardless of case, and describes itself by listing those suffixes.
 */
package br.jrc.utilis;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class selecaoTipoArquivo extends FileFilter {

    String[] Extencoes;

    public selecaoTipoArquivo(String[] extencoes) {
        this.Extencoes = extencoes;
    }

    @Override
    public boolean accept(File f) {
        // Directories always pass so the chooser can still open folders.
        if (f.isDirectory()) {
            return true;
        }

        int i;
        for (i = 0; i < Extencoes.length; i++) {
            // Matches the end of the name in any case, so ".txt" accepts "A.TXT" but not "a.txt.bak".
            if (f.getName().toLowerCase().endsWith(Extencoes[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        String stExtensoes = "";
        int i;
        for (i = 0; i < Extencoes.length; i++) {
            // Each suffix goes in brackets, so {".txt", ".csv"} gives "(.txt)(.csv)" and an empty
            // array gives "".
            stExtensoes += "(" + Extencoes[i] + ")";
        }

        return stExtensoes;
    }
}
