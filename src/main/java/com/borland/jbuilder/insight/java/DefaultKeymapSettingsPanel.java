package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorPanel;
import com.borland.primetime.ui.KeyStrokeEditorTextField;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: DefaultKeymapSettingsPanel.java</p>
 * <p>Description: Allow users to customize the default keystrokes assigned to Java Insight.</p>
 */
public class DefaultKeymapSettingsPanel extends JPanel {
	String description;
	JTextArea descriptionArea;
	JTextArea errorArea;
	JPanel spacerPanel;
	JPanel checkPanel;
	GridBagLayout checkLayout;
	TitledBorder titledBorder;

	KeyStrokeEditorTextField membersField = new KeyStrokeEditorTextField();
	KeyStrokeEditorTextField parametersField = new KeyStrokeEditorTextField();
	KeyStrokeEditorTextField symbolField  = new KeyStrokeEditorTextField();
	KeyStrokeEditorTextField packageField  = new KeyStrokeEditorTextField();
	KeyStrokeEditorTextField altMembersField  = new KeyStrokeEditorTextField();
	KeyStrokeEditorTextField altParametersField  = new KeyStrokeEditorTextField();
	KeyStrokeEditorTextField altSymbolField  = new KeyStrokeEditorTextField();
	KeyStrokeEditorTextField altPackageField  = new KeyStrokeEditorTextField();

  /**
   * Order matters. Each operation's primary and alternative fields sit at indices 2k and 2k+1, so
   * i / 2 identifies the operation in stopEditing. The pairs run members, parameters, symbol,
   * package.
   */
  KeyStrokeEditorTextField[] editors = new KeyStrokeEditorTextField[] {
    membersField,
    altMembersField,
    parametersField,
    altParametersField,
    symbolField,
    altSymbolField,
    packageField,
    altPackageField
  };

	GridBagLayout mainLayout = new GridBagLayout();		// layout manager for this panel
	JPanel keyStrokePanel = new JPanel();					// panel that contains the keystroke labels and editing fields
  GridBagLayout panelLayout = new GridBagLayout();
	JLabel parametersLabel = new JLabel();
	JLabel symbolLabel = new JLabel();
	JLabel membersLabel = new JLabel();
	JLabel packageLabel = new JLabel();

	JavaInsightDefaultKeymap keymap;

	public DefaultKeymapSettingsPanel(JavaInsightDefaultKeymap keymap) {
		// The no-argument constructor builds the layout and listeners first. Methods that consult
		// keymap need it set, so only this constructor makes them usable.
		this();
		this.keymap = keymap;
	}

