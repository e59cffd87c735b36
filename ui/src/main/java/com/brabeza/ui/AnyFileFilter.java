/*
 * A file chooser filter that passes any file, listed under the description All files.
 */
package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows every file and folder.
 */
class AnyFileFilter extends FileFilter {

    public boolean accept(File file) {
        return true;
    }

    public String getDescription() {
        return "All files";
    }
}
