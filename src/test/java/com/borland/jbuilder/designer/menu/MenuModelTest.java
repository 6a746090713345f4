package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSourceRoundTripTest;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The menus of a class read from jbInit()'s add calls, and an item added to and deleted from a
 * menu through the menu's model, written back to jbInit().
 */
public class MenuModelTest {

  /**
   * jbInit holds exactly one add per level, bar to menu and menu to item, so every count checked
   * below is 1.
   */
  static final String SOURCE =
      "package p;\n" +
      "\n" +
      "import javax.swing.*;\n" +
      "\n" +
      "public class Panel1 extends JPanel {\n" +
      "  JMenuBar jMenuBar1 = new JMenuBar();\n" +
      "  JMenu jMenu1 = new JMenu();\n" +
      "  JMenuItem jMenuItem1 = new JMenuItem();\n" +
      "\n" +
      "  public Panel1() {\n" +
      "    try {\n" +
      "      jbInit();\n" +
      "    }\n" +
      "    catch (Exception e) {\n" +
      "      e.printStackTrace();\n" +
      "    }\n" +
      "  }\n" +
      "\n" +
      "  private void jbInit() throws Exception {\n" +
      "    jMenu1.setText(\"File\");\n" +
      "    jMenuItem1.setText(\"Exit\");\n" +
      "    jMenuBar1.add(jMenu1);\n" +
      "    jMenu1.add(jMenuItem1);\n" +
      "  }\n" +
      "}\n";

  @Test
  public void menusAreReadAndAnItemIsAddedAndDeleted() {
    // Set before any Swing component is built so the live instances can be made without a display.
    System.setProperty("java.awt.headless", "true");
    CmtSourceRoundTripTest.Packages packages = new CmtSourceRoundTripTest.Packages();
    Url url = new Url("file", "/p/Panel1.java");
    packages.file = new SrcFile(packages, url, SOURCE);
    CmtComponentManager manager = new CmtComponentManager(null, packages);
    CmtComponentSource source = manager.getComponent(url);

    new MenuDesigner().annotate(source, manager);
    // the menu model's root lists the top menus
    CmtModel handler = source.getModel(MenuDesigner.modelName, null);
    CmtModelNode[] tops = handler.getChildren(handler.getRoot());
    assertEquals(1, tops.length);
    assertSame(source.getSubcomponent("jMenuBar1"), tops[0].getSubcomponent());
    Item item = (Item)source.getModel(MenuDesigner.modelName, source.getSubcomponent("jMenuBar1"));
    assertNotNull(item);
    MenuNode bar = (MenuNode)item.getRoot();
    assertEquals(1, bar.getChildCount());
    MenuNode file = (MenuNode)bar.getChildAt(0);
    assertSame(source.getSubcomponent("jMenu1"), file.getSubcomponent());
    assertEquals(1, file.getChildCount());

    // Appended to the File menu; the model chooses the new item's name, so the name is read back
    // rather than assumed.
    MenuNode added = (MenuNode)item.add(file, "javax.swing.JMenuItem", null, null);
    assertNotNull(added);
    String name = added.getSubcomponent().getName();
    source.commit(true);
    String after = source.getSourceFile().getText();
    // indexOf gives -1 when the new add call is missing, which fails this check as surely as a
    // wrong order does.
    assertTrue(after, after.indexOf("jMenu1.add(" + name + ");") > after.indexOf("jMenu1.add(jMenuItem1);"));

    item.remove(added);
    source.commit(true);
    after = source.getSourceFile().getText();
    // The name being absent everywhere means both the field and its add call went out.
    assertTrue(after, after.indexOf(name) < 0);
    assertTrue(after.indexOf("jMenu1.add(jMenuItem1);") > 0);
    assertEquals(1, file.getChildCount());
  }
}
