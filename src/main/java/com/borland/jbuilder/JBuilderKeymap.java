/*
 * Gives a set of IDE actions display names and action groups, registers them as bindable, and
 * defines key bindings for four editor emulations plus a Control-X table for Emacs. The static
 * initializer does all of the setup. For each action it stores a "Name" and an "ActionGroup" taken
 * from StringTable and passes the action to EditorActions.addBindableIdeAction. It then fills five
 * static arrays of keystroke-to-action pairs. initOpenTool reads those arrays, builds named
 * keymaps through KeymapManager, registers them and hangs the Control-X table under the Emacs
 * keymap. Calling a static method first initializes the class, so the arrays are always filled
 * before initOpenTool reads them.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.debugger.DebuggerActions;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserNavigate;
import com.borland.primetime.ide.BrowserView;
import com.borland.primetime.ide.BrowserWindow;
import com.borland.primetime.ide.GalleryDialog;
import com.borland.primetime.ide.KeymapManager;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.viewer.TextView;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * Has no instance members: every field and method is static. All of its state is the five binding
 * arrays, filled once during class initialization.
 */
public class JBuilderKeymap {
  /**
   * These are binding tables, one per emulation. Each entry pairs a KeyStroke, built from a
   * virtual key code and an InputEvent modifier mask, with an action object. The same action
   * object can appear in several tables, and more than once in one table. In this class the arrays
   * are assigned only in the static block and read only by initOpenTool.
   */
  static KeymapManager.KeyActionBinding briefBindings[];
  static KeymapManager.KeyActionBinding visualStudioBindings[];
  static KeymapManager.KeyActionBinding cuaBindings[];
  /**
   * Unlike the other four tables, this one never becomes a top-level keymap. initOpenTool passes
   * it to createSubKeymap with the Emacs keymap as its parent.
   */
  static KeymapManager.KeyActionBinding controlXBindings[];
  static KeymapManager.KeyActionBinding emacsBindings[];
  /**
   * Runs once, on first use of the class. Every action below gets the same three steps in the same
   * order: set "Name", register with addBindableIdeAction, then set "ActionGroup". Setting the
   * name first means no action is handed to addBindableIdeAction without one. Some actions appear
   * only in the binding tables and get no name or group from this class: ACTION_BrowserIconify,
   * ACTION_SetEmacsC_XKeymap, ACTION_IncrementalSearch, ACTION_SearchGoToLine and
   * DELEGATE_Refresh. To make such an action bindable here, copy the three-line pattern.
   */
  static 
  {
    // These are window-level actions. All six share group StringTable.get(93), which the pane
    // toggles, navigation, message and gallery actions further down also use. Of the six, only
    // ACTION_BrowserExit has a key in the tables: Ctrl+C inside the Emacs Control-X table.
    // Cascade, minimize, new, restore and tile get names here but no keystroke anywhere in this
    // class.
    BrowserWindow.ACTION_BrowserExit.putValue("Name", StringTable.get(7));
    EditorActions.addBindableIdeAction(BrowserWindow.ACTION_BrowserExit);
    BrowserWindow.ACTION_BrowserExit.putValue("ActionGroup", StringTable.get(93));
    BrowserWindow.ACTION_BrowserCascadeAll.putValue("Name", StringTable.get(6));
    EditorActions.addBindableIdeAction(BrowserWindow.ACTION_BrowserCascadeAll);
    BrowserWindow.ACTION_BrowserCascadeAll.putValue("ActionGroup", StringTable.get(93));
    BrowserWindow.ACTION_BrowserMinimizeAll.putValue("Name", StringTable.get(8));
    EditorActions.addBindableIdeAction(BrowserWindow.ACTION_BrowserMinimizeAll);
    BrowserWindow.ACTION_BrowserMinimizeAll.putValue("ActionGroup", StringTable.get(93));
    BrowserWindow.ACTION_BrowserNew.putValue("Name", StringTable.get(9));
    EditorActions.addBindableIdeAction(BrowserWindow.ACTION_BrowserNew);
    BrowserWindow.ACTION_BrowserNew.putValue("ActionGroup", StringTable.get(93));
    BrowserWindow.ACTION_BrowserRestoreAll.putValue("Name", StringTable.get(10));
    EditorActions.addBindableIdeAction(BrowserWindow.ACTION_BrowserRestoreAll);
    BrowserWindow.ACTION_BrowserRestoreAll.putValue("ActionGroup", StringTable.get(93));
    BrowserWindow.ACTION_BrowserTileAll.putValue("Name", StringTable.get(11));
    EditorActions.addBindableIdeAction(BrowserWindow.ACTION_BrowserTileAll);
    BrowserWindow.ACTION_BrowserTileAll.putValue("ActionGroup", StringTable.get(93));
    // File and project actions use two groups. Node-level file actions (open, close, save, save
    // as, close all, rename, save all) take StringTable.get(115). Project actions (close projects,
    // the two property editors, project open, save and save as) take StringTable.get(203). The two
    // kinds are interleaved in this block, so check the group index when moving or copying an
    // entry. Open is Ctrl+O in CUA and Visual Studio and Ctrl+F in the Emacs Control-X table.
    BrowserFile.ACTION_FileOpen.putValue("Name", StringTable.get(52));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_FileOpen);
    BrowserFile.ACTION_FileOpen.putValue("ActionGroup", StringTable.get(115));
    // NodeClose has a different key in each table that binds it: Ctrl+F4 in CUA, Ctrl+minus in
    // Brief, and the typed letter k in the Emacs Control-X table. Visual Studio gives it no key.
    BrowserFile.ACTION_NodeClose.putValue("Name", StringTable.get(49));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_NodeClose);
    BrowserFile.ACTION_NodeClose.putValue("ActionGroup", StringTable.get(115));
    // NodeSave is Ctrl+S in CUA and Visual Studio, Alt+W in Brief, and Ctrl+S inside the Emacs
    // Control-X table. The Emacs and Brief top-level tables give Ctrl+S to incremental search
    // instead. In Emacs, save is therefore reachable only through the Control-X table.
    BrowserFile.ACTION_NodeSave.putValue("Name", StringTable.get(55));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_NodeSave);
    BrowserFile.ACTION_NodeSave.putValue("ActionGroup", StringTable.get(115));
    // NodeSaveAs has a key only in the Emacs Control-X table, Ctrl+W. The project-level save
    // actions registered below have no key in any table.
    BrowserFile.ACTION_NodeSaveAs.putValue("Name", StringTable.get(57));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_NodeSaveAs);
    BrowserFile.ACTION_NodeSaveAs.putValue("ActionGroup", StringTable.get(115));
    BrowserFile.ACTION_CloseProjects.putValue("Name", StringTable.get(12));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_CloseProjects);
    BrowserFile.ACTION_CloseProjects.putValue("ActionGroup", StringTable.get(203));
    BrowserFile.ACTION_EditDefaultProjectProperties.putValue("Name", StringTable.get(44));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_EditDefaultProjectProperties);
    BrowserFile.ACTION_EditDefaultProjectProperties.putValue("ActionGroup", StringTable.get(203));
    BrowserFile.ACTION_EditProjectProperties.putValue("Name", StringTable.get(45));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_EditProjectProperties);
    BrowserFile.ACTION_EditProjectProperties.putValue("ActionGroup", StringTable.get(203));
    // Close all and save all are bound only in CUA, to Ctrl+Shift+F4 and Ctrl+Shift+A. Ctrl+F4 and
    // Ctrl+A without Shift are close and select all in the same table. Rename has no key.
    BrowserFile.ACTION_NodeCloseAll.putValue("Name", StringTable.get(50));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_NodeCloseAll);
    BrowserFile.ACTION_NodeCloseAll.putValue("ActionGroup", StringTable.get(115));
    BrowserFile.ACTION_NodeRename.putValue("Name", StringTable.get(54));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_NodeRename);
    BrowserFile.ACTION_NodeRename.putValue("ActionGroup", StringTable.get(115));
    BrowserFile.ACTION_NodeSaveAll.putValue("Name", StringTable.get(56));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_NodeSaveAll);
    BrowserFile.ACTION_NodeSaveAll.putValue("ActionGroup", StringTable.get(115));
    BrowserFile.ACTION_ProjectFileOpen.putValue("Name", StringTable.get(71));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_ProjectFileOpen);
    BrowserFile.ACTION_ProjectFileOpen.putValue("ActionGroup", StringTable.get(203));
    BrowserFile.ACTION_ProjectSave.putValue("Name", StringTable.get(73));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_ProjectSave);
    BrowserFile.ACTION_ProjectSave.putValue("ActionGroup", StringTable.get(203));
    BrowserFile.ACTION_ProjectSaveAs.putValue("Name", StringTable.get(74));
    EditorActions.addBindableIdeAction(BrowserFile.ACTION_ProjectSaveAs);
    BrowserFile.ACTION_ProjectSaveAs.putValue("ActionGroup", StringTable.get(203));
    // These are edit and search delegates, all in group StringTable.get(109), the same group the
    // help delegate gets near the end of the block. Cut, copy, paste, undo and select all use the
    // usual Ctrl letters in both CUA and Visual Studio. Brief binds select all, undo and redo from
    // this set but no clipboard keys. Emacs binds none of these except search find.
    Browser.DELEGATE_ContextMenu.putValue("Name", StringTable.get(29));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_ContextMenu);
    Browser.DELEGATE_ContextMenu.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_Copy.putValue("Name", StringTable.get(30));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_Copy);
    Browser.DELEGATE_Copy.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_Cut.putValue("Name", StringTable.get(31));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_Cut);
    Browser.DELEGATE_Cut.putValue("ActionGroup", StringTable.get(109));
    // Delete and the browser context menu get a name and a group but no keystroke in any table
    // here.
    Browser.DELEGATE_Delete.putValue("Name", StringTable.get(32));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_Delete);
    Browser.DELEGATE_Delete.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_Paste.putValue("Name", StringTable.get(35));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_Paste);
    Browser.DELEGATE_Paste.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_Redo.putValue("Name", StringTable.get(36));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_Redo);
    Browser.DELEGATE_Redo.putValue("ActionGroup", StringTable.get(109));
    // SearchAgain is F3 in CUA. The Visual Studio and Emacs tables give it no key.
    Browser.DELEGATE_SearchAgain.putValue("Name", StringTable.get(38));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_SearchAgain);
    Browser.DELEGATE_SearchAgain.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_SearchFind.putValue("Name", StringTable.get(37));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_SearchFind);
    Browser.DELEGATE_SearchFind.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_SearchIncremental.putValue("Name", StringTable.get(34));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_SearchIncremental);
    Browser.DELEGATE_SearchIncremental.putValue("ActionGroup", StringTable.get(109));
    // SearchReplace is Ctrl+R in CUA. Visual Studio and Emacs bind no replace key.
    Browser.DELEGATE_SearchReplace.putValue("Name", StringTable.get(39));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_SearchReplace);
    Browser.DELEGATE_SearchReplace.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_SelectAll.putValue("Name", StringTable.get(40));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_SelectAll);
    Browser.DELEGATE_SelectAll.putValue("ActionGroup", StringTable.get(109));
    Browser.DELEGATE_Undo.putValue("Name", StringTable.get(41));
    EditorActions.addBindableIdeAction(Browser.DELEGATE_Undo);
    Browser.DELEGATE_Undo.putValue("ActionGroup", StringTable.get(109));
    // These pane-visibility actions share group 93. The content, project and structure toggles are
    // Ctrl+Alt+C, Ctrl+Alt+P and Ctrl+Alt+S, the same in CUA, Visual Studio and Brief. The status
    // and toolbar pane actions have no key, and Emacs binds none of the pane toggles.
    Browser.STATE_ContentPaneVisible.putValue("Name", StringTable.get(79));
    EditorActions.addBindableIdeAction(Browser.STATE_ContentPaneVisible);
    Browser.STATE_ContentPaneVisible.putValue("ActionGroup", StringTable.get(93));
    Browser.STATE_ProjectPaneVisible.putValue("Name", StringTable.get(82));
    EditorActions.addBindableIdeAction(Browser.STATE_ProjectPaneVisible);
    Browser.STATE_ProjectPaneVisible.putValue("ActionGroup", StringTable.get(93));
    Browser.STATE_StatusPaneVisible.putValue("Name", StringTable.get(83));
    EditorActions.addBindableIdeAction(Browser.STATE_StatusPaneVisible);
    Browser.STATE_StatusPaneVisible.putValue("ActionGroup", StringTable.get(93));
    Browser.STATE_StructurePaneVisible.putValue("Name", StringTable.get(84));
    EditorActions.addBindableIdeAction(Browser.STATE_StructurePaneVisible);
    Browser.STATE_StructurePaneVisible.putValue("ActionGroup", StringTable.get(93));
    Browser.STATE_ToolBarPaneVisible.putValue("Name", StringTable.get(85));
    EditorActions.addBindableIdeAction(Browser.STATE_ToolBarPaneVisible);
    Browser.STATE_ToolBarPaneVisible.putValue("ActionGroup", StringTable.get(93));
    // Back and forward are Ctrl+Alt+Left and Right in CUA and Brief. Next and previous open node
    // differ in every table: F12 and F11 in Emacs, Ctrl+F6 and Ctrl+Shift+F6 in CUA, F6 and
    // Shift+F6 in Visual Studio, and Alt+N and Alt+minus in Brief.
    BrowserNavigate.ACTION_NavigateBack.putValue("Name", StringTable.get(65));
    EditorActions.addBindableIdeAction(BrowserNavigate.ACTION_NavigateBack);
    BrowserNavigate.ACTION_NavigateBack.putValue("ActionGroup", StringTable.get(93));
    BrowserNavigate.ACTION_NavigateForward.putValue("Name", StringTable.get(61));
    EditorActions.addBindableIdeAction(BrowserNavigate.ACTION_NavigateForward);
    BrowserNavigate.ACTION_NavigateForward.putValue("ActionGroup", StringTable.get(93));
    BrowserNavigate.ACTION_NextOpenNode.putValue("Name", StringTable.get(62));
    EditorActions.addBindableIdeAction(BrowserNavigate.ACTION_NextOpenNode);
    BrowserNavigate.ACTION_NextOpenNode.putValue("ActionGroup", StringTable.get(93));
    BrowserNavigate.ACTION_PreviousOpenNode.putValue("Name", StringTable.get(66));
    EditorActions.addBindableIdeAction(BrowserNavigate.ACTION_PreviousOpenNode);
    BrowserNavigate.ACTION_PreviousOpenNode.putValue("ActionGroup", StringTable.get(93));
    // The message pane toggle and the curtain toggle are Ctrl+Alt+M and Ctrl+Alt+Z in CUA, Visual
    // Studio and Brief. Hide-all and show-all toolbar actions get names but no keys.
    BrowserView.STATE_MessagePaneVisible.putValue("Name", StringTable.get(81));
    EditorActions.addBindableIdeAction(BrowserView.STATE_MessagePaneVisible);
    BrowserView.STATE_MessagePaneVisible.putValue("ActionGroup", StringTable.get(93));
    BrowserView.ACTION_ToggleCurtain.putValue("Name", StringTable.get(80));
    EditorActions.addBindableIdeAction(BrowserView.ACTION_ToggleCurtain);
    BrowserView.ACTION_ToggleCurtain.putValue("ActionGroup", StringTable.get(93));
    BrowserView.ACTION_ToolBarHideAll.putValue("Name", StringTable.get(86));
    EditorActions.addBindableIdeAction(BrowserView.ACTION_ToolBarHideAll);
    BrowserView.ACTION_ToolBarHideAll.putValue("ActionGroup", StringTable.get(93));
    BrowserView.ACTION_ToolBarShowAll.putValue("Name", StringTable.get(87));
    EditorActions.addBindableIdeAction(BrowserView.ACTION_ToolBarShowAll);
    BrowserView.ACTION_ToolBarShowAll.putValue("ActionGroup", StringTable.get(93));
    // Next and prior message are Ctrl+Shift+N and Ctrl+Shift+P in CUA and Brief, F4 and Shift+F4
    // in Visual Studio, and Ctrl+N and Ctrl+P inside the Emacs Control-X table. Expand message has
    // no key.
    MessageView.ACTION_NextMessage.putValue("Name", StringTable.get(63));
    EditorActions.addBindableIdeAction(MessageView.ACTION_NextMessage);
    MessageView.ACTION_NextMessage.putValue("ActionGroup", StringTable.get(93));
    MessageView.ACTION_PriorMessage.putValue("Name", StringTable.get(67));
    EditorActions.addBindableIdeAction(MessageView.ACTION_PriorMessage);
    MessageView.ACTION_PriorMessage.putValue("ActionGroup", StringTable.get(93));
    MessageView.ACTION_ExpandMessage.putValue("Name", StringTable.get(48));
    EditorActions.addBindableIdeAction(MessageView.ACTION_ExpandMessage);
    MessageView.ACTION_ExpandMessage.putValue("ActionGroup", StringTable.get(93));
    // TextView actions fall into three groups. StringTable.get(222) covers split, close, close
    // others and next view. StringTable.get(189) covers context menu, edit properties and print.
    // StringTable.get(231) covers the two merge actions. None of the split, close, next-view or
    // merge actions is bound to a key in these tables.
    TextView.ACTION_SplitVertical.putValue("Name", StringTable.get(78));
    EditorActions.addBindableIdeAction(TextView.ACTION_SplitVertical);
    TextView.ACTION_SplitVertical.putValue("ActionGroup", StringTable.get(222));
    TextView.ACTION_SplitHorizontal.putValue("Name", StringTable.get(77));
    EditorActions.addBindableIdeAction(TextView.ACTION_SplitHorizontal);
    TextView.ACTION_SplitHorizontal.putValue("ActionGroup", StringTable.get(222));
    TextView.ACTION_CloseView.putValue("Name", StringTable.get(43));
    EditorActions.addBindableIdeAction(TextView.ACTION_CloseView);
    TextView.ACTION_CloseView.putValue("ActionGroup", StringTable.get(222));
    TextView.ACTION_CloseOtherViews.putValue("Name", StringTable.get(42));
    EditorActions.addBindableIdeAction(TextView.ACTION_CloseOtherViews);
    TextView.ACTION_CloseOtherViews.putValue("ActionGroup", StringTable.get(222));
    TextView.ACTION_NextView.putValue("Name", StringTable.get(64));
    EditorActions.addBindableIdeAction(TextView.ACTION_NextView);
    TextView.ACTION_NextView.putValue("ActionGroup", StringTable.get(222));
    TextView.ACTION_ContextMenu.putValue("Name", StringTable.get(46));
    EditorActions.addBindableIdeAction(TextView.ACTION_ContextMenu);
    TextView.ACTION_ContextMenu.putValue("ActionGroup", StringTable.get(189));
    TextView.ACTION_EditProperties.putValue("Name", StringTable.get(47));
    EditorActions.addBindableIdeAction(TextView.ACTION_EditProperties);
    TextView.ACTION_EditProperties.putValue("ActionGroup", StringTable.get(189));
    TextView.ACTION_MergeFromWorkspace.putValue("Name", StringTable.get(59));
    EditorActions.addBindableIdeAction(TextView.ACTION_MergeFromWorkspace);
    TextView.ACTION_MergeFromWorkspace.putValue("ActionGroup", StringTable.get(231));
    TextView.ACTION_MergeFromRepository.putValue("Name", StringTable.get(58));
    EditorActions.addBindableIdeAction(TextView.ACTION_MergeFromRepository);
    TextView.ACTION_MergeFromRepository.putValue("ActionGroup", StringTable.get(231));
    TextView.ACTION_Print.putValue("Name", StringTable.get(68));
    EditorActions.addBindableIdeAction(TextView.ACTION_Print);
    TextView.ACTION_Print.putValue("ActionGroup", StringTable.get(189));
    // Both search actions here take group StringTable.get(211). Source-path search is Ctrl+P in
    // CUA and Brief and Ctrl+D in Visual Studio. Browse classes is Ctrl+minus in CUA and Visual
    // Studio, while Brief uses Ctrl+minus to close the node and gives browse classes no key.
    JBuilderActions.ACTION_SearchSourcePath.putValue("Name", StringTable.get(76));
    EditorActions.addBindableIdeAction(JBuilderActions.ACTION_SearchSourcePath);
    JBuilderActions.ACTION_SearchSourcePath.putValue("ActionGroup", StringTable.get(211));
    JBuilderActions.ACTION_SearchBrowseClasses.putValue("Name", StringTable.get(75));
    EditorActions.addBindableIdeAction(JBuilderActions.ACTION_SearchBrowseClasses);
    JBuilderActions.ACTION_SearchBrowseClasses.putValue("ActionGroup", StringTable.get(211));
    // Debugger actions all take group StringTable.get(108), the same group the run and debug
    // actions below use. Reset is Ctrl+F2 in Emacs and CUA and Shift+F5 in Visual Studio, and
    // Brief has no reset key. Toggle line breakpoint is F5 in Emacs and CUA and F9 in Visual
    // Studio. Brief gives it no key because its F5 is search find.
    DebuggerActions.ACTION_AddWatch.putValue("Name", StringTable.get(13));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_AddWatch);
    DebuggerActions.ACTION_AddWatch.putValue("ActionGroup", StringTable.get(108));
    // Add watch, evaluate/modify, breakpoint properties, pause, resume, run to end of method and
    // view tracing get names but no keys. Enable breakpoint, step out, show execution point and
    // view breakpoints are bound only in Visual Studio.
    DebuggerActions.ACTION_EditorEnableBreakpoint.putValue("Name", StringTable.get(14));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_EditorEnableBreakpoint);
    DebuggerActions.ACTION_EditorEnableBreakpoint.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_EvaluateModify.putValue("Name", StringTable.get(15));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_EvaluateModify);
    DebuggerActions.ACTION_EvaluateModify.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_EditorShowBreakpointProperties.putValue("Name", StringTable.get(21));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_EditorShowBreakpointProperties);
    DebuggerActions.ACTION_EditorShowBreakpointProperties.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_EditorToggleLineBreakpoint.putValue("Name", StringTable.get(26));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_EditorToggleLineBreakpoint);
    DebuggerActions.ACTION_EditorToggleLineBreakpoint.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_Pause.putValue("Name", StringTable.get(16));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_Pause);
    DebuggerActions.ACTION_Pause.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_Reset.putValue("Name", StringTable.get(17));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_Reset);
    DebuggerActions.ACTION_Reset.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_Resume.putValue("Name", StringTable.get(18));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_Resume);
    DebuggerActions.ACTION_Resume.putValue("ActionGroup", StringTable.get(108));
    // Run to cursor is plain F4 in Emacs, CUA and Brief and Ctrl+F10 in Visual Studio, where plain
    // F4 moves to the next message instead.
    DebuggerActions.ACTION_RunToCursor.putValue("Name", StringTable.get(19));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_RunToCursor);
    DebuggerActions.ACTION_RunToCursor.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_RunToEndOfMethod.putValue("Name", StringTable.get(20));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_RunToEndOfMethod);
    DebuggerActions.ACTION_RunToEndOfMethod.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_ShowExecutionPoint.putValue("Name", StringTable.get(22));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_ShowExecutionPoint);
    DebuggerActions.ACTION_ShowExecutionPoint.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_StepInto.putValue("Name", StringTable.get(23));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_StepInto);
    DebuggerActions.ACTION_StepInto.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_StepOut.putValue("Name", StringTable.get(24));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_StepOut);
    DebuggerActions.ACTION_StepOut.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_StepOver.putValue("Name", StringTable.get(25));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_StepOver);
    DebuggerActions.ACTION_StepOver.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_ViewBreakpoints.putValue("Name", StringTable.get(27));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_ViewBreakpoints);
    DebuggerActions.ACTION_ViewBreakpoints.putValue("ActionGroup", StringTable.get(108));
    DebuggerActions.ACTION_ViewTracingDisabled.putValue("Name", StringTable.get(28));
    EditorActions.addBindableIdeAction(DebuggerActions.ACTION_ViewTracingDisabled);
    DebuggerActions.ACTION_ViewTracingDisabled.putValue("ActionGroup", StringTable.get(108));
    // Build actions take group StringTable.get(97). Make project is Ctrl+F9 in CUA and Brief. Make
    // node is Ctrl+Shift+F9 there, Ctrl+F7 in Visual Studio and the typed letter m in the Emacs
    // Control-X table. Both rebuild actions are named and grouped but have no key.
    BuildActionPool.ACTION_ProjectMake.putValue("Name", StringTable.get(70));
    EditorActions.addBindableIdeAction(BuildActionPool.ACTION_ProjectMake);
    BuildActionPool.ACTION_ProjectMake.putValue("ActionGroup", StringTable.get(97));
    BuildActionPool.ACTION_ProjectRebuild.putValue("Name", StringTable.get(72));
    EditorActions.addBindableIdeAction(BuildActionPool.ACTION_ProjectRebuild);
    BuildActionPool.ACTION_ProjectRebuild.putValue("ActionGroup", StringTable.get(97));
    BuildActionPool.ACTION_ProjectNodeMake.putValue("Name", StringTable.get(51));
    EditorActions.addBindableIdeAction(BuildActionPool.ACTION_ProjectNodeMake);
    BuildActionPool.ACTION_ProjectNodeMake.putValue("ActionGroup", StringTable.get(97));
    BuildActionPool.ACTION_ProjectNodeRebuild.putValue("Name", StringTable.get(53));
    EditorActions.addBindableIdeAction(BuildActionPool.ACTION_ProjectNodeRebuild);
    BuildActionPool.ACTION_ProjectNodeRebuild.putValue("ActionGroup", StringTable.get(97));
    // Run and debug are grouped with the debugger actions under StringTable.get(108), not with the
    // build actions under 97.
    RuntimeActionPool.ACTION_DummyRunOrResumeProject.putValue("Name", StringTable.get(69));
    EditorActions.addBindableIdeAction(RuntimeActionPool.ACTION_DummyRunOrResumeProject);
    RuntimeActionPool.ACTION_DummyRunOrResumeProject.putValue("ActionGroup", StringTable.get(108));
    // Unlike every other action in this block, the name here is the literal "program-debug" rather
    // than a StringTable lookup. It stays the same whatever StringTable returns.
    RuntimeActionPool.ACTION_ProjectDebug.putValue("Name", "program-debug");
    EditorActions.addBindableIdeAction(RuntimeActionPool.ACTION_ProjectDebug);
    RuntimeActionPool.ACTION_ProjectDebug.putValue("ActionGroup", StringTable.get(108));
    // The help delegate shares group StringTable.get(109) with the edit delegates. CUA, Visual
    // Studio and Brief bind it to both Help and F1, and Emacs binds neither key.
    HelpManagerActions.DELEGATE_Help.putValue("Name", StringTable.get(33));
    EditorActions.addBindableIdeAction(HelpManagerActions.DELEGATE_Help);
    HelpManagerActions.DELEGATE_Help.putValue("ActionGroup", StringTable.get(109));
    // The gallery is Ctrl+N in CUA and Visual Studio. In the Emacs Control-X table Ctrl+N is next
    // message, and the Emacs top level gives the gallery no key.
    GalleryDialog.ACTION_Gallery.putValue("Name", StringTable.get(60));
    EditorActions.addBindableIdeAction(GalleryDialog.ACTION_Gallery);
    GalleryDialog.ACTION_Gallery.putValue("ActionGroup", StringTable.get(93));
    // Emacs bindings. Ctrl+X goes to ACTION_SetEmacsC_XKeymap. The Control-X table below is
    // registered as a sub-keymap of the keymap built from this table. F7, F8, F2, F5 and F4 are the
    // same debugger keys used in the CUA and Brief tables. VK_FIND is bound to SearchFind in the
    // Emacs, CUA and Visual Studio tables.
    emacsBindings = (new KeymapManager.KeyActionBinding[] {
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SetEmacsC_XKeymap), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), BrowserWindow.ACTION_BrowserIconify), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), DebuggerActions.ACTION_StepInto), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), DebuggerActions.ACTION_StepOver), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), DebuggerActions.ACTION_Reset), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), DebuggerActions.ACTION_EditorToggleLineBreakpoint), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), DebuggerActions.ACTION_RunToCursor), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), BrowserNavigate.ACTION_PreviousOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), BrowserNavigate.ACTION_NextOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0), Browser.DELEGATE_SearchFind), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), JBuilderActions.ACTION_IncrementalSearch)
    });
    // Bindings for the Control-X sub-keymap, which initOpenTool attaches under the Emacs keymap.
    // The entries built from the chars 'k' and 'm' use the char form of getKeyStroke. That form
    // yields typed-key strokes with no modifier, so they match the plain letters rather than key
    // presses.
    controlXBindings = (new KeymapManager.KeyActionBinding[] {
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), BrowserWindow.ACTION_BrowserExit), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), BrowserFile.ACTION_FileOpen), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke('k'), BrowserFile.ACTION_NodeClose), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), BrowserFile.ACTION_NodeSave), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), BrowserFile.ACTION_NodeSaveAs), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke('m'), BuildActionPool.ACTION_ProjectNodeMake), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), MessageView.ACTION_NextMessage), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), MessageView.ACTION_PriorMessage)
    });
    // CUA bindings. Ctrl+Z is Undo and Ctrl+Shift+Z is Redo. Ctrl+Alt is used for the pane toggles
    // and for Left/Right navigation. Plain F9 runs, Shift+F9 debugs, Ctrl+F9 makes the project, and
    // Ctrl+Shift+F9 makes the node. Help is reached from two keys, Help and F1. F5 appears twice in
    // this table with different actions.
    cuaBindings = (new KeymapManager.KeyActionBinding[] {
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK), BrowserFile.ACTION_FileOpen), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), BrowserFile.ACTION_NodeSaveAll), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), GalleryDialog.ACTION_Gallery), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK), BrowserFile.ACTION_NodeClose), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), BrowserFile.ACTION_NodeCloseAll), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), BrowserFile.ACTION_NodeSave), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), Browser.DELEGATE_Cut), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), Browser.DELEGATE_Copy), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), Browser.DELEGATE_Paste), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), Browser.DELEGATE_Undo), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), Browser.DELEGATE_Redo), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), Browser.DELEGATE_SelectAll), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), Browser.DELEGATE_SearchFind), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SearchSourcePath), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK), Browser.DELEGATE_SearchReplace), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), Browser.DELEGATE_SearchAgain), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SearchGoToLine), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SearchBrowseClasses), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0), Browser.DELEGATE_SearchFind), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK), JBuilderActions.ACTION_IncrementalSearch), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK), BuildActionPool.ACTION_ProjectMake), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), BuildActionPool.ACTION_ProjectNodeMake), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), RuntimeActionPool.ACTION_DummyRunOrResumeProject), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK), RuntimeActionPool.ACTION_ProjectDebug), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserNavigate.ACTION_NavigateBack), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserNavigate.ACTION_NavigateForward), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.CTRL_MASK), BrowserNavigate.ACTION_NextOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), BrowserNavigate.ACTION_PreviousOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), Browser.DELEGATE_Refresh), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_ProjectPaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_StructurePaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserView.ACTION_ToggleCurtain), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_ContentPaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserView.STATE_MessagePaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), DebuggerActions.ACTION_StepInto), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), DebuggerActions.ACTION_StepOver), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), DebuggerActions.ACTION_Reset), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), DebuggerActions.ACTION_EditorToggleLineBreakpoint), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), DebuggerActions.ACTION_RunToCursor), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0), HelpManagerActions.DELEGATE_Help), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), HelpManagerActions.DELEGATE_Help), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), MessageView.ACTION_NextMessage), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), MessageView.ACTION_PriorMessage)
    });
    // Visual Studio bindings. These differ from CUA on several keys. Redo is Ctrl+Y. F5 debugs and
    // Ctrl+F5 runs. F7 makes the project. F11 and F10 step into and step over. Forward and back use
    // Ctrl with the keypad plus and minus. Alt+keypad * shows the execution point, Alt+F9 views
    // breakpoints, and Alt+F7 edits project properties. Ctrl+P prints here, whereas in CUA it
    // searches the source path.
    visualStudioBindings = (new KeymapManager.KeyActionBinding[] {
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK), BrowserFile.ACTION_FileOpen), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), GalleryDialog.ACTION_Gallery), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), BrowserFile.ACTION_NodeSave), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), Browser.DELEGATE_Cut), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), Browser.DELEGATE_Copy), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), Browser.DELEGATE_Paste), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), Browser.DELEGATE_Undo), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), Browser.DELEGATE_Redo), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), Browser.DELEGATE_SelectAll), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), Browser.DELEGATE_SearchFind), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SearchSourcePath), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SearchGoToLine), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SearchBrowseClasses), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK), JBuilderActions.ACTION_IncrementalSearch), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_FIND, 0), Browser.DELEGATE_SearchFind), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), BuildActionPool.ACTION_ProjectMake), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_MASK), BuildActionPool.ACTION_ProjectNodeMake), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK), RuntimeActionPool.ACTION_DummyRunOrResumeProject), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), RuntimeActionPool.ACTION_ProjectDebug), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), BrowserNavigate.ACTION_NextOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.SHIFT_MASK), BrowserNavigate.ACTION_PreviousOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_MASK), BrowserNavigate.ACTION_NavigateForward), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.CTRL_MASK), BrowserNavigate.ACTION_NavigateBack), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_ProjectPaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_StructurePaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserView.ACTION_ToggleCurtain), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_ContentPaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserView.STATE_MessagePaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), DebuggerActions.ACTION_StepInto), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.SHIFT_MASK), DebuggerActions.ACTION_StepOut), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), DebuggerActions.ACTION_StepOver), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_MASK), DebuggerActions.ACTION_Reset), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), DebuggerActions.ACTION_EditorToggleLineBreakpoint), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK), DebuggerActions.ACTION_EditorEnableBreakpoint), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_MASK), DebuggerActions.ACTION_RunToCursor), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, InputEvent.ALT_MASK), DebuggerActions.ACTION_ShowExecutionPoint), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.ALT_MASK), DebuggerActions.ACTION_ViewBreakpoints), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0), HelpManagerActions.DELEGATE_Help), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), HelpManagerActions.DELEGATE_Help), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), MessageView.ACTION_NextMessage), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.SHIFT_MASK), MessageView.ACTION_PriorMessage), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), TextView.ACTION_Print), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.ALT_MASK), BrowserFile.ACTION_EditProjectProperties)
    });
    // Brief bindings. Alt carries most file and edit commands: Alt+E opens, Alt+W saves, Alt+U
    // undoes and Alt+Y redoes. Search find has two keys, F5 and Alt+S. Search replace also has two,
    // F6 and Alt+T. Shift+F5 repeats the search. Ctrl+minus closes the node. Alt+N and Alt+minus
    // cycle through open nodes.
    briefBindings = (new KeymapManager.KeyActionBinding[] {
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK), BrowserFile.ACTION_FileOpen), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK), BrowserFile.ACTION_NodeClose), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_MASK), BrowserFile.ACTION_NodeSave), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK), Browser.DELEGATE_Undo), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.ALT_MASK), Browser.DELEGATE_Redo), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), Browser.DELEGATE_SelectAll), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), Browser.DELEGATE_SearchFind), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK), Browser.DELEGATE_SearchFind), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), Browser.DELEGATE_SearchReplace), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK), Browser.DELEGATE_SearchReplace), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_MASK), Browser.DELEGATE_SearchAgain), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), JBuilderActions.ACTION_IncrementalSearch), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK), JBuilderActions.ACTION_SearchGoToLine), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), JBuilderActions.ACTION_SearchSourcePath), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK), BuildActionPool.ACTION_ProjectMake), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), BuildActionPool.ACTION_ProjectNodeMake), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), RuntimeActionPool.ACTION_DummyRunOrResumeProject), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK), RuntimeActionPool.ACTION_ProjectDebug), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserNavigate.ACTION_NavigateBack), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserNavigate.ACTION_NavigateForward), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK), BrowserNavigate.ACTION_NextOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.ALT_MASK), BrowserNavigate.ACTION_PreviousOpenNode), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_ProjectPaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_StructurePaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserView.ACTION_ToggleCurtain), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), Browser.STATE_ContentPaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), BrowserView.STATE_MessagePaneVisible), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), DebuggerActions.ACTION_StepInto), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), DebuggerActions.ACTION_StepOver), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), DebuggerActions.ACTION_RunToCursor), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_HELP, 0), HelpManagerActions.DELEGATE_Help), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), HelpManagerActions.DELEGATE_Help), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), MessageView.ACTION_NextMessage), 
        new KeymapManager.KeyActionBinding(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), MessageView.ACTION_PriorMessage)
    });
  }

  /**
   * Builds the four top-level emulation keymaps and the Emacs Control-X sub-keymap from the static
   * tables and registers each with KeymapManager. Invoking this static method triggers class
   * initialization first, so all five arrays and the action names and groups are in place when the
   * body runs. The last step links the help delegate for TextView.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    // CUA is created and registered in one expression. The keymap object is not kept, since
    // nothing later in this method refers to it.
    KeymapManager.registerKeymap(KeymapManager.createKeymap("CUA", cuaBindings));
    // The Emacs keymap is kept in a local variable because the Control-X sub-keymap on the next
    // lines needs it as its parent.
    Keymap keymap = KeymapManager.createKeymap("Emacs", emacsBindings);
    // Registers the Emacs keymap before its sub-keymap is created, so the sub-keymap is attached
    // to a keymap that KeymapManager has already registered.
    KeymapManager.registerKeymap(keymap);
    // Builds the Control-X sub-keymap from controlXBindings with the Emacs keymap as parent and
    // registers it. It is the only registerKeymap call here that passes a second argument, false.
    // The one-argument form is used for the four keymaps named after an emulation.
    KeymapManager.registerKeymap(KeymapManager.createSubKeymap("Control-X", keymap, controlXBindings), false);
    // Brief is created from briefBindings and registered as its own top-level keymap, independent
    // of the CUA and Emacs keymaps above.
    KeymapManager.registerKeymap(KeymapManager.createKeymap("Brief", briefBindings));
    // Visual Studio is created and registered the same way.
    KeymapManager.registerKeymap(KeymapManager.createKeymap("Visual Studio", visualStudioBindings));
    // Pairs the help delegate with ACTION_ContextSensitiveHelp for TextView. The Help and F1
    // bindings to DELEGATE_Help in the CUA, Brief and Visual Studio tables are thereby linked to
    // that action when a text view is involved. The link is made after all keymaps are registered,
    // and nothing in this method depends on that ordering.
    TextView.addDelegatedAction(HelpManagerActions.DELEGATE_Help, JBuilderActions.ACTION_ContextSensitiveHelp);
  }
}
