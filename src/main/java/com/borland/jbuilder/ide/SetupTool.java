package com.borland.jbuilder.ide;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * A OpenTool implementation.
 */
public class SetupTool {

  /**
   * The mnemonic is the first character of its resource string, so that string must not be empty
   * or charAt(0) throws.
   */
  public static BrowserAction ACTION_SetupTool = new SetupToolAction(
      ResourceStrings.getString(ResourceStrings.LABEL_EnterpriseSetupPanel),
      ResourceStrings.getString(ResourceStrings.MNEMONIC_SetupTool).charAt(0),
      ResourceStrings.getString(ResourceStrings.TOOLTIP_SetupTool));

  /**
   * Brings up the property dialog with the pages of all enabled setups.
   *
   * @param browser - the calling instance of the browser
   * @param dialogTitle - the title of the dialog
   * @return the state of the dialog; false if no setups are registered
   */
  static boolean runSetupTool(Browser browser, String dialogTitle) {
    return showSetupDialog(browser, dialogTitle);
  }

  /**
   * Show the Setup Dialog. If no setups are enabled,
   * an informational message dialog is shown.
   *
   * @param browser - this is the calling IDE that is displaying the dialog
   * @param dialogTitle - the title of the parent dialog
   */
  private static boolean showSetupDialog(Browser browser, String dialogTitle) {
    // The restart flag is cleared before the dialog opens, so only changes made in this session
    // can cause the warning.
    boolean result = false;
    SetupManager.setShowRestartWarning(false);

    Setup[]              setups   = SetupManager.getSetups();
    ArrayList              pages  = new ArrayList();
    PropertyPageFactory[]   pgs;

    // With no registered setups this returns false at once and shows no message; setups that exist
    // but are all disabled get the informational message further down.
    if (setups.length == 0)
    {
      return false;
    }
    else
    {
      for (int i = 0; i < setups.length; ++i)
      {
        if (setups[i].isEnabled())
          pages.add(setups[i].getPageFactory(browser));
      }
    }

    int pageCount = pages.size();
    if (pageCount > 0)
    {
      pgs = (PropertyPageFactory[])pages.toArray(new PropertyPageFactory[pageCount]);
      // The dialog opens on the page that was selected last time.
      PropertyDialog dialog = new PropertyDialog(browser, dialogTitle, Setup.CATEGORY, pgs,
              Setup.LAST_SELECTED_SETUP_NAME.getValue());
      dialog.validate();
      dialog.setVisible(true);
      // The selected page is saved after the modal dialog closes, so the next run reopens on it.
      Setup.LAST_SELECTED_SETUP_NAME.setValue(PropertyDialog.getLastSelectedPage());
      dialog.dispose();
      browser.repaint();
      // The state is read after dispose; the returned value depends on how the user closed the
      // dialog.
      result = dialog.getState();
      if (SetupManager.isShowRestartWarning())
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
            ResourceStrings.getString(ResourceStrings.MESSAGE_SetupToolsMayRequireRestart),
            ResourceStrings.getString(ResourceStrings.TITLE_SetupToolsMayRequireRestart), JOptionPane.DEFAULT_OPTION);
      // Cleared again so a warning that was already shown is not repeated on the next run.
      SetupManager.setShowRestartWarning(false);
    } else {
      // Nothing to show
      JOptionPane.showMessageDialog(browser, ResourceStrings.getString(ResourceStrings.HELPMSG_NoCommandDispatchers),
                                    ResourceStrings.getString(ResourceStrings.TITLE_EnterpriseSetupPanel),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
    return result;
  }

  /**
   * Fires when the tool is loaded.
   *
   * @param majorVersion byte
   * @param minorVersion byte
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // add the actions into the GROUP_ToolsConfigure menu
    JBuilderMenu.GROUP_ToolsConfigure.add(ACTION_SetupTool);
  }
}
