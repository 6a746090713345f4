package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Test frame that shows JavaInsightDisplayPropertyPanel on its own.
 */
class JavaInsightDisplayPropertyPanel$UnitTest extends JFrame {
  /**
   * The property panel under test
   */
  JavaInsightDisplayPropertyPanel propertyPanel;

  public static void main(String[] args) {
    try {
      boolean packFrame = false;
      // Uses the system look and feel, so the panel's UIManager defaults come from the platform.
      csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      JavaInsightDisplayPropertyPanel$UnitTest frame = new JavaInsightDisplayPropertyPanel$UnitTest();
      if (packFrame) {
        frame.pack();
      }
      else {
        frame.validate();
      }

      // simple test of readProperties()
      frame.propertyPanel.readProperties();

      frame.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing the window ends the whole JVM.
      System.exit(0);
    }
  }

  BorderLayout frameLayout = new BorderLayout();

  private void initFrame() throws Exception {
    getContentPane().setLayout(frameLayout);
    setTitle("JavaInsight Property Test Frame");
    getContentPane().add(propertyPanel, BorderLayout.CENTER);
    pack();
  }

  public JavaInsightDisplayPropertyPanel$UnitTest() {
    propertyPanel = new JavaInsightDisplayPropertyPanel();
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      initFrame();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
