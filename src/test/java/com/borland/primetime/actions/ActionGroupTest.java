package com.borland.primetime.actions;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

public class ActionGroupTest {

  /** Enabled only for the source "on"; records the sources it ran with. */
  static class SourceAction extends UpdateAction {
    ArrayList runs = new ArrayList();

    SourceAction(String text) {
      // The mnemonic is the first letter. The long and alt texts differ from the plain text so
      // tests can tell which one is shown.
      super(text, text.charAt(0), text + " long", null, text + " alt");
    }

    public void update(Object source) {
      setEnabled("on".equals(source));
    }

    public void actionPerformed(ActionEvent e) {
      runs.add(e.getSource());
    }
  }

  static class Toggle extends StateAction {
    boolean state;

    Toggle() {
      super("Toggle");
    }

    public boolean getState(Object source) {
      return state;
    }

    public void setState(Object source, boolean state) {
      this.state = state;
    }
  }

  /**
   * Expands the group into a new menu and returns the items it made.
   */
  private static Component[] build(Object source, ActionGroup group) {
    JMenu menu = new JMenu(group.getShortText());
    ActionMenu.expandMenuGroup(source, menu, group, false);
    return menu.getMenuComponents();
  }

  @Test
  public void menuShowsAndEnablesItemsAsUpdateSays() {
    SourceAction open = new SourceAction("Open");
    SourceAction save = new SourceAction("Save");
    ActionGroup inner = new ActionGroup();
    inner.add(save);
    ActionGroup sub = new ActionGroup("More", 'M', true);
    sub.add(new SourceAction("Deep"));
    ActionGroup file = new ActionGroup("File", 'F', true);
    file.add(open);
    file.add(new ActionGroup()); // an empty run adds nothing
    file.add(inner);
    file.add(sub);

    Component[] items = build("on", file);
    // Open, a separator, the unnamed inner group's Save, a separator, and the named group "More"
    // as a nested ActionMenu. The empty group adds no separator of its own.
    assertEquals(5, items.length);
    assertEquals("Open", ((JMenuItem) items[0]).getText());
    assertEquals('O', ((JMenuItem) items[0]).getMnemonic());
    assertTrue(items[0].isEnabled());
    assertTrue(items[1] instanceof JPopupMenu.Separator);
    assertEquals("Save", ((JMenuItem) items[2]).getText());
    assertTrue(items[3] instanceof JPopupMenu.Separator);
    assertTrue(items[4] instanceof ActionMenu);
    assertEquals("More", ((ActionMenu) items[4]).getText());

    // Each build calls update with that source, so the same actions are disabled for "off".
    items = build("off", file);
    assertFalse(items[0].isEnabled());
    assertFalse(items[2].isEnabled());

    // Choosing an item runs its action with the menu's source, not the item.
    items = build("on", file);
    ((JMenuItem) items[0]).doClick(0);
    assertEquals(1, open.runs.size());
    assertEquals("on", open.runs.get(0));
  }

  @Test
  public void stateActionShowsAsCheckBoxAndToggles() {
    Toggle toggle = new Toggle();
    ActionGroup group = new ActionGroup("View", 'V', true);
    group.add(toggle);
    Component[] items = build("on", group);
    // A StateAction shows as a check box that follows getState. A click calls setState with the
    // opposite value.
    assertTrue(items[0] instanceof JCheckBoxMenuItem);
    assertFalse(((JCheckBoxMenuItem) items[0]).isSelected());
    ((JMenuItem) items[0]).doClick(0);
    assertTrue(toggle.state);
    assertTrue(((JCheckBoxMenuItem) build("on", group)[0]).isSelected());
    // One of a set of choices shows as a radio item.
    toggle.setGrouped(true);
    assertTrue(build("on", group)[0] instanceof javax.swing.JRadioButtonMenuItem);
  }

  @Test
  public void popupMenuUsesAltTextWithoutMnemonics() {
    ActionGroup group = new ActionGroup();
    group.add(new SourceAction("Cut"));
    ActionPopupMenu popup = new ActionPopupMenu("on", group);
    ActionMenu.expandMenuGroup("on", popup, group, false);
    ActionMenu.stripMnemonics(popup);
    ActionMenu.useAltText(popup);
    JMenuItem item = (JMenuItem) popup.getComponent(0);
    // Popup items show the alt text given as the last constructor argument, and have no mnemonic.
    assertEquals("Cut alt", item.getText());
    assertEquals(0, item.getMnemonic());
  }

  @Test
  public void groupFiresListChangesAndKeepsDefaultIndex() {
    final ArrayList events = new ArrayList();
    ActionGroup group = new ActionGroup("Run", 'R', true);
    group.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(java.beans.PropertyChangeEvent e) {
        events.add(e.getPropertyName());
      }
    });
    SourceAction a = new SourceAction("A");
    group.add(a);
    group.add(0, new SourceAction("B"));
    group.remove(a);
    group.remove(a); // not in the group: no event
    // The add, the insert at 0 and the first remove each fire one "List" event.
    assertEquals(3, events.size());
    assertEquals("List", events.get(0));
    // Until one is set, the default index is -1. Index 0 is B, because B was inserted in front of
    // A.
    assertEquals(-1, group.getDefaultAction());
    group.setDefaultAction(0);
    assertEquals("B", group.findDefaultAction().getValue(javax.swing.Action.NAME));
  }

  @Test
  public void toolbarButtonRunsItsActionWhenEnabled() {
    SourceAction run = new SourceAction("Run");
    // The action is enabled before the button is made, so the button starts enabled.
    run.update("on");
    ActionButton button = new ActionButton("on", run);
    assertTrue(button.isEnabled());
    button.doClick(0);
    assertEquals(1, run.runs.size());
    assertEquals("on", run.runs.get(0));
    assertEquals("Run long", run.getLongText());

    // The button follows the action's enabled state; a disabled action is not run.
    run.setEnabled(false);
    assertFalse(button.isEnabled());
    button.doClick(0);
    assertEquals(1, run.runs.size());
  }

  /**
   * The timeout makes the test fail instead of hanging if layout or scrolling does not finish.
   */
  @Test(timeout = 10000)
  public void scrollToVisibleBringsTheLastButtonIntoView() {
    ActionGroup group = new ActionGroup();
    SourceAction last = null;
    for (int i = 0; i < 10; i++)
      group.add(last = new SourceAction("Button " + i));
    ActionToolBar toolBar = new ActionToolBar("on", group);
    toolBar.setShowText(true);
    // With text shown, ten buttons overflow 100 pixels, so scrollToVisible has to move the row.
    toolBar.setSize(100, 30);
    // the second pass lays out again once the scroll buttons have taken the edges
    for (int i = 0; i < 2; i++) {
      toolBar.doLayout();
      toolBar.buttonPane.doLayout();
    }
    toolBar.scrollToVisible(last);
    // Index 9 is the last button added, the one passed to scrollToVisible.
    java.awt.Component button = toolBar.buttonPane.getComponent(9);
    assertTrue(button.isVisible());
    assertTrue(button.getX() + button.getWidth() <= toolBar.buttonPane.getWidth());
  }
}
