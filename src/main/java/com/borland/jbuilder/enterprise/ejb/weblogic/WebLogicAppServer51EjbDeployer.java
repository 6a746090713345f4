package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.enterprise.ejb.EjbDeployer;
import com.borland.jbuilder.enterprise.ejb.EjbGrpPropertyPage;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.enterprise.ejb.EjbReference;
import com.borland.jbuilder.ide.CommandLineTool;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Platform;
import com.borland.primetime.vfs.Url;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Runs the WebLogic 5.1 EJBDeployerTool in a separate process for one chosen jar.
 */
public class WebLogicAppServer51EjbDeployer implements EjbDeployer {
  /**
   * Sentinel meaning the dialog was closed without a choice. It is compared with equals, so a real
   * jar named "none" would be treated the same way.
   */
  private static String noJarSelected = "none";

  /**
   * Returns the full path to the .jar in <CODE>node</CODE>, or null
   * if it has no jar path set.
   * @param node the node to get the jar path from.
   * @return the String path to the .jar for <CODE>node</CODE>.
   */
  private String getJarPathFromNode(EJBGRPFileNode node) {
    // The stored jar path is resolved relative to the directory that holds the project file.
    String jarFilePath = null;
    String jarUrlStr = EjbGrpPropertyPage.PROPKEY_JARPATH.getValue(node);
    if (jarUrlStr != null) {
      Url jarUrl = node.getProject().getUrl().getParent().getRelativeUrl(jarUrlStr);
      jarFilePath = jarUrl.getFile().replace('/', File.separatorChar);
    }
    return jarFilePath;
  }
  
  /**
   * resolveDeploymentJar attempts to figure out which .Jar to use for deployment
   * based on the browser selection.  If all other choices fail, then the
   * DeploymentJar dialog is shown, and the user may specify which .Jar to use.
   */
  private String resolveDeploymentJar(Browser browser, JBProject project, String[] jarNames) {
    String jarFile = null;
    // If there is only one Jar, then use that one.
    if (jarNames != null && jarNames.length == 1) {
      jarFile = jarNames[0];
    }
    else {
      // Check the browser selection to see what we can do.
      Node currentNode = browser.getActiveNode();
      
      // If the selection is an EJBGRPFileNode, or a JarFileNode, then
      // use the .Jar that the EJBGRPFileNode points to.
      EJBGRPFileNode ejbFile = null;
      if (currentNode instanceof EJBGRPFileNode) {
        ejbFile = (EJBGRPFileNode)currentNode;
      }
      
      // Use the EJBGRPFileNode that is the parent of the selected Jar
      else if (currentNode instanceof JarFileNode) {
        JarFileNode jar = (JarFileNode)currentNode;
        Node parentNode = jar.getParent();
        if (parentNode instanceof EJBGRPFileNode) {
          jarFile = getJarPathFromNode((EJBGRPFileNode)parentNode);
        }
      }
      else if (currentNode != null) {
        Node[] ejbGrpFiles = EjbGrpUtils.findGroupFiles(project);
        
        // Search for an EJBGRPFileNode that contains the selected bean node
        EjbReference ejbRef = null;
        // Stops at the first group file that contains a match. Within a group, every bean is still
        // checked after a match has been found.
        for (int i = 0; i < ejbGrpFiles.length && ejbFile == null; ++i) {
          EJBGRPFileNode searchGrpFile = (EJBGRPFileNode)ejbGrpFiles[i];
          String[] beanNames = EjbGrpUtils.findEnterpriseBeans(searchGrpFile);
          if (beanNames != null && beanNames.length > 0) {
            for (int j = 0; j < beanNames.length; ++j) {
              ejbRef = EjbGrpUtils.getEjbDescriptor(searchGrpFile, beanNames[j]);
              if (ejbRef != null) {
                if (currentNode.equals(EjbGrpUtils.getBeanNode(ejbRef)) ||
                    currentNode.equals(EjbGrpUtils.getRemoteNode(ejbRef)) ||
                    currentNode.equals(EjbGrpUtils.getHomeNode(ejbRef)) ||
                    currentNode.equals(EjbGrpUtils.getPrimaryKeyNode(ejbRef)) ||
                    currentNode.equals(EjbGrpUtils.getAbstractBaseNode(ejbRef))) {
                  ejbFile = searchGrpFile;
                }
              }
            }
          }
        }
      }
      if (ejbFile != null) {
        jarFile = getJarPathFromNode(ejbFile);
      }
    } // end else
    
    // If we haven't found the right Jar yet, then do this the hard way and
    // bring up a dialog.
    if (jarFile == null && jarNames != null && jarNames.length > 0) {
      // Use the Deployment Jar dialog to specify the Jar.
      jarFile = DeploymentJarDialog.showDeploymentJarDialog(browser, jarNames);
      if (jarFile == null) {
        // this allows the difference between successfully choosing no jars
        // and cancelling
        jarFile = noJarSelected;
      } 
    }
    // An empty path is treated the same as no path.
    if ("".equals(jarFile)) {
      jarFile = null;
    }
    return jarFile;
  }
  
