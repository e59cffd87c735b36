package com.brabeza.ui;

import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Tells the user what is wrong with the licence and asks for a licence key. A valid key
 * is stored in the data file; anything else is refused.
 */
public class LicenseDialog {

    /**
     * Every state other than 1 to 4 gets the upgrade text.
     */
    private static String describe(int state) {
        switch (state) {
            case 1: return "No licence was found.";
            case 2: return "The licence is not valid.";
            case 3: return "The licence is for another version of the program.";
            case 4: return "The licence was reset.";
            default: return "The licence is for an earlier version and needs an upgrade.";
        }
    }

    /**
     * @param state the licence state found by UiConfig.checkLicense
     * @return true if the user entered a valid key, which is then stored
     */
    public static boolean showForState(int state) {
        JOptionPane.showMessageDialog(AppContext.mainFrame, describe(state), "Licence",
                JOptionPane.WARNING_MESSAGE);
        // The warning label is shown for every state except 1, no licence.
        InputDialog.showDialog(AppContext.mainFrame, state != 1, false);
        // Anything but OK, including closing the window, refuses the key.
        if (InputDialog.result != 1)
            return false;
        String key = InputDialog.getInput();
        // The key must verify, cover the edition, name a known version and not need an upgrade;
        // with VERSION 1 only version 1 passes.
        if (!LicenseCheck.isValid(key, AppContext.EDITION) || LicenseCheck.isVersionInvalid(key)
                || LicenseCheck.needsUpgrade(key)) {
            DialogLogger.showWarning(describe(2));
            return false;
        }
        try {
            // Overwrites the data file with the key alone; readLicense reads it back as the first
            // line, trimmed.
            FileWriter writer = new FileWriter(UiConfig.getDataFilePath());
            try {
                writer.write(key);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            DialogLogger.severe(e.getMessage());
            return false;
        }
        return true;
    }
}
