/*
 * Loads a project schedule and wraps its tasks, resources, calendars, assignments, filters and
 * views for the rest of the program. The schedule comes either from a file read by an MPXJ reader
 * (MPPReader or MSPDIReader, chosen by extension) or from an ImportSource that is copied into a
 * new MPXJ ProjectFile. load resets the static and per-load state, then calls loadFile, which
 * creates fresh task, resource and filter registries and hands off to readFile or readImport by
 * extension. For a top-level file, readFile then links assignments and predecessors, applies task
 * settings and loads columns, filters, views and date settings. mergeSubproject runs loadFile on a
 * second ProjectLoader and pulls that file's tasks, resources and assignments into this one,
 * shifting unique IDs by the subproject offset. Filters are built from FilterCriterion lists by
 * createFilter, with ids drawn from a static counter.
 */
package com.brabeza;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DateOrder;
import net.sf.mpxj.Day;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mspdi.MSPDIReader;

public class ProjectLoader
{
    /**
     * Reflects the last load: NONE until readFile or readImport succeeds, and set back to NONE
     * when a top-level readFile fails. isSpp, loadViews and the document-property getters all
     * branch on it.
     */
    private FileFormat format = FileFormat.NONE;
    private TaskRegistry tasks = null;
    private ResourceRegistry resources = null;
    private FilterRegistry filters = null;
    /**
     * Rebuilt by linkAssignments from the ProjectWrapper's assignments, and holds only those whose
     * task and resource both have wrappers.
     */
    private LinkedList assignments = null;
    /**
     * readFile appends one CalendarWrapper per MPXJ calendar to the existing list and creates the
     * list only when it is null; readImport replaces it with a single default calendar.
     */
    private LinkedList calendars = null;
    /**
     * Set only by readImport, so after a readFile load it keeps its earlier value, which is null
     * on a new loader.
     */
    private NumberFormat currencyFormat = null;
    private Locale locale = null;
    private ProjectOptions options = null;
    /**
     * Static, so all loaders share it. load resets it to 0xf000 (61440), and nextFilterId moves it
     * past ids the wrapper already uses.
     */
    private static int filterIdCounter = 0xf000;
    /**
     * Static prefix of the file last passed to load, up to and including the last separator.
     * readFile uses it to find a subproject file that is missing at its recorded path.
     */
    private static String basePath = null;

    private Date startDate = null;
    private Date finishDate = null;
    private LinkedList views = null;
    /**
     * Cleared by load and by renumber; a top-level readFile renumbers the tasks only when this is
     * true after the resources are read.
     */
    private boolean renumberNeeded = false;
    /**
     * Static and shared by every loader; setSharedText replaces it for all of them.
     */
    private static String sharedText = transformString(transformChars(""));
    private ProjectHeader header = null;
    /**
     * Zero-based week start, computed as the header's Day value minus one, so a Day value of 2
     * gives 1. It keeps the default 1 when the header has no week start day.
     */
    private int weekStartOffset = 1;
    /**
     * Holds the default settings until loadDateSettings replaces them at the end of a top-level
     * readFile.
     */
    private DateSettings dateSettings = new DateSettings();

    /**
     * Custom document properties as built by extractProperties. Only a top-level readFile fills
     * this and load clears it; getProperty answers an empty string when it is null or lacks the
     * key.
     */
    private HashMap documentProperties = null;
    private Vector vector = new Vector();

    private String sourceName = null;
    /**
     * Scratch list that createFilter clears and refills on every call, so the DEFAULT criterion
     * added by load lasts only until the first filter is created.
     */
    private LinkedList filterCriteria = null;
    /**
     * Column ids collected by applyFilter when the SPP properties ask for custom fields; load
     * clears the list.
     */
    private ArrayList taskFieldIds = new ArrayList();
    private boolean customFields = false;
    /**
     * Static; set when an SPP file was read during the current load. mergeSubproject passes it as
     * the sppFileNameSource flag of each subproject load.
     */
    private static boolean sppLoaded = false;
    /**
     * Static list of top-level task wrappers whose SubProject has all four path names filled in;
     * readFile adds to it and load clears it.
     */
    private static LinkedList subprojectTasks = new LinkedList();

    /**
     * ProjectWrapper around the MPXJ ProjectFile of the last load. write, the filter methods,
     * linkAssignments and the subproject methods all read it, so they need a completed load first.
     */
    private ProjectWrapper wrapper;
    /**
     * Set once mergeSubproject merges a file with no parent task. After that, hasSubProject
     * reports false and task merges no longer copy the subproject's SubProject into this wrapper.
     */
    private boolean mergedSubproject;
    public static int count = 0;

    public ProjectLoader()
    {
        // options and views are created once for the loader's lifetime; every other field is set
        // up by load and the methods it calls.
        this.options = new ProjectOptions();
        this.views = new LinkedList();
    }

    /**
     * Saves through the wrapper. Any Throwable from save, including the NullPointerException
     * raised when nothing was loaded yet, becomes a ProjectException with a fixed message from the
     * string table and without the original cause.
     */
    public void write(String fileName) throws ProjectException
    {
        if (this.canWrite())
        {
            try
            {
                this.wrapper.save(fileName);
            }
            catch (Throwable ex)
            {
                throw new ProjectException(new Exception(ProjectLoader.strings[0]));
            }
        }
        else
            throw new ProjectException(new Exception(ProjectLoader.strings[1]));
    }

    /**
     * Returns true unconditionally, so write always takes the save branch.
     */
    public boolean canWrite()
    {
        return true;
    }

    /**
     * Entry point for a top-level file. The static fields are reset before loadFile because
     * readFile adds to subprojectTasks and may set sppLoaded. When spp is false, an MPP file
     * carrying the SPP property marker is rejected with a ProjectException.
     */
    public ProjectLoader load(String fileName, boolean spp) throws ProjectException
    {
        this.renumberNeeded = false;
        // When the separator is absent, lastIndexOf gives -1, so the substring end is 0 and
        // basePath becomes empty.
        basePath = fileName.substring(0,
            fileName.lastIndexOf(System.getProperty(ProjectLoader.strings[10])) + 1);

        if (null != this.documentProperties)
            this.documentProperties.clear();
        filterIdCounter = 0xf000;
        this.filterCriteria = new LinkedList();
        this.filterCriteria.add(FilterCriterion.DEFAULT);
        this.taskFieldIds.clear();
        this.customFields = false;
        sppLoaded = false;
        subprojectTasks.clear();
        this.mergedSubproject = false;
        return this.loadFile(fileName, "", spp);
    }

