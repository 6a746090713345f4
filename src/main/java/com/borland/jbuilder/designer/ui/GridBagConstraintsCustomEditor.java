/*
 * Provides an editing panel for a GridBagConstraints value: numeric text fields for grid position
 * and size, insets, internal padding and weights, plus radio-button groups for fill and anchor.
 * The constructor calls buildLayout once to create the controls and load the initial value. update
 * reloads the built panel from another constraints object, and getValue reads the controls back
 * into a new one. The number -1000 links the two directions: a member holding it is shown blank,
 * and a blank or unparsable field or an empty button group reads back as -1000. A dirty flag is
 * set by the key and item listeners and cleared on load or read, so a caller can tell whether the
 * user changed anything.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The panel is its own key and item listener, so every field and button reports into the same
 * dirty flag.
 */
public class GridBagConstraintsCustomEditor extends JPanel implements ItemListener, KeyListener {

  /**
   * Twelve entry fields, one for each numeric member edited here: four grid values, four insets,
   * two paddings and two weights. The weight fields hold doubles and the rest hold ints. All of
   * them are created in buildLayout and stay null until it runs.
   */
  JTextField gridXField;
  JTextField gridYField;
  JTextField gridWidthField;
  JTextField gridHeightField;
  JTextField insetsTopField;
  JTextField insetsLeftField;
  JTextField insetsBottomField;
  JTextField insetsRightField;
  JTextField ipadXField;
  JTextField ipadYField;
  JTextField weightXField;
  JTextField weightYField;
  /**
   * Fill choices; updateFillSelection and getValue each map these to one GridBagConstraints fill
   * constant.
   */
  JRadioButton fillNoneButton;
  JRadioButton fillHorizontalButton;
  JRadioButton fillVerticalButton;
  JRadioButton fillBothButton;
  /**
   * Nine anchor choices, one per compass constant plus CENTER, laid out by buildLayout in a 3x3
   * grid in compass order.
   */
  JRadioButton anchorNorthWestButton;
  JRadioButton anchorNorthButton;
  JRadioButton anchorNorthEastButton;
  JRadioButton anchorWestButton;
  JRadioButton anchorCenterButton;
  JRadioButton anchorEastButton;
  JRadioButton anchorSouthWestButton;
  JRadioButton anchorSouthButton;
  JRadioButton anchorSouthEastButton;
  /**
   * The groups keep at most one fill and one anchor button selected. The default branches of the
   * update methods take buttons out of a group to clear every selection.
   */
  ButtonGroup fillGroup = new ButtonGroup();
  ButtonGroup anchorGroup = new ButtonGroup();
  /**
   * Parent seen at the last addNotify; the next attach compares against it. Starts null.
   */
  Container lastParent;
  /**
   * True once the user has pressed a key in a field or changed a button since the last
   * construction, update or getValue.
   */
  boolean dirty;

  /**
   * Left empty: marking happens on press and filtering on typed, so release adds nothing.
   */
  public void keyReleased(KeyEvent e) {
  }

  /**
   * Any key press in a field marks the panel dirty, including arrow keys or a character that
   * keyTyped later rejects.
   */
  public void keyPressed(KeyEvent e) {
    dirty = true;
  }

  /**
   * Filters typed characters before a field inserts them. Control characters such as backspace
   * pass, as do digits, '.' and '-', so values like -1 or 0.5 can be entered. Anything else beeps
   * and is consumed. Text set through setText is not checked here; getValue's parsing turns
   * unparsable text into -1000.
   */
  public void keyTyped(KeyEvent e) {
    char ch = e.getKeyChar();
    if (!Character.isISOControl(ch) && (ch != '.') && (ch != '-') && !Character.isDigit(ch)) {
      Toolkit.getDefaultToolkit().beep();
      e.consume();
    }
  }

  /**
   * Fires for every fill or anchor change, including those made by setSelected inside update;
   * update clears the flag again at its end.
   */
  public void itemStateChanged(ItemEvent ie) {
    dirty = true;
  }

  /**
   * Returns a fixed caption rather than the current values; getValue is the way to read those.
   */
  public String toString() {
    return "GridBagConstraints Editor";
  }

