/*
 * Holds the file locations chosen across the EJB group wizard pages and, at finish, writes the
 * group file. The constructor defaults the jar and META-INF directories to the project file's
 * directory with numbered untitled names, and the group directory to META-INF under the first
 * source path. The group file's path is built from the META-INF directory and the value stored by
 * setJarFileName, the jar's path from the jar directory and the value stored by setGroupFileName.
 * assert_ optionally reads ejb-jar.xml and ejb-inprise.xml from the group directory, writes the
 * group file, stores the jar path on the new node, makes it active and updates the classpath.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.enterprise.ejb.EjbGrpPropertyPage;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ZipFilesystem;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.util.ArrayList;

/**
 * A Wizard "state" class for file where data permeates across multiple pages of
 * the wizard.
 */
public class EjbGroupState extends JotClassAsserter {

  /**
   * First number tried by uniqueFileName; set to each number it returns, so the next search starts
   * there.
   */
  private int nextFileIndex = 1;

  private String groupDirectory;
  private String groupFileName;
  private String jarDirectory;
  private String jarFileName;
  private String metaInfDirectory;

  private WizardHost host;
  private JBProject project;

  /**
   * Pattern passed to RegularExpression when listing XML files in the group directory.
   */
  public static final String XML_EXTENSION = "*.xml";
  public static final String JAR_EXTENSION = "jar";
  public static final String UNTITLED = EjbGroupResources.getString(30);

