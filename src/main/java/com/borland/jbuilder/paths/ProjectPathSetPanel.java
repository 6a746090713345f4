/*
 * Edits a path set in a Swing form. readPathSet copies a PathSet into working lists, the read-only
 * fields and the tabs. The user then changes values through the chooser buttons and the list
 * editor shown in the selected tab. validateDialog checks the input, and writePathSet copies
 * everything back. The lists are shared by reference with tabLists and the list editor, so edits
 * made in the editor land in the lists writePathSet reads. readPathSet must run before
 * writePathSet, loadPathSet or synchronizeList, because the lists are null until then.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * GUI interface for editing path sets (see class <code>PathSet</code>). This panel
 * implements the <code>DialogValidator</code> interface so that its input can be
 * validated before the dialog closes.
 */
public class ProjectPathSetPanel extends JPanel implements DialogValidator {
	/**
	 * Holds one real component at a time: synchronizeList moves requiredListPanel into the
	 * selected tab, and the other tabs hold placeholder labels.
	 */
	JTabbedPane tabbedPane;

	JButton workingDirButton;
	JButton backupButton;
	JButton outputButton;
	NarrowTextField workingDirField;
	NarrowTextField backupField;
	NarrowTextField outputField;
	JLabel workingDirLabel;
	JLabel backupLabel;
	JLabel outputLabel;
	
	JButton jdkButton;
	NarrowTextField jdkField;
	JLabel jdkLabel;

	/**
	 * The single list editor shared by every tab; it is given this panel and only has its list
	 * swapped as tabs change.
	 */
	ListPanel requiredListPanel;

	NarrowTextField nameField;
	JLabel nameLabel;

	/**
	 * When true, a chosen output directory is accepted only if loadPathSet succeeds on it; it
	 * starts false.
	 */
	private boolean validateLibraries = false;
	/**
	 * Null until a JDK is chosen or read from a ProjectPathSet.
	 */
	private JDKPathSet jdkPathSet;
	private Url workingDirectory;
	private Url backupPath;
	private Url outputPath;
	/**
	 * Ordered to match the tabs added in readPathSet, so tab i edits tabLists[i]; null until a
	 * ProjectPathSet is read.
	 */
	private ArrayList[] tabLists;
	/**
	 * writePathSet casts each element to PathSet and keeps only its name.
	 */
	private ArrayList requiredPaths;
	private ArrayList docPaths;
	private ArrayList classPaths;
	private ArrayList sourcePaths;

	GridBagLayout layout = new GridBagLayout();

	/**
	 * Static bridges give other classes in this package, which hold a panel reference, access to
	 * the private lists and chooser methods.
	 */
	static ArrayList getRequiredPaths(ProjectPathSetPanel panel) {
		return panel.requiredPaths;
	}

	static void runJdkChooser(ProjectPathSetPanel panel) {
		panel.chooseJdk();
	}

	static void runWorkingDirectoryChooser(ProjectPathSetPanel panel) {
		panel.chooseWorkingDirectory();
	}

	static void runBackupPathChooser(ProjectPathSetPanel panel) {
		panel.chooseBackupPath();
	}

	static void runOutputPathChooser(ProjectPathSetPanel panel) {
		panel.chooseOutputPath();
	}

