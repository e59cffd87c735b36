/*
 * Parses the side file with JDOM into a new Document. Each macro child of the root becomes a
 * MacroAction with its id, and each of its entry children becomes an ActionEntry with id, name and
 * text. Any failure, whether in parsing or from a missing or non-numeric id, is thrown as a
 * StorageException, so the caller never receives a partly filled document.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads a side file written by DocumentWriter.
 */
public class DocumentLoader {

    public static Document load(File file) throws StorageException {
        Document document = new Document();
        try {
            Element root = new SAXBuilder().build(file).getRootElement();
            for (Iterator macros = root.getChildren("macro").iterator(); macros.hasNext();) {
                Element macro = (Element) macros.next();
                MacroAction macroAction = new MacroAction();
                // Macro ids are read as int and entry ids as long, matching what DocumentWriter
                // writes with String.valueOf.
                macroAction.setId(Integer.parseInt(macro.getAttributeValue("id")));
                for (Iterator entries = macro.getChildren("entry").iterator(); entries.hasNext();) {
                    Element element = (Element) entries.next();
                    ActionEntry entry = new ActionEntry();
                    entry.setId(Long.parseLong(element.getAttributeValue("id")));
                    // A missing name attribute gives a null name rather than an error.
                    entry.setName(element.getAttributeValue("name"));
                    entry.setValue(element.getText());
                    macroAction.addEntry(entry);
                }
                document.addMacroAction(macroAction);
            }
        } catch (Exception e) {
            throw new StorageException(e);
        }
        return document;
    }
}
