/*
 * This text field uses a NumericDocument, so typed, pasted and constructor-supplied text all pass
 * through its integer filter.
 */
package com.borland.jbuilder.wizard.applet;

import javax.swing.JTextField;
import javax.swing.text.Document;

class NumericTextField extends JTextField {
    protected Document createDefaultModel() {
        return new NumericDocument();
    }

    public NumericTextField(int i) {
        super(i);
    }

    public NumericTextField(String s) {
        super(s);
    }

    public NumericTextField() {
    }
}
