package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * The properties dialog of a breakpoint: what names it (class, line, method and arguments,
 * exception kinds, after its type), its condition and pass count, and its actions (stop, log a
 * message, log an evaluated expression). OK checks the entries and writes them into the
 * breakpoint; Cancel leaves it as it was.
 */
public class BreakpointProperties extends DefaultDialog implements ActionListener {
  private BreakpointTreeNode node;
  private JPanel fieldPanel = new JPanel(new GridBagLayout());
  private int row = 0;

  private JTextField classField;
  private JTextField fileField;
  private JTextField lineField;
  private JTextField methodField;
  private JTextField argumentsField;
  private JCheckBox caughtCheck;
  private JCheckBox uncaughtCheck;
  private JTextField conditionField = new JTextField();
  private JTextField passCountField = new JTextField();
  private JCheckBox stopCheck = new JCheckBox(ResourceStrings.getString(80));
  private JCheckBox logCheck = new JCheckBox(ResourceStrings.getString(86));
  private JTextField expressionField = new JTextField();
  private JCheckBox onlyLogExpressionCheck = new JCheckBox(ResourceStrings.getString(74));
  private JButton okButton = new JButton(ResourceStrings.getString(274));
  private JButton cancelButton = new JButton(ResourceStrings.getString(89));

  public BreakpointProperties(Component parent, BreakpointTreeNode node, String title) {
    super(parent, title, true);
    this.node = node;
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    buildLayout();
    pack();
  }

  private JTextField addField(int labelIndex, String value) {
    JTextField field = new JTextField(value, 25);
    addRow(new JLabel(ResourceStrings.getString(labelIndex)), field);
    return field;
  }

