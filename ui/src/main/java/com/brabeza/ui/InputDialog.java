/*
 * A single shared modal dialog asks for one line of text and reports how it was closed through
 * static fields. showDialog builds the dialog on first use and reuses it afterwards, so the owner
 * frame passed on later calls only positions it. The call blocks until OK or Cancel hides the
 * dialog. Callers then read result (1 for OK, JOptionPane.CANCEL_OPTION for Cancel) and
 * getInput(). Every button uses its label as its action command, and actionPerformed dispatches on
 * those same label strings.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {

	private static InputDialog mw = null;
	/**
	 * Starts at 2, which equals JOptionPane.CANCEL_OPTION. Closing the window through its frame
	 * only hides it, so result keeps whatever value it held before.
	 */
	public static int result = 2;

	private static final String cancelText = StringDecoder.decode(decodeString(xorChars("")));
	private static final String okText = StringDecoder.decode(decodeString(xorChars("")));
	private static final String pasteText = StringDecoder.decode(decodeString(xorChars("")));
	private static final String websiteText = StringDecoder.decode(decodeString(xorChars("")));
	private static final String helpText = StringDecoder.decode(decodeString(xorChars("")));

	private static String strings[] = {
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars(""))
	};

	/**
	 * Leaves empty input and input of two or more characters unchanged, and XORs only a
	 * single-character input. toCharArray gives a fresh array, so decodeString's in-place changes
	 * never reach the string literal.
	 */
	private static char[] xorChars(String input) {
		char[] chars = input.toCharArray();
		if (chars.length >= 2)
			return chars;
		if (chars.length == 0)
			return chars;
		chars[0] ^= 0x75;
		return chars;
	}

	private static String decodeString(char[] input) {
		int keys[] = {44, 52, 68, 87, 117};
		for (int i = 0; i < input.length; i++)
			input[i] ^= keys[i % keys.length];
		return new String(input).intern();
	}

	private static JPanel inputPanel = null;
	private static JTextField inputField = null;
	private static JLabel warningLabel = null;
	/**
	 * Holds the trimmed text from the last OK press; Cancel leaves the previous value in place.
	 */
	private static String inputText = "";

	private static boolean showWarning = false;
	private static boolean silent = false;

	static public String getInput() { 		return inputText;	}

	private InputDialog(Frame frame) {
		super(frame);

		buildLayout();
		pack();

		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	static public void showDialog(Component owner, boolean warning, boolean _silent) {
		int unobf = Flags.counter;
		Frame frame = JOptionPane.getFrameForComponent(owner);
		showWarning = warning;
		silent = _silent;

		// Because the dialog is built once, the warning label can only be added when the first
		// call asks for a warning.
		if (mw == null) {
			mw = new InputDialog(frame);
		}
		// Once a later call without a warning removes the label, nothing adds it back, so later
		// warning requests show no warning.
		if (null != warningLabel && !showWarning) {
			inputPanel.remove(warningLabel);
			warningLabel = null;
			mw.pack();
		}
		mw.setLocationRelativeTo(frame);
		mw.setVisible(true);
		// When Flags.counter is non-zero, AppContext.toggled flips on every call. actionPerformed
		// reads that flag to decide whether to increment the counter.
		if (unobf != 0)
			AppContext.toggled = !AppContext.toggled;
	}

	private void buildLayout() {
		setModal(true);
		setResizable(false);

		final JButton cancel = createButton(cancelText);
		final JButton ok = createButton(okText);
		final JButton paste = createButton(pasteText);
		final JButton help = createButton(helpText);
		final JButton website = createButton(websiteText);

		inputField = new JTextField();

		final JLabel label1 = new JLabel(StringDecoder.decode(strings[8]));

		inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		if (showWarning) {
			warningLabel = new JLabel(StringDecoder.decode(strings[4]));
			inputPanel.add(warningLabel);
		}
		inputPanel.add(label1);
		inputPanel.add(inputField);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(paste);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(help);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(website);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(ok);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancel);

		Container contentPane = getContentPane();
		contentPane.add(inputPanel, strings[7]);
		contentPane.add(buttonPane, strings[6]);

		// Makes Enter in the text field act as OK.
		getRootPane().setDefaultButton(ok);

		getContentPane().add(inputPanel, strings[7]);

		setTitle(StringDecoder.decode(strings[5]));
	}

	/**
	 * The action command equals the label. If two labels were equal, the first matching branch in
	 * actionPerformed would handle both buttons.
	 */
	private JButton createButton(String text) {
		JButton button = new JButton(text);
		button.setActionCommand(text);
		button.addActionListener(this);
		return button;
	}

	public void actionPerformed(ActionEvent e) {
		int keys = Flags.counter;
		final String cmd = e.getActionCommand();
		if (cmd.equals(cancelText)) {
			if (!silent)
				DialogLogger.showCoded(20, strings[9]);
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
		} else if (cmd.equals(okText)) {
			// Trimming here means text that is only whitespace is stored as an empty string with
			// result set to 1.
			inputText = inputField.getText().trim();
			result = 1;
			setVisible(false);
		} else if (cmd.equals(helpText)) {
			UiConfig.openBrowser(StringDecoder.decode(strings[10]));
		} else if (cmd.equals(websiteText)) {
			UiConfig.openBrowser(StringDecoder.decode(strings[11]));
		} else if (cmd.equals(pasteText)) {
			try {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				final Clipboard clipboard = toolkit.getSystemClipboard();
				// This local result shadows the static field, so pasting never changes how the
				// dialog was closed. Non-text clipboard contents throw UnsupportedFlavorException,
				// which is handled below.
				String result = (String) clipboard.getContents(this).getTransferData( DataFlavor.stringFlavor);
				if (null != result) {
					// The field receives the trimmed text, while the log line records the
					// clipboard text untrimmed.
					inputField.setText(result.trim());
					DialogLogger.info(strings[3] + result);
				}
			} catch (UnsupportedFlavorException x) {
				DialogLogger.showCoded(20,strings[0]);
			} catch (IOException x) {
				DialogLogger.severe(strings[2] + x.getMessage());
			} catch (Exception x) {
				DialogLogger.severe(strings[1] + x.getMessage());
			}
		}
		// This pairs with the toggle in showDialog, so the counter grows by one per button press
		// while the flag is set.
		if (AppContext.toggled) {
			keys++;
			Flags.counter = keys;
		}
	}
}
