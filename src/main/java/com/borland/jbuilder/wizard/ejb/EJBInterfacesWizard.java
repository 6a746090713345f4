/*
 * Adds a wizard that generates EJB home and remote interfaces, plus a deployment descriptor, from
 * the bean class in the active Java file. initOpenTool registers the action and probes for EJB
 * classes; the action's update enables it only when those classes load and the active node is a
 * Java file. invokeWizard parses the file, requires its public class to implement EntityBean or
 * SessionBean, fills one EJBInterfaceOptions and hands it to the interfaces and methods pages
 * before the group, interfaces and methods pages run. finish generates the files. The parsed
 * source file is acquired in invokeWizard and released in wizardCompleted or on each path that
 * does not open the wizard.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.common.TypeCheck;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;
public class EJBInterfacesWizard extends BasicWizard {
   /**
    * Cache for the class looked up by loadClass when building the icon.
    */
   static Class iconClass;
   private EJBMethodsPage methodsPage;
   private EJBInterfacesPage interfacesPage;
   private EjbGroupPage groupPage;
   private JotSourceFile sourceFile;
   private JotPackages packages;
   private EJBInterfaceOptions options = new EJBInterfaceOptions();
   /**
    * Set only by initOpenTool and read by the action's update.
    */
   private static boolean ejbAvailable = false;
   /**
    * Global generate-headers setting: EJBMethodsPage reads it for the checkbox's initial state,
    * and finish writes it back.
    */
   static final GlobalBooleanProperty generateHeadersProperty = new GlobalBooleanProperty("wizards.ebjInterfaces", "generateHeaders");

   static boolean isEjbAvailable() {
      return ejbAvailable;
   }

   /**
    * The icon resource is resolved relative to this class, which is loaded once and cached in
    * iconClass.
    */
   public static final Icon ICON_EJBINTERFACESWIZARD = Icons.getIcon((iconClass != null ? iconClass : (iconClass =
           loadClass("com.borland.jbuilder.wizard.ejb.EJBInterfacesWizard"))), "EnterpriseJavaBeanWizard.gif");

   /**
    * Takes the group node from groupPage, saves the checkbox state and generates the interfaces.
    * Descriptor generation runs last, and its exceptions are swallowed, so interfaces already
    * generated remain.
    */
   protected void finish() throws VetoException {
      options.setGroupFileNode((FileNode) groupPage.getGroupNode());
      generateHeadersProperty.setBoolean(methodsPage.checkBox.isSelected());
      EJBInterfaceGenerator.generateEjbInterfaces(options, new EjbNodes(), methodsPage.checkBox.isSelected());
      try {
        EJBDescriptor.generateEjbDescriptorWithParser(options);
      } catch (Exception e) {
        // descriptor generation failures are ignored
      }
   }
   /**
    * Releases the source file acquired in invokeWizard.
    */
   public void wizardCompleted() {
      packages.release(sourceFile);
   }

   /**
    * Returns null whenever the wizard should not open. The active node must be a JavaFileNode. The
    * file is reparsed if checkReread reports a change. The first implemented interface that is
    * EntityBean or SessionBean fills a fresh options object. For an entity bean, the return type
    * of the first ejbCreate found, for example "AccountPK", is resolved to a full class name and
    * becomes the primary key class.
    */
   public WizardPage invokeWizard(WizardHost host) {
     Browser browser = host.getBrowser();
     Node activeNode = browser.getActiveNode();
     if (activeNode instanceof JavaFileNode) {
       try {
         JavaFileNode jfn = (JavaFileNode)activeNode;
         packages = ((JBProject)jfn.getProject()).getJotPackages();
         sourceFile = packages.getSourceFile(jfn.getUrl());
         if (packages.checkReread(sourceFile))
             sourceFile = (JotSourceFile)packages.getFile(jfn.getUrl());
         JotClassSource cs = EJBInterfaceGenerator.getPublicClass(sourceFile);
         if (cs != null) {
           ArrayList interfaces = new ArrayList();
           TypeCheck.getInterfaces(jfn, sourceFile, cs, interfaces);
           for (int i=0; i < interfaces.size(); i++) {
             String name = (String) interfaces.get(i);
             if (name.equals("javax.ejb.EntityBean") || name.equals("javax.ejb.SessionBean")) {
               options = new EJBInterfaceOptions();
               if (name.equals("javax.ejb.EntityBean")) {
                 options.setBeanType(0);
                 JotMethod[] cm = cs.getMethods("ejbCreate");
                 if (cm.length > 0) {
                   String returnType = cm[0].getReturnType().getName();
                   String className = EJBInterfaceGenerator.getFullType(packages, jfn, returnType);
                   PrimaryKeyDesc pkd = new PrimaryKeyDesc();
                   pkd.setClassName(className);
                   options.setPrimaryKeyDesc(pkd);
                 }
               }
               else {
                 options.setBeanType(1);
               }
               options.setBeanClassName(cs.getName());

               options.setBeanName(JotNames.getShortClassName(cs.getName()));
               options.setNode(jfn);
               options.setSrcFile(sourceFile);
               JotMethod[] eMethods = EJBInterfaceGenerator.getExposeMethods(cs);
               options.setExposeMethods(eMethods);
               String[] members = EJBInterfaceGenerator.getPublicMembers(cs);
               options.setPublicMembers(members);
               // Every exposed method starts out selected.
               boolean[] selectedMethods = new boolean[eMethods.length];
               for (int j=0; j < selectedMethods.length; j++) selectedMethods[j] = true;
               options.setSelectedMethods(selectedMethods);
               // Both pages receive the same options object, so choices made on either page are
               // what finish uses.
               interfacesPage.setOptions(options);
               methodsPage.setOptions(options);
               return super.invokeWizard(host);
             }
           }
         }
         // Reached when there is no public class or no EJB interface matched. Control then falls
         // through to the not-a-bean message at the end.
         packages.release(sourceFile);
       } catch (Exception ex) {
         // Parse errors get a resource message; any other exception shows its own text.
         String msg = ex instanceof JotParseException ? PageTabs.getString(55) : ex.toString();
         JOptionPane.showMessageDialog(host.getDialogParent(), msg, PageTabs.getString(36), JOptionPane.ERROR_MESSAGE);
         // packages or sourceFile can still be null if the exception came before they were
         // assigned.
         if (packages != null && sourceFile != null) packages.release(sourceFile);
         return null;
       }
     }
     JOptionPane.showMessageDialog(host.getDialogParent(), PageTabs.getString(35), PageTabs.getString(36), JOptionPane.ERROR_MESSAGE);
     return null;
   }

   public void help(WizardPage currentPage, WizardHost host) {
      JBuilderHelp.TOPIC_WEJBInterfaces.show(currentPage.getPageComponent(host));
   }

   public EJBInterfacesWizard() {
      groupPage = new EjbGroupPage();
      interfacesPage = new EJBInterfacesPage(EJBInterfacesPanel.BEAN_TYPE_ENTITY_PAGE);
      methodsPage = new EJBMethodsPage();
      setWizardTitle(PageTabs.getString(14));
      addWizardPage(groupPage);
      addWizardPage(interfacesPage);
      addWizardPage(methodsPage);
   }

   /**
    * ejbAvailable becomes true only if both classes load; a ClassNotFoundException on either
    * leaves it false.
    */
   public static void initOpenTool(byte majorVersion, byte minorVersion) {
      WizardManager.registerWizardAction(new EJBInterfacesWizard.EJBInterfacesWizardAction());

       try {
        Class.forName("javax.ejb.SessionBean");
        Class.forName("com.inprise.ejb.util.EjbJarDescriptor");
        ejbAvailable = true;
      }
      catch (ClassNotFoundException ex) {
        ejbAvailable = false;
      }


   }

   /**
    * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can
    * be used in a static field initializer.
    */
   static Class loadClass(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
   }

  public final static class EJBInterfacesWizardAction extends WizardAction {

  		public int getVersion()
  		{
  			return 2;
  		}

  		public EJBInterfacesWizardAction()
  		{
  			super(
  				PageTabs.getString(12), PageTabs.getString(13).charAt(0), PageTabs.getString(11),
  				BrowserIcons.ICON_BLANK, EJBInterfacesWizard.ICON_EJBINTERFACESWIZARD, false);
  		}

  		/**
  		 * Each invocation creates a new wizard, so no options or parsed file carry over between
  		 * runs.
  		 */
  		protected Wizard createWizard() {
  			return new EJBInterfacesWizard();
  		}

  		/**
  		 * Runs after the superclass update and can only disable the action further. Without the
  		 * EJB classes the action is also marked unconfigured. Otherwise it stays enabled only when
  		 * a browser is found and its active node is a JavaFileNode.
  		 */
  		public void update(Object obj) {
  			super.update(obj);
  			if (isEnabled()) {
      
    		  if (!EJBInterfacesWizard.isEjbAvailable()) {
             setEnabled(false);
             setConfigured(false);
             return;
          }
          Browser browser = Browser.findBrowser(obj);
          if (browser != null) {
            Node activeNode = browser.getActiveNode();
            setEnabled(activeNode instanceof JavaFileNode);
          }
          else {
            setEnabled(false);
          }
        }
      }
    }
}
