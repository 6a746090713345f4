package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;

/**
 * Builds the model of a menu drawn in the designer: each createNode adds a field of the kind's
 * menu class to the component source and returns its node for the item's model.
 */
class MenuModelBuilder {
  /**
   * Kinds are distinct bits, but createNode takes one kind at a time.
   */
  static final int MENU_BAR = 1;
  static final int POPUP_MENU = 2;
  static final int MENU = 4;
  static final int MENU_ITEM = 8;
  static final int CHECKBOX_MENU_ITEM = 16;
  static final int SEPARATOR = 32;

  Item item;
  CmtComponentSource source;

  MenuModelBuilder(Item item, CmtComponentSource source) {
    this.item = item;
    this.source = source;
  }

  static String getClassName(int kind) {
    switch (kind) {
      case MENU_BAR: return "javax.swing.JMenuBar";
      case POPUP_MENU: return "javax.swing.JPopupMenu";
      case MENU: return "javax.swing.JMenu";
      case CHECKBOX_MENU_ITEM: return "javax.swing.JCheckBoxMenuItem";
      case MENU_ITEM: return "javax.swing.JMenuItem";
      // SEPARATOR and unknown kinds have no class, hence null.
      default: return null;
    }
  }

  /**
   * A separator is only an addSeparator call of its parent; the other kinds get a field.
   */
  MenuNode createNode(int kind) {
    // Separators get no field, only their parent's addSeparator call.
    if (kind == SEPARATOR)
      return new SeparatorNode(item);
    CmtSubcomponent sub = source.addSubcomponent(getClassName(kind), null, 1);
    // Items become leaves; bars, popups and menus can hold children.
    if (kind == MENU_ITEM || kind == CHECKBOX_MENU_ITEM)
      return new LeafMenuNode(sub, item);
    return new MenuNode(sub, item);
  }
}
