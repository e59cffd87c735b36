package com.brabeza.ui;

import java.io.File;
import java.util.Vector;

/**
 * Looks up the application's stored strings. The strings stay as they are stored:
 * decode and lookup hand their argument back unchanged.
 */
public class StringDecoder {

    public static int mode = 0;

    /** Separator of the parts of a file path. */
    public static String separator = File.separator;

    /** The file formats offered by the print options. */
    public static Vector<String> choices = new Vector<String>();

    public static String decode(String text) {
        return text;
    }

    public static String lookup(String key) {
        return key;
    }

    /**
     * @return index of the value in the array, or -1 if it is not there
     */
    public static int indexOf(String[] values, String value) {
        // The first match wins, so a duplicate value gives its lowest index.
        for (int i = 0; i < values.length; i++) {
            // Each element must be non-null; a null value matches nothing.
            if (values[i].equals(value))
                return i;
        }
        return -1;
    }
}
