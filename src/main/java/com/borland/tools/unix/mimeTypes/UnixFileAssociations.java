/*
 * Creates desktop launcher icons and file-type associations for a JBuilder install on GNOME and
 * KDE, then writes a marker file under the user's home directory. main passes the install
 * directory and an optional "ask" flag to makeIconsAndAssociations, which runs the GNOME setup and
 * then the KDE setup. Each desktop method returns at once when that desktop is absent and decides,
 * from a ConfirmDialog or from defaults, whether to make icons and associations. It then opens the
 * MIME store, makes one icon per tool executable found under bin, adds project and Java
 * associations when the project type is unassociated, and refreshes the desktop.
 */
package com.borland.tools.unix.mimeTypes;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ResourceBundle;

public class UnixFileAssociations {

  /**
   * MIME type registered for project files. It is also the type checked to decide whether
   * associations are needed at all.
   */
  private final static String projectFileType = "application/x-jbuilder-project";
  /**
   * Extensions mapped to the project MIME type, given without a leading dot.
   */
  private final static String [] prjExtensions = new String [] {"jpr", "jpx"};
  private final static String javaFileType = "text/x-java";
  private final static String [] javaExtensions = new String [] {"java"};

  /**
   * Loaded when the instance is constructed. Every caption and the dialog title come from this
   * bundle, so a missing bundle makes construction throw.
   */
  ResourceBundle res = ResourceBundle.getBundle("com.borland.tools.unix.mimeTypes.unixDesktopConfigurator");

