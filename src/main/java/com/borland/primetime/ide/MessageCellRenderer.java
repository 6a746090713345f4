/*
 * Renders rows of the message tree from the Message behind each MessageNode. A message that
 * supplies its own renderer takes over the row completely. Otherwise the default tree rendering is
 * applied first, then overridden with the message's text, icon, font and colours. Fonts are
 * derived from the look and feel's tree font when the renderer is built.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

class MessageCellRenderer extends DefaultTreeCellRenderer
{
  private Color selectedBackground;
  private Color background;
  private Font plainFont;
  private Font boldFont;
  private Icon blankIcon = Icons.getIcon(MessageView.class, "image/blank.gif");

  public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean sel,
      boolean expanded,
      boolean leaf, int row,
      boolean hasFocus)
  {
    if (value instanceof MessageNode)
    {
      Message message = ( (MessageNode) value).message;
      TreeCellRenderer treeCellRenderer = message.getCellRenderer();
      // The message's own renderer receives the original node value rather than the message, and
      // its component is returned in place of this one.
      if (treeCellRenderer != null)
      {
        return treeCellRenderer.getTreeCellRendererComponent(tree, value, sel,
            expanded, leaf, row, hasFocus);
      }
      // The superclass first sets up selection and focus state; the message's text and icon then
      // replace the ones it derived from the node.
      super.getTreeCellRendererComponent(tree, value, sel,
          expanded, leaf, row, hasFocus);
      setText(message.getText());
      setIcon(message.getIcon());

      Font messageFont = message.getFont();
      Color messageBackground = message.getBackground();
      Color messageForeground = message.getForeground();

      // A message without a font of its own falls back to the plain tree font; the instanceof test
      // also rejects null.
      Font font = plainFont;
      if (messageFont instanceof Font)
      {
        font = messageFont;
      }
      // setFont is called only when the wanted font differs from the current one.
      if (font != getFont())
      {
        setFont(font);
      }

      // Message colours are skipped for selected rows, so the selection highlight stays in place.
      if (!sel)
      {
        if (messageBackground != null)
        {
          setBackground(messageBackground);
        }
        if (messageForeground != null)
        {
          setForeground(messageForeground);
        }
      }
    }

    // Values that aren't MessageNodes get this component back without reconfiguring it.
    return this;
  }

  MessageCellRenderer()
  {
    // The plain and bold variants keep the look and feel's tree font name and size.
    Font font = UIManager.getFont("Tree.font");
    boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
    plainFont = new Font(font.getName(), Font.PLAIN, font.getSize());
    background = UIManager.getColor("Tree.textBackground");
    selectedBackground = UIManager.getColor("Tree.selectedTextBackground");
  }

}
