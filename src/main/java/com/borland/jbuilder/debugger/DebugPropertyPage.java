/*
 * Shows the project's debug settings, smart stepping and remote debugging, as Swing controls, and
 * moves them to and from a property map through DebugPropertyGroup entries. The constructor builds
 * two titled panels and registers the page as listener on the check boxes, the launch/attach
 * radios and the transport combo. readProperties then loads values, and the selection changes it
 * makes fire those listeners, so enabled states and the transport address follow the loaded
 * values. The smart-step box gates its sub-options, the remote-debug box gates all remote
 * controls, and the launch/attach choice splits those controls further. In attach mode the address
 * field keeps a remembered address for each of dt_shmem and dt_socket, swapped when the transport
 * changes; isPageValid checks only the remote fields, and writeProperties stores every control's
 * value as a string.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.util.Strings;
import com.sun.jdi.connect.Connector;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Property page holding the project's debug settings.
 */
public class DebugPropertyPage extends PropertyPage implements ItemListener, ChangeListener {

    /**
     * Shared map given to the constructor; every DebugPropertyGroup entry reads from and writes to
     * it, with check box states stored as the strings "1" and "0".
     */
    private Map propertyMap;
    private JBProject project;

    /**
     * Toggling launch/attach first resets which remote controls are enabled and then lets
     * swapTransportAddress fill the address for attach mode. A transport change, including
     * committing a typed name in the editable combo, only affects the address.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        if (source == this.launchRadio || source == this.attachRadio) {
            this.refreshRemoteDebugState();
            this.swapTransportAddress();
        } else if (source == this.transportCombo) {
            this.swapTransportAddress();
        }
    }

    /**
     * Check boxes report every model change through ChangeEvent, including press and rollover, so
     * both branches recompute enabled state from the current selection and give the same result
     * however often they run. The smart-step box is registered both in the constructor and in
     * createSmartStepPanel.
     */
    public void stateChanged(ChangeEvent e) {
        Object source = e.getSource();
        if (source == smartStepCheck) {
            this.setSmartStepOptionsEnabled(this.smartStepCheck.isSelected());
        } else if (source == this.remoteDebugCheck) {
            this.refreshRemoteDebugState();
        }
    }

    //---- PropertyPage methods ----------------------------------------

    public HelpTopic getHelpTopic() {
        return JBuilderHelp.TOPIC_DPropsDebug;
    }

    /**
     * Every setting is written back whether or not its control is enabled, so the smart-step
     * options and remote fields keep their last values while switched off. Booleans become "1" or
     * "0"; text fields and the combo's selected item are stored as they are.
     */
    public void writeProperties()
    {
        DebugPropertyGroup.SMART_STEP.setValue(this.propertyMap, this.smartStepCheck.isSelected() ? "1" : "0");
        DebugPropertyGroup.SMART_STEP_SKIP_SYNTHETICS.setValue(this.propertyMap, this.skipSyntheticsCheck.isSelected() ? "1" : "0");
        DebugPropertyGroup.SMART_STEP_SKIP_CONSTRUCTORS.setValue(this.propertyMap, this.skipConstructorsCheck.isSelected() ? "1" : "0");
        DebugPropertyGroup.SMART_STEP_SKIP_STATIC_INITIALIZERS.setValue(this.propertyMap, this.skipStaticInitCheck.isSelected() ? "1" : "0");
        DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.setValue(this.propertyMap, this.breakpointWarningCheck.isSelected() ? "1" : "0");

        DebugPropertyGroup.REMOTE_DEBUG.setValue(this.propertyMap, this.remoteDebugCheck.isSelected() ? "1" : "0");
        DebugPropertyGroup.REMOTE_LAUNCH.setValue(this.propertyMap, this.launchRadio.isSelected() ? "1" : "0");
        DebugPropertyGroup.REMOTE_HOST.setValue(this.propertyMap, this.hostField.getText());
        DebugPropertyGroup.REMOTE_PORT_NUMBER.setValue(this.propertyMap, this.portField.getText());
        DebugPropertyGroup.REMOTE_CLASSPATH.setValue(this.propertyMap, this.classpathField.getText());
        DebugPropertyGroup.REMOTE_WORKING_DIRECTORY.setValue(this.propertyMap, this.workingDirField.getText());
        DebugPropertyGroup.REMOTE_TRANSPORT.setValue(this.propertyMap, (String)this.transportCombo.getSelectedItem());
        DebugPropertyGroup.REMOTE_TRANSPORT_ADDRESS.setValue(this.propertyMap, this.transportAddressField.getText());
    }

