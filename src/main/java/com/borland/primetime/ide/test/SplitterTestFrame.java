/*
 * Builds a test frame that nests three Splitters around four buttons and gives each button a
 * listener built with this frame. mainSplitter separates contentSplitter from the MessageView
 * button. contentSplitter separates sidebarSplitter from the ContentView button. sidebarSplitter
 * separates the ProjectView and StructureView buttons. main tries a Windows look and feel and
 * shows the frame.
 */
package com.borland.primetime.ide.test;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.ui.Splitter;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Test Frame to implement and test Splitter class
 */

public class SplitterTestFrame extends JFrame {
  static Class windowsLookAndFeelClass;
  JButton messageViewButton;
  JButton contentViewButton;
  JButton structureViewButton;
  JButton projectViewButton;
  Splitter sidebarSplitter;
  Splitter contentSplitter;
  /**
   * Created at field initialization, before the constructor body runs, so buildLayout can use it;
   * the other splitters and the buttons come from the constructor.
   */
  Splitter mainSplitter = new Splitter(true, 3, 0.8f);

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {throw new NoClassDefFoundError(ex.getMessage());}
  }

  private void buildLayout() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mainSplitter, BorderLayout.CENTER);
    mainSplitter.setFirstComponent(contentSplitter);
    mainSplitter.setSecondComponent(messageViewButton);
    // Reapplies 0.8, the proportion already given to the constructor; the inner splitters below do
    // the same with 0.2 and 0.5.
    mainSplitter.setProportion(0.8f);

    projectViewButton.addActionListener(new ToggleSecondPaneListener(this));
    structureViewButton.addActionListener(new DividerSizeListener(this));
    contentViewButton.addActionListener(new ToggleFirstPaneListener(this));
    // This listener toggles the StructureView button's visibility and validates contentSplitter
    // again.
    messageViewButton.addActionListener(new ToggleStructureButtonListener(this));

    contentSplitter.setFirstComponent(sidebarSplitter);
    contentSplitter.setSecondComponent(contentViewButton);
    contentSplitter.setProportion(0.2f);

    sidebarSplitter.setFirstComponent(projectViewButton);
    sidebarSplitter.setSecondComponent(structureViewButton);
    sidebarSplitter.setProportion(0.5f);
  }

  public static void main(String[] args) {
    try {
      csg3ReflImpl.setLookAndFeel((windowsLookAndFeelClass == null ? (windowsLookAndFeelClass = classForName("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) : windowsLookAndFeelClass).getName());
    }
    catch (Exception ex) { /* do nothing */ }
    SplitterTestFrame frame = new SplitterTestFrame();
    frame.setBounds(100, 100, 500, 500);
    frame.show();
  }

  public SplitterTestFrame() {
    // These must be created before buildLayout, which uses every one of them.
    contentSplitter = new Splitter(false, 3, 0.2f);
    sidebarSplitter = new Splitter(true, 3, 0.5f);
    projectViewButton = new JButton("ProjectView");
    structureViewButton = new JButton("StructureView");
    contentViewButton = new JButton("ContentView");
    messageViewButton = new JButton("MessageView");
    try {
      this.buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
