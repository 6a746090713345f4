/*
 * Toggle item that previews the designed UI under one installed look and feel. It shows as checked
 * when the designer's look and feel class matches its own; selecting it creates that look and feel
 * by reflection and installs it just long enough to refresh the designed component tree. The
 * manager's property listener is removed for the whole swap, and the finally block restores the
 * IDE look and feel and the listener even when creation or refresh fails.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.primetime.actions.StateAction;

import java.awt.Component;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class LookAndFeelAction extends StateAction {
  public boolean getState(Object object) {
    return lookAndFeelInfo.getClassName().equals(DesignerManager.designerLF.getClass().getName());
  }

  public void setState(Object object, boolean state) {
    // Unchecking does nothing; only a selection switches.
    if (!state)
      return;
    try {
      UIManager.removePropertyChangeListener(DesignerManager.
					     getInstance());
      DesignerManager.designerLF = (LookAndFeel) csg3ReflImpl.forName(
	lookAndFeelInfo.getClassName()).newInstance();
      UIManager.setLookAndFeel(DesignerManager.designerLF);

      Model model = adapter.view.getModel();
      CmtModelNode root = model.getRoot();
      model.getChildren(root);
      if (root instanceof ModelNode) {
	Component component = ((ModelNode) root).
	  getLiveComponent();
	// Refreshing from the live component's parent includes the component itself in the tree
	// update.
	SwingUtilities.updateComponentTreeUI(component.getParent());
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      try {
        UIManager.setLookAndFeel(DesignerManager.jbuilderLF);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      UIManager.addPropertyChangeListener(DesignerManager.
					  getInstance());
    }
    // Runs after the IDE look and feel is back, so the active design view is laid out again.
    adapter.view.designer.getActiveDesignView().invalidate();
    adapter.view.designer.getActiveDesignView().validate();
  }

  public void update(Object object) {
    setEnabled(true);
  }

  LookAndFeelAction(String name, UIManager.LookAndFeelInfo laf,
		    ContextActionAdapter caa) {
    // The mnemonic is the name's first character, so an empty name throws.
    super(name, name.charAt(0), name, null);
    this.lookAndFeelInfo = laf;
    this.adapter = caa;
  }

  ContextActionAdapter adapter;
  UIManager.LookAndFeelInfo lookAndFeelInfo;
}
