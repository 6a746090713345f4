package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JavaRuntimePropertyPage;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.jbuilder.runtime.servlet.ServerManager;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.ui.NodeChooser;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The JspPropertyPage class represents a page of properties to associate jsp
 * and servlets to the Project.
 */
public class JspPropertyPage extends JavaRuntimePropertyPage
{
  /**
   * Runs once when the class loads, before any instance builds the server combo below, so the
   * server names it lists reflect the default configurations.
   */
  static
  {
    ServerManager.attemptDefaultConfigurations();
  }

  // start of UI

  private JTextField portField = new JTextField();
  private JButton fileBrowseButton = new JButton();
  private JCheckBox echoHttpCheck = new JCheckBox(JspMessages.get(11));
  private JCheckBox searchPortCheck = new JCheckBox(JspMessages.get(29));
  private JCheckBox keepGeneratedCheck = new JCheckBox(JspMessages.get(18));
  private JCheckBox disableServerClassesCheck = new JCheckBox(JspMessages.get(7));
  private JCheckBox useIdeBrowserCheck = new JCheckBox(JspMessages.get(41));
  /**
   * The choices are fixed when the page is created; servers added later will not show here until a
   * new page is built.
   */
  private JComboBox serverCombo = new JComboBox(ServerManager.getServerNames());
  private JLabel startFileNameLabel = new JLabel();
  private JLabel portLabel = new JLabel(JspMessages.get(22));
  private JLabel hostLabel = new JLabel(JspMessages.get(13));
  private JLabel queryStringLabel = new JLabel(JspMessages.get(25));
  private JLabel documentBaseLabel = new JLabel(JspMessages.get(10));
  private JLabel contextPathLabel = new JLabel(JspMessages.get(4));
  private JLabel startFileLabel = new JLabel(JspMessages.get(38));
  private JLabel serverLabel = new JLabel(JspMessages.get(33));
  private JButton serverSetupButton = new JButton(JspMessages.get(36));
  private JTabbedPane tabbedPane = new JTabbedPane();
  private JPanel paramsPanel = new JPanel();
  private JPanel serverPanel = new JPanel();
  private JPanel optionsPanel = new JPanel();
  private JScrollPane paramScrollPane = new JScrollPane();
  private JTable paramTable = new JTable();
  private JButton addButton = new JButton(JspMessages.get(0));
  private JButton removeButton = new JButton(JspMessages.get(27));
  private JTextField hostField = new JTextField();
  /**
   * Created fresh on every readProperties call, so it is null until that runs and writeProperties
   * must not be called before it.
   */
  private DefaultTableModel paramTableModel;    // Maps parameter names to values

  private String defaultDocBase = "";
  private String sourceRoot = "";
  private JTextField queryStringField = new JTextField();
  private JTextField documentBaseField = new JTextField();
  private JTextField contextPathField = new JTextField();
  private String startFile = "";

  /**
   * Not read or written anywhere in this class.
   */
  private String pendingValue;

  private String[] columnNames =
    {JspMessages.get(21), JspMessages.get(43)};

  // end of UI

  /**
   * Updates the properties in the Project's property map to reflect the
   * changes just made by the user.
   */
  public void writeProperties()
  {
    // the vm params
    JspRunner.VM_PARAMETERS.setValue(propertyMap, vmField.getText());

    // start page
    String startPage = toRelativePath(startFile);
    JspRunner.JSPFILE.setValue(propertyMap, startPage);

    // server
    JspRunner.SERVLET_ENGINE.setValue(propertyMap, (String)serverCombo.getSelectedItem());

    JspRunner.PORTNO.setValue(propertyMap, portField.getText());
    JspRunner.HOST.setValue(propertyMap, hostField.getText());

    JspRunner.CONTEXTPATH.setValue(propertyMap, contextPathField.getText());
    JspRunner.QUERYSTRING.setValue(propertyMap, queryStringField.getText());

    // document base
    String docBase = toRelativePath(documentBaseField.getText());
    JspRunner.DOCBASE.setValue(propertyMap, docBase);

    JspRunner.ECHOHTTP.setValue(propertyMap, String.valueOf(echoHttpCheck.isSelected()));
    JspRunner.SEARCHPORT.setValue(propertyMap, String.valueOf(searchPortCheck.isSelected()));
    JspRunner.KEEPGENERATED.setValue(propertyMap, String.valueOf(keepGeneratedCheck.isSelected()));
    JspRunner.DISABLE_SERVERCLASSES.setValue(propertyMap, String.valueOf(disableServerClassesCheck.isSelected()));
    JspRunner.USE_IDEBROWSER.setValue(propertyMap, String.valueOf(useIdeBrowserCheck.isSelected()));

    // context params
    CellEditor ce = paramTable.getCellEditor();
    // Commits a cell that is still being edited, so the value the user typed is included in the
    // rows copied below instead of being lost.
    if (ce != null)
    {
      ce.stopCellEditing();
    }

    // Names and values are stored as two parallel arrays; row i of the table becomes element i of
    // both.
    ArrayList argList = new ArrayList();
    ArrayList argValList = new ArrayList();

    for (int i = 0; i < paramTableModel.getRowCount(); i++)
    {
      argList.add(paramTableModel.getValueAt(i, 0));
      argValList.add(paramTableModel.getValueAt(i, 1));
    }

    // The cast holds only while every cell is a String or null; a row added with other cell
    // objects would make this throw ArrayStoreException.
    String[] args = (String[])argList.toArray(new String[argList.size()]);
    String[] argVals = (String[])argValList.toArray(new String[argValList.size()]);

    JspRunner.PARAMETERS.setValues(propertyMap, args);
    JspRunner.PARAMETER_VALUES.setValues(propertyMap, argVals);
  }

