package com.borland.jbuilder.designer;

import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows an exception raised while a component was used at design time: its message, and its
 * stack trace below. Without a window to own it (headless use) the exception goes to the
 * designer messages.
 */
public class ExceptionDialog extends ButtonDialog {

  /**
   * Only an OK button is offered.
   */
  ExceptionDialog(Frame owner, String title, Throwable ex, boolean modal) {
    super(owner, title, modal, createPanel(ex), null, buttonSetToButtonDescriptors(OK));
  }

  static Component createPanel(Throwable ex) {
    JPanel panel = new JPanel(new BorderLayout(5, 5));
    String message = ex.getMessage();
    // A null message falls back to the exception's class name, so the label always has text.
    panel.add(new JLabel(message != null ? message : ex.getClass().getName()),
              BorderLayout.NORTH);
    StringWriter sw = new StringWriter();
    // The full trace, with its causes, as printStackTrace writes it.
    ex.printStackTrace(new PrintWriter(sw));
    JTextArea trace = new JTextArea(sw.toString());
    trace.setEditable(false);
    JScrollPane scroll = new JScrollPane(trace);
    // A fixed preferred size, so a long trace scrolls instead of growing the dialog.
    scroll.setPreferredSize(new Dimension(450, 200));
    panel.add(scroll, BorderLayout.CENTER);
    return panel;
  }

  public static void handleException(Exception ex) {
    handleException(null, null, ex, true);
  }

  /**
   * The data set, when given, names the dialog; the parent places it.
   */
  public static void handleException(DataSet dataSet, Component parent, Exception ex,
                                     boolean modal) {
    // A null exception shows nothing.
    if (ex == null)
      return;
    String title = dataSet != null ? String.valueOf(dataSet) : ex.getClass().getName();
    // A parent that is not a window is placed by the window that holds it. A window that is not a
    // Frame gives no owner.
    Window w = parent != null ? (parent instanceof Window ? (Window)parent
                                 : SwingUtilities.getWindowAncestor(parent)) : null;
    Frame owner = w instanceof Frame ? (Frame)w : null;
    if (owner == null && com.borland.primetime.ide.Browser.getActiveBrowser() != null)
      owner = com.borland.primetime.ide.Browser.getActiveBrowser();
    // With no owner at all, the exception becomes a designer message instead of a dialog.
    if (owner == null) {
      DesignerViewer.addDesignerMessage(title + ": " + ex, ex);
      return;
    }
    ExceptionDialog dialog = new ExceptionDialog(owner, title, ex, modal);
    dialog.setVisible(true);
  }
}
