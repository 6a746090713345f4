/*
 * Runnable that applies a stored size to a dialog and then revalidates it so the layout fits that
 * size.
 */
package com.borland.primetime.properties;

import java.awt.Dimension;

class DialogResizer implements Runnable {

	private final PropertyDialog dialog;
	private final Dimension size;

	DialogResizer(PropertyDialog dlg, Dimension dim) {
		dialog = dlg;
		size = dim;
	}

	public void run() {
		dialog.setSize(size);
		dialog.validate();
	}
}
