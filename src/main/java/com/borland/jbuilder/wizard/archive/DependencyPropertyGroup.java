package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Library dependency properties of an archive node: for each library the project requires, the
 * DependPath type saying what of it goes into the archive. Libraries with no stored type take the
 * node's default library type.
 */
public class DependencyPropertyGroup implements PropertyGroup {
  /** Entries "type:library name". */
  private static final NodeArrayProperty libraryTypesProperty =
    new NodeArrayProperty("archiving", "libraryDependencies");

  private static final NodeProperty defaultLibraryTypeProperty =
    new NodeProperty("archiving", "defaultLibraryType", Integer.toString(DependPath.EXCLUDE_ALL));

  public static void setDefaultLibraryType(Node n, int type) {
    defaultLibraryTypeProperty.setValue(n, Integer.toString(type));
  }

  public static int getDefaultLibraryType(Node n) {
    try {
      // A missing or non-numeric value falls back to EXCLUDE_ALL instead of throwing.
      return Integer.parseInt(defaultLibraryTypeProperty.getValue(n));
    }
    catch (NumberFormatException e) {
      return DependPath.EXCLUDE_ALL;
    }
  }

  /**
   * The project's libraries, each followed by the libraries it requires (indented one level
   * deeper, each library listed once), with their stored or default types.
   */
  public static LibraryInfo[] readDependInfo(Node n) {
    ArrayList result = new ArrayList();
    // Only a JBProject has required libraries; any other project gives an empty list.
    if (!(n.getProject() instanceof JBProject))
      return new LibraryInfo[0];

    HashMap stored = new HashMap();
    String[] values = libraryTypesProperty.getValues(n);
    for (int i = 0; values != null && i < values.length; i++) {
      int colon = values[i].indexOf(':');
      // Entries with no colon or an empty type, such as "Lib" or ":Lib", are skipped. Only the
      // first colon splits, so "2:a:b" gives type 2 for library "a:b".
      if (colon < 1)
        continue;
      try {
        // A non-numeric type drops the entry. A repeated name keeps the type of its last entry.
        stored.put(values[i].substring(colon + 1), new Integer(values[i].substring(0, colon)));
      }
      catch (NumberFormatException e) {
      }
    }
    int defaultType = getDefaultLibraryType(n);
    PathSet[] libraries = ((JBProject) n.getProject()).getPaths().getRequired();
    addLibraries(result, libraries, 0, stored, defaultType);
    return (LibraryInfo[]) result.toArray(new LibraryInfo[result.size()]);
  }

  private static void addLibraries(ArrayList result, PathSet[] libraries, int indent, HashMap stored, int defaultType) {
    for (int i = 0; libraries != null && i < libraries.length; i++) {
      PathSet library = libraries[i];
      // Libraries already listed by name are skipped. A library is added before its requirements
      // are walked, so a cycle such as A needs B needs A ends instead of recursing forever.
      if (library == null || contains(result, library))
        continue;
      Integer type = (Integer) stored.get(library.getName());
      // The parent is added first so its required libraries follow it, one level deeper.
      result.add(new LibraryInfo(library, type != null ? type.intValue() : defaultType, indent));
      addLibraries(result, library.getRequired(), indent + 1, stored, defaultType);
    }
  }

  /**
   * Matches by name, the same key the stored types use.
   */
  private static boolean contains(ArrayList list, PathSet library) {
    for (int i = 0; i < list.size(); i++) {
      if (((LibraryInfo) list.get(i)).getPathSet().getName().equals(library.getName()))
        return true;
    }
    return false;
  }

  /** Stores the type of each library by its name. */
  public static void writeDependInfo(Node n, LibraryInfo[] info) {
    // Every listed library is written, including ones still at the default type, so those no
    // longer follow a later change of the default.
    String[] values = new String[info.length];
    for (int i = 0; i < info.length; i++)
      values[i] = info[i].getType() + ":" + info[i].getPathSet().getName();
    libraryTypesProperty.setValues(n, values);
  }

  public void initializeProperties() {
  }

  /** A Dependencies page for archive nodes of a JBProject. */
  public PropertyPageFactory getPageFactory(Object node) {
    // Any other node gets no Dependencies page.
    if (node instanceof ArchiveNode && ((Node) node).getProject() instanceof JBProject)
      return new DependencyPropertyPageFactory((Node) node, ResourceStrings.getString(50),
                                               ResourceStrings.getString(49));
    return null;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new DependencyPropertyGroup());
  }

  /** A library, what to take from it, and its depth in the list. */
  public static class LibraryInfo {
    private PathSet pathSet;
    private int type;
    private int indentLevel;

    public LibraryInfo(PathSet pathSet, int type, int indentLevel) {
      this.pathSet = pathSet;
      this.type = type;
      this.indentLevel = indentLevel;
    }

    public PathSet getPathSet() {
      return pathSet;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public int getIndentLevel() {
      return indentLevel;
    }
  }
}
