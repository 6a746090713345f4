package com.borland.jbuilder.cmt;

import com.borland.jbuilder.cmt.jb.JbEventSet;

import org.junit.Test;

import static org.junit.Assert.*;

public class CmtComponentManagerTest {

  @Test
  public void classIsDescribedFromItsBeanInfo() {
    CmtComponentManager manager = new CmtComponentManager(null, null);
    CmtComponent button = manager.getComponent("javax.swing.JButton");
    assertSame(button, manager.getComponent("javax.swing.JButton"));
    CmtProperty text = button.getProperty("text");
    assertNotNull(text);
    assertEquals("setText", text.getWriteMethod().getName());
    // a setter call in jbInit() is read as the setting of its property
    assertSame(text, button.getPropertyFromSetter("setText"));
    // an add-listener call is read as the registration of an event set
    CmtFeature action = button.getPropertyFromSetter("addActionListener");
    assertTrue(action instanceof JbEventSet);
    assertNotNull(button.getEvent("actionPerformed"));
    assertNull(button.getPropertyFromSetter("doClick"));
  }

  @Test
  public void containerDelegateComesFromTheBeanDescriptor() {
    CmtComponentManager manager = new CmtComponentManager(null, null);
    assertEquals("getContentPane", manager.getComponent("javax.swing.JFrame").getContainerDelegate());
    assertNull(manager.getComponent("javax.swing.JPanel").getContainerDelegate());
    assertTrue(manager.getComponent("javax.swing.JPanel").isContainer());
  }

  /** Prints the properties of JButton as the designer describes them. */
  public static class ShowProperties {
    public static void main(String[] args) {
      CmtProperty[] p = new CmtComponentManager(null, null).getComponent("javax.swing.JButton").getProperties();
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < p.length; i++)
        sb.append(p[i].getName()).append(' ');
      System.out.println(sb);
    }
  }

  /**
   * Started with the javax.swing BeanInfos patched into java.desktop (as the README says), the
   * designer shows JButton's properties through JButtonBeanInfo: its rows, not every accessor.
   */
  @Test
  public void swingPropertiesComeFromThePatchedBeanInfo() throws Exception {
    java.io.File patch = new java.io.File("target/patch/java.desktop/javax/swing/JButtonBeanInfo.class");
    org.junit.Assume.assumeTrue(patch.exists());
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "--patch-module", "java.desktop=target/patch/java.desktop",
        "--add-exports", "java.desktop/com.borland.jb.util=ALL-UNNAMED", "-Djava.awt.headless=true",
        "-cp", System.getProperty("java.class.path"), ShowProperties.class.getName())
        .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    assertEquals(out, 0, p.waitFor());
    assertTrue(out, out.indexOf(" text ") > 0 && out.indexOf(" mnemonic ") > 0);
    // not a property of the BeanInfo, though introspection of the class finds it
    assertTrue(out, out.indexOf("UIClassID") < 0);
  }
}
