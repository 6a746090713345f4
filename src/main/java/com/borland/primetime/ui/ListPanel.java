/*
 * Shows a list of elements in a JList beside a column of Add, Copy, Edit, Remove, Move Up and Move
 * Down buttons, and keeps two stores in step: the elements ArrayList, which callers get and set,
 * and the DefaultListModel that the JList displays. Every mutating method changes both at the same
 * index, so a position in the JList selection is also a position in elements. Subclasses supply
 * the dialogs through promptForElement and editElement and may restrict actions through the can*
 * hooks. updateButtonStates consults those hooks to enable the buttons and then notifies the
 * registered change listeners.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Widget for displaying and editing a list of elements.
 */
public abstract class ListPanel extends JPanel implements ListCellRenderer {
    private GridBagLayout layout = new GridBagLayout();

    //
    // Components
    //

    private JList list = new JList();
    private JScrollPane scrollPane = new JScrollPane(list);
    private DefaultListModel listModel = new DefaultListModel();

    // Buttons
    private JButton addButton = new JButton();
    private JButton copyButton = new JButton();
    private JButton editButton = new JButton();
    private JButton removeButton = new JButton();
    private JButton moveUpButton = new JButton();
    private JButton moveDownButton = new JButton();

    /**
     * Raw list of ChangeListener objects; each one is told through stateChanged every time
     * updateButtonStates runs.
     */
    private ArrayList changeListeners = new ArrayList();

    /**
     * When false, updateButtonStates keeps the Edit button disabled whatever the selection.
     */
    private boolean editableEnabled = true;

    /**
     * One renderer instance shared by every cell; getListCellRendererComponent reconfigures it on
     * each call and returns it.
     */
    protected DefaultListCellRenderer defaultListCellRenderer =
            new DefaultListCellRenderer();


    //
    // Data
    //
    private ArrayList elements = new ArrayList();


    // Entry points used by the list and button listeners
    static void fireDoubleClick(ListPanel panel) {
        panel.handleDoubleClick();
    }

    static void updateButtonStates(ListPanel panel) {
        panel.updateButtonStates();
    }

    /**
     * Constructor with the default button labels.
     */
    public ListPanel() {
        // A failure while building the components is printed and swallowed, so the panel is still
        // constructed, possibly with some buttons left unconfigured. For example, an empty
        // mnemonic string makes charAt(0) throw inside initComponents.
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The panel renders its own cells, so getElementName decides the text shown for each
        // element.
        list.setCellRenderer(this);
    }

    /**
     * Constructor with labels for Add, Edit and Remove buttons.
     */
    public ListPanel(String addText, String editText, String removeText) {
        this();
        addButton.setText(addText);
        editButton.setText(editText);
        removeButton.setText(removeText);
    }

    /**
     * Constructor with labels and mnemonics for the Add, Copy, Edit and Remove buttons.
     */
    public ListPanel(String addText,
                     char addMnemonic,
                     String copyText,
                     char copyMnemonic,
                     String editText,
                     char editMnemonic,
                     String removeText,
                     char removeMnemonic) {
        this(addText, editText, removeText);
        copyButton.setText(copyText);
        // Copy starts hidden in initComponents, and only this constructor shows it. It also raises
        // the list's preferred height from 200 to 230.
        copyButton.setVisible(true);
        scrollPane.setPreferredSize(new Dimension(200, 230));
        // A mnemonic of 0 leaves in place the default mnemonic that initComponents set.
        if (addMnemonic != 0) {
            addButton.setMnemonic(addMnemonic);
        }
        if (copyMnemonic != 0) {
            copyButton.setMnemonic(copyMnemonic);
        }
        if (editMnemonic != 0) {
            editButton.setMnemonic(editMnemonic);
        }
        if (removeMnemonic != 0) {
            removeButton.setMnemonic(removeMnemonic);
        }
    }

    /**
    * Returns the list element to be rendered as String
    */
    protected String getElementName(Object element) {
        return element.toString();
    }

    public synchronized void setList(ArrayList list) {
        elements = list;
        // Rebuilds the display model from the given list, in the same order, after dropping every
        // old row.
        listModel.clear();
        for (int i = 0; i < elements.size(); i++) {
            listModel.addElement(elements.get(i));
        }
    }

    public void setEnabled(boolean enabled) {
        // Disabling turns off every control except Copy. Enabling turns on only Add and the list,
        // leaving Edit, Remove and the move buttons for updateButtonStates to restore.
        if (enabled == false) {
            addButton.setEnabled(false);
            editButton.setEnabled(false);
            removeButton.setEnabled(false);
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            list.setEnabled(false);
        } else {
            addButton.setEnabled(true);
            list.setEnabled(true);
        }
    }

