/*
 * First page of the application wizard, where the user picks the package, the class name and
 * whether header comments are generated. Edits in the class field and in the package combo's
 * editor call updateState, which enables Next and Finish only for valid input and copies the
 * qualified class name into the shared ApplicationState. activated fills the fields from the state
 * and only then starts listening. deactivated stops listening and stores the input; checkPage
 * validates and stores the input, vetoes on failure, and asks before an existing file is
 * overwritten.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.DeltaIcon;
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

public class ApplicationWizardPage1
    extends BasicWizardPage implements DocumentListener
{
	JCheckBox hasHeaderBox;
	JCheckBox swingCheckBox;
	JTextField classNameField;
	JLabel classNameLabel;

	JComboBox packageComboBox;
	JLabel packageLabel;
	GridBagLayout gridLayout;

	private ApplicationState state;

	static Class applicationWizardPage1Class;

	/**
	 * The large icon is loaded relative to this class, whose Class object is looked up once and
	 * cached in applicationWizardPage1Class.
	 */
	public static final Icon ICON_APPLICATIONWIZARD =
		Icons.getIcon(ApplicationWizardPage1.applicationWizardPage1Class == null
			? (ApplicationWizardPage1.applicationWizardPage1Class = classForName("com.borland.jbuilder.wizard.application.ApplicationWizardPage1"))
			: ApplicationWizardPage1.applicationWizardPage1Class, "ApplicationWizardLarge.gif");

	/**
	 * Turns a missing class into NoClassDefFoundError because it runs inside a static field
	 * initializer.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Shuts the shared state down and clears the page. The null check turns a second call into a
	 * no-op, and the listeners are removed while the fields they hang on still exist.
	 */
	public void shutDown()
	{
		if (state != null)
		{
			state.shutDown();
			state = null;

			removeListeners();

			gridLayout = null;
			packageLabel = null;
			packageComboBox = null;
			classNameLabel = null;
			classNameField = null;
			swingCheckBox = null;
			hasHeaderBox = null;

			removeAll();
		}
	}

	public ApplicationWizardPage1(ApplicationState applicationState)
	{
		packageLabel = new JLabel();
		packageComboBox = new CappedWidthComboBox(this);
		classNameLabel = new JLabel();
		classNameField = new JTextField();
		swingCheckBox = new JCheckBox();
		hasHeaderBox = new JCheckBox();

		gridLayout = new GridBagLayout();
		state = applicationState;

		// Layout errors are printed instead of thrown, so the page is still created.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void removeListeners()
	{
		classNameField.getDocument().removeDocumentListener(this);
		getPackageEditorField().getDocument().removeDocumentListener(this);
	}

	private void addListeners()
	{
		classNameField.getDocument().addDocumentListener(this);
		getPackageEditorField().getDocument().addDocumentListener(this);
	}

	private String getPackageText()
	{
		// Reads the combo's editor rather than the selected item, so typed text that is not in the
		// history is seen; trim drops surrounding spaces.
		return packageComboBox.getEditor().getItem().toString().trim();
	}

	private JTextComponent getPackageEditorField()
	{
		return (JTextComponent)packageComboBox.getEditor().getEditorComponent();
	}

	private void jbInit()
        throws Exception
	{
		setPageTitle(ResourceStrings.get(22));

		setInstructions(ResourceStrings.get(42) + ResourceStrings.get(43));

		setLargeIcon(new DeltaIcon(ICON_APPLICATIONWIZARD, 30));

		packageLabel.setText(ResourceStrings.get(55));
		packageLabel.setDisplayedMnemonic(ResourceStrings.get(56).charAt(0));
		packageLabel.setLabelFor(packageComboBox);

		classNameLabel.setText(ResourceStrings.get(15));
		classNameLabel.setDisplayedMnemonic(ResourceStrings.get(16).charAt(0));
		classNameLabel.setLabelFor(classNameField);

		// This default is overwritten from the state in activated.
		swingCheckBox.setSelected(true);
		hasHeaderBox.setText(ResourceStrings.get(36));
		hasHeaderBox.setMnemonic(ResourceStrings.get(37).charAt(0));
		hasHeaderBox.setSelected(true);

		this.setLayout(gridLayout);

		// Only rows 1, 2, 5 and 6 hold components, and empty GridBag rows take no height; the
		// last, empty panel takes all extra vertical space, so the controls stay at the top.
		this.add(packageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
													  GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
		this.add(packageComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH,
														 GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

		this.add(classNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
														GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
		this.add(classNameField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH,
														GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

		this.add(hasHeaderBox, new GridBagConstraints(0, 5, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST,
													  GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 6), 0, 0));
		this.add(new JPanel(), new GridBagConstraints(0, 6, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER,
													  GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * An empty package is accepted and means the default package. A nonempty one must pass
	 * ClassNameUtil.validClass, and null signals invalid input.
	 */
	private String validatePackage(String name)
	{
		return (name.length() == 0) || (ClassNameUtil.validClass(name)) ?
			name :
			null;
	}

	/**
	 * Rejects names with a package part, so the qualified name is built only from the package
	 * combo; null means invalid.
	 */
	private String validateClassName(String name)
	{
		return (ClassNameUtil.hasPackage(name)) || (!ClassNameUtil.validClass(name)) ?
			null :
			name;
	}

	/**
	 * Runs on every edit. Next and Finish stay enabled only when both the package and the class
	 * name are valid. With valid input the qualified class name goes straight to the state, which
	 * also moves the frame name, while the package itself is stored only by validateAndStore.
	 */
	private void updateState()
	{
		String packageName = validatePackage(getPackageText());
		if (packageName == null)
		{
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);
			return;
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);

		String className = validateClassName(classNameField.getText().trim());
		if (className == null)
		{
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);
			return;
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);

		state.setClassName(ClassNameUtil.buildName(packageName, className));

		String packageDir = null;
		if ((state.getBasePath().length() > 0) && (state.getPackageName().length() > 0))
			packageDir = state.getBasePath() + File.separator + state.getPackageName().replace('.', File.separatorChar);
		else
			packageDir = state.getBasePath() + state.getPackageName().replace('.', File.separatorChar);
	}

	public void changedUpdate(DocumentEvent e)
	{
		updateState();
	}

	public void removeUpdate(DocumentEvent e)
	{
		updateState();
	}

	public void insertUpdate(DocumentEvent e)
	{
		updateState();
	}

	/**
	 * Listeners come off first so no further edits reach updateState; invalid input shows an error
	 * dialog and leaves Next and Finish disabled.
	 */
	public void deactivated()
	{
		removeListeners();
		boolean valid = validateAndStore();

		wizardHost.setNextEnabled(valid);
		wizardHost.setFinishEnabled(valid);
	}

	/**
	 * Finish starts enabled, and updateState corrects it for the loaded values. The state's
	 * package is added to the class path history before that history becomes the combo's model,
	 * and index 0 is selected to fill the editor.
	 */
	public void activated(WizardHost host)
	{
		super.activated(host);

		host.setFinishEnabled(true);

		String className = state.getClassName();

		ProjectUtil.addClassPathText(ClassNameUtil.getPackageName(className));
		packageComboBox.setModel(ProjectUtil.getClassPathHistory());
		packageComboBox.setEditable(true);
		packageComboBox.setSelectedIndex(0);

		classNameField.setText(ClassNameUtil.getClassName(className));

		hasHeaderBox.setSelected(state.getHasHeader());
		swingCheckBox.setSelected(state.getUsesSwing());

		// Listeners are attached only after the fields are filled, so filling them does not run
		// updateState.
		addListeners();
		updateState();
	}

	public void checkPage()
		throws VetoException
	{
		//-- validate and store the page's input; on failure the user can correct it.
		if (!validateAndStore())
			throw new VetoException();

		// If a file with the generated name already exists, leaving the page needs
		// OverWriteCheck.confirm to agree; a refusal vetoes.
		String fileName = state.getApplicationFileName();
		File file = new File(fileName);
		if (file.exists() && !OverWriteCheck.confirm(state.getHost(), fileName))
			throw new VetoException();
	}

	/**
	 * Checks the package first and then the class name, as updateState does, but reports the first
	 * failure with a dialog. Only when both pass are the package, qualified class name, header
	 * flag and Swing flag stored, in that order.
	 */
	private boolean validateAndStore()
	{
		String packageName = validatePackage(getPackageText());
		if (packageName == null)
		{
			JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
										  ResourceStrings.get(45), ResourceStrings.get(24),
										  JOptionPane.ERROR_MESSAGE, null);
			return false;
		}

		String className = validateClassName(classNameField.getText().trim());
		if (className == null)
		{
			JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
										  ResourceStrings.get(44), ResourceStrings.get(24),
										  JOptionPane.ERROR_MESSAGE, null);
			return false;
		}

		state.setPackageName(packageName);
		state.setClassName(ClassNameUtil.buildName(packageName, className));
		state.setHasHeader(hasHeaderBox.isSelected());
		state.setUsesSwing(swingCheckBox.isSelected());
		return true;
	}
}
