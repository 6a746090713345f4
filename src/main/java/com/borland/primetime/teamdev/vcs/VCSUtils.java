package com.borland.primetime.teamdev.vcs;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.teamdev.frontend.ProjectPropertyPage;
import com.borland.primetime.teamdev.frontend.VCSCommitBrowser;
import com.borland.primetime.teamdev.frontend.VCSCommitBrowserDialog;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class VCSUtils
{

    private static final GlobalArrayProperty binaryFileTypesProperty = new GlobalArrayProperty("vcs.binaryfiletypes", "binary_file_extensions");

    public VCSUtils()
    {
    }

    public static Url[] getExcludedPaths()
    {
        return getExcludedPaths(Browser.getActiveBrowser().getActiveProject());
    }

    public static Url[] getExcludedPaths(Project p)
    {
        List list = new ArrayList();
        int i = -1;
        String s;
        // Reads consecutive indexed keys and stops at the first gap. A missing ignorePath.1
        // therefore hides ignorePath.2 and later.
        while((s = p.getProperty("team", "ignorePath." + ++i, null)) != null) 
        {
            File f = new File(s);
            if(!f.isAbsolute())
                f = new File(p.getProjectPath().getFileObject(), s);
            list.add(new Url(f));
        }

        if(list.size() == 0)
            return Url.EMPTY_ARRAY;
        else
            return (Url[])list.toArray(Url.EMPTY_ARRAY);
    }

    public static void addIgnorePath(Url url)
    {
        Project p = Browser.getActiveBrowser().getActiveProject();
        new ArrayList();
        int i = -1;
        String s;
        // Scans for the first free index. The loop also stops if an entry equals the full name,
        // but the stored value is a project-relative path, so that comparison may not match.
        do
        {
            s = p.getProperty("team", "ignorePath." + ++i, null);
            // first free slot: store the path there and stop
            if(s == null)
            {
                p.setProperty("team", "ignorePath." + i, p.getProjectPath().getRelativePath(url));
                try
                {
                    // A failed save is ignored; the property stays set in memory.
                    p.save();
                }
                catch(Exception e)
                {
                }
                return;
            }
        } while(!s.equals(url.getFullName()));
    }

    public static void showVcsConfigurationDialog()
    {
        Browser browser = Browser.getActiveBrowser();
        Project project = browser.getActiveProject();
        PropertyManager.showPropertyDialog(browser, VcsMessages.getString(7), project, VcsMessages.getString(9));
        project.check();
    }

    public static Vector getLocalRevisions(FileNode filenode)
    {
        Vector vector = new Vector();
        BackupSet backupset = new BackupSet(filenode.getUrl(), (JBProject)filenode.getProject());
        File afile[] = backupset.getBackupFiles();
        // The working file, if present, comes first, followed by one entry per backup file.
        if(filenode.getUrl().getFileObject().exists())
        {
            RevisionInfo revisioninfo1 = new RevisionInfo();
            revisioninfo1.setDate(filenode.getUrl().getFileObject().lastModified());
            revisioninfo1.setAuthor(System.getProperty("user.name"));
            revisioninfo1.setRevisionNumber(RevisionInfo.FILE_REVISION);
            revisioninfo1.setComment(VcsMessages.getString(5));
            revisioninfo1.setLabel(VcsMessages.getString(4));
            revisioninfo1.setVCSFlag(false);
            vector.add(revisioninfo1);
        }
        for(int i = 0; i < afile.length; i++)
        {
            RevisionInfo revisioninfo = new RevisionInfo();
            revisioninfo.setDate(afile[i].lastModified());
            revisioninfo.setAuthor(System.getProperty("user.name"));
            // backup revisions are numbered as "~index~"
            revisioninfo.setRevisionNumber("~" + Integer.toString(backupset.getBackupIndex(filenode.getUrl(), afile[i].getName())) + '~');
            revisioninfo.setComment(VcsMessages.getString(3));
            revisioninfo.setLabel(VcsMessages.getString(2));
            revisioninfo.setVCSFlag(false);
            vector.add(revisioninfo);
        }

        // Returns null rather than an empty vector when there is neither a file nor any backup.
        if(vector.size() == 0)
            return null;
        else
            return vector;
    }

    /**
     * Renames the current file into the backup set, then keeps at most i backups.
     */
    public static void makeLocalBackup(Url url, int i)
    {
        BackupSet backupset = new BackupSet(url);
        File file = url.getFileObject();
        backupset.renameActualFile(url);
        backupset.purgeBackups(i);
    }

    public static Url getBackupUrl(Url url, JBProject jbproject)
    {
        // Any missing setting (no project, no backup path, an empty backup path, no source roots)
        // leaves the url unchanged.
        if(jbproject == null)
            return url;
        Url url1 = jbproject.getPaths().getBakPath();
        if(url1 == null)
            return url;
        if(url1.toString().length() == 0)
            return url;
        Url aurl[] = jbproject.getPaths().getSourcePath();
        if(aurl.length == 0)
            return url;
        Url url2 = null;
        // If several source roots contain the url, the last one in the array wins.
        for(int i = 0; i < aurl.length; i++)
            if(aurl[i].isChild(url))
                url2 = aurl[i];

        // not under a source root: only files directly in the project directory are mapped
        if(url2 == null)
        {
            Url url3 = jbproject.getProjectPath();
            if(url.getParent().equals(url3))
            {
                String s1 = url1.getFileObject().getAbsolutePath();
                String s3 = s1 + '/' + url.getName();
                s3 = s3.replace('/', File.separatorChar);
                return new Url(new File(s3));
            } else
            {
                return url;
            }
        }
        // The path is mirrored under the backup directory. For example, root /p/src with file
        // /p/src/a/B.java and backup dir /bak maps to /bak/a/B.java.
        String s = url1.getFileObject().getAbsolutePath();
        String s2 = url2.getRelativePath(url);
        String s4 = s + '/' + s2;
        s4 = s4.replace('/', File.separatorChar);
        return new Url(new File(s4));
    }

    public static Url getBackupUrl(Url url)
    {
        return getBackupUrl(url, (JBProject)Browser.getActiveBrowser().getActiveProject());
    }

    public static String getActiveVCSName()
    {
        Browser browser = Browser.getActiveBrowser();
        if(browser == null)
            return null;
        JBProject jbproject = (JBProject)browser.getActiveProject();
        if(jbproject == null)
            return null;
        // The project setting wins. The NONE marker means no VCS is active, and it does not fall
        // back to the default project.
        String s = jbproject.getAutoProperty("team", "ActiveVCS");
        if(s != null)
        {
            if(s.equals(ProjectPropertyPage.NONE_STRING))
                return null;
            else
                return s;
        }
        // fall back to the default project's setting
        s = Browser.getDefaultProject().getAutoProperty("team", "ActiveVCS");
        if(s != null && s.equals(ProjectPropertyPage.NONE_STRING))
            return null;
        return s;
    }

    public static VCS getActiveVCS()
    {
        String s = getActiveVCSName();
        if(s != null)
            return VCSFactory.getVCS(s);
        else
            return null;
    }

    public static boolean isInProjectDirectory(Url url)
    {
        Project project = Browser.getActiveBrowser().getActiveProject();
        if(project == null)
            return false;
        Url url1 = project.getUrl().getParent();
        if(url1 == null)
            return false;
        // Only files under the directory holding the project file count.
        if(url1.isChild(url))
            return true;
        else
            return false;
    }

    public static FileNode getBrowserActiveNode()
    {
        Browser browser = Browser.getActiveBrowser();
        if(browser.getActiveNode() instanceof FileNode)
            return (FileNode)browser.getActiveNode();
        else
            return null;
    }

    /**
     * Two passes: the first sizes the array exactly, and the second fills it with just the
     * FileNode entries.
     */
    public static FileNode[] getSelectedNodesInProjectPane()
    {
        Node anode[] = Browser.getActiveBrowser().getProjectView().getSelectedNodes();
        int i = 0;
        for(int j = 0; j < anode.length; j++)
            if(anode[j] instanceof FileNode)
                i++;

        FileNode afilenode[] = new FileNode[i];
        int k = 0;
        for(int i1 = 0; i1 < anode.length; i1++)
            if(anode[i1] instanceof FileNode)
            {
                afilenode[k] = (FileNode)anode[i1];
                k++;
            }

        return afilenode;
    }

    public static void showProjectStatus(CommitAction commitaction)
    {
        Browser browser = Browser.getActiveBrowser();
        Project project = browser.getActiveProject();
        if(project == null)
            return;
        // Does nothing when no VCS is active.
        VCS vcs = getActiveVCS();
        if(vcs == null)
            return;
        List list = vcs.getProjectStatus(project);
        if(list.size() == 0)
        {
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(), VcsMessages.getString(8), VcsMessages.getString(12), JOptionPane.PLAIN_MESSAGE);
            return;
        } else
        {
            VCSCommitBrowserDialog vcscommitbrowserdialog = new VCSCommitBrowserDialog(browser, VcsMessages.getString(10), true, commitaction);
            VCSCommitBrowser vcscommitbrowser = VCSCommitBrowser.getCommitBrowser();
            vcscommitbrowser.setProjectInfo(list);
            // The dialog is modal, so this returns only after it closes.
            vcscommitbrowserdialog.show();
            return;
        }
    }

}
