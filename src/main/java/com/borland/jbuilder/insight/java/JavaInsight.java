package com.borland.jbuilder.insight.java;

import com.borland.compiler.storage.Position;
import com.borland.jbuilder.editor.JSPEditorKit;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.editor.EditorDocument.StyledLeafElement;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightFactory;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.JavaFileNode;

import java.awt.event.KeyListener;

import javax.swing.Timer;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * This class provides all core Java Insight functionality.  It is an instance of an <code>Insight</code>,
 * as defined by JBuilders PrimeTime SDK.
 *
 */
public class JavaInsight implements JavaInsightConstants, Insight {
  /**
   * Static, so the status message appears once for all instances, not once per file.
   */
  private static boolean statusShown = true;
  private BuildListener buildListener;
  private PackageBrowser packageBrowser;
  private SymbolInsight symbolInsight;
  private ParameterInsight parameterInsight;
  private MemberInsight memberInsight;
  private KeyListener keyListener;
  private String sourcePath;
  private String classPath;
  private JavaInsightActionListener autoPopupListener;
  private Timer autoPopupTimer = null;
  private final JBProject project;
  private final JavaInsightHelper helper;
  private final FileNode fileNode;

  // trace categories
  public static final String TRACE_TIMER = "JavaInsight/AutoPopup";
  public static final String TRACE = "JavaInsight";

  // timer constants
  public final static int TIMER_MEMBER_AUTOCOMPLETE = 4;
  public final static int TIMER_MEMBER = 2;
  public final static int TIMER_PARAMETER = 1;

  /**
   * This implements the <code>invoke</code> method declared in the <code>Insight</code>
   * interface.  It is responsible for evaluating the command that is supplied and
   * deferring the command to the correct method.
   *
   * @param pane EditorPane to used for the Java Insight operation.
   * @param command the command value -- kind of JavaInsight operation which should be called.
   * @param line the line where the command should be executed.
   * @param column the column where the command should be executed.
   * @param flags flags passed on to the operation.
   * @param arg an optional argument passed on to the operation.
   * @return Object The result of the command.
   */
  public Object invoke(EditorPane pane, int command, int line, int column, int flags, Object arg) {
    // show the status message the first time an insight operation is invoked.
    if (statusShown) {
      statusShown = false;
			EditorManager.showStatusMessage(pane, ResourceStrings.getString(61), false, true, true);
    }

		// evaluate the command and call the correct Java insight command
    // return null if there is no matching command.
    switch (command) {
      // An unknown command returns null, but the one-time status message has already been used up.
      // The values 1 and 2 match TIMER_PARAMETER and TIMER_MEMBER.
      case 1: // parameter insight
        return invokeParameterInsight(pane, flags, arg);
      case 2: // member insight
        return invokeMemberInsight(pane, flags, arg);
      case 8: // symbol insight
        return invokeSymbolInsight(pane, line, column, flags, arg);
      case 4: // package browser
        return invokePackageBrowser(pane, flags, arg);
    }
		return null;
  }

  /**
   * This method is useful when adding key strokes to invoke
	 * JavaInsight operations.
	 * The line and column positions do not have to be supplied since
	 * they are determined from the current edit pane caret position.
   */
  public Object invoke(EditorPane pane, int command, int flags, Object arg) {
    int position = pane.getCaretPosition();
    boolean performInsight = true;
    boolean isJSP;

    isJSP = pane.getEditorKit() instanceof JSPEditorKit;

    // check to see if the caret is in a comment or a string.  If it is,
    // then prevent the insight from appearing.
    if (((flags & 2) != 0) && !isJSP) {
      Document doc = pane.getDocument();
      Element root = doc.getDefaultRootElement();

      Element line = root.getElement(root.getElementIndex(position));

      // check to see if are in a comment or in a string.
      String styleName = ((StyledLeafElement)line).getStyle(position - 1).getName();
      performInsight = !(styleName.equals("comment") || styleName.equals("string"));
    }

    if (performInsight) {
      return invoke(pane, command, pane.getLineNumber(position),
                            pane.getColumnNumber(position),
                            flags, arg);
    } else {
      return null;
    }
  }


  /**
   * This method must be implemented for all classes implementing the
   * <code>Insight</code> interface.  The first argument will be the instance of
   * the EditorPane that is being closed and should be released.
   *
   * @param pane the EditorPane that that is being shutdown.
   */
  public void release(EditorPane pane) {
		// remove the key listener and release the insight operations bound to this pane.
		if (pane != null) {
		  // The same key listener instance is added to every pane passed to activate.
		  if (keyListener != null) {
				pane.removeKeyListener(keyListener);
			}

			// The insight objects are shared by all panes of this instance. They are released only
			// when bound to the pane being closed.
			if ((memberInsight != null) && (memberInsight.getEditPane() == pane)) {
				memberInsight.releaseEditPane();
			}

			if ((parameterInsight != null) && (parameterInsight.getEditPane() == pane)) {
				parameterInsight.releaseEditPane();
			}
		}
  }

