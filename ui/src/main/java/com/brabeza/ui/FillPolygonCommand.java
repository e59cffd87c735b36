/*
 * Fills the polygon formed by the first n points of the arrays; the arrays are kept as passed, so
 * later changes alter the drawing.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * Fills a polygon.
 */
public class FillPolygonCommand implements DrawCommand {

    private final int[] xp;
    private final int[] yp;
    private final int n;

    public FillPolygonCommand(DrawList list, int[] xp, int[] yp, int n) {
        this.xp = xp;
        this.yp = yp;
        this.n = n;
    }

    public void draw(Graphics2D g) {
        g.fillPolygon(xp, yp, n);
    }
}
