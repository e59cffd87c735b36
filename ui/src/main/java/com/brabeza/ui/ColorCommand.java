/*
 * Sets the Graphics2D colour when drawn, so later steps drawn on the same context use that colour.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Sets the drawing colour.
 */
public class ColorCommand implements DrawCommand {

    private final Color color;

    public ColorCommand(DrawList list, Color color) {
        this.color = color;
    }

    public void draw(Graphics2D g) {
        g.setColor(color);
    }
}
