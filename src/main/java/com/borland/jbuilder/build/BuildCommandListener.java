/*
 * Relays a BuildProcess's events to a BuildCommand's output through BuildCommand.printTo. The
 * build process calls buildStart, then status, message and problem callbacks while it runs, and
 * finally buildFinish, and each callback prints one line. Every method only formats text and holds
 * no state of its own beyond the command it writes to.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

class BuildCommandListener
    implements BuildListener {
    /**
     * The command whose output receives every line this listener prints; it is set once in the
     * constructor.
     */
    private final BuildCommand buildCommand;

    public void buildProblem(BuildProcess buildProcess, Project project, Url url, boolean error, String message, int line, int column,
                             String helpTopic) {

        // Problems without a file show the bare message; otherwise the file name, message, line
        // and column are formatted in. The error flag and helpTopic arguments are not used.
        if (url == null)
            BuildCommand.printTo(buildCommand, message);
        else
            BuildCommand.printTo(buildCommand, Strings.format(ResourceStrings.getString(19),
                                                   new Object[] {
                                                   url.getName(), message, Integer.toString(line), Integer.toString(column)
            }));
    }

    /**
     * The newPhase flag is ignored, so a status that starts a new phase prints the same way as any
     * other status.
     */
    public void buildStatus(BuildProcess buildProcess, String status, boolean newPhase) {

        BuildCommand.printTo(buildCommand, status);
    }

    public void buildMessage(BuildProcess buildProcess, String source, String text) {

        // The source argument is dropped, and "..." is appended, so a message of "Compiling"
        // prints as "Compiling...".
        BuildCommand.printTo(buildCommand, text + "...");
    }

    public synchronized void buildFinish(BuildProcess buildProcess) {

        BuildCommand.printTo(buildCommand, BuildCommand.MSG_DONE);
    }

    public void buildStart(BuildProcess buildProcess) {

        BuildCommand.printTo(buildCommand, BuildCommand.MSG_BUILDING);
    }

    BuildCommandListener(BuildCommand command) {

        buildCommand = command;
    }
}
