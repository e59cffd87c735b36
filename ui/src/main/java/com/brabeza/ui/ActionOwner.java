package com.brabeza.ui;

import javax.swing.JMenuItem;

/**
 * A command of the window that has no action class of its own; a ClickAdapter runs it.
 */
class ActionOwner {
    static final int EXPORT = 0;
    static final int PRINT_OPTIONS = 1;
    static final int PREVIEW = 2;
    static final int PRINT = 3;
    static final int ADD_COLUMN = 4;
    static final int FILTER_BY_VALUE = 5;

    final int command;
    final int column;

    /**
     * Only FILTER_BY_VALUE uses column; the other commands ignore it.
     */
    ActionOwner(int command, int column) {
        this.command = command;
        this.column = column;
    }

    /** @return a menu item that runs the command (on the column, where it takes one) */
    static JMenuItem menuItem(String label, int command, int column) {
        JMenuItem item = new JMenuItem(label);
        // Every item gets an owner of its own, which carries its command and column.
        item.addActionListener(new ClickAdapter(new ActionOwner(command, column)));
        return item;
    }

    static void onAction(ActionOwner owner) {
        switch (owner.command) {
            case EXPORT:
                UiConfig.exportFile();
                break;
            case PRINT_OPTIONS:
                PrintOptionsDialog.show(AppContext.mainFrame);
                break;
            case PREVIEW:
                MenuOwner.showPreview();
                break;
            case PRINT:
                MenuOwner.print();
                break;
            case ADD_COLUMN:
                ClickHandler.addColumn();
                break;
            default:
                // Every command not handled above ends up here, so an unknown code also filters by
                // value.
                ClickHandler.filterByValue(owner.column);
                break;
        }
    }
}