    /**
     * Check boxes and radios changed here fire the listeners above, so enabled states and the
     * transport address follow the loaded values as a side effect.
     */
    public void readProperties()
    {
        // When this gate fails, the four smart-step sub-options are not read at all and keep
        // whatever selection they already had.
        if (!JBuilderInfo.isProEnabled()) {
            // force smart step off when JBuilder Pro isn't enabled
            this.smartStepCheck.setSelected(false);
            this.smartStepCheck.setEnabled(false);
        } else {
            this.smartStepCheck.setSelected("1".equals(DebugPropertyGroup.SMART_STEP.getValue(this.propertyMap)));
            this.skipSyntheticsCheck.setSelected("1".equals(DebugPropertyGroup.SMART_STEP_SKIP_SYNTHETICS.getValue(this.propertyMap)));
            this.skipConstructorsCheck.setSelected("1".equals(DebugPropertyGroup.SMART_STEP_SKIP_CONSTRUCTORS.getValue(this.propertyMap)));
            this.skipStaticInitCheck.setSelected("1".equals(DebugPropertyGroup.SMART_STEP_SKIP_STATIC_INITIALIZERS.getValue(this.propertyMap)));
            this.breakpointWarningCheck.setSelected("1".equals(DebugPropertyGroup.SHOW_BREAKPOINT_WARNING_IN_NO_TRACING_CLASS.getValue(this.propertyMap)));
        }
        // Remote debugging is gated the same way; with it off, the stored remote fields are still
        // loaded below and are only shown disabled.
        if (!JBuilderInfo.isEntEnabled()) {
            this.remoteDebugCheck.setSelected(false);
            this.remoteDebugCheck.setEnabled(false);
        } else {
            this.remoteDebugCheck.setSelected("1".equals(DebugPropertyGroup.REMOTE_DEBUG.getValue(this.propertyMap)));
        }
        // "1" selects launch and "0" selects attach; any other stored value, such as a missing
        // one, leaves the radios as they were, which after construction means neither is selected.
        this.launchRadio.setSelected("1".equals(DebugPropertyGroup.REMOTE_LAUNCH.getValue(this.propertyMap)));
        this.attachRadio.setSelected("0".equals(DebugPropertyGroup.REMOTE_LAUNCH.getValue(this.propertyMap)));
        this.hostField.setText(DebugPropertyGroup.REMOTE_HOST.getValue(this.propertyMap));
        this.portField.setText(DebugPropertyGroup.REMOTE_PORT_NUMBER.getValue(this.propertyMap));
        this.classpathField.setText(DebugPropertyGroup.REMOTE_CLASSPATH.getValue(this.propertyMap));
        this.workingDirField.setText(DebugPropertyGroup.REMOTE_WORKING_DIRECTORY.getValue(this.propertyMap));
        this.transportCombo.setSelectedItem(DebugPropertyGroup.REMOTE_TRANSPORT.getValue(this.propertyMap));
        // The address is loaded after the radios because selecting attach above has already run
        // swapTransportAddress; setting the text here lets the stored address replace whatever
        // that call put in the field.
        this.transportAddressField.setText(DebugPropertyGroup.REMOTE_TRANSPORT_ADDRESS.getValue(this.propertyMap));
        // Recording the loaded transport makes swapTransportAddress see no transport change, so a
        // non-empty stored address is kept rather than replaced by a remembered default.
        this.previousTransport = this.transportCombo.getSelectedItem().toString();
        // The swap acts only when attach is selected; for example, attach with dt_socket and an
        // empty stored address gets "5000".
        if (this.transportAddressField.getText().equals(""))
            // no transport address stored yet, so fill in the default
            // address of the selected transport
            this.swapTransportAddress();
    }

