package com.brabeza;

import java.util.HashMap;
import java.util.List;

import net.sf.mpxj.View;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.SplitView9;

/**
 * A Gantt chart view of the project, with the unique ids of the tasks it showed when the file
 * was saved (null when the file does not say).
 */
public class ViewWrapper
{
    private final GanttChartView view;
    private final List uniqueIds;

    public ViewWrapper(GanttChartView view, List uniqueIds, ProjectLoader project)
    {
        this.view = view;
        this.uniqueIds = uniqueIds;
    }

    /**
     * @return the views the program can show (Gantt charts and the split views made of them),
     * by name
     */
    public static HashMap getSupportedViews(List views)
    {
        HashMap supported = new HashMap();
        for (Object aView : views)
        {
            View view = (View)aView;
            // Split views are kept as well as plain Gantt charts; every other kind of view is left
            // out.
            if (view instanceof GanttChartView || view instanceof SplitView9)
            {
                // A view whose name is already in the map replaces the earlier one.
                supported.put(view.getName(), view);
            }
        }
        return supported;
    }
}
