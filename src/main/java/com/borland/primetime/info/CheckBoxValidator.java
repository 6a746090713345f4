package com.borland.primetime.info;

import com.borland.primetime.ui.DialogValidator;

import javax.swing.JCheckBox;

/**
 * Lets a dialog be confirmed only while the given check box is ticked, by returning the box's
 * current selection as the validation result.
 */
class CheckBoxValidator implements DialogValidator {
	private final JCheckBox checkBox;

	CheckBoxValidator(JCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public boolean validateDialog() {
		return checkBox.isSelected();
	}
}
