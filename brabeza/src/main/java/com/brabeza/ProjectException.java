package com.brabeza;

/**
 * A project file could not be read, imported or written.
 */
public class ProjectException extends Exception
{
    public ProjectException(Throwable cause)
    {
        super(cause);
    }

    /**
     * The cause comes first and the message second, the reverse of Exception's own constructor.
     */
    public ProjectException(Throwable cause, String message)
    {
        super(message, cause);
    }
}
