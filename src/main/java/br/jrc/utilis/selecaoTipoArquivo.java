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
        // Directories always pass so the chooser can still navigate into them.
        if (f.isDirectory()) {
            return true;
        }

        int i;
        for (i = 0; i < Extencoes.length; i++) {
            // Matches the extension anywhere in the name and case-sensitively, so ".txt" also
            // accepts "a.txt.bak".
            if (f.getName().indexOf(Extencoes[i]) != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        // For {".txt", ".csv"} this yields "(.txt)(.csv)".
        String stExtensoes = "";
        int i;
        for (i = 0; i < Extencoes.length; i++) {
            stExtensoes += "(" + Extencoes[i] + ")";
        }

        return stExtensoes;
    }
}
