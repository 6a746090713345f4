/*
 * Generates a new data module class for the wizard and places its file in the project. The wizard
 * first sets the project, host, file name, class name and package. createDataModule then resolves
 * the file node and its parsed source and asks before replacing an existing class of the same
 * name. It clears the source and calls writeSource to build the class skeleton. On success the
 * changes are committed and the project tree is refreshed; failures show an error dialog and
 * either throw a bare Exception or return null.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.design.datamodeler.DataModelerConfig;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.lang.reflect.Modifier;

import javax.swing.JOptionPane;

public class DataModuleState extends JotClassAsserter {

  /**
   * The generated class has a private static myDM field and a public constructor that calls jbInit
   * inside a try block that prints any exception. It also has a private jbInit that may throw
   * Exception, a public static getDataModule, and implements DataModule. The method returns false
   * after an error dialog when the class source or project is null.
   */
  boolean writeSource(JotSourceFile src, boolean headers) throws Exception
  {
    // A null or empty package name leaves the file in the default package.
    if(packageName != null && packageName.length() > 0)
      src.setPackage(packageName);
    src.addImport("com.borland.dx.dataset.*");
    JotClassSource jcs = src.addClass(null, false, className, false);
    jcs.addField(null, false, "private static " + className, "myDM");
    JBProject jbProject = (JBProject)project;

    if(jcs != null && jbProject != null){
      // The asserter is pointed at the new class before assertModifiers is applied to it.
      setSource(jbProject.getJotPackages(), jcs);
      assertModifiers(Modifier.PUBLIC);

      if(headers)
        ProjectUtil.generateHeaderComments(project, src);

      JotMethodSource jms;
      // A null return type declares a constructor named after the class.
      jms = jcs.addMethod(null, false, null, className);
      jms.setModifiers(Modifier.PUBLIC);

      JotTry jt = jms.getCodeBlock().addTryStatement(null, false, "Exception", "e");
      jt.getCodeBlock().addStatement(null, false, "jbInit();");
      jt.getCatches()[0].getCodeBlock().addStatement(null,false,"e.printStackTrace();");

      jms = jcs.addMethod(null, false, "void", "jbInit");
      jms.setModifiers(Modifier.PRIVATE);
      jms.addThrowSpecifier(null, false, "Exception");

      jms = jcs.addMethod(null, false, className, "getDataModule");
      // PUBLIC is 1 and STATIC is 8, which are separate bits, so the sum 9 equals their bitwise
      // OR.
      jms.setModifiers(Modifier.PUBLIC + Modifier.STATIC);
      JotCodeBlock jcb = jms.getCodeBlock();
      // The generated getDataModule creates the instance on its first call and returns the same
      // myDM afterwards.
      jcb.addIfStatement(null, false, "myDM == null").getCodeBlock()
          .addStatement(null, false, "myDM = new " + className + "()");
      jcb.addStatement(null, false, "return myDM");

      jcs.addInterface(null, false, "DataModule");

      return true;
    }
    JOptionPane.showMessageDialog(host.getDialogParent(),
                                  ResourceMessages.getMessage(10),
                                  ResourceMessages.getMessage(0),
                                  JOptionPane.ERROR_MESSAGE,null);
    return false;
  }

  /**
   * Puts the given class on the project's full class path; any exception is ignored, so a failure
   * here does not stop the wizard.
   */
  void addToClassPath(String className){
    try { ((JBProject)project).getPaths().putClassOnFullPath(className);
    }catch (Exception ex){}
  }

  Node createDataModule(boolean headers) throws Exception
  {
    File createFile = new File(filename);
    Url url =  new Url(createFile);

    JavaFileNode fileNode = (JavaFileNode) project.getNode(url);
    fileNode.setParent(ProjectUtil.getSuggestedParent(project, packageName));
    fileNode.getBuffer();
    if (fileNode == null)
    {
      // We have failed
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    ResourceMessages.getMessage(10),
                                    ResourceMessages.getMessage(1),
                                    JOptionPane.ERROR_MESSAGE,null);
      throw new Exception();
    }

    // tag this node to be opened later
    DataModelerConfig.CONTEXT_OPEN.setValue(fileNode, String.valueOf(true));

    // acquire source of file
    JotSourceFile src = ((JBProject)project).getJotPackages().getSourceFile(url);
    if(src == null)
    {
      // We have failed
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    ResourceMessages.getMessage(10),
                                    ResourceMessages.getMessage(1),
                                    JOptionPane.ERROR_MESSAGE,null);
      // Detaching the node removes it from the project view before the failure is reported by
      // throwing.
      fileNode.setParent(null); // remove this from project's node view
      throw new Exception();
    }

    if (src.getClass(className) != null)
    {
      int response = JOptionPane.showConfirmDialog(host.getDialogParent(),
                                                   ResourceMessages.getMessage(16),
                                                   ResourceMessages.getMessage(11),
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE, null);
      // Any answer other than Yes aborts with a bare Exception, which the wizard's finish turns
      // into a VetoException.
      if (response != JOptionPane.YES_OPTION) {throw new Exception();}
    }
    // The class is written into the cleared source, so earlier content of the file is replaced.
    if (writeSource(SourceFileUtil.clearOut(src), headers)){
      commitAndRelease();
      host.getBrowser().getProjectView().refreshTree();
      return fileNode;
    } else {
      JOptionPane.showMessageDialog(host.getDialogParent(),
                                    ResourceMessages.getMessage(10),
                                    ResourceMessages.getMessage(0),
                                    JOptionPane.ERROR_MESSAGE,null);
      // The node is detached and null is returned; the wizard checks for null before activating
      // the node.
      fileNode.setParent(null);
      return null;
    }
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }

  public void setHost(WizardHost host)
  {
    this.host = host;
  }

  public void setProject(Project project)
  {
    this.project = project;
  }

  public void setFilename(String filename)
  {
    this.filename = filename;
  }

  public DataModuleState()
  {
    // No source or packages are bound yet; writeSource binds them through setSource once the class
    // exists.
    super(null, null);
  }

  private String packageName;
  private String className;
  private WizardHost host;
  private Project project;
  private String filename;

}
