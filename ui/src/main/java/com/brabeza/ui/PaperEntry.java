package com.brabeza.ui;

/**
 * A paper size read from the paper list: its name, a comment and its size in points
 */
class PaperEntry {

    private final String name;

    private final String comment;

    private final int width;

    private final int height;

    /**
     * Width and height are in points as read from the paper list. The comment is stored but no
     * getter here returns it.
     */
    PaperEntry(String name, String comment, int width, int height) {
        this.name = name;
        this.comment = comment;
        this.width = width;
        this.height = height;
    }

    String getName() {
        return name;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

}
