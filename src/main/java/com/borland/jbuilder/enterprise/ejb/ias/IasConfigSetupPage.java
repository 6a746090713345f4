/*
 * Lets the user point the IDE at an application server install directory and records that choice
 * in a line-based config file under the IDE's lib/ext folder. readProperties loads that file,
 * pulls the old install directory out of its vmparam line, fills the field and takes a snapshot of
 * the checkbox and field. It must run before isPageValid or writeProperties, which compare against
 * that snapshot and skip their work when nothing changed. On save, saveSettings stores the
 * directory property, puts the install's navigator.jar and matching lib jars on the working
 * directory's class path, then rewrites or deletes the config file. writeProperties finally points
 * the registered app server at the new home.
 */
package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.enterprise.corba.SmartAgent;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.ide.SetupManager;
import com.borland.jbuilder.ide.SetupPropertyPage;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.ui.MessageLabel;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Keeps the config file lines read by readProperties so that writeProperties can rewrite them
 * without reading the file again.
 */
class IasConfigSetupPage extends SetupPropertyPage {
    /**
     * Snapshot taken by saveCurrentState and compared by hasChanged. previousDirectory starts
     * null, so readProperties must set it before hasChanged calls equals on it.
     */
    private boolean wasEnabled;
    private String previousDirectory;
    private Browser browser;
    /**
     * Install directory found in the config file at read time. It is passed on as the previous
     * directory, so lines that mention it are dropped when the file is rewritten.
     */
    private String savedDirectory;
    private Component parentComponent;
    private JBProject project;
    /**
     * Working directory handed to PathSet when the class path is updated.
     */
    private String workingDirectory;

    /**
     * Full path of the config file, built from the install root's file part plus
     * /lib/ext/ias.config. Reading, rewriting and deleting all go through this one path.
     */
    private static String configFilePath = PropertyManager.getInstallRootUrl().getFile() +
    "/lib/ext/" + "ias.config";

    private static final String configFileName = "ias.config";
    /**
     * Appended to an install directory both to validate it and to build the -Dcfg= value; for
     * example /opt/ias gives /opt/ias/console/plugins/iaspt.ini.
     */
    private static final String iniRelativePath = "/console/plugins/iaspt.ini";
    private static final int minimumHeight = 300;
    private static final int minimumWidth = 380;

    /**
     * Shared single-letter names from the language stay out of this comment; the field is created
     * once per page.
     */
    private MessageLabel messageLabel = new MessageLabel(0);

    private JCheckBox enableCheckBox = new JCheckBox(IasResources.getMessage(5));
    private JLabel directoryLabel = new JLabel();
    private JTextField directoryField = new JTextField(30);
    private JButton browseButton = new JButton();
    /**
     * Config file lines as read by readProperties. While this is null, writeConfigFile reads the
     * file itself and extracts the previous directory from it.
     */
    private Vector configLines = null;

    /**
     * Static accessor that reaches the page's directory field from outside an instance.
     */
    static JTextField getDirectoryField(IasConfigSetupPage page) {
        return page.directoryField;
    }

