/*
 * A wizard page that shows the bean's name, package and superclass as read-only labels, along with
 * a checkbox that turns serialization support on or off in the EjbGeneratorContext. initialize
 * copies values from the context into the page, and itemStateChanged sends checkbox changes back
 * to it, asking the user to confirm before serialization is turned off. setText shows a status
 * line at the bottom of the page.
 */
package com.borland.jbuilder.jbx;

import com.borland.primetime.util.Icons;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class BeanInfoPanel
    extends JPanel
    implements ItemListener {
    private JCheckBox serializableBox;
    private JCheckBox coreOnlyBox;

    private JLabel beanNameLabel = new JLabel();
    private JLabel packageNameLabel;
    private JLabel superNameLabel;

    private JLabel messageLabel;

    private static String coreOnlyKey = "useCoreOnly";
    private EjbGeneratorContext context;

    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == serializableBox) {
            // Turning serialization on takes effect immediately. Turning it off needs
            // confirmation.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                context.supportSerialization(true);
            }
            else if (e.getStateChange() == ItemEvent.DESELECTED) {
                boolean reallySerializable =
                    EjbGeneratorContext.checkWithUser(MessageBundle.getString(26));
                if (reallySerializable) {
                    context.supportSerialization(false);
                }
                else {
                    // If the user declines, the box is re-checked. This fires a new SELECTED
                    // event, so supportSerialization(true) runs again.
                    serializableBox.setSelected(true);
                }
            }
        }
    }

    public void initialize(final EjbGeneratorContext context) {
        // The context must be set here before any checkbox change arrives, because
        // itemStateChanged calls through it.
        this.context = context;
        beanNameLabel.setText(context.getBeanName());
        packageNameLabel.setText(context.getPackageName());
        superNameLabel.setText(context.getSuperName());

        // The listener is detached while the checkbox is loaded from the context, so that loading
        // does not prompt the user or call supportSerialization back.
        serializableBox.removeItemListener(this);
        serializableBox.setSelected(context.isSerializable());
        serializableBox.addItemListener(this);
    }

    private JComponent buildSerializationPanel() {
        JPanel innerPanel = new JPanel();
        innerPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(152)));
        innerPanel.setLayout(new GridBagLayout());

        coreOnlyBox.setText(MessageBundle.getString(126));
        serializableBox.setText(MessageBundle.getString(157));
        // This registration is active from construction onward. initialize only removes it and
        // adds it back around its own update.
        serializableBox.addItemListener(this);

        innerPanel.add(serializableBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));

        return innerPanel;
    }

    private JComponent buildInfoPanel() {
        JPanel innerPanel = new JPanel();
        innerPanel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(13)));
        innerPanel.setLayout(new GridBagLayout());

        JLabel beanNameHeader = new JLabel(MessageBundle.getString(16));
        JLabel packageNameHeader = new JLabel(MessageBundle.getString(133));
        JLabel superNameHeader = new JLabel(MessageBundle.getString(155));

        innerPanel.add(beanNameHeader,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        innerPanel.add(beanNameLabel,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        innerPanel.add(packageNameHeader, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 2, 4), 0, 0));
        innerPanel.add(packageNameLabel,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
        innerPanel.add(superNameHeader,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(2, 4, 4, 4), 0, 0));
        innerPanel.add(superNameLabel,    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));

        return innerPanel;
    }

    private void buildLayout()
        throws Exception {

        this.setLayout(new BorderLayout());
        JPanel midPanel = new JPanel(new GridBagLayout());

        // The icon is loaded relative to this class's package.
        JLabel imageLabel =
            new JLabel(Icons.getIcon(this.getClass(), "image/BeansExpress.gif"));

        midPanel.add(buildInfoPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 4), 0, 0));
        midPanel.add(imageLabel,       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,       new Insets(8, 4, 4, 8), 0, 0));
        // The serialization group spans both columns, so it sits under both the info panel and the
        // icon.
        midPanel.add(buildSerializationPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));

        this.add(midPanel,      BorderLayout.NORTH);
        // The message label takes the bottom edge, and setText writes into it.
        this.add(messageLabel,  BorderLayout.SOUTH);
    }

    public void setText(String text) {
        messageLabel.setText(text);
    }

    public String getPageName() {
        return MessageBundle.getString(127);
    }

    public BeanInfoPanel() {
        // These components must exist before buildLayout runs, because it places them in the
        // panel.
        packageNameLabel = new JLabel();
        superNameLabel = new JLabel();

        coreOnlyBox = new JCheckBox();
        serializableBox = new JCheckBox();
        messageLabel = new JLabel();

        try {
            buildLayout();
        }
        catch (Exception ex) {
            // A layout failure is printed and construction continues, leaving the panel as far as
            // it was built.
            ex.printStackTrace();
        }
    }

}
