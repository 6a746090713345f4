package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.ui.GeneralProjectPropertyPage;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.HistoryPropertyGroup;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.CharsetName;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
    This class handles the filling in of each Project wizard page. It contains the
    data accessed from the various wizard pages, and populates the various elements
    found on those pages.
*/
public class JBProjectState extends JotClassAsserter{

  // -- FIELDS -- //

  /** Project properties */
  private String description;
  private String version;
  private String author;
  private String company;
  private String title;
  private String copyright;
  /** Path overrides */
  private String bakPathOverride;
  private String outPathOverride;
  private String sourcePathOverride;
  /** Project file override */
  private String projectFileOverride;
  /** Paths to include */
  private PathSet[] requiredPathSets;
  /** JDK of the project */
  private JDKPathSet jdkPathSet;
  /** Documentation path */
  private String docPath;
  /** Subdirectory names */
  private String outDirName;
  private String bakDirName;
  private String sourceDirName;
  /** Unused text */
  private String spareText;
  /** Project name */
  private String projectName;
  /** Base directory of the project */
  private Url baseDir;
  /** Project file extension */
  private String fileExtension;
  /** Package directory */
  private String packagePath = null;
  /** State necessary for proper functioning of wizard */
  private WizardHost wizardHost;
  private JBProject project;
  /** Keeps track of last Project Template selected */
  private static final GlobalProperty templateSelection;
  /** Determines whether the package directory is placed before the subdirectory names */
  private static final GlobalBooleanProperty placeDirFirst;
  /** Determines whether to generate the project HTML file */
  private static final GlobalBooleanProperty genProjectHtml;

  /**
   * Root paths the user entered, newest first, at most maxHistorySize entries.
   */
  private static final GlobalArrayProperty rootPathsHistory;

  /** Prefix of generated project names. */
  public static final String UNTITLED = WizardStrings.getString(75);

  /**
   * An override holding this value means no override is set.
   */
  public static final String NO_STRING = "";
  public static final String FORWARD_SLASH = "/";

  /**
   * Upper bound on entries kept in each history list.
   */
  private static final int maxHistorySize = 8;

  static {

    // these are in the Wizard.project category
    genProjectHtml = new GlobalBooleanProperty("wizards.project", "genProjectHtml",
                                                         true /* default */);

    // Both wizard flags default to true.
    placeDirFirst = new GlobalBooleanProperty("wizards.project", "placeDirFirst",
                                                        true /* default */);

    rootPathsHistory = new GlobalArrayProperty("wizards.project", "rootPathsHistory");

    templateSelection = new GlobalProperty("wizards.project", "templateSelection");

  }

  // -- INTERNAL METHODS -- //

