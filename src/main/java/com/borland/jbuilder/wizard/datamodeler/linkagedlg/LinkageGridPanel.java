/*
 * Lets a user link a master item to a detail item by pairing their columns in a two-column grid,
 * then classifies and checks that link. A constructor picks the current master and detail, copies
 * the detail's relationship into a working one and calls initialize, which builds the layout and
 * runs reloadAll to fill the combos and either restore the original pairs or guess new ones. Grid
 * combo selections call the on...Selected handlers, which edit the working relationship and the
 * pairRows text together and refresh the label. The refreshing flag mutes table-combo handlers
 * during a reload, and validData then setDetailRIValues finish the edit.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.ForeignKey;
import com.borland.dbtools.jdbcx.metadata.IndexInfo;
import com.borland.dbtools.jdbcx.metadata.IndexedColumn;
import com.borland.dbtools.jdbcx.metadata.PrimaryKey;
import com.borland.dbtools.jdbcx.metadata.TableInfo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Swing panel with master and detail table combos above a pair grid whose cells are edited through
 * two column combos, plus a description label and three option checkboxes; the column combos are
 * never placed in the layout themselves, only installed as cell editors.
 */
public class LinkageGridPanel extends JPanel {
  GridBagLayout mainLayout;
  JCheckBox cascadeDeleteCheckBox;
  JCheckBox cascadeUpdateCheckBox;
  JCheckBox delayDetailCheckBox;
  GridBagLayout checkBoxLayout;
  JPanel checkBoxPanel;
  GridBagLayout descriptionLayout;
  JMenuItem newRowMenuItem;
  JMenuItem clearAllMenuItem;
  JMenuItem clearColumnMenuItem;
  JMenuItem clearRowMenuItem;
  JPopupMenu popupMenu;
  JLabel descriptionLabel;
  JPanel descriptionPanel;
  GridBagLayout tableLayout;
  JComboBox detailTableCombo;
  JComboBox masterTableCombo;
  JLabel optionsLabel;
  JLabel detailTableLabel;
  JLabel masterTableLabel;
  JScrollPane tableScrollPane;
  JComboBox detailColumnCombo;
  JComboBox masterColumnCombo;
  JTable pairTable;
  TableModel pairModel;
  MenuItem editMenuItem;
  Menu editMenu;
  MenuItem fileMenuItem;
  Menu fileMenu;
  MenuBar menuBar;
  JPanel gridPanel;
  String relationPrefix;
  /**
   * Several methods index pairs and rows with the literals 0 and 1 instead of these fields, so
   * master must stay column 0 and detail column 1.
   */
  static int detailColumnIndex = 1;
  static int masterColumnIndex = 0;
  /**
   * A single space marks a cleared cell; emptiness checks use trim().equals(""), so both this and
   * the "" written by clearPairRows count as empty.
   */
  static String blankValue = " ";
  boolean allowCircularRelations;
  boolean enableManyToManyRelations;
  Frame owner;
  /**
   * Only its static constants are read through this field, so the field needs no instance.
   */
  Types sqlTypes;
  /**
   * True while reloadAll runs, so that filling or selecting the table combos does not start a
   * nested reload through the table-selection handlers.
   */
  boolean refreshing;
  /**
   * When true, onDetailColumnSelected skips both the pair removal for a blank detail cell and the
   * duplicate-pair error; that handler sets it back to false after each selection it processes.
   */
  boolean skipWarning;
  /**
   * Both are -1 when no grid cell is chosen; every handler that indexes pairRows with them first
   * checks they are above -1.
   */
  int selectedColumn;
  int selectedRow;
  Vector detailItemVector;
  Vector masterItemVector;
  /**
   * The relationship handed in from outside, kept so restoreRelationship can bring its pairs back;
   * relationship is the working copy that the handlers edit.
   */
  RelationshipInfo originalRelationship;
  RelationshipInfo relationship;
  RelationshipItem detailItem;
  RelationshipItem masterItem;
  RelationshipItem[] detailItems;
  RelationshipItem[] masterItems;
  /**
   * Display text for each grid row, column 0 master and column 1 detail, rebuilt from the
   * relationship's pairs; its fixed 15 rows bound how many pairs can be shown, since a larger pair
   * index would go past the array.
   */
  Object[][] pairRows = new Object

  [15][2];  String[] tableNames = new String[2];

  {
    // Defaults: no selected cell, warnings on, not reloading, many-to-many allowed and circular
    // links refused unless the setters change these.
    selectedRow = -1;
    selectedColumn = -1;
    skipWarning = false;
    refreshing = false;
    enableManyToManyRelations = true;
    allowCircularRelations = false;
    // Prepended to every text written to the description label.
    relationPrefix = StringResources.getString(30);
  }

  /**
   * The three checkbox handlers write into whichever relationship object is current at the time of
   * the click.
   */
  void cascadeDeleteChanged(ActionEvent event) {
    relationship.setCascadeDelete(cascadeDeleteCheckBox.isSelected());
  }

  void cascadeUpdateChanged(ActionEvent event) {
    relationship.setCascadeUpdate(cascadeUpdateCheckBox.isSelected());
  }

  void delayDetailChanged(ActionEvent event) {
    relationship.setDelayDetail(delayDetailCheckBox.isSelected());
  }

  /**
   * Drops every pair, then opens the editor on the first master cell so the user can start a new
   * first pair.
   */
  public void clearAllItem_actionPerformed(ActionEvent event) {
    clearRelationship();
    pairTable.editCellAt(0, 0);
  }

  /**
   * Needs a selected row; startEditingRow blanks the detail cell and reopens the master cell of
   * the selected row.
   */
  public void clearRowItem_actionPerformed(ActionEvent event) {
    if (selectedRow > -1) {
      startEditingRow(selectedRow);
    }
  }

  /**
   * Clears only the cell under the selection, keeping the other side of the pair in place.
   */
  public void clearColumnItem_actionPerformed(ActionEvent event) {
    if ( (selectedRow > -1) && (selectedColumn > -1)) {
      setPairCell(selectedRow, selectedColumn);
    }
  }

  public void newRowItem_actionPerformed(ActionEvent event) {}

  /**
   * Both items start enabled and stay so when the point is outside the grid. Clicking an empty
   * cell disables clear-row; clear-column is disabled as well only when the other cell of that row
   * is empty too. Example: row 2 holds master "ID" and detail " ", a click on the detail cell
   * turns clear-row off while clear-column stays on.
   */
  void updateClearMenuItems(int column, int row) {
    boolean enableRowMenuItem = true;
    boolean enableColumnMenuItem = true;
    if ( (column > -1) && (row > -1)) {
      if (((String) pairRows[row][column]).trim().equals("")) {
        enableRowMenuItem = false;
        int otherColumn = 0;
        if (column == 0) {
          otherColumn = 1;
        }
        if (((String) pairRows[row][otherColumn]).trim().equals("")) {
          enableColumnMenuItem = false;
        }
      }
    }
    clearRowMenuItem.setEnabled(enableRowMenuItem);
    clearColumnMenuItem.setEnabled(enableColumnMenuItem);
  }

  /**
   * Places the popup from the current selection rather than the clicked cell; a click in the
   * master column combo is shifted right by that combo's width before showing.
   */
  void showPopup(MouseEvent event, boolean clickedMasterColumn) {
    popupMenu.setInvoker(this);
    updateClearMenuItems(selectedColumn, selectedRow);
    Point point = event.getPoint();
    // The event point is in grid coordinates, so it is turned into screen coordinates before
    // setLocation.
    SwingUtilities.convertPointToScreen(point, pairTable);
    if (clickedMasterColumn) {
      point.x += masterColumnCombo.getWidth();
    }
    popupMenu.setLocation(point.x, point.y);
    popupMenu.setVisible(true);
  }

