/*
 * Creates each debugger action once, in the static initializer, and publishes them through public
 * static fields. The editor's run, evaluate and watch actions go into one group and its breakpoint
 * actions into another, and two context action providers are then registered with EditorManager.
 * Static helpers take the expression under the editor's selection or caret, find the line
 * breakpoints at the caret, and decide whether to step the suspended process or compile and run
 * the project. The state that drives each decision lives in DebugInfoManager and
 * DebugJavaProcessTracker.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import javax.swing.AbstractAction;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

public class DebuggerActions {
  /**
   * Editor actions; the static initializer puts six of them into editorBreakpointGroup and
   * editorActionGroup.
   */
  public static AbstractAction ACTION_EditorShowBreakpointProperties;
  public static AbstractAction ACTION_EditorEnableBreakpoint;
  public static AbstractAction ACTION_EditorAddWatch;
  public static AbstractAction ACTION_EditorEvaluateModify;
  public static AbstractAction ACTION_EditorRunToCursor;
  public static AbstractAction ACTION_EditorToggleLineBreakpoint;

  /**
   * Browser-level actions; each is assigned exactly once in the static initializer.
   */
  public static ActionGroup GROUP_AddBreakpoint;
  public static BrowserAction ACTION_AddCrossProcessBreakpoint;
  public static BrowserAction ACTION_AddMethodBreakpoint;
  public static BrowserAction ACTION_AddClassBreakpoint;
  public static BrowserAction ACTION_AddExceptionBreakpoint;
  public static BrowserAction ACTION_AddLineBreakpoint;
  public static BrowserAction ACTION_AddWatch;

  public static BrowserAction ACTION_EvaluateModify;
  public static BrowserAction ACTION_ShowExecutionPoint;
  public static BrowserAction ACTION_Reset;
  public static BrowserAction ACTION_Resume;
  public static BrowserAction ACTION_Pause;
  public static BrowserAction ACTION_RunToEndOfMethod;
  public static BrowserAction ACTION_RunToCursor;
  public static BrowserAction ACTION_StepOut;
  public static BrowserAction ACTION_StepInto;
  public static BrowserAction ACTION_StepOver;
  public static BrowserAction ACTION_ViewTracingDisabled;
  public static BrowserAction ACTION_ViewBreakpoints;

  /**
   * Registered with EditorManager at the end of class initialization, after both editor groups are
   * filled.
   */
  private static EditorContextActionProvider debugContextProvider;
  private static EditorContextActionProvider breakpointContextProvider;

  private static final ActionGroup editorActionGroup;
  /**
   * Built at declaration, so it already exists when the static initializer adds to it;
   * editorActionGroup is instead assigned inside that block.
   */
  private static final ActionGroup editorBreakpointGroup = new ActionGroup();
  private static final int defaultLimit = 20;
  private EditorPane editorPane = null;

  static ActionGroup getEditorBreakpointGroup() {
    return editorBreakpointGroup;
  }

  static ActionGroup getEditorActionGroup() {
    return editorActionGroup;
  }

  static boolean isRunOrStepEnabled(Browser node) {
    return canRunOrStep(node);
  }

  static void stepOrRun(Browser browser, boolean stepOver) {
    performStepOrRun(browser, stepOver);
  }

  /**
   * Returns null when there is no view, the caret is at offset 0, or the node is not a debuggable
   * text file.
   */
  static LineBreakpointTreeNode[] getLineBreakpointNodesAtCaret(TextView textView) {
    return findBreakpointNodesAtCaret(textView);
  }

  /**
   * Maps the caret to a line number and asks the project's BreakpointTreeModel for breakpoints on
   * that file URL and line.
   */
  private static LineBreakpointTreeNode[] findBreakpointNodesAtCaret(TextView textViewerFile) {
    LineBreakpointTreeNode[] breakpoints = null;
    if (textViewerFile != null) {
      EditorPane ep = textViewerFile.getEditor();
      int caretPos = ep.getCaretPosition();
      // A caret at offset 0 counts as no position, so the first character of a file never yields
      // breakpoints.
      if (caretPos > 0) {
        Node n = NodeViewMap.getNode(ep);
        if (n != null && DebugInfoManager.isDebuggableTextFileNode(n)) {
          int line = ep.getLineNumber(caretPos);
          // The casts assume a debuggable text file node belongs to a JBProject and is a
          // TextFileNode.
          JBProject proj = (JBProject)n.getProject();
          DebugInfoManager dim = proj.getDebugInfoManager();
          BreakpointTreeModel btm = dim.getBreakpointTreeModel();
          breakpoints = btm.findLineBreakpoints(((TextFileNode)n).getUrl(), line);
        }
      }
    }
    return breakpoints;
  }

  static {
    breakpointContextProvider = new DebuggerContextActionProvider2();
    debugContextProvider = new DebuggerContextActionProvider();

    // Every constructor below receives resource strings plus one char, the first character of a
    // further resource string; charAt(0) throws if that string is empty.
    ACTION_ViewBreakpoints = new ViewBreakpointsAction(ResourceStrings.getString(418),
        ResourceStrings.getString(420).charAt(0),
        ResourceStrings.getString(419),
        BrowserIcons.ICON_VIEWBREAKPOINTS);

    ACTION_ViewTracingDisabled = new ViewTracingDisabledAction(ResourceStrings.getString(421),
        ResourceStrings.getString(423).charAt(0),
        ResourceStrings.getString(422),
        BrowserIcons.ICON_NOTRACING);

    ACTION_StepOver = new StepOverAction(ResourceStrings.getString(397),
                                         ResourceStrings.getString(401).charAt(0),
                                         ResourceStrings.getString(400),
                                         BrowserIcons.ICON_STEPOVER);

    ACTION_StepInto = new StepIntoAction(ResourceStrings.getString(384),
                                         ResourceStrings.getString(389).charAt(0),
                                         ResourceStrings.getString(388),
                                         BrowserIcons.ICON_STEPINTO);

    ACTION_StepOut = new StepOutAction(ResourceStrings.getString(392),
                                       ResourceStrings.getString(396).charAt(0),
                                       ResourceStrings.getString(395),
                                       BrowserIcons.ICON_STEPOUT);

    // Unlike most actions here, the run-to-cursor, run-to-end-of-method and evaluate actions are
    // built without an icon.
    ACTION_RunToCursor = new RunToCursorAction2(ResourceStrings.getString(343),
                                                ResourceStrings.getString(345).charAt(0),
                                                ResourceStrings.getString(344));

    ACTION_RunToEndOfMethod = new RunToEndOfMethodAction(ResourceStrings.getString(346),
                                                         ResourceStrings.getString(348).charAt(0),
                                                         ResourceStrings.getString(347));

    ACTION_Pause = new PauseAction(ResourceStrings.getString(138),
                                   ResourceStrings.getString(140).charAt(0),
                                   ResourceStrings.getString(139),
                                   BrowserIcons.ICON_PROGRAMPAUSE);

    ACTION_Resume = new ResumeAction2(ResourceStrings.getString(286),
              ResourceStrings.getString(287).charAt(0), ResourceStrings.getString(285),
                                    BrowserIcons.ICON_PROGRAMRESUME);

    ACTION_Reset = new ResetAction(ResourceStrings.getString(283),
                                   ResourceStrings.getString(284).charAt(0),
                                   ResourceStrings.getString(282),
                                   BrowserIcons.ICON_PROGRAMSTOP);

    ACTION_ShowExecutionPoint = new ShowExecutionPointAction(ResourceStrings.getString(359),
        ResourceStrings.getString(361).charAt(0),
        ResourceStrings.getString(360),
        BrowserIcons.ICON_SHOWEXECPOINT);

    ACTION_EvaluateModify = new EvaluateExpressionAction2(ResourceStrings.getString(196),
        ResourceStrings.getString(197).charAt(0),
        ResourceStrings.getString(195));

    // The browser and editor add-watch actions share the AddWatchAction class and differ only in
    // their resource strings.
    ACTION_AddWatch = new AddWatchAction(ResourceStrings.getString(33),
                                         ResourceStrings.getString(34).charAt(0),
                                         ResourceStrings.getString(31),
                                         BrowserIcons.ICON_ADDWATCH);

    ACTION_AddLineBreakpoint = new LineBreakpointBrowserAction(ResourceStrings.getString(21),
        ResourceStrings.getString(22).charAt(0), ResourceStrings.getString(19),
        BrowserIcons.ICON_ADDBREAKPOINT);

    ACTION_AddExceptionBreakpoint = new ExceptionBreakpointBrowserAction(ResourceStrings.getString(17),
        ResourceStrings.getString(18).charAt(0), ResourceStrings.getString(15),
        BrowserIcons.ICON_ADDBREAKPOINT);

    ACTION_AddClassBreakpoint = new ClassBreakpointBrowserAction(ResourceStrings.getString(8),
        ResourceStrings.getString(9).charAt(0), ResourceStrings.getString(6),
        BrowserIcons.ICON_ADDBREAKPOINT);

    ACTION_AddMethodBreakpoint = new CreateMethodBreakpointBrowserAction(ResourceStrings.getString(25),
        ResourceStrings.getString(26).charAt(0), ResourceStrings.getString(23),
        BrowserIcons.ICON_ADDBREAKPOINT);

    ACTION_AddCrossProcessBreakpoint = new CreateCrossProcessBreakpointAction(ResourceStrings.getString(12),
        ResourceStrings.getString(13).charAt(0), ResourceStrings.getString(10),
        BrowserIcons.ICON_ADDBREAKPOINT);

    GROUP_AddBreakpoint = new AddBreakpointActionGroup(ResourceStrings.getString(3),
                                                       ResourceStrings.getString(4).charAt(0),
                                                       ResourceStrings.getString(1),
                                                       BrowserIcons.ICON_ADDBREAKPOINT, true);

    ACTION_EditorToggleLineBreakpoint = new ToggleBreakpointAtCaretAction(ResourceStrings.getString(179),
        ResourceStrings.getString(180).charAt(0), ResourceStrings.getString(178),
        BrowserIcons.ICON_BREAKPOINT);

    ACTION_EditorRunToCursor = new RunToCursorAction(ResourceStrings.getString(172),
        ResourceStrings.getString(174).charAt(0), ResourceStrings.getString(173));

    ACTION_EditorEvaluateModify = new EvaluateExpressionAction(ResourceStrings.getString(170),
        ResourceStrings.getString(171).charAt(0), ResourceStrings.getString(169));

    ACTION_EditorAddWatch = new AddWatchAction(ResourceStrings.getString(165),
                                               ResourceStrings.getString(166).charAt(0),
                                               ResourceStrings.getString(164),
                                               BrowserIcons.ICON_ADDWATCH);

    ACTION_EditorEnableBreakpoint = new ToggleBreakpointAction(ResourceStrings.getString(60),
        ResourceStrings.getString(168).charAt(0), ResourceStrings.getString(167));

    ACTION_EditorShowBreakpointProperties = new BreakpointPropertiesAction(ResourceStrings.getString(176),
        ResourceStrings.getString(177).charAt(0), ResourceStrings.getString(175));

    // Actions must be constructed before these adds, since the groups store the instances held in
    // the static fields.
    editorBreakpointGroup.add(ACTION_EditorToggleLineBreakpoint);
    editorBreakpointGroup.add(ACTION_EditorEnableBreakpoint);
    editorBreakpointGroup.add(ACTION_EditorShowBreakpointProperties);

    editorActionGroup = new ActionGroup();
    editorActionGroup.add(ACTION_EditorRunToCursor);
    editorActionGroup.add(ACTION_EditorEvaluateModify);
    editorActionGroup.add(ACTION_EditorAddWatch);

    // Registration comes last so both providers are in place only once every action and group
    // exists.
    EditorManager.registerContextActionProvider(breakpointContextProvider);
    EditorManager.registerContextActionProvider(debugContextProvider);
  }

  /**
   * Uses the selected text when there is a non-empty selection; otherwise takes the token around
   * the caret, discarding it if it lies in a comment, number, string or keyword other than this;
   * returns "" for a null pane.
   */
  static public String getEditorExpression(EditorPane ep) {
    String expr = "";
    if (ep != null) {
      int start = ep.getSelectionStart();
      int end = ep.getSelectionEnd();

      // Example: selection 10 to 15 reads getText(10, 5); an empty selection (start == end) falls
      // through to the caret.
      if (start < end) {
        try {
          // A bad location is ignored, leaving expr as "" so the caret branch runs.
          expr = ep.getDocument().getText(start, end - start);
        } catch (BadLocationException ble) {}
      }

      if (expr == null || expr.equals("")) {
        int dot = ep.getCaretPosition();
        if (dot >= 0) {
          // The two delimiter sets differ only in that the second contains '.'.
          expr = TextUtilities.ripTextAt(ep, dot, " ,;:?+-/*(){}[]<>=%&|!^@#\n\t~",
                                         " ,;:?+-/*(){}[]<>=%&|.!^@#\n\t~");

          if (expr != null && !expr.equals("")) {
            // The style at the caret comes from the leaf element holding that offset, which this
            // cast expects to be an EditorDocument.StyledLeafElement.
            Element el = ep.getDocument().getDefaultRootElement();
            int ind = el.getElementIndex(dot);
            EditorDocument.StyledLeafElement sElem = (EditorDocument.StyledLeafElement) el.getElement(ind);
            String style = sElem.getStyle(dot).getName();
            // The keyword this is kept as an expression; any other reserved word is dropped.
            if (style.equals("comment") ||
                (style.equals("reserved_word") && !expr.equals("this")) ||
                style.equals("number") || style.equals("string")) {
              expr = "";
            }
          }
        }
      }
    }
    return expr;
  }

  /**
   * While debugging and able to step, steps over or into on the current tracker; when not
   * debugging, compiles and runs; while debugging but unable to step, does nothing.
   */
  private static void performStepOrRun(Browser browser, boolean stepOver) {
    int runType = 0;

    if (DebugInfoManager.isDebuggingAndCanStep()) {
      if (stepOver) {
        DebugJavaProcessTracker.getCurrent().stepOver();
      } else {
        DebugJavaProcessTracker.getCurrent().stepInto();
      }
      // Returning here keeps a step from also starting a new run.
      return;
    } else if (!DebugInfoManager.isDebugging()) {
      RuntimeActionPool.compileAndRun(browser, runType, true, true);
    }
  }

  /**
   * False without a browser or active user project; when idle, enabled only once
   * RuntimeActionPool.debugBootstrapClass is set; while debugging, enabled only if stepping is
   * possible.
   */
  private static boolean canRunOrStep(Browser browser) {

    if (browser == null || (browser.getProjectView().getActiveUserProject() == null)) {
      return false;
    } else {
      if (!DebugInfoManager.isDebugging()) {
        return RuntimeActionPool.debugBootstrapClass != null;
      } else {
        return DebugInfoManager.isDebuggingAndCanStep();
      }
    }
  }
}
