package com.borland.primetime.teamdev.vcs;

/**
 * The project's version-control settings or its module do not allow the task.
 */
public class VCSProjectException extends VCSTaskFailureException
{

    /**
     * With this constructor getMessage() returns null.
     */
    public VCSProjectException()
    {
    }

    public VCSProjectException(String message)
    {
        super(message);
    }
}
