package com.brabeza.ui;

/**
 * Marker type with no members; implementers share nothing beyond this type.
 */
public interface Model {
}
