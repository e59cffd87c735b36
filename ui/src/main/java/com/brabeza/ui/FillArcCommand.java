/*
 * Fills the pie slice of the ellipse in the given box, from start through angle degrees, closed by
 * two lines to the centre.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/**
 * Fills a pie-shaped arc.
 */
public class FillArcCommand implements DrawCommand {

    private final Arc2D.Float arc;

    public FillArcCommand(DrawList list, float x, float y, float width, float height,
                          float start, float angle) {
        arc = new Arc2D.Float(x, y, width, height, start, angle, Arc2D.PIE);
    }

    public void draw(Graphics2D g) {
        g.fill(arc);
    }
}