    /**
     * A transport name with no matching connector passes without a check. Otherwise the connector
     * decides whether the text is a valid value for its "address" argument, and the formatted
     * error names both the transport and the address.
     */
    private boolean validateTransportAddress() {
        boolean isValidOverrall = true;
        String address = this.transportAddressField.getText();
        String transportName = (String)this.transportCombo.getSelectedItem();
        Connector transport = RemoteDebugJavaProcess.getConnectorForTransportName(transportName, false);
        if (transport != null) {
            if (!RemoteDebugJavaProcess.isValidArgument("address", address, transport)) {
                reportValidationError(this.transportAddressField, Strings.format(DebuggerStrings.get(301), transportName, address));
                isValidOverrall = false;
            }
        }
        return isValidOverrall;
    }

    /**
     * Text that is not an integer leaves portNum at -1, which is rejected, and so is a literal
     * "-1"; any other integer is judged by RemoteDebugJavaProcess.isValidPort. The bounds 1025 and
     * 65534 appear only in the error text. For example, "abc" produces an error that quotes "abc".
     */
    private boolean validatePortField(NarrowTextField portOrAddressField) {
        boolean isValidOverrall = true;
        String strPort = portOrAddressField.getText();
        int portNum = -1;
        try {
            portNum = Integer.valueOf(strPort).intValue();
        } catch (NumberFormatException nfEx) {
            // port number invalid if field setting not an integer value
        }
        if (portNum == -1 || !RemoteDebugJavaProcess.isValidPort(portNum)) {
            reportValidationError(portOrAddressField,
                                  Strings.format(DebuggerStrings.get(300), strPort, "1025", "65534")
            );
            isValidOverrall = false;
        }
        return isValidOverrall;
    }

    /**
     * Because the combo is editable, the user can clear it; an empty name is reported against the
     * combo itself.
     */
    private boolean validateTransportName() {
        boolean isValidOverrall = true;
        String transportName = (String)this.transportCombo.getSelectedItem();
        if (transportName.equals("")) {
            reportValidationError(this.transportCombo, DebuggerStrings.get(310));
            isValidOverrall = false;
        }
        return isValidOverrall;
    }

    /**
     * Only the remote settings are checked, and only when remote debugging is on. The first
     * failing check ends validation, so at most one error is reported. Launch mode checks the port
     * field; attach mode checks the address against the connector, and for dt_socket the address
     * must also pass the port check. For example, attach with dt_socket and "abc" fails at
     * whichever check rejects it first, with the error reported on the address field.
     */
    public boolean isPageValid() {
        boolean isValidOverrall = true;
        if (this.isRemoteDebugSelected()) {
            isValidOverrall = this.validateTransportName();
            if (isValidOverrall) {
                if (this.isRemoteLaunchSelected()) {
                    isValidOverrall = this.validatePortField(this.portField);
                } else {
                    isValidOverrall = this.validateTransportAddress();
                    if (isValidOverrall) {
                        if ("dt_socket".equals((String)this.transportCombo.getSelectedItem())) {
                            isValidOverrall = this.validatePortField(this.transportAddressField);
                        }
                    }
                }
            }
        }
        return isValidOverrall;
    }

    /**
     * Checks the transport address against the connector's "port" argument rather than "address",
     * and reports a failure against the host field with the address appended to the message. A
     * transport name with no connector passes.
     */
    public boolean validAttachSettings() {
        boolean isValidOverrall = true;
        Connector transport = RemoteDebugJavaProcess.getConnectorForTransportName(
                                   this.transportCombo.getSelectedItem().toString(),
                                   false
                              );
        if (isValidOverrall) {
            String address = this.transportAddressField.getText();
            if (transport != null) {
                if (!RemoteDebugJavaProcess.isValidArgument("port", address, transport)) {
                    reportValidationError(this.hostField, DebuggerStrings.get(299) + address);
                    isValidOverrall = false;
                }
            }
        }
        return isValidOverrall;
    }

