package com.borland.jbuilder.build;

import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

/**
 * Forwards build events as text lines to the command's output.
 */
class BuildCommandListener
    implements BuildListener {
    private final BuildCommand buildCommand;

    public void buildProblem(BuildProcess buildprocess, Project project, Url url, boolean flag, String s, int i, int j,
                             String s1) {

        // Problems without a file show the bare message; otherwise the file name, message, line
        // and column are formatted in. The flag and s1 arguments are not used.
        if (url == null)
            BuildCommand.printTo(buildCommand, s);
        else
            BuildCommand.printTo(buildCommand, Strings.format(ResourceStrings.getString(19),
                                                   new Object[] {
                                                   url.getName(), s, Integer.toString(i), Integer.toString(j)
            }));
    }

    public void buildStatus(BuildProcess buildprocess, String s, boolean flag) {

        BuildCommand.printTo(buildCommand, s);
    }

    public void buildMessage(BuildProcess buildprocess, String s, String s1) {

        // Only the message text is shown, with "..." appended; the first string argument is
        // ignored.
        BuildCommand.printTo(buildCommand, s1 + "...");
    }

    /**
     * Synchronized only on this listener, so only finish notifications to the same listener are
     * serialized.
     */
    public synchronized void buildFinish(BuildProcess buildprocess) {

        BuildCommand.printTo(buildCommand, BuildCommand.MSG_DONE);
    }

    public void buildStart(BuildProcess buildprocess) {

        BuildCommand.printTo(buildCommand, BuildCommand.MSG_BUILDING);
    }

    BuildCommandListener(BuildCommand buildcommand) {

        buildCommand = buildcommand;
    }
}
