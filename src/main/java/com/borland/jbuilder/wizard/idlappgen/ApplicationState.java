package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.build.IDLBuilder;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.IDLFiles;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.IdlInterface;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dialog;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * What the IDL application wizards gather: the IDL file (or data module source), the package,
 * class, interface and field names and the options; it sets up the template engine for them and
 * has it write the application or object into the project.
 */
public class ApplicationState {
  /** Class name suffix of a client interface object, which also selects client object mode */
  public static final String CLASS_NAME_SUFFIX = Messages.get(93);
  /**
   * Client object mode shares its string with the class name suffix.
   */
  public static final String CLIENT_OBJECT_MODE = CLASS_NAME_SUFFIX;
  public static final String SERVER_OBJECT_MODE = Messages.get(95);
  public static final String FIELD_NAME_PREFIX = Messages.get(21);
  public static final String DEFAULT_FIELD_NAME = Messages.get(17);
  public static final String defaultClassName = Messages.get(94);

  /**
   * These class names are probed with Class.forName to find an installed ORB.
   */
  static final String VISIBROKER_ORB = "com.inprise.vbroker.orb.ORB";
  static final String ORBIX_ORB = "IE.Iona.OrbixWeb.CORBA.ORB";

  private JBProject project;
  private WizardHost host;
  private String idlFileName;
  private String packageName;
  private String className;
  private String interfaceName;
  private String modulePackageName;
  private String fieldName;
  private boolean genStdHeader;
  private boolean serverUI = true;

  public ApplicationState(Project project, WizardHost host) {
    this.project = (JBProject) project;
    this.host = host;
    packageName = ProjectUtil.getPackageName(project);
  }

  // ---------------------------------------------------------------- environment

  static boolean classExists(String className) {
    try {
      Class.forName(className);
      return true;
    }
    catch (Throwable ex) {
      return false;
    }
  }

  public static boolean isVisiBrokerInstalled() {
    return classExists(VISIBROKER_ORB);
  }

  /** An ORB (VisiBroker or OrbixWeb) is at hand */
  public static boolean isOrbInstalled() {
    return isVisiBrokerInstalled() || classExists(ORBIX_ORB);
  }

