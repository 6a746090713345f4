/*
 * Builds a Swing settings panel for code insight. It has two check boxes with delay sliders for
 * automatic member and parameter popups, and a check tree of further options grouped under errors,
 * members and parameters. The constructor creates the controls and option nodes, initComponents
 * lays them out and attaches listeners, and refreshDelayControls brings the delay labels and
 * slider enablement in line with the current slider values. readProperties copies values from the
 * JavaInsightSettings singleton into the controls, and writeProperties copies them back, saves
 * them and cycles the keymap. Nested classes supply a fixed-width combo box, the option tree node
 * type and a test frame that shows the panel on its own.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.CheckTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeModel;

import javax.swing.JComboBox;
import com.borland.primetime.ui.CheckTreeNode;
import com.borland.compiler.frontend.csg3ReflImpl;
import java.awt.AWTEvent;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
public class JavaInsightPropertyPanel extends JPanel
{
	/**
	 * The slider can be used only while its check box is selected. The event argument is ignored,
	 * so refreshDelayControls can pass null.
	 */
	void updateMemberDelayState(ActionEvent e)
	{
		memberDelaySlider.setEnabled(autoMembersCheckBox.isSelected());
	}
	
	void updateParamDelayLabel(ChangeEvent e)
	{
		// The slider value becomes argument 0 of the delayFormat pattern, so a value of 400
		// appears wherever the pattern refers to {0}.
		int delay = paramDelaySlider.getValue();
		String delayString =
				MessageFormat.format(delayFormat,
															new Integer[] {new Integer(delay)});
		paramDelayValueLabel.setText(delayString);
	}
	
	void updateMemberDelayLabel(ChangeEvent e)
	{
		// Same formatting as the parameter label but for the member slider; with the default value
		// of 250, the number 250 is substituted into the pattern.
		int delay = memberDelaySlider.getValue();
		String delayString =
				MessageFormat.format(delayFormat,
															new Integer[] {new Integer(delay)});
		memberDelayValueLabel.setText(delayString);
	}
	
	void updateParamDelayState(ActionEvent e)
	{
		// Mirrors updateMemberDelayState for the parameter slider and check box; the event is
		// likewise unused.
		paramDelaySlider.setEnabled(autoParamsCheckBox.isSelected());
	}
//
//  NODE DEFINITIONS
//
  JavaInsightPropertyPanel.OptionTreeNode rootNode;
  JavaInsightPropertyPanel.OptionTreeNode errorsGroupNode;
  JavaInsightPropertyPanel.OptionTreeNode errorMessagesNode;
  JavaInsightPropertyPanel.OptionTreeNode membersNode;
  JavaInsightPropertyPanel.OptionTreeNode autoCompleteMembersNode;
  JavaInsightPropertyPanel.OptionTreeNode autoCompleteInPopupNode;
  JavaInsightPropertyPanel.OptionTreeNode membersClassesNode;
  JavaInsightPropertyPanel.OptionTreeNode membersDeprecatedNode;
  JavaInsightPropertyPanel.OptionTreeNode memberContextNode;
  JavaInsightPropertyPanel.OptionTreeNode paramsNode;
  JavaInsightPropertyPanel.OptionTreeNode paramsDeprecatedNode;
  JavaInsightPropertyPanel.OptionTreeNode paramContextNode;
//----------------------------------------------------------------------------
	public static final String TRACE = "JavaInsightPropertyPanel";
  /**
   * Two independent models built from the same list of size strings, so selecting a size in one
   * does not change the other.
   */
  ComboBoxModel fontSizeModel,fontSizeModelAlt;
	DefaultTreeModel treeModel;
  /**
   * Never assigned in this class; writeProperties consults it only when some other code has set
   * it.
   */
  JavaInsightDisplayOptionsDialog displayOptionsDialog;
  JavaInsightKeyStrokeDialog keyStrokeDialog;

	/**
	 * Starts as the look-and-feel's list font and can be replaced through setListFont.
	 */
	private Font listFont = UIManager.getFont("List.font");

	Vector listItems;
	/**
	 * Message pattern loaded from the resources. It is shown raw in the labels until
	 * refreshDelayControls formats it with the slider values.
	 */
	String delayFormat;

  JTree optionTree;
	JScrollPane treeScrollPane;
  JLabel treeLabel;
	JButton displayOptionsButton;
  JPanel spacerPanel;
  JButton keyStrokeButton;
  GridBagLayout buttonPanelLayout;
  JPanel buttonPanel;
  JPanel treePanel;
	GridBagLayout delayLayout;
	JLabel formatLabel;
	JLabel paramDelayValueLabel;
	JLabel memberDelayValueLabel;
	JLabel paramDelayLabel;
	JLabel memberDelayLabel;
  JPanel delayPanel;
  TitledBorder optionsBorder;
	JPanel optionsPanel;
  TitledBorder membersGroupBorder;
  TitledBorder popupBorder;
  TitledBorder keyBorder;
  TitledBorder paramsGroupBorder;
  TitledBorder treeBorder;

	TitledBorder generalBorder;
	BorderLayout treePanelLayout;
	GridBagLayout panelLayout;
	GridBagLayout optionsLayout;

	JSlider memberDelaySlider;
	JSlider paramDelaySlider;
	JCheckBox autoMembersCheckBox;
	JCheckBox autoParamsCheckBox;
  ButtonGroup buttonGroup;

	public static DefaultComboBoxModel fontListModel2;

  public static DefaultComboBoxModel fontListModel;

	void setListFont(Font font) {
		this.listFont = font;
	}