  /**
   * With descriptorTransferOption true the group directory's descriptors are read, otherwise one
   * empty descriptor is used. Returns false after printing the stack trace if creating or
   * registering the group fails; listing the directory and building the URLs happen before the try
   * and throw instead.
   */
  public boolean assert_(boolean descriptorTransferOption) throws Exception {
    Url groupFileUrl;
    Url jarLocationUrl;

    Url ejbJar = null;
    Url ejbInprise = null;
    if (descriptorTransferOption) {
      // listDescriptorUrls returns ejb-jar.xml first or nothing at all, so ejbInprise is set only
      // when ejbJar is.
      Url[] descriptors = listDescriptorUrls(toUrl(getGroupDirectory()));
      for (int i = 0; i < descriptors.length; i++) {
        Url descriptorUrl = descriptors[i];
        if (descriptorUrl.getName().equals("ejb-jar.xml")) {
          ejbJar = descriptorUrl;
        }
        else if (descriptorUrl.getName().equals("ejb-inprise.xml")) {
          ejbInprise = descriptorUrl;
        }
      }
    }

    jarLocationUrl = getJarUrl();
    groupFileUrl = getGroupUrl();
    try {
      ArrayList descriptorList = new ArrayList();
      Object doc = null;
      // Without ejb-jar.xml the group holds one empty descriptor, and an ejb-inprise.xml on its
      // own is not used.
      if (ejbJar == null) {
        doc = EjbGrpUtils.createEmptyDescriptor();
        descriptorList.add(doc);
      }
      else {
        doc = EjbGrpUtils.createDescriptor(ejbJar);
        descriptorList.add(doc);
        if (ejbInprise != null) {
          doc = EjbGrpUtils.createDescriptor(ejbInprise);
          descriptorList.add(doc);
        }
      }
      DeploymentDescriptor[] descriptors = new DeploymentDescriptor[descriptorList.size()];
      for (int i = 0; i < descriptorList.size(); i++) {
        descriptors[i] = (DeploymentDescriptor)descriptorList.get(i);
      }
      EjbGrpUtils.createGroupFile(groupFileUrl, descriptors);
      // The group file is written first so the project can return a node for it, which is then
      // attached to the project.
      Node grouper = (EJBGRPFileNode)project.getNode(groupFileUrl);
      grouper.setParent(project);
      jarLocationUrl = getJarUrl();
      Url projectUrl = project.getUrl();
      Url projectDirUrl = projectUrl.getParent();
      // The jar path is stored relative to the directory holding the project file.
      String jarPath = projectDirUrl.getRelativePath(jarLocationUrl, 2);
      EjbGrpPropertyPage.PROPKEY_JARPATH.setValue(grouper, jarPath);
      // The content manager is told the node changed before the browser opens it and the classpath
      // is updated.
      host.getBrowser().getContentManager().nodeChanged(grouper);
      Browser browser = host.getBrowser();
      browser.setActiveNode(grouper, true);
      ProjectUtil.updateClasspathForEjb(project);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Keeps only ejb-jar.xml, moved to the front, and ejb-inprise.xml; other XML files are dropped.
   * Children ejb-inprise.xml, foo.xml, ejb-jar.xml give [ejb-jar.xml, ejb-inprise.xml].
   */
  Url[] listDescriptorUrls(Url dir) {
    Url[] urls = VFS.getChildren(dir, new RegularExpression(XML_EXTENSION), 2);
    ArrayList urlList = new ArrayList();
    boolean foundMandatory = false;
    for (int i = 0; i < urls.length; ++i) {
      Url url = urls[i];
      if (url.getName().equals("ejb-jar.xml")) {
        urlList.add(0, url);
        foundMandatory = true;
      }
      else if (url.getName().equals("ejb-inprise.xml")) {
        urlList.add(url);
      }
    }
    // Without the mandatory ejb-jar.xml none of the descriptors are used.
    if (foundMandatory == false) {
      urlList = new ArrayList();
    }
    Url[] safeUrls = new Url[urlList.size()];
    for (int i = 0; i < urlList.size(); ++i) {
      safeUrls[i] = (Url)urlList.get(i);
    }
    return safeUrls;
  }

  /**
   * The title text is turned into a URL by toUrl and passed to the chooser with the dialog parent;
   * the chooser's result is returned as is.
   */
  Url chooseDirectory(String title) {
    Url url = null;
    url = UrlChooser.promptForDir(host.getDialogParent(), toUrl(title));
    return url;
  }

  /**
   * A path with '[' followed later by ']' and at least one character between becomes a zip
   * filesystem URL on the project's host; any other path becomes a plain file URL. 'lib/a.jar[x]'
   * is zip, while 'a[]' and 'a]b[' are files. A null path throws.
   */
  Url toUrl(String urlSansProtocol) {
    Url url = null;
    String fileName = urlSansProtocol;
    int beginBrace = fileName.indexOf('[');
    int endBrace = fileName.indexOf(']');
    if (endBrace > (beginBrace + 1) && beginBrace > -1) {
      String hostName = getProject().getUrl().getHost();
      url = new Url(ZipFilesystem.FILESYSTEM, hostName, fileName, null);
    }
    else {
      File theFile = new File(fileName);
      url = new Url(theFile);
    }
    return url;
  }

  String getGroupDirectory() {
    return this.groupDirectory;
  }

  void setGroupDirectory(String dirName) {
    this.groupDirectory = dirName;
  }

  void setGroupFileName(String groupFileName) {
    this.groupFileName = groupFileName;
  }

  String getGroupFileName() {
    return this.groupFileName;
  }

  void setJarDirectory(String dirName) {
    this.jarDirectory = dirName;
  }

  String getJarDirectory() {
    return this.jarDirectory;
  }

  void setJarFileName(String fileName) {
    jarFileName = fileName;
  }

  String getJarFileName() {
    return this.jarFileName;
  }

  void setMetaInfDirectory(String dirName) {
    this.metaInfDirectory = dirName;
  }

  String getMetaInfDirectory() {
    return this.metaInfDirectory;
  }

  /**
   * Uses the jar directory with the name stored by setGroupFileName, adding '.jar' unless present;
   * directory /p and Untitled1 give /p/Untitled1.jar. A null name throws.
   */
  Url getJarUrl() {
    // file name either has extension or not
    String fileName = getGroupFileName();
    // A null directory gives the text "null".
    StringBuffer sb = new StringBuffer(getJarDirectory() + File.separator + fileName);
    if (!fileName.endsWith(".jar")) {
      sb.append('.');
      sb.append(JAR_EXTENSION);
    }
    return new Url(new File(sb.toString()));
  }

  /**
   * Uses the META-INF directory with the name stored by setJarFileName, adding '.ejbgrp' unless
   * present; /p and Untitled1 give /p/Untitled1.ejbgrp.
   */
  Url getGroupUrl() {
    // file name either has extension or not
    String fileName = getJarFileName();
    StringBuffer sb = new StringBuffer(getMetaInfDirectory() + File.separator + fileName);
    if (!fileName.endsWith(".ejbgrp")) {
      sb.append('.');
      sb.append("ejbgrp");
    }
    return new Url(new File(sb.toString()));
  }

  public WizardHost getHost() {
    return this.host;
  }

  // Returns the base name plus the first number, starting at nextFileIndex,
  // for which no file with the extension exists in the path
  private String uniqueFileName(String path, String baseFileName, String extension) {
    // The search stops at 9998, which is returned even when that file exists.
    int maxVersion = 9999;
    for (int version = nextFileIndex; version < maxVersion; version++) {
      String versionStr = baseFileName + version;
      File testFile = new File(path + File.separator + versionStr + "." + extension);
      Url url = new Url(testFile);
      if (!VFS.exists(url) || version == (maxVersion - 1)) {
        // Storing the number lets the constructor's second search start from it: if
        // Untitled1.ejbgrp is free, the jar search also begins at 1.
        nextFileIndex = version;
        return versionStr;
      }
    }
    return uniqueFileName(path, baseFileName + maxVersion, extension);
  }

  JBProject getProject() {
    return this.project;
  }

  /**
   * Drops the host and project; assert_ and the URL methods need them and must not run afterwards.
   */
  public void shutDown() {
    host = null;
    project = null;
  }

  public EjbGroupState(JBProject project, WizardHost host) {
    super(null, null);
    this.project = project;
    this.host = host;
    String packageName = ProjectUtil.getPackageName(project);
    if (packageName == null) {
      packageName = "";
    }
    if (packageName.length() > 0) {
      packageName = "/" + packageName.replace('.', '/');
    }
    // default to the directory of the project file
    File jarDir = project.getUrl().getFileObject().getParentFile();
    Url jarUrl = new Url(jarDir);
    // The project file's directory, as path text, is the default for both the META-INF and jar
    // directories.
    String jarPath = jarUrl.getFile();
    setMetaInfDirectory(jarPath);
    setJarDirectory(jarPath);
    // The .ejbgrp name is searched before the jar name, which then starts from the number found
    // here.
    setJarFileName(uniqueFileName(getMetaInfDirectory(), UNTITLED, "ejbgrp"));
    setGroupFileName(uniqueFileName(getJarDirectory(), UNTITLED, JAR_EXTENSION));
    // default to META-INF under the first source path
    Url[] sourcePaths = project.getPaths().getSourcePath();
    // With no source path the group directory stays null.
    if (sourcePaths.length > 0) {
      String sourcePath = sourcePaths[0].getFile();
      sourcePath = sourcePath + packageName;
      setGroupDirectory(sourcePaths[0].getFile() + "/" + "META-INF");
    }
  }
}
