/*
 * Drives the command-line cvs client for the IDE's team features. Each operation builds a cvs
 * command, runs it through a ShellRunner that CVSUtils.setRunOptions points at a working directory
 * and root, then decides its result from the exit code and the stdout or stderr lines. Status,
 * history and revision contents come from parsing dry-run update, log and update -p output, while
 * update, commit, add and remove act on files grouped by directory. Conflicted .java files get
 * their markers rewritten into comments plus MergeConflictMessage entries, and .jpx and .library
 * files get a dialog instead. Import and checkout replace the project directory with a fresh
 * working copy and reopen the project later on the Swing event thread, while the detected version,
 * the cached node classes and the message category and view are static state shared by all
 * instances.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.runner.ConsoleView;
import com.borland.primetime.teamdev.runner.Runner;
import com.borland.primetime.teamdev.runner.ShellRunner;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSProjectException;
import com.borland.primetime.teamdev.vcs.VCSTaskFailureException;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.MessageLabel;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import gnu.regexp.RE;
import gnu.regexp.REMatch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.LineMark;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.viewer.TextNodeViewer;
public class CVSOperation
    {
    /**
     * Class cache for the viewer type looked up in MergeConflictMessage.gotoConflict; null until
     * first use, then filled once through loadClassByName and reused.
     */
    static Class cachedTextNodeViewerClass;
    /**
     * Class caches read by isBinaryNodeClass, each filled the same lazy way the first time its
     * ternary runs.
     */
    static Class cachedTextFileNodeClass;
    static Class cachedProjectClass;
    static Class cachedFileNodeClass;
    private static final Color conflictColor = Color.red;
    /**
     * Set by detectCvsVersion; -1 means not detected yet, so detection reruns on each
     * isCvsVersionOK call until a version line is found, after which the values stay fixed while
     * the class is loaded.
     */
    private static int cvsMinorVersion = -1;
    private static int cvsMajorVersion = -1;

    /**
     * Codes returned by getStatus, each mapped from the code letter or message text of a dry-run
     * update; NA covers exit codes other than 0 and 1 and the case of no output with exit 1.
     */
    public static final int CHANGES_CONFLICT_WITH_REPOSITORY = 8;
    public static final int LOCALLY_AND_REPOSITORY_CHANGED = 7;
    public static final int NOT_UNDER_CVS = 6;
    public static final int NA = 5;
    public static final int UNCHANGED = 4;
    public static final int REMOVED = 3;
    public static final int REPOSITORY_CHANGED = 2;
    public static final int LOCALLY_CHANGED = 1;
    /**
     * States of the cvs log parser in getRevisions: SEEK_REVISION waits for a revision line,
     * SEEK_DATE_LINE for its date and author line, READ_COMMENT collects message lines until the
     * entry separator.
     */
    private static final int READ_COMMENT = 2;
    private static final int SEEK_DATE_LINE = 1;
    private static final int SEEK_REVISION = 0;

    /**
     * Shared by update, updateProject and markMergeConflicts; the update methods remove this tab
     * first so conflict messages from an earlier run do not linger. Both fields are set when the
     * class loads, so an active Browser must exist at that moment.
     */
    public static MessageCategory messageCategory = new MessageCategory(MessageCatalog.get(128));
    public static MessageView messageView = Browser.getActiveBrowser()
        .getMessageView();

    /**
     * Used as the foreground of every MergeConflictMessage.
     */
    static Color getConflictColor()
        {
        return conflictColor;
        }

    /**
     * Static entry point that lets other code in the package run the private hasExistingSourcePath
     * check on a given instance.
     */
    static boolean sourcePathExists(CVSOperation target,
                                    JBProject proj)
        {
        return target.hasExistingSourcePath(proj);
        }

    /**
     * Wraps Class.forName so the lookups embedded in the field-caching ternaries need no try
     * block; a missing class surfaces as the unchecked NoClassDefFoundError carrying the original
     * message.
     */
    static Class loadClassByName(String className)
        {
        try
            { return Class.forName(className); }
        catch (ClassNotFoundException exc)
            { throw new NoClassDefFoundError(exc.getMessage()); }
        }

    /**
     * Asks cvs what an update would do without changing anything: -n makes the update a dry run
     * and -q trims directory chatter, run from the file's parent directory so only this one file
     * is reported.
     */
    public int getStatus(Url target)
        {
        File targetFile = target.getFileObject();
        if (Runner.messageViewEnabled)
            (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(159),
                                                          targetFile.getName()));

        CVSRoot cvsRoot = CVSUtils.getCvsRoot();
        String[] cmd = {"cvs", "-d", cvsRoot.getCVSRootString(),
            "-nq", "update", targetFile.getName()};
        ShellRunner shellRunner = new ShellRunner();
        CVSUtils.setRunOptions(shellRunner, targetFile.getParentFile(), cvsRoot);
        shellRunner.runCommand(cmd);
        List stdout = shellRunner.getStdout();
        List stderr = shellRunner.getStderr();
        int exitCode = shellRunner.getExitCode();
        // A completed dry run exits with 0 or 1; any other exit code gives NA without looking at
        // the output.
        if (exitCode != 0 && exitCode != 1) return NA;
        // No output at all means nothing would change: with exit 0 the file is UNCHANGED, with
        // exit 1 the state is unknown.
        if (stdout.size() == 0 && stderr.size() == 0)
            return exitCode == 0 ? UNCHANGED : NA;
        if (stdout.size() > 0)
            {
            // Only the first character of the last stdout line is checked, e.g. 'M Foo.java' gives
            // LOCALLY_CHANGED and 'U Foo.java' or 'P Foo.java' gives REPOSITORY_CHANGED; any other
            // first letter falls through to the text checks.
            char effectiveCode =
                ((String)stdout.get(stdout.size() - 1)).charAt(0);
            if (effectiveCode == 'C')
                return CHANGES_CONFLICT_WITH_REPOSITORY;
            if (effectiveCode == 'U' || effectiveCode == 'P')
                return REPOSITORY_CHANGED;
            if (effectiveCode == 'M')
                return LOCALLY_CHANGED;
            // Lines without a known code letter are matched by their message text; anything still
            // unrecognized ends as NOT_UNDER_CVS.
            String lastLine = (String)stdout.get(stdout.size() - 1);
            if (lastLine.endsWith("is not (any longer) pertinent"))
                return REMOVED;
            if (lastLine.indexOf("nothing known about") != -1)
                return NOT_UNDER_CVS;
            }
        else
            {
            // Reached only when stdout is empty and stderr is not, so the last stderr line always
            // exists.
            String lastLine = (String)stderr.get(stderr.size() - 1);
            if (lastLine.indexOf("use `cvs add'") != -1)
                return NOT_UNDER_CVS;
            if (lastLine.indexOf("nothing known about") != -1)
                return NOT_UNDER_CVS;
            }
        return NOT_UNDER_CVS;
        }

    /**
     * Removes a file's project node from the IDE and from disk: modified content is saved, the
     * node is closed in the browser, the file is deleted through VFS and the node is unlinked from
     * its parent. A file with no node, a read-only node or any exception leaves everything as it
     * is without a message.
     */
    private void closeAndDeleteNode(File fl)
        {
        Browser activeBrowser = Browser.getActiveBrowser();
        FileNode node = activeBrowser.getActiveProject()
            .findNode(new Url(fl));
        if (node == null) return;
        try
            {
            if (node.isReadOnly() == false)
                {
                if (node.isModified()) node.save();
                activeBrowser.closeNode(node);
                VFS.delete(node.getUrl());
                node.setParent(null);
                }
            }
        catch (Exception exc)
            {
            }
        }

    private void markMergeConflicts(File conflictFile)
        {
        try
            {
            BufferedReader r = new BufferedReader(new FileReader(conflictFile));
            StringBuffer sb = new StringBuffer();
            String line = r.readLine();
            int lineNumber = 0;
            Vector conflictList = new Vector();
            while (line != null)
                {
                lineNumber++;
                if (line.startsWith("<<<<<<<"))
                    {
                    line = "/** @merge workspace: " +
                        MessageCatalog.get(189) + " */";
                    conflictList.addElement(new Integer(lineNumber));
                    }
                if (line.startsWith("======="))
                    line = "/** @merge repository: " +
                        MessageCatalog.get(53);
                if (line.startsWith(">>>>>>>")) line = "*/";
                sb.append(line).append('\n');
                line = r.readLine();
                }
            r.close();

            // The whole file is already in the buffer, so the original can be deleted and
            // rewritten under the same name.
            conflictFile.delete();
            PrintWriter pw = new PrintWriter(new FileWriter(conflictFile));
            pw.write(sb.toString());

            // One message per recorded conflict, in file order, each tied to the shared red line
            // mark.
            for (int ii = 0; ii < conflictList.size(); ii++)
                {
                CVSOperation.MergeConflictMessage msg = new CVSOperation.MergeConflictMessage(Browser.getActiveBrowser()
                    .getActiveProject(), new Url(conflictFile),
                    MessageCatalog.get(125),
                    ((Integer)conflictList.elementAt(ii)).intValue(),
                    CVSOperation.MergeConflictMark.SHARED_INSTANCE);
                messageView.addMessage(messageCategory, msg);
                }

            pw.close();
            }
        catch (Exception ee)
            {
            ee.printStackTrace();
            }
        }

    /**
     * Handles conflicts in project and library files, which are not Java: the markers are
     * rewritten in place and the user sees the conflicting line numbers in a modal dialog instead
     * of message view entries.
     */
    private void showConflictDialog(File conflictFile)
        {
        try
            {
            BufferedReader r = new BufferedReader(new FileReader(conflictFile));
            StringBuffer sb = new StringBuffer();
            String line;
            List conflictList = new ArrayList();
            int lineNumber = 0;
            while ((line = r.readLine()) != null)
                {
                lineNumber++;
                // The '<<<<<<<' line is dropped rather than replaced, so later text moves up one
                // line per earlier conflict, while the numbers reported stay those of the original
                // file.
                if (line.startsWith("<<<<<<<"))
                    {
                    conflictList.add(new Integer(lineNumber));
                    continue;
                    }
                if (line.startsWith("=======")) line = MessageCatalog.get(77) +
                    "Conflicting text commented by JBuilder";
                // '>>>>>>>' becomes '-->', the closing form of an XML comment.
                if (line.startsWith(">>>>>>>")) line = "-->";
                sb.append(line).append('\n');
                }
            r.close();

            conflictFile.delete();
            PrintWriter pw = new PrintWriter(new FileWriter(conflictFile));
            pw.write(sb.toString());
            pw.close();

            // The heading differs for one conflict and for several; the same count picks the
            // wording placed before the line list.
            String title = MessageCatalog.get(
                conflictList.size() > 1 ? 70 : 71);
            StringBuffer msg = new StringBuffer();
            msg.append(title).append("\n\n");
            msg.append(MessageCatalog.get(72));
            msg.append(MessageCatalog.get(73));
            msg.append(MessageCatalog.get(74));
            msg.append(MessageCatalog.get(6));
            if (conflictList.size() > 1)
                msg.append(MessageCatalog.get(75));
            else
                msg.append(MessageCatalog.get(76));

            // Joins the line numbers with commas, e.g. 5,20; the file name is filled into the
            // assembled text by Strings.format below.
            Iterator iter = conflictList.iterator();
            while (iter.hasNext())
                {
                msg.append(((Integer)(iter.next())).toString());
                if (iter.hasNext()) msg.append(",");
                }

            JTextComponent jtc = new MessageLabel(true);
            jtc.setText(Strings.format(msg.toString(), conflictFile.getName()));
            JScrollPane pane = new JScrollPane(jtc);
            pane.setPreferredSize(new Dimension(450, 125));
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(), pane, MessageCatalog.get(149),
                                          JOptionPane.INFORMATION_MESSAGE);
            }
        catch (Exception ee)
            {
            ee.printStackTrace();
            }
        }

    /**
     * Picks the conflict treatment by extension: .library and .jpx files get the dialog, .java
     * files get the comment markup, and any other file keeps the markers cvs wrote.
     */
    private void handleConflictFile(File conflictFile)
        {
        if (hasExtension(conflictFile, "library") ||
            hasExtension(conflictFile, "jpx"))
            showConflictDialog(conflictFile);
        else if (hasExtension(conflictFile, "java"))
            markMergeConflicts(conflictFile);
        }

    /**
     * Runs 'cvs --version' and reads major and minor numbers from the first stdout line that
     * matches the banner pattern.
     */
    private void detectCvsVersion()
        {
        // A value other than -1 means an earlier run found a version line, so cvs is not run
        // again.
        if (cvsMajorVersion != -1) return;

        if (Runner.messageViewEnabled)
            (new ConsoleView()).addMessage(MessageCatalog.get(158));
        Runner r = new Runner();
        r.run("cvs --version");
        Iterator iter = r.getStdout().iterator();
        try
            {
            // Groups 1 and 2 capture the first two numbers after '(CVS) ', e.g. a banner ending
            // '(CVS) 1.9' gives major 1 and minor 9; any further component is ignored.
            RE p = new RE("Concurrent\\sVersions\\sSystem\\s\\(CVS\\)\\s(\\d+)\\.(\\d+)");
            REMatch m = null;
            // The loop stops at the first matching line; when none matches, both fields stay -1
            // and the version counts as unknown.
            while (iter.hasNext())
                {
                if ((m = p.getMatch((String)(iter.next()))) != null)
                    {
                    cvsMajorVersion = Integer.parseInt(m.toString(1));
                    cvsMinorVersion = Integer.parseInt(m.toString(2));
                    break;
                    }
                }
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        }

    /**
     * Returns a fresh two-element array, major first, so callers cannot alter the static fields
     * through it.
     */
    private int[] getCvsVersion()
        {
        return new int[]{cvsMajorVersion, cvsMinorVersion};
        }

    /**
     * Gate for cvs use: detects the version and, when no version was read or it is too old, shows
     * a modal dialog linked to the install help topic and returns false.
     */
    public static boolean isCvsVersionOK()
        {
        Browser browser = Browser.getActiveBrowser();
        // detectCvsVersion and getCvsVersion are instance methods, so a throwaway instance is made
        // only to reach them; the results live in static fields anyway.
        CVSOperation op = new CVSOperation();
        op.detectCvsVersion();
        int[] i = op.getCvsVersion();
        // -1 means no banner was read from 'cvs --version', e.g. when the command cannot run or
        // prints something else.
        if (i[0] == -1)
            {
            JPanel panel = new JPanel();
            String msg = MessageCatalog.get(35);
            panel.setLayout(new GridBagLayout());
            JTextComponent jtc = new MessageLabel(false);
            jtc.setText(msg);
            panel.add(jtc, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(20, 20, 20, 20), 0, 0));
            DefaultDialog.showSimpleModalDialog(browser,
                MessageCatalog.get(36),
                panel, PrimetimeHelp.TOPIC_DCVS_InstallInstructions);
            return false;
            }
        // CVS 1.x releases older than 1.10 are rejected
        if (i[0] == 1 && i[1] < 10)
            {
            JPanel panel = new JPanel();
            String msg = MessageCatalog.get(47);
            panel.setLayout(new GridBagLayout());
            JTextComponent jtc = new MessageLabel(false);
            jtc.setText(msg);
            panel.add(jtc, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(20, 20, 20, 20), 0, 0));
            DefaultDialog.showSimpleModalDialog(browser,
                MessageCatalog.get(10),
                panel, PrimetimeHelp.TOPIC_DCVS_InstallInstructions);
            return false;
            }
        return true;
        }

    /**
     * Returns the bytes of one revision without touching the working file: 'update -p' writes the
     * content to stdout and -r picks the revision, run from the file's directory. The raw stdout
     * bytes are returned rather than the line list.
     */
    public byte[] getSource(Url target, RevisionInfo revision)
        {
        String[] cmd = {"cvs", "-q", "update", "-p", "-r",
            revision.getRevisionNumber().getRevisionString(),
            target.getFileObject().getName()};
        ShellRunner shellRunner = new ShellRunner();

        // Files the active VCS reports as binary get a catalog replacement message set on the
        // runner.
        if (VCSUtils.getActiveVCS().isBinary(target))
            {
            shellRunner.setReplacementMessage(MessageCatalog.get(115));
            }
        CVSUtils.setRunOptions(shellRunner, target.getFileObject().getParentFile(),
            CVSUtils.getCvsRoot());
        shellRunner.runCommand(cmd);
        return shellRunner.getRawStdout();
        }

    public byte[] getSource(FileNode fileNode, RevisionInfo revision)
        {
        return getSource(fileNode.getUrl(), revision);
        }

    /**
     * Builds one RevisionInfo per revision from 'cvs log' output with a three-state line parser,
     * marking the revision recorded in CVS/Entries as the working one. Returns an empty Vector
     * when JBuilderInfo.isEntEnabled() is false or the log yields no result; parse errors are
     * printed.
     */
    public Vector getRevisions(Url target)
        {
        if (JBuilderInfo.isEntEnabled() == false) return new Vector();

        Vector result = null;
        RevisionInfo currentRev = null;
        // Read before running cvs log so each parsed revision number can be compared with it; when
        // Entries lists no revision for the file, no revision gets marked as working.
        String workingRevision = readEntryRevision(target.getFileObject());
        try
            {
            String[] cmd = {"cvs", "log", target.getFileObject().getName()};
            ShellRunner shellRunner = new ShellRunner();
            CVSUtils.setRunOptions(shellRunner, target.getFileObject().getParentFile(),
                CVSUtils.getCvsRoot());
            shellRunner.runCommand(cmd);
            List l = shellRunner.getStdout();
            StringBuffer tempComment = new StringBuffer();
            Iterator iter = l.iterator();
            iter = shellRunner.getStdout()
                .iterator();


            int status = SEEK_REVISION;
            // The total count sizes the result Vector; cvs log prints this header line before the
            // first revision entry, which is when the Vector is created.
            RE totalRevisions = new RE(
                "^total revisions: (\\d+)");
            RE nextRevision = new RE(
                "^revision\\s([\\d+\\.]+)");
            // Captures year, month, day, hour, minute, second and author from a line like 'date:
            // Y/M/D hh:mm:ss;  author: name;'; slash or dash separators are both accepted, and \w+
            // ends the author at the first non-word character.
            RE revisionAttributes = new RE(
                "^date: (\\d+)[/-](\\d+)[/-](\\d+) (\\d\\d):(\\d\\d):(\\d\\d)[^;]*;\\s+author: (\\w+)");
            RE finishEntry = new RE(
                "^(-----|=====)");

            String date = null;
            String revNumber = null;
            String author = null;
            StringBuffer comment = null;

            while (iter.hasNext())
                {
                String line = (String)(iter.next());
                if (status == SEEK_REVISION)
                    {
                    REMatch r = null;
                    if ((r = totalRevisions.getMatch(line)) != null)
                        {
                        int totalRevisionsInt = Integer.parseInt(r.toString(1));
                        result = new Vector(totalRevisionsInt);
                        continue;
                        }
                    // A new revision line closes the previous RevisionInfo, which is added only
                    // now, once its comment has been read; the last one is added after the loop.
                    if ((r = nextRevision.getMatch(line)) != null)
                        {
                        if (currentRev != null) result.add(currentRev);
                        currentRev = new RevisionInfo();
                        revNumber = r.toString(1);
                        status = SEEK_DATE_LINE;
                        if (revNumber.equals(workingRevision))
                            {
                            currentRev.setWorkingRevision(true);
                            }
                        currentRev.setRevisionNumber(revNumber);
                        comment = new StringBuffer();
                        }
                    }
                else if (status == SEEK_DATE_LINE)
                    {
                    REMatch r = null;
                    if ((r = revisionAttributes.getMatch(line))
                        != null)
                        {
                        status = READ_COMMENT;

                        date = r.toString(1) + '/' +
                            r.toString(2) + '/' +
                            r.toString(3) + ' ' +
                            r.toString(4) + ':' +
                            r.toString(5) + ':' +
                            r.toString(6);
                        author = r.toString(7);
                        int year = Integer.parseInt(r.toString(1));
                        // Calendar months count from 0, so a logged month 1 becomes 0; the GMT
                        // calendar reads the logged fields as UTC.
                        int month = Integer.parseInt(r.toString(2)) - 1;
                        int day = Integer.parseInt(r.toString(3));
                        int hour = Integer.parseInt(r.toString(4));
                        int min = Integer.parseInt(r.toString(5));
                        int sec = Integer.parseInt(r.toString(6));

                        GregorianCalendar gc
                            = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                        gc.set(year,
                               month,
                               day,
                               hour,
                               min,
                               sec);
                        if (currentRev.getRevisionNumber()
                            .getRevisionString()
                            .equals("1.1.1.1"))
                            {
                            gc.add(Calendar.SECOND, 1);
                            }
                        currentRev.setDate(gc.getTime()
                            .getTime());
                        currentRev.setAuthor(author);
                        }
                    }
                else if (status == READ_COMMENT)
                    {
                    REMatch r = null;
                    // A line of dashes or of equals signs ends the entry; the equals line closes
                    // the last entry of the file.
                    if ((r = finishEntry.getMatch(line)) != null)
                        {
                        status = SEEK_REVISION;
                        currentRev.setComment(comment.toString());
                        }
                    else
                        {
                        // While the buffer holds at most one non-blank character, lines are
                        // appended with no separator; after that each line gets a leading newline.
                        // E.g. lines 'a' then 'b' give 'ab', while 'fix' then 'b' give 'fix' and
                        // 'b' on two lines.
                        if (comment.toString()
                            .trim()
                            .length() > 1)
                            {
                            comment.append("\n" + line);
                            }
                        else
                            {
                            comment.append(line);
                            }
                        }
                    continue;
                    }
                }
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }

        // Adds the final revision, whose entry has no later revision line to trigger the add.
        if (currentRev != null)
            {
            result.add(currentRev);
            }
        if (result == null) result = new Vector();
        return result;
        }

    /**
     * Looks up the checked-out revision of a file in the CVS/Entries file beside it; file lines
     * have the form /name/revision/..., so '/Foo.java/1.3/...' yields '1.3' for Foo.java, and
     * directory lines start with 'D' and never match. Returns an empty string when Entries is
     * absent, the name is not listed or reading fails.
     */
    private String readEntryRevision(File target)
        {
        BufferedReader r;
        File entries = new File(target.getParentFile(), "CVS" +
            File.separator +
            "Entries");
        if (!entries.isFile()) return "";
        try
            {
            r = new BufferedReader(new FileReader(entries));
            RE p = new RE("^/([^/]+)/([\\d\\.]+)");
            String line;
            while ((line = r.readLine()) != null)
                {
                REMatch match = null;
                if ((match = p.getMatch(line)) != null)
                    {
                    String file = match.toString(1);
                    String revision = match.toString(2);
                    if (file.equals(target.getName()))
                        {
                        r.close();
                        return revision;
                        }
                    }
                }
            r.close();
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        return "";
        }

    /**
     * Turns update output lines into files below dir and logs each to the console view with a
     * message for its kind: 'C ' lines, 'U ' and 'P ' lines, and lines ending in the 'not (any
     * longer) pertinent' text. The name is everything after the first two characters, taken
     * relative to dir.
     */
    private File[] collectAffectedFiles(File dir, List affectedUrls)
        {
        Vector jobs = new Vector();
        for (int ii = 0; ii < affectedUrls.size(); ii++)
            {
            String fileChanged = null;
            File thisFile = null;
            if (((String)affectedUrls.get(ii)).startsWith("C "))
                {
                thisFile = new File(dir,
                                    ((String)affectedUrls.get(ii)).substring(2));
                jobs.add(thisFile);
                fileChanged = Strings.format(MessageCatalog.get(181),
                                             thisFile.toString());
                }
            if (((String)affectedUrls.get(ii)).startsWith("U ") ||
                ((String)affectedUrls.get(ii)).startsWith("P "))
                {
                thisFile = new File(dir,
                                    ((String)affectedUrls.get(ii)).substring(2));
                jobs.add(thisFile);
                fileChanged = Strings.format(MessageCatalog.get(182),
                                             thisFile.toString());
                }

            if (((String)affectedUrls.get(ii)).endsWith("is not (any longer) pertinent"))
                {
                thisFile = new File(dir,
                                    ((String)affectedUrls.get(ii)).substring(2));
                jobs.add(thisFile);
                fileChanged = Strings.format(MessageCatalog.get(116),
                                             thisFile.toString());
                }

            if (Runner.messageViewEnabled && fileChanged != null)
                (new ConsoleView()).addMessage(fileChanged);
            }

        File[] files = new File[jobs.size()];
        for (int ii = 0; ii < files.length; ii++)
            {
            files[ii] = (File)jobs.elementAt(ii);
            }
        return files;
        }

    /**
     * Keeps only the 'C ' lines of update output in their output order, e.g. 'C src/Foo.java'
     * under dir /w becomes /w/src/Foo.java.
     */
    private File[] collectConflictedFiles(File dir, List affectedUrls)
        {
        Vector jobs = new Vector();
        for (int ii = 0; ii < affectedUrls.size(); ii++)
            {
            if (((String)affectedUrls.get(ii)).startsWith("C "))
                {
                jobs.add(((String)affectedUrls.get(ii)).substring(2));
                }
            }

        File files[] = new File[jobs.size()];
        for (int ii = 0; ii < files.length; ii++)
            {
            files[ii] = new File(dir, (String)jobs.elementAt(ii));
            }
        return files;
        }

    /**
     * Scans checkout output for the first 'U ' line naming a .jpx file and maps it into rootDir by
     * file name alone, e.g. 'U proj/sub/App.jpx' gives rootDir/App.jpx; returns null when there is
     * no such line.
     */
    private Url findJpxFile(List cmd, File rootDir)
        {
        for (int ii = 0; ii < cmd.size(); ii++)
            {
            if (!((String)cmd.get(ii)).startsWith("U "))
                continue;
            String filePath = ((String)cmd.get(ii)).substring(2).trim();
            if (!filePath.endsWith(".jpx")) continue;
            return new Url(new File(rootDir, new File(filePath).getName()));
            }
        return null;
        }

    /**
     * Updates the given files one cvs call at a time, each run non-recursively (-l) in the file's
     * own directory. Conflicts in a call's output are handled and raised at once as
     * CVSConflictException, so later files are not updated, and a non-zero exit also stops the
     * loop. Returns false for an empty array and true only when the last command that ran exited
     * with 0.
     */
    public boolean update(Url[] files)
        throws CVSConflictException
        {
        try
            { messageView.removeTab(messageCategory); }
        catch (Exception e)
            { e.printStackTrace(); }

        if (Runner.messageViewEnabled)
            (new ConsoleView()).addMessage(MessageCatalog.get(95));

        // Arrays.asList is backed by the array, so sorting here also reorders the caller's array.
        List sortedFiles = Arrays.asList(files);
        Collections.sort(sortedFiles);
        ListIterator iter = sortedFiles.listIterator();

        String start;
        if (iter.hasNext())
            start = ((Url)iter.next()).getFileObject()
                .getAbsolutePath();
        else
            return false;
        // Steps back so the loop also visits the first file, which was only peeked to compute
        // start.
        iter.previous();

        int exitCode = -1;
        while (iter.hasNext())
            {
            File f = ((Url)iter.next()).getFileObject();
            String base = f.getParent();
            if (base.equals(start)) continue;
            String[] cmd = {"cvs", "update", "-l", f.getName()};

            ShellRunner shellRunner = new ShellRunner();
            CVSUtils.setRunOptions(shellRunner, new File(base), CVSUtils.getCvsRoot());
            shellRunner.runCommand(cmd);
            exitCode = shellRunner.getExitCode();
            File[] conflictedFiles = null;
            // Update lines are read from stdout, or from stderr when stdout is empty.
            if (shellRunner.getStdout()
                .size() == 0)
                {
                conflictedFiles = collectConflictedFiles(new File(base),
                    shellRunner.getStderr());
                }
            else
                {
                conflictedFiles = collectConflictedFiles(new File(base),
                    shellRunner.getStdout());
                }
            for (int ii = 0; ii < conflictedFiles.length; ii++)
                {
                handleConflictFile(conflictedFiles[ii]);
                }
            // Thrown after every conflicted file of this call has been marked, so the exception
            // lists all of them.
            if (conflictedFiles.length > 0)
                {
                throw new CVSConflictException(conflictedFiles);
                }

            if (exitCode != 0)
                break;
            }
        return exitCode == 0;
        }

    /**
     * Compares everything after the first dot with extension, so 'App.jpx' matches 'jpx' but
     * 'App.old.jpx' yields 'old.jpx' and does not; a name with no dot is compared whole, since
     * indexOf gives -1 and substring starts at 0.
     */
    private boolean hasExtension(File target, String extension)
        {
        if (target.getName()
            .substring(target.getName()
                .indexOf(".") + 1).equals(extension))
            return true;
        return false;
        }

    /**
     * Runs a recursive 'cvs update' in the project directory, handles conflicted files and queues
     * a reopen of the project on the Swing event thread. On conflicts a CVSConflictException is
     * thrown after the reopen has been queued; otherwise the active project's libraries are
     * reloaded.
     */
    public boolean updateProject(File projectDir)
        throws CVSConflictException
        {
        try
            { messageView.removeTab(messageCategory); }
        catch (Exception e)
            { e.printStackTrace(); }

        ShellRunner shellRunner = new ShellRunner();
        if (projectDir.isDirectory())
            {
            if (Runner.messageViewEnabled)
                {
                (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(94),
                    projectDir.getAbsolutePath()));
                }
            CVSUtils.setRunOptions(shellRunner, projectDir, CVSUtils.getCvsRoot());
            shellRunner.run("cvs update");
            }
        else
            (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(108),
            projectDir.getAbsolutePath()));

        int exitCode = shellRunner.getExitCode();
        File[] conflictedFiles = null;
        File[] revertedFiles = null;
        if (shellRunner.getStdout()
            .size() == 0)
            {
            // Both scans read the same stream, stderr only when stdout is empty.
            conflictedFiles = collectConflictedFiles(projectDir, shellRunner.getStderr());
            revertedFiles = collectAffectedFiles(projectDir, shellRunner.getStderr());
            }
        else
            {
            conflictedFiles = collectConflictedFiles(projectDir, shellRunner.getStdout());
            revertedFiles = collectAffectedFiles(projectDir, shellRunner.getStdout());
            }
        for (int ii = 0; ii < conflictedFiles.length; ii++)
            {
            handleConflictFile(conflictedFiles[ii]);
            }

        boolean refreshProject = true;
        for (int ii = 0; ii < revertedFiles.length; ii++)
            {
            if (hasExtension(revertedFiles[ii], "jpx"))
                refreshProject = true;
            }
        if (refreshProject)
            {
            // Queued rather than run now, so the reopen happens after this method, and any
            // conflict exception, has returned.
            SwingUtilities.invokeLater(new ReopenProjectTask());
            }

        if (conflictedFiles.length > 0)
            {
            throw new CVSConflictException(conflictedFiles);
            }
        else
            {
            ((JBProject)Browser.getActiveBrowser()
                .getActiveProject()).getPaths()
                .reloadLibraries();
            }
        return exitCode == 0;
        }

    /**
     * Schedules the file's removal with 'cvs remove' run in its directory; true when cvs exits
     * with 0.
     */
    public boolean remove(Url file)
        {
        if (Runner.messageViewEnabled)
            (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(154),
            file.getFileObject()
            .getAbsolutePath()));
        ShellRunner shellRunner = new ShellRunner();
        CVSUtils.setRunOptions(shellRunner, file.getFileObject()
            .getParentFile(),
            CVSUtils.getCvsRoot());
        shellRunner.runCommand(new String[] {"cvs", "remove", file.getFileObject()
            .getName()});
        return shellRunner.getExitCode() == 0;
        }

    /**
     * Adds a file with 'cvs add', first adding its parent when that directory has no CVS entries
     * file; the recursive call applies the same test, so a chain of new directories is added from
     * the top down. Returns false when the parent is not an existing directory, otherwise whether
     * this file's own add exited with 0.
     */
    public boolean add(Url file)
        {
        if (CVSUtils.doesCvsEntriesFileExist(file.getFileObject()
            .getParentFile()) == false)
            {
            if (file.getParent()
                .getFileObject()
                .isDirectory() == true)
                {
                add(file.getParent());
                }
            else
                return false;
            }
        if (Runner.messageViewEnabled)
            (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(5),
            file.getFileObject()
            .getAbsolutePath()));
        ShellRunner shellRunner = new ShellRunner();
        CVSRoot cvsRoot = CVSUtils.getCvsRoot();
        CVSUtils.setRunOptions(shellRunner, file.getFileObject()
            .getParentFile(),
            cvsRoot);
        shellRunner.runCommand(new String[] {"cvs", "-d", cvsRoot.getCVSRootString(),
                        "add", file.getFileObject()
                        .getName()});
        return shellRunner.getExitCode() == 0;
        }

    /**
     * Commits files with one 'cvs commit -l' per directory, passing the comment through a file via
     * -F rather than on the command line. The array must hold at least one element, as the first
     * is read unguarded, and it is sorted in place through Arrays.asList. Stops at the first
     * commit with a non-zero exit and returns true only when the last commit that ran exited with
     * 0.
     */
    public boolean checkin(Url[] files, String comment)
        {
        if (Runner.messageViewEnabled)
            {
            String msg;
            if (files.length == 1)
                msg = Strings.format(MessageCatalog.get(65),
                                     files[0].getFileObject()
                                     .getName());
            else
                msg = MessageCatalog.get(66);

            (new ConsoleView()).addMessage(msg);
            }

        // The same comments.txt in the user's home is used by checkinProject; it is deleted and
        // rewritten before each directory's commit.
        File commentFile = new File(System.getProperties()
            .getProperty("user.home") +
            File.separator + "comments.txt");
        List srtd = Arrays.asList(files);
        Collections.sort(srtd);
        ListIterator iter = srtd.listIterator();
        String start = ((Url)srtd.get(0)).getFileObject()
            .getAbsolutePath();

        String thisDir = "";
        Map map = new HashMap();
        List thisGroup = new ArrayList();
        while (iter.hasNext())
            {
            File f = ((Url)(iter.next())).getFileObject();
            thisDir = f.getParent();
            String name = f.getName();

            if (!thisDir.equals(start))
                {
                // one list of names a directory, each committed with one command
                thisGroup = (List)map.get(thisDir);
                if (thisGroup == null)
                    {
                    thisGroup = new ArrayList();
                    map.put(thisDir, thisGroup);
                    }
                }
            thisGroup.add(name);
            }

        if (thisGroup.size() > 0)
            {
            map.put(thisDir, thisGroup);
            }

        // HashMap order is unspecified, so directories are committed in no fixed order despite the
        // sort above.
        Iterator mapIter = map.entrySet().iterator();
        int exitCode = -1;
        while (mapIter.hasNext())
            {
            Map.Entry next = (Map.Entry)mapIter.next();
            String baseDir = (String)next.getKey();
            ListIterator childIter = ((List)next.getValue()).listIterator();
            List cmd = new ArrayList(Arrays.asList(new String[] {"cvs", "commit", "-l",
                "-F", commentFile.getAbsolutePath()}));
            while (childIter.hasNext())
                cmd.add(childIter.next());

            ShellRunner shellRunner = new ShellRunner();
            CVSUtils.setRunOptions(shellRunner, new File(baseDir), CVSUtils.getCvsRoot());

            if (commentFile.exists()) commentFile.delete();
            try
                {
                FileWriter fw = new FileWriter(commentFile);
                fw.write(comment);
                fw.close();
                shellRunner.runCommand((String[])cmd.toArray(new String[0]));
                exitCode = shellRunner.getExitCode();
                if (exitCode == 0)
                    continue;
                else
                    break;
                }
            catch (Exception e)
                {
                e.printStackTrace();
                }
            }
        return exitCode == 0;
        }

    /**
     * Commits the whole directory tree with a single recursive 'cvs commit', the comment again
     * passed through comments.txt; a path that is not a directory only logs a message.
     */
    public boolean checkinProject(File f, String comment)
        {
        if (Runner.messageViewEnabled)
            {
            (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(59),
            f.getAbsolutePath()));
            }
        File commentFile = new File(System.getProperties()
            .getProperty("user.home") +
            File.separator + "comments.txt");
        ShellRunner shellRunner = new ShellRunner();
        if (f.isDirectory())
            {
            String command = "cvs commit -F \"" +
                commentFile.getAbsolutePath() + "\"";
            CVSUtils.setRunOptions(shellRunner, f, CVSUtils.getCvsRoot());

            if (commentFile.exists()) commentFile.delete();
            FileWriter fw;
            try
                {
                fw = new FileWriter(commentFile);
                fw.write(comment);
                fw.close();
                shellRunner.run(command);
                }
            catch (IOException e)
                {
                e.printStackTrace();
                }
            }
        else
            {
            (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(101),
            f.getAbsolutePath()));
            }

        return shellRunner.getExitCode() == 0;
        }

    // Node types that are neither text files nor projects are treated as binary.
    private boolean isBinaryNodeClass(Class c)
        {
        // The class itself is checked first, then each superclass up to but not including
        // FileNode; TextFileNode or Project anywhere in that chain makes the type non-binary. E.g.
        // a TextFileNode subclass is caught in the loop, while a FileNode subclass with neither in
        // its chain leaves the loop and counts as binary.
        if (c == (cachedTextFileNodeClass == null ? (cachedTextFileNodeClass = loadClassByName("com.borland.primetime.node.TextFileNode")) : cachedTextFileNodeClass)) return false;
        if (c == (cachedProjectClass == null ? (cachedProjectClass = loadClassByName("com.borland.primetime.node.Project")) : cachedProjectClass)) return false;
        Class superClass = c.getSuperclass();
        while (superClass != null && superClass != (cachedFileNodeClass == null ? (cachedFileNodeClass = loadClassByName("com.borland.primetime.node.FileNode")) : cachedFileNodeClass))
            {
            if (superClass == (cachedTextFileNodeClass == null ? (cachedTextFileNodeClass = loadClassByName("com.borland.primetime.node.TextFileNode")) : cachedTextFileNodeClass)) return false;
            if (superClass == (cachedProjectClass == null ? (cachedProjectClass = loadClassByName("com.borland.primetime.node.Project")) : cachedProjectClass)) return false;
            superClass = superClass.getSuperclass();
            }
        return true;
        }

    /**
     * Deletes depth first, emptying each subdirectory before deleting it because File.delete
     * refuses a non-empty directory; individual failures are ignored, and a missing or
     * non-directory path does nothing.
     */
    private static void deleteDirectory(File dir)
        {
        if (dir.exists() == false || dir.isDirectory() == false)
            return;
        File[] files = dir.listFiles();
        int l = files.length;
        for (int ii = 0; ii < l; ii++)
            {
            if (files[ii].isDirectory()) deleteDirectory(files[ii]);
            files[ii].delete();
            }
        dir.delete();
        }

    /**
     * Makes sure the repository's CVSROOT/cvswrappers gives every binary file type known to the
     * IDE the -k 'b' mode, so cvs stores those files without keyword expansion or line-ending
     * changes. It checks the file out into a temporary directory under the user's home, appends
     * rules for missing extensions, commits it and deletes the temporary tree.
     */
    private void checkoutCvsWrappers(CVSRoot cvsRoot)
        throws VCSTaskFailureException
        {
        // Starts with every registered extension whose node class is binary; extensions already
        // listed in cvswrappers are removed below, leaving only the ones to append.
        Iterator iter = FileType.getFileTypes()
            .keySet()
            .iterator();
        Map binaryTypes = new HashMap();
        while (iter.hasNext())
            {
            String key = (String)iter.next();
            FileType ftype = FileType.getFileType(key);
            if (isBinaryNodeClass(ftype.getNodeType()))
                {
                binaryTypes.put(key, Boolean.TRUE);
                }
            }

        File tempDir = new File(System.getProperty("user.home") +
                                File.separator + "#jbcvstemp#");

        // If the temporary directory cannot be made, the user chooses: No aborts with
        // VCSTaskFailureException, Yes skips the wrapper setup and lets the caller continue.
        if (tempDir.isDirectory() == false && tempDir.mkdir() == false)
            {
            if (askConfirmation(Strings.format(MessageCatalog.get(98),
                                               tempDir.getAbsolutePath()))
                == false)
                {
                throw new VCSTaskFailureException(MessageCatalog.get(141));
                }
            else return;
            }


        String cmd = "cvs -d " + cvsRoot.getCVSRootString() +
            " co CVSROOT/cvswrappers";
        ShellRunner shellRunner = new ShellRunner();
        CVSUtils.setRunOptions(shellRunner, tempDir, cvsRoot);
        shellRunner.run(cmd);
        // Same choice when the checkout fails: No aborts, Yes continues without wrappers.
        if (shellRunner.getExitCode() != 0)
            {
            String msg = "Failed to checkout CVSROOT/cvswrappers.\n\n" +
                "Permission to checkout this file is necessary to " +
                "configure CVS to recognize certain binary file types.\n" +
                MessageCatalog.get(104);
            if (askConfirmation(msg) == false)
                throw new VCSProjectException(MessageCatalog.get(141));
            else return;
            }

        try
            {
            File sourceFile = new File(new File(tempDir, "CVSROOT"), "cvswrappers");
            BufferedReader br = new BufferedReader(new FileReader(sourceFile));
            String line;
            while ((line = br.readLine()) != null)
                {
                // Blank lines and lines starting with '#' are skipped; for a rule like "*.gif -k
                // 'b'" the extension runs from index 2 to the first space, giving 'gif'.
                if (line.length() == 0 || line.charAt(0) == '#') continue;
                if (line.indexOf("*.") != -1)
                    {
                    String ext = line.substring(2, line.indexOf(' '));
                    if (binaryTypes.get(ext) != null) binaryTypes.remove(ext);
                    }
                }
            br.close();

            if (binaryTypes.size() > 0)
                {
                // The last byte is read first so a newline can be added when the file does not end
                // with one, keeping the first new rule on its own line.
                RandomAccessFile raf = new RandomAccessFile(sourceFile, "rw");
                raf.seek(raf.length() - 1);
                char c = (char)raf.read();
                if (c != '\n') raf.write('\n');
                raf.writeBytes("# " + MessageCatalog.get(49) + " \n");
                iter = binaryTypes.keySet()
                    .iterator();
                while (iter.hasNext())
                    {
                    // Each remaining extension gets a rule of the form "*.ext -k 'b'".
                    raf.writeBytes(
                        "*." +
                        (String)(iter.next()) +
                        " -k 'b'" +
                        "\n");
                    }
                raf.close();

                // The commit runs inside the checked-out CVSROOT directory; a failure is only
                // reported to the console view and does not stop the caller.
                ShellRunner checkinProcess = new ShellRunner();
                cmd = "cvs commit " +
                    "-m\"" +
                    MessageCatalog.get(3) +
                    "\"";
                CVSUtils.setRunOptions(checkinProcess, new File(tempDir, "CVSROOT"), cvsRoot);
                checkinProcess.run(cmd);
                if (checkinProcess.getExitCode() != 0)
                  if (Runner.messageViewEnabled)
                      (new ConsoleView()).addMessage(MessageCatalog.get(137));
                }
            // Removes the whole temporary checkout, including the CVS administrative files cvs
            // created in it.
            deleteDirectory(tempDir);
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        }

    /**
     * Yes/No dialog over the active browser; any answer other than Yes, including closing the
     * dialog, gives false.
     */
    private boolean askConfirmation(String message)
        {
        int result =
            JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
                                          message,
                                          "Warning",
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE);
        return result == JOptionPane.YES_OPTION;
        }

    /**
     * Imports the active project's directory as a new module and then replaces it with a checkout
     * of that module. In order: check the root, set up binary wrappers, add the output path to the
     * ignore list and save, refuse if the module can already be checked out, run 'cvs import' with
     * ignore patterns, then call checkoutProject without the remote check. Does nothing unless
     * JBuilderInfo.isEntEnabled() is true.
     */
    public void importProject(CVSRoot cvsRoot, String moduleName, FileNode file, String message)
        throws VCSTaskFailureException
        {
        if (JBuilderInfo.isEntEnabled() == false) return;

        if (Runner.messageViewEnabled) (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(24), moduleName));

        CVSUtils.checkLocalRepositoryInfo(cvsRoot);
        // Only VCSTaskFailureException, thrown when the user declines to go on, is passed up;
        // other failures of the wrapper setup are printed and the import continues.
        try
            {
            checkoutCvsWrappers(cvsRoot);
            }
        catch (VCSTaskFailureException vte)
            {
            throw vte;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }

        JBProject proj = (JBProject)Browser.getActiveBrowser()
            .getActiveProject();
        VCSUtils.addIgnorePath(proj.getPaths()
                               .getOutPath());
        try
            {
            proj.save();
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }

        File defaultProjectFile = file.getUrl()
            .getFileObject();
        File dirToImport = defaultProjectFile.getParentFile();
        File dirToCheckout = null;
        String projectFile = defaultProjectFile.getAbsolutePath();
        // Derived by swapping the extension, e.g. /w/App.jpr gives /w/App.html; the project path
        // must contain a dot.
        String htmlFile = projectFile.substring(0, projectFile.lastIndexOf('.')) +
            ".html";

        // Probe: -p sends any checked-out content to stdout and -l keeps to the top level, so
        // nothing lands on disk; exit code 0 means the module already exists and the import is
        // refused.
        String cmd = "cvs -qd " + cvsRoot.getCVSRootString()
            + " co -lp " + moduleName;
        ShellRunner shellRunner = new ShellRunner();
        CVSUtils.setRunOptions(shellRunner, dirToImport, cvsRoot);
        shellRunner.run(cmd);
        if (shellRunner.getExitCode() == 0)
            {
            throw new VCSProjectException(
                Strings.format(MessageCatalog.get(106), moduleName));
            }

        // Each excluded path is ignored by its name with -I, e.g. a path named classes adds -I
        // "classes".
        Url[] explixitLibs = VCSUtils.getExcludedPaths(proj);
        StringBuffer startOptions = new StringBuffer();
        for (int ii = 0; ii < explixitLibs.length; ii++)
            {
            startOptions.append(" -I \"" + explixitLibs[ii].getName() + "\"");
            }

        StringBuffer importCmd = new StringBuffer("cvs -d " +
            cvsRoot.getCVSRootString() + " import " + startOptions.toString());
        // For .jpr projects the generated .html file and all .jpr files stay out of the import;
        // *.jpx.local backups and names ending in ~ are always ignored.
        if (defaultProjectFile.getName()
            .endsWith(".jpr"))
            importCmd.append(" -I \"" + htmlFile + "\" -I \"*.jpr\" ");
        importCmd.append(" -I \"*.jpx.local\" -I \"*~\" ");

        // The message is escaped for its double-quoted place; 'start' and 'init' fill the vendor
        // and release tag arguments that cvs import requires.
        importCmd.append(" -m\"" + escapeQuotes(message) + "\" " + moduleName +
                         " start init");

        ShellRunner importShell = new ShellRunner();
        CVSUtils.setRunOptions(importShell, dirToImport, cvsRoot);
        importShell.run(importCmd.toString());
        // On failure every stderr line is appended to the catalog text before it is formatted with
        // the module name.
        if (importShell.getExitCode() != 0)
            {
            StringBuffer msg = new StringBuffer(MessageCatalog.get(105));
            Iterator iter = importShell.getStderr()
                .iterator();
            while (iter.hasNext())
                {
                msg.append(((String)iter.next()) + "\n");
                }
            throw new VCSProjectException(
                Strings.format(msg.toString(), moduleName));
            }


        // checkoutProject receives the project file itself and works on its parent directory.
        dirToCheckout = file.getUrl()
            .getFileObject();
        checkoutProject(cvsRoot, moduleName, dirToCheckout, false, false);
        }

    /**
     * Escapes text for a double-quoted shell argument: a backslash goes before each double quote
     * and, only where the file separator is '/', also before backslash, '$' and backtick; e.g. fix
     * "a" becomes fix \"a\".
     */
    private static String escapeQuotes(String s)
        {
        StringBuffer sb = new StringBuffer();
        for (int ii = 0; ii < s.length(); ii++)
            {
            char c = s.charAt(ii);
            if (c == '"' || (File.separatorChar == '/' && "\\$`".indexOf(c) >= 0)) sb.append('\\');
            sb.append(c);
            }
        return sb.toString();
        }

    /**
     * True as soon as one configured source path exists on disk; false for an empty list.
     */
    private boolean hasExistingSourcePath(JBProject proj)
        {
        Url[] srcPaths = proj.getPaths()
            .getSourcePath();
        for (int ii = 0; ii < srcPaths.length; ii++)
            {
            if (srcPaths[ii].getFileObject()
                .exists())
                return true;
            }
        return false;
        }

    private byte[] readLocalBackup(File check)
        {
        byte[] localBack = null;
        File backFile = new File(check + ".local");
        if (backFile.exists())
            {
            try
                {
                FileInputStream fis = new FileInputStream(backFile);
                localBack = new byte[fis.available()];
                fis.read(localBack);
                fis.close();
                }
            catch (IOException ioe)
                {
                }
            }
        return localBack;
        }

    /**
     * Reads the file at the path into memory; null when the file is absent, a VCSProjectException
     * naming the path when reading fails.
     */
    private byte[] readFileBytesByPath(String project)
        throws VCSProjectException
        {
        byte[] html = null;
        try
            {
            if (new File(project).exists())
                {
                FileInputStream fis = new FileInputStream(project);
                html = new byte[fis.available()];
                fis.read(html);
                fis.close();
                }
            }
        catch (Exception ee)
            {
            ee.printStackTrace();
            throw new VCSProjectException(Strings.format(
                MessageCatalog.get(96),
                project));
            }
        return html;
        }

    /**
     * Like readFileBytesByPath but with no existence check, so a missing file also raises
     * VCSProjectException.
     */
    private byte[] readFileBytes(File file)
        throws VCSProjectException
        {
        byte[] jpxBytes = null;
        FileInputStream fis;
        try
            {
            fis = new FileInputStream(file);
            jpxBytes = new byte[fis.available()];
            fis.read(jpxBytes);
            fis.close();
            }
        catch (Exception exc)
            {
            exc.printStackTrace();
            throw new VCSProjectException(Strings.format(
                MessageCatalog.get(96),
                file));
            }
        return jpxBytes;
        }

    /**
     * Swallows IOException so the checkout goes on even when saving fails.
     */
    private void saveProjectQuietly(Project project)
        {
        try
            {
            project.save();
            }
        catch (java.io.IOException e)
            {
            }
        }

    /**
     * Close failures are ignored so the directory rename is still attempted.
     */
    private void closeProjectQuietly(Browser browser, Project project)
        {
        try
            {
            browser.closeProject(project);
            }
        catch (Exception exc)
            {
            }
        }

    /**
     * Checks that the module can be read by checking it out to stdout (-p) at top level only (-l)
     * from parent; the content is not kept, and a non-zero exit raises VCSProjectException naming
     * the module.
     */
    private void fetchRemoteFile(CVSRoot cvsRoot, String moduleName, File parent)
        throws VCSProjectException
        {
        String cmd = "cvs -qd " + cvsRoot.getCVSRootString() +
            " co -lp " + moduleName;
        ShellRunner shellRunner = new ShellRunner();
        shellRunner.setReplacementMessage(MessageCatalog.get(142));
        CVSUtils.setRunOptions(shellRunner, parent, cvsRoot);
        shellRunner.run(cmd);
        if (shellRunner.getExitCode() != 0)
            throw new VCSProjectException(Strings.format(MessageCatalog.get(107),
                moduleName));
        }

    /**
     * Overwrites the file with data; failure becomes VCSProjectException with the absolute path.
     */
    private void writeFileBytes(File file,
                                byte[] data)
        throws VCSProjectException
        {
        FileOutputStream fos;
        try
            {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
            }
        catch (Exception exc)
            {
            exc.printStackTrace();
            throw new VCSProjectException(
                Strings.format(MessageCatalog.get(100), file.getAbsolutePath()));
            }
        }

    private void writeLocalBackup(Url resource, byte[] data)
        throws VCSProjectException
        {
        File file = null;
        try
            {
            file = new File(resource.getFile() + ".local");
            if (file.exists()) file.delete();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
            }
        catch (Exception ioe)
            {
            throw new VCSProjectException(
                Strings.format(MessageCatalog.get(173), file));
            }
        }

    /**
     * Path-based twin of writeFileBytes with its own catalog error text.
     */
    private void writeFileBytesToPath(String path,
                                      byte[] data)
        throws VCSProjectException
        {
        FileOutputStream fos;
        try
            {
            fos = new FileOutputStream(path);
            fos.write(data);
            fos.close();
            }
        catch (Exception exc)
            {
            exc.printStackTrace();
            throw new VCSProjectException(Strings.format(
                MessageCatalog.get(99),
                path));
            }
        }

    /**
     * After checkout the old output and backup directories still sit in the renamed directory;
     * each one found there by name is moved back to its configured path, e.g. parent/classes to
     * the out path. A failed rename shows an error dialog but does not stop the checkout.
     */
    private void restoreOutputDirs(File parent, Url outPath, Url bakPath)
        {
        File newOutDir = new File(parent, outPath.getName());
        if (newOutDir.isDirectory())
            {
            if (newOutDir.renameTo(outPath.getFileObject()) == false)
                {
                JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                              MessageCatalog.get(50),
                                              MessageCatalog.get(48),
                                              JOptionPane.ERROR_MESSAGE);
                }
            }

        File newBakDir = new File(parent, bakPath.getName());

        if (newBakDir.isDirectory())
            {
            if (newBakDir.renameTo(bakPath.getFileObject()) == false)
                {
                JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                              MessageCatalog.get(51),
                                              MessageCatalog.get(48),
                                              JOptionPane.ERROR_MESSAGE);
                }
            }
        }

    /**
     * Reopening is queued on the Swing event thread through OpenProjectTask, so it runs after the
     * checkout code has returned; reImport is passed through unchanged.
     */
    private void scheduleProjectReload(Url reload, Project project, boolean reImport)
        {
        final Url url = reload;
        final JBProject project_ = (JBProject)project;
        SwingUtilities.invokeLater(new OpenProjectTask(this, url, project_, reImport));
        }

    /**
     * Replaces the project directory with a fresh checkout: the project is saved and closed, its
     * directory is renamed to '<dir>.precvs', and the module is checked out under the old
     * directory name in the same parent. Project, .html and .local bytes are read before the
     * rename because afterwards those paths no longer hold them. If the checkout brings a .jpx
     * file that project is reopened; otherwise a .jpr project's saved content is written back and
     * the old project is reopened.
     */
    public void checkoutProject(CVSRoot cvsRoot,
                                String moduleName,
                                File moduleLocal,
                                boolean rearmProject,
                                boolean fetchRemote)
        throws VCSProjectException
        {
        CVSUtils.checkLocalRepositoryInfo(cvsRoot);
        String projectFile = moduleLocal.getAbsolutePath();
        String htmlFile = projectFile.substring(0, projectFile.lastIndexOf('.')) +
            ".html";
        Browser browser = Browser.getActiveBrowser();
        Project project = browser.getActiveProject();
        byte[] jpxBytes = null;
        byte[] htmlBytes = null;
        byte[] localBack = null;
        Url outPath = ((JBProject)project).getPaths()
            .getOutPath();
        Url bakPath = ((JBProject)project).getPaths()
            .getBakPath();
        // moduleLocal is the project file, so this is the project directory being replaced.
        File moduleLocal_ = moduleLocal.getParentFile();

        saveProjectQuietly(project);

        if (Runner.messageViewEnabled)
            (new ConsoleView()).addMessage(Strings.format(MessageCatalog.get(15),
            moduleLocal.getParent()));

        // With rearmProject the generated .html node is closed and deleted first, and its saved
        // copy is not written back later.
        if (rearmProject)
            closeAndDeleteNode(new File(htmlFile));

        String dest = moduleLocal.getParentFile()
            .getName();

        // The remote check runs before anything local changes, so its failure leaves the project
        // untouched.
        if (fetchRemote == true) fetchRemoteFile(cvsRoot, moduleName, moduleLocal_);

        byte[] local = readLocalBackup(moduleLocal);

        if (projectFile.endsWith(".jpr"))
            {
            jpxBytes = readFileBytes(moduleLocal);
            htmlBytes = readFileBytesByPath(htmlFile);
            }
        saveProjectQuietly(project);
        // The project must be closed before its directory can be renamed away.
        closeProjectQuietly(browser, project);
        File preCvsDir = new File(moduleLocal_.getAbsolutePath() + ".precvs");
        // A failed rename aborts with VCSProjectException before cvs runs, leaving the directory
        // as it was.
        if (moduleLocal_.renameTo(preCvsDir) == false)
            throw new VCSProjectException(
                Strings.format(MessageCatalog.get(103),
                               moduleLocal_.getAbsolutePath(),
                               preCvsDir.getAbsolutePath()));


        // -d gives the checkout the old directory's name and the runner starts one level up, so
        // e.g. /w/proj, renamed to /w/proj.precvs, comes back as a working copy at /w/proj; -z3
        // sets compression level 3.
        String cmd = "cvs -d " + cvsRoot.getCVSRootString() +
            " -z3 co " +
            "-d \"" + dest + "\" " + moduleName;
        ShellRunner shellRunner = new ShellRunner();
        CVSUtils.setRunOptions(shellRunner, moduleLocal_.getParentFile(), cvsRoot);
        shellRunner.run(cmd);
        if (shellRunner.getExitCode() != 0)
            {
            throw new VCSProjectException(Strings.format(MessageCatalog.get(102),
                moduleName));
            }

        // Only a 'U ' line for a .jpx file counts; its path is mapped into the new directory by
        // file name.
        Url fetchedNode = findJpxFile(
            shellRunner.getStdout(),
            moduleLocal_);
        if (fetchedNode != null)
            {
            restoreOutputDirs(preCvsDir, outPath, bakPath);
            if (local != null)
                writeLocalBackup(fetchedNode, local);

            // When the fetched .jpx is not the file the caller passed, the file at the caller's
            // path is deleted; when it is the same file, the open project is reverted instead.
            if (fetchedNode.getFileObject()
                .toString()
                .equals(moduleLocal.toString()) == false)
                moduleLocal.delete();
            else
                {
                project.revert();
                }
            scheduleProjectReload(fetchedNode, project, true);
            }
        else
            {
            // No .jpx came back: for a .jpr project the bytes read before the rename are written
            // back at the same path, the .html too unless rearmProject, and the original Url is
            // reopened without reimport.
            if (projectFile.endsWith(".jpr"))
                {
                writeFileBytes(moduleLocal, jpxBytes);
                if (htmlBytes != null
                    && rearmProject == false)
                    writeFileBytesToPath(htmlFile, htmlBytes);
                }
            scheduleProjectReload(project.getUrl(), project, false);
            }
        }

    /**
     * Defaults rearmProject to false; the four-argument form in turn always runs the remote check
     * first.
     */
    public void checkoutProject(CVSRoot cvsRoot, String moduleName, File moduleLocal)
        throws VCSProjectException
        {
        checkoutProject(cvsRoot, moduleName, moduleLocal, false);
        }

    public void checkoutProject(CVSRoot cvsRoot, String moduleName, File moduleLocal, boolean rearmProject)
        throws VCSProjectException
        {
        checkoutProject(cvsRoot, moduleName, moduleLocal, rearmProject, true);
        }

  /**
   * A single shared line mark that paints a conflict line white on red in the editor; the private
   * constructor makes SHARED_INSTANCE the only instance.
   */
  public static class MergeConflictMark extends LineMark
      {
      public static final MergeConflictMark SHARED_INSTANCE;

      private static final Color conflictBackground = new Color(255, 0, 0);
      private static Style mergeStyle = EditorManager.getStyleContext()
          .addStyle("merge_line", null);

      private MergeConflictMark()
          {
          super(mergeStyle);
          }

      /**
       * The style from the editor's shared context, created by the field initializer above because
       * it precedes this block, gets its display name and colours before SHARED_INSTANCE is built.
       */
      static
          {
          mergeStyle.addAttribute("DisplayName",
                                  MessageCatalog.get(126));
          StyleConstants.setForeground(mergeStyle, Color.white);
          StyleConstants.setBackground(mergeStyle, conflictBackground);
          SHARED_INSTANCE = new MergeConflictMark();
          }
      }

  /**
   * A message view entry for one conflict in a Java file that can move the editor to the
   * conflicting line; the file's node is looked up in the project when the message is built.
   */
  public static class MergeConflictMessage extends Message
      {
      private FileNode fileNode;
      private LineMark conflictMark;
      private int conflictLine;
      private String conflictLabel;

      /**
       * The message's action: activates the file's text viewer, goes to the line and gives the
       * editor focus.
       */
      public void messageAction(Browser browser)
          {
          gotoConflict(browser, true);
          }

      /**
       * On selection only: if the file is already open, the editor moves to the line and flags it
       * with the temporary conflict mark, without taking focus; a file that is not open stays
       * closed.
       */
      public void selectAction(Browser browser)
          {
          gotoConflict(browser, false);
          }

      private void gotoConflict(Browser browser, boolean select)
          {
          try
              {
              if (select || browser.isOpenNode(fileNode))
                  {
                  browser.setActiveNode(fileNode, select);
                  // The viewer class comes from the outer class's static cache, loaded by name on
                  // first use.
                  TextNodeViewer viewer =
                      (TextNodeViewer)browser
                      .getViewerOfType(fileNode,
                                       CVSOperation.cachedTextNodeViewerClass == null ?
                                       (CVSOperation.cachedTextNodeViewerClass = CVSOperation.loadClassByName(
                                       "com.borland.primetime.viewer.TextNodeViewer"))
                                       : CVSOperation.cachedTextNodeViewerClass);
                  browser.setActiveViewer(fileNode, viewer, select);
                  EditorPane editor = viewer.getEditor();
                  // The line is the 1-based number recorded by markMergeConflicts, with the caret
                  // placed at column 1.
                  editor.gotoPosition(conflictLine, 1, false, EditorPane.CENTER_IF_NEAR_EDGE);
                  if (select)
                      {
                      editor.requestFocus();
                      }
                  else
                      {
                      editor.setTemporaryMark(conflictLine, conflictMark);
                      }
                  }
              }
          catch (Exception e)
              {
              e.printStackTrace();
              }
          }

      public MergeConflictMessage(Project project,
                                               Url conflictFile,
                                               String label,
                                               int line,
                                               LineMark mark)
          {
          conflictLabel = label;
          conflictLine = line;
          conflictMark = mark;
          fileNode = project.getNode(conflictFile);
          // Catalog entry 127 is formatted with three arguments: the file name, the label and the
          // line number as text.
          String msgText = Strings.format(MessageCatalog.get(127),
                                          new Object[]{conflictFile.getName(),
                                          label,
                                          Integer.toString(line)});
          setText(msgText);
          setIcon(BrowserIcons.ICON_WARNING);
          setForeground(CVSOperation.getConflictColor());
          }
      }
}
