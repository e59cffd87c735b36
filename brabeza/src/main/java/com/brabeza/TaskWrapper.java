package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

/**
 * A task of the project. It keeps its own unique id, outline level and outline number (a task
 * merged from a subproject gets them changed), its parent, its assignments and predecessors.
 * offset is the unique id offset of the subproject the task comes from (0 for the project's
 * own tasks): the project knows the task's relatives by their MPXJ unique id plus offset.
 */
public class TaskWrapper implements Item
{
    private final Task task;
    private final int offset;
    private final ProjectLoader project;
    private Integer uniqueId;
    private Integer outlineLevel;
    private String outlineNumber;
    private TaskWrapper parent = null;
    private List childTasks = new LinkedList();
    private LinkedList assignments = new LinkedList();
    private PredecessorList predecessors = null;
    private SubProject subProject = null;

    public TaskWrapper(Task task, int offset, ProjectLoader project)
    {
        this.task = task;
        this.offset = offset;
        this.project = project;
        // Copies of the MPXJ values, so merging can renumber the task without touching the MPXJ
        // task until applySettings writes them back.
        this.uniqueId = task.getUniqueID();
        this.outlineLevel = task.getOutlineLevel();
        this.outlineNumber = task.getOutlineNumber();
    }

    public Task getTask()
    {
        return this.task;
    }

    /**
     * @return the value of field id: 6 the resource names of the task's assignments, 8 its
     * outline level, 9 its PredecessorList (null until resolvePredecessors), 10 its outline
     * number; any other field the MPXJ task's value
     */
    public Object getValue(int id)
    {
        switch (id)
        {
            case 6:
                return getResourceNames();
            case 8:
                return this.outlineLevel;
            case 9:
                return this.predecessors;
            case 10:
                return this.outlineNumber;
            default:
                // Any other id is looked up as a column; an id with no column gives null instead
                // of a value.
                ColumnDefinition column = ColumnDefinition.getColumn(id);
                if (null == column)
                {
                    return null;
                }
                return this.task.getCurrentValue(TaskField.getInstance(column.getTaskFieldId()));
        }
    }

    private String getResourceNames()
    {
        StringBuilder names = new StringBuilder();
        for (Object anAssignment : this.assignments)
        {
            ResourceWrapper resource = ((AssignmentWrapper)anAssignment).getResource();
            if (null == resource)
            {
                continue;
            }
            // The separator goes only between names, and assignments without a resource are
            // skipped: two resources give "Ann, Bob", none gives "".
            if (names.length() > 0)
            {
                names.append(", ");
            }
            names.append(resource.getName());
        }
        return names.toString();
    }

    public Date getStart()
    {
        return this.task.getStart();
    }

    public Date getFinish()
    {
        return this.task.getFinish();
    }

    /**
     * Gives the wrapper's unique id, the same value as getUniqueId.
     */
    public Integer getId()
    {
        return this.uniqueId;
    }

    public Integer getUniqueId()
    {
        return this.uniqueId;
    }

    public void setUniqueId(Integer uniqueId)
    {
        this.uniqueId = uniqueId;
    }

    public TaskWrapper getParent()
    {
        return this.parent;
    }

    public void setParent(TaskWrapper parent)
    {
        this.parent = parent;
    }

    /**
     * @param childTasks the MPXJ tasks that are the task's children (the list is copied)
     */
    public void setChildTasks(List childTasks)
    {
        // A copy, so later changes to the caller's list do not reach the wrapper.
        this.childTasks = new LinkedList(childTasks);
    }

    /**
     * Makes this the parent of the children's wrappers that the project holds.
     */
    public void resolveChildren(ProjectLoader project)
    {
        for (Object aChild : this.childTasks)
        {
            TaskWrapper child = project.getTaskWrapperByTask((Task)aChild);
            // Children the project does not hold are skipped and keep their old parent.
            if (null != child)
            {
                child.setParent(this);
            }
        }
    }

    /**
     * Builds the task's PredecessorList from the MPXJ task's predecessors that the project holds.
     */
    public void resolvePredecessors(ProjectLoader project)
    {
        // The list is made before the null check, so after this call field 9 is never null (an
        // empty list when the task has no predecessors); calling again replaces it.
        this.predecessors = new PredecessorList();
        List relations = this.task.getPredecessors();
        if (null == relations)
        {
            return;
        }
        for (Object aRelation : relations)
        {
            Task target = ((Relation)aRelation).getTargetTask();
            // The target's MPXJ unique id plus this task's offset: with offset 1000 a predecessor
            // of unique id 1 is looked up as 1001. Targets the project does not hold are dropped.
            TaskWrapper predecessor = project.getTaskWrapper(Integer.valueOf(this.offset + target.getUniqueID().intValue()));
            if (null != predecessor)
            {
                this.predecessors.add(new PredecessorLink(predecessor));
            }
        }
    }

    /**
     * @return whether this task may precede the task with that unique id: not itself, nor one
     * of its own summary tasks or subtasks
     */
    public boolean canPrecede(Integer uniqueId)
    {
        TaskWrapper other = this.project.getTaskWrapper(uniqueId);
        // An unknown id or the task itself can never be a predecessor.
        if (null == other || this == other)
        {
            return false;
        }
        // Tested both ways, so a summary task and any task under it can link in neither direction.
        return !isAncestorOf(other) && !other.isAncestorOf(this);
    }

    private boolean isAncestorOf(TaskWrapper other)
    {
        // Starts at other's parent, so a task is not its own ancestor; the walk ends at a task
        // with no parent.
        for (TaskWrapper up = other.parent; null != up; up = up.parent)
        {
            if (this == up)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an assignment; one of the same MPXJ assignment takes the place of the earlier one.
     * @return true if the task held that MPXJ assignment already
     */
    public boolean addAssignment(AssignmentWrapper assignment)
    {
        ResourceAssignment mpxjAssignment = assignment.getAssignment();
        boolean linked = false;
        for (Object anAssignment : this.assignments)
        {
            // MPXJ assignments are compared by identity, not equals.
            if (((AssignmentWrapper)anAssignment).getAssignment() == mpxjAssignment)
            {
                // Removing inside the for-each works only because the loop breaks right after;
                // going on would make the iterator throw ConcurrentModificationException.
                this.assignments.remove(anAssignment);
                linked = true;
                break;
            }
        }
        // A replacing assignment goes to the end of the list, not into the place of the one it
        // replaces.
        this.assignments.add(assignment);
        return linked;
    }

    /**
     * Writes the values the wrapper keeps itself (resource names, outline level and number) to
     * the MPXJ task, so that its filters and writers see them.
     */
    public void applySettings(ProjectLoader project)
    {
        this.task.setResourceNames(getResourceNames());
        this.task.setOutlineLevel(this.outlineLevel);
        this.task.setOutlineNumber(this.outlineNumber);
    }

    public String getOutlineNumber()
    {
        return this.outlineNumber;
    }

    public void setOutlineNumber(String outlineNumber)
    {
        this.outlineNumber = outlineNumber;
    }

    public void setOutlineLevel(Integer outlineLevel)
    {
        this.outlineLevel = outlineLevel;
    }

    public SubProject getSubProject()
    {
        return this.subProject;
    }

    public void setSubProject(SubProject subProject)
    {
        this.subProject = subProject;
    }
}
