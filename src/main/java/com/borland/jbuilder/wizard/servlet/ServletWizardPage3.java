/*
 * Wizard page that edits servlet request parameters in a five-column table with add and remove
 * buttons. AddRowListener, RemoveRowListener and TableSelectionListener reach the table through
 * the static accessors and call updateRemoveButton after each change. checkPage validates every
 * row through TypeCheck, and the first bad row selects a cell and vetoes the page. When the page
 * is left, deactivated copies the table into ServletState as a String array.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.wizard.common.TypeCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ServletWizardPage3 extends BasicWizardPage {
  private int lastRow;
  private int height;
  private int width;
  private int index;
  private int count;
  private String[] columnNames;
  private JLabel instructionLabel;
  private DefaultTableModel tableModel;
  private JTable paramTable;
  private JButton removeButton;
  private JButton addButton = new JButton(StringResources.getString(0));
  ServletState state;

  /**
   * Stops any cell edit still in progress so typed text reaches the model, then copies each row
   * Vector into a String array. Every cell must hold a String or null for the array copy to
   * succeed.
   */
  public String[][] getParamData() {
    CellEditor tce = paramTable.getCellEditor();
    if (tce != null) tce.stopCellEditing();
    Vector vect = tableModel.getDataVector();
    String[][] data = new String[vect.size()][];
    for (int i = 0; i < vect.size(); i++) {
      Vector v = (Vector) vect.elementAt(i);
      data[i] = (String[]) v.toArray(new String[v.size()] );
    }
    return data;
  }

  /**
   * The edit is committed first, so the cell being typed in is validated too.
   */
  public void checkPage() throws VetoException {
    CellEditor tce = paramTable.getCellEditor();
    if (tce != null) tce.stopCellEditing();
    Vector pData = tableModel.getDataVector();
    for (int i = 0; i < pData.size(); i++) {
      Vector row = (Vector) pData.elementAt(i);
      String paramName = (String) row.elementAt(0);
      String paramType = (String) row.elementAt(1);
      String paramDef = (String) row.elementAt(3);
      // The row passed to TypeCheck has five cells: name, type, an empty cell, default value and
      // variable name. The empty cell is skipped.
      String varName = (String) row.elementAt(4);
      int retcode = TypeCheck.checkParameters(wizardHost, paramName,
        paramType, paramDef, varName);
      // a non-zero code selects the offending cell and rejects the page
      switch (retcode) {
        // Codes 1 to 4 select cells in columns 0, 1, 3 and 4 of the failing row. Any other
        // non-zero code still vetoes but changes no selection.
        case 0:
          break;
        case 1:
          paramTable.changeSelection(i, 0, false, false);
          break;
        case 2:
          paramTable.changeSelection(i, 1, false, false);
          break;
        case 3:
          paramTable.changeSelection(i, 3, false, false);
          break;
        case 4:
          paramTable.changeSelection(i, 4, false, false);
          break;
        default:
      }
      // Focus goes to the table so the highlighted cell is visible. The exception ends the loop at
      // the first failing row.
      if (retcode != 0) {
        paramTable.requestFocus();
        throw new VetoException();
      }
    }
  }

  /**
   * Runs on each exit from the page, so the state always holds the table's latest contents.
   */
  public void deactivated() {
    state.setParameters(getParamData() );
  }

  /**
   * Remove is enabled only when rows exist and one is selected. An empty table is also disabled,
   * so it cannot take focus or edits.
   */
  public void updateRemoveButton() {
    removeButton.setEnabled(paramTable.getRowCount() > 0
      && paramTable.getSelectedRow() != -1);
    paramTable.setEnabled(paramTable.getRowCount() > 0);
  }

  private void jbInit() throws Exception {
    // columnNames must already be filled. The constructor builds it before calling jbInit.
    tableModel = new DefaultTableModel(columnNames, 0);
    paramTable = new JTable(tableModel);
    // The type column edits through a drop-down limited to TypeCheck.TYPES.
    paramTable.getColumnModel().getColumn(1).setCellEditor(
      new DefaultCellEditor(new JComboBox(TypeCheck.TYPES) ) );

    addButton.setMnemonic(StringResources.getString(1).charAt(0));
    removeButton.setMnemonic(StringResources.getString(44).charAt(0));

    setPageStyle(STYLE_COMPLEX);
    setPageTitle(StringResources.getString(18));
    setInstructions("");
    setLargeIcon(ServletWizardPage1.ICON_SERVLETWIZARD);

    setLayout(new GridBagLayout());

    add(instructionLabel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
      0, 0, 0), 0, 0));
    add(new JScrollPane(paramTable), new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
      0, 4, 0), 0, 0));
    add(addButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4,
      0, 4, 4), 0, 0));
    add(removeButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,
      4, 4, 4), 0, 0));

    // Any selection change re-evaluates the remove button.
    paramTable.getSelectionModel().addListSelectionListener(new TableSelectionListener( this ) );
    // Sets the starting state: with no rows yet, Remove and the table are both disabled.
    updateRemoveButton();

    addButton.addActionListener(new AddRowListener( this ) );
    removeButton.addActionListener(new RemoveRowListener( this ) );
  }

  public ServletWizardPage3(ServletState state) {
    removeButton = new JButton(StringResources.getString(43));
    instructionLabel = new JLabel(StringResources.getString(45));
    columnNames = new String[] {
      StringResources.getString(38),
      StringResources.getString(61),
      StringResources.getString(16),
      StringResources.getString(64),
      StringResources.getString(15)
    };
    this.state = state;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Package-level accessors let the listener classes reach the private table and model.
   */
  static JTable getTable(ServletWizardPage3 page){
     return (page.paramTable);
  }

  static DefaultTableModel getTableModel(ServletWizardPage3 page){
     return (page.tableModel);
  }
}
