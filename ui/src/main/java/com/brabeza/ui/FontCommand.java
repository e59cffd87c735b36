/*
 * Sets the Graphics2D font when drawn, so text drawn after it on the same context uses that font.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Sets the drawing font.
 */
public class FontCommand implements DrawCommand {

    private final Font font;

    public FontCommand(DrawList list, Font font) {
        this.font = font;
    }

    public void draw(Graphics2D g) {
        g.setFont(font);
    }
}
