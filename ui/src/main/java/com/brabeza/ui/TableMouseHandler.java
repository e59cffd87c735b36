package com.brabeza.ui;

class TableMouseHandler {
    /**
     * Static, so one flag serves every table; it starts false.
     */
    static boolean busy = false;

    static boolean isBusy() {
        return busy;
    }
}
