/*
 * Modal dialog for choosing one column of a table and one SQL aggregate function, then passing
 * both to the owning PanelColumns through addAggregate, together with the alias checkbox state.
 * The constructor stores the table and the panel before calling initComponents. initComponents
 * loads the table's fields into the column list, fills the function list, preselects the first
 * entry of each, attaches button listeners built with this dialog, and lays out the controls. pack
 * then sizes the window to fit.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.jbuilder.JBuilderHelp;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AddAggregatesDialog extends JDialog
{
  PanelColumns columnsPanel;
  /**
   * Holds the ColumnInfo objects returned by table.getFields(), in the same order;
   * addSelectedAggregate casts them back.
   */
  DefaultListModel columnModel = new DefaultListModel();
  /**
   * Holds the function names with their "()" suffix, as shown to the user.
   */
  DefaultListModel aggregateModel = new DefaultListModel();
  TableInfo table;



  void showHelp( ActionEvent e )
  {
    JBuilderHelp.TOPIC_DDataModelerAgFuncs.show( this );
  }

  void cancel( ActionEvent e )
  {
    dispose();
  }

  void addSelectedAggregate( ActionEvent e )
  {
    // With no column selected the method returns without doing anything.
    int columnIndex = columnList.getSelectedIndex();

    if( columnIndex == -1 ) {
      return;
    }
    ColumnInfo col = (ColumnInfo) columnModel.elementAt(columnIndex);

    String columnName = col.getFieldName();
    boolean aliasChecked = checkBox.isSelected();
    int functionIndex = aggregateList.getSelectedIndex();
    if( functionIndex == -1 ) {
      return;
    }
    // Every entry ends in "()", so cutting the last two characters gives the bare name; for
    // example, "COUNT()" becomes "COUNT".
    String aggregate = (String) aggregateModel.elementAt(functionIndex);
    // get the function name minus the parens
    String function = aggregate.substring(0, aggregate.length()-2 );
    // Passes the bare function name, the column's field name, the table, and whether the alias box
    // is checked.
    columnsPanel.addAggregate( function, columnName, table, aliasChecked );
  }


  void populateFunctions()
  {
    // The order here fixes the list order, and AVG becomes the preselected function.
    aggregateModel.addElement("AVG()");
    aggregateModel.addElement("MIN()");
    aggregateModel.addElement("MAX()");
    aggregateModel.addElement("SUM()");
    aggregateModel.addElement("COUNT()");

  }

  /**
   * Relies on table being set already; any exception is caught and printed by the constructor.
   */
  void initComponents() throws Exception
  {
             // make visual...
    contentPanel.setLayout( outerLayout );
    buttonPanel.setLayout( buttonLayout );
    helpButton.setText( Messages.getString( 62 ) );
    helpButton.addActionListener(new AddAggregatesDialogHelpListener(this));
    cancelButton.setText( Messages.getString( 22 ) );
    cancelButton.addActionListener(new AddAggregatesDialogCancelListener(this));
    functionLabel.setText( Messages.getString( 17 ) );
    fieldLabel.setText( Messages.getString( 8 ) );
    addButton.setText( Messages.getString( 0 ) );
    checkBox.setText( Messages.getString( 38 ) );
    addButton.addActionListener(new AddAggregatesDialogActionListener(this));
    // getFields() is called again on every pass, and each element is added as is, not as a name.
    for( int i=0;i<table.getFields().length;i++ )
    {
      columnModel.addElement( table.getFields()[i] );
    }
    columnList.setModel( columnModel );
    // Preselecting the first entry lets Add work at once; an empty table leaves nothing selected,
    // and Add then does nothing.
    if( columnModel.size() > 0 ) {
      columnList.setSelectedIndex(0);
    }
    populateFunctions();
    aggregateList.setModel( aggregateModel );
    if( aggregateModel.size() > 0 ) {
      aggregateList.setSelectedIndex(0);
    }
    listsPanel.setLayout( mainLayout );
    getContentPane().add(contentPanel);
    // The lists panel sits at row 0 and takes all spare space; the buttons sit at row 3, pinned to
    // the lower right.
    contentPanel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    buttonPanel.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    // The buttons read left to right as Add (x 0), Cancel (x 1) and Help (x 2).
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    contentPanel.add(listsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The column list takes column 0, rows 1 to 4. The function list takes column 1, rows 1 and 2,
    // with the checkbox below it at row 4; the two labels are at row 0.
    listsPanel.add(columnScroll, new GridBagConstraints(0, 1, 1, 4, 1.0, 1.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    columnScroll.getViewport().add(columnList, null);
    listsPanel.add(aggregateScroll, new GridBagConstraints(1, 1, 1, 2, 1.0, 1.0
               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    aggregateScroll.getViewport().add(aggregateList, null);
    listsPanel.add(functionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    listsPanel.add(fieldLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    listsPanel.add(checkBox, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
  }


  public AddAggregatesDialog( Frame frame, TableInfo table, PanelColumns parent )
  {
    // The table name becomes the window title, and true makes the dialog modal.
    super( frame, table.getTableName(), true);
    try
    {
      // Both fields must be set before initComponents, which reads table and wires the actions
      // that use columnsPanel.
      this.table = table;
      this.columnsPanel = parent;
      initComponents();
    pack();
    }
    catch(Exception e)
    {
        // A setup failure is only printed, so the dialog is still returned, possibly half built.
        e.printStackTrace();
    }
  }



   /**
    * Field initializers run before the constructor body, so every control below exists by the time
    * initComponents uses it.
    */
   JPanel contentPanel = new JPanel();
   GridBagLayout outerLayout = new GridBagLayout();
   JPanel buttonPanel = new JPanel();
   JButton helpButton = new JButton();
   GridBagLayout buttonLayout = new GridBagLayout();
   JPanel listsPanel = new JPanel();
   GridBagLayout mainLayout = new GridBagLayout();
   JButton cancelButton = new JButton();
   JScrollPane columnScroll = new JScrollPane();
   JScrollPane aggregateScroll = new JScrollPane();
   JList columnList = new JList();
   JList aggregateList = new JList();
   JLabel functionLabel = new JLabel();
   JLabel fieldLabel = new JLabel();
   JButton addButton = new JButton();
   JCheckBox checkBox = new JCheckBox();



}
