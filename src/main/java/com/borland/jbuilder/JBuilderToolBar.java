/*
 * Declares the toolbar action groups as static fields and, when the open-tool hook runs, registers
 * each with the browser and fills it with file, edit, search, run, navigation and help actions
 * taken from other classes. Each group is built from three arguments, with the char argument taken
 * as the first character of a string.
 */
package com.borland.jbuilder;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.help.HelpManagerActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserNavigate;
import com.borland.primetime.ide.BrowserView;
import com.borland.primetime.ide.GalleryDialog;

public class JBuilderToolBar {

  /**
   * The first seven groups take all three arguments from string-table entries, read when the class
   * initialises; the last uses literal text.
   */
  public static final ActionGroup GROUP_FileBar = new ActionGroup(StringTable.getString(116),
      (StringTable.getString(118)).charAt(0), StringTable.getString(117)),
      GROUP_EditBar = new ActionGroup(StringTable.getString(112),
      (StringTable.getString(114)).charAt(0), StringTable.getString(113)),
      GROUP_SearchBar = new ActionGroup(StringTable.getString(212),
      (StringTable.getString(214)).charAt(0), StringTable.getString(213)),
      GROUP_BuildBar = new ActionGroup(StringTable.getString(98),
      (StringTable.getString(100)).charAt(0), StringTable.getString(99)),
      GROUP_RunBar = new ActionGroup(StringTable.getString(206),
      (StringTable.getString(208)).charAt(0), StringTable.getString(207)),
      GROUP_NavigationBar = new ActionGroup(StringTable.getString(191),
      (StringTable.getString(193)).charAt(0), StringTable.getString(192)),
      GROUP_HelpBar = new ActionGroup(StringTable.getString(128),
      (StringTable.getString(130)).charAt(0), StringTable.getString(129)),
      GROUP_TestBar = new ActionGroup("Testing", 'T', "For testing purposes");

  /**
   * Registers each group with the browser before adding its actions; the build group is registered
   * but gets no actions here. The version bytes are not read.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersions) {
    Browser.addToolBarGroup(GROUP_FileBar);
    GROUP_FileBar.add(GalleryDialog.ACTION_Gallery);
    GROUP_FileBar.add(BrowserFile.ACTION_FileOpen);
    GROUP_FileBar.add(BrowserFile.GROUP_Reopen);
    GROUP_FileBar.add(BrowserFile.ACTION_NodeClose);
    GROUP_FileBar.add(BrowserFile.ACTION_NodeSave);
    GROUP_FileBar.add(BrowserFile.ACTION_NodeSaveAll);
    GROUP_FileBar.add(BrowserFile.DELEGATE_Print);

    Browser.addToolBarGroup(GROUP_EditBar);
    GROUP_EditBar.add(Browser.DELEGATE_Undo);
    GROUP_EditBar.add(Browser.DELEGATE_Redo);
    GROUP_EditBar.add(Browser.DELEGATE_Copy);
    GROUP_EditBar.add(Browser.DELEGATE_Paste);
    GROUP_EditBar.add(Browser.DELEGATE_Cut);

    Browser.addToolBarGroup(GROUP_SearchBar);
    GROUP_SearchBar.add(Browser.DELEGATE_SearchFind);
    GROUP_SearchBar.add(Browser.DELEGATE_SearchAgain);
    GROUP_SearchBar.add(Browser.DELEGATE_SearchReplace);
    GROUP_SearchBar.add(JBuilderActions.ACTION_SearchBrowseClasses);

    Browser.addToolBarGroup(GROUP_BuildBar);
    Browser.addToolBarGroup(GROUP_RunBar);
    // The run group gets only the message-pane toggle here.
    GROUP_RunBar.add(BrowserView.ACTION_MessagePaneVisible);
    Browser.addToolBarGroup(GROUP_NavigationBar);
    GROUP_NavigationBar.add(BrowserNavigate.GROUP_NavigateTo);
    GROUP_NavigationBar.add(BrowserNavigate.ACTION_NavigateBack);
    GROUP_NavigationBar.add(BrowserNavigate.ACTION_NavigateForward);

    Browser.addToolBarGroup(GROUP_HelpBar);
    GROUP_HelpBar.add(HelpManagerActions.ACTION_HelpTopics);

  }

}
