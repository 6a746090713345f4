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

/**
 * Holds the Application wizard's choices and generates the application class; frame settings are
 * forwarded to an ApplicationFrameState.
 */
public class ApplicationState
    extends JotClassAsserter
{
	private boolean hasHeader;
	private boolean verbose;
	private Project project;
	private JBProject jbProject;

	private WizardHost host;

	private ApplicationFrameState frameState;

	private String packageName;
	private String className;
	private String basePath;

	private Url applicationUrl;
	private Url bestYetUrl;

	public static void generateHeaderComments(Project paramProject, JotSourceFile paramJotSourceFile)
	{
		ProjectUtil.generateHeaderComments(paramProject, paramJotSourceFile);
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

	/**
	 * Keeps the frame in the same package as the application.
	 */
	public void setPackageName(String newVal)
	{
		packageName = newVal;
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
	 * The frame takes the new name's package but keeps its own simple name, so "a.b.App" with
	 * frame "Frame1" gives "a.b.Frame1".
	 */
	public void setClassName(String newVal)
	{
		className = newVal;
		frameState.setClassName(ClassNameUtil.buildName(ClassNameUtil.getPackageName(newVal),
														ClassNameUtil.getClassName(frameState.getClassName())));
	}

	/**
	 * Writes the application source, creates the frame, builds the new nodes and registers a run
	 * configuration; false means a message was shown or the frame failed.
	 */
	public boolean assert_()
        throws Exception
	{
		Vector localVector = new Vector();

		//-- push the settings to the helper objects
		frameState.setVerbose(verbose);
		frameState.setHasHeader(hasHeader);

		//-- get the JotSourceFile that represents the application source code
		String str1 = getApplicationFileName();
		File localFile = new File(str1);
		applicationUrl = new Url(localFile);
		// Cast assumes the project is a JBProject; any other project type throws here.
		JotSourceFile localJotSourceFile = ((JBProject)project).getJotPackages().getSourceFile(applicationUrl);
		if (localJotSourceFile == null)
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(11), localFile.getName(),
										  0/*JOptionPane.ERROR_MESSAGE*/, null);
			return false;
		}

		// The source file is cleared before the class is built, so existing content in it is
		// replaced.
		if (!buildClass(SourceFileUtil.clearOut(localJotSourceFile)))
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(9), ResourceStrings.get(24),
										  0/*JOptionPane.ERROR_MESSAGE*/, null);
			return false;
		}

		if (!verifyFilePath(localFile))
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(10), ResourceStrings.get(24),
										  0/*JOptionPane.ERROR_MESSAGE*/, null);
			return false;
		}

		//-- create the frame class; its nodes are added to the vector
		if (!frameState.assert_(project, localVector))
		{
			// Removes the application file written so far, so a failed frame leaves no half-made
			// result.
			VFS.delete(applicationUrl);
			return false;
		}

		//-- add the new application node to the nodes to build
		JavaFileNode localJavaFileNode =
			(JavaFileNode)project.getNode(applicationUrl);
		// Assumes the project already has a node for the file once the source was obtained; a null
		// node would throw here.
		localJavaFileNode.setParent(ProjectUtil.getSuggestedParent(project, packageName));
		localVector.add(localJavaFileNode);

		//-- save the changes before building
		commitAndRelease();

		//-- record the default package in the project
		project.setProperty("DefaultPackage", packageName);

		//-- the frame's url if there is one, otherwise the application's
		bestYetUrl = (getFrameUrl() == null ? applicationUrl : getFrameUrl());

		//-- build all created nodes
		if (localVector.size() > 0)
		{
			Node[] nodes = new Node[localVector.size()];
			localVector.copyInto(nodes);
			BuildActionPool.buildNodes(null, nodes, true);
		}

		//-- register the application class as the first run configuration
		project.setProperty("runtime.0", RunConfiguration.RUNNABLE_TYPE.getPropertyName(),
							"com.borland.jbuilder.runtime.ApplicationRunner");
		project.setProperty("runtime.0", ApplicationRunner.CLASS.getPropertyName(),
							className);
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
	 * Example: base "src", package "a.b", class "App" gives a file under "src/a/b" named
	 * "App.java"; an empty package puts it directly under the base path.
	 */
	public String getApplicationFileName()
	{
		String str1 = ClassNameUtil.getClassName(className);
		String str2 = basePath;
		if (packageName.length() > 0)
			str2 = basePath + File.separator + packageName.replace('.', File.separatorChar);
		return ClassNameUtil.getFile(str2, str1, ".java");
	}

	public boolean verifyFilePath(File paramFile)
	{
		// A file with no parent makes getParent return null and the File constructor throw before
		// the null check is reached.
		File localFile = new File(paramFile.getParent());
		if (localFile == null)
			return true;

		//-- see if path already exists, if not create it
		if (localFile.exists())
			return true;

		return localFile.mkdirs();
	}

	/**
	 * Generated class: public packFrame field, a constructor that shows the frame, and a main that
	 * sets the system look and feel.
	 */
	public boolean buildClass(JotSourceFile paramJotSourceFile)
        throws Exception
	{
		String str1 = ClassNameUtil.getClassName(className);

		// add package, imports and class definitions
		if (packageName != null && packageName.length() > 0)
		{
			paramJotSourceFile.setPackage(packageName);
		}

		paramJotSourceFile.addImport("javax.swing.UIManager");

		JotClassSource localJotClassSource = paramJotSourceFile.addClass(null, false, str1, false);
		// A non-JBProject leaves jbProject null, which is treated as a failure here.
		if (localJotClassSource == null || jbProject == null)
		{
			JOptionPane.showMessageDialog(host.getDialogParent(),
										  ResourceStrings.get(9), ResourceStrings.get(24),
										  0/*JOptionPane.ERROR_MESSAGE*/, null);
			return false;
		}

		setSource(jbProject.getJotPackages(), localJotClassSource);

		// add packFrame field
		assertModifiers(Modifier.PUBLIC);
		localJotClassSource.addField(null, true, "boolean", "packFrame = false");

		// add constructor

		JotMethodSource localJotMethodSource1 =
			assertConstructor(true, "", Modifier.PUBLIC, ResourceStrings.get(19));

		if (localJotMethodSource1 != null)
		{
			JotCodeBlock localJotCodeBlock1 = localJotMethodSource1.getCodeBlock();

			String str2 = ClassNameUtil.getClassName(frameState.getClassName());
			JotVariableDeclaration localJotVariableDeclaration =
				localJotCodeBlock1.addVariableDeclaration(null, false, str2, "frame = new " + str2 + "()");
			localJotCodeBlock1.addComment(localJotVariableDeclaration, false, 1, ResourceStrings.get(54));
			localJotCodeBlock1.addComment(localJotVariableDeclaration, false, 1, ResourceStrings.get(59));

			JotIf ji1 = localJotCodeBlock1.addIfStatement(null, false, "packFrame", true);
			ji1.getThen().getCodeBlock().addStatement(null, false, "frame.pack();");
			ji1.getElse().getCodeBlock().addStatement(null, false, "frame.validate();");

			if (frameState.getIsCentered())
			{
				// add screenSize
				paramJotSourceFile.addImport("java.awt.*");

				JotStatement localJotStatement1 = localJotCodeBlock1.addStatement(null, false,
					"Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize()");
				localJotCodeBlock1.addStatement(null, false,
					"Dimension frameSize = frame.getSize()");

				// clamp the frame size to the screen and center it
				localJotCodeBlock1.addComment(localJotStatement1, true, 1, ResourceStrings.get(14));
				localJotCodeBlock1.addIfStatement(null, false,
					"frameSize.height > screenSize.height").getCodeBlock().addStatement(null, false,
					"frameSize.height = screenSize.height;");
				localJotCodeBlock1.addIfStatement(null, false,
					"frameSize.width > screenSize.width").getCodeBlock().addStatement(null, false,
					"frameSize.width = screenSize.width;");

				// Centring example: a 1024 by 768 screen and a 600 by 400 frame give location
				// (212, 184); the clamping above keeps both offsets non-negative.
				localJotCodeBlock1.addStatement(null, false,
					"frame.setLocation((screenSize.width - frameSize.width) / 2, " +
					"(screenSize.height - frameSize.height) / 2)");
			}

			localJotCodeBlock1.addMethodCall(null, false, "frame.setVisible", "true");
		}

		// add the main method to the application class

		JotMethodSource localJotMethodSource2 =
			assertMethodMain(true, ResourceStrings.get(46));

		if (localJotMethodSource2 != null)
		{
			JotCodeBlock localJotCodeBlock2 = localJotMethodSource2.getCodeBlock();
			JotTry localJotTry = localJotCodeBlock2.addTryStatement(null, false, new String[] {"Exception e"}, false);
			localJotTry.getCodeBlock().addStatement(null, false,
				"UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName())");

			// Placed after the try statement, so the instance is created even when setting the
			// look and feel fails.
			localJotCodeBlock2.addStatement(null, false, "new " + str1 + "()");

			localJotTry.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
		}

		if (hasHeader)
			generateHeaderComments(project, paramJotSourceFile);

		return true;
	}

	public WizardHost getHost()
	{
		return host;
	}

	/**
	 * Drops references to the project and host so the finished wizard does not keep them alive;
	 * safe to call twice.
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
	 * A null project leaves every field null, and most methods then throw.
	 */
	public ApplicationState(Project paramProject, WizardHost paramWizardHost)
	{
		super(null, null);
		if (paramProject == null)
			return;

		if (paramProject instanceof JBProject)
		{
			jbProject = (JBProject)paramProject;
		}
		project = paramProject;
		host = paramWizardHost;
		verbose = false;
		hasHeader = false;

		frameState = new ApplicationFrameState(paramProject, paramWizardHost);

		packageName = ProjectUtil.getPackageName(paramProject);
		basePath = ProjectUtil.getBasePath(paramProject, packageName);

		applicationUrl = null;

		String str1 = basePath;
		if (packageName.length() > 0)
			str1 = basePath + File.separator + packageName.replace('.', File.separatorChar);

		// Default names get a numeric suffix unique in the package directory, so existing files
		// are not reused.
		className = ClassNameUtil.buildName(packageName,
											ResourceStrings.get(4) +
											ProjectUtil.getUniqueFileNameID(paramProject, str1, ResourceStrings.get(4), ".java"));

		String str2 = ClassNameUtil.buildName(packageName,
											  ResourceStrings.get(26) +
											  ProjectUtil.getUniqueFileNameID(paramProject, str1, ResourceStrings.get(26), ".java"));
		frameState.setClassName(str2);
		frameState.setBasePath(basePath);
		frameState.setVerbose(verbose);

		// New frames are centred unless the user turns it off.
		setFrameIsCentered(true);
	}
}