  /**
      Initializes the data in state.
      @param project the project to pull this data from.
  */
  private void initFromProject(JBProject project) {

    // project file  &&  path overrides
    setProjectFileOverride(JBProjectState.NO_STRING);
    setSourcePathOverride(JBProjectState.NO_STRING);
    setBakPathOverride(JBProjectState.NO_STRING);
    setOutPathOverride(JBProjectState.NO_STRING);

    // set information about project
    // see GeneralProjectPropertyPage
    // javadoc header information - elements in the apidoc set
    String[][] javadocClassHeaderInfo = GeneralProjectPropertyPage.javaDocClassHeaders;

    setTitle(GeneralProjectPropertyPage.getJavaDocHeaderValue(project, 0));
    setDescription(GeneralProjectPropertyPage.getJavaDocHeaderValue(project, 1));
    copyright = GeneralProjectPropertyPage.getJavaDocHeaderValue(project, 2);
    setAuthor(GeneralProjectPropertyPage.getJavaDocHeaderValue(project, 3));
    setCompany(GeneralProjectPropertyPage.getJavaDocHeaderValue(project, 4));
    setVersion(GeneralProjectPropertyPage.getJavaDocHeaderValue(project, 5));

    JBProject defaultProject = findDefaultProject();
    // For a template other than the default project, a blank company or author is taken from the
    // default project.
    if (!project.equals(defaultProject)) {
      if (company.length() == 0) {
        setCompany(GeneralProjectPropertyPage.getJavaDocHeaderValue(defaultProject, 4));
      }
      if (author.length() == 0) {
        setAuthor(GeneralProjectPropertyPage.getJavaDocHeaderValue(defaultProject, 3));
      }
    }

    // file extension
    setFileExtension("jpr");
    String displayName = project.getDisplayName();
    String extension = null;
    int index;
    // The extension is taken from the display name only when the dot is not the first character
    // and something follows it. For example, "Foo.jpx" gives "jpx" if that extension is
    // registered; otherwise "jpr" stays.
    if (((index = displayName.lastIndexOf('.')) > 0) &&
        (displayName.length() > (index + 1))) {
      extension = displayName.substring(index + 1);
      if (Project.isProjectExtension(extension)) {
        setFileExtension(extension);
      }
    }
    // For the default project, "jpx" replaces whatever the display name gave, provided it is
    // registered and Pro is enabled.
    if (project.equals(defaultProject)) {
      if (Project.isProjectExtension("jpx")) {
        if (JBuilderInfo.isProEnabled()) {
          setFileExtension("jpx");
        }
      }
    }

    // location of project
    // if project has core paths, set base dir to parent of core path

    ProjectPathSet paths = project.getPaths();

    // set sourcedir
    String sourcePath = null;
    int ndx = -1;
    final String separator = JBProjectState.FORWARD_SLASH;

    // The source directory name is the last segment of the first source path; for example,
    // "/home/u/app/src" gives "src". A path ending in "/" or without "/" leaves the previous name
    // unchanged.
    Url[] sourcePaths = paths.getSourcePath();
    if (sourcePaths.length > 0) {
      sourcePath = sourcePaths[0].getFile();
      ndx = sourcePath.lastIndexOf(separator);
      if (ndx != -1) {
        if ((ndx+separator.length()) < sourcePath.length()) {
          String dirName = sourcePath.substring(ndx+separator.length());
          setSourceDirName(dirName);
        }
      }
    }

    // set outdir name
    Url outPathUrl = paths.getOutPath();
    if (outPathUrl != null) {
      String outPath = outPathUrl.getFile();
      ndx = outPath.lastIndexOf(separator);
      if ((ndx != -1) && ((ndx+separator.length()) != outPath.length())) {
        setOutDirName(outPath.substring(ndx+separator.length()));;
      }
    }

    // set bakdir name
    Url bakPathUrl = paths.getBakPath();
    if (bakPathUrl != null) {
      String bakPath =  bakPathUrl.getFile();
      ndx = bakPath.lastIndexOf(separator);
      if ((ndx != -1) && ((ndx+separator.length()) != bakPath.length())) {
        setBakDirName(bakPath.substring(ndx+separator.length()));
      }
    }

    // set base dir to default
    setBaseDir(System.getProperties().getProperty("user.home") + separator + "jbproject");

    if (sourcePath != null) {

      // The default project's base directory is simply the parent of its source path.
      if (project.equals(defaultProject)) {
        setBaseDir(new Url(new File(sourcePath)).getParent().getFile());
      } else {

        String baseDirPath;
        int separatorNdx;

        baseDirPath = sourcePath;
        String outPath = (outPathUrl != null) ? outPathUrl.getFile() : null;
        if (outPath!=null) {

          // Walks up the first source path one segment at a time until it is a prefix of the out
          // path, and uses that prefix as the base directory. For example, source
          // "/home/u/app/src" and out "/home/u/app/classes" give "/home/u/app". The loop stops
          // before index 0, so "/" itself is never tried, and with no common prefix the default
          // base directory stays.
          while ((separatorNdx = baseDirPath.lastIndexOf(separator)) > 0) {
            baseDirPath = baseDirPath.substring(0, separatorNdx);
            if (outPath.startsWith(baseDirPath)) {
              if (baseDirPath.endsWith(separator)) {
                baseDirPath = baseDirPath + separator;
              }
              setBaseDir(baseDirPath);
              break;
            }
          }
        }
      }
    }

    // set project name and package
    if (((getProjectName()==null) || (getProjectName().length()==0) || (getProjectName().startsWith(UNTITLED)))) {

      // The package path follows the generated name only while it is unset or still an UNTITLED
      // value.
      boolean setBothFields = (getPackagePath() == null || (getPackagePath().startsWith(UNTITLED))) ? true : false;

      String baseDirPath = getBaseDir().getFile();

      // Tries UNTITLED1 up to UNTITLED9998 and keeps the first name whose project directory does
      // not exist yet. At 9998 it stops anyway, so that name is kept even if its directory exists.
      int maxNdx = 9999;
      String testUntitledStr;
      for (int i=1; i<maxNdx; i++) {

        testUntitledStr = UNTITLED + (Integer.toString(i));
        setProjectName(testUntitledStr);
        if (setBothFields) {
          setPackagePath(testUntitledStr);
        }
        File f = new File(getProjectDirectory());
        if ((f.exists() == false) || (i == (maxNdx - 1))) {
          break;
        }
      }
    }

    // required paths
    setRequiredPathSets(paths.getRequired());
  }

  /**
      Displays a dialog for the user to select a directory
      @param textField contains a path to be selected in the dialog
      @return Url the Url to the directory chosen by the user
  */
  Url chooseDirectory(String textField) {

    File f = new File(textField);
    Url fc =
        UrlChooser.promptForDir(wizardHost.getDialogParent(),
                                new Url(f));

    return fc;
  }

  /**
      Creates data for recentProjectsModel
      @return ComboBoxModel containing the most previously recently opened Projects
  */
  ComboBoxModel createRecentProjectsModel() {

    Vector<String> v = new Vector<String>();
    // Called before the project history values are read below.
    HistoryPropertyGroup.writeProperties();

    Url installRootUrl = PropertyManager.getInstallRootUrl();

    String[] reopenProjects = HistoryPropertyGroup.PROP_HISTORY_PROJECTS.getValues();

    for (int i = 0; i < reopenProjects.length; i++) {
      try {
        // History entries are resolved against the install root. Entries that fail to resolve, or
        // that are not existing project files, are skipped silently.
        Url url = installRootUrl.getRelativeUrl(reopenProjects[i]);
        if (isProjectFile(url.getFile())) {
          v.addElement(url.getFile());
        }
      } catch (Exception ex) { }
    }

    // Add the default project option
    v.insertElementAt(ProjectView.DEFAULT_PROJECT, 0);

    return new DefaultComboBoxModel(v);
  }

