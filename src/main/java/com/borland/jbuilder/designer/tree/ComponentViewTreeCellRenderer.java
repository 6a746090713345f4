/*
 * Draws component tree rows with per-node icons and a tooltip. Icons are kept in a static map
 * shared by all instances and keyed by interned names, and four default icons are loaded once per
 * class. resolveIcon picks an icon in this order: the component's own image, then the node's tag
 * in the cache, then the folder or data default, then the bogus icon. For plain strings it uses a
 * cache lookup, then the last selected row's icon, and finally the outer icon.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.MediaTracker;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ComponentViewTreeCellRenderer
  extends DefaultTreeCellRenderer {

  MediaTracker tracker;
  private static ImageIcon outerIcon;
  private static ImageIcon bogusIcon;
  private static ImageIcon dataIcon;
  private static ImageIcon folderIcon;

  /**
   * Static, so every renderer instance and every addImage caller share one icon map.
   */
  static HashMap imageCache = new HashMap();

  /**
   * Remembered from the last row drawn as selected. String values with no cached icon reuse it.
   */
  private Icon lastIcon;

  /**
   * Static guard, so the four default icons are loaded at most once, even when several renderers
   * are created.
   */
  static boolean iconsLoaded = false;

  private Icon resolveIcon(Object value, int attempt) {
    Icon icon = null;
    if (value instanceof CmtModelNode) {
      CmtModelNode node = (CmtModelNode) value;
      String iconName = node.getTag();
      CmtSubcomponent subcomponent = node.getSubcomponent();
      if (subcomponent != null) {
        CmtComponent comp = subcomponent.getComponent();
        if (comp != null) {
          // An icon built from the component's image is cached under the node's toString text.
          // That lets a later plain-string lookup with the same text find it.
          icon = comp.getIcon() != null ? new javax.swing.ImageIcon(comp.getIcon()) : null;
          if (icon != null) {
            addImage(value.toString(),icon);
          }
        }
      }
      if (icon == null) {
        if (iconName == null) {
          // Without a tag, the choice depends on the node type: a node with no subcomponent gets
          // the folder icon, and a node with a subcomponent gets the data icon.
          icon = node.getSubcomponent() == null ? folderIcon : dataIcon;
        }
        else {
          icon = (Icon) imageCache.get(iconName);
        }
      }
      if (icon == null) {
        icon = bogusIcon;
      }
    }
    else if (value instanceof String) {
      icon = (Icon) imageCache.get(( (String) value).intern());
      // fall back to the icon of the last selected node
      if (icon == null && lastIcon != null) {
        icon = lastIcon;
      }
    }
    if (icon == null) {
      icon = outerIcon;
    }
    return icon;
  }

  /**
   * The first icon stored under a name wins, and later calls with the same name are ignored. So a
   * component image cached once is never replaced.
   */
  public static void addImage(String name, Icon icon) {
    String key = name.intern();
    if (imageCache.get(key) == null) {
      imageCache.put(name.intern(), icon);
    }
  }

  private void loadIcons() {
    if (iconsLoaded) {
      return;
    }
    iconsLoaded = true;
    Browser.getActiveBrowser();
    Class c = getClass();
    folderIcon    = new ImageIcon(c.getResource("image/ContainerOpen.gif"));
    dataIcon      = new ImageIcon(c.getResource("image/Brwdata.gif"));
    bogusIcon     = new ImageIcon(c.getResource("image/Bogus.gif"));
    outerIcon     = new ImageIcon(c.getResource("image/Brwobjct.gif"));
    addImage("folder",folderIcon);
    addImage("unspecified",dataIcon);
    addImage("unknown",bogusIcon);
    addImage("outer",outerIcon);
  }

  private void waitForImages() {
    loadIcons();
    if (tracker != null) {
      try {
        tracker.waitForAll();
      }
      catch (InterruptedException ee) {
        ee.printStackTrace();
      }
      tracker = null;
    }
  }

  public Icon getIcon(Object modelNode) {
    return resolveIcon(modelNode, 0);
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // The superclass sets the text, colours and a default icon; the icon is then replaced with the
    // resolved one.
    super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
    Icon icon = resolveIcon(value, 0);
    setIcon(icon);
    if (sel)
      lastIcon = icon;
    if (value instanceof CmtModelNode) {
      CmtSubcomponent sc = ((CmtModelNode)value).getSubcomponent();
      // Tooltip shows the subcomponent name and its declared class name (none when the class is not
      // on the path); other rows clear it so a stale tip is not reused, since the renderer instance
      // is shared.
      if (sc != null)
        setToolTipText(sc.getName() + (sc.getDeclaredClass() != null ? ": " + sc.getDeclaredClass().getName() : ""));
      else
        setToolTipText(null);
    } else
      setToolTipText(null);
    return this;
  }

  /**
   * Loads the default icons before the first row is drawn, because resolveIcon falls back on them.
   */
  public ComponentViewTreeCellRenderer() {
    super();
    loadIcons();
  }

}
