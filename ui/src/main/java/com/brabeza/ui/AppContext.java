package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.UIManager;

import com.brabeza.ColumnDefinition;
import com.brabeza.DateRanges;
import com.brabeza.FilterCriterion;
import com.brabeza.Item;
import com.brabeza.ProjectLoader;
import com.brabeza.ResourceWrapper;
import com.brabeza.TaskWrapper;

/**
 * The application and its main window: the filter toolbar over the task table of the
 * open project.
 */
public class AppContext extends JFrame implements FilterHost {

    /** The edition of the program that the licence must cover. */
    static final int EDITION = 0;

    /**
     * Set by the constructor; the static helpers below all reach the window through it, so a
     * window must exist before they are called.
     */
    static AppContext mainFrame = null;
    static PrintOptionsDialog optionsDialog = null;
    static boolean enabled = false;
    static boolean invertFlag = false;
    static boolean swapped = false;
    static boolean toggled = false;

    private static String selectedPath = "";
    /**
     * A daemon timer, so pending tasks do not keep the program running after the window is
     * disposed.
     */
    private static final Timer timer = new Timer(true);
    private static final LinkedList recentFiles = new LinkedList();

    final DataTable table;
    final EditorContext editor;
    final DateFilterToolBar toolBar;
    final MenuOwner menu;
    private final SortedNodeList model = new SortedNodeList();
    private final ProjectListener listener = new UiConfig();
    private final ProjectResource resource = ProjectStore.getInstance();
    ProjectLoader project = null;
    private String projectPath = null;
    private PageSetupDialog pageSetup = null;
    /** Name of the filter of the column value the user chose, or null. */
    private String valueFilter = null;

    public static void main(String[] args) {
        // Exits with status 1 before any window is built when the licence check fails.
        if (!UiConfig.checkLicense(false, EDITION, true))
            System.exit(1);
        start(args);
    }

    /** Sets up the look and the fonts and opens the window with the file named in args, if any. */
    static void start(String[] args) {
        UiConfig.initLookAndFeel();
        AppContext frame = new AppContext();
        UiConfig.applyFonts(frame);
        frame.menu.setActive(true);
        if (args.length > 0) {
            // Added to the recent files before the load, so the menu lists it even if the load
            // fails.
            addRecentFile(args[0]);
            frame.open(args[0]);
            frame.updateView();
        }
    }

    AppContext() {
        mainFrame = this;
        table = new DataTable();
        editor = new EditorContext(table);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        menu = new MenuOwner(this);
        setJMenuBar(menu);
        toolBar = new DateFilterToolBar("", this);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(editor, BorderLayout.CENTER);
        // With no project yet this shows an empty table, a disabled toolbar and an empty title.
        updateView();
        setSize(900, 600);
    }

    /**
     * Loads the project file, its notes, and puts its tasks in date order. The resource box
     * is set to all resources first: while the load locks the filter, its action takes no choice.
     */
    void open(String path) {
        toolBar.getResourceBox().setSelectedIndex(0);
        EditLock.locked = true;
        try {
            ProjectLoader loaded = new ProjectLoader().load(path, false);
            // Assigned only after the load returned: if it throws, the previous project and path
            // stay.
            project = loaded;
            projectPath = path;
            // A value filter was added to the old project, so it is dropped.
            valueFilter = null;
            listener.loadState(loaded);
            resource.load(loaded);
            // Emptied and refilled, so tasks of the previous project do not linger in the model.
            model.clear();
            for (Iterator iterator = loaded.getTaskWrappers().iterator(); iterator.hasNext();)
                model.insert((Item) iterator.next());
            JComboBox resources = toolBar.getResourceBox();
            // Index 0 stays, as it is the entry open selects first; only the names of the previous
            // project go.
            while (resources.getItemCount() > 1)
                resources.removeItemAt(1);
            for (Iterator iterator = loaded.getResourceWrappers().iterator(); iterator.hasNext();)
                resources.addItem(((ResourceWrapper) iterator.next()).getName());
        } catch (Exception e) {
            DialogLogger.severe(String.valueOf(e));
            DialogLogger.showTyped(30, String.valueOf(e.getMessage()));
        } finally {
            // Unlocked even when the load fails, else acceptsEvent would refuse every click from
            // then on.
            EditLock.locked = false;
        }
    }

