/*
 * Builds the main menu tree of the IDE from ActionGroup objects and hands its top-level menus to
 * Browser. The static fields create every group this class owns when the class is initialized, so
 * all groups exist but are empty until initOpenTool runs. initOpenTool then nests subgroups into
 * each top-level group, fills the subgroups with actions and groups taken from other classes, and
 * registers the top-level groups with Browser in a fixed order. Several groups are shared with
 * other classes rather than owned here, so adding to them also changes the group those classes
 * hold.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.debugger.DebuggerActions;
import com.borland.jbuilder.ide.CommandLineToolManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.paths.PathSetListPanel;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.jbuilder.wizard.jbx.JbxWizards;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.BrowserNavigate;
import com.borland.primetime.ide.BrowserWindow;
import com.borland.primetime.ide.GalleryDialog;
import com.borland.primetime.ide.MDIContentManager;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.wizard.WizardManager;

public class JBuilderMenu {

  /**
   * Each top-level menu group takes two StringTable entries: the first whole, and only the first
   * character of the second, taken with charAt(0), which throws on an empty entry. The final true
   * is passed the same way for every top-level group except GROUP_Browser.
   */
  public static final ActionGroup GROUP_File  = new ActionGroup( StringTable.getString( 119 ), StringTable.getString( 120 ).charAt( 0 ), true );

  /**
   * Subgroups created with the no-argument constructor get no text of their own. They only
   * partition a top-level group's children, and initOpenTool gives each its parent and contents.
   */
  public static final ActionGroup GROUP_FileNew     = new ActionGroup();
  public static final ActionGroup GROUP_FileOpen    = new ActionGroup();
  public static final ActionGroup GROUP_FileClose   = new ActionGroup();
  public static final ActionGroup GROUP_FileSave    = new ActionGroup();
  public static final ActionGroup GROUP_FilePrint   = new ActionGroup();
  public static final ActionGroup GROUP_FileExit    = new ActionGroup();

  public static final ActionGroup GROUP_Edit = new ActionGroup( StringTable.getString( 110 ), StringTable.getString( 111 ).charAt( 0 ), true );

  public static final ActionGroup GROUP_EditUndoStack = new ActionGroup();
  public static final ActionGroup GROUP_EditClipboard = new ActionGroup();
  public static final ActionGroup GROUP_EditSelect    = new ActionGroup();

  public static final ActionGroup GROUP_Search = new ActionGroup( StringTable.getString( 215 ), StringTable.getString( 216 ).charAt( 0 ), true );

  public static final ActionGroup GROUP_SearchFind = new ActionGroup();
  public static final ActionGroup GROUP_SearchGoto = new ActionGroup();
  public static final ActionGroup GROUP_SearchHistory = new ActionGroup();

  /**
   * GROUP_View is registered with Browser, but its debug subgroup GROUP_ViewDebug is nested under
   * the Run menu's debug options, not under View.
   */
  public static final ActionGroup GROUP_View = new ActionGroup( StringTable.getString( 232 ), StringTable.getString( 233 ).charAt( 0 ), true );

  public static final ActionGroup GROUP_ViewPanes = new ActionGroup();
  public static final ActionGroup GROUP_ToggleCurtain = new ActionGroup();
  public static final ActionGroup GROUP_ViewDebug = new ActionGroup();

  public static final ActionGroup GROUP_Project = new ActionGroup( StringTable.getString( 204 ), StringTable.getString( 205 ).charAt( 0 ), true );

  /**
   * GROUP_ProjectBuild is added to GROUP_Project, but initOpenTool gives it no children of its
   * own.
   */
  public static final ActionGroup GROUP_ProjectBuild  = new ActionGroup();
  public static final ActionGroup GROUP_ProjectManage = new ActionGroup();
  public static final ActionGroup GROUP_ProjectProps  = new ActionGroup();

  public static final ActionGroup GROUP_Run = new ActionGroup( StringTable.getString( 209 ), StringTable.getString( 210 ).charAt( 0 ), true );

  public static final ActionGroup GROUP_RunLaunch = new ActionGroup();
  public static final ActionGroup GROUP_RunDebugStep = new ActionGroup();
  public static final ActionGroup GROUP_RunDebugOptions = new ActionGroup();

  /**
   * Like the other top-level groups, GROUP_Window only becomes visible once initOpenTool passes it
   * to Browser.addMenuGroup.
   */
  public static final ActionGroup GROUP_Window = new ActionGroup( StringTable.getString( 235 ), StringTable.getString( 236 ).charAt( 0 ), true );

  /**
   * This is the only group built as an MdiActionGroup. It still takes children through add like the
   * others.
   */
  public static final ActionGroup GROUP_Window1 = new MdiActionGroup();
  /**
   * Unlike the top-level menus, GROUP_Browser uses a five-argument constructor that also takes a
   * third StringTable entry and the cascade icon from BrowserIcons, and it passes false where the
   * others pass true. It is nested inside GROUP_Window, not registered with Browser directly.
   */
  public static final ActionGroup GROUP_Browser = new ActionGroup( StringTable.getString( 94 ), StringTable.getString( 96 ).charAt( 0 ), StringTable.getString( 95 ), BrowserIcons.ICON_CASCADE, false );
  public static final ActionGroup GROUP_Browser1 = new ActionGroup();

  /**
   * GROUP_Tools is the only top-level group built as a WizardActionGroup, yet initOpenTool fills
   * it through add like the rest.
   */
  public static final ActionGroup GROUP_Tools = new WizardActionGroup( StringTable.getString( 225 ), StringTable.getString( 226 ).charAt( 0 ), true );

  public static final ActionGroup GROUP_ToolsOptions = new ActionGroup();
  public static final ActionGroup GROUP_ToolsConfigure = new ActionGroup();
  public static final ActionGroup GROUP_ToolsStandard = new ActionGroup();
  /**
   * GROUP_ToolsCustom and GROUP_ToolsList both refer to the single group object held by
   * CommandLineToolManager. Anything added through either field lands in that shared group, and it
   * stays identical to CommandLineToolManager.GROUP_ToolsList.
   */
  public static final ActionGroup GROUP_ToolsCustom = CommandLineToolManager.GROUP_ToolsList;
  public static final ActionGroup GROUP_ToolsList = CommandLineToolManager.GROUP_ToolsList;
  /**
   * GROUP_Team gets no children in initOpenTool and is only registered when
   * JBuilderInfo.isEntEnabled() returns true.
   */
  public static final ActionGroup GROUP_Team = new ActionGroup( StringTable.getString( 223 ),
                                                                StringTable.getString( 164 ).charAt( 0 ), true );

  public static final ActionGroup GROUP_Help = new ActionGroup( StringTable.getString( 153 ), StringTable.getString( 154 ).charAt( 0 ), true );

  /**
   * The six numbered help subgroups are filled in initOpenTool in numeric order, and that order is
   * also the order they are added to GROUP_Help.
   */
  public static final ActionGroup GROUP_Help1 = new ActionGroup();
  public static final ActionGroup GROUP_Help2 = new ActionGroup();
  public static final ActionGroup GROUP_Help3 = new ActionGroup();
  public static final ActionGroup GROUP_Help4 = new ActionGroup();
  public static final ActionGroup GROUP_Help5 = new ActionGroup();
  public static final ActionGroup GROUP_Help6 = new ActionGroup();

  /**
   * Builds the whole tree by mutating the static groups, then registers the top-level groups with
   * Browser. Each subgroup is added to its parent before its own children are added; the
   * indentation mirrors that nesting. The order of add calls is the order children are held in
   * each group.
   */
  public static void initOpenTool( byte index, byte layer ) {

    GROUP_File.add( GROUP_FileNew );
      // GROUP_FileNew puts the gallery action ahead of the project and class wizards.
      GROUP_FileNew.add( GalleryDialog.ACTION_Gallery );
      GROUP_FileNew.add( JBProjectWizard.ACTION_NewJBProject );
      GROUP_FileNew.add( JbxWizards.ACTION_NewClass );

    GROUP_File.add( GROUP_FileOpen );
      GROUP_FileOpen.add( BrowserFile.ACTION_ProjectFileOpen );
      GROUP_FileOpen.add( BrowserFile.ACTION_FileOpen );
      // BrowserFile.GROUP_Reopen is a whole group owned by BrowserFile, nested here as one child
      // of GROUP_FileOpen, so its contents come from BrowserFile, not from this method.
      GROUP_FileOpen.add( BrowserFile.GROUP_Reopen );

    GROUP_File.add( GROUP_FileClose );
      GROUP_FileClose.add( BrowserFile.ACTION_CloseProjects );
      GROUP_FileClose.add( BrowserFile.ACTION_NodeClose );
      GROUP_FileClose.add( BrowserFile.ACTION_NodeCloseAll );
      GROUP_FileClose.add( BrowserFile.ACTION_NodeRevert );

    GROUP_File.add( GROUP_FileSave );
      GROUP_FileSave.add( BrowserFile.ACTION_ProjectSave );
      GROUP_FileSave.add( BrowserFile.ACTION_ProjectSaveAs );
      GROUP_FileSave.add( BrowserFile.ACTION_NodeSave );
      GROUP_FileSave.add( BrowserFile.ACTION_NodeSaveAs );
      GROUP_FileSave.add( BrowserFile.ACTION_NodeSaveAll );
      GROUP_FileSave.add( BrowserFile.ACTION_NodeRename );

    GROUP_File.add( GROUP_FilePrint );
      GROUP_FilePrint.add( BrowserFile.ACTION_PageLayout );
      GROUP_FilePrint.add( BrowserFile.DELEGATE_Print );

    GROUP_File.add( GROUP_FileExit );
      GROUP_FileExit.add( BrowserWindow.ACTION_BrowserExit );

    // The Edit entries are Browser delegates rather than concrete actions, and the same holds for
    // most of the search entries.
    GROUP_Edit.add( GROUP_EditUndoStack );
      GROUP_EditUndoStack.add( Browser.DELEGATE_Undo );
      GROUP_EditUndoStack.add( Browser.DELEGATE_Redo );

    GROUP_Edit.add( GROUP_EditClipboard );
      GROUP_EditClipboard.add( Browser.DELEGATE_Cut );
      GROUP_EditClipboard.add( Browser.DELEGATE_Copy );
      GROUP_EditClipboard.add( Browser.DELEGATE_Paste );
      GROUP_EditClipboard.add( Browser.DELEGATE_Delete );

    GROUP_Edit.add( GROUP_EditSelect );
      GROUP_EditSelect.add( Browser.DELEGATE_SelectAll );

    GROUP_Search.add( GROUP_SearchFind );
      GROUP_SearchFind.add( Browser.DELEGATE_SearchFind );
      GROUP_SearchFind.add( JBuilderActions.ACTION_SearchSourcePath );
      GROUP_SearchFind.add( Browser.DELEGATE_SearchReplace );
      GROUP_SearchFind.add( Browser.DELEGATE_SearchAgain );
      GROUP_SearchFind.add( JBuilderActions.ACTION_IncrementalSearch );

    GROUP_Search.add( GROUP_SearchGoto );
      GROUP_SearchGoto.add( JBuilderActions.ACTION_SearchGoToLine );
      GROUP_SearchGoto.add( JBuilderActions.ACTION_SearchBrowseClasses );

    GROUP_Search.add( GROUP_SearchHistory );
      // GROUP_SearchHistory mixes BrowserNavigate's own NavigateTo group with its back and forward
      // actions.
      GROUP_SearchHistory.add( BrowserNavigate.GROUP_NavigateTo );
      GROUP_SearchHistory.add( BrowserNavigate.ACTION_NavigateBack );
      GROUP_SearchHistory.add( BrowserNavigate.ACTION_NavigateForward );


    GROUP_View.add( GROUP_ViewPanes );
      // Browser.GROUP_ToolBars goes in as a nested group, ahead of the pane-visibility STATE_
      // entries.
      GROUP_ViewPanes.add( Browser.GROUP_ToolBars );
      GROUP_ViewPanes.add( Browser.STATE_ProjectPaneVisible );
      GROUP_ViewPanes.add( Browser.STATE_ContentPaneVisible );
      GROUP_ViewPanes.add( Browser.STATE_StructurePaneVisible );
      GROUP_ViewPanes.add( Browser.STATE_MessagePaneVisible );
      GROUP_ViewPanes.add( Browser.STATE_StatusPaneVisible );
    GROUP_View.add( GROUP_ToggleCurtain );
      GROUP_ToggleCurtain.add( Browser.ACTION_ToggleCurtain );


    GROUP_Project.add( GROUP_ProjectBuild );

    GROUP_Project.add( GROUP_ProjectManage );
      GROUP_ProjectManage.add( ProjectView.ACTION_FileAdd );
      GROUP_ProjectManage.add( ProjectView.ACTION_NewFolder );
      GROUP_ProjectManage.add( ProjectView.ACTION_ProjectNodeRemove );
      GROUP_ProjectManage.add( ProjectView.ACTION_ProjectRefresh );
      GROUP_ProjectManage.add( ProjectView.ACTION_ProjectNodeRename );

    GROUP_Project.add( GROUP_ProjectProps );
      GROUP_ProjectProps.add( Browser.ACTION_EditProjectProperties );
      GROUP_ProjectProps.add( Browser.ACTION_EditDefaultProjectProperties );


    // GROUP_RunLaunch holds the run, debug and run-parameter actions from RuntimeActionPool. The
    // two debugger subgroups that follow hold actions from DebuggerActions.
    GROUP_Run.add( GROUP_RunLaunch );
      GROUP_RunLaunch.add( RuntimeActionPool.ACTION_RunProject );
      GROUP_RunLaunch.add( RuntimeActionPool.ACTION_ProjectDebug );
      GROUP_RunLaunch.add( RuntimeActionPool.ACTION_ProjectRunParams );

    GROUP_Run.add( GROUP_RunDebugStep );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_StepOver );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_StepInto );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_StepOut );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_RunToCursor );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_RunToEndOfMethod );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_Pause );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_Resume );
      GROUP_RunDebugStep.add( DebuggerActions.ACTION_Reset );

    GROUP_Run.add( GROUP_RunDebugOptions );
      GROUP_RunDebugOptions.add( DebuggerActions.ACTION_ShowExecutionPoint );
      GROUP_RunDebugOptions.add( DebuggerActions.ACTION_EvaluateModify );
      GROUP_RunDebugOptions.add( DebuggerActions.ACTION_AddWatch );
      // DebuggerActions.GROUP_AddBreakpoint belongs to DebuggerActions. It is first nested under
      // GROUP_RunDebugOptions, and the following calls fill it in place, so the four breakpoint
      // actions also appear wherever else that shared group is used.
      GROUP_RunDebugOptions.add( DebuggerActions.GROUP_AddBreakpoint );
        DebuggerActions.GROUP_AddBreakpoint.add( DebuggerActions.ACTION_AddExceptionBreakpoint );
        DebuggerActions.GROUP_AddBreakpoint.add( DebuggerActions.ACTION_AddClassBreakpoint );
        DebuggerActions.GROUP_AddBreakpoint.add( DebuggerActions.ACTION_AddMethodBreakpoint );
        DebuggerActions.GROUP_AddBreakpoint.add( DebuggerActions.ACTION_AddCrossProcessBreakpoint );
      // GROUP_ViewDebug, declared among the View fields, is nested here, so the breakpoint and
      // tracing view actions sit under the Run menu's debug options.
      GROUP_RunDebugOptions.add( GROUP_ViewDebug );
        GROUP_ViewDebug.add( DebuggerActions.ACTION_ViewBreakpoints );
        GROUP_ViewDebug.add( DebuggerActions.ACTION_ViewTracingDisabled );



    // GROUP_ToolsOptions collects PropertyDialog's and TextView's edit-properties actions along
    // with PathSetListPanel's library and JDK configuration actions.
    GROUP_Tools.add( GROUP_ToolsOptions );
      GROUP_ToolsOptions.add( PropertyDialog.ACTION_EditProperties );
      GROUP_ToolsOptions.add( TextView.ACTION_EditProperties );
      GROUP_ToolsOptions.add( PathSetListPanel.ACTION_ConfigureLibrary );
      GROUP_ToolsOptions.add( PathSetListPanel.ACTION_ConfigureJDKs );

    // GROUP_ToolsConfigure and GROUP_ToolsStandard are added to GROUP_Tools without children from
    // this method.
    GROUP_Tools.add( GROUP_ToolsConfigure );
    GROUP_Tools.add( GROUP_ToolsStandard );

    // This adds CommandLineToolManager's shared tools-list group to Tools and then puts
    // ACTION_ToolOptions into that same shared group.
    GROUP_Tools.add( GROUP_ToolsCustom );
      GROUP_ToolsCustom.add( CommandLineToolManager.ACTION_ToolOptions );


    // GROUP_Browser is a nested submenu of Window. It holds the new-browser action, the arrange
    // subgroup GROUP_Browser1 and BrowserWindow's list of open browsers, in that order.
    GROUP_Window.add( GROUP_Browser );
      GROUP_Browser.add( BrowserWindow.ACTION_BrowserNew );
      GROUP_Browser.add( GROUP_Browser1 );
        GROUP_Browser1.add( BrowserWindow.ACTION_BrowserMinimizeAll );
        GROUP_Browser1.add( BrowserWindow.ACTION_BrowserRestoreAll );
        GROUP_Browser1.add( BrowserWindow.ACTION_BrowserCascadeAll );
        GROUP_Browser1.add( BrowserWindow.ACTION_BrowserTileAll );
      GROUP_Browser.add( BrowserWindow.GROUP_OpenBrowsers );

    // GROUP_Window1 takes the MDIContentManager window actions.
    GROUP_Window.add( GROUP_Window1 );
      GROUP_Window1.add( MDIContentManager.ACTION_WindowRestore );
      GROUP_Window1.add( MDIContentManager.ACTION_WindowMinimize );
      GROUP_Window1.add( MDIContentManager.ACTION_WindowMinimizeAll );
      GROUP_Window1.add( MDIContentManager.ACTION_WindowCascadeAll );
      GROUP_Window1.add( MDIContentManager.ACTION_WindowTileAll );
    // Open projects and open windows come from groups owned by BrowserWindow, added after the two
    // subgroups built here.
    GROUP_Window.add( BrowserWindow.GROUP_OpenProjects );
    GROUP_Window.add( BrowserWindow.GROUP_OpenWindows );


    GROUP_Help.add( GROUP_Help1 );
      GROUP_Help1.add( HelpManagerActions.ACTION_HelpTopics );

    GROUP_Help.add( GROUP_Help2 );
      GROUP_Help2.add( JBuilderHelpAction.ACTION_HelpJBuilderEnvironment );
      GROUP_Help2.add( JBuilderHelpAction.ACTION_HelpJBuilderKeyboardMappings );
      GROUP_Help2.add( JBuilderHelpAction.ACTION_HelpJBuilderQuickTips );

    GROUP_Help.add( GROUP_Help3 );
      GROUP_Help3.add( JBuilderHelpAction.ACTION_HelpJavaReference );
      GROUP_Help3.add( JBuilderHelpAction.ACTION_HelpSwingReference );

    GROUP_Help.add( GROUP_Help4 );
      GROUP_Help4.add( JBuilderHelpAction.ACTION_HelpDataExpressReference );
      GROUP_Help4.add( JBuilderHelpAction.ACTION_HelpdbSwingReference );
      GROUP_Help4.add( JBuilderHelpAction.ACTION_HelpBeansExpress );

    GROUP_Help.add( GROUP_Help5 );
      GROUP_Help5.add( JBuilderHelpAction.ACTION_HelpJBuilderHomePage );
      GROUP_Help5.add( JBuilderHelpAction.ACTION_HelpOpenToolsLinks );
      GROUP_Help5.add( JBuilderHelpAction.ACTION_HelpWelcomeProject );

    GROUP_Help.add( GROUP_Help6 );
      GROUP_Help6.add( JBuilderHelpAction.ACTION_HelpJBuilderTipOfDay );
      GROUP_Help6.add( JBuilderHelpAction.ACTION_HelpJBuilderReleaseNotes );
      // The about action is taken from JBuilder rather than JBuilderHelpAction, and it closes the
      // last help subgroup.
      GROUP_Help6.add( JBuilder.ACTION_AboutJBuilder );

    // Menus are registered only after every group is filled, in this fixed sequence: File, Edit,
    // Search, View, Project, Run, optional Team, Wizards, Tools, Window and Help.
    Browser.addMenuGroup(GROUP_File);
    Browser.addMenuGroup(GROUP_Edit);
    Browser.addMenuGroup(GROUP_Search);
    Browser.addMenuGroup(GROUP_View);
    Browser.addMenuGroup(GROUP_Project);
    Browser.addMenuGroup(GROUP_Run);
    // GROUP_Team is the only conditional registration. When isEntEnabled returns false, the group
    // is built but never reaches Browser.
    if (JBuilderInfo.isEntEnabled()) {
      Browser.addMenuGroup(GROUP_Team);
    }
    // WizardManager.GROUP_Wizards is registered directly as a top-level menu between Run (or Team)
    // and Tools. This class neither creates nor fills it.
    Browser.addMenuGroup(WizardManager.GROUP_Wizards);

    Browser.addMenuGroup(GROUP_Tools);

    Browser.addMenuGroup(GROUP_Window);
    Browser.addMenuGroup(GROUP_Help);

  }

}
