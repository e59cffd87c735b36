package com.brabeza;

/**
 * The name a task field is shown under.
 */
public class FieldInfo
{
    private final String name;

    /**
     * The name is stored as given; null is not rejected.
     */
    public FieldInfo(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }
}
