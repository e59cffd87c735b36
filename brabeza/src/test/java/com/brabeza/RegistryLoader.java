package com.brabeza;

import net.sf.mpxj.Task;

/**
 * A ProjectLoader whose tasks are a registry the test fills: load() stops at a blank hidden
 * string, so the wrappers' lookups are served through the two lookup methods they call.
 */
class RegistryLoader extends ProjectLoader
{
    /**
     * Field initializers run after ProjectLoader's constructor returns, so registry is still null
     * during that constructor.
     */
    final TaskRegistry registry = new TaskRegistry(this);

    public TaskWrapper getTaskWrapper(Integer id)
    {
        return registry.findByUniqueId(id);
    }

    /**
     * Package-private, so this override works only from the package com.brabeza.
     */
    TaskWrapper getTaskWrapperByTask(Task task)
    {
        return registry.findByTask(task);
    }
}
