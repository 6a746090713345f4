package com.borland.primetime.node;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * Information about a file type. What type of node represents these files.
 */
public class FileType {
  /**
   * nodeIcon may be null; getIcon then falls back to the text file icon.
   */
  public FileType(String description, Class nodeType, Object kind,
      Icon nodeIcon) {
    this.description = description;
    this.nodeType = nodeType;
    this.kind = kind;
    this.icon = nodeIcon;
  }

  public FileType(String description, Class nodeType, Object kind) {
    this(description, nodeType, kind, null);
  }

  /**
   * Adds a file filter for the registered file types to the given chooser
   * and sets its file view.
   * @param chooser the chooser to customize
   */
  public static void customizeFileChooser(JFileChooser chooser) {
    // Extensions are grouped by description, so all extensions that share a description share one
    // filter.
    ArrayList allExtensions = new ArrayList();
    HashMap extensionsByDescription = new HashMap();
    ArrayList descriptions = new ArrayList();
    // getFileTypes returns a copy, so iterating is not disturbed by later registrations.
    Map fileTypes = getFileTypes();
    for(String extension : (Set<String>) fileTypes.keySet()) {
      String description = ((FileType) fileTypes.get(extension)).getDescription();
      ArrayList extensions = (ArrayList) extensionsByDescription.get(description);
      if(extensions == null) {
        extensions = new ArrayList();
        extensionsByDescription.put(description, extensions);
        descriptions.add(description);
      }
      extensions.add(extension);
      allExtensions.add(extension);
    }
    // Motif gets a single filter for all registered extensions
    if("Motif".equals(UIManager.getLookAndFeel().getID())) {
      chooser.addChoosableFileFilter(new ExtensionFileFilter(
          NodeResourceStrings.getResourceString(6), allExtensions));
    } else {
      // Descriptions are sorted, then added from last to first.
      Collections.sort(descriptions);
      for(int i = descriptions.size() - 1; i >= 0; i--) {
        String description = (String) descriptions.get(i);
        ArrayList extensions = (ArrayList) extensionsByDescription.get(description);
        chooser.addChoosableFileFilter(new ExtensionFileFilter(description, extensions));
      }
      chooser.addChoosableFileFilter(new ExtensionFileFilter(
          NodeResourceStrings.getResourceString(5), allExtensions));
    }
    chooser.setFileView(new FileTypeFileView(null));
  }

  /**
   * Returns url filters for the registered file types.
   * @param includeFiles include file types whose node is not a project
   * @param includeProjects include file types whose node is a project
   * @return the filters
   */
  public static UrlFilter[] getUrlFilters(boolean includeFiles,
      boolean includeProjects) {
    ArrayList allExtensions = new ArrayList();
    HashMap extensionsByDescription = new HashMap();
    ArrayList descriptions = new ArrayList();
    Map fileTypes = getFileTypes();
    for(String extension : (Set<String>) fileTypes.keySet()) {
      FileType fileType = (FileType) fileTypes.get(extension);
      // A file type counts as a project when its node class is Project or a subclass of it.
      boolean isProject = (projectClass == null? projectClass =
          classForName("com.borland.primetime.node.Project"): projectClass)
          .isAssignableFrom(fileType.getNodeType());
      // && binds before ||. The type is skipped if it is a project and projects are excluded, or a
      // file and files are excluded.
      if(isProject && !includeProjects || !isProject && !includeFiles)
        continue;
      String description = fileType.getDescription();
      ArrayList extensions = (ArrayList) extensionsByDescription.get(description);
      if(extensions == null) {
        extensions = new ArrayList();
        extensionsByDescription.put(description, extensions);
        descriptions.add(description);
      }
      extensions.add(extension);
      allExtensions.add(extension);
    }
    ArrayList filters = new ArrayList();
    // A combined filter only makes sense with more than one description. With projects only, it
    // gets its own label.
    if(descriptions.size() > 1)
      filters.add(new ExtensionUrlFilter(!includeFiles?
          NodeResourceStrings.getResourceString(7):
          NodeResourceStrings.getResourceString(5), allExtensions));
    Collections.sort(descriptions);
    for(int i = 0; i < descriptions.size(); i++) {
      String description = (String) descriptions.get(i);
      ArrayList extensions = (ArrayList) extensionsByDescription.get(description);
      filters.add(new ExtensionUrlFilter(description, extensions));
    }
    // The catch-all filter is only offered when plain files are included.
    if(includeFiles) filters.add(new AllFilesUrlFilter());
    return (UrlFilter[]) filters.toArray(new UrlFilter[filters.size()]);
  }

  public static void customizeUrlChooser(UrlChooser chooser,
      boolean includeFiles, boolean includeProjects) {
    UrlFilter[] filters = getUrlFilters(includeFiles, includeProjects);
    for(int i = 0; i < filters.length; i++)
      chooser.addUrlFilter(filters[i]);
  }

  public static void customizeUrlChooser(UrlChooser chooser) {
    customizeUrlChooser(chooser, true, true);
  }

  /**
   * @return a "human readable" description of the file-type to be displayed
   * in the file-chooser dialog.
   */
  public String getDescription() { return description; }

  /**
   * @return the Class of the node representing this file-type
   */
  public Class getNodeType() { return nodeType; }

  /**
   * @return the kind of this file-type.
   */
  public Object getKind() { return kind; }

  /**
   * @return the Icon representing this file-type
   */
  public Icon getIcon() { return icon == null? BrowserIcons.ICON_FILETEXT: icon; }

  // initializes the "Node" open tools once
  static synchronized void initialize() {
    // The flag is set before the open tools run. A re-entrant call from a tool that registers
    // types then does not start initialization again.
    if(!initialized) {
      initialized = true;
      PrimeTime.initializeOpenTools("Node");
    }
  }

  /**
   * Returns a map of all file types that have been set.
   * The keys are the file extensions, the values are FileType instances thar
   * provide information about the file type.
   * @return the Map
   */
  public static synchronized Map getFileTypes() {
    if(!initialized) initialize();
    // A shallow copy: callers cannot change the registry, but the FileType instances are shared.
    return (Map) registry.clone();
  }

  /**
   * Returns the FileType for this file.
   * @param file the file to find the file type for
   * @return the FileType for the ggiven file or null if no FileType is
   * available for the given file
   */
  public static synchronized FileType getFileType(File file) {
    if(!initialized) initialize();
    String name = file.getName();
    // find extension
    int position = name.lastIndexOf('.');
    if(position != -1) return getFileType(name.substring(position+1));
    // no extension, no FileType
    return null;
  }

  /**
   * Returns the FileType for a file extension.
   * @param extension the file extension
   * @return the FileType, null if for the given file extension no FileType
   * is available
   */
  public static synchronized FileType getFileType(String extension) {
    // Keys are stored lowercased by registerFileType, so "GIF" finds "gif".
    if(!initialized) initialize();
    // result
    return (FileType) registry.get(extension.toLowerCase());
  }

  /**
   * Registers a FileType for a file extension.
   * @param extension the file extension
   * @param fileType the FileType for the extension. If the fileType is null
   * than the current FileType for the extension is removed.
   */
  public static synchronized void registerFileType(String extension,
      FileType fileType) {
    // Passing null removes the extension's entry.
    if(fileType != null)
      registry.put(extension.toLowerCase(), fileType);
    else
      registry.remove(extension.toLowerCase());
  }

  private String description;
  private Class nodeType;
  private Object kind;
  private Icon icon;
  // file type information is stored in a map
  private static HashMap registry = new HashMap();
  private static boolean initialized = false;

  // load a class
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class projectClass;
  static Class defaultNodeClass;
}
