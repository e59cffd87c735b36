package com.brabeza.ui;

import javax.swing.JComponent;

/**
 * The view of a view configuration.
 */
public class ConfigView extends JComponent {
    /**
     * Fixed when built; a view never switches to another config or owner.
     */
    final ViewConfig config;
    final ViewContainer owner;

    ConfigView(ViewConfig config, ViewContainer owner) {
        this.config = config;
        this.owner = owner;
    }
}
