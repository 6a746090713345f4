package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * The tool bar of the history view: refresh the revisions, revert to the selected revision. The
 * current mode is the tab in front (0 contents, 1 info, 2 diff); revert works from the first two.
 */
class Toolbar extends JPanel {

  private static final Image revertImage = Images.getImage(Toolbar.class, "image/revert116.gif");
  private static final Icon revertIcon = Icons.getIcon(revertImage);
  /**
   * The disabled icon is derived from the same image, so both states keep one shape.
   */
  private static final Icon disabledRevertIcon = Icons.getIcon(Images.getDisabledImage(revertImage));
  private static final Icon refreshIcon = Icons.getIcon(Toolbar.class, "image/refresh116.gif");

  private final HistoryViewerComponent revertTarget;
  private int currentMode;
  /**
   * Starts true. setOperationsEnabled only stores the flag, and isRevertAllowed reads it.
   */
  private boolean operationsEnabled = true;

  static HistoryViewerComponent getRevertTarget(Toolbar toolbar) {
    return toolbar.revertTarget;
  }

  static boolean isRevertAllowed(Toolbar toolbar) {
    return toolbar.operationsEnabled;
  }

  public int getCurrentMode() {
    return currentMode;
  }

  public void setCurrentMode(int mode) {
    currentMode = mode;
  }

  public void setOperationsEnabled(boolean enabled) {
    operationsEnabled = enabled;
  }

  Toolbar(HistoryViewerComponent component) {
    revertTarget = component;
    ActionGroup group = new ActionGroup();
    // Refresh uses string 40 as both label and tooltip; its mnemonic is the first character of
    // string 41.
    group.add(new BrowserAction(Messages.lookupString(40), Messages.lookupString(41).charAt(0),
                                Messages.lookupString(40), refreshIcon) {
      public void actionPerformed(Browser browser) {
        revertTarget.refresh();
      }
    });
    // Unlike refresh, revert is given the tool bar itself and a separate icon for its disabled
    // state.
    group.add(new RevertAction(this, Messages.lookupString(44), Messages.lookupString(43).charAt(0),
                               Messages.lookupString(42), revertIcon, disabledRevertIcon));
    setLayout(new BorderLayout());
    add(new ActionToolBar(component, group), BorderLayout.WEST);
  }
}
