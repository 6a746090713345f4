/*
 * Edits a path set in a form with a name row, JDK, output, backup and working-directory rows, and
 * a tabbed pane whose selected tab holds one shared list editor. editPathSet builds the panel,
 * copies the path set in with readPathSet, shows it modally and copies edits back with
 * writePathSet only when the dialog is confirmed. validateDialog decides whether confirming is
 * allowed. readPathSet must run before the tabs or the list arrays are used, because it creates
 * the working lists and, for a project, the tabs. The static choose* helpers and getRequiredList
 * let the browse listeners and the list panel reach private members.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;
import com.borland.primetime.ui.ListPanel;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Component;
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

public class PathSetPanel extends JPanel implements DialogValidator {
	/**
	 * When true, promptForOutPath first loads the chosen directory as a JDK path set and rejects
	 * the choice if that fails; the constructor sets it false.
	 */
	private boolean initialized;
	private JDKPathSet jdkPathSet;
	private Url workingDirectory;
	private Url bakPath;
	private Url outPath;
	/**
	 * Maps tab index to the list edited on that tab, in the order the tabs are added in
	 * readPathSet: source, doc, required; assigned only for project path sets.
	 */
	private ArrayList[] pathLists;
	/**
	 * Working copies made by readPathSet; the edited path set sees changes only when writePathSet
	 * copies them back.
	 */
	private ArrayList requiredList;
	private ArrayList docPathList;
	private ArrayList classPathList;
	private ArrayList sourcePathList;
	JTabbedPane tabbedPane;
	JButton workingDirButton;
	JButton bakPathButton;
	JButton outPathButton;

	NarrowTextField workingDirField;
	NarrowTextField bakPathField;
	NarrowTextField outPathField;

	JLabel workingDirLabel;
	JLabel bakPathLabel;
	JLabel outPathLabel;

	JButton jdkButton;
	NarrowTextField jdkField;
	JLabel jdkLabel;

	/**
	 * The single list editor that synchronizeList moves into whichever tab is selected; the other
	 * tabs hold empty JLabel placeholders.
	 */
	ListPanel pathListPanel;

	NarrowTextField nameField;
	JLabel nameLabel;

	GridBagLayout layout = new GridBagLayout();

	static ArrayList getRequiredList(PathSetPanel panel) {
		return panel.requiredList;
	}

	static void chooseOutPath(PathSetPanel panel) {
		panel.promptForOutPath();
	}

	static void chooseBakPath(PathSetPanel panel) {
		panel.promptForBakPath();
	}

	static void chooseWorkingDir(PathSetPanel panel) {
		panel.promptForWorkingDir();
	}

	static void chooseJdk(PathSetPanel panel) {
		panel.promptForJdk();
	}

	/**
	 * The output path is required only while its field is visible for a project (name field
	 * hidden), and a name only while the name field is visible.
	 */
	public boolean validateDialog() {
		// The field visibility set by readPathSet selects the check: a project hides the name
		// field, so it needs an output path; any other path set needs a name.
		if (this.outPathField.isVisible() && !this.nameField.isVisible() && this.outPath == null) {
			JOptionPane.showMessageDialog(this, Messages.get(41), Messages.get(42), JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (this.nameField.isVisible()) {
			// The name is trimmed and every ';' becomes ':' before the empty check, so a name of
			// only spaces becomes "" and fails; the rewritten text stays in the field either way.
			this.nameField.setText(this.nameField.getText().trim().replace(';', ':'));
			if (this.nameField.getText().equals("")) {
				JOptionPane.showMessageDialog(this, Messages.get(39), Messages.get(40), JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Shows the panel modally and returns whether the dialog was confirmed; on cancel the passed
	 * path set is left untouched because only the panel's copies were edited.
	 */
	public static boolean editPathSet(Component owner, String title, PathSet pathSet) {
		PathSetPanel panel = new PathSetPanel();
		panel.readPathSet(pathSet);
		boolean result = DefaultDialog.showModalDialog(owner, title, panel, null);
		if (result) {
			panel.writePathSet(pathSet);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The path fields are read-only, so their values change only through the browse buttons and
	 * the prompt methods. Rows 0 to 4 place label, field and button in columns 0 to 2; the name
	 * field spans columns 1 and 2 because it has no button. The tabbed pane fills row 5 across all
	 * three columns and takes all extra height (weighty 1).
	 */
	private void buildUi() throws Exception {
		this.nameLabel.setText(Messages.get(61));
		this.outPathField.setEditable(false);
		this.outPathLabel.setText(Messages.get(46));
		this.outPathButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		this.outPathButton.addActionListener(new OutPathBrowseListener(this));
		this.bakPathField.setEditable(false);
		this.bakPathLabel.setText(Messages.get(3));
		this.bakPathButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		this.bakPathButton.addActionListener(new BakPathBrowseListener(this));
		this.workingDirField.setEditable(false);
		this.workingDirLabel.setText(Messages.get(94));
		this.workingDirButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		this.workingDirButton.addActionListener(new WorkingDirBrowseListener(this));
		this.jdkField.setEditable(false);
		this.jdkLabel.setText(Messages.get(50));
		this.jdkButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
		this.jdkButton.addActionListener(new JdkBrowseListener(this));
		this.setLayout(this.layout);
		this.add(this.nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
		this.add(this.nameField, new GridBagConstraints(1, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.jdkLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
		this.add(this.jdkField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.jdkButton, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.outPathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
		this.add(this.outPathField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.outPathButton, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.bakPathLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
		this.add(this.bakPathField, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.bakPathButton, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.workingDirLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 8), 0, 0));
		this.add(this.workingDirField, new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.workingDirButton, new GridBagConstraints(2, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
		this.add(this.tabbedPane, new GridBagConstraints(0, 5, 3, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
		// Changing tabs must move the shared list panel into the newly selected tab.
		this.tabbedPane.addChangeListener(new TabChangeListener2(this));
	}

	/**
	 * Reads the URL as a JDK path set and refills the name and the class, doc and source lists in
	 * place. Clearing and refilling keeps the same list objects, which pathLists also refers to,
	 * so the tabs see the new contents. On InvalidUrlException an error is shown and false tells
	 * promptForOutPath to keep the old output path.
	 */
	private boolean loadPathSet(Url url) {
		try {
			PathSet pathSet = new JDKPathSet(url);
			this.nameField.setText(pathSet.getName());
			this.classPathList.clear();
			this.classPathList.addAll(Arrays.asList(pathSet.getClassPath()));
			this.docPathList.clear();
			this.docPathList.addAll(Arrays.asList(pathSet.getDocPath()));
			this.sourcePathList.clear();
			this.sourcePathList.addAll(Arrays.asList(pathSet.getSourcePath()));
			this.synchronizeList();
			return true;
		} catch (InvalidUrlException e) {
			JOptionPane.showMessageDialog(this, Messages.get(36), Messages.get(37), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * A cancelled prompt (null) keeps the previous JDK; the field is refreshed either way and
	 * shows blank when no JDK is set.
	 */
	private void promptForJdk() {
		JDKPathSet jdk = PathSetListPanel.promptForJDK(this);
		if (jdk != null) {
			this.jdkPathSet = jdk;
		}

		this.jdkField.setText(this.jdkPathSet == null ? "" : this.jdkPathSet.getName());
	}

	/**
	 * A cancelled chooser returns null and leaves both the stored URL and the field unchanged; the
	 * field shows the URL's file part.
	 */
	private void promptForWorkingDir() {
		Url url = UrlChooser.promptForDir(this, this.workingDirectory);
		if (url != null) {
			this.workingDirectory = url;
			this.workingDirField.setText(this.workingDirectory.getFile());
		}

	}

	private void promptForBakPath() {
		Url url = UrlChooser.promptForDir(this, this.bakPath);
		if (url != null) {
			this.bakPath = url;
			this.bakPathField.setText(this.bakPath.getFile());
		}

	}

	/**
	 * When initialized, the chosen directory must load as a path set before it is accepted; on
	 * failure the method returns before outPath or its field change.
	 */
	private void promptForOutPath() {
		Url url = UrlChooser.promptForDir(this, this.outPath);
		if (url != null) {
			if (this.initialized && !this.loadPathSet(url)) {
				return;
			}

			this.outPath = url;
			this.outPathField.setText(this.outPath.getFile());
		}

	}

	/**
	 * Moves the one list panel into the selected tab. The tab it leaves gets an empty JLabel
	 * first, so that tab keeps a component. For example, going from tab 0 to tab 2 puts a
	 * placeholder in tab 0 and shows requiredList (pathLists[2]) in tab 2. With no tabs the index
	 * is -1 and nothing happens.
	 */
	public void synchronizeList() {
		int selectedIndex = this.tabbedPane.getSelectedIndex();
		if (selectedIndex < 0) {
			return;
		}

		int listIndex = this.tabbedPane.indexOfComponent(this.pathListPanel);
		if (listIndex >= 0) {
			this.tabbedPane.setComponentAt(listIndex, new JLabel());
		}

		this.tabbedPane.setComponentAt(selectedIndex, this.pathListPanel);
		if (this.pathLists != null && this.pathLists.length >= selectedIndex) {
			this.pathListPanel.setList(this.pathLists[selectedIndex]);
		}

	}

	/**
	 * Copies the working lists back as arrays. The name is taken from the field as validateDialog
	 * left it. Output, backup, working directory and JDK are written only to a ProjectPathSet.
	 */
	public void writePathSet(PathSet pathSet) {
		pathSet.setSourcePath((Url[]) this.sourcePathList.toArray(new Url[this.sourcePathList.size()]));
		pathSet.setClassPath((Url[]) this.classPathList.toArray(new Url[this.classPathList.size()]));
		pathSet.setDocPath((Url[]) this.docPathList.toArray(new Url[this.docPathList.size()]));
		// The class path list has no tab for a project, so it is written back as it was read, or
		// as loadPathSet replaced it.
		pathSet.setRequired((PathSet[]) this.requiredList.toArray(new PathSet[this.requiredList.size()]));
		pathSet.setName(this.nameField.getText());
		if (pathSet instanceof ProjectPathSet) {
			((ProjectPathSet) pathSet).setOutPath(this.outPath);
			((ProjectPathSet) pathSet).setBakPath(this.bakPath);
			((ProjectPathSet) pathSet).setWorkingDirectory(this.workingDirectory);
			((ProjectPathSet) pathSet).setJDKPathSet(this.jdkPathSet);
		}

	}

	/**
	 * new ArrayList over Arrays.asList copies each array, so edits stay in the panel until
	 * writePathSet. removeAll clears the tabs first, so reading again does not add duplicate tabs.
	 */
	public void readPathSet(PathSet pathSet) {
		this.sourcePathList = new ArrayList(Arrays.asList(pathSet.getSourcePath()));
		this.classPathList = new ArrayList(Arrays.asList(pathSet.getClassPath()));
		this.docPathList = new ArrayList(Arrays.asList(pathSet.getDocPath()));
		this.requiredList = new ArrayList(Arrays.asList(pathSet.getRequired()));
		this.nameField.setText(pathSet.getName());
		this.tabbedPane.removeAll();
		// For a project the name row is hidden, which also switches validateDialog from the name
		// check to the output-path check. Output, backup and working directory must be non-null
		// here because getFile is called on each; a null JDK leaves the JDK field as it was.
		if (pathSet instanceof ProjectPathSet) {
			this.nameLabel.setVisible(false);
			this.nameField.setVisible(false);
			this.outPathLabel.setText(Messages.get(77));
			this.outPath = ((ProjectPathSet) pathSet).getOutPath();
			this.outPathField.setText(this.outPath.getFile());
			this.bakPathLabel.setText(Messages.get(3));
			this.bakPath = ((ProjectPathSet) pathSet).getBakPath();
			this.bakPathField.setText(this.bakPath.getFile());
			this.workingDirLabel.setText(Messages.get(94));
			this.workingDirectory = ((ProjectPathSet) pathSet).getWorkingDirectory();
			this.workingDirField.setText(this.workingDirectory.getFile());
			this.jdkPathSet = ((ProjectPathSet) pathSet).getJDKPathSet();
			if (this.jdkPathSet != null) {
				this.jdkField.setText(this.jdkPathSet.getName());
			}

			// The array order must match the order of the addTab calls below, because
			// synchronizeList indexes this array by tab index.
			this.pathLists = new ArrayList[] { this.sourcePathList, this.docPathList, this.requiredList };
			this.tabbedPane.addTab(Messages.get(91), new JLabel());
			this.tabbedPane.addTab(Messages.get(27), new JLabel());
			this.tabbedPane.addTab(Messages.get(54), new JLabel());
		}

	}

	/**
	 * Every component is created before buildUi, because buildUi configures and lays them out; an
	 * exception from buildUi is printed and the panel is still returned.
	 */
	public PathSetPanel() {
		this.nameLabel = new JLabel();
		this.nameField = new NarrowTextField();
		this.pathListPanel = new PathListPanel(this);
		this.jdkLabel = new JLabel();
		this.jdkField = new NarrowTextField();
		this.jdkButton = new JButton();
		this.outPathLabel = new JLabel();
		this.bakPathLabel = new JLabel();
		this.workingDirLabel = new JLabel();
		this.outPathField = new NarrowTextField();
		this.bakPathField = new NarrowTextField();
		this.workingDirField = new NarrowTextField();
		this.outPathButton = new JButton();
		this.bakPathButton = new JButton();
		this.workingDirButton = new JButton();
		this.tabbedPane = new JTabbedPane();
		this.initialized = false;

		try {
			this.buildUi();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
