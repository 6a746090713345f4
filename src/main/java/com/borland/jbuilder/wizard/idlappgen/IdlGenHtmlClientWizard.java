/*
 * Drives a single-page wizard that generates an HTML client application from an IDL file using
 * templates. invokeWizard needs a JBProject: when none is active it shows the project wizard,
 * reads the active project again, and returns null if there is still no JBProject. The page fills
 * the shared ApplicationState; finish then seeds a TemplateEngine with HTML-client keys, generates
 * the application and adds the ORB, JSP parser and servlet classes to the class path.
 * wizardCompleted releases the page and the state.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

public class IdlGenHtmlClientWizard extends BasicWizard {

   private IdlGenHtmlClientWizardPage1 wizardPage1;
   private ApplicationState appState;

   /**
    * Registered with the IDE by initOpenTool; the mnemonic is the first character of a message, so
    * that message must not be empty.
    */
   public static final WizardAction WIZARD_NewHtmlClientApplicationFromIdl =
                        new HtmlClientAction(
                                Messages.get(46),
                                Messages.get(47).charAt(0),
                                Messages.get(45),
                                BrowserIcons.ICON_BLANK,
                                Icons.getIcon(IdlGenHtmlClientWizard.class, "images/HTMLCorbaClient.gif"),
                                true,
                                Messages.get(36));




   // Handy function to map a class name into a class
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Not possible for own jar
         throw new NoClassDefFoundError(e.getMessage());
      }
   }


   //
   // implement WizardListener
   //

   // after work complete
   public void wizardCompleted() {

      // Guarded so teardown happens once and only after invokeWizard got as far as creating state;
      // the page goes first because it still references appState.
      if (appState != null) {
         wizardPage1.shutDown();
         wizardPage1 = null;

         appState.shutDown();
         appState = null;
      }
   }

   // generate the application from the templates
   protected void finish() throws VetoException  {


      // Any exception, including the vetoes thrown in this block, is replaced by a new
      // VetoException holding only the original message.
      try {
         // Extract variables from GUI that was saved in ApplicationState
         if (!appState.assert_())
            throw new VetoException();
  
         TemplateEngine te = appState.initializeTemplateEngine();
         if (te == null)
            throw new VetoException();    
           
         // The package key carries clienthtml from invokeWizard unless the page changed it;
         // WebInfoDirName gives the templates the folder name Web-Inf with exactly that case.
         te.put("HTMLClientPackageName", appState.getModulePackageName());
         te.put("HTMLClient", "true");
         te.put("WebInfoDirName", "Web-Inf");
      
         appState.createApplication( te );   
        

         // Placed after createApplication, so a failed generation leaves the class path untouched.
         appState.addOrbToClassPath();
         appState.addToClassPath("com.sun.jsp.compiler.Parser");
         appState.addToClassPath("javax.servlet.Servlet");
                 

      }
      catch (Exception e) {
         throw new VetoException(e.getMessage());
      }


      // Outside the try block, so its exceptions are not rewrapped.
      appState.finish();

    

   }

   /* GUI */

   // WizardListener interface function to cause wizard to start interacting with user.
   public WizardPage invokeWizard(WizardHost host) {

      setWizardTitle(Messages.get(51));

      Project project = host.getBrowser().getProjectView().getActiveUserProject();

      // With no active project, the project wizard is shown and the active project is read again
      // after show returns.
      if (project == null) {
         WizardDialog dialog = new WizardDialog(host.getBrowser(), new JBProjectWizard());
         dialog.show();
         project = host.getBrowser().getProjectView().getActiveUserProject();
      }

      // A still-missing project or one that is not a JBProject ends the wizard here, before any
      // state or page exists; the appState null check in wizardCompleted covers this case.
      if (project == null || !(project instanceof JBProject))
         return null;



      appState = new ApplicationState(project, host);

      // Default module package for the page; unlike the two-tier wizard, the IDL file name is not
      // reset here.
      appState.setModulePackageName("clienthtml");

      wizardPage1 = new IdlGenHtmlClientWizardPage1(appState);
      addWizardPage( wizardPage1 );



      return super.invokeWizard(host);
   };

   // show the help topic for this wizard
   public void help(WizardPage wizardPage, WizardHost wizardHost) {
      JBuilderHelp.TOPIC_WHtmlCorbaClient.show(wizardPage.getPageComponent(wizardHost));

   }


// OpenTool API
   public static void initOpenTool(byte major, byte minor) {
      // Called by the IDE when loading the tool; the version arguments are not used.
      WizardManager.registerWizardAction(WIZARD_NewHtmlClientApplicationFromIdl);
      
   }

}