    /**
     * Repeats the integer-and-isValidPort check of validatePortField on the port field, but
     * reports the error against the host field.
     */
    public boolean validLaunchSettings() {
        boolean isValidOverrall = true;
        if (isValidOverrall) {
            String portStr = this.portField.getText();
            int port = -1;
            try {
                port = Integer.valueOf(portStr).intValue();
            } catch (NumberFormatException nfEx) {
                // port number invalid if field setting not an integer value
            }
            if (port == -1 || !RemoteDebugJavaProcess.isValidPort(port)) {
                reportValidationError(this.hostField, Strings.format(DebuggerStrings.get(300),
                      portStr, "1025", "65534"));
                isValidOverrall = false;
            }
        }
        return isValidOverrall;
    }

    /**
     * With true (launch), port, classpath and working directory are enabled and the transport
     * address is disabled; with false (attach), the reverse. Host, radios and transport combo keep
     * the state updateRemoteDebugControls gave them.
     */
    public void updateRemoteDebugControlsForLaunch(boolean debugActive) {
        boolean launchActive = debugActive;
        this.portLabel.setEnabled(launchActive);
        this.portField.setEnabled(launchActive);
        this.classpathLabel.setEnabled(launchActive);
        this.classpathField.setEnabled(launchActive);
        this.workingDirLabel.setEnabled(launchActive);
        this.workingDirField.setEnabled(launchActive);
        this.transportAddressLabel.setEnabled(!launchActive);
        this.transportAddressField.setEnabled(!launchActive);
    }

    /**
     * Sets every remote control to the same state; refreshRemoteDebugState calls this first and
     * then, when enabled, narrows the controls by mode.
     */
    public void updateRemoteDebugControls(boolean isEnabled) {
        launchRadio.setEnabled(isEnabled);
        this.attachRadio.setEnabled(isEnabled);
        hostLabel.setEnabled(isEnabled);
        hostField.setEnabled(isEnabled);
        // launch-extras
        portLabel.setEnabled(isEnabled);
        portField.setEnabled(isEnabled);
        classpathLabel.setEnabled(isEnabled);
        classpathField.setEnabled(isEnabled);
        workingDirLabel.setEnabled(isEnabled);
        workingDirField.setEnabled(isEnabled);
        // transport-related (unconditional)
        transportLabel.setEnabled(isEnabled);
        transportCombo.setEnabled(isEnabled);
        transportAddressLabel.setEnabled(isEnabled);
        transportAddressField.setEnabled(isEnabled);
    }

    /**
     * Addresses remembered per transport, so switching between dt_shmem and dt_socket restores
     * what was last typed for each; the initial values are the defaults filled into an empty
     * field.
     */
    private String shmemAddress = "javadebug";
    private String socketAddress = "5000";
    /**
     * Transport whose address the field currently shows; it stays empty until readProperties or
     * the first swap sets it.
     */
    private String previousTransport = "";
    /**
     * Acts only in attach mode, and only when the field is empty or the selected transport differs
     * from previousTransport. Trace: previous dt_socket, field "6000", user picks dt_shmem, so
     * socketAddress becomes "6000" and the field shows "javadebug". Picking dt_socket again saves
     * "javadebug" and shows "6000". For any other transport name the field is left as it is.
     */
    private void swapTransportAddress() {
        if (this.attachRadio.isSelected()
                && (this.transportAddressField.getText().equals("")
                    || !this.previousTransport.equals(this.transportCombo.getSelectedItem()))) {
            String transport = (String)this.transportCombo.getSelectedItem();
            String address = this.transportAddressField.getText();
            if ("dt_shmem".equals(transport)) {
                // save current socket address
                if (!address.equals("") && this.previousTransport.equals("dt_socket"))
                    this.socketAddress = this.transportAddressField.getText();
                // restore shmem address
                this.transportAddressField.setText(shmemAddress);
            }
            else if ("dt_socket".equals(transport)) {
                // save current shmem address
                if (!address.equals("") && this.previousTransport.equals("dt_shmem"))
                    this.shmemAddress = this.transportAddressField.getText();
                // restore socket address
                this.transportAddressField.setText(socketAddress);
            }
            // Updated for every transport, known or not, so the next call compares against the one
            // now selected; after switching away from an unknown transport, the field text is not
            // saved to either remembered address.
            this.previousTransport = transport;
        }
    }

