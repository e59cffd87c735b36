package net.roydesign.mac;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for the Mac adapter library, which no registry serves: opens a URL in the
 * browser through the JDK.
 */
public class MRJAdapter {

    public static void openURL(String url) throws IOException {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException e) {
            throw new IOException(e);
        } catch (UnsupportedOperationException e) {
            throw new IOException(e);
        }
    }
}
