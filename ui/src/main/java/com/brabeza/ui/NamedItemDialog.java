/*
 * Shows a modal dialog listing field names that are visible and not already in a caller-supplied
 * list, and records the chosen field's id in a static field. show stores the field settings and
 * the exclusion list, resets result and selectedId, and creates the single instance on first use.
 * It then refills the combo through fillItems and blocks until a button hides the dialog.
 * fillItems keeps idByName in step with the combo, so actionPerformed can turn the chosen name
 * back into an id.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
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
 * Dialog to select one of the named items which is not used yet.
 */
public class NamedItemDialog extends JDialog implements ActionListener {

    /**
     * Single shared dialog, created on first call to show.
     */
    private static NamedItemDialog instance = null;

    public static int result = JOptionPane.CANCEL_OPTION;
    private final static String cancelCommand = StringDecoder.decode(unmask(toMaskedChars("")));
    private final static String okCommand = StringDecoder.decode(unmask(toMaskedChars("")));

    private static String[] labels = {unmask(toMaskedChars("")),
                                      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
                                      unmask(toMaskedChars("")), unmask(toMaskedChars(""))};

    private static JPanel contentPanel = null;
    private static JComboBox valueCombo = null;

    private static LinkedList names = null;
    /**
     * 200 marks that no field was chosen. fillItems maps only ids 0 to 199, so a selection can
     * never yield this value.
     */
    public static int selectedId = 200;

    /**
     * Cleared and rebuilt on every fill. It maps each listed name to the field id it came from.
     */
    private static HashMap idByName = new HashMap();
    private static com.brabeza.FieldSettings source = null;

    /**
     * Creates the dialog form, initiates the control values.
     */
    NamedItemDialog() {
        setModal(true);
        setResizable(false);
        buildLayout();
        // buildLayout already added this panel under labels[0]. Adding it again moves it to
        // labels[3].
        getContentPane().add(contentPanel, labels[3]);
        pack();
        // Adds 25 pixels to the packed width and keeps the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        this.setTitle(StringDecoder.decode(labels[4]));
    }

    /**
     * Shows the form
     */
    public static void show(com.brabeza.FieldSettings source, LinkedList names) {
        NamedItemDialog.source = source;
        NamedItemDialog.names = names;
        result = JOptionPane.CANCEL_OPTION;
        // Reset before display so that closing the window reports cancel with no id.
        selectedId = 200;

        if (instance == null)
            instance = new NamedItemDialog();
        // Runs after construction, because valueCombo is created in buildLayout.
        fillItems(NamedItemDialog.source);
        Frame owner = JOptionPane.getFrameForComponent(AppContext.mainFrame);
        instance.setLocationRelativeTo(owner);
        // Modal, so this blocks until the dialog is hidden.
        instance.setVisible(true);
    }

    private static void fillItems(com.brabeza.FieldSettings source) {
        valueCombo.removeAllItems();
        idByName.clear();
        TreeSet itemNames = new TreeSet();
        // Walks ids 0 to 199. Each id uses its default field name unless source defines a field
        // for it, in which case that field's name wins.
        for (int i = 0; i < 200; i++) {
            String label = com.brabeza.DefaultFields.get(i).getName();
            com.brabeza.FieldInfo item = source.getField(i);
            if (item != null)
                label = item.getName();
            // names must be non-null; show assigns it before calling this. Names already in the
            // list and ids that UiConfig does not show are skipped.
            if (!names.contains(label) &&
                UiConfig.isVisibleId(i)) {
                // The set sorts names and merges duplicates. The map keeps the last id put, so if
                // ids 3 and 7 share a label, the single combo entry maps to 7.
                itemNames.add(label);
                idByName.put(label, Integer.valueOf(i));
            }
        }
        // The combo receives the names in the set's sorted order.
        for (Iterator iterator = itemNames.iterator(); iterator.hasNext();) {
            String name = (String) iterator.next();
            valueCombo.addItem(name);
        }
    }

    /**
     * Creates the background layout
     */
    private void buildLayout() {
        valueCombo = new JComboBox();
        // Creates the button controls
        JButton cancelButton = UiConfig.createButton(cancelCommand, this);
        JButton okButton = UiConfig.createButton(okCommand, this);

        //main panel
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel fieldLabel = new JLabel(StringDecoder.decode(labels[1]));
        fieldLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.add(fieldLabel);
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
        contentPane.add(contentPanel, labels[0]);
        contentPane.add(buttonPanel, labels[2]);
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Listens to the click events and processes the pushes
     * @param e event to process
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals(cancelCommand)) {
            selectedId = 200;
            result = JOptionPane.CANCEL_OPTION;
                setVisible(false);
            return;
        }
        // OK with an empty combo leaves result as cancel and selectedId at 200. Any other command
        // simply hides the dialog.
        if (command.equals(okCommand) && null != valueCombo.getSelectedItem()) {
            String name = (String) valueCombo.getSelectedItem();
            // Every combo item was put in idByName during the same fill, so this lookup finds an
            // entry.
            selectedId = ((Integer) idByName.get(name)).intValue();
            result = 1;
        }
        setVisible(false);
    }

    /**
     * Applies the single-character mask of a stored string.
     */
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        // Only a one-character input is changed, by XOR with 0x3c.
        if (chars.length == 1) {
            chars[0] ^= 0x3c;
        }
        return chars;
    }

    /**
     * Decodes a stored string by its rolling mask.
     */
    private static String unmask(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles by position modulo 5 through 3, 123, 10, 30, 60, so index 6 uses 123.
            // The input array is overwritten in place.
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned so that equal decoded strings share one instance.
        return new String(chars).intern();
    }

}
