package com.brabeza.ui;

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

    ActionOwner(int command, int column) {
        this.command = command;
        this.column = column;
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
                ClickHandler.filterByValue(owner.column);
                break;
        }
    }
}
