/*
 * List of property names whose tooltips and preferred width read the dialog's allProperties list
 * rather than the list model. The tooltip clips the hovered name to the list's current width. The
 * preferred width grows to fit the widest name in the list font, capped at the screen width less
 * 20 and at the dialog's default width plus 20.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.util.ClipPath;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;

import javax.swing.JList;
import javax.swing.UIManager;

class PropertyJList
  extends JList
{
  private final DmPropertiesDialog dialog;
  
  PropertyJList(DmPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public String getToolTipText(MouseEvent e)
  {
    int i = locationToIndex(e.getPoint());
    // The index is checked against the model but used on allProperties, so both must hold the same
    // entries in the same order.
    if ((i >= 0) && (i < getModel().getSize()))
    {
      int width = (int)getSize().getWidth();
      return ClipPath.clipMenuItemPath((String)DmPropertiesDialog.getAllProperties(this.dialog).get(i), width);
    }
    return null;
  }
  
  public Dimension getPreferredSize()
  {
    Dimension size = super.getPreferredSize();
    Font font = UIManager.getFont("List.font");
    FontRenderContext fontContext = new FontRenderContext(null, false, false);
    int i = DmPropertiesDialog.getAllProperties(this.dialog).size();
    for (int j = 0; j < i; j++)
    {
      RectangularShape bounds = font.getStringBounds((String)DmPropertiesDialog.getAllProperties(this.dialog).get(j), fontContext);
      size.width = Math.max(size.width, (int)bounds.getWidth());
    }
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    size.width = Math.min(size.width, screenSize.width - 20);
    // Example: widest name 450, screen 1024, default width 300 gives min(450, 1004, 320) = 320.
    size.width = Math.min(size.width, DmPropertiesDialog.getDefaultWidth() + 20);
    return size;
  }
}
