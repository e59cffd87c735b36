/*
 * Shows one reusable modal dialog for picking an icon from a fixed list and typing a note for an
 * item, then reports the outcome through static state. show() builds the dialog on first use,
 * loads it with the given entry, and blocks in setVisible(true) until actionPerformed records a
 * code in result and hides the window. Callers then read result, getItemId, getSelectedIcon and
 * getNote, which use the shared static chooser and text area, so show must run before getItemId.
 * getIcon works without a dialog by building the chooser and icon array on demand.
 */
package com.brabeza.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.Item;

public class ItemEditorDialog extends JDialog implements ActionListener {
	/**
	 * Created by the first show and reused by every later call, so the widgets keep their contents
	 * between uses until setItem resets them.
	 */
	private static ItemEditorDialog instance = null;
	private static JPanel contentPanel = null;
	/**
	 * Static so getIcon and the package accessors can reach the chooser without a dialog; it is
	 * built only while still null.
	 */
	private static JComboBox iconChooser = null;
	private static JTextArea noteArea = null;
	
	/**
	 * Outcome of the last show: reset to CANCEL_OPTION at the start of each show, then set to 1
	 * for save and 3 for delete in actionPerformed.
	 */
	public static int result = JOptionPane.CANCEL_OPTION;
	
	/**
	 * Each name is produced at class load by passing a literal through toXorChars and then
	 * decodeString; position i here matches icons[i] and chooser item i.
	 */
	private static final String[] iconNames = new String[]{ 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars(""))};
	/**
	 * Filled by loadIcons in the same order as iconNames; stays null until the chooser is first
	 * created.
	 */
	private static ImageIcon[] icons = null;
	
	private Item entry;
	private ActionEntry item;
	
	private JButton deleteButton;

    /**
     * Decoded like iconNames; label and button texts also pass through StringDecoder.decode, and
     * actionPerformed compares against those same decoded values.
     */
    private static String[] strings = new String[]{
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

	public ItemEditorDialog() throws HeadlessException {
		super();
		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(contentPanel, strings[3]);
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height; setResizable(false)
		// then holds this size.
		setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
		// Closing the window only hides it, so the singleton can be shown again and result keeps
		// the cancel value set by show.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

    private void buildUi() {
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JLabel iconLabel = new JLabel(StringDecoder.decode(strings[7]) + "");
		iconLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		// The chooser may already exist from getIcon or an earlier build, so it is created only
		// when missing.
		if (iconChooser == null) {
			createIconChooser();
		}
		iconChooser.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		
		JPanel iconSelectPanel = new JPanel();
		iconSelectPanel.setLayout(new BoxLayout(iconSelectPanel, BoxLayout.LINE_AXIS));
		iconSelectPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		iconSelectPanel.add(iconLabel);
		iconSelectPanel.add(Box.createHorizontalStrut(10));
		iconSelectPanel.add(iconChooser);
		iconSelectPanel.add(Box.createHorizontalGlue());
		
		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(iconSelectPanel);
		contentPanel.add(Box.createVerticalStrut(10));
		
		if (noteArea == null) {
			// Five rows by forty columns; kept static so getNote can read the text after the
			// dialog hides.
			noteArea = new JTextArea(5, 40);
		}
		JLabel notesLabel = new JLabel(StringDecoder.decode(strings[5]));
		notesLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		
		JScrollPane scrollPane = new JScrollPane(noteArea);
		scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
		
		JPanel noteEntryPanel = new JPanel();
		noteEntryPanel.setLayout(new BoxLayout(noteEntryPanel, BoxLayout.Y_AXIS));
		noteEntryPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		noteEntryPanel.add(notesLabel);
		noteEntryPanel.add(Box.createVerticalStrut(5));
		noteEntryPanel.add(scrollPane);
		
		contentPanel.add(noteEntryPanel);
		
		contentPanel.add(Box.createVerticalStrut(10));
		
		// actionPerformed matches the event's action command against these same decoded strings,
		// so the labels and those comparisons must stay in step.
		JButton cancelButton = UiConfig.createButton(StringDecoder.decode(strings[2]), this);
		JButton saveButton = UiConfig.createButton(StringDecoder.decode(strings[0]), this);
		deleteButton = UiConfig.createButton(StringDecoder.decode(strings[1]), this);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(saveButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());
		
		Container pane = getContentPane();
		pane.add(contentPanel, strings[6]);
		pane.add(buttonPanel, strings[4]);
		
		getRootPane().setDefaultButton(saveButton);
	}

	private static void createIconChooser() {
		iconChooser = new JComboBox();
		// The same 50 by 20 size is set as current, preferred and maximum on both the box and its
		// renderer, so BoxLayout does not stretch the chooser.
		Dimension dim = new Dimension(50, 20);
		iconChooser.setSize(dim);
		iconChooser.setPreferredSize(dim);
		iconChooser.setMaximumSize(dim);
		IconCellRenderer renderer = new IconCellRenderer();
		renderer.setMaximumSize(dim);
		renderer.setSize(dim);
		renderer.setPreferredSize(dim);
		iconChooser.setRenderer(renderer);
		loadIcons();
	}
	
	private static void loadIcons() {
        String configFolder = UiConfig.getConfigDir();
        // Icon paths are the config directory string joined directly to the name with no separator
        // added, so any separator has to come from one of the two strings.
        icons = new ImageIcon[iconNames.length];
        int idx = 0;
        for (String iconName : iconNames) {
            icons[idx++] = new ImageIcon(configFolder + iconName);
            iconChooser.addItem(iconName);
        }
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		// Commands are checked in the order cancel, save, delete; an unmatched command still hides
		// the dialog and leaves result unchanged.
		if (command.equals(StringDecoder.decode(strings[2]))) {
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
			return;
		}
		
		if (command.equals(StringDecoder.decode(strings[0]))) {
			result = 1;
			setVisible(false);
			return;
		}
		
		if (command.equals(StringDecoder.decode(strings[1]))) {
			// Unlike the other branches, delete does not return and reaches the shared
			// setVisible(false) below.
			result = 3;
		}
		
		setVisible(false);
	}

	public static void show(Item entry, ActionEntry item) {
		// Reset before showing so a window close, which runs no action, leaves a cancel outcome.
		result = JOptionPane.CANCEL_OPTION;
		if (instance == null) {
			instance =  new ItemEditorDialog();
		}
		instance.setEntry(entry);
		instance.setItem(item);
		Frame parentFrame = JOptionPane.getFrameForComponent(AppContext.mainFrame);
        instance.setLocationRelativeTo(parentFrame);
        // Blocks here because the dialog is modal, returning once a button or the window close
        // hides it.
        instance.setVisible(true);
	}

	private void setEntry(Item entry) {
		this.entry = entry;
	}
	
	private void setItem(ActionEntry item) {
		this.item = item;
		// A null item means a new entry and gets one title string; an existing item gets the
		// other.
		setTitle(item == null ? StringDecoder.decode(strings[9]) : StringDecoder.decode(strings[8]));
		if (item != null) {
			// Starts at index 0 and the loop keeps the last exact match of item.getName(), so an
			// unknown name falls back to the first entry; if names at 2 and 5 both matched, 5
			// would stay selected.
			iconChooser.setSelectedIndex(0);
			for (int i = 0; i < iconChooser.getItemCount(); i++) {
				if (iconChooser.getItemAt(i).equals(item.getName())) {
					iconChooser.setSelectedIndex(i);	
				}
			}
			noteArea.setText(item.getValue());
			// Delete is enabled only for an existing item and disabled for a new one.
			deleteButton.setEnabled(true);
		} else {
			iconChooser.setSelectedIndex(0);
			noteArea.setText("");
			deleteButton.setEnabled(false);
		}
	}

	public static long getItemId() {
		// Returns 0 for a new entry; instance must already exist, which only show ensures.
		return instance.item == null ? 0 : instance.item.getId();
	}
	
	public static String getSelectedIcon() {
		// Items were added as name strings in loadIcons, so this yields the chosen name.
		return iconChooser.getSelectedItem().toString();
	}

	public static String getNote() {
		return noteArea.getText();
	}

	public static ImageIcon getIcon(String iconName) {
		// Building the chooser also runs loadIcons, so icon lookup works before any dialog exists.
		if (icons == null) {
			createIconChooser();
		}
		int index = 0;
		// Case-insensitive search that walks iconNames and icons in step, returning the icon at
		// the first matching position or null when none matches.
		for (String name : iconNames) { 
			if (name.equalsIgnoreCase(iconName)) {
				return icons[index];
			}
			index++;
		}
		return null;
	}

	static ImageIcon[] getIcons() {
		return icons;
	}

	static JComboBox getIconChooser() {
		return iconChooser;
	}

    // First stage of string decoding: single-character strings get their char XORed with 0x42.
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x42;
        }

        return chars;
    }

    // Second stage of string decoding: XOR every char with a rotating five-value key.
    private static String decodeString(char[] chars) {
        int idx = 0;
        while (idx < chars.length) {
            int j;
            char c = chars[idx];
            // The key repeats every five chars: positions 0, 5, 10 use 42, positions 1 and 6 use
            // 119, position 4 uses 66.
            switch (idx % 5) {
                case 0: j = 42; break;
                case 1: j = 119; break;
                case 2: j = 127; break;
                case 3: j = 84; break;
                default: j = 66; break;
            }
            chars[idx] = ((char) (c ^ j));
            idx++;
            // Returns once the last char is processed; the return after the loop only runs for an
            // empty array, which skips the loop.
            if (chars.length <= idx) {
                return new String(chars).intern();
            }
        }
        return new String(chars).intern();
    }

}
