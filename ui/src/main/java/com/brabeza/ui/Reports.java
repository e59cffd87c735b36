package com.brabeza.ui;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Builds the text of a problem report.
 */
public class Reports {

    /** @return the licence line of the data file, encoded for a URL; empty if it cannot be read */
    public static String format(String dataFilePath) {
        try {
            // Encoded as UTF-8 so the licence can be placed in a URL.
            return URLEncoder.encode(LicenseCheck.readLicense(dataFilePath), "UTF-8");
        } catch (IOException e) {
            DialogLogger.severe(e.getMessage());
            return "";
        }
    }
}
