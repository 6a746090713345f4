/*
 * Holds an out editor's value component in the centre and a browse button on the east side that
 * opens the full editor. Focus passes from the value component to the button, then to the editor's
 * table.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

class OutEditorPanel extends JPanel {

  private final PropertyValueOutEditor editor;

  private JButton button;
  private Component component;

  /**
   * Static accessor that OpenEditorActionListener uses to reach the private editor.
   */
  static PropertyValueOutEditor getEditor(OutEditorPanel panel) {
    return panel.editor;
  }

  OutEditorPanel(PropertyValueOutEditor editor) {
    this.editor = editor;
    setLayout(new BorderLayout());

    button = new BrowseButton(BrowserIcons.ICON_DOTDOTDOT);
    add(button, BorderLayout.EAST);
    button.addActionListener(new OpenEditorActionListener(this));
    button.setNextFocusableComponent(editor.table);
  }

  /**
   * With no value component set, the focus request is dropped.
   */
  public void requestFocus() {
    if (component != null)
      component.requestFocus();
  }

  public void addNotify() {
    super.addNotify();
    // Marks the whole panel dirty once it has a peer, so it gets repainted.
    RepaintManager.currentManager(this).
        addDirtyRegion(this, 0, 0, getWidth(), getHeight());
  }

  void setComponent(Component component) {
    // The previous component is removed first, so only one component stays in the centre.
    if (this.component != null)
      remove(this.component);
    add(component);
    this.component = component;

    if (this.component instanceof JComponent)
      ( (JComponent) this.component).setNextFocusableComponent(this.button);
    this.component.setFont(editor.table.getFont());
  }
}
