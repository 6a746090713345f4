/*
 * Registers the wizard action that builds an EJB test client and runs the wizard behind it.
 * invokeWizard makes sure an active JBProject exists, running the project wizard if needed. It
 * then checks that the project has EJB group files that list at least one bean. Only then does it
 * create the shared EjbTestClientState and the single page that edits it. finish validates that
 * state and saves its options, and wizardCompleted shuts down the page and the state and drops
 * both.
 */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import javax.swing.JOptionPane;

public class EjbTestClientWizard extends BasicWizard
//====================================================
{
private EjbTestClientWizardPage1 page;
private EjbTestClientState state;

/**
 * Lazily cached Class used for icon lookup; it is declared before WIZARD_NewEjbTestClient, so it
 * is still null when that initializer runs and loadClass fills it.
 */
static Class wizardClass;
public static final WizardAction WIZARD_NewEjbTestClient =
   new EjbTestClientAction(
      ResourceLookup.getString(54),
      ResourceLookup.getString(55).charAt(0),
      ResourceLookup.getString(33),
      BrowserIcons.ICON_BLANK,
      Icons.getIcon(wizardClass != null ? wizardClass : (wizardClass = loadClass("com.borland.jbuilder.wizard.ejbclient.EjbTestClientWizard")),"image/EjbTestClientWizard.gif"),
      true,
      ResourceLookup.getString(57));


public void wizardCompleted()
//---------------------------
{
   // The null check makes a second call, or a call after invokeWizard never built the state, do
   // nothing; the page is shut down before the shared state it refers to.
   if (state != null)
   {
      page.shutDown();
      page = null;
      state.shutDown();
      state = null;
   }
}

protected void finish() throws VetoException
//----------------------------------------
{
   // Any exception, including the message-less VetoException thrown when assert_ fails, is
   // rethrown as a VetoException carrying that exception's message, which keeps the wizard open.
   try{
      if (!state.assert_())
         throw new VetoException();

      state.saveOptions();
   }
   catch(Exception e){
      throw new VetoException(e.getMessage());
   }

}

/**
 * Returns false after showing an error dialog when there are no group files, or when no group file
 * lists a bean. Otherwise it returns true without any dialog.
 */
public static boolean projectHasEjbsAndEjbGroups(JBProject proj, WizardHost wizhost)
//---------------------------------------------------------------------------------
{
   boolean res = true;
   // check if there are groups
   //
   Node[] groupfiles = EjbGrpUtils.findGroupFiles(proj);
   if (groupfiles == null || groupfiles.length == 0){
      res = false;
      JOptionPane.showMessageDialog(wizhost.getDialogParent(),
         ResourceLookup.getString(77),
         ResourceLookup.getString(28),
         JOptionPane.ERROR_MESSAGE
         );
   }

   // check if there are any ejbs defined in the groups
   if (res){
      boolean found = false;
      // Stops at the first group that lists a bean; for groups A with 0 beans and B with 2, found
      // becomes true at i = 1.
      for (int i = 0; i < groupfiles.length && !found; i++){
         String[] ejbs = EjbGrpUtils.findEnterpriseBeans((EJBGRPFileNode)groupfiles[i]);
         if (ejbs != null && ejbs.length > 0)
            found = true;
      }
      if (!found){
         res = false;
         JOptionPane.showMessageDialog(wizhost.getDialogParent(),
            ResourceLookup.getString(78),
            ResourceLookup.getString(28),
            JOptionPane.ERROR_MESSAGE
            );
      }
   }

   return res;
}

public WizardPage invokeWizard(WizardHost wizardHost)
//---------------------------------------------------
{
   WizardPage newpage = null;
   setWizardTitle(ResourceLookup.getString(56));


   // If there is no JBProject, the project wizard runs modally and the active project is read
   // again, since that wizard may have created one.
   Project proj = wizardHost.getBrowser().getProjectView().getActiveUserProject();
   if (proj == null || !(proj instanceof JBProject)){
      new WizardDialog(wizardHost.getBrowser(),new JBProjectWizard()).show();
      proj = wizardHost.getBrowser().getProjectView().getActiveUserProject();
   }

   if (proj != null && proj instanceof JBProject){
      Node activeNode = Browser.getActiveBrowser().getActiveNode();

      JBProject inProj = (JBProject)proj;
      if (projectHasEjbsAndEjbGroups(inProj,wizardHost)){
         state = new EjbTestClientState(inProj,wizardHost, activeNode);
         page = new EjbTestClientWizardPage1(state);
         addWizardPage(page);
         newpage = super.invokeWizard(wizardHost);
      }
   }

   // Null when no JBProject is available or the bean check fails, in which case no page is added.
   return newpage;
}



public void help(WizardPage wizardStep, WizardHost wizardHost)
//-------------------------------------------------------------
{
   JBuilderHelp.TOPIC_WEjbTestClient.show(wizardStep.getPageComponent(wizardHost));
}

/**
 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so it can be used inside
 * static field initializers.
 */
static Class loadClass(String name)
{
  try { return Class.forName(name); }
  catch(java.lang.ClassNotFoundException e) {
    throw new java.lang.NoClassDefFoundError(e.getMessage());
  }
}


public static void initOpenTool(byte majorVersion, byte minorVersion)
//-----------------------------------------------
{
   WizardManager.registerWizardAction(WIZARD_NewEjbTestClient);
}

}
