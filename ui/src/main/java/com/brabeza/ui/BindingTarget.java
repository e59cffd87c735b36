/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.brabeza.ui;

public interface BindingTarget {
}
