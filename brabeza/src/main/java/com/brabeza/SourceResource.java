/*
 * Holds an imported resource's ID and name, fixed at construction; nothing here checks either for
 * null.
 */
package com.brabeza;

/**
 * A resource row of an imported workbook.
 */
public class SourceResource
{
    private final Integer id;
    private final String name;

    public SourceResource(Integer id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public Integer getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }
}
