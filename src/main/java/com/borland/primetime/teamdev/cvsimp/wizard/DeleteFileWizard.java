/*
 * Deletes a group of files in two steps and can record the deletion in CVS. Callers hand the files
 * in through show(Url[]), which must come before display because the intro texts read the array.
 * The first step, performTask, closes and deletes the FileNodes currently selected in the project
 * view, which is a separate input from the files array. If the check box is ticked it then checks
 * each given file's CVS status and issues a remove for it; otherwise it just disposes the wizard.
 * The second step, performTask2, checks the files in with the comment typed in the text area.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.teamdev.vcs.DeleteDialogInterface;
import com.borland.primetime.ui.AbstractProgressWizard2;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

public class DeleteFileWizard  extends AbstractProgressWizard2 implements DeleteDialogInterface {
  private String errorText;
  private String checkinErrorText;
  private JCheckBox deleteCheckBox;
  private JPanel checkBoxPanel; 
  /**
   * Set only by show(Url[]); getIntroText and getIntroText2 dereference it, while
   * getDoneSuccessText tolerates null.
   */
  private Url[] files;
  private JPanel commentPanel = new JPanel();
  private JScrollPane commentScroll = new JScrollPane();
  private JTextArea commentArea = new JTextArea(4, 20);


  static JTextArea getCommentArea(DeleteFileWizard wizard) {
    return wizard.commentArea;
  }
  
  protected HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DCVS_Remove;
  }
  
  protected boolean performTask2() {
    CVSOperation op = new CVSOperation();
    String comment = commentArea.getText();

    // do the checkin 
    if (!op.checkin(files, comment))  {
      // On a failed checkin the message is chosen from the status of files[0], because the loop
      // body returns on its first pass: a file changed both locally and in the repository gets a
      // message naming it, and any other status gets the generic text.
      for (int i=0; i < files.length; i++) {
        CVSOperation tempOp = new CVSOperation();
        int status = tempOp.getStatus(files[i]);

        if (status == CVSOperation.LOCALLY_AND_REPOSITORY_CHANGED)  {
          checkinErrorText = Strings.format(Messages.get(43),
                                            files[i].getFileObject().getName());
        } else {
          checkinErrorText = Messages.get(10);
        }
        return false;
      }
    }
    return true;
  } // end of performTask2

  /**
   * Works on the nodes selected in the project view, not on files, and skips nodes that are not
   * FileNodes. Each FileNode is saved if modified, closed, deleted through VFS and detached from
   * its parent, in that order. It stops at the first read-only node or the first exception and
   * returns false, with earlier nodes already gone and the tree not refreshed; the tree is
   * refreshed only after every node succeeds.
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
                                      (51),curNode.getDisplayName()));
        return false;
      }
    }
	 
 
    browser.getProjectView().refreshTree();
    return true;
  } // end of removeSelectedNodes
  
  protected boolean performTask() {

    // informs cvs of the delete and 
    // physically deletes the nodes 
    if(deleteCheckBox.isSelected()) {
      // With the box ticked, the nodes are deleted locally first. The status loop then stops at
      // the first file not under CVS, so files before it have already been sent a remove and the
      // rest have not.
      removeSelectedNodes();
      CVSOperation op;
      for (int i = 0; i < files.length; i++) {
        CVSOperation cvsOp = new CVSOperation();
        if(cvsOp.getStatus(files[i]) == CVSOperation.NOT_UNDER_CVS) {
          
          errorText = Strings.format(Messages.get(67) + 
                                     Messages.get(68), 
                                     files[i].getFileObject().getName());
          return false;
        }
        op = new CVSOperation();
        if (!op.remove(files[i]))
          return false;
		  }

    } else {
      removeSelectedNodes();
      // When the box is unticked, the wizard is disposed right after the local delete and no CVS
      // remove is issued.
      dispose(); // just kill the wizard and perform the delete 
    }
    
    return true;
  } // end of performTask 


  protected String getDoneErrorText2() {
    return checkinErrorText;
  }
  
  protected String getDoneErrorText() {
    return errorText;
  }
   

  protected String getIntroText2() {
    String msg;
    // Exactly one file is named in the text; zero or several files give the general message.
    if ( files.length == 1) {
      msg = Strings.format(Messages.get(35) + 
                           Messages.get(36),
                           files[0].getFileObject().getName());
    } else {
      msg = Messages.get(37);
    }

    return msg;
  }

  protected String getWaitText2() {
    return Messages.get(80);
  }
  
  protected String getWaitText() {
    return Messages.get(70);
  }
  
  protected String getIntroText() {
    String msg;
    if ( files.length == 1) {
      msg = Strings.format(Messages.get(55), files[0].getFileObject().getName());
    } else {
      msg = Messages.get(56);
    }

    return msg;
  }

  protected String getDoneSuccessText2() {
    return Messages.get(44);
  }
  
  protected String getDoneSuccessText() {
    String text;

    if (files == null) {
      // no files were given to the wizard
      text = Messages.get(60);
      return text;
    }
    
    if(files.length == 0) {
      text = String.valueOf(Messages.get(81)) +
             String.valueOf(Messages.get(82)) + 
             String.valueOf(Messages.get(83));
    } else {
       text = String.valueOf(Messages.get(71)) +
             String.valueOf(Messages.get(72)) +
             String.valueOf(Messages.get(73));
    } 
    return text;
  }


  protected JPanel getCustomPanel() {
    return checkBoxPanel;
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
 
  /**
   * Stores the files before super.show() so the texts built while the wizard is shown can find
   * them.
   */
  public void show(Url[] files) {
    this.files = files;
    super.show();
  } 

  void buildUi() throws Exception {

    commentArea.addCaretListener(new DeleteFileCaretListener(this));
    commentArea.addMouseListener(new DeleteFileClickListener(this));
    // The comment starts as CheckinFileWizard.NO_COMMENT and is fully selected, so the first
    // keystroke replaces it. The second step's continue button starts enabled because that text is
    // not blank.
    commentArea.setText(CheckinFileWizard.NO_COMMENT);
    commentArea.selectAll();
    commentScroll.getViewport().add(commentArea);
    commentScroll.setVerticalScrollBarPolicy
                          (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    commentPanel.setLayout(new BorderLayout());
    commentPanel.add(commentScroll, BorderLayout.CENTER);
    setContinueBtn2Enabled(true);
    
    JPanel internalPanel = new JPanel();

    checkBoxPanel.setLayout(new GridBagLayout());
    internalPanel.setLayout(new GridBagLayout());

    internalPanel.add(deleteCheckBox, new GridBagConstraints(0, 0, 
                                        1, 1, 
                                        1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL, 
                                        new Insets(5, 5, 5, 5), 
                                        0, 0) );

    
    internalPanel.setBorder(BorderFactory.createTitledBorder
                            (Messages.get(0)));
    
    // The outer GridBag cell fills the panel in both directions with a 30-pixel top inset, while
    // the check box row inside it only stretches horizontally.
    checkBoxPanel.add(internalPanel, new GridBagConstraints(0, 0, 
                                        1, 1, 
                                        1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH, 
                                        new Insets(30, 0, 0, 0), 
                                        0, 0) );


  } 

  public DeleteFileWizard () {
    super (Messages.get(54));
    errorText = Messages.get(16);
    checkinErrorText = Messages.get(10);

    // Created before buildUi, which lays them out. The comment widgets need no such step because
    // field initializers run before the constructor body.
    checkBoxPanel = new JPanel();
    deleteCheckBox = new JCheckBox(Messages.get(96));
     
    try {
      buildUi();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }

  } // end of constructor

  
} // end of DeleteFileWizard