  /**
   * Updates the dialog controls to reflect what properties are in the
   * Project's property map.
   */
  public void readProperties()
  {
    // the vm params
    vmField.setText(JspRunner.VM_PARAMETERS.getValue(propertyMap));

    // start page
    String startPage = JspRunner.JSPFILE.getValue(propertyMap);
    // An empty stored start page is left as is and the file name label keeps its previous text.
    if (startPage != null && startPage.length() != 0)
    {
      // The stored value is relative to the document base, so it is rebuilt into a full path
      // before it is shown.
      startPage = fullPath(startPage, project);

      Url url = new Url(new File(startPage));      // it's a local file
      startFileNameLabel.setText(url.getName());
    }
    startFile = startPage;

    // server
    String server = JspRunner.SERVLET_ENGINE.getValue(propertyMap);
    // Empty or missing values fall back to defaults here and in the port and host blocks below;
    // those defaults are written back on the next save.
    if (server == null || server.length() == 0)
    {
      server = "Tomcat 3.1";
    }
    serverCombo.setSelectedItem(server);

    String port = JspRunner.PORTNO.getValue(propertyMap);
    if (port == null || port.length() == 0)
    {
      port = "8080";
    }
    portField.setText(port);

    String host = JspRunner.HOST.getValue(propertyMap);
    if (host == null || host.length() == 0)
    {
      host = "localhost";
    }
    hostField.setText(host);

    // document base
    String docBase = JspRunner.DOCBASE.getValue(propertyMap);
    // An empty document base means the project default, which is already absolute and so is not
    // passed through fullPath.
    if (docBase == null || docBase.length() == 0)
    {
      docBase = defaultDocBase;
    }
    else
    {
      docBase = fullPath(docBase, project);
    }
    documentBaseField.setText(docBase);

    String contextPath = JspRunner.CONTEXTPATH.getValue(propertyMap);
    // The context path may legitimately be empty (the root context), so only null is replaced.
    if (contextPath == null)
    {
      contextPath = "";
    }
    contextPathField.setText(contextPath);
    queryStringField.setText(JspRunner.QUERYSTRING.getValue(propertyMap));
    String echoHttp = JspRunner.ECHOHTTP.getValue(propertyMap);
    // These getValue calls are dereferenced directly, so the property definitions must never
    // return null for the check box settings.
    echoHttpCheck.setSelected(echoHttp.equals("true"));

    String searchport = JspRunner.SEARCHPORT.getValue(propertyMap);
    searchPortCheck.setSelected(searchport.equals("true"));

    String keepFiles = JspRunner.KEEPGENERATED.getValue(propertyMap);
    keepGeneratedCheck.setSelected(keepFiles.equals("true"));

    String disable = JspRunner.DISABLE_SERVERCLASSES.getValue(propertyMap);
    disableServerClassesCheck.setSelected(disable.equals("true"));
    String useIde = JspRunner.USE_IDEBROWSER.getValue(propertyMap);
    useIdeBrowserCheck.setSelected(useIde.equals("true"));

    // context parameter names and values
    String[] args = JspRunner.PARAMETERS.getValues(propertyMap);

    String[] argVals = JspRunner.PARAMETER_VALUES.getValues(propertyMap);

    // The model gets one row per name; a surplus of values is ignored and a missing value leaves
    // its cell empty.
    paramTableModel = new DefaultTableModel(columnNames, args.length);

    for (int i = 0; i < args.length; i++)
    {
      paramTableModel.setValueAt(args[i], i, 0);
      if (i < argVals.length)
      {
        paramTableModel.setValueAt(argVals[i], i, 1);
      }
    }
    paramTable.setModel(paramTableModel);
    // Called after the new model is installed so the button state matches the new, empty
    // selection.
    updateRemoveButton();
  }

