package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A state of the filter: its text and the value of each filter field.
 */
public class ModelEvent {
    private String text;
    private ArrayList values;

    public ModelEvent(String text, ArrayList values) {
        this.text = text;
        this.values = values;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList getValues() {
        return values;
    }

    public void setValues(ArrayList values) {
        this.values = values;
    }

    /** @return the words of the text */
    public List getKeys() {
        // Trims, then splits on runs of whitespace, so "  a  b " gives [a, b]; text must be
        // non-null.
        return Arrays.asList(text.trim().split("\\s+"));
    }

    /** @return true if the filter has no field values */
    public boolean isCleared() {
        // A null list counts as cleared, the same as an empty one.
        return values == null || values.isEmpty();
    }
}
