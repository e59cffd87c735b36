/*
 * Holds the macro actions of a project's side file in a Vector; DocumentLoader fills it and
 * DocumentWriter reads it back out.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

/**
 * The side file of a project: the macro actions with their entries.
 */
public class Document {

    private Vector macroActions = new Vector();

    public Vector getMacroActions() {
        return macroActions;
    }

    /**
     * Linear search by id that returns the first match in insertion order, or null; with duplicate
     * ids, the later ones are never found.
     */
    public MacroAction findMacroAction(int id) {
        for (Iterator iterator = macroActions.iterator(); iterator.hasNext();) {
            MacroAction macroAction = (MacroAction) iterator.next();
            if (macroAction.getId() == id)
                return macroAction;
        }
        return null;
    }

    public void addMacroAction(MacroAction macroAction) {
        macroActions.add(macroAction);
    }
}
