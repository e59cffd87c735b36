package com.brabeza.ui;

/**
 * A date pattern in its primary and its alternative order, with its place in the list
 */
class DateFormatEntry {

    private final String pattern;

    private final String altPattern;

    /**
     * Mirrors the entry's position in DateFormats.formats; indexOf returns it.
     */
    private final int index;

    DateFormatEntry(String pattern, String altPattern, int index) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.index = index;
    }

    // true gives the primary pattern, false the alternative one.
    String getPattern(boolean primary) {
        return primary ? pattern : altPattern;
    }

    int getIndex() {
        return index;
    }

}