    /**
     * Shared by load and mergeSubproject. An empty subProjectTaskUniqueId means a top-level load;
     * a non-empty one means a subproject load, which wraps no tasks in readFile and skips the
     * linking, filter, view and date steps. New registries are created on every call, so any
     * tasks, resources and filters held before are dropped.
     */
    private ProjectLoader loadFile(String fileName, String subProjectTaskUniqueId, boolean sppFileNameSource)
            throws ProjectException
    {
        this.tasks = new TaskRegistry(this);
        this.resources = new ResourceRegistry(this);
        this.filters = new FilterRegistry(this);

        String normalizedPath = fileName.toLowerCase();
        this.sourceName = fileName;

        // The extension is matched in lower case. String-table entries 3, 5 and 6 are the
        // extensions read through MPXJ readers and entry 4 is the one sent to readImport; any
        // other name ends in a ProjectException.
        if (normalizedPath.endsWith(ProjectLoader.strings[3]) || normalizedPath.endsWith(ProjectLoader.strings[6]) ||
                normalizedPath.endsWith(ProjectLoader.strings[5]))
        {
            readFile(fileName, subProjectTaskUniqueId, sppFileNameSource);
            System.gc();
            return this;
        }

        if (normalizedPath.endsWith(ProjectLoader.strings[4]))
        {
            readImport(fileName);
            System.gc();
            return this;
        }

        throw new ProjectException(new Exception(), ProjectLoader.strings[2]);
    }

    private void readFile(String fileName, String subProjectTaskUniqueId, boolean sppFileNameSource) throws ProjectException
    {
        // For a subproject load, a missing file is looked up again under basePath with its own
        // file name. The new path is not checked, so a file that is still missing fails in the
        // reader and is reported with the subproject message. A missing top-level file throws at
        // once.
        if ( !(new File(fileName)).exists())
        {
            if(subProjectTaskUniqueId.length() > 0)
            {
                int i = fileName.lastIndexOf(System.getProperty(ProjectLoader.strings[10])) + 1;
                fileName = ProjectLoader.basePath + fileName.substring(i);
            }
            else
            {
                throw new ProjectException(new Exception(ProjectLoader.strings[2]));
            }
        }

        try
        {
            net.sf.mpxj.reader.AbstractProjectReader mpxjReader;
            // Entry 6 of the string table selects MSPDIReader; every other accepted extension uses
            // MPPReader with note formatting preserved.
            if(fileName.toLowerCase().endsWith( ProjectLoader.strings[6] ))
            {
                mpxjReader = new MSPDIReader();
            }
            else
            {
                mpxjReader = new MPPReader();
                ((MPPReader)mpxjReader).setPreserveNoteFormatting(true);
            }

            wrapper = new ProjectWrapper(this, mpxjReader.read(new File(fileName)));
            this.header = wrapper.getProjectHeader();

            String normalizedPath = fileName.toLowerCase();
            if(normalizedPath.endsWith(ProjectLoader.strings[3]) ||
                    normalizedPath.endsWith(ProjectLoader.strings[5]))
            {
                this.format = FileFormat.MPP;

                if(null != this.header)
                {
                    Map props = this.header.getCustomProperties();
                    // Document properties and the week start come only from the top-level file, so
                    // a subproject cannot overwrite them.
                    if(subProjectTaskUniqueId.length() == 0)
                    {
                        this.documentProperties = extractProperties( props );
                        Day weekStart = this.header.getWeekStartDay();
                        if(null != weekStart)
                        {
                            this.weekStartOffset = weekStart.getValue() - 1;
                        }
                    }

                    // A non-empty property under entry 20 marks the file as SPP. On a subproject
                    // loader documentProperties is still null, so getPropertyString returns an
                    // empty string and this check never fires there.
                    if(getPropertyString( ProjectLoader.strings[20] ).length() > 0)
                    {
                        if (sppFileNameSource)
                        {
                            this.format = FileFormat.SPP;
                            // applyFilter needs the wrapper created above. It runs before
                            // ColumnDefinition.loadDefinitions at the end of this method, so it
                            // sees the column definitions as they stood before this file.
                            applyFilter();
                            sppLoaded = true;
                        }
                        else
                            throw new ProjectException(new Exception(ProjectLoader.strings[19]));
                    }
                }
            }
            else if( normalizedPath.endsWith(ProjectLoader.strings[6]) )
            {
                this.format = FileFormat.MSPDI;
            }
        }
        catch (Exception mxe)
        {
            // Subproject failures carry message entry 21 followed by the file name. Top-level
            // failures also reset format to NONE.
            if(subProjectTaskUniqueId.length() > 0)
                throw new ProjectException(mxe, ProjectLoader.strings[21] + fileName);
            else
            {
                this.format = FileFormat.NONE;
                throw new ProjectException(mxe);
            }
        }

        assignments = new LinkedList();

        if (null == calendars)
        {
            calendars = new LinkedList();
        }
        LinkedList list = wrapper.getCalendars();
        for (Object aList : list)
        {
            net.sf.mpxj.ProjectCalendar calendar = (net.sf.mpxj.ProjectCalendar)aList;
            // This local wrapper shadows the field only inside the loop body; the calls after the
            // loop use the ProjectWrapper field again.
            CalendarWrapper wrapper = new CalendarWrapper(calendar, this);
            calendars.add(wrapper);
        }

        boolean hasSubproject;
        LinkedList mpxjTasks = wrapper.getTasks();
        Iterator iterator = mpxjTasks.iterator();
        while (iterator.hasNext())
        {
            net.sf.mpxj.Task task = (net.sf.mpxj.Task)iterator.next();
            hasSubproject = task.getSubProject() != null;
            Integer subId = task.getSubprojectTaskUniqueID();
            // A task with a null or zero subproject unique ID belongs to this file itself. Only
            // such tasks of a top-level load are wrapped; in a subproject load taskWrapper stays
            // null, the rest of the loop does nothing, and mergeSubproject builds those wrappers
            // itself.
            boolean directTask = null == subId || 0 == subId.intValue();
            TaskWrapper taskWrapper = null;
            if(directTask && subProjectTaskUniqueId.length() == 0)
            {
                if(TaskRegistry.accepts(tasks, task.getUniqueID()))
                {
                    taskWrapper = new TaskWrapper(task, 0, this);
                    tasks.add(taskWrapper);
                }
                else
                {
                    continue;
                }
            }
            if(null != taskWrapper)
            {
                // Only the MPXJ children are recorded here. resolveChildren runs on every wrapper
                // after the loop, once all wrappers are registered.
                this.addChildTasks(task, taskWrapper);

                net.sf.mpxj.Task parent = task.getParentTask();
                if(null != parent)
                {
                    // The parent link is set only if the parent task already has a wrapper at this
                    // point.
                    TaskWrapper parentWrapper = getTaskWrapper(parent.getUniqueID());
                    if(null != parentWrapper)
                    {
                        taskWrapper.setParent(parentWrapper);
                    }
                }

                Integer subprojectTaskUniqueIDValue = task.getSubprojectTaskUniqueID();
                if(hasSubproject && (null == subprojectTaskUniqueIDValue || 0 == subprojectTaskUniqueIDValue.intValue()) &&
                        subProjectTaskUniqueId.length() == 0 && this.format != FileFormat.SPP)
                {
                    SubProject sp = task.getSubProject();
                    if(null != sp)
                    {
                        // If any of the four subproject names is empty, the task is not recorded
                        // as a subproject, and the continue also skips the MSPDI date update below
                        // for that task.
                        if(sp.getFileName().length() == 0 || sp.getFullPath().length() == 0 ||
                                sp.getDosFullPath().length() == 0 || sp.getDosFileName().length() == 0)
                        {
                            continue;
                        }
                        taskWrapper.setSubProject(sp);
                        subprojectTasks.add(taskWrapper);
                    }
                }
                if(this.format == FileFormat.MSPDI )
                {
                    // Running earliest start and latest finish over the MSPDI tasks. The header
                    // dates assigned at the end of readFile replace both values for every format.
                    if( null == startDate || taskWrapper.getStart().before(startDate) )
                    {
                        startDate = taskWrapper.getStart();
                    }
                    if( null == this.finishDate || taskWrapper.getFinish().after(this.finishDate) )
                    {
                        this.finishDate = taskWrapper.getFinish();
                    }
                }
            }
        }

        // A second pass over the registry, run after every task wrapper exists.
        LinkedList wrapperPool = tasks.getTasks();
        for (Object aWrapperPool : wrapperPool)
        {
            ((TaskWrapper)aWrapperPool).resolveChildren(this);
        }
        wrapper.refreshTasks();

        LinkedList mpxjResources = wrapper.getResources();
        for (Object mpxjResource : mpxjResources)
        {
            net.sf.mpxj.Resource resource = (net.sf.mpxj.Resource)mpxjResource;
            ResourceWrapper resourceWrapper = new ResourceWrapper(resource, this);
            // Resources without a name get no wrapper and are left out of the registry.
            if(null == resourceWrapper.getName())
            {
                continue;
            }
            resources.add(resourceWrapper);
        }
        if (subProjectTaskUniqueId.length() == 0)
        {
            // The order matters: outline numbers are fixed first, then assignments, then
            // predecessors are linked, and task settings are applied before columns, filters,
            // views and date settings load.
            if (this.renumberNeeded)
                this.renumber(wrapperPool);
            this.linkAssignments();
            this.linkPredecessors();
            this.applyAllTasks();
            ColumnDefinition.loadDefinitions(this.wrapper.getFieldDefinitions());
            this.filters.load(this.wrapper.getFilters());
            loadViews();
            loadDateSettings();
        }
        // Subproject loads also take their dates from their own header; mergeSubproject compares
        // these with the parent's dates.
        this.startDate = wrapper.getProjectHeader().getStartDate();
        this.finishDate = wrapper.getProjectHeader().getFinishDate();
        finishLoad();
    }

