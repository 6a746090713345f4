package com.borland.primetime.info;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * The position of each entry is its index: StringTable.getString(23) expects TRIAL_EXPIRED.
 * Entries must keep this order, and ResTable_ja must keep the same order. {0} and {1} are
 * MessageFormat arguments.
 */
public class ResTable extends StringArrayResourceBundle {
	public ResTable() {
		super();
		strings = new String[]
		{
		/* OK_BUTTONS */ "I understand and agree with the license terms",
		/* ADD_BUTTON */ "Add...",
		/* A_MNEMONIC */ "a",
		/* CANCEL_BUTTON */ "Cancel",
		/* COMPANY_LABEL */ "Company:",
		/* CORRUPTED_LICENSE */ "Corrupted license file",
		/* DESCRIPTION */ "Description",
		/* ENTER_LICENSE */ "Enter License",
		/* FULL_NAME_REQUIRED */ "Please enter your full name",
		/* INCOMPLETE_NAME */ "Name Incomplete",
		/* INTERNAL_ERROR */ "Internal Error",
		/* INVALID_KEY_MSG */ "Invalid serial number or key",
		/* INVALID_LICENSE */ "Invalid License",
		/* KEY_COLUMN */ "Key",
		/* KEY_LABEL */ "Serial Number:",
		/* LICENSE_MANAGER */ "License Manager",
		/* LICENSE_TERMS */ "License Terms",
		/* NAME_LABEL */ "Name:",
		/* OK_BUTTON */ "OK",
		/* REGISTRATION_KEY_LABEL */ "Key:",
		/* PRODUCT_COLUMN */ "Product",
		/* REMOVE_BUTTON */ "Remove",
		/* R_MNEMONIC */ "r",
		/* TRIAL_EXPIRED */ "{0} (Trial expired)",
		/* TRIAL_EXPIRES_IN */ "{0} (Trial expires in {1} days)",
		/* TRIAL_EXPIRES_TOMORROW */ "{0} (Trial expires tomorrow)",
		/* WRONG_PRODUCT_MSG */ "The serial number is not associated with this product"
		};
	}
}
