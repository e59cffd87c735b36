/*
 * Spreadsheet import (FileFormat.SXLS): an Excel 97-2003 workbook (.xls) with the sheets below.
 * The first row of each sheet holds column titles and is skipped, as is any row whose column A
 * is blank.
 *
 * Sheet "Tasks", one task per row, in outline order:
 *   A ID (whole number, unique)     B Name                     C Start (date)    D Finish (date)
 *   E Duration (days; blank = 0)    F % Complete (0-100; blank = 0)
 *   G Outline Level (1 = top; blank = 1)
 *   H Predecessors: IDs split by commas, each with an optional link type FS (the default), SS,
 *     FF or SF, e.g. "2, 3SS"
 *   I Milestone (TRUE/FALSE)        J Critical (TRUE/FALSE)
 *   K WBS (blank = the outline number)                         L Notes
 *   M..AP Text1..Text30
 *   A task whose next rows have a deeper outline level is their summary task; outline numbers
 *   (1, 1.1, 1.2, 2, ...) are counted from the outline levels.
 * Sheet "Resources" (may be left out): A ID (whole number, unique)  B Name
 * Sheet "Assignments" (may be left out): A Task ID  B Resource ID
 */
package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * The tasks, resources and assignments of a workbook laid out as described at the top of this
 * file.
 */
public class ImportSource
{
    /**
     * Filled only in the constructor. The getters return these lists themselves, not copies.
     */
    private LinkedList tasks = new LinkedList();
    private LinkedList resources = new LinkedList();
    private LinkedList assignments = new LinkedList();
    private DataFormatter formatter = new DataFormatter();

    public ImportSource(String fileName) throws IOException
    {
        HSSFWorkbook workbook;
        // HSSFWorkbook reads the whole stream, so the file is closed before the sheets are walked.
        InputStream in = new FileInputStream(fileName);
        try
        {
            workbook = new HSSFWorkbook(in);
        }
        finally
        {
            in.close();
        }

        Sheet sheet = workbook.getSheet("Tasks");
        if (null == sheet)
        {
            throw new IOException(fileName + ": the workbook has no sheet \"Tasks\"");
        }
        HashMap tasksById = new HashMap();
        HashMap rowOf = new HashMap();
        LinkedList open = new LinkedList();
        int topLevelCount = 0;
        // Starts at 1 to skip the title row. getLastRowNum is zero-based and inclusive, and rows
        // never written come back null.
        for (int r = 1; r <= sheet.getLastRowNum(); r++)
        {
            Row row = sheet.getRow(r);
            String where = "Tasks row " + (r + 1);
            if (isBlank(row))
            {
                continue;
            }
            // Fractions are cut off, so an ID of 2.7 becomes 2. The blank default of 0 cannot
            // apply, because a row with a blank column A was already skipped.
            Integer id = Integer.valueOf((int)number(row, 0, 0, where));
            if (tasksById.containsKey(id))
            {
                throw new IOException(where + ": ID " + id + " is used twice");
            }
            String[] texts = new String[30];
            for (int loop = 0; loop < 30; loop++)
            {
                // Indexes 12 to 41 are columns M to AP, holding Text1 to Text30.
                texts[loop] = text(row, 12 + loop);
            }
            SourceTask task = new SourceTask(id, text(row, 1), date(row, 2, where), date(row, 3, where),
                    new SourceTask.Days(number(row, 4, 0, where)), Integer.valueOf((int)number(row, 5, 0, where)),
                    Integer.valueOf((int)number(row, 6, 1, where)), readPredecessors(text(row, 7), where),
                    flag(row, 8), flag(row, 9), text(row, 10), text(row, 11), texts);

            // the open summary tasks: the last task of each outline level above this row
            while (!open.isEmpty() &&
                    ((SourceTask)open.getLast()).getOutlineLevel().intValue() >= task.getOutlineLevel().intValue())
            {
                // Pops tasks at the same or a deeper level, leaving the nearest shallower task as
                // parent. Levels 1, 2, 2, 1 give 1, 1.1, 1.2, 2.
                open.removeLast();
            }
            if (open.isEmpty())
            {
                task.setOutlineNumber(String.valueOf(++topLevelCount));
            }
            else
            {
                // A level that skips, e.g. 1 then 3, still makes the row a child of the last
                // shallower task, numbered 1.1.
                SourceTask parent = (SourceTask)open.getLast();
                parent.getChildren().add(task);
                task.setOutlineNumber(parent.getOutlineNumber() + "." + parent.getChildren().size());
            }
            open.add(task);

            tasks.add(task);
            tasksById.put(id, task);
            rowOf.put(task, where);
        }
        // Links are checked only after every row is read, so a predecessor may sit on a later row.
        for (Object aTask : tasks)
        {
            SourceTask task = (SourceTask)aTask;
            if (null == task.getPredecessors())
            {
                continue;
            }
            for (Object aLink : task.getPredecessors().getLinks())
            {
                if (!tasksById.containsKey(((SourcePredecessor)aLink).getTaskId()))
                {
                    throw new IOException(rowOf.get(task) + ": no task has the predecessor ID " +
                            ((SourcePredecessor)aLink).getTaskId());
                }
            }
        }

        HashMap resourcesById = new HashMap();
        sheet = workbook.getSheet("Resources");
        // A missing sheet gives no resources.
        for (int r = 1; null != sheet && r <= sheet.getLastRowNum(); r++)
        {
            Row row = sheet.getRow(r);
            String where = "Resources row " + (r + 1);
            if (isBlank(row))
            {
                continue;
            }
            Integer id = Integer.valueOf((int)number(row, 0, 0, where));
            String name = text(row, 1);
            // A resource must have a name, whereas a task name may be blank.
            if (null == name || resourcesById.containsKey(id))
            {
                throw new IOException(where + ": a resource needs a name and an ID of its own");
            }
            SourceResource resource = new SourceResource(id, name);
            resources.add(resource);
            resourcesById.put(id, resource);
        }

        sheet = workbook.getSheet("Assignments");
        for (int r = 1; null != sheet && r <= sheet.getLastRowNum(); r++)
        {
            Row row = sheet.getRow(r);
            String where = "Assignments row " + (r + 1);
            if (isBlank(row))
            {
                continue;
            }
            // Looks the IDs up among the tasks and resources read above. The same task and
            // resource pair may appear more than once.
            SourceTask task = (SourceTask)tasksById.get(Integer.valueOf((int)number(row, 0, 0, where)));
            SourceResource resource = (SourceResource)resourcesById.get(Integer.valueOf((int)number(row, 1, 0, where)));
            if (null == task || null == resource)
            {
                throw new IOException(where + ": no such task or resource");
            }
            assignments.add(new SourceAssignment(task, resource));
        }
    }

