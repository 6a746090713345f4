/*
 * Shows build progress in a dialog and turns build events into IDE messages and a final status-bar
 * summary. Build callbacks update error, warning and file counters on the calling thread, then
 * post Swing tasks that carry the text or problem details to the event thread; static accessors
 * give those package task classes reach into private state. buildStart resets the counters and,
 * off the event thread, blocks until a start update has run. buildFinish clears the current
 * process and writes a one-line outcome with the elapsed time. CompilerErrorMessage entries jump
 * to the reported file position, and CompilerErrorMark supplies the shared red line highlight.
 */
package com.borland.primetime.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.LineMark;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;
public class BrowserBuildListener extends DefaultDialog implements BuildListener {

 /**
  * Cached Class for the text viewer, looked up by name on first use in openLocation and reused
  * after that.
  */
 static Class textNodeViewerClass;
 private static final Color errorColor = Color.red;
 private static final MessageCategory category;
 private static final Icon errorIcon = BrowserIcons.ICON_ERROR;
 private static final Icon warningIcon = BrowserIcons.ICON_WARNING;
 /**
  * Message to select in the message view once the build finishes; buildStart clears it, and
  * buildFinish clears it after selecting it.
  */
 private Message selectedMessage;
 /**
  * Set by buildStart after the start update has run, so the reported build time excludes the wait
  * for that update.
  */
 private long startTime;
 private JButton cancelButton;
 private Browser browser;
 private JLabel countLabel = new JLabel();
 private JLabel statusLabel = new JLabel();
 /**
  * Counts status events flagged as a new phase rather than distinct files.
  */
 private int fileCount;
 private int errorCount;
 private int warningCount;
 /**
  * Build that cancelBuild stops; it is null before the first start and after finish, which makes
  * cancelling a no-op at those times.
  */
 private BuildProcess currentProcess;

 static Icon getWarningIcon() {
   return warningIcon;
 }

 static Icon getErrorIcon() {
   return errorIcon;
 }

 static MessageCategory getCategory() {
   return category;
 }

 static Color getErrorColor() {
   return errorColor;
 }

 /**
  * These static helpers let the package's Swing task classes read and change a listener's private
  * fields and methods.
  */
 static Browser getBrowser(BrowserBuildListener listener) {
   return listener.browser;
 }

 static Message getSelectedMessage(BrowserBuildListener listener) {
   return listener.selectedMessage;
 }

 static Message setSelectedMessage(BrowserBuildListener listener, Message message) {
   return listener.selectedMessage = message;
 }

 static void refreshCountLabel(BrowserBuildListener listener) {
   listener.updateCountLabel();
 }

 static void showStatusText(BrowserBuildListener listener, String text) {
   listener.setStatusText(text);
 }

 static void requestCancel(BrowserBuildListener listener) {
   listener.cancelBuild();
 }

 /**
  * Turns a missing class into NoClassDefFoundError, so callers need not handle the checked
  * exception.
  */
 static Class classForName(String name) {
   try {
     return Class.forName(name);
   } catch (ClassNotFoundException e) {
     throw new NoClassDefFoundError(e.getMessage());
   }
 }

