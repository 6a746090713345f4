/*
 * Builds a deployment from a project's nodes and writes it either into a directory or as a JAR or
 * ZIP archive with a manifest, driving the wizard panels it is given. The setters wire in the
 * parent component, project, node source, tree and options panel. setProject loads the saved
 * settings, so it runs before setOptionsPanel, which copies those settings into the panel. When
 * deploy is given state 1, it walks the checked nodes through addNode into a NodeCollector and
 * fills the tree; it then copies every checked tree entry to the output, appends
 * META-INF/MANIFEST.MF and saves the settings to a properties file next to the project file.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.Runner;
import com.borland.primetime.runtime.RuntimeManager;
import com.borland.primetime.util.OrderedProperties;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Archive types are plain ints throughout: 0 writes into a directory, 1 and 2 write a JAR, 3 and 4
 * write a ZIP. The lower number of each pair is stored and the higher is deflated. The listener is
 * registered on the options panel's type combo by setOptionsPanel.
 */
class DeploymentBuilder implements ItemListener, DeploymentWizardConstants
{
    /**
     * When true, deploy warns after writing if any class from the com.visigenic or
     * com.inprise.vbroker packages was included. It is cleared when the user opts out, and it is
     * persisted only as an explicit false.
     */
    private boolean checkVisiBroker;
    /**
     * Same as checkVisiBroker, for classes under com.borland.datastore.
     */
    private boolean checkDataStore;
    /**
     * Exclusion lists are filled by the add methods and by loadProperties, and collectNodes hands
     * them to the tree. deploy empties all three before it reads the checked entries.
     */
    private	ArrayList excludedFiles;
	private	ArrayList excludedClasses;
	private	ArrayList excludedDirs;
	/**
	 * Files added by the user, with no duplicates because addExtraFile checks first. They are
	 * passed to the tree on every collection.
	 */
	private	ArrayList extraFiles;
	/**
	 * Class names, or package wildcards ending in .*, that addExtraClasses replays into the
	 * collector on every collection.
	 */
	private	ArrayList extraClasses;
	/**
	 * Nodes the user unchecked. It is cleared on each recollection, and saveList stores the items
	 * by their string form.
	 */
	private	ArrayList disabledNodes;
	private boolean extractManifest;
	private String manifestFile;
	private String outputFile;
	/**
	 * Defaults to a compressed JAR until loadProperties or deploy overwrites it.
	 */
	private int archiveType = 2;

	/**
	 * Each list is persisted under a pair of keys: the one ending in KeysKey holds the block
	 * count, and the other key plus a block index names each block (see saveList).
	 */
	private static final String checkVisiBrokerKey = "CheckVisiBroker";
    private static final String checkDataStoreKey = "CheckDataStore";
	private static final String excludedFileKey = "ExcludedFile";
	private static final String excludedFileKeysKey = "ExcludedFileKeys";
	private static final String excludedClassKey = "ExcludedClass";
    private static final String excludedClassKeysKey = "ExcludedClassKeys";
	private static final String excludedDirKey = "ExcludedDir";
	private static final String excludedDirKeysKey = "ExcludedDirKeys";
	private static final String extraFileKey  = "ExtraFile";
	private static final String extraFileKeysKey = "ExtraFileKeys";
	private static final String extraClassKey = "ExtraClass";
	private static final String extraClassKeysKey = "ExtraClassKeys";
	private static final String extractManifestKey = "ExtractManifest";
	private static final String manifestFileKey = "ManifestFile";
	private static final String outputFileKey = "OutputFile";
	private static final String archiveTypeKey = "ArchiveType";
	private static final String disabledNodesKey = "DisabledNodes";
	private static final String disabledNodeKeysKey = "DisabledNodeKeys";

	/**
	 * Names of classes declared in source files that the class lookup could not resolve. addNode
	 * creates it lazily, and collectNodes sets it back to null once reported.
	 */
	private ArrayList missingClasses;
	/**
	 * Node list of the last collection; collectNodes skips all work when it is handed an equal
	 * list.
	 */
	private ArrayList selectedNodes;
	private DependencyTreePanel tree;
	private DependencyTreePanel2 nodeSource;
	private ArchiveOptionsPanel optionsPanel;
	private ProgressDialog progressDialog;
	/**
	 * Replaced on every collection that is not skipped, and set to null after a successful deploy.
	 */
	private NodeCollector collector;
	private JotPackages packages;
	private Component parentComponent;
	private JBProject project;
	private static final String depManKey = "DepMan";

