/*
 * Contract for a component that exposes a model and renderer, adds and removes items, sets
 * selection by index, and handles mouse press, drag and release, each of which returns a boolean.
 */
package com.brabeza.ui;

import com.brabeza.Item;
import java.awt.event.MouseEvent;

public interface MouseEventHandler
{
	Model getModel();
	Renderer getRenderer();
	void addItem(Item argItem);
	void removeItem(Item argItem);
	boolean onMouseDragged(MouseEvent event);
	boolean onMouseReleased(MouseEvent event);
	boolean onMousePressed(MouseEvent event);
	void setSelected(Integer argIndex, boolean argValue);
}
