package com.brabeza.ui;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The user's settings, kept in the user preferences. A setting the user has not set
 * takes its default from the settings file of the installation.
 */
public class SettingsStore {

    public static int controlFlag = 0;
    public static int counter = 0;

    /**
     * Kept under the user node for this package, so values outlast the session.
     */
    private static Preferences values = Preferences.userNodeForPackage(SettingsStore.class);
    private static Properties defaults = null;

    public static String getSetting(String key) {
        // An unset key falls back to the installation default.
        return values.get(key, defaultValue(key));
    }

    public static void setSetting(String key, String value) {
        values.put(key, value);
        saveQuietly();
    }

    /** Puts the setting back to its default. */
    public static void initDefault(String key) {
        // Not flushed here; the next getSetting already sees the file default.
        values.remove(key);
    }

    public static String defaultValue(String key) {
        // Read only once; a missing or unreadable file leaves the defaults empty and is not read
        // again.
        if (defaults == null) {
            defaults = new Properties();
            if (UiConfig.canReadSettings()) {
                try {
                    InputStream in = new FileInputStream(UiConfig.getSettingsFile());
                    try {
                        defaults.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    DialogLogger.severe(e.getMessage());
                }
            }
        }
        // An unknown key gives an empty string, never null.
        return defaults.getProperty(key, "");
    }

    /** Writes the settings, logging a failure instead of reporting it. */
    public static void saveQuietly() {
        try {
            values.flush();
        } catch (BackingStoreException e) {
            DialogLogger.severe(e.getMessage());
        }
    }
}