  /**
      Checks the validity of the project File
      @param file to be evaluated
      @return boolean indicating whether or not file is a project file
  */
  boolean isProjectFile(String file) {

    boolean isProjectFile = false;
    try {
      File testFile = new File(file);
      if (testFile.exists()) {
        // True only for an existing file whose text after the last dot is a registered project
        // extension. "Foo." and a missing file give false, and so does any exception.
        int index = file.lastIndexOf(".");
        if (index > -1) {
          isProjectFile = (file.length() > (index + 1) &&
                       Project.isProjectExtension(file.substring(index + 1))) ?
                       true : isProjectFile;
        }
      }

    } catch (Exception ex) {  }
    return isProjectFile;
  }

  /**
   * Move-to-front history. An existing entry moves to the top without changing the size. A new
   * entry goes on top and the list is cut to 8. For example, with 8 entries, adding a new one
   * drops the entry at index 8, which is the oldest.
   */
  private static void addToHistory(GlobalArrayProperty property, String value) {
    List values = Arrays.asList(property.getValues());
    ArrayList arrayList = new ArrayList(values);
    int index = arrayList.indexOf(value);
    if (index != -1) {
      arrayList.remove(index);
      arrayList.add(0, value);
    }
    else {
      arrayList.add(0, value); // always add at top of list
      if (arrayList.size() > maxHistorySize) { // keep at most maxHistorySize entries
        arrayList.remove(maxHistorySize);
      }
    }
    String[] newValues = new String[arrayList.size()];
    arrayList.toArray(newValues);
    property.setValues(newValues);
  }

  /**
   * Add a root path <code>text</code> to the list of root paths in history.
   * @param text is added to list of root paths.
   */
  public static void addRootPathText(String text) {
      addToHistory(rootPathsHistory, text);
  }

  // get root path model
  static ComboBoxModel createRootPathsModel() {
    return new DefaultComboBoxModel(rootPathsHistory.getValues());
  }

  /**
      Creates data for extensionsModel
      @return ComboBoxModel containing all Project extensions
  */
  ComboBoxModel createExtensionsModel() {
    DefaultComboBoxModel extensionModel = new DefaultComboBoxModel();

    // Lists every registered file type whose extension counts as a project extension, in the order
    // the file-type map yields them.
    Iterator iterator = FileType.getFileTypes().keySet().iterator();
    while (iterator.hasNext()) {
      String ext = (String) iterator.next();
      if (Project.isProjectExtension(ext)) {
        extensionModel.addElement(ext);
      }
    }

    return extensionModel;
  }

  /**
      Checks the validity of the name of the Project Name that the user enters.
      @return boolean indicating whether or not the Project has a valid Name entered by the user
  */
  boolean isValidProjectName(String projectName) {

    // strip off extension and leading '.'
    int index;
    // A name ending in a dot is rejected. A registered project extension is stripped before the
    // class-name check, so "Foo.jpx" is checked as "Foo". Any other extension stays part of the
    // name.
    if ((index = projectName.lastIndexOf(".")) > -1) {
      if (projectName.length() <= (index + 1)) {
        return false;
      }
      String extension = projectName.substring(index + 1);
      if (Project.isProjectExtension(extension)) {
        projectName = projectName.substring(0, index);
      }
    }

    // must be a valid class name
    boolean ret = false;
    try {
      ret = ClassNameUtil.validClass(projectName);
    }
    catch (Exception ex) { ret = false; }

    return (ret);
  }

  /**
      Ensures that the parent directory of the given file exists, creating it if needed
      @return boolean indicating whether the parent directory is available
  */
  private boolean ensureParentDirectory(File file) {

    try {
      File parent;
      String parentPath = file.getParent();
      // A bare file name has no parent directory to create, which counts as success.
      if (parentPath == null) {
        return (true);
      }
      parent = new File(parentPath);
      return ((parent == null) || parent.exists() || parent.mkdirs());
    } catch (Exception ex) {
      return (false);
    }
  }

  /**
      Generates an HTML file next to the project file
  */
  public void assertHTML()
      throws Exception {


    String projectPath = getProjectFilePath();

    try {
      // The text up to and including the last dot of the project path, plus "html". For example,
      // "/a/b/Foo.jpx" gives "/a/b/Foo.html".
      String htmlFileName = projectPath.substring(0, (projectPath.lastIndexOf('.') + 1)) +
          "html";

      FileNode htmlNode = project.createFileNode("html");
      if (htmlNode == null) {

        // error message
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                      WizardStrings.getString(14),
                                      WizardStrings.getString(7),
                                      JOptionPane.ERROR_MESSAGE,
                                      null);
        return;
      }

      // create html file
      File htmlFile = new File(htmlFileName);
      if (ensureParentDirectory(htmlFile) == false) {

        // error message
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                      WizardStrings.getString(14),
                                      WizardStrings.getString(7),
                                      JOptionPane.ERROR_MESSAGE,
                                      null);
        return;
      }

