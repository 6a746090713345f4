package com.borland.jbuilder.wizard.datamodeler;

import static com.borland.jbuilder.enterprise.EnterpriseIdeTest.button;
import static com.borland.jbuilder.enterprise.EnterpriseIdeTest.press;
import static com.borland.primetime.ide.MainWindowTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTable;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.fieldpicker.FieldPickerComponent;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.dataset.DataSet;
import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.wizard.dbtools.DatabaseTools;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In the running IDE, the Data Modeler and the database tools' JDBC Explorer list a JDBC
 * database's tables and, under each, its columns; the Data Modeler builds a query of a table.
 */
public class DataModelerIdeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void theDataModelerAndTheExplorerListTablesAndColumnsAndAQueryIsSavedAndBuilt() throws Exception {
    // The IDE needs a display, so the test is skipped when headless.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // DB_CLOSE_DELAY=-1 keeps the in-memory database for the JVM's life, so the IDE's own
    // connections see these tables.
    String url = "jdbc:h2:mem:shop;DB_CLOSE_DELAY=-1";
    Connection c = DriverManager.getConnection(url, "sa", "");
    c.createStatement().execute("CREATE TABLE CUSTOMER (ID INT PRIMARY KEY, NAME VARCHAR(40))");
    c.createStatement().execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER_ID INT, TOTAL DECIMAL(10,2))");
    final File projectFile = IdeFixture.write(new File(folder.newFolder("proj"), "Shop.jpr"), "");
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
      }
    });
    // Registered before the Data Modeler opens, so its tree lists the database.
    register(url);

    final Window dialog = openDataModeler(browser);
    assertTablesAndColumns(dialog);
    // a query of the ORDERS table: the table chosen in the tree, then Add Table
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JTree tree = (JTree)find(dialog, JTree.class);
        // The loop doesn't stop at a match, so the last row naming ORDERS is chosen; the expanded
        // ORDERS column rows don't contain that name.
        for (int i = 0; i < tree.getRowCount(); i++) {
          if (String.valueOf(tree.getPathForRow(i).getLastPathComponent()).indexOf("ORDERS") >= 0) {
            tree.setSelectionRow(i);
          }
        }
        button(dialog, "Add Table").doClick();
        assertEquals("SELECT ID, CUSTOMER_ID, TOTAL FROM ORDERS", text(dialog, "SELECT").trim());
      }
    });
    // Posted without waiting, because the save shows a chooser that this thread then has to find
    // and close.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ((DataModelerDialog)dialog).onSave(null);
      }
    });
    // File > Save: the file chooser names the data module
    final UrlChooser chooser = (UrlChooser)IdeFixture.showingWindow(UrlChooser.class);
    final File module = new File(projectFile.getParentFile(), "src/shop/Orders.java");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        chooser.closeChooser(new Url[] {new Url(module)});
      }
    });
    // Waits up to 10 s (100 × 100 ms) for the saved file to appear.
    for (int i = 0; i < 100 && !module.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(IdeFixture.read(module).indexOf(
        "new QueryDescriptor(database1, \"SELECT ID, CUSTOMER_ID, TOTAL FROM ORDERS\"") > 0);

    // behind the Data Modeler's check for the transaction server, with Transactions > Automatically
    // Use Transactions on: opening a database offers to open it through ITS, and the picker adds its ITS URL
    DataModelerDialog.itsChecked = true;
    DataModelerDialog.allowITSValue = true;
    Preferences.useITS.setBoolean(true);
    final FieldPickerComponent picker = (FieldPickerComponent)find(dialog, FieldPickerComponent.class);
    // Posted without waiting, because okToOpen shows a question that this thread answers below.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ((DataModelerDialog)dialog).getUseITS().setSelected(true);
        picker.getOpenDatabaseFilter().okToOpen(new DatabaseInfo(url, "org.h2.Driver", "sa", null));
      }
    });
    // Polls for up to 10 s for a showing window that holds a JOptionPane.
    Window ask = null;
    for (int i = 0; i < 100 && ask == null; i++) {
      Thread.sleep(100);
      Window[] w = Window.getWindows();
      for (int j = 0; j < w.length; j++) {
        if (w[j].isShowing() && find(w[j], JOptionPane.class) != null) {
          ask = w[j];
        }
      }
    }
    press(ask, "Open");
    // The opened database is listed under the jdbc:its: form of the url.
    assertTrue(Arrays.asList(picker.getDatabases()).toString().indexOf("jdbc:its:h2:mem:shop;") > 0);
    // File > Exit closes the Data Modeler
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JMenu file = ((DataModelerDialog)dialog).getJMenuBar().getMenu(0);
        for (int i = 0; i < file.getItemCount(); i++) {
          // JMenu.getItem gives null for entries that aren't menu items, such as separators.
          if (file.getItem(i) != null && "Exit".equals(file.getItem(i).getText())) {
            file.getItem(i).doClick();
          }
        }
      }
    });
    assertTrue(!dialog.isShowing());
    // the project builds with the DataExpress library (the IDE's own, as the installed library)
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        PathSet dx = new PathSet("DataExpress");
        // The library's class path is the jar or folder that DataSet was loaded from.
        dx.setClassPath(new Url[] {new Url(new File(DataSet.class.getProtectionDomain().getCodeSource().getLocation().toURI()))});
        dx.save();
        JBProject project = (JBProject)browser.getActiveUserProject();
        project.getPaths().setRequired(new PathSet[] {dx});
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    File built = new File(projectFile.getParentFile(), "classes/shop/Orders.class");
    // A build may take a while, so this waits up to 30 s.
    for (int i = 0; i < 300 && !built.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(built.exists());

    // Tools > JDBC Explorer
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        new DatabaseTools.JdbcExplorerAction().actionPerformed(browser);
      }
    });
    Window explorer = IdeFixture.showingWindow(com.borland.dbtools.jdbcx.JdbcExplorer.class);
    assertTablesAndColumns(explorer);
    dispose(explorer);
    // The database outlives this connection because of DB_CLOSE_DELAY.
    c.close();
  }

  @Test
  public void aColumnOfASecondTableJoinsTheCurrentQueryWithNoErrorAndTestGivesTheRows() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    String url = "jdbc:h2:mem:sales;DB_CLOSE_DELAY=-1";
    Connection c = DriverManager.getConnection(url, "sa", "");
    c.createStatement().execute("CREATE TABLE CUSTOMER (ID INT PRIMARY KEY, NAME VARCHAR(40))");
    c.createStatement().execute("CREATE TABLE ORDERS (ORDER_ID INT PRIMARY KEY, CUSTOMER_ID INT)");
    // One execute runs both inserts, giving one customer and one order of that customer.
    c.createStatement().execute("INSERT INTO CUSTOMER VALUES (1, 'Ann'); INSERT INTO ORDERS VALUES (7, 1)");
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    register(url);
    final Window dialog = openDataModeler(browser);
    // CUSTOMER.NAME with Add Columns, then ORDERS.ORDER_ID answered "Current Query"
    addColumn(dialog, new String[] {"mem:sales", "CUSTOMER", "NAME"});
    addColumn(dialog, new String[] {"ORDERS", "ORDER_ID"});
    press(optionPane(), "Current Query");
    // no error dialog: the Test page runs the query of both tables
    Window error = optionPane();
    if (error != null) {
      dispose(error);
    }
    // Comparing the message instead of just null puts the error text into the failure.
    assertEquals(null, error == null ? null : ((JOptionPane)find(error, JOptionPane.class)).getMessage());
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        assertEquals("SELECT CUSTOMER.NAME, ORDERS.ORDER_ID FROM CUSTOMER, ORDERS", text(dialog, "SELECT").trim());
        // One customer and one order give one row in the product of the two tables.
        assertEquals(1, ((JdbTable)find(dialog, JdbTable.class)).getDataSet().getRowCount());
        // the Where page, shown, lists the second table's columns to insert
        JTabbedPane tabs = (JTabbedPane)find(dialog, JTabbedPane.class);
        tabs.setSelectedIndex(tabs.indexOfTab("Where"));
        assertTrue(((PanelWhere)tabs.getSelectedComponent()).columnModel.contains("ORDERS.CUSTOMER_ID"));
      }
    });
    dispose(dialog);
    c.close();
  }

  /** Registers the H2 database of the url, as Database > Add Connection URL does. */
  static void register(String url) {
    DatabaseInfo info = new DatabaseInfo(url, "org.h2.Driver", "sa", null);
    // The constructor takes null for the password, so the empty one is set here.
    info.setPassword("");
    DatabaseRegistry.addDatabase(info);
  }

  /** Tools > Data Modeler; answers its dialog once it shows. */
  static Window openDataModeler(final Browser browser) throws Exception {
    // Posted without waiting, because the action shows the dialog; showingWindow waits for it.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new DataModelerWizard.DataModelerAction().actionPerformed(browser);
      }
    });
    return IdeFixture.showingWindow(DataModelerDialog.class);
  }

  /** Chooses the tree row of each name in turn, expanding it, and then presses Add Columns (later). */
  static void addColumn(final Window w, final String[] names) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JTree tree = (JTree)find(w, JTree.class);
        int row = 0;
        // row advances on every pass, while i advances only on a match.
        for (int i = 0; i < names.length; row++) {
          if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).indexOf(names[i]) >= 0) {
            tree.expandRow(row);
            tree.setSelectionRow(row);
            i++;
          }
        }
      }
    });
    // Posted without waiting, because the click may show a question the caller answers.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        button(w, "Add Columns").doClick();
      }
    });
  }

  /** The showing window of a JOptionPane, waiting up to a second for one, else null. */
  static Window optionPane() throws Exception {
    // Ten tries, 100 ms apart.
    for (int i = 0; i < 10; i++) {
      Window[] w = Window.getWindows();
      for (int j = 0; j < w.length; j++) {
        if (w[j].isShowing() && find(w[j], JOptionPane.class) != null) {
          return w[j];
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  /**
   * Asserts that the tree lists the tables of the mem:shop database, and ORDERS' columns in table
   * order.
   */
  static void assertTablesAndColumns(final Window w) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        JTree tree = (JTree)find(w, JTree.class);
        TreeModel model = tree.getModel();
        Object database = null;
        for (int i = 0; i < model.getChildCount(model.getRoot()); i++) {
          if (String.valueOf(model.getChild(model.getRoot(), i)).indexOf("jdbc:h2:mem:shop") >= 0) {
            database = model.getChild(model.getRoot(), i);
            tree.expandRow(i);
          }
        }
        assertTrue(database != null);
        String tables = children(model, database);
        assertTrue(tables, tables.indexOf("CUSTOMER") >= 0 && tables.indexOf("ORDERS") >= 0);
        // The rows are read again after the database is expanded, so that its table rows are
        // counted.
        for (int i = 0; i < tree.getRowCount(); i++) {
          if (String.valueOf(tree.getPathForRow(i).getLastPathComponent()).indexOf("ORDERS") >= 0) {
            tree.expandRow(i);
            assertEquals("ID,CUSTOMER_ID,TOTAL", children(model, tree.getPathForRow(i).getLastPathComponent()));
            return;
          }
        }
        throw new AssertionError("no ORDERS row");
      }
    });
  }

  /**
   * Joins the children's strings with commas and no spaces, e.g. "ID,CUSTOMER_ID,TOTAL".
   */
  static String children(TreeModel model, Object node) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < model.getChildCount(node); i++) {
      sb.append(i > 0 ? "," : "").append(model.getChild(node, i));
    }
    return sb.toString();
  }

  static void dispose(final Window w) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        w.dispose();
      }
    });
  }

  /** The text of the first text component that holds the given text, else "". */
  static String text(Container c, String part) {
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++) {
      if (cs[i] instanceof javax.swing.text.JTextComponent
          && ((javax.swing.text.JTextComponent)cs[i]).getText().indexOf(part) >= 0) {
        return ((javax.swing.text.JTextComponent)cs[i]).getText();
      }
      // Depth first. A matching subtree is searched twice: once to test it and once to return the
      // text.
      if (cs[i] instanceof Container && text((Container)cs[i], part).length() > 0) {
        return text((Container)cs[i], part);
      }
    }
    return "";
  }

  @Test
  public void theDataModelerOpensWithinTheScreenAndItsSqlStatementScrolls() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    final Browser browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    final Window dialog = openDataModeler(browser);
    final PanelStatement statement = (PanelStatement)find(dialog, PanelStatement.class);
    // Switching the tab happens in this turn; the sizes are read in a later one, after the layout
    // it queues.
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the whole window, its menu bar and tabs with it, is on the screen
        Rectangle screen = dialog.getGraphicsConfiguration().getBounds();
        assertTrue(dialog.getBounds().toString(), screen.contains(dialog.getBounds()));
        ((javax.swing.JTabbedPane)find(dialog, javax.swing.JTabbedPane.class)).setSelectedComponent(statement);
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // the SQL Statement page: the editor is wider than its view, so long lines scroll
        assertTrue(statement.sqlEditor.getWidth() > statement.scrollPane.getViewport().getWidth());
      }
    });
    dispose(dialog);
  }
}