	/**
	 * Components are created here and configured in initComponents; an exception there is printed
	 * and swallowed, so the panel is still built, possibly half configured.
	 */
	public ProjectPathSetPanel() {
		nameLabel = new JLabel();
		nameField = new NarrowTextField();
		requiredListPanel = new ProjectPathElementEditor(this);
		jdkLabel = new JLabel();
		jdkField = new NarrowTextField();
		jdkButton = new JButton();
		outputLabel = new JLabel();
		backupLabel = new JLabel();
		workingDirLabel = new JLabel();
		outputField = new NarrowTextField();
		backupField = new NarrowTextField();
		workingDirField = new NarrowTextField();
		outputButton = new JButton();
		backupButton = new JButton();
		workingDirButton = new JButton();
		tabbedPane = new JTabbedPane();
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Ensures that the path set being edited is valid (that it has an
	 * output path and a name set).
	 */
	public boolean validateDialog() {
		// The output check applies only while the output field is shown; outputPath stays null
		// until chosen or read.
		if (outputField.isVisible() && (outputPath == null)) {
			JOptionPane.showMessageDialog(
				this,
				Messages.get(41),
				Messages.get(42),
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (nameField.isVisible()) {
			// The cleaned text is written back to the field so that writePathSet stores it; for
			// example "  a;b " becomes "a:b", and "   " becomes empty and is rejected.
			nameField.setText(nameField.getText().trim().replace(';', ':'));
			if (nameField.getText().equals("")) {
				JOptionPane.showMessageDialog(
					this,
					Messages.get(39),
					Messages.get(40),
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the texts, the mnemonics (the first character of a message) and the listeners, then
	 * lays out six grid rows: name, JDK, output, backup and working directory, with the tabs last.
	 */
	private void initComponents() throws Exception {
		nameLabel.setText(Messages.get(61));
		nameLabel.setDisplayedMnemonic(Messages.get(62).charAt(0));
		nameLabel.setLabelFor(nameField);
		outputLabel.setText(Messages.get(46));
		outputLabel.setDisplayedMnemonic(Messages.get(47).charAt(0));
		outputLabel.setLabelFor(outputButton);
		// The path fields are read-only; only the chooser methods change their text.
		outputField.setEditable(false);
		outputButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		outputButton.addActionListener(new OutputButtonListener(this));

		backupLabel.setText(Messages.get(3));
		backupLabel.setDisplayedMnemonic(Messages.get(4).charAt(0));
		backupLabel.setLabelFor(backupButton);
		backupField.setEditable(false);
		backupButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		backupButton.addActionListener(new BackupButtonListener(this));

		workingDirLabel.setText(Messages.get(94));
		workingDirLabel.setDisplayedMnemonic(Messages.get(95).charAt(0));
		workingDirLabel.setLabelFor(workingDirButton);
		workingDirField.setEditable(false);
		workingDirButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		workingDirButton.addActionListener(new WorkingDirButtonListener(this));
		
		jdkField.setEditable(false);
		jdkLabel.setText(Messages.get(50));
		jdkLabel.setDisplayedMnemonic(Messages.get(51).charAt(0));
		jdkLabel.setLabelFor(jdkButton);
		jdkButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		jdkButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
		jdkButton.addActionListener(new JdkButtonListener(this));
		// The JDK button's enabled state and tooltip depend on the edition check.
		if (JBuilderInfo.isProEnabled()) {
			jdkButton.setEnabled(true);
			jdkButton.setToolTipText(Messages.get(87));
		}
		else {
			jdkButton.setEnabled(false);
			jdkButton.setToolTipText(Messages.get(82));
		}

		// build GUI
		setLayout(layout);
		add(
			nameLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(8, 8, 0, 8),
				0,
				0));
		// Spans two columns because the name row has no button.
		add(
			nameField,
			new GridBagConstraints(
				1,
				0,
				2,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			jdkLabel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(8, 8, 0, 8),
				0,
				0));
		add(
			jdkField,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			jdkButton,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			outputLabel,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(8, 8, 0, 8),
				0,
				0));
		add(
			outputField,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			outputButton,
			new GridBagConstraints(
				2,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			backupLabel,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(8, 8, 0, 8),
				0,
				0));
		add(
			backupField,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			backupButton,
			new GridBagConstraints(
				2,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			workingDirLabel,
			new GridBagConstraints(
				0,
				4,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(8, 8, 0, 8),
				0,
				0));
		add(
			workingDirField,
			new GridBagConstraints(
				1,
				4,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(8, 0, 0, 8),
				0,
				0));
		add(
			workingDirButton,
			new GridBagConstraints(
				2,
				4,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(8, 0, 0, 8),
				0,
				0));
		// The last row spans all three columns and takes all spare height (weighty 1.0).
		add(
			tabbedPane,
			new GridBagConstraints(
				0,
				5,
				3,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(8, 8, 8, 8),
				0,
				0));
		tabbedPane.addChangeListener(new TabChangeListener(this));
		
	} // initComponents()

	/**
	 * Attempts to set the current path set (see <code>readPathSet()</code>)
	 * from the given file. The given name and paths replace the
	 * currently defined ones. If the load fails, a message will be
	 * displayed and this method will return false.
	 */
	private boolean loadPathSet(Url libraryUrl) {
		// Reads the directory as a JDKPathSet. Construction comes first, so if it throws
		// InvalidUrlException the lists are left unchanged and false is returned after an error
		// dialog.
		try {
			// read given definition
			PathSet ps = new JDKPathSet(libraryUrl);
			// replace current name and paths
			nameField.setText(ps.getName());
			// Cleared and refilled in place rather than replaced, so tabLists and the list editor
			// keep pointing at the same objects; requiredPaths is untouched.
			classPaths.clear();
			classPaths.addAll(Arrays.asList(ps.getClassPath()));
			docPaths.clear();
			docPaths.addAll(Arrays.asList(ps.getDocPath()));
			sourcePaths.clear();
			sourcePaths.addAll(Arrays.asList(ps.getSourcePath()));
			synchronizeList();
		} catch (InvalidUrlException ex) {
			JOptionPane.showMessageDialog(
				this, Messages.get(
					36),
					Messages.get(37),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	// let the user pick a JDK; keeps the current one if nothing was chosen
	private void chooseJdk() {
		// Passes the current name as the starting choice; a null result means cancel, so the
		// previous JDK stays and the field is refreshed from it.
		JDKPathSet newJdkPathSet = PathSetListPanel.promptForJDK(this, jdkField.getText());
		if (newJdkPathSet != null)
		    jdkPathSet = newJdkPathSet;
		jdkField.setText(jdkPathSet == null ? "" : jdkPathSet.getName());
	}

	private void chooseWorkingDirectory() {
		// Starts the chooser at the current directory; on cancel (null) the value and field stay
		// as they were, and the field shows only getFile().
		Url newWorkingDirectory = UrlChooser.promptForDir(this, workingDirectory);
		if (newWorkingDirectory != null) {
			workingDirectory = newWorkingDirectory;
			workingDirField.setText(workingDirectory.getFile());
		}
	}

	private void chooseBackupPath() {
		Url newBackupPath = UrlChooser.promptForDir(this, backupPath);
		if (newBackupPath != null) {
			backupPath = newBackupPath;
			backupField.setText(backupPath.getFile());
		}
	}

	private void chooseOutputPath() {
		Url newOutputPath = UrlChooser.promptForDir(this, outputPath);
		if (newOutputPath != null) {
			// With validateLibraries false the short-circuit skips loadPathSet; when true, a
			// failed load keeps the old output path.
			if (!validateLibraries || loadPathSet(newOutputPath)) {
				outputPath = newOutputPath;
				outputField.setText(outputPath.getFile());
			}
		}
	}

	/** put the list panel in the correct page */
	public void synchronizeList() {
		// The index is -1 when the pane has no tabs, as after reading a plain PathSet.
		int index = tabbedPane.getSelectedIndex();
		if (index < 0)
			return;
		// A Swing component has one parent, so the editor's old tab gets a fresh placeholder
		// before the editor moves. For example, selecting tab 1 moves it from tab 0 to tab 1 and
		// shows docPaths.
		int oldIndex = tabbedPane.indexOfComponent(requiredListPanel);
		if (oldIndex >= 0)
			tabbedPane.setComponentAt(oldIndex,new JLabel());
		tabbedPane.setComponentAt(index,requiredListPanel);
		// tabLists is null unless a ProjectPathSet was read.
		if (tabLists != null && tabLists.length >= index)
			requiredListPanel.setList(tabLists[index]);
	}

	/**
	 * Transfers the current state of the GUI to the given path set.
	 */
	public void writePathSet(PathSet ps) {
		// Each list is copied into a new array, so later edits in the panel do not reach ps until
		// this is called again.
		ps.setSourcePath((Url[]) (sourcePaths.toArray(new Url[sourcePaths.size()])));
		ps.setClassPath((Url[]) (classPaths.toArray(new Url[classPaths.size()])));
		ps.setDocPath((Url[]) (docPaths.toArray(new Url[docPaths.size()])));
		String requiredNames[] = new String[requiredPaths.size()];
		for (int i = 0; i < requiredNames.length; i++)
			requiredNames[i] = ((PathSet) (requiredPaths.get(i))).getName();
		ps.setRequired(requiredNames);
		ps.setName(nameField.getText());
		// The output, backup, working directory and JDK settings are written only for a
		// ProjectPathSet.
		if (ps instanceof ProjectPathSet) {
			((ProjectPathSet) ps).setOutPath(outputPath);
			((ProjectPathSet) ps).setBakPath(backupPath);
			((ProjectPathSet) ps).setWorkingDirectory(workingDirectory);
			((ProjectPathSet) ps).setJDKPathSet(jdkPathSet);
		}
	}

	/**
	 * Sets the current state of the GUI from the given PathSet.
	 */
	public void readPathSet(PathSet ps) {
		// Fresh lists are built on each call; tabLists is rebuilt below so that it refers to them.
		sourcePaths = new ArrayList(Arrays.asList(ps.getSourcePath()));
		classPaths = new ArrayList(Arrays.asList(ps.getClassPath()));
		docPaths = new ArrayList(Arrays.asList(ps.getDocPath()));
		requiredPaths = new ArrayList(Arrays.asList(ps.getRequired()));
		nameField.setText(ps.getName());
		
		// Tabs are rebuilt only for a ProjectPathSet; other path sets end with an empty pane.
		tabbedPane.removeAll();
		if (ps instanceof ProjectPathSet) {
			// Hiding the name field also makes validateDialog skip the name check.
			nameLabel.setVisible(false);
			nameField.setVisible(false);
			outputLabel.setText(Messages.get(77));
			outputLabel.setDisplayedMnemonic(Messages.get(78).charAt(0));
			outputPath = ((ProjectPathSet) ps).getOutPath();
			outputField.setText(outputPath.getFile());
			backupLabel.setText(Messages.get(3));
			backupPath = ((ProjectPathSet) ps).getBakPath();
			backupField.setText(backupPath.getFile());
			workingDirLabel.setText(Messages.get(94));
			workingDirectory = ((ProjectPathSet) ps).getWorkingDirectory();
			workingDirField.setText(workingDirectory.getFile());
			jdkPathSet = ((ProjectPathSet) ps).getJDKPathSet();
			if (jdkPathSet != null) jdkField.setText(jdkPathSet.getName());
			// The order must match the addTab calls below (0 source, 1 doc, 2 required);
			// classPaths has no tab and changes only through loadPathSet.
			tabLists = new ArrayList[] { sourcePaths, docPaths, requiredPaths};
			
			// The tabs start with placeholder labels; synchronizeList puts the list editor into
			// the selected one.
			tabbedPane.addTab(Messages.get(91), new JLabel());
			tabbedPane.addTab(Messages.get(27), new JLabel());
			tabbedPane.addTab(Messages.get(54), new JLabel());

		}
	}

} // end class ProjectPathSetPanel
