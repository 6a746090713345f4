package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Panel holding the component of the structure view. When no structure
 * component is set it shows a placeholder label.
 */
public class StructureView extends JPanel {
  JLabel placeholderLabel;
  Browser browser;
  // whether a real structure component is shown; used by isVisible() when snapping is on
  boolean structureActive = false;
  Dimension minimumSize = new Dimension(100, 100);

  private void buildLayout() throws Exception {
    setLayout(new BorderLayout());
    add(placeholderLabel, BorderLayout.CENTER);
  }

  public Dimension getMinimumSize() {
    return minimumSize;
  }

  StructureView(Browser browser) {
    placeholderLabel = new StructureHeaderLabel(this, ResourceStrings.getString(200), SwingConstants.CENTER);
    this.browser = browser;

    try {
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Transfer a keyboard focus to one of the first of the
   * components which gladly accepts to receive it. If it is a composite
   * component like JPanel or JScrollPane, this method will request focus
   * to the right child of this component.
   */
  boolean transferFocus(Component c) {
    // Depth first: children are tried before the container itself, so a focusable leaf wins over
    // its enclosing panel.
    if (c instanceof Container) {
      Component[] components = ((Container)c).getComponents();
      for (int i = 0; i < components.length; i++) {
        if (transferFocus(components[i])) {
          return true;
        }
      }
    }
    if (c.isFocusTraversable()) {
      c.requestFocus();
      return true;
    }
    return false;
  }

  public void transferFocus() {
    transferFocus((Component)this);
  }

  boolean containsFocus(Container cont) {
    Component[] components = cont.getComponents();
    for (int i = 0; i < components.length; i++) {
      // Nested containers are searched before this component's own hasFocus check.
      if (components[i] instanceof Container) {
        if (containsFocus((Container)components[i]))
          return true;
      }
      if (components[i].hasFocus())
        return true;
    }
    return false;
  }


  public boolean hasFocusOwner() {
    return containsFocus((Container)this);
  }

  public boolean isVisible() {
    boolean vis = super.isVisible();
    // With snapping off, structureActive has no effect on visibility.
    if (!BrowserPropertyGroup.PROP_SNAPSTRUCT.getBoolean()) {
      return vis;
    }
    return vis && structureActive;
  }

  // JComponent.setVisible compares with isVisible(), which must not filter here either
  public void setVisible(boolean visible) {
    boolean active = structureActive;
    structureActive = true;
    super.setVisible(visible);
    structureActive = active;
  }

  // Do not filter based on activeness
  boolean isVisibleUnfiltered() {
    return super.isVisible();
  }

  void setStructureActive(boolean active) {
    structureActive = active;
  }

  public void setStructureComponent(JComponent component) {
    // A null component means show the placeholder.
    if (component == null)
      component = placeholderLabel;
    // Captured before structureActive changes, so the switch from hidden to visible can be
    // detected below.
    boolean previouslyVisible = isVisible();
    boolean previouslyFocused = containsFocus((Container)this);
    // Active only for a real structure component and only while the project view is visible.
    structureActive = (component != placeholderLabel) && browser.getProjectView().isVisible();
    // relayout the browser's content
    browser.getContentPane().validate();
    if (!previouslyVisible && isVisible()) {
      // We just got activated by having a non-blank structure view.
      // Make sure the selected node is shown in the project view
      Node selNode = browser.getProjectView().getSelectedNode();
      browser.getProjectView().showNode(selNode);
    }
    // update view
    if (component != getStructureComponent()) {
      removeAll();
      add(component, BorderLayout.CENTER);
      // Focus moves into the new component only if this view held it before the swap.
      if (previouslyFocused && component != placeholderLabel) {
        transferFocus(component);
      }
      SwingUtilities.updateComponentTreeUI((Component)this);
    }
  }

  /**
   * @return components added to the structure view, or null if no components
   *         have been added
   */
  public Component getStructureComponent() {
    // Only child 0 is checked; this panel holds one component in BorderLayout.CENTER.
    if (getComponentCount() > 0) {
      Component comp = getComponent(0);
      if (comp != placeholderLabel) {
        return comp;
      }
    }
    return null;
  }
}