    /**
     * Builds an MPXJ ProjectFile in memory from an ImportSource. It adds a default calendar, then
     * copies tasks (tracking the date range), predecessors, resources and assignments. It wraps
     * the file only after it is filled, and then links and sets up the task hierarchy from the
     * source's child lists.
     */
    private void readImport(String fileName) throws ProjectException
    {
        ImportSource source;

        try
        {
            source = new ImportSource(fileName);
        }
        catch (Exception e)
        {
            // The ImportSource's own message becomes the message of the ProjectException.
            throw new ProjectException(e, e.getMessage());
        }

        // Store the source data in an MPXJ project file
        net.sf.mpxj.ProjectFile mpxjFile = new net.sf.mpxj.ProjectFile();

        // The currency pattern comes from string-table entry 15, using the currency of the default
        // locale.
        currencyFormat = new DecimalFormat(strings[15]);
        currencyFormat.setCurrency(Currency.getInstance(Locale.getDefault()));

        // The single base calendar gets unique ID 1 and, for Day values 1 to 7, the working-day
        // flags of a default CalendarWrapper; every imported resource uses this calendar.
        net.sf.mpxj.ProjectCalendar defaultCalendar = mpxjFile.addDefaultBaseCalendar();
        CalendarWrapper calendar = new CalendarWrapper(this);
        defaultCalendar.setName(calendar.getName());
        defaultCalendar.setUniqueID(Integer.valueOf(1));
        for (int loop = 1; loop <= 7; loop++)
            //noinspection MagicConstant
            defaultCalendar.setWorkingDay(Day.getInstance(loop), calendar.isWorkingDay(loop));
        calendars = new LinkedList();
        calendars.add(calendar);

        // Maps each SourceTask to its MPXJ task, for resolving predecessors and children after all
        // tasks exist.
        Map sourceTasks = new HashMap();
        // Map<TaskWrapper,SourceTask>
        Map sourceTaskWrappers = new HashMap();

        locale = Locale.ENGLISH;
        // Replaces the registry created by loadFile; the resource and filter registries from
        // loadFile are kept.
        tasks = new TaskRegistry(this);
        TaskWrapper taskWrapper;
        SourceTask sourceTask;
        net.sf.mpxj.Task mpxjTask;
        for (Object aSource : source.getTasks())
        {
            sourceTask = (SourceTask)aSource;
            mpxjTask = mpxjFile.addTask();
            copySourceTask(sourceTask, mpxjTask);
            sourceTasks.put(sourceTask, mpxjTask);
            taskWrapper = new TaskWrapper(mpxjTask, 0, this);
            sourceTaskWrappers.put(taskWrapper, sourceTask);
            tasks.add(taskWrapper);
            if(null == startDate || taskWrapper.getStart().before(startDate))
            {
                startDate = taskWrapper.getStart();
            }
            if(null == finishDate || taskWrapper.getFinish().after(finishDate))
            {
                finishDate = taskWrapper.getFinish();
            }
        }

        mpxjFile.getProjectHeader().setStartDate(startDate);
        mpxjFile.getProjectHeader().setFinishDate(finishDate);

        // A second pass, so a predecessor can name any imported task. getTaskByID works because
        // copySourceTask sets each MPXJ ID to the source task id.
        for (Object aImported : source.getTasks())
        {
            sourceTask = (SourceTask)aImported;
            SourcePredecessors predecessors = sourceTask.getPredecessors();
            mpxjTask = (net.sf.mpxj.Task)sourceTasks.get(sourceTask);
            if(null != predecessors)
            {
                for (Object aPredecessors : predecessors.getLinks())
                {
                    SourcePredecessor predecessor = (SourcePredecessor)aPredecessors;
                    net.sf.mpxj.Relation relation = mpxjTask.addPredecessor(
                            mpxjFile.getTaskByID( predecessor.getTaskId() ), RelationType.getInstance( predecessor.getType() ), null);
                }
            }
        }

        // One zero duration and one zero rate object are shared by every imported resource.
        net.sf.mpxj.Duration zero = net.sf.mpxj.Duration.getInstance(0.0, net.sf.mpxj.TimeUnit.HOURS);
        net.sf.mpxj.Rate zeroRate = new net.sf.mpxj.Rate(0.0, net.sf.mpxj.TimeUnit.HOURS);
        AccrueType apportion = AccrueType.PRORATED;
        net.sf.mpxj.Resource mpxjResource;
        for (Object aImported : source.getResources())
        {
            SourceResource sourceResource = (SourceResource)aImported;
            mpxjResource = mpxjFile.addResource();
            mpxjResource.setID(sourceResource.getId());
            mpxjResource.setUniqueID(sourceResource.getId());
            mpxjResource.setName(sourceResource.getName());
            // The initials are the first character of the name, so every source resource needs a
            // name of at least one character or substring throws.
            mpxjResource.setInitials(sourceResource.getName().substring( 0, 1 ));
            mpxjResource.setGroup("");
            mpxjResource.setMaxUnits(0);
            mpxjResource.setStandardRate(zeroRate);
            mpxjResource.setOvertimeRate(zeroRate);
            mpxjResource.setCostPerUse(0);
            mpxjResource.setAccrueAt(apportion);
            mpxjResource.setWork(zero);
            mpxjResource.setCode("");
            mpxjResource.setNotes("");
            mpxjResource.setResourceCalendar(defaultCalendar);
            ResourceWrapper resourceWrapper = new ResourceWrapper(mpxjResource, this);
            resources.add(resourceWrapper);
        }
        assignments = new LinkedList();
        for (Object anAssignment : source.getAssignments())
        {
            SourceAssignment sourceAssignment = (SourceAssignment)anAssignment;
            // Found by unique ID, which copySourceTask sets equal to the source task id;
            // assignments to unknown tasks are skipped.
            taskWrapper = getTaskWrapper(sourceAssignment.getTask().getId());
            if(null == taskWrapper)
            {
                continue;
            }
            mpxjTask = taskWrapper.getTask();
            if(null == mpxjTask)
            {
                continue;
            }
            // The resource is looked up by the unique ID set from the source resource id above.
            // The assignment runs at 100 units across the task's dates with the task's work, and
            // gets that work as actual work only when the task is exactly 100 percent complete.
            net.sf.mpxj.ResourceAssignment mpxjAssignment = mpxjTask.addResourceAssignment(mpxjFile.getResourceByUniqueID(sourceAssignment.getResource().getId()));
            mpxjAssignment.setResourceUniqueID(sourceAssignment.getResource().getId());
            mpxjAssignment.setStart(mpxjTask.getStart());
            mpxjAssignment.setFinish(mpxjTask.getFinish());
            mpxjAssignment.setUnits(Double.valueOf(100));
            mpxjAssignment.setWork(mpxjTask.getWork());
            mpxjAssignment.setWorkContour(net.sf.mpxj.WorkContour.FLAT);
            if(mpxjTask.getPercentageComplete().equals( Integer.valueOf(100)))
                mpxjAssignment.setActualWork(mpxjTask.getWork());
        }

        // The wrapper is created only now, because filters.load, linkAssignments and
        // linkPredecessors all read from the finished MPXJ file.
        wrapper = new ProjectWrapper( this, mpxjFile );
        filters.load(wrapper.getFilters());
        linkAssignments();
        linkPredecessors();
        List list = new LinkedList();
        LinkedList wrapperPool = tasks.getTasks();
        for (Object aWrapperPool : wrapperPool)
        {
            taskWrapper = (TaskWrapper)aWrapperPool;
            // Runs after linkAssignments; the wrapper's value 6 becomes the MPXJ task's resource
            // names.
            taskWrapper.getTask().setResourceNames((String)taskWrapper.getValue(6));
            list.clear();
            // Children come from the source's own tree. Each child with a wrapper gets this task
            // as parent, and the MPXJ child list is passed to the parent before resolveChildren.
            sourceTask = (SourceTask)sourceTaskWrappers.get(taskWrapper);
            if(null != sourceTask)
            {
                for (Object aChild : sourceTask.getChildren())
                {
                    mpxjTask = (net.sf.mpxj.Task)sourceTasks.get(aChild);
                    if(null == mpxjTask)
                    {
                        continue;
                    }
                    TaskWrapper childWrapper = getTaskWrapperByTask(mpxjTask);
                    if(null != childWrapper)
                    {
                        childWrapper.setParent(taskWrapper);
                    }
                    list.add(mpxjTask);
                }
            }
            taskWrapper.setChildTasks(list);
            taskWrapper.resolveChildren(this);
        }
        // Set last, so if any step above throws, format keeps its earlier value.
        format = FileFormat.SXLS;
    }

