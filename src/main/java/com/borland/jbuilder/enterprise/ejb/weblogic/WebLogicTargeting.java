/*
 * Runs WebLogic's ejbc over the EJB jar after a build and plugs WebLogic descriptor handling into
 * application server targeting. postProcessBuild checks the project flag, the install directory
 * and that weblogic.ejbc is on the class path, gathering problems in a BuildReport. If none are
 * found, it copies the jar, starts ejbc in a separate JVM and collects its output. Every reported
 * problem is fired on the build process against the EJB group node. Descriptor updates and checks
 * are handed to DescriptorUpdater, with a flag blocking nested updates.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.build.CommandMaker;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerTargeting;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.runtime.RunJavaProcess;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Platform;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;

public class WebLogicTargeting extends AppServerTargeting
{
    /**
     * Set while a descriptor update runs; a nested call sees it and returns null instead of
     * starting another update.
     */
    private boolean inDescriptorUpdate = false;

    public void postProcessBuild(BuildProcess buildProcess, EJBGRPFileNode grpNode, JarFileNode jarNode)
    {
        JBProject project = (JBProject) grpNode.getProject();
        // Nothing runs unless the project's flag is exactly "1", its default.
        if (!WebLogicPropertyGroup.RUN_EJBC.getValue(project).equals("1"))
            return;

        BuildReport buildReport = new BuildReport();
        String errFragment = WebLogicResources.getString(17) +
                             WebLogicResources.getString(18);
        //Check that the WebLogic install directory is set and exists
        String applicationHome = WebLogicPropertyGroup.INSTALL_PATH.getValue();
        // Each later check runs only when the earlier ones found no error, so a null install path
        // never reaches new File, and at most one of these three errors is added.
        if (applicationHome == null) {
            buildReport.addBuildError(new BuildMessage(errFragment, 2));
        }
        if (buildReport.getErrorCount() == 0) {
            Url appHomeUrl = new Url(new File(applicationHome));
            if (!VFS.exists(appHomeUrl) || !VFS.isDirectory(appHomeUrl)) {
                buildReport.addBuildError(new BuildMessage(errFragment, 2));
            }
        }
        // A false result from putClassOnFullPath adds an error with a different second fragment.
        if (buildReport.getErrorCount() == 0 && !project.getPaths().putClassOnFullPath("weblogic.ejbc")) {
            errFragment = WebLogicResources.getString(17) +
                          WebLogicResources.getString(19);
            buildReport.addBuildError(new BuildMessage(errFragment, 2));
        }
        if (buildReport.getErrorCount() == 0) {
            String sysTempDirectory = System.getProperty("java.io.tmpdir");
            Url systempUrl = new Url(new File(sysTempDirectory));
            Url weblogicJarOutput = new Url(new File(systempUrl.getFile() + "/ejbcgen"));

            // A space or '~' in the temp directory adds a message but does not stop the run; no
            // later step checks the error count again.
            if (sysTempDirectory.indexOf(' ') > -1 || sysTempDirectory.indexOf('~') > -1)
            {
                String message = WebLogicResources.getString(24);
                buildReport.addBuildError(new BuildMessage(message, 1));
            }

            Url deployToJarFile = jarNode.getUrl();
            // ejbc reads a copy of the jar at the same path with ".jar" appended, so /w/app.jar is
            // copied to /w/app.jar.jar, and the original jar path follows the copy on the command
            // line.
            Url weblogicJarInput = new Url(new File(jarNode.getUrl().getFile()+".jar"));
            String compilerPath = WebLogicPropertyGroup.COMPILER_PATH.getValue();
            boolean useExternalCompiler = WebLogicPropertyGroup.USE_EXTERNAL_COMPILER.getBoolean();
            // An empty or missing compiler path forces the bundled compiler even when the external
            // flag is set.
            if (compilerPath == null || compilerPath.length() == 0) {
                useExternalCompiler = false;
            }
            try {
                try {
                    // Clears files under <temp>/ejbcgen before each run; failures there are
                    // ignored.
                    deleteRecursively(weblogicJarOutput);
                } catch (IOException e) {/* ignore*/}

                try {
                    VFS.copy(deployToJarFile, weblogicJarInput);
                } catch (IOException e) {
                    String errMessage = Strings.format(WebLogicResources.getString(13),
                                                       weblogicJarInput.getFile());
                    // Rethrown as a plain Exception so the outer catch turns the formatted message
                    // into a build error and the ejbc run is skipped.
                    throw new Exception(errMessage);
                }

                //Compose ejbc Command line arguments
                String jvmArgs = null;
                StringBuffer classToRunArgs = new StringBuffer();
                // Argument order is -compiler, the compiler, the jar copy, then the original jar.
                classToRunArgs.append("-compiler ");
                if (!useExternalCompiler) {
                    // The bundled compiler is bin/bcjW on Windows and bin/bcj elsewhere, resolved
                    // against the IDE install root.
                    classToRunArgs.append(
                            quoteIfSpaced(
                                    PropertyManager.getInstallRootUrl().getRelativeUrl(
                                            Platform.WIN32 ? "bin/bcjW" : "bin/bcj").getFile()));
                } else {
                    classToRunArgs.append(quoteIfSpaced(compilerPath));
                }
                classToRunArgs.append(' ')
                        .append(quoteIfSpaced(weblogicJarInput.getFile()))
                        .append(' ')
                        .append(quoteIfSpaced(deployToJarFile.getFile()));

                //Construct WebLogic classPath
                Url[] paths = project.getPaths().getFullClassPath();
                String classPathToUse = "";
                boolean hasWarnedAboutProblemPath = false;

                // Joins the project's full class path with the platform separator, so /a and /b
                // give /a:/b on Unix; only the first entry containing a space adds a message.
                for (int i = 0; i < paths.length; i++) {
                    String path = paths[i].getFileObject().getAbsolutePath();
                    if (!hasWarnedAboutProblemPath && path.indexOf(' ') > -1)
                    {
                        String message = WebLogicResources.getString(3);
                        buildReport.addBuildError(new BuildMessage(message, 1));
                        hasWarnedAboutProblemPath = true;
                    }

                    if (i > 0) classPathToUse += File.pathSeparatorChar;
                    classPathToUse += path;
                }
                CommandMaker maker = new CommandMaker(errFragment);

                //Execute it
                RunJavaProcess jProc = new RunJavaProcess();
                // ejbc runs in a new JVM from the project's JDK home, with no JVM arguments and
                // the system temp directory as the working directory.
                Process jbuilderProcessToRun = jProc.startJavaProcess(
                        project.getPaths().getJDKPathSet().getHomePath().getFileObject(),
                        "weblogic.ejbc",                //className to run
                        classPathToUse,
                        jvmArgs /*JVM args*/,
                        classToRunArgs.toString() /*args to class*/,
                        systempUrl.getFileObject());
                String toolCommandline = jProc.getCommandLine();
                // A null process means the launch failed; the attempted command line and the error
                // fragment are both added through addBuildError.
                if (jbuilderProcessToRun == null) {
                    buildReport.addBuildError(new BuildMessage(toolCommandline, 2));
                    buildReport.addBuildError(new BuildMessage(errFragment, 2));
                } else {
                    maker.report(buildReport, jbuilderProcessToRun, toolCommandline);
                }

                //Cleanup
                try {
                    VFS.delete(weblogicJarInput);
                }
                catch (Exception e) {/* ignore */}
            } catch (Exception e) {
                buildReport.addBuildError(new BuildMessage(e.getMessage(),
                                                           2));
            }
        }
        //Put the error on the Messages pane
        BuildMessage[] messages = buildReport.getAllMessages();
        if (messages != null) {
            // Problems are reported against the EJB group node
            Url bugFixUrl = grpNode.getUrl();
            for (int i = 0; i < messages.length; i++) {
                // Errors are always passed on, warnings only when the report marks the build
                // unsuccessful, and any other message is dropped.
                if (messages[i].isError() || (!buildReport.isBuildSuccessful() && messages[i].isWarning())) {
                    buildProcess.fireBuildProblem(bugFixUrl,
                                                  messages[i].isError(),
                                                  messages[i].getMessage(),
                                                  messages[i].getLineNumber(),
                                                  messages[i].getColumnNumber(),
                                                  null);
                }
            }
        }
    }


    /**
     * Wraps a path in double quotes when it contains a space, so C:/Program Files/bcj becomes
     * "C:/Program Files/bcj"; other paths are returned unchanged.
     */
    private String quoteIfSpaced(String path)
    {
        if (path.indexOf(' ') > -1) {
            StringBuffer buf = new StringBuffer();
            buf.append('\"');
            buf.append(path);
            buf.append('\"');
            path = buf.toString();
        }
        return path;
    }

    // Deletes the files below the directory; the directories themselves are kept
    private void	deleteRecursively(Url directory) throws Exception {
        // list() gives null for a missing directory, so a first run with no ejbcgen directory does
        // nothing; individual delete failures are not reported.
        String [] childStrings = directory.getFileObject().list();
        if (childStrings != null) {
            for (int x = 0; x < childStrings.length; x++) {
                File f = new File(directory.getFile() + '/' + childStrings[x]);
                if (f.isDirectory()) {
                    deleteRecursively(new Url(f));
                } else if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Any exception from DescriptorUpdater is swallowed and yields null, the same result a nested
     * call gets; the finally block resets the flag either way.
     */
    public DeploymentDescriptor[] updateDeploymentDescriptors(DeploymentDescriptor[] ddsToChange,
                                                              EJBGRPFileNode grpNode, BuildReport buildReport)
    {
        if (!inDescriptorUpdate) {
            inDescriptorUpdate = true;
            try {
                DescriptorUpdater descriptorUpdater = new DescriptorUpdater(ddsToChange, grpNode, buildReport) ;
                return descriptorUpdater.buildDescriptors(true);
            } catch (Exception e) {
                // Unexpected state: failed to update DD's !!
            } finally {
                inDescriptorUpdate = false;
            }
        }
        return null;
    }

    public void verifyDeploymentDescriptors(MessageView messageView,
                                            MessageCategory messageCategory,
                                            DeploymentDescriptor[] ddsToCheck,
                                            EJBGRPFileNode grpNode)
    {
        try {
            // Built without a BuildReport; writeReport receives the message view and category.
            DescriptorUpdater descriptorUpdater = new DescriptorUpdater(ddsToCheck, grpNode, null) ;
            descriptorUpdater.writeReport(messageView, messageCategory);
        } catch (Exception e) {
            // verification failures are ignored
        }
    }

    public static void initOpenTool(byte major, byte minor)
    {
        // Registers only when JBuilderInfo.isEntEnabled is true, matching the setup entry's
        // isEnabled check.
        if (JBuilderInfo.isEntEnabled())
        {
            AppServer.registerTargeting(
                    WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME,
                    WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION,
                    new WebLogicTargeting());
        }
    }
}
