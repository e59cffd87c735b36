/*
 * Draws a rectangle outline with the current stroke and colour; the shape is built once and drawn
 * on each call.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a rectangle outline.
 */
public class DrawRectCommand implements DrawCommand {

    private final Rectangle2D.Float rect;

    public DrawRectCommand(DrawList list, float x, float y, float width, float height) {
        rect = new Rectangle2D.Float(x, y, width, height);
    }

    public void draw(Graphics2D g) {
        g.draw(rect);
    }
}
