package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Draws a string, optionally clipped to a shape.
 */
public class TextCommand implements DrawCommand {

    private final String text;
    private final float x;
    private final float y;
    private final Shape clip;

    public TextCommand(DrawList list, String text, float x, float y) {
        this(list, text, x, y, null);
    }

    public TextCommand(DrawList list, String text, float x, float y, Shape clip) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.clip = clip;
    }

    public void draw(Graphics2D g) {
        // Null or empty text draws nothing and leaves the clip as it was.
        if (text == null || text.length() == 0) {
            return;
        }
        if (clip == null) {
            g.drawString(text, x, y);
            return;
        }
        // The clip is intersected with the shape, then restored, so later commands are not
        // clipped.
        Shape previous = g.getClip();
        g.clip(clip);
        g.drawString(text, x, y);
        g.setClip(previous);
    }
}
