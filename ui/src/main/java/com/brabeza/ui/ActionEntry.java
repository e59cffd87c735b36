package com.brabeza.ui;

/**
 * One entry of a macro action in the side file: a note with the name of its icon.
 * Two entries are equal when their ids are.
 */
public class ActionEntry {

    private long id = 0;
    private String name = "";
    private String value = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Only the ids are compared, so entries that differ in name or value are equal, and so are two
     * entries still at the default id 0.
     */
    public boolean equals(Object other) {
        return other instanceof ActionEntry && ((ActionEntry) other).id == id;
    }

    public int hashCode() {
        // Folds both halves of the long id, the same hash Long gives, so equal ids hash alike.
        return (int) (id ^ (id >>> 32));
    }
}
