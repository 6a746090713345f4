/*
 * Builds the viewer's layout and stores each new part in the viewer's fields. A scroll pane for
 * the design area sits in a panel, which a splitter pairs with the inspector. This replaces
 * whatever the content panel held, and the component palette goes on the north edge. If the viewer
 * was already activated, activation is replayed with the saved minor flag once the layout exists.
 * Any exception ends the remaining steps without being reported.
 */
package com.borland.jbuilder.designer;

import com.borland.jbuilder.designer.inspector.Inspector;
import com.borland.jbuilder.designer.palette.ComponentPaletteManager;
import com.borland.primetime.ui.Splitter;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class ViewerLayoutTask implements Runnable {
  private final DesignerViewer viewer;
  ViewerLayoutTask(DesignerViewer viewer) {
    this.viewer = viewer;
  }

  public void run() {
    try {
      viewer.designScrollPane = new JScrollPane();
      // The viewer itself receives mouse events from the design scroll pane.
      viewer.designScrollPane.addMouseListener(viewer);
      viewer.splitter = new Splitter(false);
      viewer.designPanel = new JPanel();
      viewer.designPanel.setLayout(new BorderLayout());
      viewer.designPanel.add(viewer.designScrollPane, BorderLayout.CENTER);
      viewer.inspector = new Inspector(viewer);
      viewer.splitter.setFirstComponent(viewer.designPanel);
      viewer.splitter.setSecondComponent(viewer.inspector.getInspector());
      viewer.splitter.setProportion(0.7f);
      // Clears any earlier content before the splitter and palette are added.
      DesignerViewer.getContentPanel(viewer).removeAll();
      DesignerViewer.getContentPanel(viewer).add(viewer.splitter, BorderLayout.CENTER);
      viewer.palette = ComponentPaletteManager.createPalette(viewer.paletteContext);
      DesignerViewer.getContentPanel(viewer).add(viewer.palette, BorderLayout.NORTH);
      // Validation lays out the newly added children before activation is replayed.
      DesignerViewer.getContentPanel(viewer).validate();

      // The replay happens only after the inspector and palette exist, since activation may rely
      // on them.
      if (viewer.activated) {
        viewer.viewerActivated(viewer.activatedMinor);
      }
    }
    catch (Exception exception) {
    }
  }
}