    public ArrayList getList() {
        return elements;
    }


    public Object getSelectedListElement() {
        int i = list.getSelectedIndex();
        // The JList index is used directly on elements, which holds because both stores are kept
        // in the same order.
        return (i == -1) ? null : elements.get(i);
    }

    public Object[] getSelectedListElements() {
        // getSelectedIndices returns ascending indices, so the result lists the selected elements
        // in display order.
        int[] ii = list.getSelectedIndices();
        Object[] ret = new Object[ii.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = elements.get(ii[i]);
        }
        return ret;
    }

    public void selectValue(Object o) {
        // Matches by equals against the model's values and scrolls the matching row into view.
        list.setSelectedValue(o, true);
    }

    protected abstract Object promptForElement();

    protected abstract Object editElement(Object element);

    protected void doubleClickElement(Object element) {
        editSelectedListElement();
    }

    /**
     * Returning null, as this default does, makes the copy action add nothing.
     */
    protected Object promptForCopyOfSelectedElement(Object element) {
        return null;
    }

    public void addListElement() {
        Object element = promptForElement();
        addListElement(element);
    }

    /**
     * An array result adds each of its items in order and selects the last one added. For example,
     * two items appended to a list of three land at indices 3 and 4, and index 4 is selected. A
     * null result changes nothing.
     */
    protected void addListElement(Object element) {
        if (element instanceof Object[]) {
            Object[] o = (Object[]) element;
            for (int i = 0; i < o.length; i++) {
                elements.add(o[i]);
                listModel.addElement(o[i]);
            }
            list.setSelectedIndex(elements.size() - 1);
        } else if (element != null) {
            elements.add(element);
            listModel.addElement(element);
            list.setSelectedIndex(elements.size() - 1);
        }
    }

    public void copySelectedListElement() {
        Object element = promptForCopyOfSelectedElement(getSelectedListElement());
        addListElement(element);
    }

    /**
     * A null edit result leaves the element untouched. Otherwise the result replaces the element
     * in place, at the same index in both stores.
     */
    public void editSelectedListElement() {
        int i = list.getSelectedIndex();
        if (i != -1) {
            Object element = editElement(elements.get(i));
            if (element != null) {
                elements.set(i, element);
                listModel.set(i, element);
            }
        }
    }

    public void removeSelectedListElements() {
        int[] selected = list.getSelectedIndices();
        // The indices are captured before the loop, so the setSelectedIndex calls inside it do not
        // change which rows are removed. Removing from the highest index down keeps the lower
        // indices valid. With rows 1 and 3 selected out of five, row 3 goes first and index 3 is
        // selected in the list of four; then row 1 goes and index 1 is selected. Removing the last
        // row selects the new last row, and emptying the list selects nothing.
        Arrays.sort(selected);
        for (int i = selected.length - 1; i >= 0; i--) {
            int index = selected[i];
            elements.remove(index);
            listModel.remove(index);
            if (index == listModel.size()) {
                index--;
            }
            if (index >= 0) {
                list.setSelectedIndex(index);
            }
        }
    }

    // Access for the listener classes
    static void onListChanged(ListPanel panel) {
        panel.updateButtonStates();
    }

    static void onListDoubleClicked(ListPanel panel) {
        panel.handleDoubleClick();
    }

    /**
     * Does nothing without a selection. Otherwise it hands the selected element to
     * doubleClickElement, which by default runs editSelectedListElement.
     */
    private void handleDoubleClick() {
        int i = list.getSelectedIndex();
        if (i == -1)
            return;
        doubleClickElement(elements.get(i));
    }

    /**
     * Moves only the first selected row. An offset of -1 from index 2 gives index 1, and any move
     * whose target falls outside 0 to size-1 is ignored. The element is removed and reinserted at
     * the target in both stores, then reselected and scrolled into view.
     */
    public void moveSelectedListElement(int offset) {
        int oldIndex = list.getSelectedIndex();
        int newIndex = oldIndex + offset;
        if (oldIndex == -1 || newIndex < 0 || newIndex >= listModel.size())
            return;

        elements.add(newIndex, elements.remove(oldIndex));
        listModel.add(newIndex, listModel.remove(oldIndex));

        list.setSelectedIndex(newIndex);
        list.scrollRectToVisible(list.getCellBounds(newIndex, newIndex));
    }

    protected boolean canAdd() {
        return true;
    }

    protected boolean canCopy() {
        // Copy needs a selection.
        return getSelectedListElement() != null;
    }

    protected boolean canRemove(int index) {
        return true;
    }

    protected boolean canEdit(int index) {
        return true;
    }

