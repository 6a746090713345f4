/*
 * Modal dialog that describes an applet from its own getAppletInfo text and getParameterInfo rows.
 * The rows go into a scrolling table or, when the applet reports none, a fixed-size notice. The
 * close button is the root pane's default button, so Enter fires it, and CloseDialogListener hides
 * the dialog.
 */
package com.borland.jbuilder.runtime.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

class AppletInfoDialog extends JDialog {
  public void show() {
    // Place in center of screen
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    int width = getSize().width;
    int height = getSize().height;
    // Centering uses the packed size, so it relies on pack having run in the constructor; e.g. a
    // 300x260 dialog on a 1024x768 screen lands at (362, 254).
    setLocation((d.width - width) / 2, (d.height - height) / 2);
    super.show();
  }

  private JTable table;
  private Applet applet;

  public AppletInfoDialog(Applet applet) {
    this.applet = applet;
    setModal(true);

    String parameters[][] = applet.getParameterInfo();
    String appletInfo = applet.getAppletInfo();

    getContentPane().add(new JLabel(appletInfo), BorderLayout.NORTH);

    // Applet's default getParameterInfo returns null, so an applet that does not override it gets
    // the notice instead of an empty table.
    if (parameters == null) {
      JComponent notice = new JLabel(ResourceStrings.getString(20), SwingConstants.CENTER);
      notice.setBorder(BorderFactory.createLoweredBevelBorder());
      notice.setPreferredSize(new Dimension(300, 200));

      getContentPane().add(notice, BorderLayout.CENTER);
    }
    else {
      table = new JTable();
      table.setModel(new ParameterTableModel(parameters));

      JComponent scroller = new JScrollPane(table);
      scroller.setPreferredSize(new Dimension(300, 200));

      getContentPane().add(scroller, BorderLayout.CENTER);
    }

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton closeButton = new JButton(ResourceStrings.getString(22));
    closeButton.addActionListener(new CloseDialogListener(this));
    buttonPanel.add(closeButton);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(closeButton);

    pack();
  }
}
