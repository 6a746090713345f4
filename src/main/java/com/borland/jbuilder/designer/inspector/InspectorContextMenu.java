/*
 * Builds right-click menus for inspector rows from one shared action group. The static initializer
 * fills that group once with the resource action, clear setting, a nested exposure-level group
 * holding the regular, expert and hidden actions, and expose-as-variable. Each showAt call then
 * makes a fresh popup whose context holder carries the view, the grid and the clicked property
 * state.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import java.awt.Container;
import java.awt.Point;

import javax.swing.AbstractAction;
import javax.swing.JViewport;

public class InspectorContextMenu {

  public static final AbstractAction ACTION_HiddenExposure =
      new TertiaryDisplayLevelAction(ActionTextResources.getText(5));
  public static final AbstractAction ACTION_ExpertExposure =
      new SecondaryDisplayLevelAction(ActionTextResources.getText(4));
  public static final AbstractAction ACTION_RegularExposure =
      new PrimaryDisplayLevelAction(ActionTextResources.getText(7));
  public static final ActionGroup GROUP_ExposureLevel =
      new ActionGroup(ActionTextResources.getText(6),
                      'E', true);
  public static final AbstractAction ACTION_ExposeAsVariable = new ExposeAction(
      ActionTextResources.getText(3));
  public static final AbstractAction ACTION_ClearSetting =
      new ClearSettingAction();

  public static final AbstractAction ACTION_ResourceThis = new ResourceAction(
      ActionTextResources.getText(13));

  static final ActionGroup contextActions = new ActionGroup();

  static {
    // The add order here sets the order of the items in every popup.
    contextActions.add(ACTION_ResourceThis);
    contextActions.add(ACTION_ClearSetting);
    GROUP_ExposureLevel.add(ACTION_RegularExposure);
    GROUP_ExposureLevel.add(ACTION_ExpertExposure);
    GROUP_ExposureLevel.add(ACTION_HiddenExposure);
    contextActions.add(GROUP_ExposureLevel);
    contextActions.add(ACTION_ExposeAsVariable);
  }

  ActionPopupMenu popupMenu;
  InspectorView view;

  public void showPopup(int x, int y) {
    popupMenu.show(view, x, y);
  }

  static void showAt(Container container, int x, int y, CmtPropertyState ps,
                     InspectorGrid grid, InspectorView inspectorView) {
    InspectorContextMenu contextMenu = new InspectorContextMenu(
        ps,
        grid,
        inspectorView);
    // Subtracts the viewport's scroll offset from the grid point before showing the popup on the
    // view. For example, a click at grid y 500 with the grid scrolled down by 300 gives y 200. The
    // grid's parent must be a JViewport.
    Point vp = ( (JViewport)grid.getParent()).getViewPosition();
    contextMenu.showPopup(x - vp.x, y - vp.y);
  }

  InspectorContextMenu(CmtPropertyState ps, InspectorGrid grid, InspectorView view) {
    this.view = view;
    popupMenu = new ActionPopupMenu(new InspectorContextHolder(view, grid, ps),
                                    contextActions);
  }
}
