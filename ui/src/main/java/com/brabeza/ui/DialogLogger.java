package com.brabeza.ui;

import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Writes the application log and shows messages to the user. The message codes are
 * 10 for information, 20 for a warning and 30 for an error.
 */
public class DialogLogger {

    private static final Logger log = Logger.getLogger(DialogLogger.class.getName());

    public static void info(String text) {
        log.info(text);
    }

    public static void severe(String text) {
        log.severe(text);
    }

    /** Shows a stored message. */
    public static void showCoded(int code, String message) {
        // The stored message is decoded first, because showTyped takes plain text.
        showTyped(code, StringDecoder.decode(message));
    }

    /**
     * Codes of 30 and up show as errors, 20 to 29 as warnings, and anything lower as information.
     * The dialog opens over the main frame.
     */
    public static void showTyped(int code, String text) {
        int type = code >= 30 ? JOptionPane.ERROR_MESSAGE
                : code >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        JOptionPane.showMessageDialog(AppContext.mainFrame, text, null, type);
    }

    public static void showWarning(String text) {
        showTyped(20, text);
    }

    public static void showMessage(String text) {
        showTyped(10, text);
    }
}
