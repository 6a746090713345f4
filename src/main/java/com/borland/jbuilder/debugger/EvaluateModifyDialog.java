package com.borland.jbuilder.debugger;

import com.borland.jbuilder.debugger.evaluator.IEvalModifyEvaluator;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * The Evaluate/Modify dialog: evaluates an expression in the stopped thread of the current debug
 * session and shows its value; when the expression names a variable, a new value can be given.
 * The expressions entered are kept in the project for the next time.
 */
public class EvaluateModifyDialog extends DefaultDialog implements ActionListener {
  private DebugJavaProcessTracker tracker;
  private JComboBox expressionCombo = new JComboBox();
  private JTextArea resultArea = new JTextArea(6, 40);
  private JTextField newValueField = new JTextField();
  private JButton evaluateButton = new JButton(ResourceStrings.getString(194));
  private JButton modifyButton = new JButton(ResourceStrings.getString(260));
  private JButton closeButton = new JButton(ResourceStrings.getString(124));
  private Variable variable;

  static JComboBox getExpressionCombo(EvaluateModifyDialog dialog) {
    return dialog.expressionCombo;
  }

  public static void showDialog(Component parent, DebugJavaProcessTracker tracker, String expression) {
    EvaluateModifyDialog dialog = new EvaluateModifyDialog(parent, tracker, expression);
    dialog.setVisible(true);
  }

  public EvaluateModifyDialog(Component parent, DebugJavaProcessTracker tracker, String expression) {
    super(parent, ResourceStrings.getString(198), false);
    this.tracker = tracker;
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    expressionCombo.setEditable(true);
    // With no project there is no history, and the combo starts with only the given expression.
    String[] history = tracker.getProject() == null ? null :
        DebugPropertyGroup.EVALUATE_EXPRESSIONS.getValues(tracker.getProject());
    if (history != null) {
      for (int i = 0; i < history.length; i++)
        expressionCombo.addItem(history[i]);
    }
    // A null expression shows an empty editor rather than the text "null".
    expressionCombo.setSelectedItem(expression == null ? "" : expression); //$NON-NLS-1$
    expressionCombo.getEditor().getEditorComponent().addKeyListener(new EvaluateModifyKeyAdapter(this));
    resultArea.setEditable(false);
    // Modify stays off until an evaluation yields a variable that can be changed.
    newValueField.setEnabled(false);
    modifyButton.setEnabled(false);

    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 2);
    c.anchor = GridBagConstraints.WEST;
    // Rows 0, 2 and 3 hold the expression, the result and the new value. Only the result row grows
    // vertically (weighty 1).
    c.gridx = 0; c.gridy = 0;
    panel.add(new JLabel(ResourceStrings.getString(203)), c);
    c.gridy = 2;
    panel.add(new JLabel(ResourceStrings.getString(339)), c);
    c.gridx = 1; c.gridy = 0; c.weightx = 1.0; c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(expressionCombo, c);
    c.gridy = 2; c.fill = GridBagConstraints.BOTH; c.weighty = 1.0;
    panel.add(new JScrollPane(resultArea), c);
    c.gridy = 3; c.weighty = 0; c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(newValueField, c);
    panel.setBorder(new EmptyBorder(8, 8, 4, 8));

    ButtonStrip buttons = new ButtonStrip();
    buttons.add(evaluateButton);
    buttons.add(modifyButton);
    buttons.add(closeButton);
    evaluateButton.addActionListener(this);
    modifyButton.addActionListener(this);
    closeButton.addActionListener(this);
    setDefaultButton(evaluateButton);
    setCancelButton(closeButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    // At least 450 pixels wide, keeping the packed height.
    setSize(new Dimension(Math.max(getWidth(), 450), getHeight()));
    // Evaluates at once only when opened with a non-empty expression.
    if (expression != null && !expression.equals("")) //$NON-NLS-1$
      evaluate();
  }

  /**
   * Any other source, which is the Close button, closes the dialog.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == evaluateButton)
      evaluate();
    else if (e.getSource() == modifyButton)
      modify();
    else
      closeDialog();
  }

  private IEvalModifyEvaluator evaluator() {
    DebugJavaProcess process = tracker.getDebugJavaProcess();
    return process == null ? null : process.getEvalModifyEvaluator();
  }

  private String expression() {
    Object item = expressionCombo.getEditor().getItem();
    return item == null ? "" : item.toString().trim(); //$NON-NLS-1$
  }

  void evaluate() {
    String expression = expression();
    IEvalModifyEvaluator evaluator = evaluator();
    variable = null;
    // With no running process or an empty expression, the result is cleared and nothing is
    // remembered.
    if (evaluator == null || expression.equals("")) { //$NON-NLS-1$
      resultArea.setText(""); //$NON-NLS-1$
    }
    else {
      try {
        variable = evaluator.evaluateVariable(expression, tracker.getDebugJavaProcess().getSuspendedThread());
        resultArea.setText(evaluator.valueText(variable));
      }
      catch (Exception ex) {
        // An error shows its message in the result. The expression is still remembered, and
        // variable stays null, so Modify turns off.
        resultArea.setText(ex.getMessage());
      }
      remember(expression);
    }
    // A DummyVariable result does not enable Modify; only another kind of variable does.
    boolean modifiable = variable != null && !(variable instanceof com.borland.jbuilder.debugger.evaluator.DummyVariable);
    newValueField.setEnabled(modifiable);
    modifyButton.setEnabled(modifiable);
  }

  void modify() {
    IEvalModifyEvaluator evaluator = evaluator();
    if (evaluator == null || variable == null)
      return;
    // A null return means the change worked; anything else is the error text to show.
    String error = evaluator.modify(variable, newValueField.getText(), tracker.getDebugJavaProcess().getSuspendedThread());
    resultArea.setText(error != null ? error : evaluator.valueText(variable));
    // Other debugger views refresh only after a successful change.
    if (error == null)
      tracker.forceUpdateViews();
  }

  /**
   * Keeps the project's history most recent first, without duplicates and with at most 20 entries.
   */
  private void remember(String expression) {
    if (tracker.getProject() == null)
      return;
    ArrayList history = new ArrayList();
    String[] old = DebugPropertyGroup.EVALUATE_EXPRESSIONS.getValues(tracker.getProject());
    if (old != null)
      history.addAll(Arrays.asList(old));
    // Removes an equal earlier entry, so evaluating it again moves it to the front rather than
    // repeating it.
    history.remove(expression);
    history.add(0, expression);
    // The oldest entries fall off the end once there are more than 20.
    while (history.size() > 20)
      history.remove(history.size() - 1);
    DebugPropertyGroup.EVALUATE_EXPRESSIONS.setValues(tracker.getProject(),
        (String[])history.toArray(new String[history.size()]));
  }

  public void closeDialog() {
    setVisible(false);
    dispose();
  }
}
