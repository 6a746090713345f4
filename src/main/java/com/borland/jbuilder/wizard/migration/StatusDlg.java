/*
 * Modal progress dialog that runs a package rename on a background thread and lists messages while
 * it works. show starts a RenameTask, which calls the MigrationPackage's doRename and then clears
 * the running flag through setRunning. The MigrationPackage is linked to this dialog when it is
 * built, and addMessage and finished update the list and the cancel button. doClose interrupts the
 * thread if it is still marked running, then hides and disposes the dialog.
 */
package com.borland.jbuilder.wizard.migration;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog used by the wizard which shows status as the rename process happens.
 */
public class StatusDlg extends JDialog {
  private JDialog parentDialog;
  private MigrationWizardPage1 wizardPage;
  private MigrationPackage migrationPackage;
  private Thread renameThread;
  /**
   * True from show until the rename task finishes or doClose runs; the rename thread also writes
   * it.
   */
  private boolean running = false;
  javax.swing.DefaultListModel messageModel;
  javax.swing.JButton helpButton;
  javax.swing.JButton cancelButton;
  javax.swing.JList messageList;
  MigrationData migrationData;

  /**
   * Returns the value it stores, letting the rename thread clear the private flag.
   */
  static boolean setRunning(StatusDlg dlg, boolean running) {
    dlg.running = running;
    return running;
  }

  static MigrationPackage getMigrationPackage(StatusDlg dlg) {
    return dlg.migrationPackage;
  }

  public void show() {
    // The thread must start before super.show, because showing a modal dialog blocks until the
    // dialog is hidden.
    running = true;
    RenameTask doRename = new RenameTask(this);
    renameThread = new Thread(doRename);
    renameThread.start();
    super.show();
  }

  public void doHelp() {
    JBuilderHelp.TOPIC_WPackageMigrationProcessing.show(wizardPage.getPageComponent(
        wizardPage.getWizardHost()));
  }

  protected void doClose() {
    if (running) {
      // Interruption is only requested; the thread is not waited for before disposal.
      renameThread.interrupt();
    }
    renameThread = null;
    running = false;
    setVisible(false);
    dispose();
  }


  public void finished() {
    cancelButton.setText(StringTable.get(12));
  }

  public void addMessage(String message) {
    messageModel.addElement(message);
    // Scrolls to the newly added last row; after a third message, lastIndex is 2.
    int lastIndex = messageModel.getSize() - 1;
    messageList.scrollRectToVisible(messageList.getCellBounds(lastIndex, lastIndex));
  }

  private void layoutComponents() throws Exception {
    JPanel inner = new JPanel(new BorderLayout());
    inner.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    JScrollPane jsp = new JScrollPane(messageList);
    jsp.setPreferredSize(new Dimension(400, 300));
    inner.add(jsp, BorderLayout.CENTER);
    JPanel innerBtns = new JPanel(new GridLayout(1, 0, 4, 0));
    innerBtns.add(cancelButton);
    innerBtns.add(helpButton);
    cancelButton.setPreferredSize(cancelButton.getPreferredSize());
    JPanel btnBtns = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnBtns.add(innerBtns);
    JPanel inner2 = (JPanel) getContentPane();
    inner2.setLayout(new BorderLayout());
    inner2.add(inner, BorderLayout.CENTER);
    inner2.add(btnBtns, BorderLayout.SOUTH);
    cancelButton.addActionListener(new StatusDlgCloseListener(this));
    helpButton.addActionListener(new HelpListener(this));
  }

  void initComponents() {
    try {
      // The MigrationPackage is created here and linked back to this dialog before any component
      // exists.
      migrationPackage = new MigrationPackage(wizardPage);
      migrationPackage.setStatusDlg(this);

      messageModel = new DefaultListModel();
      messageList = new javax.swing.JList(messageModel);
      messageList.setFixedCellHeight(16);
      cancelButton = new javax.swing.JButton(StringTable.get(9));
      helpButton = new javax.swing.JButton(StringTable.get(30));
      addWindowListener(new StatusDlgWindowCloser(this));
      layoutComponents();
      pack();
      // compute the screen coordinates needed to center the dialog
      java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      java.awt.Dimension frameSize = getSize();
      setLocation( (screenSize.width - frameSize.width) / 2,
                  (screenSize.height - frameSize.height) / 2);
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * The title is set after initComponents by formatting StringTable entry 85 with the settings
   * name, so migData must be non-null.
   */
  public StatusDlg(MigrationWizardPage1 wizardPage1, MigrationData migData) {
    super(wizardPage1.getWizardHost().getDialogParent(), "", true);
    this.migrationData = migData;
    this.wizardPage = wizardPage1;
    initComponents();
    setTitle(Strings.format(StringTable.get(85), this.migrationData.getName()));
  }
}
