package com.borland.jbuilder.designer.inspector;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class InspectorFrame extends JFrame implements InspectorHost {
  /**
   * Distance in pixels from the top of the screen to the frame.
   */
  final static int TOP_OFFSET = 139;
  final static int MAX_HEIGHT = 420;
  final static int WIDTH = 200;

  /** Constructor; places the hidden frame at the right edge of the screen.
    * @param title unused
    */
  public InspectorFrame(String title) {
    setVisible(false);
    int rightX = getToolkit().getScreenSize().width;
    getContentPane().setLayout(new BorderLayout());
    // On a screen 768 pixels high the height is min(420, 768-139-30=599) = 420; on a screen 480
    // pixels high it is 311.
    setSize(WIDTH,
            Math.min(MAX_HEIGHT, getToolkit().getScreenSize().height-TOP_OFFSET-30));
    setLocation(rightX-WIDTH, TOP_OFFSET);
  }

  /**
   * This override is empty, so window events, close requests included, get neither default close
   * handling nor listener dispatch.
   */
  protected void processWindowEvent(WindowEvent e) { }

  //
  // these implement InspectorHost
  //

  public boolean showInspector(InspectorView inspector, boolean toFront) {
    // The view is added only to an empty pane, so calling this again does not add it twice.
    if (this.getContentPane().getComponentCount() == 0) {
      this.getContentPane().add(inspector, BorderLayout.CENTER);
    }
    this.validate();
    this.setVisible(true);
    return true;
  }

  public boolean hideInspector(InspectorView inspector, boolean force) {
    setVisible(false);
    this.remove(inspector);
    return true;
  }
}
