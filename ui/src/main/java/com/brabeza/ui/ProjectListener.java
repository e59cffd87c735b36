package com.brabeza.ui;

import com.brabeza.ProjectLoader;

/**
 * Told when the window has loaded a project.
 */
public interface ProjectListener {
    /**
     * Called with the project the window has just loaded.
     */
    void loadState(ProjectLoader project);
}
