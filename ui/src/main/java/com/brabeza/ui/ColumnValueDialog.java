/*
 * Shows a modal dialog that lists each distinct non-null value of one DataTable column in a combo
 * box and keeps the user's choice in static fields. One instance is created on first use by show,
 * isAcceptedType or getHelper. buildLayout puts the combo and panel in static fields, and
 * fillValues refills them on each call to show. show resets result and selected, refills the
 * combo, then blocks in setVisible until a button hides the dialog. Callers then read result and
 * getSelected.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog to select one of the distinct values of a table column.
 */
public class ColumnValueDialog extends JDialog implements ActionListener {

    /**
     * Single shared dialog, created on first use. It must exist before fillValues runs, because
     * its constructor creates valueCombo.
     */
    private static ColumnValueDialog instance = null;

    /**
     * show and the cancel button set this to CANCEL_OPTION, and the OK button sets it to 1.
     * Callers read it after show returns.
     */
    public static int result = JOptionPane.CANCEL_OPTION;
    /**
     * Each command string is also its button's text and action command, so actionPerformed
     * identifies the click by comparing against these same strings.
     */
    private final static String cancelCommand = StringDecoder.decode(unmask(toMaskedChars("")));
    private final static String okCommand = StringDecoder.decode(unmask(toMaskedChars("")));

    /**
     * Entries 0, 2 and 5 serve as content-pane layout constraints. Entries 1 and 4 are decoded for
     * the title and label text, and entry 3 is appended to the label without decoding.
     */
    private static String[] labels = {unmask(toMaskedChars("")),
                                      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
                                      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
                                      unmask(toMaskedChars(""))};

    private static JPanel contentPanel = null;
    private static JComboBox valueCombo = null;

    private static DataTable source = null;
    /**
     * The combo item taken when OK is pressed. show resets it to null, and cancel leaves it null.
     */
    private static String selected = null;
    /**
     * Assigned only in the constructor. getHelper forces construction first, so it never returns
     * this before it is set.
     */
    private static ItemModel helper = null;
    /**
     * Column index read by fillValues. It stays -1 until show is first called.
     */
    public static int column = -1;

    /**
     * Creates the dialog form, initiates the control values.
     */
    ColumnValueDialog() {
        super(AppContext.mainFrame);
        setModal(true);
        setResizable(false);
        buildLayout();
        // buildLayout already added this panel under labels[5]. Adding it again moves it to
        // labels[0], since a component has only one place in its parent.
        getContentPane().add(contentPanel, labels[0]);
        pack();
        helper = new ItemModel(this);
        // Widens the packed size by 25 pixels and keeps the packed height, so a packed 300x120
        // becomes 325x120.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // The close button only hides the dialog, so the instance is reused and result keeps the
        // cancel value set by show.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        this.setTitle(StringDecoder.decode(labels[1]));
    }

    /**
     * Shows the form
     */
    public static void show(DataTable source, int column) {
        ColumnValueDialog.source = source;
        ColumnValueDialog.column = column;
        // Reset before display so that closing the window without a button reports cancel rather
        // than the previous outcome.
        result = JOptionPane.CANCEL_OPTION;
        selected = null;
        Frame owner = JOptionPane.getFrameForComponent(AppContext.mainFrame);
        if (instance == null)
            instance = new ColumnValueDialog();
        // Must follow construction, because valueCombo is created in buildLayout.
        fillValues();
        instance.setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until actionPerformed or the close button hides
        // it.
        instance.setVisible(true);
    }

    private static void fillValues() {
        // The set only filters duplicates; combo items keep the row order of first appearance. For
        // rows "b", null, "a", "b" the combo shows b, a.
        TreeSet values = new TreeSet();
        valueCombo.removeAllItems();
        for (int i = 0; i < source.getRowCount(); i++) {
            Object value = source.getValueAt(i, column);
            if (null != value) {
                // Dates go through the brief date format, so two dates are merged only when their
                // formatted strings match. Other values use toString.
                String strValue = (value instanceof Date) ?
                                  DateFormats.formatWithBrief((Date) value) : value.toString();
                if (values.add(strValue))
                    valueCombo.addItem(strValue);
            }
        }
    }

    /**
     * Creates the background layout
     */
    private void buildLayout() {
        selected = null;
        // Creates the button controls
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        // Kept in a static field so the static fillValues and the instance listener reach the same
        // combo.
        valueCombo = new JComboBox();
        //main panel
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel valueLabel = new JLabel(StringDecoder.decode(labels[4]) + labels[3]);
        valueLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(valueLabel);
        contentPanel.add(Box.createVerticalStrut(5));
        contentPanel.add(valueCombo);
        contentPanel.add(Box.createVerticalStrut(10));
        //ok-cancel panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.add(contentPanel, labels[5]);
        contentPane.add(buttonPanel, labels[2]);
        // Pressing Enter in the dialog fires OK.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Creates button based on the specified text
     * @param text text to set into the button
     * @return created button
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);
        // actionPerformed compares this command with cancelCommand and okCommand.
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    /**
     * Listens to the click events and processes the pushes
     * @param e event to process
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // Any command other than cancel or OK also falls through to hiding the dialog, with result
        // left as show set it.
        if (command.equals(cancelCommand)) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            return;
        }
        if (command.equals(okCommand)) {
            // With an empty combo this stores null while result still becomes 1.
            selected = (String) valueCombo.getSelectedItem();
            result = 1;
        }
        setVisible(false);
    }

    /**
     * Define if the specified type of the column can be processed by the dialog.
     *
     * @param type type of the column
     * @return true if the type can be processed
     */
    public static boolean isAcceptedType(int type) {
        // Has the side effect of creating the dialog.
        if (instance == null)
            instance = new ColumnValueDialog();
        // True for 150 through 179 inclusive and for 1, so 179 passes and 180 fails.
        return (type >= 150 &&
                type <= 179) ||
                type == 1;
    }

    /**
     * @return selected value
     */
    public static String getSelected() {
        return selected;
    }

    /**
     * @return helper model of the dialog
     */
    public static ItemModel getHelper() {
        if (instance == null)
            instance = new ColumnValueDialog();
        return helper;
    }

    /**
     * Applies the single-character mask of a stored string.
     */
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        // Only a one-character input is changed, by XOR with 0x2c. Any other length is returned
        // unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x2c;
        }
        return chars;
    }

    /**
     * Decodes a stored string by its rolling mask.
     */
    private static String unmask(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles by position modulo 5 through 71, 59, 113, 73, 44, so index 7 uses
            // 113. The input array is overwritten in place.
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned so that equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
