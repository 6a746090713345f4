/*
 * Static helpers for team development in the active browser's project. They read and add ignored
 * paths, open the VCS property page, list local file and backup revisions, map files to backup
 * locations, resolve the active VCS, read the selection, and show project status before a commit.
 * Most helpers start from Browser.getActiveBrowser(); the active VCS name comes from the
 * "ActiveVCS" setting and is then looked up in VCSFactory.
 */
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
        String path;
        // Reads ignorePath.0, ignorePath.1 and so on until the first missing key, so any entry
        // after a gap is not seen. A relative entry is resolved against the project path:
        // "classes" in project directory /work/app becomes /work/app/classes.
        while((path = p.getProperty("team", "ignorePath." + ++i, null)) != null) 
        {
            File f = new File(path);
            if(!f.isAbsolute())
                f = new File(p.getProjectPath().getFileObject(), path);
            list.add(new Url(f));
        }

        // Returns the shared empty array when no path is configured.
        if(list.size() == 0)
            return Url.EMPTY_ARRAY;
        else
            return (Url[])list.toArray(Url.EMPTY_ARRAY);
    }

    public static void addIgnorePath(Url url)
    {
        Project p = Browser.getActiveBrowser().getActiveProject();
        int i = -1;
        String storedPath;
        do
        {
            // Scans the same numbered slots upward from 0; the loop also ends without storing
            // anything if an existing entry equals the url's full name.
            storedPath = p.getProperty("team", "ignorePath." + ++i, null);
            // first free slot: store the path there and stop
            if(storedPath == null)
            {
                // The path is stored relative to the project path and the project is saved at
                // once; any exception from saving is ignored.
                p.setProperty("team", "ignorePath." + i, p.getProjectPath().getRelativePath(url));
                try
                {
                    p.save();
                }
                catch(Exception e)
                {
                }
                return;
            }
        } while(!storedPath.equals(url.getFullName()));
    }

    public static void showVcsConfigurationDialog()
    {
        Browser browser = Browser.getActiveBrowser();
        Project project = browser.getActiveProject();
        PropertyManager.showPropertyDialog(browser, VcsMessages.getString(7), project, VcsMessages.getString(9));
        project.check();
    }

    public static Vector getLocalRevisions(FileNode node)
    {
        // Builds the local history: first the file on disk, if it exists, then one entry per
        // backup file in the order BackupSet returns them. Each entry is marked as not under VCS
        // and credited to the user.name system property.
        Vector revisions = new Vector();
        BackupSet backups = new BackupSet(node.getUrl(), (JBProject)node.getProject());
        File backupFiles[] = backups.getBackupFiles();
        if(node.getUrl().getFileObject().exists())
        {
            RevisionInfo fileRevision = new RevisionInfo();
            fileRevision.setDate(node.getUrl().getFileObject().lastModified());
            fileRevision.setAuthor(System.getProperty("user.name"));
            fileRevision.setRevisionNumber(RevisionInfo.FILE_REVISION);
            fileRevision.setComment(VcsMessages.getString(5));
            fileRevision.setLabel(VcsMessages.getString(4));
            fileRevision.setVCSFlag(false);
            revisions.add(fileRevision);
        }
        for(int i = 0; i < backupFiles.length; i++)
        {
            // A backup with index 3 gets revision "~3~", which starts with '~' and so becomes a
            // string revision number.
            RevisionInfo backupRevision = new RevisionInfo();
            backupRevision.setDate(backupFiles[i].lastModified());
            backupRevision.setAuthor(System.getProperty("user.name"));
            // backup revisions are numbered as "~index~"
            backupRevision.setRevisionNumber("~" + Integer.toString(backups.getBackupIndex(node.getUrl(), backupFiles[i].getName())) + '~');
            backupRevision.setComment(VcsMessages.getString(3));
            backupRevision.setLabel(VcsMessages.getString(2));
            backupRevision.setVCSFlag(false);
            revisions.add(backupRevision);
        }

        // Returns null rather than an empty Vector when the file does not exist and there are no
        // backups.
        if(revisions.size() == 0)
            return null;
        else
            return revisions;
    }

    /**
     * Renames the current file into the backup set, then keeps at most maxBackups backups.
     */
    public static void makeLocalBackup(Url url, int maxBackups)
    {
        BackupSet backups = new BackupSet(url);
        File file = url.getFileObject();
        backups.renameActualFile(url);
        backups.purgeBackups(maxBackups);
    }

    public static Url getBackupUrl(Url url, JBProject project)
    {
        // Each of these guards returns the url unchanged: no project, no backup path, an empty
        // backup path, or no source roots.
        if(project == null)
            return url;
        Url bakPath = project.getPaths().getBakPath();
        if(bakPath == null)
            return url;
        if(bakPath.toString().length() == 0)
            return url;
        Url sourcePath[] = project.getPaths().getSourcePath();
        if(sourcePath.length == 0)
            return url;
        Url sourceRoot = null;
        // The loop does not break, so when source roots are nested the last one in the array that
        // contains the url wins.
        for(int i = 0; i < sourcePath.length; i++)
            if(sourcePath[i].isChild(url))
                sourceRoot = sourcePath[i];

        // not under a source root: only files directly in the project directory are mapped
        if(sourceRoot == null)
        {
            Url projectPath = project.getProjectPath();
            if(url.getParent().equals(projectPath))
            {
                // A file such as /p/B.java directly in project directory /p maps to <backup
                // dir>/B.java; a deeper file outside every source root keeps its own url.
                String bakDir = bakPath.getFileObject().getAbsolutePath();
                String backupFile = bakDir + '/' + url.getName();
                backupFile = backupFile.replace('/', File.separatorChar);
                return new Url(new File(backupFile));
            } else
            {
                return url;
            }
        }
        // Mirrors the path below the source root into the backup directory. For example, root
        // /p/src, file /p/src/a/B.java and backup path /p/bak give /p/bak/a/B.java, and the
        // slashes are then replaced with the platform separator.
        String bakDir = bakPath.getFileObject().getAbsolutePath();
        String relativePath = sourceRoot.getRelativePath(url);
        String backupFile = bakDir + '/' + relativePath;
        backupFile = backupFile.replace('/', File.separatorChar);
        return new Url(new File(backupFile));
    }

    public static Url getBackupUrl(Url url)
    {
        return getBackupUrl(url, (JBProject)Browser.getActiveBrowser().getActiveProject());
    }

    public static String getActiveVCSName()
    {
        // Returns null when there is no browser or active project, or when the setting equals
        // ProjectPropertyPage.NONE_STRING, which means no VCS is chosen.
        Browser browser = Browser.getActiveBrowser();
        if(browser == null)
            return null;
        JBProject project = (JBProject)browser.getActiveProject();
        if(project == null)
            return null;
        // A value set on the project, including NONE_STRING, takes precedence; the default project
        // is consulted only when the project has no value.
        String vcsName = project.getAutoProperty("team", "ActiveVCS");
        if(vcsName != null)
        {
            if(vcsName.equals(ProjectPropertyPage.NONE_STRING))
                return null;
            else
                return vcsName;
        }
        // fall back to the default project's setting
        vcsName = Browser.getDefaultProject().getAutoProperty("team", "ActiveVCS");
        if(vcsName != null && vcsName.equals(ProjectPropertyPage.NONE_STRING))
            return null;
        return vcsName;
    }

    public static VCS getActiveVCS()
    {
        // Returns null when no VCS is active or when the active name was never registered with
        // VCSFactory.
        String name = getActiveVCSName();
        if(name != null)
            return VCSFactory.getVCS(name);
        else
            return null;
    }

    public static boolean isInProjectDirectory(Url url)
    {
        Project project = Browser.getActiveBrowser().getActiveProject();
        if(project == null)
            return false;
        // The project directory is the parent of the project file's Url, and isChild decides
        // whether the url lies inside it.
        Url projectDir = project.getUrl().getParent();
        if(projectDir == null)
            return false;
        if(projectDir.isChild(url))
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

    public static FileNode[] getSelectedNodesInProjectPane()
    {
        // Counts the file nodes first to size the array exactly, then fills it in selection order
        // and skips other node kinds; with no file nodes the result is an empty array.
        Node nodes[] = Browser.getActiveBrowser().getProjectView().getSelectedNodes();
        int count = 0;
        for(int j = 0; j < nodes.length; j++)
            if(nodes[j] instanceof FileNode)
                count++;

        FileNode fileNodes[] = new FileNode[count];
        int k = 0;
        for(int j = 0; j < nodes.length; j++)
            if(nodes[j] instanceof FileNode)
            {
                fileNodes[k] = (FileNode)nodes[j];
                k++;
            }

        return fileNodes;
    }

    public static void showProjectStatus(CommitAction commitAction)
    {
        Browser browser = Browser.getActiveBrowser();
        Project project = browser.getActiveProject();
        if(project == null)
            return;
        // Does nothing when no VCS is active.
        VCS vcs = getActiveVCS();
        if(vcs == null)
            return;
        // An empty status list shows only an informational message. Otherwise the list goes to the
        // commit browser returned by VCSCommitBrowser.getCommitBrowser() before the dialog that
        // carries commitAction is shown.
        List list = vcs.getProjectStatus(project);
        if(list.size() == 0)
        {
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(), VcsMessages.getString(8), VcsMessages.getString(12), JOptionPane.PLAIN_MESSAGE);
            return;
        } else
        {
            VCSCommitBrowserDialog dialog = new VCSCommitBrowserDialog(browser, VcsMessages.getString(10), true, commitAction);
            VCSCommitBrowser commitBrowser = VCSCommitBrowser.getCommitBrowser();
            commitBrowser.setProjectInfo(list);
            dialog.show();
            return;
        }
    }

}
