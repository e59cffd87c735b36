package com.brabeza;

import static org.junit.Assert.*;

import java.util.LinkedList;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TestOperator;

import org.junit.Test;

/**
 * Filters as ProjectLoader.createFilter builds them (addCriterionFilter needs a loaded project,
 * which load() does not reach), checked through the project's registry.
 */
public class FilterTest
{
    private final ProjectFile file = new ProjectFile();
    private final Task plan = MspdiProjectTest.task(file, null, "Plan", 8, 8);
    private final Task work = MspdiProjectTest.task(file, null, "Work", 8, 15);
    private final RegistryLoader loader = new RegistryLoader();
    private final ProjectWrapper project = new ProjectWrapper(loader, file);

    public FilterTest()
    {
        plan.setMilestone(true);
        work.setDeadline(MspdiProjectTest.day(12));
    }

    private Filter filter(String name, LinkedList criteria)
    {
        Filter filter = new Filter();
        filter.setName(name);
        for (Object aCriterion : criteria)
        {
            FilterCriterion criterion = (FilterCriterion)aCriterion;
            GenericCriteria test = project.createFilterCriteria();
            test.setLeftValue(TaskField.getInstance(ColumnDefinition.getColumn(criterion.column).getTaskFieldId()));
            test.setRightValue(0, criterion.firstValue instanceof ColumnField
                    ? ((ColumnField)criterion.firstValue).getValue() : criterion.firstValue);
            test.setRightValue(1, criterion.secondValue);
            test.setOperator(criterion.operator.getTestOperator());
            GenericCriteria joined = project.createFilterCriteria();
            joined.setOperator(criterion.logicalAnd ? TestOperator.AND : TestOperator.OR);
            if (null != filter.getCriteria())
            {
                joined.addCriteria(filter.getCriteria());
            }
            joined.addCriteria(test);
            filter.setCriteria(joined);
        }
        project.addFilter(filter);
        return filter;
    }

    private TaskWrapper wrap(Task task)
    {
        return new TaskWrapper(task, 0, loader);
    }

    @Test
    public void registryFindsFiltersAddedAfterLoadingAndPassesUnknownNames()
    {
        FilterRegistry filters = new FilterRegistry(loader);
        filters.load(project.getFilters());
        filter("Milestones", FilterPreset.MILESTONES.getListFilterCriteria());

        assertTrue(filters.contains("Milestones"));
        assertTrue(filters.matches(wrap(plan), "Milestones"));
        assertFalse(filters.matches(wrap(work), "Milestones"));
        assertFalse(filters.contains("Late"));
        assertTrue(filters.matches(wrap(work), "Late"));
    }

    @Test
    public void fieldComparedWithAnotherFieldJoinedByOr()
    {
        LinkedList criteria = new LinkedList();
        criteria.add(new FilterCriterion(3, FilterCriterion.Operator.IS_GREATER_THAN, new ColumnField(41), null));
        FilterCriterion milestone = new FilterCriterion(14, FilterCriterion.Operator.EQUALS, Boolean.TRUE, null);
        milestone.logicalAnd = false;
        criteria.add(milestone);
        FilterRegistry filters = new FilterRegistry(loader);
        filters.load(project.getFilters());
        filter("Late or milestone", criteria);

        assertTrue(filters.matches(wrap(work), "Late or milestone"));
        assertTrue(filters.matches(wrap(plan), "Late or milestone"));
        work.setDeadline(MspdiProjectTest.day(20));
        assertFalse(filters.matches(wrap(work), "Late or milestone"));
    }

    @Test
    public void projectFilterKeepsOnlyPassingTasks()
    {
        work.setActualFinish(MspdiProjectTest.day(15));
        Filter incomplete = filter("Incomplete Tasks", FilterPreset.INCOMPLETE.getListFilterCriteria());
        assertEquals(2, project.getTasks().size());

        project.setFilter(incomplete);

        assertEquals(1, project.getTasks().size());
        assertSame(plan, project.getTasks().getFirst());
        assertSame(incomplete, project.getFilter("Incomplete Tasks"));
    }
}
