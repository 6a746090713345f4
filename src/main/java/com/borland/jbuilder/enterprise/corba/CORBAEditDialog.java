/*
 * Panel for editing one named CORBA configuration: compiler path, library, IDL compiler name and
 * output-directory option, all stored through CORBAPropertyGroup. The constructor creates every
 * widget, buildUi lays them out, and reset then fills the fields from the saved configuration
 * named in configField and sets which fields are enabled. validateDialog, the DialogValidator
 * hook, checks that the fields are non-empty and then calls validatePaths to check the file
 * system. Only when both checks pass does saveSettings write a CORBAConfig. The "..." button gets
 * an EditDialogActionListener, and chooseLibraryFrom is the package-level route to the private
 * chooseLibrary.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.jbuilder.build.CORBAPropertyGroup;
import com.borland.jbuilder.build.CompilerPathPanel;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.LibChooserDialog;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetCollection;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.MessageLabel;
import com.borland.primetime.util.Platform;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Construct the dialog that is used to set the CORBA information.
 */

public class CORBAEditDialog extends JPanel
    implements DialogValidator
{
    /**
     * Convenience main so this class can be run standalone for testing.
     */
    public static void main(String args[])
    {
        // Any exception from setting the look and feel or from showing the dialog is printed, not
        // rethrown.
        try
        {
            // The look and feel is set before any component exists, so the dialog built below uses
            // it.
            UIManager.setLookAndFeel(new MotifLookAndFeel());
            JFrame f = new ExitOnCloseFrame();
            BorderLayout bl = new BorderLayout();

            f.getContentPane().setLayout(bl);

            // Show the dialog and wait for it to be dismissed
            DefaultDialog.showModalDialog(null, "CORBA Setup", new CORBAEditDialog(null, "VisiBroker"), null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Static bridge that lets other classes in the package run the private chooseLibrary on a
     * given dialog.
     */
    static void chooseLibraryFrom(CORBAEditDialog c) {
       c.chooseLibrary();
    }

    /**
     * Display a dialog that allows the user to select a path entry.
     */
    private void chooseLibrary()
    {
        Browser browser = Browser.getActiveBrowser();
        // Create the dialog that allows the user to choose which file to open.
        LibChooserDialog libChooser = 
          new LibChooserDialog(getParent(), CorbaStrings.getString(39), true /* modal */, 
                               (JBProject)browser.getActiveProject(), 2);

        // The chooser is modal, so show() blocks until it is dismissed and getSelectList below
        // reads the final choice.
        libChooser.show();
        // Get the user's choice
        ArrayList dependencies = libChooser.getSelectList();
        // Only the first selected path set is used; a null or empty list leaves selectedLibrary
        // and the field unchanged.
        if ( dependencies != null && dependencies.size() > 0 )
        {
            // The entry's toString is what the field shows and what saveSettings stores as the
            // library name.
            selectedLibrary = new PathSetEntry(this, (PathSet) dependencies.get(0));
            libraryField.setText(selectedLibrary.toString());
        }
    }

    /**
     * Save the current settings to the JBuilder properties.
     */
    private void saveSettings()
    {
        // With no library chosen, the placeholder text itself is saved as the library name.
        String libName;
        if (selectedLibrary != null )
            libName = selectedLibrary.toString();
        else
            libName = DEFAULT_LIBRARY_TEXT;

        String compilerPath = compilerPathPanel.getText();
        String idlName = idlCompilerField.getText();
        String outDir = outDirField.getText();
        // configurationName was just copied from configField by validateDialog, so an edited name
        // saves under the new key.
        CORBAConfig config = new CORBAConfig(configurationName);
        config.setPath(compilerPath);
        config.setLibrary(libName);
        config.setIDLCompiler(idlName);
        config.setOutDir(outDir);

        CORBAPropertyGroup.saveConfiguration( config );
    }

    /**
     * Revert all values back to the most recently saved settings from the properties.
     */
    private void reset()
    {
        // configField is set first because loadFieldsFromConfig and updateEnabledState both read
        // the name from it.
        configField.setText( configurationName );
        loadFieldsFromConfig();
        updateEnabledState();
    }

    /**
     * Fills the path, IDL compiler and output-directory fields and the library field from the
     * saved settings of the name in configField. An empty name reads nothing, so the three text
     * fields are cleared and the library lookup runs with an empty name.
     */
    private void loadFieldsFromConfig()
    {
        String libName = "";
        String path = "";
        String idlName = "";
        String outDir  = "";

        String configuration = configField.getText();
        if ( configuration.length() > 0 )
        {
            path = CORBAPropertyGroup.getPath( configuration );
            libName = CORBAPropertyGroup.getLibrary( configuration );
            idlName = CORBAPropertyGroup.getIDLCompiler( configuration );
            outDir = CORBAPropertyGroup.getOutDirOption( configuration );
        }

        compilerPathPanel.setText(path);
        idlCompilerField.setText(idlName);
        outDirField.setText(outDir);

        // Get library entries.
        PathSetCollection[] sets = PathSetManager.getFullLibPath();
        // Collections are searched in order and the first one that knows libName wins, returning
        // at once.
        for (int i = 0; i < sets.length; i++)
        {
            String tmpLibName = libName;
            PathSet dep = sets[i].getLibrary(tmpLibName);
            if (dep != null)
            {
                selectedLibrary = new PathSetEntry(this, dep);
                libraryField.setText(selectedLibrary.toString());
                return;
            }
        }
        // Reached only when no collection knows libName. The field shows the placeholder, while
        // selectedLibrary keeps whatever value it already had.
        libraryField.setText(DEFAULT_LIBRARY_TEXT);
    }

    /**
     * Checks that the compiler path exists and, for VisiBroker, holds idl2java.
     */
    private boolean validatePaths()
    {
        // result stays true unless the path is missing or a required compiler file is absent; each
        // failure shows its own error message.
        boolean result = true;
        String path = compilerPathPanel.getText();
            /* Make sure the compiler path actually exists.
       This doesn't check to make sure it's REALLY a
       directory. */
        if (path.length() == 0)
        {
            // showWarnings is true only when the dialog was built with an empty configuration
            // name.
            if ( showWarnings )
            {
                JOptionPane.showMessageDialog(this,
                          CorbaStrings.getString(21),
                          CorbaStrings.getString(22),
                          JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            File pathFile;
            try {
              // A path the File constructor rejects, or one that does not exist, makes result
              // false.
              pathFile = new File(path);
              result = pathFile.exists();
            }
            catch (Exception e)
            {
                result = false;
            }
            if (!result)
            {
                JOptionPane.showMessageDialog(this,
                          CorbaStrings.getString(16),
                          CorbaStrings.getString(33),
                          JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                // For a configuration isVisiBroker accepts, the directory must also contain
                // idl2java, or idl2java.exe on Windows.
                if (CORBAPropertyGroup.isVisiBroker(configField.getText()))
                {
                    // Make sure that we've been handed the path
                    // to where the VisiBroker compiler is located.
                    // Pathify the string if it is missing terminating slashes.
                    String pathName = path;
                    // A separator is added only when missing. For example, "/opt/vb/bin" becomes
                    // "/opt/vb/bin/idl2java" on Unix, and "/opt/vb/bin/" does not gain a second
                    // slash.
                    if (!pathName.endsWith(File.separator))
                    {
                        pathName = pathName + File.separator;
                    }
                    String compilerName = "idl2java";
                    if (Platform.WIN32)
                    {
                        compilerName += ".exe";
                    }
                    if (!(new File(pathName + compilerName).exists()))
                    {
                            JOptionPane.showMessageDialog(this,
                                      CorbaStrings.getString(17), 
                                      CorbaStrings.getString(33), 
                                      JOptionPane.ERROR_MESSAGE);
                            result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * For the two preset configurations, the IDL compiler and output-directory fields are
     * overwritten with fixed values, and those fields and the name field are disabled. Any other
     * name leaves every field editable.
     */
    private void updateEnabledState()
    {
        boolean enabled;
        // The compiler path and library are always editable.
            compilerPathLabel.setEnabled(true);
            compilerPathPanel.enableUI(true);
            libraryLabel.setEnabled(true);
            libraryField.setEnabled(true);
            browseLibButton.setEnabled(true);
        String configuration;
        configuration = configField.getText();
        boolean isVIS = CORBAPropertyGroup.isVisiBroker(configuration);
        // A configuration passes this test if isVisiBroker accepts it or if it equals the literal
        // name here.
        if (isVIS || configuration.equals("OrbixWeb"))
        {
            enabled = false;
            // For example, an isVisiBroker match gets "idl2java" and "-root_dir", and the
            // literal-name match gets "idl" and "-jO".
            idlCompilerField.setText(isVIS ? "idl2java" : "idl");
            outDirField.setText(isVIS ? "-root_dir" : "-jO");
        }
        else
        {
            enabled = true;
        }
            configLabel.setEnabled(enabled);
            configField.setEnabled(enabled);
            idlCompilerLabel.setEnabled(enabled);
            idlCompilerField.setEnabled(enabled);
            outDirLabel.setEnabled(enabled);
            outDirField.setEnabled(enabled);
    }

    /**
     *  Set up a listener to handle the "..." button push.
     */
    private void addBrowseListener()
    {   // Grab the chooser button so that we can act upon it.
        // Each call adds another listener; buildUi is the only caller, once per dialog.
        browseLibButton.addActionListener(new EditDialogActionListener(this));
    }

    /**
     * Created at field initialization, before the constructor body runs, so buildUi can set its
     * text.
     */
    private MessageLabel messageLabel = new MessageLabel(SwingConstants.CENTER);
    private CompilerPathPanel compilerPathPanel;
    private JLabel compilerPathLabel;
    private JLabel libraryLabel;
    private JTextField libraryField;
    private JButton browseLibButton;
    /**
     * Null until the user picks a library or loadFieldsFromConfig finds the saved one;
     * saveSettings falls back to the placeholder while it is null.
     */
    private PathSetEntry selectedLibrary;
    private JTextField configField;
    private JLabel configLabel;
    private JComboBox orbCombo;
    private JLabel idlCompilerLabel;
    private JTextField idlCompilerField;
    private JLabel outDirLabel;
    private JTextField outDirField;
    private JCheckBox optionCheck;
    private JCheckBox generateCheck;
    private JCheckBox verboseCheck;
    private JComboBox vendorCombo;
    private boolean saved;
    /**
     * Set in the constructor and read only by validatePaths for the empty-path warning.
     */
    private boolean showWarnings;

  /**
   *  Build the actual user interface.
   */
  private void buildUi() throws Exception
  {
      // buildUi depends on the constructor having created every widget it configures and adds.
      addBrowseListener();
      setLayout(new GridBagLayout());
      JPanel northPanel = new JPanel();
      northPanel.setLayout(new GridBagLayout());
      // Four message pieces are joined into one label text.
      String messageString =
          CorbaStrings.getString(6) +
          CorbaStrings.getString(7) +
          CorbaStrings.getString(8) +
          CorbaStrings.getString(9);
      messageLabel.setText(messageString);
      northPanel.add(messageLabel, new GridBagConstraints(0, 0, 3, 2, 0.0, 0.0,
         GridBagConstraints.WEST,
         GridBagConstraints.HORIZONTAL,
         new Insets(8, 8, 8, 8), 0, 0));

      configLabel.setText(CorbaStrings.getString(46));
      // The mnemonic is the first character of a separate resource string; an empty string would
      // make charAt throw.
      configLabel.setDisplayedMnemonic( CorbaStrings.getString(47).charAt(0) );
      configLabel.setLabelFor(configField);
      northPanel.add(configLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(8, 8, 0, 0), 0, 0));
      northPanel.add(configField, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTH,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 8, 0, 8), 0, 0));

      compilerPathLabel.setText(CorbaStrings.getString(48));
      compilerPathLabel.setDisplayedMnemonic(CorbaStrings.getString(49).charAt(0));
      // The label points at the panel's inner text field, so its mnemonic moves focus to the
      // editable field.
      compilerPathLabel.setLabelFor(compilerPathPanel.getTextField());
      northPanel.add(compilerPathLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(8, 8, 0, 0), 0, 0));
      northPanel.add(compilerPathPanel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 8, 0, 8), 0, 0));

      libraryLabel.setText(CorbaStrings.getString(52));
      northPanel.add(libraryLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(8, 8, 0, 0), 0, 0));
      libraryLabel.setLabelFor(libraryField);

        // Build the "..." button.
      browseLibButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
        // Create a panel to keep the file path field and the button together.
        JPanel filePanel = new JPanel(new GridBagLayout());
      // Set up the libraryField so that it is non-editable.
      libraryField.setEditable(false);
      // This is only an initial value; reset, called later in the constructor, replaces it.
      libraryField.setText(DEFAULT_LIBRARY_TEXT);
      // weightx 1.0 gives the field the spare width, while the button keeps its natural width and
      // stretches vertically to match the field's height.
      filePanel.add(libraryField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.CENTER,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 2), 0, 0));
      filePanel.add(browseLibButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
          GridBagConstraints.CENTER,
          GridBagConstraints.VERTICAL,
          new Insets(0, 0, 0, 0), 0, 0));
      northPanel.add(filePanel, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTH,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 8, 0, 8), 0, 0));

      idlCompilerLabel.setText(CorbaStrings.getString(4));
      idlCompilerLabel.setDisplayedMnemonic( CorbaStrings.getString(5).charAt(0) );
      idlCompilerLabel.setLabelFor( idlCompilerField );
      northPanel.add(idlCompilerLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(8, 8, 0, 0), 0, 0));
      northPanel.add(idlCompilerField, new GridBagConstraints(0, 10, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 8, 0, 8), 0, 0));

      outDirLabel.setText(CorbaStrings.getString(12));
      outDirLabel.setDisplayedMnemonic( CorbaStrings.getString(13).charAt(0) );
      outDirLabel.setLabelFor( outDirField );
      northPanel.add(outDirLabel, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(8, 8, 0, 0), 0, 0));
      northPanel.add(outDirField, new GridBagConstraints(0, 12, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 8, 0, 8), 0, 0));

      // The whole form sits in one cell that spans five columns and grows only horizontally.
      add(northPanel, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL,
          new Insets(0, 0, 0, 0), 0, 0));

      // Create a filler panel so that growth will happen
      // vertically and horizontally
      add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
          GridBagConstraints.NORTH,
          GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 0), 0, 0));
    }

    /*
     * Validate all the fields in the dialog
     */
    public boolean validateDialog()
    {
      // Checks run in order: name, compiler path, then IDL compiler and output directory, then the
      // file-system paths. The first failure shows a message and returns false, and settings are
      // saved only when every check passes.
      boolean result = false;
      // configurationName takes the typed name even if validation then fails, so
      // getConfigurationName reflects it either way.
      configurationName = configField.getText();
      compilerPathPanel.getText();
      String idlCompiler = idlCompilerField.getText();
      String outDir = outDirField.getText();
      String path = compilerPathPanel.getText();
      if ( configurationName.length() == 0 )
      {
        JOptionPane.showMessageDialog(this,
                      CorbaStrings.getString(1),
                      CorbaStrings.getString(2),
                      JOptionPane.ERROR_MESSAGE);
      }
      else if ( path.length() == 0 )
      {
        JOptionPane.showMessageDialog(this,
                      CorbaStrings.getString(0),
                      CorbaStrings.getString(11),
                      JOptionPane.ERROR_MESSAGE);
      }
      else if ( idlCompiler.length() == 0 || outDir.length() == 0 )
      {
        JOptionPane.showMessageDialog(this,
                      CorbaStrings.getString(3),
                      CorbaStrings.getString(11),
                      JOptionPane.ERROR_MESSAGE);
      }
      else
      {
        // Make sure that we've been handed the path
        // to where the compiler is located.
        if (validatePaths())
        {
          // result is set before saving, so an exception from saveSettings propagates rather than
          // returning true.
          result = true;
          saveSettings();
        }
      }
      return result;
    }

    /**
     * Because the minimum equals the preferred size, a layout never shrinks the panel below
     * MIN_WIDTH by MIN_HEIGHT.
     */
    public Dimension getMinimumSize()
    {
      return getPreferredSize();
    }

    public Dimension getPreferredSize()
    {
      // Each dimension is raised to its minimum. For example, a natural 320x450 becomes 400x450.
      Dimension result = super.getPreferredSize();
      result.width = Math.max(MIN_WIDTH, result.width);
      result.height = Math.max(MIN_HEIGHT, result.height);

      return result;
    }

    /**
     * Returns the name given at construction, or the one taken from configField by the last
     * validateDialog call.
     */
    public String getConfigurationName() { return configurationName; }

    String pendingName;
    private boolean active;

    /**
     * Create the dialog.
     */
    public CORBAEditDialog(Component parent, String configurationName)
    {
      // Every widget is created before buildUi, which configures and places them, and reset runs
      // last, once they exist.
      super();
      configLabel = new JLabel();
      orbCombo = new JComboBox();
      configField = new JTextField();
      compilerPathLabel = new JLabel();
      compilerPathPanel = new CompilerPathPanel();
      libraryLabel = new JLabel();
      libraryField = new JTextField();
      selectedLibrary = null;
      browseLibButton = new JButton();
      vendorCombo = new JComboBox();
      idlCompilerLabel = new JLabel();
      idlCompilerField = new JTextField();
      outDirLabel = new JLabel();
      outDirField = new JTextField();
      optionCheck = new JCheckBox();
      generateCheck = new JCheckBox();
      verboseCheck = new JCheckBox();
      this.configurationName = configurationName;
      parentComponent = parent;
      // An empty name is the only case that turns on the empty-path warning in validatePaths.
      showWarnings = configurationName.length() == 0 ;
      // browser is kept only when the parent is a Browser and otherwise stays null.
      if ( parent != null && parent instanceof Browser )
      {
        browser = (Browser) parent;
      }
      // Starts at the minimum size; getPreferredSize keeps later layouts at least this large.
      setSize(MIN_WIDTH, MIN_HEIGHT);
      // Any exception from buildUi is caught and dropped, so widgets after the failing step are
      // not added, and reset still runs.
      try
      {
        buildUi();
      }
      catch (Exception e)
      {
      }
      // Loads the saved values for configurationName into the fields and sets each field's enabled
      // state.
      reset();
    }

    private Browser browser;
    private String configurationName;
    private Component parentComponent;
    private static final String ORBIX_BIN_DIR = "/OrbixWeb3.1c/bin";
    private static final String VISIBROKER_WIN_BIN_DIR = "c:/inprise/vbroker/bin";
    private static final String VISIBROKER_UNIX_BIN_DIR = "/opt/inprise/vbroker/bin";
    private static final String VISIBROKER_ORB_CLASS = "com.inprise.vbroker.orb.ORB";
    private static final String VISIBROKER_ORB_CLASS_NAME = "com.inprise.vbroker.orb.ORB"; 
    private static final String ORBIX_ORB_CLASS = "IE.Iona.OrbixWeb.CORBA.ORB";
    private static final String ORBIX_ORB_CLASS_NAME = "IE.Iona.OrbixWeb.CORBA.ORB";
    private static final String ORB_SINGLETON_CLASS = "org.omg.CORBA.ORBSingletonClass";
    private static final String ORB_CLASS = "org.omg.CORBA.ORBClass";

    /**
     * Lower bounds, in pixels, applied by getPreferredSize and by the constructor's initial
     * setSize.
     */
    private static final int MIN_WIDTH = 400;
    private static final int MIN_HEIGHT = 400;

    /**
     * Shown in the library field when no library is selected or found, and saved as the library
     * name in that case.
     */
    private static final String DEFAULT_LIBRARY_TEXT = 
       CorbaStrings.getString(10);

}
