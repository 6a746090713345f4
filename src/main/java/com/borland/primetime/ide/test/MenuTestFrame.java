/*
 * Builds a test frame whose menus and toolbar come from nested action groups that share three
 * actions. The constructor creates the desktop, actions and content panel, then buildMenus turns
 * groups into menus and a toolbar, and only afterwards is the menu bar installed. main tries a
 * Windows look and feel and shows the frame at 100,100, sized 500 by 500.
 */
package com.borland.primetime.ide.test;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenu;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.actions.UpdateAction;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Test Frame used to test menu built by ActionGroups
 */

public class MenuTestFrame extends JFrame {
  static Class windowsLookAndFeelClass;
  JPanel contentPanel;
  UpdateAction actionC;
  UpdateAction actionB;
  UpdateAction actionA;
  int count;
  JDesktopPane desktop;
  JMenuBar menuBar = new JMenuBar();

  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {throw new NoClassDefFoundError(ex.getMessage());}
  }

  private void buildMenus() throws Exception {
    // actionA, actionB and actionC go into every group, so one action instance appears in several
    // menus at once.
    ActionGroup group1 = new ActionGroup("Group1", '1', true);
    group1.add(actionA);
    group1.add(actionB);
    group1.add(actionC);

    ActionGroup group4 = new ActionGroup("Group4", '4', true);
    group4.add(actionA);
    group4.add(actionB);
    group4.add(actionC);

    ActionGroup group5 = new ActionGroup("Group5", '5', true);
    group5.add(actionA);
    group5.add(actionB);
    group5.add(group1); // nest Group1 in this group
    group5.add(actionC);

    ActionGroup group2 = new ActionGroup("Group2", '2', true);
    group2.add(actionA);
    group2.add(actionB);
    group2.add(group4); // nest Group4 in this group
    group2.add(actionC);

    // Group3 nests Group5, which nests Group1, for three menu levels; Group2 nests Group4 for two.
    ActionGroup group3 = new ActionGroup("Group3", '3', true);
    group3.add(actionA);
    group3.add(actionB);
    group3.add(group5); // nest Group5 in this group
    group3.add(actionC);

    ActionMenu mainMenu = new ActionMenu(this, group1);

    ActionMenu projectMenu = new ActionMenu(this, group2);
    ActionMenu group3Menu = new ActionMenu(this, group3);

    menuBar.add(mainMenu);
    menuBar.add(projectMenu);
    menuBar.add(group3Menu);

    // Group3 feeds both a menu and this toolbar, so both are built from the same group.
    ActionToolBar toolBar = new ActionToolBar(this, group3);
    contentPanel.add(toolBar, BorderLayout.NORTH);
    contentPanel.add(desktop, BorderLayout.CENTER);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(contentPanel, BorderLayout.CENTER);
  }

  public static void main(String[] args) {
    try {
      // The class is looked up once and cached in the static field. Its name goes to
      // csg3ReflImpl.setLookAndFeel, and exceptions are ignored, so the frame still opens.
      csg3ReflImpl.setLookAndFeel((windowsLookAndFeelClass == null ? (windowsLookAndFeelClass = classForName("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) : windowsLookAndFeelClass).getName());
    }
    catch (Exception ex) { /* do nothing */ }
    MenuTestFrame frame = new MenuTestFrame();
    frame.setBounds(100, 100, 500, 500);
    frame.show();
  }

  public MenuTestFrame() {
    desktop = new JDesktopPane();
    count = 1;
    // The actions, desktop and content panel must exist before buildMenus adds them to groups and
    // panels.
    actionA = new NewFrameAction(this, "Action A", 'A');
    actionB = new MenuActionB(this, "Action B", 'B');
    actionC = new MenuActionC(this, "Action C", 'C');
    contentPanel = new JPanel(new BorderLayout());
    try {
      this.buildMenus();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    this.setJMenuBar(menuBar);
  }
}