//----------------------------------------------------------------------------
	public void readProperties() {
    // Ends any edit in progress in the tree before node states are overwritten, so a pending edit
    // cannot be applied on top of the loaded values.
    optionTree.stopEditing();

    JavaInsightSettings properties = JavaInsightSettings.getInstance();
    // The settings are re-read first, so the values copied below are the freshly loaded ones
    // rather than whatever the singleton held before.
    properties.readProperties();

    autoMembersCheckBox.setSelected(properties.AUTO_MEMBERS.getBoolean());
    memberDelaySlider.setValue(properties.MEMBER_DELAY.getInteger());
    // setSelected on a check box fires no ActionEvent, so the check-box listener does not run
    // here; the slider enablement is set directly from the same setting instead.
    memberDelaySlider.setEnabled(properties.AUTO_MEMBERS.getBoolean());
    autoParamsCheckBox.setSelected(properties.AUTO_PARAMS.getBoolean());
    paramDelaySlider.setValue(properties.PARAM_DELAY.getInteger());
    paramDelaySlider.setEnabled(properties.AUTO_PARAMS.getBoolean());

    errorMessagesNode.setChecked(properties.SHOW_ERROR_MESSAGES.getBoolean());

    memberContextNode.setChecked(properties.SHOW_MEMBER_CONTEXT.getBoolean());
    autoCompleteMembersNode.setChecked(properties.AUTO_COMPLETE_MEMBERS.getBoolean());
    autoCompleteInPopupNode.setChecked(properties.AUTO_COMPLETE_MEMBERS_INPOPUP.getBoolean());
    membersClassesNode.setChecked(properties.MEMBERS_INCLUDE_CLASSES.getBoolean());
    membersDeprecatedNode.setChecked(properties.MEMBERS_INCLUDE_DEPRECATED.getBoolean());

    paramsDeprecatedNode.setChecked(properties.PARAMS_INCLUDE_DEPRECATED.getBoolean());
    paramContextNode.setChecked(properties.SHOW_PARAM_CONTEXT.getBoolean());

    // The check states were set on the node objects rather than through the model. Reporting a
    // change on the root with null child indices makes the model fire a change event for the root
    // so the tree view can refresh.
    treeModel.nodesChanged(rootNode,null);
	}

	public void writeProperties() {
    // Ends any edit in progress so the tree's latest check states are the ones read below.
    optionTree.stopEditing();

    JavaInsightSettings properties = JavaInsightSettings.getInstance();

    properties.SHOW_ERROR_MESSAGES.setBoolean(errorMessagesNode.isChecked());

    properties.SHOW_MEMBER_CONTEXT.setBoolean(memberContextNode.isChecked());
    
    properties.AUTO_MEMBERS.setBoolean(autoMembersCheckBox.isSelected());
    properties.MEMBER_DELAY.setInteger(memberDelaySlider.getValue());
    properties.AUTO_COMPLETE_MEMBERS.setBoolean(autoCompleteMembersNode.isChecked());
    properties.AUTO_COMPLETE_MEMBERS_INPOPUP.setBoolean(autoCompleteInPopupNode.isChecked());
    properties.MEMBERS_INCLUDE_CLASSES.setBoolean(membersClassesNode.isChecked());
    properties.MEMBERS_INCLUDE_DEPRECATED.setBoolean(membersDeprecatedNode.isChecked());

    properties.AUTO_PARAMS.setBoolean(autoParamsCheckBox.isSelected());
    properties.PARAMS_INCLUDE_DEPRECATED.setBoolean(paramsDeprecatedNode.isChecked());
    properties.PARAM_DELAY.setInteger(paramDelaySlider.getValue());
    properties.SHOW_PARAM_CONTEXT.setBoolean(paramContextNode.isChecked());
    
    // Skipped when no display options dialog has been assigned; its own settings are then left as
    // they were.
    if(null != displayOptionsDialog)
      displayOptionsDialog.writeProperties(false);

    // The values from this panel and from the dialog are written in a single save after all of
    // them have been copied into the settings.
    properties.writeProperties();

    // modify state of keymap
    JavaInsightDefaultKeymap.getInstance().update();    
    // Runs after the settings are saved, so any settings the keymap code reads already hold the
    // new values. The keymap is disabled and then enabled, in that order.
    JavaInsightKeymapManager.getInstance().disableKeymap();
    JavaInsightKeymapManager.getInstance().enableKeymap();  
	}
