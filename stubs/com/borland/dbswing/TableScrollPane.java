// Stands in for the maker's com.borland.dbswing.TableScrollPane (library not available): the scroll pane a JdbTable sits in.
package com.borland.dbswing;

import java.awt.Component;
import javax.swing.JScrollPane;

public class TableScrollPane extends JScrollPane {
  public TableScrollPane() {
  }

  public TableScrollPane(Component view) {
    super(view);
  }
}