  /**
   * Returns <CODE>arg</CODE> preceded by a space.  On Win32, an
   * <CODE>arg</CODE> containing a space is also surrounded by quotes.
   * @param arg the String to quote.
   * @return <CODE>arg</CODE> preceded by a space, quoted if needed.
   */
  private String quoteArgument(String arg) {
    // The result always starts with a space so it can be appended straight after the other
    // arguments.
    StringBuffer buffer = new StringBuffer(" ");
    
    // If we've got a Win32 platform, and a space, then quote the arg 
    if (Platform.WIN32 && arg.indexOf(" ") >= 0) {
      buffer.append('"');
      buffer.append(arg);
      buffer.append('"');
    } 
    // Otherwise, just copy over the arg.
    else buffer.append(arg);
    return buffer.toString();
  }
  
  /**
   * Builds the JVM arguments that run the WebLogic EJB deployer tool.
   */
  private String buildJvmArguments(Browser b, JBProject project, String[] jarNames) {

    // Get the install path for the WebLogic app server.
    String weblogicInstallPath = WebLogicPropertyGroup.INSTALL_PATH.getValue();

    // This is the aggregated string.
    StringBuffer buffer = new StringBuffer();

    buffer.append(" -ms24m ");
    buffer.append(" -mx24m ");
    buffer.append("-classpath ");
    // On a Win32 platform, quote the class path
    if (Platform.WIN32) buffer.append('"');
    buffer.append(weblogicInstallPath);
    buffer.append("/classes");
    buffer.append(File.pathSeparatorChar);
    buffer.append(weblogicInstallPath);
    buffer.append("/license");
    buffer.append(File.pathSeparatorChar);
    buffer.append(weblogicInstallPath);
    buffer.append("/lib/weblogicaux.jar");
    buffer.append(File.pathSeparatorChar);
    buffer.append(weblogicInstallPath);
    buffer.append("/myserver/serverclasses");
    buffer.append(File.pathSeparatorChar);
    if (Platform.WIN32) buffer.append('"');
    buffer.append(" weblogic.EJBDeployerTool");
    
    return buffer.toString();
  }
  
  /**
   * Returns the Java executable name, without extension.  On Windows, javaw
   * is used.
   */
  private String getJavaExecutableName() {
    // javaw starts without a console window on Windows.
    if (Platform.WIN32) {
      return "javaw";
    }
    else {
      return "java";
    }
  }
  
  /**
   * Returns the absolute path to the Java executable using the JDK home
   * path of the project.
   */
  private String getJavaExecutablePath(JBProject project) {
    File jdkHome = project.getPaths().getJDKPathSet().getHomePath().getFileObject();
    File exe = new File(jdkHome, "bin" + File.separatorChar + getJavaExecutableName());
    return exe.getAbsolutePath();
  }

  /**
   * Every failure ends in one warning dialog. Any exception, including one thrown while the dialog
   * is open, is reported with index 29, while index 28 and index 36 tell apart "no jar" and
   * "dialog closed".
   */
  public void deploy(Browser b, String[] jarNames) {
    String errorMessage = null;
    try {
      Project prj = b.getProjectView().getActiveProject();
      // Projects that are not JBProject are ignored silently.
      if (prj instanceof JBProject) {
        JBProject jbProject = (JBProject)prj;
        String javaExecutablePath = getJavaExecutablePath(jbProject);
        String necessaryArgs = buildJvmArguments(b, jbProject, jarNames);

        String jarName = resolveDeploymentJar(b, jbProject, jarNames);
        if (jarName == null) {
          errorMessage = WebLogicResources.getString(28);
        } else {
          if (jarName.equals(noJarSelected)) {
 	      errorMessage = WebLogicResources.getString(36);
          } else {
              CommandLineTool cmd = new CommandLineTool("WebLogic 5.1 EJB Deployer", 
                javaExecutablePath, necessaryArgs + quoteArgument(jarName), false);
              cmd.invoke(null);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      errorMessage = WebLogicResources.getString(29);
    }
    
    if (errorMessage != null) {
      JOptionPane.showMessageDialog(b, errorMessage, 
        WebLogicResources.getString(30), JOptionPane.WARNING_MESSAGE);
    }
  }
  public static void initOpenTool(byte b2, byte b3) {
    if(JBuilderInfo.isEntEnabled()) {
      final EjbDeployer ejbDeployer = new WebLogicAppServer51EjbDeployer();
      // Registered under the same name and version as WebLogicAppServer51, which is what links
      // this deployer to that server.
      AppServerManager.registerEjbDeployer(ejbDeployer, 
			WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME, 
			WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION);
    }
  }

}
