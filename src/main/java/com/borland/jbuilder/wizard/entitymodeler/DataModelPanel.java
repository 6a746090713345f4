/*
 * Lets the user choose columns for each selected table and define master-detail relationships
 * between tables. A Diagrammer shows the tables from the wizard state. Selecting a table calls
 * valueChanged, which loads that table's available and selected columns into the dual lists, and
 * each move in the lists writes both lists back to the table. The edit, add and delete buttons and
 * the diagram's link gesture either open a LinkageDlg or remove a link, keeping the diagram's
 * links in step with the relationships that TableModel holds statically. activated rebuilds the
 * diagram from the wizard state, which setEntityWizardState must supply first.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.common.DualListEvent;
import com.borland.dbtools.common.DualListEventListener;
import com.borland.dbtools.common.DualLists;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.jbuilder.wizard.datamodeler.DataModelerInfo;
import com.borland.jbuilder.wizard.datamodeler.diagram.DefaultDiagramModel;
import com.borland.jbuilder.wizard.datamodeler.diagram.DiagramSelectionListener;
import com.borland.jbuilder.wizard.datamodeler.diagram.Diagrammer;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.LinkageDlg;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;

/**
 * This panel is used to select columns,
 * and establish relationships between tables
 */
public class DataModelPanel extends JPanel implements
    DiagramSelectionListener, DualListEventListener {

  /**
   * Opens the linkage dialog on an existing relationship of the selected table. With more than one
   * relationship the user picks from a list, and cancelling aborts; with exactly one, it is used
   * without asking. The array is read at index 0, so the selected table must have at least one
   * relationship.
   */
  void editRelationship(ActionEvent e) {
      RelationshipInfo[] relationships =
        ((TableModel) diagrammer.getSelectedValue()).getRelationships();
      RelationshipInfo relationship ;
      if (relationships.length > 1) {
        Object selected = JOptionPane.showInputDialog(this,
          MessageCatalog.getString(26), MessageCatalog.getString(34),
          JOptionPane.QUESTION_MESSAGE, null,
          relationships, relationships[0]);
        if (selected == null)
          return;

        relationship = (RelationshipInfo) selected;
      } else {
        relationship = relationships[0];
      }

      showLinkageDialog((TableModel)relationship.getMasterRI(), (TableModel)relationship.getDetailRI());
    }

  /**
   * Removes one relationship of the selected table, chosen as in editRelationship. The link is
   * taken off the diagram first, then the relationship is cleared and unregistered from
   * TableModel. The buttons are refreshed last, since the table may have no relationships left.
   */
  void deleteRelationship(ActionEvent e)  {
      RelationshipInfo[] relationships =
          ((TableModel) diagrammer.getSelectedValue()).getRelationships();
      RelationshipInfo relationship;
      if (relationships.length > 1) {
        Object selected = JOptionPane.showInputDialog(
            this, MessageCatalog.getString(89), MessageCatalog.getString(34),
          JOptionPane.QUESTION_MESSAGE, null,
          relationships, relationships[0]);
        if (selected == null)
          return;

        relationship = (RelationshipInfo) selected;
      } else {
        relationship = relationships[0];
      }
      diagramModel.removeLink(relationship);
      relationship.clear();
      // Unregister the relationship
      TableModel.removeRelationship(relationship);
      updateButtons();
  }
  /**
   * Starts a new link with no master and the selected table as detail; showLinkageDialog may
   * choose a default master.
   */
  void addRelationship(ActionEvent e) {
    showLinkageDialog(null, (TableModel)diagrammer.getSelectedValue());
  }
  JSplitPane splitPane = new JSplitPane();
  JPanel rightPanel = new JPanel();
  GridBagLayout panelLayout = new GridBagLayout();
  DualLists dualLists = new DualLists();
  DefaultDiagramModel diagramModel = new DefaultDiagramModel();
  JPanel leftPanel = new JPanel();
  GridBagLayout leftLayout = new GridBagLayout();
  JScrollPane diagramScroll = new JScrollPane();
  Diagrammer diagrammer = new Diagrammer();
  JPanel buttonPanel = new JPanel();
  GridBagLayout buttonLayout = new GridBagLayout();
  JButton editButton = new JButton();
  JButton deleteButton = new JButton();
  JButton addButton = new JButton();

  /**
   * Reentrancy guard that is true while a linkage dialog is open, so a second request is ignored;
   * it is reset in showLinkageDialog's finally block.
   */
  boolean addingLink = false;

  void layoutComponents() throws Exception {
    diagrammer.setDrawArrowHead (false);
    diagrammer.setDrawRelationType (false);
    this.setLayout(panelLayout);

    rightPanel.setLayout(rightLayout);

    diagrammer.setModel(diagramModel);
    // Selection changes in the diagram call valueChanged, which reloads the column lists.
    diagrammer.addListSelectionListener(this);
    rightPanel.setBorder(BorderFactory.createTitledBorder(MessageCatalog.getString(98)));

    leftPanel.setLayout(leftLayout);
    leftPanel.setBorder(BorderFactory.createTitledBorder(MessageCatalog.getString(104)));

    buttonPanel.setLayout(buttonLayout);

    // Setup buttons
    editButton.setText(MessageCatalog.getString(0));
    // Each mnemonic is the first character of its catalog string.
    editButton.setMnemonic(MessageCatalog.getString(1).charAt(0));
    editButton.addActionListener(new DataModelPanelEditActionListener(this));

    deleteButton.setText(MessageCatalog.getString(24));
    deleteButton.setMnemonic(MessageCatalog.getString(25).charAt(0));
    deleteButton.addActionListener(new DataModelPanelDeleteActionListener(this));

    addButton.setText(MessageCatalog.getString(87));
    addButton.setMnemonic(MessageCatalog.getString(88).charAt(0));
    addButton.addActionListener(new DataModelPanelAddActionListener(this));

    // Moves between the column lists call dualListItemMoved.
    dualLists.addDualListEventListener(this);

    this.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.75,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 0, 0, 0), 0, 0));
    // Both panels share row 0, and a weightx of 1.0 each splits extra width evenly between them.
    this.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 0, 0, 0), 0, 0));
    rightPanel.add(dualLists, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.2,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 0, 0, 0), 0, 0));

    leftPanel.add(diagramScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH,
                                                        new Insets(0, 0, 0, 0), 0, 0));
    leftPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.NONE,
                                                        new Insets(5, 0, 5, 0), 0, 0));
    buttonPanel.add(editButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 0, 0), 0, 0));
    // The grid rows, not the order in which buttons are added, fix the button order: edit in row
    // 0, delete in row 1, add in row 2.
    buttonPanel.add(addButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.CENTER,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(4, 0, 0, 0), 0, 0));
    buttonPanel.add(deleteButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(4, 0, 0, 0), 0, 0));

    diagramScroll.getViewport().add(diagrammer, null);
  }

  GridBagLayout rightLayout = new GridBagLayout();

  // Copy the contents of the dual lists back into the selected table
  public void dualListItemMoved(DualListEvent e) {

    // Both lists are copied in full on every move, so the table ends up matching what the lists
    // show rather than having only the moved item applied.
    DefaultListModel selectedListModel = (DefaultListModel) dualLists.getSelectedList().getModel();
    DefaultListModel availableListModel = (DefaultListModel) dualLists.getAvailableList().getModel();

    int numAvail = availableListModel.size();
    ColumnInfo[] availColumns = new ColumnInfo[numAvail];
    // Transfer available list items from list to table
    for (int i=0; i < numAvail; i++) {
      availColumns[i] = (ColumnInfo) availableListModel.elementAt(i);
    }
    // The target table is the one selected in the diagram, which is the table refreshColumns
    // loaded into the lists.
    TableModel table = (TableModel)diagrammer.getSelectedValue();
    table.setAvailableColumns(availColumns);

    int numItems = selectedListModel.size();
    ColumnInfo[] selectedColumns = new ColumnInfo[numItems];
    // Transfer selected list items from list to table
    for (int i=0; i < numItems; i++) {
      selectedColumns[i] = (ColumnInfo) selectedListModel.elementAt(i);
    }

    table.setSelectedColumns(selectedColumns);

    // Update new selected columns
    table.updateMapColumns();

  }

  /**
   * Initialize the contents of this panel
   */
  public void activated() {
    // Hide the diagram while it is reloaded
    paintAll(this.getGraphics());
    diagrammer.setVisible(false);
    diagramScroll.setVisible(false);

    // Clearing first means repeated activations do not duplicate tables.
    diagramModel.removeAllElements();

    // index always equals i. currentIndex stays 0 when the current table is not among the selected
    // ones, so the first table is selected. For example, with tables A, B, C and current table C,
    // currentIndex becomes 2.
    int index=0;
    int currentIndex=0;
    int tableModelLen = wizardState.getSelectedTableModels().length;
    // Load the diagram with the selected tables
    for (int i = 0; i < tableModelLen; i++) {
      diagramModel.addElement(wizardState.getSelectedTableModels()[i]);
      // Identity comparison: only the same TableModel instance counts as current.
      if (wizardState.getSelectedTableModels()[i] == wizardState.getCurrentTableModel()) {
        currentIndex = index;
      }
      index++;
    }
    // Skipped for an empty list, where index 0 does not exist.
    if (tableModelLen > 0) {
      diagrammer.setSelectedIndex(currentIndex);
    }
    // Load the existing relationships (links) between tables
    RelationshipInfo[] relationships = TableModel.getAllRelationships();
    // Populate the diagram panel with links between selected tables
    for (RelationshipInfo relation : relationships) {
      // Every registered relationship becomes a diagram link, with its link type derived from the
      // relationship type.
      diagramModel.addLink(relation, relation.getMasterRI(), relation.getDetailRI(),
                           DataModelerInfo.getLinkTypeFromRelationshipType(relation.getRelationType()));
    }

    // Show the diagram again
    diagramScroll.setVisible(true);
    diagrammer.setVisible(true);
    // Scrolls the diagram back to its top-left corner.
    diagrammer.scrollRectToVisible(new Rectangle(0, 0));

  }

  /**
   * Setup the selected tables state
   */
  public void checkPage() {

    // Records the diagram's selection as the current table so that the next activation selects it
    // again.
    wizardState.setCurrentTableModel((TableModel)diagrammer.getSelectedValue());

  }

  /**
   * Load the columns of the selected table into the dual lists
   */
  void refreshColumns() {

    // Both list models are cleared and refilled from the table, then set back on the dual lists,
    // replacing any previous table's columns.
    TableModel table = (TableModel)diagrammer.getSelectedValue();
    DefaultListModel selectedListModel = (DefaultListModel) dualLists.getSelectedList().getModel();
    selectedListModel.removeAllElements();
    DefaultListModel availableListModel = (DefaultListModel) dualLists.getAvailableList().getModel();
    availableListModel.removeAllElements();

    // Transfer available list items from table to list
    for (int i=0; i < table.getAvailableColumns().length; i++) {
      availableListModel.addElement(table.getAvailableColumns()[i]);
    }

    // Transfer selected list items from table to list
    for (int i=0; i < table.getSelectedColumns().length; i++) {
      selectedListModel.addElement(table.getSelectedColumns()[i]);
    }

    dualLists.setAvailableModel(availableListModel);
    dualLists.setSelectedModel(selectedListModel);

    // Button states depend on the selected table, so they are recomputed on every selection
    // change.
    updateButtons();

  }

  /**
   * Opens the linkage dialog for a master and a detail table. On confirmation, all links are
   * removed from the diagram and the dialog's relationship is registered as a new object. Links
   * are then redrawn from the full registry, and both ends of each relationship update their
   * mapped columns. detail must not be null.
   */
  private void showLinkageDialog(TableModel master, TableModel detail) {

    if (!addingLink) {
      try {
        addingLink = true;
        // User did not select a master detail relationship
        if (master==null && detail!=null) {
          if (detail.getRelationships().length > 0) {
            // Assume relationship exists
          }
        }


        LinkageDlg ld;
        TableModel[] selectedTables = wizardState.getSelectedTableModels();
        // With no master given and the first table as detail,
        // use the second selected table as master
        if (master == null && selectedTables.length > 0 &&
            detail == selectedTables[0] &&
            selectedTables.length > 1) {
          // Default master: when no master is given, the detail is the first selected table and
          // there are at least two tables, the second table becomes master. For tables A, B, C and
          // detail A, master is B; for detail B, master stays null.
          master = selectedTables[1];
        }
        boolean previousRelationship = detail.getRelationshipInfo().hasRelationships();
        // Mark the relationship as predetermined when the detail has none yet
        detail.getRelationshipInfo().setPredetermine(!previousRelationship);
        // The same selected-table array is passed for both table lists of the dialog.
        ld = new LinkageDlg(selectedTables, selectedTables, master, detail, false);
        ld.setAllowManyToManyRelationships(false);
        ld.setAllowCircularRelations(true);
        ld.setTitle(MessageCatalog.getString(61));
	ld.setEnableQueryCheckBoxes(false);
        ld.getMasterLabel().setText(MessageCatalog.getString(65));
        ld.getDetailLabel().setText(MessageCatalog.getString(19));
        ld.getSpecifyLabel().setText(MessageCatalog.getString(84));

        ld.setLocationRelativeTo(this);
        ld.show();
        // Cancelling skips all registry and diagram changes, but the finally block still clears
        // addingLink and refreshes the buttons.
        if (ld.notCancelled()) {

          // Remove all links from the diagram before adding them again
          RelationshipInfo[] r = TableModel.getAllRelationships();
          // Removing every link first avoids duplicates when all links are re-added from the
          // registry below.
          for (int i = 0; i < r.length; i++) {
            diagramModel.removeLink(r[i]);
          }

          RelationshipInfo relLink = ld.getRelationshipInfo();
          RelationshipInfo relink = new RelationshipInfo();
          // The registered relationship is a new object filled by copyTo, not the dialog's own
          // instance.
          relLink.copyTo(relink);

          // Register the new relationship between table models
          TableModel.addRelationship(relink);
          // Connect tables in diagram panel
          r = TableModel.getAllRelationships();
          for (int i = 0; i < r.length; i++) {
            RelationshipInfo rel = r[i];
            if (rel!=null){
              // Entries without relationships get no diagram link; map columns on both tables are
              // updated regardless.
              if (rel.hasRelationships()) {
                diagramModel.addLink(rel, rel.getMasterRI(),
                                     rel.getDetailRI(),
                                     DataModelerInfo.getLinkTypeFromRelationshipType(
                    rel.getRelationType()));
              }
            }
            // Update map columns for the detail tables
            ((TableModel) rel.getDetailRI()).updateMapColumns();
            // Update map columns for the master tables
            ((TableModel) rel.getMasterRI()).updateMapColumns();
          }
          ld.shutdown();
        }
      }
      finally {
        addingLink = false;
        updateButtons();
      }

    }

  }

  /**
   * Enable the buttons according to the diagram and the
   * relationships of the selected table
   */
  void updateButtons() {

    // Edit and delete are enabled when any registered relationship has the selected table as
    // master or detail, compared by identity. Add needs at least two tables in the diagram; for
    // example, a diagram with one table disables add.
    TableModel table = (TableModel)diagrammer.getSelectedValue();
    RelationshipInfo[] rels = TableModel.getAllRelationships();
    boolean hasRel = false;
    for (int i = 0; i < rels.length; i++) {
      if (rels[i].getMasterRI() == table || rels[i].getDetailRI() == table) {
        hasRel = true;
        break;
      }
    }
    // Editing needs the selected table to have a relationship.
    editButton.setEnabled(hasRel);
    // Selected table has one or more relationships
    this.deleteButton.setEnabled(hasRel);
    addButton.setEnabled(diagramModel.getSize() > 1);
  }

  /**
   * Reload the column lists when the diagram selection changes
   * @param e ListSelectionEvent
   */
  public void valueChanged(ListSelectionEvent e) {
    refreshColumns();
  }

  /**
   * Display the linkage dialog box for adding a relation
   * between two tables.
   */
  public void addLinkGesture(ListSelectionEvent e) {
    // The event's first and last indexes are used directly as indexes into the wizard state's
    // selected tables, which relies on activated having added the tables to the diagram in that
    // same order.
    int firstIndex = e.getFirstIndex();
    int lastIndex = e.getLastIndex();
    TableModel[] selectedTables = wizardState.getSelectedTableModels();
    // Show the linkage dialog
    showLinkageDialog(selectedTables[firstIndex], selectedTables[lastIndex]);

  }

  EntityWizardState wizardState;
  /**
   * Pass the wizard state between subsequent pages
   * in the Wizard.
   * @param state
   */
  public void setEntityWizardState(EntityWizardState state) {
    // Must be called before activated, addLinkGesture or showLinkageDialog, which all read the
    // selected tables from this state.
    wizardState = state;
  }

  public DataModelPanel() {
    try {
      // Any exception from layout is caught and ignored, so construction always completes.
      layoutComponents();
    }
    catch (Exception ex) {
    }
  }

}
