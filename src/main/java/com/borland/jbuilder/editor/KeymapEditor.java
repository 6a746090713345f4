/*
 * Shows every editor action with its key bindings in a sortable two-column table and lets the user
 * assign, add, remove or reset bindings. loadKeymapData gathers the current editor keymap, its
 * sub-keymaps and the KeymapManager keymaps of the same names into keymaps, then writes one row
 * per action and binding plus one header row per action group. The button handlers in
 * actionPerformed ask for a keystroke through promptForKeyStroke, record each change with
 * TrackingKeymap.applyOneActionModifier and then update the rows. OK saves the pending changes,
 * Cancel discards them and Reset reverts them and reloads. While a keystroke is being typed,
 * insertUpdate reports any action already bound to it, using the sub-keymap state that
 * promptForKeyStroke set.
 */
package com.borland.jbuilder.editor;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.editor.DefaultKeymap;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap;
import com.borland.primetime.editor.TrackingKeymap.TrackingAction;
import com.borland.primetime.ide.BrowserPropertyGroup;
import com.borland.primetime.ide.KeymapManager;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.KeyStrokeEditorPanel;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.TableSorter;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Keymap;

/**
 * A keymap dialog that is also its own listener for selection, document, item and button events.
 * buildUI must run before loadKeymapData, because the table model it fills is created in buildUI.
 */
