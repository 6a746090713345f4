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
  
  PropertyJList(DmPropertiesDialog paramDmPropertiesDialog)
  {
    this.dialog = paramDmPropertiesDialog;
  }
  
  /**
   * Shows the full property name clipped to the list's current width; a point past the last row
   * gives no tooltip.
   */
  public String getToolTipText(MouseEvent paramMouseEvent)
  {
    int i = locationToIndex(paramMouseEvent.getPoint());
    if ((i >= 0) && (i < getModel().getSize()))
    {
      int j = (int)getSize().getWidth();
      return ClipPath.clipMenuItemPath((String)DmPropertiesDialog.getAllProperties(this.dialog).get(i), j);
    }
    return null;
  }
  
  /**
   * Widened to fit the longest property name in the list font, then capped at screen width minus
   * 20 and at getMaxListWidth() plus 20.
   */
  public Dimension getPreferredSize()
  {
    Dimension localDimension1 = super.getPreferredSize();
    Font localFont = UIManager.getFont("List.font");
    FontRenderContext localFontRenderContext = new FontRenderContext(null, false, false);
    int i = DmPropertiesDialog.getAllProperties(this.dialog).size();
    for (int j = 0; j < i; j++)
    {
      RectangularShape localRectangularShape = localFont.getStringBounds((String)DmPropertiesDialog.getAllProperties(this.dialog).get(j), localFontRenderContext);
      localDimension1.width = Math.max(localDimension1.width, (int)localRectangularShape.getWidth());
    }
    Dimension localDimension2 = Toolkit.getDefaultToolkit().getScreenSize();
    // Example: longest name 600, screen 1024, maximum 300: min(600, 1004) is 600, then min(600,
    // 320) gives 320.
    localDimension1.width = Math.min(localDimension1.width, localDimension2.width - 20);
    localDimension1.width = Math.min(localDimension1.width, DmPropertiesDialog.getDefaultWidth() + 20);
    return localDimension1;
  }
}