  void showColumnPopup(MouseEvent event) {
    // The exact equality test means a right click with a modifier key held, such as Shift, does
    // not open the menu.
    int modifiers = event.getModifiers();
    if (modifiers == InputEvent.BUTTON3_MASK) {
      showPopup(event, true);
    }
  }

  void showRowPopup(MouseEvent event) {
    int modifiers = event.getModifiers();
    if (modifiers == InputEvent.BUTTON3_MASK) {
      showPopup(event, false);
    }
  }

  /**
   * Unlike showPopup, this enables the clear items for the cell under the pointer, found from the
   * click point before it is converted to screen coordinates.
   */
  void showTablePopup(MouseEvent event) {
    int modifiers = event.getModifiers();
    if (modifiers == InputEvent.BUTTON3_MASK) {
      pairTable.add(popupMenu);
      popupMenu.setInvoker(this);
      Point point = event.getPoint();
      int column = pairTable.columnAtPoint(point);
      int row = pairTable.rowAtPoint(point);
      updateClearMenuItems(column, row);
      SwingUtilities.convertPointToScreen(point, pairTable);
      popupMenu.setLocation(point.x, point.y);
      popupMenu.setVisible(true);
    }
  }

  /**
   * Acts only on the SELECTED half of the item change. Both the row's master text and the chosen
   * detail must resolve through findColumn, otherwise the handler returns with the relationship
   * unchanged.
   */
  void onDetailColumnSelected(ItemEvent event) {
    if (event.getStateChange() == ItemEvent.SELECTED) {
      int workingRow = selectedRow;
      int workingColumn = selectedColumn;
      ColumnInfo masterField = null;
      masterField = findColumn( (String) pairRows[workingRow][masterColumnIndex], true);
      ColumnInfo detailField = null;
      detailField = findColumn( (String) detailColumnCombo.getSelectedItem(), false);
      if ( (masterField == null) || (detailField == null)) {
        skipWarning = false;
        return;
      }
      // Only a choice made in the detail column changes the relationship; otherwise just
      // skipWarning is reset.
      if (workingColumn == detailColumnIndex) {
        if ( ( (String) detailColumnCombo.getSelectedItem()).trim().equals("")) {
          if (!skipWarning) {
            int removeIndex = -1;
            // A row index at or beyond the relationship's size is a new row not yet stored, so
            // there is nothing to remove.
            if (workingRow < relationship.getSize()) {
              removeIndex = workingRow;
            }
            boolean rowFullyNull = ( ( (String) pairRows[workingRow][masterColumnIndex]).trim().equals("")
                                    && (removeIndex > -1));
            if (rowFullyNull) {
              relationship.removePair(removeIndex);
            }
          }
        }
        else if (relationship.findPair(masterField, detailField) > -1) {
          if (!skipWarning) {
            String msg = StringResources.getString(11);
            showError(StringResources.getString(33), msg);
            setPairCell(selectedRow, detailColumnIndex);
            detailColumnCombo.setSelectedIndex(0);
          }
        }
        else {
          // An existing row index replaces its pair in place, a new row appends. Example: with 2
          // pairs stored, row 1 replaces pair 1 and row 2 adds a third pair.
          if (workingRow < relationship.getRelationshipPairs().length) {
            relationship.replacePair(masterField, detailField, workingRow);
          }
          else {
            relationship.addPair(masterField, detailField);
          }
        }
        updateRelationshipLabel();
      }
      skipWarning = false;
    }
  }

  /**
   * Needs a selected cell. A blank master with a blank detail removes that row's pair; a null
   * detail leaves the label alone. A master chosen beside a filled detail replaces the row's pair.
   */
  void onMasterColumnSelected(ItemEvent event) {
    if (event.getStateChange() == ItemEvent.SELECTED) {
      if ( (selectedRow > -1) && (selectedColumn > -1)) {
        boolean updateLabel = true;
        if ( ( (String) masterColumnCombo.getSelectedItem()).trim().equals("")) {
          String value = (String) pairRows[selectedRow][detailColumnIndex];
          if (value != null) {
            if (value.trim().equals("")) {
              removeRelationshipPair(selectedRow);
            }
          }
          else {
            updateLabel = false;
          }
        }
        else {
          String value = (String) pairRows[selectedRow][detailColumnIndex];
          if (value != null) {
            if (value.trim().equals("")) {
              updateLabel = false;
            }
            else {
              ColumnInfo masterField = findColumn( (String)
                  masterColumnCombo.getSelectedItem(), true);
              ColumnInfo detailField = findColumn(value, false);
              if ( (masterField != null) && (detailField != null)) {
                relationship.replacePair(masterField, detailField,
                                         selectedRow);
                // When the new master differs in SQL type or length from the detail, the detail
                // cell is blanked and the detail combo refilled with matching columns. Example: an
                // INTEGER master beside a VARCHAR detail clears the detail and lists only detail
                // columns of the master's type and length.
                int masterSqlType = masterField.getSqlType();
                int masterFieldLength = masterField.getLength();
                if (detailField != null) {
                  if ( (detailField.getSqlType() != masterSqlType) ||
                      (detailField.getLength() != masterFieldLength)) {
                    String blankValue = " ";
                    pairTable.setValueAt(blankValue, selectedRow,
                                         detailColumnIndex);
                    // Paints at once so the blanked cell shows before the detail list is rebuilt.
                    paintAll(getGraphics());
                    refreshDetailColumnList();
                  }
                }
              }
            }
          }
          else {
            updateLabel = false;
          }
        }
        if (updateLabel) {
          updateRelationshipLabel();
        }
      }
    }
  }

  /**
   * The combo index is used directly as an index into detailItems, which matches only while
   * fillDetailTableCombo added every item without skipping any.
   */
  void onDetailTableSelected(ItemEvent e) {
    if (!refreshing) {
      int index = detailTableCombo.getSelectedIndex();
      detailItem = detailItems[index];
      reloadAll(false);
    }
  }

