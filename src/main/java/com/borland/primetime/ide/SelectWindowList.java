package com.borland.primetime.ide;

import com.borland.primetime.util.ClipPath;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.UIManager;

class SelectWindowList extends JList {
  private final SelectWindowDialog dialog;

  SelectWindowList(SelectWindowDialog dialog,ListModel model) {
    super(model);
    this.dialog = dialog;
  }

  // tool tip text for each item - the long display name, clipped to the list width
  public String getToolTipText(MouseEvent event) {
    // locationToIndex gives -1 for an empty list, so no tooltip is shown then.
    int index = locationToIndex(event.getPoint());
    if (index < 0 || index >= getModel().getSize())
      return null;
    else { // build a string representing the path in the project
      int width = (int)getSize().getWidth();
      // Indexing dialog.nodes by list row assumes the model and that array share order and length.
      return ClipPath.clipMenuItemPath(dialog.nodes[index].getLongDisplayName(), width);
    }
  }

  // Widens the preferred size to fit the string bounds
  // of the long display names of all nodes
  public Dimension getPreferredSize()
  {
    // start with superclassvalue
    Dimension returnValue = super.getPreferredSize();

    // get the display font of the list items
    Font displayFont = UIManager.getFont("List.font");

    // Identity transform, no antialiasing and no fractional metrics, so widths are measured as
    // plain integer-pixel text.
    FontRenderContext fontRenderer = new FontRenderContext(null, false, false);

    for (int i = 0; i < dialog.nodes.length; i++) {
      RectangularShape bounds = displayFont.getStringBounds(dialog.nodes[i].getLongDisplayName(), fontRenderer);
      returnValue.width = Math.max(returnValue.width, (int)bounds.getWidth());
    }

    // don't make the list wider than the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Two caps apply: 20 pixels short of the screen, then 20 past the dialog's preferred width,
    // and the smaller wins. E.g. screen 1024 and preferred 400 give at most 420.
    returnValue.width = Math.min(returnValue.width, screenSize.width - 20);

    // don't make the list much wider than the dialog's preferred width
    returnValue.width = Math.min(returnValue.width, SelectWindowDialog.getPreferredWidth() + 20);
    return returnValue;
  }
}
