package com.borland.jbuilder.dmm;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtSourceRoundTripTest;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A data module's description read from its jbInit() (its Database and QueryDataSet fields), and
 * a change of a query written back to the source.
 */
public class DataModuleModelTest {

  static final String SOURCE =
      "package p;\n" +
      "\n" +
      "import com.borland.dx.dataset.*;\n" +
      "import com.borland.dx.sql.dataset.*;\n" +
      "\n" +
      "public class Module1 implements DataModule {\n" +
      "  Database database1 = new Database();\n" +
      "  QueryDataSet queryDataSet1 = new QueryDataSet();\n" +
      "\n" +
      "  public Module1() {\n" +
      "    try {\n" +
      "      jbInit();\n" +
      "    }\n" +
      "    catch (Exception e) {\n" +
      "      e.printStackTrace();\n" +
      "    }\n" +
      "  }\n" +
      "\n" +
      "  private void jbInit() throws Exception {\n" +
      "    database1.setConnection(new ConnectionDescriptor(\"jdbc:x:db\", \"user\", \"\", false, \"x.Driver\"));\n" +
      "    queryDataSet1.setQuery(new QueryDescriptor(database1, \"select * from T\", null, false, 0));\n" +
      "  }\n" +
      "}\n";

  /** The round trip test's packages, serving p.Module1 from the source above. */
  static class Packages extends CmtSourceRoundTripTest.Packages {
    public JotClass getClass(String name, int mode) {
      if (file != null && name.equals("p.Module1"))
        return file.getClasses()[0];
      return super.getClass(name, mode);
    }
  }

  @Test
  public void descriptionIsReadFromJbInitAndAQueryChangeIsWrittenBack() throws Exception {
    System.setProperty("java.awt.headless", "true");
    Packages packages = new Packages();
    Url url = new Url("file", "/p/Module1.java");
    packages.file = new SrcFile(packages, url, SOURCE);
    DataModuleModel model = new DataModuleModel(null, new CmtComponentManager(null, packages));

    DataModuleDesc desc = model.getDataModuleDesc(url);
    assertNotNull(desc);
    assertEquals("Module1", desc.getName());

    DatabaseDesc[] databases = desc.getDatabases();
    assertEquals(1, databases.length);
    assertEquals("database1", databases[0].getName());
    assertEquals("jdbc:x:db", databases[0].getConnection().getConnectionURL());

    QueryDesc[] queries = desc.getQueries();
    assertEquals(1, queries.length);
    assertEquals("queryDataSet1", queries[0].getName());
    assertEquals("select * from T", queries[0].getQueryString());
    assertFalse(queries[0].isExecuteOnOpen());
    assertSame(databases[0], queries[0].getDatabase());
    assertNull(queries[0].getMasterDataSet());
    assertEquals(0, desc.getTransactions().length);

    queries[0].setQueryString("select \"A\" from T");
    desc.commit();
    String after = packages.file.getText();
    assertTrue(after, after.indexOf("select \\\"A\\\" from T") > 0);
    assertTrue(after, after.indexOf("queryDataSet1.setQuery(new QueryDescriptor(database1,") > 0);
    assertTrue(after.indexOf("select * from T") < 0);

    // a connection's extended properties are written with it
    com.borland.dx.sql.dataset.ConnectionDescriptor cd = databases[0].getConnection();
    java.util.Properties extended = new java.util.Properties();
    extended.setProperty("create", "true");
    cd.setProperties(extended);
    databases[0].setConnection(cd);
    after = packages.file.getText();
    assertTrue(after, after.indexOf("\"x.Driver\", new java.util.Properties() {{ setProperty(\"create\", \"true\"); }}));") > 0);
  }

  /** The data sets of SOURCE, with queryDataSet2 declared too and jbInit holding only lines. */
  static QueryDesc[] read(Packages packages, String lines) throws Exception {
    System.setProperty("java.awt.headless", "true");
    Url url = new Url("file", "/p/Module1.java");
    String source = SOURCE.replace("  QueryDataSet queryDataSet1 = new QueryDataSet();\n",
        "  QueryDataSet queryDataSet1 = new QueryDataSet();\n  QueryDataSet queryDataSet2 = new QueryDataSet();\n");
    source = source.substring(0, source.indexOf("    queryDataSet1.setQuery")) + lines +
        source.substring(source.indexOf("  }\n}\n"));
    packages.file = new SrcFile(packages, url, source);
    return new DataModuleModel(null, new CmtComponentManager(null, packages)).getDataModuleDesc(url).getQueries();
  }

  @Test
  public void aQueryChangeKeepsTheLoadOption() throws Exception {
    Packages packages = new Packages();
    QueryDesc[] queries = read(packages,
        "    queryDataSet1.setQuery(new QueryDescriptor(database1, \"select * from T\", null, true, 2));\n");
    queries[0].setQueryString("select A from T");
    String after = packages.file.getText();
    assertTrue(after, after.indexOf("\"select A from T\", null, true, 2));") > 0);
  }

  @Test
  public void clearingTheMasterDataSetRemovesTheMasterLink() throws Exception {
    Packages packages = new Packages();
    QueryDesc[] queries = read(packages,
        "    queryDataSet2.setMasterLink(new MasterLinkDescriptor(queryDataSet1, null, null, false, false, false));\n");
    QueryDesc detail = queries[0].getName().equals("queryDataSet2") ? queries[0] : queries[1];
    assertNotNull(detail.getMasterDataSet());
    detail.setMasterDataSet(null);
    String after = packages.file.getText();
    assertTrue(after, after.indexOf("setMasterLink") < 0);
  }
}
