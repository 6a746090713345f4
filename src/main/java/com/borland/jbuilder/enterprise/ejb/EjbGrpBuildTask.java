/*
 * Builds the jar for one EJB group file in two passes over build. The first call only adds the
 * task to the build task list and returns false; the second does the work. That work finds the jar
 * path from the group's property page, relative to the project's directory. If the option is set,
 * it extracts the descriptors and lets the server's targeting update them, then reports messages.
 * After that it writes the jar through EjbGrpArchiver, runs the targeting's verification and
 * post-processing, and schedules a project node refresh. The archiver and refresher read the
 * fields set here through the static accessors.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class EjbGrpBuildTask implements BuildTask {

  public static final Object BUILD_TASK = new Object();
  private EJBGRPFileNode fileNode;
  private JBProject project;
  private Url outputUrl;
  private Node[] ejbNodes;
  private DeploymentDescriptor[] descriptors;
  /**
   * False until the first build call, which sets it and queues this task.
   */
  private boolean queued;

  // Accessors used by the archiver and the node refresher.
  static EJBGRPFileNode getFileNode(EjbGrpBuildTask task) {
    return task.fileNode;
  }

  static Node[] getEjbNodes(EjbGrpBuildTask task) {
    return task.ejbNodes;
  }

  static JBProject getProject(EjbGrpBuildTask task) {
    return task.project;
  }

  static Url getOutputUrl(EjbGrpBuildTask task) {
    return task.outputUrl;
  }

  static DeploymentDescriptor[] getDescriptors(EjbGrpBuildTask task) {
    return task.descriptors;
  }

  public boolean build(BuildProcess buildProcess, Project prj, boolean incremental) {
    Url url = fileNode.getUrl();
    // A project that is not a JBProject, or has no source path or no output path, returns true
    // without building anything.
    if (!(prj instanceof JBProject)) {
      return true;
    }
    project = (JBProject) prj;
    Url[] sourcePathURLs = project.getPaths().getSourcePath();
    if (sourcePathURLs.length == 0) {
      return true;
    }
    outputUrl = project.getPaths().getOutPath();
    if (outputUrl == null) {
      return true;
    }
    // ensure this task gets in buildtasklist exactly once, by setting
    // queued the first time around, and not doing anything except adding
    // the task to the list.
    if (!queued) {
      queued = true;
      buildProcess.getBuildTaskList().add(this);
      return false;
    }

    // try to find the name of the jar in the property page we
    // get the pathOfJar from the that setting
    Url projectURL = fileNode.getProject().getUrl();
    Url dirPart = projectURL.getParent();

    String pathOfJar = EjbGrpPropertyPage.PROPKEY_JARPATH.getValue(fileNode);
    // The jar path setting is resolved against the project file's parent directory; an unset
    // property gives a null URL.
    Url urlOfJar = (pathOfJar==null) ? null : dirPart.getRelativeUrl(pathOfJar);

    if (urlOfJar != null)
      buildProcess.fireBuildStatus(Strings.format(EjbStrings.getString(10), urlOfJar.getName()), false);

    // Stored for the archiver, which reads it through getEjbNodes.
    ejbNodes = EjbGrpBuilder.getEjbNodes(fileNode);

    boolean result = true;

    try {
      BuildReport report = new BuildReport();
      // ensure a sane initialization state
      descriptors = null;
      if (EjbGrpPropertyPage.isAddDescriptorsToJar(fileNode)) {
        AppServerTargeting targeting = AppServerManager.getAppServer(project).getTargeting();
        if (urlOfJar == null) {
          report.addBuildError(new BuildMessage(EjbStrings.getString(22), 2));
        } else {
          descriptors = EjbGrpUtils.extractDescriptors(url);
          if (descriptors != null) {
            descriptors = targeting.updateDeploymentDescriptors(descriptors, fileNode, report);
          }
        }
        // Null here means either no jar path is set or extraction or targeting returned nothing;
        // both are recorded as a build error.
        if (descriptors == null) {
          String message = Strings.format(EjbStrings.getString(23), (urlOfJar!=null) ? urlOfJar.getFile() : EjbStrings.getString(67));
          BuildMessage buildMessage = new BuildMessage(message, 2);
          report.addBuildError(buildMessage);
        }
      }

      // handle non-error messages
      BuildMessage[] verifyMessages = report.getAllMessages();
      if (verifyMessages != null)
        for (int i = 0; i < verifyMessages.length; ++i) {
          // Errors and warnings become build problems at the group file. Other messages become
          // plain build messages formatted with the file's name.
          if (verifyMessages[i].isError() || verifyMessages[i].isWarning()) {
            buildProcess.fireBuildProblem(url, verifyMessages[i].isError(), verifyMessages[i].getMessage(), verifyMessages[i].getLineNumber(), verifyMessages[i].getColumnNumber(), null);
          } else {
            String msg = Strings.format(EjbStrings.getString(24), url.getFileObject().getName(), verifyMessages[i].getMessage());
            buildProcess.fireBuildMessage(url.getFile(), msg);
          }
        }
      // A failed report with a known jar drops the descriptors but still writes the jar. With no
      // jar path, the method returns true without archiving.
      if (!report.isBuildSuccessful()) {
        if (urlOfJar != null) {
          descriptors = null;
        } else {
          return true;
        }
      }

      JarFileNode node = (JarFileNode) fileNode.getProject().getNode(urlOfJar);

      (new EjbGrpArchiver(this)).write(node);

      BuildReport verifyReport = new BuildReport();

      AppServerTargeting targeting = AppServerManager.getAppServer(project).getTargeting();
      targeting.updateVerifyReport(node, verifyReport);

      verifyMessages = null;
      if (!verifyReport.isBuildSuccessful()) {
        String message = Strings.format(EjbStrings.getString(21), node.getDisplayName());
        buildProcess.fireBuildMessage(url.getFile(), message);
        verifyMessages = verifyReport.getAllMessages();
        if (verifyMessages != null) {
          for (int i = 0; i < verifyMessages.length; ++i) {
            if (verifyMessages[i].isError() || verifyMessages[i].isWarning()) {
              // collapse multi-line verify message into a single line
              StringBuffer sb = new StringBuffer();
              String errorMessage = verifyMessages[i].getMessage();
              // Delimiters are returned as tokens: "\n" and "\t" become a space, and "\r" trims to
              // nothing. For example, "Bad\r\n\tfield" becomes "Bad  field" with two spaces.
              StringTokenizer tokens = new StringTokenizer(errorMessage, "\r\n\t", true);
              while (tokens.hasMoreTokens()) {
                String newword = tokens.nextToken();
                if (newword.equals("\n") || newword.equals("\t")) {
                  sb.append(" ");
                } else {
                  sb.append(newword.trim());
                }
              }
              buildProcess.fireBuildProblem(url, verifyMessages[i].isError(), sb.toString(), verifyMessages[i].getLineNumber(), verifyMessages[i].getColumnNumber(), null);
            }
          }
        }
      }
      targeting.postProcessBuild(buildProcess, fileNode, node);
      // The project node refresh runs later on the Swing event thread, not on the build thread.
      SwingUtilities.invokeLater(new ProjectNodeRefresher(this, node, urlOfJar));
      // Success means a jar path was known; an exception caught below leaves result at true.
      result = urlOfJar != null;
    } catch (Exception e) {
      // report the exception as a build problem
      String errMsg = Strings.format(EjbStrings.getString(25), e.toString());
      BuildMessage buildErrMsg = new BuildMessage(errMsg, 2);
      buildProcess.fireBuildProblem(url, buildErrMsg.isError(), buildErrMsg.getMessage(), buildErrMsg.getLineNumber(), buildErrMsg.getColumnNumber(), null);
    }

    return result;
  }

  public EjbGrpBuildTask(EJBGRPFileNode fileNode) {
    super();
    this.fileNode = fileNode;
    // A new task starts unqueued, so its first build call only enqueues it.
    this.queued = false;
  }

}