    /**
     * At index 0, Move Up is off. In a list of size 4, Move Down is off only at index 3.
     */
    protected boolean canMoveUp(int index, int size) {
        return (index > 0);
    }

    protected boolean canMoveDown(int index, int size) {
        return (index < size - 1);
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void setEditableEnabled(boolean val) {
        editableEnabled = val;
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    private void updateButtonStates() {
        // Remove is enabled only when at least one row is selected and canRemove accepts every
        // selected row. Edit and both move buttons need exactly one selected row.
        int[] index = list.getSelectedIndices();

        boolean remove = true;
        if (index == null || index.length == 0) {
            remove = false;
        } else {
            for (int i = 0; i < index.length; i++) {
                if (!canRemove(index[i])) {
                    remove = false;
                    break;
                }
            }
        }

        removeButton.setEnabled(remove);

        if (!editableEnabled) {
            editButton.setEnabled(false);
        } else {
            editButton.setEnabled(index.length == 1 &&
                    canEdit(index[0]));
        }
        moveUpButton.setEnabled(index.length == 1 &&
                canMoveUp(index[0], listModel.size()));
        moveDownButton.setEnabled(index.length == 1 &&
                canMoveDown(index[0], listModel.size()));

        // Add and Copy depend only on their hooks, not on how many rows are selected.
        addButton.setEnabled(canAdd());
        copyButton.setEnabled(canCopy());

        // Listeners are called only after all the buttons are updated, and each one gets its own
        // new event whose source is this panel.
        for (int i = 0; i < changeListeners.size(); i++) {
            ((ChangeListener) changeListeners.get(i)).stateChanged(
                    new ChangeEvent(this));
        }
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index, boolean isSelected, boolean cellHasFocus) {
        // Passes the element's name rather than the element itself, so the default renderer's text
        // comes from getElementName.
        defaultListCellRenderer.getListCellRendererComponent(list, getElementName(value),
                index, isSelected, cellHasFocus);
        return defaultListCellRenderer;
    }

    private void initComponents() throws Exception {
        listModel.addListDataListener(new ListPanelDataListener(this));

        list.setModel(listModel);
        list.addListSelectionListener(new ListPanelSelectionListener(this));
        list.addMouseListener(new ListPanelDoubleClickListener(this));

        // Replaces the scroll pane created at field initialisation; the layout below adds this new
        // one.
        scrollPane = new JScrollPane(list);
        scrollPane.setPreferredSize(new Dimension(200, 200));
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        // Each button takes its label and its mnemonic from UiStrings, and the mnemonic is the
        // first character of a separate string entry.
        addButton.setText(UiStrings.getString(0));
        addButton.setMnemonic(UiStrings.getString(1).charAt(0));
        addButton.addActionListener(new AddButtonListener(this));

        copyButton.setText(UiStrings.getString(5));
        copyButton.setMnemonic(UiStrings.getString(6).charAt(0));
        // Every button except Add starts disabled until updateButtonStates runs; Copy also starts
        // hidden.
        copyButton.setEnabled(false);
        copyButton.setVisible(false);
        copyButton.addActionListener(new CopyButtonListener(this));

        editButton.setText(UiStrings.getString(10));
        editButton.setMnemonic(UiStrings.getString(11).charAt(0));
        editButton.setEnabled(false);
        editButton.addActionListener(new EditButtonListener(this));

        removeButton.setText(UiStrings.getString(41));
        removeButton.setMnemonic(UiStrings.getString(42).charAt(0));
        removeButton.setEnabled(false);
        removeButton.addActionListener(new RemoveButtonListener(this));

        moveUpButton.setText(UiStrings.getString(31));
        moveUpButton.setMnemonic(UiStrings.getString(32).charAt(0));
        moveUpButton.setEnabled(false);
        moveUpButton.addActionListener(new MoveUpButtonListener(this));

        moveDownButton.setText(UiStrings.getString(29));
        moveDownButton.setMnemonic(UiStrings.getString(30).charAt(0));
        moveDownButton.setEnabled(false);
        moveDownButton.addActionListener(new MoveDownButtonListener(this));


        setLayout(layout);
        // The scroll pane fills column 0 across all six rows and takes all extra width and height,
        // while the buttons sit in column 1. Remove's row is the only one with vertical weight, so
        // spare height collects below Remove and pushes Move Up and Move Down to the bottom.
        add(scrollPane, new GridBagConstraints(0, 0, 1, 6, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(8, 8, 8, 0), 0, 0));
        add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
        add(copyButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
        add(editButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
        add(removeButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
        add(moveUpButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
        add(moveDownButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    }
}
