package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files of one type, known by the extension of their name.
 */
abstract class FileTypeFilter extends FileFilter {

    /** @return the extension, with its dot */
    abstract String getExtension();

    /**
     * The name is lower-cased before matching, so getExtension must return a lower-case extension:
     * "DATA.CSV" matches ".csv", but ".CSV" would match nothing.
     */
    boolean hasExtension(String path) {
        return path.toLowerCase().endsWith(getExtension());
    }

    /**
     * Folders always pass so the user can still move through them in the chooser.
     */
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }
}
