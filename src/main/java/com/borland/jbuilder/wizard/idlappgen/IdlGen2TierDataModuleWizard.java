/*
 * Drives a single-page wizard that generates a two-tier data-module application from templates.
 * invokeWizard builds one ApplicationState for the active project and hands it to the page, which
 * writes the user's choices into it. finish then reads that shared state, seeds a TemplateEngine
 * with two-tier keys, generates the files and extends the class path. wizardCompleted tears down
 * the page and the state, so invokeWizard must run before finish, and both fields are null again
 * afterwards.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

public class IdlGen2TierDataModuleWizard extends BasicWizard {

   private IdlGen2TierDataModuleWizardPage1 wizardPage;
   private ApplicationState appState;

   /**
    * Registered with the IDE by initOpenTool; the mnemonic is the first character of a message, so
    * that message must not be empty.
    */
   public static final WizardAction WIZARD_New2TierDataModuleApplicationFromIdl =
        new TwoTierDataModuleAction(Messages.get(19),
                                Messages.get(20).charAt(0),
                                Messages.get(18),
                                BrowserIcons.ICON_BLANK,
                                Icons.getIcon(IdlGen2TierDataModuleWizard.class, "images/2TierDataModule.gif"),
                                true);




   // Handy function to map a class name into a class
   static Class classForName(String className) {
      // Turns the checked lookup failure into an unchecked error so callers need no try block; a
      // missing class surfaces as NoClassDefFoundError carrying the original message.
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

      // The null check makes teardown run at most once and skips it when invokeWizard never
      // created state; the page is shut down before the state it still references.
      if (appState != null) {
         wizardPage.shutDown();
         wizardPage = null;

         appState.shutDown();
         appState = null;
      }
   }

   // generate the application from the templates
   protected void finish() throws VetoException  {

      // Every failure inside, including the VetoExceptions thrown here, is rethrown as a new
      // VetoException carrying only the cause's message.
      try {
         // Extract variables from GUI that was saved in ApplicationState
         if (!appState.assert_())
            throw new VetoException();
         
         TemplateEngine te = appState.initializeTemplateEngine();
         if (te == null)
            throw new VetoException();               

          
         // These keys select the data-module variant in the templates; the package key carries
         // twotier from invokeWizard unless the page changed it.
         te.put("appFileSource", "DataModule");
         te.put("2TierPackageName", appState.getModulePackageName());
         te.put("2Tier", "true");
         
         appState.createApplication( te );          

         // Runs after createApplication, so the class path changes only when generation did not
         // throw.
         appState.addToClassPath("com.borland.dbswing.JdbTextField");       
         appState.addToClassPath("com.borland.dx.dataset.DataSet");
      }
      catch (Exception e) {
         throw new VetoException(e.getMessage());
      }

      
      // Outside the try block, so an exception from here propagates as thrown instead of being
      // rewrapped.
      appState.finish();
      
   }

   /* GUI */
   
   // WizardListener interface function to cause wizard to start interacting with user.
   public WizardPage invokeWizard(WizardHost host) {
 
      setWizardTitle(Messages.get(50));
      
      // The active project is taken as is; this wizard does not offer the project wizard the way
      // the client wizards do.
      Project project = host.getBrowser().getProjectView().getActiveUserProject(); 
    
      
      appState = new ApplicationState(project, host);
      
      // Default module package seeds the page, and the IDL file name is cleared so the page starts
      // with no file chosen.
      appState.setModulePackageName("twotier");
      appState.setIdlFileName( null );

      wizardPage = new IdlGen2TierDataModuleWizardPage1(appState);
      addWizardPage( wizardPage );

      return super.invokeWizard(host);
   };

	// show the help topic for this wizard
	public void help(WizardPage wizardPage, WizardHost wizardHost) {
	   JBuilderHelp.TOPIC_W2TierDMApp.show(wizardPage.getPageComponent(wizardHost));
	}

   
// OpenTool API
   public static void initOpenTool(byte majorVersion, byte minorVersion) {

      // Called by the IDE when loading the tool; the version bytes are not used, only the action
      // is registered.
      WizardManager.registerWizardAction(WIZARD_New2TierDataModuleApplicationFromIdl);
   }

}
