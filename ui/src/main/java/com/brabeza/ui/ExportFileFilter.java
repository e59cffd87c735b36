package com.brabeza.ui;

/**
 * The files a project is exported to: MS Project XML, which ProjectLoader.write writes.
 */
class ExportFileFilter extends FileTypeFilter {

    /**
     * The extension includes its leading dot.
     */
    String getExtension() {
        return ".xml";
    }

    public String getDescription() {
        return "MS Project XML (*.xml)";
    }
}
