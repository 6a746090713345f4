/*
 * Shows one selected table at a time in an editable grid and validates the selected tables before
 * the wizard moves on. activated rebuilds each table's relational column infos from the static
 * relationship list. It then fills the combo from the shared state and loads the chosen table's
 * data set. Combo changes reload the grid and move this panel's column change listener to the new
 * data set, and changed posts every edit at once. checkPage reports a faulty table in a dialog,
 * selects it and vetoes; otherwise it stores the shown table as current.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbswing.DBUtilities;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;
import com.borland.primetime.util.VetoException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

/** Purpose is to manage the map columns UI and activity.
 */
public class MapColumnsPanel extends JPanel implements ColumnChangeListener 
{
  void reloadTable() {

    // Remove the column change listeners from the table's current dataset;
    // they are added again to the new dataset below
    removeColumnListeners();

    // The selection is null when the combo is empty, and then the grid is given a null data set.
    TableModel tmodel = (TableModel)tableSelector.getSelectedItem();
    com.borland.dx.dataset.DataSet tableView = (tmodel == null) ? null : tmodel.getAvailMapColumnsView();

    try{
      if (tableView!=null) {
        if (tableView.isOpen()) {
          // Only an open view is refiltered; any failure while refiltering is ignored, and the
          // view is still shown.
          tableView.refilter();
        }
      }
    } catch(Exception exc) {}
    
    table.setDataSet(tableView);

    addColumnListeners();
  }

  void addColumnListeners() 
  {
    try {
      DataSet dset = table.getDataSet();

      if (dset != null) {
        // Adds this panel as listener to every column, so an edit in any column reaches changed.
        for (int i=0;i<dset.getColumns().length;i++) {
          dset.getColumn(i).addColumnChangeListener(this);
        }
      }
    }catch(Exception exc) {
      // A failure is printed and stops the loop, so later columns get no listener.
      exc.printStackTrace();
    };
  }
  
  void removeColumnListeners() 
  {
    try {
      DataSet dset = table.getDataSet();

      if (dset != null) {
        for (int i=0;i<dset.getColumns().length;i++) {
          dset.getColumn(i).removeColumnChangeListener(this);
        }
      }
    } catch(Exception exc){}
  }

  void onSelectionChanged(ItemEvent e) 
  {
    reloadTable();
  }

  void initLayout() throws Exception 
  {
    // Created here rather than at declaration because the table is given this panel.
    table = new MapColumnsTable(this);    
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);      
     
    setLayout(layout);

    comboLabel.setText(MessageCatalog.getString(101));
    comboLabel.setDisplayedMnemonic(MessageCatalog.getString(102).charAt(0));
    comboLabel.setLabelFor(tableSelector);
    // Selection events go through a MapColumnsItemListener bound to this panel.
    tableSelector.addItemListener(new MapColumnsItemListener(this));

    tableLabel.setText(MessageCatalog.getString(10));
    tableLabel.setDisplayedMnemonic(MessageCatalog.getString(11).charAt(0));
    tableLabel.setLabelFor(table);

