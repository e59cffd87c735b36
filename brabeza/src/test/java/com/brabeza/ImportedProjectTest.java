package com.brabeza;

import static com.brabeza.TaskRegistryTest.day;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A workbook imported through ProjectLoader's own steps (see load). */
public class ImportedProjectTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so every test starts from an empty workbook.
     */
    private final HSSFWorkbook workbook = new HSSFWorkbook();
    /**
     * Read when the instance is made, before setLocale changes it.
     */
    private final Locale defaultLocale = Locale.getDefault();

    /** readImport takes the currency of the default locale, which needs a country. */
    @Before
    public void setLocale()
    {
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale()
    {
        Locale.setDefault(defaultLocale);
    }

    /** Adds a row to the sheet (made with a title row if new); null leaves a cell blank. */
    private Row row(String sheetName, Object... cells)
    {
        Sheet sheet = workbook.getSheet(sheetName);
        if (null == sheet)
        {
            sheet = workbook.createSheet(sheetName);
            // The title row is row 0, so data rows start at row 1.
            sheet.createRow(0).createCell(0).setCellValue("title");
        }
        Row row = sheet.createRow(sheet.getLastRowNum() + 1);
        for (int column = 0; column < cells.length; column++)
        {
            Object cell = cells[column];
            // Numbers are stored as doubles; null and any other type leave the cell blank.
            if (cell instanceof Number)
            {
                row.createCell(column).setCellValue(((Number)cell).doubleValue());
            }
            else if (cell instanceof String)
            {
                row.createCell(column).setCellValue((String)cell);
            }
        }
        return row;
    }

    private void task(int id, String name, int start, int finish, int level, String predecessors, String milestone)
    {
        // Cells 2 and 3 are left blank here because row writes only numbers and strings; the dates
        // are set just below.
        Row row = row("Tasks", id, name, null, null, finish - start, 40, level, predecessors, milestone);
        row.createCell(2).setCellValue(day(start));
        row.createCell(3).setCellValue(day(finish));
    }

    /** Phase (Dig, Pour after Dig), then the milestone Open after both; Ann and Bob pour. */
    private String plan() throws Exception
    {
        task(1, "Phase", 8, 12, 1, null, null);
        task(2, "Dig", 8, 10, 2, null, null);
        task(3, "Pour", 10, 12, 2, "2", null);
        // Predecessor types in mixed case with a space after the comma; the test expects both
        // links to be read.
        task(4, "Open", 12, 12, 1, "3SS, 2ff", "TRUE");
        // Row 3 is Pour (title 0, Phase 1, Dig 2); the importer returns column 12 as field 150.
        workbook.getSheet("Tasks").getRow(3).createCell(12).setCellValue("crew");
        row("Resources", 7, "Ann");
        row("Resources", 8, "Bob");
        // Task 3 is given resources 7 and 8, that is Ann and Bob.
        row("Assignments", 3, 7);
        row("Assignments", 3, 8);
        return write();
    }

    private String write() throws Exception
    {
        // The name is the same in every test, which works because TemporaryFolder gives each test
        // a new folder; newFile throws if the file already exists.
        File file = folder.newFile("plan.xls");
        FileOutputStream out = new FileOutputStream(file);
        workbook.write(out);
        out.close();
        return file.getPath();
    }

    /** Calls a private step of the loader, throwing what the step throws. */
    private static void call(ProjectLoader loader, String step, Object... arguments) throws Exception
    {
        // Every declared method with that name is invoked, so the arguments have to fit each of
        // them.
        for (Method method : ProjectLoader.class.getDeclaredMethods())
        {
            if (method.getName().equals(step))
            {
                method.setAccessible(true);
                try
                {
                    method.invoke(loader, arguments);
                }
                catch (InvocationTargetException e)
                {
                    // Unwrapped so that callers can catch the step's own ProjectException.
                    throw (Exception)e.getCause();
                }
            }
        }
    }

    /**
     * Imports the workbook as load() would: load() stops at a blank hidden literal
     * (System.getProperty("")) before it sets filterCriteria, so that is set here, and its next
     * steps are called by reflection. loadFile makes the registries, and its blank extension
     * tests send the workbook to readFile, which cannot read it; then readImport, the step
     * load() takes for a spreadsheet.
     */
    private static ProjectLoader load(String path) throws Exception
    {
        ProjectLoader loader = new ProjectLoader();
        Field criteria = ProjectLoader.class.getDeclaredField("filterCriteria");
        criteria.setAccessible(true);
        // An empty list, so the project starts with no filter criteria.
        criteria.set(loader, new LinkedList());
        try
        {
            // Expected to throw; if it does not, fail's AssertionError is no ProjectException and
            // ends the test.
            call(loader, "loadFile", path, "", Boolean.FALSE);
            fail();
        }
        catch (ProjectException e)
        {
            // readFile's reader cannot read a workbook
        }
        // Depends on the registries loadFile made before it threw.
        call(loader, "readImport", path);
        return loader;
    }

    private static TaskWrapper task(ProjectLoader project, int index)
    {
        return (TaskWrapper)project.getTaskWrappers().get(index);
    }

    private static TaskWrapper predecessor(TaskWrapper task, int index)
    {
        return ((PredecessorLink)((PredecessorList)task.getValue(9)).getLinks().get(index)).getTask();
    }

    /** @return the names of the tasks that pass the filter */
    private static String passing(ProjectLoader project, String filter)
    {
        List names = new LinkedList();
        for (Object aTask : project.getTaskWrappers())
        {
            if (project.checkFilter((TaskWrapper)aTask, filter))
            {
                // Field 1 gives the task name here.
                names.add(((TaskWrapper)aTask).getValue(1));
            }
        }
        return names.toString();
    }

    @Test
    public void importsTasksOutlineLinksAndAssignments() throws Exception
    {
        ProjectLoader project = load(plan());

        // a filter the project lacks passes every task: these are all, in order
        assertEquals("[Phase, Dig, Pour, Open]", passing(project, "none set"));
        TaskWrapper phase = task(project, 0);
        TaskWrapper dig = task(project, 1);
        TaskWrapper pour = task(project, 2);
        TaskWrapper open = task(project, 3);
        // Open is at level 1 and so has no parent; Pour, at level 2, takes Phase.
        assertNull(phase.getParent());
        assertSame(phase, pour.getParent());
        assertNull(open.getParent());
        assertEquals(Integer.valueOf(2), pour.getValue(8));
        // The second task under the first top-level task.
        assertEquals("1.2", pour.getValue(10));
        assertEquals("2", open.getOutlineNumber());
        assertEquals(day(10), pour.getValue(2));
        // Column 12 of the Tasks sheet.
        assertEquals("crew", pour.getValue(150));
        assertEquals(Boolean.TRUE, open.getValue(14));
        assertSame(dig, predecessor(pour, 0));
        // The links keep the order of the text "3SS, 2ff": Pour first, then Dig.
        assertSame(pour, predecessor(open, 0));
        assertSame(dig, predecessor(open, 1));
        assertEquals("Ann, Bob", pour.getValue(6));
        // A task without assignments gives an empty string, not null.
        assertEquals("", dig.getValue(6));
        assertEquals(2, project.getResourceWrappers().size());
        assertEquals(2, project.getAssignmentWrappers().size());
        // a workbook has no project header: a day has the default eight hours
        assertEquals(480, project.defaultMinutesPerDay(), 0);
    }

    @Test
    public void writesTheImportedProjectAsMspdi() throws Exception
    {
        String path = folder.getRoot().getPath() + "/plan.xml";
        load(plan()).write(path);

        ProjectFile saved = new MSPDIReader().read(path);
        // Looked up by the id the sheet gave it.
        Task pour = saved.getTaskByID(Integer.valueOf(3));
        assertEquals("Pour", pour.getName());
        assertEquals(day(10), pour.getStart());
        assertEquals(day(12), pour.getFinish());
        assertEquals(4, saved.getAllTasks().size());
        assertEquals(2, pour.getResourceAssignments().size());
    }

    @Test
    public void filtersAddedToTheImportedProjectPassTheirTasks() throws Exception
    {
        ProjectLoader project = load(plan());
        // A filter exists only after it is added.
        assertFalse(project.hasFilter("Milestones"));

        // A named filter is stored under the name passed in.
        assertEquals("Milestones", project.addNamedFilter("Milestones", FilterPreset.MILESTONES.getListFilterCriteria()));
        // Finish after the task's own Start (valueColumn names the field compared with)
        FilterCriterion lasting = new FilterCriterion(3, FilterCriterion.Operator.IS_GREATER_THAN, null, null);
        lasting.valueColumn = 2;
        String lastingFilter = project.addCriterionFilter(lasting);
        String noneFilter = project.addCriterionFilter(new FilterCriterion(1, FilterCriterion.Operator.EQUALS, "Nil", null));
        LinkedList criteria = new LinkedList();
        criteria.add(new FilterCriterion(1, FilterCriterion.Operator.EQUALS, "Dig", null));
        FilterCriterion sameDay = new FilterCriterion(2, FilterCriterion.Operator.EQUALS, new ColumnField(3), null);
        // Joined with the criterion before it by OR instead of AND.
        sameDay.logicalAnd = false;
        criteria.add(sameDay);
        String digOrSameDay = project.addFilter(criteria);

        assertTrue(project.hasFilter("Milestones"));
        assertTrue(project.hasFilter(noneFilter));
        assertFalse(project.hasFilter("Late"));
        assertEquals("[Open]", passing(project, "Milestones"));
        // Open is a milestone whose start equals its finish, so Finish is not greater than Start.
        assertEquals("[Phase, Dig, Pour]", passing(project, lastingFilter));
        assertEquals("[]", passing(project, noneFilter));
        // Dig passes by name, Open because it starts and finishes on the same date.
        assertEquals("[Dig, Open]", passing(project, digOrSameDay));
        // A filter the project lacks passes every task.
        assertEquals("[Phase, Dig, Pour, Open]", passing(project, "Late"));
    }

    @Test
    public void refusesAWorkbookWithoutTasks() throws Exception
    {
        row("Resources", 1, "Ann");
        try
        {
            load(write());
            fail();
        }
        catch (ProjectException e)
        {
            // Another sheet in the workbook does not stand in for a missing "Tasks" sheet.
            assertTrue(e.getMessage(), e.getMessage().endsWith("no sheet \"Tasks\""));
        }
    }
}
