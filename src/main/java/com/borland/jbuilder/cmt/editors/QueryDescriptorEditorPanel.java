/*
 * Edits the SQL query of a data set. It offers a database combo listing sibling Database
 * subcomponents, the SQL text area, parameter, resource and load-option controls, and buttons for
 * browsing tables, opening the SQL builder dialog and testing the query. Most controls write
 * straight into fields of the shared QueryDescriptorChooserPanel (database, sqlText, parameters,
 * loadOption) and then call its markChanged, so that chooser holds the state and this panel edits
 * it. The constructor adds grid rows 5 to 8 and registers listeners. The database combo and the
 * SQL area are added only by setEditMode, as rows 0 to 4, and removeNotify unregisters the
 * listeners.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerPropertyGroup;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.jbuilder.wizard.datamodeler.QueryPropertySqlBuilder;
import com.borland.jbuilder.wizard.datamodeler.SqlBuilderDialog;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class QueryDescriptorEditorPanel extends JPanel implements DocumentListener, ActionListener, ItemListener {
   /**
    * Preference key written with "true" or "false" whenever the resource box is toggled.
    */
   private static final String resourceKey = "jbuilder.preference.queryDescriptorEditor.Resource";
   JCheckBox parametersCheckBox;
   JCheckBox resourceCheckBox;
   /**
    * Mirrors the resource check box; it is saved to preferences only when preferences is set.
    */
   boolean resourceEnabled = false;
   JComboBox databaseCombo;
   /**
    * Kept for the panel's lifetime; populateDatabaseList treats a non-empty model as already
    * built.
    */
   DefaultComboBoxModel databaseModel = new DefaultComboBoxModel();
   DataSetLoadOptionChooserPanel dataSetOptionsPanel;
   JTextArea sqlTextArea;
   JLabel sqlLabel;
   QueryDescriptorChooserPanel chooser;
   JLabel statusLabel;
   JButton browseButton;
   JButton testButton;
   JButton sqlBuilderButton;
   /**
    * Decides whether the SQL builder button shows outside edit mode.
    */
   boolean sqlBuilderVisible;
   QueryPropertySqlBuilder sqlBuilder;
   /**
    * Both uses below are guarded by a null check.
    */
   Properties preferences;

   // Applies the edited query to the data set, opens it once and then puts the original descriptor back.
   void executeTest() {
      DataSet dataSet = this.chooser.dataSet;
      Object propertyName = this.chooser.propertyName;
      // Without a data set and property name, the descriptor goes to the chooser's executeQuery
      // instead, and only the status label reports the outcome.
      if (dataSet != null && propertyName != null) {
         QueryDescriptor originalDescriptor = null;

         try {
            // If the current value cannot be read, the test is abandoned before anything is
            // changed.
            originalDescriptor = this.chooser.getPropertyValue(propertyName);
         } catch (Exception e) {
            return;
         }

         if (originalDescriptor == null) {
            // A missing original is replaced by a descriptor with null arguments, so the restore
            // step below always has a non-null value to write back.
            originalDescriptor = new QueryDescriptor(null, null);
         }

         this.statusLabel.setText(Resources.getString(190));
         QueryDescriptor testDescriptor = this.chooser.getQueryDescriptorValue();
         // The flag is set on the descriptor used for the test; the original that is restored
         // below is not touched here.
         testDescriptor.setExecuteOnOpen(true);

         try {
            // Closing first lets the test descriptor be applied even if the data set was open. The
            // open followed by close runs the query once and leaves the data set closed. Error
            // display is switched on only for this run.
            dataSet.close();
            this.chooser.setPropertyValue(propertyName, testDescriptor);
            dataSet.setDisplayErrors(true);
            dataSet.open();
            dataSet.close();
            dataSet.setDisplayErrors(false);
            this.statusLabel.setText(Resources.getString(185));
         } catch (Exception e) {
            this.statusLabel.setText(Resources.getString(182));
            ExceptionDialog.handleException(dataSet, this, e, true);
            this.sqlTextArea.requestFocus();
         }

         // Runs whether or not the test failed, so unless this call itself fails, the property
         // holds the original descriptor again.
         try {
            this.chooser.setPropertyValue(propertyName, originalDescriptor);
         } catch (Exception e) {
            ExceptionDialog.handleException(dataSet, this, e, true);
            this.sqlTextArea.requestFocus();
         }
      } else {
         QueryDescriptor descriptor = this.chooser.getQueryDescriptorValue();

         try {
            this.statusLabel.setText(Resources.getString(190));
            this.chooser.executeQuery(descriptor);
            this.statusLabel.setText(Resources.getString(185));
         } catch (Exception e) {
            this.statusLabel.setText(Resources.getString(182));
         }
      }
   }

   /**
    * Each of the three document callbacks re-reads the whole text area and marks the chooser
    * changed only when the text differs from chooser.sqlText.
    */
   public void insertUpdate(DocumentEvent event) {
      this.getSqlText(true);
   }

   public void removeUpdate(DocumentEvent event) {
      this.getSqlText(true);
   }

   public void changedUpdate(DocumentEvent event) {
      this.getSqlText(true);
   }

   void noOp() {
   }

   /**
    * Dispatches by event source. Combo: resolves the new database and marks a change. Parameters
    * box: copies the flag and clears the open parameter. Load options: stores the chosen option.
    * Resource box: updates the preference only and does not mark the chooser changed.
    */
   public void itemStateChanged(ItemEvent event) {
      ItemSelectable itemSelectable = event.getItemSelectable();
      if (itemSelectable == this.databaseCombo) {
         this.onDatabaseChanged();
         this.chooser.markChanged(true);
      } else if (itemSelectable == this.parametersCheckBox) {
         this.chooser.parameters = this.parametersCheckBox.isSelected();
         this.chooser.setOpenParameter(null);
         this.chooser.markChanged(true);
      } else if (itemSelectable == this.dataSetOptionsPanel.getItemSelectable()) {
         this.chooser.loadOption = this.dataSetOptionsPanel.readSelectedOption();
         this.chooser.markChanged(true);
      } else if (itemSelectable == this.resourceCheckBox) {
         this.resourceEnabled = this.resourceCheckBox.isSelected();
         if (this.preferences != null) {
            String value = this.resourceEnabled ? "true" : "false";
            this.preferences.put("jbuilder.preference.queryDescriptorEditor.Resource", value);
         }
      }
   }

   public void itemDeselected(ItemEvent event) {
   }

   public void itemSelected(ItemEvent event) {
   }

   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      // The button is disabled for the duration of browseTables; focus then returns to the SQL
      // area.
      if (this.browseButton == source) {
         this.browseButton.setEnabled(false);
         this.chooser.browseTables();
         this.browseButton.setEnabled(true);
         this.sqlTextArea.requestFocus();
      } else if (this.sqlBuilderButton == source) {
         Component parent = this.getParent();

         // Walks up to the enclosing JDialog to use as the owner. Without one, the builder gets a
         // null owner, and setLocationRelativeTo(null) centres it on the screen.
         while (parent != null && !(parent instanceof JDialog)) {
            parent = parent.getParent();
         }

         JDialog ownerDialog = null;
         if (parent != null && parent instanceof JDialog) {
            ownerDialog = (JDialog)parent;
         }

         QueryDescriptor descriptor = this.chooser.getQueryDescriptorValue();
         // The builder receives only the subcomponent of the selected database; that single
         // element is null when no database resolves.
         CmtSubcomponent[] subcomponents = new CmtSubcomponent[]{this.getSelectedSubcomponent()};
         Browser browser = Browser.getActiveBrowser();
         SqlBuilderDialog builderDialog = new SqlBuilderDialog(ownerDialog, browser, descriptor, subcomponents);
         builderDialog.setLocationRelativeTo(ownerDialog);
         builderDialog.show();
         // Only an OK close replaces the SQL text, and getSqlText then copies it into
         // chooser.sqlText, marking a change if it differs.
         if (builderDialog.isOk()) {
            this.sqlTextArea.setText(builderDialog.getQueryString());
            this.getSqlText(true);
         }
      } else if (this.testButton == source) {
         this.executeTest();
      }
   }

   /**
    * Browsing needs a database. When the chooser requires a connection, a connection URL with the
    * prefix tested below also disables it. A null connection or null URL leaves it enabled.
    */
   void updateBrowseEnabled() {
      boolean enabled = this.chooser.database != null;
      if (this.chooser.requiresConnection && enabled) {
         ConnectionDescriptor connection = this.chooser.database.getConnection();
         String url = connection != null ? connection.getConnectionURL() : null;
         enabled = !(url != null && url.startsWith("jdbc:BorlandBridge"));
      }

      this.browseButton.setEnabled(enabled);
   }

   /**
    * Rebuilds the descriptor only when the selected database differs from the chooser's, keeping
    * the current SQL, row, parameters and load option. The browse update and the chooser refresh
    * run either way.
    */
   void onDatabaseChanged() {
      Database database = this.getSelectedDatabase();
      if (database != this.chooser.database) {
         this.chooser.database = database;
         // getSqlText(false) syncs the text without marking; the caller marks the change itself.
         QueryDescriptor descriptor = this.chooser.newQueryDescriptor(this.chooser.database, this.getSqlText(false), this.chooser.row, this.chooser.parameters, this.chooser.loadOption);
         this.chooser.QueryDescriptorChanged(descriptor);
      }

      this.updateBrowseEnabled();
      this.chooser.refresh();
   }

   /**
    * With no selection, the first combo item is used. The leading resource entry yields null.
    * Otherwise the first Database subcomponent whose name matches case-insensitively wins. An
    * empty combo or an unmatched name returns the chooser's current database.
    */
   Database getSelectedDatabase() {
      Database database = this.chooser.database;
      String selectedName = null;

      if (this.databaseCombo.getItemCount() > 0) {
         selectedName = (String)this.databaseCombo.getSelectedItem();
         if (selectedName == null) {
            selectedName = (String)this.databaseCombo.getItemAt(0);
         }
      }

      if (Resources.getString(121).equals(selectedName)) {
         return null;
      }

      if (this.chooser.component != null && selectedName != null) {
         CmtSubcomponent[] subcomponents = this.chooser.component.getSubcomponent().getOuterComponent().getSubcomponents();

         for(int index = 0; index < subcomponents.length; ++index) {
            if (subcomponents[index].getLiveInstance() instanceof Database) {
               if (selectedName.equalsIgnoreCase(subcomponents[index].getName())) {
                  return (Database)subcomponents[index].getLiveInstance();
               }
            }
         }
      }

      return database;
   }

   /**
    * Repeats the name match to return the subcomponent rather than its live instance; the result
    * is null when no database resolves or no name matches.
    */
   CmtSubcomponent getSelectedSubcomponent() {
      CmtSubcomponent subcomponent = null;
      Database database = this.getSelectedDatabase();
      if (this.chooser.component != null && database != null) {
         String selectedName = (String)this.databaseCombo.getSelectedItem();
         CmtSubcomponent[] subcomponents = this.chooser.component.getSubcomponent().getOuterComponent().getSubcomponents();

         for(int index = 0; index < subcomponents.length; ++index) {
            if (subcomponents[index].getLiveInstance() instanceof Database) {
               if (selectedName.equalsIgnoreCase(subcomponents[index].getName())) {
                  subcomponent = subcomponents[index];
                  break;
               }
            }
         }
      }

      return subcomponent;
   }

   /**
    * Builds the shared model only once; later calls leave the list and its selection alone. The
    * listener is removed while the items are added, so filling fires no itemStateChanged. It is
    * re-added before setSelectedIndex, so picking an entry other than the first reaches
    * onDatabaseChanged. Index 0 is already selected by the model when its first element is added,
    * so selecting it fires nothing.
    */
   void populateDatabaseList() {
      if (this.databaseCombo != null && this.chooser.component != null) {
         if (this.databaseModel.getSize() > 0) {
            return;
         } else {
            this.databaseCombo.removeItemListener(this);
            String noChoice = Resources.getString(121);
            this.databaseCombo.setModel(this.databaseModel);
            this.databaseModel.addElement(noChoice);
            // selectedIndex stays 0, the leading entry, unless the chooser's database is found.
            // itemIndex counts from 1 because the leading entry holds position 0. Example:
            // siblings [Database A, Row R, Database B] with chooser.database == B give items
            // [lead, A, B] and selectedIndex 2.
            int selectedIndex = 0;
            int itemIndex = 1;

            if (this.chooser.component != null) {
               CmtSubcomponent[] subcomponents = this.chooser.component.getSubcomponent().getOuterComponent().getSubcomponents();

               for(int index = 0; index < subcomponents.length; ++index) {
                  Object liveInstance = subcomponents[index].getLiveInstance();
                  if (liveInstance != null && liveInstance instanceof Database) {
                     this.databaseModel.addElement(subcomponents[index].getName());
                     if (liveInstance == this.chooser.database) {
                        selectedIndex = itemIndex;
                     }

                     ++itemIndex;
                  }
               }
            }

            this.databaseCombo.addItemListener(this);
            this.databaseCombo.setSelectedIndex(selectedIndex);
         }
      }
   }

   /**
    * Same rebuild as onDatabaseChanged, but this also marks the chooser changed and skips the
    * browse and refresh updates.
    */
   void setDatabase(Database database) {
      if (database != this.chooser.database) {
         this.chooser.database = database;
         QueryDescriptor descriptor = this.chooser.newQueryDescriptor(this.chooser.database, this.getSqlText(false), this.chooser.row, this.chooser.parameters, this.chooser.loadOption);
         this.chooser.QueryDescriptorChanged(descriptor);
         this.chooser.markChanged(true);
      }
   }

   /**
    * Copies the text area into chooser.sqlText and returns that field; if reading fails, the
    * previous value is returned.
    */
   String getSqlText(boolean markChanged) {
      try {
         String text = this.sqlTextArea.getText();
         this.setSqlText(text, markChanged);
      } catch (Exception e) {
      }

      return this.chooser.sqlText;
   }

   void setSqlText(String sqlText, boolean markChanged) {
      // Null text is ignored. A change is marked only when requested and when the text differs, so
      // re-reading the same text stays silent.
      if (sqlText != null) {
         String previousText = this.chooser.sqlText;
         this.chooser.sqlText = sqlText;
         if (markChanged && !this.chooser.sqlText.equals(previousText)) {
            this.chooser.markChanged(true);
         }
      }

   }

   /**
    * Edit mode swaps the button and label captions and hides the builder button; otherwise the
    * builder button follows sqlBuilderVisible. Both modes then add rows 0 to 4 (database label and
    * combo, button row, SQL label, scrolled SQL area) to the constructor's layout, and repack an
    * enclosing Dialog, if any, to fit them.
    */
   void setEditMode(boolean editMode) {
      if (editMode) {
         this.testButton.setText(Resources.getString(186));
         this.testButton.setMnemonic(Resources.getString(187).charAt(0));
         this.browseButton.setText(Resources.getString(25));
         this.browseButton.setMnemonic(Resources.getString(26).charAt(0));
         this.sqlLabel.setText(Resources.getString(165));
         this.sqlLabel.setDisplayedMnemonic(Resources.getString(166).charAt(0));
         this.sqlBuilderButton.setVisible(false);
      } else {
         this.testButton.setText(Resources.getString(188));
         this.testButton.setMnemonic(Resources.getString(189).charAt(0));
         this.browseButton.setText(Resources.getString(27));
         this.browseButton.setMnemonic(Resources.getString(28).charAt(0));
         this.sqlLabel.setText(Resources.getString(167));
         this.sqlLabel.setDisplayedMnemonic(Resources.getString(168).charAt(0));
         this.sqlBuilderButton.setVisible(this.sqlBuilderVisible);
      }

      this.sqlLabel.setLabelFor(this.sqlTextArea);
      JLabel databaseLabel = new JLabel();
      databaseLabel.setText(Resources.getString(52));
      databaseLabel.setDisplayedMnemonic(Resources.getString(53).charAt(0));
      databaseLabel.setLabelFor(this.databaseCombo);
      GridBagLayout buttonLayout = new GridBagLayout();
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(buttonLayout);
      GridBagConstraints buttonConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
      buttonLayout.setConstraints(this.sqlBuilderButton, buttonConstraints);
      buttonConstraints = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0);
      buttonLayout.setConstraints(this.browseButton, buttonConstraints);
      buttonPanel.add(this.sqlBuilderButton);
      buttonPanel.add(this.browseButton);
      // Gives the scrolled area a starting size of 400 by 100 pixels; its grid cell in row 4 takes
      // all extra space (weights 1.0, fill BOTH).
      this.sqlTextArea.setPreferredSize(new Dimension(400, 100));
      JScrollPane scrollPane = new JScrollPane();
      JViewport viewport = scrollPane.getViewport();
      viewport.add(this.sqlTextArea);
      GridBagLayout layout = (GridBagLayout)this.getLayout();
      GridBagConstraints constraints = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0);
      layout.setConstraints(databaseLabel, constraints);
      constraints = new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0);
      layout.setConstraints(this.databaseCombo, constraints);
      constraints = new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 8), 0, 0);
      layout.setConstraints(buttonPanel, constraints);
      constraints = new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0);
      layout.setConstraints(this.sqlLabel, constraints);
      constraints = new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 8, 0, 8), 0, 0);
      layout.setConstraints(scrollPane, constraints);
      this.add(databaseLabel);
      this.add(this.databaseCombo);
      this.add(buttonPanel);
      this.add(this.sqlLabel);
      this.add(scrollPane);
      Component parent;
      for(parent = this.getParent(); parent != null && !(parent instanceof Dialog); parent = parent.getParent()) {
      }

      if (parent != null && parent instanceof Dialog) {
         ((Dialog)parent).pack();
      }

   }

   /**
    * Removes the listeners registered by the constructor and by populateDatabaseList, plus one on
    * the SQL builder's text area if a builder is attached, then drops the builder.
    */
   public void removeNotify() {
      super.removeNotify();
      this.removeAll();
      this.databaseCombo.removeItemListener(this);
      this.sqlTextArea.getDocument().removeDocumentListener(this);
      this.parametersCheckBox.removeItemListener(this);
      this.resourceCheckBox.removeItemListener(this);
      this.dataSetOptionsPanel.removeItemListener(this);
      this.browseButton.removeActionListener(this);
      this.sqlBuilderButton.removeActionListener(this);
      this.testButton.removeActionListener(this);
      if (this.sqlBuilder != null && this.sqlBuilder.getSqlTextArea() != null) {
         this.sqlBuilder.getSqlTextArea().getDocument().removeDocumentListener(this);
      }

      this.sqlBuilder = null;
   }

   QueryDescriptorEditorPanel(QueryDescriptorChooserPanel chooser) {
      this.chooser = chooser;
      // Clearing sqlText means the first sync compares against null, and any non-null text counts
      // as a change.
      chooser.sqlText = null;
      GridBagLayout layout = new GridBagLayout();
      this.setLayout(layout);
      this.databaseCombo = new JComboBox();
      this.browseButton = new JButton(Resources.getString(27));
      this.browseButton.setMnemonic(Resources.getString(28).charAt(0));
      this.sqlBuilderButton = new JButton(Resources.getString(143));
      this.sqlBuilderButton.setMnemonic(Resources.getString(144).charAt(0));
      this.sqlLabel = new JLabel();
      this.sqlLabel.setText(Resources.getString(167));
      this.sqlTextArea = new JTextArea();
      this.parametersCheckBox = new JCheckBox(Resources.getString(65));
      this.parametersCheckBox.setMnemonic(Resources.getString(66).charAt(0));
      this.resourceCheckBox = new JCheckBox(Resources.getString(148));
      this.resourceCheckBox.setMnemonic(Resources.getString(149).charAt(0));
      this.testButton = new JButton(Resources.getString(188));
      this.testButton.setMnemonic(Resources.getString(189).charAt(0));
      this.dataSetOptionsPanel = new DataSetLoadOptionChooserPanel();
      this.statusLabel = new JLabel(Resources.getString(191));
      this.databaseCombo.setEnabled(true);
      this.sqlTextArea.setEnabled(true);
      this.sqlTextArea.setLineWrap(true);
      // The two actions fire on key release.
      this.sqlTextArea.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
      // Ctrl+Tab moves focus forward and Ctrl+Shift+Tab moves it backward, in place of the Tab
      // binding removed above.
      this.sqlTextArea.registerKeyboardAction(new FocusNextAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK, true), JComponent.WHEN_FOCUSED);
      this.sqlTextArea.registerKeyboardAction(new FocusPreviousAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK, true), JComponent.WHEN_FOCUSED);
      this.parametersCheckBox.setEnabled(true);
      this.resourceCheckBox.setEnabled(true);
      this.dataSetOptionsPanel.setEnabled(true);
      // Browse starts disabled until updateBrowseEnabled finds a database.
      this.browseButton.setEnabled(false);
      this.testButton.setEnabled(true);
      this.statusLabel.setEnabled(true);
      this.sqlBuilderButton.setEnabled(false);
      this.sqlBuilderButton.setVisible(false);
      this.sqlBuilderButton.addActionListener(this);
      this.sqlBuilderVisible = true;
      this.sqlBuilderButton.setVisible(this.sqlBuilderVisible);

      GridBagConstraints constraints = null;
      this.sqlTextArea.getDocument().addDocumentListener(this);
      this.parametersCheckBox.addItemListener(this);
      this.resourceCheckBox.addItemListener(this);
      this.dataSetOptionsPanel.addItemListener(this);
      this.browseButton.addActionListener(this);
      this.testButton.addActionListener(this);
      // Reads the designer's preferred resource state only when preferences is set; the value is
      // not copied into resourceCheckBox here.
      if (this.preferences != null) {
         this.resourceEnabled = DesignerPropertyGroup.PREFERRED_RESOURCE_STATE.getBoolean();
      }

      // Rows 5 to 8 sit below the rows setEditMode adds; the test button and the status label
      // share row 8.
      constraints = new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0);
      layout.setConstraints(this.parametersCheckBox, constraints);
      constraints = new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0);
      layout.setConstraints(this.resourceCheckBox, constraints);
      constraints = new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0);
      layout.setConstraints(this.dataSetOptionsPanel, constraints);
      constraints = new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 8, 0), 0, 0);
      layout.setConstraints(this.testButton, constraints);
      constraints = new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 8, 8), 0, 0);
      layout.setConstraints(this.statusLabel, constraints);
      this.add(this.parametersCheckBox);
      this.add(this.resourceCheckBox);
      this.add(this.dataSetOptionsPanel);
      this.add(this.testButton);
      this.add(this.statusLabel);
   }
}