      // Any existing page is deleted before the node is saved to that location.
      if (htmlFile.exists()) {
        htmlFile.delete();
      }

      StringBuffer title   = new StringBuffer("<TITLE>");
      title.append(WizardStrings.getString(22)); // strings
      title.append(projectPath.substring(projectPath.lastIndexOf("/") + "/".length(), projectPath.length()));
      title.append("</TITLE>");
      String titleStr = title.toString();

      StringBuffer head = new StringBuffer("<H1>");
      head.append(WizardStrings.getString(21)); // strings
      head.append("</H1>");
      String headStr = head.toString();

      StringBuffer projectDef = new StringBuffer("<STRONG>");
      projectDef.append(WizardStrings.getString(20)); // strings
      projectDef.append("</STRONG>");
      projectDef.append(this.title);
      projectDef.append("<BR>");
      String projectDefStr = projectDef.toString();

      StringBuffer companyDef = new StringBuffer("<STRONG>");
      companyDef.append(WizardStrings.getString(15)); // strings
      companyDef.append("</STRONG>");
      companyDef.append(company);
      companyDef.append("<BR>");
      String companyDefStr = companyDef.toString();

      StringBuffer authorDef = new StringBuffer("<STRONG>");
      authorDef.append(WizardStrings.getString(16)); // strings
      authorDef.append("</STRONG>");
      authorDef.append(author);
      authorDef.append("<BR>");
      String authorDefStr = authorDef.toString();

      StringBuffer versionDef = new StringBuffer("<STRONG>");
      versionDef.append(WizardStrings.getString(17)); // strings
      versionDef.append("</STRONG><BR>");
      String versionDefStr = versionDef.toString();

      StringBuffer copyrightStr = new StringBuffer("<STRONG>");
      copyrightStr.append(WizardStrings.getString(24)); // strings
      copyrightStr.append("</STRONG><BR>");
      String copyrightStrStr = copyrightStr.toString();

      StringBuffer comment = new StringBuffer("<!-- ");
      comment.append(WizardStrings.getString(23)); // strings
      comment.append(" -->");
      String commentStr = comment.toString();

      StringBuffer l1 = new StringBuffer("<LI>");
      l1.append(WizardStrings.getString(18)); // strings
      String l1Str = l1.toString();

      StringBuffer l2 = new StringBuffer("<LI>");
      l2.append(WizardStrings.getString(19)); // strings
      String l2Str = l2.toString();

      htmlNode.setParent(project);
      try {
        htmlNode.saveAs(new Url(htmlFile));
      } catch (Exception ex) {
        throw ex;
      }

      PrintWriter pw = new PrintWriter(htmlNode.getOutputStream());

      pw.println("<HTML>");
      pw.println("<HEAD>");
      String encoding = System.getProperty("file.encoding");
      String iana_encoding = CharsetName.javaToIANA(encoding);
      if (iana_encoding != null) {
        // The charset meta line is written only when the platform encoding maps to an IANA name.
        String s = MessageFormat.format("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset={0}\">", new String[] {iana_encoding} );
        pw.println(s);
      }
      pw.println(titleStr);
      pw.println("</HEAD>");

      pw.println("<BODY>");
      pw.println(headStr);
      pw.println("<HR>");

      pw.println("<FONT SIZE=+1>");
      pw.println(projectDefStr);
      pw.println(companyDefStr);
      pw.println(authorDefStr);
      pw.println(versionDefStr);
      pw.println(description);
      pw.println("<HR>");
      pw.println(copyrightStrStr);
      pw.println("</FONT>");

      pw.println("<UL>");
      pw.println(commentStr);
      pw.println(l1Str);
      pw.println(l2Str);
      pw.println("</UL>");

      pw.println("</BODY>");

      pw.println("</HTML>");

      // Closing the writer flushes its buffered text into the node's stream before the node is
      // saved.
      pw.close();
      htmlNode.save();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
      Called by finish() to create the actual Project
      @return boolean indicating whether the Project was created successfully
  */
  private boolean createProject() throws Exception {

    String absolutePath;

    // check against extant
    String projectPath = getProjectFilePath();
    File file = new File(projectPath);

    try {
      // The canonical path is needed for the open-project comparison below. If it cannot be
      // resolved, an error is shown and nothing is created.
      absolutePath = file.getCanonicalPath();
    }
    catch (IOException e) {
      String errorStr = e.getMessage();
      String canonicalPathFailure;
      if ((errorStr != null) && (errorStr.length() != 0)) {
        canonicalPathFailure = projectPath + ": " + errorStr;
      }
      else {
        canonicalPathFailure = WizardStrings.getString(25) + projectPath;
      }
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                    canonicalPathFailure,
                                    WizardStrings.getString(14),
                                    JOptionPane.ERROR_MESSAGE,
                                    null);
      return false;
    }