    /**
     * @return the SourceTask entries, in row order
     */
    public LinkedList getTasks()
    {
        return this.tasks;
    }

    /**
     * @return the SourceResource entries
     */
    public LinkedList getResources()
    {
        return this.resources;
    }

    /**
     * @return the SourceAssignment entries
     */
    public LinkedList getAssignments()
    {
        return this.assignments;
    }

    private SourcePredecessors readPredecessors(String text, String where) throws IOException
    {
        if (null == text)
        {
            return null;
        }
        LinkedList links = new LinkedList();
        for (String item : text.split(","))
        {
            // Upper-casing lets "3ss" read as SS.
            String link = item.trim().toUpperCase();
            int digits = 0;
            while (digits < link.length() && Character.isDigit(link.charAt(digits)))
            {
                digits++;
            }
            // numbered as MPXJ's RelationType: FF 0, FS 1, SF 2, SS 3
            String suffix = (digits == link.length() ? "FS" : link.substring(digits));
            // A bare number such as "2" gets FS. An unknown suffix such as "2XX" gives -1 and is
            // rejected below.
            int type = Arrays.asList("FF", "FS", "SF", "SS").indexOf(suffix);
            // digits of 0 also rejects an empty item between commas, as in "2,,3". A trailing
            // comma is dropped by split.
            if (digits == 0 || type < 0)
            {
                throw new IOException(where + ": \"" + item.trim() + "\" is no predecessor");
            }
            // A run of digits too long for an int makes Integer.valueOf throw
            // NumberFormatException, not IOException.
            links.add(new SourcePredecessor(Integer.valueOf(link.substring(0, digits)), type));
        }
        return new SourcePredecessors(links);
    }

    private boolean isBlank(Row row)
    {
        // A row is blank when column A formats to empty text, even if other columns hold data.
        return null == row || null == text(row, 0);
    }

    private String text(Row row, int column)
    {
        Cell cell = row.getCell(column);
        // DataFormatter gives the cell's displayed text. Whitespace-only text counts as blank and
        // returns null.
        String value = (null == cell ? "" : this.formatter.formatCellValue(cell).trim());
        return value.length() == 0 ? null : value;
    }

    private double number(Row row, int column, double blank, String where) throws IOException
    {
        Cell cell = row.getCell(column);
        // Numeric cells, including date cells, give their raw value. Other cells are parsed from
        // their displayed text.
        if (null != cell && cell.getCellType() == Cell.CELL_TYPE_NUMERIC)
        {
            return cell.getNumericCellValue();
        }
        String value = text(row, column);
        if (null == value)
        {
            return blank;
        }
        try
        {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException e)
        {
            throw new IOException(where + ": \"" + value + "\" is no number");
        }
    }

    private Date date(Row row, int column, String where) throws IOException
    {
        Cell cell = row.getCell(column);
        // Start and Finish are required and must be numeric or date cells. A date typed as text is
        // rejected.
        if (null == cell || cell.getCellType() != Cell.CELL_TYPE_NUMERIC)
        {
            // (char)('A' + column) names columns A to Z only. Callers pass 2 and 3, which are C
            // and D.
            throw new IOException(where + ": column " + (char)('A' + column) + " holds no date");
        }
        return cell.getDateCellValue();
    }

    private boolean flag(Row row, int column)
    {
        String value = text(row, column);
        // TRUE and YES in any case, and 1, are true. Anything else, blank included, is false.
        return null != value && (value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("YES") || value.equals("1"));
    }
}
