/*
 * First page of the applet wizard. It collects the package and class name, the applet base class
 * and three generation options, and writes them into the AppletState shared with the other pages.
 * While the page is active, edits to the package editor or the class-name field call
 * refreshStatus, which enables or disables Next and Finish and shows either an error or the target
 * source path. checkPage repeats the checks with error dialogs, stores the names, asks before
 * overwriting an existing Java file, then copies the options into the state. activated loads
 * values and attaches the listeners, and deactivated detaches them, so the two must stay paired.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class AppletWizardPage1 extends BasicWizardPage
    implements DocumentListener
{

    JLabel packageLabel;
    JComboBox packageCombo;
    JLabel classNameLabel;
    JTextField classNameField;
    JLabel spareLabel;
    JLabel statusLabel;
    JLabel superclassLabel;
    JComboBox swingCombo;
    JCheckBox headerBox;
    JCheckBox mainBox;
    JCheckBox stdMethodsBox;
    GridBagLayout layout;
    static Class appletPage1Class;
    /**
     * The large icon is loaded relative to this class, which is resolved once through loadClass
     * and cached in appletPage1Class.
     */
    public static final Icon ICON_APPLETWIZARD = Icons.getIcon(appletPage1Class != null ? appletPage1Class : (appletPage1Class = loadClass("com.borland.jbuilder.wizard.applet.AppletWizardPage1")), "AppletWizardLarge.gif");
    private AppletState appletState;

    /**
     * Turns the checked ClassNotFoundException into an Error so the method can be called from the
     * static icon initializer.
     */
    static Class loadClass(String name)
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

    /**
     * The checkbox defaults set here are overwritten from the state each time activated runs.
     */
    private void jbInit()
        throws Exception
    {
        setPageTitle(MessageCatalog.getString(27));
        setInstructions((new StringBuilder()).append(MessageCatalog.getString(52)).append(MessageCatalog.getString(53)).toString());
        setLargeIcon(ICON_APPLETWIZARD);
        packageLabel.setText(MessageCatalog.getString(50));
        packageLabel.setDisplayedMnemonic(MessageCatalog.getString(51).charAt(0));
        packageLabel.setLabelFor(packageCombo);
        classNameLabel.setText(MessageCatalog.getString(20));
        classNameLabel.setDisplayedMnemonic(MessageCatalog.getString(21).charAt(0));
        classNameLabel.setLabelFor(classNameField);
        statusLabel.setFont(classNameField.getFont());
        statusLabel.setText(MessageCatalog.getString(25));
        superclassLabel.setText(MessageCatalog.getString(6));
        superclassLabel.setDisplayedMnemonic(MessageCatalog.getString(7).charAt(0));
        superclassLabel.setLabelFor(swingCombo);
        headerBox.setText(MessageCatalog.getString(34));
        headerBox.setMnemonic(MessageCatalog.getString(35).charAt(0));
        headerBox.setSelected(true);
        mainBox.setText(MessageCatalog.getString(68));
        mainBox.setMnemonic(MessageCatalog.getString(69).charAt(0));
        mainBox.setSelected(true);
        stdMethodsBox.setText(MessageCatalog.getString(32));
        stdMethodsBox.setMnemonic(MessageCatalog.getString(33).charAt(0));
        stdMethodsBox.setSelected(true);
        setLayout(layout);
        add(packageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
        add(packageCombo, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        add(classNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
        add(classNameField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        add(superclassLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
        add(swingCombo, new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
        add(headerBox, new GridBagConstraints(0, 5, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 4), 0, 0));
        add(mainBox, new GridBagConstraints(0, 6, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 4, 4), 0, 0));
        add(stdMethodsBox, new GridBagConstraints(0, 7, 2, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 4, 4), 0, 0));
        // An empty panel on the last row takes all extra height (weighty 1.0), keeping the
        // controls packed at the top.
        add(new JPanel(), new GridBagConstraints(0, 8, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Empty text is accepted, since the length test fails and pkg is returned. Non-empty text
     * survives only when validClass accepts it.
     */
    private String checkPackage(String pkg)
    {
        return pkg.length() != 0 && !ClassNameUtil.validClass(pkg) ? null : pkg;
    }

    /**
     * Returns null for qualified names such as "a.B" and for text validClass refuses.
     */
    private String checkClassName(String cln)
    {
        return ClassNameUtil.hasPackage(cln) || !ClassNameUtil.validClass(cln) ? null : cln;
    }

    /**
     * The checks run in order: the first failure disables Next and Finish, shows its message and
     * returns, so a bad package hides any class-name problem.
     */
    private void refreshStatus()
    {
        if(checkPackage(packageCombo.getEditor().getItem().toString().trim()) == null)
        {
            wizardHost.setFinishEnabled(false);
            wizardHost.setNextEnabled(false);
            statusLabel.setText(MessageCatalog.getString(41));
            return;
        }
        wizardHost.setNextEnabled(true);
        wizardHost.setFinishEnabled(true);
        String cln = checkClassName(classNameField.getText().trim());
        if(cln == null)
        {
            wizardHost.setFinishEnabled(false);
            wizardHost.setNextEnabled(false);
            statusLabel.setText(MessageCatalog.getString(40));
            return;
        }
        wizardHost.setNextEnabled(true);
        wizardHost.setFinishEnabled(true);
        // The folder comes from the state's base path and package name, with the class name just
        // typed. Example: base "/p/src" and package "a.b" give "/p/src/a/b". With either part
        // empty, no separator is inserted between them.
        String fldr = null;
        if(!appletState.getBasePath().equals("") && !appletState.getPackageName().equals(""))
            fldr = (new StringBuilder()).append(appletState.getBasePath()).append(File.separator).append(appletState.getPackageName().replace('.', File.separatorChar)).toString();
        else
            fldr = (new StringBuilder()).append(appletState.getBasePath()).append(appletState.getPackageName().replace('.', File.separatorChar)).toString();
        statusLabel.setText(ClassNameUtil.getFile(fldr, cln, ".java"));
    }

    /**
     * Unlike refreshStatus, which only disables buttons, this stops the page with an error dialog
     * and a VetoException.
     */
    public void checkPage()
        throws VetoException
    {
        String pkg = checkPackage(packageCombo.getEditor().getItem().toString().trim());
        if(pkg == null)
        {
            JOptionPane.showMessageDialog(wizardHost.getDialogParent(), MessageCatalog.getString(41), MessageCatalog.getString(30), JOptionPane.ERROR_MESSAGE, null);
            throw new VetoException();
        }
        String cln = checkClassName(classNameField.getText().trim());
        if(cln == null)
        {
            JOptionPane.showMessageDialog(wizardHost.getDialogParent(), MessageCatalog.getString(40), MessageCatalog.getString(30), JOptionPane.ERROR_MESSAGE, null);
            throw new VetoException();
        }
        // The names are stored in the state before the Java path is requested. The options are
        // applied only after the overwrite question passes, so a veto leaves them unchanged.
        appletState.setClassName(cln);
        appletState.setPackageName(pkg);
        String jfn = appletState.getJavaPath();
        if((new File(jfn)).exists() && !OverWriteCheck.confirm(appletState.getHost(), jfn))
            throw new VetoException();
        applyOptions();
    }

    public void changedUpdate(DocumentEvent e)
    {
        refreshStatus();
    }

    public void removeUpdate(DocumentEvent e)
    {
        refreshStatus();
    }

    public void insertUpdate(DocumentEvent e)
    {
        refreshStatus();
    }

    private void applyOptions()
    {
        // Swing is chosen only when index 0, "javax.swing.JApplet", is selected.
        appletState.setUsesSwing(swingCombo.getSelectedIndex() == 0);
        appletState.setHasMain(mainBox.isSelected());
        appletState.setHasStdMethods(stdMethodsBox.isSelected());
        appletState.setHasHeader(headerBox.isSelected());
    }

    /**
     * Detaching here keeps a later activated call from adding the same listener twice and firing
     * refreshStatus twice per edit.
     */
    public void deactivated()
    {
        classNameField.getDocument().removeDocumentListener(this);
        getPackageEditor().getDocument().removeDocumentListener(this);
    }

    public void activated(WizardHost wizardHost)
    {
        super.activated(wizardHost);
        // Finish starts enabled, and refreshStatus below may turn it off again.
        wizardHost.setFinishEnabled(true);
        appletState.getClassName();
        ProjectUtil.addClassPathText(appletState.getPackageName());
        packageCombo.setModel(ProjectUtil.getClassPathHistory());
        packageCombo.setEditable(true);
        packageCombo.setSelectedIndex(0);
        classNameField.setText(appletState.getClassName());
        // The base class choice is reset to the first entry on each activation instead of being
        // read from the state.
        swingCombo.setSelectedIndex(0);
        mainBox.setSelected(appletState.getHasMain());
        stdMethodsBox.setSelected(appletState.getHasStdMethods());
        headerBox.setSelected(appletState.getHasHeader());
        // Called once by hand because the listeners are only attached afterwards, so the setText
        // and model changes above do not trigger it.
        refreshStatus();
        classNameField.getDocument().addDocumentListener(this);
        getPackageEditor().getDocument().addDocumentListener(this);
    }

    private JTextComponent getPackageEditor() {
      // Assumes the editor component of the combo is a text component, so its document can be
      // listened to.
      return (JTextComponent) packageCombo.getEditor().getEditorComponent();
    }

    public AppletWizardPage1(AppletState appletState)
    {
        // Every component is created before jbInit, which configures them and places them on the
        // page.
        packageLabel = new JLabel();
        packageCombo = new WidthLimitedComboBox(this);
        classNameLabel = new JLabel();
        classNameField = new JTextField();
        spareLabel = new JLabel();
        statusLabel = new JLabel();
        superclassLabel = new JLabel();
        // The order of these items matters: applyOptions treats index 0 as the Swing base class.
        swingCombo = new JComboBox(new Object[] {
            "javax.swing.JApplet", "java.applet.Applet"
        });
        headerBox = new JCheckBox();
        mainBox = new JCheckBox();
        stdMethodsBox = new JCheckBox();
        layout = new GridBagLayout();
        this.appletState = appletState;
        // If jbInit throws, the error is printed and the page stays partly built rather than
        // failing construction.
        try
        {
            jbInit();
        }
        catch(Exception x)
        {
            x.printStackTrace();
        }
    }
}
