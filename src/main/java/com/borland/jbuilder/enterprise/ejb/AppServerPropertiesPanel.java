/*
 * Lets the user edit an AppServer's settings in a modal dialog. The constructor keeps the server
 * and its home directory. loadSettings then fills the text fields, and readPathSet copies the
 * server's paths into four lists and builds four placeholder tabs; only after that does
 * layoutComponents wire the listeners and place the components. One PathListPanel is moved from
 * tab to tab by synchronizeList, showing the list at the same index as the selected tab. On OK,
 * validateDialog checks the fields, and showProperties then has saveSettings write the fields and
 * lists back into the same AppServer, which is passed as the PathSet.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetPanel;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class AppServerPropertiesPanel extends JPanel implements DialogValidator {

   private JTabbedPane tabbedPane;
   private JButton homeBrowseButton;
   private NarrowTextField homeField;
   private JLabel homeLabel;
   private JTextField parametersField;
   private JLabel parametersLabel;
   private NarrowTextField vmParametersField;
   private JLabel vmParametersLabel;
   private JButton classBrowseButton;
   private JTextField classNameField;
   private JLabel classNameLabel;
   private NarrowTextField versionField;
   private JLabel versionLabel;
   private ListPanel pathListPanel;
   private NarrowTextField nameField;
   private JLabel nameLabel;
   private AppServer appServer;
   private Url homeDirectory;
   private ArrayList sourcePaths;
   private ArrayList classPaths;
   private ArrayList docPaths;
   private ArrayList requiredPathSets;
   /**
    * Holds the four edit lists in tab order: 0 class paths, 1 source paths, 2 doc paths, 3
    * required path sets. The array keeps references, so any code that replaces one of the list
    * fields must also replace the matching slot here.
    */
   private ArrayList[] pathLists;
   private GridBagLayout layout = new GridBagLayout();

   // Accessors used by the listener and path list classes.
   static ArrayList getRequiredPathSets(AppServerPropertiesPanel panel)
   {
      // Returns the live list rather than a copy, so changes made through it are picked up by
      // writePathSet.
      return panel.requiredPathSets;
   }

   static void browseClassFromPanel(AppServerPropertiesPanel panel)
   {
      panel.browseClass();
   }

   static void chooseHomeFromPanel(AppServerPropertiesPanel panel)
   {
      panel.chooseHomeDirectory();
   }

   /**
    * Runs the checks in order and stops at the first failure, so at most one error message is
    * shown. When the name field is hidden, no check runs and the dialog is accepted.
    */
   public boolean validateDialog()
   {
      String dir;
      String errorMessage = null;
      boolean valid = true;

      if(nameField.isVisible())
      {
         // The trimmed name is written back with every ';' replaced by ':', so " A;B " is stored
         // as "A:B" before the empty check.
         nameField.setText(nameField.getText().trim().replace(';',':'));
         if(nameField.getText().trim().equals(""))
         {
            errorMessage = EjbStrings.getString(51);
            valid = false;
         }

         if(valid)
         {
            // The version must be non-empty and contain no space: "1.0" passes, while "1 0" fails
            // with message 68.
            dir = versionField.getText().trim();
            if(dir.equals(""))
            {
               errorMessage = EjbStrings.getString(52);
               valid = false;
            }
            else if(dir.indexOf(' ') != -1)
            {
               errorMessage = EjbStrings.getString(68);
               valid = false;
            }
         }

         if(valid && classNameField.getText().trim().equals(""))
         {
            errorMessage = EjbStrings.getString(49);
            valid = false;
         }

         if(valid && (homeDirectory == null || homeDirectory.equals("")))
         {
            errorMessage = EjbStrings.getString(48);
            valid = false;
         }

         // The chosen home directory must exist in the virtual file system; the error message
         // includes its file path.
         if(valid && !VFS.exists(homeDirectory))
         {
            errorMessage = Strings.format(EjbStrings.getString(56), homeDirectory.getFile());
            valid = false;
         }

         if(valid)
         {
            // Server-specific check, where a non-null return is the error text. CustomAppServer
            // returns null, so custom servers pass this step.
            errorMessage = appServer.isValidSetupDirectory(homeDirectory.getFile());
            if(errorMessage != null)
               valid = false;
         }
      }

      // The message is shown only once, after all checks, and the panel is its parent.
      if(errorMessage != null)
         JOptionPane.showMessageDialog(this, errorMessage, EjbStrings.getString(50), JOptionPane.ERROR_MESSAGE);

      return valid;
   }

   /**
    * Loads pathSet into a fresh PathSetPanel and shows it modally. On cancel, pathSet is left
    * untouched and false is returned; on OK, the edits are written back and true is returned.
    */
   public static boolean editPathSet(Component parent, String title, PathSet pathSet)
   {
      PathSetPanel pathSetPanel = new PathSetPanel();
      pathSetPanel.readPathSet(pathSet);
      if(!DefaultDialog.showModalDialog(parent, title, pathSetPanel, null))
         return false;
      else
      {
         pathSetPanel.writePathSet(pathSet);
         return true;
      }
   }

   /**
    * A null result from the chooser means the user cancelled, and nothing changes. A new directory
    * replaces the class path list, the VM parameters and the parameters with values the server
    * derives from that path, which overwrites any edits the user made to them; the source, doc and
    * required lists are kept.
    */
   private void chooseHomeDirectory() {
      Url newHome = UrlChooser.promptForDir(this, homeDirectory);

      if (newHome != null) {
         homeDirectory = newHome;

         // Set home directory
         String dirPath = homeDirectory.getFile();
         homeField.setText(dirPath);

         // Set JAR paths
         Url [] newJars = appServer.getNewPathsBasedOnNewHomeDirectory(dirPath);
         classPaths = new ArrayList(Arrays.asList(newJars));
         // pathLists[0] still points at the old list, so it is replaced here; synchronizeList then
         // shows the new list if the class tab is selected, and the other tabs pick it up when
         // they are selected later.
         pathLists[0] = classPaths;

         // Set VM parameters
         String vmParams = appServer.getNewVmParametersBasedOnNewHomeDirectory(dirPath);
         vmParametersField.setText(vmParams);

         // Set parameters
         String params = appServer.getNewParametersBasedOnNewHomeDirectory(dirPath);
         parametersField.setText(params);

         // Set displayed list
         synchronizeList();
      }
   }

   /**
    * Component initialization.
    *
    * @throws java.lang.Exception
    */
   private void layoutComponents() throws Exception
   {
      // Initialize buttons with icons
      classBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
      // Gives both browse buttons the same ellipsis icon and no text.
      homeBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

      // Initialize mnemonics
      nameLabel.setDisplayedMnemonic(EjbStrings.getString(73).charAt(0));
      // Each mnemonic is the first character of a localized string, so each of these strings must
      // be non-empty.
      versionLabel.setDisplayedMnemonic(EjbStrings.getString(75).charAt(0));
      classNameLabel.setDisplayedMnemonic(EjbStrings.getString(71).charAt(0));
      vmParametersLabel.setDisplayedMnemonic(EjbStrings.getString(76).charAt(0));
      parametersLabel.setDisplayedMnemonic(EjbStrings.getString(74).charAt(0));
      homeLabel.setDisplayedMnemonic(EjbStrings.getString(72).charAt(0));

      // Main class browse events
      classBrowseButton.addActionListener(new ClassBrowseListener(this));

      // Initialize layout manager
      this.setLayout(layout);
      // A fixed 400 x 400 preferred size; the tabbed pane below takes up any extra height.
      this.setPreferredSize(new Dimension(400, 400));

      // Make name and version field read-only for default app servers.
      if (appServer.isDefault() || !(appServer instanceof CustomAppServer)) {
         // Name and version can be edited only for a CustomAppServer that is not the default; for
         // every other server both are fixed.
         nameField.setEditable(false);
         versionField.setEditable(false);
      }

      // Add and layout components
      add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 4, 4), 0, 0));
      // Grid layout: column 0 holds the labels and column 1 the fields. A field spans both columns
      // 1 and 2 unless its row has a browse button in column 2.
      add(nameField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 4, 8), 0, 0));
      add(versionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0));
      add(versionField, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 0, 0));
      add(classNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0));
      // Spans a single column so that the class browse button can sit in column 2.
      add(classNameField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 4), 0, 0));
      add(classBrowseButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
      add(vmParametersLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0));
      add(vmParametersField, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 0, 0));
      add(parametersLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0));
      add(parametersField, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 0, 0));
      homeBrowseButton.addActionListener(new HomeBrowseListener(this));
      // Read-only, so the home directory changes only through the browse button. That keeps
      // homeDirectory and the values derived from it in step.
      homeField.setEditable(false);
      add(homeLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 8, 4), 0, 0));
      add(homeField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 4), 0, 0));
      add(homeBrowseButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
      // Row 6 spans all three columns, and its weighty of 1.0 gives it all extra vertical space.
      add(tabbedPane, new GridBagConstraints(0, 6, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));

      // Puts the list panel into the tab that is selected at first. The change listener is added
      // afterwards and handles later tab switches.
      synchronizeList();

      tabbedPane.addChangeListener(new SynchronizeListListener(this));
   }

   /**
    * This function is called by the browse button when it is pressed.  The current
    * value in the class name text field is then used as the default class to highlight
    * when the dialog is initially opened.
    */
   private void browseClass()
   {
      // The current field text is passed as the class to highlight first. If the field is empty,
      // the browser opens with nothing highlighted.
      String initClass = classNameField.getText();

      // Browses classes of the active browser's active user project, cast to JBProject.
      String className = PackageBrowserTree.browseClass(
         (JBProject)Browser.getActiveBrowser().getProjectView().getActiveUserProject(),
         this,
         EjbStrings.getString(65),
         initClass);

      // A null or empty result means the user cancelled, and the field keeps its text.
      if(className != null && !className.equals(""))
         classNameField.setText(className);
   }

   public void synchronizeList()
   {
      // The selected tab decides which list is shown; for example, selecting tab 2 shows docPaths.
      int index = tabbedPane.getSelectedIndex();
      if(index < 0)  //  no tabs yet?
         return;

      // A Swing component has only one parent, so the panel is taken out of its old tab and
      // replaced with an empty label before it moves.
      int oldIndex =  tabbedPane.indexOfComponent(pathListPanel);

      if(oldIndex >= 0)
         tabbedPane.setComponentAt(oldIndex,new JLabel());

      tabbedPane.setComponentAt(index,pathListPanel);

      // Stops before setList if readPathSet has not built the list array.
      if(pathLists == null || pathLists.length < index)
         return;
      pathListPanel.setList(pathLists[index]);
   }

   /**
    * Copies the four edit lists into arrays on pathSet and sets its name from the name field.
    * readPathSet must have run first, or the list fields are null.
    */
   public void writePathSet(PathSet pathSet)
   {
      pathSet.setSourcePath((Url[])sourcePaths.toArray(new Url[sourcePaths.size()]));
      pathSet.setClassPath((Url[])classPaths.toArray(new Url[classPaths.size()]));
      pathSet.setDocPath((Url[])docPaths.toArray(new Url[docPaths.size()]));
      pathSet.setRequired((PathSet[])requiredPathSets.toArray(new PathSet[requiredPathSets.size()]));
      pathSet.setName(nameField.getText());
   }

   public void readPathSet(PathSet pathSet)
   {
      // The lists are copied into new ArrayLists because Arrays.asList returns a fixed-size view.
      // Edits also stay off pathSet until writePathSet is called. Only the required sets are
      // allowed to be null; the other three getters must return arrays.
      sourcePaths = new ArrayList(Arrays.asList(pathSet.getSourcePath()));
      classPaths = new ArrayList(Arrays.asList(pathSet.getClassPath()));
      docPaths = new ArrayList(Arrays.asList(pathSet.getDocPath()));
      PathSet[] paths;
      if((paths  = pathSet.getRequired()) == null)
         requiredPathSets = new ArrayList();
      else
      requiredPathSets = new ArrayList(Arrays.asList(paths));
      nameField.setText(pathSet.getName());
      // Rebuilds four placeholder tabs in the same order as pathLists, so tab index and list index
      // match.
      tabbedPane.removeAll();
      pathLists= new ArrayList[]{classPaths, sourcePaths, docPaths, requiredPathSets};
      tabbedPane.addTab(EjbStrings.getString(11),new JLabel());
      tabbedPane.addTab(EjbStrings.getString(66),new JLabel());
      tabbedPane.addTab(EjbStrings.getString(20),new JLabel());
      tabbedPane.addTab(EjbStrings.getString(53),new JLabel());
   }

   /**
    * Saves the values of the GUI components to the AppServer instance.
    */
   public void saveSettings() {
      // General settings
      appServer.setName(nameField.getText());
      // Copies every field into the server. updateSetup receives this panel, and the lists are
      // written last through writePathSet.
      appServer.setVersion(versionField.getText());
      appServer.setClassName(classNameField.getText());
      appServer.setParameters(parametersField.getText());
      appServer.setVmParameters(vmParametersField.getText());
      // Either the directory picked in the chooser or the one read in the constructor.
      appServer.setHomeDirectory(homeDirectory);

      // Miscellaneous settings
      appServer.updateSetup(this);

      // Path settings
      writePathSet(appServer);
   }

   /**
    * Loads the values of the AppServer instance into the GUI components.
    */
   private void loadSettings() {
      // General settings
      nameField.setText(appServer.getName());
      // Fills the fields from the server. The home field stays empty when the server has no home
      // directory.
      versionField.setText(appServer.getVersion());
      classNameField.setText(appServer.getClassName());
      parametersField.setText(appServer.getParameters());
      vmParametersField.setText(appServer.getVmParameters());
      if (homeDirectory != null) {
         homeField.setText(homeDirectory.getFile());
      }

      // Path settings
      readPathSet(appServer);
   }

   /**
    * Constructor.
    */
   public AppServerPropertiesPanel(AppServer appServer) {
      // Initialize components.
      nameLabel = new JLabel(EjbStrings.getString(2));
      nameField = new NarrowTextField();
      // Created before loadSettings runs, because readPathSet and synchronizeList both use it.
      pathListPanel = new PathListPanel(this);
      versionLabel = new JLabel(EjbStrings.getString(8));
      versionField = new NarrowTextField();
      classNameLabel = new JLabel(EjbStrings.getString(1));
      classNameField = new JTextField();
      classBrowseButton = new JButton();
      vmParametersLabel = new JLabel(EjbStrings.getString(7));
      vmParametersField = new NarrowTextField();
      parametersLabel = new JLabel(EjbStrings.getString(3));
      parametersField = new JTextField("");
      homeLabel = new JLabel(EjbStrings.getString(0));
      homeField = new NarrowTextField();
      homeBrowseButton = new JButton();
      tabbedPane = new JTabbedPane();

      // Any exception from loading or layout is only printed, and the constructor still returns a
      // partly set-up panel.
      try {
         // Initialize AppServer instance
         this.appServer = appServer;
         // Kept before loadSettings, because loadSettings reads homeDirectory to fill the home
         // field.
         this.homeDirectory = appServer.getHomeDirectory();

         // Load settings
         loadSettings();

         // Layout the components
         layoutComponents();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Shows a dialog with the properties of the specified app server.
    *
    * @return <code>true</code> if the properties are changed and saved, or
    * <code>false</code> if the properties remain unchanged.
    */
   public static boolean showProperties(AppServer appServer, JFrame parent) {
      // Returns true only when the dialog closes with OK; only then is saveSettings called.
      // Cancelling leaves the AppServer unchanged.
      boolean saved = false;
      AppServerPropertiesPanel panel = new AppServerPropertiesPanel(appServer);
      if (DefaultDialog.showModalDialog(parent, EjbStrings.getString(5), panel, null)) {
         panel.saveSettings();
         saved = true;
      }
      return saved;
   }

}
