package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.teamdev.cvsimp.CVSUtils;
import com.borland.primetime.teamdev.vcs.VCSProjectException;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;

import java.io.File;

import javax.swing.JPanel;

/**
 *	logic for checking out a project
 *
 *
 */
public class CheckoutProjWizard extends AbstractProgressWizard {

  private String moduleName;

  private String errorText = Messages.get(103);
 
  protected HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DCVS_CheckoutProj;
  }

	/**
	 * Runs the checkout into the directory of the active project's file, using the module stored
	 * in the "team"/"CvsModule" project property when it is set.
	 */
	protected boolean performTask() {
		CVSOperation cvsOp = new CVSOperation();
		Project   projNode = Browser.getActiveBrowser().getActiveProject();
    File     stickyDir;

    // need to get the module name back 
    // from the  project properties. 
    
		stickyDir = projNode.getUrl().getFileObject();


    String moduleNm = projNode.getAutoProperty("team", "CvsModule");
    if (moduleNm == null) {
      //set the module name to be everything 
      // preceding the first dot of the project name
      String projName = projNode.getDisplayName();
      // The fallback takes the display name up to its first dot, for example "app.jpx" gives
      // "app"; a name with no dot is taken whole.
      moduleNm = (projName.indexOf(".") < 0) ? projName : projName.substring(0,projName.indexOf("."));
    }
		
		try {
			cvsOp.checkoutProject(CVSUtils.getCvsRoot(), moduleNm, stickyDir, true);
		} catch(VCSProjectException ve) {
      // On failure the task returns false, so the text set here replaces the default error text
      // shown when the wizard finishes.
      errorText = Messages.get(102) + ve.getMessage();
			return false;
		} catch (Exception e) {
      e.printStackTrace();;  
      errorText = Messages.get(102) + e.getMessage();
			return false;
    } 
    
    return true;
	}
  
  protected JPanel getCustomPanel() {
    return null;
  }
  
  protected String getDoneErrorText() {
    return errorText;
  }

  protected String getDoneSuccessText() {
    return Messages.get(39) + 
           Messages.get(40) + 
           Messages.get(41);
  }
    
  protected String getWaitText() {
    return Messages.get(108);
  }
  
  protected String getIntroText() {
    // moduleName is read once in the constructor, so the intro shows the property as it was when
    // the wizard opened and may be null.
    return Strings.format(Messages.get(85) + 
                          Messages.get(86), 
                          moduleName);
  }
  
  public CheckoutProjWizard() {
    super(Messages.get(52));
    // This reads the same project property again, but performTask does not use it; it only feeds
    // the intro text.
    moduleName = Browser.getActiveBrowser().getActiveProject().getAutoProperty("team", "CvsModule");
  }  
}
