package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Draws a straight line.
 */
public class LineCommand implements DrawCommand {

    private final Line2D.Float line;

    public LineCommand(DrawList list, float x1, float y1, float x2, float y2) {
        // Drawn with whatever stroke and colour are set on the Graphics2D when draw runs.
        line = new Line2D.Float(x1, y1, x2, y2);
    }

    public void draw(Graphics2D g) {
        g.draw(line);
    }
}
