/*
 * Wraps another BuildListener so that its callbacks run on the Swing event thread. A call made on
 * that thread goes straight to the delegate. Calls from other threads are packed into dispatch
 * Runnables and queued with invokeLater, which runs them in the order they were posted. When
 * disabled, problem, message and status callbacks are dropped, but start and finish are still
 * forwarded, so the delegate sees each build begin and end.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import javax.swing.SwingUtilities;

public class BuildListenerSwingHelper implements BuildListener {

    /**
     * Set only by the constructor.
     */
    private boolean enabled;
    private BuildListener delegate;

    /**
     * Lets the dispatch classes reach the delegate when they run.
     */
    static BuildListener getDelegate(BuildListenerSwingHelper helper) {
        return helper.delegate;
    }

    @Override
    public void buildProblem(BuildProcess buildProcess, Project project, Url url, boolean error, String source, int line, int column, String helpTopic) {
        if (!this.enabled) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            this.delegate.buildProblem(buildProcess, project, url, error, source, line, column, helpTopic);
        } else {
            SwingUtilities.invokeLater(new BuildProblemDispatch(this, buildProcess, project, url, error, source, line, column, helpTopic));
        }
    }

    @Override
    public void buildMessage(BuildProcess buildProcess, String source, String text) {
        if (!this.enabled) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            this.delegate.buildMessage(buildProcess, source, text);
        } else {
            SwingUtilities.invokeLater(new BuildMessageDispatch(this, buildProcess, source, text));
        }
    }

    @Override
    public void buildStatus(BuildProcess buildProcess, String status, boolean newPhase) {
        if (!this.enabled) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            this.delegate.buildStatus(buildProcess, status, newPhase);
        } else {
            SwingUtilities.invokeLater(new BuildStatusDispatch(this, buildProcess, status, newPhase));
        }
    }

    @Override
    public void buildFinish(BuildProcess buildProcess) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.delegate.buildFinish(buildProcess);
        } else {
            SwingUtilities.invokeLater(new BuildFinishDispatch(this, buildProcess));
        }
    }

    @Override
    public void buildStart(BuildProcess buildProcess) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.delegate.buildStart(buildProcess);
        } else {
            SwingUtilities.invokeLater(new BuildStartDispatch(this, buildProcess));
        }
    }

    public BuildListenerSwingHelper(BuildListener delegate, boolean enabled) {
        this.delegate = delegate;
        this.enabled = enabled;
    }

}
