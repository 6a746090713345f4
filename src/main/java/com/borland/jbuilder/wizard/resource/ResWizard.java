/*
 * Resource strings wizard. initOpenTool registers its menu action and ties both page classes to
 * one help topic. invokeWizard reads the active project and adds ResPage1, then ResPage2, and
 * finish asks page2 to apply its keys. The public getters forward page1's choices: resource,
 * bundle name, class source and key mode.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.cmt.jb.JbResource;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.text.MessageFormat;

public class ResWizard extends BasicWizard
{
   public static final WizardAction WIZARD_ResourceStrings =
        new ResWizardAction (ResStrings.getString (26), ResStrings.getString (27).charAt (0), ResStrings.getString (28), BrowserIcons.ICON_STRING_WIZARD);

   public static void initOpenTool (byte majorVersion, byte minorVersion)
   {
      WizardManager.registerWizardAction (WIZARD_ResourceStrings);
      // Each page class is resolved once and cached in its static field; a missing class surfaces
      // from loadClass as a NoClassDefFoundError.
      HelpManager.registerHelpContext (page1Class == null ?
         (page1Class = loadClass ("com.borland.jbuilder.wizard.resource.ResPage1")) : page1Class, JBuilderHelp.TOPIC_WResStrings);
      HelpManager.registerHelpContext (page2Class == null ?
         (page2Class = loadClass ("com.borland.jbuilder.wizard.resource.ResPage2")) : page2Class, JBuilderHelp.TOPIC_WResStrings);
   }

   JBProject project;
   WizardHost host;
   ResPage1 page1;
   ResPage2 page2;
   JotPackages jotPackages;

   public boolean isKeyBasedOnText () { return page1.isKeyBasedOnText (); }
   public JbResource getResource () { return page1.getResource (); }
   public JotClassSource getResJotClass () { return page1.classSource; }
   public String getResName () { return page1.bundleName; }

   protected void finish () throws VetoException
   {
      page2.applyKeys ();
   }

   public WizardPage next (WizardPage current, WizardHost host) throws VetoException
   {
      WizardPage p = super.next (current, host);
      // super.next runs first, but leaving page1 without a resource is vetoed with a message
      // naming the bundle, so the step is refused.
      if (current == page1 && page1.getResource () == null)
         throw new VetoException (MessageFormat.format (ResStrings.getString (12), new Object [] {getResName ()}));
      return p;
   }

   public WizardPage invokeWizard (WizardHost wizHost)
   {
      try
      {
         setWizardTitle (ResStrings.getString (25));
         // The cast expects the active project to be a JBProject. Any failure while building the
         // pages is printed, and super.invokeWizard still runs.
         project = (JBProject) wizHost.getBrowser ().getProjectView ().getActiveUserProject ();
         host = wizHost;
         jotPackages = project.getJotPackages ();

         page1 = new ResPage1 (project, host, this);
         addWizardPage (page1);
         page2 = new ResPage2 (project, host, this);
         addWizardPage (page2);

         host.getDialogParent ().setResizable (true);
      }
      catch (Exception e)
      {
          e.printStackTrace ();
      }
      return super.invokeWizard (wizHost);
   }

   static Class loadClass (String className)
   {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   static Class page1Class;
   static Class page2Class;
}
