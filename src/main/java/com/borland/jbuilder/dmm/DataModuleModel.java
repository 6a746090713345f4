package com.borland.jbuilder.dmm;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.dmm.dataset.DSDataModule;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.io.IOException;
import java.util.Properties;

/**
 * Reads the descriptions of a project's data modules from their source through the component
 * model, and releases them again.
 */
public class DataModuleModel {
  JBProject project;
  CmtComponents components;

  public DataModuleModel(JBProject project) {
    // Without given components, a component manager is made for the project.
    this(project, new CmtComponentManager(project));
  }

  public DataModuleModel(JBProject project, CmtComponents components) {
    this.project = project;
    this.components = components;
  }

  public CmtComponents getComponents() {
    return components;
  }

  /** The description of the data module at url; null when it is not a Java class. */
  public DataModuleDesc getDataModuleDesc(Url url) {
    CmtComponentSource source = components.getComponent(url);
    // Null when the components have no source for the url.
    return source != null ? new DSDataModule(this, source) : null;
  }

  public DataModuleDesc getDataModuleDesc(FileNode node) {
    return node != null ? getDataModuleDesc(node.getUrl()) : null;
  }

  /**
   * The description of the data module of a (new) Java file: an empty file first gets the class
   * of a data module, with an empty jbInit().
   */
  public DataModuleDesc getDataModuleDesc(JavaFileNode node, Properties props) throws IOException {
    Buffer buffer = node.getBuffer();
    byte[] content = buffer.getContent();
    // A null buffer, or one that is only whitespace, counts as empty. Any other content is left
    // untouched.
    if (content == null || new String(content).trim().length() == 0) {
      // The new source is written into the buffer before the description reads the file through
      // its url.
      buffer.setContent(newModuleSource(node.getUrl()).getBytes());
    }
    return getDataModuleDesc(node);
  }

  /** The package of the file: its folder relative to the first source folder holding it. */
  String getPackageName(Url url) {
    // Without a project there is no package, so no package line is written.
    if (project == null)
      return null;
    Url[] sourcePath = project.getPaths().getFullSourcePath();
    Url parent = url.getParent();
    for (int i = 0; i < sourcePath.length; i++) {
      // The first source folder whose relative path does not climb out with ".." wins, so the
      // order of the source path matters. A relative path of com/x gives the package com.x.
      String rel = sourcePath[i].getRelativePath(parent, 1);
      if (rel != null && !rel.startsWith(".."))
        return rel.replace('/', '.');
    }
    return null;
  }

  String newModuleSource(Url url) {
    String file = url.getName();
    // The class name is the file name up to its last dot: "Orders.java" gives "Orders". A name
    // with no dot, or one only at the start, is used whole.
    String className = file.substring(0, file.lastIndexOf('.') > 0 ? file.lastIndexOf('.') : file.length());
    String pkg = getPackageName(url);
    StringBuffer sb = new StringBuffer();
    // A file directly in a source folder gets an empty package and no package line.
    if (pkg != null && pkg.length() > 0)
      sb.append("package ").append(pkg).append(";\n\n");
    sb.append("import com.borland.dx.dataset.*;\n");
    sb.append("import com.borland.dx.sql.dataset.*;\n\n");
    sb.append("public class ").append(className).append(" implements DataModule {\n");
    sb.append("\n");
    sb.append("  public ").append(className).append("() {\n");
    // The generated constructor prints any failure of jbInit instead of failing construction.
    sb.append("    try {\n");
    sb.append("      jbInit();\n");
    sb.append("    }\n");
    sb.append("    catch (Exception e) {\n");
    sb.append("      e.printStackTrace();\n");
    sb.append("    }\n");
    sb.append("  }\n");
    sb.append("\n");
    // jbInit starts empty, ready to be filled with the module's components.
    sb.append("  private void jbInit() throws Exception {\n");
    sb.append("  }\n");
    sb.append("}\n");
    return sb.toString();
  }

  /** Lets go of the module's source. */
  public void release(DSDataModule module) {
    // Releases the module's source in the same component manager it was read through.
    components.releaseComponent(module.getModuleComponent());
  }
}
