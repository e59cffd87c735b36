/*
 * Keeps a reference to the column value dialog that made it.
 */
package com.brabeza.ui;

class ItemModel {
    final ColumnValueDialog owner;

    ItemModel(ColumnValueDialog owner) {
        this.owner = owner;
    }
}
