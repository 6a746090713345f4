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
}
