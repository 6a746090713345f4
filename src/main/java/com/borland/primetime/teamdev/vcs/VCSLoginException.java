package com.borland.primetime.teamdev.vcs;

/**
 * Logging in to the repository server failed for a reason other than a wrong password.
 */
public class VCSLoginException extends VCSTaskFailureException
{

    /**
     * With this constructor getMessage() returns null.
     */
    public VCSLoginException()
    {
    }

    public VCSLoginException(String message)
    {
        super(message);
    }
}
