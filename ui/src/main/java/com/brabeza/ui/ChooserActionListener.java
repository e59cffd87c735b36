package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Takes the file chosen in the Swing file chooser of the open task as the selected path.
 */
class ChooserActionListener implements ActionListener {
    final FileChooserTask task;

    ChooserActionListener(FileChooserTask task) {
        this.task = task;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = (JFileChooser) e.getSource();
        // Approve takes the chosen file, or null when it is no file; any other command, such as
        // cancel, clears the path.
        if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
            AppContext.setSelectedPath(task.owner.resolvePath(chooser.getSelectedFile().getPath()));
        else
            AppContext.setSelectedPath("");
    }
}
