/*
 * Drives the main window end to end: which action each menu item reaches, the recent-files
 * submenu, the exit item, the toolbar filters over the task table, and the static results several
 * dialogs keep between showings. Each test gets a fresh AppContext. Tasks reach the table by
 * insertion into the static model from AppContext.getModel. shownIds reads the rows back as one id
 * string, so order and filtering are checked in a single assert. Dialog tests let each show throw
 * IllegalArgumentException before any answer, then read static fields, some through reflection.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.brabeza.AssignmentWrapper;
import com.brabeza.DateRanges;
import com.brabeza.FieldSettings;
import com.brabeza.ProjectLoader;
import com.brabeza.ResourceWrapper;
import com.brabeza.TaskWrapper;

/**
 * The window behind the licence check: its menu and its filter toolbar over the task table.
 * It needs a display.
 */
public class WindowTest {
    private AppContext frame;
    /**
     * Fixed project stub passed to every wrapper, assigned to frame.project and used to serialize
     * the date filter value.
     */
    private final ProjectLoader project = new ProjectLoader() {
        public String getProjectName() {
            return "plan";
        }
    };

    @Before
    public void openWindow() {
        // Skips rather than fails without a display; the frame is only built after this check.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        frame = new AppContext();
    }

    /**
     * Local midnight of a day in one fixed month, so day numbers compare directly: day(9) to
     * day(13) overlaps task 1 (10 to 12) and task 3 (5 to 20) but not task 2 (2 to 4).
     */
    private static Date day(int dayOfMonth) {
        return new GregorianCalendar(2026, Calendar.MARCH, dayOfMonth).getTime();
    }

    /**
     * Builds a task with the given unique id and span, optionally assigns the resource through
     * both the MPXJ assignment and the wrapper, then inserts it into the model the table reads.
     */
    private TaskWrapper task(ProjectFile file, int id, int start, int finish, Resource resource) {
        Task task = file.addTask();
        task.setUniqueID(Integer.valueOf(id));
        task.setStart(day(start));
        task.setFinish(day(finish));
        TaskWrapper wrapper = new TaskWrapper(task, 0, project);
        if (resource != null) {
            AssignmentWrapper assignment = new AssignmentWrapper(task.addResourceAssignment(resource), project);
            assignment.setResource(new ResourceWrapper(resource, project));
            wrapper.addAssignment(assignment);
        }
        AppContext.getModel().insert(wrapper);
        return wrapper;
    }

    /**
     * Concatenates row ids in display order, so "231" means rows 2, 3, 1; single-digit ids keep
     * this unambiguous.
     */
    private String shownIds() {
        StringBuffer ids = new StringBuffer();
        for (int row = 0; row < frame.table.getRowCount(); row++)
            ids.append(frame.table.getItem(row).getId());
        return ids.toString();
    }

    @Test
    public void eachMenuItemReachesItsAction() {
        // One row per menu in menu order, holding the simple class name each item reaches; "JMenu"
        // stands for the submenu at index 1.
        String[][] expected = {
            {"InvokeAction", "JMenu", "ClickAdapter", "ClickAdapter", "ShowDialogAction", "ClickAdapter",
                "ClickAdapter", "OwnerAction"},
            {"ContextAction", "ResetAction"}, {"ConfirmAction"}, {"HelpAction", "ReportAction"}};
        for (int m = 0; m < expected.length; m++) {
            JMenu menu = frame.menu.getMenu(m);
            int found = 0;
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                // JMenu.getItem returns null for separators, which are skipped and not counted.
                if (item == null)
                    continue;
                ActionListener[] listeners = item.getActionListeners();
                String name = item instanceof JMenu ? "JMenu"
                        : item.getAction() != null ? item.getAction().getClass().getSimpleName()
                        : listeners[0].getClass().getSimpleName();
                assertEquals(expected[m][found++], name);
            }
            // Catches a menu with fewer items than listed; more items would already run past
            // expected[m].
            assertEquals(expected[m].length, found);
        }
        // After a, b, a the list holds two entries with a first, so a repeated path moves to the
        // top instead of duplicating.
        AppContext.addRecentFile("/plans/a.xml");
        AppContext.addRecentFile("/plans/b.xml");
        AppContext.addRecentFile("/plans/a.xml");
        JMenu recent = (JMenu) frame.menu.getMenu(0).getItem(1);
        assertEquals(2, recent.getItemCount());
        assertTrue(recent.getItem(0).getAction() instanceof OpenFileAction);
        assertEquals("/plans/a.xml", recent.getItem(0).getText());

