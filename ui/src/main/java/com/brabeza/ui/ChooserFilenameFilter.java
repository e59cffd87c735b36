package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lets the AWT file dialog of the open task show files only.
 */
class ChooserFilenameFilter implements FilenameFilter {
    final FileChooserTask task;

    ChooserFilenameFilter(FileChooserTask task) {
        this.task = task;
    }

    public boolean accept(File dir, String name) {
        // Folders are rejected along with names that do not exist.
        return new File(dir, name).isFile();
    }
}
