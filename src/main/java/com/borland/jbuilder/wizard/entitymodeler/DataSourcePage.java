/*
 * Wizard page that collects a data source, vets it, and loads the database's user tables into the
 * shared wizard state. Edits to the JNDI, URL and driver fields fire listener callbacks that
 * recompute whether Next is allowed. On leaving the page, checkPage saves the panel and compares
 * it with the stored data source. It then checks the group's EJB descriptor for JNDI name
 * conflicts, replaces and opens the database if needed, registers it, and builds one TableModel
 * per user table. setEntityWizardState must come before checkPage, since it supplies the panel's
 * DataSourceInfo and the listeners.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;
import com.inprise.ejb.util.EjbJarDescriptor;
import com.inprise.ejb.xml.BaseDataSource;
import com.inprise.ejb.xml.XMLDatasource;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.AbstractList;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DataSourcePage extends BasicWizardPage implements ItemListener, DocumentListener {
  GridBagLayout layout = new GridBagLayout();

  EntityWizardState wizardState;
  DataSourcePanel dataSourcePanel = new DataSourcePanel();

  void jbInit() throws Exception {
    setPageTitle(MessageCatalog.getString(99));
    setInstructions(MessageCatalog.getString(17) + MessageCatalog.getString(18));
    this.setLayout(layout);
    setPageStyle(STYLE_COMPLEX);
    setSmallIcon(Icons.getIcon(Images.getImage(this.getClass(), "EntityModeler.gif")));

    dataSourcePanel.getJndiTextField().setText(MessageCatalog.getString(91));
    this.add(dataSourcePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Next is enabled only when the JNDI name, the selected driver and the URL are all non-blank
   * after trimming; for example, a URL of only spaces keeps Next disabled. Finish is always
   * disabled on this page. The method does nothing while wizardHost is null.
   */
  private void updateNavigation() {

    if (wizardHost != null) {
      boolean isCompleted = false;
      if (dataSourcePanel.jndiTextField.getText().trim().length() > 0) {
        if (dataSourcePanel.getDriverComboBox().getSelectedItem() != null
            && dataSourcePanel.getDriverComboBox().getSelectedItem().
            toString().trim().length() > 0
            && dataSourcePanel.getUrlTextField().getText().
            trim().length() > 0) {
          isCompleted = true;
        }
      }
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(isCompleted);
    }
  }

  /**
   * Scans the data sources in the group's EJB descriptor for one with the same JNDI name but
   * different connection settings, and asks the user whether to continue. Choosing the first
   * option keeps scanning and the second vetoes; closing the dialog returns neither option and
   * also keeps scanning. Any exception inside, including that veto, is caught and rethrown as a
   * new VetoException.
   */
  private void checkJndiConflicts(DataSourceInfo dataSourceInfo) throws
      VetoException {
    EjbJarDescriptor ejbJarDescriptor = EjbGrpUtils.getEjbJarDescriptor(
        wizardState.getGroupFileNode().getUrl());
    try {
      AbstractList dataSources = ejbJarDescriptor.getDataSources();
      if (dataSources != null) {
        for (XMLDatasource dataSource : (AbstractList<XMLDatasource>) dataSources) {
          // Builds a comparable DataSourceInfo from the descriptor entry so that
          // equalsExceptForJndiName can compare the two.
          DataSourceInfo dataSourceInfo2 = new DataSourceInfo(
              dataSource.getURL(),
              dataSource.getDriverClassName(),
              ( (BaseDataSource) dataSource).getUserName(),
              dataSource.getJdbcPropertiesSnapshot(),
              ( (BaseDataSource) dataSource).getJndiName());
          if (dataSourceInfo.getJndiName().equals( ( (BaseDataSource) dataSource).getJndiName()) &&
              !dataSourceInfo.equalsExceptForJndiName(dataSourceInfo2)) {
            int option = JOptionPane.showOptionDialog(this,
                                                      Strings.format(MessageCatalog.getString(60),
                ( (BaseDataSource) dataSource).getJndiName()),
                                                      MessageCatalog.getString(2),
                                                      JOptionPane.YES_NO_OPTION,
                                                      JOptionPane.INFORMATION_MESSAGE, null, null, null);
            switch (option) {
              case 0:
                break;
              case 1:
                throw new VetoException();
            }
          }
        }
      }
    }
    catch (Exception ex) {
      throw new VetoException();
    }
  }


  /* (non-Javadoc)
   * @see com.borland.primetime.wizard.WizardPage#checkPage()
   */
  public void checkPage() throws VetoException {
    // Saving first writes the current JNDI text and connection edits into the panel's object
    // before that object is compared.
    dataSourcePanel.saveChanges();
    // the user made a change so we need to check some things out
    if (!wizardState.getDataSourceInfo().equals(dataSourcePanel.getDataSourceInfo())) {

      // check whether the jndi name is already used by a different data source
      checkJndiConflicts(dataSourcePanel.getDataSourceInfo());

      /**
       * Close the previous database before it is replaced
       */
      if (wizardState.getDataSourceInfo().isOpen()) {
        try {
          wizardState.getDataSourceInfo().closeDatabase();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      // Stores a new DataSourceInfo built from the panel's, rather than the panel's object itself.
      wizardState.setDataSourceInfo(new DataSourceInfo(dataSourcePanel.
          getDataSourceInfo()));
    }
    /**
     * set the password prior to opening the database if not opened by the
     * open dialog.
     */
    if (!wizardState.getDataSourceInfo().isOpen()) {
      // Only an unopened connection takes the password from the panel; an open one keeps its own.
      wizardState.getDataSourceInfo().setPassword(dataSourcePanel.
          getDataSourceInfo().
          getPassword());
    }

    /**
     * Open the database, if necessary
     */
    if (!wizardState.getDataSourceInfo().isOpen()) {
      // A failed open vetoes leaving the page, so the database is registered and read only after a
      // successful open.
      if (!wizardState.getDataSourceInfo().openDatabase(
          this,
          wizardState.getDataSourceInfo().getUserName(),
          wizardState.getDataSourceInfo().getPassword(),
          wizardState.getDataSourceInfo().getExtendedProperties(), this)) {
        throw new VetoException();
      }
    }
    //If we made it this far then add the datasource to the registry
    DatabaseRegistry.addDatabase(wizardState.getDataSourceInfo());

    TableInfo[] userTables = wizardState.getDataSourceInfo().getUserTables();
    // user name of the open connection
    String userName;
    try {
      userName = wizardState.getDataSourceInfo().
          getDatabase().getMetaData().getUserName();
    }
    catch (Exception e) {
      // Falls back to an empty user name when the metadata lookup fails, so the table models are
      // still built.
      userName = "";
    }
    // load up my table models
    int length = userTables != null ? userTables.length : 0;
    TableModel[] availableTableModels = new TableModel[length];
    TableModel.reset();
    for (int i = 0; i < length; i++) {
      availableTableModels[i] = new TableModel(
          userTables[i],ProjectUtil.getPackageName(
              wizardState.
          getProject()),userName,wizardState.getProject());
    }
    wizardState.setAvailableTableModels(availableTableModels);
  }

  /* (non-Javadoc)
   * @see com.borland.primetime.wizard.WizardPage#activated(com.borland.primetime.wizard.WizardHost)
   */
  public void activated(WizardHost wizardHost) {
    super.activated(wizardHost);
    // Passes the host's dialog parent down to the connection panel before navigation is
    // recomputed.
    setDialog(wizardHost.getDialogParent());
    updateNavigation();
  }

  public void itemStateChanged(ItemEvent e) {
    updateNavigation();
  }

  public void changedUpdate(DocumentEvent e) {
    updateNavigation();
  }

  public void removeUpdate(DocumentEvent e) {
    updateNavigation();
  }

  public void insertUpdate(DocumentEvent e) {
    updateNavigation();
  }

  public DataSourcePage() {
    try {
      jbInit();
    }
    catch (Exception ex) {
    }
  }

  public void setEntityWizardState(EntityWizardState entityWizardState) {
    wizardState = entityWizardState;
    // Each call gives the panel a fresh data source based on the sample database, and adds the
    // listeners that drive updateNavigation.
    dataSourcePanel.setDatabaseInfo(new DataSourceInfo());
    dataSourcePanel.getJndiTextField().getDocument().addDocumentListener(this);
    dataSourcePanel.getUrlTextField().getDocument().addDocumentListener(this);
    dataSourcePanel.getDriverComboBox().addItemListener(this);
  }

  public void setDialog(Dialog inDialog) {
    dataSourcePanel.setDialog(inDialog);
  }

}
