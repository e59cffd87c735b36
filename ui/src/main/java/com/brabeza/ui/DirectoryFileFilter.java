/*
 * A Swing file chooser filter that lists folders only, shown as "Folders" in the chooser's type
 * list.
 */
package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders only.
 */
class DirectoryFileFilter extends FileFilter {

    public boolean accept(File file) {
        return file.isDirectory();
    }

    public String getDescription() {
        return "Folders";
    }
}