public class KeymapEditor
        extends DefaultDialog
        implements ItemListener, ListSelectionListener, DocumentListener, ActionListener {
  /**
   * Holds the dialog bounds as text. closeDialog writes it, and the constructor reads it back to
   * restore the position.
   */
  private static final GlobalProperty dialogPositionProperty = new GlobalProperty("editor.keymap", "dialog_position");
  private static final String keymapPropertyName = "editor.keymap";
  private JTable actionTable = new JTable();
  private DefaultTableModel tableModel;
  /**
   * Index 0 is always the editor keymap, and code casts it to TrackingKeymap. Its sub-keymaps
   * follow, then any same-named KeymapManager keymaps. The list is rebuilt on each loadKeymapData
   * call.
   */
  private ArrayList keymaps;
  /**
   * The sub-keymap choice (0 main, 1 first sub, 2 second sub) recorded when the prompt opens. It
   * is compared with the live choice to detect a change.
   */
  private int currentSubKeymap;
  /**
   * Created lazily by promptForKeyStroke. closeDialog disposes it and sets it to null.
   */
  private KeymapEditorDialog keyDialog;
  /**
   * Number of sub-keymap choices offered in the prompt, from 0 to 2.
   */
  private int subKeymapCount;
  /**
   * The binding being replaced during an assign. It is null when the row had no keystroke or when
   * a binding is being added.
   */
  private KeymapEditor.KeyHolder selectedKeyHolder;
  /**
   * Refreshed from keymaps.get(0).getSubKeymaps() on each prompt. The add and assign handlers read
   * it afterwards.
   */
  private Keymap[] subKeymaps;
  private TableSorter tableSorter;
  private JButton assignButton;
  private JButton removeButton;
  private JButton addButton;
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;
  private JButton resetButton;
  private JTextArea descriptionArea;
  public static EditorAction ACTION_KeymapEditorDialog = new EditKeymapAction(ResourceStrings.getString(1));

  /**
   * Package-level accessors that let other classes in this package reach the private widgets of a
   * given editor.
   */
  static JTable getActionTable(KeymapEditor editor) {
    return editor.actionTable;
  }

  static JButton getAssignButton(KeymapEditor editor) {
    return editor.assignButton;
  }

  static JButton getRemoveButton(KeymapEditor editor) {
    return editor.removeButton;
  }

  static JButton getAddButton(KeymapEditor editor) {
    return editor.addButton;
  }

  static JTextArea getDescriptionArea(KeymapEditor editor) {
    return editor.descriptionArea;
  }

  /**
   * Any item change in the prompt, such as a new sub-keymap choice, reruns the conflict check as
   * if the keystroke had changed.
   */
  public void itemStateChanged(ItemEvent e) {
    insertUpdate(null);
  }

  /**
   * The description and button update is deferred with invokeLater, so it runs after the selection
   * change is complete. Nothing happens when isProEnabled() is false.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (!JBuilderInfo.isProEnabled()) {
      return;
    }
    SwingUtilities.invokeLater(new KeymapEditorSelectionUpdater(this));
  }

  /**
   * Only insertUpdate triggers the conflict check. Change and removal notifications are ignored.
   */
  public void changedUpdate(DocumentEvent e) {
  }

  public void removeUpdate(DocumentEvent e) {
  }

  /**
   * Reports whether the keystroke typed in the prompt is already bound. It relies on keyDialog
   * being non-null and returns silently while the prompt is hidden.
   */
  public void insertUpdate(DocumentEvent e) {
    if (!keyDialog.isShowing()) {
      return;
    }
    // Committing any pending edit first makes getKeyStroke return what the user actually typed.
    keyDialog.getKeyPanel().stopEditing();
    KeyStroke keyStroke = keyDialog.getKeyPanel().getKeyStroke();

    // The lookup is skipped when the keystroke and sub-keymap match the binding being edited.
    // Without this the row would report a conflict with itself, so control falls through to the
    // default message.
    if (keyStroke != null && (selectedKeyHolder == null || !keyStroke.equals(selectedKeyHolder.getKeyStroke()) || currentSubKeymap != keyDialog.getSubKeymap())) {
      Action action = null;
      // Choice 0 searches only the top-level keymaps (those with no master) in list order, and the
      // first hit wins. The cast assumes every entry is a DefaultKeymap.
      if (keyDialog.getSubKeymap() == 0) {
        for (int i = 0; i < keymaps.size(); i++) {
          if (((DefaultKeymap) keymaps.get(i)).getMaster() == null) {
            action = ((Keymap) keymaps.get(i)).getAction(keyStroke);
            if (action != null) {
              if (action instanceof TrackingKeymap.TrackingAction) {
                action = ((TrackingKeymap.TrackingAction) action).getAction();
              }
              break;
            }
          }
        }
      } else {
        // Choice 1 maps to subKeymaps[0] and choice 2 to subKeymaps[1] of the editor keymap. If
        // that sub-keymap does not exist, keymap stays null and no conflict is found.
        Keymap keymap = null;
        Keymap subKeymaps[] = ( (TrackingKeymap) keymaps.get(0)).getSubKeymaps();
        int subKeymapIndex = keyDialog.getSubKeymap();
        if (subKeymapIndex == 1 && subKeymaps.length > 0) {
          keymap = subKeymaps[0];
        } else if (subKeymapIndex == 2 && subKeymaps.length > 1) {
          keymap = subKeymaps[1];
        }
        if (keymap != null) {
          action = keymap.getAction(keyStroke);
          if (action != null && action instanceof TrackingKeymap.TrackingAction) {
            action = ((TrackingKeymap.TrackingAction) action).getAction();
          }
        }
      }
      // Sub-keymap wrappers are unwrapped so the message names the underlying action rather than
      // the wrapper.
      if (action != null) {
        if (action instanceof EditorAction.SubKeymapAction) {
          action = ( (EditorAction.SubKeymapAction) action).getAction();
        } else if (action instanceof KeymapManager.SubKeymapAction) {
          action = ( (KeymapManager.SubKeymapAction) action).getAction();
        }
        String message = Strings.format(ResourceStrings.getString(26), KeyStrokeEditorPanel.
                                    getKeyStrokeText(keyStroke),
                                    action.getValue(Action.NAME));
        keyDialog.setMessage(message);
        return;
      }
    }
    // Shown when no keystroke was entered, when it is unchanged from the binding being edited, or
    // when nothing else uses it.
    keyDialog.setMessage(ResourceStrings.getString(38));
  }

  /**
   * Dispatches on the button that fired. OK, Cancel and Help always work. Reset, Add, Remove and
   * Assign do nothing when isProEnabled() is false.
   */
  public void actionPerformed(ActionEvent e) {

    if (e.getSource() == cancelButton) {
      if (JBuilderInfo.isProEnabled()) {
        // Each TrackingKeymap discards its pending binding changes before the dialog closes.
        for (int i = 0; i < keymaps.size(); i++) {
          if (keymaps.get(i) instanceof TrackingKeymap) {
            ( (TrackingKeymap) keymaps.get(i)).cancelActionModifiers();
          }
        }
      }

      closeDialog();

    } else if (e.getSource() == helpButton) {
      doHelp();
    } else if (e.getSource() == okButton) {
      if (JBuilderInfo.isProEnabled()) {
        // Pending changes are saved on each TrackingKeymap, and updateKeymap is then called so the
        // browser picks up the new keymap.
        for (int i = 0; i < keymaps.size(); i++) {
          if (keymaps.get(i) instanceof TrackingKeymap) {
            ( (TrackingKeymap) keymaps.get(i)).saveActionModifiers();
          }
        }
        com.borland.primetime.ide.BrowserPropertyGroup.updateKeymap();
      }

      closeDialog();

    } else {
      if (!JBuilderInfo.isProEnabled()) {
        return;
      }
      if (e.getSource() == resetButton) {

        // Reverts every TrackingKeymap and then rebuilds all rows from the reverted state.
        for (int i = 0; i < keymaps.size(); i++) {
          if (keymaps.get(i) instanceof TrackingKeymap) {
            ( (TrackingKeymap) keymaps.get(i)).resetActionModifiers();
          }
        }
        loadKeymapData();

      } else if (e.getSource() == addButton) {
        // The selection mode is single, so the minimum selection index is the selected row. It is
        // a view row of the sorter model.
        int row = actionTable.getSelectionModel().getMinSelectionIndex();
        if (row == -1) {
          return;
        }
        KeymapEditor.ActionHolder holder = (KeymapEditor.ActionHolder) actionTable.getModel().getValueAt(row, 0);
        // Passing null opens the prompt with a blank keystroke and clears selectedKeyHolder.
        KeyStroke keyStroke = promptForKeyStroke(holder, null);
        if (keyStroke != null) {

          // The binding goes to the editor keymap unless the prompt showed sub-keymaps and one of
          // them was chosen. For example, with one sub-keymap and choice 2, the target stays
          // keymaps.get(0).
          Keymap targetKeymap = (Keymap) keymaps.get(0);
          if (keyDialog.subKeymapIsVisible()) {
            int subKeymapIndex = keyDialog.getSubKeymap();
            if (subKeymapIndex == 1 && subKeymapCount > 0) {
              targetKeymap = subKeymaps[0];
            } else if (subKeymapIndex == 2 && subKeymapCount > 1) {
              targetKeymap = subKeymaps[1];
            }
          }
          if (targetKeymap != null) {

            ( (TrackingKeymap) targetKeymap).applyOneActionModifier(holder.getAction(), keyStroke, true);

            KeymapEditor.KeyHolder newKeyHolder = new KeymapEditor.KeyHolder(keyStroke, targetKeymap);
            newKeyHolder.setActionHolder(holder);
            KeymapEditor.KeyHolder keyHolder = (KeymapEditor.KeyHolder) actionTable.getModel().getValueAt(row, 1);
            // If the action's row has no binding yet, that row is filled in. Otherwise a second
            // row for the same action is appended to the underlying model, so an action can appear
            // once per binding.
            if (keyHolder == null || keyHolder.getKeyStroke() == null) {
              actionTable.getModel().setValueAt(newKeyHolder, row, 1);

            } else {

              Vector newRow = new Vector();
              newRow.addElement(holder);
              newRow.addElement(newKeyHolder);
              tableModel.addRow(newRow);
            }
            // Re-sorting places the new row within its group. Selecting it waits until after the
            // sort.
            tableSorter.sortByColumn(0, true);
            SwingUtilities.invokeLater(new SelectKeyRowTask(this, newKeyHolder));
          }
        }
      } else if (e.getSource() == removeButton) {
        int row = actionTable.getSelectedRow();
        if (row == -1) {
          return;
        }
        KeymapEditor.ActionHolder actionHolder = (KeymapEditor.ActionHolder) actionTable.getModel().
                getValueAt(row, 0);
        KeymapEditor.KeyHolder keyHolder = (KeymapEditor.KeyHolder) actionTable.getModel().getValueAt(row, 1);
        // The binding is removed from the keymap found by name through EditorManager, not from the
        // stored keymap reference. Rows with no keystroke skip this step.
        if (keyHolder != null && keyHolder.getKeyStroke() != null) {
          ( (TrackingKeymap) EditorManager.getKeymap(keyHolder.getKeymap().getName())).
                  applyOneActionModifier(actionHolder.getAction(), keyHolder.getKeyStroke(), false);
        }

        // Checks whether another row holds the same action name, ignoring case. If one does, this
        // row is deleted. If not, the row is kept with an empty binding so the action stays
        // listed.
        boolean repeat = false;
        String actionName = (String) actionHolder.getAction().getValue(Action.NAME);
        for (int i = 0; i < actionTable.getRowCount(); i++) {
          if (row != i &&
              actionName.equalsIgnoreCase( (String) ( (KeymapEditor.ActionHolder) actionTable.getModel()
                                              .getValueAt(i, 0)).getAction().getValue(Action.NAME))) {
            repeat = true;
            break;
          }
        }
        KeymapEditor.KeyHolder holderToSelect;
        if (repeat) {
          // The row to select afterwards is read before deletion. Row 0 uses the row below it, and
          // any other row uses the row above.
          int nextRow = row == 0 ? 1 : row - 1;

          holderToSelect = (KeymapEditor.KeyHolder) actionTable.getModel().getValueAt(nextRow, 1);
          // row is a view index, so it is converted to the unsorted model index before removeRow.
          tableModel.removeRow(tableSorter.getUnsortedRowIndex(row));
        } else {
          holderToSelect = new KeymapEditor.KeyHolder();
          holderToSelect.setActionHolder(actionHolder);
          actionTable.getModel().setValueAt(holderToSelect, row, 1);
        }
        // Re-sorts by whichever column the user last sorted, so the view order is kept.
        int columnIndex = tableSorter.lastColumnSorted();
        tableSorter.sortByColumn(columnIndex, true);
        SwingUtilities.invokeLater(new SelectKeyRowTask(this, holderToSelect));
        return;
      } else if (e.getSource() == assignButton) {
        int row = actionTable.getSelectionModel().getMinSelectionIndex();
        if (row == -1) {
          return;
        }
        KeymapEditor.ActionHolder holder = (KeymapEditor.ActionHolder) actionTable.getModel().getValueAt(row, 0);
        KeyStroke keyStroke = promptForKeyStroke(holder,
            (KeymapEditor.KeyHolder) actionTable.getModel().getValueAt(row, 1));

        // The assign goes ahead only when a keystroke was returned and it differs from the
        // existing binding, or when the sub-keymap choice changed from the one recorded at prompt
        // time.
        if (keyStroke != null && (! (selectedKeyHolder != null &&
                                     selectedKeyHolder.getKeyStroke().equals(keyStroke) &&
                                     currentSubKeymap == keyDialog.getSubKeymap()))) {

          // The old binding is removed from its own keymap before the new one is added, so the
          // action does not keep both.
          if (selectedKeyHolder != null) {
            ( (TrackingKeymap) EditorManager.getKeymap(selectedKeyHolder.
                getKeymap().getName())).applyOneActionModifier(holder.getAction(),
                selectedKeyHolder.getKeyStroke(), false);
          }

          Keymap targetKeymap = (Keymap) keymaps.get(0);
          if (keyDialog.subKeymapIsVisible()) {
            int subKeymapIndex = keyDialog.getSubKeymap();
            if (subKeymapIndex == 1 && subKeymapCount > 0) {
              targetKeymap = subKeymaps[0];
            } else if (subKeymapIndex == 2 && subKeymapCount > 1) {
              targetKeymap = subKeymaps[1];
            }
          }
          if (targetKeymap != null) {

            ( (TrackingKeymap) targetKeymap).applyOneActionModifier(holder.getAction(), keyStroke, true);

            KeymapEditor.KeyHolder keyHolder = new KeymapEditor.KeyHolder(keyStroke, targetKeymap);
            keyHolder.setActionHolder(holder);
            // The new binding replaces the row's key cell. No row is added, unlike the Add
            // handler.
            actionTable.getModel().setValueAt(keyHolder, row, 1);
            int columnIndex = tableSorter.lastColumnSorted();
            tableSorter.sortByColumn(columnIndex, true);
            SwingUtilities.invokeLater(new KeymapEditorRowScroller(this, keyHolder));
          }
        }
      }
    }
  }

  /**
   * Prepares the shared prompt for one action and shows it, then returns keyDialog.getResult().
   * Callers treat null as "no keystroke". It also sets subKeymaps, subKeymapCount,
   * currentSubKeymap and selectedKeyHolder, which insertUpdate and the handlers read later.
   */
  private KeyStroke promptForKeyStroke(KeymapEditor.ActionHolder holder, KeymapEditor.KeyHolder keyHolder) {
    if (keyDialog == null) {
      keyDialog = new KeymapEditorDialog(this, "", true);
    }
    keyDialog.setTitle(ResourceStrings.getString(37) + holder.toString());
    keyDialog.setDisplayOptions(true, false, true);
    keyDialog.setLocationRelativeTo(this);

    TrackingKeymap keymap = (TrackingKeymap) keymaps.get(0);
    // subKeymapCount is reset on each call and counts at most two sub-keymaps. For example, with
    // three sub-keymaps it becomes 2 and only the first two are offered.
    subKeymaps = keymap.getSubKeymaps();
    subKeymapCount = 0;
    if (subKeymaps != null) {
      keyDialog.setSubKeymapString(0, keymap.getName());
      keyDialog.showSubKeymap(0, true);

      if (subKeymaps.length > 0) {
        keyDialog.setSubKeymapString(1, subKeymaps[0].getName());
        keyDialog.showSubKeymap(1, true);
        subKeymapCount++;
      } else {
        keyDialog.showSubKeymap(1, false);
      }

      if (subKeymaps.length > 1) {
        keyDialog.setSubKeymapString(2, subKeymaps[1].getName());
        keyDialog.showSubKeymap(2, true);
        subKeymapCount++;
      } else {
        keyDialog.showSubKeymap(2, false);
      }
    }
    // The sub-keymap panel is shown only when at least one sub-keymap exists. The choice starts at
    // 0, the editor keymap.
    keyDialog.showSubKeymapPanel(subKeymapCount > 0);
    keyDialog.setSubKeymapChoice(0);
    currentSubKeymap = keyDialog.getSubKeymap();

    // An empty row starts from the keystroke KeyStroke.getKeyStroke(0, 0) and leaves
    // selectedKeyHolder null, so an assign removes nothing.
    if (keyHolder == null || keyHolder.getKeyStroke() == null) {
      keyDialog.setKeyStroke(KeyStroke.getKeyStroke(0, 0));
      selectedKeyHolder = null;
    } else {
      selectedKeyHolder = keyHolder;
      // The sub-keymap that holds the existing binding is preselected, matched by reference. If
      // neither matches, the choice stays 0.
      if (subKeymapCount > 0) {
        Keymap bindingKeymap = keyHolder.getKeymap();
        if (subKeymapCount > 1 && bindingKeymap == subKeymaps[1]) {
          keyDialog.setSubKeymapChoice(2);
        } else if (bindingKeymap == subKeymaps[0]) {
          keyDialog.setSubKeymapChoice(1);
        }
      }
      // This is recorded after the preselection, so a later change of choice by the user can be
      // detected.
      currentSubKeymap = keyDialog.getSubKeymap();
      keyDialog.setKeyStroke(selectedKeyHolder.getKeyStroke());
    }
    keyDialog.show();
    return keyDialog.getResult();
  }

  protected void doHelp() {
    JBuilderHelp.TOPIC_KeymapEditorMain.show(this);
  }

  /**
   * Hides the dialog, stores its bounds for the next opening and disposes the prompt. It then
   * detaches this editor from the buttons and the table selection.
   */
  protected void closeDialog() {
    setVisible(false);
    Rectangle r = getBounds();
    dialogPositionProperty.setValue(BrowserPropertyGroup.textFromRect(r));
    if (keyDialog != null) {
      keyDialog.closeDialog();
      keyDialog.dispose();
      keyDialog = null;
    }
    addButton.removeActionListener(this);
    removeButton.removeActionListener(this);
    addButton.removeActionListener(this);
    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);
    helpButton.removeActionListener(this);
    resetButton.removeActionListener(this);
    assignButton.removeActionListener(this);
    actionTable.getSelectionModel().removeListSelectionListener(this);
  }

  /**
   * Fills the table from the current editor keymap. The method returns early, without rows, if
   * that keymap or any of its sub-keymaps is not a TrackingKeymap. The first call wraps the table
   * model in a TableSorter, which later calls reuse.
   */
  private void loadKeymapData() {
    Keymap keymap = EditorManager.getKeymap();

    if (keymap == null || ! (keymap instanceof TrackingKeymap)) {
      return;
    }
    // Capacity 5 is only an initial size. The list grows as keymaps are added.
    keymaps = new ArrayList(5);
    keymaps.add(keymap);

    Keymap userKeymaps[] = ( (TrackingKeymap) keymap).getSubKeymaps();
    if (userKeymaps != null) {
      for (int i = 0; i < userKeymaps.length; i++) {
        if (!(userKeymaps[i] instanceof TrackingKeymap)) {
          return;
        }
        keymaps.add(userKeymaps[i]);
      }
    }

    // count is captured before the loop, so the loop visits only the original entries and not the
    // managed keymaps it appends. For example, the editor keymap plus two sub-keymaps gives count
    // 3 and at most six entries in total.
    int count = keymaps.size();
    for (int i = 0; i < count; i++) {
      Keymap managedKeymap = KeymapManager.getKeymap(( (Keymap) keymaps.get(i)).getName());
      if (managedKeymap != null) {
        keymaps.add(managedKeymap);
      }
    }

    // A HashMap gives no fixed action order. The sort at the end sets the order shown.
    HashMap actions = EditorManager.getActionMap();
    // Clears any earlier rows, so a reload after Reset does not duplicate them.
    tableModel.setRowCount(0); 

    Iterator iterator = actions.keySet().iterator();
    ArrayList groups = new ArrayList();
    while (iterator.hasNext()) {

      ArrayList keyHolders = new ArrayList();
      Action action = (Action) actions.get(iterator.next());
      KeymapEditor.ActionHolder actionHolder = new KeymapEditor.ActionHolder(action);

      for (int i = 0; i < keymaps.size(); i++) {
        KeyStroke keyStrokes[];
        // Keymaps with a master bind wrapper actions, so their keystrokes are found by unwrapping
        // in getKeyStrokesForAction2.
        if ( ( (DefaultKeymap) keymaps.get(i)).getMaster() != null) {
          keyStrokes = getKeyStrokesForAction2( (Keymap) keymaps.get(i), action);
        } else {
          keyStrokes = ( (Keymap) keymaps.get(i)).getKeyStrokesForAction(action);
        }

        if (keyStrokes == null) {
          continue;
        }

        for (int j = 0; j < keyStrokes.length; j++) {

          boolean found = false;
          // Skips a keystroke already recorded for a keymap of the same name (ignoring case).
          // KeyStrokes are compared by reference here.
          for (int k = 0; k < keyHolders.size(); k++) {
            KeymapEditor.KeyHolder keyHolder = (KeymapEditor.KeyHolder) keyHolders.get(k);
            if (keyHolder.getKeyStroke() == keyStrokes[j] &&
                keyHolder.getKeymap().getName().equalsIgnoreCase( ( (
                    DefaultKeymap) keymaps.get(i)).getName())) {
              found = true;
              break;
            }
          }
          if (found) {
            continue;
          }

          keyHolders.add(new KeymapEditor.KeyHolder(keyStrokes[j], (Keymap) keymaps.get(i)));
        }
      }

      // Each distinct group value is recorded once, and one header row per group is added after
      // the action rows.
      String group = (String) actionHolder.getAction().getValue("ActionGroup");

      if (!groups.contains(group)) {
        groups.add(group);
      }
      // An action with no bindings still gets a single row whose binding is empty.
      if (keyHolders.size() == 0) {
        Vector row = new Vector();
        row.addElement(actionHolder);
        KeymapEditor.KeyHolder keyHolder = new KeymapEditor.KeyHolder();
        keyHolder.setActionHolder(actionHolder);
        row.addElement(keyHolder);
        tableModel.addRow(row);
        continue;
      }

      // One row is added per binding, and each row shares the same ActionHolder.
      for (int i = 0; i < keyHolders.size(); i++) {
        KeymapEditor.KeyHolder keyHolder = (KeymapEditor.KeyHolder) keyHolders.get(i);
        keyHolder.setActionHolder(actionHolder);
        Vector row = new Vector();
        row.addElement(actionHolder);
        row.addElement(keyHolder);
        tableModel.addRow(row);
      }
    }

    for (int i = 0; i < groups.size(); i++) {
      EditorAction action = new KeymapEditor.HeaderAction( (String) groups.get(i));
      KeymapEditor.ActionHolder actionHolder = new KeymapEditor.ActionHolder(action);

      Vector row = new Vector();
      row.addElement(actionHolder);
      KeymapEditor.KeyHolder keyHolder = new KeymapEditor.KeyHolder();
      keyHolder.setActionHolder(actionHolder);
      row.addElement(keyHolder);
      tableModel.addRow(row);
    }
    // The sorter and its header mouse listener are created only once, so a reload does not stack
    // extra header listeners.
    if (tableSorter == null) {
      tableSorter = new TableSorter(tableModel);
      tableSorter.addMouseListenerToHeaderInTable(actionTable);
    }
    // From here on, actionTable.getModel() returns the sorter, and row indices used by the
    // handlers are view indices.
    actionTable.setModel(tableSorter);
    tableSorter.setSelectTopAfterSort(true);
    if (tableSorter.getRowCount() > 0) {
      // Column 0 sorts by ActionHolder.compareTo, which orders by group, then the header, then the
      // indented action names.
      tableSorter.sortByColumn(0, true);
      SwingUtilities.invokeLater(new SelectFirstRowTask(this));
    }
  }  