  /**
   * Takes an absolute path name and converts it to a path relative to
   * the project's default document base directory.
   *
   * @param path the path to convert
   * @return the relative path
   */
  private String toRelativePath(String path)
  {
    // new never yields null, so the else branch cannot run and the path is always made relative to
    // the default document base.
    Url docBaseUrl = new Url(new File(getDefaultDocBase(project)));
    String returnPath;

    if (docBaseUrl != null)
    {
      File startFileFile = new File(path);
      returnPath = docBaseUrl.getRelativePath(new Url(startFileFile));
    }
    else
    {
      returnPath = path;
    }

    return returnPath;
  }

  /**
   * Takes a path and applies it to the project's default document base directory
   *
   * @param path                  the path to apply
   * @param inProject             the project to apply the path to
   * @return the full path
   */
  public static String fullPath(String path, JBProject inProject)
  {
    // As in toRelativePath, the null check is always true and the path is always resolved against
    // the default document base.
    Url docBaseUrl = new Url(new File(getDefaultDocBase(inProject)));
    String returnPath;

    if (docBaseUrl != null)
    {
      // A relative stored path such as "pages/index.jsp" becomes a file path under the document
      // base directory.
      returnPath = docBaseUrl.getRelativeUrl(path).getFile();
    }
    else
    {
      returnPath = path;
    }

    return returnPath;
  }

  /**
   * Verify that the data in this panel is complete and correct
   *
   * @return true if it is valid
   */
  public boolean isPageValid()
  {
    // Only checks that the text parses as an int; negative or out-of-range port numbers pass.
    try
    {
      Integer.parseInt(portField.getText());
    }
    catch (NumberFormatException e)
    {
      reportValidationError(portField, JspMessages.get(17));
      return false;
    }
    // An empty context path is accepted; any other value must begin with "/", for example "/app".
    if (contextPathField.getText().length() > 0 && contextPathField.getText().charAt(0) != '/')
    {
      reportValidationError(contextPathField, JspMessages.get(6));
      return false;
    }

    return true;
  }

  /**
   * Enables the remove button only when there are rows in the parameter
   * table, and one of them is selected.
   */
  public void updateRemoveButton()
  {
    // Both conditions matter: after a model swap the selection index can be stale even though no
    // rows exist.
    removeButton.setEnabled(paramTable.getRowCount() > 0 && paramTable.getSelectedRow() != -1);
    // Disabling an empty table keeps focus and editing out of it until a row is added.
    paramTable.setEnabled(paramTable.getRowCount() > 0);
  }

  /**
   * Asks the user to choose a start file.
   *
   * @param parent   not used
   * @param gallery  not used
   */
  private void chooseStartFile(Component parent, String gallery)
  {
    NodeChooser chooser = new NodeChooser(this, project);
    chooser.setMultiSelectionEnabled(false);
    chooser.addUrlFilter(new UrlFileFilter());
    chooser.setTitle(JspMessages.get(2));
    chooser.setVisible(true);
    Node node = chooser.getNode();
    if (node != null)
    {
      // Any other kind of node leaves the previous start file unchanged, but the label is still
      // refreshed from it.
      if (node instanceof FileNode)
      {
        startFile = node.getLongDisplayName();
      }

      if (startFile == null)
      {
        startFileNameLabel.setText("");
      }
      else
      {
        startFileNameLabel.setText(baseName(startFile));
      }
    }
  }

  /**
   * Returns the stripped filename of the given filename with the
   * pathname omitted.
   *
   * @param filename a fully qualified filename
   * @return a String containing the filename without the directory
   */
  private String baseName(String filename)
  {
    // Splits on the platform separator only; a path that uses '/' on Windows is returned whole.
    int baseNameI = filename.lastIndexOf(File.separator);
    if (baseNameI != -1)
    {
      return filename.substring(baseNameI + 1);
    }

    return filename;
  }

