/*
 * Pairs one imported task with one imported resource, both fixed at construction; the getters
 * return the very objects the constructor got.
 */
package com.brabeza;

/**
 * An assignment row of an imported workbook.
 */
public class SourceAssignment
{
    private final SourceTask task;
    private final SourceResource resource;

    public SourceAssignment(SourceTask task, SourceResource resource)
    {
        this.task = task;
        this.resource = resource;
    }

    public SourceTask getTask()
    {
        return this.task;
    }

    public SourceResource getResource()
    {
        return this.resource;
    }
}
