/*
 * A separator entry inside a menu: it is never blank, has no label, popup or typed text, reports a
 * fixed 60x8 size, and paints as an etched horizontal line. It is saved as a single keyword line
 * and reads nothing more when loaded. Arrow keys other than right move the selection, Insert adds
 * an item, and Delete removes the separator unless the designer is read-only.
 */
package com.borland.jbuilder.designer.menu;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

public class EditMenuItemSeperator extends EditMenuItem implements MenuOptions {

  /**
   * The new node of type 32 is kept in menuNode and registered for this separator.
   */
  public MenuNode makeModel(MenuModelBuilder tree) {
    menuNode = tree.createNode(32);
    container.register(this, menuNode);
    return menuNode;
  }

  public boolean isBlank() {
    return false;
  }

  public Object clone() {
    return new EditMenuItemSeperator(this);
  }

  public void openPopup(boolean wait) {
  }

  public MenuPopupDesigner addPopup(boolean create, boolean focus) {
    return null;
  }

  public void setLabel(String label) {
  }

  public EditableMenuItem load(StreamTokenizer stok, MenuDesignerContainer container) throws Exception {
    return this;
  }

  public void save(PrintWriter writer, int level) throws Exception {
    // Using <= indents level+1 steps, one deeper than the level passed in.
    for (int i = 0; i <= level; i++)
      writer.print("  ");
    writer.println(MenuResources.getResource(61));
  }

  public String toString() {
    return "EditMenuItemSeperator[]";
  }

  /**
   * Right is consumed without moving, since a separator has no submenu to open; the other arrows
   * end editing, move the selection and request a refresh.
   */
  public void keyPressed(KeyEvent ev) {
    switch (ev.getKeyCode()) {
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_KP_LEFT:
        ev.consume();
        finishEditing(false);
        container.goLeft();
        notifyRefresh();
        break;
      case KeyEvent.VK_UP:
      case KeyEvent.VK_KP_UP:
        ev.consume();
        finishEditing(false);
        container.goUp();
        notifyRefresh();
        break;
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_KP_RIGHT:
        ev.consume();
        break;
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_KP_DOWN:
        ev.consume();
        finishEditing(false);
        container.goDown(true);
        notifyRefresh();
        break;
      case KeyEvent.VK_INSERT:
        ev.consume();
        insertItem();
        break;
      case KeyEvent.VK_DELETE:
        ev.consume();
        if (!readOnly)
          delete(true, true);
        break;
    }
  }

  public Dimension getPreferredSize() {
    return new Dimension(60, 8);
  }

  public void setBounds(int x, int y, int w, int h) {
    super.setBounds(x, y, w, h);
    // A repaint is requested within 100 ms so the line is redrawn at the new size.
    repaint(100);
  }

  public void paint(Graphics g) {
    Rectangle rect = getBounds();
    SystemColor bColor = SystemColor.menu;
    SystemColor fColor = SystemColor.menuText;

    g.setColor(bColor);
    g.fillRect(0, 0, rect.width, rect.height);
    g.setColor(SystemColor.controlShadow);
    // A shadow line at mid-height with a highlight line one pixel below gives the etched look; at
    // height 8 they fall at y=4 and y=5.
    g.drawLine(0, rect.height / 2, rect.width, rect.height / 2);
    g.setColor(SystemColor.controlLtHighlight);
    g.drawLine(0, rect.height / 2 + 1, rect.width, rect.height / 2 + 1);
    // The dashed outline marks the selection, and only when editing is allowed.
    if (selected && !readOnly) {
      g.setColor(fColor);
      drawDashedRect(g, 2, 1, rect.width - 4, rect.height - 2);
    }
  }

  public String getLabel() {
    return "-";
  }

  void typeChar(char c) {
  }

  /**
   * Only the parent and container are taken from the copied separator.
   */
  public EditMenuItemSeperator(EditMenuItemSeperator item) {
    super(item.parent, item.container);
  }

  public EditMenuItemSeperator(EditableMenuItem parent, MenuDesignerContainer container) {
    super(parent, container);
  }
}
