package com.brabeza;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportSourceTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final HSSFWorkbook workbook = new HSSFWorkbook();

    /** Adds a row to the sheet (made with a title row if new); null leaves a cell blank. */
    private void row(String sheetName, Object... cells)
    {
        Sheet sheet = workbook.getSheet(sheetName);
        if (null == sheet)
        {
            sheet = workbook.createSheet(sheetName);
            sheet.createRow(0).createCell(0).setCellValue("title");
        }
        Row row = sheet.createRow(sheet.getLastRowNum() + 1);
        for (int column = 0; column < cells.length; column++)
        {
            Object cell = cells[column];
            if (cell instanceof Number)
            {
                row.createCell(column).setCellValue(((Number)cell).doubleValue());
            }
            else if (cell instanceof String)
            {
                row.createCell(column).setCellValue((String)cell);
            }
        }
    }

    private String write() throws IOException
    {
        File file = folder.newFile("plan.xls");
        FileOutputStream out = new FileOutputStream(file);
        workbook.write(out);
        out.close();
        return file.getPath();
    }

    private void task(int id, String name, int level, String predecessors, String milestone)
    {
        row("Tasks", id, name, null, null, 2.5, 40, level, predecessors, milestone);
        Sheet sheet = workbook.getSheet("Tasks");
        Row row = sheet.getRow(sheet.getLastRowNum());
        row.createCell(2).setCellValue(MspdiProjectTest.day(8));
        row.createCell(3).setCellValue(MspdiProjectTest.day(10));
    }

    @Test
    public void readsTasksOutlineLinksAndAssignments() throws Exception
    {
        task(1, "Phase", 1, null, null);
        task(2, "Dig", 2, null, null);
        task(3, "Pour", 2, "2", null);
        task(4, "Open", 1, "3SS, 2ff", "TRUE");
        workbook.getSheet("Tasks").getRow(3).createCell(12).setCellValue("crew");
        row("Resources", 7, "Ann");
        row("Assignments", 3, 7);

        ImportSource source = new ImportSource(write());

        SourceTask phase = (SourceTask)source.getTasks().get(0);
        SourceTask pour = (SourceTask)source.getTasks().get(2);
        SourceTask open = (SourceTask)source.getTasks().get(3);
        assertTrue(phase.isSummary());
        assertEquals(2, phase.getChildren().size());
        assertSame(pour, phase.getChildren().getLast());
        assertFalse(pour.isSummary());
        assertEquals("1.2", pour.getOutlineNumber());
        assertEquals("2", open.getOutlineNumber());
        assertEquals(MspdiProjectTest.day(8), pour.getStart());
        assertEquals(2.5, pour.getDuration().getValue(), 0.0);
        assertEquals(Integer.valueOf(40), pour.getPercentComplete());
        assertEquals("crew", pour.getText(0));
        assertNull(pour.getText(1));
        assertTrue(open.isMilestone());
        SourcePredecessor link = (SourcePredecessor)pour.getPredecessors().getLinks().getFirst();
        assertEquals(Integer.valueOf(2), link.getTaskId());
        assertEquals(1, link.getType());
        assertEquals(3, ((SourcePredecessor)open.getPredecessors().getLinks().get(0)).getType());
        assertEquals(0, ((SourcePredecessor)open.getPredecessors().getLinks().get(1)).getType());
        SourceAssignment assignment = (SourceAssignment)source.getAssignments().getFirst();
        assertSame(pour, assignment.getTask());
        assertEquals("Ann", assignment.getResource().getName());
    }

    @Test
    public void rejectsAPredecessorNoTaskHas() throws Exception
    {
        task(1, "Dig", 1, null, null);
        task(2, "Pour", 1, "5", null);
        try
        {
            new ImportSource(write());
            fail();
        }
        catch (IOException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Tasks row 3"));
        }
    }

    @Test(expected = IOException.class)
    public void rejectsAWorkbookWithoutTasks() throws Exception
    {
        row("Resources", 1, "Ann");
        new ImportSource(write());
    }
}
