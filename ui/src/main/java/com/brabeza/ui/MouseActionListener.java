package com.brabeza.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Simple listener to process click events of the mouse for the application panels
 */
class MouseActionListener implements MouseListener {
    final int mode;

    MouseActionListener(int mode) {
        this.mode = mode;
    }

    /**
     * Simply processes mouse clicks for the panel
     * @param e event to process
     */
    public void mouseClicked(MouseEvent e) {
        if (AppContext.acceptsEvent(e)) {
            switch (mode) {
                case 0:
                    ClickHandler.itemClicked(e); break;
                default:
                    ClickHandler.panelClicked(e); break;
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        if (AppContext.acceptsEvent(e)) {
            AppContext.onPointerEntered();
            return;
        }
        AppContext.setDefaultCursor(true);
    }

    public void mouseExited(MouseEvent e) {
        AppContext.setDefaultCursor(true);
    }
}
