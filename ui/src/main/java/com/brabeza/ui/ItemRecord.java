/*
 * Holds one item's display state for an ItemListPanel: its id, its label (read from value 182 of
 * the source item), the source item itself, lists for items and sub-items, and an index range that
 * starts unset at -1.
 */
package com.brabeza.ui;

import java.util.LinkedList;

public class ItemRecord {

    final ItemListPanel owner;

    public Integer id = null;
    public LinkedList items = null;
    public LinkedList subItems = null;
    public int firstIndex = -1;
    public int lastIndex = -1;
    public String label = "";
    public boolean enabled = true;
    public com.brabeza.Item source = null;

    ItemRecord(ItemListPanel owner, com.brabeza.Item source) {
        this.owner = owner;
        id = source.getId();
        items = new LinkedList();
        subItems = new LinkedList();
        label = (String) source.getValue(182);
        this.source = source;
        if (ItemListPanel.isExcluded(owner, source.getParent()))
            enabled = false;
    }

    public void refreshEnabled() {
        lastIndex = firstIndex = -1;
        // Clears the index range back to -1 and recomputes enabled from the owner's exclusion of
        // the parent.
        enabled = !ItemListPanel.isExcluded(owner, source.getParent());
    }

}