    this.add(comboLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(tableSelector, new GridBagConstraints(0, 1, 1, 1, 0,0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    this.add(tableLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    add(scrollPane, new GridBagConstraints(0, 3, 1, 1, 1, 1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
          
    // The grid is placed inside the scroll pane's viewport, not added to the panel directly.
    scrollPane.getViewport().add(table, null);

  }
  private void showError(String error) 
  {
    JOptionPane.showMessageDialog(this,
                                  error,
                              MessageCatalog.getString(38),
                                  JOptionPane.ERROR_MESSAGE);
  }
  
  public void changed(DataSet dataSet, Column col, Variant value)
    throws com.borland.dx.dataset.DataSetException
  {
    // Posts the data set after each column change, so the edit is committed at once and not held
    // until the row changes.
    dataSet.post();
  }
  
  /**
   * Accepts every value; no column edit is rejected here.
   */
  public void validate(DataSet dataSet, Column col, Variant value) {}
    
  InactiveTextCellRenderer columnMapper;
  GridBagLayout layout = new GridBagLayout();
  JdbTable table; 
  TableScrollPane scrollPane = new TableScrollPane();
  JComboBox tableSelector = new JComboBox(); 
  JLabel comboLabel = new JLabel();
  JLabel tableLabel = new JLabel();
  private EntityWizardState wizardState;

  /**
   * Appends each table's TableInfo text, comma separated, then a period and two spaces; a prefix
   * "P" with tables A and B gives "PA, B.  ".
   */
  private String describeTables(String msg, Vector tables) 
  {
    String ret = msg;
    for (int i=0;i<tables.size();i++) {
      if (i!=0) ret += ", ";
      ret+= ((TableModel)tables.elementAt(i)).getTableInfo().toString();
    }
    ret += ".  ";
      return ret;
  }

  /** This determines if this page is complete.
   *  It checks that each selected table has a primary key, all field types
   *  and field names defined, and no duplicated field names.
   *  Otherwise it shows the problems and vetoes leaving the page.
   *
   */
  public void checkPage() throws VetoException 
  {

    TableModel tmodel;
    TableModel currSelTableModels[] = wizardState.getSelectedTableModels();
    // With no selected tables the loop does nothing and only the current table is stored.
    int ti = currSelTableModels.length;

    Vector missingPks = new Vector();
    Vector missingFieldTypes = new Vector();
    Vector missingFieldNames = new Vector();
    Vector duplicateFieldNames = new Vector();

    int i = 0;
    for (;i<ti;i++) 
    {
      tmodel = currSelTableModels[i];

      // The else-if chain files a table under only its first failing check, in the order primary
      // key, field types, field names, duplicates.
      if (!tmodel.isPrimaryKeySpecified()) {
        missingPks.addElement(tmodel);
      }
      else if (!tmodel.isAllFieldTypesDefined()) {
        missingFieldTypes.addElement(tmodel);
      }
      else if (!tmodel.isAllFieldNamesDefined()) {
        missingFieldNames.addElement(tmodel);
      }
      else if (!tmodel.isFieldNamesNotDuplicated()) {
        duplicateFieldNames.addElement(tmodel);
      }

      // Checked inside the loop, so the page vetoes at the first faulty table: with tables A
      // (valid), B (no key), C (no key), A gets its key fields set, B is reported and C is not
      // examined.
      if (missingPks.size()>0 || missingFieldTypes.size()>0 || missingFieldNames.size()>0 || duplicateFieldNames.size()>0) 
      {
        boolean bSelected = false;
        String msg = "";

        // bSelected makes the combo move to a table from the first non-empty list, in the order of
        // the checks.
        if (missingPks.size() >0) {
          msg += describeTables(MessageCatalog.getString(69), missingPks);
          tableSelector.setSelectedItem(missingPks.elementAt(0));
          bSelected = true;
        }
        if (missingFieldTypes.size() >0) {
          msg += describeTables(MessageCatalog.getString(68), missingFieldTypes);
          if (!bSelected) {
            tableSelector.setSelectedItem(missingFieldTypes.elementAt(0));
            bSelected = true;
          }
        }
        if (missingFieldNames.size() >0) {
          msg += describeTables(MessageCatalog.getString(67), missingFieldNames);
          if (!bSelected) {
            tableSelector.setSelectedItem(missingFieldNames.elementAt(0));
            bSelected = true;
          }
        }
        if (duplicateFieldNames.size() >0) {
          msg += describeTables(MessageCatalog.getString(21), duplicateFieldNames);
          if (!bSelected) {
            tableSelector.setSelectedItem(duplicateFieldNames.elementAt(0));
            bSelected = true;
          }
        }
        JOptionPane.showMessageDialog(this,
                                      DBUtilities.getWrappedText(msg),
                                      MessageCatalog.getString(2),
                                      JOptionPane.INFORMATION_MESSAGE);
        // The veto keeps the wizard on this page.
        throw new VetoException();
      }

      // Initialize the primary key fields from the mapped columns
      tmodel.initPrimaryKeyFieldsFromMappedColumns();

    }
    // The shown table is remembered so the next activation selects it again.
    wizardState.setCurrentTableModel((TableModel)tableSelector.getSelectedItem());
  }

  /** Rebuilds the relational column infos of the selected tables, fills the combo
   *  with the selected tables and selects the current table, or else the first one.
   */
  public void activated() {

    // Clear the relational column infos of all selected tablemodels
    TableModel tmodel;
    // Clearing first keeps repeated activations from adding the same relational infos twice.
    for (int i=0;i<wizardState.getSelectedTableModels().length;i++) {
      tmodel = wizardState.getSelectedTableModels()[i];
      tmodel.removeAllRelationalColumnInfos();
    }

    RelationshipInfo rel[] = TableModel.getAllRelationships();

    for (int i=0;i<rel.length;i++) {
      RelationshipInfo rinfo = rel[i];

      TableModel master = (TableModel)rinfo.getMasterRI();
      TableModel detail = (TableModel)rinfo.getDetailRI();
      
      int reltype;
      // The type picks which column arrays are filled: 1 fills both, with both sides single; 2
      // fills detail columns only, with the detail single; 3 fills master columns only, with the
      // master single; any other value leaves both arrays null and both sides many.
      reltype = rinfo.getRelationType();
      
      RelationalColumnInfo masterRCI = null;
      RelationalColumnInfo detailRCI = null;
      ColumnInfo masterCols[] = null;
      ColumnInfo detailCols[] = null;
      int icolsize = rinfo.getRelationshipPairs().length;
      boolean isMasterMany = true;
      boolean isDetailMany = true;

      switch(reltype) 
      {
         case 1:

             detailCols = new ColumnInfo[icolsize];
             masterCols = new ColumnInfo[icolsize];

             for (int j=0;j<icolsize;j++) 
             {
               detailCols[j] = rinfo.getRelationshipPairs()[j][1];
               masterCols[j] = rinfo.getRelationshipPairs()[j][0];

               // Set inside the loop, so a type-1 relationship with no column pairs keeps both
               // sides many.
               isDetailMany = isMasterMany = false;
              }
              
              break;
          case 2:
          
              detailCols = new ColumnInfo[icolsize];
               
              for (int j=0;j<icolsize;j++) 
                detailCols[j] = rinfo.getRelationshipPairs()[j][1];
               
              isDetailMany = false;
              break;
          case 3:
              masterCols = new ColumnInfo[icolsize];

              for (int j=0;j<icolsize;j++) 
                masterCols[j] = rinfo.getRelationshipPairs()[j][0];
               
              isMasterMany = false;
              break;
      }

      // Create the Master table's info object
      masterRCI = new RelationalColumnInfo(master
                                           ,detail
                                           ,masterCols
                                           ,isMasterMany);
                                           
      // Add it too the masters RCI list
      master.addRelationalColumnInfo(masterRCI);
          

      // Create the Detail table's info object
      detailRCI = new RelationalColumnInfo(detail
                                           ,master
                                           ,detailCols
                                           ,isDetailMany);
                                           
      // Each relationship adds one info to each of its two tables, so a table can collect several.
      detail.addRelationalColumnInfo(detailRCI);

    }

    // The combo lists exactly the selected tables in the state.
    tableSelector.setModel(new DefaultComboBoxModel(wizardState.getSelectedTableModels()));
    
    // Falls back to index 0, which needs at least one selected table, because JComboBox rejects an
    // index out of range.
    if (wizardState.getCurrentTableModel() != null)
      tableSelector.setSelectedItem(wizardState.getCurrentTableModel());
    else 
      tableSelector.setSelectedIndex(0);
      
    // Reloads explicitly so the grid matches the selection even if setting it fired no item event.
    reloadTable();
  }


  public void setEntityWizardState(EntityWizardState xwizardState) {
    this.wizardState = xwizardState;
  }

  public MapColumnsPanel() {
    columnMapper = new InactiveTextCellRenderer();
    try {
      initLayout();
    }
    catch(Exception e) {
    }
  }    
}
