package com.brabeza.ui;

import java.util.HashSet;

import javax.swing.JPanel;

/**
 * A panel listing items; the items whose ids it excludes are shown disabled.
 */
public class ItemListPanel extends JPanel {
    final HashSet excludedIds = new HashSet();

    static boolean isExcluded(ItemListPanel panel, com.brabeza.Item item) {
        // Ids match by equals on the boxed value, so the set must hold ids of the same wrapper
        // type that getId returns; a null item is never excluded.
        return item != null && panel.excludedIds.contains(item.getId());
    }
}
