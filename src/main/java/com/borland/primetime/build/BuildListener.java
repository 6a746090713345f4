/*
 * Callbacks a build process makes to report its start, status changes, free-form messages,
 * problems at a file position, and its finish. Every method receives the reporting BuildProcess.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public interface BuildListener {

    public void buildProblem(BuildProcess buildProcess, Project project, Url url, boolean error, String source, int line, int column, String helpTopic);

    public void buildMessage(BuildProcess buildProcess, String source, String text);

    public void buildStatus(BuildProcess buildProcess, String status, boolean newPhase);

    public void buildFinish(BuildProcess buildProcess);

    public void buildStart(BuildProcess buildProcess);
}
