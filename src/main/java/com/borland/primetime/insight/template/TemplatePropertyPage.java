/*
 * Backs the code-template options page: a sorted two-column table of template names and
 * descriptions sits above a Java editor that shows the selected template's body. readProperties
 * copies the templates from TemplateManager into TemplateWrapper objects held in templates, whose
 * order matches the table rows. Selection changes drive loadSelectedTemplate, which saves edits to
 * the template last shown and then loads the new one. The Add, Edit and Delete buttons change the
 * list through TemplateDialog and re-sort it, and writeProperties turns the wrappers back into
 * text entries in TemplatePropertyGroup. selectedRow ties the editor to one list index and is
 * reset to -1 whenever sorting or removal could make it stale.
 */
package com.borland.primetime.insight.template;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.util.LocaleSort;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;

public class TemplatePropertyPage extends PropertyPage
                    implements ListSelectionListener, ActionListener {

    private JTable table = new JTable();
    private DefaultTableModel tableModel;
    private EditorPane editor;

    private JButton addButton = new JButton(ResourceStrings.getResource(0));
    private JButton editButton = new JButton(ResourceStrings.getResource(15));
    private JButton deleteButton = new JButton(ResourceStrings.getResource(9));

    /**
     * Working copies of the templates as TemplateWrapper objects, sorted in the same order as the
     * table rows, so a table row index is also an index into this list.
     */
    private ArrayList templates = new ArrayList();
    /**
     * Index in templates of the template currently shown in the editor, or -1 when none is;
     * loadSelectedTemplate writes the editor text back into the template at this index.
     */
    private int selectedRow = -1;
    /**
     * Lazily loaded class objects cached across instances; TemplateTableModel also reads
     * stringClass.
     */
    static Class stringClass;
    static Class editorKitClass;

    /**
     * Rethrows a missing class as NoClassDefFoundError, so callers need no checked-exception
     * handling.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public HelpTopic getHelpTopic() {
      return PrimetimeHelp.TOPIC_OCodeTemplate;
    }

    /**
     * Loads the current templates into the table.
     */
    public void readProperties() {
       // Drops any previous working copies and rebuilds the list and table, which also loads the
       // first template into the editor.
       loadTemplates();
    }

    /**
     * Stores the edited templates in the template property group.
     */
    public void writeProperties() {

      // Text still in the editor has not yet been folded into its template, because that normally
      // happens only when the selection moves; it is compared with the formatted text it was
      // loaded with, so an unchanged display does not mark the template modified.
      if (selectedRow != -1) {
        TemplateWrapper wrapper = (TemplateWrapper)templates.get(selectedRow);

        if (!editor.getText().equals(wrapper.getFormattedString())) {
          wrapper.setExpandedString(editor.getText());
        }
      }

      ArrayList propertyTemplates = new ArrayList();

      for (int i = 0; i < templates.size(); i++) {
        TemplateWrapper wrapper = (TemplateWrapper)templates.get(i);
        // if template is stock and not modified do nothing
        // if modified must remove old stock duplicates from properties
        if (TemplateManager.isStockTemplate(wrapper.originalName)) {
          // The stock lookup uses originalName, so a renamed stock template still removes its old
          // entry; modified is set by any real change to the name, description or body.
          if (wrapper.isModified()) {
            TemplatePropertyGroup.deleteStockTemplate(wrapper.originalName);
          } else {
            continue;
          }
        }

        // Templates that are not stock are always written, each as one comma-joined entry from
        // getTemplateAsText.
        propertyTemplates.add(wrapper.getTemplateAsText());
      }

      // The user entries and the modified stock entries together replace the group's template
      // values.
      String[] array = new String[propertyTemplates.size()];
      TemplatePropertyGroup.TEMPLATES.setValues(
          (String[])propertyTemplates.toArray(array));


      TemplatePropertyGroup.readProperties();

    }

    /**
     * This method is called when the selection in the table changes.
     * Shows the selected template in the editor.
     */
    public void valueChanged(ListSelectionEvent e) {

      // Also fires when refreshTable selects row 0 and when the button handlers select a row, so
      // those paths load the editor through here.
      loadSelectedTemplate();

    }

    /**
     * This method is called whenever the User clicks the Add, Edit, or Delete
     * buttons.
     */
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == addButton) {

        TemplateWrapper newTemplate = new TemplateWrapper();

        // The dialog gets the list and the blank wrapper with index -1; a name that is still empty
        // after it returns means nothing is added.
        TemplateDialog dialog = new TemplateDialog(this,
            ResourceStrings.getResource(2),
            templates, newTemplate, -1);
        dialog.setVisible(true);
        if (newTemplate.getTemplateName().length() > 0) {
          // Folds pending editor text into the template currently shown, because refreshTable
          // resets selectedRow and those edits would otherwise be lost.
          loadSelectedTemplate();
            templates.add(newTemplate);
            refreshTable(templates);
            // Finds the new row by name: binarySearch passes the String key to each wrapper's
            // compareTo, which works because refreshTable has just sorted the list with that same
            // ordering.
            int selection = Collections.binarySearch(templates,newTemplate.getTemplateName());
            // Selecting the row fires valueChanged, which loads the new template; the later
            // loadSelectedTemplate call then only re-checks the editor text.
            table.setRowSelectionInterval(selection,selection);
            Rectangle rect = table.getCellRect(selection, 0, false);
            table.scrollRectToVisible(rect);
            loadSelectedTemplate();
            editor.requestFocus();
        }
      } else if (e.getSource() == editButton) {
        if (selectedRow != -1) {

          TemplateWrapper newTemplate = (TemplateWrapper) templates.get(
              selectedRow);

          // Edits are folded in before the dialog, because refreshTable below resets selectedRow
          // and the editor text would no longer be written back.
          if (!editor.getText().equals(newTemplate.getFormattedString())
            ) {
            newTemplate.setExpandedString(editor.getText());
          }

          TemplateDialog dialog = new TemplateDialog(this,
              ResourceStrings.getResource(17),
              templates, newTemplate, selectedRow);
          dialog.setVisible(true);

          // original template may have changed templates need to be re-sorted
          refreshTable(templates);

          // The wrapper is found again by its possibly new name, as in the Add branch.
          int selection = Collections.binarySearch(templates, newTemplate.getTemplateName());
          table.setRowSelectionInterval(selection, selection);
          Rectangle rect = table.getCellRect(selection, 0, false);
          table.scrollRectToVisible(rect);
          // reload the selected template into the editor
          loadSelectedTemplate();

        }
      } else if (e.getSource() == deleteButton) {
        // With single selection this is the one selected row, and also the template's index in
        // templates.
        int row = table.getSelectedRow();
        if (row != -1) {
          CodeTemplate template = (TemplateWrapper)templates.get(row);

          // The confirmation names the template; only a Yes answer deletes it.
          int val = JOptionPane.showConfirmDialog(TemplatePropertyPage.this,
            Strings.format(ResourceStrings.getResource(11), template.getTemplateName()),
            ResourceStrings.getResource(8),
            JOptionPane.YES_NO_OPTION);
          if (val == JOptionPane.YES_OPTION) {

            // The model row and the list entry are removed at the same index, so the two stay in
            // step.
            tableModel.removeRow(row);
            templates.remove(row);

            // Cleared so that loadSelectedTemplate does not write the editor text, which still
            // shows the deleted template, into whichever template now has this index.
            selectedRow = -1;
            // Selects the template that moved up into the deleted row, or the previous one when
            // the last row went; for example, deleting row 4 of 5 selects the new row 3. If the
            // table is now empty, nothing is selected and the editor keeps its text.
            if (row < table.getRowCount()) {
              table.setRowSelectionInterval(row, row);
            } else if (row > 0) {
              table.setRowSelectionInterval(row - 1, row - 1);
            }
            loadSelectedTemplate();

            // delete in property group
            if (TemplateManager.isStockTemplate(template.getTemplateName())) {
              // Stock entries are removed from the property group right away, looked up by the
              // template's current name.
              TemplatePropertyGroup.deleteStockTemplate(template.getTemplateName());
            }

          }
        }
      }
    }

    /**
     * Keeps the editor tied to the table selection in two steps: first write back edits to the
     * template at selectedRow, then load the selected row if it differs; with no row selected it
     * does nothing.
     */
    private void loadSelectedTemplate() {

      int row = table.getSelectedRow();

      if (row != -1) {

        try {
          // cache edits of the previously displayed template first

          if (selectedRow != -1) {
            TemplateWrapper oldTemplate = (TemplateWrapper)templates.get(
                selectedRow);

              // Comparing against the formatted text rather than the stored body means that only
              // viewing a reformatted stock template does not mark it modified.
              if (!editor.getText().equals(oldTemplate.getFormattedString())) {
                oldTemplate.setExpandedString(editor.getText());
              }

          }

          // When the selected row is already shown, only the write-back above happens, so repeated
          // calls leave the editor as it is.
          if (row != selectedRow) {

            TemplateWrapper template = (TemplateWrapper)templates.get(row);

            EditorDocument doc = (EditorDocument) editor.getDocument();
            doc.remove(0, doc.getLength());
            // Stock templates are shown after formatTemplateString; user templates are shown
            // exactly as stored.
            String formatted =
                TemplateManager.isStockTemplate(template.getTemplateName()) ?
                TemplateManager.formatTemplateString(template.getExpandedString()) :
                template.getExpandedString();
            // Kept as the baseline that later write-backs compare the editor text against.
            template.setFormattedString(formatted);
            doc.insertString(0, formatted, null);

            // the freshly loaded text is not an undoable edit
            doc.getUndoManager().discardAllEdits();

            editor.setCaretPosition(0);

            // Set only after a successful load; if insertion throws, selectedRow keeps its old
            // value.
            selectedRow = row;
          }

        } catch (BadLocationException ex) {
          ex.printStackTrace();
        }
      }
    }

    /**
     * Sorts the list, rebuilds every row from it and selects row 0. selectedRow is reset first
     * because sorting changes indexes and it could then point at another template, so callers must
     * fold in pending edits before calling.
     */
    private void refreshTable(ArrayList templates) {

      selectedRow = -1;
      // Uses TemplateWrapper.compareTo, so rows are ordered by name.
      Collections.sort(templates);

      //stop listeing to selection changes while resetting rows
      table.getSelectionModel().removeListSelectionListener(this);

      // The listener was removed above because the selection can change while rows are removed and
      // added, and valueChanged would then load entries by row from a list that no longer matches
      // the rows.
      DefaultTableModel tmTable = (DefaultTableModel) table.getModel();
      for (int i = tmTable.getRowCount() - 1; i >= 0; i--) {
        tmTable.removeRow(i);
      }

      // Each row holds the name and the description, matching the two columns from
      // createTableModel.
      for (int i = 0; i < templates.size(); i++) {
        TemplateWrapper wrapper = (TemplateWrapper) templates.get(i);
        Vector row = new Vector();
        row.addElement(wrapper.getTemplateName());
        row.addElement(wrapper.getDescription());
        tmTable.addRow(row);
      }

      // resume listening for selections
      table.getSelectionModel().addListSelectionListener(this);
      // Clearing then selecting row 0 fires valueChanged, loading the first template; on an empty
      // table nothing is selected.
      table.getSelectionModel().clearSelection();
      if (tmTable.getRowCount() > 0) {
        table.getSelectionModel().setSelectionInterval(0, 0);
      }
      // Scrolls the table back to its first row.
      Rectangle rect = table.getCellRect(0, 0, false);
      table.scrollRectToVisible(rect);

    }

    /**
     * A new list replaces templates, so wrappers and unsaved edits from an earlier read are
     * dropped.
     */
    private void loadTemplates() {

      templates = new ArrayList();

       CodeTemplate[] list = TemplateManager.getTemplates();

       for (int i = 0; i < list.length; i++) {
         TemplateWrapper wrapper = new TemplateWrapper(list[i]);
         templates.add(wrapper);
       }

       refreshTable(templates);

    }

    /**
     * The model starts with five columns, but setColumnIdentifiers with the two header strings
     * resizes it to two: name and description.
     */
    private DefaultTableModel createTableModel() {
      DefaultTableModel model = new TemplateTableModel(0, 5);
      Vector ids = new Vector();
      ids.addElement(ResourceStrings.getResource(23));
      ids.addElement(
          ResourceStrings.getResource(13));
      model.setColumnIdentifiers(ids);
      return model;
    }

    /**
     * Called once from the constructor; builds the table, the Java editor and the button strip and
     * stacks them in a one-column GridBagLayout.
     */
    private void jbInit() throws Exception {

      //************************************************************************
      // TABLE
      // *************************************************************************

      JScrollPane jsTable = new JScrollPane(table);
      jsTable.setPreferredSize(new Dimension(100, 100));

      //create table model
      tableModel = createTableModel();
      table.setModel(tableModel);

      // first column width
      TableColumnModel cm = table.getColumnModel();
      TableColumn ac = cm.getColumn(0);
      // Only the first, name, column is widened; the other column gets its width from the table.
      ac.setPreferredWidth(80);
      ac.setWidth(80);

      JTableHeader th = new JTableHeader(cm);
      // Turning off reordering keeps the name column at view index 0, which the getCellRect calls
      // use.
      th.setReorderingAllowed(false);
      table.setTableHeader(th);

      // Single selection lets the handlers treat getSelectedRow as the one selected template.
      table.getSelectionModel().setSelectionMode(ListSelectionModel.
                                                 SINGLE_SELECTION);

      // use a renderer that paints no focus border
      table.setDefaultRenderer(stringClass == null ? stringClass = classForName("java.lang.String") : stringClass,
                               new UnfocusedCellRenderer());

      // *************************************************************************
      // EDITOR
      // *************************************************************************

      JScrollPane jsEditor = new JScrollPane();
      jsEditor.setPreferredSize(new Dimension(100, 100));

      // get java editor impl. class

      editor =
      EditorManager.
      createEditor(EditorManager.getEditorKit(editorKitClass == null ? editorKitClass = classForName("com.borland.jbuilder.editor.JavaEditorKit") : editorKitClass));
      editor.setPopupEnabled(false);
      jsEditor.getViewport().add(editor);

      // *************************************************************************
      // BUTTONS
      // *************************************************************************

      ButtonStrip buttonStrip = new ButtonStrip(0);
      buttonStrip.add(addButton);
      buttonStrip.add(editButton);
      buttonStrip.add(deleteButton);

      // listeners
      addButton.addActionListener(this);
      editButton.addActionListener(this);
      deleteButton.addActionListener(this);

      //mnemonics
      addButton.setMnemonic(ResourceStrings.getResource(1).charAt(0));
      editButton.setMnemonic(ResourceStrings.getResource(16).charAt(0));
      deleteButton.setMnemonic(ResourceStrings.getResource(10).charAt(0));

      // When isProEnabled is false the page is view-only: the buttons are disabled and the editor
      // is read-only.
      if (!JBuilderInfo.isProEnabled()) {
        addButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        editor.setEditable(false);
      }


      // *************************************************************************
      // OVERALL
      // *************************************************************************

      this.setLayout(new GridBagLayout());

      // The five components fill grid rows 0 to 4; only the table and the editor have vertical
      // weight 1.0, so they split extra height equally while the labels and buttons keep their
      // preferred height.
      JLabel tableLbl =
          new JLabel(ResourceStrings.getResource(28));
      tableLbl.setLabelFor(table);
      tableLbl.setDisplayedMnemonic(ResourceStrings.getResource(26).charAt(0));

      JLabel editorLbl =
          new JLabel(ResourceStrings.getResource(4));
      editorLbl.setLabelFor(editor);
      editorLbl.setDisplayedMnemonic(ResourceStrings.getResource(5).charAt(0));

      // label
      this.add(tableLbl,
          new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(8, 8, 2, 8), 0, 0));

      // table
      this.add(jsTable,
          new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                 GridBagConstraints.BOTH,
                                 new Insets(2, 8, 2, 8), 0, 0));

      // buttons
      this.add(buttonStrip,
          new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(2, 4, 4, 8), 0, 0));
      //editor label
      this.add(editorLbl,
          new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 new Insets(4, 8, 2, 8), 0, 0));
      // editor panel
      this.add(jsEditor,
          new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                 GridBagConstraints.BOTH,
                                 new Insets(2, 8, 8, 8), 0, 0));

    }

    /**
     * Exceptions from jbInit are printed, not rethrown.
     */
    public TemplatePropertyPage() {
      try {
        jbInit();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    /**
     * Editable working copy of a CodeTemplate that records whether its name, description or body
     * changed, the text last shown for it in the editor, and the name it was loaded with.
     */
    public static class TemplateWrapper extends CodeTemplate implements Comparable {

      /**
       * Set when any setter receives a different value, and never cleared.
       */
      private boolean modified = false;
      /**
       * Text inserted into the editor for this template; the baseline for detecting edits.
       */
      private String formattedString;
      /**
       * Name at load time, kept through renames so that writeProperties can find the stock entry
       * to replace.
       */
      private String originalName;

      public String getFormattedString() {
        return formattedString;
      }
      public void setFormattedString(String value) {
        formattedString = value;
      }
      /**
       * Compares with the stored body before replacing it, so setting the same text does not mark
       * the wrapper modified.
       */
      public void setExpandedString(String value) {
        if (!value.equals(getExpandedString()))
          modified = true;
        super.setExpandedString(value);
      }

      public boolean isModified() {
        return modified;
      }

      /**
       * Accepts either another wrapper or a bare name String, which lets Collections.binarySearch
       * look rows up by name; any other argument type fails the String cast.
       */
      public int compareTo(Object o) {
        // use locale-sensitive collater; will use ascii ordering if collater
        // is "not" available.
        if (LocaleSort.collator == null) {
          // With no collator, names compare by String.compareTo on UTF-16 code units, so for
          // example "Zeta" sorts before "alpha".
          if (o instanceof TemplatePropertyPage.TemplateWrapper) {
            CodeTemplate compareTemplate = (TemplateWrapper) o;
            return templateName.compareTo(
                compareTemplate.getTemplateName());
          } else {
            return templateName.compareTo((String) o);
          }
        } else {

          if (o instanceof TemplatePropertyPage.TemplateWrapper) {
            CodeTemplate compareTemplate = (TemplateWrapper) o;
            return LocaleSort.collator.compare(templateName, compareTemplate.getTemplateName());
          } else {
            return LocaleSort.collator.compare(templateName, (String) o);
          }

        }
      }
      /**
       * Joins the three fields with commas; for example, name fori, description loop and body
       * for(;;) give fori,loop,for(;;).
       */
      public String getTemplateAsText() {
        return (templateName + "," +  description + "," + expandedString);
      }
      /**
       * Like setExpandedString, this and setTemplateName mark the wrapper modified only on a real
       * change.
       */
      public void setDescription (String value) {
        if (!this.description.equals(value))
          modified = true;

        this.description = value;
      }
      public void setTemplateName(String name) {
        if (!templateName.equals(name))
          modified = true;
        this.templateName = name;

      }
      /**
       * Copies the name, description and body; the wrapper starts unmodified, with originalName
       * set to the loaded name.
       */
      public TemplateWrapper(CodeTemplate template) {
        super(template.templateName, template.description);
        expandedString = template.expandedString;
        originalName = template.templateName;
      }
      /**
       * Blank wrapper for the Add button, which treats a name that is still empty as nothing
       * added.
       */
      public TemplateWrapper() {
        super("", "");
        expandedString = "";
        originalName ="";
      }

    }

}
