package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * Draws a polygon outline.
 */
public class PolygonCommand implements DrawCommand {

    private final int[] xp;
    private final int[] yp;
    private final int n;

    /**
     * The list argument is not kept. The arrays are stored as passed, so later writes to them
     * change what is drawn.
     */
    public PolygonCommand(DrawList list, int[] xp, int[] yp, int n) {
        this.xp = xp;
        this.yp = yp;
        this.n = n;
    }

    public void draw(Graphics2D g) {
        g.drawPolygon(xp, yp, n);
    }
}