 /**
  * Lays out a two-row grid: the count label stretches beside a fixed-size cancel button, and the
  * status label spans both columns below them.
  */
 public BrowserBuildListener(Browser browser) {
   super(browser, BuildStrings.getString(3), true);
   this.getContentPane().setLayout(new GridBagLayout());
   this.getContentPane().add(this.countLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
   this.getContentPane().add(this.cancelButton = new JButton(BuildStrings.getString(4)), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
   this.getContentPane().add(this.statusLabel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
   this.cancelButton.addActionListener(new CancelActionListener(this));
   this.browser = browser;
 }

 /**
  * Returning before the superclass call keeps the closing event from the default handling, so the
  * window's close control leaves the dialog up.
  */
 @Override
 protected void processWindowEvent(WindowEvent e) {
   // WINDOW_CLOSING is ignored
   if (e.getID() == WindowEvent.WINDOW_CLOSING) {
     return;
   }
   super.processWindowEvent(e);
 }

 /**
  * Fills the three placeholders with the error, warning and file counts, in that order.
  */
 private void updateCountLabel() {
   this.countLabel.setText(Strings.format(BuildStrings.getString(9), Integer.toString(this.errorCount), Integer.toString(this.warningCount), Integer.toString(this.fileCount)));
 }

 /**
  * Only the text reaches the posted task; the process and source arguments are not used.
  */
 public void buildMessage(BuildProcess buildProcess, String source, String text) {
   SwingUtilities.invokeLater(new BuildMessageTask(this, text));
 }

 /**
  * The counter changes at once on the calling thread, while the label text is set later on the
  * event thread.
  */
 public void buildStatus(BuildProcess buildProcess, String status, boolean newPhase) {
   if (newPhase) {
     ++this.fileCount;
   }
   SwingUtilities.invokeLater(new BuildStatusTask(this, status));
 }

 /**
  * Errors and warnings are counted immediately; the message entry for the problem is built later
  * on the event thread.
  */
 public void buildProblem(BuildProcess buildProcess, Project project, Url url, boolean error, String source, int line, int column, String helpTopic) {
   if (error) {
     ++this.errorCount;
   } else {
     ++this.warningCount;
   }
   SwingUtilities.invokeLater(new BuildProblemTask(this, url, source, error, project, line, column, helpTopic));
 }

 /**
  * Disabling the button first stops repeated clicks. Sharing this listener's monitor with
  * buildStart and buildFinish means currentProcess cannot change between the null check and
  * cancel().
  */
 private synchronized void cancelBuild() {
   this.cancelButton.setEnabled(false);
   if (this.currentProcess != null) {
     this.currentProcess.cancel();
   }
 }

 private void setStatusText(String text) {
   this.statusLabel.setText(text);
 }

 private void scheduleFinishUpdate() {
   SwingUtilities.invokeLater(new StatusUpdateTask(this));
 }

 /**
  * Holding the waiter's monitor before posting means that, if the posted task notifies on the
  * waiter, it cannot do so until wait() has released the monitor, so the signal is not lost; an
  * interrupt also ends the wait.
  */
 private void runStartUpdateAndWait() {
   BlockingUpdateTask waiter = new BlockingUpdateTask(this);
   synchronized (waiter) {
     SwingUtilities.invokeLater(waiter);
     try {
       waiter.wait();
     } catch (InterruptedException e) {
     }
   }
 }

 public synchronized void buildFinish(BuildProcess buildProcess) {
   this.currentProcess = null;
   // Off the event thread the finish update is queued; on the event thread no update task is
   // scheduled here.
   if (!SwingUtilities.isEventDispatchThread()) {
     this.scheduleFinishUpdate();
   }
   if (this.selectedMessage != null) {
     this.browser.getMessageView().selectMessage(category, this.selectedMessage);
     this.selectedMessage = null;
   }
   // Integer division truncates. 1999 ms gives 1 and picks the singular index 17, while 999 ms
   // gives 0 and takes the plural index 18.
   int sec = (int)((System.currentTimeMillis() - this.startTime) / 1000L);
   String er = Strings.format(this.errorCount == 1 ? BuildStrings.getString(15) : BuildStrings.getString(16), Integer.toString(this.errorCount));
   String wr = Strings.format(this.warningCount == 1 ? BuildStrings.getString(20) : BuildStrings.getString(21), Integer.toString(this.warningCount));
   String sr = Strings.format(sec == 1 ? BuildStrings.getString(17) : BuildStrings.getString(18), Integer.toString(sec));
   // Picks string 11 when nothing was reported, string 5 with both parts when there are errors and
   // warnings, and otherwise string 6 with the one nonzero part. For 0 errors and 3 warnings, that
   // is string 6 with wr built from index 21.
   String substitute = this.errorCount == 0 && this.warningCount == 0 ? BuildStrings.getString(11) : (this.errorCount > 0 && this.warningCount > 0 ? Strings.format(BuildStrings.getString(5), er, wr) : Strings.format(BuildStrings.getString(6), this.errorCount == 0 ? wr : er));
   // Index 10 joins the outcome text with the elapsed-time text.
   this.browser.getStatusView().setText(Strings.format(BuildStrings.getString(10), substitute, sr));
 }

 public synchronized void buildStart(BuildProcess buildProcess) {
   this.currentProcess = buildProcess;
   this.selectedMessage = null;
   this.fileCount = 0;
   this.errorCount = 0;
   this.warningCount = 0;
   // Blocking on the event thread itself would stall, because the posted task could not run while
   // that thread waits, so the update is skipped there.
   if (!SwingUtilities.isEventDispatchThread()) {
     this.runStartUpdateAndWait();
   }
   this.startTime = System.currentTimeMillis();
 }

 static {
   // Creates the single category object returned by getCategory and used when selecting messages.
   category = new MessageCategory(BuildStrings.getString(12));
 }

 /**
  * Reading SHARED_INSTANCE forces CompilerErrorMark to initialize, so its style is registered when
  * the tool loads.
  */
 public static void initOpenTool(byte major, byte minor) {
   BrowserBuildListener.CompilerErrorMark compilerErrorMark = BrowserBuildListener.CompilerErrorMark.SHARED_INSTANCE;
 }

  /**
   * Line mark whose style draws white text on a red background; only SHARED_INSTANCE exists.
   */
  public static class CompilerErrorMark
  extends LineMark {

      private static final Color errorColor = new Color(255, 0, 0);
      /**
       * Registers a style named error_line in the editor's shared style context; the static block
       * sets its attributes before SHARED_INSTANCE is built.
       */
      private static Style errorStyle = EditorManager.getStyleContext().addStyle("error_line", null);
      public static final CompilerErrorMark SHARED_INSTANCE;

      private CompilerErrorMark() {
          super(errorStyle);
      }

      static {
          errorStyle.addAttribute("DisplayName", BuildStrings.getString(14));
          StyleConstants.setForeground(errorStyle, Color.white);
          StyleConstants.setBackground(errorStyle, errorColor);
          SHARED_INSTANCE = new CompilerErrorMark();
      }
  }

  /**
   * Message-view entry for one build problem; it can move the editor to the reported file
   * position.
   */
  public static class CompilerErrorMessage
  extends Message {

      private String source;
      private FileNode fileNode;
      private int line;
      private int column;
      private LineMark lineMark;
      private String helpTopic;

      static String getHelpTopic(CompilerErrorMessage message) {
          return message.helpTopic;
      }

      /**
       * Activating passes activate as true, so the editor takes focus at the problem position.
       */
      @Override
      public void messageAction(Browser browser) {
          this.openLocation(browser, true);
      }

      /**
       * Selecting follows the problem only in files already open, and it marks the line instead of
       * taking focus.
       */
      @Override
      public void selectAction(Browser browser) {
          this.openLocation(browser, false);
      }

      private void openLocation(Browser browser, boolean activate) {
          try {
              if (!activate && !browser.isOpenNode(this.fileNode)) {
                  return;
              }
              browser.setActiveNode(this.fileNode, activate);
              // Looks up the node's text viewer; without one there is nothing to position.
              AbstractTextNodeViewer viewer =
                  (TextNodeViewer)browser.getViewerOfType(this.fileNode,
                      BrowserBuildListener.textNodeViewerClass == null ?
                          (BrowserBuildListener.textNodeViewerClass = BrowserBuildListener.classForName("com.borland.primetime.viewer.TextNodeViewer")) :
                          BrowserBuildListener.textNodeViewerClass);
              if (viewer == null) {
                  return;
              }
              browser.setActiveViewer(this.fileNode, viewer,
                                      activate);
              EditorPane text = viewer.getEditor();
              if (this.line == -1) {
                  this.line = 1;
              }
              if (this.column == -1) {
                  this.column = 1;
              }
              text.gotoPosition(this.line, this.column, false, EditorPane.CENTER_IF_NEAR_EDGE);
              if (activate) {
                  text.requestFocus();
              } else {
                  // Marks the line with lineMark without moving focus.
                  text.setTemporaryMark(this.line, this.lineMark);
              }
          } catch (Exception x) {
              // Any failure while navigating is printed and caught here, so it does not reach the
              // caller.
              x.printStackTrace();
          }
      }

      public CompilerErrorMessage(Project project, Url url, boolean error, String source, int line, int column, LineMark lineMark, String helpTopic) {
          this.source = source;
          this.line = line;
          this.column = column;
          this.lineMark = lineMark;
          this.helpTopic = helpTopic;
          this.fileNode = project.getNode(url);
          // With either coordinate unknown, pattern 7 gets only the file name and text; otherwise
          // pattern 8 also gets line and column, for example Foo.java, the text, 12 and 5.
          String msg = line == -1 || column == -1 ? Strings.format(BuildStrings.getString(7), url.getName(), source) : Strings.format(BuildStrings.getString(8), new Object[]{url.getName(), source, Integer.toString(line), Integer.toString(column)});
          this.setText(msg);
          this.setIcon(error ? BrowserBuildListener.getErrorIcon() : BrowserBuildListener.getWarningIcon());
          if (error) {
              this.setForeground(BrowserBuildListener.getErrorColor());
          }
          // Only messages that have a help topic get a help action.
          if (helpTopic != null) {
              this.setHelpAction(new HelpAction(this, "help"));
          }
      }

  }
}
