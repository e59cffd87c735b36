package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts a text component whose text is a whole number between min and max.
 */
class RangeInputVerifier extends InputVerifier {

    final int min;

    final int max;

    RangeInputVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public boolean verify(JComponent input) {
        try {
            // Surrounding spaces are ignored; empty text, non-numbers and values outside int all
            // fail.
            int value = Integer.parseInt(((JTextComponent) input).getText().trim());

            // Both bounds are inclusive.
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