  /**
   * The constructor lays out the entire panel and its child UI components.
   *
   * @param jbProject       the project in which this is used.
   * @param updateHashtable the Project's properties which are modified when
   *                        the dialog is closed with the OK button.
   */
  public JspPropertyPage(JBProject jbProject, Map updateHashtable)
  {
    super(jbProject, updateHashtable);

    defaultDocBase = getDefaultDocBase(jbProject);
    // Only the first source path entry is used as the source root; with none it stays "".
    Url[] srcPath = jbProject.getPaths().getSourcePath();
    if (srcPath.length > 0)
    {
      sourceRoot = srcPath[0].getFile();
    }

    // UI initialization

    serverCombo.setRenderer(new ServerListCellRenderer(this));
    startFileNameLabel.setText("");
    fileBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

    // Each mnemonic is the first character of its resource string, so those strings must be
    // non-empty or charAt(0) throws.
    startFileLabel.setDisplayedMnemonic(JspMessages.get(39).charAt(0));
    startFileLabel.setLabelFor(fileBrowseButton);
    queryStringLabel.setDisplayedMnemonic(JspMessages.get(26).charAt(0));
    queryStringLabel.setLabelFor(queryStringField);

    addButton.setMnemonic(JspMessages.get(1).charAt(0));
    removeButton.setMnemonic(JspMessages.get(28).charAt(0));
    serverLabel.setDisplayedMnemonic(JspMessages.get(32).charAt(0));
    serverLabel.setLabelFor(serverCombo);
    serverSetupButton.setMnemonic(JspMessages.get(37).charAt(0));

    hostLabel.setDisplayedMnemonic(JspMessages.get(14).charAt(0));
    hostLabel.setLabelFor(hostField);

    portLabel.setDisplayedMnemonic(JspMessages.get(23).charAt(0));
    portLabel.setLabelFor(portField);

    searchPortCheck.setMnemonic(JspMessages.get(30).charAt(0));

    documentBaseLabel.setDisplayedMnemonic(JspMessages.get(9).charAt(0));
    documentBaseLabel.setLabelFor(documentBaseField);

    contextPathLabel.setDisplayedMnemonic(JspMessages.get(5).charAt(0));
    contextPathLabel.setLabelFor(contextPathField);
    echoHttpCheck.setMnemonic(JspMessages.get(12).charAt(0));
    keepGeneratedCheck.setMnemonic(JspMessages.get(19).charAt(0));
    disableServerClassesCheck.setMnemonic(JspMessages.get(8).charAt(0));
    useIdeBrowserCheck.setMnemonic(JspMessages.get(42).charAt(0));

    // end-to-end layout:
    // Row 0    startFileLabel      startFileNameLabel          fileBrowseButton
    // Row 1    vmPrompt            vmField                     (2)
    // Row 2    queryStringLabel    queryStringField            (2)
    // Row 3    tabbedPane          (3)                         (3)
    // tabbed pane params panel:
    //   paramTable     addButton
    //                  removeButton
    // tabbed pane server panel:
    //   serverLabel        serverCombo       serverSetupButton
    //   hostLabel          hostField         (2)
    //   portLabel          portField         searchPortCheck
    //   documentBaseLabel  documentBaseField (2)
    //   contextPathLabel   contextPathField  (2)
    // tabbed pane options panel:
    //   echoHttpCheck
    //   keepGeneratedCheck
    //   disableServerClassesCheck
    //   useIdeBrowserCheck

    this.add(startFileLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(8, 8, 4, 8), 0, 0));
    this.add(startFileNameLabel, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(8, 0, 4, 8), 0, 0));
    this.add(fileBrowseButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(8, 0, 4, 8), 0, 0));
    // Browsing for the start file is wired to ServerChangeListener, not to chooseStartFile
    // directly.
    fileBrowseButton.addActionListener(new ServerChangeListener(this));
    // end of row 0

    this.add(vmPrompt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 8, 4, 8), 0, 0));
    this.add(vmField, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 4, 8), 0, 0));
    // end of row 1

    this.add(queryStringLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 8, 4, 8), 0, 0));
    this.add(queryStringField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 4, 8), 0, 0));
    // end of row 2

    this.add(tabbedPane, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(4, 8, 8, 8), 0, 0));
    tabbedPane.add(paramsPanel, JspMessages.get(3));
    paramScrollPane.setPreferredSize(new Dimension(100, 60));

    // tabbed pane params panel:
    //   paramTable     addButton
    //                  removeButton
    paramsPanel.setLayout(new GridBagLayout());
    paramsPanel.add(paramScrollPane, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(8, 8, 8, 4), 0, 0));
    paramsPanel.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(8, 4, 4, 8), 0, 0));

    // A vertical weight on the remove button pushes both buttons to the top of the column.
    paramsPanel.add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(4, 4, 4, 8), 0, 0));
    paramScrollPane.getViewport().add(paramTable, null);

    tabbedPane.add(serverPanel, JspMessages.get(34));
    serverPanel.setLayout(new GridBagLayout());

    // end of row 3

    serverPanel.add(serverLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(8, 8, 4, 8), 0, 0));
    serverPanel.add(serverCombo, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(8, 0, 4, 8), 0, 0));
    serverPanel.add(serverSetupButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 0, 8), 0, 0));
    // end of row 0

    serverPanel.add(hostLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 8, 4, 8), 0, 0));
    serverPanel.add(hostField, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 4, 8), 0, 0));
    // end of row 1

    // Calculate somewhat reasonable height and width for this textfield
    Dimension d = portField.getMinimumSize();
    // Keeps the port field at least 30 pixels wide even though it takes no horizontal weight.
    portField.setPreferredSize(new Dimension(Math.max(d.width, 30), d.height));
    serverPanel.add(portLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 8, 4, 8), 0, 0));
    // The internal padding of 10 widens the field beyond its preferred width.
    serverPanel.add(portField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 4, 8), 10, 0));
    serverPanel.add(searchPortCheck, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(2, 0, 2, 8), 0, 0));
    // end of row 2
    serverPanel.add(documentBaseLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 8, 4, 8), 0, 0));
    serverPanel.add(documentBaseField, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 4, 8), 0, 0));
    // end of row 3
    serverPanel.add(contextPathLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 8, 4, 8), 0, 0));
    serverPanel.add(contextPathField, new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 4, 8), 0, 0));
    // end of row 4
    serverPanel.add(new JPanel(), new GridBagConstraints(0, 5, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    // end of tabbed pane server panel

    tabbedPane.add(optionsPanel, JspMessages.get(31));
    optionsPanel.setLayout(new GridBagLayout());

    optionsPanel.add(echoHttpCheck, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 8, 2, 8), 0, 0));
    optionsPanel.add(keepGeneratedCheck, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(4, 8, 2, 8), 0, 0));
    optionsPanel.add(disableServerClassesCheck, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(4, 8, 2, 8), 0, 0));
    optionsPanel.add(useIdeBrowserCheck, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(4, 8, 2, 8), 0, 0));

    // listeners
    paramTable.getSelectionModel().addListSelectionListener(
      new SelectionChangeListener(this)
    );
    addButton.addActionListener(new AddRowListener(this));
    removeButton.addActionListener(new RemoveRowListener(this));
    serverSetupButton.addActionListener(new ConfigureServerListener(this));
  }

  // static methods

  // Accessors used by the listener classes of this page
  static JTable getParamTable(JspPropertyPage page) {
    return page.paramTable;
  }

  static DefaultTableModel getParamTableModel(JspPropertyPage page) {
    return page.paramTableModel;
  }

  static JComboBox getServerCombo(JspPropertyPage page) {
    return page.serverCombo;
  }

  static JButton getFileBrowseButton(JspPropertyPage page) {
    return page.fileBrowseButton;
  }

  static String getSourceRoot(JspPropertyPage page) {
    return page.sourceRoot;
  }

  static void chooseFileFor(JspPropertyPage page, Component parent, String gallery) {
    page.chooseStartFile(parent, gallery);
  }

  /**
   * returns the default document base for this project.
   *
   * @param project the project to search for the document base
   * @return the directory that is the default document base
   */
  public static String getDefaultDocBase(Node project)
  {
    // The long name includes the project file name; cutting at its last occurrence leaves the
    // containing directory, for example "C:\\work\\app.jpx" gives "C:/work/".
    String docBase = project.getLongDisplayName();
    int i = docBase.lastIndexOf(project.getDisplayName());
    if (i != -1)
    {
      docBase = docBase.substring(0, i);
    }
    // Separators are normalised to '/' so the result can be compared with Url paths.
    return docBase.replace(File.separatorChar, '/');
  }

  /**
   * Returns the help topic for this page.
   *
   * @return the help topic
   */
  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_DPropsRunJSP;
  }
}