    /**
     * Called when the user selects a different archive type.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // The extension test uses a lower-cased copy, but the rewrite keeps the user's own case.
        // For example, "Out/App.ZIP" switched to a JAR type becomes "Out/App.jar".
        int newArchiveType = optionsPanel.getArchiveType();
        String path = optionsPanel.getOutputPath();
        String lpath = path.toLowerCase();

        switch (newArchiveType) {
        case 0:    // In place
            // Both tested extensions are four characters long, which is why exactly four are cut.
            // In-place output is a directory, so the archive extension is removed and nothing is
            // appended.
            if (lpath.endsWith(".jar") || lpath.endsWith(".zip")) {
                // Chop off the extension
                path = path.substring(0, path.length() - 4);
                optionsPanel.setOutputPath(path);
            }
            break;

        case 1:    // JAR, uncompressed
        case 2:    // JAR, compressed
            if (lpath.endsWith(".jar")) {
                // Returning here skips setOutputPath and leaves the field untouched.
                return;    // Already a JAR file
            }
            else if (lpath.endsWith(".zip")) {
                // Chop off the extension
                path = path.substring(0, path.length() - 4);
            }
            optionsPanel.setOutputPath(path + ".jar");
            break;

        case 3:    // ZIP, uncompressed
        case 4:    // ZIP, compressed
            if (lpath.endsWith(".zip")) {
                return;    // Already a ZIP file
            }
            else if (lpath.endsWith(".jar")) {
                // Chop off the extension
                path = path.substring(0, path.length() - 4);
            }
            optionsPanel.setOutputPath(path + ".zip");
            break;
        }

    }


    /**
     * Makes outputFile usable as the target directory for in-place deployment. Each failure shows
     * a dialog and returns false; true means the directory exists and copying may start.
     */
    private boolean prepareDirectory(File outputFile)
    {
        if (outputFile.exists() == false) {
            // Configure the output directory we need to create
            File parent = outputFile.getAbsoluteFile().getParentFile();

            // Climbs from the immediate parent to the nearest existing ancestor, whose write
            // permission decides whether mkdirs below it can work. Running past the root without
            // finding one means the path cannot be created.
            while (parent != null && !parent.exists() && !parent.isDirectory()) {
                parent = parent.getParentFile();
                if (parent == null) {
                    String msg = Strings.format(ResourceStrings.getString(34), outputFile);    // Bad filename
                    String title = ResourceStrings.getString(55);  // ERROR
                    JOptionPane.showMessageDialog(parentComponent, msg, title, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            if (parent.canWrite() == false) {
                // Doesn't have required write permissions.
                String msg = Strings.format(ResourceStrings.getString(39), outputFile);
                String title = ResourceStrings.getString(55);  // ERROR
                JOptionPane.showMessageDialog(parentComponent, msg, title, JOptionPane.ERROR_MESSAGE);
                return false;
            } else if (outputFile.mkdirs() == false) {
                String msg = Strings.format(ResourceStrings.getString(36), outputFile);
                String title = ResourceStrings.getString(55);  // ERROR
                JOptionPane.showMessageDialog(parentComponent, msg, title, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else if (outputFile.isDirectory() == false) {
            // File exists and it isn't a directory.
            String msg = Strings.format(ResourceStrings.getString(35), outputFile);
            String title = ResourceStrings.getString(55);  // ERROR
            JOptionPane.showMessageDialog(parentComponent, msg, title, JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (outputFile.delete() == false) {
            String msg = Strings.format(ResourceStrings.getString(33), outputFile);    // Not empty
            String title = ResourceStrings.getString(56);  // WARNING
            // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so comparing against
            // YES_OPTION accepts OK.
            int rc = JOptionPane.showConfirmDialog(parentComponent, msg, title, JOptionPane.OK_CANCEL_OPTION);
            if (rc != JOptionPane.YES_OPTION) {
                return false;
            }
        } else {
            // Empty directory. Okay to reuse.
            outputFile.mkdir();
        }
        return true;
    }


    /**
     * Checks that an archive can be written to outputFile and returns false after showing a dialog
     * if not. Missing parent directories are created before any prompt, so they stay in place even
     * if the user then cancels.
     */
    private boolean confirmOverwrite(File outputFile)
    {
        File parent = outputFile.getParentFile();

        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            String msg = Strings.format(ResourceStrings.getString(39), outputFile);
            String title = ResourceStrings.getString(55);  // ERROR
            JOptionPane.showMessageDialog(parentComponent, msg, title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (outputFile.exists()) {
            String msg = Strings.format(ResourceStrings.getString(32), outputFile);
            String title = ResourceStrings.getString(56);  // WARNING
            int rc = JOptionPane.showConfirmDialog(parentComponent, msg, title, JOptionPane.OK_CANCEL_OPTION);
            if (rc != JOptionPane.YES_OPTION) {
                return false;
            }
            // Write permission is checked only after the user has agreed to overwrite.
            if (outputFile.canWrite() == false) {
                msg = Strings.format(ResourceStrings.getString(39), outputFile);
                title = ResourceStrings.getString(55);  // ERROR
                JOptionPane.showMessageDialog(parentComponent, msg, title, JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the checks that must pass before deploy, then delegates to prepareDirectory or
     * confirmOverwrite according to the archive type. False means a dialog was shown and the
     * wizard should not go on.
     */
    boolean validateOutput()
    {
        File outputFile;        // Output file specified by the user

        boolean autoManifest = (optionsPanel.getManifest().equals(autoGenerateString));
        boolean extractManifest = optionsPanel.isOptionChecked();

        if (autoManifest && extractManifest) {
            File autoManifestFile = new File(getAutoManifestPath());
            if (autoManifestFile.exists()) {
                String msg = Strings.format(ResourceStrings.getString(45), getAutoManifestPath());
                String title = ResourceStrings.getString(56);  // WARNING
                int rc = JOptionPane.showConfirmDialog(parentComponent, msg, title, JOptionPane.OK_CANCEL_OPTION);
                if (rc != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
        }

        String path = optionsPanel.getOutputPath();
        if (path.length() == 0) {
            JOptionPane.showMessageDialog(parentComponent, ResourceStrings.getString(42),
                ResourceStrings.getString(55), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        outputFile = new File(path);

        // The comparison ignores case: "dist/App.JAR" gives ".jar" and passes the JAR check. A
        // path with no dot gives an empty ext and fails both archive checks.
        int extIndex = path.lastIndexOf('.');
        String ext = (extIndex != -1) ? path.substring(extIndex).toLowerCase() : "";

        switch (optionsPanel.getArchiveType()) {
        case 0:    // In place
            return prepareDirectory(outputFile);

        case 2:    // JAR, compressed
        case 1:    // JAR, uncompressed
            if (extIndex == -1 || !ext.equals(".jar")) {
                // The output file must have the .jar extension
                JOptionPane.showMessageDialog(parentComponent, ResourceStrings.getString(43),
                    ResourceStrings.getString(55), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return confirmOverwrite(outputFile);

        case 4:    // ZIP, compressed
        case 3:    // ZIP, uncompressed
            if (extIndex == -1 || !ext.equals(".zip")) {
                // The output file must have the .zip extension
                JOptionPane.showMessageDialog(parentComponent, ResourceStrings.getString(44),
                    ResourceStrings.getString(55), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return confirmOverwrite(outputFile);
        }

        // Reached only for an archive type outside 0 to 4, which passes without checks.
        return true;
    }

    /**
     * Recursively feeds a node into the collector. Classes from Java sources and class files go in
     * as ClassInfo, package, folder and IDL nodes are walked, and any other FileNode is added as a
     * plain file. The source branch casts to FileNode, so the final FileNode test must stay last
     * for the specific types to reach their own branches.
     */
    private void addNode(Node node)
    {
        if (node instanceof JavaFileNode) {
            // Handle each of the classes in the file
            Node[] nodes = node.getDisplayChildren();

            // Display children are handled before the file's own declared classes.
            for (int i = 0; i < nodes.length; i++) {
                addNode(nodes[i]);
            }

            FileNode fileNode = (FileNode)node;
            // Each declared class is looked up again by name and used as a ClsClass. A null lookup
            // records the name in missingClasses, once per name, instead of failing.
            JotFile jotFile = packages.getSourceFile(fileNode.getUrl());

            try {
                JotClass[] classes = jotFile.getClasses();

                if (classes != null) { // Handle compile exceptions
                    for (int i = 0; i < classes.length; i++) {
                        JotClass jotClass = packages.getClass(classes[i].getName(), 1);
                        if (jotClass != null) {
                            collector.addClass(new ClassInfo((ClsClass)jotClass), true);
                        }
                        else {
                            if (missingClasses == null) {
                                missingClasses = new ArrayList();
                            }
                            if (!missingClasses.contains(classes[i].getName())) {
                                missingClasses.add(classes[i].getName());
                            }
                        }
                    }
                }
            } catch (JotParseException e) {
                // A parse failure is only logged; the file's classes are skipped and collection
                // goes on.
                System.err.println("Parse exception for file: " + node.getDisplayName());
            }

        } else if (node instanceof ClassFileNode) {
            try {
                InputStream in = ((ClassFileNode)node).getInputStream();
                // The class is built from the class file's own bytes rather than by a name lookup.
                ClsClass cls = new ClsClass(packages, in);
                if (cls != null) {
                    collector.addClass(new ClassInfo(cls), true);
                }
                in.close();
            } catch (IOException e) {
                System.err.println("Failed to get input stream for file: " + node.getDisplayName());
            }

        } else if (node instanceof PackageNode) {
            Node[] nodes = node.getDisplayChildren();
            for (int i = 0; i < nodes.length; i++) {
                addNode(nodes[i]);
            }

        } else if (node instanceof FolderNode) {
            // Folders are walked through getChildren, while the other containers use
            // getDisplayChildren.
            Node[] nodes = node.getChildren();
            for (int i = 0; i < nodes.length; i++) {
                addNode(nodes[i]);
            }

        } else if (node instanceof IDLFileNode) {
            Node[] nodes = node.getDisplayChildren();
            for (int i = 0; i < nodes.length; i++) {
                addNode(nodes[i]);
            }

        } else if (node instanceof FileNode) {
            collector.addFile(node);
        }
    }

    /**
     * Runs the dependency pass over what the current collector holds and merges only the newly
     * added classes into the tree through addNewClasses, then lists anything the collector reports
     * missing. It needs the collector and progress dialog that collectNodes leaves behind.
     */
    void finishCollection()
    {
        progressDialog.showCard("Processing");
        progressDialog.setVisible(true);

        // Collect class dependancies and file resources for all of the nodes.
        collector.collectDependencies(progressDialog);
        progressDialog.setVisible(false);

        ArrayList addedClasses = collector.getAddedClasses();
        tree.addNewClasses(addedClasses);

        // Report any missing references
        ArrayList missing = collector.getMissing();
        if (missing != null) {
            MissingFilesDialog.showDialog(parentComponent, ResourceStrings.getString(49), missing);
        }
    }

    /**
     * Initialization methods to add components (or arrays of components) to the
     * deployment wizard.
     */

	void addExcludedFile(String fileName) {
		excludedFiles.add(fileName);
	}

	void addExcludedClass(String className) {
		excludedClasses.add(className);
	}

	void addExcludedDir(String dirName) {
		excludedDirs.add(dirName);
	}

	/**
	 * Takes a wildcard such as "com.acme.util.*" and records it once in extraClasses. It then adds
	 * every file of package "com.acme.util" as a class, so a file named Parser.class becomes
	 * "com.acme.util.Parser". Members use includeInList false, so only the wildcard is stored and
	 * saved.
	 */
	void addPackage(String packageName) {
		if (!extraClasses.contains(packageName)) {
			extraClasses.add(packageName);
		}
		String packagePath = packageName.substring(0, packageName.lastIndexOf('.'));
		ArrayList files = packages.getFilesArray(packagePath, 1);
		for (int i = 0; i < files.size(); ++i) {
			String fileName = ((JotFile)files.get(i)).getName();
			int extIndex = fileName.lastIndexOf('.');
			addClass((packagePath + '.' + fileName.substring(0, extIndex)), false);
		}
	}

	/**
	 * includeInList decides whether the name is remembered in extraClasses, and so saved and
	 * replayed by addExtraClasses. Either way the class reaches the collector only if the lookup
	 * finds it; otherwise it is just logged.
	 */
	void addClass(String className, boolean includeInList) {
		if (includeInList && !extraClasses.contains(className)) {
			extraClasses.add(className);
		}
        JotClass jotClass = packages.getClass(className, 1);
		if (jotClass != null) {
			collector.addClass(new ClassInfo((ClsClass)jotClass), true);
		}
		else {
			System.err.println("Failed to load class: " + className);
		}
	}

	/**
	 * Returns true only when the name was new, so a caller can tell it was a duplicate.
	 */
	boolean addExtraFile(String fileName) {
    	if (!extraFiles.contains(fileName)) {
        	extraFiles.add(fileName);
            return true;
        }
        return false;
	}

    /**
     * Provides access to nodes that have been unchecked
     */
	ArrayList getDisabledNodes() {
		// Returns the live list, so changes made by the caller are what saveProperties writes.
		return disabledNodes;
	}

	/**
	 * Duplicates are ignored, matched by equals.
	 */
	void addDisabledNode(Node node) {
    	if (!disabledNodes.contains(node)) {
        	disabledNodes.add(node);
        }
	}

	/**
	 * Replays every stored extra entry into the current collector, expanding names that end in .*
	 * through addPackage. collectNodes calls it after the selected nodes, so the extras join the
	 * same dependency pass.
	 */
	private void addExtraClasses() {
    	for (int i = 0; i < extraClasses.size(); ++i) {
        	String className = extraClasses.get(i).toString();
            if (className.endsWith(".*")) {
            	addPackage(className);
            }
            else {
            	addClass(className, false);
            }
        }
    }

	/**
	 * Rebuilds the collection for a node list, then populates the tree from the collector's
	 * classes and directories plus the stored extra and excluded lists, and reports missing items.
	 */
	private void collectNodes(ArrayList newNodes) {
    	// ArrayList.equals compares element by element, so picking the same nodes in the same
    	// order keeps the previous collection and tree.
    	if (selectedNodes != null && selectedNodes.equals(newNodes)) {
        	return;
        }
        selectedNodes = newNodes;

    	// A fresh collector for each collection, so nothing from an earlier selection carries
    	// over.
    	collector = new NodeCollector(packages);
        // The dialog is reused across calls until a successful deploy disposes of it.
        if (progressDialog == null) {
        	progressDialog = new ProgressDialog(parentComponent);
        }
        progressDialog.setVisible(true);
        progressDialog.showCard("Node");

    	for (int i = 0; i < newNodes.size(); ++i) {
        	addNode((Node)newNodes.get(i));
        }
        addExtraClasses();

        progressDialog.showCard("Processing");

        // Collect class dependancies and file resources for all of the nodes.
        collector.collectDependencies(progressDialog);
        progressDialog.setVisible(false);

        ArrayList addedClasses = collector.getAddedClasses();
        ArrayList addedDirectories = collector.getAddedDirectories();
        tree.populateTree(addedClasses, addedDirectories, extraFiles, excludedDirs, excludedClasses, excludedFiles);

        // Report any missing references
        ArrayList missing = collector.getMissing();
        // Merges both sources of missing names without duplicates: source classes that failed
        // lookup and the collector's own report. For example, missingClasses [A] and missing [A,
        // B] show [A, B]. missingClasses is reset after each report so old names do not reappear.
        if (missingClasses != null && missing != null) {
        	for (int i = 0; i < missing.size(); ++i) {
        		Object missingFile = missing.get(i);
        		if (!missingClasses.contains(missingFile)) {
        			missingClasses.add(missingFile);
        		}
        	}
            MissingFilesDialog.showDialog(parentComponent, ResourceStrings.getString(49), missingClasses);
            missingClasses = null;
        }
        else if (missingClasses != null) {
        	MissingFilesDialog.showDialog(parentComponent, ResourceStrings.getString(49), missingClasses);
            missingClasses = null;
        }
        else if (missing != null) {
            MissingFilesDialog.showDialog(parentComponent, ResourceStrings.getString(49), missing);
        }
    }

	/**
	 * Writes the deployment and returns true on success. On any exception it prints the trace,
	 * hides the progress dialog, shows the message and returns false, keeping the dialog and
	 * collector.
	 */
	boolean deploy(int oldState)
    {
        // With oldState 1, the disabled list is cleared and the checked nodes are collected again,
        // which does nothing when they equal the last selection. An empty selection stops before
        // anything is written.
        if (oldState == 1) {
	        disabledNodes.clear();
            // Collect files and classes
            ArrayList selectedNodes = nodeSource.getCheckedNodes();
            if (selectedNodes.size() == 0) {
                JOptionPane.showMessageDialog(parentComponent, ResourceStrings.getString(46),
                    ResourceStrings.getString(55), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            collectNodes(selectedNodes);
        }

		try {
            // Panel values are copied into the fields here, so saveProperties at the end persists
            // what was actually used.
            archiveType = optionsPanel.getArchiveType();
            outputFile = optionsPanel.getOutputPath();
            manifestFile = optionsPanel.getManifest();
            boolean autoManifest = manifestFile.equals(DeploymentWizardConstants.autoGenerateString);
            extractManifest = optionsPanel.isOptionChecked();
            boolean rmManifest = false;

            java.io.File manifestFileObject	= null;
            com.borland.jbuilder.wizard.deployment.ManifestWriter man = null;
            if (autoManifest) {
                if (extractManifest) {
                    manifestFileObject = new java.io.File(getAutoManifestPath());
                    if (!manifestFileObject.exists()) {
                        java.io.File parentObj = manifestFileObject.getParentFile();
                        if (parentObj != null) {
                            parentObj.mkdirs();
                        }
                        manifestFileObject.createNewFile();
                    }
                }
                else {
                    manifestFileObject = java.io.File.createTempFile("dep", ".mf");
                    rmManifest = true;
                }
                // When the application runner is found, the main class from the project's run
                // configuration is passed to ManifestWriter. A null or empty main class, or any
                // other runner, gives a writer built without one.
                Runner runner = RuntimeManager.getRunner("com.borland.jbuilder.runtime.ApplicationRunner");
                if (runner instanceof ApplicationRunner) {
                    RunConfiguration run = new RunConfiguration(project, 0);
                    run.readProperties();
                    String main = ((ApplicationRunner)runner).getMainClassName(project, run.getMap());
                    if (main != null && main.length() > 0) {
                        man = new ManifestWriter(manifestFileObject, main);
                    }
                    else {
                        man = new ManifestWriter(manifestFileObject);
                    }
                }
                else {
                    man = new ManifestWriter(manifestFileObject);
                }
            }

			FileCopyInterface	fileCopy;

			// The in-place type copies into a directory. The four archive types share
			// ZipFilePacker and differ only in the compression method; JAR and ZIP are told apart
			// by the extension that validateOutput enforced.
			switch (archiveType) {
				case 0:    // In place
					fileCopy = new FileCopier();
                    fileCopy.openOutput(outputFile);
                    break;

				case 1:    // JAR, uncompressed
					fileCopy = new ZipFilePacker();
                    fileCopy.openOutput(outputFile);
                    fileCopy.setMethod(0);    // Stored
					break;

				case 2:    // JAR, compressed
					fileCopy = new ZipFilePacker();
                    fileCopy.openOutput(outputFile);
                    fileCopy.setMethod(8);    // Deflated
					break;

				case 3:    // ZIP, uncompressed
					fileCopy = new ZipFilePacker();
                    fileCopy.openOutput(outputFile);
                    fileCopy.setMethod(0);    // Stored
					break;

				case 4:    // ZIP, compressed
					fileCopy = new ZipFilePacker();
                    fileCopy.openOutput(outputFile);
                    fileCopy.setMethod(8);    // Deflated
					break;

				default:
					fileCopy = null;
					break;
			}

            progressDialog.showCard("Deploying");
            progressDialog.setVisible(true);

			project.getProjectPath().toString();

            excludedDirs.clear();
            excludedClasses.clear();
            excludedFiles.clear();

            ArrayList manifestEntries = tree.getCheckedEntries();
            boolean dataStore = false;
            boolean visiBroker = false;
            String name;

            // Only entries checked in the tree are written. Class entries are fetched again by
            // name, and their bytes and the timestamp of their file are copied. The package tests
            // set each warning flag at most once.
            for (int i = 0; i < manifestEntries.size(); i++) {
                CheckableTreeNode node = (CheckableTreeNode)manifestEntries.get(i);
                if (node instanceof ClassTreeNode) {
                    ClassTreeNode n = (ClassTreeNode)node;
                    ClsClass cls = (ClsClass)packages.getClass(n.className, 1);
                    if (cls != null) {
                    	name = cls.getName();
                        byte[] bytes = cls.getBuffer();
                        long timestamp = cls.getFile().getTimestamp();
                        if (checkDataStore && !dataStore) {
                            if (name.startsWith("com.borland.datastore")) {
                                dataStore = true;
                            }
                        }
                        if (checkVisiBroker && !visiBroker) {
                            if (name.startsWith("com.visigenic")) {
                                visiBroker = true;
                            }
                            else if (name.startsWith("com.inprise.vbroker")) {
                                visiBroker = true;
                            }
                        }

                        // Archive entry names use slashes, so "com.acme.Main" becomes
                        // "com/acme/Main.class".
                        name = name.replace('.', '/') + ".class";
                        progressDialog.setDeployingFile(name);
                        fileCopy.addFile(name, bytes, timestamp);
                        if (autoManifest) {
                            man.writeClass(cls);
                        }
                    }
                }
                else if (node instanceof FileTreeNode) {
                    try { // Make sure we try to copy the other files
                        FileTreeNode fn = (FileTreeNode)node;
                        Url url = fn.getUrl();
                        name = fn.getNodeName();
                        FileNode oldNode = project.getNode(url);
                        InputStream in = oldNode.getInputStream();
                        long timestamp = oldNode.getTimestamp();
                        // A file whose stream cannot be opened is logged and skipped without
                        // failing the deployment.
                        if (in == null) {
                            System.err.println("could not add file " + name + " to " + outputFile);
                            continue;
                        }
                        fileCopy.addFile(name, in, timestamp);
                        in.close();
                        // The resource is read a second time for the manifest because the first
                        // stream was used up by the copy.
                        if (autoManifest) {
                            in = oldNode.getInputStream();
                            man.writeResource(name, in);
                            in.close();
                        }
                    }
                    catch (Exception e) {
                        System.err.println("IOException: " + e.getMessage());
                    }
                }
            }

            // The manifest is added after all other entries, under the standard META-INF path, and
            // an extracted manifest is also attached to the project as a node.
            if (autoManifest) {
                man.close();
                // The writer is closed first, so the file is read back only after writing has
                // ended.
                fileCopy.addFile("META-INF/MANIFEST.MF", new FileInputStream(manifestFileObject), System.currentTimeMillis());
                if (extractManifest) {
                    Node manifestNode = project.getNode(new Url(new File(getAutoManifestPath())));
                    manifestNode.setParent(project);
                }
            }
            else {
                // A manifest the user picked is found by position: nodeSource.items and
                // nodeSource.pendingNodes are used as parallel lists, so the index of the name in
                // one selects the node in the other.
                int nodeIndex = nodeSource.items.indexOf(manifestFile);
                FileNode fileNode = (FileNode)nodeSource.pendingNodes.get(nodeIndex);
                InputStream in = fileNode.getInputStream();
                fileCopy.addFile("META-INF/MANIFEST.MF", in, fileNode.getTimestamp());
                in.close();
            }

			fileCopy.closeOutput();
            progressDialog.setVisible(false);
            // The temporary manifest is removed only after the output is closed, by which point it
            // has already been copied in.
            if (rmManifest) {
                System.err.println("Attempting to delete file: " + manifestFileObject);
                manifestFileObject.delete();
            }

            // The warning appears only if a matching class was written. Opting out clears the
            // flag, which saveProperties then stores as false.
            if (checkDataStore && dataStore) {
                String msg = ResourceStrings.getString(40);
                msg += "  " + ResourceStrings.getString(41);
                // 1 means the user asked not to be warned again
                if (WarningDialog.showWarning(parentComponent, ResourceStrings.getString(15), msg) == 1) {
                    checkDataStore = false;
                }
            }

            if (checkVisiBroker && visiBroker) {
                String msg = ResourceStrings.getString(47);
                msg += "  " + ResourceStrings.getString(48);
                if (WarningDialog.showWarning(parentComponent, ResourceStrings.getString(57), msg) == 1) {
                    checkVisiBroker = false;
                }
            }

            saveProperties();
        } catch (Exception e) {
			e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.setVisible(false);
            }
            JOptionPane.showMessageDialog(parentComponent, e.getMessage(),
                ResourceStrings.getString(55), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // After success the dialog is released and the collector dropped; the next collectNodes
        // call that does not skip creates new ones.
        progressDialog.dispose();
        progressDialog = null;
        collector = null;
        return true;
    }

	/**
	 * Clears the disabled nodes and recollects the node source's checked nodes. It always returns
	 * true, and the recollection is skipped when the checked nodes equal the last selection.
	 */
	boolean resetNodes()
    {
        disabledNodes.clear();
        collectNodes(nodeSource.getCheckedNodes());
        return true;
    }

	/**
	 * Tries counter values from 1 until no file exists. With baseName "app" and ext ".jar",
	 * app1.jar is returned unless it is taken, then app2.jar, and so on. Only the file name is
	 * returned, without dirStr.
	 */
	String uniqueFileName(String dirStr, String baseName, String ext) {
        int counter = 1;
        File uniqueFile;

        while (true) {
            uniqueFile = new File(dirStr, baseName + counter + ext);
            if (!uniqueFile.exists()) {
                return uniqueFile.getName().replace('\\', '/'); // Replace backward slashes on URLs
            }
            counter++;
        }
    }

	/**
	 * Joins the project's output directory and a unique name with '/', then turns every '/' into
	 * the platform separator; on Windows, "out/app1.jar" becomes "out\app1.jar".
	 */
	String defaultOutputPath() {
    	// Get the name and location of the out path of the project
        String dirStr = project.getPaths().getOutPath().getFile().toString() + '/';
		String baseName = ResourceStrings.getString(30);
        String ext = ".jar";
        return (dirStr + uniqueFileName(dirStr, baseName, ext)).replace('/', File.separatorChar);
    }

	/**
	 * Registers this object for archive-type changes and loads the current settings into the
	 * panel. It reads nodeSource.items, so setNodeSource must come first, and it should follow
	 * setProject so the loaded values are shown.
	 */
	void setOptionsPanel(ArchiveOptionsPanel panel) {
    	optionsPanel = panel;
        optionsPanel.archiveTypeCombo.addItemListener(this);
        optionsPanel.setManifestChoices(nodeSource.items);
        optionsPanel.setArchiveType(archiveType);
        optionsPanel.setOutputPath(outputFile);
        optionsPanel.setManifest(manifestFile);
        optionsPanel.setOptionChecked(extractManifest);
    }

	void setTree(DependencyTreePanel tree) {
    	this.tree = tree;
    }

	void setNodeSource(DependencyTreePanel2 provider) {
        this.nodeSource = provider;
    }

    JBProject getProject()
    {
    	return project;
    }

 	/**
 	 * Drops the last extension of the project's display name and appends .mf, so "App.jpx" gives
 	 * "App.mf".
 	 */
 	private String defaultManifestName() {
    	String projectName = project.getDisplayName();
        int dot = projectName.lastIndexOf('.');
        if (dot != -1) {
            projectName = projectName.substring(0, dot);
        }
        return projectName + ".mf";
    }

    /**
     * Builds a path next to the project file by replacing whatever follows its last dot, so
     * "/work/App.jpx" gives "/work/App.mf". validateOutput and deploy both depend on this same
     * path.
     */
    private String getAutoManifestPath() {
   		String projectPath = project.getUrl().getFileObject().toString();
        int dot = projectPath.lastIndexOf('.');
        if (dot != -1) {
        	projectPath = projectPath.substring(0, dot);
        }
        return projectPath + ".mf";
    }

    /**
     * Same derivation as getAutoManifestPath with a different suffix: "/work/App.jpx" gives
     * "/work/App.deployment.properties".
     */
    private String getPropertiesPath() {
    	String projectPath = project.getUrl().getFileObject().toString();
        int dot = projectPath.lastIndexOf('.');
        if (dot != -1) {
        	projectPath = projectPath.substring(0, dot);
        }
        return projectPath + ".deployment.properties";
    }

    /**
     * Stores a list in blocks of eight, each item followed by ';'. For ten items a to j, the count
     * key gets "2", block 0 holds a to h, and block 1 holds "i;j;". An empty list stores only the
     * count "0". Items are written in their string form, so an item containing ';' would be split
     * apart on loading.
     */
    private void saveList(String keyString, String itemName, ArrayList list, Properties props) {
    	final int BLOCK_SIZE = 8;
        int size = list.size();
        // Ceiling division: 16 items give 2 blocks, and 17 give 3.
        int blocks = (size % BLOCK_SIZE) == 0 ? size / BLOCK_SIZE : size / BLOCK_SIZE + 1;

	    props.put(keyString, Integer.toString(blocks));
        for (int i = 0; i < blocks; ++i) {
		    String items = new String();
        	int begin = i * BLOCK_SIZE;
            for (int j = begin; j < begin + BLOCK_SIZE && j < size; ++j) {
            	items = items + list.get(j) + ';';
            }
            props.put(itemName + String.valueOf(i), items);
        }
    }

    /**
     * Reads the block count, then appends every ';'-separated token of each block to the list
     * without clearing it; StringTokenizer drops empty tokens. A non-numeric count is ignored
     * before anything is added, so the list stays as it was.
     */
    private void loadList(String keyString, String itemName, ArrayList list, Properties props) {
    	try {
            int blocks = 0;
            String numItems = props.getProperty(keyString);

            if (numItems != null && numItems.length() != 0) {
                blocks = Integer.parseInt(numItems);
            }
            for (int i = 0; i < blocks; ++i) {
                String items = props.getProperty(itemName + String.valueOf(i));
                StringTokenizer tokenizer = new StringTokenizer(items, ";", false);

                while (tokenizer.hasMoreTokens()) {
                    list.add(tokenizer.nextToken());
                }
            }
        } catch (NumberFormatException ex) {

        }
    }

    /**
     * Writes the current settings and all six lists to the properties file. The check flags are
     * stored only when false, so a missing key means the constructor default of true on the next
     * load. A failed write is only logged.
     */
    private void saveProperties() {
        OrderedProperties props = new OrderedProperties();

        props.put(archiveTypeKey, Integer.toString(archiveType));
        props.put(outputFileKey, outputFile);
        props.put(manifestFileKey, manifestFile);
        props.put(extractManifestKey, new Boolean(extractManifest).toString());

        saveList(disabledNodeKeysKey, disabledNodesKey, disabledNodes, props);
        saveList(extraClassKeysKey, extraClassKey, extraClasses, props);
        saveList(extraFileKeysKey, extraFileKey, extraFiles, props);
        saveList(excludedDirKeysKey, excludedDirKey, excludedDirs, props);
        saveList(excludedClassKeysKey, excludedClassKey, excludedClasses, props);
        saveList(excludedFileKeysKey, excludedFileKey, excludedFiles, props);

        if (!checkDataStore) {
            props.put(checkDataStoreKey, "false");
        }

        if (!checkVisiBroker) {
            props.put(checkVisiBrokerKey, "false");
        }

        try
        {
            OutputStream s = new BufferedOutputStream(new FileOutputStream(getPropertiesPath()));
            props.save(s, null);
            s.close();
        }
        catch (IOException e)
        {
            System.err.println("DeploymentWizard: Unable to save: " + getPropertiesPath());
        }
    }

    /**
     * Reads the file written by saveProperties, replacing fields that have stored values and
     * appending to the lists. A missing or unreadable file, or a non-numeric archive type,
     * silently stops loading and keeps whatever was set before that point.
     */
    private void loadProperties() {
        OrderedProperties props = new OrderedProperties();

        try
        {
            InputStream s = new BufferedInputStream(new FileInputStream(getPropertiesPath()));
            props.load(s);
            s.close();

            String boolStr;

            String intStr = props.getProperty(archiveTypeKey);
            if (intStr != null && intStr.length() != 0) {
                archiveType = Integer.parseInt(intStr);
            }

            // Taken as stored, replacing the default output path that setProject computed just
            // before.
            outputFile = props.getProperty(outputFileKey);
            manifestFile = props.getProperty(manifestFileKey);
            boolStr = props.getProperty(extractManifestKey);

            if (boolStr != null && boolStr.length() != 0) {
                extractManifest = Boolean.valueOf(boolStr).booleanValue();
            }

            loadList(disabledNodeKeysKey, disabledNodesKey, disabledNodes, props);
            loadList(extraClassKeysKey, extraClassKey, extraClasses, props);
            loadList(extraFileKeysKey, extraFileKey, extraFiles, props);
            loadList(excludedDirKeysKey, excludedDirKey, excludedDirs, props);
            loadList(excludedClassKeysKey, excludedClassKey, excludedClasses, props);
            loadList(excludedFileKeysKey, excludedFileKey, excludedFiles, props);

            boolStr = props.getProperty(checkDataStoreKey);
            if (boolStr != null && boolStr.length() != 0) {
                checkDataStore = Boolean.valueOf(boolStr).booleanValue();
            }

            boolStr = props.getProperty(checkVisiBrokerKey);
            if (boolStr != null && boolStr.length() != 0) {
                checkVisiBroker = Boolean.valueOf(boolStr).booleanValue();
            }
        }
        catch (IOException e)
        {

        }
        catch (NumberFormatException e)
        {

        }
    }

    void setParentComponent(Component component) {
    	parentComponent = component;
    }

    /**
     * The default output path is computed before loadProperties, so a stored path, when present,
     * overrides it.
     */
    void setProject(JBProject project) {
        this.project = project;
        packages = project.getJotPackages();
        if (packages instanceof JBPackages) {
        	((JBPackages)packages).clearClassLoader();
        }
        outputFile = defaultOutputPath();
        loadProperties();
    }   	
    
    public DeploymentBuilder() {
        manifestFile = DeploymentWizardConstants.autoGenerateString;
        extractManifest = false;
        disabledNodes =  new ArrayList();
        extraClasses = new ArrayList();
        extraFiles = new ArrayList();
        excludedDirs = new ArrayList();
        excludedClasses = new ArrayList();
        excludedFiles = new ArrayList();
        checkDataStore = true; // Warn by default
        checkVisiBroker = true;
    }
}
