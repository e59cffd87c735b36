package com.brabeza.ui;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

/**
 * The menu bar of the window, owner of its actions.
 */
class MenuOwner extends JMenuBar {
    final AppContext frame;
    private final JMenu recentMenu = new JMenu("Recent files");

    MenuOwner(AppContext frame) {
        this.frame = frame;
        JMenu file = new JMenu("File");
        file.add(new InvokeAction(this, "Open...", null));
        file.add(recentMenu);
        file.add(ActionOwner.menuItem("Export...", ActionOwner.EXPORT, -1));
        file.addSeparator();
        file.add(ActionOwner.menuItem("Print options...", ActionOwner.PRINT_OPTIONS, -1));
        file.add(new ShowDialogAction(this, "Page setup...", null));
        file.add(ActionOwner.menuItem("Print preview", ActionOwner.PREVIEW, -1));
        file.add(ActionOwner.menuItem("Print...", ActionOwner.PRINT, -1));
        file.addSeparator();
        file.add(new OwnerAction(this, "Exit", null));
        add(file);
        JMenu view = new JMenu("View");
        view.add(new ContextAction(frame, "Refresh", null));
        view.add(new ResetAction(frame, "Reset", null));
        add(view);
        JMenu notes = new JMenu("Notes");
        notes.add(new ConfirmAction(frame, "Save notes", null));
        add(notes);
        JMenu help = new JMenu("Help");
        help.add(new HelpAction(this, "Help", null));
        // The name is set after construction, so it replaces any name ReportAction gives itself.
        ReportAction report = new ReportAction(this);
        report.putValue(Action.NAME, "Report a problem...");
        help.add(report);
        add(help);
    }

    /** Lists the recent files, the last opened first. */
    void showRecentFiles(LinkedList paths) {
        // Cleared first so repeated calls do not pile up entries; the menu keeps the order of the
        // list passed in.
        recentMenu.removeAll();
        for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
            String path = (String) iterator.next();
            recentMenu.add(new OpenFileAction(this, path, null, path));
        }
    }

    /** Shows the window, or closes it for good. */
    void setActive(boolean active) {
        // dispose frees the window's native resources instead of just hiding it.
        if (active)
            frame.setVisible(true);
        else
            frame.dispose();
    }

    static void showHelp() {
        UiConfig.openBrowser(UiConfig.getLocaleDocPath());
    }

    static void showPreview() {
        // A new, non-modal dialog each call, laid out from the same table as print.
        JDialog dialog = new JDialog(AppContext.mainFrame, "Print preview");
        dialog.getContentPane().add(new JScrollPane(new PrintPreviewPanel(new PrintLayout(AppContext.mainFrame.table))));
        dialog.pack();
        dialog.setLocationRelativeTo(AppContext.mainFrame);
        dialog.setVisible(true);
    }

    /** Prints the task table on the page the page setup describes. */
    static void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        // The page format is built from the page setup as it is at each call.
        job.setPrintable(new PrintLayout(AppContext.mainFrame.table), PrintLayout.pageFormat(AppContext.getPageSetup()));
        // printDialog returns false when the user cancels, and nothing is printed then.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                DialogLogger.showTyped(30, e.getMessage());
            }
        }
    }
}