    /**
     * Copies one SourceTask into an MPXJ task. The task id becomes both the ID and the unique ID,
     * and the duration is taken in days and used as the work as well.
     */
    private void copySourceTask(SourceTask sourceTask, net.sf.mpxj.Task mpxjTask)
    {
        mpxjTask.setName(sourceTask.getName());
        mpxjTask.setID(sourceTask.getTaskId());
        mpxjTask.setUniqueID(sourceTask.getTaskId());
        mpxjTask.setStart(sourceTask.getStart());
        mpxjTask.setFinish(sourceTask.getFinish());

        // Percent complete is capped at 100, so 130 becomes 100; values below 100, including
        // negative ones, pass unchanged.
        int percentageComplete = Math.min(sourceTask.getPercentComplete().intValue(), 100);
        mpxjTask.setPercentageComplete(percentageComplete);
        mpxjTask.setPercentageWorkComplete(percentageComplete);

        mpxjTask.setSummary(sourceTask.isSummary());
        mpxjTask.setOutlineNumber(sourceTask.getOutlineNumber());
        String wbs = sourceTask.getWbs();
        // A null or empty WBS falls back to the outline number.
        if (wbs == null || wbs.length() == 0)
        {
            mpxjTask.setWBS(sourceTask.getOutlineNumber());
        }
        else
        {
            mpxjTask.setWBS(wbs);
        }
        mpxjTask.setOutlineLevel(sourceTask.getOutlineLevel());

        // Any progress sets the actual start to the planned start; full completion also sets the
        // actual finish.
        if (percentageComplete > 0)
        {
            mpxjTask.setActualStart(sourceTask.getStart());
            if (percentageComplete == 100)
            {
                mpxjTask.setActualFinish(sourceTask.getFinish());
            }
        }

        net.sf.mpxj.Duration duration = net.sf.mpxj.Duration.getInstance(sourceTask.getDuration().getValue(), net.sf.mpxj.TimeUnit.DAYS);
        mpxjTask.setDuration(duration);
        mpxjTask.setWork(duration);
        mpxjTask.setMilestone(sourceTask.isMilestone());
        mpxjTask.setNotes(sourceTask.getNotes());
        mpxjTask.setPriority(Priority.getInstance(Priority.MEDIUM));
        mpxjTask.setType(TaskType.FIXED_UNITS);
        mpxjTask.setCritical(sourceTask.isCritical());

        String stringValue;
        // Source text fields 0 to 29 go to the fields of columns 150 to 179, so text 0 lands in
        // column 150. Null texts are left unset.
        for (int loop = 0; loop < 30; loop++)
        {
            stringValue = sourceTask.getText(loop);
            if(null != stringValue)
                mpxjTask.set(TaskField.getInstance(ColumnDefinition.getColumn(150 + loop).
                        getTaskFieldId()), stringValue);
        }
    }

