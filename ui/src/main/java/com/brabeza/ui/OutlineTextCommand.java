package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * Draws the glyph outline of a string in the current font.
 */
public class OutlineTextCommand implements DrawCommand {

    private final String text;
    private final float x;
    private final float y;

    public OutlineTextCommand(DrawList list, String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public void draw(Graphics2D g) {
        // Null or empty text draws nothing.
        if (text == null || text.length() == 0) {
            return;
        }
        // Strokes the glyph outlines in the current font and stroke, with (x, y) as the baseline
        // origin; the glyphs are not filled.
        g.draw(g.getFont().createGlyphVector(g.getFontRenderContext(), text).getOutline(x, y));
    }
}