  private void addRow(JComponent label, JComponent field) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row++;
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.WEST;
    if (label != null) {
      c.gridx = 0;
      fieldPanel.add(label, c);
    }
    c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    fieldPanel.add(field, c);
  }

  private void buildLayout() {
    if (node instanceof LineBreakpointTreeNode) {
      LineBreakpointTreeNode lb = (LineBreakpointTreeNode)node;
      fileField = addField(66, lb.getUrl() == null ? "" : lb.getUrl().getFileObject().getPath()); //$NON-NLS-1$
      classField = addField(52, lb.getClassName());
      lineField = addField(68, Integer.toString(lb.getLine()));
    }
    else if (node instanceof MethodBreakpointTreeNode) {
      MethodBreakpointTreeNode mb = (MethodBreakpointTreeNode)node;
      classField = addField(52, mb.getClassName());
      methodField = addField(73, mb.getMethodName());
      argumentsField = addField(71, mb.getArguments());
    }
    else if (node instanceof CrossProcessBreakpointTreeNode) {
      CrossProcessBreakpointTreeNode cb = (CrossProcessBreakpointTreeNode)node;
      classField = addField(52, cb.getClassName());
      methodField = addField(73, cb.getMethodName());
      argumentsField = addField(71, cb.getArguments());
    }
    else if (node instanceof ExceptionBreakpointTreeNode) {
      ExceptionBreakpointTreeNode eb = (ExceptionBreakpointTreeNode)node;
      classField = addField(52, eb.getClassName());
      caughtCheck = new JCheckBox(ResourceStrings.getString(50), eb.isCaught());
      uncaughtCheck = new JCheckBox(ResourceStrings.getString(82), eb.isUncaught());
      addRow(null, caughtCheck);
      addRow(null, uncaughtCheck);
    }
    else if (node instanceof ClassBreakpointTreeNode) {
      classField = addField(52, node.getClassName());
    }
    conditionField.setText(node.getCondition());
    addRow(new JLabel(ResourceStrings.getString(125)), conditionField);
    passCountField.setText(Integer.toString(node.getCount()));
    addRow(new JLabel(ResourceStrings.getString(127)), passCountField);
    stopCheck.setSelected((node.getAction() & 1) != 0);
    logCheck.setSelected((node.getAction() & 2) != 0);
    addRow(null, stopCheck);
    addRow(null, logCheck);
    expressionField.setText(node.getExpressionToEvaluate());
    addRow(new JLabel(ResourceStrings.getString(61)), expressionField);
    onlyLogExpressionCheck.setSelected(node.isOnlyLogExpression());
    addRow(null, onlyLogExpressionCheck);
    // a fixed breakpoint (the catch-all exception one) shows its settings only
    if (!node.isModifiable()) {
      okButton.setEnabled(false);
    }

    ButtonStrip buttonStrip = new ButtonStrip();
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    fieldPanel.setBorder(new EmptyBorder(8, 8, 4, 8));
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fieldPanel, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      String error = apply();
      if (error != null) {
        JOptionPane.showMessageDialog(this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    setVisible(false);
    dispose();
  }

  /**
   * Checks the entries and writes them into the breakpoint; returns the message of the first bad
   * entry, or null.
   */
  String apply() {
    if (classField != null && classField.getText().trim().equals("") //$NON-NLS-1$
        && !(node instanceof LineBreakpointTreeNode && !fileField.getText().trim().endsWith(".java"))) //$NON-NLS-1$
      return ResourceStrings.getString(114);
    int line = 0;
    if (lineField != null) {
      String text = lineField.getText().trim();
      if (text.equals("")) //$NON-NLS-1$
        return ResourceStrings.getString(249);
      line = BreakpointTreeNode.toIntValue(text);
      if (line < 0)
        return ResourceStrings.getString(250);
    }
    if (node instanceof MethodBreakpointTreeNode && methodField.getText().trim().equals("")) //$NON-NLS-1$
      return ResourceStrings.getString(257);
    if (caughtCheck != null && !caughtCheck.isSelected() && !uncaughtCheck.isSelected())
      return ResourceStrings.getString(200);
    int count = BreakpointTreeNode.toIntValue(passCountField.getText().trim());
    if (count < 1)
      return ResourceStrings.getString(57);

    // requests made with the old settings are replaced
    boolean connected = node.getModel() != null && node.getModel().getTracker() != null
        && node.getVirtualMachine() != null;
    if (connected)
      node.disconnect(node.getVirtualMachine());

    if (node instanceof LineBreakpointTreeNode) {
      String file = fileField.getText().trim();
      ((LineBreakpointTreeNode)node).setUrl(file.equals("") ? null : new Url(new File(file))); //$NON-NLS-1$
      ((LineBreakpointTreeNode)node).setClassName(classField.getText().trim());
      ((LineBreakpointTreeNode)node).setLine(line);
    }
    else if (node instanceof MethodBreakpointTreeNode) {
      MethodBreakpointTreeNode mb = (MethodBreakpointTreeNode)node;
      mb.setClassName(classField.getText().trim());
      mb.setMethodName(methodField.getText().trim());
      mb.setArguments(argumentsField.getText().trim());
    }
    else if (node instanceof CrossProcessBreakpointTreeNode) {
      CrossProcessBreakpointTreeNode cb = (CrossProcessBreakpointTreeNode)node;
      cb.setClassName(classField.getText().trim());
      cb.setMethodName(methodField.getText().trim());
      cb.setArguments(argumentsField.getText().trim());
    }
    else if (node instanceof ExceptionBreakpointTreeNode) {
      ExceptionBreakpointTreeNode eb = (ExceptionBreakpointTreeNode)node;
      eb.setClassName(classField.getText().trim());
      eb.setCaught(caughtCheck.isSelected());
      eb.setUncaught(uncaughtCheck.isSelected());
    }
    else if (node instanceof ClassBreakpointTreeNode) {
      ((ClassBreakpointTreeNode)node).setClassName(classField.getText().trim());
    }
    node.setCondition(conditionField.getText().trim());
    node.setCount(count);
    int action = (stopCheck.isSelected() ? 1 : 0) | (logCheck.isSelected() ? 2 : 0);
    node.setAction(action);
    node.setExpressionToEvaluate(expressionField.getText());
    node.setOnlyLogExpression(onlyLogExpressionCheck.isSelected());

    if (connected)
      node.connect(node.getVirtualMachine());
    return null;
  }
}
