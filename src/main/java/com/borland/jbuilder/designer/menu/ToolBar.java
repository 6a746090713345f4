package com.borland.jbuilder.designer.menu;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * The commands of the menu designer, as its toolbar and as the items' context menu; each runs on
 * the designer that is the source of the action.
 */
class ToolBar {
  /**
   * Command codes, taken by Command's switch in actionPerformed.
   */
  static final int INSERT_ITEM = 0;
  static final int INSERT_SEPARATOR = 1;
  static final int INSERT_NESTED = 2;
  static final int DELETE = 3;
  static final int ENABLE = 4;
  static final int CHECK = 5;
  static final int RADIO = 6;

  JComponent component;

  static class Command extends UpdateAction {
    int command;

    Command(String text, int command) {
      super(text);
      this.command = command;
    }

    public void actionPerformed(ActionEvent e) {
      // Runs only when the action's source is a designer; otherwise it does nothing.
      if (!(e.getSource() instanceof MenuDesignerCommands))
        return;
      MenuDesignerCommands c = (MenuDesignerCommands)e.getSource();
      // An unknown code does nothing.
      switch (command) {
        case INSERT_ITEM: c.insertItem(); break;
        case INSERT_SEPARATOR: c.insertSeperator(); break;
        case INSERT_NESTED: c.addPopup(); break;
        case DELETE: c.deleteItem(); break;
        case ENABLE: c.toggleEnable(); break;
        case CHECK: c.toggleCheck(); break;
        case RADIO: c.insertRadioItem(); break;
      }
    }
  }

  static ActionGroup createActionGroup() {
    ActionGroup group = new ActionGroup();
    // Labels come from MenuResources; the second argument picks the command.
    group.add(new Command(MenuResources.getResource(10), INSERT_ITEM));
    group.add(new Command(MenuResources.getResource(17), INSERT_SEPARATOR));
    group.add(new Command(MenuResources.getResource(15), INSERT_NESTED));
    group.add(new Command(MenuResources.getResource(5), DELETE));
    group.add(new Command(MenuResources.getResource(8), ENABLE));
    group.add(new Command(MenuResources.getResource(3), CHECK));
    group.add(new Command(MenuResources.getResource(28), RADIO));
    return group;
  }

  ToolBar(MenuDesignerCommands commands) {
    component = new ActionToolBar(commands, createActionGroup());
  }
}
