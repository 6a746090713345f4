/*
 * Removes several files, given to the constructor, from disk and from CVS in two steps, and lists
 * their names in a read-only area on the first page. performTask first checks that no file is
 * NOT_UNDER_CVS, then closes and deletes the nodes selected in the project view, then issues a CVS
 * remove for each file. performTask2 checks the files in one by one with the typed comment and
 * stops at the first failure. The constructor must create every widget and set files before
 * calling buildUi, which dereferences all of them.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard2;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

/**
 *  handles deleting of several files 
 * 
 */
public class RemoveMultiFilesWizard extends AbstractProgressWizard2 {
  private Url[] files;
  private String errorText;
  private String checkinErrorText;  
 
  // comment info 
  private JScrollPane commentScroll;
  private JPanel      commentPanel;
  private JTextArea   commentArea;

  // multiselect info
  private JPanel filesPanel;
  private JTextArea filesArea;
  private JScrollPane filesScroll;

  static JTextArea getCommentArea(RemoveMultiFilesWizard wizard) {
    return wizard.commentArea;
  }

  protected HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DCVS_Remove;
  }

  /**
   * Only FileNodes selected in the project view are handled; each is saved if modified, closed,
   * deleted and detached. The first read-only node or exception stops the pass with false, with
   * earlier nodes already deleted and the tree not refreshed.
   */
  private boolean removeSelectedNodes() { 
    Browser browser = Browser.getActiveBrowser();
    Node[] selectedNodes = browser.getProjectView().getSelectedNodes() ;
    for (int i=0; i < selectedNodes.length; i++) {
      
      Node curNode = selectedNodes[i];
      try {

        if (curNode instanceof FileNode) {
          FileNode fileNode = (FileNode)curNode;
          if (fileNode.isReadOnly()) {
            return false;
          }
          if (fileNode.isModified()) {
            fileNode.save();
          }

          browser.closeNode(fileNode); 
          VFS.delete(fileNode.getUrl());
          fileNode.setParent(null);
        }
      } catch (Exception e) {
				// The status bar names the node whose save, close or delete threw.
				browser.getStatusView().setText(Strings.format(Messages.get
                                      (51), curNode.getDisplayName()));
				return false;
      }
    }
	 
    browser.getProjectView().refreshTree();
    return true;
  } // end of removeSelectedNodes

  protected boolean performTask2() {
    CVSOperation op = new CVSOperation();
    String comment = commentArea.getText();
    // do the checkin, one file at a time 
    for (int i=0; i < files.length; i++) {
      Url[] myFile = new Url[1];
      myFile[0] = files[i];

      // A failure stops the loop. With three files where the second conflicts, the first is
      // already checked in, the message names the second, and the third is never tried.
      if (!op.checkin(myFile, comment))  {
        CVSOperation tempOp = new CVSOperation();
        int status = tempOp.getStatus(files[i]);

        // A conflict between local and repository changes gives a message naming that file; any
        // other failure keeps the generic text.
        if (status == CVSOperation.LOCALLY_AND_REPOSITORY_CHANGED)  {
          checkinErrorText = Strings.format(Messages.get(17),
                                            files[i].getFileObject().getName());
        } else {
          checkinErrorText = Messages.get(10);
        }
        return false;
      }
    }
    return true;
  
  } 
  // end of performTask2 

  protected boolean performTask() {
    // stop if any file still needs to be imported
    CVSOperation cvsOp = new CVSOperation();
    // Every file's status is checked before anything is deleted, so a single file not under CVS
    // ends the step with nothing removed and its name in the error text.
    for (int i=0; i < files.length; i++) {
      if (cvsOp.getStatus(files[i]) == CVSOperation.NOT_UNDER_CVS) {
        errorText = Strings.format(Messages.get(65) + 
                                   Messages.get(66), 
                                   files[i].getFileObject().getName());
        return false;
      }      
    }

    // close and physically delete the selected nodes
    if (!removeSelectedNodes()) {
      // A read-only or failing node ends the step before any CVS remove is issued.
      return false;
    }

    // inform cvs of the delete
    for(int i=0; i < files.length; i++) {
      CVSOperation op = new CVSOperation();
      op.remove(files[i]);
    }
    return true;
  } // end of performTask 

  
  // ==========================Messages====================
  
  protected String getIntroText2() {
    return Messages.get(8)+
          Messages.get(9);
  }
  
  protected String getIntroText() {
    return Messages.get(20);
  }

  protected String getDoneErrorText2() {
    return checkinErrorText;
  }
  
  protected String getDoneErrorText() {
    return errorText;
  }
  
  protected String getDoneSuccessText2() {
    return Messages.get(47);
  }

  protected String getWaitText2() {
    return Messages.get(38);
  }
  
  protected String getWaitText() {
    return Messages.get(97);
  }

  
   
  protected JPanel getCustomPanel2(){
    return commentPanel;
  }

  protected JPanel getCustomPanel() {
    return filesPanel;
  }

  protected String getDoneSuccessText() {
    return String.valueOf(Messages.get(98)) +
           String.valueOf(Messages.get(99)) +
           String.valueOf(Messages.get(100));
  }
  // end of messages
  
  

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


  // builds the panel listing the files and the comment panel
  void buildUi() {
    filesScroll.getViewport().add(filesArea);
    // filesArea is still empty at this point, so its preferred size comes from its 4 rows and 25
    // columns. The scroll pane keeps that size, and a longer list scrolls vertically.
    filesScroll.setPreferredSize(filesArea.getPreferredSize());

    commentArea.addCaretListener(new RemoveMultiFilesCaretListener(this));
    commentArea.addMouseListener(new RemoveMultiFilesClickListener(this));
    // The placeholder is selected so the first keystroke replaces it; because it is not blank,
    // continue starts enabled.
    commentArea.setText(CheckinFileWizard.NO_COMMENT);
    commentArea.selectAll();
    commentScroll.getViewport().add(commentArea);
    commentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);


    StringBuffer filesString = new StringBuffer();
    for (int i=0; i < files.length; i++) {
      // one file name per line
      filesString.append( files[i].getFileObject().getName()).append('\n');
    }
    // Shaded and not editable, since the list only shows which files will be removed.
    filesArea.setBackground(new java.awt.Color(206, 206, 206));
    filesArea.setText(filesString.toString());
    filesArea.setEditable(false);

    filesPanel.setLayout(new BorderLayout());
    filesPanel.add(filesScroll, BorderLayout.CENTER);

    commentPanel.setLayout(new BorderLayout());
    commentPanel.add(commentScroll, BorderLayout.CENTER);
    setContinueBtn2Enabled(true);
    
  } // end of buildUi

   
  public RemoveMultiFilesWizard(Url[] files) {
    super(Messages.get(18));

    // Created here, before buildUi, which adds listeners and child components to them.
    commentArea = new JTextArea(4, 20);
    
    filesArea = new JTextArea(4, 25);
    filesScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
                                   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    commentScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
                                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    filesPanel = new JPanel();
    commentPanel = new JPanel();


    errorText = Messages.get(19);
    checkinErrorText = Messages.get(10);
    
    // Must be set before buildUi, which writes one name per line from this array.
    this.files = files;

    buildUi();
    
  }
}
