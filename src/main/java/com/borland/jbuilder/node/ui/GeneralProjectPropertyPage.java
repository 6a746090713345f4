/*
 * Builds the project's General property page. It has a compiler-encoding combo, the
 * automatic-packages switch with its maximum-levels field, and an editable two-column table of
 * class JavaDoc header labels and texts. readProperties fills the controls from project
 * properties, isPageValid checks that the levels text parses as an int, and writeProperties stores
 * everything back. The check box drives the levels field through AutoPackagesChangeListener and
 * updateMaxLevelsEnabled. The static get/put header methods map a row index to the property names
 * in javaDocClassHeaders, so they also work without a page.
 */
package com.borland.jbuilder.node.ui;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.jbuilder.build.JavaBuildPropertyGroup;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.AutomaticPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GeneralProjectPropertyPage
          extends PropertyPage
{
  /**
   * This is the same object as headerTable's model: saveJavaDocHeaders reads rows through this
   * field, while loadJavaDocHeaders rewrites them through headerTable.getModel().
   */
  private DefaultTableModel tableModel;

  private JPanel tablePanel;

  private JLabel tableLabel;

  private JCheckBox autoPackagesCheckBox;

  private JTextField maxLevelsField;

  private JLabel maxLevelsLabel;

  private JPanel autoPackagesPanel;

  private JComboBox encodingCombo;

  private JLabel encodingLabel;

  private JTable headerTable;

  private JPanel encodingPanel = new JPanel();

  private JBProject project;

  /**
   * Row positions in javaDocClassHeaders; the static value methods compare against the literals 4
   * and 2, which match INDEX_JAVADOC_AUTHOR and INDEX_JAVADOC_COPYRIGHT.
   */
  public static final int INDEX_JAVADOC_AUTHOR = 4;
  public static final int INDEX_JAVADOC_COMPANY = 3;
  public static final int INDEX_JAVADOC_COPYRIGHT = 2;
  public static final int INDEX_JAVADOC_DESCRIPTION = 1;
  public static final int INDEX_JAVADOC_TITLE = 0;
  public static final int INDEX_JAVADOC_VERSION = 5;
  /**
   * Column positions inside one javaDocClassHeaders row, in the order the comment below lists
   * them.
   */
  public static final int JAVADOC_TEXT_PROP_DEFAULT_VALUE = 3;
  public static final int JAVADOC_LABEL_PROP_DEFAULT_VALUE = 2;
  public static final int JAVADOC_TEXT_PROP_NAME = 1;
  public static final int JAVADOC_LABEL_PROP_NAME = 0;
  // Each row: label property name, text property name, default label, default text
  public static final String[][] javaDocClassHeaders = {
          { "TitleLabel", "Title", PageTabs.getString(16), "" }, { "DescriptionLabel", "Description", PageTabs.getString(15), "" }, { "CopyrightLabel", "Copyright", PageTabs.getString(14),
            PageTabs.getString(3) }, { "CompanyLabel", "Company", PageTabs.getString(13), "" }, { "AuthorLabel", "Author", "@author", "" }, { "VersionLabel", "Version", "@version", PageTabs.getString(19) } };

  /**
   * Static hook that lets the listener class reach the private updateMaxLevelsEnabled; a JCheckBox
   * change listener fires on rollover, press and arm as well as on selection, so this runs often.
   */
  static void onAutoPackagesChanged(GeneralProjectPropertyPage page)
  {
    page.updateMaxLevelsEnabled();
  }

  /**
   * Only builds the layout; the controls hold no project data until readProperties runs, and the
   * table has a single empty row until then.
   */
  public GeneralProjectPropertyPage(JBProject project)
  {
    super(new GridBagLayout());
    this.encodingLabel = new JLabel();
    this.encodingCombo = new JComboBox();
    this.autoPackagesPanel = new JPanel(new GridBagLayout());
    this.maxLevelsLabel = new JLabel(PageTabs.getString(10));
    this.maxLevelsField = new JTextField();
    this.autoPackagesCheckBox = new JCheckBox(PageTabs.getString(0));
    this.tableLabel = new JLabel();
    this.tablePanel = new JPanel();
    this.headerTable = new JTable();
    this.project = project;

    this.encodingPanel.setLayout(new GridBagLayout());
    this.encodingPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

    this.encodingLabel.setText(PageTabs.getString(4));
    // charAt(0) needs a non-empty mnemonic string, or a StringIndexOutOfBoundsException ends
    // construction; the same holds at the other mnemonic lines.
    this.encodingLabel.setDisplayedMnemonic(PageTabs.getString(5).charAt(0));
    this.encodingLabel.setLabelFor(this.encodingCombo);

    this.encodingCombo.setModel(CompilerEncodings.createEncodingModel());

    // The label keeps its natural width in column 0, while the combo in column 1 has weightx 1 and
    // takes all extra width.
    this.encodingPanel.add(this.encodingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 8), 0, 0));

    this.encodingPanel.add(this.encodingCombo, new GridBagConstraints(1, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));

    this.autoPackagesCheckBox.setMnemonic(PageTabs.getString(1).charAt(0));
    this.autoPackagesCheckBox.addChangeListener(new AutoPackagesChangeListener(this));
    this.maxLevelsLabel.setDisplayedMnemonic(PageTabs.getString(11).charAt(0));

    this.maxLevelsLabel.setLabelFor(this.maxLevelsField);

    this.autoPackagesPanel.setBorder(BorderFactory.createTitledBorder(PageTabs.getString(2)));

    // The check box spans both columns of row 0; row 1 pairs the levels label with a field that
    // stretches horizontally.
    this.autoPackagesPanel.add(this.autoPackagesCheckBox, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));

    this.autoPackagesPanel.add(this.maxLevelsLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));

    this.autoPackagesPanel.add(this.maxLevelsField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));

    this.tableLabel.setText(PageTabs.getString(8));
    this.tableLabel.setDisplayedMnemonic(PageTabs.getString(9).charAt(0));

    this.tableLabel.setLabelFor(this.headerTable);

    JScrollPane scrollPane = new JScrollPane(this.headerTable);
    // A small preferred size keeps the scroll pane from asking for the table's full height; the
    // BOTH fill in tablePanel lets it grow.
    scrollPane.setPreferredSize(new Dimension(100, 100));
    // The model is set before the column model is read, because setModel rebuilds the table's
    // columns; column 0 is then narrowed to 80 pixels.
    this.tableModel = createJavaDocTableModel();
    this.headerTable.setModel(this.tableModel);
    TableColumnModel columnModel = this.headerTable.getColumnModel();
    TableColumn column = columnModel.getColumn(0);
    column.setPreferredWidth(80);
    column.setWidth(80);

    // Replaces the default header with one on the same column model that forbids dragging columns
    // into a new order.
    JTableHeader tableHeader = new JTableHeader(columnModel);
    tableHeader.setReorderingAllowed(false);
    this.headerTable.setTableHeader(tableHeader);

    // Only one row is selected at a time.
    this.headerTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    this.tablePanel.setLayout(new GridBagLayout());
    this.tablePanel.add(this.tableLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));

    this.tablePanel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Rows 0–2 stack encoding, automatic packages and the table; only the table and the empty
    // filler panel in row 3 have weighty 1, so they split any extra height.
    add(this.encodingPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));

    add(this.autoPackagesPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));

    add(this.tablePanel, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));

    add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_DPropsGeneral;
  }

  /**
   * Automatic-package settings are written only when Pro is enabled, while the encoding and
   * JavaDoc headers are written in every case.
   */
  public void writeProperties()
  {
    boolean projectChanged = false;
    if (JBuilderInfo.isProEnabled())
    {
      // Using |= rather than || makes the second setValue run even when the first returns true.
      projectChanged |= AutomaticPackages.ENABLE_AUTO_PACKAGES.setValue(this.project, this.autoPackagesCheckBox.isSelected() ? "true" : "false");

      // The raw text is stored as typed; only isPageValid tests it as an integer.
      projectChanged |= AutomaticPackages.MAXIMUM_LEVELS.setValue(this.project, this.maxLevelsField.getText());

      // Refresh and children-changed happen only when a setValue returned true; the refresh also
      // needs the box to be selected, so switching it off still fires children-changed.
      if (projectChanged)
      {
        if (this.autoPackagesCheckBox.isSelected())
        {
          this.project.refresh();
        }

        this.project.fireChildrenChanged(this.project);
      }
    }

    // Turns the combo's display name back into the stored property form, the reverse of the
    // mapping in readProperties.
    String encoding = CompilerEncodings.displayNameToProperty((String) this.encodingCombo.getSelectedItem());
    JavaBuildPropertyGroup.ENCODING.setValue(this.project, encoding);
    saveJavaDocHeaders();
  }

  /**
   * Without Pro the automatic-package controls are disabled and the box keeps its current state;
   * the levels field is filled in either case.
   */
  public void readProperties()
  {
    if (!JBuilderInfo.isProEnabled())
    {
      this.autoPackagesCheckBox.setEnabled(false);
      this.maxLevelsLabel.setEnabled(false);
      this.maxLevelsField.setEnabled(false);
    }
    else
    {
      // Boolean.valueOf gives false for null and for any text other than a case-insensitive
      // "true".
      this.autoPackagesCheckBox.setSelected(Boolean.valueOf(AutomaticPackages.ENABLE_AUTO_PACKAGES.getValue(this.project)).booleanValue());
    }
    this.maxLevelsField.setText(AutomaticPackages.MAXIMUM_LEVELS.getValue(this.project));

    String encoding = CompilerEncodings.propertyToDisplayName(JavaBuildPropertyGroup.ENCODING.getValue(this.project));
    // For a non-editable combo, a name that is not in the encoding model leaves the selection
    // unchanged.
    this.encodingCombo.setSelectedItem(encoding);
    // Must come after the check box is set, so that the field's enabled state matches the loaded
    // box state.
    updateMaxLevelsEnabled();
    loadJavaDocHeaders();
  }

  /**
   * Accepts whatever Integer.parseInt accepts, e.g. "0" or "-3"; empty text or "2.5" throws, which
   * reports PageTabs string 7 on the field and returns false. The check runs even while the field
   * is disabled.
   */
  public boolean isPageValid()
  {
    try
    {
      Integer.parseInt(this.maxLevelsField.getText());
    }
    catch (NumberFormatException exc)
    {
      reportValidationError(this.maxLevelsField, PageTabs.getString(7));
      return false;
    }

    return true;
  }

  /**
   * A cell still being edited is committed first, because otherwise its typed text is not in the
   * model yet. Rows 0 to 5 are then read by index, so the model needs one row per
   * javaDocClassHeaders entry; loadJavaDocHeaders supplies them. With only the constructor's
   * single row, getValueAt(1, 0) would throw.
   */
  private void saveJavaDocHeaders()
  {
    CellEditor editor = this.headerTable.getCellEditor();
    if (editor != null)
    {
      editor.stopCellEditing();

      this.headerTable.removeEditor();
    }
    for (int index = 0; index < javaDocClassHeaders.length; ++index)
    {
      putJavaDocHeaderLabel(this.project, index, (String) this.tableModel.getValueAt(index, 0));
      putJavaDocHeaderValue(this.project, index, (String) this.tableModel.getValueAt(index, 1));
    }
  }

  /**
   * Only the field is toggled; maxLevelsLabel is disabled only in the non-Pro branch of
   * readProperties.
   */
  private void updateMaxLevelsEnabled()
  {
    boolean automatic = this.autoPackagesCheckBox.isSelected();

    this.maxLevelsField.setEnabled(automatic);
  }

  /**
   * Rows are removed from the end down, so each index stays valid while the count shrinks. Then
   * one row per header entry is appended, with label and text in columns 0 and 1. Row 0 is finally
   * selected and scrolled into view.
   */
  private void loadJavaDocHeaders()
  {
    DefaultTableModel tableModel = (DefaultTableModel) this.headerTable.getModel();

    for (int row = tableModel.getRowCount() - 1; row >= 0; --row)
    {
      tableModel.removeRow(row);
    }

    for (int i = 0; i < javaDocClassHeaders.length; ++i)
    {
      String label = getJavaDocHeaderLabel(this.project, i);
      String value = getJavaDocHeaderValue(this.project, i);

      Vector rowData = new Vector();
      rowData.addElement(label);
      rowData.addElement(value);

      tableModel.addRow(rowData);
    }

    this.headerTable.getSelectionModel().clearSelection();
    this.headerTable.getSelectionModel().setSelectionInterval(0, 0);
    Rectangle rect = this.headerTable.getCellRect(0, 0, false);
    this.headerTable.scrollRectToVisible(rect);
  }

  /**
   * Starts with 1 row and 2 columns; setColumnIdentifiers names both columns and keeps the row
   * count, so one empty row exists until loadJavaDocHeaders runs.
   */
  private DefaultTableModel createJavaDocTableModel()
  {
    DefaultTableModel tableModel = new EditableTableModel(1, 2);

    Vector columnNames = new Vector();
    columnNames.addElement(PageTabs.getString(17));
    columnNames.addElement(PageTabs.getString(18));

    tableModel.setColumnIdentifiers(columnNames);
    return tableModel;
  }

  /**
   * Only the upper bound is checked: a row at or past the length is ignored, and a negative row
   * throws ArrayIndexOutOfBoundsException. Text goes through Strings.encode here and through
   * Strings.decode in the getters.
   */
  public static void putJavaDocHeaderValue(Project project, int row, String value)
  {
    if (javaDocClassHeaders.length > row)
    {
      // The author is stored as a "sys" auto property rather than a project property
      if (row == 4)
      {
        project.setAutoProperty("sys", javaDocClassHeaders[row][1], Strings.encode(value));
      }
      else
      {
        project.setProperty(javaDocClassHeaders[row][1], Strings.encode(value));
      }
    }
  }

  /**
   * Labels are always plain project properties, including the author row, whose text lives in the
   * "sys" auto property.
   */
  public static void putJavaDocHeaderLabel(Project project, int row, String label)
  {
    if (javaDocClassHeaders.length > row)
    {
      project.setProperty(javaDocClassHeaders[row][0], Strings.encode(label));
    }
  }

  /**
   * For the author row the "sys" auto property is tried first; when its decoded value is null, the
   * project property with the row's default text is used instead. Rows past the end return null.
   */
  public static String getJavaDocHeaderValue(Project project, int row)
  {
    String result = null;
    if (javaDocClassHeaders.length > row)
    {
      if (row == 4)
      {
        String com = project.getAutoProperty("sys", javaDocClassHeaders[row][1]);
        result = Strings.decode(com);
      }

      if (result == null)
      {
        result = project.getProperty(javaDocClassHeaders[row][1], javaDocClassHeaders[row][3]);
        result = Strings.decode(result);
      }

      // The default copyright text gets the current year filled in
      if (row == 2 && result.equals(javaDocClassHeaders[2][3]))
      {
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(1));
        result = Strings.format(result, year);
      }

    }

    return result;
  }

  /**
   * Reads the label property with the row's default label as fallback, then decodes it; rows past
   * the end give null.
   */
  public static String getJavaDocHeaderLabel(Project project, int row)
  {
    String result = null;
    if (javaDocClassHeaders.length > row)
    {
      result = Strings.decode(project.getProperty(javaDocClassHeaders[row][0], javaDocClassHeaders[row][2]));
    }

    return result;
  }
}