  /** The IDL file's settings let the build compile it */
  public static boolean isIdlNodeProcessed(IDLFileNode node) {
    // Only the exact value "false" turns processing off; an unset value counts as processed.
    return !"false".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(node));
  }

  public JBProject getProject() {
    return project;
  }

  public Browser getBrowser() {
    return host.getBrowser();
  }

  public Dialog getDialogParent() {
    return host.getDialogParent();
  }

  /** The project's first source folder */
  public String getProjectSrcPath() {
    return ProjectUtil.getFirstValidSourcePath(project);
  }

  /** The folder of the package in the project's source */
  public String getOutputSrcPath() {
    // For example, base "/p/src" with package "a.b" gives "/p/src/a/b" on Unix; a null or empty
    // package leaves the base path.
    String path = ProjectUtil.getBasePath(project, packageName);
    if (packageName != null && packageName.length() > 0) {
      path += File.separator + packageName.replace('.', File.separatorChar);
    }
    return path;
  }

  /** The paths of the project's IDL files */
  public Vector getIdlChildren() {
    Vector names = new Vector();
    addIdlFiles(project, names);
    return names;
  }

  private static void addIdlFiles(Node node, Vector names) {
    Node[] children = node.getChildren();
    // Depth first: each IDL file is followed by those under it; a node with null children adds
    // nothing.
    for (int i = 0; children != null && i < children.length; i++) {
      if (children[i] instanceof IDLFileNode) {
        names.addElement(((IDLFileNode) children[i]).getUrl().getFileObject().getPath());
      }
      addIdlFiles(children[i], names);
    }
  }

  /** The IDL file as read for the templates; null when it isn't an IDL file of the project */
  CotFile getIdlFile() {
    if (idlFileName == null) {
      return null;
    }
    Node node = project.getNode(new Url(new File(idlFileName)));
    // A path that is not an IDL file node of the project yields null.
    if (!(node instanceof IDLFileNode)) {
      return null;
    }
    IDLFileNode idlNode = (IDLFileNode) node;
    return new IDLFiles(idlNode).getFile(idlNode.getUrl());
  }

  /** The interfaces of the IDL file (LineItem), or null when it has none or can't be read */
  public Vector getInterfaceList() {
    try {
      CotFile file = getIdlFile();
      if (file == null) {
        return null;
      }
      // Without template or output folders, this engine is only used to list the interfaces.
      TemplateEngine engine = new TemplateEngine(project, packageName, null, null);
      engine.setIdlFile(file);
      Vector interfaces = engine.getInterfaceList();
      // An empty list is reported as null, the same as a failure, so callers check only for null.
      return interfaces.size() == 0 ? null : interfaces;
    }
    catch (Exception ex) {
      return null;
    }
  }

  public void addToClassPath(String className) {
    project.getPaths().putClassOnFullPath(className);
  }

  /** The installed ORB's classes go on the project's path */
  public void addOrbToClassPath() {
    // VisiBroker is preferred when both are present.
    addToClassPath(isVisiBrokerInstalled() ? VISIBROKER_ORB : ORBIX_ORB);
  }

  // ---------------------------------------------------------------- generation

  /** The file and package are given; otherwise the user is told and false returned */
  public boolean assert_() {
    // An empty package passes; only a null one is refused. An empty file name is refused.
    if (idlFileName == null || idlFileName.length() == 0 || packageName == null) {
      JOptionPane.showMessageDialog(getDialogParent(), Messages.get(81), Messages.get(37), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * An engine over the templates folder, writing into the package's folder, knowing the wizard's
   * names and the IDL file; null (the user told) when it can't be made.
   */
  public TemplateEngine initializeTemplateEngine() {
    try {
      File templateDir = new File(PropertyManager.getInstallRootUrl().getFileObject(), "templates");
      TemplateEngine engine = new TemplateEngine(project, packageName, templateDir, new File(getOutputSrcPath()));
      // Only names that are set are put into the engine.
      if (className != null) {
        engine.put("ClassName", className);
      }
      if (interfaceName != null) {
        engine.put("InterfaceName", interfaceName);
      }
      if (modulePackageName != null) {
        engine.put("ModulePackageName", modulePackageName);
      }
      if (idlFileName != null) {
        // Only the file name goes in, not its folder.
        engine.put("SourceFileName", new File(idlFileName).getName());
      }
      engine.put("ProjectName", project.getDisplayName());
      // The flag is put only when true; it is never put as "false".
      if (genStdHeader) {
        engine.put("generateHeaderComments", "true");
      }
      // The IDL file must belong to the project only when the name has the IDL extension; other
      // sources get no IDL file.
      if (idlFileName != null && idlFileName.endsWith("." + IDLFileNode.EXTENSION)) {
        CotFile file = getIdlFile();
        if (file == null) {
          // Thrown so the catch below tells the user and returns null.
          throw new IllegalStateException(Messages.get(90));
        }
        engine.setIdlFile(file);
      }
      return engine;
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(getDialogParent(), Messages.get(29), Messages.get(37), JOptionPane.ERROR_MESSAGE);
      return null;
    }
  }

  /** Writes all the files of the templates, in the background with a progress dialog */
  public void createApplication(TemplateEngine engine) {
    // Returns at once; the files are written on another thread.
    new TemplateGenerateThread(this, engine).start();
  }

  /**
   * Writes the file of one template for an interface (asking before an existing file is
   * replaced) and adds it to the project; returns its node. Without create, only the node of
   * that file is returned.
   */
  public Node createObject(TemplateEngine engine, IdlInterface iface, String templateName, boolean create) {
    // Put again because the class name may have changed since the engine was set up.
    if (className != null) {
      engine.put("ClassName", className);
    }
    TemplateItem item = engine.createItem(templateName, iface);
    Url url = new Url(item.getOutputFile());
    if (create) {
      if (item.outputExists()) {
        int answer = JOptionPane.showConfirmDialog(getDialogParent(), Messages.get(97) + "\n" + item.getOutputFilename(),
                                                   Messages.get(37), JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION) {
          // Declining keeps the existing file and returns the project's node for it, looked up
          // with findNode rather than getNode.
          return project.findNode(url);
        }
      }
      // A failed write returns null and adds no node.
      if (!engine.generate(item)) {
        return null;
      }
    }
    Node node = project.getNode(url);
    // A node without a parent is placed under the parent suggested for the package.
    if (node.getParent() == null) {
      node.setParent(ProjectUtil.getSuggestedParent(project, packageName));
    }
    return node;
  }

  /** The package becomes the project's default and the project view shows the new files */
  public void finish() {
    // An empty package does not replace the project's default.
    if (packageName != null && packageName.length() > 0) {
      project.setProperty("DefaultPackage", packageName);
    }
    if (host.getBrowser() != null) {
      host.getBrowser().getProjectView().refreshTree();
    }
  }

  public void shutDown() {
    // After this, any call that needs the project or host fails.
    project = null;
    host = null;
  }

  // ---------------------------------------------------------------- values

  public String getIdlFileName() {
    return idlFileName;
  }

  public void setIdlFileName(String idlFileName) {
    this.idlFileName = idlFileName;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getInterfaceName() {
    return interfaceName;
  }

  public void setInterfaceName(String interfaceName) {
    this.interfaceName = interfaceName;
  }

  public String getModulePackageName() {
    return modulePackageName;
  }

  public void setModulePackageName(String modulePackageName) {
    this.modulePackageName = modulePackageName;
  }

  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public boolean isGenStdHeader() {
    return genStdHeader;
  }

  public void setGenStdHeader(boolean genStdHeader) {
    this.genStdHeader = genStdHeader;
  }

  public boolean isServerUI() {
    return serverUI;
  }

  public void setServerUI(boolean serverUI) {
    this.serverUI = serverUI;
  }
}
