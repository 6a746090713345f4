/*
 * Context action that opens a customizer dialog for the customizable subcomponent found in the
 * current sub-selection. update enables it only when such a subcomponent exists and its outer
 * component is not read-only. actionPerformed repeats the lookup and hands the subcomponent, with
 * the active browser, to CustomizerDialog. Both methods cast their context or event source to
 * ContextActionAdapter.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.CustomizerDialog;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Icon;

class CustomizeAction extends UpdateAction {
  CustomizeAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
  }

  public void update(Object context) {
    CmtSubcomponent subc = BasicLayoutAssistant.getCustomizableSubcomponent(((ContextActionAdapter) context).subSelection);

    if (subc == null) {
      setEnabled(false);
    } else {
      setEnabled(!subc.getOuterComponent().isReadOnly());
    }
  }

  public void actionPerformed(ActionEvent e) {
    ArrayList selection = ((ContextActionAdapter) e.getSource()).subSelection;

    // The lookup is repeated here rather than kept from update, and any Throwable from the dialog
    // is caught and dropped, so a failing customizer does not propagate out of the action.
    if (BasicLayoutAssistant.getCustomizableSubcomponent(selection) != null) {
      try {
        CustomizerDialog.invoke(Browser.getActiveBrowser(),
                                BasicLayoutAssistant.getCustomizableSubcomponent(selection));
      } catch (Throwable e2) {
      }
    }
  }
}
