/*
 * Builds the applet wizard. invokeWizard finds or creates an active user project, then creates one
 * AppletState that all three pages share and adds the pages in order. finish can stop the wizard
 * with a VetoException when the user declines to overwrite an existing HTML page. The static
 * action, made from catalog strings and an icon loaded relative to this class, is registered with
 * WizardManager by initOpenTool.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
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

import java.io.File;

public class AppletWizard extends BasicWizard
{

    AppletState appletState;
    AppletWizardPage1 page1;
    AppletWizardPage2 page2;
    AppletWizardPage3 page3;
    /**
     * The icon lookup needs this class as a Class object; it is resolved once through classForName
     * and cached in appletWizardClass for later use.
     */
    public static final WizardAction WIZARD_NewApplet = new AppletWizardAction(MessageCatalog.getString(3), MessageCatalog.getString(4).charAt(0), MessageCatalog.getString(23), BrowserIcons.ICON_BLANK, Icons.getIcon(AppletWizard.appletWizardClass != null ? AppletWizard.appletWizardClass : (AppletWizard.appletWizardClass = classForName("com.borland.jbuilder.wizard.applet.AppletWizard")), "AppletWizard.gif"), true);
    static Class appletWizardClass;
    private Project project;

    /**
     * Turns the checked ClassNotFoundException into an Error so the method can be called from a
     * static field initializer.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    public AppletWizard()
    {
    }

    /**
     * A VetoException is rethrown to stop the wizard, while any other exception is only printed
     * and finish returns normally.
     */
    protected void finish()
        throws VetoException
    {
        try
        {
            // The file check and confirmation only happen when an HTML page is wanted and the
            // state asks for the overwrite check.
            if(appletState.getHasHtmlPage() && appletState.getNeedsHtmlOverwriteCheck())
            {
                String htmlName = appletState.getHtmlPath();
                if((new File(htmlName)).exists() && !OverWriteCheck.confirm(appletState.getHost(), htmlName))
                    throw new VetoException();
            }
            appletState.assertJavaFile();
        }
        catch(VetoException vex)
        {
            throw vex;
        }
        catch(Exception x)
        {
            x.printStackTrace();
        }
    }

    public WizardPage invokeWizard(WizardHost host)
    {
        setWizardTitle(MessageCatalog.getString(5));
        project = host.getBrowser().getProjectView().getActiveUserProject();
        // With no active user project, the project wizard dialog is shown and the active project
        // is read again afterwards.
        if(project == null)
        {
            (new WizardDialog(host.getBrowser(), new JBProjectWizard())).show();
            project = host.getBrowser().getProjectView().getActiveUserProject();
        }
        // If there is still no project, no pages are built and null is returned.
        if(project == null)
            return null;
        // One state object is shared by all three pages so that values entered on one page reach
        // the others.
        appletState = new AppletState(project, host);
        page1 = new AppletWizardPage1(appletState);
        page2 = new AppletWizardPage2(appletState);
        page3 = new AppletWizardPage3(appletState);
        addWizardPage(page1);
        addWizardPage(page2);
        addWizardPage(page3);
        return super.invokeWizard(host);
    }

    public void help(WizardPage page, WizardHost host)
    {
        // page3 and page2 get their own help topics; page1 and any other page fall back to the
        // general applet topic.
        if(page == page3)
            JBuilderHelp.TOPIC_WAppletPage3.show(page.getPageComponent(host));
        else
        if(page == page2)
            JBuilderHelp.TOPIC_WAppletPage2.show(page.getPageComponent(host));
        else
            JBuilderHelp.TOPIC_WApplet.show(page.getPageComponent(host));
    }

    public static void initOpenTool(byte major, byte minor)
    {
        WizardManager.registerWizardAction(WIZARD_NewApplet);
    }
}
