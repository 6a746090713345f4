/*
 * Draws each server name in a list using this one label, which is returned for every cell. The
 * background follows the list's selection colors. Foreground and font are also taken from the
 * list, except that unconfigured servers get red text.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.runtime.servlet.ServerManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ServerListCellRenderer extends JLabel
    implements ListCellRenderer {

  ServerListCellRenderer(JspPropertyPage owner) {
    // A JLabel is transparent by default, so without this the per-cell background set below would
    // never be painted.
    this.setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean sel,
      boolean hasFocus) {
    Color color;

    if (sel) {
      color = list.getSelectionBackground();
    } else {
      color = list.getBackground();
    }
    this.setBackground(color);

    Color fg;

    // Servers that are not configured yet are shown in red.
    if (ServerManager.getServerSetup((String) value).isConfigured()) {
      if (sel) {
        fg = list.getSelectionForeground();
      } else {
        fg = list.getForeground();
      }
    } else {
      fg = Color.red;
    }
    this.setForeground(fg);

    Font font = list.getFont();

    this.setFont(font);
    this.setText((value == null) ? "" : value.toString());
    // The same label serves every cell, so background, foreground, font and text are all reset on
    // each call; otherwise values from the previous cell would carry over.
    return this;
  }
}