  /**
   * Called when an EditorPane is activated for actual use.
   *
   * It will be called after an editor is opened.
   */
  public Object activate(EditorPane pane, Context cx, Object arg) {
    JavaInsightSettings settings = JavaInsightSettings.getInstance();
    JavaInsightKeymapManager kbmgr = JavaInsightKeymapManager.getInstance();

		// enable the current keymap
		kbmgr.enableKeymap();

		// setup listeners.
    if (autoPopupListener == null) {
	     autoPopupListener = new JavaInsightActionListener(this);
    }
    if (autoPopupTimer == null) {
      autoPopupTimer = new javax.swing.Timer(0, autoPopupListener);
      // One-shot timer. The initial delay is set before each start according to the operation.
      autoPopupTimer.setRepeats(false);
    }
    if (keyListener == null) {
      keyListener = new AutoPopupKeyListener(this);
    }
    pane.addKeyListener(keyListener);

    // register the build and browser listeners once.
    if (buildListener == null) {
      Browser b = cx.getBrowser();

			// ensure that this is called once from the static context.
      buildListener = new ProjectDirtyBuildListener(this);
      BuildProcess.addStaticBuildListener(buildListener);

			if (b != null)
        b.addBrowserListener(new JavaInsightBrowserListener(this));
    }

    // return null, since no context has been created
    // that needs to be dereferenced.
    return null;
  }

  /**
   * Starts the auto-popup timer for the given operation if
   * that auto-popup is enabled.
   */
  public void startAutoPopupTimer(EditorPane pane, int command, int aChar) {
    if (!pane.isPopupEnabled())
      return;

    JavaInsightSettings settings = JavaInsightSettings.getInstance();
    int delay;

    // The character is recorded even when the command below does not start the timer.
    autoPopupListener.setCharacter(aChar);

    if ((command == TIMER_MEMBER) && settings.AUTO_MEMBERS.getBoolean()) {
      autoPopupListener.setContext(pane, command);

      delay = settings.MEMBER_DELAY.getInteger();
      autoPopupTimer.setInitialDelay(delay);
      autoPopupTimer.start();
    } else if ((command == TIMER_PARAMETER) && settings.AUTO_PARAMS.getBoolean()) {
      autoPopupListener.setContext(pane, command);

      // get the value of the delay.
      delay = settings.PARAM_DELAY.getInteger();
      autoPopupTimer.setInitialDelay(delay);
			autoPopupTimer.start();
    } else if (command == TIMER_MEMBER_AUTOCOMPLETE) {
			autoPopupListener.setContext(pane, command);

      delay = settings.AUTO_COMPLETE_MEMBER_DELAY.getInteger();
      if (delay == -1)
        delay = settings.MEMBER_DELAY.getInteger() * 2;

      autoPopupTimer.setInitialDelay(delay);
			autoPopupTimer.start();
    }
  }

  /**
   * This constructs the actual Java Insight object for the given
   * <code>FileNode</code> and its project.
   */
  private JavaInsight(FileNode fileNode) throws Exception {
    this.fileNode = fileNode;
    // The project must be a JBProject. Otherwise the cast throws and getInstance returns null.
    this.project = (JBProject)this.fileNode.getProject();

    this.helper = new JavaInsightHelper(fileNode, this.project);
  }

	/**
	 * Creates the Java Insight object for the given file node.
	 * Returns null if it cannot be created.
	 * @param fileNode FileNode The file node that refers to the open java file.
	 */
  public static JavaInsight getInstance(FileNode fileNode) {
    // Any construction failure is swallowed, so callers must handle a null result.
    JavaInsight instance = null;
    try {
      instance = new JavaInsight(fileNode);
    } catch (Exception e) {
    }
    return instance;
  }

	/**
	 * Returns the source path for the current file node.
	 */
  public String getSourcePath() {
    return this.sourcePath;
  }

	/**
	 * Returns the class path for the current file node.
	 */
  public String getClassPath() {
    return this.classPath;
  }

	/**
	 * Displays the package browser window for the specified pane.
	 */
	public Object invokePackageBrowser(EditorPane pane, int flags, Object arg) {
		// Each insight operation is created on first use and reused afterwards.
		if (packageBrowser == null) {
			packageBrowser = new PackageBrowser(this, project);
		}

		return packageBrowser.invoke(pane);
	}

	/**
	 * Computes the codes for the start line and column for
	 * the specified editor pane.
	 * @param pane EditorPane The pane to check.
	 * @returns int The encoded row/column position.
	 */
	static private int encodeCaretPosition(EditorPane pane) {
		int position = pane.getCaretPosition();
		// The line goes into the bits above the low 10 and the column is added below. For example,
		// line 3, column 5 gives 3 << 10 + 5 = 3077. Columns of 1024 or more spill into the line
		// bits.
		int row = pane.getLineNumber(position) << 10;
		int col = pane.getColumnNumber(position);
		return row + col;
	}

	/**
	 * Displays the symbol lookup browser window for the specified pane
	 * at the caret position.
	 * @param pane EditorPane The pane to display insight for.
	 * @param flags int Flags values to handle non-default settings.
	 * @param arg Object An optional argument passed on to the symbol insight.
	 */
	public SymbolContext invokeSymbolInsight(EditorPane pane, int flags, Object arg) {
		int encodedPosition = encodeCaretPosition(pane);
		int line = Position.line(encodedPosition);
		int col = Position.column(encodedPosition);
		return invokeSymbolInsight(pane, line, col, flags, arg);
	}

