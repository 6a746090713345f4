package com.borland.primetime.teamdev.vcs;

/**
 * A version-control task could not be carried out; the message tells the user why.
 */
public class VCSTaskFailureException extends Exception
{

    public VCSTaskFailureException()
    {
    }

    /**
     * This message is meant for the user. The constructor without arguments leaves getMessage()
     * null.
     */
    public VCSTaskFailureException(String message)
    {
        super(message);
    }
}
