/*
 * Shows and edits the SQL text of the data modeler's current query in a scrolled SqlEditor, and
 * pushes edits back into the QueryInfo that DataModelerInfo holds. update copies the query's SQL
 * into the editor, applySql parses the editor text into the query, and both mark the model dirty
 * when the text changes. The editor is enabled only when the query already has a database or the
 * explorer picker has exactly one selected, open database. setDataModelerInfo must be called
 * before any of these methods, and nothing may be called after shutDown.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbswing.DBUtilities;
import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.GetDatabase;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;

public class PanelStatement extends JPanel
{
  JLabel label = new JLabel();
  JScrollPane scrollPane = new JScrollPane();
  DataModelerInfo dataModelerInfo;
  GridBagLayout layout = new GridBagLayout();
  SqlEditor sqlEditor;
  static Class classCache;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
   * need no try block.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Returns the database of the picker's selection only when exactly one object is selected and it
   * implements GetDatabase; otherwise null. Unlike getOpenDatabaseInfo, it does not check whether
   * that database is open.
   */
  DatabaseInfo getSelectedDatabaseInfo()
  {
    DatabaseInfo databaseInfo = null;

    ExplorerBean explorerBean = (ExplorerBean) dataModelerInfo.getFieldPickerComponent();
    Object[] objects = explorerBean.getSelectedObjects();

    if (objects != null && objects.length == 1)
    {
      Object object = objects[0];
      if (object instanceof GetDatabase)
      {
        GetDatabase getDatabase = (GetDatabase) object;
        databaseInfo = getDatabase.getDatabaseInfo();
      }
    }
    return databaseInfo;
  }

  /**
   * Returns true when the editor text was applied. All-blank text removes the statement rather
   * than parsing an empty string. On a parse error the user sees a message, the query is re-parsed
   * from its old text, and false is returned.
   */
  boolean applySql()
  {
    boolean result = false;
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    if (queryInfo != null)
    {
      // A query without a database takes the open one selected in the picker, which may still be
      // null.
      if (queryInfo.getDatabaseInfo() == null)
        queryInfo.setDatabaseInfo(getOpenDatabaseInfo());
      String newSql = sqlEditor.getText();
      String oldSql = queryInfo.getQueryString();

      try
      {

        if (newSql.trim().length() == 0)
          queryInfo.removeSqlStatement();
        else
          queryInfo.parseSql(newSql);

        // The table and column lists are rebuilt before the column panel and the queries panel
        // refresh, so both read the new statement.
        queryInfo.updateTablesAndColumnsLists();
        dataModelerInfo.getPanelCurrentQuery().refreshColumns();

        if (dataModelerInfo.getPanelQueries() != null)
          dataModelerInfo.getPanelQueries().updateSQL();

        // Dirty is set only when the editor text differs from the query string read before
        // parsing.
        if (!oldSql.equals(sqlEditor.getText()))
          dataModelerInfo.setDirty(true);
        result = true;
      } catch (SqlParsingException ex)
      {
        String errorMessage = Strings.format(Messages.getString(47), ex.getMessage());
        JOptionPane.showMessageDialog(dataModelerInfo.getFrame(), DBUtilities.getWrappedText(errorMessage), Messages.getString(11), JOptionPane.INFORMATION_MESSAGE);

        if (ex.getLine() != -1 && ex.getCol() != -1 && ex.getLine() == 0)
        {
          sqlEditor.setSelectionStart(ex.getCol());
          sqlEditor.setSelectionEnd(ex.getCol() + 1);
        }
        result = false;
      }
      // restore the previous statement if the new one could not be applied
      if (!result)
      {
        try
        {
          // Exceptions are ignored here so that restoring the old text can never hide the parse
          // error already reported.
          queryInfo.parseSql(oldSql);
        }
        catch (Exception ex)
        {
        }
      }
    }

    return result;

  }


  DatabaseInfo getOpenDatabaseInfo()
  {
    DatabaseInfo databaseInfo = null;

    ExplorerBean explorerBean = (ExplorerBean) dataModelerInfo.getFieldPickerComponent();
    Object[] objects = explorerBean.getSelectedObjects();

    if (objects != null && objects.length == 1)
    {
      Object object = objects[0];
      if (object instanceof GetDatabase)
      {
        GetDatabase getDatabase = (GetDatabase) object;
        DatabaseInfo getDatabaseInfo = getDatabase.getDatabaseInfo();

        // The database is returned only when it is open; a closed one yields null.
        if (getDatabaseInfo.isOpen())
          databaseInfo = getDatabase.getDatabaseInfo();
      }
    }

    return databaseInfo;
  }

  /**
   * After this call sqlEditor, label, scrollPane and layout are null, so the panel cannot be shown
   * or updated again.
   */
  public void shutDown()
  {
    removeAll();
    label = null;
    scrollPane.removeAll();
    scrollPane = null;
    // The editor's statement link is cleared while sqlEditor still refers to the editor.
    SqlEditor.setStatement(sqlEditor, null);
    sqlEditor = null;
    layout = null;
  }

  /**
   * Enables the editor if the query has a database or the picker has one open.
   */
  public void selectPage()
  {
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    boolean canEnable = false;
    if (queryInfo.getDatabaseInfo() != null)
      canEnable = true;

    if (!canEnable)
    {
      DatabaseInfo databaseInfo = getOpenDatabaseInfo();
      if (databaseInfo != null)
        canEnable = true;
    }
    sqlEditor.setEnabled(canEnable);
  }

  /**
   * Breaks long SQL at commas. It searches for the first comma at or after index 70 and puts a
   * newline after it, then searches again from 70 past that comma in the grown string. For
   * example, commas at 75 and 150 get newlines after 75 and after 151, which is the shifted 150.
   * Null input is returned unchanged.
   */
  public static String wrapSql(String sql)
  {
    String firstPart;
    String lastPart;
    String formattedSQL = sql;

    if (formattedSQL != null)
    {
      for (int pos = formattedSQL.indexOf(',', 70); pos != -1; pos = formattedSQL.indexOf(',', pos + 70))
      {
        firstPart = formattedSQL.substring(0, pos + 1);
        lastPart = formattedSQL.substring(pos + 1);
        formattedSQL = firstPart + "\n" + lastPart;
      }
    }
    return formattedSQL;
  }

  /**
   * Loads the current query's wrapped SQL into the editor, or clears the editor when there is no
   * query, and enables the editor under the same rule as selectPage.
   */
  public void update()
  {
    String oldSql = sqlEditor.getText();
    QueryInfo queryInfo = dataModelerInfo.getCurrentQueryInfo();
    boolean canEnable = false;
    if (queryInfo != null && queryInfo.getDatabaseInfo() != null)
      canEnable = true;
    if (!canEnable && queryInfo != null)
    {
      DatabaseInfo databaseInfo = getSelectedDatabaseInfo();
      if (databaseInfo != null && databaseInfo.isOpen())
        canEnable = true;
    }
    sqlEditor.setEnabled(canEnable);
    sqlEditor.setText(queryInfo == null ? "" : wrapSql(queryInfo.getQueryString()));
    // Dirty is set when the new editor text differs from what was shown before.
    if (!oldSql.equals(sqlEditor.getText()))
      dataModelerInfo.setDirty(true);

  }


  public void setDataModelerInfo(DataModelerInfo dataModelerInfo)
  {
    this.dataModelerInfo = dataModelerInfo;
  }

  /**
   * PanelCurrentQuery.stackedLayout chooses the arrangement. The side-by-side form puts the label
   * in column 0 and the scroll pane across columns 1–2. The stacked form puts the label above the
   * pane, in row 0, and changes its text.
   */
  void buildLayout() throws Exception
  {

    label.setText(Messages.getString(154));
    setLayout(layout);

    if (!PanelCurrentQuery.stackedLayout)
    {
      add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(0, 0, 0, 0), 0, 0));
      add(scrollPane, new GridBagConstraints(1, 0, 2, 2, 1, 1,
                                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                               new Insets(0, 5, 0, 0), 0, 0));
    }
    else
    {
      label.setText(Messages.getString(155));
      add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                                        new Insets(5, 5, 0, 0), 0, 0));
      add(scrollPane, new GridBagConstraints(0, 1, 2, 2, 1, 1,
                                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                               new Insets(0, 5, 0, 5), 0, 0));
    }

    scrollPane.getViewport().setView(sqlEditor);
    // The editor is as wide as the main editor's 1,028 characters; the view asks for less, so
    // the dialog packs to fit the screen and long statements scroll.
    scrollPane.setPreferredSize(new Dimension(400, 100));
    // The editor starts disabled until selectPage or update finds a database.
    sqlEditor.setEnabled(false);

  }

  public void setRootPane(JRootPane rootPane)
  {
    sqlEditor.setRootPane(rootPane);
  }

  public PanelStatement()
  {
    // The editor must exist before buildLayout, which places it in the scroll pane and disables
    // it.
    sqlEditor = new SqlEditor(this, this);
    try
    {
      buildLayout();
    }
    catch (Exception ex)
    {
      // If buildLayout fails, the error is only printed and the panel may be left partly built.
      ex.printStackTrace();
    }
  }
}
