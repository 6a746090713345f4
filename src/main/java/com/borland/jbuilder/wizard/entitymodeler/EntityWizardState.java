package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.datamodeler.linkagedlg.RelationshipInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.GlobalBooleanProperty;

/**
* Contains state information shared by all wizard pages.
*
* @see com.borland.dbtools.jdbcx.metadata.DatabaseInfo
*/

public class EntityWizardState {

  /**
   * Defaults to the empty package.
   */
  private String beansPackage = "";
  private DataSourceInfo dataSourceInfo;

  /** List of tables available in the data source.
   *  Cleared each time the data source changes.
   */
  private TableModel availableTableModels[];
  /** List of TableModel objects the user has selected from the data source.
   */
  private TableModel selectedTableModels[];
  /** Holds the currently selected table model on the map columns page
   *
   */
  private TableModel currentTableModel;
  /** Project the EJBs will belong to.
   */
  private JBProject project;
  /** Browser instance in which the project lives.
   */
  private Browser browser;
  /** Project group the beans will be added to.
   */
  private FileNode groupFileNode;
  private boolean cmpBeans;
  private boolean ejb20Style;
  private boolean findAll;
  private boolean headerComments;
  private String poolName;

  /**
   * These three options persist between runs. Header comments and the pool name do not.
   */
  static final GlobalBooleanProperty cmpProperty;
  static final GlobalBooleanProperty ejb20Property;
  static final GlobalBooleanProperty findAllProperty;

  static {
    // Defaults: findAll off, CMP on, EJB 2.0 style off.
    findAllProperty = new GlobalBooleanProperty("wizards.entitybeanmodeler", "generateFindAll", false);
    cmpProperty = new GlobalBooleanProperty("wizards.entitybeanmodeler", "generateCmp", true);
    ejb20Property = new GlobalBooleanProperty("wizards.entitybeanmodeler", "generateEjb20", false);
  }

  /**
   * Removes every relationship of the available tables from the shared list. If there are no
   * available tables, it does nothing.
   */
  public void validateRelationships() {

    // Remove the relationships of all available table models
    // from the shared relationship list
    if (getAvailableTableModels() != null) {
      int iPairs = getAvailableTableModels().length;

      for (int i=0;i<iPairs;i++) {
        RelationshipInfo rel[] = getAvailableTableModels()[i].getRelationships();
        for (int j=0;j<rel.length;j++) {
           TableModel.removeRelationship(rel[j]);
        }
      }
    }
  }

  // Save the options in the global properties
  public void saveOptions() {
    // Writes only the three persisted options.
    cmpProperty.setBoolean(getGenerateCmpBeans());
    ejb20Property.setBoolean(getGenerate20Style());
    findAllProperty.setBoolean(getGenerateFindAll());

  }
  public TableModel getCurrentTableModel() {
    return currentTableModel;
  }
  public void setCurrentTableModel(TableModel c) {
    currentTableModel = c;
  }
  public void setPoolName(String poolName) {
    this.poolName = poolName;
  }
  public String getPoolName() {
    return poolName;
  }
  public void setGenerateHeaderComments(boolean headerComments) {
    this.headerComments = headerComments;
  }
  public boolean getGenerateHeaderComments() {
    return headerComments;
  }
  public void  setGenerateFindAll(boolean findAll) {
    this.findAll = findAll;
  }
  public boolean getGenerateFindAll() {
    return findAll;
  }
  public void setGenerate20Style(boolean style) {
    ejb20Style = style;
  }
  public boolean getGenerate20Style() {
    return ejb20Style;
  }
  public void setGenerateCmpBeans(boolean cmp) {
    cmpBeans = cmp;
  }

  public boolean getGenerateCmpBeans() {
    return cmpBeans;
  }
  public void setGroupFileNode(FileNode grpFileNode) {
    groupFileNode = grpFileNode;
  }

  public FileNode getGroupFileNode() {
    return groupFileNode;
  }

  public void setSelectedTableModels(TableModel selected[]) {
    selectedTableModels = selected;
  }
  public TableModel[] getSelectedTableModels() {
    return selectedTableModels;
  }
  public void setAvailableTableModels(TableModel avail[]) {
    availableTableModels = avail;
  }
  public TableModel[] getAvailableTableModels() {
    return availableTableModels;
  }

  public void setProject(JBProject project) {
    this.project = project;
  }
  public JBProject getProject() {
    return this.project;
  }
  public void setBrowser(Browser browser) {
    this.browser = browser;
  }
  public Browser getBrowser() {
    return browser;
  }

  public void setBeansPackage(String pkg) {
    beansPackage = pkg;
  }

  public String getBeansPackage() {
    return beansPackage;
  }

  /**
   * Returns the data source info.
   */
  public DataSourceInfo getDataSourceInfo() {
    return dataSourceInfo;
  }

  public void setDataSourceInfo(DataSourceInfo dsi) {
    // The check is by identity. Passing the same object again keeps both table lists.
    if(dataSourceInfo == dsi) return;
    dataSourceInfo = dsi;
    // A new data source empties both lists. They become empty arrays rather than null, so callers
    // can read their length.
    selectedTableModels = new TableModel[0];
    availableTableModels = new TableModel[0];
  }

  /**
   * Creates the state with the options saved in the global properties.
   */
  public EntityWizardState() {
    // The persisted options become the starting values, so the last finished run sets the
    // defaults.
    findAll = findAllProperty.getBoolean();
    headerComments = false;
    poolName = null;
    currentTableModel = null;

    cmpBeans = cmpProperty.getBoolean();
    ejb20Style = ejb20Property.getBoolean();

    // dataSourceInfo is still null here, so this call always runs and leaves both table lists as
    // empty arrays.
    setDataSourceInfo(new DataSourceInfo());
  }
}