    /**
     * Stores installDir in the setup property, updates the class path, then writes the config
     * file. Any exception from the write is printed and shown in an error dialog naming
     * configFilePath, so callers never see it. The earlier steps stay in place when the write
     * fails.
     */
    public static void saveSettings(String installDir, String prevInstallDir,
        String workingDir, boolean isEnabled, Vector configLines, Component parent) {

        IASSetup.PROP_INSTALL_DIRECTORY.setValue(installDir);
        SmartAgent.setPort(SmartAgent.getPort());

        updateClassPath(installDir, workingDir);

        try {
            IasConfigSetupPage.writeConfigFile(installDir, prevInstallDir, workingDir, isEnabled, configLines, parent);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(parent,
            Strings.format(IasResources.getMessage(17), configFilePath), configFileName, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * workDir is kept only for the class path update that writeProperties triggers.
     */
    public IasConfigSetupPage(Browser browser, String workDir) {
        super(browser);
        // Assign the passed variable to holder.
        workingDirectory = workDir;
    }

    /**
     * Returns null when directoryName plus the iaspt.ini path names an existing file. Otherwise it
     * returns two joined resource strings with the absolute path filled in; isPageValid treats any
     * non-null result as an error.
     */
    public static String validateInstallDirectory(String directoryName) {
        String rc = null;

        File file = new File(directoryName + iniRelativePath);

        if (!file.exists()) {
            rc = Strings.format(
            IasResources.getMessage(12) + IasResources.getMessage(13), file.getAbsolutePath());
        }
        return rc;
    }

    /**
     * An empty configLines means no file was found, so a default block is written. Otherwise each
     * line is copied through with three changes. A new vmparam -Dcfg= line for newDir goes just
     * before the first line that starts with vmparam. Three addjars lines for newDir's lib,
     * console/lib and console/plugins go just before the line that follows the first addjars line.
     * When prevDir is non-empty, every line containing it is dropped. When isEnabled is false the
     * file is deleted instead of rewritten.
     */
    private static void writeConfigFile(String newDir, String prevDir, String workDir, boolean isEnabled,
                                        Vector configLines, Component parent) throws Exception {

        if (configLines == null) {
            // The file has not been read yet so read it, and extract previous install dir
            configLines = readConfigLines(configFilePath, configFileName, parent);
            prevDir = extractInstallDirectory(configLines);
        }

        if (configLines != null) {

            if (isEnabled) {
                // Rewrite the config file, replacing lines with the prevDir with newDir
                new File(configFilePath).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(configFilePath);
                PrintStream ps = new PrintStream(fos);

                String thisLine;
                String lastLine = "";
                boolean writtenVmParam = false;
                boolean writtenAddjars = false;

                int size = configLines.size();

                if (size == 0) {
                    // Handle when no config file exists
                    ps.println(IasResources.getMessage(18));
                    ps.println("vmparam -Dcfg=" + newDir + iniRelativePath);
                    ps.println("addjars " + newDir + "/lib");
                    ps.println("addjars " + newDir + "/console/lib");
                    ps.println("addjars " + newDir + "/console/plugins");
                }
                else {
                    for (int ii = 0; ii < size; ii++) {
                        thisLine = (String) configLines.get(ii);

                        if (!writtenVmParam) {
                            if (thisLine.startsWith("vmparam")) {
                                ps.println("vmparam -Dcfg=" + newDir + iniRelativePath);
                                writtenVmParam = true;
                            }
                        }
                        if (!writtenAddjars) {
                            // lastLine lags one line behind, so the new block lands directly after
                            // the first existing addjars line. If that line held prevDir, it is
                            // dropped and the block takes its place.
                            if (lastLine.startsWith("addjars")) {
                                ps.println("addjars " + newDir + "/lib");
                                ps.println("addjars " + newDir + "/console/lib");
                                ps.println("addjars " + newDir + "/console/plugins");
                                writtenAddjars = true;
                            }
                        }
                        // The length check matters because lastIndexOf of an empty string never
                        // returns -1, so an empty prevDir would drop every line.
                        if (prevDir.length() != 0 && (thisLine.lastIndexOf(prevDir) != -1)) {
                            // Skip this line this has previous install directory which is no
                            // longer valid
                        }
                        else {
                            ps.println(thisLine);
                        }
                        lastLine = thisLine;
                    }
                }
                fos.close();
            }
            else {
                File currentFile = new File(configFilePath);
                try {
                    // Delete the config file
                    currentFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(parent,
                    Strings.format(IasResources.getMessage(15), configFilePath), configFileName,
                    JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Returns the text between the last '=' and the character before the last "console" on the
     * first vmparam line that has -Dcfg=. For vmparam -Dcfg=/opt/ias/console/plugins/iaspt.ini,
     * start is just past '=' and end is the slash before console, giving /opt/ias. It returns an
     * empty string when no such line exists or when console does not come after the '='.
     */
    private static String extractInstallDirectory(Vector configLines) {
        String thisLine;
        String previousDir = "";
        for (int ii = 0; ii < configLines.size(); ii++) {
            thisLine = (String) configLines.get(ii);
            if (thisLine.startsWith("vmparam")) {
                if (thisLine.lastIndexOf("-Dcfg=") >= 0) {
                    // Extract the preceeding install Directory
                    int start = thisLine.lastIndexOf('=') + 1;
                    int end = thisLine.lastIndexOf("console") - 1;
                    if (end >= start) {
                        previousDir = thisLine.substring(start, end);
                    }
                    break;
                }
            }
        }
        return previousDir;
    }

    /**
     * Returns an empty Vector, never null, when the file is missing. On a read error it shows an
     * error dialog and returns the lines read so far. At most 1001 lines are kept, because the
     * size check runs before each add and stops the loop only once the size passes 1000.
     */
    private static Vector readConfigLines(String thisConfigFilePath, String thisConfigFileName, Component parent) {
        File testFile = new File(thisConfigFilePath);
        Vector configLines = new Vector(100);
        try {
            if (testFile.exists()) {
                FileInputStream fileInputStream = new FileInputStream(thisConfigFilePath);
                InputStream urlInputStream = new BufferedInputStream(fileInputStream);

                BufferedReader reader;

                reader = new BufferedReader(new InputStreamReader(urlInputStream));

                String currentLine;
                while (true) {
                    currentLine = reader.readLine();
                    if (currentLine == null) {
                        break;
                    }
                    else if (configLines.size() > 1000) {
                        break;
                    }
                    configLines.add(currentLine);
                }

                if (urlInputStream != null) {
                    urlInputStream.close();
                }
                fileInputStream.close();
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent,
            Strings.format(IasResources.getMessage(16), thisConfigFilePath), thisConfigFileName,
            JOptionPane.ERROR_MESSAGE);
        }
        return configLines;
    }

/**
  * Update the classpath for the project.
  * Add the navigator.jar and necessary vb*.jar files to the project's paths.
  */
    private static void updateClassPath(String installDir, String workingDir) {
        String libsDir = installDir + "/lib";
        String navigatorJar = libsDir + "/navigator.jar";

        File navigatorFile = new File(navigatorJar);

//      First, check if the navigator.jar file exists
        if (VFS.exists(new Url(navigatorFile))) {

//         Find all vb*.jar in libsDir.
            RegularExpression regExp = new RegularExpression("vb*.jar");
            Url libsDirUrl = new Url(new File(libsDir));
            Url[] libsDirContent = VFS.getChildren(libsDirUrl, regExp, 2);

            // Each match becomes a zip Url with its file path in brackets, and navigator.jar takes
            // the extra last slot; for example, two matches give a three-element array ending in
            // navigator.jar.
            Url[] visiBrokerUrlsArray = new Url[libsDirContent.length + 1];

//         Make a URL for the navigator.jar file, and a series of URLs for each
//         of the vb*.jar files found in the lib directory.
            for (int ii = 0; ii < visiBrokerUrlsArray.length; ii++) {
                if (ii == libsDirContent.length) {
                    visiBrokerUrlsArray[ii] = new Url("zip", "[" + navigatorJar + "]");
                }
                else {
                    visiBrokerUrlsArray[ii] = new Url("zip", "[" + libsDirContent[ii].getFile() + "]");
                }
            }
//         Set the paths for the given working directory to include the jars.
            PathSet paths = new PathSet(workingDir);
            paths.setClassPath(visiBrokerUrlsArray);
            paths.save();
        }
    }

    /**
     * Looks up the app server registered under the default name and version, and changes nothing
     * when none is registered. Otherwise the server's class path and home follow the field's
     * directory and the manager's state is saved.
     */
    private void updateAppServerHome() {
        String dirName = this.directoryField.getText();

        AppServer as = AppServerManager.getAppServer(AppServer.makeFullName(
            InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_NAME,
            InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_VERSION));

        if (as != null) {
            as.updateClassPathWithNewHomeDirectory(dirName);
            as.setHomeDirectory(new Url("file", dirName));
            AppServerManager.save();
        }
    }

    private void reset() {
    }

    private void addBrowseListener() {
        this.browseButton.addActionListener(new BrowseButtonListener(this));
    }

/**
  * Save the current state of this page before allowing changes.
  * The saved state will be used to check if any changes have been made to the page.
  */
    private void saveCurrentState() {
        wasEnabled = enableCheckBox.isSelected();
        previousDirectory = directoryField.getText();
    }

    /**
     * True when either the checkbox or the directory text differs from the snapshot.
     */
    private boolean hasChanged() {
        return !(wasEnabled == enableCheckBox.isSelected()
              && previousDirectory.equals(directoryField.getText()));
    }

    /**
     * Returns false only when the page is on screen and the directory is empty. That makes
     * isPageValid run its full checks even when nothing changed.
     */
    private boolean allowsEmptyDirectory(String thisDirectory) {
        boolean rc = true;
        if (this.isShowing()) {
            if (thisDirectory.equals("")) {
                rc = false;
            }
        }
        return rc;
    }

    /**
     * Fixed at 380 by 300, taken from the two constants.
     */
    public Dimension getMinimumSize() {
        return new Dimension(minimumWidth, minimumHeight);
    }

    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_DAppServerSetup;
    }

/**
 * Saves the values from the property page.
 *
 * @see #readProperties
 */
    public void writeProperties() {

        // Does nothing unless the page changed since readProperties. savedDirectory and the cached
        // configLines go to saveSettings so the rewrite removes lines with the old directory. The
        // app server home is then updated and a restart warning is flagged.
        if (!hasChanged()) {
            return;
        }
//      Opposite of readProperties(). Take the UI values and put them into the corresponding
//      property fields.
        IasConfigSetupPage.saveSettings(directoryField.getText(), savedDirectory, workingDirectory,
        enableCheckBox.isSelected(), configLines, parentComponent);

        // Runs after saveSettings and uses the directory field's current text.
        updateAppServerHome();

        SetupManager.setShowRestartWarning(true);
    }

/**
 * Reads the values from the config file into the property page.
 *
 * @see #writeProperties
 */
    public void readProperties() {

//      Opposite of writeProperties(). Take the values of the corresponding
//      property fields and set the GUI values.
        this.configLines = readConfigLines(configFilePath, configFileName, this);
        // Store the current directory
        this.savedDirectory = extractInstallDirectory(this.configLines);
        // Default to enabled and use saved directory when opening the dialog
        enableCheckBox.setSelected(true);
        directoryField.setText(savedDirectory);
        // The checkbox can be toggled only when the file yielded a directory; with no previous
        // directory it stays selected and locked.
        enableCheckBox.setEnabled(!"".equals(savedDirectory));

        // The snapshot must follow the field updates above, so that an untouched page reports no
        // change.
        saveCurrentState();
    }

    public boolean isPageValid() {
        // With the checkbox cleared, any directory passes. With it set, an empty directory or one
        // that fails validateInstallDirectory is reported against the browse button and makes the
        // page invalid.
        String directory = directoryField.getText();

        // Do nothing if there are no changes or the page is not visible.
        if (!hasChanged() && allowsEmptyDirectory(directory)) {
            return true;
        }

        boolean valid = true;

        if (enableCheckBox.isSelected()) {
            if (directory.equals("")) {
                reportValidationError(browseButton, IasResources.getMessage(4));
                valid = false;
            }
            if (valid) {
                String errorString = validateInstallDirectory(directory);
                if (null != errorString) {
                    // Need to display the error.
                    reportValidationError(browseButton, errorString);
                    valid = false;
                }
            }
        }
        return valid;
    }

    public JPanel createSetupPanel() {
        JPanel panel = new JPanel();

        panel.setLayout(new GridBagLayout());

        // Configure components
        enableCheckBox.setMnemonic(
        IasResources.getMessage(6).charAt(0));

        // Not editable, so the text changes only through code such as readProperties or the browse
        // listener, never by typing.
        directoryField.setEditable(false);

        directoryLabel.setText(IasResources.getMessage(20));
        directoryLabel.setDisplayedMnemonic(IasResources.getMessage(21).charAt(0));
        directoryLabel.setLabelFor(directoryField);

        // Add components to panel
        panel.add(enableCheckBox,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 4, 8), 0, 0));

        panel.add(directoryLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 1, 8), 0, 0));

        JPanel tempPanel = new JPanel(new GridBagLayout());
        browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
        tempPanel.add(directoryField,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 4), 0, 0));

        tempPanel.add(browseButton,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));

        panel.add(tempPanel,
            new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 4, 0), 0, 0));

        // An empty panel with both weights at 1.0 takes the spare space, which keeps the rows
        // above it at the top.
        panel.add(new JPanel(),
            new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        // The browse listener is added each time this method runs.
        this.addBrowseListener();

        return panel;
    }

    /**
     * Joins five resource strings, in order, into one description.
     */
    public String getDescription() {
        return IasResources.getMessage(7) + IasResources.getMessage(8) +
        IasResources.getMessage(9) + IasResources.getMessage(10) + IasResources.getMessage(11);
    }
}
