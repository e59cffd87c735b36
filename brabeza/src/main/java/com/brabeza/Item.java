package com.brabeza;

/**
 * An entry of the project's task tree as the UI sees it.
 */
public interface Item
{
    Integer getId();

    Item getParent();

    /**
     * Returns the value stored under the given numeric field id.
     */
    Object getValue(int id);
}