    /**
     * Added last by the constructor with all the vertical weight, so extra height goes below the
     * two panels.
     */
    private JPanel spacerPanel = new JPanel();

    /**
     * All remote controls first follow the remote-debug check box; only when it is on does the
     * launch/attach split apply, so with it off the radios and transport controls are disabled
     * too.
     */
    private void refreshRemoteDebugState() {
        boolean remoteDebugIsActive = this.isRemoteDebugSelected();
        this.updateRemoteDebugControls(remoteDebugIsActive);
        if (remoteDebugIsActive) {
                this.updateRemoteDebugControlsForLaunch(this.isRemoteLaunchSelected());
        }
    }

    private boolean isRemoteLaunchSelected() {
        return this.launchRadio.isSelected();
    }

    private boolean isRemoteDebugSelected() {
        return this.remoteDebugCheck.isSelected();
    }

    /**
     * Only the enabled state changes; the sub-options keep their selection while smart step is off
     * and are still written by writeProperties.
     */
    private void setSmartStepOptionsEnabled(boolean enabled) {
        this.skipSyntheticsCheck.setEnabled(enabled);
        this.skipConstructorsCheck.setEnabled(enabled);
        this.skipStaticInitCheck.setEnabled(enabled);
        this.breakpointWarningCheck.setEnabled(enabled);
    }

    /**
     * Labels come from DebuggerStrings by id; each control's mnemonic is the first character of a
     * separate string, set when its panel is built.
     */
    private JCheckBox smartStepCheck = new JCheckBox(DebuggerStrings.get(374));
    private JPanel smartStepPanel = new JPanel();
    private JCheckBox skipSyntheticsCheck = new JCheckBox(DebuggerStrings.get(371));
    private JCheckBox skipConstructorsCheck = new JCheckBox(DebuggerStrings.get(367));
    private JCheckBox skipStaticInitCheck = new JCheckBox(DebuggerStrings.get(369));
    private JCheckBox breakpointWarningCheck = new JCheckBox(DebuggerStrings.get(424));

