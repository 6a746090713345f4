/*
 * Single-selection model for a tabbed content manager's tabs: content views are switched before
 * the index changes, and a veto keeps the old index and reports it in the status view.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import javax.swing.DefaultSingleSelectionModel;

/**
 * A SelectionModel for the tabbed file window manager.
 *
 */
class TabSelectionModel
      extends DefaultSingleSelectionModel {
   /**
    * The TabbedContentManager containing this SelectionModel.
    */
   private final TabbedContentManager manager;

   TabSelectionModel(TabbedContentManager manager) {
      super();
      this.manager = manager;
   }

   public void setSelectedIndex(int index) {
      int oldIndex = getSelectedIndex();

      // Out-of-range indices, such as -1 for no selection, map to null.
      ContentView cv = (oldIndex > -1 && oldIndex < manager.contentViews.size())
            ? (ContentView) manager.contentViews.get(oldIndex)
            : null;
      ContentView newCV = (index > -1 && index < manager.contentViews.size())
            ? (ContentView) manager.contentViews.get(index)
            : null;

      try {
         // A VetoException from switchView skips super.setSelectedIndex, and selecting the current
         // index skips the switch.
         if (oldIndex != index)
            manager.switchView(cv, newCV);
         super.setSelectedIndex(index);
      }
      catch (VetoException e) {
         manager.browser.getStatusView().setText(Strings.format(ResourceStrings.getString(74), e.getMessage()));
      }
   }
}
