package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.JotClassAsserter;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.common.SourceFileUtil;
import com.borland.jbuilder.wizard.common.WizardStringFormatter;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The Application wizard's frame: its choices (title, menu bar, toolbar, status bar, About box,
 * centring) and the generation of the frame class and of its About dialog.
 */
public class ApplicationFrameState
    extends JotClassAsserter
{
	private Project project;
	private WizardHost host;

	private boolean usesSwing = true;
	private boolean isCentered;
	private boolean hasAboutBox;
	private boolean hasStatusBar;
	private boolean hasToolBar;
	private boolean hasMenuBar;
	private boolean verbose;
	/**
	 * When set, each generated file gets the project's header comments, but only if a project is
	 * known.
	 */
	private boolean hasHeader;

	private String title;
	private String packageName;
	private String className;
	/**
	 * The source root, which getFolder extends with the package's folders.
	 */
	private String basePath;

	private Url frameUrl;

	public boolean getUsesSwing()
	{
		return usesSwing;
	}

	public void setUsesSwing(boolean newVal)
	{
		usesSwing = newVal;
	}

	/** The frame's file once assert_ has written it, else null. */
	public Url getUrl()
	{
		return frameUrl;
	}

	public boolean getIsCentered()
	{
		return isCentered;
	}

	public void setIsCentered(boolean newVal)
	{
		isCentered = newVal;
	}

	public boolean getHasAboutBox()
	{
		return hasAboutBox;
	}

	public void setHasAboutBox(boolean newVal)
	{
		hasAboutBox = newVal;
	}

	public boolean getHasStatusBar()
	{
		return hasStatusBar;
	}

	public void setHasStatusBar(boolean newVal)
	{
		hasStatusBar = newVal;
	}

	public boolean getHasToolBar()
	{
		return hasToolBar;
	}

	public void setHasToolBar(boolean newVal)
	{
		hasToolBar = newVal;
	}

	public boolean getHasMenuBar()
	{
		return hasMenuBar;
	}

	public void setHasMenuBar(boolean newVal)
	{
		hasMenuBar = newVal;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String newVal)
	{
		title = newVal;
	}

	public String getPackageName()
	{
		return packageName;
	}

	/** The frame keeps its simple name and moves to the package. */
	public void setPackageName(String newVal)
	{
		packageName = newVal;
		// Until a class name is set, there is no name to move.
		if (className != null)
			className = ClassNameUtil.buildName(newVal, ClassNameUtil.getClassName(className));
	}

	public String getClassName()
	{
		return className;
	}

	/** A qualified name also sets the package. */
	public void setClassName(String newVal)
	{
		className = newVal;
		// Replaces any package set earlier. For example, "a.b.MyFrame" sets the package to "a.b".
		packageName = ClassNameUtil.getPackageName(newVal);
	}

	public String getBasePath()
	{
		return basePath;
	}

	public void setBasePath(String newVal)
	{
		basePath = newVal;
	}

	public void setVerbose(boolean newVal)
	{
		verbose = newVal;
	}

	public void setHasHeader(boolean newVal)
	{
		hasHeader = newVal;
	}

	/** The About dialog's simple class name: the frame's name followed by "_AboutBox". */
	public String getAboutBoxClassName()
	{
		// Both the About box file name and the Help | About handler use this, so the two always
		// agree.
		return ClassNameUtil.getClassName(className) + ResourceStrings.get(1);
	}

	private String getFolder()
	{
		// For example, basePath "src" and package "a.b" give "src/a/b" on a system using '/'. A
		// null or empty package gives basePath alone.
		if (packageName != null && packageName.length() > 0)
			return basePath + File.separator + packageName.replace('.', File.separatorChar);
		return basePath;
	}

	public String getFrameFileName()
	{
		return ClassNameUtil.getFile(getFolder(), ClassNameUtil.getClassName(className), ".java");
	}

	/** Null when no About box is to be made. */
	public String getAboutBoxFileName()
	{
		if (!hasAboutBox)
			return null;
		return ClassNameUtil.getFile(getFolder(), getAboutBoxClassName(), ".java");
	}

	/**
	 * Writes the frame (and the About box when chosen) into the project; each new file's node is
	 * added to nodes for building. False means a message was shown.
	 */
	public boolean assert_(Project newProject, Vector nodes)
		throws Exception
	{
		// A null argument keeps the project given to the constructor or kept from an earlier call.
		if (newProject != null)
			project = newProject;
		// Jot sources need a JBProject. Any other project returns false without a message.
		if (!(project instanceof JBProject))
			return false;
		JBProject jbProject = (JBProject)project;

		Url url = new Url(new File(getFrameFileName()));
		// Null means the file cannot be opened as source, and the message names the file.
		JotSourceFile frameFile = jbProject.getJotPackages().getSourceFile(url);
		if (frameFile == null)
		{
			showError(ResourceStrings.get(11), new File(getFrameFileName()).getName());
			return false;
		}
		JotClassSource frameClass = buildFrame(SourceFileUtil.clearOut(frameFile));
		if (frameClass == null)
		{
			showError(ResourceStrings.get(9), ResourceStrings.get(24));
			return false;
		}
		// buildFrame bound the class to getManager(), which is null when the constructor's project
		// was not a JBProject. The class must be rebound to this project's packages before the
		// commit.
		setSource(jbProject.getJotPackages(), frameClass);
		commitAndRelease();
		// Set only after the commit, so getUrl stays null if anything above fails.
		frameUrl = url;
		addNode(url, nodes);

		// If the About box fails after this point, assert_ returns false even though the frame has
		// already been written.
		if (hasAboutBox)
		{
			Url aboutUrl = new Url(new File(getAboutBoxFileName()));
			JotSourceFile aboutFile = jbProject.getJotPackages().getSourceFile(aboutUrl);
			if (aboutFile == null)
			{
				showError(ResourceStrings.get(11), new File(getAboutBoxFileName()).getName());
				return false;
			}
			JotClassSource aboutClass = buildAboutBox(SourceFileUtil.clearOut(aboutFile));
			if (aboutClass == null)
			{
				showError(ResourceStrings.get(9), ResourceStrings.get(24));
				return false;
			}
			// A separate asserter, so this object stays bound to the frame class.
			JotClassAsserter about = new JotClassAsserter(jbProject.getJotPackages(), aboutClass);
			about.commitAndRelease();
			addNode(aboutUrl, nodes);
		}
		return true;
	}

	private void addNode(Url url, Vector nodes)
	{
		Object node = project.getNode(url);
		// Only Java file nodes go into nodes. Anything else leaves the vector unchanged.
		if (node instanceof JavaFileNode)
		{
			((JavaFileNode)node).setParent(ProjectUtil.getSuggestedParent(project, packageName));
			nodes.add(node);
		}
	}

	private void showError(String message, String caption)
	{
		// Without a host, the dialog has no parent window.
		JOptionPane.showMessageDialog(host != null ? host.getDialogParent() : null,
									  message, caption, JOptionPane.ERROR_MESSAGE, null);
	}

	private static String str(int index)
	{
		// The result is pasted as an argument into generated code, so it must already be a Java
		// expression.
		return WizardStringFormatter.encode(ResourceStrings.get(index));
	}

	/**
	 * Writes the frame class into file: a JFrame whose content pane has a BorderLayout, with the
	 * chosen menu bar (File | Exit, Help | About), toolbar, status bar, and exit on window close.
	 * Returns the class, or null when it could not be added.
	 */
	public JotClassSource buildFrame(JotSourceFile file)
	{
		String name = ClassNameUtil.getClassName(className);
		// The default package writes no package clause.
		if (packageName != null && packageName.length() > 0)
			file.setPackage(packageName);
		file.addImport("java.awt.*");
		file.addImport("java.awt.event.*");
		file.addImport("javax.swing.*");

		// Null here makes assert_ show an error and stop.
		JotClassSource cls = file.addClass(null, false, name, false);
		if (cls == null)
			return null;
		// The assert and add calls below act on cls.
		setSource(getManager(), cls);
		assertModifiers(Modifier.PUBLIC);
		assertSuperclass("JFrame");

		cls.addField(null, false, "JPanel", "contentPane");
		// The name argument may carry an initializer, and it is written as given.
		cls.addField(null, false, "BorderLayout", "borderLayout1 = new BorderLayout()");
		if (hasMenuBar)
		{
			cls.addField(null, false, "JMenuBar", "jMenuBar1 = new JMenuBar()");
			cls.addField(null, false, "JMenu", "jMenuFile = new JMenu()");
			cls.addField(null, false, "JMenuItem", "jMenuFileExit = new JMenuItem()");
			cls.addField(null, false, "JMenu", "jMenuHelp = new JMenu()");
			cls.addField(null, false, "JMenuItem", "jMenuHelpAbout = new JMenuItem()");
		}
		if (hasToolBar)
		{
			cls.addField(null, false, "JToolBar", "jToolBar = new JToolBar()");
			cls.addField(null, false, "JButton", "jButton1 = new JButton()");
			cls.addField(null, false, "JButton", "jButton2 = new JButton()");
			cls.addField(null, false, "JButton", "jButton3 = new JButton()");
		}
		if (hasStatusBar)
			cls.addField(null, false, "JLabel", "statusBar = new JLabel()");

		// constructor
		JotMethodSource ctor = addConstructor("", Modifier.PUBLIC, ResourceStrings.get(20));
		JotCodeBlock block = ctor.getCodeBlock();
		// Without this, processWindowEvent would not receive the close event that exits the
		// program.
		block.addStatement(null, false, "enableEvents(AWTEvent.WINDOW_EVENT_MASK)");
		// An exception from jbInit is printed, and the frame is still constructed.
		JotTry jt = block.addTryStatement(null, false, new String[] {"Exception e"}, false);
		jt.getCodeBlock().addStatement(null, false, "jbInit()");
		jt.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");

		// component initialization
		JotMethodSource init = addMethod("void", "jbInit", "", Modifier.PRIVATE, ResourceStrings.get(18));
		init.addThrowSpecifier(null, false, "Exception");
		block = init.getCodeBlock();
		block.addStatement(null, false, "contentPane = (JPanel) this.getContentPane()");
		block.addStatement(null, false, "contentPane.setLayout(borderLayout1)");
		// The generated frame starts at 400 by 300 pixels.
		block.addStatement(null, false, "this.setSize(new Dimension(400, 300))");
		JotStatement titleStatement =
			block.addStatement(null, false, "this.setTitle(" + WizardStringFormatter.encode(title) + ")");
		// Written commented out, so setting an icon is left to the user.
		block.addComment(titleStatement, false, 1, "setIconImage(Toolkit.getDefaultToolkit().createImage(" + name +
						 ".class.getResource(" + str(40) + ")));");
		if (hasStatusBar)
			block.addStatement(null, false, "statusBar.setText(\" \")");
		if (hasMenuBar)
		{
			block.addStatement(null, false, "jMenuFile.setText(" + str(49) + ")");
			block.addStatement(null, false, "jMenuFileExit.setText(" + str(48) + ")");
			block.addStatement(null, false, "jMenuFileExit.addActionListener(new ActionListener() {\n" +
							   "      public void actionPerformed(ActionEvent e) {\n" +
							   "        jMenuFileExit_actionPerformed(e);\n" +
							   "      }\n" +
							   "    })");
			block.addStatement(null, false, "jMenuHelp.setText(" + str(50) + ")");
			block.addStatement(null, false, "jMenuHelpAbout.setText(" + str(47) + ")");
			block.addStatement(null, false, "jMenuHelpAbout.addActionListener(new ActionListener() {\n" +
							   "      public void actionPerformed(ActionEvent e) {\n" +
							   "        jMenuHelpAbout_actionPerformed(e);\n" +
							   "      }\n" +
							   "    })");
		}
		if (hasToolBar)
		{
			block.addStatement(null, false, "jButton1.setToolTipText(" + ResourceStrings.get(52) + ")");
			block.addStatement(null, false, "jButton1.setText(" + ResourceStrings.get(52) + ")");
			block.addStatement(null, false, "jButton2.setToolTipText(" + ResourceStrings.get(17) + ")");
			block.addStatement(null, false, "jButton2.setText(" + ResourceStrings.get(17) + ")");
			block.addStatement(null, false, "jButton3.setToolTipText(" + ResourceStrings.get(39) + ")");
			block.addStatement(null, false, "jButton3.setText(" + ResourceStrings.get(39) + ")");
			block.addStatement(null, false, "jToolBar.add(jButton1)");
			block.addStatement(null, false, "jToolBar.add(jButton2)");
			block.addStatement(null, false, "jToolBar.add(jButton3)");
		}
		if (hasMenuBar)
		{
			block.addStatement(null, false, "jMenuFile.add(jMenuFileExit)");
			block.addStatement(null, false, "jMenuHelp.add(jMenuHelpAbout)");
			block.addStatement(null, false, "jMenuBar1.add(jMenuFile)");
			block.addStatement(null, false, "jMenuBar1.add(jMenuHelp)");
			block.addStatement(null, false, "this.setJMenuBar(jMenuBar1)");
		}
		if (hasToolBar)
			block.addStatement(null, false, "contentPane.add(jToolBar, BorderLayout.NORTH)");
		if (hasStatusBar)
			block.addStatement(null, false, "contentPane.add(statusBar, BorderLayout.SOUTH)");

		// File | Exit, also used on window close
		JotMethodSource exit = addMethod("void", "jMenuFileExit_actionPerformed", "ActionEvent e",
										 Modifier.PUBLIC, ResourceStrings.get(25));
		// Written even without a menu bar, because window closing calls it with a null event.
		exit.getCodeBlock().addStatement(null, false, "System.exit(0)");

		// Help | About
		if (hasMenuBar)
		{
			JotMethodSource about = addMethod("void", "jMenuHelpAbout_actionPerformed", "ActionEvent e",
											  Modifier.PUBLIC, ResourceStrings.get(38));
			if (hasAboutBox)
			{
				String aboutName = getAboutBoxClassName();
				block = about.getCodeBlock();
				block.addStatement(null, false, aboutName + " dlg = new " + aboutName + "(this)");
				block.addStatement(null, false, "Dimension dlgSize = dlg.getPreferredSize()");
				block.addStatement(null, false, "Dimension frmSize = getSize()");
				block.addStatement(null, false, "Point loc = getLocation()");
				// Centres the dialog on the frame. A 400x300 frame at (100,100) with a 200x100
				// dialog gives (200,200).
				block.addStatement(null, false, "dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, " +
								   "(frmSize.height - dlgSize.height) / 2 + loc.y)");
				block.addStatement(null, false, "dlg.setModal(true)");
				block.addStatement(null, false, "dlg.pack()");
				block.addStatement(null, false, "dlg.setVisible(true)");
			}
		}

		// exit when the window is closed
		JotMethodSource closing = addMethod("void", "processWindowEvent", "WindowEvent e",
											Modifier.PROTECTED, ResourceStrings.get(60));
		block = closing.getCodeBlock();
		// super runs first, so the frame's listeners see the close event before the program exits.
		block.addStatement(null, false, "super.processWindowEvent(e)");
		JotIf ji = block.addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING");
		ji.getCodeBlock().addStatement(null, false, "jMenuFileExit_actionPerformed(null)");

		if (hasHeader && project != null)
			ProjectUtil.generateHeaderComments(project, file);
		return cls;
	}

	/**
	 * Writes the About dialog into file: product, version, copyright and comments labels beside an
	 * image label, and an OK button that closes it. Returns the class, or null.
	 */
	public JotClassSource buildAboutBox(JotSourceFile file)
	{
		String name = getAboutBoxClassName();
		if (packageName != null && packageName.length() > 0)
			file.setPackage(packageName);
		file.addImport("java.awt.*");
		file.addImport("java.awt.event.*");
		file.addImport("javax.swing.*");
		file.addImport("javax.swing.border.*");

		JotClassSource cls = file.addClass(null, false, name, false);
		if (cls == null)
			return null;
		// The dialog is asserted through its own asserter, so this object stays bound to the
		// frame.
		JotClassAsserter about = new JotClassAsserter(getManager(), cls);
		about.assertModifiers(Modifier.PUBLIC);
		about.assertSuperclass("JDialog");
		about.addInterface("ActionListener");

		cls.addField(null, false, "JPanel", "panel1 = new JPanel()");
		cls.addField(null, false, "JPanel", "panel2 = new JPanel()");
		cls.addField(null, false, "JPanel", "insetsPanel1 = new JPanel()");
		cls.addField(null, false, "JPanel", "insetsPanel2 = new JPanel()");
		cls.addField(null, false, "JPanel", "insetsPanel3 = new JPanel()");
		cls.addField(null, false, "JButton", "button1 = new JButton()");
		cls.addField(null, false, "JLabel", "imageLabel = new JLabel()");
		cls.addField(null, false, "JLabel", "label1 = new JLabel()");
		cls.addField(null, false, "JLabel", "label2 = new JLabel()");
		cls.addField(null, false, "JLabel", "label3 = new JLabel()");
		cls.addField(null, false, "JLabel", "label4 = new JLabel()");
		cls.addField(null, false, "BorderLayout", "borderLayout1 = new BorderLayout()");
		cls.addField(null, false, "BorderLayout", "borderLayout2 = new BorderLayout()");
		cls.addField(null, false, "FlowLayout", "flowLayout1 = new FlowLayout()");
		cls.addField(null, false, "GridLayout", "gridLayout1 = new GridLayout()");
		cls.addField(null, false, "String", "product = " + WizardStringFormatter.encode(title));
		cls.addField(null, false, "String", "version = \"1.0\"");
		cls.addField(null, false, "String", "copyright = \"Copyright (c)\"");
		cls.addField(null, false, "String", "comments = \"\"");

		JotMethodSource ctor = about.addConstructor("Frame parent", Modifier.PUBLIC, null);
		JotCodeBlock block = ctor.getCodeBlock();
		// super(parent) must be the first statement of the generated constructor.
		block.addStatement(null, false, "super(parent)");
		block.addStatement(null, false, "enableEvents(AWTEvent.WINDOW_EVENT_MASK)");
		JotTry jt = block.addTryStatement(null, false, new String[] {"Exception e"}, false);
		jt.getCodeBlock().addStatement(null, false, "jbInit()");
		jt.getCatches()[0].getCodeBlock().addMethodCall(null, false, "e.printStackTrace", "");
		// pack runs after jbInit, so the dialog is sized to the components jbInit added.
		block.addStatement(null, false, "pack()");

		JotMethodSource init = about.addMethod("void", "jbInit", "", Modifier.PRIVATE, ResourceStrings.get(18));
		init.addThrowSpecifier(null, false, "Exception");
		block = init.getCodeBlock();
		block.addStatement(null, false, "imageLabel.setText(" + str(41) + ")");
		block.addStatement(null, false, "this.setTitle(" + str(47) + ")");
		block.addStatement(null, false, "setResizable(false)");
		block.addStatement(null, false, "panel1.setLayout(borderLayout1)");
		block.addStatement(null, false, "panel2.setLayout(borderLayout2)");
		block.addStatement(null, false, "insetsPanel1.setLayout(flowLayout1)");
		block.addStatement(null, false, "insetsPanel2.setLayout(flowLayout1)");
		block.addStatement(null, false, "insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10))");
		block.addStatement(null, false, "gridLayout1.setRows(4)");
		block.addStatement(null, false, "gridLayout1.setColumns(1)");
		block.addStatement(null, false, "label1.setText(product)");
		block.addStatement(null, false, "label2.setText(version)");
		block.addStatement(null, false, "label3.setText(copyright)");
		block.addStatement(null, false, "label4.setText(comments)");
		block.addStatement(null, false, "insetsPanel3.setLayout(gridLayout1)");
		// The wide left inset keeps the labels clear of the image label.
		block.addStatement(null, false, "insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10))");
		block.addStatement(null, false, "button1.setText(" + str(51) + ")");
		block.addStatement(null, false, "button1.addActionListener(this)");
		block.addStatement(null, false, "insetsPanel2.add(imageLabel, null)");
		block.addStatement(null, false, "panel2.add(insetsPanel2, BorderLayout.WEST)");
		block.addStatement(null, false, "this.getContentPane().add(panel1, null)");
		block.addStatement(null, false, "insetsPanel3.add(label1, null)");
		block.addStatement(null, false, "insetsPanel3.add(label2, null)");
		block.addStatement(null, false, "insetsPanel3.add(label3, null)");
		block.addStatement(null, false, "insetsPanel3.add(label4, null)");
		block.addStatement(null, false, "panel2.add(insetsPanel3, BorderLayout.CENTER)");
		block.addStatement(null, false, "insetsPanel1.add(button1, null)");
		block.addStatement(null, false, "panel1.add(insetsPanel1, BorderLayout.SOUTH)");
		block.addStatement(null, false, "panel1.add(panel2, BorderLayout.NORTH)");

		JotMethodSource closing = about.addMethod("void", "processWindowEvent", "WindowEvent e",
												  Modifier.PROTECTED, ResourceStrings.get(60));
		block = closing.getCodeBlock();
		// Unlike in the frame, cancel disposes the dialog before the default close handling runs.
		JotIf ji = block.addIfStatement(null, false, "e.getID() == WindowEvent.WINDOW_CLOSING");
		ji.getCodeBlock().addStatement(null, false, "cancel()");
		block.addStatement(null, false, "super.processWindowEvent(e)");

		// Modifiers 0 gives cancel package access.
		JotMethodSource cancel = about.addMethod("void", "cancel", "", 0, ResourceStrings.get(8));
		cancel.getCodeBlock().addStatement(null, false, "dispose()");

		JotMethodSource action = about.addMethod("void", "actionPerformed", "ActionEvent e",
												 Modifier.PUBLIC, ResourceStrings.get(2));
		// Only button1 is registered with this listener, and it closes the dialog.
		action.getCodeBlock().addIfStatement(null, false, "e.getSource() == button1")
			.getCodeBlock().addStatement(null, false, "cancel()");

		if (hasHeader && project != null)
			ProjectUtil.generateHeaderComments(project, file);
		return cls;
	}

	public void shutDown()
	{
		// After this, assert_ returns false unless it is passed a project.
		project = null;
		host = null;
	}

	/**
	 * The title starts as "Frame Title"; menu bar, toolbar and status bar start on, the About box
	 * off.
	 */
	public ApplicationFrameState(Project targetProject, WizardHost wizardHost)
	{
		// The Jot manager is null when the project is not a JBProject.
		super(targetProject instanceof JBProject ? ((JBProject)targetProject).getJotPackages() : null, null);
		project = targetProject;
		host = wizardHost;
		title = ResourceStrings.get(27);
		hasMenuBar = true;
		hasToolBar = true;
		hasStatusBar = true;
		hasAboutBox = false;
		// An empty package means the default package: no package clause, and files directly under
		// basePath.
		packageName = "";
		basePath = "";
	}
}
