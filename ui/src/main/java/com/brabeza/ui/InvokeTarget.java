package com.brabeza.ui;

/**
 * What the open action of the menu invokes: the task that lets the user choose a file.
 */
class InvokeTarget {
    /**
     * A new task on each call, bound to the main frame as it is at that moment.
     */
    static Runnable get() {
        return new FileChooserTask(AppContext.mainFrame);
    }
}
