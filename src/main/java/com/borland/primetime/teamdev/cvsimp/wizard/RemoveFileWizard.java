/*
 * Removes one file, given to the constructor, from disk and from CVS in two steps. The first step,
 * performTask, refuses a file whose status is NOT_UNDER_CVS, then deletes it locally through
 * removeActiveFile and asks CVS to remove it. The second step, performTask2, checks the removal in
 * with the comment typed in the text area, and updateContinueButton disables continuing while that
 * comment is blank. Each step keeps its own error text, which starts as a default and is replaced
 * when that step fails.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard2;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

/**
 *  performs the removal of a single file
 * 
 */
public class RemoveFileWizard extends AbstractProgressWizard2 {
  private Url file;
  private String errorText;
  private String checkinErrorText;
  
  private JScrollPane scrollPane = new JScrollPane();
  private JPanel      commentPanel = new JPanel();
  private JTextArea   commentArea = new JTextArea(4, 20);
  
  
  static JTextArea getCommentArea(RemoveFileWizard wizard) {
    return wizard.commentArea;
  }

  protected HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DCVS_Remove;
  }
  
  /**
   * Looks among the active project's open nodes for a FileNode whose Url equals file. If the match
   * is writable, it is saved when modified, then closed, deleted through VFS and detached from its
   * parent; a read-only match is left open, and exceptions are ignored. The search stops at the
   * first match.
   */
  protected boolean removeActiveFile() {
    
    Browser browser = Browser.getActiveBrowser();
    Project proj = browser.getActiveProject() ;
    Node[] nodes = browser.getOpenNodes(proj);
    
    if (nodes != null) {
      for (int i=0; i < nodes.length; i++) {
        if (!(nodes[i] instanceof FileNode))
          continue;
        FileNode fileNode = (FileNode) nodes[i];
        Url compareUrl = fileNode.getUrl();
        if (!compareUrl.equals(file)) 
          continue;
        else {
          try {
            if (!fileNode.isReadOnly()) {
              if (fileNode.isModified()) {
                fileNode.save();
              }


              browser.closeNode(fileNode); 
              // This deletes the node from the disk.
              VFS.delete(fileNode.getUrl()); 

              fileNode.setParent(null);
            }

          } catch (Exception e) {

          }

          break; // out of comparing loop
        }      

      }
    }

    // required if the file selected was not open as a node 
    File fileObj = file.getFileObject();
    // nothing is reported if the physical delete of the file fails
    try {
      // Runs whether or not an open node was found, which covers a file that was never opened;
      // after a VFS delete it simply finds nothing left to delete. Only an exception from delete
      // makes the method return false.
      fileObj.delete();
    } catch (Exception e) {
      return false;
    }
    return true;
  } // end of removeActiveFile
  
 
  protected boolean performTask2() {
    CVSOperation op = new CVSOperation();
    String comment = commentArea.getText();

    // checkin takes an array, so the single Url is wrapped in a one-element array.
    Url[] myFile = new Url[1];
    myFile[0] = file;

    if (!op.checkin(myFile, comment))  {
        CVSOperation tempOp = new CVSOperation();
        int status = tempOp.getStatus(file);

        // LOCALLY_AND_REPOSITORY_CHANGED gives a message naming the file; any other failure gives a
        // generic one.
        if (status == CVSOperation.LOCALLY_AND_REPOSITORY_CHANGED)  {
          checkinErrorText = Strings.format(Messages.get(43),
                                            file.getFileObject().getName());
        } else {
          checkinErrorText = Messages.get(42);
        }

        return false;
    }
    return true;
  }

  protected boolean performTask() {

    //first check to see if this needs to be added 
    CVSOperation cvsOp = new CVSOperation();
    // Status is checked before anything is deleted, so a file not under CVS is left untouched and
    // its name goes into the error text.
    if (cvsOp.getStatus(file) == CVSOperation.NOT_UNDER_CVS) {

      errorText = Strings.format(Messages.get(67) + 
                                 Messages.get(68), 
                                 file.getFileObject().getName());
      return false;
    }

    // take out physically 
    CVSOperation op = new CVSOperation();

    // Runs before op.remove, so the file is already gone from disk even if the CVS remove then
    // fails.
    removeActiveFile();
    // inform cvs of the removal; the checkin is done in the second step
    if ( !op.remove(file))
      return false;

    return true;
  }

  protected String getDoneErrorText2() {
    return checkinErrorText;
  }
  
  protected String getDoneErrorText() {
    return errorText;
  }
 

  
  protected String getIntroText2() {
    return Strings.format(Messages.get(33) + Messages.get(34),
                          file.getFileObject().getName());
  }

  protected String getWaitText2() {
    return Messages.get(48);
  }
  
  protected String getWaitText() {
    return Messages.get(69);
  }
  
  protected String getIntroText() {
    return Strings.format(Messages.get(74) ,
                          file.getFileObject().getName());
  }

  protected String getDoneSuccessText2() {
    return Messages.get(46);
  }
  
  protected String getDoneSuccessText() {
    return String.valueOf(Messages.get(75)) +
           String.valueOf(Messages.get(76)) +
           String.valueOf(Messages.get(77));
  }

  protected JPanel getCustomPanel() {
    return null;
  }
  
  protected JPanel getCustomPanel2(){
    return commentPanel;
  }
  // observer that listens for text changes in comment area
  // and if there are none, sets edit mode to False
  // so that the continue button is disabled
  void updateContinueButton(CaretEvent e) {
    if (commentArea.getText().trim().length() == 0)  {
      setContinueBtn2Enabled(false);
    } else {
      setContinueBtn2Enabled(true);
    }
  }

  void buildUi() throws Exception {
    commentArea.addCaretListener(new RemoveFileCaretListener(this));
    commentArea.addMouseListener(new RemoveFileClickListener(this));
    // Prefilled here and fully selected as the last step, so the first keystroke replaces the
    // placeholder; because it is not blank, continue starts enabled.
    commentArea.setText(CheckinFileWizard.NO_COMMENT);
    
    scrollPane.getViewport().add(commentArea);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    commentPanel.setLayout(new BorderLayout());
    commentPanel.add(scrollPane, BorderLayout.CENTER);
    setContinueBtn2Enabled(true);
    commentArea.selectAll();
  }

   
  public RemoveFileWizard(Url file) {
    super(Messages.get(18));
    errorText = Messages.get(19);
    checkinErrorText = Messages.get(10);
    
    // Stored before buildUi; the intro texts read it, and buildUi does not.
    this.file = file;
    try {
      buildUi();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
