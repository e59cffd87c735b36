/*
 * Lets the user pick a file or directory and records the choice as the application's selected
 * path. When the system look and feel is active, a native AWT FileDialog opens first, starting in
 * the directory stored under the first settings key. Its directory plus file name go through
 * owner.resolvePath, and cancelling stores an empty path. When StringDecoder.mode is zero, the
 * task stops there; otherwise it also opens a Swing JFileChooser, whose outcome
 * ChooserActionListener handles.
 */
package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class FileChooserTask implements Runnable {

	private static String[] strings = {decodeString("".toCharArray()),
			decodeString("".toCharArray())
	};

	/**
	 * XORs each character with a key that repeats every five positions. It overwrites the passed
	 * array in place and returns the interned result.
	 */
	private static String decodeString(char[] input) {
		int keys[] = {24, 92, 114, 2, 89};
		char[] invert = input;
		int i = 0;
		while (i < invert.length) {
			invert[i] ^= keys[i % keys.length];
			i++;
		}
		return new String(invert).intern();
	}

	final AppContext owner;

	FileChooserTask(AppContext owner) { this.owner = owner; }

	public void run() {
		int mode = StringDecoder.mode;
		/* AWT Chooser */
		if (UiConfig.isSystemLookAndFeel())
		{
			// FileDialog is modal, so setVisible(true) below blocks until the user picks a file or
			// cancels.
			FileDialog fd = new FileDialog(AppContext.mainFrame);
			fd.setFilenameFilter(new ChooserFilenameFilter(this));
			fd.setTitle(StringDecoder.decode(strings[1]));
			String setting = SettingsStore.getSetting(strings[0]);
			if (setting != null && setting.length() > 0)
				fd.setDirectory(setting);
			fd.setVisible(true);
			if (null != fd.getFile())
			{
				// getDirectory() ends with a separator, so plain concatenation gives a full path.
				AppContext.setSelectedPath(fd.getDirectory() + fd.getFile());
				AppContext.setSelectedPath(owner.resolvePath(AppContext.getSelectedPath()));
				// When resolvePath rejects the choice, a RefreshTask is scheduled 100 ms later
				// rather than run on this thread.
				if (AppContext.getSelectedPath() == null)
				{
					AppContext.getTimer().schedule(new RefreshTask(owner), 100);
					if (mode != 0)
						AppContext.setSelectedPath("");
				}
			}
			else
				AppContext.setSelectedPath("");
			if (mode == 0)
				return;
		}

		/* Swing Chooser */
		JFileChooser jfc = new JFileChooser();
		// The filter follows AppContext.isDirectoryMode(), so the dialog shows only directories or
		// every file.
		FileFilter filter = AppContext.isDirectoryMode() ? new DirectoryFileFilter() : new AnyFileFilter();
		jfc.setFileFilter(filter);
		jfc.setDialogTitle(StringDecoder.decode(strings[1]));
		String setting = SettingsStore.getSetting(strings[0]);
		if (setting != null && setting.length() > 0)
			jfc.setCurrentDirectory(new File(setting));
		jfc.addActionListener(new ChooserActionListener(this));
		// The selected file is not read here; ChooserActionListener receives the dialog's approve
		// and cancel events.
		jfc.showOpenDialog(AppContext.mainFrame);
	}
}
