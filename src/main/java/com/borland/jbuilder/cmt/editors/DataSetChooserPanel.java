/*
 * Lets the user pick, from the sibling subcomponents of the chooser's component, a ReadWriteRow
 * other than the chooser's own data set. populateRows fills the combo with a leading resource
 * entry followed by the names of matching live instances, and preselects the one that is the
 * chooser's current row. A combo selection then runs itemStateChanged, which turns the name back
 * into an instance through getSelectedRow, stores it in chooser.row and marks the chooser changed.
 * Both lookups walk the outer component's subcomponent list, so the names listed and the names
 * matched come from one source.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.primetime.ui.MessageLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

class DataSetChooserPanel extends JPanel implements ItemListener {
   GridBagLayout layout = new GridBagLayout();
   JComboBox rowCombo = new JComboBox();
   QueryDescriptorChooserPanel chooser;

   public void itemStateChanged(ItemEvent event) {
      // JComboBox fires item events for both the deselected and the selected entry, so chooser.row
      // can be written twice for one change; the second write wins.
      if (event.getItemSelectable() == this.rowCombo) {
         this.chooser.row = this.getSelectedRow();
         this.chooser.markChanged(true);
      }

   }

   public void itemDeselected(ItemEvent event) {
   }

   public void itemSelected(ItemEvent event) {
   }

   /**
    * Starts from the chooser's current row as the fallback. The leading resource entry maps to
    * null. Any other name is matched case-insensitively against subcomponents whose live instance
    * is a ReadWriteRow. An exception or an unmatched name returns the fallback unchanged.
    */
   ReadWriteRow getSelectedRow() {
      ReadWriteRow selectedRow = this.chooser.row;

      try {
         if (this.rowCombo.getItemCount() > 0) {
            String selectedName = (String)this.rowCombo.getSelectedItem();
            if (selectedName.equals(Resources.getString(121))) {
               return null;
            }

            if (this.chooser.component != null && selectedName != null) {
               CmtSubcomponent[] subcomponents = this.chooser.component.getSubcomponent().getOuterComponent().getSubcomponents();

               for(int index = 0; index < subcomponents.length; ++index) {
                  if (subcomponents[index].getLiveInstance() instanceof ReadWriteRow
                        && selectedName.equalsIgnoreCase(subcomponents[index].getName())) {
                     return (ReadWriteRow)subcomponents[index].getLiveInstance();
                  }
               }
            }
         }
      } catch (Exception e) {
         // falls back to the current row
      }

      return selectedRow;
   }

   void populateRows() {
      if (this.rowCombo != null && this.chooser.component != null) {
         DefaultComboBoxModel model = new DefaultComboBoxModel();
         String selectedName = Resources.getString(121);
         model.addElement(selectedName);
         if (this.chooser.component != null) {
            CmtSubcomponent[] subcomponents = this.chooser.component.getSubcomponent().getOuterComponent().getSubcomponents();

            for(int index = 0; index < subcomponents.length; ++index) {
               Object liveInstance = subcomponents[index].getLiveInstance();
               // Skips null instances, non-rows and the chooser's own data set, so the data set is
               // never listed as its own row source.
               if (liveInstance != null && liveInstance instanceof ReadWriteRow && liveInstance != this.chooser.dataSet) {
                  model.addElement(subcomponents[index].getName());
                  if (liveInstance == this.chooser.row) {
                     selectedName = subcomponents[index].getName();
                  }
               }
            }
         }

         // If the current row is not among the listed subcomponents, the leading resource entry
         // stays selected.
         model.setSelectedItem(selectedName);
         this.rowCombo.setModel(model);
      }

   }

   /**
    * Detaches the combo listener when the panel leaves its hierarchy, so later model changes
    * cannot write back into the chooser.
    */
   public void removeNotify() {
      super.removeNotify();
      this.removeAll();
      this.rowCombo.removeItemListener(this);
   }

   DataSetChooserPanel(QueryDescriptorChooserPanel chooser) {
      this.chooser = chooser;
      MessageLabel messageLabel = new MessageLabel();
      messageLabel.setText(Resources.getString(130));
      GridBagConstraints constraints = null;
      this.setLayout(this.layout);
      // Grid row 0 holds the message and row 1 the combo; the filler in row 2 has vertical weight
      // 2.0 and absorbs the extra height, which keeps both controls at the top.
      constraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0);
      this.layout.setConstraints(messageLabel, constraints);
      constraints = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0);
      this.layout.setConstraints(this.rowCombo, constraints);
      JPanel filler = new JPanel();
      constraints = new GridBagConstraints(0, 2, 1, 1, 0.0, 2.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0);
      this.layout.setConstraints(filler, constraints);
      this.add(messageLabel);
      this.add(this.rowCombo);
      this.add(filler);
      // The combo stays empty until populateRows runs, so no selection can reach the chooser
      // before then.
      this.rowCombo.addItemListener(this);
   }
}
