/*
 * Edits one applet run configuration held in a property map. readProperties copies the stored
 * class, HTML file, viewer flag, VM parameters, size and applet parameters into the widgets, and
 * writeProperties copies them back. readProperties must run before writeProperties or the table
 * accessors, because it is what creates parametersModel. Two radio buttons in one group choose
 * between running the class directly and running an HTML file in the applet viewer. Each change
 * goes through itemStateChanged to updateModeState, which enables only the widgets of the chosen
 * mode, and isPageValid rejects a non-integer width or height.
 */
package com.borland.jbuilder.runtime.applet;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.AppletRunner;
import com.borland.jbuilder.runtime.JavaRuntimePropertyPage;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.NarrowLabel;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Property page for applet run configuration
 */
public class AppletPropertyPage extends JavaRuntimePropertyPage
    implements ItemListener {
  /**
   * Headers for the two-column parameter table; column 0 holds parameter names and column 1 their
   * values, the order that writeProperties and readProperties both rely on.
   */
  private String[] columnNames = new String[] {
      ResourceStrings.getString(23), ResourceStrings.getString(31)};
  /**
   * Set once in the constructor; when false, readProperties forces class mode and disables the
   * viewer button whatever the stored flag says.
   */
  private boolean appletViewerAvailable;
  /**
   * Stays null until a stored path is read or a file is chosen; while null, writeProperties leaves
   * the stored HTML entry untouched.
   */
  private Url htmlFile = null;
  /**
   * Created afresh by each readProperties call and installed on parametersTable; null before the
   * first call.
   */
  private DefaultTableModel parametersModel;
  private JTable parametersTable = new JTable();
  private JLabel parametersLabel = new JLabel(ResourceStrings.getString(3));
  private JButton removeButton = new JButton(ResourceStrings.getString(25));
  private JButton addButton = new JButton(ResourceStrings.getString(0));
  private JPanel parametersPanel = new JPanel(new GridBagLayout());
  private NarrowTextField heightField = new NarrowTextField();
  private JLabel heightLabel = new JLabel(ResourceStrings.getString(11));
  private NarrowTextField widthField = new NarrowTextField();
  private JLabel widthLabel = new JLabel(ResourceStrings.getString(32));
  private JButton browseButton = new JButton();
  private NarrowLabel htmlLabel = new NarrowLabel();
  private ButtonGroup modeGroup = new ButtonGroup();
  private JRadioButton appletViewerButton = new JRadioButton(ResourceStrings.
      getString(13));
  private JRadioButton classRadioButton = new JRadioButton(ResourceStrings.getString(
      16));

  // Accessors used by the listener classes of this page
  static JTable getParametersTable(AppletPropertyPage page) {
    return page.parametersTable;
  }

  /**
   * Returns null if readProperties has not yet run on this page.
   */
  static DefaultTableModel getParametersModel(AppletPropertyPage page) {
    return page.parametersModel;
  }

  /**
   * Lets a listener open the HTML chooser, which is private to this page.
   */
  static void browseHtmlFile(AppletPropertyPage page) {
    page.chooseHtmlFile();
  }

  /**
   * In a button group one click fires a deselect on one button and a select on the other, so
   * updateModeState may run twice; it only reads the current selection, so a repeat call gives the
   * same result.
   */
  public void itemStateChanged(ItemEvent itemEvent) {
    Object source = itemEvent.getSource();
    if (source == classRadioButton || source == appletViewerButton)
      updateModeState();
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsRunApplet;
  }

  //write properties
  public void writeProperties() {
    // Values are written exactly as the widgets show them; width and height are checked in
    // isPageValid, not here.
    AppletRunner.CLASS.setValue(propertyMap, classLabel.getText());
    if (htmlFile != null) {
      // The path is stored relative to the project file's parent directory, the inverse of
      // readProperties; a null relative path is stored as an empty string.
      String relPath = project.getUrl().getParent().getRelativePath(htmlFile);
      AppletRunner.HTML.setValue(propertyMap,
                                 relPath == null ? "" : relPath);
    }
    // Stored as the string "1" or "0", which readProperties compares against "1".
    AppletRunner.APPLETVIEWER.setValue(propertyMap,
                                       appletViewerButton.isSelected() ? "1" :
                                       "0");
    AppletRunner.VM_PARAMETERS.setValue(propertyMap, vmField.getText());
    AppletRunner.WIDTH.setValue(propertyMap, widthField.getText());
    AppletRunner.HEIGHT.setValue(propertyMap, heightField.getText());
    // Commits a cell still being edited so the typed text reaches the model before rows are read;
    // without this the last edit would be lost.
    CellEditor editor = parametersTable.getCellEditor();
    if (editor != null)
      editor.stopCellEditing();
    // Names and values are collected row by row into parallel lists, so index i of both arrays
    // belongs to one parameter.
    ArrayList nameList = new ArrayList();
    ArrayList valueList = new ArrayList();
    for (int i = 0; i < parametersModel.getRowCount(); i++) {
      nameList.add(parametersModel.getValueAt(i, 0));
      valueList.add(parametersModel.getValueAt(i, 1));
    }
    String[] names = (String[]) nameList.toArray(new String[nameList.size()]);
    String[] values = (String[]) valueList.toArray(new String[valueList.size()]);
    AppletRunner.PARAMETERS.setValues(propertyMap, names);
    AppletRunner.PARAMETER_VALUES.setValues(propertyMap, values);
  }

  //props are read here
  public void readProperties() {
    classLabel.setText(AppletRunner.CLASS.getValue(propertyMap));
    // An empty stored path leaves htmlFile as it was; any other path is resolved against the
    // project file's parent directory.
    String myHtml = AppletRunner.HTML.getValue(propertyMap);
    if (!myHtml.equals("")) {
      htmlFile = project.getUrl().getParent().getRelativeUrl(myHtml);
    }
    // Only the file name is shown, not the full path.
    htmlLabel.setText(htmlFile == null ? "" : htmlFile.getName());
    // Any value other than "1", including an empty one, selects class mode.
    boolean appletViewer = "1".equals(AppletRunner.APPLETVIEWER.getValue(
        propertyMap));
    if (!appletViewerAvailable) {
      appletViewer = false;
      appletViewerButton.setEnabled(false);
    }
    // Setting both buttons keeps the group consistent and fires itemStateChanged when the
    // selection changes.
    appletViewerButton.setSelected(appletViewer);
    classRadioButton.setSelected(!appletViewer);
    vmField.setText(AppletRunner.VM_PARAMETERS.getValue(propertyMap));
    widthField.setText(AppletRunner.WIDTH.getValue(propertyMap));
    heightField.setText(AppletRunner.HEIGHT.getValue(propertyMap));
    String[] pNames = AppletRunner.PARAMETERS.getValues(propertyMap);
    String[] pValues = AppletRunner.PARAMETER_VALUES.getValues(propertyMap);
    // The table gets one row per stored name; a shorter value array leaves the remaining value
    // cells null and extra values are ignored, e.g. 3 names and 2 values give 3 rows with row 2's
    // value empty.
    parametersModel = new DefaultTableModel(columnNames, pNames.length);
    for (int i = 0; i < pNames.length; i++) {
      parametersModel.setValueAt(pNames[i], i, 0);
      if (i < pValues.length) {
        parametersModel.setValueAt(pValues[i], i, 1);
      }
    }
    // Replacing the model drops any earlier rows and selection.
    parametersTable.setModel(parametersModel);
    // Called explicitly because setSelected fires no item event when the button was already
    // selected, so the widget states would otherwise not be refreshed.
    updateModeState();
  }

  /**
   * Enable or disable widgets according to run mode
   */
  private void updateModeState() {
    // Class mode enables the class chooser and disables the HTML chooser, viewer mode the reverse;
    // the size and parameter widgets follow in updateClassRelatedItems.
    boolean isClassMode = classRadioButton.isSelected();
    classLabel.setEnabled(isClassMode);
    classButton.setEnabled(isClassMode);
    htmlLabel.setEnabled(!isClassMode);
    browseButton.setEnabled(!isClassMode);
    updateClassRelatedItems(isClassMode);
  }

  private void chooseHtmlFile() {
    Url path = null;
    // The label holds only the file name, and an empty label starts the chooser with no initial
    // path.
    String currentHtml = htmlLabel.getText();
    if (!currentHtml.equals(""))
      path = new Url(new File(currentHtml));
    UrlChooser chooser = new UrlChooser(this, path);
    // Single selection with the HTML filter, so only .html and .htm files are offered.
    chooser.setMultiSelectionEnabled(false);
    chooser.addUrlFilter(new HtmlFileFilter());
    chooser.setTitle(ResourceStrings.getString(5));
    chooser.show();
    Url chosenHtml = chooser.getUrl();
    // A null result leaves the previous file and label in place.
    if (chosenHtml != null) {
      htmlFile = chosenHtml;
      htmlLabel.setText(htmlFile.getName());
    }
  }

  /**
   * Width is checked before height, so only the first bad field is reported. Both must parse as an
   * int, so empty text, decimals or values outside the int range fail, e.g. "300" passes and
   * "300px" fails; the check also runs while the fields are disabled.
   */
  public boolean isPageValid() {
    try {
      Integer.parseInt(widthField.getText());
    }
    catch (NumberFormatException e) {
      reportValidationError(widthField, ResourceStrings.getString(4));
      return false;
    }
    try {
      Integer.parseInt(heightField.getText());
    }
    catch (NumberFormatException e) {
      reportValidationError(heightField, ResourceStrings.getString(2));
      return false;
    }
    return true;
  }

  /**
   * Update widgets dependent on run mode
   * @param classRunMode  enable when running the applet class directly
   */
  public void updateClassRelatedItems(boolean classRunMode) {
    // Class mode enables the size fields, the add button, the table and its label; the last two
    // may be switched off again below.
    widthLabel.setEnabled(classRunMode);
    widthField.setEnabled(classRunMode);
    heightLabel.setEnabled(classRunMode);
    heightField.setEnabled(classRunMode);
    addButton.setEnabled(classRunMode);
    parametersTable.setEnabled(classRunMode);
    parametersLabel.setEnabled(classRunMode);
    // In class mode updateRemoveButton decides the remove button and may disable the table again
    // when it has no rows.
    if (classRunMode)
      updateRemoveButton();
    else {
      removeButton.setEnabled(false);
      // editingStopped commits any open cell edit and removes the editor before the table is
      // disabled.
      parametersTable.editingStopped(new ChangeEvent(this));
      parametersTable.setEnabled(false);
    }
  }

  //update state of remove button
  public void updateRemoveButton() {
    // Remove is enabled only with at least one row and a selected row; the table itself is enabled
    // only when it has rows.
    removeButton.setEnabled(parametersTable.getRowCount() > 0 &&
                            parametersTable.getSelectedRow() != -1);
    parametersTable.setEnabled(parametersTable.getRowCount() > 0);
  }

  /**
   * Only builds and lays out the widgets; their contents stay empty until readProperties runs.
   */
  public AppletPropertyPage(JBProject project, Map propertyMap) {
    super(project, propertyMap);
    // Checked once per page and not refreshed later.
    appletViewerAvailable = AppletRunner.foundAppletViewerClass(project);
    // Each mnemonic is the first character of a resource string, so an empty string there would
    // throw StringIndexOutOfBoundsException.
    classRadioButton.setMnemonic(ResourceStrings.getString(17).charAt(0));
    appletViewerButton.setMnemonic(ResourceStrings.getString(10).charAt(0));
    widthLabel.setDisplayedMnemonic(ResourceStrings.getString(33).charAt(0));
    widthLabel.setLabelFor(widthField);
    heightLabel.setDisplayedMnemonic(ResourceStrings.getString(12).charAt(0));
    heightLabel.setLabelFor(heightField);
    addButton.setMnemonic(ResourceStrings.getString(1).charAt(0));
    removeButton.setMnemonic(ResourceStrings.getString(26).charAt(0));
    parametersLabel.setDisplayedMnemonic(ResourceStrings.getString(24).charAt(0));
    parametersLabel.setLabelFor(parametersTable);
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    // The group makes the two run modes exclusive, and the item listeners keep the dependent
    // widgets in step.
    modeGroup.add(classRadioButton);
    modeGroup.add(appletViewerButton);
    classRadioButton.addItemListener(this);
    appletViewerButton.addItemListener(this);
    // Row 0 holds class mode, row 1 HTML mode, row 2 the VM parameters, row 3 width and height,
    // and row 4 the parameter panel; columns 1 to 3 hold the text and column 4 the chooser
    // buttons.
    add(classRadioButton,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(8, 8, 0, 8), 0, 0));
    add(classLabel,
        new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(8, 0, 0, 8), 0, 0));
    add(classButton,
        new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(8, 0, 4, 8), 0, 0));
    add(appletViewerButton,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 8, 8, 8), 0, 0));
    add(htmlLabel,
        new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    add(browseButton,
        new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    add(vmPrompt,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 8, 8, 8),
                               0, 0));
    add(vmField,
        new GridBagConstraints(1, 2, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    add(widthLabel,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 8, 8, 8),
                               0, 0));
    add(widthField,
        new GridBagConstraints(1, 3, 1, 1, 2.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    add(heightLabel,
        new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 0, 8, 8),
                               0, 0));
    add(heightField,
        new GridBagConstraints(3, 3, 2, 1, 2.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 8, 8), 0, 0));
    // The parameter panel spans all five columns and takes all extra vertical space through
    // weighty 1.0.
    add(parametersPanel,
        new GridBagConstraints(0, 4, 5, 1, 0.0, 1.0, GridBagConstraints.WEST,
                               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                               0, 0));
    parametersPanel.add(parametersLabel,
                        new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 8, 2, 8), 0, 0));
    // The scroll pane covers panel rows 1 and 2 beside add and remove stacked in column 1;
    // remove's weighty with a NORTH anchor keeps both buttons at the top.
    JScrollPane sp = new JScrollPane(parametersTable);
    // A small preferred size stops the table from forcing a tall page; it still grows through its
    // weights.
    sp.setPreferredSize(new Dimension(100, 100));
    parametersPanel.add(sp,
                        new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 8, 8, 8), 0, 0));
    parametersPanel.add(addButton,
                        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 0, 8, 8), 0, 0));
    parametersPanel.add(removeButton,
                        new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
                                               GridBagConstraints.NORTH,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 0, 8, 8), 0, 0));
    // Adds weightx 2.0 in row 0, column 3 so that column shares in extra width.
    JPanel filler = new JPanel();
    add(filler,
        new GridBagConstraints(3, 0, 1, 1, 2.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 0, 0), 0, 0));
    // Each listener is given this page so it can act on the table, the model or the chooser.
    parametersTable.getSelectionModel().addListSelectionListener(
        new ParameterSelectionListener(this));
    addButton.addActionListener(new AddRowListener(this));
    removeButton.addActionListener(new RemoveRowListener(this));
    browseButton.addActionListener(new RefreshButtonsListener(this));
  }
}