    String parentPath = file.getParent();
    // A project path without a parent directory aborts silently.
    if (parentPath == null) {
      return false;
    }

    // remove trailing separators
    if (parentPath.endsWith(File.separator)) {
      parentPath = (parentPath.length() > File.separator.length()) ? parentPath.substring(0, parentPath.length() - File.separator.length()) : "";
    }
    if (parentPath.endsWith(FORWARD_SLASH)) {
      parentPath = (parentPath.length() > FORWARD_SLASH.length()) ? parentPath.substring(0, parentPath.length() - FORWARD_SLASH.length()) : "";
    }

    // The doc directory sits beside the project file. For example, "/home/u/app/Foo.jpx" gives
    // "/home/u/app/doc".
    docPath = parentPath + FORWARD_SLASH  + "doc";

    if (file.exists()) {
      // check to see if this project file is already open
      Browser browser = Browser.getActiveBrowser();
      ProjectView pv = browser.getProjectView();

      Project[] projectArray = ProjectView.getOpenProjects();
      boolean projectAlreadyOpen = false;

      for (int i = 0; (!projectAlreadyOpen) && (i < projectArray.length); i++) {

        String testPath = projectArray[i].getUrl().getFileObject().getPath();
        // Paths are compared case-insensitively against the canonical path, so the same file
        // reached through a relative or differently cased path is still seen as already open.
        projectAlreadyOpen = absolutePath.equalsIgnoreCase(testPath);

        if (projectAlreadyOpen) {

          JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                        WizardStrings.getString(34),
                                        WizardStrings.getString(14),
                                        JOptionPane.ERROR_MESSAGE,
                                        null);
          return false;
        }
      }

