/*
 * Runs one CVS command for the active browser on a thread, chosen by a scope (active file,
 * project-pane selection or whole project) and an action code given to the constructor. Callers
 * build a CVSRunner and start it. Run takes a class-wide lock, so only one runner works at a time.
 * It checks the enterprise feature flag, makes sure the project's CVS settings exist and a pserver
 * login is in place, and saves modified files for the chosen scope before dispatching. File
 * actions check CVS status and then open a single-file or multi-file wizard, while project actions
 * first check the CVS client version.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.teamdev.cvsimp.wizard.AddFileWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.AddMultiFilesWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.CheckinFileWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.CheckinMultiFilesWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.CheckinProjWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.CheckoutProjWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.CreateModuleWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.RemoveFileWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.RemoveMultiFilesWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.UpdateFileWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.UpdateMultiFilesWizard;
import com.borland.primetime.teamdev.cvsimp.wizard.UpdateProjectWizard;
import com.borland.primetime.teamdev.vcs.VCSLoginException;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.JTextComponent;

/**
 * Extends Thread; mode and action are fixed by the constructor and read by run, which does the
 * whole operation once the thread is started.
 */
public class CVSRunner extends Thread {

  /**
   * Scope codes for mode; run's outer switch handles these three, and any other value makes run do
   * nothing after login.
   */
  static final int MODE_ACTIVE_FILE = 0;
  static final int MODE_SELECTED_NODES = 1;
  static final int MODE_PROJECT = 2;

  /**
   * Action codes, not consecutive. Each scope handles only some of them: checkout and
   * create-module act only in project mode, and add, remove and status act only in the two file
   * modes. An unhandled pair does nothing once saving is done.
   */
  static final int ACTION_CHECKIN = 0;
  static final int ACTION_STATUS = 3;
  static final int ACTION_UPDATE = 5;
  static final int ACTION_CREATE_MODULE = 6;
  static final int ACTION_CHECKOUT = 7;
  static final int ACTION_ADD = 8;
  static final int ACTION_REMOVE = 9;

  /**
   * Both defaults are overwritten by the only shown constructor.
   */
  int mode = MODE_ACTIVE_FILE;
  int action = ACTION_CHECKIN;

  /**
   * Captured at construction; dialogs are parented to it and the project and selection are read
   * from it, while the static helpers use whichever browser is active when they are called.
   */
  Browser browser;
  /**
   * Shared monitor for run: because the field is static, every runner synchronizes on the same
   * object, so a second runner waits until the first has finished its prompts and wizards.
   */
  static String runLock = "";

  /**
   * Global flag read by checkProjectSettings; when it is true, the missing-settings notice is
   * skipped and only the property dialog appears.
   */
  public static GlobalBooleanProperty neverShowDialogAgain =
     new GlobalBooleanProperty("cvs",
                               "neverShowAgain", false);

  /**
   * Determines if autosave is set for the active project
   */
  private static boolean isAutosaveEnabled() {
    // The cast expects a JBProject. A missing value or anything other than "0" counts as enabled:
    // null gives true, "0" gives false, "1" gives true.
    JBProject project = (JBProject) Browser.getActiveBrowser().getActiveProject();
    String val = project.getAutoProperty("team", "CvsAutosaveEnabled");
    return val == null || ! val.equals("0");
  }

