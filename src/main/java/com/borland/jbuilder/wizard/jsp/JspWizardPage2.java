package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class JspWizardPage2 extends BasicWizardPage implements ActionListener {
  // Beans
  private String[] scopes = {"session", "page", "application"};
  private String[] columnNames = {WizardStrings.getString(4), WizardStrings.getString(32), WizardStrings.getString(51)};
  private DefaultTableModel tableModel;
  private JTable beanTable;
  private JButton removeButton ;
  private JButton addButton = new JButton(WizardStrings.getString(0));
  protected boolean addingClass = false;
  protected String startClass = "";
  protected JBProject project;
  private JspState jspState;

  static JTable getBeanTable(JspWizardPage2 page) {
    return page.beanTable;
  }

  static DefaultTableModel getTableModel(JspWizardPage2 page) {
    return page.tableModel;
  }

  /**
   * Constructor.
   */
  public JspWizardPage2(JspState state) {
    removeButton = new JButton(WizardStrings.getString(48));
    jspState = state;
    try {
      jbInit(); 
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void getState() {
    jspState.setUseBeans(getBeanData());
  }

  /**
   * Carry out checks which need to occur only when we leave
   * this page ie don't do it during updates.
   */
  public void checkPage() throws VetoException {
    // Every row's scope must be one of the allowed values; the first invalid row shows a message
    // and vetoes leaving the page.
    Vector allRows = tableModel.getDataVector();
    for (int i = 0; i < allRows.size(); i++) {
      Vector row = (Vector) allRows.elementAt(i);
      String scope = (String) row.elementAt(2);
      if (!isValidScope(scope)) {
        throw new VetoException();
      }
    }
  }

  /**
   * Check if the choice is a valid scope option.
   */
  boolean isValidScope(String choice) {
    boolean validScope = false;
    for (int j = 0; j != scopes.length; j++) {
      if (choice.equals(scopes[j])) {
        validScope = true;
      }
    }

    if (!validScope) {
      String scopeString = WizardStrings.getString(42);
      String separator = ",";
      // Build a comma-separated list with no trailing comma, for example
      // "session,page,application", after the message text.
      for (int j = 0; j != scopes.length; j++) {
        if (j == (scopes.length - 1)) // last one
          separator = "";
        scopeString += (scopes[j] + separator);
      }
      JOptionPane.showMessageDialog(wizardHost.getDialogParent(), scopeString,
          WizardStrings.getString(33), JOptionPane.ERROR_MESSAGE, null);
      return false;
    }
    return true;
  }


  /**
   * Returns the table rows as string arrays.
   */
  public String[][] getBeanData() {
    if (beanTable.isEditing()) {
      beanTable.getCellEditor().stopCellEditing();
    }
    Vector rows = tableModel.getDataVector();
    String[][] data = new String[rows.size()][];
    for (int i = 0; i < rows.size(); i++) {
      Vector row = (Vector) rows.elementAt(i);
      // Each row becomes a String array of three cells: class, id and scope.
      String[] cols = (String[]) row.toArray(new String[row.size()]);
      data[i] = cols;
    }
    return data;
  }

  /**
   * Alter finish button settings.
   */
  public void activated(com.borland.primetime.wizard.WizardHost wizardHost) {
    wizardHost.setFinishEnabled(true);
    project = (JBProject) wizardHost.getBrowser().getProjectView().getActiveProject();
  }

  /** Captures the add button event. */
  public void actionPerformed(ActionEvent evt) {
    // The flag blocks a second add while the class browser is still open.
    if (evt.getSource() == addButton && !addingClass) {
      addingClass = true;
      addClass();
      addingClass = false;
    }
  }

  /** Uses a class browser to select the a new row definition. */
  public void addClass() {
    // Pick up the last class wherever it came from.
    if (startClass == "") {
      // Inital default
      startClass = ProjectUtil.getPackageName(project);
    }

    String classResult = PackageBrowserTree.browseClass(project, this,
        WizardStrings.getString(52), startClass);
    if (classResult != null && classResult.length() != 0) {
      // The default id is built from the row count before adding, so the first bean is "bean0"; an
      // id can repeat once rows have been removed.
      String name = "bean" + beanTable.getRowCount();
      // Add the class to the table model.
      tableModel.addRow(new String[] {classResult, name, "session"});
      // Store for next add call.
      startClass = classResult;
      updateRemoveButton();
      // Invoke an edit so that the user can immediately change the id
      beanTable.editCellAt(beanTable.getRowCount() - 1, 1);
    }
  }

  /** Set state of the remove button. */
  public void updateRemoveButton() {
    // Remove is enabled only when a row is selected, and the table is disabled while it is empty.
    removeButton.setEnabled(beanTable.getRowCount() > 0 && beanTable.getSelectedRow() != -1);
    beanTable.setEnabled(beanTable.getRowCount() > 0);
  }

  /**
   * Initialises the page within the internal frame.
   * Creates various controls and lays them out with constraints.
   */
  private void jbInit() throws Exception {
    tableModel = new DefaultTableModel(columnNames, 0);
    beanTable = new JTable(tableModel);
    // Column 2 holds the scope, which is edited with a combo box limited to the allowed scopes.
    beanTable.getColumnModel().getColumn(2).
        setCellEditor(new DefaultCellEditor(new JComboBox(scopes)));

    addButton.setMnemonic(WizardStrings.getString(1).charAt(0));
    removeButton.setMnemonic(WizardStrings.getString(49).charAt(0));

    setPageStyle(STYLE_COMPLEX);

    setPageTitle(WizardStrings.getString(17));
    setInstructions(WizardStrings.getString(57));
    setLargeIcon(JspWizardFilePage.ICON_JSPWIZARD);

    setLayout(new GridBagLayout()); // of "this" page

    add(new JScrollPane(beanTable), new GridBagConstraints(0, 0, 4, 1, 1, 1, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));
    add(addButton, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
        GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
    add(removeButton, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));

    beanTable.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

    updateRemoveButton();
    addButton.addActionListener(this);
    removeButton.addActionListener(new RemoveRowListener(this));
  }
}
