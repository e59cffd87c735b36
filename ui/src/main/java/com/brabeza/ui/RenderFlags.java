package com.brabeza.ui;

/**
 * Rendering switches read by {@link DrawList}.
 */
public class RenderFlags {

    /**
     * One global value for the whole application, starting at 0.
     */
    public static int mode = 0;
}