//----------------------------------------------------------------------------
	public JavaInsightPropertyPanel()
	{
    optionsLayout = new GridBagLayout();
    panelLayout = new GridBagLayout();
    optionsPanel = new JPanel();
    buttonGroup = new ButtonGroup();
    autoMembersCheckBox = new JCheckBox();
    autoParamsCheckBox = new JCheckBox();
    memberDelaySlider = new JSlider();
    paramDelaySlider = new JSlider();
    // Loaded before initComponents, which puts this pattern into the three labels.
    delayFormat = ResourceStrings.getString(30);
    memberDelayLabel = new JLabel();
    paramDelayLabel = new JLabel();
    memberDelayValueLabel = new JLabel();
    paramDelayValueLabel = new JLabel();
    formatLabel = new JLabel();
    delayPanel = new JPanel();
    delayLayout = new GridBagLayout();
    fontSizeModelAlt = new DefaultComboBoxModel(new String[] { "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "20", "24", "30" });
    fontSizeModel = new DefaultComboBoxModel(new String[] { "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "20", "24", "30" });
    treePanel = new JPanel();
    buttonPanel = new JPanel();
    // Nodes attach themselves to their parent as they are built, so creation order fixes the order
    // of the rows in the tree. The root has no parent and the group nodes cannot be checked.
    rootNode = new JavaInsightPropertyPanel.OptionTreeNode(this,"Root",false,null);
    errorsGroupNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(41),false,rootNode);
    errorMessagesNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(87),true,errorsGroupNode);

    membersNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(63),false,rootNode);
    autoCompleteMembersNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(5),true,membersNode);
    autoCompleteInPopupNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(6),true,membersNode);
    membersClassesNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(47),true,membersNode);
    membersDeprecatedNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(45),true,membersNode);
    memberContextNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(86),true,membersNode);
    
    paramsNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(78),false,rootNode);
    paramsDeprecatedNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(46),true,paramsNode);
    // Uses the same resource text as memberContextNode, so the two context options show the same
    // label under different groups.
    paramContextNode = new JavaInsightPropertyPanel.OptionTreeNode(this,ResourceStrings.getString(86),true,paramsNode);
    
    // The model wraps the finished node hierarchy; it is given to the tree only after
    // initComponents succeeds.
    treeModel = new DefaultTreeModel(rootNode);
    optionTree = new CheckTree();
    treePanelLayout = new BorderLayout();
    treeScrollPane = new JScrollPane();
    displayOptionsButton = new JButton();
    treeLabel = new JLabel();
    buttonPanelLayout = new GridBagLayout();
    keyStrokeButton = new JButton();
    spacerPanel = new JPanel();
    // If any setup step throws, for example because a mnemonic resource string is empty and
    // charAt(0) fails, the stack trace is printed and the panel stays partly built.
    try
    {
      initComponents();
      optionTree.setModel(treeModel);
      // Needed because the slider listeners are attached only at the end of initComponents, after
      // the sliders received their default values, so the labels still show the raw pattern and
      // the enablement has not been set.
      refreshDelayControls();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
	}

  /**
   * Runs the two label updates and the two enablement updates once with null events, in the same
   * way the listeners would after a user change.
   */
  void refreshDelayControls()
  {
  	updateMemberDelayLabel(null);
  	updateParamDelayLabel(null);
  	updateMemberDelayState(null);
  	updateParamDelayState(null);
  }
