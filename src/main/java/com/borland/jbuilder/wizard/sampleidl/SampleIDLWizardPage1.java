/*
 * Single wizard page that collects a package name and an IDL file name. The constructor stores the
 * proposed values and builds the form. checkPage re-reads and validates both, shows the first
 * error and vetoes. getIdlPath and getIdlName then build the path from the cached values, and
 * release clears the components once the wizard is done.
 */
package com.borland.jbuilder.wizard.sampleidl;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SampleIDLWizardPage1 extends BasicWizardPage
{
    private String packageName;
    private String idlName;
    private Dialog dialog;
    GridBagLayout layout = new GridBagLayout();
    JLabel packageLabel = new JLabel();
    private JComboBox packageBox = new BoundedComboBox();
    JLabel fileNameLabel = new JLabel();
    JTextField idlNameField = new JTextField();
    /**
     * Loaded relative to this class, which is resolved once into pageClass.
     */
    public static final Icon ICON_SAMPLEIDLWIZARD = Icons.getIcon((SampleIDLWizardPage1.pageClass==null?(SampleIDLWizardPage1.pageClass=loadClass("com.borland.jbuilder.wizard.sampleidl.SampleIDLWizardPage1")):SampleIDLWizardPage1.pageClass), "SampleIdlWizardLarge.gif");
    
    /**
     * After this call packageBox is null, so getPackageName, and anything that calls it, must not
     * run again.
     */
    void release()
    {
    	  layout = null;
        packageLabel = null;
        packageBox = null;
        fileNameLabel = null;
        idlNameField = null;
        removeAll();
    }

    private void jbInit() throws Exception
    {
        setPageTitle(SampleIDLResources.getString(1));
        setInstructions(SampleIDLResources.getString(13)+SampleIDLResources.getString(14));
        setLargeIcon(ICON_SAMPLEIDLWIZARD);

        // Configure Package name input.
        packageLabel.setText(SampleIDLResources.getString(10));
        packageLabel.setDisplayedMnemonic(SampleIDLResources.getString(11).charAt(0));
        packageLabel.setLabelFor(packageBox);
        // The proposed package is added to the class path history before that history becomes the
        // combo model.
        ProjectUtil.addClassPathText(packageName);
        packageBox.setModel(ProjectUtil.getClassPathHistory());
        packageBox.setEditable(true);
        packageBox.setSelectedIndex(0);

        // Configure File name input.
        fileNameLabel.setText(SampleIDLResources.getString(4));
        fileNameLabel.setDisplayedMnemonic((SampleIDLResources.getString(5)).charAt(0));
        fileNameLabel.setLabelFor(idlNameField);
        idlNameField.setText(idlName);

        setLayout(layout);

        // Labels sit in column 0 at their natural size and inputs in column 1 with weightx 1, so
        // only the inputs stretch. The empty panel at row 6 takes all spare height and keeps the
        // rows at the top.
        add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
        add(packageBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        add(fileNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 6), 0, 0));
        add(idlNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        add(new JPanel(), new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    }

    private boolean isValidPackageName(String packageName)
    {
        StringTokenizer st = new StringTokenizer(packageName, ".");
        while (st.hasMoreTokens()) {
            st.nextToken();
            if (!ClassNameUtil.validClass(packageName))
                return false;
        }
        return true;
    }

    /**
     * The file name is checked only when the package passes, so at most one error is shown; a
     * blank package is allowed and stays null. A name whose only dot is its first character, such
     * as .idl, is rejected, while sample.idl or a name with no dot passes.
     */
    public void checkPage() throws VetoException
    {
        super.checkPage();

        String result = null;

        // Verify the package name.
        packageName = getPackageName();
        if (packageName != null && !isValidPackageName(packageName))
            result = SampleIDLResources.getString(7) + packageName;

        // Verify the file name.
        if (result == null) {
            idlName = idlNameField.getText().trim();
            if (idlName.length() == 0)
                result = SampleIDLResources.getString(8);
            else
                if (idlName.lastIndexOf(".") == 0)
                    result = SampleIDLResources.getString(6) + idlName;
        }

        // Display error message and veto if error occurred.
        if (result != null) {
            JOptionPane.showMessageDialog(dialog, result, SampleIDLResources.getString(3), JOptionPane.ERROR_MESSAGE, null);
            throw new VetoException();
        }
    }

    public void activated(WizardHost host) {
        super.activated(host);
        // Finish is enabled as soon as this page shows, since SampleIDLWizard adds no other page.
        host.setFinishEnabled(true);
    }

    /**
     * Uses the packageName cached by the last getPackageName or checkPage call, not the combo's
     * current text. Example: com.x and sample1 give com/x/sample1.idl with the platform separator.
     */
    public String getIdlPath()
    {
        String pathname = "";
        if (packageName != null) {
            StringTokenizer st = new StringTokenizer(packageName, ".");
            while (st.hasMoreTokens())
                pathname += st.nextToken() + File.separator;
        }
        pathname += getIdlName();
        return pathname;
    }

    public String getIdlName()
    {
        // The suffix check is case-sensitive and the field is updated, so repeated calls return
        // the same name. foo becomes foo.idl, but foo.IDL becomes foo.IDL.idl.
        if (!idlName.endsWith(".idl"))
            idlName += ".idl";
        return idlName;
    }

    public String getPackageName()
    {
        // Reads the editor's text instead of the selected item, so typed text counts. Blank input,
        // after trimming, becomes null, and the field is updated as well.
        packageName = packageBox.getEditor().getItem().toString().trim();
        if (packageName.length() == 0)
            packageName = null;
        return packageName;
    }

    static Class loadClass (String className)
    {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }


    /**
     * An exception from jbInit is printed and the page is still constructed, possibly with a
     * partly built form.
     */
    public SampleIDLWizardPage1(String packageName, String idlName, Dialog dialog)
    {
        this.packageName = packageName;
        this.idlName = idlName;
        this.dialog = dialog;
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    static Class pageClass;
}
