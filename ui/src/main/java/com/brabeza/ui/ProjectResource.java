package com.brabeza.ui;

import com.brabeza.ProjectLoader;

/**
 * A file kept beside a project, loaded when the window loads the project.
 */
public interface ProjectResource {
    /**
     * Reads this file for the given project; failures pass to the caller.
     */
    void load(ProjectLoader project) throws Exception;
}
