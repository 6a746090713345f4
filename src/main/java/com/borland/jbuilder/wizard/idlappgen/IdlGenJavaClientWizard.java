/*
 * Drives a single-page wizard that generates a Java client application from an IDL file.
 * invokeWizard requires a JBProject, offering the project wizard when none is active, and then
 * creates the ApplicationState that the page fills in. finish checks that state, seeds a
 * TemplateEngine with client keys, generates the application and adds the client connection class
 * and the ORB to the class path. wizardCompleted releases page and state, so the fields are null
 * again after each run.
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

public class IdlGenJavaClientWizard extends BasicWizard {

   private IdlGenJavaClientWizardPage1 wizardPage;
   private ApplicationState appState;

   /**
    * Registered with the IDE by initOpenTool; the mnemonic is the first character of a message, so
    * that message must not be empty.
    */
   public static final WizardAction WIZARD_NewJavaClientApplicationFromIdl =
                        new JavaClientAction(
                                Messages.get(77),
                                Messages.get(78).charAt(0),
                                Messages.get(76),
                                BrowserIcons.ICON_BLANK,
                                Icons.getIcon(IdlGenJavaClientWizard.class, "images/IdlGenClient.gif"),
                                true, 
                                Messages.get(36));




   // Handy function to map a class name into a class
   static Class classForName(String className) {
      // Converts the checked lookup failure into NoClassDefFoundError with the same message, so
      // callers need no try block.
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

      // Runs teardown once and only if invokeWizard created state; the page is released before the
      // state it references.
      if (appState != null) {
         wizardPage.shutDown();
         wizardPage = null;

         appState.shutDown();
         appState = null;
      }
   }

   // generate the application from the templates
   protected void finish() throws VetoException  {


      // Every exception here, including the vetoes, is rethrown as a new VetoException carrying
      // just the message.
      try {
         // Extract variables from GUI that was saved in ApplicationState
         if (!appState.assert_())
            throw new VetoException();

         TemplateEngine te = appState.initializeTemplateEngine();
         if (te == null)
            throw new VetoException();

         // The package key carries client, the default from invokeWizard, unless the page replaced
         // it; Client set to the string true selects the client variant in the templates.
         te.put("ClientPackageName", appState.getModulePackageName());
         te.put("Client", "true");
      
         appState.createApplication( te );

         // Class-path additions follow createApplication, so they happen only when generation
         // succeeded; here the connection class is added before the ORB, the reverse of the HTML
         // wizard's order.
         appState.addToClassPath("com.borland.cx.OrbConnect");  
         appState.addOrbToClassPath();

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

      setWizardTitle(Messages.get(53));

      Project project = host.getBrowser().getProjectView().getActiveUserProject();


      // No active project: show the project wizard, then read the active project again after show
      // returns.
      if (project == null) {
         WizardDialog dialog = new WizardDialog(host.getBrowser(), new JBProjectWizard());
         dialog.show();
         project = host.getBrowser().getProjectView().getActiveUserProject();
      }

      // Returning null ends the wizard before any state or page is created.
      if (project == null || !(project instanceof JBProject))
         return null;


      appState = new ApplicationState(project, host);

      // Default module package shown by the page.
      appState.setModulePackageName("client");

      wizardPage = new IdlGenJavaClientWizardPage1(appState);
      addWizardPage( wizardPage );


      return super.invokeWizard(host);
   };

   // show the help topic for this wizard
   public void help(WizardPage wizardPage, WizardHost wizardHost) {
      JBuilderHelp.TOPIC_WCorbaClientApp.show(wizardPage.getPageComponent(wizardHost));
   }


// OpenTool API
   public static void initOpenTool(byte major, byte minor) {
      // Called by the IDE when loading the tool; the version arguments are not used.
      WizardManager.registerWizardAction(WIZARD_NewJavaClientApplicationFromIdl);
      
   }

}
