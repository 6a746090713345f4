/*
 * Shows the extra connection properties of the descriptor being edited in the inherited property
 * table, and keeps the chooser's option check box in step with that table. Edits to the table
 * reach tableChanged through the model listener registered in the constructor. setProperties
 * reloads the table from the chooser's current URL and user name, but only when they differ from
 * the stored previous values.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.dbviewers.ExtendedPropsPanel;

import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class ConnectionPropertiesPanel extends ExtendedPropsPanel implements TableModelListener {
   ConnectionDescriptorChooserPanel chooser;
   String previousUrl;
   String previousUserName;

   /**
    * Checks the option box while the table holds any row, and clears it at zero rows.
    */
   public void tableChanged(TableModelEvent event) {
      int rowCount = super.model.getRowCount();
      this.chooser.descriptorPanel.optionCheckBox.setSelected(rowCount > 0);
   }

   void setProperties(Properties properties) {
      // The box follows the given properties even when the table itself is not reloaded.
      this.chooser.descriptorPanel.optionCheckBox.setSelected(properties != null && properties.size() > 0);
      if (this.propertiesChanged()) {
         this.setDatabase(properties, this.chooser.url, this.chooser.userName, false);
         if (properties != null && properties.size() > 0) {
            this.selectCheckBox();
         }
      }

   }

   boolean propertiesChanged() {
      // True when exactly one side of the URL pair or the user-name pair is null. False when both
      // URLs or both user names are null. Otherwise both pairs are compared with equals: URL "a"
      // against "a" with user "x" against "y" gives true.
      return this.chooser.url == null && this.previousUrl != null || this.chooser.url != null && this.previousUrl == null || this.chooser.userName == null && this.previousUserName != null || this.chooser.userName != null && this.previousUserName == null ? true : (this.chooser.url == null && this.previousUrl == null ? false : (this.chooser.userName == null && this.previousUserName == null ? false : !this.chooser.url.equals(this.previousUrl) || !this.chooser.userName.equals(this.previousUserName)));
   }

   void markChanged() {
      this.chooser.markChanged(true);
   }

   void updateEnabled() {
      boolean enabled = false;
      // An empty or null user name disables the whole panel and its controls.
      if (this.chooser.userName != null && this.chooser.userName.length() != 0) {
         enabled = true;
      } else {
         enabled = false;
      }

      this.enableControls(enabled);
      this.setEnabled(enabled);
   }

   void selectCheckBox() {
      this.chooser.descriptorPanel.optionCheckBox.setSelected(true);
   }

   void clearSnapshot() {
      this.previousUrl = null;
      this.previousUserName = null;
   }

   void resetSnapshot() {
      this.previousUrl = null;
      this.previousUserName = null;
   }

   ConnectionPropertiesPanel(ConnectionDescriptorChooserPanel chooser) {
      this.chooser = chooser;
      ((AbstractTableModel)super.model).addTableModelListener(this);
      this.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
   }
}
