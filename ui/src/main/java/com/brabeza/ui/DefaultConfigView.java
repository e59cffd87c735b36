/*
 * A ConfigView kind that adds no behaviour of its own.
 */
package com.brabeza.ui;

public class DefaultConfigView extends ConfigView {
    DefaultConfigView(ViewConfig config, ViewContainer owner) {
        super(config, owner);
    }
}
