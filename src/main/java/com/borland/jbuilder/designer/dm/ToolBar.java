/*
 * Declares the column designer's toolbar actions as shared static instances and wraps them in a
 * toolbar for a data-set view. Each action is built from a resource string, a single character
 * taken from the first character of a second resource string, a third resource string and an icon.
 * The action group is filled once, on the first constructor call, and every later toolbar reuses
 * it. All toolbars therefore share the same action objects in the same order.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.actions.UpdateAction;

import javax.swing.BorderFactory;

public class ToolBar {
  ActionToolBar toolBar;
  /**
   * Static and null until the first ToolBar is constructed; after that, every instance shares it.
   */
  static ActionGroup   actionGroup;

  /**
   * Every charAt(0) here needs a non-empty resource string; an empty one makes class
   * initialisation of ToolBar fail.
   */
  public static UpdateAction ACTION_InsertColumn =
      new InsertItemAction(ResourceStrings.getResourceString(25),
          ResourceStrings.getResourceString(23).charAt(0),
          ResourceStrings.getResourceString(24),
          ColumnDesignerIcons.ICON_INSERT);

  public static UpdateAction ACTION_DeleteColumn =
      new DeleteItemAction( ResourceStrings.getResourceString(9),
          ResourceStrings.getResourceString(10).charAt(0),
          ResourceStrings.getResourceString(11),
          ColumnDesignerIcons.ICON_DELETE);

  public static UpdateAction ACTION_MoveUp =
      new MoveUpAction(ResourceStrings.getResourceString(31),
          ResourceStrings.getResourceString(32).charAt(0),
          ResourceStrings.getResourceString(33),
          ColumnDesignerIcons.ICON_MOVE_UP);

  public static UpdateAction ACTION_MoveDown =
      new MoveDownAction(ResourceStrings.getResourceString(28),
          ResourceStrings.getResourceString(29).charAt(0),
          ResourceStrings.getResourceString(30),
          ColumnDesignerIcons.ICON_MOVE_DOWN);

  public static UpdateAction ACTION_Restructure =
      new RestructureAction(ResourceStrings.getResourceString(47),
          ResourceStrings.getResourceString(48).charAt(0),
          ResourceStrings.getResourceString(49),
          ColumnDesignerIcons.ICON_RESTRUCTURE);

  public static UpdateAction ACTION_Grid =
      new CheckRowsAction(ResourceStrings.getResourceString(18),
          ResourceStrings.getResourceString(19).charAt(0),
          ResourceStrings.getResourceString(20),
          ColumnDesignerIcons.ICON_CHOOSE_PROPS_TO_DISPLAY);

  public static UpdateAction ACTION_Persist =
      new PersistMetaDataAction(ResourceStrings.getResourceString(38),
          ResourceStrings.getResourceString(39).charAt(0),
          ResourceStrings.getResourceString(40),
          ColumnDesignerIcons.ICON_PERSIST_ALL_METADATA);

  public static UpdateAction ACTION_Dynamic =
      new DynamicMetaDataAction(ResourceStrings.getResourceString(12),
          ResourceStrings.getResourceString(13).charAt(0),
          ResourceStrings.getResourceString(14),
          ColumnDesignerIcons.ICON_MAKE_METADATA_DYNAMIC);

  public static UpdateAction ACTION_Properties =
      new RowCountEnabledAction(ResourceStrings.getResourceString(42),
          ResourceStrings.getResourceString(43).charAt(0),
          ResourceStrings.getResourceString(44),
          ColumnDesignerIcons.ICON_CREATE_ROW_ITERATOR);

  /**
   * The null check makes the group fill only once, no matter how many toolbars are created. The
   * order of the add calls sets the order of the actions in the group.
   */
  ToolBar(DmDataSetView view) {
    if (actionGroup == null) {
      actionGroup = new ActionGroup();
      actionGroup.add(ACTION_InsertColumn);
      actionGroup.add(ACTION_DeleteColumn);
      actionGroup.add(ACTION_MoveUp);
      actionGroup.add(ACTION_MoveDown);
      actionGroup.add(ACTION_Restructure);
      actionGroup.add(ACTION_Grid);
      actionGroup.add(ACTION_Persist);
      actionGroup.add(ACTION_Dynamic);
      actionGroup.add(ACTION_Properties);
    }

    // Each toolbar gets its own ActionToolBar bound to its view, built on the shared group, with
    // an etched border.
    toolBar = new ActionToolBar(view, actionGroup);
    toolBar.setBorder(BorderFactory.
        createEtchedBorder());
  }

}
