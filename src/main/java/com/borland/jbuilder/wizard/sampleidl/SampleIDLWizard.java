/*
 * Gallery wizard that adds a sample IDL file to a project. invokeWizard takes the active
 * JBProject, running the project wizard first when none is open, then proposes a unique sample
 * name and adds a single page. finish writes the file, records the package as the project default,
 * and puts an ORB class on the project path. wizardCompleted drops the page and the project, so
 * nothing is held after a run.
 */
package com.borland.jbuilder.wizard.sampleidl;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.idlappgen.ApplicationState;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

public class SampleIDLWizard extends BasicWizard
{
    /**
     * The large icon is loaded relative to this class, which is resolved once into wizardClass.
     */
    public static final WizardAction WIZARD_NewSampleIDL=new SampleIDLWizardAction (
        SampleIDLResources.getString(12),    // Name
        SampleIDLResources.getString(15).charAt(0), // Mnemonic
        SampleIDLResources.getString(0),    // Hint
        BrowserIcons.ICON_BLANK,            // Small Icon
        Icons.getIcon((SampleIDLWizard.wizardClass==null?(SampleIDLWizard.wizardClass=loadClass("com.borland.jbuilder.wizard.sampleidl.SampleIDLWizard")):SampleIDLWizard.wizardClass), "SampleIDLWizard.gif")  ,     // Large Icon
        true,
        SampleIDLResources.getString(2)       // Repository Category
        );
 
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        WizardManager.registerWizardAction(WIZARD_NewSampleIDL);
    }

    private WizardHost host;
    private SampleIDLWizardPage1 page;
    private JBProject project;
    static Class wizardClass;
    static Class loadClass (String className)
    {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }

    /**
     * Releases the page's components and clears each reference set by invokeWizard; a later run
     * rebuilds them.
     */
    public void wizardCompleted()
    {
        project = null;
        if (page != null) {
            page.release();
            page = null;
        }
        host = null;
    }

    /**
     * Writes a fixed module with one interface and one operation, then makes the node active;
     * closing the writer flushes it. Errors here are only printed, so finish never sees them.
     */
    private void writeSampleIdl(IDLFileNode idl)
    {
        try
        {
            OutputStream os = idl.getOutputStream();
            PrintWriter p = new PrintWriter(os);
            p.println("module Module1 {");
            p.println("");
            p.println("  interface Interface1 {");
            p.println("    string operation1(in long param1, in float param2);");
            p.println("  };");
            p.println("};");
            p.close();
            host.getBrowser().setActiveNode(idl, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createIdlFile() throws Exception
    {
        String packageName = page.getPackageName();

        // Example: package com.x and name sample1.idl give basePath + separator +
        // com/x/sample1.idl, because getIdlPath turns the package dots into directories.
        String basePath = ProjectUtil.getBasePath(project, packageName);
        String idlPath = basePath + File.separator + page.getIdlPath();
        File testFile = new File(idlPath);

        try
        {
            if (testFile.exists())
            {
                int confirm = JOptionPane.showConfirmDialog(host.getDialogParent(), 
                    SampleIDLResources.getString(9),
                    page.getIdlName(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Declining the overwrite returns without an error, so finish still sets the
                // default package and the class path.
                if (confirm != JOptionPane.YES_OPTION) return;
            }
            Url url = new Url(testFile);
            IDLFileNode idl = (IDLFileNode) project.getNode(url);
            idl.setParent(project);
            // The Package property is written only for a non-blank package, because getPackageName
            // returns null for blank input.
            if (packageName != null)
                idl.setProperty("idl", "Package", packageName);
            writeSampleIdl(idl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Rethrown so finish can report it as a VetoException carrying the message.
            throw e;
        }
    }

    protected void finish() throws VetoException
    {
        try
        {
            createIdlFile();
            project.setProperty("DefaultPackage", page.getPackageName());

            // Puts VisiBroker's ORB class on the full path when VisiBroker is installed, otherwise
            // OrbixWeb's.
            if (ApplicationState.isVisiBrokerInstalled())
                project.getPaths().putClassOnFullPath("com.inprise.vbroker.orb.ORB");
            else
                project.getPaths().putClassOnFullPath("IE.Iona.OrbixWeb.CORBA.ORB");
        }
        catch (Exception e) {
            throw new VetoException(e.getMessage());
        }
    }
    
    public WizardPage invokeWizard(WizardHost wizHost)
    {
        host = wizHost;
        setWizardTitle(SampleIDLResources.getString(16));

        Project activeProject = host.getBrowser().getProjectView().getActiveUserProject();
        // With no open project, the project wizard is shown first and the active project is read
        // again afterwards. If there is still none, or it is not a JBProject, null is returned and
        // no page is added.
        if (activeProject == null) {
            new WizardDialog(host.getBrowser(), new JBProjectWizard()).show();
            activeProject = host.getBrowser().getProjectView().getActiveUserProject();
        }

        if (activeProject != null && activeProject instanceof JBProject) {
            project = (JBProject)activeProject;
            String packageName = ProjectUtil.getPackageName(project);

            String basePath = ProjectUtil.getBasePath(project, packageName);

            // Example: with base /p/src, package com.x and a unique ID of 1, this builds
            // /p/src/com/x/sample1.idl, and the cut below keeps only sample1.idl.
            String idlName = basePath + File.separator + packageName.replace('.', File.separatorChar);
            if (!idlName.endsWith(File.separator))
                idlName += File.separator;
            idlName += SampleIDLResources.getString(17) + 
                       ProjectUtil.getUniqueFileNameID(project, idlName, SampleIDLResources.getString(17), ".idl") + ".idl";
            int lastPathPos;
            if ( (lastPathPos = idlName.lastIndexOf(File.separator)) > 0)
                idlName = idlName.substring(lastPathPos + 1);

            page = new SampleIDLWizardPage1(packageName, idlName, host.getDialogParent());
            addWizardPage(page);

          
            return super.invokeWizard(wizHost);

        }

        return null;
    }
    
    public void help(WizardPage page, WizardHost host)
    {
      JBuilderHelp.TOPIC_WSampleIdl.show(page.getPageComponent(host));
    }
}
