/*
 * Builds a JDOM tree from a Document, with a document root, a macro element for each macro action
 * and an entry element for each entry, in iteration order. It then writes the tree to the file in
 * pretty format. The file is opened only after the whole tree is built, and any IOException is
 * thrown as a StorageException.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Writes the side file of a project as XML: a macro element for each macro action,
 * holding an entry element for each entry.
 */
public class DocumentWriter {

    public static void write(Document document, File file) throws StorageException {
        Element root = new Element("document");
        for (Iterator macros = document.getMacroActions().iterator(); macros.hasNext();) {
            MacroAction macroAction = (MacroAction) macros.next();
            Element macro = new Element("macro");
            macro.setAttribute("id", String.valueOf(macroAction.getId()));
            for (Iterator entries = macroAction.getEntries().iterator(); entries.hasNext();) {
                ActionEntry entry = (ActionEntry) entries.next();
                Element element = new Element("entry");
                element.setAttribute("id", String.valueOf(entry.getId()));
                element.setAttribute("name", entry.getName());
                // The value is stored as element text, which JDOM escapes on output;
                // DocumentLoader reads it back with getText.
                element.setText(entry.getValue());
                macro.addContent(element);
            }
            root.addContent(macro);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                new XMLOutputter(Format.getPrettyFormat()).output(new org.jdom.Document(root), out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new StorageException(e);
        }
    }
}