	public DefaultKeymapSettingsPanel() {
		descriptionArea = new DescriptionTextArea(this);
		errorArea = new ErrorTextArea(this);
		checkPanel = new JPanel();
		checkLayout = new GridBagLayout();
		spacerPanel = new JPanel();

		// Must be read before buildLayout, which copies it into the description area.
		description = ResourceStrings.getString(24);
		// A failure while building is printed and not rethrown. The panel is still constructed,
		// but listeners may be missing from some or all fields.
		try {
			buildLayout();
			UIManager.addPropertyChangeListener(new LabelColorUpdateListener(this));

			// register the action and focus listeners on each keystroke field.
			KeyStrokeFieldActionListener acl = new KeyStrokeFieldActionListener(this);
			KeyStrokeFieldFocusListener fal = new KeyStrokeFieldFocusListener(this);
      for (int i = 0; i < editors.length; i++) {
				editors[i].addActionListener(acl);
				editors[i].addFocusListener(fal);
      }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * loads the current, user preferences, into the text field editors.
	 */
	public void readProperties() {
		JavaInsightSettings settings = JavaInsightSettings.getInstance();

		// Stored preferences are strings. Each one is decoded back into a KeyStroke for its field.
		membersField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_MEMBERS_KEY.getString()));
		parametersField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_PARAMS_KEY.getString()));
		symbolField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_SYMBOL_KEY.getString()));
		packageField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_PACKAGE_KEY.getString()));
		altMembersField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_MEMBERS_KEY.getString()));
		altParametersField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_PARAMS_KEY.getString()));
		altSymbolField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_SYMBOL_KEY.getString()));
		altPackageField.setKeyStroke(KeyStrokeEditorPanel.decodeKeyStroke(settings.CUSTOM_ALT_PACKAGE_KEY.getString()));
	}

  /**
	 * writes the current keystroke values as new properties.
   */
	public void writeProperties() {
		JavaInsightSettings settings = JavaInsightSettings.getInstance();

		settings.CUSTOM_MEMBERS_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(membersField.getKeyStroke()));
		settings.CUSTOM_PARAMS_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(parametersField.getKeyStroke()));
		settings.CUSTOM_SYMBOL_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(symbolField.getKeyStroke()));
		settings.CUSTOM_PACKAGE_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(packageField.getKeyStroke()));
		settings.CUSTOM_ALT_MEMBERS_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(altMembersField.getKeyStroke()));
		settings.CUSTOM_ALT_PARAMS_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(altParametersField.getKeyStroke()));
		settings.CUSTOM_ALT_SYMBOL_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(altSymbolField.getKeyStroke()));
		settings.CUSTOM_ALT_PACKAGE_KEY.setString(KeyStrokeEditorPanel.encodeKeyStroke(altPackageField.getKeyStroke()));
	}

	/**
	 * loads the default keystrokes into the editor text fields.
	 */
	void loadDefaultKeyStrokes() {
		// Index 0..3 selects members, parameters, symbol and package, the same order as the pairs
		// in editors.
		membersField.setKeyStroke(keymap.getPrimaryStroke(0));
		parametersField.setKeyStroke(keymap.getPrimaryStroke(1));
		symbolField.setKeyStroke(keymap.getPrimaryStroke(2));
		packageField.setKeyStroke(keymap.getPrimaryStroke(3));
		altMembersField.setKeyStroke(keymap.getAltStroke(0));
		altParametersField.setKeyStroke(keymap.getAltStroke(1));
		altSymbolField.setKeyStroke(keymap.getAltStroke(2));
		altPackageField.setKeyStroke(keymap.getAltStroke(3));
	}

	/**
	 * Checks all the keystrokes of the keymap and lists
	 * the resulting warnings in the check panel.
	 */
	public void checkKeyStrokes() {
		String[] warnings = keymap.checkKeyStrokes();

		// Earlier warnings are cleared first. Each warning then gets its own grid row i, so an
		// empty result leaves the panel empty.
		checkPanel.removeAll();
		for (int i = 0; i < warnings.length; i++) {
			JTextArea warnLabel = new JTextArea(warnings[i]);
			warnLabel.setWrapStyleWord(true);
			warnLabel.setLineWrap(true);
			checkPanel.add(warnLabel, new GridBagConstraints(0, i, 1, 1, 1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(2, 2, 2, 2),0,0));
		}

		checkPanel.doLayout();
	}

	/**
	 * Checks if the passed keystroke can be assigned
	 * to a new Java Insight operation and shows any problem
	 * in the error area.
	 * @param ks KeyStroke
	 */
	public void checkKeyStroke(KeyStroke ks) {
		String error = keymap.checkKeyStroke(ks);
		boolean validate = false;
		// An empty string means the keystroke is acceptable, so checkKeyStroke must not return
		// null.
		if (error.length() > 0) {
			errorArea.setText(error);
			validate = true;
		} else {
			errorArea.setText(" ");
		}

		validate();
		// Showing an error can change the text area's size. The first enclosing JDialog is
		// revalidated as well. If there is none, only this panel is revalidated.
		if (validate) {
			// we have to validate, not only us, but our parents, too!
			Component comp = errorArea.getParent();
			while ((comp != null) && !(comp instanceof JDialog)) {
				comp = comp.getParent();
			}

			if (comp instanceof JDialog) {
				((JDialog)comp).validate();
			}
		}
	}

	/**
	 * called when the property editor pane for this keymap is exited.
	 * If the validate boolean is set, then this method must validate that all keystrokes
	 * are unique.  If false is returned, the property editor pane is not dismissed.
	 * @param validate true when keymap is about to lose focus.
	 * @return boolean	true if the keystroke assignments are valid or if no
	 * 					validation was requested.
	 */
	public boolean stopEditing(boolean validate) {
		if (validate) {
      boolean action = true;
      String badValue = ResourceStrings.getString(98);

			// each operation has a primary and an alternative field; keystrokes
			// of different operations must not be equivalent.
			for (int i = 0; i < editors.length; i++) {
				for (int j = 0; j < editors.length; j++) {
					if ((j / 2) != (i / 2)) {
						if (JavaInsightDefaultKeymap.isEquivalentKeyStroke(editors[i].getKeyStroke(), editors[j].getKeyStroke())) {
							action = false;
							badValue = KeyStrokeEditorPanel.getKeyStrokeText(editors[i].getKeyStroke());
							// Only the inner loop ends here. The outer loop continues, so badValue
							// ends up as the last conflicting keystroke found.
							break;
						}
					}
				}
			}

		  // Preferences are saved only when no conflict exists. On a conflict nothing is written
		  // and returning false keeps the pane open.
		  if (action) {
				writeProperties();
			} else {
				String errorMessage = Strings.format(ResourceStrings.getString(34), badValue);
				JOptionPane.showMessageDialog(null, errorMessage, ResourceStrings.getString(57), JOptionPane.ERROR_MESSAGE);
			}

			return action;
		} else {
			// Without validation nothing is written.
			return true;
		}
	}

	/**
	 * called when the property editor pane for this keymap is active.
	 * Loads the saved keystrokes into the editor text fields.
	 */
	public void startEditing() {
		readProperties();
	}

	/**
	 * builds the panels and layouts for the Keystroke settings panel.
	 * @throws java.lang.Exception
	 */
	void buildLayout() throws Exception {
		titledBorder = new TitledBorder("");
		this.setLayout(mainLayout);
		keyStrokePanel.setLayout(panelLayout);

		// set up the labels and messages
		parametersLabel.setText(ResourceStrings.getString(75));
		symbolLabel.setText(ResourceStrings.getString(96));
		membersLabel.setText(ResourceStrings.getString(66));
		packageLabel.setText(ResourceStrings.getString(72));
		descriptionArea.setLineWrap(true);
		descriptionArea.setMinimumSize(new Dimension(100, 60));
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setText(description);
		descriptionArea.setEditable(false);
		descriptionArea.setOpaque(false);
		descriptionArea.setDisabledTextColor(membersLabel.getForeground());
		descriptionArea.setFont(membersLabel.getFont());
		errorArea.setLineWrap(true);
		errorArea.setMinimumSize(new Dimension(100, 60));
		errorArea.setWrapStyleWord(true);
		errorArea.setText("  ");
		errorArea.setEditable(false);
		errorArea.setOpaque(false);
		errorArea.setDisabledTextColor(membersLabel.getForeground());
		errorArea.setFont(membersLabel.getFont());
		checkPanel.setLayout(checkLayout);
		spacerPanel.setMinimumSize(new Dimension(100, 10));

		// Rows of this panel: description 0, keystrokes 1, error area 2, spacer 3. Inside
		// keyStrokePanel each label sits at an even row 2k beside its primary field. The
		// alternative field goes on row 2k+1 below, with no top inset.
		this.add(keyStrokePanel,    new GridBagConstraints(0, 1, 1, 1, 1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(4, 2, 4, 2),0,0));
		keyStrokePanel.add(parametersLabel,   new GridBagConstraints(0, 2, 1, 1, 0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(symbolLabel,   new GridBagConstraints(0, 4, 1, 1, 0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(membersLabel,   new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(packageLabel,   new GridBagConstraints(0, 6, 1, 1, 0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(membersField,   new GridBagConstraints(1, 0, 1, 1, 0.5,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(altMembersField,   new GridBagConstraints(1, 1, 1, 1, 0.5,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 4, 8, 4),0,0));
		keyStrokePanel.add(parametersField,   new GridBagConstraints(1, 2, 1, 1, 0.5,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(altParametersField,   new GridBagConstraints(1, 3, 1, 1, 1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 4, 8, 4),0,0));
		keyStrokePanel.add(symbolField,   new GridBagConstraints(1, 4, 1, 1, 1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(altSymbolField,   new GridBagConstraints(1, 5, 1, 1, 1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 4, 8, 4),0,0));
		keyStrokePanel.add(packageField,   new GridBagConstraints(1, 6, 1, 1, 1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(4, 4, 4, 4),0,0));
		keyStrokePanel.add(altPackageField,   new GridBagConstraints(1, 7, 1, 1, 1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 4, 8, 4),0,0));
    this.add(descriptionArea,          new GridBagConstraints(0, 0, 1, 1, 1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(12, 6, 8, 6),0,0));
		// The error area and spacer take all vertical weight, so extra height goes to them and the
		// keystroke rows keep their natural height.
		this.add(errorArea,          new GridBagConstraints(0, 2, 1, 1, 1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(6, 6, 6, 6),0,0));
		this.add(spacerPanel,          new GridBagConstraints(0, 3, 1, 1, 1.0,1.0,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,new Insets(0, 0, 0, 0),0,0));
	}

	/**
	 * changes the "Invoke Package Browser" keystroke on the property editor panel.
	 * @param ac KeyStroke
	 */
	public void setPackageKeystroke(KeyStroke ac) {
		packageField.setKeyStroke(ac);
	}

	/**
	 * changes the "Invoke Symbol Insight" keystroke on the property editor panel.
	 * @param ac KeyStroke
	 */
	public void setSymbolKeystroke(KeyStroke ac) {
		symbolField.setKeyStroke(ac);
	}

	/**
	 * changes the "Invoke Parameters" keystroke on the property editor panel.
	 * @param ac KeyStroke
	 */
	public void setParametersKeystroke(KeyStroke ac) {
		parametersField.setKeyStroke(ac);
	}

	/**
	 * changes the "Invoke Members" keystroke on the property editor panel.
	 * @param ac KeyStroke
	 */
	public void setMembersKeystroke(KeyStroke ac) {
		membersField.setKeyStroke(ac);
	}
}
