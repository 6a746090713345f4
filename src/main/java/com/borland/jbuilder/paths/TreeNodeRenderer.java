/*
 * Renders path tree rows. Library nodes get their own icon, a file-path tooltip and a foreground
 * colour that reflects their state. Every other node gets the open library folder icon, plus a
 * tooltip from its collection's url when it is a LibPathTreeNode. The default renderer runs first,
 * so these settings override its icon and colours.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeNodeRenderer
   extends DefaultTreeCellRenderer
{

   public TreeNodeRenderer()
   {
   }

   public Component getTreeCellRendererComponent(JTree tree,
                                                 Object value,
                                                 boolean selected,
                                                 boolean expanded,
                                                 boolean leaf,
                                                 int row,
                                                 boolean hasFocus)
   {
      // Lets DefaultTreeCellRenderer set text, selection colours and the default icon before they
      // are adjusted below.
      super.getTreeCellRendererComponent(tree, value, selected, expanded,
                                         leaf, row, hasFocus);

      if (value instanceof LibTreeNode)
      {
         PathSet pathSet = ((LibTreeNode)value).getPathSet();

         // The colour checks run in order and the later ones win. An empty library shows red, but
         // one that is also disabled or duplicate ends up gray.
         if (pathSet.isEmpty())
            super.setForeground(Color.red);

         if (!pathSet.isEnabled())
            super.setForeground(Color.gray);

         setIcon(((LibTreeNode)value).getIcon());
         setToolTipText(((LibTreeNode)value).getPathSet().getUrl().getFile());
         // The tree's own tooltip is set as well, so it reflects the most recently rendered
         // library row.
         tree.setToolTipText(((LibTreeNode)value).getPathSet().getUrl().getFile());

         if (((LibTreeNode)value).isDuplicate())
         {
            super.setForeground(Color.gray);
            // For a duplicate, resource string 34 replaces the file path in the tree tooltip. The
            // renderer's own tooltip still shows the path.
            tree.setToolTipText(Res.getString(34));
         }
      }
      else
      {
         setIcon(BrowserIcons.ICON_LIB_FOLDER_OPEN);
         
         if(value instanceof LibPathTreeNode) {
            setToolTipText(((LibPathTreeNode)value).getPathSetCollection().getUrl().getFile());
            tree.setToolTipText(((LibPathTreeNode)value).getPathSetCollection().getUrl().getFile());
         }
      }

      // The same renderer object is returned for every row, reconfigured each time.
      return this;
   }
}
