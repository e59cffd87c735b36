/*
 * A ConfigView kind that adds no behaviour of its own.
 */
package com.brabeza.ui;

public class CompactConfigView extends ConfigView {
    CompactConfigView(ViewConfig config, ViewContainer owner) {
        super(config, owner);
    }
}
