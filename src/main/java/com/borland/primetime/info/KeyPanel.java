/*
 * Builds the form where a user types a serial number and a key, with a MaskedTextListener keeping
 * each field in shape, and acts as the validator for that form's dialog. On validation it asks the
 * InfoStore for a Key made from the two fields; if none comes back, an error is shown and the
 * dialog stays open. A key that is found must then be confirmed against its product's license
 * terms. If the terms are declined, the key is removed from the store again, and getKey returns
 * the last key looked up.
 */
package com.borland.primetime.info;

import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.DialogValidator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class KeyPanel extends JPanel implements DialogValidator {
	/**
	 * Name of the value stored on a key once its terms are accepted; any non-null value there
	 * skips the terms dialog.
	 */
	private static final String ACCEPTED_LICENSE = "AcceptedLicense";
	private InfoStore infoStore;
	private Key currentKey;

	private JLabel serialLabel = new JLabel(StringTable.getString(14));

	private MaskedTextListener keyMask;
	private MaskedTextListener valueMask;

	private JLabel keyLabel = new JLabel(StringTable.getString(19));

	private JTextField keyField = new JTextField(16);
	private JTextField valueField  = new JTextField(7);

	/**
	 * Shows the terms read-only in a 500 by 300 scroll pane above an accept check box. The
	 * CheckBoxValidator stops the dialog from being confirmed until the box is ticked, and the
	 * method returns what showModalDialog reports.
	 */
	private boolean showTermsDialog(String termsText) {
		TermsTextArea terms = new TermsTextArea(termsText);
		terms.setCaretPosition(0);
		terms.setLineWrap(true);
		terms.setWrapStyleWord(true);

        JScrollPane scroll = new JScrollPane(terms);
		JCheckBox accept = new JCheckBox(StringTable.getString(0));

		terms.setEditable(false);
		scroll.setPreferredSize(new Dimension(500, 300));

		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(scroll,   new GridBagConstraints(0, 0, 2, 1,  1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(4, 4, 4, 4), 0, 0));
		panel.add(accept, new GridBagConstraints(0, 1, 2, 1, 1.0, 0,  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 4, 4), 0, 0));

        InfoDialog.uiSetup();
 		return DefaultDialog.showModalDialog(KeyPanel.this, StringTable.getString(16), panel, null,
 			new CheckBoxValidator(accept)) ? true : false;
	}

	public boolean confirm(Key key) {
		// Acceptance is remembered on the key itself, so a key accepted earlier is confirmed
		// without showing the terms again.
		if (key.getValue(ACCEPTED_LICENSE) != null)
			return true;
		InfoDescriber describer = InfoDialog.getInfoDescriber(key.getProductId());
		// With no describer for the product there are no terms to show, so the key is refused with
		// an error message.
		if (describer == null) {
			InfoDialog.uiSetup();
			JOptionPane.showMessageDialog(null, StringTable.getString(26),
				StringTable.getString(12), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (showTermsDialog(describer.getTerms(key))) {
			// Records acceptance so later confirmations of this key skip the dialog.
			key.setValue(ACCEPTED_LICENSE, "Yes");
			return true;
		} else
			return false;
	}

	public boolean validateDialog() {
		// The field texts are passed as typed; a null result means the store produced no key for
		// them.
		currentKey = infoStore.getKey(keyField.getText(), valueField.getText());
		if (currentKey == null) {
			JOptionPane.showMessageDialog(KeyPanel.this, StringTable.getString(11),
				StringTable.getString(12), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (!confirm(currentKey)) {
			// Declining the terms drops the entry for this key text from the store, and the dialog
			// stays open.
			infoStore.removeKey(keyField.getText());
			return false;
		} else
			return true;
	}

	public Key getKey() {
		return currentKey;
	}

	public KeyPanel(InfoStore infoStore) {
		this.infoStore = infoStore;
		setLayout(new GridBagLayout());
		add(serialLabel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		// Each x takes one alphabet character, and the dashes sit at indexes 4 and 10, matching
		// the 16-character layout Key checks.
		keyMask = new MaskedTextListener(keyField, "xxxx-xxxxx-xxxxx");
		add(keyField,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
		// Seven characters with a dash at index 3, the layout Key expects for the value.
		valueMask = new MaskedTextListener(valueField, "xxx-xxx");
		add(keyLabel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		add(valueField,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
	}
}
