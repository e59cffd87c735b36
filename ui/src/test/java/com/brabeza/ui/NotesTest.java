package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.Item;
import com.brabeza.ProjectLoader;

/**
 * The notes per task kept in the side file beside the project, and the date order of the model.
 */
public class NotesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static ProjectLoader projectAt(final File file) {
        return new ProjectLoader() {
            public String getSourceName() {
                return file.getPath();
            }
        };
    }

    @Test
    public void notesAreAddedReplacedRemovedAndKeptBesideTheProject() throws Exception {
        File plan = new File(folder.getRoot(), "plan.xml");
        ProjectStore store = ProjectStore.getInstance();
        store.load(projectAt(plan));
        assertNull(store.getDocument());

        EntryStore.addEntry("flag", "first note", 7, 0);
        EntryStore.addEntry("star", "other task", 8, 0);
        ActionEntry first = EntryStore.getFirstEntry(7);
        assertTrue(first.getId() > 0);
        EntryStore.addEntry("bell", "second note", 7, first.getId());
        assertEquals(1, EntryStore.getEntries(7).size());
        assertNull(EntryStore.findEntry(7, 0));
        store.save();

        store.load(projectAt(plan));
        ActionEntry read = EntryStore.findEntry(7, first.getId());
        assertEquals("bell", read.getName());
        assertEquals("second note", read.getValue());
        assertEquals("other task", EntryStore.getFirstEntry(8).getValue());

        EntryStore.removeEntry(Integer.valueOf(7), first.getId());
        assertNull(EntryStore.getFirstEntry(7));
        assertEquals(0, EntryStore.getEntries(9).size());
    }

    @Test(expected = Exception.class)
    public void aDamagedSideFileIsReported() throws Exception {
        File plan = new File(folder.getRoot(), "broken.xml");
        File side = new File(folder.getRoot(), "broken.");
        java.io.FileWriter writer = new java.io.FileWriter(side);
        writer.write("<document><macro id=");
        writer.close();
        ProjectStore.getInstance().load(projectAt(plan));
    }

    private static Item item(final int id, final long time) {
        return new Item() {
            public Integer getId() {
                return Integer.valueOf(id);
            }

            public Item getParent() {
                return null;
            }

            public Object getValue(int field) {
                return new Date(time);
            }
        };
    }

    @Test
    public void theModelKeepsItemsInDateOrderAndEqualDatesInArrival() {
        SortedNodeList list = new SortedNodeList();
        list.insert(item(1, 3000));
        list.insert(item(2, 1000));
        list.insert(item(3, 3000));
        list.insert(item(4, 2000));
        StringBuffer order = new StringBuffer();
        for (DatedEntry entry = list.getHead(); entry != null; entry = entry.getNext())
            order.append(entry.getItem().getId());
        assertEquals("2413", order.toString());
        list.clear();
        assertNull(list.getHead());
    }
}