//----------------------------------------------------------------------------
  void initComponents() throws Exception {
    // The borders get their titles below, but only optionsBorder is installed on a component in
    // this method.
    membersGroupBorder = new TitledBorder("");
    popupBorder = new TitledBorder("");
    keyBorder = new TitledBorder("");
    paramsGroupBorder = new TitledBorder("");
    optionsBorder = new TitledBorder("");
    optionsBorder = new TitledBorder("");
    generalBorder = new TitledBorder("");
    treeBorder = new TitledBorder("");
    setLayout(panelLayout);
    optionsPanel.setLayout(optionsLayout);
    autoMembersCheckBox.setText(ResourceStrings.getString(7));
    autoMembersCheckBox.setMnemonic(ResourceStrings.getString(8).charAt(0));
    // The maximum must be raised before the value is set: a new JSlider has a range of 0 to 100,
    // so setting 250 first would clamp it to 100.
    memberDelaySlider.setMaximum(1000);
    memberDelaySlider.setValue(250);
    membersGroupBorder.setTitle(ResourceStrings.getString(29));
    popupBorder.setTitle(ResourceStrings.getString(3));
    keyBorder.setTitle(ResourceStrings.getString(4));

    autoParamsCheckBox.setText(ResourceStrings.getString(9));
    autoParamsCheckBox.setMnemonic(ResourceStrings.getString(10).charAt(0));
    // Same order as for the member slider, so the default of 400 is not clamped to the slider's
    // initial maximum of 100.
    paramDelaySlider.setMaximum(1000);
    paramDelaySlider.setValue(400);
    paramsGroupBorder.setTitle(ResourceStrings.getString(36));
    memberDelayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    memberDelayLabel.setText(ResourceStrings.getString(28));
    memberDelayLabel.setLabelFor(memberDelaySlider);
    // The displayed mnemonic moves focus to the slider named in setLabelFor; an empty resource
    // string would make charAt(0) throw.
    memberDelayLabel.setDisplayedMnemonic(ResourceStrings.getString(88).charAt(0));
	paramDelayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	paramDelayLabel.setText(ResourceStrings.getString(28));
	paramDelayLabel.setLabelFor(paramDelaySlider);
	paramDelayLabel.setDisplayedMnemonic(ResourceStrings.getString(89).charAt(0));
    memberDelayValueLabel.setText(delayFormat);
    paramDelayValueLabel.setText(delayFormat);
    formatLabel.setText(delayFormat);
    optionsBorder.setTitle(ResourceStrings.getString(74));
    optionsPanel.setBorder(optionsBorder);
    delayPanel.setLayout(delayLayout);

	generalBorder.setTitle(ResourceStrings.getString(11));
    treePanel.setBorder(null);
    treePanel.setLayout(treePanelLayout);
    treeBorder.setTitle(ResourceStrings.getString(2));
    buttonPanel.setLayout(buttonPanelLayout);
    displayOptionsButton.setVisible(true);
    displayOptionsButton.setText(ResourceStrings.getString(31));
    displayOptionsButton.setMnemonic(ResourceStrings.getString(32).charAt(0));
    displayOptionsButton.setActionCommand(ResourceStrings.getString(31));
    displayOptionsButton.addActionListener(new PropertyPanelDisplayOptionsListener(this));
    // A row height of zero or less lets the cell renderer decide each row's height, so rows fit
    // their check box and text.
    optionTree.setRowHeight(0);
	treeLabel.setText(ResourceStrings.getString(0));
	treeLabel.setLabelFor(optionTree);
	treeLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
	buttonPanel.setVisible(true);
	keyStrokeButton.setMnemonic(ResourceStrings.getString(59).charAt(0));
	keyStrokeButton.setText(ResourceStrings.getString(58));
	keyStrokeButton.addActionListener(new PropertyPanelKeyStrokeListener(this));
	// The panel's rows from top to bottom are the delay panel (row 0), the tree label (row 1), the
	// tree (row 2) and the buttons (row 3); only the tree row has vertical weight, so it takes all
	// extra height.
	this.add(delayPanel,                              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 4, 4), 0, 0));
	// Inside the delay panel, each check box spans all three columns on rows 0 and 2. The rows
	// below them (1 and 3) hold the right-aligned label, the slider and the formatted value, in
	// that order.
	delayPanel.add(autoMembersCheckBox,          new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
    delayPanel.add(memberDelayLabel,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
    delayPanel.add(memberDelaySlider,       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 4, 2), 25, 0));
    delayPanel.add(memberDelayValueLabel,     new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
	delayPanel.add(autoParamsCheckBox,       new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
	delayPanel.add(paramDelayValueLabel,        new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
	delayPanel.add(paramDelayLabel,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
	delayPanel.add(paramDelaySlider,       new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 4, 0, 2), 25, 0));
	this.add(treePanel,                          new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 8, 4, 8), 0, 0));
    // A small preferred viewport size keeps the tree from demanding much room, so its share of the
    // panel comes from the grid weights instead.
    treeScrollPane.getViewport().setPreferredSize(new Dimension(100,50));
  	treePanel.add(treeScrollPane,BorderLayout.CENTER);
    treeScrollPane.getViewport().add(optionTree, null);
    this.add(buttonPanel,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
	buttonPanel.add(displayOptionsButton,        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    buttonPanel.add(keyStrokeButton,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
	// The empty spacer in column 0 is the only cell with horizontal weight, so it absorbs the
	// extra width and pushes both buttons to the right edge.
	buttonPanel.add(spacerPanel,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(treeLabel,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 4, 8), 0, 0));
    // Listeners are added last, so the earlier setValue calls on the sliders do not trigger them.
    autoMembersCheckBox.addActionListener(new AutoMembersCheckListener(this));
    memberDelaySlider.addChangeListener(new MemberDelaySliderListener(this));
    paramDelaySlider.addChangeListener(new ParamDelaySliderListener(this));
    autoParamsCheckBox.addActionListener(new AutoParamsCheckListener(this));
  }

  /**
   * A combo box whose preferred size ignores its items: the width is fixed and the height is one
   * line of the current font.
   */
  public static class FixedWidthComboBox extends JComboBox
  {
  	private int width;

  	public java.awt.Dimension getPreferredSize()
  	{
  		Insets insets = getInsets();
  		// For example, a width of 60 with insets of 2 on each side gives a preferred width of 64,
  		// whatever the items' lengths.
  		return new Dimension(insets.left + insets.right + width,
  					insets.top + insets.bottom + getFontMetrics(getFont()).getHeight());
  	}

  	public FixedWidthComboBox(int width)
  	{
  		super();
  		this.width = width;
  	}
  }

  /**
   * A check tree node that adds itself as the last child of the given parent, if one is given. The
   * panel argument is not used by the constructor.
   */
  public static class OptionTreeNode extends CheckTreeNode
  {
    	public OptionTreeNode(JavaInsightPropertyPanel panel,
  											String nodeText,
  											boolean canBeChecked,
  											OptionTreeNode parent)
  		{
  			super(nodeText,canBeChecked);
  			setText(nodeText);
  			if (parent != null) parent.add(this);
  		}
  }

  /**
   * A frame that shows the panel on its own for manual testing.
   */
  static class UnitTest extends JFrame
      {
          /**
           * Field initializers run before the constructor body, so the panel already exists when
           * initFrame adds it.
           */
          JavaInsightPropertyPanel propertyPanel = new JavaInsightPropertyPanel();
  				BorderLayout frameLayout = new BorderLayout();

      public static void main(String[] args)
      {
      	boolean packFrame = true;

      	try
  			{
  				// The look and feel is set before any frame is created, so the new components pick
  				// it up.
  				csg3ReflImpl.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
  				UnitTest tester = new UnitTest();
  				if (packFrame) {
  						tester.pack();
  				}
  				else {
  						tester.validate();
  				}

  				// Properties are loaded before the frame is shown, so the controls first appear
  				// with the stored values.
  				tester.propertyPanel.readProperties();
  				tester.setVisible(true);
  			}
  			catch (Exception e)
  			{
  				e.printStackTrace();
  			}
      }

      /**
       * Exits the whole VM when the window is closing, after the default handling has run.
       */
      protected void processWindowEvent(WindowEvent e)
      {
         super.processWindowEvent(e);
         if (e.getID() == WindowEvent.WINDOW_CLOSING)
  				 System.exit(0);
      }

  		private void initFrame() throws Exception
  		{
  			this.getContentPane().setLayout(frameLayout);
  			this.setTitle("JavaInsight Property Test Frame");
  			this.getContentPane().add(propertyPanel, BorderLayout.CENTER);
  		}

  		public UnitTest()
  		{
  			// Enabling window events lets processWindowEvent receive them without any registered
  			// listener.
  			enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  			try
  			{
  				// If setup fails, the exception is printed and the frame is still built, though it
  				// may be empty.
  				initFrame();
  			}
  			catch (Exception e)
  			{
  				e.printStackTrace();
  			}
  		}
  }
}