      // project exists but it isn't open
      if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
                                                                  WizardStrings.getString(40),
                                                                  file.getName(),
                                                                  JOptionPane.YES_NO_OPTION,
                                                                  JOptionPane.QUESTION_MESSAGE,
                                                                  null)) {
        return (false);
      }
    }

    // ensure Project root path exists
    File pathFile = new File(file.getParent());
    boolean projectDirCreated = false;
    try {
      // If the directory exists, it must be a directory and the project file must be writable or
      // newly creatable. If it does not exist, creating the directories is enough. An IOException
      // leaves this false, which shows the error.
      projectDirCreated = ((pathFile.exists()) ? ((pathFile.isDirectory()) && (((file.exists()) && (file.canWrite())) || file.createNewFile())) : pathFile.mkdirs());
    }
    catch (IOException ioe) { }

    if (projectDirCreated == false) {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                    WizardStrings.getString(8) +
                                    pathFile.getAbsolutePath(),
                                    WizardStrings.getString(14),
                                    JOptionPane.ERROR_MESSAGE,
                                    null);
      return false;
    }
    // The old file is removed from disk and from VFS before the project object for this URL is
    // obtained, so the new project is not built on the old file.
    file.delete();

    // create project

    Url projectUrl = new Url(file);
    VFS.delete(projectUrl);

    project = (JBProject) Project.getProject(projectUrl);

    project.revert();

    // see GeneralProjectPropertyPage for more info
    String[][] javadocClassHeaderInfo = GeneralProjectPropertyPage.javaDocClassHeaders;
    if (copyright.equals(javadocClassHeaderInfo[2][3])) {
      String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
      copyright = Strings.format(copyright, currentYear);
    }

    GeneralProjectPropertyPage.putJavaDocHeaderValue(project, 0, title);
    GeneralProjectPropertyPage.putJavaDocHeaderValue(project, 1, description);
    GeneralProjectPropertyPage.putJavaDocHeaderValue(project, 2, copyright);
    GeneralProjectPropertyPage.putJavaDocHeaderValue(project, 3, author);
    GeneralProjectPropertyPage.putJavaDocHeaderValue(project, 4, company);
    GeneralProjectPropertyPage.putJavaDocHeaderValue(project, 5, version);

    // Must come after project is assigned above, because assertHTML saves its file through
    // this.project.
    if (isGenProjectHtml()) {
      assertHTML();
    }

    ProjectPathSet paths = project.getPaths();

    paths.setSourcePath(new Url[] { new Url(new File(getSourcePath())) });
    paths.setOutPath(new Url(new File(getOutPath())));
    paths.setBakPath(new Url(new File(getBakPath())));
    paths.setDocPath(new Url[] { new Url(new File(docPath)) });
    paths.setRequired(getRequiredPathSets());
    // The working directory is the project's own path.
    paths.setWorkingDirectory(project.getProjectPath());

    // The JDK is set only when one was chosen; otherwise the project keeps the JDK it already has.
    if (jdkPathSet != null) {
      paths.setJDKPathSet(jdkPathSet);
    }

    // finish
    try {
      Browser browser = Browser.getActiveBrowser();
      ProjectView pv = browser.getProjectView();
      pv.setActiveProject(project);
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                    WizardStrings.getString(9),
                                    file.getName(),
                                    JOptionPane.ERROR_MESSAGE,
                                    null);
      return false;
    }

    return (true);
  }

  void setJdkPathSet(JDKPathSet jdkPathSet) {
    this.jdkPathSet = jdkPathSet;
  }

  JDKPathSet getJdkPathSet() {
    return this.jdkPathSet;
  }

  /**
      Builds the path of a directory that sits next to the given path
      @param textFieldPath
      @param siblingDirName
      @return String containing the sibling directory path
  */
  private String resolveSiblingPath(String textFieldPath, String siblingDirName) {

    File textFieldCanonicalFile = new File(textFieldPath);
    String textFieldCanonicalPath = null;

    try {
      textFieldCanonicalPath = textFieldCanonicalFile.getCanonicalPath();
    }
    catch (IOException e) { }

    // Falls back to string 6 of the wizard strings when canonicalization fails or there is no
    // parent. For example, "/home/u/app/src" with "classes" gives "/home/u/app/classes".
    String textFieldParentPath = (textFieldCanonicalPath != null) ? textFieldCanonicalFile.getParent() : WizardStrings.getString(6);

    if (textFieldParentPath == null) {
      textFieldParentPath = WizardStrings.getString(6);
    }
    if (textFieldParentPath.endsWith(File.separator)) {
      textFieldParentPath = (textFieldParentPath.length() > File.separator.length()) ? textFieldParentPath.substring(0, textFieldParentPath.length() - File.separator.length()) : "";
    }
    if (textFieldParentPath.endsWith("/")) {
      textFieldParentPath = (textFieldParentPath.length() > "/".length()) ? textFieldParentPath.substring(0, textFieldParentPath.length() - "/".length()) : "";
    }

    String siblingPath = textFieldParentPath + FORWARD_SLASH + siblingDirName;
    return (siblingPath);
  }


  /**
      Accessor object for bakDirName
      @param bakDirName to store in private member variable
  */
  void setBakDirName(String bakDirName) {
    this.bakDirName = stripTrailingSeparators(bakDirName);
  }

  /**
      Accessor object for outDirName
      @param outDirName to store in private member variable
  */
  void setOutDirName(String outDirName) {
    this.outDirName = stripTrailingSeparators(outDirName);
  }

  /**
      Accessor object for bakDirName
      @return bakDirName
  */
  String getBakDirName() {
    return bakDirName;
  }

  /**
      Accessor object for outDirName
      @return outDirName
  */
  String getOutDirName() {
    return outDirName;
  }

  /**
      Accessor object for sourceDirName
      @param sourceDirName to store in private member variable
  */
  void setSourceDirName(String sourceDirName) {
    this.sourceDirName = stripTrailingSeparators(sourceDirName);
  }

  /**
      Accessor object for sourceDirName
      @return sourceDirName
  */
  String getSourceDirName() {
    return sourceDirName;
  }

  /**
      Checks all data, then generates the Project
      @return boolean indicating whether the project was created successfully
  */
  boolean finish() throws Exception {

    // Create project
    String projectPath = getProjectFilePath();
    File file = new File(projectPath);

    boolean projectCreated = false;

    try {
      // Any failure inside createProject, thrown or returned, reaches the caller only as a
      // VetoException.
      projectCreated = createProject();
    }
    catch (Exception e) { }

    if (projectCreated == false) {
      throw new VetoException();
    }

    // Open the Project file in the Browser
    try {
      // The default package is the lower-cased project name; for example, "Untitled1" gives
      // "untitled1". It is saved before the project is activated.
      project.setProperty("DefaultPackage", getProjectName().toLowerCase());
      project.save();

      Url url = new Url(file);
      wizardHost.getBrowser().setLastOpenedUrl(url);
      Browser browser = wizardHost.getBrowser();
      ProjectView pv = browser.getProjectView();
      pv.setActiveProject(project);
    }
    catch (Exception ex) {
      throw new VetoException();
    }

    return true;
  }

  WizardHost getWizardHost() {
    return this.wizardHost;
  }

  /**
      Drops the references to the wizard host and the project
  */
  public void release() {
    // Drops both references; methods that use the project or host must not be called afterwards.
    project = null;
    wizardHost = null;
  }

  void dispose() {
  }

  /**
      Finds the default Project of the Browser
      @return the default Project, or null if it is not a JBProject
  */
  static JBProject findDefaultProject() {
    // Returns null when the browser's default project is not a JBProject or cannot be read.
    try {
      Project tmpProject = Browser.getDefaultProject();
      if (tmpProject instanceof JBProject) {
        return (JBProject) tmpProject;
      }
    } catch (Exception ex) {
    }
    return null;
  }

  // -- ACCESSOR METHODS -- //

  /**
      Accessor object for description
      @param description
  */
  void setDescription(String description) {
    this.description = description;
  }

  /**
      Accessor object for description
      @return description
  */
  String getDescription() {
    return description;
  }

  /**
      Accessor object for version
      @param version
  */
  void setVersion(String version) {
    this.version = version;
  }

  /**
      Accessor object for version
      @return version
  */
  String getVersion() {
    return version;
  }

  /**
      Accessor object for author
      @param author
  */
  void setAuthor(String author) {
    this.author = author;
  }

  /**
      Accessor object for author
      @return author
  */
  String getAuthor() {
    return author;
  }

  /**
      Accessor object for company
      @param company
  */
  void setCompany(String company) {
    this.company = company;
  }

  /**
      Accessor object for company
      @return company
  */
  String getCompany() {
    return company;
  }

  /**
      Accessor object for title
      @param title
  */
  void setTitle(String title) {
    this.title = title;
  }

  /**
      Accessor object for title
      @return title
  */
  String getTitle() {
    return title;
  }

  /**
      Accessor object for bakPathOverride
      @param bakPathOverride
  */
  void setBakPathOverride(String bakPathOverride) {
    this.bakPathOverride = bakPathOverride;
  }

  /**
      Accessor object for bakPathOverride
      @return bakPathOverride
  */
  String getBakPathOverride() {
    return bakPathOverride;
  }

  /**
      Accessor object for outPathOverride
      @param outPathOverride
  */
  void setOutPathOverride(String outPathOverride) {
    this.outPathOverride = outPathOverride;
  }

  /**
      Accessor object for outPathOverride
      @return outPathOverride
  */
  String getOutPathOverride() {
    return outPathOverride;
  }

  /**
      Accessor object for sourcePathOverride
      @param sourcePathOverride
  */
  void setSourcePathOverride(String sourcePathOverride) {
    this.sourcePathOverride = sourcePathOverride;
  }

  /**
      Accessor object for sourcePathOverride
      @return sourcePathOverride
  */
  String getSourcePathOverride() {
    return sourcePathOverride;
  }

  /**
      Accessor object for projectFileOverride
      @param projectFileOverride
  */
  void setProjectFileOverride(String projectFileOverride) {
    this.projectFileOverride = projectFileOverride;
  }

  /**
      Accessor object for projectFileOverride
      @return projectFileOverride
  */
  String getProjectFileOverride() {
    return projectFileOverride;
  }


  /**
      Accessor object for placeDirFirst
      @param placeDirFirst
  */
  void setPlaceDirFirst(boolean placeDirFirst) {
    // These flags are global properties, so the value is shared by every wizard instance and kept
    // between runs.
    JBProjectState.placeDirFirst.setBoolean(placeDirFirst);
  }

  /**
      Accessor object for placeDirFirst
      @return placeDirFirst
  */
  boolean isPlaceDirFirst() {
    return placeDirFirst.getBoolean();
  }

  void setGenProjectHtml(boolean genProjectHtml) {
    this.genProjectHtml.setBoolean(genProjectHtml);
  }

  boolean isGenProjectHtml() {
    return genProjectHtml.getBoolean();
  }

  /**
      Accessor object for requiredPathSets
      @param pathSets
  */
  void setRequiredPathSets(DefaultListModel pathSets) {

    // Every list element must be a PathSet, or the cast throws ClassCastException. Order is kept.
    Object[] objArray = pathSets.toArray();
    PathSet[] array = new PathSet[objArray.length];
    for (int i = 0; i < array.length; i++) {
      array[i] = (PathSet) objArray[i];
    }
    this.requiredPathSets = array;
  }

  // setRequiredPathSets() via project

  void setRequiredPathSets(PathSet[] requiredPathSets) {
    this.requiredPathSets = requiredPathSets;
  }

  /**
      Accessor object for requiredPathSets
      @return requiredPathSets
  */
  PathSet[] getRequiredPathSets() {
    return requiredPathSets;
  }

  /**
      Accessor object for fileExtension
      @param extension
  */
  void setFileExtension(String extension) {
    this.fileExtension = extension;
  }

  /**
      Accessor object for fileExtension
      @return fileExtension
  */
  String getFileExtension() {
    return fileExtension;
  }

  /**
      Accessor object for baseDir
      @param baseDir
  */
  void setBaseDir(String baseDir) {

    // strip trailing separators
    baseDir = stripTrailingSeparators(baseDir);

    // Trailing separators are removed first. A value left with no separator at all, such as "C:",
    // gets "/" appended, giving "C:/".
    if (baseDir.indexOf(FORWARD_SLASH) == -1 && baseDir.indexOf(File.separator) == -1) {
      // no separator left: append one
      baseDir = baseDir + FORWARD_SLASH;
    }
    this.baseDir = new Url(new File(baseDir));
  }

  /**
      Accessor object for baseDir
      @return baseDir
  */
  Url getBaseDir() {
    return baseDir;
  }

  void setPackagePath(String packagePath) {
    this.packagePath = stripTrailingSeparators(packagePath);
  }

  String getPackagePath() {
    return packagePath;
  }

  /**
      Accessor object for projectName
      @param projectName
  */
  void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  /**
      Accessor object for projectName
      @return projectName
  */
  String getProjectName() {
    return projectName;
  }

  /**
      Accessor object for outPath
      @return outPath
  */
  String getOutPath() {
    // A non-empty override wins as is. Otherwise base, package and subdirectory are joined in the
    // order set by placeDirFirst. For example, base "/home/u/jbproject", package "app" and out
    // "classes" give "/home/u/jbproject/app/classes", or "/home/u/jbproject/classes/app" with the
    // package placed after.
    String outPath = getOutPathOverride();
    if (outPath.length() <= 0) {
      outPath = ((getOutDirName().length() > 0) ? (FORWARD_SLASH + getOutDirName()) : "");
      if (isPlaceDirFirst()) {
        outPath = getBaseDir().getFile() + getPackageSuffix() + outPath;
      }
      else {
        // place package afterward
        outPath = getBaseDir().getFile() + outPath + getPackageSuffix();
      }
    }

    return outPath;
  }

  /**
      Accessor object for bakPath
      @return bakPath
  */
  String getBakPath() {
    String bakPath = getBakPathOverride();
    if (bakPath.length() <= 0) {
      // An empty subdirectory name adds nothing, so the path is just base plus package.
      bakPath = ((getBakDirName().length() > 0) ? (FORWARD_SLASH + getBakDirName()) : "");
      if (isPlaceDirFirst()) {
        bakPath = getBaseDir().getFile() + getPackageSuffix() + bakPath;
      }
      else {
        bakPath = getBaseDir().getFile() + bakPath + getPackageSuffix();
      }
    }

    return bakPath;
  }

  /**
      Accessor object for sourcePath
      @return sourcePath
  */
  String getSourcePath() {
    String sourcePath = getSourcePathOverride();
    if (sourcePath.length() <= 0) {
      sourcePath = ((getSourceDirName().length() > 0) ? (FORWARD_SLASH + getSourceDirName()) : "");
      if (isPlaceDirFirst()) {
        sourcePath = getBaseDir().getFile() + getPackageSuffix() + sourcePath;
      }
      else {
        sourcePath = getBaseDir().getFile() + sourcePath + getPackageSuffix();
      }
    }
    return sourcePath;
  }

  /**
      Accessor object for projectFilePath
      @return projectFilePath
  */
  String getProjectFilePath() {
    String projectFilePath = getProjectFileOverride();
    if (projectFilePath.length() <= 0) {
      // For example, directory "/home/u/jbproject/app", name "Untitled1" and extension "jpx" give
      // "/home/u/jbproject/app/Untitled1.jpx".
      projectFilePath = (getProjectDirectory() + FORWARD_SLASH + getProjectName() + '.' + getFileExtension());
    }
    return projectFilePath;
  }

  String getProjectDirectory() {
    String projectPath;
    if (isPlaceDirFirst()) {
      projectPath = getBaseDir().getFile() + getPackageSuffix();
    }
    else {
      // With the package placed after, the project file lives under the source directory; for
      // example, "/home/u/jbproject/src/app".
      projectPath = getBaseDir().getFile() + FORWARD_SLASH + getSourceDirName() + getPackageSuffix();
    }
    return (projectPath);
  }

  private String getPackageSuffix() {
    // The package path must be set before this is called; an empty one adds no segment.
    String packagePath = getPackagePath();
    String packageSuffix = (packagePath.length() > 0) ? (FORWARD_SLASH + packagePath) : packagePath;
    return packageSuffix;
  }

  // strip off trailing File.separator and "/"

  String stripTrailingSeparators(String path) {
    // On platforms whose separator is "/", this loop and the next strip the same character, and
    // the second finds nothing left.
    while (path.endsWith(File.separator)) {
      path = path.substring(0, path.length() - File.separator.length());
    }

    while (path.endsWith(FORWARD_SLASH)) {
      path = path.substring(0, path.length() - FORWARD_SLASH.length());
    }

    return path;
  }

  // get project template name

  String getTemplateSelection() {

    String tmpSelection = this.templateSelection.getValue();
    return (tmpSelection != null) ? tmpSelection : ProjectView.DEFAULT_PROJECT;
  }

  /**
   * Choosing the default project clears the stored selection, so getTemplateSelection falls back
   * to DEFAULT_PROJECT. Any other project is remembered and pushed to the reopen history. Then
   * every wizard field is reloaded from it.
   */
  void setProject(JBProject project) {
    this.project = project;
    // keep list of last opened projects
    if (project.equals(findDefaultProject())) {
      this.templateSelection.setValue(null);
    }
    else {
      this.templateSelection.setValue(project.getUrl().getFile());
      HistoryPropertyGroup.pushReopenUrl(project.getUrl());
    }

    initFromProject(this.project);
  }

  JBProject getProject() {
    return (this.project);
  }

  /**
   * Starts from the default project and switches to the last selected template, but only if that
   * is an existing project file. A template that fails to load is ignored and the default project
   * is kept.
   */
  public JBProjectState(WizardHost host) {
    super(null, null);
    wizardHost = host;

    project = findDefaultProject();
    String previousTemplateFile = this.templateSelection.getValue();
    if ((previousTemplateFile != null) &&
        (previousTemplateFile.length() > 0) &&
        (previousTemplateFile.equals(ProjectView.DEFAULT_PROJECT) == false) &&
        (isProjectFile(previousTemplateFile))) {
      try {
        File tmpFile = new File(previousTemplateFile);
        JBProject newProject = (JBProject) Project.getProject(new Url(tmpFile));
        project = newProject;
      }
      catch (Exception ex) {
      }
    }
    setProject(project);
  }
}
