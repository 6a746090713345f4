/*
 * Imports the active project into CVS as a one-step progress wizard. The constructor's setUp
 * captures the active browser, the project and its "team"/"CvsModule" property, then builds a
 * panel holding a single text field whose caret listener gates the continue button. performTask
 * saves the project, then passes the CVS root, the module name, the project's own node and the
 * trimmed field text to CVSOperation.importProject. On any exception it keeps the exception's
 * message for getDoneErrorText and queues an ActiveProjectRestorer on the Swing event thread.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.teamdev.cvsimp.CVSRoot;
import com.borland.primetime.teamdev.cvsimp.CVSUtils;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;

/**
 *	CreateModuleWizard - Import a project into CVS.
 * <p>The active project is imported under the module name stored
 * in its project properties, together with the text entered in
 * the wizard's text field.
 *
*/
public class CreateModuleWizard extends AbstractProgressWizard {

  private JTextField nameField = new JTextField(20);
  private String moduleName;
  private Browser browser;
  private JBProject project;
  String errorText;
  JPanel panel = new JPanel();

  /**
   * Package-level static accessors that expose the private project and browser to code in this
   * package that holds a wizard reference.
   */
  static JBProject getProject(CreateModuleWizard wizard) {
    return wizard.project;
  }

  static Browser getBrowser(CreateModuleWizard wizard) {
    return wizard.browser;
  }

  protected HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_DCVS_CreateModule;
  }

	protected boolean performTask() {
    try {
      // save the project before importing it
      browser.doSave(project);

      //get proj file
      Url projUrl = project.getUrl();
      File projFileObj = new File(projUrl.getFile());

      //get cvs root
      CVSRoot root = CVSUtils.getCvsRoot();
      CVSOperation op = new CVSOperation();
      // Trimmed field text, so surrounding spaces never reach the import; it is passed to
      // importProject as its last argument.
      String vendTag = nameField.getText().trim();

      //import
      op.importProject(root, moduleName, project.getNode(projUrl), vendTag);
    }catch(Exception e) {
      errorText=e.getMessage();

      //restore old active project since active project is reset after exception
      SwingUtilities.invokeLater(new ActiveProjectRestorer(this));
      return false;
    }
    return true;
 	}
  
  //observer to listen for text changes
  void updateContinueButton(CaretEvent e) {
    // Blank input such as "   " trims to length 0 and disables the continue button; any other
    // character enables it.
    if (nameField.getText().trim().length() == 0)  {
      setContinueBtnEnabled(false);
    } else {
      setContinueBtnEnabled(true);
    }
  }
  
  protected JPanel getCustomPanel() {
    return panel;
  }

  protected String getDoneErrorText() {
    return errorText;
  }

  protected String getDoneSuccessText() {
    return Messages.get(88);
  }

  protected String getWaitText() {
    return Messages.get(110);
  }

  protected String getIntroText() {
    return Strings.format(Messages.get(89) + 
                          Messages.get(90), moduleName);
  }

  void setUp() {
    browser = Browser.getActiveBrowser();
    // The cast requires the active project to be a JBProject; any other Project type throws
    // ClassCastException here, during construction.
    project = (JBProject)browser.getActiveProject();
    moduleName = project.getAutoProperty("team", "CvsModule");
    nameField.addCaretListener(new CreateModuleCaretListener(this));

    panel.setLayout(new BorderLayout());
    panel.add(nameField, BorderLayout.CENTER);
    // Starts disabled because the field begins empty, and the caret listener only reacts once the
    // user works in the field.
    setContinueBtnEnabled(false);
  }
  
  public CreateModuleWizard() {
    super(Messages.get(15));
    errorText = Messages.get(104);
    this.setUp();
  }
   
}
