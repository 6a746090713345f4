/*
 * Edits the three interval properties, each through a slider ranging from 0 to 500 paired with a
 * label that shows the value inserted into the {0} of bundle entry 74. readProperties copies the
 * stored values into the sliders and refreshes the labels. writeProperties stores the slider
 * values and then fires the group's shared listener list. Slider listener classes reach the
 * private controls through the static accessors and call updateControls to keep each label in step
 * as its slider moves. The runtime panel sits on top, and the debugger panel below it takes any
 * spare height.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Strings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class RunDebugEnvironmentPropertyPage extends PropertyPage {
    private JLabel runtimeOutputTitle = new JLabel();
    /**
     * JSlider(0, 500) starts at the midpoint, 250. Stored values outside the range are clamped by
     * setValue, so a stored 800 shows as 500, and writeProperties would then save 500.
     */
    private JSlider runtimeOutputSlider = new JSlider(0, 500);
    private JLabel runtimeOutputLabel = new JLabel();

    private JLabel debuggerOutputTitle = new JLabel();
    private JSlider debuggerOutputSlider = new JSlider(0, 500);
    private JLabel debuggerOutputLabel = new JLabel();

    private JLabel processIntervalTitle = new JLabel();
    private JSlider processIntervalSlider = new JSlider(0, 500);
    private JLabel processIntervalLabel = new JLabel();

    private int savedRuntimeInterval;
    private int savedDebuggerInterval;

    // The text to use for displaying slider values. The value is inserted into {0}
    private final String valueFormat = MessageBundle.getString(74);

    public RunDebugEnvironmentPropertyPage() {
        // The first row has a weighty of 0 and the second a weighty of 1.0, so extra height goes
        // to the debugger row. Its NORTH anchor then keeps that panel at the top of the row. The
        // second row's top inset is 0, so the gap between the two panels stays at 8.
        super(new GridBagLayout());
        add(createRuntimePanel(),
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 8, 8, 8), 0, 0));
        add(createDebuggerPanel(),
            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 8, 8, 8), 0, 0));
    }

    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_ORunDebug;
    }

    private JPanel createRuntimePanel() {
        runtimeOutputTitle.setText(MessageBundle.getString(43));
        // charAt(0) throws if the bundle entry is empty, so each mnemonic entry must hold at least
        // one character.
        runtimeOutputTitle.setDisplayedMnemonic(MessageBundle.getString(65).charAt(0));
        runtimeOutputTitle.setLabelFor(runtimeOutputSlider);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(66)));
        panel.add(runtimeOutputTitle,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(4, 8, 0, 8), 0, 0));
        panel.add(runtimeOutputSlider,
                new GridBagConstraints(0, 1, 1, 1, 2.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 8, 4), 0, 0));
        panel.add(runtimeOutputLabel,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(0, 0, 8, 8), 0, 0));

        // The listener is attached only after the controls are configured, so nothing fires during
        // setup and the label stays blank until readProperties runs or the slider moves.
        runtimeOutputSlider.addChangeListener(new RuntimeOutputSliderListener(this));

        return panel;
    }

    private JPanel createDebuggerPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        debuggerOutputTitle.setText(MessageBundle.getString(43));
        // Each title's mnemonic letter comes from its own bundle entry, and setLabelFor makes that
        // key move focus to the matching slider.
        debuggerOutputTitle.setDisplayedMnemonic(MessageBundle.getString(24).charAt(0));
        debuggerOutputTitle.setLabelFor(debuggerOutputSlider);

        processIntervalTitle.setText(MessageBundle.getString(45));
        processIntervalTitle.setDisplayedMnemonic(MessageBundle.getString(46).charAt(0));
        processIntervalTitle.setLabelFor(processIntervalSlider);

        panel.setBorder(BorderFactory.createTitledBorder(MessageBundle.getString(25)));
        panel.add(debuggerOutputTitle,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(4, 8, 0, 8), 0, 0));
        panel.add(debuggerOutputSlider,
                new GridBagConstraints(0, 1, 1, 1, 2.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 4, 4), 0, 0));
        panel.add(debuggerOutputLabel,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(0, 0, 4, 8), 0, 0));
        panel.add(processIntervalTitle,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(0, 8, 0, 8), 0, 0));
        panel.add(processIntervalSlider,
                new GridBagConstraints(0, 3, 1, 1, 2.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 8, 4), 0, 0));
        panel.add(processIntervalLabel,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(0, 0, 8, 8), 0, 0));

        // Each slider gets its own listener class, which receives this page so it can reach the
        // private controls.
        debuggerOutputSlider.addChangeListener(new DebuggerOutputSliderListener(this));
        processIntervalSlider.addChangeListener(new ProcessIntervalSliderListener(this));
        return panel;
    }

    // Accessors for the slider listeners: the sliders and their value labels, runtime output
    // first, then debugger output and process interval.
    static JSlider getRuntimeOutputSlider(RunDebugEnvironmentPropertyPage page) {
        return page.runtimeOutputSlider;
    }

    static JLabel getRuntimeOutputLabel(RunDebugEnvironmentPropertyPage page) {
        return page.runtimeOutputLabel;
    }

    static JSlider getDebuggerOutputSlider(RunDebugEnvironmentPropertyPage page) {
        return page.debuggerOutputSlider;
    }

    static JLabel getDebuggerOutputLabel(RunDebugEnvironmentPropertyPage page) {
        return page.debuggerOutputLabel;
    }

    static JSlider getProcessIntervalSlider(RunDebugEnvironmentPropertyPage page) {
        return page.processIntervalSlider;
    }

    static JLabel getProcessIntervalLabel(RunDebugEnvironmentPropertyPage page) {
        return page.processIntervalLabel;
    }

    /**
     * This static forwarder exists so that the listener classes can reach the private
     * setValueLabel.
     */
    static void updateControls(RunDebugEnvironmentPropertyPage page, JSlider slider, JLabel label) {
        page.setValueLabel(slider, label);
    }

    private void setValueLabel(JSlider slider, JLabel label) {
        // The int is boxed for Strings.format. A slider at 150, for example, puts 150 into the {0}
        // of entry 74.
        label.setText(Strings.format(valueFormat, new Integer(slider.getValue())));
    }

    public void readProperties() {
        // setValue notifies listeners only when the value actually changes, for example not when
        // the stored 250 equals the initial 250, so the label is set explicitly rather than
        // relying on a listener.
        runtimeOutputSlider.setValue(RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL.getInteger());
        setValueLabel(runtimeOutputSlider, runtimeOutputLabel);

        debuggerOutputSlider.setValue(RunDebugEnvironmentPropertyGroup.DEBUGGER_OUTPUT_UPDATE_INTERVAL.getInteger());
        setValueLabel(debuggerOutputSlider, debuggerOutputLabel);

        processIntervalSlider.setValue(RunDebugEnvironmentPropertyGroup.DEBUGGER_PROCESS_UPDATE_INTERVAL.getInteger());
        setValueLabel(processIntervalSlider, processIntervalLabel);
    }

    public void writeProperties() {
        // Writes whatever the sliders hold, including any value clamped to the 0 to 500 range when
        // it was read.
        RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL.setInteger(runtimeOutputSlider.getValue());
        RunDebugEnvironmentPropertyGroup.DEBUGGER_OUTPUT_UPDATE_INTERVAL.setInteger(debuggerOutputSlider.getValue());
        RunDebugEnvironmentPropertyGroup.DEBUGGER_PROCESS_UPDATE_INTERVAL.setInteger(processIntervalSlider.getValue());
        // Fired only after all three properties are set, so each listener sees a consistent set of
        // intervals.
        RunDebugEnvironmentPropertyGroup.getSettings().firePropertyChange();
    }
}