  /**
   * Selects the button for the anchor value. The case labels are the GridBagConstraints constants
   * CENTER (10), then NORTH (11) clockwise round to NORTHWEST (18). For example, anchor 14
   * (SOUTHEAST) selects the south-east button, and the group deselects the previous one. Any other
   * value clears every button, including the -1000 that getValue writes when no anchor is chosen
   * and other anchor constants such as PAGE_START.
   */
  void updateAnchorSelection(GridBagConstraints aConstraints) {
    switch (aConstraints.anchor) {
      case 10:
        {
          anchorCenterButton.setSelected(true);
          break;
        }
      case 11:
        {
          anchorNorthButton.setSelected(true);
          break;
        }
      case 12:
        {
          anchorNorthEastButton.setSelected(true);
          break;
        }
      case 13:
        {
          anchorEastButton.setSelected(true);
          break;
        }
      case 14:
        {
          anchorSouthEastButton.setSelected(true);
          break;
        }
      case 15:
        {
          anchorSouthButton.setSelected(true);
          break;
        }
      case 16:
        {
          anchorSouthWestButton.setSelected(true);
          break;
        }
      case 17:
        {
          anchorWestButton.setSelected(true);
          break;
        }
      case 18:
        {
          anchorNorthWestButton.setSelected(true);
          break;
        }
      default:
        {
          //get rid of the old anchor selections...
          anchorGroup.remove(anchorCenterButton);
          anchorGroup.remove(anchorNorthButton);
          anchorGroup.remove(anchorNorthEastButton);
          anchorGroup.remove(anchorEastButton);
          anchorGroup.remove(anchorSouthEastButton);
          anchorGroup.remove(anchorSouthButton);
          anchorGroup.remove(anchorSouthWestButton);
          anchorGroup.remove(anchorWestButton);
          anchorGroup.remove(anchorNorthWestButton);
          // While a button is in a ButtonGroup, the group overrides setSelected(false) on the
          // selected member. That is why all nine buttons were removed first; ButtonGroup.remove
          // also drops the group's record of a removed selected button.
          anchorCenterButton.setSelected(false);
          anchorNorthButton.setSelected(false);
          anchorNorthEastButton.setSelected(false);
          anchorEastButton.setSelected(false);
          anchorSouthEastButton.setSelected(false);
          anchorSouthButton.setSelected(false);
          anchorSouthWestButton.setSelected(false);
          anchorWestButton.setSelected(false);
          anchorNorthWestButton.setSelected(false);
          // Re-adding unselected buttons leaves the group with no selection, so getValue finds
          // none and writes -1000 for the anchor.
          anchorGroup.add(anchorCenterButton);
          anchorGroup.add(anchorNorthButton);
          anchorGroup.add(anchorNorthEastButton);
          anchorGroup.add(anchorEastButton);
          anchorGroup.add(anchorSouthEastButton);
          anchorGroup.add(anchorSouthButton);
          anchorGroup.add(anchorSouthWestButton);
          anchorGroup.add(anchorWestButton);
          anchorGroup.add(anchorNorthWestButton);
          break;
        }
    }
  }

  /**
   * The case labels are the GridBagConstraints fill constants NONE (0), BOTH (1), HORIZONTAL (2)
   * and VERTICAL (3); for example, fill 2 selects the horizontal button. Any other value, such as
   * the -1000 that getValue writes when no fill is chosen, clears all four buttons. This works the
   * same way as in updateAnchorSelection: remove, deselect, re-add.
   */
  void updateFillSelection(GridBagConstraints aConstraints) {
    switch (aConstraints.fill) {
      case 0:
        {
          fillNoneButton.setSelected(true);
          break;
        }
      case 1:
        {
          fillBothButton.setSelected(true);
          break;
        }
      case 2:
        {
          fillHorizontalButton.setSelected(true);
          break;
        }
      case 3:
        {
          fillVerticalButton.setSelected(true);
          break;
        }
      default:
        {
          //get rid of old fill selections
          fillGroup.remove(fillNoneButton);
          fillGroup.remove(fillHorizontalButton);
          fillGroup.remove(fillVerticalButton);
          fillGroup.remove(fillBothButton);
          fillNoneButton.setSelected(false);
          fillHorizontalButton.setSelected(false);
          fillVerticalButton.setSelected(false);
          fillBothButton.setSelected(false);
          fillGroup.add(fillNoneButton);
          fillGroup.add(fillHorizontalButton);
          fillGroup.add(fillVerticalButton);
          fillGroup.add(fillBothButton);
          break;
        }
    }
  }

