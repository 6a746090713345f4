/*
 * Edits a dataset SortDescriptor in a Swing panel. The panel has an ordered table of key columns,
 * each with a descending flag, a list of the live DataSet's remaining column names, three option
 * checkboxes and an index-name field. setPropertyState registers the panel as the property
 * accessor and binds the subcomponent's live DataSet. setSortDescriptorValue then fills the
 * widgets through changeSortDescriptor and updateSortKeys, briefly opening the DataSet to read its
 * columns. User edits reach markChanged through the listener methods, and getSortDescriptorValue
 * rebuilds a descriptor from the widgets; the updating flag keeps programmatic refills from
 * counting as edits.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyAccessor;
import com.borland.jbuilder.cmt.CmtPropertyChangeException;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.primetime.util.Debug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class SortDescriptorChooserPanel extends JPanel implements TableModelListener, CmtPropertyAccessor, DocumentListener, ActionListener, ItemListener {

  /**
   * Supplies the subcomponent whose live instance is the DataSet being sorted; it stays null until
   * setPropertyState is called.
   */
  CmtPropertyState propertyState;

  JCheckBox sortAsInsertedBox, caseInsensitiveBox, uniqueBox;
  JTextField textField;
  JButton removeKeyButton;
  DefaultListModel availableKeysModel;
  JList availableKeyList;
  JButton addKeyButton;
  JTable sortKeyTable;
  DefaultTableModel sortKeyModel;
  static final String descendingColumnName = LocalizedStrings.text(55);
  static final String keyColumnName = LocalizedStrings.text(36);

  /**
   * True while changeSortDescriptor refills the widgets; the document, table and item listeners
   * check it so that programmatic updates are not taken as user edits.
   */
  boolean updating = false; // recursion hack
  JTextField indexNameField = new JTextField();
  /**
   * Set when updateSortKeys finds the DataSet open before closing it, so releasePropertyState
   * reopens it later.
   */
  boolean openedByPanel;
  /**
   * Becomes true only in bindLiveDataSet; openDataSet refuses to open anything before that.
   */
  boolean dataSetReady;
  /**
   * Checkbox state mirrored into fields; getSortFlags builds the flag word from these fields, not
   * from the boxes.
   */
  boolean sortAsInserted, caseInsensitive, unique;
  /**
   * Hold the last descending flags and key names, read from a descriptor or rebuilt from the
   * table; they are returned as they stand when no table exists.
   */
  boolean[] descending;
  String keys[];
  DataSet liveDataSet;
  /**
   * Reported by isChanged; markChanged sets it, and it is cleared only by setSortDescriptorValue
   * and resetState.
   */
  boolean changed;

  public void changedUpdate(DocumentEvent e) {
    if (!updating)
      markChanged(true);
  }

  public void removeUpdate(DocumentEvent e) {
    if (!updating)
      markChanged(true);
  }

  public void insertUpdate(DocumentEvent e) {
    if (!updating)
      markChanged(true);
  }

  /**
   * Only cell edits (UPDATE events), such as toggling a descending flag, count here; row inserts
   * and deletes come from addSelectedKey and removeSelectedKey, which mark the change themselves.
   */
  public void tableChanged(TableModelEvent e) {
    if (!updating && e.getType() == TableModelEvent.UPDATE)
      markChanged(true);
  }

  /**
   * Applies the value with DataSet.setSort. A failure is shown in an exception dialog and rethrown
   * as CmtPropertyChangeException so the caller knows the value was not taken; other target or
   * value types are ignored.
   */
  public void setPropertyValue(CmtPropertyState propertyState, Object target, Object value) throws Exception {
    try {
      if (target instanceof DataSet && value instanceof SortDescriptor) {
        ( (DataSet)target).setSort( (SortDescriptor)value);
      }
    }
    catch (Exception ex) {
      ExceptionDialog.handleException((DataSet)target , this, ex, true);
      requestFocus();
      throw new CmtPropertyChangeException();
    }
  }

  public Object getPropertyValue(CmtPropertyState propertyState, Object target) throws Exception {
    return ( (JbPropertyState)propertyState).getPropertyValue(target);
  }

  /**
   * Looks for a sibling subcomponent, other than the one named "this", holding the same live
   * instance and returns its name with the subcomponent's text, falling back to the instance's
   * toString.
   */
  private String describeLiveInstance(Object liveInstance) {
    if (liveInstance == null)
      return "null";
    if (propertyState != null) {
      CmtSubcomponent[] children = propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
      for (int i = 0; i < children.length; i++) {
        if (!children[i].getName().equals("this") && children[i].getLiveInstance() == liveInstance) {
          return children[i].getName() + " [" + children[i] + "]";
        }
      }
    }
    return liveInstance.toString();
  }

  /**
   * The add button and the available list both trigger the same move; the remove button and the
   * key table both trigger the reverse.
   */
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (addKeyButton == o || availableKeyList == o) {
      addSelectedKey();
    }
    else if (removeKeyButton == o || sortKeyTable == o) {
      removeSelectedKey();
    }
  }

  public void keyReleased(KeyEvent e) {
    markChanged(true);
  }

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {}

  /**
   * Copies all three boxes whichever one fired, so the fields match the boxes after any user
   * toggle.
   */
  public void itemStateChanged(ItemEvent e) {
    if (updating) {
      return;
    }
    if (e.getItemSelectable() instanceof JCheckBox) {
      caseInsensitive = caseInsensitiveBox.isSelected();
      sortAsInserted = sortAsInsertedBox.isSelected();
      unique = uniqueBox.isSelected();
      markChanged(true);
    }
  }

  public void itemDeselected(ItemEvent e) {
  }

  public void itemSelected(ItemEvent e) {
  }

  /**
   * Loads a descriptor into the fields and widgets with updating raised, so listeners stay silent.
   * A null descriptor clears keys and flags but leaves the index name text as it is. markChanged
   * runs only after updating is lowered.
   */
  protected void changeSortDescriptor(SortDescriptor sortDescriptor, boolean markAsChanged) {
    updating = true;
    if (sortDescriptor == null) {
      keys = null;
      unique = caseInsensitive = sortAsInserted = false;
    }
    else {
      unique = sortDescriptor.isUnique();
      caseInsensitive = sortDescriptor.isCaseInsensitive();
      sortAsInserted = sortDescriptor.isSortAsInserted();
      indexNameField.setText(sortDescriptor.getIndexName());
    }
    // The boxes are null until initComponents has run, so each one is guarded.
    if (uniqueBox != null)
      uniqueBox.setSelected(unique);
    if (caseInsensitiveBox != null)
      caseInsensitiveBox.setSelected(caseInsensitive);
    if(sortAsInsertedBox != null)
      sortAsInsertedBox.setSelected(sortAsInserted);

    updateSortKeys(sortDescriptor);
    updating = false;
    markChanged(markAsChanged);
  }

  /**
   * Takes the live instance of the property's subcomponent as the DataSet, so a non-DataSet
   * instance fails the cast, and marks the panel ready to open it.
   */
  private void bindLiveDataSet() {
    liveDataSet = null;
    if (propertyState != null) {
      CmtSubcomponent parent = propertyState.getSubcomponent();
      if (parent != null) {
        Object o = parent.getLiveInstance();
        boolean isSameDataSet = liveDataSet == (DataSet)o;
        liveDataSet = (DataSet)o;
        dataSetReady = true;
      }
    }
  }

  /**
   * Moves a column name from the available list to the end of the key table with descending false.
   * With nothing selected the first entry moves; with an empty list the lookup throws and nothing
   * moves. The change is marked either way.
   */
  private void addSelectedKey() {
    try {
      int selected = availableKeyList.getSelectedIndex();
      if (selected < 0) {
        selected = 0; // nothing selected: take the first available key
      }
      String key = (String)availableKeysModel.getElementAt(selected);
      if (key != null) {
        availableKeysModel.removeElementAt(selected);
        sortKeyModel.addRow(new Object[] {key, new Boolean(false)});
      }
    }
    catch (ArrayIndexOutOfBoundsException ex) {
      // no available key to move
    }
    markChanged(true);
  }

  /**
   * With no selected row, getSelectedRow gives -1 and the lookup throws, so nothing moves;
   * otherwise the key goes back to the end of the available list.
   */
  private void removeSelectedKey() {
    try {
      int selected = sortKeyTable.getSelectedRow();
      availableKeysModel.addElement( (String)sortKeyModel.getValueAt(selected, 0));
      sortKeyModel.removeRow(selected);
    }
    catch (ArrayIndexOutOfBoundsException ex) {
      // no row selected
    }
    markChanged(true);
  }

  /**
   * Rebuilds both models: the table gets one row per descriptor key, and the list gets each
   * DataSet column whose name matches no key, ignoring case. For example, keys {"Name"} against
   * columns ID, NAME and CITY leave ID and CITY available. Both models are cleared before the
   * table check.
   */
  protected void updateSortKeys(SortDescriptor sortDescriptor) {
    sortKeyModel.setNumRows(0);
    availableKeysModel.removeAllElements();
    if (sortKeyTable == null)
      return;
    int keyCount = 0;
    if (sortDescriptor != null) {
      keys = sortDescriptor.getKeys();
      descending = sortDescriptor.getDescending();
      keyCount = sortDescriptor.keyCount();
    }
    else {
      keys = null;
      descending = null;
    }
    for (int i = 0; i < keyCount; i++) {
      sortKeyModel.addRow(new Object[] {keys[i], new Boolean(sortDescriptor.isDescending(i))});
    }

    if (liveDataSet != null) {
      openDataSet(liveDataSet);
      try {
        for (int i = 0; i < ( (ReadRow)liveDataSet).getColumnCount(); i++) {
          Column col = ( (ReadRow)liveDataSet).getColumn(i);
          int j;
          for (j = 0; j < keyCount; ++j) {
            if (keys[j].equalsIgnoreCase(col.getColumnName()))
              break;
          }
          if (j >= keyCount) {
            availableKeysModel.addElement(col.getColumnName());
          }
        }
      }
      catch (Exception ex) {
        Debug.out.println("Exception setting sort keys: " + ex);
      }
      // The DataSet is closed again after its columns are read; openedByPanel remembers that it
      // was open so releasePropertyState can reopen it.
      if (liveDataSet != null) {
        try {
          openedByPanel |= liveDataSet.isOpen();
          liveDataSet.close();
        }
        catch (DataSetException ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns what DataSet.open reports, or false when nothing is bound, binding has not run, or
   * opening failed. Failures go to the designer message view instead of propagating.
   */
  private boolean openDataSet(DataSet dataSet) {
    if (dataSet != null && dataSetReady) {
      boolean wasOpened = false;
      try {
        wasOpened = dataSet.open();
      } catch (Exception ex) {
        reportError(ex);
      }
      return wasOpened;
    }
    return false;
  }

  /**
   * Hook that markChanged(true) calls with a descriptor built from the current widgets; here it
   * only records the change.
   */
  protected void SortDescriptorChanged(SortDescriptor sd) {
    changed = true;
  }

  public boolean isChanged() {
    return changed;
  }

  /**
   * changed is set even when noteChange is false; only the hook call depends on the argument.
   */
  protected void markChanged(boolean noteChange) {
    if (noteChange)
      SortDescriptorChanged(getSortDescriptorValue());
    changed = true;
  }

  /**
   * Loading a value is not an edit, but changeSortDescriptor still sets changed through
   * markChanged, so it is cleared here afterwards.
   */
  public void setSortDescriptorValue(SortDescriptor sortDescriptor) {
    changeSortDescriptor(sortDescriptor, false);
    changed = false;
  }

  /**
   * Builds a new descriptor from the widgets on each call, passing null for the locale name; keys
   * and descending flags follow the table rows in order.
   */
  public SortDescriptor getSortDescriptorValue() {
    return new SortDescriptor(getIndexName(), getKeyNames(), getDescendingFlags(), null, getSortFlags());
  }

  private String getIndexName() {
    return indexNameField.getText();
  }

  /**
   * Rebuilds the array from column 1 of the table, so its length equals the row count; without a
   * table the cached array is returned, possibly null.
   */
  private boolean[] getDescendingFlags() {
    if (sortKeyTable != null) {
      descending = new boolean[sortKeyModel.getRowCount()];
      for (int i = 0; i < descending.length; ++i) {
        descending[i] = ( (Boolean)sortKeyModel.getValueAt(i, 1)).booleanValue();
      }
    }
    return descending;
  }

  /**
   * Combines the flags bitwise: unique gives 2, case insensitive gives 1 and sort as inserted
   * gives 16. So unique plus case insensitive yields 3, and all three yield 19.
   */
  private int getSortFlags() {
    return (unique ? 2 : 0) |
        (caseInsensitive ? 1 : 0) |
        (sortAsInserted ? 16 : 0);
  }

  private String[] getKeyNames() {
    if (sortKeyTable != null) {
      keys = new String[sortKeyModel.getRowCount()];
      for (int i = 0; i < keys.length; ++i) {
        keys[i] = (String)sortKeyModel.getValueAt(i, 0);
      }
    }
    return keys;
  }

  /**
   * Releasing happens before the field is replaced, because releasePropertyState works on the old
   * state and the still-bound DataSet. resetState then clears the cached parts, and binding runs
   * only for a non-null state.
   */
  public void setPropertyState(CmtPropertyState propertyState) {
    if (propertyState == null && this.propertyState != null)
      releasePropertyState();
    this.propertyState = propertyState;
    resetState();
    if (propertyState == null)
      return;
    bindLiveDataSet();
  }

  /**
   * Detaches the panel as accessor and, if updateSortKeys closed an open DataSet, reopens it after
   * clearing openedByPanel.
   */
  private void releasePropertyState() {
    if (propertyState != null && propertyState instanceof JbPropertyState)
        ( (JbPropertyState)propertyState).resetPropertyAccessor();
    if (openedByPanel && liveDataSet != null) {
      openedByPanel = false;
      try {
        liveDataSet.open();
      }
      catch (Exception ex) {
        reportError(ex);
      }
    }
  }

  static void reportError(Exception ex) {
    DesignerViewer.addDesignerMessage(ex.toString(), ex);
  }

  /**
   * Detaches every listener that initComponents attached and then removes all child components.
   */
  public void removeNotify() {
    super.removeNotify();
    indexNameField.getDocument().removeDocumentListener(this);
    sortKeyModel.removeTableModelListener(this);
    addKeyButton.removeActionListener(this);
    removeKeyButton.removeActionListener(this);
    uniqueBox.removeItemListener(this);
    caseInsensitiveBox.removeItemListener(this);
    sortAsInsertedBox.removeItemListener(this);
    removeAll();
  }

  /**
   * Registers this panel as the accessor through which the property is read and written
   * (getPropertyValue, setPropertyValue). It also forgets the bound DataSet, the cached arrays and
   * the change mark.
   */
  private void resetState() {
    if (propertyState != null && propertyState instanceof JbPropertyState)
        ( (JbPropertyState)propertyState).setPropertyAccessor(this);
    liveDataSet = null;
    keys = null;
    descending = null;
    unique = false;
    caseInsensitive = false;
    dataSetReady = false;
    changed = false;
  }

  /**
   * Lays out a grid with the key table at column 1, row 1, spanning two columns, and the remove
   * button below it. The available list sits at column 0 with the add button below, and row 3
   * holds the case-insensitive box, the index-name label and the field. Row 4 holds the unique and
   * sort-as-inserted boxes. Listeners are attached only at the end, so building the widgets marks
   * no change.
   */
  void initComponents() {
    dataSetReady = false;
    GridBagLayout gblayout = new GridBagLayout();
    this.setLayout(gblayout);
    GridBagConstraints gbc = new GridBagConstraints();
    JLabel label1 = new JLabel();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    label1.setText(LocalizedStrings.text(173));
    label1.setDisplayedMnemonic(LocalizedStrings.text(172).charAt(0));
    label1.setHorizontalAlignment(SwingConstants.LEFT);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    gbc.ipadx = 120;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(6, 0, 0, 6);
    this.add(label1);
    gblayout.setConstraints(label1, gbc);

    JLabel label2 = new JLabel();
    label2.setText(LocalizedStrings.text(128));
    label2.setDisplayedMnemonic(LocalizedStrings.text(127).charAt(0));
    label2.setHorizontalAlignment(SwingConstants.LEFT);
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.ipadx = 0;
    gbc.insets = new Insets(6, 6, 0, 6);
    this.add(label2);
    gblayout.setConstraints(label2, gbc);

    JScrollPane skc = new JScrollPane();
    sortKeyTable = new SortKeyTable(this);
    // sortKeyModel must already exist; the no-argument constructor creates it before calling
    // initComponents.
    sortKeyTable.setModel(sortKeyModel);
    skc.getViewport().add(sortKeyTable);
    sortKeyTable.getTableHeader().setReorderingAllowed(false);
    label1.setLabelFor(sortKeyTable);
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 2;
    gbc.ipadx = -300;
    gbc.ipady = -300;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 0, 0, 6);
    this.add(skc);
    gblayout.setConstraints(skc, gbc);

    availableKeyList = new JList();
    label2.setLabelFor(availableKeyList);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.ipadx = 0;
    gbc.ipady = 60;
    gbc.insets = new Insets(0, 6, 0, 6);
    JScrollPane jScrollPane1 = new JScrollPane();
    jScrollPane1.getViewport().add(availableKeyList, null);
    this.add(jScrollPane1, gbc);

    removeKeyButton = new JButton();
    removeKeyButton.setText(LocalizedStrings.text(152));
    removeKeyButton.setMnemonic(LocalizedStrings.text(153).charAt(0));
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = 2;
    gbc.ipady = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 0, 0, 0);
    this.add(removeKeyButton, gbc);

    addKeyButton = new JButton();
    addKeyButton.setText(LocalizedStrings.text(8));
    addKeyButton.setMnemonic(LocalizedStrings.text(9).charAt(0));
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0, 0, 0, 0);
    this.add(addKeyButton, gbc);

    uniqueBox = new JCheckBox();
    uniqueBox.setText(LocalizedStrings.text(210));
    uniqueBox.setMnemonic(LocalizedStrings.text(209).charAt(0));
    this.add(uniqueBox);
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 0, 0, 6);
    gblayout.setConstraints(uniqueBox, gbc);

    caseInsensitiveBox = new JCheckBox();
    caseInsensitiveBox.setText(LocalizedStrings.text(45));
    caseInsensitiveBox.setMnemonic(LocalizedStrings.text(44).charAt(0));
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.insets = new Insets(0, 6, 0, 15);
    this.add(caseInsensitiveBox);
    gblayout.setConstraints(caseInsensitiveBox, gbc);

    gbc.gridx = 2;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 6, 0, 6);
    gbc.weightx = 1;
    add(indexNameField, gbc);

    sortAsInsertedBox = new JCheckBox();
    sortAsInsertedBox.setText(LocalizedStrings.text(171));
    sortAsInsertedBox.setMnemonic(LocalizedStrings.text(170).charAt(0));
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 6, 0, 6);
    gbc.weightx = 0;
    add(sortAsInsertedBox, gbc);

    JLabel label3 = new JLabel();
    label3.setText(LocalizedStrings.text(77));
    label3.setDisplayedMnemonic('N');
    label3.setLabelFor(indexNameField);
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.insets = new Insets(0, 0, 0, 4);
    gbc.weightx = 0;
    gbc.anchor = GridBagConstraints.WEST;
    add(label3);
    gblayout.setConstraints(label3, gbc);

    // The descending column is found by its header name, which must match the name the model was
    // built with in the constructor.
    TableColumn tc = sortKeyTable.getColumn(descendingColumnName);
    tc.setWidth(75);
    tc.setCellEditor(null);
    sortKeyTable.getColumn(descendingColumnName).setWidth(50);

    sortKeyTable.setEnabled(true);
    availableKeyList.setEnabled(true);
    availableKeyList.setModel(availableKeysModel);

    indexNameField.getDocument().addDocumentListener(this);
    sortKeyModel.addTableModelListener(this);
    addKeyButton.addActionListener(this);
    removeKeyButton.addActionListener(this);
    uniqueBox.addItemListener(this);
    caseInsensitiveBox.addItemListener(this);
    sortAsInsertedBox.addItemListener(this);
  }

  /**
   * Loads the descriptor after the widgets exist and clears the change mark, so a new panel starts
   * unchanged.
   */
  public SortDescriptorChooserPanel(SortDescriptor sortDescriptor) {
    this();
    setSortDescriptorValue(sortDescriptor);
  }

  /**
   * The models are created before initComponents because it attaches them to the table and the
   * list. Any exception while building the widgets is swallowed, leaving the panel partly built.
   */
  public SortDescriptorChooserPanel() {
    updating = false;
    sortKeyModel = new SortKeyTableModel(this, new Object[] {keyColumnName, descendingColumnName}, 0);
    availableKeysModel = new DefaultListModel();
    try {
      initComponents();
    } catch (Exception e) {}
  }

}
