package com.brabeza.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field for a whole number between a minimum and a maximum: it takes digits only
 * and does not let the focus go while its value is out of range.
 */
class AmountField extends JTextField {

    AmountField(String text, int min, int max, int columns) {
        super(new DigitDocument(), text, columns);
        // Maximum size equals preferred size, so a BoxLayout does not stretch the field across the
        // panel.
        setMaximumSize(getPreferredSize());
        setInputVerifier(new RangeInputVerifier(min, max));
    }

    /**
     * An insertion holding even one non-digit is dropped whole: pasting "12a" inserts nothing, not
     * "12".
     */
    static class DigitDocument extends PlainDocument {

        public void insertString(int offset, String text, AttributeSet attributes)
                throws BadLocationException {
            if (text == null) {
                return;
            }

            for (int i = 0; i < text.length(); i++) {
                if (!Character.isDigit(text.charAt(i))) {
                    return;
                }
            }

            super.insertString(offset, text, attributes);
        }
    }
}
