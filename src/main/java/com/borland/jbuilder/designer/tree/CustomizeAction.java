/*
 * Provides the menu action that opens a customizer dialog for the selected subcomponent. update
 * enables it only when the panel's source is writable, a component name is set, and the selected
 * paths yield a customizable subcomponent. actionPerformed looks up the subcomponent again at
 * click time rather than reusing the result from update.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.CustomizerDialog;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

class CustomizeAction
  extends UpdateAction {
  CustomizeAction(String name, char mn, String shortDesc,
                  Icon shortIcon) {
    super(name, mn, shortDesc, shortIcon);
  }
  public void update(Object actionEvtObject) {
    TreePath[] tpaths = ((ComponentViewPanel) actionEvtObject).
      tree.getSelectionPaths();
    setEnabled(!ComponentViewPanel.getComponentSource((ComponentViewPanel) actionEvtObject).isReadOnly() &&
               ( (ComponentViewPanel) actionEvtObject).
               componentName != null &&
               ( (ComponentViewPanel) actionEvtObject).
               getCustomizableSubcomponent
               (tpaths) !=
               null);
  }
  /**
   * Any Throwable is printed and dropped, so a failing customizer does not spread out of the
   * action dispatch.
   */
  public void actionPerformed(ActionEvent evt) {
    try {
      ComponentViewPanel cvp = (ComponentViewPanel) evt.getSource();
      CmtSubcomponent subcomp = cvp.getCustomizableSubcomponent(
        cvp.tree.getSelectionPaths());
      if (subcomp != null)
        CustomizerDialog.invoke(Browser.getActiveBrowser(), subcomp);
    }
    catch (Throwable T) {
      T.printStackTrace();
    }
  }
}