    /**
     * Builds the titled box of smart-step sub-options in one column; the negative top inset on the
     * first row pulls it up under the border title. The main smart-step check box sits outside
     * this panel, on the page itself.
     */
    private JPanel createSmartStepPanel() {
        this.smartStepPanel.setLayout(new GridBagLayout());
        this.smartStepPanel.setBorder(BorderFactory.createTitledBorder(DebuggerStrings.get(375)));
        this.smartStepCheck.setMnemonic(DebuggerStrings.get(377).charAt(0));
        this.skipSyntheticsCheck.setMnemonic(DebuggerStrings.get(372).charAt(0));
        this.skipConstructorsCheck.setMnemonic(DebuggerStrings.get(368).charAt(0));
        this.skipStaticInitCheck.setMnemonic(DebuggerStrings.get(370).charAt(0));
        this.breakpointWarningCheck.setMnemonic(DebuggerStrings.get(425).charAt(0));

        // fill it
        this.smartStepPanel.add(
           this.skipSyntheticsCheck, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 8, 0, 0), 0, 0));
        this.smartStepPanel.add(
           this.skipConstructorsCheck, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        this.smartStepPanel.add(
           this.skipStaticInitCheck, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        this.smartStepPanel.add(
           this.breakpointWarningCheck, new GridBagConstraints(0, 3, 1, 1, 1.0D, 0.0D,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));

        this.smartStepCheck.addChangeListener(this);
        // At construction the check box is unselected, so the sub-options start disabled until
        // readProperties or the user selects it.
        this.setSmartStepOptionsEnabled(this.smartStepCheck.isSelected());
        return this.smartStepPanel;
    }

    private JCheckBox remoteDebugCheck = new JCheckBox(DebuggerStrings.get(293));
    private JPanel remotePanel = new JPanel();

    /**
     * Grouping makes launch and attach exclusive. Until one is selected, both read as unselected:
     * refreshRemoteDebugState then lays the controls out as attach mode, while
     * swapTransportAddress, which tests the attach radio itself, stays inactive.
     */
    private ButtonGroup modeGroup = new ButtonGroup();
    private JRadioButton launchRadio = new JRadioButton(DebuggerStrings.get(303));
    private JRadioButton attachRadio = new JRadioButton(DebuggerStrings.get(290));

    private JLabel hostLabel = new JLabel(DebuggerStrings.get(297));
    private NarrowTextField hostField = new NarrowTextField();

    private JLabel portLabel = new JLabel(DebuggerStrings.get(304));
    private NarrowTextField portField = new NarrowTextField();

    private JLabel classpathLabel = new JLabel(DebuggerStrings.get(291));
    private NarrowTextField classpathField = new NarrowTextField();

    private JLabel workingDirLabel = new JLabel(DebuggerStrings.get(311));
    private NarrowTextField workingDirField = new NarrowTextField();

    private JPanel transportPanel = new JPanel();
    private JLabel transportLabel = new JLabel(DebuggerStrings.get(308));
    private JComboBox transportCombo = new JComboBox();

    private JLabel transportAddressLabel = new JLabel(DebuggerStrings.get(306));
    private NarrowTextField transportAddressField = new NarrowTextField();

    /**
     * Builds the remote panel: the radios, then host, port, classpath and working-directory fields
     * in two columns, then a nested transport box in the last row.
     */
    private JPanel createRemotePanel() {
        this.remotePanel.setLayout(new GridBagLayout());
        this.remotePanel.setBorder(BorderFactory.createTitledBorder(DebuggerStrings.get(295)));

        this.modeGroup.add(this.launchRadio);
        this.modeGroup.add(this.attachRadio);

        // Listeners are added before the combo is filled, so filling it may already call
        // itemStateChanged; swapTransportAddress does nothing then because attach is not yet
        // selected.
        this.launchRadio.addItemListener(this);
        this.attachRadio.addItemListener(this);
        this.transportCombo.addItemListener(this);

        // Editable so a transport name not in the filled list can be typed; validateTransportName
        // and the connector lookups then deal with empty or unknown names.
        this.transportCombo.setEditable(true);

        this.remoteDebugCheck.setMnemonic(DebuggerStrings.get(294).charAt(0));
        this.launchRadio.setMnemonic(DebuggerStrings.get(302).charAt(0));
        this.attachRadio.setMnemonic(DebuggerStrings.get(289).charAt(0));
        this.hostLabel.setDisplayedMnemonic(DebuggerStrings.get(298).charAt(0));
        this.hostLabel.setLabelFor(this.hostField);
        this.portLabel.setDisplayedMnemonic(DebuggerStrings.get(305).charAt(0));
        this.portLabel.setLabelFor(this.portField);
        this.classpathLabel.setDisplayedMnemonic(DebuggerStrings.get(292).charAt(0));
        this.classpathLabel.setLabelFor(this.classpathField);
        this.workingDirLabel.setDisplayedMnemonic(DebuggerStrings.get(312).charAt(0));
        this.workingDirLabel.setLabelFor(this.workingDirField);
        this.transportLabel.setDisplayedMnemonic(DebuggerStrings.get(309).charAt(0));
        this.transportLabel.setLabelFor(this.transportCombo);
        this.transportAddressLabel.setDisplayedMnemonic(DebuggerStrings.get(307).charAt(0));
        this.transportAddressLabel.setLabelFor(this.transportAddressField);

        // fill it
        this.remotePanel.add(
            this.launchRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 8, 8, 8), 0, 0)
        );
        this.remotePanel.add(
            this.attachRadio, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 0, 8, 8), 0, 0)
        );

        this.remotePanel.add(
            this.hostLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0)
        );
        this.remotePanel.add(
            this.hostField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 0, 0)
        );

        this.remotePanel.add(portLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
                                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(0, 8, 4, 4), 0, 0));
        // The internal padding (60 here, 100 for the path fields) gives these fields a wider
        // minimum size than their text alone.
        this.remotePanel.add(portField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D,
                                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 4, 8), 60, 0));

        this.remotePanel.add(
            classpathLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0)
        );
        this.remotePanel.add(
            classpathField, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 100, 0)
        );

        this.remotePanel.add(
            workingDirLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 4, 4), 0, 0)
        );
        this.remotePanel.add(
            workingDirField, new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 100, 0)
        );

        this.transportPanel.setLayout(new GridBagLayout());
        this.transportPanel.setBorder(BorderFactory.createTitledBorder(DebuggerStrings.get(296)));

        // fill it
        this.transportPanel.add(transportLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(0, 8, 8, 4), 0, 0));
        // The transport names come from RemoteDebugJavaProcess; readProperties later reads the
        // selected item and relies on this list having been filled here.
        RemoteDebugJavaProcess.fillComboBoxWithTransportNames(this.transportCombo, false);
        this.transportPanel.add(transportCombo, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D,
                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 8, 8), 0, 0));

        this.transportPanel.add(transportAddressLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D,
                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                new Insets(0, 0, 8, 4), 0, 0));
        this.transportPanel.add(transportAddressField, new GridBagConstraints(3, 0, 1, 1, 1.0D, 0.0D,
                                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 8, 8), 60, 0));

        // The transport box spans four columns in row 5, beneath the two-column grid above.
        this.remotePanel.add(
            this.transportPanel, new GridBagConstraints(0, 5, 4, 1, 0.0D, 0.0D,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 8, 7), 0, 0)
        );

        // Brings the enabled states in line with the unselected remote check box, so every remote
        // control starts disabled.
        this.refreshRemoteDebugState();

        return this.remotePanel;
    }


    /**
     * Only builds the layout and listener wiring; control values come later from readProperties.
     * Rows are the smart-step check box, its options panel, the remote-debug check box, the remote
     * panel, then a spacer, and both panels span two columns.
     */
    public DebugPropertyPage(JBProject project, Map properties)
    {
        super(new GridBagLayout());

        this.project = project;
        this.propertyMap = properties;

        add(smartStepCheck,
            new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
                                   GridBagConstraints.WEST, GridBagConstraints.NORTH,
                                   new Insets(4, 10, 0, 8), 0, 0));
        // createSmartStepPanel, called next, adds this same listener to the check box again.
        smartStepCheck.addChangeListener(this);
        add(createSmartStepPanel(),
            new GridBagConstraints(0, 1, 2, 1, 4.0D, 0.0D,
                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 8, 16, 8), 0, 0));

        add(remoteDebugCheck,
            new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
                                   GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(0, 10, 0, 8), 0, 0));
        // Added before createRemotePanel runs, whose closing refresh then reads this box as
        // unselected.
        remoteDebugCheck.addChangeListener(this);
        add(createRemotePanel(),
            new GridBagConstraints(0, 3, 2, 1, 4.0D, 0.0D,
                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 8, 8, 8), 0, 0));

        add(
            this.spacerPanel, new GridBagConstraints(
            0, 4, 4, 1, 0.0D, 4.0D, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 0, 0), 0, 0));
    }
}