    /**
     * Picks the filter named by the SPP document properties and installs it on the wrapper.
     */
    private void applyFilter()
    {
        ProjectHeader head = wrapper.getProjectHeader();
        if( head != null )
        {
            HashMap properties = this.extractProperties( head.getCustomProperties() );
            String fid = (String)properties.get( ProjectLoader.strings[9] );
            String filterId;

            // If property entry 9, in lower case, equals entry 7, custom fields are turned on and
            // the ids of every MPXJ-type column are collected. Both branches then read the filter
            // id from property entry 8.
            if( fid != null && fid.toLowerCase().equals(ProjectLoader.strings[7]))
            {
                customFields = true;
                for (Object aColumns : ColumnDefinition.getColumns())
                {
                    ColumnDefinition column = (ColumnDefinition)aColumns;
                    switch( column.getType() )
                    {
                        case MPXJ:
                            taskFieldIds.add( column.getId() );
                            break;
                        default:
                            break;
                    }
                }
                filterId = (String)properties.get( ProjectLoader.strings[8] );
            }
            else
                filterId = (String)properties.get( ProjectLoader.strings[8] );

            // If the wrapper has no filter for that id, the FilterPreset with the same name is
            // turned into a new filter named after the id, and the lookup is repeated with the
            // returned name. When nothing matches, null is passed to setFilter.
            Filter filter = wrapper.getFilter(filterId);
            if(null == filter)
            {
                for (Object aValues : FilterPreset.values())
                {
                    FilterPreset preset = (FilterPreset)aValues;
                    if(preset.getName().equals(filterId))
                    {
                        filterId = this.addNamedFilter(filterId, preset.getListFilterCriteria());
                        break;
                    }
                }
                filter = wrapper.getFilter(filterId);
            }

            wrapper.setFilter(filter);
        }
    }

    /**
     * Rebuilds outline numbers in list order from each task's level, read through getValue(8), and
     * the previous task's number.
     */
    private void renumber(LinkedList tasks )
    {
        this.renumberNeeded = false;
        TaskWrapper lastWrapper = null;
        Integer lastLevel;
        TaskWrapper taskWrapper;
        Integer taskLevel;
        String lastNumber;
        String taskNumber;
        int loop;
        for (Object task : tasks)
        {
            taskWrapper = (TaskWrapper)task;
            // Leading tasks at level 0 are skipped. The first task at any other level gets an
            // empty outline number and becomes the reference for the next task.
            if(null == lastWrapper)
            {
                if( ((Integer)taskWrapper.getValue( 8 )).intValue() == 0)
                {
                    continue;
                }
                taskWrapper.setOutlineNumber("");
                lastWrapper = taskWrapper;
                continue;
            }
            lastLevel = (Integer)lastWrapper.getValue( 8 );
            taskLevel = (Integer)taskWrapper.getValue( 8 );
            lastNumber = lastWrapper.getOutlineNumber();

            try
            {
                // A task at the same level as the previous one advances the previous number. A
                // shallower task first cuts the previous number down to its own level with
                // truncateOutline and then advances it. A deeper task appends string-table entry
                // 18 to the previous number.
                if(lastLevel.equals(taskLevel))
                {
                    loop = lastNumber.lastIndexOf("");
                    if(loop > -1)
                    {
                        int base = Integer.parseInt(lastNumber.substring(loop + 1)) + 1;
                        String prefix = lastNumber.substring(0, loop + 1);
                        taskWrapper.setOutlineNumber(prefix + String.valueOf(base));
                    }
                    else
                        taskWrapper.setOutlineNumber(String.valueOf(Integer.parseInt(lastNumber) + 1));
                }
                else if(lastLevel.intValue() > taskLevel.intValue())
                {
                    taskNumber = truncateOutline(lastNumber, taskLevel);
                    loop = taskNumber.lastIndexOf("");
                    if(loop > -1)
                    {
                        int base = Integer.parseInt(taskNumber.substring(loop + 1)) + 1;
                        StringBuffer sb = new StringBuffer(taskNumber);
                        sb.replace(loop + 1, sb.length(), String.valueOf(base));
                        taskNumber = sb.toString();
                        taskWrapper.setOutlineNumber(taskNumber);
                    }
                    else
                    {
                        taskWrapper.setOutlineNumber(String.valueOf(Integer.parseInt(taskNumber) + 1));
                    }
                }
                else
                {
                    taskNumber = lastNumber + ProjectLoader.strings[18];
                    taskWrapper.setOutlineNumber(taskNumber);
                }
            }
            catch(NumberFormatException nfe)
            {
                nfe.printStackTrace();
            }
            lastWrapper = taskWrapper;
        }
    }

    /**
     * Returns the part of the outline before the period that ends segment number level. For
     * example, "1.2.3" with level 1 gives "1" and with level 2 gives "1.2". If the outline holds
     * too few periods for the check to fire, the result is an empty string.
     */
    private String truncateOutline(String outline, Integer level )
    {
        int periods = 0;
        for (int loop = 0; loop < outline.length(); loop++)
        {
            if(periods == level.intValue())
            {
                return outline.substring(0, loop - 1);
            }
            if(outline.charAt(loop) == '.')
            {
                periods++;
            }
        }

        return "";
    }

    private void linkAssignments()
    {
        // The list is cleared first, so repeated calls rebuild it instead of adding duplicates;
        // mergeSubproject relies on this after adding assignments.
        this.assignments.clear();
        LinkedList wrapperAssignments = this.wrapper.getAssignments();
        for (Object wrapperAssignment : wrapperAssignments)
        {
            ResourceAssignment assignment = (ResourceAssignment)wrapperAssignment;
            TaskWrapper taskWrapper = tasks.findByTask(assignment.getTask());
            ResourceWrapper resourceWrapper = resources.find(assignment.getResource());
            if(null != taskWrapper && null != resourceWrapper)
            {
                AssignmentWrapper assignmentWrapper = new AssignmentWrapper(assignment, this);
                boolean linked = taskWrapper.addAssignment(assignmentWrapper);
                assignmentWrapper.setTask(taskWrapper);
                // The resource counts the assignment only when the task's addAssignment returns
                // false.
                if(!linked)
                    resourceWrapper.countAssignment();
                assignmentWrapper.setResource(resourceWrapper);
                this.assignments.add(assignmentWrapper);
            }
        }
    }

    private void linkPredecessors()
    {
        TaskWrapper taskWrapper;
        PredecessorList list;
        LinkedList tasks = this.tasks.getTasks();
        Iterator iterator = tasks.iterator();
        while(iterator.hasNext())
        {
            taskWrapper = (TaskWrapper)iterator.next();
            // Runs before the task's PredecessorList is read through getValue(9).
            taskWrapper.resolvePredecessors(this);
            list = (PredecessorList)taskWrapper.getValue(9);
            if(null != list)
            {
                Iterator iterator2 = list.getLinks().iterator();
                while(iterator2.hasNext())
                {
                    PredecessorLink link = (PredecessorLink)iterator2.next();
                    // An exception from link.getTask or canPrecede affects only that link, which
                    // is skipped.
                    try
                    {
                        TaskWrapper predecessorTask = link.getTask();
                        if(null != predecessorTask && predecessorTask.canPrecede(taskWrapper.getUniqueId()))
                        {
                            // MPXJ 4.7.1 links the successor itself when a predecessor is added
                        }
                    }
                    catch(Exception mxe)
                    {
                        //ignore invalid predecessor relationships
                    }
                }
            }
        }
    }

