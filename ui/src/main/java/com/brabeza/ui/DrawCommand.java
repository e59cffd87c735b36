package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * A single drawing step held in a {@link DrawList}.
 */
public interface DrawCommand {

    /**
     * DrawList.draw calls the commands one after another in list order.
     */
    void draw(Graphics2D g);
}
