package com.brabeza.ui;

import javax.swing.JTextField;

/**
 * Text field of the print options, sized like the dialog's other fields.
 */
class TextInputField extends JTextField {

    final PrintOptionsDialog owner;

    TextInputField(PrintOptionsDialog owner, String text) {
        super(text);
        this.owner = owner;
        // Preferred and maximum sizes match, so layouts cannot stretch the field.
        setPreferredSize(PrintOptionsDialog.getFieldSize());
        setMaximumSize(PrintOptionsDialog.getFieldSize());
    }
}
