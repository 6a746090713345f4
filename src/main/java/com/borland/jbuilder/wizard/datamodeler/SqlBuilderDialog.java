package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Builds the statement of a query property with the data modeler's pages; OK gives it back
 * (isOk and getQueryString), Cancel drops it.
 */
public class SqlBuilderDialog extends JDialog {
  QueryPropertySqlBuilder builder;
  private boolean ok;
  JButton okButton = new JButton("OK");
  JButton cancelButton = new JButton("Cancel");
  JButton helpButton = new JButton("Help");

  public SqlBuilderDialog(JDialog owner, Browser browser, QueryDescriptor descriptor, CmtSubcomponent[] subcomponents) {
    super(owner, "SQL Builder", true);
    // The browser serves both as the frame that owns the builder's dialogs and as the browser.
    builder = new QueryPropertySqlBuilder(browser, browser, descriptor);
    // The builder's pages work in this dialog's root pane.
    builder.setRootPane(getRootPane());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(builder, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    okButton.addActionListener(new SqlBuilderDialogOkListener(this));
    cancelButton.addActionListener(new SqlBuilderDialogCancelListener(this));
    helpButton.addActionListener(new SqlBuilderDialogHelpListener(this));
    // Pressing Enter presses OK.
    getRootPane().setDefaultButton(okButton);
    setSize(new Dimension(640, 480));
  }

  /**
   * Stays false unless OK was pressed, including when the window is closed from its title bar.
   */
  public boolean isOk() {
    return ok;
  }

  public String getQueryString() {
    return builder.getQueryString();
  }

  /**
   * The WHERE condition is applied before ok is set, so getQueryString includes a condition typed
   * but not yet applied.
   */
  void confirm(ActionEvent e) {
    builder.saveInfo();
    ok = true;
    close();
  }

  void cancel(ActionEvent e) {
    ok = false;
    close();
  }

  void showHelp(ActionEvent e) {
    JBuilderHelp.TOPIC_DSqlBuilder.show(this);
  }

  /**
   * The dialog is hidden first, then the builder is shut down. getQueryString still reads the kept
   * query info afterwards.
   */
  void close() {
    setVisible(false);
    builder.shutDown();
    dispose();
  }
}
