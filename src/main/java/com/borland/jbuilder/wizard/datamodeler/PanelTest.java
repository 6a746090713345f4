/*
 * Runs the data modeler's current query and shows its QueryDataSet in a JdbTable, with a Run
 * button that is enabled only when the query has SQL text. executeQuery first asks for parameter
 * values when the query has any, builds a QueryDescriptor, and binds the dataset to the table
 * again. Each query owns its dataset, so refresh and selectPage bind the table to the current one
 * and update the button. setDataModelerInfo also registers this panel with the DataModelerInfo.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbswing.JdbTable;
import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.RuntimeMetaData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PanelTest extends JPanel
{
  JButton runButton;
  GridBagLayout buttonPanelLayout;
  JPanel buttonPanel;
  JScrollPane scrollPane;
  JdbTable table;
  GridBagLayout layout = new GridBagLayout();
  ActionListener actionListener = null;

  DataModelerInfo dataModelerInfo;

  /**
   * Returns null when no DataModelerInfo is set or there is no current query.
   */
  QueryDataSet getQueryDataSet()
  {
    QueryDataSet qds = null;
    if (dataModelerInfo != null)
    {
      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
      if (queryInfo != null)
        qds = queryInfo.getQueryDataSet();
    }
    return qds;
  }

  void updateRunEnabled()
  {
    boolean isEnabled = false;
    if (dataModelerInfo != null)
    {
      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
      if (queryInfo != null)
        isEnabled = queryInfo.getQueryString().length() > 0;
    }

    runButton.setEnabled(isEnabled);
  }

  /**
   * Returns the parameter dataset when the user confirms the dialog, and null on cancel or on any
   * exception. The given dataset is kept as is only if its columns match the parameters one for
   * one, in order, by name and by variant type. For example, a dataset with column a checked
   * against parameters a and b fails the count test and is rebuilt.
   */
  StorageDataSet promptParameters(QueryInfo queryInfo, StorageDataSet parameterDataSet, ParameterInfo[] parameterColumnInfos)
  {
    StorageDataSet result = null;
    // check if the passed-in param dataset can be reused
    Column[] columns = parameterDataSet.getColumns();
    boolean usePassedParams = false;

    try
    {
      // don't use the passed-in params if number of columns is incorrect
      if (columns != null && columns.length == parameterColumnInfos.length)
      {
        usePassedParams = true;

        // don't use the passed-in params if names or types don't match
        for (int i = 0; i < columns.length; i++)
        {
          if (!columns[i].getColumnName().equals(parameterColumnInfos[i].getParameterName()))
          {
            usePassedParams = false;
            break;
          }
          Column column = columns[i];
          int newDataType = RuntimeMetaData.sqlTypeToVariantType(queryInfo.getColumnInfoFromSqlColumnInfo(parameterColumnInfos[i]).getSqlType());
          int oldDataType = column.getDataType();
          if (oldDataType != newDataType)
          {
            usePassedParams = false;
            break;
          }
        }
      }
      // use the passed-in parameter dataset as is if possible; otherwise redefine its columns
      if (usePassedParams == false)
      {
        // create a columns definition based on the parameter metadata
        Column[] newColumns = new Column[parameterColumnInfos.length];
        for (int i = 0; i < parameterColumnInfos.length; i++)
        {
          Column column = new Column();
          ParameterInfo parameterColumnInfo = parameterColumnInfos[i];
          int type = RuntimeMetaData.sqlTypeToVariantType(queryInfo.getColumnInfoFromSqlColumnInfo(parameterColumnInfo).getSqlType());

          column.setDataType(type);
          String name = parameterColumnInfo.getParameterName();
          column.setColumnName(name);
          newColumns[i] = column;
        }
        // The dataset is closed before its columns are replaced, then reopened and emptied.
        // insertRow(false) leaves exactly one blank row for the dialog to edit.
        parameterDataSet.close();
        parameterDataSet.setColumns(newColumns);
        parameterDataSet.open();
        parameterDataSet.deleteAllRows();
        parameterDataSet.insertRow(false);
      }

      GetParametersDialog parametersDialog = new GetParametersDialog(dataModelerInfo.getFrame(), parameterDataSet);
      parametersDialog.setLocationRelativeTo(this);
      parametersDialog.show();
      if (parametersDialog.isOK())
        result = parameterDataSet;
      // Listeners are removed whether or not the user pressed OK.
      parametersDialog.removeListeners();
    }
    catch (Exception e)
    {
      result = null;
    }
    return result;
  }

  void executeQuery(ActionEvent e)
  {
    try
    {
      QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
      ParameterInfo[] parameterColumnInfos = queryInfo.getParameterizedColumns();
      StorageDataSet parameterDataSet = null;
      boolean result = true;
      if (parameterColumnInfos.length > 0)
      {
        // Parameters that are not all column infos leave parameterDataSet null, which leads to the
        // message below instead of a run.
        if (queryInfo.areAllParametersColumnInfos())
        {
          parameterDataSet = queryInfo.getParameters();
          parameterDataSet = promptParameters(queryInfo, parameterDataSet, parameterColumnInfos);
        }
        if (parameterDataSet == null)
        {
          JOptionPane.showMessageDialog(dataModelerInfo.getFrame(), Messages.getString(21), Messages.getString(11), JOptionPane.INFORMATION_MESSAGE);
          result = false;
        }
      }

      // The table is detached and the dataset closed before its query is replaced. If the run is
      // refused they stay that way, so the table shows nothing.
      table.setDataSet(null);

      getQueryDataSet().close();

      if (result)
      {
        QueryDescriptor qd = new QueryDescriptor(queryInfo.getDatabaseInfo().getDatabase(), queryInfo.getQueryString(), parameterDataSet, true, 2);
        getQueryDataSet().setQuery(qd);

        table.setDataSet(getQueryDataSet());
      }
    }
    catch (Exception ex)
    {
      // Any failure, including a query with no database, is only printed to standard output.
      System.out.println(ex);
    }
  }

  private void initLayout() throws Exception
  {

    setLayout(layout);
    buttonPanel.setLayout(buttonPanelLayout);
    runButton.setText(Messages.getString(51));
    runButton.setMnemonic(Messages.getString(52).charAt(0));
    actionListener = new RunQueryListener(this);
    runButton.addActionListener(actionListener);
    // This runs from the constructor before setDataModelerInfo, so the table gets a null dataset
    // and Run starts disabled until refresh.
    table.setDataSet(getQueryDataSet());
    scrollPane.getViewport().add(table);
    add(buttonPanel, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                                            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));

    buttonPanel.add(runButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                      GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                      new Insets(0, 5, 0, 5), 0, 0));
    add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                           new Insets(5, 5, 5, 5), 0, 0));
    updateRunEnabled();
  }

  /**
   * Removes the Run listener before the components are dropped. table and layout are then null, so
   * the panel cannot be used again.
   */
  public void shutDown()
  {
    runButton.removeActionListener(actionListener);
    removeAll();
    buttonPanelLayout = null;
    table = null;
    layout = null;
  }

  public void selectPage()
  {
    try
    {
      // This commits a pending cell edit. With no edit in progress getCellEditor returns null, and
      // the resulting exception is ignored.
      table.getCellEditor().stopCellEditing();
    }
    catch (Exception e)
    {
    }
    updateRunEnabled();
  }

  public void refresh()
  {
    // The table is rebound only when the current query's dataset is a different object, so an
    // unchanged binding is left alone.
    if (getQueryDataSet() != table.getDataSet())
      table.setDataSet(getQueryDataSet());
    updateRunEnabled();
  }

  public void setDataModelerInfo(DataModelerInfo dataModelerInfo)
  {
    this.dataModelerInfo = dataModelerInfo;
    // Registers this panel with the model so that the model can reach it.
    this.dataModelerInfo.setPanelTest(this);
  }

  public PanelTest()
  {
    buttonPanel = new JPanel();
    buttonPanelLayout = new GridBagLayout();
    runButton = new JButton();
    scrollPane = new JScrollPane();
    table = new JdbTable();
    actionListener = null;
    try
    {
      initLayout();
    }
    catch (Exception ex)
    {
      // If initLayout fails, the error is only printed and the panel may be left partly built.
      ex.printStackTrace();
    }
  }

}