  /**
   * Show a list of lines and prompt user for a line of text
   */
  private String promptForLinesAndText(String[] listlines) {

    JOptionPane optionPane = new JOptionPane();
    Object[] options = new Object[3];

    // The text area sits in a scroll pane with an always-visible vertical bar and shows the lines
    // read-only on a grey background; the text field below collects the answer.
    JTextArea textbox = new JTextArea(5, 50);
    JScrollPane listScroller = new JScrollPane(
      ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    listScroller.getViewport().add(textbox);
    listScroller.setPreferredSize(textbox.getPreferredSize());

    StringBuffer lines = new StringBuffer();
    // Each line, including the last, ends with a newline.
    for (int i = 0; i < listlines.length; i++) {
      lines.append(listlines[i]).append('\n');
    }
    textbox.setBackground(new Color(206,206,206));
    textbox.setText(lines.toString());
    textbox.setEditable(false);

    // Its text, not the dialog result, is what the method returns.
    JTextComponent inputField = new JTextField();

    options[0] = listScroller;
    options[1] = MessageCatalog.text(97);
    options[2] = inputField;

    // The message is the Object array, so JOptionPane stacks the scroll pane, a catalog label and
    // the input field; null options give the standard OK and Cancel buttons.
    int resp = JOptionPane.showOptionDialog(browser, options,
               MessageCatalog.text(29),
               JOptionPane.OK_CANCEL_OPTION,
               JOptionPane.PLAIN_MESSAGE, null, null, null);

    String retstring = inputField.getText();
    // Only an explicit Cancel discards the input. Closing the dialog yields CLOSED_OPTION, so
    // typed text is still returned. Empty text gives null, as Cancel does.
    if (retstring != null && resp != JOptionPane.CANCEL_OPTION
        && retstring.length() > 0) {
      return retstring;
    }
    return null;
  }

  /**
   * Both overloads write to the status view of whichever browser is active at call time.
   */
  private static void setStatus(String s, Color c) {
    Browser.getActiveBrowser().getStatusView().setText(s, c);
  }

  private static void setStatus(String s) {
    Browser.getActiveBrowser().getStatusView().setText(s);
  }

  /**
   * Checks the CVS status of each file in a list
   * returns false if the check fails for any file
   */
  private boolean checkFilesStatus(Url[] urls) {
    // Stops at the first file that fails, so at most one warning is shown; an empty array passes.
    for (int i = 0; i < urls.length; i++) {
      if (!checkFileStatus(urls[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks the CVS status of a file, warns the user and
   * returns false if the file has status 6
   */
  private boolean checkFileStatus (Url url) {

    // The progress message shows only while getStatus runs and is cleared right after.
    setStatus(MessageCatalog.text(58));
    int stat = new CVSOperation().getStatus(url);
    setStatus("");

    // NOT_UNDER_CVS blocks the operation. It maps to the same code that showFilesStatus reports with
    // message 117.
    if (stat == CVSOperation.NOT_UNDER_CVS) {
      // The warning names the blocked file, and a final status message is left afterwards.
      String msg = Strings.format(
                   MessageCatalog.text(120),
                   url.getFileObject().getName());
      JOptionPane.showMessageDialog(browser,
                                    msg,
                                    MessageCatalog.text(41),
                                    JOptionPane.PLAIN_MESSAGE);
      setStatus(MessageCatalog.text(37));
      return false;
    }
    return true;
  }

  /**
   * Prompt user for CVS password
   */
  private String promptPassword (String username) {
    return promptPassword (username, false);
  }

  /**
   * tryAgain selects both the label, with the user name formatted in, and the title, which gives
   * the retry prompt its own wording.
   */
  private String promptPassword (String username, boolean tryAgain) {
    JOptionPane optionPane = new JOptionPane();
    Object[] options = new Object[2];

    // Its contents are copied into a String after the dialog closes.
    JPasswordField passwordbox = new JPasswordField();
    int labelKey;
    if(tryAgain) {
      labelKey = 148;
      options[0] = Strings.format(MessageCatalog.text(labelKey), username);
    } else {
      labelKey = 147;
      options[0] = Strings.format(MessageCatalog.text(labelKey), username);
    }
    String title;
    if(tryAgain) {
      title = MessageCatalog.text(31);
    } else {
      title = MessageCatalog.text(32);
    }

    options[1] = passwordbox;

    int resp = JOptionPane.showOptionDialog(browser, options,
               title,
               JOptionPane.OK_CANCEL_OPTION,
               JOptionPane.PLAIN_MESSAGE, null, null, null);

    // get a valid string from password box
    String retstring = new String(passwordbox.getPassword());
    // The same rule as promptForLinesAndText applies: Cancel or an empty password gives null,
    // while closing the dialog keeps whatever was typed.
    if (retstring != null && resp != JOptionPane.CANCEL_OPTION && retstring.length() > 0) {
      return retstring;
    }
    return null;
  }
  /**
   * Checks if user is logged into pserver cvs server
   * and if not prompts for login info and logs in
   */
  private boolean ensureLoggedIn() {
    return ensureLoggedIn(false);
  }
  private boolean ensureLoggedIn(boolean tryAgain) {
    JBProject project = (JBProject) browser.getActiveProject();
    // Settings are checked first, so a project missing them opens the property dialog even when no
    // login would be needed.
    if (!checkProjectSettings()) {
      return false;
    }
    String method = project.getAutoProperty("team", "CvsAccessMethod");
    // Any access method other than pserver returns true here without a login.
    if (!method.equals("pserver")) {
      return true;
    }
    String username = project.getAutoProperty("team", "CvsUsername");

    // see if they're already logged in
    CVSRoot cvsroot = CVSUtils.getCvsRoot();
    // The CVSRoot from CVSUtils decides whether a login is already in place; only when it is not
    // is the user prompted. The retry recursion has no limit. It ends when the login succeeds, the
    // user cancels or leaves the prompt empty, or login throws.
    if (cvsroot.isUserLoggedIn()) {
      return true;
    } else {
      String password;
      if(tryAgain) {
        password = promptPassword(username, true);
      } else {
        password = promptPassword(username, false);
      }

      if (password != null) {
        try {
          boolean success = cvsroot.login(password);
          if (!success) {
            // A rejected password reopens the prompt in its retry form, and the retry's result is
            // returned.
            return ensureLoggedIn(true);
          }
          return success;
        } catch (VCSLoginException err) {
          setStatus(MessageCatalog.text(123)
                  + err.getMessage());
          String msg = Strings.format(
                       MessageCatalog.text(172),cvsroot.getServerName());
          JOptionPane.showMessageDialog(browser, msg,
                                        MessageCatalog.text(30),
                                        JOptionPane.WARNING_MESSAGE);
          return false;
        }
      }
      else {
        return false;
      }
    }
  }

  /**
   * Verify that all required project settings are set
   * and prompt for the ones that aren't
   */
  private boolean checkProjectSettings() {
    Project project = browser.getActiveProject();
    boolean alterSettings = false;
    String accessMethod = project.getAutoProperty("team", CVSSetting.CvsAccessMethod);
    String server = project.getAutoProperty("team", CVSSetting.CvsServer);
    String username = project.getAutoProperty("team", CVSSetting.CvsUsername);
    String repository = project.getAutoProperty("team",  CVSSetting.CvsRepository);
    String module = project.getAutoProperty("team", CVSSetting.CvsModule);

    // A missing access method, server, repository or module always forces the settings dialog; the
    // user name only matters for pserver and ext.
    if (accessMethod == null || server == null || repository == null || module == null) {
      alterSettings = true;
    }
    else {
      // Example: method "pserver" with server "cvs" and an empty user name forces the dialog.
      // Method "local" with an empty server and user passes as long as repository and module are
      // non-empty.
      if (accessMethod.equals("pserver") || accessMethod.equals("ext")) {
        if (server.length() == 0 || username == null || username.length() == 0) {
          alterSettings = true;
        }
      }
      if (repository.length() == 0 || module.length() == 0) {
        alterSettings = true;
      }
    }

    if (alterSettings) {
      if(!neverShowDialogAgain.getBoolean()){
        new MissingSettingsDialog().show();
      }
      // A cancelled property dialog aborts the whole operation. On OK the project is re-checked
      // and true is returned without validating the values again.
      if (!PropertyManager.showPropertyDialog(browser, MessageCatalog.text(150),
        project, MessageCatalog.text(185))) {
        return false;
      }
      project.check();
    }
    return true;
  }

  /**
   * Return the file nodes selected in the project pane
   */
  private FileNode[] getSelectedFileNodes() {
    // Every selection-mode operation reads the selection through this call.
    return VCSUtils.getSelectedNodesInProjectPane();
  }

  /**
   * Deletes the active file from disk after confirmation, but only for a non-project file node
   * inside the project directory; any other node returns true with nothing done. A No answer
   * returns false, and so does an exception from the delete, which also leaves a red status line.
   */
  private boolean deleteActiveNode() {
    JBProject project = (JBProject) browser.getActiveProject();
    Node node = browser.getActiveNode();
    if (node instanceof FileNode && !(node instanceof Project)) {
      if(VCSUtils.isInProjectDirectory(((FileNode) node).getUrl())){
        int code = JOptionPane.showConfirmDialog(browser,
                       Strings.format(MessageCatalog.text(67),
                                      node.getDisplayName()),
                       MessageCatalog.text(68),
                       JOptionPane.YES_NO_OPTION);
        if (code != JOptionPane.YES_OPTION) {
          return false;
        }
        try {
          File file = new File(node.getLongDisplayName());
          file.delete();
        } catch (Exception e) {
          setStatus(Strings.format(MessageCatalog.text(79),
                                   node.getDisplayName(),e.getMessage()),Color.red);
          return false;
        }
      }
    }
    return true;
  }

    /**
     * Confirmation is asked per node for non-project file nodes in the project directory. A No
     * stops the loop, so earlier deletions stay and later nodes are untouched. An exception while
     * deleting also stops the loop, with a red status message.
     */
    private boolean deleteSelectedNodes() {
        JBProject project = (JBProject) browser.getActiveProject();
        Node[] nodes = browser.getProjectView().getSelectedNodes();

        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof FileNode) {
                if (!(nodes[i] instanceof Project)
                    && VCSUtils.isInProjectDirectory(((FileNode) nodes[i]).getUrl())) {
                    int code = JOptionPane.showConfirmDialog(browser,
                                   Strings.format(MessageCatalog.text(67),
                                                  nodes[i].getDisplayName()),
                                   MessageCatalog.text(68),
                                   JOptionPane.YES_NO_OPTION);
                    if (code != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
                try {
                    File file = new File(nodes[i].getLongDisplayName());
                    file.delete();
                } catch (Exception e) {
                    setStatus(Strings.format(MessageCatalog.text(79),
                                             nodes[i].getDisplayName(), e.getMessage()), Color.red);
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Saves each modified, non-project file node in the selection that lies in the project
     * directory, asking first only when autosave is off. The first refusal or failed save returns
     * false and makes run abort; files saved before that stay saved.
     */
    private boolean saveModifiedSelectedNodes() {
        Node[] nodes = browser.getProjectView().getSelectedNodes();

        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof FileNode
                && !(nodes[i] instanceof Project)
                && VCSUtils.isInProjectDirectory(((FileNode) nodes[i]).getUrl())
                && nodes[i].isModified()) {
                if(!isAutosaveEnabled()){
                    int code = JOptionPane.showConfirmDialog(browser,
                                  Strings.format(MessageCatalog.text(171),
                                                 nodes[i].getDisplayName()),
                                  MessageCatalog.text(20), JOptionPane.YES_NO_OPTION);
                    if (code != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
                try {
                    ((FileNode)nodes[i]).save();
                } catch (Exception e) {
                    setStatus(Strings.format(MessageCatalog.text(80), nodes[i].getDisplayName(),
                                             e.getMessage()), Color.red);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Save the active project, then save every modified open file in the
     * project directory, asking first when autosave is disabled.
     * Return false if the user declines a save or a save fails.
     */
    public static boolean saveOpenProjectFiles() {
        Browser browser = Browser.getActiveBrowser();
        // Open nodes are collected before the project itself is saved, and a failure saving the
        // project is ignored so the file loop still runs.
        Node[] nodes = browser.getAllOpenNodes(browser.getActiveProject());
        try{
            browser.doSave(browser.getActiveProject());
        }catch(Exception e){
            //continue on.
        }
        // Applies the same filter, prompt and stop-on-first-failure rules as
        // saveModifiedSelectedNodes, to every open node of the project.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof FileNode
                && !(nodes[i] instanceof Project)
                && VCSUtils.isInProjectDirectory(((FileNode) nodes[i]).getUrl())
                && nodes[i].isModified()) {
                if(!isAutosaveEnabled()){
                    int code = JOptionPane.showConfirmDialog(browser,
                                  Strings.format(MessageCatalog.text(171),
                                                 nodes[i].getDisplayName()),
                                  MessageCatalog.text(20), JOptionPane.YES_NO_OPTION);
                    if (code != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
                try {
                    ((FileNode)nodes[i]).save();
                } catch (Exception e) {
                    setStatus(Strings.format(MessageCatalog.text(80),
                                             ((FileNode)nodes[i]).getDisplayName(),
                                             e.getMessage()), Color.red);
                    return false;
                }
            }
        }
        return true;
    }

  private boolean saveActiveNode() {
    // The unchecked cast relies on run calling this only in active-file mode. An unmodified file
    // returns true without any prompt.
    FileNode f = (FileNode) browser.getActiveNode();
    // save modified file
    if (f.isModified()) {
      if(!isAutosaveEnabled()){
        int code = JOptionPane.showConfirmDialog(browser,
                       Strings.format(MessageCatalog.text(171),
                                      f.getDisplayName()),
                       MessageCatalog.text(20), JOptionPane.YES_NO_OPTION);
        if (code != JOptionPane.YES_OPTION) {
          return false;
        }
      }
      try {
        f.save();
      } catch (Exception e) {
        setStatus(Strings.format(MessageCatalog.text(80),
                                 f.getDisplayName(), e.getMessage()), Color.red);
        return false;
      }
    }
    return true;
  }

  /**
   * Get the status of the files and display the results
   * Currently only first file is shown
   */
  private void showFilesStatus(Url[] urls) {
    // Only urls[0] is queried; any further URLs are ignored.
    CVSOperation cvs = new CVSOperation();
    setStatus(MessageCatalog.text(160));
    int status = cvs.getStatus(urls[0]);
    setStatus("");
    String statusText = "";
    // Each status code from 1 to 8 selects a catalog message. Any other code leaves the label
    // empty, but the dialog is still shown.
    switch (status) {
    case 1:
      statusText = MessageCatalog.text(113);
      break;
    case 2:
      statusText = MessageCatalog.text(112);
      break;
    case 3:
      statusText = MessageCatalog.text(111);
      break;
    case 4:
      statusText = MessageCatalog.text(118);
      break;
    case 5:
      statusText = MessageCatalog.text(43);
      break;
    case 6:
      statusText = MessageCatalog.text(117);
      break;
    case 7:
      statusText = MessageCatalog.text(114);
      break;
    case 8:
       statusText = MessageCatalog.text(42);
       break;

    }
    // The single label is centred with wide insets and shown in a modal dialog tied to the CVS
    // status help topic.
    JPanel statuspanel = new javax.swing.JPanel();
    statuspanel.setLayout(new GridBagLayout());
    statuspanel.add(new javax.swing.JLabel(statusText),
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                     new Insets(35, 20, 35, 20), 0, 0));
    DefaultDialog.showSimpleModalDialog(browser,
                                        MessageCatalog.text(41),
                                        statuspanel, PrimetimeHelp.TOPIC_DCVS_Status);
  }

  private void showActiveFileStatus() {
    // Uses the first node of the project-pane selection, not the browser's active node, so at
    // least one selected file node is needed.
    Url [] urls = new Url[1];
    urls[0] = getSelectedFileNodes()[0].getUrl();
    showFilesStatus(urls);
  }

  /**
   * Checkin an array of files
   * Check the status of all files before allowing to checkin
   */
  private void checkinFiles(Url[] urls) {
    // Every file must pass the status check before a wizard opens, so one blocked file cancels the
    // whole checkin. One URL gets the single-file wizard and more get the multi-file one.
    if (!checkFilesStatus(urls)) {
      return;
    }
    if (urls.length > 0) {
      String dir = "";
      if (urls.length == 1) {
        new CheckinFileWizard(urls[0]).show();
      }
      else {
        new CheckinMultiFilesWizard(urls).show();
      }
    }
  }

  private void checkinSelectedNodes() {
    // Converts the selected nodes to URLs in selection order.
    FileNode [] files = getSelectedFileNodes();
    int size = files.length;
    Url [] urls = new Url[size];
    for (int i = 0; i < size; i++) {
      urls[i] = files[i].getUrl();
    }
    checkinFiles(urls);
  }
  /**
   * update an array of files
   * check the status of all files first
   */
  private void updateFiles(Url [] urls) {
    // Works like checkinFiles: all files are status-checked, then one URL gets the single-file
    // wizard and more get the multi-file wizard. An empty array opens nothing.
    if (!checkFilesStatus(urls)) {
      return;
    }
    if (urls.length == 1) {
      new UpdateFileWizard(urls[0]).show();
    } else if (urls.length > 1) {
      new UpdateMultiFilesWizard(urls).show();
    }
  }
  private void updateSelectedNodes() {
    FileNode [] files = getSelectedFileNodes();
    int size = files.length;
    Url [] urls = new Url[size];
    for (int i = 0; i < size; i++) {
      urls[i] = files[i].getUrl();
    }
    updateFiles(urls);
  }

  /**
   * remove an array of files from cvs
   */
  private void removeFiles(Url[] urls) {
    // No status check is done here; the file count alone picks the wizard, and an empty array
    // opens none.
    if (urls.length == 1) {
      new RemoveFileWizard(urls[0]).show();
    } else if (urls.length > 1) {
      new RemoveMultiFilesWizard(urls).show();
    }
  }

  /**
   * remove an array of nodes from cvs
   */
  private void removeNodes(FileNode[] nodes) {
    // Converts the nodes to URLs in order and hands them to removeFiles.
    int len = nodes.length;
    Url [] urls = new Url[len];
    for (int i = 0; i < len; i++) {
      urls[i] = nodes[i].getUrl();
    }
    removeFiles (urls);
  }
  /**
   * Only selected files that CVSUtils reports as under CVS are removed. Example: three selected
   * with one under CVS gives a one-element array and the single-file wizard. With none under CVS
   * the array is empty and no wizard opens.
   */
  private void removeSelectedUnderCvs() {
    FileNode[] nodes = getSelectedFileNodes();
    Vector under = new Vector();
    for (int i = 0; i < nodes.length; i++) {
      Url u = nodes[i].getUrl();
      if (CVSUtils.isFileUnderCVS(u)) {
        under.add(u);
      }
    }
    Url[] selected_nodes = new Url[under.size()];
    for (int i = 0; i < under.size(); i++) {
      selected_nodes[i] = (Url)under.elementAt(i);
    }
    removeFiles(selected_nodes);
  }
  /**
   * Add an array of files to cvs
   */
  private void addFiles(Url [] urls) {
    // As with removal, no status check is done; the count of URLs picks the wizard.
    if (urls.length == 1) {
      new AddFileWizard(urls[0]).show();
    }
    else if (urls.length > 1) {
      new AddMultiFilesWizard (urls).show();
    }
  }

  /**
   * Add an array of nodes to cvs
   */
  private void addNodes(FileNode[] nodes) {
    // Converts the nodes to URLs in order and hands them to addFiles.
    int len = nodes.length;
    Url [] urls = new Url [len];
    for (int i = 0; i < len; i++) {
      urls[i] = nodes[i].getUrl();
    }
    addFiles (urls);

  }
  /**
   * Mirrors removeSelectedUnderCvs but keeps only files not under CVS. Example: two new files and
   * one tracked file selected opens the multi-file add wizard for the two new ones.
   */
  private void addSelectedNotUnderCvs() {
      FileNode[] nodes = getSelectedFileNodes();
      Vector not_under = new Vector();

      for (int i = 0; i < nodes.length; i++) {
          Url u = nodes[i].getUrl();
          if (!CVSUtils.isFileUnderCVS(u)) {
              not_under.add(u);
          }
      }
      Url[] selected_nodes = new Url[not_under.size()];

      for (int i = 0; i < not_under.size(); i++) {
          selected_nodes[i] = (Url) not_under.elementAt(i);
      }
      addFiles(selected_nodes);
  }


  /**
   * Each project action first asks CVSOperation whether the CVS client version is acceptable and
   * returns silently if not, then opens its wizard.
   */
  private void createModule() {
    CVSOperation cvs = new CVSOperation();
    if (!cvs.isCvsVersionOK()){
      return;
    }
    new CreateModuleWizard().show();
  }


  private void updateProject() {
    CVSOperation cvs = new CVSOperation();
    if (!cvs.isCvsVersionOK()){
      return;
    }
    new UpdateProjectWizard().show();
  }

  private void checkoutProject() {
    CVSOperation cvs = new CVSOperation();
    if (!cvs.isCvsVersionOK()){
      return;
    }
    new CheckoutProjWizard().show();
  }

  private void checkinProject() {
    CVSOperation cvs = new CVSOperation();
    if (!cvs.isCvsVersionOK()){
      return;
    }
    new CheckinProjWizard().show();
  }

  // Main run method for this thread
  public void run() {
    // Everything, including prompts, saves and wizards, runs while holding the shared lock.
    synchronized (runLock) {
      // Without the enterprise feature nothing happens, not even a status message.
      if (!JBuilderInfo.isEntEnabled()) {
        return;
      }
      // make sure the user is logged in
      if (!ensureLoggedIn()) {
        return;
      }

      switch (mode) {
      case MODE_ACTIVE_FILE:
        Url[] urls = new Url[1];
        // The active node must be a FileNode, as the cast expects; its URL is taken before the
        // save.
        urls[0] = ((FileNode) browser.getActiveNode()).getUrl();
        // save the active node, exit if cancelled
        if (!saveActiveNode()) {
          // Every save refusal or failure ends with the same status message and no CVS command.
          setStatus(MessageCatalog.text(11));
          return;
        }
        switch (action) {
        case ACTION_CHECKIN:
          checkinFiles(urls);
          break;
        case ACTION_STATUS:
          showFilesStatus(urls);
          break;
        case ACTION_UPDATE:
          updateFiles(urls);
          break;
        case ACTION_ADD:
          addFiles(urls);
          break;
        case ACTION_REMOVE:
          removeFiles(urls);
          break;
        }
        break;
      case MODE_SELECTED_NODES:
        // save the selected nodes, abort if cancelled
        if (!saveModifiedSelectedNodes()) {
          setStatus(MessageCatalog.text(11));
          return;
        }
        switch (action) {
        case ACTION_CHECKIN:
          checkinSelectedNodes();
          break;
        case ACTION_STATUS:
          // Status in selection mode goes through showActiveFileStatus, which reports only the
          // first selected file.
          showActiveFileStatus();
          break;
        case ACTION_UPDATE:
          updateSelectedNodes();
          break;
        case ACTION_ADD:
          // Add and remove filter the selection by CVS state, while checkin and update take every
          // selected file and status-check each one.
          addSelectedNotUnderCvs();
          break;
        case ACTION_REMOVE:
          removeSelectedUnderCvs();
          break;
        }
        break;
      case MODE_PROJECT:
        // Project mode saves the project and every modified open project file before any version
        // check or wizard.
        if (!saveOpenProjectFiles()) {
          setStatus(MessageCatalog.text(11));
          return;
        }
        switch (action) {
        case ACTION_CHECKIN:
          checkinProject();
          break;
        case ACTION_CHECKOUT:
          checkoutProject();
          break;
        case ACTION_CREATE_MODULE:
          createModule();
          break;
        case ACTION_UPDATE:
          updateProject();
          break;
        }
        break;
      }
    }
  }

  //Constructors
  public CVSRunner(int mode, int action) {
    // The browser is taken now, at construction, so run works against it even if another browser
    // becomes active before the thread starts.
    this.action = action;
    this.mode = mode;
    browser = Browser.getActiveBrowser();
  }
}
