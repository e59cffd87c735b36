package com.brabeza.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Opens a URL in the default browser of the desktop.
 */
public class BrowserLauncher {

    public static void openURL(String url) throws IOException {
        try {
            Desktop.getDesktop().browse(URI.create(url));
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
