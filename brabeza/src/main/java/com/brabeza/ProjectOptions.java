package com.brabeza;

/**
 * The project's output options, as the print options read them.
 */
public class ProjectOptions
{
    /**
     * No setter exists here, so every instance keeps these defaults: disabled, index 0, empty
     * format.
     */
    private boolean enabled = false;
    private int formatIndex = 0;
    private String fileFormat = "";

    public ProjectOptions()
    {
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public int getFormatIndex()
    {
        return this.formatIndex;
    }

    public String getFileFormat()
    {
        return this.fileFormat;
    }
}
