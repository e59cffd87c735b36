/*
 * Holds a single public static int counter that any code can change.
 */
package com.brabeza.ui;

public class Flags {
    public static int counter = 0;
}
