package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.jbuilder.template.engine.TemplateItemVector;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Writes the files of the templates with a progress bar. Files that exist already are offered
 * first (DialogOverWrite): those not chosen are left as they are, and Cancel writes nothing.
 */
public class DialogGenerate extends JDialog implements ChangeListener {
  TemplateEngine templateEngine;
  JProgressBar progress = new JProgressBar();
  JLabel fileLabel = new JLabel(" ");

  public DialogGenerate(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    JPanel content = new JPanel(new BorderLayout(0, 8));
    content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    content.add(fileLabel, BorderLayout.NORTH);
    content.add(progress, BorderLayout.CENTER);
    setContentPane(content);
    // The close box does nothing, so the dialog can't be closed while files are written;
    // closeDialog closes it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setSize(new Dimension(420, 110));
  }

  static void closeDialog(DialogGenerate dialog) {
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * Asks about the existing files, then writes the chosen items on a worker thread while the
   * dialog shows; each item written moves the bar (GenerateCompletionRunnable on the event
   * thread), and the last one closes the dialog.
   */
  public void show(TemplateEngine engine, final TemplateItemVector items) {
    templateEngine = engine;
    TemplateItem[] existing = items.getExistingItems();
    // The dialog asks only when some files exist already.
    if (existing.length > 0) {
      DialogOverWrite overwrite = new DialogOverWrite(Browser.getActiveBrowser(), Messages.get(97), existing);
      overwrite.show();
      if (!overwrite.isConfirmed()) {
        // On Cancel, nothing is written and no listener has been added yet.
        overwrite.clearItems();
        return;
      }
      Vector keep = overwrite.getSelectedItems();
      for (int i = 0; i < keep.size(); i++) {
        ((TemplateItem) keep.elementAt(i)).setSelected(false);
      }
      overwrite.clearItems();
    }
    progress.setMinimum(0);
    // The index starts at 0, so 5 items run from 0 to 4; an empty list gives 0, not -1.
    progress.setMaximum(Math.max(0, items.size() - 1));
    progress.setValue(0);
    items.addChangeListener(this);
    // Created here but not started until the window has opened.
    final Thread worker = new Thread() {
      public void run() {
        templateEngine.generate(items);
      }
    };
    // started once the dialog is up, so the closing at the end can't come before the showing
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        worker.start();
      }
    });
    setLocationRelativeTo(getOwner());
    super.show();
    // If the dialog is modal, show returns once it closes, and the listener is removed then.
    items.removeChangeListener(this);
  }

  /** Each index the engine reaches is shown on the event thread */
  public void stateChanged(ChangeEvent e) {
    // Called on the worker thread, so the label update is passed to the event thread.
    TemplateItemVector items = (TemplateItemVector) e.getSource();
    int index = items.getCurrentIndex();
    // The index can reach the size at the end; then no name is shown, but the completion step
    // still runs.
    if (index < items.size()) {
      final String name = items.elementAt(index).getShortOutputFilename();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          fileLabel.setText(name);
        }
      });
    }
    SwingUtilities.invokeLater(new GenerateCompletionRunnable(this, e));
  }
}
