package com.borland.jbuilder.wizard.jbx;

import java.awt.Image;

import javax.swing.JComponent;

/**
 * What a class wizard shows on its page: title, instructions, the label of the name field and the
 * root of suggested names, the wizard's image, an optional group of options, and the "allow only
 * JavaBeans" check box.
 */
public class BeanOptions {
    public String pageTitle;
    public String instructions;
    public String nameLabel;
    public String rootName;
    public Image wizardImage;
    /**
     * May be null when the wizard has no options of its own.
     */
    public JComponent optionsGroup;
    public boolean showAllowBeansOnlyCheck;
    /**
     * Starting state of the check box shown when showAllowBeansOnlyCheck is set.
     */
    public boolean allowBeansOnlyState;
}