/**
* Used with a referenced key map (keymap.getMaster() != null) to retrieve its key strokes.
*
* Collects the key strokes of all bound sub-keymap actions that wrap the given action.
* @return The key strokes array, or null if the keymap has no bound actions or they are not sub-keymap actions.
*/
  private KeyStroke[] getKeyStrokesForAction2(Keymap keymap, Action action) {
    // An empty bound-action array yields null, and the caller skips that keymap.
    Action boundActions[] = keymap.getBoundActions();
    if (boundActions.length <= 0) {
      return null;
    }
    boolean isActionManagerKeymap;
    // The wrapper type is decided from the first bound action alone. Every later element is then
    // cast to that same type.
    if (boundActions[0] instanceof EditorAction.SubKeymapAction) {
      isActionManagerKeymap = true;
    } else if (boundActions[0] instanceof KeymapManager.SubKeymapAction) {
      isActionManagerKeymap = false;
    } else {
      return null;
    }

    Vector keyStrokeVector = new Vector();
    for (int i = 0; i < boundActions.length; i++) {
      KeyStroke keyStrokes[] = null;
      if (isActionManagerKeymap) {
        EditorAction.SubKeymapAction subKeymapAction = (EditorAction.SubKeymapAction) boundActions[i];
        // Matches the wrapped action by reference against the requested action.
        if (subKeymapAction.getAction() == action) {
          keyStrokes = keymap.getKeyStrokesForAction(subKeymapAction);
        }
      } else {
        KeymapManager.SubKeymapAction subKeymapAction = (KeymapManager.SubKeymapAction)
                boundActions[i];
        if (subKeymapAction.getAction() == action) {
          keyStrokes = keymap.getKeyStrokesForAction(subKeymapAction);
        }
      }
      if (keyStrokes != null) {
        for (int k = 0; k < keyStrokes.length; k++) {

          keyStrokeVector.add(keyStrokes[k]);
        }
      }
    }

    // Returns an empty array, not null, when the keymap has wrappers but none wraps this action.
    KeyStroke[] keyStrokes = new KeyStroke[keyStrokeVector.size()];
    keyStrokeVector.copyInto(keyStrokes);
    return keyStrokes;
  }

  /**
   * DefaultTableModel.setColumnIdentifiers resets the column count to the number of identifiers,
   * so the 5 columns requested become the 2 named columns (action and key).
   */
  private DefaultTableModel createTableModel() {
    DefaultTableModel model = new KeymapTableModel(0, 5);
    Vector columnVector = new Vector();
    columnVector.addElement(ResourceStrings.getString(0));
    columnVector.addElement(ResourceStrings.getString(30));
    model.setColumnIdentifiers(columnVector);
    return model;
  }

  /**
   * Builds the layout and connects listeners. Both the table model and the description area must
   * exist before loadKeymapData and the selection handling use them.
   */
  private void buildUI() throws java.lang.Exception {

    JComponent actionTableScrollPane = new JScrollPane(actionTable);
    actionTableScrollPane.setPreferredSize(new Dimension(400, 200));

    tableModel = createTableModel();
    actionTable.setModel(tableModel);

    TableColumnModel columnModel = actionTable.getColumnModel();
    TableColumn actionColumn = columnModel.getColumn(0);
    actionColumn.setPreferredWidth(250);
    actionColumn.setWidth(250);
    TableColumn keyColumn = columnModel.getColumn(1);
    keyColumn.setPreferredWidth(150);
    keyColumn.setWidth(150);

    // A new header shares the table's column model, and users may drag columns into a new order.
    JTableHeader tableHeader = new JTableHeader(columnModel);
    tableHeader.setReorderingAllowed(true);
    tableHeader.setToolTipText(ResourceStrings.getString(69));
    actionTable.setTableHeader(tableHeader);

    // Single selection is what the Add and Assign handlers rely on when they read
    // getMinSelectionIndex.
    actionTable.getSelectionModel().setSelectionMode(ListSelectionModel.
        SINGLE_SELECTION);

    actionTable.getSelectionModel().addListSelectionListener(this);
    // Looks up java.lang.Object once and caches it in objectClass, so KeymapTableCellRenderer becomes
    // the renderer for every cell.
    actionTable.setDefaultRenderer(objectClass == null ?
                                   (objectClass = classOf("java.lang.Object")) :
                                   objectClass, new KeymapTableCellRenderer(this));

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                            HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                          VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setPreferredSize(new Dimension(300, 50));

    descriptionArea = new JTextArea();
    descriptionArea.setLineWrap(true);
    descriptionArea.setWrapStyleWord(true);
    descriptionArea.setRequestFocusEnabled(false);
    scrollPane.getViewport().add(descriptionArea);

    ButtonStrip bindingButtons = new ButtonStrip(FlowLayout.LEFT);
    bindingButtons.add(assignButton);
    bindingButtons.add(addButton);
    bindingButtons.add(removeButton);

    assignButton.setToolTipText(ResourceStrings.getString(12));
    removeButton.setToolTipText(ResourceStrings.getString(56));
    addButton.setToolTipText(ResourceStrings.getString(4));

    assignButton.addActionListener(this);
    removeButton.addActionListener(this);
    addButton.addActionListener(this);

    // Tab moves from Add straight to Reset.
    addButton.setNextFocusableComponent(resetButton);

    // Each mnemonic is the first character of its resource string. An empty string there would
    // throw.
    if (JBuilderInfo.isProEnabled()) {
      assignButton.setMnemonic(ResourceStrings.getString(10).charAt(0));
      removeButton.setMnemonic(ResourceStrings.getString(53).charAt(0));
      addButton.setMnemonic(ResourceStrings.getString(2).charAt(0));
      resetButton.setMnemonic(ResourceStrings.getString(57).charAt(0));
    }
    ButtonStrip resetButtons = new ButtonStrip(FlowLayout.LEFT);
    resetButtons.add(resetButton);

    ButtonStrip dialogButtons = new ButtonStrip(FlowLayout.RIGHT);
    dialogButtons.add(okButton);
    dialogButtons.add(cancelButton);
    dialogButtons.add(helpButton);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    resetButton.addActionListener(this);

    okButton.setToolTipText(ResourceStrings.getString(13));
    cancelButton.setToolTipText(ResourceStrings.getString(14));
    resetButton.setToolTipText(ResourceStrings.getString(55));
    helpButton.setToolTipText(ResourceStrings.getString(70));

    setCancelButton(cancelButton);
    setHelpButton(helpButton);

    setDefaultButton(okButton);

    // The editing buttons stay visible but disabled when isProEnabled() is false.
    if (!JBuilderInfo.isProEnabled()) {
      assignButton.setEnabled(false);
      removeButton.setEnabled(false);
      addButton.setEnabled(false);
      resetButton.setEnabled(false);
    }

    descriptionArea.setEditable(false);

    // Rows 0 to 4 span both columns. Row 5 puts Reset on the left and OK, Cancel and Help on the
    // right. The table's weighty of 1.0 against the description's 0.05 gives the table most of any
    // extra height.
    Container contentPane = getContentPane();
    contentPane.setLayout(new GridBagLayout());
    JLabel keymapLabel = new JLabel(ResourceStrings.getString(31));
    JLabel descLabel = new JLabel(ResourceStrings.getString(16));

    contentPane.add(keymapLabel,
                    new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(4, 4, 1, 4), 0, 0));
    contentPane.add(actionTableScrollPane,
                    new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 4, 2, 4), 0, 0));
    contentPane.add(bindingButtons,
                    new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 0, 0));
    contentPane.add(descLabel,
                    new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(2, 4, 1, 4), 0, 0));
    contentPane.add(scrollPane,
                    new GridBagConstraints(0, 4, 2, 1, 1.0, 0.05,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 4, 2, 4), 0, 0));
    contentPane.add(resetButtons,
                    new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
    contentPane.add(dialogButtons,
                    new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.EAST,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
  }
  static Class classRef1;
  static Class classRef2;
  /**
   * Cache for the Object class, filled on first use in buildUI.
   */
  static Class objectClass;

  /**
   * Wraps Class.forName and turns the checked ClassNotFoundException into an unchecked
   * NoClassDefFoundError.
   */
  static Class classOf(String name) {

    try {

      return Class.forName(name);

    } catch (ClassNotFoundException e) {

      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  
  /**
   * The buttons are created before buildUI because buildUI adds them to strips. Any exception
   * during setup is printed and the dialog is still constructed.
   */
  public KeymapEditor(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    assignButton = new JButton(ResourceStrings.getString(11));
    removeButton = new JButton(ResourceStrings.getString(54));
    addButton = new JButton(ResourceStrings.getString(3));
    resetButton = new JButton(ResourceStrings.getString(58));
    okButton = new JButton(ResourceStrings.getString(42));
    cancelButton = new JButton(ResourceStrings.getString(7));
    helpButton = new JButton(ResourceStrings.getString(25));
    try {
      buildUI();
      pack();
      loadKeymapData();
      // Saved bounds are used only if the whole rectangle lies on screen. For example, a saved x
      // of -10 is rejected and the packed size is kept.
      if (dialogPositionProperty.getValue() != null) {
        Rectangle r = BrowserPropertyGroup.rectFromText(dialogPositionProperty.
            getValue());
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (r.x >= 0 && r.x + r.width <= screenSize.width && r.y >= 0 &&
            r.y + r.height <= screenSize.height) {
          setBounds(r);
        }
      }
      actionTable.addKeyListener(new KeymapEditorKeyListener(this));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates an ownerless modal editor with an empty title.
   */
  public KeymapEditor() {
    this(null, "", true);
  }

  /**
   * The phase and flags are ignored. The method only registers the editor action as the keymap
   * customizer.
   */
  public static void initOpenTool(byte phase, byte flags) {
    EditorManager.setKeymapCustomizer(ACTION_KeymapEditorDialog);
  }

  /**
   * Cell value for column 0. It wraps an action and orders header rows before the actions of their
   * group.
   */
  public static class ActionHolder implements Comparable {
    private Action action;
    private boolean isHeader;
    private String displayText = null;
    private String group = null;

    /**
     * Groups compare as strings first. Within a group the header comes first, then names. For
     * example, header "Edit" against action "Copy" in group "Edit" returns -1.
     */
    public int compareTo(Object obj) {
      ActionHolder holder = (ActionHolder) obj;
      if (!getGroup().equals(holder.getGroup())) {
        return getGroup().compareTo(holder.getGroup());
      }
      if (isHeader) {
        return -1;
      }
      if (holder.isHeader) {
        return 1;
      }
      return toString().compareTo(holder.toString());
    }

    ActionHolder(Action action) {
      this.action = action;
      this.isHeader = action instanceof KeymapEditor.HeaderAction;
    }

    /**
     * The group is read once and cached. A null group would make compareTo throw.
     */
    public String getGroup() {
      if (group == null) {
        group = (String) action.getValue("ActionGroup");
      }
      return group;
    }

    public Action getAction() {
      return action;
    }

    /**
     * Non-header names are indented by four spaces so they appear under their header. The text is
     * cached after the first call.
     */
    public String toString() {
      if (displayText == null) {
        displayText = (isHeader ? "" : "    ") + (String) action.getValue(Action.NAME);
      }
      return displayText;
    }
  }

  /**
   * A placeholder action used only for group header rows. Its name doubles as its group, so it
   * sorts with that group.
   */
  public static class HeaderAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
    }

    public HeaderAction(String name) {
      super(name);
      putValue("ActionGroup", name);
    }
  }

  /**
   * Cell value for column 1. It holds one keystroke and the keymap that binds it. An empty holder
   * stands for an action with no binding.
   */
  public static class KeyHolder implements Comparable {
    private KeyStroke keyStroke;
    private Keymap keymap;
    private KeymapEditor.ActionHolder actionHolder;
    private String text;

    /**
     * Empty bindings sort after non-empty ones. Two empty bindings fall back to their actions'
     * order, which requires actionHolder to be set. Non-empty bindings compare by display text.
     */
    public int compareTo(Object obj) {
      KeyHolder keyHolder = (KeyHolder) obj;
      if (toString().equals("")) {
        if (!keyHolder.toString().equals("")) {
          return 1;
        } else {
          return actionHolder.compareTo(keyHolder.actionHolder);
        }
      } else if (keyHolder.toString().equals("")) {
        return -1;
      } else {
        return toString().compareTo(keyHolder.toString());
      }
    }

    public KeyStroke getKeyStroke() {
      return keyStroke;
    }

    public Keymap getKeymap() {
      return keymap;
    }

    /**
     * Text is built once and cached. Keymaps with a master get their name as a prefix. A keystroke
     * with a defined character shows that character, and others use the editor panel's key text.
     * The cast requires the keymap to be a DefaultKeymap.
     */
    public String toString() {

      if (text == null) {
        text = new String("");
        if (keyStroke != null) {
          if ( ( (DefaultKeymap) keymap).getMaster() != null) {
            text += keymap.getName() + " ";
          }

          if (keyStroke.getKeyChar() != java.awt.event.KeyEvent.CHAR_UNDEFINED) {
            text += keyStroke.getKeyChar();
          } else {
            text += KeyStrokeEditorPanel.getKeyStrokeText(keyStroke, false);

          }
        }
      }
      return text;
    }

    /**
     * Must be set on every holder, because compareTo of empty holders delegates to it.
     */
    public void setActionHolder(KeymapEditor.ActionHolder actionHolder) {
      this.actionHolder = actionHolder;
    }

    /**
     * Empty holder whose toString returns "", marking a row with no binding.
     */
    public KeyHolder() {
      this.keyStroke = null;
      this.keymap = null;
      this.text = null;
    }

    public KeyHolder(KeyStroke keyStroke, Keymap keymap) {
      this.keyStroke = keyStroke;
      this.keymap = keymap;
      this.text = null;
    }
  }
}