  /**
   * Everything after the title lookup runs inside one try, so any failure is printed and the
   * method simply returns. This lets the KDE step and the marker file still run.
   */
  public void setGNOMEMimeTypes (File jbuilderDir, boolean askUser) {
    boolean alreadyAsked = false;
    boolean makeAssociations = false;
    boolean makeIcons = false;

    if (!GnomeMimeManager.userHasDesktop()) {
      return;
    }

    // The title lookup sits outside the try, so a missing "dialogTitle" key escapes to the caller.
    ConfirmDialog cd = new ConfirmDialog(res.getString ("dialogTitle"));
    try {
      // Without askUser both choices default to true. With it, each follows the matching selection
      // in the dialog.
      if (askUser) {
        cd.execute ("GNOME");
        makeAssociations = cd.isAssociationsSelected();
        makeIcons = cd.isIconsSelected();
      } else {
        makeIcons = true;
        makeAssociations = true;
      }
      alreadyAsked = true;

      GnomeMimeManager.openMimes();

      // All executables live in the bin subdirectory, while every icon image sits directly in the
      // install directory.
      File jbuilderBin = new File (jbuilderDir + File.separator + "bin");

      File jbuilderExec = new File (jbuilderBin,"jbuilder");
      File jdsExplorer = new File (jbuilderBin,"JdsExplorer");
      File jdsServer = new File (jbuilderBin,"JdsServer");
      File jdbcExplorer = new File (jbuilderBin,"jdbce");
      File jbuilderIcon = new File (jbuilderDir,"jbuilder_icon.xpm");
      File projectIcon = new File (jbuilderDir,"jbuilderProject.xpm");
      File javaSourceIcon = new File (jbuilderDir,"javaSource.xpm");

      // An icon is made only when its executable actually exists, so a partial install gets icons
      // just for the tools present.
      if (jbuilderExec.exists() && makeIcons) {
        GnomeMimeManager.makeDesktopIcon (res.getString ("jbCaption"),
          res.getString("jbCaption"), res.getString("jbCaption"),
          jbuilderIcon, new File (jbuilderDir,"jbuilder_mini_icon.xpm"),
          jbuilderExec.getCanonicalPath(), false);
      }
      if (jdsExplorer.exists() && makeIcons) {
        GnomeMimeManager.makeDesktopIcon (res.getString ("jdseCaption"),
          res.getString("jdseCaption"), res.getString("jdseCaption"),
          new File (jbuilderDir,"datastoreExplorer_icon.xpm"),
          new File (jbuilderDir,"datastoreExplorer_miniicon.xpm"),
          jdsExplorer.getCanonicalPath(), false);
      }
      if (jdsServer.exists() && makeIcons) {
        GnomeMimeManager.makeDesktopIcon (res.getString ("jdssCaption"),
          res.getString("jdssCaption"), res.getString("jdssCaption"),
          new File (jbuilderDir,"datastoreServer_icon.xpm"),
          new File (jbuilderDir,"datastoreServer_miniicon.xpm"),
          jdsServer.getCanonicalPath(), false);
      }
      if (jdbcExplorer.exists() && makeIcons) {
        GnomeMimeManager.makeDesktopIcon (res.getString ("jdbceCaption"),
          res.getString("jdbceCaption"), res.getString("jdbceCaption"),
          new File (jbuilderDir,"jdbcExplorer_icon.xpm"),
          new File (jbuilderDir,"jdbcExplorer_miniicon.xpm"),
          jdbcExplorer.getCanonicalPath(), false);
      }
      // Associations are touched only when the project type has none yet, so an existing user
      // mapping is left alone.
      if (!GnomeMimeManager.hasAssociation (projectFileType)) {
        if (!alreadyAsked) {
          // If already asked, ask again is useless. Ask only when not asked yet
          cd.execute ("GNOME");
          if (cd.isAssociationsSelected()) {
            makeAssociations = true;
            alreadyAsked = true;
          }
        }
        if (makeAssociations) {
          // The command is the canonical executable path followed by " %f", so the opened file's
          // path is appended to the jbuilder launch.
          GnomeMimeManager.addAssociation (projectFileType,
            prjExtensions, jbuilderExec.getCanonicalPath() + " %f",
            projectIcon);
          // The Java type is added only if it is not already associated, so a user's existing Java
          // handler is kept.
          if (!GnomeMimeManager.hasAssociation (javaFileType)) {
            // Must also associate the java file extension to the
            // jbuilder command line
            GnomeMimeManager.addAssociation (javaFileType,
              javaExtensions, jbuilderExec.getCanonicalPath() + " %f",
              javaSourceIcon);
          }
          // The MIME store is closed only on this path, after both additions.
          GnomeMimeManager.closeMimes();
        }
      }
      // Runs whenever no exception occurred, even if nothing was changed.
      GnomeMimeManager.refreshDesktop();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Follows the same flow as the GNOME method, with three differences. The main icon declares the
   * MIME types it handles, an application link is added, and associations name the application
   * "JBuilder" instead of a command line.
   */
  public void setKDEMimeTypes (File jbuilderDir, boolean askUser) {
    boolean alreadyAsked = false;
    boolean makeAssociations = false;
    boolean makeIcons = false;

    if (!KdeMimeManager.userHasDesktop()) {
      return;
    }

    ConfirmDialog cd = new ConfirmDialog(res.getString ("dialogTitle"));
    try {
      if (askUser) {
        cd.execute ("KDE");
        makeAssociations = cd.isAssociationsSelected();
        makeIcons = cd.isIconsSelected();
      } else {
        makeIcons = true;
        makeAssociations = true;
      }
      alreadyAsked = true;

      KdeMimeManager.openMimes();
      File jbuilderBin = new File (jbuilderDir + File.separator + "bin");
      File jbuilderExec = new File (jbuilderBin,"jbuilder");
      File jdsExplorer = new File (jbuilderBin,"JdsExplorer");
      File jdsServer = new File (jbuilderBin,"JdsServer");
      File jdbcExplorer = new File (jbuilderBin,"jdbce");
      File jbuilderIcon = new File (jbuilderDir,"jbuilder_icon.xpm");
      File projectIcon = new File (jbuilderDir,"jbuilderProject.xpm");
      File javaSourceIcon = new File (jbuilderDir,"javaSource.xpm");
      if (jbuilderExec.exists() && makeIcons) {
        // The last argument joins both MIME types with ";", giving
        // "application/x-jbuilder-project;text/x-java". The other three tools pass null.
        File iconFile = KdeMimeManager.makeDesktopIcon (res.getString ("jbCaption"),
          res.getString("jbCaption"), res.getString("jbCaption"),
          jbuilderIcon, new File (jbuilderDir,"jbuilder_mini_icon.xpm"),
          jbuilderExec.getCanonicalPath(), false,
          projectFileType + ";" + javaFileType);
        // Uses the icon file just returned, so the menu entry points at the same launcher as the
        // desktop icon.
        KdeMimeManager.makeApplicationLink("Applications/Borland/JBuilder.kdelnk",iconFile.getCanonicalPath());
      }
      if (jdsExplorer.exists() && makeIcons) {
        KdeMimeManager.makeDesktopIcon (res.getString ("jdseCaption"),
          res.getString("jdseCaption"), res.getString("jdseCaption"),
          new File (jbuilderDir,"datastoreExplorer_icon.xpm"),
          new File (jbuilderDir,"datastoreExplorer_miniicon.xpm"),
          jdsExplorer.getCanonicalPath(), false, null);
      }
      if (jdsServer.exists() && makeIcons) {
        KdeMimeManager.makeDesktopIcon (res.getString ("jdssCaption"),
          res.getString("jdssCaption"), res.getString("jdssCaption"),
          new File (jbuilderDir,"datastoreServer_icon.xpm"),
          new File (jbuilderDir,"datastoreServer_miniicon.xpm"),
          jdsServer.getCanonicalPath(), false, null);
      }
      if (jdbcExplorer.exists() && makeIcons) {
        KdeMimeManager.makeDesktopIcon (res.getString ("jdbceCaption"),
          res.getString("jdbceCaption"), res.getString("jdbceCaption"),
          new File (jbuilderDir,"jdbcExplorer_icon.xpm"),
          new File (jbuilderDir,"jdbcExplorer_miniicon.xpm"),
          jdbcExplorer.getCanonicalPath(), false, null);
      }

      // The MIME store is opened again here before checking associations.
      KdeMimeManager.openMimes();
      if (!KdeMimeManager.hasAssociation (projectFileType)) {
        if (!alreadyAsked) {
          // If already asked, ask again is useless. Ask only when not asked yet
          cd.execute ("KDE");
          if (cd.isAssociationsSelected()) {
            makeAssociations = true;
            alreadyAsked = true;
          }
        }
        if (makeAssociations) {
          KdeMimeManager.addAssociation (projectFileType, prjExtensions,
            "JBuilder", projectIcon);
          if (!KdeMimeManager.hasAssociation (javaFileType)) {
            // Must also associate the java file extension to JBuilder
            KdeMimeManager.addAssociation (javaFileType,
              javaExtensions, "JBuilder",
              javaSourceIcon);
          }
          KdeMimeManager.closeMimes();
        }
      }
      KdeMimeManager.refreshDesktop();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * GNOME runs first, then KDE. Both methods catch their own exceptions, so the marker file is
   * written even if either desktop step fails.
   */
  public void makeIconsAndAssociations(String jbDirName, boolean ask) {
    File jbuilderDir = new File (jbDirName);
    setGNOMEMimeTypes (jbuilderDir, ask);
    setKDEMimeTypes (jbuilderDir, ask);
    // Saves a flag to remember that this work is done.
    File dotJBuilderDir = new File (System.getProperty ("user.home") +
      File.separator + ".jbuilder4");

    // mkdir can fail silently, so the next check tests existence again rather than trusting this
    // call.
    if (!dotJBuilderDir.exists()) dotJBuilderDir.mkdir();
    if (dotJBuilderDir.exists()) {
      try {
        // FileWriter truncates any earlier marker file. Its presence is the only record that this
        // setup has run.
        PrintWriter pw = new PrintWriter (new FileWriter (new File (dotJBuilderDir,
          "jbuilder4.0.icons")));
        pw.println ("Desktop settings created for this user. Remove this file to create icons and file associations again.");
        pw.close();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public static void main(String[] argv) {
    // At least the install directory must be given, otherwise the process exits with status 255.
    if (argv.length < 1) {
      System.out.println ("Error: you must provide the command to run when cliking on a Java file");
      System.exit (255);
    }
    UnixFileAssociations mimeTypes = new UnixFileAssociations();
    // Prompting happens only when the second argument is exactly "ask", and the comparison is
    // case-sensitive.
    mimeTypes.makeIconsAndAssociations(argv[0], argv.length > 1 && argv[1].equals ("ask"));
    // Exits with 0 even if desktop setup failed, since those errors are caught and printed inside.
    System.exit (0);
  }
}
