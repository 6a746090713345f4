/*
 * Holds the choices made in the application wizard and, on finish, writes them out as a Java
 * application class that opens a frame. Frame settings are not stored here but forwarded to an
 * ApplicationFrameState, and several setters also update that helper so the frame follows the
 * application's package, base path and verbosity. The wizard pages call the setters. assert_ then
 * creates the application source through the inherited JotClassAsserter methods, lets the frame
 * helper create its own files, saves and builds the new nodes, and registers the class under the
 * project's runtime.0 run settings. shutDown drops the held references once the wizard is done.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ApplicationState
    extends JotClassAsserter
{
	/**
	 * When true, buildClass adds the project's header comments to the generated source; assert_
	 * also hands the flag to the frame helper.
	 */
	private boolean hasHeader;
	private boolean verbose;
	private Project project;
	private JBProject jbProject;

	private WizardHost host;

	/**
	 * Owns every frame setting; it is null only when the constructor got a null project, or after
	 * shutDown.
	 */
	private ApplicationFrameState frameState;

	private String packageName;
	private String className;
	private String basePath;

	/**
	 * URL of the generated application file, set by assert_ before the source is built.
	 */
	private Url applicationUrl;
	/**
	 * URL to open after finishing: the frame's URL when the frame helper reports one, otherwise
	 * the application's URL.
	 */
	private Url bestYetUrl;

	public static void generateHeaderComments(Project project, JotSourceFile sourceFile)
	{
		ProjectUtil.generateHeaderComments(project, sourceFile);
	}

	public boolean getUsesSwing()
	{
		return frameState.getUsesSwing();
	}

	public void setUsesSwing(boolean newVal)
	{
		frameState.setUsesSwing(newVal);
	}

	public Url getBestYetUrl()
	{
		return bestYetUrl;
	}

	public Url getFrameUrl()
	{
		return frameState.getUrl();
	}

	public boolean getFrameIsCentered()
	{
		return frameState.getIsCentered();
	}

	public void setFrameIsCentered(boolean newVal)
	{
		frameState.setIsCentered(newVal);
	}

	public boolean getFrameHasAboutBox()
	{
		return frameState.getHasAboutBox();
	}

	public void setFrameHasAboutBox(boolean newVal)
	{
		frameState.setHasAboutBox(newVal);
	}

	public boolean getFrameHasStatusBar()
	{
		return frameState.getHasStatusBar();
	}

	public void setFrameHasStatusBar(boolean newVal)
	{
		frameState.setHasStatusBar(newVal);
	}

	public boolean getFrameHasToolBar()
	{
		return frameState.getHasToolBar();
	}

	public void setFrameHasToolBar(boolean newVal)
	{
		frameState.setHasToolBar(newVal);
	}

	public boolean getFrameHasMenuBar()
	{
		return frameState.getHasMenuBar();
	}

	public void setFrameHasMenuBar(boolean newVal)
	{
		frameState.setHasMenuBar(newVal);
	}

	public String getFrameTitle()
	{
		return frameState.getTitle();
	}

	public void setFrameTitle(String newVal)
	{
		frameState.setTitle(newVal);
	}

	public String getFramePackageName()
	{
		return frameState.getPackageName();
	}

	public void setFramePackageName(String newVal)
	{
		frameState.setPackageName(newVal);
	}

	public String getFrameClassName()
	{
		return frameState.getClassName();
	}

	public void setFrameClassName(String newVal)
	{
		frameState.setClassName(newVal);
	}

	public String getFrameBasePath()
	{
		return frameState.getBasePath();
	}

	public void setFrameBasePath(String newVal)
	{
		frameState.setBasePath(newVal);
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String newVal)
	{
		packageName = newVal;
		// Moves the frame class into the application's package as well.
		setFramePackageName(newVal);
	}

	public boolean getHasHeader()
	{
		return hasHeader;
	}

	public void setHasHeader(boolean newVal)
	{
		hasHeader = newVal;
	}

	public boolean getVerbose()
	{
		return verbose;
	}

	public void setVerbose(boolean newVal)
	{
		verbose = newVal;
		frameState.setVerbose(newVal);
	}

	public String getBasePath()
	{
		return basePath;
	}

	public void setBasePath(String newVal)
	{
		basePath = newVal;
		frameState.setBasePath(newVal);
	}

	public String getClassName()
	{
		return className;
	}

	/**
	 * Stores the qualified application name, then rebuilds the frame's name from the package part
	 * of newVal and the frame's current simple name, so the frame keeps its name but moves with
	 * the application.
	 */
	public void setClassName(String newVal)
	{
		className = newVal;
		frameState.setClassName(ClassNameUtil.buildName(ClassNameUtil.getPackageName(newVal),
														ClassNameUtil.getClassName(frameState.getClassName())));
	}

	/**
	 * Runs the whole generation in a fixed order and returns false at the first step that fails,
	 * in most cases after an error dialog. Exceptions from the source model or the frame helper
	 * propagate to the caller.
	 */
	public boolean assert_()
        throws Exception
	{
		Vector newNodes = new Vector();

		//-- push the settings to the helper objects
		frameState.setVerbose(verbose);
		frameState.setHasHeader(hasHeader);

		//-- get the JotSourceFile that represents the application source code
		String fileName = getApplicationFileName();
		File file = new File(fileName);
		applicationUrl = new Url(file);
		// Casts to JBProject, so another Project type fails here with ClassCastException; a null
		// source file ends generation with a dialog titled with the file name.
		JotSourceFile sourceFile = ((JBProject)project).getJotPackages().getSourceFile(applicationUrl);
		if (sourceFile == null)
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(11), file.getName(),
										  JOptionPane.ERROR_MESSAGE, null);
			return false;
		}

		// The source file goes through SourceFileUtil.clearOut, and buildClass then adds the
		// package, imports and class members to the result.
		if (!buildClass(SourceFileUtil.clearOut(sourceFile)))
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(9), ResourceStrings.get(24),
										  JOptionPane.ERROR_MESSAGE, null);
			return false;
		}

		// Creates the missing parent directory; if mkdirs fails, generation stops.
		if (!verifyFilePath(file))
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(10), ResourceStrings.get(24),
										  JOptionPane.ERROR_MESSAGE, null);
			return false;
		}

		//-- create the frame class; its nodes are added to the vector
		if (!frameState.assert_(project, newNodes))
		{
			// When the frame cannot be created, the application file written so far is deleted
			// before reporting failure; no dialog is shown here.
			VFS.delete(applicationUrl);
			return false;
		}

		//-- add the new application node to the nodes to build
		JavaFileNode applicationNode =
			(JavaFileNode)project.getNode(applicationUrl);
		// Places the node under the parent ProjectUtil suggests for the package, then queues it
		// with the frame nodes for building.
		applicationNode.setParent(ProjectUtil.getSuggestedParent(project, packageName));
		newNodes.add(applicationNode);

		//-- save the changes before building
		commitAndRelease();

		//-- record the default package in the project
		project.setProperty("DefaultPackage", packageName);

		//-- the frame's url if there is one, otherwise the application's
		bestYetUrl = (getFrameUrl() == null ? applicationUrl : getFrameUrl());

		//-- build all created nodes
		if (newNodes.size() > 0)
		{
			Node[] nodes = new Node[newNodes.size()];
			newNodes.copyInto(nodes);
			// The frame nodes and the application node are built together in one call; newNodes
			// holds the application node at this point.
			BuildActionPool.buildNodes(null, nodes, true);
		}

		//-- register the application class as the first run configuration
		project.setProperty("runtime.0", RunConfiguration.RUNNABLE_TYPE.getPropertyName(),
							"com.borland.jbuilder.runtime.ApplicationRunner");
		// Stores the qualified className as the class to run, in the same runtime.0 entry that
		// names ApplicationRunner as the runner type.
		project.setProperty("runtime.0", ApplicationRunner.CLASS.getPropertyName(),
							className);
		// Refreshes the project tree so the new nodes show up.
		host.getBrowser().getProjectView().refreshTree();
		return true;
	}

	public String getAboutBoxFileName()
	{
		return frameState.getAboutBoxFileName();
	}

	public String getFrameFileName()
	{
		return frameState.getFrameFileName();
	}

	/**
	 * Adds one directory per package segment to basePath. With basePath /src, package a.b and
	 * class a.b.Main, the directory is /src/a/b where the separator is '/', and
	 * ClassNameUtil.getFile gets Main with .java. An empty package keeps basePath as the
	 * directory.
	 */
	public String getApplicationFileName()
	{
		String simpleName = ClassNameUtil.getClassName(className);
		String dir = basePath;
		if (packageName.length() > 0)
			dir = basePath + File.separator + packageName.replace('.', File.separatorChar);
		return ClassNameUtil.getFile(dir, simpleName, ".java");
	}

	/**
	 * Returns true when the parent directory of file already exists or mkdirs creates it together
	 * with any missing ancestors, and false when creation fails.
	 */
	public boolean verifyFilePath(File file)
	{
		File dir = new File(file.getParent());
		if (dir == null)
			return true;

		//-- see if path already exists, if not create it
		if (dir.exists())
			return true;

		return dir.mkdirs();
	}

	/**
	 * Writes the application class into sourceFile: a packFrame field, a constructor that creates,
	 * sizes, optionally centers and shows the frame, and a main method that sets the system look
	 * and feel and then constructs the class. It returns false after a dialog when the class
	 * cannot be added or the project is not a JBProject.
	 */
	public boolean buildClass(JotSourceFile sourceFile)
        throws Exception
	{
		String simpleName = ClassNameUtil.getClassName(className);

		// add package, imports and class definitions
		if (packageName != null && packageName.length() > 0)
		{
			// A null or empty package leaves the file in the default package.
			sourceFile.setPackage(packageName);
		}

		sourceFile.addImport("javax.swing.UIManager");

		JotClassSource classSource = sourceFile.addClass(null, false, simpleName, false);
		if (classSource == null || jbProject == null)
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(9), ResourceStrings.get(24),
										  JOptionPane.ERROR_MESSAGE, null);
			return false;
		}

		setSource(jbProject.getJotPackages(), classSource);

		// add packFrame field
		assertModifiers(Modifier.PUBLIC);
		// The generated constructor reads packFrame to choose between frame.pack() and
		// frame.validate().
		classSource.addField(null, true, "boolean", "packFrame = false");

		// add constructor

		JotMethodSource constructor =
			assertConstructor(true, "", Modifier.PUBLIC, ResourceStrings.get(19));

		if (constructor != null)
		{
			JotCodeBlock constructorBody = constructor.getCodeBlock();

			String frameClassName = ClassNameUtil.getClassName(frameState.getClassName());
			// The frame is declared by its simple class name, so the generated code refers to it
			// without a qualified name or an import.
			JotVariableDeclaration frameDeclaration =
				constructorBody.addVariableDeclaration(null, false, frameClassName, "frame = new " + frameClassName + "()");
			constructorBody.addComment(frameDeclaration, false, 1, ResourceStrings.get(54));
			constructorBody.addComment(frameDeclaration, false, 1, ResourceStrings.get(59));

			JotIf packIf = constructorBody.addIfStatement(null, false, "packFrame", true);
			packIf.getThen().getCodeBlock().addStatement(null, false, "frame.pack();");
			packIf.getElse().getCodeBlock().addStatement(null, false, "frame.validate();");

			if (frameState.getIsCentered())
			{
				// add screenSize
				sourceFile.addImport("java.awt.*");

				// Generated centering first clamps the frame size to the screen, then places the
				// frame at half the leftover space. A 400x300 frame on a 1024x768 screen lands at
				// (312, 234); a frame wider than the screen is clamped and lands at x = 0.
				JotStatement screenSizeStatement = constructorBody.addStatement(null, false,
					"Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize()");
				constructorBody.addStatement(null, false,
					"Dimension frameSize = frame.getSize()");

				// clamp the frame size to the screen and center it
				constructorBody.addComment(screenSizeStatement, true, 1, ResourceStrings.get(14));
				constructorBody.addIfStatement(null, false,
					"frameSize.height > screenSize.height").getCodeBlock().addStatement(null, false,
					"frameSize.height = screenSize.height;");
				constructorBody.addIfStatement(null, false,
					"frameSize.width > screenSize.width").getCodeBlock().addStatement(null, false,
					"frameSize.width = screenSize.width;");

				constructorBody.addStatement(null, false,
					"frame.setLocation((screenSize.width - frameSize.width) / 2, " +
					"(screenSize.height - frameSize.height) / 2)");
			}

			// setVisible is added after the packing and centering statements.
			constructorBody.addMethodCall(null, false, "frame.setVisible", "true");
		}

		// add the main method to the application class

		JotMethodSource mainMethod =
			assertMethodMain(true, ResourceStrings.get(46));

		if (mainMethod != null)
		{
			JotCodeBlock mainBody = mainMethod.getCodeBlock();
			// One catch of Exception e wraps the look-and-feel call, so a failure there is printed
			// and does not stop startup.
			JotTry lookAndFeelTry = mainBody.addTryStatement(null, false, new String[] {"Exception e"}, false);
			lookAndFeelTry.getCodeBlock().addStatement(null, false,
				"UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName())");

			// The constructor call is added after the try, so the application is created whether
			// or not the look and feel could be set.
			mainBody.addStatement(null, false, "new " + simpleName + "()");

			// Index 0 is the single catch declared above; its body prints the stack trace.
			lookAndFeelTry.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
		}

		if (hasHeader)
			generateHeaderComments(project, sourceFile);

		return true;
	}

	public WizardHost getHost()
	{
		return host;
	}

	/**
	 * Clears the project, host and frame helper and shuts the helper down; a second call finds
	 * frameState null and only clears the already null fields.
	 */
	public void shutDown()
	{
		project = null;
		host = null;
		jbProject = null;
		if (frameState != null)
		{
			frameState.shutDown();
			frameState = null;
		}
	}

	/**
	 * With a null project the constructor returns at once, leaving every field null.
	 */
	public ApplicationState(Project targetProject, WizardHost wizardHost)
	{
		super(null, null);
		if (targetProject == null)
			return;

		// For other Project types jbProject stays null, and buildClass then stops with an error
		// dialog.
		if (targetProject instanceof JBProject)
		{
			jbProject = (JBProject)targetProject;
		}
		project = targetProject;
		host = wizardHost;
		verbose = false;
		hasHeader = false;

		frameState = new ApplicationFrameState(targetProject, wizardHost);

		// Starts from the project's default package and the base path ProjectUtil gives for it.
		packageName = ProjectUtil.getPackageName(targetProject);
		basePath = ProjectUtil.getBasePath(targetProject, packageName);

		applicationUrl = null;

		String packageDir = basePath;
		if (packageName.length() > 0)
			packageDir = basePath + File.separator + packageName.replace('.', File.separatorChar);

		// Each default name is a resource-string prefix plus the number that
		// ProjectUtil.getUniqueFileNameID returns for that prefix, the package directory and
		// .java.
		className = ClassNameUtil.buildName(packageName,
											ResourceStrings.get(4) +
											ProjectUtil.getUniqueFileNameID(targetProject, packageDir, ResourceStrings.get(4), ".java"));

		String frameClassName = ClassNameUtil.buildName(packageName,
											  ResourceStrings.get(26) +
											  ProjectUtil.getUniqueFileNameID(targetProject, packageDir, ResourceStrings.get(26), ".java"));
		frameState.setClassName(frameClassName);
		frameState.setBasePath(basePath);
		frameState.setVerbose(verbose);

		// New applications center their frame by default.
		setFrameIsCentered(true);
	}
}
