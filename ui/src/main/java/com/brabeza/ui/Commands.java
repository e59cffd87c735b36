package com.brabeza.ui;

/**
 * The command of a NamedAction. Nothing in the program gives NamedAction a command to
 * run, so executing it does nothing.
 */
class Commands {
    static void execute() {
    }
}