  /**
   * Same index mapping as for the detail combo; ignored while refreshing and for the DESELECTED
   * half of the change.
   */
  void onMasterTableSelected(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED && !refreshing) {
      int index = masterTableCombo.getSelectedIndex();
      masterItem = masterItems[index];
      reloadAll(false);
    }
  }

  /**
   * Turns grid text back into a column of the master or detail item. Text with a dot is split at
   * the first dot into table and column names and the table is looked up by name; text without one
   * is looked up in the item's first table. Example: "ORDERS.ID" searches table ORDERS for ID,
   * "ID" searches the first table. Returns null when no table or field matches or nothing follows
   * the dot.
   */
  ColumnInfo findColumn(String inColumn, boolean isMaster) {
    ColumnInfo result = null;
    if (inColumn.trim() != "") {
      String columnString = null;
      TableInfo table = null;
      Vector tables = null;
      if (isMaster) {
        tables = masterItem.getTableInfoList();
      }
      else {
        tables = detailItem.getTableInfoList();
      }
      int i = inColumn.indexOf(".");
      if (i > -1) {
        String firstString = inColumn.substring(0, i);
        if (inColumn.length() > i + 1) {
          columnString = inColumn.substring(i + 1);
        }
        for (int j = 0; j < tables.size(); j++) {
          if ( ( (TableInfo) tables.elementAt(j)).getTableName().equals(
              firstString)) {
            table = (TableInfo) tables.elementAt(j);
            break;
          }
        }
      }
      else {
        // Unqualified names need at least one table in the list, since elementAt(0) on an empty
        // vector throws.
        table = (TableInfo) tables.elementAt(0);
        columnString = inColumn;
      }
      if ( (table != null) && (columnString != null)) {
        ColumnInfo[] fields = table.getFields();
        for (int j = 0; j < fields.length; j++) {
          if (fields[j].getFieldName().equals(columnString)) {
            result = fields[j];
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Column names are qualified with their table only when the item spans more than one table,
   * where a bare name could be ambiguous; findColumn reads the qualified form by splitting at the
   * first dot.
   */
  public String getColumnString(ColumnInfo field, boolean isMaster) {
    String prefix = "";
    boolean tableQualifiersRequired = false;
    if (isMaster) {
      if (masterItem.getTableInfoList().size() > 1) {
        tableQualifiersRequired = true;
      }
    }
    else {
      if (detailItem.getTableInfoList().size() > 1) {
        tableQualifiersRequired = true;
      }
    }
    String result;
    if (tableQualifiersRequired) {
      result = field.getTableAndFieldName();
    }
    else {
      result = field.getFieldName();
    }
    return result;
  }

  /**
   * After removing the pair, every display row is rebuilt from the remaining pairs, so later rows
   * move up. Example: removing pair 1 of pairs 0, 1 and 2 shows old pair 2 in row 1 and leaves row
   * 2 empty.
   */
  void removeRelationshipPair(int itemToRemove) {
    relationship.removePair(itemToRemove);
    clearPairRows();
    ColumnInfo[][] workingPairs = relationship.getRelationshipPairs();
    int i = 0;
    while (i < workingPairs.length) {
      pairRows[i][masterColumnIndex] = getColumnString(workingPairs[i][
          masterColumnIndex], true);
      pairRows[i][detailColumnIndex] = getColumnString(workingPairs[i][
          detailColumnIndex], false);
      i++;
    }
    pairTable.validate();
    pairTable.repaint();
  }

  /**
   * Blanks the detail cell and master combo first, so the reopened master editor starts empty.
   */
  void startEditingRow(int row) {
    setPairCell(selectedRow, detailColumnIndex);
    masterColumnCombo.setSelectedIndex(0);
    pairTable.editCellAt(selectedRow, masterColumnIndex);
  }

  /**
   * Row equal to the pair count is the unsaved new row, so only its text is blanked. A stored row
   * gets a placeholder column with blank name, type 0 (Types.NULL) and length 0 on the cleared
   * side while the other side stays, so pair count and indices do not change. Rows past the pair
   * count are ignored.
   */
  void setPairCell(int row, int column) {
    ColumnInfo[][] pairs = relationship.getRelationshipPairs();
    if (row <= pairs.length) {
      if ( (column == masterColumnIndex) || (column == detailColumnIndex)) {
        if (row == pairs.length) {
          pairRows[row][column] = blankValue;
        }
        else {
          ColumnInfo newMaster = null;
          ColumnInfo newDetail = null;
          if (column == masterColumnIndex) {
            newMaster = new ColumnInfo( (TableInfo) masterItem.
                                       getTableInfoList().elementAt(0));
            newMaster.setFieldName(blankValue);
            newMaster.setSqlType(0);
            newMaster.setLength(0);
            newDetail = pairs[row][detailColumnIndex];
          }
          else {
            newDetail = new ColumnInfo( (TableInfo) detailItem.
                                       getTableInfoList().elementAt(0));
            newDetail.setFieldName(blankValue);
            newDetail.setSqlType(0);
            newDetail.setLength(0);
            newMaster = pairs[row][masterColumnIndex];
          }
          if ( (newMaster != null) && (newDetail != null)) {
            pairRows[row][column] = blankValue;
            relationship.replacePair(newMaster, newDetail, row);
          }
        }
        pairTable.validate();
        pairTable.repaint();
        if (column == masterColumnIndex) {
          masterColumnCombo.setSelectedIndex(0);
        }
        else {
          detailColumnCombo.setSelectedIndex(0);
        }
      }
    }
  }

  /**
   * Replacing the pairs with an empty array leaves a relationship that updateRelationshipLabel
   * classifies as type 0.
   */
  void clearRelationship() {
    clearPairRows();
    ColumnInfo[][] newPairs = new ColumnInfo[0][0];
    relationship.setRelationshipPairs(newPairs);
    pairTable.validate();
    pairTable.repaint();
    masterColumnCombo.setSelectedIndex(0);
    detailColumnCombo.setSelectedIndex(0);
  }

  /**
   * True when the given fields match the table's primary key by field name in any order and in
   * equal number. Example: key (A, B) matches fields (B, A) but not (A). Containment is checked
   * only from the fields toward the key, so the fields (A, A) also match the key (A, B).
   */
  boolean isPrimaryKeyMatch(TableInfo table, ColumnInfo[] importFields) {
    boolean result = false;
    PrimaryKey key = table.getPrimaryKey();
    if (key != null) {
      if (importFields != null) {
        ColumnInfo[] importTableFields = key.getPrimaryKeyFields();
        if (importTableFields != null) {
          if (importTableFields.length == importFields.length) {
            result = true;
            for (int c = 0; c < importFields.length; c++) {
              boolean found = false;
              for (int k = 0; k < importTableFields.length; k++) {
                if (importFields[c].getFieldName().equals(importTableFields[k].
                    getFieldName())) {
                  found = true;
                  break;
                }
              }
              if (!found) {
                result = false;
                break;
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Scans unique indexes only and stops at the first one whose columns all appear among the fields
   * by name with the same count; non-unique indexes never match.
   */
  boolean isUniqueIndexMatch(TableInfo table, ColumnInfo[] importFields) {
    boolean result = false;
    boolean matched = false;
    IndexInfo[] keys = table.getIndexes();
    if (keys != null) {
      if (importFields != null) {
        for (int i = 0; i < keys.length && !result; i++) {
          if (keys[i].getUnique()) {
            IndexedColumn[] importTableFields = keys[i].getIndexedColumns();
            if (importTableFields != null) {
              if (importTableFields.length == importFields.length) {
                result = true;
                for (int c = 0; c < importTableFields.length; c++) {
                  matched = false;
                  for (int k = 0; k < importFields.length; k++) {
                    ColumnInfo field = importTableFields[c].getField();
                    if (importFields[k].getFieldName().equals(field.
                        getFieldName())) {
                      matched = true;
                      break;
                    }
                  }
                  if (!matched) {
                    result = false;
                    break;
                  }
                }
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Type 0 means no pairs, 1 both sides keyed, 2 only the master side, 3 only the detail side and
   * 4 neither, where keyed means the paired fields equal the primary key or a unique index. Only
   * an item with exactly one table is checked, so a multi-table side never counts as keyed.
   * Example: master fields equal to the master's primary key beside a plain detail column give
   * type 2.
   */
  void updateRelationshipLabel() {
    String newText = relationPrefix + relationship.masterText;
    if (relationship != null) {
      ColumnInfo[][] pairs = relationship.getRelationshipPairs();
      if (pairs != null) {
        if (pairs.length == 0) {
          relationship.setRelationType(0);
        }
        else {
          ColumnInfo[] masterFields = new ColumnInfo[pairs.length];
          ColumnInfo[] detailFields = new ColumnInfo[pairs.length];
          for (int i = 0; i < pairs.length; i++) {
            masterFields[i] = pairs[i][0];
            detailFields[i] = pairs[i][1];
          }
          boolean masterSimple = false;
          boolean detailSimple = false;
          if (masterItem.getTableInfoList().size() == 1) {
            masterSimple = true;
          }
          if (detailItem.getTableInfoList().size() == 1) {
            detailSimple = true;
          }
          TableInfo master = (TableInfo) masterItem.getTableInfoList().
              elementAt(0);
          TableInfo detail = (TableInfo) detailItem.getTableInfoList().
              elementAt(0);
          boolean isMasterPrimaryKey = false;
          if (masterSimple) {
            isMasterPrimaryKey = isPrimaryKeyMatch(master, masterFields);
          }
          boolean isDetailPrimaryKey = false;
          if (detailSimple) {
            isDetailPrimaryKey = isPrimaryKeyMatch(detail, detailFields);
          }
          boolean isMasterUnique = false;
          if (masterSimple) {
            isMasterUnique = isUniqueIndexMatch(master, masterFields);
          }
          boolean isDetailUnique = false;
          if (detailSimple) {
            isDetailUnique = isUniqueIndexMatch(detail, detailFields);
          }
          if ( (isMasterPrimaryKey && isDetailPrimaryKey)
              || (isMasterPrimaryKey && isDetailUnique)
              || (isMasterUnique && isDetailPrimaryKey)
              || (isMasterUnique && isDetailUnique)) {
            newText = relationPrefix + relationship.titleText;
            relationship.setRelationType(1);
          }
          else if (isMasterPrimaryKey || isMasterUnique) {
            newText = relationPrefix + relationship.specifyText;
            relationship.setRelationType(2);
          }
          else if (isDetailPrimaryKey || isDetailUnique) {
            newText = relationPrefix + relationship.detailText;
            relationship.setRelationType(3);
          }
          else {
            newText = relationPrefix + relationship.relationText;
            relationship.setRelationType(4);
          }
        }
      }
      else {
        relationship.setRelationType(0);
      }
    }
    descriptionLabel.setText(newText);
  }

  /**
   * Replaces the working relationship with a new one and guesses pairs in three stages, each tried
   * only if the earlier ones paired nothing: a detail foreign key that imports the master table,
   * then master primary key columns whose display name equals a detail column name, then, when the
   * master has no primary key, the first master and detail fields equal in name, SQL type and
   * length.
   */
  void autoDetectPairs() {
    boolean matched = false;
    ColumnInfo[] detailFields = toColumnInfoArray(detailItem.
                                                  getSelectedColumnInfoList(),
                                                  null);
    // Detail names are packed to the front, so unused slots at the end stay null; the equals tests
    // below return false against null, so these slots never match.
    String[] detailFieldStrings = new String[detailFields.length];
    int nextDetailFieldString = 0;
    for (int df = 0; df < detailFields.length; df++) {
      String detailColumnString = getColumnString(detailFields[df], false);
      if (!detailColumnString.trim().equals("")) {
        detailFieldStrings[nextDetailFieldString] = detailColumnString;
        nextDetailFieldString++;
      }
    }
    ColumnInfo[] masterFields = toColumnInfoArray(masterItem.
                                                  getSelectedColumnInfoList(),
                                                  null);
    String[] masterFieldStrings = new String[masterFields.length];
    int nextMasterFieldString = 0;
    for (int mf = 0; mf < masterFields.length; mf++) {
      String masterColumnString = getColumnString(masterFields[mf], true);
      if (!masterColumnString.trim().equals("")) {
        // Master names keep their original positions, so blank names leave null gaps, which also
        // never match.
        masterFieldStrings[mf] = masterColumnString;
      }
    }
    // A fresh object also means pairs and option flags held by the previous working relationship
    // are not carried over.
    relationship = new RelationshipInfo(masterItem, detailItem);
    clearPairRows();
    boolean singleMaster = false;
    boolean singleDetail = false;
    if ( (masterItem.getTableInfoList().size() == 1)
        && (detailItem.getTableInfoList().size() == 1)) {
      singleMaster = true;
      singleDetail = true;
    }
    // Prefer pairs taken from a foreign key of the detail table that imports the master table
    if (singleMaster && singleDetail) {
      TableInfo masterTable = (TableInfo) masterItem.getTableInfoList().
          elementAt(0);
      TableInfo detailTable = (TableInfo) detailItem.getTableInfoList().
          elementAt(0);
      int fks = detailTable.getForeignKeys().length;
      if (fks > 0) {
        for (int i = 0; i < fks; i++) {
          ForeignKey fk = detailTable.getForeignKeys()[i];
          if ( (fk.getImportTable().getTableName().equals(masterTable.
              getTableName()))) {
            ColumnInfo[] importFields = fk.getImportTableFields();
            ColumnInfo[] detailValueFields = fk.getForeignKeys();
            // Import and foreign-key columns pair up by position, so key lists of unequal length
            // are skipped. A pair is added only when both columns appear among the selected
            // columns of their item.
            if (importFields.length == detailValueFields.length) {
              for (int j = 0; j < detailValueFields.length; j++) {
                String importFieldString = null;
                importFieldString = getColumnString(importFields[j], true);
                for (int k = 0; k < masterFieldStrings.length; k++) {
                  if (importFieldString.equals(masterFieldStrings[k])) {
                    String foreignColumnString = null;
                    foreignColumnString = getColumnString(detailValueFields[j],
                        false);
                    for (int l = 0; l < detailFieldStrings.length; l++) {
                      if (foreignColumnString.equals(detailFieldStrings[l])) {
                        relationship.addPair(importFields[j],
                                             detailValueFields[j]);
                        matched = true;
                        break;
                      }
                    }
                    break;
                  }
                }
              }
            }
          }
        }
      }
    }
    if (!matched) {
      // Example: master CUSTOMER with primary key ID and detail selected columns ID and NAME gives
      // the single pair (ID, ID).
      if (masterItem.getTableInfoList().size() == 1) {
        TableInfo table = (TableInfo) masterItem.getTableInfoList().
            elementAt(0);
        PrimaryKey key = table.getPrimaryKey();
        if (key != null) {
          ColumnInfo[] pkFields = key.getPrimaryKeyFields();
          if (pkFields != null) {
            for (int i = 0; i < pkFields.length; i++) {
              ColumnInfo field = pkFields[i];
              String masterColumnString = getColumnString(field, true);
              for (int j = 0; j < detailFieldStrings.length; j++) {
                if (masterColumnString.equals(detailFieldStrings[j])) {
                  ColumnInfo detailField = findColumn(detailFieldStrings[j],
                      false);
                  if (detailField != null) {
                    relationship.addPair(pkFields[i], detailField);
                    matched = true;
                    break;
                  }
                }
              }
            }
          }
        }
        else if (detailItem.getTableInfoList().size() == 1) {
          TableInfo detailTable = (TableInfo) detailItem.getTableInfoList().
              elementAt(0);
          ColumnInfo[] masterFieldArray = table.getFields();
          ColumnInfo[] detailFieldArray = detailTable.getFields();
          int masterFieldArrayLength = masterFieldArray.length;
          int detailFieldArrayLength = detailFieldArray.length;
          // The matched test in both loop conditions stops the search after the first pair found.
          for (int i = 0; (i < masterFieldArrayLength) && (!matched); i++) {
            ColumnInfo masterField = masterFieldArray[i];
            for (int j = 0; (j < detailFieldArrayLength) && (!matched); j++) {
              ColumnInfo detailField = detailFieldArray[j];
              if (masterField.getFieldName().equals(detailField.getFieldName())
                  && masterField.getSqlType() == detailField.getSqlType() &&
                  masterField.getLength() == detailField.getLength()) {
                relationship.addPair(masterField, detailField);
                matched = true;
              }
            }
          }
        }
      }
    }
    // Fills the grid text from whatever pairs the stages produced, then reclassifies the
    // relationship.
    ColumnInfo[][] workingPairs = relationship.getRelationshipPairs();
    int pairCount = workingPairs.length;
    for (int i = 0; i < workingPairs.length; i++) {
      pairRows[i][0] = getColumnString(workingPairs[i][0], true);
      pairRows[i][1] = getColumnString(workingPairs[i][1], false);
    }
    updateRelationshipLabel();
  }

  /**
   * Brings back the original pairs only when the original detail's table names equal the current
   * detail's (recorded by updateTableModel) and the original master names one of the master items.
   * The working relationship becomes the original object itself, so later edits change it
   * directly. Returns false when no restore happened, which makes reloadAll fall back to
   * autoDetectPairs.
   */
  boolean restoreRelationship() {
    boolean result = false;
    if (originalRelationship != null) {
      String originalKey = originalRelationship.getDetailRI().
          getTableNamesAsString(true);
      String detailKey = tableNames[1];
      if (originalKey.equals(detailKey)) {
        String masterKey = originalRelationship.getMasterRI().
            getTableNamesAsString(true);
        for (int i = 0; i < masterItems.length; i++) {
          if ( (masterItems[i].getTableNamesAsString(true)).equals(masterKey)) {
            clearPairRows();
            relationship = originalRelationship;
            // Runs while refreshing is set by reloadAll, so this selection does not trigger
            // onMasterTableSelected.
            masterTableCombo.setSelectedItem(masterKey);
            ColumnInfo[][] workingPairs = originalRelationship.
                getRelationshipPairs();
            int pairCount = workingPairs.length;
            for (int j = 0; j < workingPairs.length; j++) {
              // A pair with a missing side is neither shown nor added.
              if ( (workingPairs[j][masterColumnIndex] != null) &&
                  (workingPairs[j][detailColumnIndex] != null)) {
                pairRows[j][masterColumnIndex] = getColumnString(workingPairs[
                    j][masterColumnIndex], true);
                pairRows[j][detailColumnIndex] = getColumnString(workingPairs[
                    j][detailColumnIndex], false);
                relationship.addPair(workingPairs[j][masterColumnIndex],
                                     workingPairs[j][detailColumnIndex]);
              }
              else {
                String msg = StringResources.getString(29) + "[" + j + "]";
              }
            }
            // Puts the first pair's master text in the master combo so the column editor starts on
            // it.
            if (pairCount > 0) {
              this.masterColumnCombo.setSelectedItem(pairRows[0][
                  masterColumnIndex]);
            }
            updateRelationshipLabel();
            result = true;
            break;
          }
        }
      }
    }
    return result;
  }

  void reload() {
    reloadAll(false);
  }

  /**
   * Index 0 is always the blank entry, so combo index i stands for element i - 1 of the selected
   * column list; refreshDetailColumnList relies on this while no null entries are skipped.
   */
  void fillMasterColumnCombo() {
    if (masterItem != null) {
      Vector masterFields = masterItem.getSelectedColumnInfoList();
      if (masterFields != null) {
        if (masterColumnCombo.getItemCount() > 0) {
          masterColumnCombo.removeAllItems();
        }
        masterColumnCombo.addItem(" ");
        for (int k = 0; k < masterFields.size(); k++) {
          ColumnInfo masterField = (ColumnInfo) masterFields.elementAt(k);
          if (masterField != null) {
            masterColumnCombo.addItem(getColumnString(masterField, true));
          }
        }
      }
    }
  }

  /**
   * Appends without clearing first, so it is only called when initializing; afterwards the first
   * entry is selected.
   */
  void fillMasterTableCombo() {
    for (int i = 0; i < masterItems.length; i++) {
      if (masterItems[i] != null) {
        String item = masterItems[i].getTableNamesAsString(true);
        if (item.length() > 0) {
          masterTableCombo.addItem(item);
        }
      }
    }
    if (masterTableCombo.getItemCount() > 0) {
      masterTableCombo.setSelectedIndex(0);
    }
  }

  // Offers only detail columns of the master column's type and length, or all of them when that type is unknown
  void fillDetailColumnCombo(int masterType, int masterLength) {
    if (detailItem != null) {
      Vector detailFields = detailItem.getSelectedColumnInfoList();
      if (detailFields != null) {
        // Starts at 1 to count the blank first entry.
        int count = 1;
        if (detailColumnCombo.getItemCount() > 0) {
          detailColumnCombo.removeAllItems();
        }
        detailColumnCombo.addItem(" ");
        // Type 0 from a placeholder or an unresolved master equals Types.NULL, so every named
        // detail column is offered.
        if ( (masterType == sqlTypes.OTHER) || (masterType == sqlTypes.NULL)) {
          for (int k = 0; k < detailFields.size(); k++) {
            ColumnInfo detailField = (ColumnInfo) detailFields.elementAt(k);
            if (detailField.getFieldName().trim().length() > 0) {
              detailColumnCombo.addItem(getColumnString(detailField, false));
              count++;
            }
          }
        }
        else {
          for (int k = 0; k < detailFields.size(); k++) {
            ColumnInfo detailField = (ColumnInfo) detailFields.elementAt(k);
            if (detailField.getSqlType() == masterType
                && detailField.getLength() == masterLength &&
                detailField.getFieldName().trim().length() > 0) {
              detailColumnCombo.addItem(getColumnString(detailField, false));
              count++;
            }
          }
        }
        // The visible drop-down height is capped at 8 rows. Example: 3 matches give a count of 4
        // and 4 rows; 12 matches give 8 rows.
        detailColumnCombo.setMaximumRowCount(count > 8 ? 8 : count);
      }
    }
  }

  /**
   * Picks the first detail entry, or the second when the first is the same text as the selected
   * master, so master and detail start on different items. Example: master ORDERS with detail
   * entries ORDERS and LINES selects LINES.
   */
  void fillDetailTableCombo() {
    for (int i = 0; i < detailItems.length; i++) {
      if (detailItems[i] != null) {
        String item = detailItems[i].getTableNamesAsString(true);
        if (item.length() > 0) {
          detailTableCombo.addItem(item);
        }
      }
    }
    int size = detailTableCombo.getItemCount();
    int selectIndex;
    if (size > 0) {
      selectIndex = 0;
      if ( (masterTableCombo.getSelectedIndex() != -1)
          && (masterTableCombo.getSelectedItem().toString().equals(
              detailTableCombo.getItemAt(selectIndex).toString()))) {
        if (size > 1) {
          selectIndex = 1;
        }
      }
      detailTableCombo.setSelectedIndex(selectIndex);
    }
  }

  /**
   * With a selected row, the master type and length come from the master combo entry whose text
   * equals that row's master text, mapped to list element i - 1. With no match both stay 0, which
   * fillDetailColumnCombo treats as any type. Without a selected row the combo's own selection is
   * used, and the blank entry or no selection leaves the list as it is.
   */
  void refreshDetailColumnList() {
    int masterType = 0;
    int masterLength = 0;
    int detailIndex = selectedRow;
    int masterIndex = 0;
    if (detailIndex > -1) {
      String detailText = (String) pairRows[detailIndex][0];
      for (int i = 1; i < masterColumnCombo.getItemCount(); i++) {
        if ( ( (String) masterColumnCombo.getItemAt(i)).equals(detailText)) {
          Vector masterFieldList = masterItem.getSelectedColumnInfoList();
          if (masterFieldList.size() >= i) {
            masterType = ( (ColumnInfo) masterFieldList.elementAt(i - 1)).
                getSqlType();
            masterLength = ( (ColumnInfo) masterFieldList.elementAt(i - 1)).
                getLength();
            break;
          }
        }
      }
    }
    else {
      masterIndex = masterColumnCombo.getSelectedIndex();
      if (masterIndex <= 0) {
        return;
      }
      Vector masterFieldList = masterItem.getSelectedColumnInfoList();
      if (masterFieldList.size() > masterIndex) {
        masterType = ( (ColumnInfo) masterFieldList.elementAt(masterIndex - 1)).
            getSqlType();
        masterLength = ( (ColumnInfo) masterFieldList.elementAt(masterIndex -
            1)).getLength();
      }
    }
    fillDetailColumnCombo(masterType, masterLength);
  }

  /**
   * When initializing, fills the detail combo and selects the entry matching the original
   * relationship's detail item, or else the current detail item; this branch reads
   * originalRelationship without a null check, so it must be set first. The detail column editor
   * and tooltips are then installed.
   */
  void setupDetailControls(boolean initializing) {
    if (initializing) {
      fillDetailTableCombo();
      if (detailTableCombo.getItemCount() > 0) {
        RelationshipItem originalDetailItem = originalRelationship.getDetailRI();
        if (originalDetailItem != null) {
          String originalDetailString = originalDetailItem.
              getTableNamesAsString(true);
          for (int i = 0; i < detailItems.length; i++) {
            if ( (detailItems[i].getTableNamesAsString(true)).equals(
                originalDetailString)) {
              detailTableCombo.setSelectedIndex(i);
              detailItem = detailItems[i];
            }
          }
        }
        else if (detailItem != null) {
          String detailString = detailItem.getTableNamesAsString(true);
          for (int i = 0; i < detailItems.length; i++) {
            if ( (detailItems[i].getTableNamesAsString(true)).equals(
                detailString)) {
              detailTableCombo.setSelectedIndex(i);
            }
          }
        }
      }
    }
    // Set after setupMasterControls replaced the table model, because setModel rebuilds the
    // columns by default and would drop an editor installed earlier.
    TableColumn col = pairTable.getColumn(pairTable.getColumnName(1));
    col.setCellEditor(new DefaultCellEditor(detailColumnCombo));
    DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
    cellRenderer.setToolTipText(StringResources.getString(7));
    col.setCellRenderer(cellRenderer);
    TableCellRenderer headerRenderer = col.getHeaderRenderer();
    if (headerRenderer instanceof DefaultTableCellRenderer) {
      ( (DefaultTableCellRenderer) headerRenderer).setToolTipText(
          StringResources.getString(10));
    }
  }

  /**
   * Mirrors setupDetailControls for the master side, then refills the master column list and
   * installs a new table model before the master editor, which is why the detail side must be set
   * up after this.
   */
  void setupMasterControls(boolean initializing) {
    if (initializing) {
      fillMasterTableCombo();
      if (masterTableCombo.getItemCount() > 0) {
        RelationshipItem originalMasterItem = originalRelationship.getMasterRI();
        if (originalMasterItem != null) {
          String originalMasterString = originalMasterItem.
              getTableNamesAsString(true);
          for (int i = 0; i < masterItems.length; i++) {
            if ( (masterItems[i].getTableNamesAsString(true)).equals(
                originalMasterString)) {
              masterTableCombo.setSelectedIndex(i);
              masterItem = masterItems[i];
            }
          }
        }
        else if (masterItem != null) {
          String masterString = masterItem.getTableNamesAsString(true);
          for (int i = 0; i < masterItems.length; i++) {
            if ( (masterItems[i].getTableNamesAsString(true)).equals(
                masterString)) {
              masterTableCombo.setSelectedIndex(i);
            }
          }
        }
      }
    }
    fillMasterColumnCombo();
    updateTableModel();
    TableColumn col = pairTable.getColumn(pairTable.getColumnName(0));
    col.setCellEditor(new DefaultCellEditor(masterColumnCombo));
    DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
    cellRenderer.setToolTipText(StringResources.getString(7));
    col.setCellRenderer(cellRenderer);
    TableCellRenderer headerRenderer = col.getHeaderRenderer();
    if (headerRenderer instanceof DefaultTableCellRenderer) {
      ( (DefaultTableCellRenderer) headerRenderer).setToolTipText(
          StringResources.getString(18));
    }
  }

  /**
   * Stores the current table names, which restoreRelationship compares against, then gives the
   * grid a new model.
   */
  void updateTableModel() {
    tableNames[0] = masterItem.getTableNamesAsString(true);
    tableNames[1] = detailItem.getTableNamesAsString(true);
    pairTable.setModel(createPairModel());
  }

  /**
   * Empties every row, including rows beyond the current pair count.
   */
  void clearPairRows() {
    for (int i = 0; i < pairRows.length; i++) {
      pairRows[i][0] = "";
      pairRows[i][1] = "";
    }
  }

  /**
   * Order matters: rows are cleared, master controls set up (which replaces the model), then
   * detail controls, then the checkboxes and pairs are restored from the original when it was not
   * predetermined, with automatic detection as the fallback. The refreshing flag covers the whole
   * sequence.
   */
  void reloadAll(boolean initializing) {
    refreshing = true;
    clearPairRows();
    setupMasterControls(initializing);
    setupDetailControls(initializing);
    boolean restored = false;
    if (initializing && (originalRelationship != null)
        && (!originalRelationship.getPredetermine())) {
      delayDetailCheckBox.setSelected(originalRelationship.getDelayDetail());
      cascadeDeleteCheckBox.setSelected(originalRelationship.getCascadeDelete());
      cascadeUpdateCheckBox.setSelected(originalRelationship.getCascadeUpdate());
      restored = restoreRelationship();
    }
    if (!restored) {
      autoDetectPairs();
    }
    refreshing = false;
    pairTable.sizeColumnsToFit( -1);
  }

  /**
   * Wires the combo, checkbox, mouse and menu listeners and lays out the panel: grid row 0 holds
   * the table labels, row 1 the table combos, row 2 the options label, row 3 the scrolled pair
   * grid across four columns, and row 4 the description and checkboxes.
   */
  void buildUI() throws Exception {
    this.setLayout(mainLayout);
    gridPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 4));
    optionsLabel.setText(StringResources.getString(32));
    optionsLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    masterTableLabel.setText(StringResources.getString(31));
    masterTableLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    masterTableCombo.addItemListener(new GridMasterTableListener(this));
    masterColumnCombo.addItemListener(new GridMasterColumnListener(this));
    gridPanel.setLayout(tableLayout);
    tableScrollPane = new JScrollPane();
    tableScrollPane.getViewport().add(pairTable);
    masterTableCombo.setAutoscrolls(true);
    detailTableCombo.setAutoscrolls(true);
    detailTableCombo.addItemListener(new GridDetailTableListener(this));
    detailColumnCombo.addItemListener(new GridDetailColumnListener(this));
    descriptionPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    descriptionPanel.setLayout(descriptionLayout);
    descriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    descriptionLabel.setMinimumSize(new Dimension(10, 13));
    delayDetailCheckBox.setText(StringResources.getString(8));
    // Delay detail starts checked until a restored relationship sets it.
    delayDetailCheckBox.setSelected(true);
    delayDetailCheckBox.addActionListener(new GridDelayDetailListener(this));
    cascadeUpdateCheckBox.setText(StringResources.getString(1));
    cascadeUpdateCheckBox.addActionListener(new GridCascadeUpdateListener(this));
    cascadeDeleteCheckBox.setText(StringResources.getString(0));
    cascadeDeleteCheckBox.addActionListener(new GridCascadeDeleteListener(this));
    checkBoxPanel.setLayout(checkBoxLayout);
    detailTableLabel.setText(StringResources.getString(9));
    detailTableLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    descriptionLabel.setText(relationPrefix +
                             (new RelationshipInfo().masterText));
    descriptionLabel.setMaximumSize(new Dimension(1000, 13));
    descriptionLabel.setPreferredSize(new Dimension(38, 13));
    pairTable.setRowSelectionAllowed(false);
    pairTable.setCellSelectionEnabled(true);
    pairTable.setMaximumSize(new Dimension(32767, 32767));
    tableScrollPane.setFont(new Font("Dialog", Font.PLAIN, 11));
    pairTable.addMouseListener(new GridTablePopupListener(this));
    masterColumnCombo.addMouseListener(new GridColumnPopupListener(this));
    detailColumnCombo.addMouseListener(new GridRowPopupListener(this));
    popupMenu.add(clearRowMenuItem);
    clearRowMenuItem.addActionListener(new ClearRowActionListener(this));
    popupMenu.add(clearColumnMenuItem);
    clearColumnMenuItem.addActionListener(new ClearColumnActionListener(this));
    popupMenu.add(clearAllMenuItem);
    clearAllMenuItem.addActionListener(new ClearAllActionListener(this));
    // A heavyweight popup is requested, so the menu is drawn in its own native window.
    popupMenu.setLightWeightPopupEnabled(false);
    this.add(gridPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 0, 0, 0), 0, 0));
    gridPanel.add(tableScrollPane, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 4, 0, 4), 0, 0));
    gridPanel.add(optionsLabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(12, 5, 4, 0), 70, 0));
    gridPanel.add(masterTableLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(8, 6, 4, 0), 16, 0));
    gridPanel.add(masterTableCombo,
                  new GridBagConstraints(0, 1, 1, 1, 0.9, 0.0,
                                         GridBagConstraints.NORTHWEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 4, 0, 4), 203, -2));
    gridPanel.add(detailTableCombo,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.NORTHEAST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 4, 0, 4), 49, -2));
    gridPanel.add(descriptionPanel, new GridBagConstraints(0, 4, 1, 1, 0.9, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 5, 6, 5), -122, 4));
    descriptionPanel.add(descriptionLabel,
                         new GridBagConstraints(0, 0, 1, 1, 0.10000000000000001, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 4, 0, 4), 244, 4));
    gridPanel.add(detailTableLabel,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(8, 6, 4, 0), 14, 0));
    gridPanel.add(checkBoxPanel,
                  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(1, 1, 1, 1), 0, 0));
    checkBoxPanel.add(delayDetailCheckBox,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(1, 16, 0, 4), 31, 0));
    checkBoxPanel.add(cascadeUpdateCheckBox,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(1, 16, 0, 4), 31, 0));
    checkBoxPanel.add(cascadeDeleteCheckBox,
                      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(1, 16, 0, 4), 31, 0));
    tableScrollPane.setPreferredSize(new Dimension(250, 125));
    tableScrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
  }

  /**
   * Always returns a new array sized to the vector with its elements in order; any element that is
   * not a ColumnInfo throws ClassCastException.
   */
  static ColumnInfo[] toColumnInfoArray(Vector source, ColumnInfo[] target) {
    target = new ColumnInfo[source.size()];
    for (int i = 0; i < source.size(); i++) {
      target[i] = (ColumnInfo) source.elementAt(i);
    }
    return target;
  }

  static RelationshipItem[] toItemArray(Vector source) {
    return toItemArray(source, null);
  }

  static RelationshipItem[] toItemArray(Vector source, RelationshipItem[] target) {
    target = new RelationshipItem[source.size()];
    for (int i = 0; i < source.size(); i++) {
      target[i] = (RelationshipItem) source.elementAt(i);
    }
    return target;
  }

  /**
   * The exception for missing master and detail items is caught here and only printed, so the
   * caller sees no failure.
   */
  public void initialize() {
    try {
      if ( (masterItem == null) && (detailItem == null)) {
        String msg = StringResources.getString(20);
        throw new java.lang.RuntimeException(msg);
      }
      buildUI();
      reloadAll(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Follows the master chain upwards and reports whether it reaches the current detail item
  boolean isDetailChainOf(RelationshipInfo masterStartRI) {
    // Items are compared by reference. The first detail item whose relationship has the start's
    // master as its detail is followed, and recursion stops as soon as a master equals the current
    // detail item.
    boolean result = false;
    if (masterStartRI.getMasterRI() == detailItem) {
      return true;
    }
    int detailItemCount = detailItems.length;
    for (int i = 0; i < detailItemCount; i++) {
      RelationshipItem currentItem = detailItems[i];
      RelationshipInfo currentRI = currentItem.getRelationshipInfo();
      if (currentRI.getDetailRI() == masterStartRI.getMasterRI()) {
        return isDetailChainOf(currentRI);
      }
    }
    return result;
  }

  /**
   * Looks for the detail item whose relationship has the chosen master as its detail, then checks
   * whether that chain leads back to the chosen detail. Example: B already has master A and the
   * user now picks master B with detail A; B's relationship is found, its master A is the chosen
   * detail, so the result is true. Each item's relationship must be non-null.
   */
  boolean hasCircularRelation() {
    boolean result = false;
    int detailItemCount = detailItems.length;
    for (int i = 0; i < detailItemCount; i++) {
      RelationshipItem ri = detailItems[i];
      RelationshipInfo currentRI = ri.getRelationshipInfo();
      if (currentRI.getDetailRI() == masterItem) {
        result = isDetailChainOf(currentRI);
        break;
      }
    }
    return result;
  }

  boolean isSelfRelated() {
    return (masterItem == detailItem);
  }

  /**
   * Checks in order and stops at the first failure, showing its error: no pairs, a row with one
   * side empty (only rows present in both the grid and the relationship are checked, and the
   * offending cell is opened for editing), a circular link, master equal to detail, and a
   * many-to-many link when those are disabled.
   */
  public boolean validData() {
    ColumnInfo[][] workingPairs = relationship.getRelationshipPairs();
    if (workingPairs.length == 0) {
      String errMsg = StringResources.getString(24);
      showError(StringResources.getString(33), errMsg);
      return false;
    }
    else {
      for (int i = 0; i < pairTable.getRowCount() && i < workingPairs.length;
           i++) {
        int column = -1;
        if ( ( (String) pairRows[i][0]).trim().equals("")) {
          column = masterColumnIndex;
        }
        else if ( ( (String) pairRows[i][1]).trim().equals("")) {
          column = detailColumnIndex;
        }
        if (column > -1) {
          pairTable.editCellAt(i, column);
          String errMsg = StringResources.getString(12);
          showError(StringResources.getString(33), errMsg);
          return false;
        }
      }
      boolean circularRelation = !allowCircularRelations && hasCircularRelation();
      if (circularRelation) {
        String msg = StringResources.getString(3);
        showError(StringResources.getString(33), msg);
        return false;
      }
      if (isSelfRelated()) {
        String msg = StringResources.getString(25);
        showError(StringResources.getString(33), msg);
        return false;
      }
      // An unclassified relationship, type 0, is treated like type 4 here.
      boolean manyToMany = (relationship.getRelationType() == 4) ||
          (relationship.getRelationType() == 0);
      if ( (!enableManyToManyRelations) && manyToMany) {
        String msg = StringResources.getString(23);
        showError(StringResources.getString(33), msg);
        return false;
      }
      return true;
    }
  }

  /**
   * Without an owner, a temporary Frame parents the dialog and the field is reset afterwards, so
   * later calls create their own again.
   */
  void showError(String title, String message) {
    boolean tempOwner = false;
    if (owner == null) {
      owner = new Frame();
      tempOwner = true;
    }
    JOptionPane.showMessageDialog(owner, message, title,
                                  JOptionPane.ERROR_MESSAGE);
    if (tempOwner) {
      owner = null;
    }
  }

  public void setInitialFocus() {
    pairTable.requestFocus();
  }

  /**
   * Links the working relationship to the chosen master and detail and stores it on the detail
   * item, after validData has accepted it.
   */
  public void setDetailRIValues() {
    relationship.setMasterRI(masterItem);
    relationship.setDetailRI(detailItem);
    detailItem.setRelationshipInfo(relationship);
  }

  public void setDetailRI(RelationshipItem item) {
    detailItem = item;
  }

  public RelationshipItem getDetailRI() {
    return detailItem;
  }

  public void setMasterRI(RelationshipItem item) {
    masterItem = item;
  }

  public RelationshipItem getMasterRI() {
    return masterItem;
  }

  public RelationshipItem[] getDetailRIList() {
    return detailItems;
  }

  public void setDetailRIList(RelationshipItem[] items) {
    detailItems = items;
  }

  public RelationshipItem[] getMasterRIList() {
    return masterItems;
  }

  public void setMasterRIList(RelationshipItem[] items) {
    masterItems = items;
  }

  /**
   * Keeps the given object for restoreRelationship and copies its values into the working
   * relationship.
   */
  public void setRelationshipInfo(RelationshipInfo rel) {
    originalRelationship = rel;
    if (originalRelationship != null) {
      originalRelationship.copyTo(relationship);
    }
  }

  public RelationshipInfo getRelationshipInfo() {
    return relationship;
  }

  public void setAllowCircularRelations(boolean allow) {
    allowCircularRelations = allow;
  }

  public void setEnableManyToManyRelationships(boolean enable) {
    enableManyToManyRelations = enable;
  }

  /**
   * Hiding and disabling go together so hidden boxes cannot be toggled.
   */
  public void setEnableQueryCheckBoxes(boolean enable) {
    delayDetailCheckBox.setEnabled(enable);
    delayDetailCheckBox.setVisible(enable);
    cascadeUpdateCheckBox.setEnabled(enable);
    cascadeUpdateCheckBox.setVisible(enable);
    cascadeDeleteCheckBox.setEnabled(enable);
    cascadeDeleteCheckBox.setVisible(enable);
  }

  /**
   * Builds the components but sets no items and does not call initialize, so the caller must
   * supply items and a relationship and then call initialize.
   */
  public LinkageGridPanel(Frame owner) {
    gridPanel = new JPanel();
    menuBar = new MenuBar();
    fileMenu = new Menu();
    fileMenuItem = new MenuItem();
    editMenu = new Menu();
    editMenuItem = new MenuItem();
    pairModel = createPairModel();
    pairTable = new GridTable(this, pairModel);
    masterColumnCombo = new JComboBox();
    detailColumnCombo = new JComboBox();
    masterTableLabel = new JLabel();
    detailTableLabel = new JLabel();
    optionsLabel = new JLabel();
    masterTableCombo = new JComboBox();
    detailTableCombo = new JComboBox();
    tableLayout = new GridBagLayout();
    descriptionPanel = new JPanel();
    descriptionLabel = new JLabel();
    popupMenu = new JPopupMenu();
    clearRowMenuItem = new JMenuItem(StringResources.getString(5));
    clearColumnMenuItem = new JMenuItem(StringResources.getString(6));
    clearAllMenuItem = new JMenuItem(StringResources.getString(4));
    newRowMenuItem = new JMenuItem(StringResources.getString(22));
    descriptionLayout = new GridBagLayout();
    checkBoxPanel = new JPanel();
    checkBoxLayout = new GridBagLayout();
    delayDetailCheckBox = new JCheckBox();
    cascadeUpdateCheckBox = new JCheckBox();
    cascadeDeleteCheckBox = new JCheckBox();
    mainLayout = new GridBagLayout();
    this.owner = owner;
  }

  /**
   * Delegates to the array constructor, which fully initializes the panel before the vectors are
   * stored.
   */
  public LinkageGridPanel(Vector masterItems,
                          Vector detailItems, Frame owner) {
    this(toItemArray(masterItems), toItemArray(detailItems), owner);
    this.masterItemVector = masterItems;
    this.detailItemVector = detailItems;
  }

  /**
   * Throws before any layout is built when either array is null or empty. Given master or detail
   * items override the first-element defaults; the detail item's existing relationship is then
   * loaded and the panel initialized.
   */
  public LinkageGridPanel(RelationshipItem[] masterItems,
                          RelationshipItem[] detailItems,
                          RelationshipItem masterItem,
                          RelationshipItem detailItem, Frame owner) {
    gridPanel = new JPanel();
    menuBar = new MenuBar();
    fileMenu = new Menu();
    fileMenuItem = new MenuItem();
    editMenu = new Menu();
    editMenuItem = new MenuItem();
    pairModel = createPairModel();
    pairTable = new GridTable(this, pairModel);
    this.masterColumnCombo = new JComboBox();
    detailColumnCombo = new JComboBox();
    masterTableLabel = new JLabel();
    detailTableLabel = new JLabel();
    optionsLabel = new JLabel();
    masterTableCombo = new JComboBox();
    detailTableCombo = new JComboBox();
    tableLayout = new GridBagLayout();
    descriptionPanel = new JPanel();
    descriptionLabel = new JLabel();
    popupMenu = new JPopupMenu();
    clearRowMenuItem = new JMenuItem(StringResources.getString(5));
    clearColumnMenuItem = new JMenuItem(StringResources.getString(6));
    clearAllMenuItem = new JMenuItem(StringResources.getString(4));
    newRowMenuItem = new JMenuItem(StringResources.getString(22));
    descriptionLayout = new GridBagLayout();
    checkBoxPanel = new JPanel();
    checkBoxLayout = new GridBagLayout();
    delayDetailCheckBox = new JCheckBox();
    cascadeUpdateCheckBox = new JCheckBox();
    cascadeDeleteCheckBox = new JCheckBox();
    mainLayout = new GridBagLayout();
    this.owner = owner;
    if ( (masterItems == null) || (detailItems == null)) {
      String msg = StringResources.getString(19);
      throw new java.lang.RuntimeException(msg);
    }
    this.masterItems = masterItems;
    if (masterItems.length > 0) {
      if (masterItem != null) {
        this.masterItem = masterItem;
      }
      else {
        this.masterItem = masterItems[0];
      }
    }
    else {
      String msg = StringResources.getString(21);
      throw new java.lang.RuntimeException(msg);
    }
    this.detailItems = detailItems;
    if (detailItems.length > 0) {
      if (detailItem != null) {
        this.detailItem = detailItem;
      }
      else {
        this.detailItem = detailItems[0];
      }
    }
    else {
      String msg = StringResources.getString(20);
      throw new java.lang.RuntimeException(msg);
    }
    setRelationshipInfo(this.detailItem.getRelationshipInfo());
    initialize();
  }

  /**
   * Same checks as the constructor with explicit items, but always starts on the first master and
   * first detail item.
   */
  public LinkageGridPanel(RelationshipItem[] masterItems,
                          RelationshipItem[] detailItems, Frame owner) {
    gridPanel = new JPanel();
    menuBar = new MenuBar();
    fileMenu = new Menu();
    fileMenuItem = new MenuItem();
    editMenu = new Menu();
    editMenuItem = new MenuItem();
    pairModel = createPairModel();
    pairTable = new GridTable(this, pairModel);
    this.masterColumnCombo = new JComboBox();
    detailColumnCombo = new JComboBox();
    masterTableLabel = new JLabel();
    detailTableLabel = new JLabel();
    optionsLabel = new JLabel();
    masterTableCombo = new JComboBox();
    detailTableCombo = new JComboBox();
    tableLayout = new GridBagLayout();
    descriptionPanel = new JPanel();
    descriptionLabel = new JLabel();
    popupMenu = new JPopupMenu();
    clearRowMenuItem = new JMenuItem(StringResources.getString(5));
    clearColumnMenuItem = new JMenuItem(StringResources.getString(6));
    clearAllMenuItem = new JMenuItem(StringResources.getString(4));
    newRowMenuItem = new JMenuItem(StringResources.getString(22));
    descriptionLayout = new GridBagLayout();
    checkBoxPanel = new JPanel();
    checkBoxLayout = new GridBagLayout();
    delayDetailCheckBox = new JCheckBox();
    cascadeUpdateCheckBox = new JCheckBox();
    cascadeDeleteCheckBox = new JCheckBox();
    mainLayout = new GridBagLayout();
    this.owner = owner;
    if ( (masterItems == null) || (detailItems == null)) {
      String msg = StringResources.getString(19);
      throw new java.lang.RuntimeException(msg);
    }
    this.masterItems = masterItems;
    if (masterItems.length > 0) {
      this.masterItem = masterItems[0];
    }
    else {
      String msg = StringResources.getString(21);
      throw new java.lang.RuntimeException(msg);
    }
    this.detailItems = detailItems;
    if (detailItems.length > 0) {
      this.detailItem = detailItems[0];
    }
    else {
      String msg = StringResources.getString(20);
      throw new java.lang.RuntimeException(msg);
    }
    setRelationshipInfo(this.detailItem.getRelationshipInfo());
    initialize();
  }

  /**
   * Also stores the new model in pairModel, so that field always refers to the most recently
   * created model.
   */
  private TableModel createPairModel() {
    pairModel = new LinkageTableModel(this);
    return pairModel;
  }

}