  /**
   * Reloads the already built panel from another constraints object. A null argument is ignored
   * and leaves both the controls and the dirty flag as they were. Each numeric member is written
   * as text, or blanked when it equals -1000, so a value that getValue produced from blank fields
   * shows blank again. Call it only after construction, since it uses the controls that
   * buildLayout creates, and the argument's insets must be non-null.
   */
  public void update(GridBagConstraints aConstraints) {
    if (aConstraints == null) {
      return;
    }
    if (aConstraints.gridx != -1000) {
      gridXField.setText(Integer.toString(aConstraints.gridx));
    }
    else {
      gridXField.setText("");
    }
    if (aConstraints.gridy != -1000) {
      gridYField.setText(Integer.toString(aConstraints.gridy));
    }
    else {
      gridYField.setText("");
    }
    if (aConstraints.gridwidth != -1000) {
      gridWidthField.setText(Integer.toString(aConstraints.gridwidth));
    }
    else {
      gridWidthField.setText("");
    }
    if (aConstraints.gridheight != -1000) {
      gridHeightField.setText(Integer.toString(aConstraints.gridheight));
    }
    else {
      gridHeightField.setText("");
    }
    // The double weight is compared with the int -1000, which is promoted to -1000.0. So only
    // exactly -1000.0, the value StringToDouble returns for bad text, is shown blank.
    if (aConstraints.weightx != -1000) {
      weightXField.setText(Double.toString(aConstraints.weightx));
    }
    else {
      weightXField.setText("");
    }
    if (aConstraints.weighty != -1000) {
      weightYField.setText(Double.toString(aConstraints.weighty));
    }
    else {
      weightYField.setText("");
    }
    // Selection changes made here fire itemStateChanged and set dirty; the final line of the
    // method resets it.
    updateFillSelection(aConstraints);
    updateAnchorSelection(aConstraints);
    if (aConstraints.insets.top != -1000) {
      insetsTopField.setText(Integer.toString(aConstraints.insets.top));
    }
    else {
      insetsTopField.setText("");
    }
    if (aConstraints.insets.left != -1000) {
      insetsLeftField.setText(Integer.toString(aConstraints.insets.left));
    }
    else {
      insetsLeftField.setText("");
    }
    if (aConstraints.insets.bottom != -1000) {
      insetsBottomField.setText(Integer.toString(aConstraints.insets.bottom));
    }
    else {
      insetsBottomField.setText("");
    }
    if (aConstraints.insets.right != -1000) {
      insetsRightField.setText(Integer.toString(aConstraints.insets.right));
    }
    else {
      insetsRightField.setText("");
    }
    if (aConstraints.ipadx != -1000) {
      ipadXField.setText(Integer.toString(aConstraints.ipadx));
    }
    else {
      ipadXField.setText("");
    }
    if (aConstraints.ipady != -1000) {
      ipadYField.setText(Integer.toString(aConstraints.ipady));
    }
    else {
      ipadYField.setText("");
    }
    // This reset must come last, so the item events from the selection calls above don't leave the
    // panel marked as edited.
    dirty = false;
  }

  /**
   * Builds a new GridBagConstraints on each call, starting from its defaults, and overwrites every
   * member the panel edits. Int fields go through StringToInt: "3" gives 3, while "" or "2.5"
   * gives -1000. Weights go through StringToDouble: "0.5" gives 0.5, and "" gives -1000.0. Reading
   * clears the dirty flag.
   */
  public GridBagConstraints getValue() {
    GridBagConstraints lReturn = new GridBagConstraints();
    try {
      lReturn.gridx = StringToInt(gridXField.getText());
      lReturn.gridy = StringToInt(gridYField.getText());
      lReturn.gridwidth = StringToInt(gridWidthField.getText());
      lReturn.gridheight = StringToInt(gridHeightField.getText());
      try {
        lReturn.weightx = StringToDouble(weightXField.getText());
      }
      catch (NumberFormatException e) {
        lReturn.weightx = StringToInt(weightXField.getText());
      }
      try {
        lReturn.weighty = StringToDouble(weightYField.getText());
      }
      catch (NumberFormatException e) {
        lReturn.weighty = StringToInt(weightYField.getText());
      }
      // With no fill button selected, as after update with an unknown fill, -1000 is written;
      // passing the result back to update clears the buttons again.
      if (fillNoneButton.isSelected())
        lReturn.fill = GridBagConstraints.NONE;
      else if (fillHorizontalButton.isSelected())
        lReturn.fill = GridBagConstraints.HORIZONTAL;
      else if (fillVerticalButton.isSelected())
        lReturn.fill = GridBagConstraints.VERTICAL;
      else if (fillBothButton.isSelected())
        lReturn.fill = GridBagConstraints.BOTH;
      else
        lReturn.fill = -1000;
      // Same scheme for anchor: the selected button maps to its compass constant, and an empty
      // group yields -1000.
      if (anchorCenterButton.isSelected())
        lReturn.anchor = GridBagConstraints.CENTER;
      else if (anchorNorthButton.isSelected())
        lReturn.anchor = GridBagConstraints.NORTH;
      else if (anchorNorthEastButton.isSelected())
        lReturn.anchor = GridBagConstraints.NORTHEAST;
      else if (anchorEastButton.isSelected())
        lReturn.anchor = GridBagConstraints.EAST;
      else if (anchorSouthEastButton.isSelected())
        lReturn.anchor = GridBagConstraints.SOUTHEAST;
      else if (anchorSouthButton.isSelected())
        lReturn.anchor = GridBagConstraints.SOUTH;
      else if (anchorSouthWestButton.isSelected())
        lReturn.anchor = GridBagConstraints.SOUTHWEST;
      else if (anchorWestButton.isSelected())
        lReturn.anchor = GridBagConstraints.WEST;
      else if (anchorNorthWestButton.isSelected())
        lReturn.anchor = GridBagConstraints.NORTHWEST;
      else
        lReturn.anchor = -1000;
      // These writes go into the Insets object that the new GridBagConstraints created for itself,
      // not into one taken from the caller.
      lReturn.insets.top = StringToInt(insetsTopField.getText());
      lReturn.insets.left = StringToInt(insetsLeftField.getText());
      lReturn.insets.bottom = StringToInt(insetsBottomField.getText());
      lReturn.insets.right = StringToInt(insetsRightField.getText());
      lReturn.ipadx = StringToInt(ipadXField.getText());
      lReturn.ipady = StringToInt(ipadYField.getText());
      dirty = false;
    }
    catch (NumberFormatException e) {}
    return lReturn;
  }

