/*
 * A ConfigView kind that adds no behaviour of its own.
 */
package com.brabeza.ui;

public class ExpandedConfigView extends ConfigView {
    ExpandedConfigView(ViewConfig config, ViewContainer owner) {
        super(config, owner);
    }
}