	/**
	 * Displays the symbol lookup browser window for the specified pane.
	 * at the given position.
	 * @param pane EditorPane The pane to display insight for.
	 * @param line int The line number in the editor pane.
	 * @param col int The column number in the editor pane.
	 * @param flags int Flags values to handle non-default settings.
	 * @param arg Object An optional argument passed on to the symbol insight.
	 */
	public SymbolContext invokeSymbolInsight(EditorPane pane, int line, int col, int flags, Object arg) {
		if (symbolInsight == null) {
			symbolInsight = new SymbolInsight(this, helper, project);
		}

		return symbolInsight.invoke(pane, line, col, flags, arg);
	}

	/**
	 * Displays the parameter insight guides window for the specified pane.
	 * @param pane EditorPane The pane to display insight for.
	 * @param flags int Flags values to handle non-default settings.
	 * @param arg Object Not used by this operation.
	 */
	public Object invokeParameterInsight(EditorPane pane, int flags, Object arg) {
		if (parameterInsight == null) {
			parameterInsight = new ParameterInsight(this, helper);
		}

		return parameterInsight.invoke(pane, project, flags);
	}

	/**
	 * Displays the member insight operation for the specified pane.
	 * @param pane EditorPane The pane to display insight for.
	 * @param flags int Flags values to handle non-default settings.
	 * @param arg Object Not used by this operation.
	 */
	public Object invokeMemberInsight(EditorPane pane, int flags, Object arg) {
		if (memberInsight == null) {
			memberInsight = new MemberInsight(this, helper, project);
		}
		return memberInsight.invoke(pane, flags);
	}

  // ----------------------------------------------------------------------------
  //  Accessors for the listeners of this package
  // ----------------------------------------------------------------------------

  static FileNode nodeOf(JavaInsight insight) {
    return insight.fileNode;
  }

  static BuildListener buildListenerOf(JavaInsight insight) {
    return insight.buildListener;
  }

  static void setKeyListener(JavaInsight insight, KeyListener listener) {
    insight.keyListener = listener;
  }

  static Timer getAutoPopupTimer(JavaInsight insight) {
    return insight.autoPopupTimer;
  }

  static void setTimer(JavaInsight insight, Timer timer) {
    insight.autoPopupTimer = timer;
  }

  static JavaInsightActionListener actionListenerOf(JavaInsight insight) {
    return insight.autoPopupListener;
  }

  static void setActionListener(JavaInsight insight, JavaInsightActionListener listener) {
    insight.autoPopupListener = listener;
  }

  /**
   * The member insight that completes the word at the caret; null until member insight has been
   * invoked once.
   */
  static MemberInsight getMemberInsight(JavaInsight insight) {
    return insight.memberInsight;
  }

  /**
   * The helper, which drops what it read of the project when the project is built.
   */
  static JavaInsightHelper getHelper(JavaInsight insight) {
    return insight.helper;
  }

  // ----------------------------------------------------------------------------
  //  OpenTool registration
  // ----------------------------------------------------------------------------

  /**
   * Registers Java insight for Java and JSP files, its options pages and its keymap.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    InsightManager.getInstance().registerInsight(new Factory());
    PropertyManager.registerPropertyGroup(new OptionsGroup());
  }

  /**
   * Makes the Java insight of a Java or JSP file in a Java project.
   */
  static class Factory implements InsightFactory {
    public boolean isSupported(FileNode node) {
      return (node instanceof JavaFileNode || node instanceof JspFileNode) &&
             node.getProject() instanceof JBProject;
    }

    public InsightFactory.InsightFeature[] getFeatures() {
      return new InsightFactory.InsightFeature[] {
        new InsightFactory.InsightFeature(TIMER_MEMBER, ResourceStrings.getString(65),
                                          ResourceStrings.getString(65), ResourceStrings.getString(64), null),
        new InsightFactory.InsightFeature(TIMER_PARAMETER, ResourceStrings.getString(76),
                                          ResourceStrings.getString(76), ResourceStrings.getString(79), null),
        new InsightFactory.InsightFeature(8, ResourceStrings.getString(95),
                                          ResourceStrings.getString(95), ResourceStrings.getString(94), null),
        new InsightFactory.InsightFeature(4, ResourceStrings.getString(17),
                                          ResourceStrings.getString(17), ResourceStrings.getString(16), null)
      };
    }

    public Insight getInsight(FileNode node) {
      return getInstance(node);
    }
  }

  /**
   * The CodeInsight pages of the editor options.
   */
  static class OptionsGroup implements PropertyGroup {
    public void initializeProperties() {
      JavaInsightSettings.getInstance().readProperties();
    }

    public PropertyPageFactory getPageFactory(Object topic) {
      if (topic == EditorManager.EDITOR_TOPIC) {
        return new PropertyPageFactory2(ResourceStrings.getString(55), ResourceStrings.getString(54));
      }
      return null;
    }
  }
}
