/*
 * Draws the outline of an arc of the ellipse in the given box, from start through angle degrees,
 * with no lines to the centre.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/**
 * Draws an open arc.
 */
public class DrawArcCommand implements DrawCommand {

    private final Arc2D.Float arc;

    public DrawArcCommand(DrawList list, float x, float y, float width, float height,
                          float start, float angle) {
        arc = new Arc2D.Float(x, y, width, height, start, angle, Arc2D.OPEN);
    }

    public void draw(Graphics2D g) {
        g.draw(arc);
    }
}
