package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.runner.ConsoleView;
import com.borland.primetime.teamdev.runner.Runner;
import com.borland.primetime.teamdev.runner.ShellRunner;
import com.borland.primetime.teamdev.vcs.VCSProjectException;
import com.borland.primetime.util.Platform;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 *
 * The <code>CVSUtils</code> class is for general utilities (static methods) 
 * used within the cvsimp package.
 */
public class CVSUtils {
    /**
     * Writes out the supplied string to a file named cvsComments.txt
     * This file is written in the user's home directory.
     * @param comment the text to write
     * @return the written file, or null if writing failed
     */
    public static File writeCommentFile(String comment) {
        // The path is user.home plus cvsComments.txt, so a home of "/home/u" gives
        // "/home/u/cvsComments.txt". Every call overwrites the text left by the previous one.
        File file = new File(System.getProperties().getProperty(
            "user.home") + File.separator +
                             "cvsComments.txt");
        try {
            // FileWriter truncates any existing file and uses the platform's default encoding. If
            // opening or writing throws, the caller gets null instead of a file.
            Writer fileWriter = new BufferedWriter
                (new FileWriter(file));
            fileWriter.write(comment);
            fileWriter.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Sets up the <code>ShellRunner</code> for use.  this includes settings 
     * the working directory, properties and environent stuff required for 
     * use with MS Windows. Remote shell variable is set if supplied.
     * 
     */
    public static void setRunOptions(ShellRunner shellEx, File workingDirectory,
                              CVSRoot cvsRoot) {
	
	// When JBuilderInfo.isEntEnabled() is false the runner is left as it is: no working directory,
	// CVS_RSH or HOME variables are set.
	if (!JBuilderInfo.isEntEnabled()) {
		return;
	}

        // set the working directory
        if (workingDirectory != null) {
            shellEx.setDirectory(workingDirectory);
        }
        
        // the win32 HOME settings are taken from user.home
        File homeDirectory = new File(System.getProperties().getProperty(
            "user.home"));
        
        // A null cvsRoot is allowed and comes from the two-argument overload. CVS_RSH is set only
        // for the "ext" access method with a non-null remote shell; otherwise the runner keeps
        // whatever the environment already has.
        if (cvsRoot != null) {
            if (cvsRoot.getAccessMethod().equals("ext")) {
                String rsh = cvsRoot.getRsh();
                if (rsh != null) {
                    shellEx.setEnvironmentVariable("CVS_RSH",rsh);
                }    
            }
        }

        // set the HOME on win32
        if (Platform.WIN32) {
            // These three values all come from user.home, so HOME, HOMEDRIVE and HOMEPATH always
            // agree with each other.
            shellEx.setEnvironmentVariable("HOME",
                                           homeDirectory.getAbsolutePath());
            // also set the HOMEDRIVE and HOMEPATH
            shellEx.setEnvironmentVariable("HOMEDRIVE",
                                           homeDirectory.getAbsolutePath().
                                           substring(0, 2));
            shellEx.setEnvironmentVariable("HOMEPATH",
                                           homeDirectory.getAbsolutePath().
                                           substring(2));
        }
    }
    

    /**
     * Sets up the <code>ShellRunner</code> for use.  this includes settings 
     * the working directory and properties and environent stuff required for 
     * use with MS Windows.
     * @param shellEx a ShellRunner which has been created, but not configured
     * @param workingDirectory - a File object representing the directory in 
     *        which the action is to take place.
     * 
     */
    public static void setRunOptions(ShellRunner shellEx,
                              File workingDirectory) {
	                      
		// No CVSRoot is passed, so CVS_RSH is never set on this path.
		setRunOptions(shellEx,workingDirectory,null);	                      
	}


    //-----------------------------------------------
    // validation stuff
    //-----------------------------------------------
    
    /**
     * Checks the validity of the settings for a local repository. The 
     * settings are valid if there is a "CVSROOT"
     * directory located in the repository directory. Nothing is checked
     * unless the access type is local.
     * @param cvsRoot a CVSRoot object containing the current project's 
     * CVS Access settings
     * @throws VCSProjectException if the settings don't make sense.
     */
    public static void checkLocalRepositoryInfo(CVSRoot cvsRoot) 
    throws VCSProjectException {
        // Only the "local" access method is checked; every other method returns without any check.
        if (cvsRoot.getAccessMethod().equals("local")) {
            String repository = cvsRoot.getRepository();
            File fullCheckConfigDir = null;
            
            File f = new File(repository);
            // The repository must be an existing directory, and it must contain a CVSROOT
            // directory.
            if ( f.isDirectory() ) {
                f = new File(repository,"CVSROOT");
                if ( f.isDirectory() ) {
                    return; // that's all...;
                }
                else {
                    // the CVSROOT dir was not there
                    StringBuffer errorBuffer = new StringBuffer();
                
                    // form an error message
                    // The directory "{0}" is not a valid CVS repository.
                    errorBuffer.append(MessageCatalog.text(28));
                
                    // form an error message
                    // To create a repository at this location, type the 
                    // following at the command prompt:
                    errorBuffer.append(MessageCatalog.text(26));
                
                    // form an error message
                    // cvs -d :local:{0} init
                    errorBuffer.append(MessageCatalog.text(27));
                
                    // The three catalog entries are concatenated, and each {0} is then filled with
                    // the repository path. The result is the problem, followed by the "cvs -d
                    // :local:<path> init" command that creates the repository.
                    String errorString = Strings.format(errorBuffer.toString(),
                                                    cvsRoot.getRepository());
                    throw new VCSProjectException(errorString);
                }
            }
            else {
                StringBuffer errorBuffer = new StringBuffer();
                
                // form an error message
                // The directory "{0}" does not exist.
                errorBuffer.append(MessageCatalog.text(25));
                
                // form an error message
                // To create a repository at this location, type the following 
                // at the command prompt:
                errorBuffer.append(MessageCatalog.text(26));
                
                // form an error message
                // cvs -d :local:{0} init
                errorBuffer.append(MessageCatalog.text(27));
                
                // This message has the same three-part shape as the one above, but it starts with
                // the "does not exist" entry.
                String errorString = Strings.format(errorBuffer.toString(),
                                                    cvsRoot.getRepository());
                throw new VCSProjectException(errorString);
            }
        }            
    }

    /**
     * A file counts as under CVS when its parent directory's CVS/Entries has a line starting with
     * "/name/". For example, "/Foo.java/1.3/..." matches Foo.java. The trailing slash keeps
     * "/Foo.java.bak/" from matching, and directory lines start with "D/", so they never match.
     * Console messages appear only when Runner.messageViewEnabled is true and quiet is false.
     */
    public static boolean isFileUnderCVS(Url url, boolean quiet) {
      String name = url.getFileObject().getName();
      File dir = url.getFileObject().getParentFile();
      String isUnderCVS = Strings.format("{0} is under CVS.", name);
      String isNotUnderCVS = Strings.format("{0} is not under CVS.", name);

      if (doesCvsEntriesFileExist(dir)) {
          File file = new File(dir, "CVS" + File.separator + "Entries");
          InputStreamReader in = null;

          try {
            in = new FileReader(file);
          }
          catch (FileNotFoundException ex1) {
            // The Entries file can disappear between the existence check and the open; that case
            // is reported as not under CVS.
            return false;
          }
          BufferedReader br = new BufferedReader(in);

          // Read through the Entries file looking for entry matching file name
          // format is as follows /filename/revision...
          String target = new StringBuffer().append("/").append(url.getFileObject().getName()).append("/").toString();
          try {
              String line = null;
              while( (line = br.readLine()) != null )
              {
                // The first matching line decides the result, so any later lines are never read.
                if (line.startsWith(target))
                {
                    if (Runner.messageViewEnabled && !quiet) {
                        new ConsoleView().addMessage(isUnderCVS);
                    }
                    in.close();
                    return true;
                }
              }
              if (Runner.messageViewEnabled && !quiet) {
                  new ConsoleView().addMessage(isNotUnderCVS);
              }
              in.close();
              return false;
          }
          catch (IOException ex) {
              // swallow the exception
              try {
                  // Any read error is reported as not under CVS, and errors while closing are
                  // ignored.
                  in.close();
              }
              catch (Exception ex1) {
                  // swallow this one as well
              }
              return false;
          }
      }
      else {
          // it never even existed
                if (Runner.messageViewEnabled && !quiet) {
                   new ConsoleView().addMessage(isNotUnderCVS);        
                }
          return false;
      }
    }

    
    public static boolean isFileUnderCVS(Url url) {
        // This overload is not quiet, so it writes the result to the console when the message view
        // is enabled.
        return isFileUnderCVS(url, false);
    }

    /**
     * This needs an active browser and an active project. A missing access method becomes
     * "pserver" and any other missing setting becomes "", so the CVSRoot never receives null. The
     * remote shell is passed only for "ext".
     */
    public static CVSRoot getCvsRoot() {
        Project project = (JBProject) Browser.getActiveBrowser().
            getActiveProject();
        String cvsAccessMethod = project.getAutoProperty("team",
            "CvsAccessMethod");
        if (cvsAccessMethod == null) {
            cvsAccessMethod = "pserver";
        }

        String cvsServer = project.getAutoProperty("team",
            "CvsServer");
        if (cvsServer == null) {
            cvsServer = "";
        }

        String cvsUsername = project.getAutoProperty(
            "team", "CvsUsername");
        if (cvsUsername == null) {
            cvsUsername = "";
        }

        String cvsRepositoryPath = project.getAutoProperty(
            "team", "CvsRepository");
        if (cvsRepositoryPath == null) {
            cvsRepositoryPath = "";
        }

        String rsh = project.getAutoProperty("team",
            "CvsRemoteShell");
        if (rsh == null)
            rsh = "";

        CVSRoot cvsRoot;
        if (cvsAccessMethod.equals("ext"))
           cvsRoot = new CVSRoot(
              cvsAccessMethod,
              cvsServer,
              cvsUsername,
              cvsRepositoryPath,
              rsh);
        else
           cvsRoot = new CVSRoot(
              cvsAccessMethod,
              cvsServer,
              cvsUsername,
              cvsRepositoryPath);
        return cvsRoot;
    }
    
    /**
     * Console messages are on for any stored value except "0", including "false". They are off
     * when the property is missing or there is no active browser.
     */
    public static boolean isShowConsoleMessagesEnabled() {
    	Browser b = Browser.getActiveBrowser();
    	if (b == null) {
    		return false;
    	}
		JBProject project = (JBProject)b.getActiveProject();
		if (project == null) {
			return false;
		}
     	String showConsole =
     	                 project.getAutoProperty ("team", "CvsShowConsole");
                                            
		if (showConsole != null) {
			if (showConsole.equals("0")) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
    }
    
    /**
     * Checks for existence of project properties containing CVS 
     * information.
     * @return false if a required setting is missing or empty.
     */    
    public static boolean checkForCvsProperties() {
        // Access method, server, repository and module must all be present, and repository and
        // module must be non-empty. For "pserver" and "ext", server and username must also be
        // non-empty. A "local" setup therefore passes with an empty server and no username.
        Project project = Browser.getActiveBrowser().getActiveProject();
        boolean missingSettings = false;

        // check properties
        String accessMethod = project.getAutoProperty(
            "team", "CvsAccessMethod");
        String server = project.getAutoProperty(
            "team", "CvsServer");
        String username = project.getAutoProperty(
            "team", "CvsUsername");
        String repository = project.getAutoProperty(
            "team", "CvsRepository");
        String module = project.getAutoProperty("team",
            "CvsModule");

        if (accessMethod == null || server == null || 
            repository == null || module == null) {
            missingSettings = true;
        }
        else {
            if ((accessMethod.equals("pserver")) ||
                accessMethod.equals("ext")) {
                if ((server.length() == 0) || (username == null) || (username.length() == 0)) {
                    missingSettings = true;
                }
            }
            if ((repository.length() == 0) || (module.length() == 0)) {
                missingSettings = true;
            }
        }
        if (missingSettings) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * Checks whether the given directory has CVS information, that is a
     * CVS directory with an Entries file in it.
     * @return true if the Entries file exists, false if any of the above is 
     * not true.
     * 
     */    
    public static boolean doesCvsEntriesFileExist(File dir) {
      // The Entries file must be a regular file. A null dir makes the path relative to the working
      // directory.
      File file = new File(dir, "CVS" + File.separator + "Entries");
      boolean exists = file.isFile();
      if (exists) { return true; }
      else {
        return false;
      }
    }

    /**
     * Checks whether the project directory has CVS information. By CVS
     * information here, we mean that there is a CVS directory at the project
     * level, and there is an Entries file in that.
     * @return true if the Entries file exists, false if any of the above is 
     * not true.
     * 
     */    
    public static boolean doesCvsEntriesFileExist() {
        // This checks the directory that holds the project file: "/work/app/App.jpx" leads to
        // "/work/app/CVS/Entries". No active project or no file path counts as false. Here
        // exists() is used, so a directory named Entries also counts.
        Project project = Browser.getActiveBrowser().getActiveProject();
        
        if (project == null) {
            return false;
        }
        
        String projectFile = project.getUrl().getFile();
        if (projectFile == null) {
            return false;
        }
        
        // project.getUrl().getFile() returns the project's path
        File projectFileObj = new File(projectFile);
        String sProjectDir = projectFileObj.getParent();
        File cvsDir = new File(sProjectDir + File.separatorChar + "CVS");
        File cvsEntriesFile = new File(cvsDir,"Entries");
        return cvsEntriesFile.exists();
    }
}
