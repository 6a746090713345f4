/*
 * Replaces the text of the browser's active file in its editor with the contents of one chosen
 * revision, then saves the file and refreshes the history viewer. performTask reads a revision
 * that is not under version control from disk, either the working file itself or a backup file,
 * and fetches any other revision from the active VCS. In both cases the whole document is swapped
 * inside one undo group and the caret is put back afterwards. A failure appends the exception
 * message to errorMessage, which the wizard shows as its error text.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextView;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.swing.JPanel;

/**
 * Wizard that reverts the active file to a chosen revision.
 *
 */

public class RevertProgressWizard extends AbstractProgressWizard {

  private RevisionInfo revision;
  private HistoryViewerComponent historyViewer;

  /**
   * Starts as a looked-up message; each failed step adds a newline and the exception message, and
   * getDoneErrorText returns the result.
   */
  String errorMessage = Messages.lookupString(88);

  public RevertProgressWizard(HistoryViewerComponent viewer, RevisionInfo info) {
    super(Messages.lookupString(73));
    historyViewer = viewer;
    revision = info;
  }

  /** overriding members */
  protected HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DRevert;
  }


  protected boolean performTask() {
    FileNode node = VCSUtils.getBrowserActiveNode();
    Url url = node.getUrl();

    if(!revision.isUnderVCS()) {
      //Do a local refresh of the editor.
      Url fileUrl = null;

      // The working-file revision reads the file itself; any other local revision names a backup
      // file.
      if (revision.getRevisionNumber().getRevisionString().equals(RevisionInfo.FILE_REVISION)) {
        fileUrl = url;
      }else {
        try {
          // The backup file path is the backup location's absolute path with the revision string
          // appended, with no separator added.
          String path = VCSUtils.getBackupUrl(url).getFileObject().getAbsolutePath();
          path += revision.getRevisionNumber().getRevisionString();
          fileUrl = new Url(new File(path));
        }catch(Exception e) {
          e.printStackTrace();
          return false;
        }
      }

      // If the chosen file is not on disk, this returns true and the editor is left unchanged.
      if (!fileUrl.getFileObject().exists()) {

        return true;
      }else {
        try {
          InputStreamReader reader = new FileReader(fileUrl.getFileObject());
          // The caret is read before the text is replaced; if that fails it stays 0, and 0 also
          // means no restore at the end.
          int caretPos = 0;
          try {
            caretPos = TextView.getTextView(this).getEditor().getCaretPosition();
          }catch(Exception e) {

          }
          EditorPane editor = TextView.getTextView(this).getEditor();
          // Removing and reading in one undo group lets a single undo bring back the previous
          // text.
          editor.startUndoGroup();

          EditorDocument document = (EditorDocument)editor.getDocument();
          document.remove(0, document.getLength());

          editor.getEditorKit().read(reader, document, 0);
          editor.endUndoGroup();
          reader.close();

          // Saving writes the reverted text to the file, and refresh lets the history viewer pick
          // up the change.
          node.save();
          historyViewer.refresh();
          if (caretPos != 0) {
            try {
              TextView.getTextView(this).getEditor().setCaretPosition(caretPos);
            }catch(Exception e) { /**ignore*/ }
          }

        }catch(Exception ex) {
          errorMessage += "\n"+ex.getMessage();
          return false;
        }
      }
    }else
    {
      try {
        // The VCS returns raw bytes, decoded here with the platform default charset.
        StringReader reader = new StringReader(
          new String(VCSUtils.getActiveVCS().getSource(node.getUrl(), revision)));
        int caretPos = 0;
        try {
          caretPos = TextView.getTextView(this).getEditor().getCaretPosition();
        }catch(Exception e) {

        }

        EditorPane editor = TextView.getTextView(this).getEditor();
        editor.startUndoGroup();
        EditorDocument document = (EditorDocument)editor.getDocument();
        document.remove(0, document.getLength());

        editor.getEditorKit().read(reader, document, 0);
        reader.close();
        editor.endUndoGroup();
        node.save();
        historyViewer.refresh();
        if (caretPos != 0) {
          try {
            TextView.getTextView(this).getEditor().setCaretPosition(caretPos);
          }catch(Exception e) { /**ignore*/ }
        }
      }catch(Exception ex) {
        errorMessage += "\n"+ex.getMessage();
        return false;
      }
    }
    return true;
  }


  protected String getIntroText() {
    String intro =
    Messages.lookupString(74)+
    Messages.lookupString(75)+
    Messages.lookupString(76)+
    Messages.lookupString(77)+
    Messages.lookupString(78);
    // The five message parts are joined first, then formatted with the revision string as the
    // argument.
    return Strings.format(intro, revision.getRevisionNumber().getRevisionString());
  }

  protected String getWaitText() {
    return Messages.lookupString(66);
  }

  protected String getDoneSuccessText() {
    return Messages.lookupString(72);
  }

  protected String getDoneErrorText() {
    return errorMessage;
  }

  protected JPanel getCustomPanel() {
    return null;
  }

}
