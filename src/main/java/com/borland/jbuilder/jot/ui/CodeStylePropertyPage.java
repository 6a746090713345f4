/*
 * Property page where a user picks the code style for generated code in one project: brace
 * placement, anonymous or standalone adapter classes for events, matching existing event code, use
 * of Beans.instantiate, and instance variable visibility. The constructor creates the widgets, and
 * buildLayout arranges them and registers the page as their action listener. readProperties maps
 * the project's stored strings onto widget states. writeProperties maps the widget states back to
 * strings and then reinitializes JotCodeGen from the project. actionPerformed only swaps the
 * example text when a radio button is picked.
 */
package com.borland.jbuilder.jot.ui;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.lang.reflect.Modifier;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CodeStylePropertyPage extends PropertyPage implements ActionListener
{
  /**
   * Read-only example snippets; readProperties and actionPerformed choose which one each example
   * area shows.
   */
  private static final String classAdapterExample = "class Foo {\n" +
      "  private void jbInit() {\n" +
      "    addListener(new Adapter(this));\n" +
      "  }\n" +
      "}\n" +
      "class Adapter {\n" +
      "  ...\n" +
      "}";
  private static final String anonymousListenerExample = "class Foo {\n" +
      "  private void jbInit() {\n" +
      "    addListener(new Listener() {\n" +
      "      ...\n" +
      "    });\n" +
      "  }\n" +
      "}";
  private static final String nextLineMethodExample = "public void foo()\n" +
      "{\n" +
      "}";
  private static final String sameLineMethodExample = "public void foo() {\n" +
      "}";
  private JRadioButton sameLineBraceButton, nextLineBraceButton;
  private JTextArea braceExampleArea;
  /**
   * braceStyleGroup is created here and eventStyleGroup in the constructor; buildLayout fills both
   * so that each pair of radio buttons is mutually exclusive.
   */
  private ButtonGroup braceStyleGroup = new ButtonGroup();
  private JRadioButton anonymousAdapterButton, standardAdapterButton;
  private JCheckBox eventMatchCheckBox;
  private JTextArea adapterExampleArea;
  private ButtonGroup eventStyleGroup;
  private JComboBox visibilityComboBox;
  private JCheckBox beansInstantiateCheckBox;
  /**
   * Held as the base Project type; writeProperties casts it back to JBProject, which the
   * constructor's parameter type guarantees.
   */
  private Project project;

  public CodeStylePropertyPage(JBProject project)
  {
    // Same-line braces and anonymous adapters start out selected until readProperties applies the
    // stored values.
    sameLineBraceButton = new JRadioButton(PageTabs.text(9), true);
    nextLineBraceButton = new JRadioButton(PageTabs.text(17), false);
    braceExampleArea = new JTextArea();
    eventStyleGroup = new ButtonGroup();
    anonymousAdapterButton = new JRadioButton(PageTabs.text(1), true);
    standardAdapterButton = new JRadioButton(PageTabs.text(19), false);
    eventMatchCheckBox = new JCheckBox(PageTabs.text(14));
    adapterExampleArea = new JTextArea();
    visibilityComboBox = new JComboBox();
    beansInstantiateCheckBox = new JCheckBox(PageTabs.text(3));
    this.project = project;
    try
    {
      // A layout failure is printed and swallowed, so construction still returns a page even if
      // building the layout stopped partway.
      buildLayout();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public com.borland.primetime.help.HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_DPropsCodeStyle;
  }

  /**
   * Stores every setting as a string: BraceStyle is "0" for same line and "1" for next line,
   * EventStyle is "1" for anonymous and "0" for standard adapters, and the two check boxes are
   * stored as "true" or "false".
   */
  public void writeProperties()
  {
    // brace style
    project.setProperty("BraceStyle", sameLineBraceButton.isSelected() ? "0" : "1");
    // event style
    project.setProperty("EventStyle", anonymousAdapterButton.isSelected() ? "1" : "0");
    // other props
    project.setProperty("EventMatch", eventMatchCheckBox.isSelected() ? "true" : "false");
    project.setProperty("BeansInstantiate", beansInstantiateCheckBox.isSelected() ? "true" : "false");
    int vis = 0;
    // Turns the combo index into a java.lang.reflect.Modifier value: 0 private (2), 1 package (0),
    // 2 protected (4), 3 public (1). With no selection the index is -1, which falls to default and
    // stores 0.
    switch (visibilityComboBox.getSelectedIndex())
    {
      case 0:
        vis = Modifier.PRIVATE;
        break;
      case 1:
        vis = 0;
        break;
      case 2:
        vis = Modifier.PROTECTED;
        break;
      case 3:
        vis = Modifier.PUBLIC;
        break;
      default:
        break;
    }
    project.setProperty("InstanceVisibility", String.valueOf(vis));
    // Reloads JotCodeGen from the updated project so that the new settings apply without waiting
    // for the next project activation.
    JotCodeGen.initProperties((JBProject)project);
  }

  /**
   * Keys that are missing keep the defaults below: same-line braces, anonymous adapter, both boxes
   * off, and visibility 0 (package).
   */
  public void readProperties()
  {
    String
        braceStyle = project.getProperty("BraceStyle"),
        eventStyle = project.getProperty("EventStyle"),
        eventMatch = project.getProperty("EventMatch"),
        beansInstantiate = project.getProperty("BeansInstantiate"),
        instanceVisibility = project.getProperty("InstanceVisibility");
    boolean
        sameLine = true,
        standardAdapter = false,
        matchEvent = false,
        beansLoad = false;
    int visibility = 0;
    if (braceStyle != null)
    {
      // Any stored value other than "0" means next-line braces.
      sameLine = braceStyle.equals("0");
    }
    if (eventStyle != null)
    {
      // Only "0" selects the standard adapter; "1" or any other value keeps the anonymous one.
      standardAdapter = eventStyle.equals("0");
    }
    if (eventMatch != null)
    {
      // isTruthy accepts both the "true"/"false" strings that writeProperties stores and numeric
      // values such as the "0" defaults.
      matchEvent = isTruthy(eventMatch);
    }
    if (beansInstantiate != null)
    {
      beansLoad = isTruthy(beansInstantiate);
    }
    if (instanceVisibility != null)
    {
      try
      {
        visibility = Integer.parseInt(instanceVisibility);
      }
      catch (NumberFormatException ex)
      {
        // A value that is not numeric leaves visibility at 0, which shows as package.
        System.err.println("-- Your InstanceVisibility setting must be an integer");
      }
    }
    // braces
    if (sameLine)
    {
      sameLineBraceButton.setSelected(true);
    }
    else
    {
      nextLineBraceButton.setSelected(true);
    }
    // The example follows the chosen style; setCaretPosition(0) brings the view back to the first
    // line.
    braceExampleArea.setText(sameLine ? sameLineMethodExample : nextLineMethodExample);
    braceExampleArea.setCaretPosition(0);
    // event example and button
    if (standardAdapter)
    {
      standardAdapterButton.setSelected(true);
    }
    else
    {
      anonymousAdapterButton.setSelected(true);
    }
    adapterExampleArea.setText(standardAdapter ? classAdapterExample : anonymousListenerExample);
    adapterExampleArea.setCaretPosition(0);
    // event match and beans check boxes
    eventMatchCheckBox.setSelected(matchEvent);
    // Inverse of the mapping in writeProperties; an unrecognized number such as 3 falls back to
    // package, the same as 0.
    switch (visibility)
    {
      case 0:
        visibilityComboBox.setSelectedIndex(1);
        break;
      case Modifier.PUBLIC:
        visibilityComboBox.setSelectedIndex(3);
        break;
      case Modifier.PRIVATE:
        visibilityComboBox.setSelectedIndex(0);
        break;
      case Modifier.PROTECTED:
        visibilityComboBox.setSelectedIndex(2);
        break;
      default:
        visibilityComboBox.setSelectedIndex(1);
        break;
    }
    beansInstantiateCheckBox.setSelected(beansLoad);
  }

  /**
   * The brace literals here equal sameLineMethodExample and nextLineMethodExample; the check boxes
   * need no reaction because writeProperties reads their state directly.
   */
  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == sameLineBraceButton)
    {
      braceExampleArea.setText("public void foo() {\n}");
      braceExampleArea.setCaretPosition(0);
    }
    else if (ae.getSource() == nextLineBraceButton)
    {
      braceExampleArea.setText("public void foo()\n{\n}");
      braceExampleArea.setCaretPosition(0);
    }
    else if (ae.getSource() == anonymousAdapterButton)
    {
      adapterExampleArea.setText(anonymousListenerExample);
      adapterExampleArea.setCaretPosition(0);
    }
    else if (ae.getSource() == standardAdapterButton)
    {
      adapterExampleArea.setText(classAdapterExample);
      adapterExampleArea.setCaretPosition(0);
    }
    else if (ae.getSource() == eventMatchCheckBox || ae.getSource() == beansInstantiateCheckBox)
    {
    }
  }

  /*
   * INTERNAL METHODS
   */
  private void buildLayout() throws Exception
  {
    // the brace group
    braceStyleGroup.add(sameLineBraceButton);
    // Putting both brace buttons in one group means selecting one clears the other; the event
    // buttons are grouped the same way below.
    braceStyleGroup.add(nextLineBraceButton);
    // mnemonics
    sameLineBraceButton.setMnemonic((PageTabs.text(8)).charAt(0));
    // Each mnemonic is the first character of its looked-up text.
    nextLineBraceButton.setMnemonic((PageTabs.text(16)).charAt(0));
    anonymousAdapterButton.setMnemonic((PageTabs.text(0)).charAt(0));
    standardAdapterButton.setMnemonic((PageTabs.text(18)).charAt(0));
    eventMatchCheckBox.setMnemonic((PageTabs.text(15)).charAt(0));
    beansInstantiateCheckBox.setMnemonic((PageTabs.text(2)).charAt(0));

    // the radio button panels
    JPanel bracePanel = new JPanel(new GridBagLayout());
    bracePanel.setBorder(BorderFactory.createTitledBorder(PageTabs.text(4)));
    bracePanel.add(sameLineBraceButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 4, 2, 4), 0, 0));
    bracePanel.add(nextLineBraceButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 4, 4, 4), 0, 0));
    // This empty panel gets weighty 1.0 and soaks up spare height, which keeps the buttons at the
    // top of the titled border; the event panel uses the same filler.
    bracePanel.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(2, 4, 4, 4), 0, 0));

    eventStyleGroup.add(anonymousAdapterButton);
    eventStyleGroup.add(standardAdapterButton);
    JPanel eventStylePanel = new JPanel(new GridBagLayout());
    eventStylePanel.setBorder(BorderFactory.createTitledBorder(PageTabs.text(10)));
    eventStylePanel.add(anonymousAdapterButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 4, 2, 4), 0, 0));
    eventStylePanel.add(standardAdapterButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 4, 2, 4), 0, 0));
    eventStylePanel.add(eventMatchCheckBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 4, 4, 4), 0, 0));
    eventStylePanel.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(2, 4, 4, 4), 0, 0));

    // the scroll panes
    JScrollPane
        braceScrollPane = new JScrollPane(),
        adapterScrollPane = new JScrollPane();
    // Preferred heights of 40 and 160 fit the two-line or three-line brace examples and the longer
    // adapter examples.
    braceScrollPane.setPreferredSize(new Dimension(100, 40));
    braceScrollPane.getViewport().add(braceExampleArea);
    braceExampleArea.setEditable(false);
    adapterScrollPane.setPreferredSize(new Dimension(100, 160));
    adapterScrollPane.getViewport().add(adapterExampleArea);
    adapterExampleArea.setEditable(false);

    // font adjustments
    Font font = braceExampleArea.getFont().deriveFont(10f);
    // Both example areas share one 10-point font derived from the brace area's default font.
    braceExampleArea.setFont(font);
    adapterExampleArea.setFont(font);

    // combo box & label
    JPanel visPanel = new JPanel(new GridBagLayout());
    JLabel visibilityLabel = new JLabel(PageTabs.text(12));
    visibilityLabel.setDisplayedMnemonic((PageTabs.text(13)).charAt(0));
    // setLabelFor lets the label's mnemonic move focus to the combo box.
    visibilityLabel.setLabelFor(visibilityComboBox);
    visPanel.add(visibilityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 2), 0, 0));
    visPanel.add(visibilityComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 2, 0, 0), 0, 0));
    // The element order must match the index cases in readProperties and writeProperties: 0
    // private, 1 package, 2 protected, 3 public.
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    model.addElement("private");
    model.addElement("package");
    model.addElement("protected");
    model.addElement("public");
    visibilityComboBox.setModel(model);
    visibilityComboBox.setMaximumRowCount(4);

    // the root pane
    this.setLayout(new GridBagLayout());
    final JLabel braceExampleLabel = new JLabel(PageTabs.text(11)),
        adapterExampleLabel = new JLabel(PageTabs.text(11));
    // Root grid: the left column holds the two option panels, each spanning two rows, and the
    // right column stacks each example label above its scroll pane; the visibility row and the
    // Beans.instantiate row span both columns below them.
    this.add(bracePanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(8, 8, 4, 4), 0, 0));
    this.add(braceExampleLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(8, 4, 0, 8), 0, 0));
    this.add(braceScrollPane, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(4, 4, 4, 8), 0, 0));
    this.add(eventStylePanel, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(4, 8, 4, 4), 0, 0));
    this.add(adapterExampleLabel, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(4, 4, 0, 8), 0, 0));
    this.add(adapterScrollPane, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(4, 4, 4, 8), 0, 0));
    this.add(visPanel, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 8, 2, 8), 0, 0));
    this.add(beansInstantiateCheckBox, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 8, 2, 8), 0, 0));
    // the vertical filler
    this.add(new JPanel(), new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(2, 8, 8, 8), 0, 0));
    // the listener
    sameLineBraceButton.addActionListener(this);
    // All six controls report to actionPerformed, but only the four radio buttons change anything
    // there.
    nextLineBraceButton.addActionListener(this);
    anonymousAdapterButton.addActionListener(this);
    standardAdapterButton.addActionListener(this);
    eventMatchCheckBox.addActionListener(this);
    beansInstantiateCheckBox.addActionListener(this);
  }

  private static boolean isTruthy(String s)
  {
    // "true" matches in any letter case, while "1" must match exactly; any other text, such as
    // "yes", gives false.
    return s.equalsIgnoreCase("true") || s.equals("1");
  }
}