    /** Shows the tasks of the model that pass the filters. */
    void updateView() {
        LinkedList rows = new LinkedList();
        if (project != null) {
            ArrayList values = toolBar.getFilterValues();
            LinkedList ranges = DateFilterToolBar.parseRangesFor(toolBar,
                    String.valueOf(values.get(FilterField.DATE.ordinal())));
            Object resourceName = values.get(FilterField.RESOURCE.ordinal());
            for (DatedEntry entry = model.getHead(); entry != null; entry = entry.getNext()) {
                TaskWrapper task = (TaskWrapper) entry.getItem();
                // Resource names are split at ", ": a value "A, B" matches resource B but not "A,
                // B" as a whole.
                if (inRanges(ranges, task.getStart(), task.getFinish())
                        && (DateFilterToolBar.RESOURCE_ALL.equals(resourceName)
                            || Arrays.asList(String.valueOf(task.getValue(6)).split(", ")).contains(resourceName))
                        && (valueFilter == null || project.checkFilter(task, valueFilter)))
                    rows.add(task);
            }
        }
        table.setItems(rows);
        toolBar.setEnabled(project != null);
        setTitle(project == null ? "" : project.getProjectName());
    }

    /**
     * An empty list matches every task; otherwise the task must match every range, not just one.
     */
    private static boolean inRanges(LinkedList ranges, Date start, Date finish) {
        for (Iterator iterator = ranges.iterator(); iterator.hasNext();) {
            if (!((DateRanges) iterator.next()).matches(start, finish))
                return false;
        }
        return true;
    }

    /** Shows only the tasks whose field has the value. */
    void filterByValue(ColumnDefinition column, String value) {
        // Replaces any earlier value filter; the project hands back the name that updateView
        // checks tasks against.
        valueFilter = project.addCriterionFilter(
                new FilterCriterion(column.getId(), FilterCriterion.Operator.EQUALS, value, null));
        updateView();
    }

    void refreshView() {
        table.repaint();
    }

    /** Reads the open project again. */
    void refresh() {
        // With nothing open this only updates the view.
        if (projectPath != null)
            open(projectPath);
        updateView();
    }

    /** Reads the open project again and selects the row. */
    void refresh(int row) {
        refresh();
        // The reload may show fewer rows, so the row is selected only if it still exists.
        if (row < table.getRowCount())
            table.changeSelection(row, 0, false, false);
    }

    public void refresh(boolean reload, DateFilterToolBar bar) {
        if (reload)
            refresh();
        else
            updateView();
    }

    /** @return the path if it names a file, else null */
    String resolvePath(String path) {
        // Folders and missing paths give null, which invoke treats as nothing chosen.
        return new File(path).isFile() ? path : null;
    }

    /** Runs the task and opens the file it selected, if any. */
    static void invoke(Runnable task) {
        // Cleared first, so a task that chooses nothing does not reopen the last chosen file.
        setSelectedPath("");
        task.run();
        String path = getSelectedPath();
        // Null comes from resolvePath for a path that is no file; empty from a choice that was
        // cancelled.
        if (path != null && path.length() > 0) {
            addRecentFile(path);
            mainFrame.open(path);
            mainFrame.updateView();
        }
    }

    static void addRecentFile(String path) {
        // Removing first keeps each path once and moves a reopened one to the front.
        recentFiles.remove(path);
        recentFiles.addFirst(path);
        mainFrame.menu.showRecentFiles(recentFiles);
    }

    static void update(int change, Object value) {
        // The change code and value are not used; any change redraws the filtered rows.
        mainFrame.updateView();
    }

    /** @return false while a project is being loaded */
    static boolean acceptsEvent(MouseEvent e) {
        return !EditLock.isLocked();
    }

    static void onPointerEntered() {
        setDefaultCursor(false);
    }

    /** Puts the default cursor, or the hand that shows the table takes clicks. */
    static void setDefaultCursor(boolean normal) {
        // True gives the default cursor; false gives the hand cursor.
        mainFrame.setCursor(Cursor.getPredefinedCursor(normal ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));
    }

    static void prepareSave() {
        mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    static void setSaved(boolean saved) {
        // The argument is not used: the default cursor comes back whether or not the save
        // succeeded.
        setDefaultCursor(true);
    }

    static ProjectLoader getProjectInfo() {
        return mainFrame.project;
    }

    static SortedNodeList getModel() {
        return mainFrame.model;
    }

    static PageSetupDialog getPageSetup() {
        // Created on first use and kept, so settings persist between openings.
        if (mainFrame.pageSetup == null)
            mainFrame.pageSetup = new PageSetupDialog();
        return mainFrame.pageSetup;
    }

    static ProjectStore getStore() {
        return ProjectStore.getInstance();
    }

    static String getSelectedPath() {
        return selectedPath;
    }

    static void setSelectedPath(String path) {
        selectedPath = path;
    }

    static Timer getTimer() {
        return timer;
    }

    static boolean isConnected() {
        // The session shown here is always null, so this is always false.
        return Client.getSession() != null;
    }

    static void send(FilterRequest request) {
        Client.getSession().send(request);
    }

    static boolean isDirectoryMode() {
        return false;
    }

    static String getHomeDir() {
        return System.getProperty("user.home");
    }

    static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    static void log(String text) {
        DialogLogger.info(text);
    }
}