        // getItem counts separators, so index 9 is not position 9 of expected[0]; clicking it must
        // dispose the frame.
        frame.menu.getMenu(0).getItem(9).doClick();
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void theToolbarFiltersTheTasksByDatesAndResource() {
        ProjectFile file = new ProjectFile();
        Resource ann = file.addResource();
        ann.setName("Ann");
        task(file, 1, 10, 12, ann);
        task(file, 2, 2, 4, null);
        task(file, 3, 5, 20, null);
        frame.project = project;
        frame.toolBar.getResourceBox().addItem("Ann");

        // Unfiltered order 2, 3, 1 follows ascending start days 2, 5, 10, not insertion order.
        frame.updateView();
        assertEquals("231", shownIds());

        // The value is written straight into the filter list, so refresh is needed to apply it;
        // day 9 to 13 drops task 2, leaving "31".
        frame.toolBar.getFilterValues().set(FilterField.DATE.ordinal(),
                project.serialize(DateRanges.rangeOf(day(9), day(13), true)));
        frame.refresh(false, frame.toolBar);
        assertEquals("31", shownIds());

        // No refresh call here: selecting the name alone must re-filter, and only task 1 is
        // assigned to Ann.
        frame.toolBar.getResourceBox().setSelectedItem("Ann");
        assertEquals("1", shownIds());

        // Index 0 of the date box clears the date filter, leaving only the resource filter, so
        // "1"; index 0 of the resource box then clears that too, giving "231".
        frame.toolBar.getDateBox().setSelectedIndex(0);
        assertEquals("1", shownIds());
        frame.toolBar.getResourceBox().setSelectedIndex(0);
        assertEquals("231", shownIds());
        frame.toolBar.getResourceBox().setSelectedItem("Ann");
        // Resetting the values with updateView must show all tasks even while Ann stays selected.
        frame.toolBar.resetFilterValues();
        frame.updateView();
        assertEquals("231", shownIds());
        assertTrue(new DateFilterToolBar("", frame, false).isVisible());

        // With the model emptied, the reset action must leave no rows.
        AppContext.getModel().clear();
        new ResetAction(frame, "", null).actionPerformed(null);
        assertEquals(0, frame.table.getRowCount());
    }

    /** Each show stops at its dialog's blank layout place, as a show closed without OK ends. */
    private static void showWithoutOk(Runnable show) {
        // fail proves the show threw; only IllegalArgumentException is caught, so any other
        // exception still fails the test.
        try {
            show.run();
            fail();
        } catch (IllegalArgumentException e) {
            // cannot add to layout: unknown constraint
        }
    }

    @Test
    public void aDialogShownAgainKeepsNoChoiceOfAnEarlierShowing() throws Exception {
        // Seeds every result with a choice an earlier showing could have left behind.
        ItemEditorDialog.result = 3;
        NamedItemDialog.result = 1;
        NamedItemDialog.selectedId = 150;
        ColumnValueDialog.result = 1;
        // DateRangeDialog.result is private, so it is seeded by reflection and read back through
        // getResult.
        Field rangeResult = DateRangeDialog.class.getDeclaredField("result");
        rangeResult.setAccessible(true);
        rangeResult.setInt(null, 1);

        showWithoutOk(() -> ItemEditorDialog.show(null, null));
        showWithoutOk(() -> NamedItemDialog.show(new FieldSettings(null), new LinkedList()));
        showWithoutOk(() -> ColumnValueDialog.show(frame.table, 0));
        showWithoutOk(() -> DateRangeDialog.show(frame));

        // Each seeded value must be replaced by the dialog's own start value, so a show closed
        // without OK reports no earlier choice.
        assertEquals(2, ItemEditorDialog.result);
        assertEquals(JOptionPane.CANCEL_OPTION, NamedItemDialog.result);
        assertEquals(200, NamedItemDialog.selectedId);
        assertEquals(JOptionPane.CANCEL_OPTION, ColumnValueDialog.result);
        assertEquals(2, DateRangeDialog.getResult());
    }

    @Test
    public void addColumnOffersOnlyTheFieldsTheTableDoesNotShow() throws Exception {
        frame.table.addField(150);
        try {
            ClickHandler.addColumn();
            fail();
        } catch (IllegalArgumentException e) {
            // the dialog's blank layout constraint stops its constructor once its list exists
        }
        // fillItems and valueCombo are private and static; refilling the list by reflection lets
        // the test read what addColumn would offer.
        Method fillItems = NamedItemDialog.class.getDeclaredMethod("fillItems", FieldSettings.class);
        fillItems.setAccessible(true);
        fillItems.invoke(null, new FieldSettings(null));
        Field combo = NamedItemDialog.class.getDeclaredField("valueCombo");
        combo.setAccessible(true);
        JComboBox offered = (JComboBox) combo.get(null);
        ArrayList names = new ArrayList();
        for (int i = 0; i < offered.getItemCount(); i++)
            names.add(offered.getItemAt(i));

        assertFalse(names.contains("Name"));
        assertFalse(names.contains("Resource Names"));
        assertFalse(names.contains("Text1"));
        assertTrue(names.contains("Text2"));
    }
}
