package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

/**
 * The entries the side file keeps for one item, under the item's id.
 */
public class MacroAction {

    private int id = 0;
    private Vector entries = new Vector();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Vector getEntries() {
        return entries;
    }

    /**
     * Adds the entry unless it is there already; an entry without an id gets the next free one.
     */
    public void addEntry(ActionEntry entry) {
        // An id of 0 or less counts as unset. The new id is one past the largest held, so ids 1
        // and 4 give 5, and an empty list gives 1.
        if (entry.getId() <= 0) {
            long next = 0;
            for (Iterator iterator = entries.iterator(); iterator.hasNext();)
                next = Math.max(next, ((ActionEntry) iterator.next()).getId());
            entry.setId(next + 1);
        }
        // Duplicates are found through ActionEntry.equals; a rejected duplicate has still been
        // given an id above.
        if (!entries.contains(entry))
            entries.add(entry);
    }
}
