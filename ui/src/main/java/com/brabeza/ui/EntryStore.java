package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

/**
 * Helper class to manage the entry values in the app document.
 */
public class EntryStore {

    /**
     * Adds or replaces the entry
     * @param name name of the entry
     * @param value value of the entry
     * @param macroId id of the macro
     * @param actionId id of the entry
     */
    public static void addEntry(String name, String value, int macroId, long actionId) {
        Document doc = ProjectStore.getInstance().getDocument();
        if (doc == null) {
            doc = new Document();
            ProjectStore.getInstance().setDocument(doc);
        }
        MacroAction macroAction = null;
        int index = 0;
        while (macroAction == null && index < doc.getMacroActions().size()) {
            if (((MacroAction) doc.getMacroActions().get(index)).getId() == macroId) {
                macroAction = (MacroAction) doc.getMacroActions().get(index);
            }
            index ++;
        }

        if (macroAction == null) {
            macroAction = new MacroAction();
            macroAction.setId(macroId);
            doc.addMacroAction(macroAction);
        }
        ActionEntry entry = findEntry(macroId, actionId);
        if (entry == null) {
            entry = new ActionEntry();
        }
        entry.setName(name);
        entry.setValue(value);
        macroAction.addEntry(entry);
    }

    /**
     * Finds the entry with the specified id for the macro
     * @param id macro id
     * @param actionId entry id
     * @return associated entry
     */
    public static ActionEntry findEntry(int id, long actionId) {
        if (actionId <= 0) return null;
        Document doc = ProjectStore.getInstance().getDocument();
        if (doc != null) {
            MacroAction macroAction = doc.findMacroAction(id);
            if (macroAction != null && macroAction.getEntries() != null) {
                for (Iterator iterator = macroAction.getEntries().iterator(); iterator.hasNext();) {
                    ActionEntry entry = (ActionEntry) iterator.next();
                    if (entry.getId() == actionId)
                        return entry;
                }
            }
        }
        return null;
    }

    /**
     * Finds the entries for the specified macro id
     * @param id macro id
     * @return list of the macro action entries
     */
    public static Vector getEntries(int id) {
        Document doc = ProjectStore.getInstance().getDocument();
        if (doc != null) {
            MacroAction macroAction = doc.findMacroAction(id);
            if (macroAction != null)
                return macroAction.getEntries();
        }
        return new Vector();
    }

    /**
     * Finds the first entry for the specified macro id
     * @param id macro id
     * @return first entry of the macro action, or null if there is none
     */
    public static ActionEntry getFirstEntry(int id) {
        Document doc = ProjectStore.getInstance().getDocument();
        if (doc != null) {
            MacroAction macroAction = doc.findMacroAction(id);
            if (macroAction != null)
            return macroAction.getEntries().size() > 0 ?
                   (ActionEntry) macroAction.getEntries().get(0) :
                        null;
        }
        return null;
    }

    /**
     * Removes the entry from the store
     * @param macroId macro identifier
     * @param entryId entry identifier
     */
    public static void removeEntry(Integer macroId, long entryId) {
        Document doc = ProjectStore.getInstance().getDocument();
        if (doc != null) {
            MacroAction macroAction = doc.findMacroAction(macroId.intValue());
            if (macroAction != null) {
                ActionEntry entry = new ActionEntry();
                entry.setId(entryId);
                macroAction.getEntries().remove(entry);
            }
        }
    }

}
