package com.brabeza.ui;

/**
 * Locks the filter while the window loads a project.
 */
class EditLock {
    /**
     * Static, so one flag is shared by every window.
     */
    static boolean locked = false;

    static boolean isLocked() {
        return locked;
    }
}