  /**
   * Returns -1000.0 instead of throwing when Double.valueOf rejects the text, as with "" or "-".
   * Double.valueOf ignores surrounding whitespace and also accepts forms such as "1e2".
   */
  public static double StringToDouble(String s) {
    try {
      return Double.valueOf(s).doubleValue();
    }
    catch (NumberFormatException e) {
      return -1000.0;
    }
  }

  /**
   * Integer.parseInt accepts only an optional sign and decimal digits. So "", "-", " 3" and "1.5"
   * all map to -1000, as does any number outside int range.
   */
  public int StringToInt(String s) {
    try {
      return Integer.parseInt(s);
    }
    catch (NumberFormatException e) {
      return -1000;
    }
  }

  /**
   * Lets a caller decide whether to call getValue and apply the result.
   */
  public boolean isDirty() {
    return dirty;
  }

  /**
   * Fills this panel's GridBagLayout with four rows. Row 0 is a two-column GridLayout holding the
   * grid box (panel3) and the insets box (panel5). Row 1 is another two-column GridLayout holding
   * the padding box (panel4) and the weights box (panel6). Row 2 is the 3x3 anchor grid (panel1),
   * and row 3 the 2x2 fill grid (panel7). A text field starts blank when valueIn holds -1000 for
   * it.
   */
  void buildLayout(GridBagConstraints valueIn) {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    this.setLayout(gridBagLayout1);
    Container panel = new JPanel();
    panel.setLayout(new GridLayout(1, 2));
    Container panel2 = new JPanel();
    panel2.setLayout(new GridLayout(1, 2));
    JPanel panel3 = new JPanel();
    panel3.setBorder(BorderFactory.createTitledBorder(ConfigureAction.getString(47)));
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    panel3.setLayout(gridBagLayout3);
    panel.add(panel3);
    this.add(panel);
    // This object is reused for later rows. GridBagLayout.setConstraints stores a copy, so edits
    // made after each call affect only components set afterwards.
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.weightx = 1;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.insets.top = 4;
    gridBagLayout1.setConstraints(panel, gridBagConstraints5);
    JLabel jLabel1 = new JLabel();
    jLabel1.setText("X:");
    panel3.add(jLabel1);
    // Each row pairs a label in column 0, anchored WEST with weight 0, with a field in column 1
    // that has weight 1 and fills horizontally, so extra width goes to the fields. The field's
    // insets and ipadx are reset before the next label is placed, as the lines below do.
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.weightx = 0;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagLayout3.setConstraints(jLabel1, gridBagConstraints6);
    gridXField = new JTextField();
    if (valueIn.gridx != -1000)
      gridXField.setText(String.valueOf(valueIn.gridx));
    panel3.add(gridXField);
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.weightx = 1;
    gridBagConstraints6.anchor = GridBagConstraints.CENTER;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets.top = 4;
    gridBagConstraints6.insets.bottom = 4;
    gridBagConstraints6.ipadx = 6;
    gridBagLayout3.setConstraints(gridXField, gridBagConstraints6);
    JLabel jLabel2 = new JLabel();
    jLabel2.setText("Y:");
    panel3.add(jLabel2);
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.weightx = 0;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.ipadx = 0;
    gridBagConstraints6.insets.top = 0;
    gridBagConstraints6.insets.bottom = 0;
    gridBagLayout3.setConstraints(jLabel2, gridBagConstraints6);
    gridYField = new JTextField();
    if (valueIn.gridy != -1000)
      gridYField.setText(String.valueOf(valueIn.gridy));
    panel3.add(gridYField);
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.weightx = 1;
    gridBagConstraints6.anchor = GridBagConstraints.CENTER;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets.top = 4;
    gridBagConstraints6.insets.bottom = 4;
    gridBagConstraints6.ipadx = 6;
    gridBagLayout3.setConstraints(gridYField, gridBagConstraints6);
    JLabel jLabel3 = new JLabel();
    jLabel3.setText(ConfigureAction.getString(102));
    panel3.add(jLabel3);
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.weightx = 0D;
    gridBagConstraints6.ipadx = 0;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets.top = 0;
    gridBagConstraints6.insets.bottom = 0;
    gridBagLayout3.setConstraints(jLabel3, gridBagConstraints6);
    gridWidthField = new JTextField();
    if (valueIn.gridwidth != -1000)
      gridWidthField.setText(String.valueOf(valueIn.gridwidth));
    panel3.add(gridWidthField);
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.weightx = 1;
    gridBagConstraints6.anchor = GridBagConstraints.CENTER;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets.top = 4;
    gridBagConstraints6.insets.bottom = 4;
    gridBagLayout3.setConstraints(gridWidthField, gridBagConstraints6);
    JLabel jLabel4 = new JLabel();
    jLabel4.setText(ConfigureAction.getString(48));
    panel3.add(jLabel4);
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 3;
    gridBagConstraints6.weightx = 0D;
    gridBagConstraints6.ipadx = 0;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets.top = 0;
    gridBagConstraints6.insets.bottom = 0;
    gridBagLayout3.setConstraints(jLabel4, gridBagConstraints6);
    gridHeightField = new JTextField();
    if (valueIn.gridheight != -1000)
      gridHeightField.setText(String.valueOf(valueIn.gridheight));
    panel3.add(gridHeightField);
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.weightx = 1;
    gridBagConstraints6.ipadx = 8;
    gridBagConstraints6.anchor = GridBagConstraints.CENTER;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets.top = 4;
    gridBagConstraints6.insets.bottom = 4;
    gridBagLayout3.setConstraints(gridHeightField, gridBagConstraints6);
    JPanel panel5 = new JPanel();
    panel5.setBorder(BorderFactory.createTitledBorder(ConfigureAction.getString(39)));
    GridBagLayout panel5Layout = new GridBagLayout();
    panel5.setLayout(panel5Layout);
    panel.add(panel5);
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.weightx = 1;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.insets.top = 4;
    JLabel insetsTopLabel = new JLabel();
    insetsTopLabel.setText(ConfigureAction.getString(93));
    panel5.add(insetsTopLabel);
    // The insets box uses the same label-then-field row pattern, with its own reused constraints
    // object.
    GridBagConstraints bConts = new GridBagConstraints();
    bConts.gridx = 0;
    bConts.gridy = 0;
    bConts.weightx = 0D;
    bConts.ipadx = 0;
    bConts.anchor = GridBagConstraints.WEST;
    panel5Layout.setConstraints(insetsTopLabel, bConts);
    insetsTopField = new JTextField();
    if (valueIn.insets.top != -1000)
      insetsTopField.setText(String.valueOf(valueIn.insets.top));
    panel5.add(insetsTopField);
    bConts.gridx = 1;
    bConts.weightx = 1;
    bConts.anchor = GridBagConstraints.CENTER;
    bConts.fill = GridBagConstraints.HORIZONTAL;
    bConts.insets.top = 4;
    bConts.insets.bottom = 4;
    bConts.ipadx = 8;
    panel5Layout.setConstraints(insetsTopField, bConts);
    JLabel insetsLeftLabel = new JLabel();
    insetsLeftLabel.setText(ConfigureAction.getString(53));
    panel5.add(insetsLeftLabel);
    bConts.gridx = 0;
    bConts.gridy = 1;
    bConts.weightx = 0D;
    bConts.ipadx = 0;
    bConts.anchor = GridBagConstraints.WEST;
    bConts.insets.top = 0;
    bConts.insets.bottom = 0;
    panel5Layout.setConstraints(insetsLeftLabel, bConts);
    insetsLeftField = new JTextField();
    if (valueIn.insets.left != -1000)
      insetsLeftField.setText(String.valueOf(valueIn.insets.left));
    panel5.add(insetsLeftField);
    bConts.gridx = 1;
    bConts.gridy = 1;
    bConts.weightx = 1;
    bConts.ipadx = 8;
    bConts.anchor = GridBagConstraints.CENTER;
    bConts.fill = GridBagConstraints.HORIZONTAL;
    bConts.insets.top = 4;
    bConts.insets.bottom = 4;
    panel5Layout.setConstraints(insetsLeftField, bConts);
    JLabel insetsBottomLabel = new JLabel();
    insetsBottomLabel.setText(ConfigureAction.getString(17));
    panel5.add(insetsBottomLabel);
    bConts.gridx = 0;
    bConts.gridy = 2;
    bConts.weightx = 0D;
    bConts.ipadx = 0;
    bConts.anchor = GridBagConstraints.WEST;
    bConts.insets.top = 0;
    bConts.insets.bottom = 0;
    panel5Layout.setConstraints(insetsBottomLabel, bConts);
    insetsBottomField = new JTextField();
    if (valueIn.insets.bottom != -1000)
      insetsBottomField.setText(String.valueOf(valueIn.insets.bottom));
    panel5.add(insetsBottomField);
    bConts.gridx = 1;
    bConts.gridy = 2;
    bConts.weightx = 1;
    bConts.ipadx = 8;
    bConts.anchor = GridBagConstraints.CENTER;
    bConts.fill = GridBagConstraints.HORIZONTAL;
    bConts.insets.top = 4;
    bConts.insets.bottom = 4;
    panel5Layout.setConstraints(insetsBottomField, bConts);
    JLabel insetsRightLabel = new JLabel();
    insetsRightLabel.setText(ConfigureAction.getString(79));
    panel5.add(insetsRightLabel);
    bConts.gridx = 0;
    bConts.gridy = 3;
    bConts.weightx = 0D;
    bConts.anchor = GridBagConstraints.WEST;
    bConts.insets.top = 0;
    bConts.insets.bottom = 0;
    panel5Layout.setConstraints(insetsRightLabel, bConts);
    insetsRightField = new JTextField();
    if (valueIn.insets.right != -1000)
      insetsRightField.setText(String.valueOf(valueIn.insets.right));
    panel5.add(insetsRightField);
    bConts.gridx = 1;
    bConts.weightx = 1;
    bConts.anchor = GridBagConstraints.CENTER;
    bConts.fill = GridBagConstraints.HORIZONTAL;
    bConts.insets.top = 4;
    bConts.insets.bottom = 4;
    panel5Layout.setConstraints(insetsRightField, bConts);
    JPanel panel4 = new JPanel();
    panel4.setBorder(BorderFactory.createTitledBorder(ConfigureAction.getString(87)));
    GridBagLayout panel4Layout = new GridBagLayout();
    panel4.setLayout(panel4Layout);
    panel2.add(panel4);
    this.add(panel2);
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.weightx = 1;
    gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
    gridBagLayout1.setConstraints(panel2, gridBagConstraints5);
    // The X padding field goes in first, at column 1 of row 0, before any label exists.
    ipadXField = new JTextField();
    if (valueIn.ipadx != -1000)
      ipadXField.setText(String.valueOf(valueIn.ipadx));
    panel4.add(ipadXField);
    GridBagConstraints cConts = new GridBagConstraints();
    cConts.gridx = 1;
    cConts.gridy = 0;
    cConts.weightx = 1;
    cConts.insets.top = 4;
    cConts.insets.bottom = 4;
    cConts.fill = GridBagConstraints.HORIZONTAL;
    cConts.ipadx = 8;
    panel4Layout.setConstraints(ipadXField, cConts);
    // label1 is placed at (0,1), beside the Y padding field. It uses the same getString(48) text
    // as the height label above.
    JLabel label1 = new JLabel();
    label1.setText(ConfigureAction.getString(48));
    panel4.add(label1);
    cConts.gridx = 0;
    cConts.gridy = 1;
    cConts.weightx = 0D;
    cConts.anchor = GridBagConstraints.WEST;
    cConts.insets.top = 0;
    cConts.insets.bottom = 0;
    panel4Layout.setConstraints(label1, cConts);
    JLabel label2 = new JLabel();
    label2.setText(ConfigureAction.getString(102));
    // cConts was copied at the previous setConstraints call, so moving gridy here repositions only
    // label2. label2 lands at (0,0), beside the X padding field, and keeps the WEST anchor and
    // zero insets; its text matches the width label above.
    cConts.gridy = 0;
    panel4.add(label2);
    panel4Layout.setConstraints(label2, cConts);
    ipadYField = new JTextField();
    if (valueIn.ipady != -1000)
      ipadYField.setText(String.valueOf(valueIn.ipady));
    panel4.add(ipadYField);
    cConts.gridx = 1;
    cConts.gridy = 1;
    cConts.weightx = 1;
    cConts.anchor = GridBagConstraints.CENTER;
    cConts.fill = GridBagConstraints.HORIZONTAL;
    cConts.insets.top = 4;
    cConts.insets.bottom = 4;
    panel4Layout.setConstraints(ipadYField, cConts);
    JPanel panel6 = new JPanel();
    panel6.setBorder(BorderFactory.createTitledBorder(ConfigureAction.getString(96)));
    GridBagLayout panel6Layout = new GridBagLayout();
    panel6.setLayout(panel6Layout);
    panel2.add(panel6);
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = GridBagConstraints.BOTH;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    JLabel weightXLabel = new JLabel();
    weightXLabel.setText("X:");
    panel6.add(weightXLabel);
    // The weights box follows the same label-then-field pattern; its fields show the doubles via
    // String.valueOf, for example 0.0.
    GridBagConstraints dConts = new GridBagConstraints();
    dConts.gridx = 0;
    dConts.gridy = 0;
    dConts.weightx = 0D;
    dConts.anchor = GridBagConstraints.WEST;
    panel6Layout.setConstraints(weightXLabel, dConts);
    weightXField = new JTextField();
    if (valueIn.weightx != -1000)
      weightXField.setText(String.valueOf(valueIn.weightx));
    panel6.add(weightXField);
    dConts.gridx = 1;
    dConts.weightx = 1;
    dConts.anchor = GridBagConstraints.CENTER;
    dConts.fill = GridBagConstraints.HORIZONTAL;
    dConts.insets.top = 4;
    dConts.insets.bottom = 4;
    dConts.ipadx = 6;
    panel6Layout.setConstraints(weightXField, dConts);
    JLabel weightYLabel = new JLabel();
    weightYLabel.setText("Y:");
    panel6.add(weightYLabel);
    dConts.gridx = 0;
    dConts.gridy = 1;
    dConts.weightx = 0D;
    dConts.anchor = GridBagConstraints.WEST;
    dConts.insets.top = 0;
    dConts.insets.bottom = 0;
    panel6Layout.setConstraints(weightYLabel, dConts);
    weightYField = new JTextField();
    if (valueIn.weighty != -1000)
      weightYField.setText(String.valueOf(valueIn.weighty));
    panel6.add(weightYField);
    dConts.gridx = 1;
    dConts.weightx = 1;
    dConts.anchor = GridBagConstraints.CENTER;
    dConts.fill = GridBagConstraints.HORIZONTAL;
    dConts.insets.top = 4;
    dConts.insets.bottom = 4;
    panel6Layout.setConstraints(weightYField, dConts);
    JPanel panel1 = new JPanel();
    panel1.setBorder(BorderFactory.createTitledBorder(ConfigureAction.getString(14)));
    panel1.setLayout(new GridLayout(3, 3, 0, 0));
    this.add(panel1);
    // The weightx 1, fill BOTH and top inset 4 set earlier on this reused object still apply here,
    // so the anchor box stretches across its cell.
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.gridwidth = 1;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagLayout1.setConstraints(panel1, gridBagConstraints5);
    // Buttons are added in row-major order to the 3x3 GridLayout. NW, N, NE form the top row, W,
    // CENTER, E the middle, and SW, S, SE the bottom, matching their compass positions.
    anchorNorthWestButton = new JRadioButton();
    anchorNorthWestButton.setText(ConfigureAction.getString(65));
    anchorGroup.add(anchorNorthWestButton);
    panel1.add(anchorNorthWestButton);
    anchorNorthButton = new JRadioButton();
    anchorNorthButton.setText(ConfigureAction.getString(63));
    anchorGroup.add(anchorNorthButton);
    panel1.add(anchorNorthButton);
    anchorNorthEastButton = new JRadioButton();
    anchorNorthEastButton.setText(ConfigureAction.getString(64));
    anchorGroup.add(anchorNorthEastButton);
    panel1.add(anchorNorthEastButton);
    anchorWestButton = new JRadioButton();
    anchorWestButton.setText(ConfigureAction.getString(101));
    anchorGroup.add(anchorWestButton);
    panel1.add(anchorWestButton);
    anchorCenterButton = new JRadioButton();
    anchorCenterButton.setText(ConfigureAction.getString(20));
    anchorGroup.add(anchorCenterButton);
    panel1.add(anchorCenterButton);
    anchorEastButton = new JRadioButton();
    anchorEastButton.setText(ConfigureAction.getString(34));
    anchorGroup.add(anchorEastButton);
    panel1.add(anchorEastButton);
    anchorSouthWestButton = new JRadioButton();
    anchorSouthWestButton.setText(ConfigureAction.getString(90));
    anchorGroup.add(anchorSouthWestButton);
    panel1.add(anchorSouthWestButton);
    anchorSouthButton = new JRadioButton();
    anchorSouthButton.setText(ConfigureAction.getString(88));
    anchorGroup.add(anchorSouthButton);
    panel1.add(anchorSouthButton);
    anchorSouthEastButton = new JRadioButton();
    anchorSouthEastButton.setText(ConfigureAction.getString(89));
    anchorGroup.add(anchorSouthEastButton);
    panel1.add(anchorSouthEastButton);
    // Runs after all nine buttons exist and are grouped, and before the listeners are attached, so
    // the initial selection fires nothing into itemStateChanged.
    updateAnchorSelection(valueIn);
    JPanel panel7 = new JPanel();
    panel7.setBorder(BorderFactory.createTitledBorder(ConfigureAction.getString(41)));
    panel7.setLayout(new GridLayout(2, 2, 0, 0));
    this.add(panel7);
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 3;
    gridBagConstraints5.gridwidth = 1;
    gridBagConstraints5.anchor = GridBagConstraints.CENTER;
    gridBagLayout1.setConstraints(panel7, gridBagConstraints5);
    // In the 2x2 GridLayout, none and both form the top row and horizontal and vertical the
    // bottom.
    fillNoneButton = new JRadioButton();
    fillNoneButton.setText(ConfigureAction.getString(62));
    fillGroup.add(fillNoneButton);
    panel7.add(fillNoneButton);
    fillBothButton = new JRadioButton();
    fillBothButton.setText(ConfigureAction.getString(16));
    fillGroup.add(fillBothButton);
    panel7.add(fillBothButton);
    fillHorizontalButton = new JRadioButton();
    fillHorizontalButton.setText(ConfigureAction.getString(49));
    fillGroup.add(fillHorizontalButton);
    panel7.add(fillHorizontalButton);
    fillVerticalButton = new JRadioButton();
    fillVerticalButton.setText(ConfigureAction.getString(95));
    fillGroup.add(fillVerticalButton);
    panel7.add(fillVerticalButton);
    updateFillSelection(valueIn);
    // The listeners are attached only now, after the initial text and selections are set, so
    // building the panel does not mark it dirty.
    gridXField.addKeyListener(this);
    gridYField.addKeyListener(this);
    gridWidthField.addKeyListener(this);
    gridHeightField.addKeyListener(this);
    insetsTopField.addKeyListener(this);
    insetsLeftField.addKeyListener(this);
    insetsBottomField.addKeyListener(this);
    insetsRightField.addKeyListener(this);
    ipadXField.addKeyListener(this);
    ipadYField.addKeyListener(this);
    weightXField.addKeyListener(this);
    weightYField.addKeyListener(this);
    fillNoneButton.addItemListener(this);
    fillHorizontalButton.addItemListener(this);
    fillVerticalButton.addItemListener(this);
    fillBothButton.addItemListener(this);
    anchorNorthWestButton.addItemListener(this);
    anchorNorthButton.addItemListener(this);
    anchorNorthEastButton.addItemListener(this);
    anchorWestButton.addItemListener(this);
    anchorCenterButton.addItemListener(this);
    anchorEastButton.addItemListener(this);
    anchorSouthWestButton.addItemListener(this);
    anchorSouthButton.addItemListener(this);
    anchorSouthEastButton.addItemListener(this);
  }

  /**
   * Runs each time the panel is attached to a container, after the superclass has done its own
   * attach work.
   */
  public void addNotify() {
    super.addNotify();
    Container lContainer = getParent();
    // Dispose the dialog that previously hosted this editor once it has moved to another parent.
    if (lastParent instanceof Dialog && lastParent != lContainer) {
      ( (Dialog) lastParent).dispose();
    }
    // Recorded after the check, so the next attach compares against this parent. Re-attaching to
    // the same container disposes nothing.
    lastParent = lContainer;
  }

  /**
   * A null value is replaced by a default GridBagConstraints. The panel then opens with gridx and
   * gridy -1 (RELATIVE), width and height 1, weights 0.0, zero insets and padding, CENTER selected
   * and NONE fill. dirty starts false.
   */
  GridBagConstraintsCustomEditor(GridBagConstraints valueIn) {
    if (valueIn == null)
      valueIn = new GridBagConstraints();
    buildLayout(valueIn);
    dirty = false;
  }
}
