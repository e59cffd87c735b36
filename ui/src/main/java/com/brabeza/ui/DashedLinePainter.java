/*
 * Draws a vertical dashed line at one x between two heights, changing the stroke only for that
 * line.
 */
package com.brabeza.ui;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

/**
 * Draws a vertical dashed line.
 */
public class DashedLinePainter implements DrawCommand {

    /**
     * A stroke one unit wide with 4-unit dashes and 4-unit gaps, starting at dash phase 0.
     */
    private static final Stroke DASHED = new BasicStroke(1f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 10f, new float[] {4f, 4f}, 0f);

    private final Line2D.Float line;

    public DashedLinePainter(DrawList list, float x1, float y1, float y2) {
        line = new Line2D.Float(x1, y1, x1, y2);
    }

    public void draw(Graphics2D g) {
        // Keeps the caller's stroke and puts it back after drawing, so the steps drawn after this
        // one are not dashed.
        Stroke previous = g.getStroke();
        g.setStroke(DASHED);
        g.draw(line);
        g.setStroke(previous);
    }
}
