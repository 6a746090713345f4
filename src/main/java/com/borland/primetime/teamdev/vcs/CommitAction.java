/*
 * Swing action that performs a commit and afterwards reports whether it succeeded and, if it did
 * not, an error message.
 */
package com.borland.primetime.teamdev.vcs;

import javax.swing.AbstractAction;

public abstract class CommitAction extends AbstractAction
{

    public CommitAction()
    {
    }

    public abstract boolean wasCommitSuccessfull();

    public abstract String getErrorMessage();
}
