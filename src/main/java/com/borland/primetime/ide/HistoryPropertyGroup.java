/*
 * Keeps the IDE's session history in static lists: the recently used projects and files, the open
 * projects and files, the active project and file, and the last directory. These are saved through
 * global properties in the "history" category. Each project's open files and active file are kept
 * separately in that project's "history.files" properties, as strings of the form "relative path"
 * or "relative path,editor state". setProjectOpenFiles writes those strings, and
 * getProjectOpenFiles, getEditorState and getProjectActiveNode read them back. readProperties
 * fills the static lists from the global properties, with paths resolved against the install root,
 * and writeProperties stores them again. The instance exists only so PropertyManager can trigger
 * readProperties after initOpenTool registers it.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.ProjectAutoArrayProperty;
import com.borland.primetime.properties.ProjectAutoProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.viewer.TextViewerComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class HistoryPropertyGroup implements PropertyGroup {
  public static final ActionGroup GROUP_ReopenFiles;
  public static final ActionGroup GROUP_ReopenProjects;
  public static final ProjectAutoProperty PROP_PROJECT_ACTIVE_FILE;
  public static final ProjectAutoArrayProperty PROP_PROJECT_OPEN_FILES;
  public static final GlobalProperty PROP_LAST_DIRECTORY;
  public static final GlobalBooleanProperty PROP_RESTORE_FILES;
  public static final GlobalProperty PROP_ACTIVE_FILE;
  public static final GlobalArrayProperty PROP_OPEN_FILES;
  public static final GlobalArrayProperty PROP_HISTORY_FILES;
  public static final GlobalProperty PROP_ACTIVE_PROJECT;
  public static final GlobalArrayProperty PROP_OPEN_PROJECTS;
  public static final GlobalArrayProperty PROP_HISTORY_PROJECTS;
  public static final String BLANK = "";
  private static final String separator = ",";
  public static final String AUTO_CATEGORY = "history.files";
  public static final String CATEGORY = "history";
  /**
   * Caps the length of each reopen list; the static block sets it to 10.
   */
  static int maxReopenCount;
  /**
   * Project Urls, most recent first; pushReopenUrl keeps each Url here at most once.
   */
  static java.util.ArrayList reopenProjects;
  static java.util.ArrayList openProjectUrls;
  static java.util.ArrayList reopenFiles;
  /**
   * Holds OpenFileEntry objects, not Urls; getOpenFiles turns them into nodes.
   */
  static java.util.ArrayList openFiles;
  static Url activeProjectUrl;
  static OpenFileEntry activeFile;

  public HistoryPropertyGroup() {
  }

  public void initializeProperties() {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object topic) {
    return null;
  }

  /**
   * Moves the Url to the front of the project list or the file list, chosen by its extension. The
   * remove step first drops an equal entry, so that entry moves instead of appearing twice. For
   * example, pushing b onto [a, b, c] gives [b, a, c]. Pushing an eleventh distinct Url onto a
   * full list drops the last entry.
   */
  public static void pushReopenUrl(Url url) {
    if (Project.isProjectExtension(url.getFileExtension())) {
      reopenProjects.remove(url);
      reopenProjects.add(0, url);

      while (reopenProjects.size() > maxReopenCount) {
        reopenProjects.remove(reopenProjects.size() - 1);
      }
    } else {
      reopenFiles.remove(url);
      reopenFiles.add(0, url);

      while (reopenFiles.size() > maxReopenCount) {
        reopenFiles.remove(reopenFiles.size() - 1);
      }
    }

  }

  /**
   * The stored path is relative to the folder that holds the project file. An empty or missing
   * value, a file that no longer exists, or a failing getNode all give null.
   */
  public static Node getProjectActiveNode(Project project) {
    String value = PROP_PROJECT_ACTIVE_FILE.getValue(project);
    if (value != null && value.length() > 0) {
      Url nodeUrl = (new Url(project.getUrl().getFileObject().getParentFile())).getRelativeUrl(value);
      if (VFS.exists(nodeUrl)) {
        try {
          return project.getNode(nodeUrl);
        } catch (Exception e) {
          ;
        }
      }
    }

    return null;
  }

  /**
   * Returns the text after the first comma of the entry whose path resolves to this node. For
   * example, "src/A.java,xyz" gives "xyz". An entry with no comma, a leading comma or nothing
   * after the comma is skipped. Null means no entry matched.
   */
  public static String getEditorState(FileNode node) {
    Project project = node.getProject();
    String[] values = PROP_PROJECT_OPEN_FILES.getValues(project);
    Url projectDir = new Url(project.getUrl().getFileObject().getParentFile());

    for(int i = 0; i < values.length; ++i) {
      String entry = values[i];
      int commaIndex;
      if ((commaIndex = entry.indexOf(",")) > 0 && entry.length() > commaIndex + 1) {
        Url fileUrl;
        if (VFS.exists(fileUrl = projectDir.getRelativeUrl(entry.substring(0, commaIndex)))) {
          Node found;
          // Nodes are matched through findNode and equals, not by comparing path strings.
          if ((found = project.findNode(fileUrl)) != null && found.equals(node)) {
            return entry.substring(commaIndex + 1);
          }
        }
      }
    }

    return null;
  }

  public static Node[] getProjectOpenFiles(Project project) {
    ArrayList nodes = new ArrayList();
    String[] values = PROP_PROJECT_OPEN_FILES.getValues(project);
    Url projectDir = new Url(project.getUrl().getFileObject().getParentFile());

    for(int i = 0; i < values.length; ++i) {
      String entry = values[i];
      int commaIndex;
      // Unlike getEditorState, an entry without a comma is used whole as the path. An entry that
      // starts with a comma is also used whole.
      if ((commaIndex = entry.indexOf(",")) > 0) {
        entry = entry.substring(0, commaIndex);
      }

      Url fileUrl = projectDir.getRelativeUrl(entry);
      if (VFS.exists(fileUrl)) {
        try {
          // A file that exists but fails in getNode is skipped, so the result can be shorter than
          // the stored list.
          nodes.add(project.getNode(fileUrl));
        } catch (Exception e) {
          ;
        }
      }
    }

    return (Node[])nodes.toArray(Node.EMPTY_ARRAY);
  }

  /**
   * Rewrites each project's open-file and active-file properties. The first pass groups the nodes
   * by project. A Project node only registers its project, with an empty list, so that project's
   * properties are cleared. A FileNode is added only if its index is below count; later ones just
   * mark their project for clearing. Any other node is ignored.
   */
  public static void setProjectOpenFiles(Node[] nodes, int count, Browser browser) {
    try {
      HashMap openByProject = new HashMap();

      int index;
      ArrayList projectNodes;
      for(index = 0; index < nodes.length; ++index) {
        Node node = nodes[index];
        Project project = null;
        if (node instanceof Project) {
          project = (Project)node;
          node = null;
        } else if (node instanceof FileNode) {
          project = node.getProject();
        }

        if (project != null) {
          if (!openByProject.containsKey(project)) {
            projectNodes = new ArrayList();
            openByProject.put(project, projectNodes);
          } else {
            projectNodes = (ArrayList)openByProject.get(project);
          }

          if (node != null && index < count) {
            projectNodes.add(node);
          }
        }
      }

      // Every project seen in the first pass is cleared, even when it has no files to store.
      for (Project project : (Set<Project>)openByProject.keySet()) {
        Url projectDir = new Url(project.getUrl().getFileObject().getParentFile());
        // The old values are read before clearing so that saved editor state can be carried over
        // below.
        String[] oldValues = PROP_PROJECT_OPEN_FILES.getValues(project);
        PROP_PROJECT_ACTIVE_FILE.setValue(project, null);
        PROP_PROJECT_OPEN_FILES.setValues(project, null);
        projectNodes = (ArrayList)openByProject.get(project);
        if (projectNodes.size() > 0) {
          String[] entries = new String[projectNodes.size()];
          // The node the content manager reports for this project is stored as its active file, as
          // the same relative path.
          Node activeNode = browser.getContentManager().findNodeForProject(project);

          for(int fileIndex = 0; fileIndex < projectNodes.size(); ++fileIndex) {
            FileNode fileNode = (FileNode)projectNodes.get(fileIndex);
            String entry = projectDir.getRelativePath(fileNode.getUrl(), 2);
            if (activeNode != null && fileNode.equals(activeNode)) {
              PropertyManager.getInstallRootUrl();
              PROP_PROJECT_ACTIVE_FILE.setValue(project, entry);
            }

            // Only text files carry editor state. A live editor's current state takes precedence
            // over the stored one.
            if (fileNode instanceof TextFileNode) {
              TextNodeViewer viewer = (TextNodeViewer)browser.getViewerOfType(fileNode, TextNodeViewer.class);
              String editorState = null;
              if (viewer != null && viewer.hasExistingEditor()) {
                editorState = ((TextViewerComponent)viewer.getViewerComponent()).getEditorState();
              } else {
                // keep the state saved earlier for files without a live editor
                for(int valueIndex = 0; valueIndex < oldValues.length; ++valueIndex) {
                  String oldValue = oldValues[valueIndex];
                  // Reuses index, which the first pass no longer needs. It matches the old entry
                  // whose path part equals the new path, so "src/A.java" picks "xyz" from
                  // "src/A.java,xyz".
                  if ((index = oldValue.indexOf(",")) > 0 && oldValue.length() > index + 1 && entry.equals(oldValue.substring(0, index))) {
                    editorState = oldValue.substring(index + 1);
                    break;
                  }
                }
              }

              if (editorState != null) {
                // The readers split at the first comma, so the state is everything after it.
                entry = entry + "," + editorState;
              }
            }

            entries[fileIndex] = entry;
          }

          PROP_PROJECT_OPEN_FILES.setValues(project, entries);
        }
      }

    } catch (Exception e) {
      ;
    }
  }

  public static Node getActiveFile() {
    // The node is resolved from the stored entry each time this is called, not cached.
    return activeFile != null ? activeFile.getNode() : null;
  }

  public static void setActiveFile(Node node) {
    // Null and any node that is not a UrlNode clear the active file.
    if (node instanceof UrlNode) {
      activeFile = new OpenFileEntry((UrlNode)node);
    } else {
      activeFile = null;
    }

  }

  public static Node[] getOpenFiles() {
    ArrayList nodes = new ArrayList();

    for(int i = 0; i < openFiles.size(); ++i) {
      nodes.add(((OpenFileEntry)openFiles.get(i)).getNode());
    }

    return (Node[])nodes.toArray(Node.EMPTY_ARRAY);
  }

  public static void setOpenFiles(Node[] nodes) {
    // Replaces the list. Nodes that are not UrlNodes are dropped, so getOpenFiles can return fewer
    // nodes than were passed in.
    openFiles.clear();

    for(int i = 0; i < nodes.length; ++i) {
      if (nodes[i] instanceof UrlNode) {
        OpenFileEntry entry = new OpenFileEntry((UrlNode)nodes[i]);
        openFiles.add(entry);
      }
    }

  }

  public static boolean isRestoreFiles() {
    return PROP_RESTORE_FILES.getBoolean();
  }

  /**
   * Any failure to load the project from the stored Url, including having no Url, gives null.
   */
  public static Project getActiveProject() {
    try {
      return Project.getProject(activeProjectUrl);
    } catch (Exception e) {
      return null;
    }
  }

  public static void setActiveProject(Project project) {
    activeProjectUrl = project != null ? project.getUrl() : null;
  }

  /**
   * Only Urls with a project extension are tried. Projects that fail to load are skipped, and the
   * order is kept.
   */
  public static Project[] getOpenProjects() {
    Url[] urls = (Url[])openProjectUrls.toArray(Url.EMPTY_ARRAY);
    ArrayList projects = new ArrayList();

    for(int i = 0; i < urls.length; ++i) {
      if (Project.isProjectExtension(urls[i].getFileExtension())) {
        try {
          projects.add(Project.getProject(urls[i]));
        } catch (Exception e) {
          ;
        }
      }
    }

    return (Project[])projects.toArray(new Project[projects.size()]);
  }

  public static void setOpenProjects(Project[] projects) {
    openProjectUrls.clear();

    for(int i = 0; i < projects.length; ++i) {
      openProjectUrls.add(projects[i].getUrl());
    }

  }

  /**
   * Each stored path is resolved against the install root, and an entry that fails is skipped on
   * its own. The lists are cleared first, so a repeated call replaces them. A missing or failing
   * active project, active file or last directory leaves the previous value in place.
   */
  public static void readProperties() {
    Url rootUrl = PropertyManager.getInstallRootUrl();
    String[] values = PROP_HISTORY_PROJECTS.getValues();

    int i;
    Url url;
    for(reopenProjects.clear(), i = 0; i < values.length; ++i) {
      try {
        url = rootUrl.getRelativeUrl(values[i]);
        reopenProjects.add(url);
      } catch (Exception e) {
        ;
      }
    }

    values = PROP_HISTORY_FILES.getValues();

    for(reopenFiles.clear(), i = 0; i < values.length; ++i) {
      try {
        url = rootUrl.getRelativeUrl(values[i]);
        reopenFiles.add(url);
      } catch (Exception e) {
        ;
      }
    }

    values = PROP_OPEN_PROJECTS.getValues();

    for(openProjectUrls.clear(), i = 0; i < values.length; ++i) {
      try {
        url = rootUrl.getRelativeUrl(values[i]);
        openProjectUrls.add(url);
      } catch (Exception e) {
        ;
      }
    }

    String value = PROP_ACTIVE_PROJECT.getValue();
    if (value != null) {
      try {
        activeProjectUrl = rootUrl.getRelativeUrl(value);
      } catch (Exception e) {
        ;
      }
    }

    values = PROP_OPEN_FILES.getValues();
    // Open files go through OpenFileEntry instead of a plain Url, matching writeProperties, which
    // stores getRelativeString.
    openFiles.clear();

    for(i = 0; i < values.length; ++i) {
      try {
        OpenFileEntry entry = new OpenFileEntry(values[i], rootUrl);
        openFiles.add(entry);
      } catch (Exception e) {
        ;
      }
    }

    value = PROP_ACTIVE_FILE.getValue();
    if (value != null) {
      try {
        activeFile = new OpenFileEntry(value, rootUrl);
      } catch (Exception e) {
        ;
      }
    }

    value = PROP_LAST_DIRECTORY.getValue();
    if (value != null) {
      try {
        Browser.setLastDirectory(rootUrl.getRelativeUrl(value).getFileObject());
      } catch (Exception e) {
        ;
      }
    }

  }

  /**
   * Mirrors readProperties. Each Url becomes a path relative to the install root, and null entries
   * in the lists are skipped.
   */
  public static void writeProperties() {
    Url rootUrl = PropertyManager.getInstallRootUrl();
    ArrayList paths = new ArrayList();

    int i;
    Url url;
    for(i = 0; i < reopenProjects.size(); ++i) {
      url = (Url)reopenProjects.get(i);
      if (url != null) {
        paths.add(rootUrl.getRelativePath(url, 2));
      }
    }

    PROP_HISTORY_PROJECTS.setValues((String[])paths.toArray(new String[paths.size()]));
    paths = new ArrayList();

    for(i = 0; i < reopenFiles.size(); ++i) {
      url = (Url)reopenFiles.get(i);
      if (url != null) {
        paths.add(rootUrl.getRelativePath(url, 2));
      }
    }

    PROP_HISTORY_FILES.setValues((String[])paths.toArray(new String[paths.size()]));
    paths = new ArrayList();

    for(i = 0; i < openProjectUrls.size(); ++i) {
      url = (Url)openProjectUrls.get(i);
      if (url != null) {
        paths.add(rootUrl.getRelativePath(url, 2));
      }
    }

    PROP_OPEN_PROJECTS.setValues((String[])paths.toArray(new String[paths.size()]));
    // A missing active project or active file is stored as null.
    PROP_ACTIVE_PROJECT.setValue(activeProjectUrl == null ? null : rootUrl.getRelativePath(activeProjectUrl, 2));
    paths = new ArrayList();

    for(i = 0; i < openFiles.size(); ++i) {
      paths.add(((OpenFileEntry)openFiles.get(i)).getRelativeString(rootUrl));
    }

    PROP_OPEN_FILES.setValues((String[])paths.toArray(new String[paths.size()]));
    PROP_ACTIVE_FILE.setValue(activeFile != null ? activeFile.getRelativeString(rootUrl) : null);
    // The last directory is always written, taken from Browser.
    Url lastDirectory = new Url(Browser.getLastDirectory());
    PROP_LAST_DIRECTORY.setValue(rootUrl.getRelativePath(lastDirectory, 2));
  }

  /**
   * The registered instance is what lets PropertyManager call initializeProperties, which loads
   * the saved history.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new HistoryPropertyGroup());
  }

  static {
    // Runs when the class is initialized, so the properties, groups, limit and lists exist before
    // any static method is used.
    PROP_HISTORY_PROJECTS = new GlobalArrayProperty("history", "projects.reopen");

    PROP_OPEN_PROJECTS = new GlobalArrayProperty("history", "projects.open");

    PROP_ACTIVE_PROJECT = new GlobalProperty("history", "projects.active");

    PROP_HISTORY_FILES = new GlobalArrayProperty("history", "files.reopen");

    PROP_OPEN_FILES = new GlobalArrayProperty("history", "files.open");

    PROP_ACTIVE_FILE = new GlobalProperty("history", "files.active");

    PROP_RESTORE_FILES = new GlobalBooleanProperty("history", "files.restore", true);

    PROP_LAST_DIRECTORY = new GlobalProperty("history", "directory.last");

    PROP_PROJECT_OPEN_FILES = new ProjectAutoArrayProperty("history.files", "open");

    PROP_PROJECT_ACTIVE_FILE = new ProjectAutoProperty("history.files", "active");

    GROUP_ReopenProjects = new ReopenProjectsGroup();
    GROUP_ReopenFiles = new ReopenFilesGroup();

    maxReopenCount = 10;

    reopenProjects = new ArrayList();

    openProjectUrls = new ArrayList();

    reopenFiles = new ArrayList();

    openFiles = new ArrayList();
  }
}