    public LinkedList getResourceWrappers()
    {
        return this.resources.getResources();
    }

    public LinkedList getTaskWrappers()
    {
        return this.tasks.getTasks();
    }

    public LinkedList getAssignmentWrappers()
    {
        return this.assignments;
    }

    public Set getResourceSet()
    {
        return this.resources.getResourceSet();
    }

    public LinkedList getResourcesByName(String name)
    {
        return this.resources.findByName(name);
    }

    public LinkedList getCalendars()
    {
        return this.calendars;
    }

    /**
     * A null name falls back to the calendar name in string-table entry 13. The first calendar
     * with a matching name is returned, or null when none matches.
     */
    public CalendarWrapper getCalendar(String name)
    {
        if(null == name)
        {
            name = ProjectLoader.strings[13];
        }

        for (Object calendar : calendars)
        {
            CalendarWrapper wrapper = (CalendarWrapper)calendar;
            if(name.equals(wrapper.getName()))
            {
                return wrapper;
            }
        }

        return null;
    }

    public NumberFormat getCurrencyFormat()
    {
        return this.currencyFormat;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    /**
     * Looks up by unique ID, so subproject tasks are found under their shifted IDs after
     * mergeSubproject.
     */
    public TaskWrapper getTaskWrapper(Integer id)
    {
        return this.tasks.findByUniqueId(id);
    }
    TaskWrapper getTaskWrapperByTask(net.sf.mpxj.Task task)
    {
        return this.tasks.findByTask(task);
    }

    public ProjectOptions getOptions()
    {
        return this.options;
    }

    public Date getFinishDate()
    {
        return this.finishDate;
    }

    public Date getStartDate()
    {
        return this.startDate;
    }

    private void loadViews()
    {
        // Formats without view information leave the views list as it is.
        if(!this.format.containsViewInformation())
            return;

        List mpxjViews = this.wrapper.getViews();
        HashMap availableWrappers = ViewWrapper.getSupportedViews(mpxjViews);
        ViewWrapper viewWrapper;
        net.sf.mpxj.mpp.GanttChartView gcv;
        ViewState state = this.wrapper.getViewState();

        for (Object mpxjView : mpxjViews)
        {
            net.sf.mpxj.View view = (net.sf.mpxj.View)mpxjView;
            // Only views whose names are in the supported map are considered, and only Gantt chart
            // views that have a table get a ViewWrapper.
            if(availableWrappers.containsKey(view.getName()))
            {
                // A SplitView9 triggers nothing here and still goes on to the Gantt chart check
                // below.
                if(view instanceof SplitView9)
                {
                    // split views get no wrapper of their own
                }
                if(view instanceof net.sf.mpxj.mpp.GanttChartView)
                {
                    gcv = (net.sf.mpxj.mpp.GanttChartView)view;
                    if(null != gcv.getTable())
                    {
                        List viewTasks = null;
                        // The view state's unique-ID list is given only to the view whose name
                        // matches the state's view name; every other view gets null.
                        if(null != state)
                        {
                            String viewName = state.getViewName();
                            if(null != viewName && viewName.equals(gcv.getName()))
                            {
                                viewTasks = state.getUniqueIdList();
                            }
                        }
                        viewWrapper = new ViewWrapper(gcv, viewTasks, this);
                        views.add(viewWrapper);
                    }
                }
            }
        }
    }

    public LinkedList getViews()
    {
        return this.views;
    }

    public static void setSharedText(String text)
    {
        sharedText = text;
    }

    public static String getSharedText()
    {
        return sharedText;
    }

    /**
     * Uses the header name, or the project title when the name is null or empty. Without a header
     * it uses the part of sourceName after the last separator, which is the whole name when there
     * is no separator.
     */
    public String getProjectName()
    {
        if(null != header)
        {
            String ret = header.getName();
            if(null == ret || ret.length() == 0)
                ret = header.getProjectTitle();
            return ret;
        }
        else
        {
            int i = sourceName.lastIndexOf(System.getProperty(ProjectLoader.strings[10])) + 1;
            return sourceName.substring(i);
        }
    }

    /**
     * A ClassCastException while reading the property gives an empty string.
     */
    public String getDocumentPropertyA()
    {
        try
        {
            return getPropertyString( ProjectLoader.strings[12] );
        }
        catch(ClassCastException cce)
        {
            return "";
        }
    }

    public String getDocumentPropertyB()
    {
        try
        {
            // Formats that cannot send task updates always get an empty string.
            if(this.format.canSendTaskUpdate())
                return getPropertyString( ProjectLoader.strings[11] );
            else
                return "";
        }
        catch(ClassCastException cce)
        {
            return "";
        }
    }

    /**
     * Defaults to true when the format cannot send task updates or a ClassCastException occurs.
     * Otherwise it is true when property entry 17 is null or equals entry 16, ignoring case.
     */
    public boolean hasUpdateFlag()
    {
        try
        {
            if(this.format.canSendTaskUpdate())
            {
                String s = getPropertyString( ProjectLoader.strings[17] );
                return (s == null || s.equalsIgnoreCase(ProjectLoader.strings[16]));
            }
            else
                return true;
        }
        catch(ClassCastException cce)
        {
            return true;
        }
    }

    /**
     * Returns an empty string instead of null when there are no properties or the id is absent, so
     * callers can call toString without a null check.
     */
    public Object getProperty(String id )
    {
        if( null != this.documentProperties && this.documentProperties.containsKey( id ))
        {
            return this.documentProperties.get( id );
        }
        else
        {
            return "";
        }
    }

    public String getPropertyString(String id )
    {
        Object value = getProperty( id );
        // Values that are not strings come back as their toString text.
        return value.toString();
    }

    /**
     * Under key 200, properties holds a map from Long index to property name; the value for index
     * n is stored at key 200 + n, so index 3 is read from key 203. Entries with a null name or
     * value are dropped. Without the key-200 map, a plain copy of the whole map is returned.
     */
    private HashMap extractProperties(Map properties)
    {
        HashMap ret = new HashMap();
        Integer id = 200;
        Map names = (HashMap)properties.get( id );
        if(null == names)
            return new HashMap(properties);

        Set entries = names.keySet();
        Integer idx;
        Long l;
        for (Object entry : entries)
        {
            l = (Long)entry;
            idx = 200 + l.intValue();
            Object key = names.get(l);
            Object value = properties.get(idx);
            if(null != key && null != value)
                ret.put( key, value );
        }

        return ret;
    }

    private void applyAllTasks()
    {
        // Applies the settings of every task in the registry, as returned by
        // TaskRegistry.getAllTasks.
        applyTasks(TaskRegistry.getAllTasks(this.tasks));
    }

    private void applyTasks(LinkedList visibleTaskWrappers )
    {
        for (Object visibleTaskWrapper : visibleTaskWrappers)
        {
            ((TaskWrapper)visibleTaskWrapper).applySettings(this);
        }
    }

    public String getSourceName()
    {
        return this.sourceName;
    }

    public int getWeekStart()
    {
        return this.weekStartOffset;
    }

    private void loadDateSettings()
    {
        // A missing date format counts as format value 1. The boolean is true only for the
        // month-day-year order, and the separator character is passed as a string.
        ProjectDateFormat pdf = this.header.getDateFormat();
        int df = (null == pdf ? 1 : pdf.getValue() );
        this.dateSettings = new DateSettings( df,
                ( this.header.getDateOrder().getValue() == DateOrder.MDY.getValue()),
                String.valueOf( this.header.getDateSeparator() ));
    }

    public DateSettings getDateSettings()
    {
        return this.dateSettings;
    }

    double minutesPerDay()
    {
        // Without a header this falls back to 480 minutes, which is eight hours.
        return ( null != this.header ?
                this.header.getMinutesPerDay().doubleValue() : 480 );
    }

    double defaultMinutesPerDay()
    {
        return ( null != this.header ?
                this.header.getMinutesPerDay().doubleValue() : 480 );
    }

    public ArrayList getTaskFieldIds()
    {
        return this.taskFieldIds;
    }

    public boolean hasCustomFields()
    {
        return this.customFields;
    }

    public boolean isSpp()
    {
        return ( this.format == FileFormat.SPP );
    }

    /**
     * Merges another file into this loader. With a null taskWrapper, the file is loaded as a full
     * project and its new resources and assignments are added. With a task, that task's subproject
     * is expanded beneath it with IDs shifted by the task's offset. It returns the subproject
     * loader, or null when the task itself comes from a subproject.
     */
    public ProjectLoader mergeSubproject(TaskWrapper taskWrapper, String fileName) throws ProjectException
    {
        if(taskWrapper == null)
        {
            // A full top-level load on a new loader, with spp false, so an SPP-marked file throws.
            // Resources already in this registry or with ID 0 are not copied.
            ProjectLoader subproject = new ProjectLoader().loadFile( fileName, "", false );

            LinkedList subprojectResources = subproject.resources.getResources();
            for (Object resource : subprojectResources)
            {
                ResourceWrapper resourceWrapper = (ResourceWrapper)resource;
                if(this.resources.getResources().contains(resourceWrapper))
                    continue;
                if(resourceWrapper.getId().intValue() == 0)
                    continue;

                this.resources.add(resourceWrapper);
            }

            this.wrapper.addAssignments(subproject.wrapper.getAssignments());
            this.linkAssignments();
            this.mergedSubproject = true;
            return subproject;
        }
        else
        {
            net.sf.mpxj.Task mpxjTask = taskWrapper.getTask();
            // A task without a SubProject cannot be expanded and raises a ProjectException.
            if(taskWrapper.getSubProject() == null)
            {
                throw new ProjectException(new Exception(), ProjectLoader.strings[14]);
            }

            int mpxjTaskIdOffset = 0;
            Integer subprojectTaskId = mpxjTask.getSubprojectTaskUniqueID();
            if(null == subprojectTaskId || 0 == subprojectTaskId.intValue())
            {
                // The unique-ID argument is never empty, so this is a subproject load: readFile
                // wraps no tasks and skips linking. The static state is not reset, so basePath
                // still points to the top-level file's directory.
                ProjectLoader subproject = new ProjectLoader().loadFile( fileName,
                        String.valueOf(mpxjTask.getSubprojectTasksUniqueIDOffset()),
                        sppLoaded );

                if(!this.mergedSubproject)
                {
                    // Only used while no task-less merge has happened; the subproject's SubProject
                    // then replaces this wrapper's.
                    SubProject sp = subproject.wrapper.getSubProject();
                    if(null != sp)
                    {
                        this.wrapper.setSubProject( sp );
                    }
                }

                mpxjTaskIdOffset = mpxjTask.getSubprojectTasksUniqueIDOffset();

                LinkedList childTaskWrappers = null;
                if( subproject.format != FileFormat.NONE )
                {
                    childTaskWrappers = new LinkedList();
                    LinkedList tasks = subproject.wrapper.getTasks();
                    for (Object task : tasks)
                    {
                        net.sf.mpxj.Task sst = (net.sf.mpxj.Task)task;
                        Integer isp = sst.getSubprojectTaskUniqueID();
                        // Tasks are taken only with a positive offset, a non-zero ID, and no
                        // subproject unique ID of their own, which leaves out tasks nested from
                        // further subprojects.
                        if (mpxjTaskIdOffset > 0 && sst.getID().intValue() != 0 &&
                                (null == isp || isp.intValue() == 0))
                        {
                            TaskWrapper stw = new TaskWrapper(sst, mpxjTaskIdOffset, this);
                            String outline = (String)stw.getValue( 10 );
                            // Every copied task gets the expanding task's level value 8.
                            stw.setOutlineLevel((Integer)taskWrapper.getValue(8));
                            // Shifts the unique ID by the offset, so with offset 1000 the
                            // subproject's unique ID 5 becomes 1005.
                            stw.setUniqueId(mpxjTaskIdOffset + stw.getUniqueId().intValue());
                            // Only tasks accepted by the subproject registry are added to it, but
                            // the child and outline handling below runs for every task taken.
                            if (TaskRegistry.accepts(subproject.tasks, sst.getUniqueID()))
                            {
                                subproject.tasks.add(stw);
                            }
                            this.addChildTasks(sst, stw);
                            // Tasks without a parent wrapper become direct children of the
                            // expanding task, and every copied outline number is prefixed with
                            // that task's number.
                            if (outline.indexOf("") == -1 || null == stw.getParent())
                            {
                                childTaskWrappers.add(stw.getTask());
                                stw.setParent(taskWrapper);
                            }
                            stw.setOutlineNumber(taskWrapper.getOutlineNumber() + "" + stw.getOutlineNumber());
                        }
                    }
                }

                if(null != childTaskWrappers && childTaskWrappers.size() > 0)
                {
                    taskWrapper.setChildTasks(childTaskWrappers);
                    taskWrapper.resolveChildren(this);
                }

                LinkedList stwPool = subproject.tasks.getTasks();
                for (Object stw : stwPool)
                {
                    ((TaskWrapper)stw).resolveChildren(this);
                }
                stwPool = subproject.tasks.getTasks();
                // Re-parents every registered subproject task: to the wrapper of its MPXJ parent
                // in the subproject registry, or to the expanding task when it has none.
                for (Object stw : stwPool)
                {
                    TaskWrapper subprojectTask = (TaskWrapper)stw;
                    net.sf.mpxj.Task parent = subprojectTask.getTask().getParentTask();
                    if(parent != null)
                    {
                        subprojectTask.setParent(subproject.tasks.findByTask(parent));
                    }
                    else
                    {
                        subprojectTask.setParent(taskWrapper);
                    }
                }
                // The subproject tasks are inserted into this registry relative to the expanding
                // task.
                this.tasks.insertSubprojectTasks(taskWrapper, subproject.tasks.getTasks());

                LinkedList subprojectResources = subproject.resources.getResources();
                for (Object resource : subprojectResources)
                {
                    ResourceWrapper resourceWrapper = (ResourceWrapper)resource;
                    int rid = resourceWrapper.getId().intValue();
                    // Resources with ID 0 are skipped. The others get their unique ID shifted when
                    // the offset is positive and are added without the duplicate check used in the
                    // task-less branch.
                    if(rid > 0)
                    {
                        if(mpxjTaskIdOffset > 0)
                            resourceWrapper.setUniqueId(
                                mpxjTaskIdOffset +
                                resourceWrapper.getUniqueId().intValue());
                        this.resources.add(resourceWrapper);
                    }
                }

                // Widens this project's range; both loaders need non-null dates here, which
                // readFile takes from their headers.
                if(subproject.startDate.before(startDate))
                    this.startDate = subproject.startDate;
                if(subproject.finishDate.after(this.finishDate))
                    this.finishDate = subproject.finishDate;

                // Assignments are added to the wrapper first, so linkAssignments sees them, and
                // predecessors are relinked last.
                this.wrapper.addAssignments( subproject.wrapper.getAssignments() );
                this.linkAssignments();
                this.linkPredecessors();

                return subproject;
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * Passes a copy of the MPXJ child list to the wrapper; when there are no children,
     * setChildTasks is not called and any children set before stay as they are.
     */
    private void addChildTasks(net.sf.mpxj.Task task, TaskWrapper taskWrapper)
    {
        List childTasks = task.getChildTasks();
        List taskWrappers = new LinkedList();
        if(null != childTasks && childTasks.size() > 0)
        {
            net.sf.mpxj.Task ctask;
            for (Object childTask : childTasks)
            {
                ctask = (net.sf.mpxj.Task)childTask;
                taskWrappers.add(ctask);
            }

            if(taskWrappers.size() > 0)
                taskWrapper.setChildTasks(taskWrappers);
        }
    }

    public boolean hasFilter(String name)
    {
        return this.filters.contains(name);
    }

    private void finishLoad()
    {
    }

    /**
     * Wraps one criterion in a list and creates an unnamed filter, named by its numeric id.
     */
    public String addCriterionFilter(FilterCriterion criterion)
    {
        LinkedList criteria = new LinkedList();
        criteria.add(criterion);
        return addFilter(criteria);
    }

    /**
     * Skips ids already used by the wrapper. If "61440" exists, the result is 61441 and the
     * counter is left at 61442.
     */
    private int nextFilterId()
    {
        int id = filterIdCounter++;
        while (wrapper.getFilter(Integer.toString(id)) != null)
        {
            id = filterIdCounter++;
        }
        return id;
    }
    /**
     * The filter is named by its id string, and that string is returned for later lookups.
     */
    public String addFilter(LinkedList criteria)
    {
        Integer id = Integer.valueOf(nextFilterId());
        return createFilter(id, id.toString(), criteria);
    }

    public String addNamedFilter(String name, LinkedList criteria)
    {
        Integer id = Integer.valueOf(nextFilterId());
        return createFilter(id, name, criteria);
    }

    /**
     * Folds the criteria left to right: each criterion puts the filter's current criteria and its
     * own test under a new AND or OR node, chosen by its own logicalAnd. For A then B, this gives
     * an AND or OR node holding A, and then a node holding that node and B.
     */
    private String createFilter(Integer id, String name, LinkedList criteria )
    {
        Filter filter = new Filter();
        filter.setID(id);
        filter.setName(name);

        filterCriteria.clear();
        filterCriteria.addAll(criteria);
        GenericCriteria mpxjCriteria;
        for (Object filterCriterion : filterCriteria)
        {
            FilterCriterion criterion = (FilterCriterion)filterCriterion;

            mpxjCriteria = wrapper.createFilterCriteria();
            mpxjCriteria.setLeftValue(TaskField.getInstance(ColumnDefinition.getColumn(criterion.column).getTaskFieldId()));
            // With no values and a valueColumn other than 200, the test compares against that
            // column's field; a ColumnField value is unwrapped. Either way the passed criterion
            // object is changed in place.
            if(null == criterion.firstValue && null == criterion.secondValue && criterion.valueColumn != 200)
                criterion.firstValue = TaskField.getInstance(ColumnDefinition.getColumn(criterion.valueColumn).getTaskFieldId());
            else if(criterion.firstValue instanceof ColumnField)
                criterion.firstValue = ((ColumnField)criterion.firstValue).getValue();
            mpxjCriteria.setRightValue(0, criterion.firstValue);
            mpxjCriteria.setRightValue(1, criterion.secondValue);
            //noinspection WrongConstant
            mpxjCriteria.setOperator(criterion.operator.getTestOperator());
            GenericCriteria joined = wrapper.createFilterCriteria();
            joined.setOperator(criterion.logicalAnd ? net.sf.mpxj.TestOperator.AND : net.sf.mpxj.TestOperator.OR);
            if(null != filter.getCriteria())
                joined.addCriteria(filter.getCriteria());
            joined.addCriteria(mpxjCriteria);
            filter.setCriteria(joined);
        }

        filter.setShowRelatedSummaryRows(true);

        // Registering the filter with the wrapper lets nextFilterId skip its id from now on.
        wrapper.addFilter(filter);

        return name;
    }
    public boolean checkFilter(TaskWrapper taskWrapper, String filterName){
        // Delegates to the filter registry to test the task wrapper against the named filter.
        return this.filters.matches( taskWrapper, filterName );
    }

    public String getSubProjectFileName()
    {
        SubProject sp = this.wrapper.getSubProject();
        if(sp != null)
            return sp.getFileName();
        else
            return null;
    }

    public boolean hasSubProject()
    {
        // Always false once a task-less merge has happened, whatever the wrapper holds.
        return !this.mergedSubproject && this.wrapper.getSubProject() != null;
    }

    public String serialize(LinkedList ranges)
    {
        // Joins the ranges' string forms with semicolons, so two ranges "a" and "b" give "a;b" and
        // an empty list gives an empty string.
        StringBuilder text = new StringBuilder();
        for (Object range : ranges)
        {
            if(text.length() > 0)
                text.append(';');
            text.append(range);
        }
        return text.toString();
    }

    // First step of decoding the string table: single characters get an extra XOR.
    private static char[] transformChars(String text)
    {
        char[] chars = text.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length != 1)
            {
                return chars;
            }
        }
        while (length == 0);
        chars[0] ^= 0x26;
        return chars;
    }

    // Second step of decoding the string table: XOR with a rotating five-value key.
    private static String transformString(char[] chars)
    {
        int index = 0;
        while (index < chars.length)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    private static String[] strings = {
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars("")),
            transformString( transformChars(""))
    };
}
