package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponentManager;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSourceRoundTripTest;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;

import java.awt.Container;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The UI designer's model of a panel class: the live containment read from jbInit(), and a
 * component dropped into it written to the source as a field and an add call.
 */
public class ModelTest {

  @Test
  public void liveContainmentIsReadAndADroppedComponentGoesToTheSource() {
    System.setProperty("java.awt.headless", "true");
    CmtSourceRoundTripTest.Packages packages = new CmtSourceRoundTripTest.Packages();
    Url url = new Url("file", "/p/Panel1.java");
    // The shared source has jButton1 as the only child of this, which the counts and names below
    // rely on.
    packages.file = new SrcFile(packages, url, CmtSourceRoundTripTest.SOURCE);
    CmtComponentManager manager = new CmtComponentManager(null, packages);
    CmtComponentSource source = manager.getComponent(url);

    new UIDesigner().annotate(source, manager);
    Model model = (Model)source.getModel(UIDesigner.MODEL_NAME, null);
    assertNotNull(model);
    ModelNode root = (ModelNode)model.getRoot();
    assertEquals("this", root.getName());
    assertEquals(1, root.getChildCount());
    ModelNode button = (ModelNode)root.getChildAt(0);
    assertEquals("jButton1", button.getName());
    // jbInit ran on the live instances: the button is inside the live panel
    Container panel = root.component.getAsContainer();
    // Comparing parents checks the live Swing tree, not only the model's tree.
    assertSame(panel, button.getLiveComponent().getParent());

    ModelNode label = model.add(root, "javax.swing.JLabel", null, null, null, null);
    assertNotNull(label);
    // The drop also reaches the live panel, before any commit.
    assertSame(panel, label.getLiveComponent().getParent());
    assertTrue(model.isSubcomponentOwned(label.component));
    source.commit(true);
    String text = source.getSourceFile().getText();
    // JLabel followed by the name matches the field declaration; the add call is checked
    // separately.
    assertTrue(text, text.indexOf("JLabel " + label.getName()) > 0);
    assertTrue(text, text.indexOf(".add(" + label.getName()) > 0);

    // removing it takes the field and the call out again
    model.remove(label);
    source.commit(true);
    text = source.getSourceFile().getText();
    assertTrue(text, text.indexOf(label.getName()) < 0);
    assertEquals(1, root.getChildCount());
  }

  /**
   * No constructor calls jbInit here; the button starts at (10, 10) with a size of 80 by 25.
   */
  static final String XY_SOURCE =
      "package p;\n" +
      "\n" +
      "import javax.swing.*;\n" +
      "import com.borland.jbcl.layout.*;\n" +
      "\n" +
      "public class Panel1 extends JPanel {\n" +
      "  XYLayout xYLayout1 = new XYLayout();\n" +
      "  JButton jButton1 = new JButton();\n" +
      "\n" +
      "  private void jbInit() throws Exception {\n" +
      "    this.setLayout(xYLayout1);\n" +
      "    this.add(jButton1, new XYConstraints(10, 10, 80, 25));\n" +
      "  }\n" +
      "}\n";

  @Test
  public void aMoveUnderXYLayoutRewritesTheConstraints() {
    System.setProperty("java.awt.headless", "true");
    // Set up before annotating so the root gets an XYLayoutAssistant, as asserted below.
    XYLayoutAssistant.initOpenTool((byte)0, (byte)0);
    CmtSourceRoundTripTest.Packages packages = new CmtSourceRoundTripTest.Packages();
    Url url = new Url("file", "/p/Panel1.java");
    packages.file = new SrcFile(packages, url, XY_SOURCE);
    CmtComponentManager manager = new CmtComponentManager(null, packages);
    CmtComponentSource source = manager.getComponent(url);
    new UIDesigner().annotate(source, manager);
    Model model = (Model)source.getModel(UIDesigner.MODEL_NAME, null);
    ModelNode root = (ModelNode)model.getRoot();
    assertTrue(root.getLayoutAssistant() instanceof XYLayoutAssistant);
    ModelNode button = (ModelNode)root.getChildAt(0);
    com.borland.jbcl.layout.XYConstraints c =
        (com.borland.jbcl.layout.XYConstraints)button.getConstraints().getValue();
    assertEquals(10, c.getX());

    // dropped at (50, 60) with the grab point at its corner
    model.move(button, root, null, new java.awt.Point(50, 60), new java.awt.Point(0, 0));
    source.commit(true);
    String text = source.getSourceFile().getText();
    assertTrue(text, text.indexOf("this.add(jButton1, new XYConstraints(50, 60, ") > 0);
    // The old constraints are replaced, not left beside the new ones.
    assertTrue(text, text.indexOf("XYConstraints(10, 10") < 0);
    assertEquals(1, root.getChildCount());
  }

  @Test
  public void aMoveRewritesTheConstraintsOfAnAddWithAnIndexInPlace() {
    System.setProperty("java.awt.headless", "true");
    XYLayoutAssistant.initOpenTool((byte)0, (byte)0);
    CmtSourceRoundTripTest.Packages packages = new CmtSourceRoundTripTest.Packages();
    Url url = new Url("file", "/p/Panel1.java");
    // Turns the call into add(jButton1, constraints, 0), the form with an index.
    packages.file = new SrcFile(packages, url, XY_SOURCE.replace("80, 25));", "80, 25), 0);"));
    CmtComponentManager manager = new CmtComponentManager(null, packages);
    CmtComponentSource source = manager.getComponent(url);
    new UIDesigner().annotate(source, manager);
    Model model = (Model)source.getModel(UIDesigner.MODEL_NAME, null);
    ModelNode root = (ModelNode)model.getRoot();
    ModelNode button = (ModelNode)root.getChildAt(0);

    model.move(button, root, null, new java.awt.Point(50, 60), new java.awt.Point(0, 0));
    source.commit(true);
    String text = source.getSourceFile().getText();
    // (?s) lets . cross newlines; width and height may be any integers, and the trailing index 0
    // must survive the rewrite.
    assertTrue(text, text.matches("(?s).*this\\.add\\(jButton1, new XYConstraints\\(50, 60, [-0-9]+, [-0-9]+\\), 0\\);.*"));
  }
}
