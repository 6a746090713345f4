package com.borland.jbuilder.cmt.editors;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * The table of sort keys; a double click on a key activates it, which removes the key as the
 * remove button does.
 */
class SortKeyTable extends JTable {
  SortDescriptorChooserPanel chooser;

  SortKeyTable(SortDescriptorChooserPanel chooser) {
    this.chooser = chooser;
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Only a double click in the key column (0) with a row selected counts. It reaches the
        // chooser as an action whose source is this table and whose command is null.
        if (e.getClickCount() == 2 && columnAtPoint(e.getPoint()) == 0 && getSelectedRow() >= 0)
          SortKeyTable.this.chooser.actionPerformed(new ActionEvent(SortKeyTable.this, ActionEvent.ACTION_PERFORMED, null));
      }
    });
  }
}
