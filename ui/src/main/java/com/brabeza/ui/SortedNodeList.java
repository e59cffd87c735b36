/*
 * Keeps DatedEntry nodes in a singly linked list ordered by compareDate. size counts inserts since
 * the last clear.
 */
package com.brabeza.ui;

/**
 * Linked list of entries kept sorted by date.
 */
public class SortedNodeList {

    DatedEntry head = null;
    int size = 0;

    public void insert(com.brabeza.Item item) {
        DatedEntry insert = new DatedEntry(item);
        if (head == null) {
            head = insert;
            size++;
            return;
        }
        DatedEntry current = head;
        DatedEntry prev = null;
        // Nodes comparing equal are skipped, so equal dates keep insertion order: inserting 3 into
        // 1, 3, 3 lands after the second 3.
        while(current != null && insert.compareDate(current) >= 0)
        {
            prev = current;
            current = current.getNext();
        }
        if(prev == null) // Head is the new item
            head = insert;
        else
            prev.setNext(insert);

        insert.setNext(current);
        size++;
    }

    public DatedEntry getHead() {
        return head;
    }

    public void clear() {
        head = null;
        size = 0;
    }

}
