/*
 * Wizard page for SHTML output options and a background color. When the page is activated, the
 * checkboxes are loaded from the shared ServletState, and the two dependent boxes are enabled only
 * while the SHTML box is ticked. ShtmlToggleListener calls back into the page to keep those
 * enabled states in step. checkPage rejects the page when SHTML output is chosen and its target
 * file already exists but the user does not confirm the overwrite.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ServletWizardPage2 extends BasicWizardPage
{
  private JPanel spacerPanel;
  private JPanel indentPanel;
  private JPanel optionsPanel;
  ColorCombo colorCombo;
  /**
   * Default custom palette of eight entries, used only when the project has no stored "userColors"
   * property.
   */
  private Color[] customColors;
  JLabel colorLabel;
  JCheckBox arefCheckBox;
  JCheckBox servletTagCheckBox;
  JCheckBox shtmlCheckBox = new JCheckBox(StringResources.getString(27));
  ServletState state;

  /**
   * Static hook called by ShtmlToggleListener, so the private refresh method can run from outside
   * the class.
   */
  static void shtmlCheckBox_actionPerformed(ServletWizardPage2 page) {
    page.updateDependentCheckBoxes();
  }

  /**
   * Every component and state must already be set, because this method dereferences them. The
   * constructor assigns them before calling it.
   */
  private void jbInit() throws Exception
  {
    setPageTitle(StringResources.getString(17));
    setInstructions(StringResources.getString(50) + StringResources.getString(51));
    setLargeIcon(ServletWizardPage1.ICON_SERVLETWIZARD);

    shtmlCheckBox.setMnemonic(StringResources.getString(24).charAt(0));
    arefCheckBox.setMnemonic(StringResources.getString(23).charAt(0));
    servletTagCheckBox.setMnemonic(StringResources.getString(25).charAt(0));
    colorLabel.setDisplayedMnemonic(StringResources.getString(2).charAt(0));
    colorLabel.setLabelFor(colorCombo);

    setLayout(new GridBagLayout());

    colorCombo.setSelectedItem(Color.white);
    // A saved palette in the project's "jsp" properties takes priority. Otherwise the hard-coded
    // palette is applied.
    String clrs = state.getProject().getProperty("jsp",
      "userColors", null);
    if (clrs != null)
      colorCombo.setCustomColors(ColorCombo.decodeColors(clrs));
    else
      colorCombo.setCustomColors(customColors);
    optionsPanel.setBorder(new TitledBorder(
      new EtchedBorder(),
      StringResources.getString(49))
    );

    add(optionsPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
      ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    optionsPanel.add(shtmlCheckBox, new GridBagConstraints (0,0,2,1,1.0,0.0,GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(4, 4, 2, 4), 0, 0));
    shtmlCheckBox.addActionListener( new ShtmlToggleListener( this ));

    // An empty panel in column 0, spanning rows 1 and 2 with 8 pixels of internal padding, pushes
    // the two dependent checkboxes right, under the SHTML box.
    optionsPanel.add(indentPanel,new GridBagConstraints(0,1,1,2,0.0,0.0,GridBagConstraints.CENTER,
    GridBagConstraints.BOTH,new Insets(0,0,0,0),8,0));

    optionsPanel.add(servletTagCheckBox,new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    optionsPanel.add(arefCheckBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    add(colorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 4, 4), 0, 0));
    add(colorCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 4, 4), 0, 0));

    // The spacer takes all spare vertical space (weighty 1.0), which keeps the options and color
    // rows at the top.
    add(spacerPanel,new GridBagConstraints(0,3,2,1,1.0,1.0,
    GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
  }

  /**
   * Only runs the overwrite check when SHTML output is selected. Throwing VetoException keeps the
   * wizard on this page.
   */
  public void checkPage() throws VetoException {
    if (shtmlCheckBox.isSelected()) {
      String shtmlName = state.getSHTMLFileName();
      File file = new File(shtmlName);
      if (file.exists() && !OverWriteCheck.confirm(state.getHost(),
        shtmlName)) {
        throw new VetoException();
      }
    }
  }

  /**
   * Both boxes keep their checked state while disabled; only whether they can be changed follows
   * the SHTML box.
   */
  private void updateDependentCheckBoxes() {
    servletTagCheckBox.setEnabled(shtmlCheckBox.isSelected() );
    arefCheckBox.setEnabled(shtmlCheckBox.isSelected() );
  }

  /**
   * The checkboxes are set from state before the enabled states are refreshed, so the dependent
   * boxes match the restored SHTML choice. Finish is enabled on this page.
   */
  public void activated(WizardHost host) {
    shtmlCheckBox.setSelected(state.wantsSHTML() );
    servletTagCheckBox.setSelected(state.wantsServletTag() );
    arefCheckBox.setSelected(state.wantsARef() );
    super.activated(host);
    host.setFinishEnabled(true);
    updateDependentCheckBoxes();
  }

  public ServletWizardPage2(ServletState state)
  {
    servletTagCheckBox = new JCheckBox(StringResources.getString(69));
    arefCheckBox = new JCheckBox(StringResources.getString(26));
    colorLabel = new JLabel(StringResources.getString(3));
    // The first two colors differ, and the remaining six are light gray.
    customColors = new Color[]{Color.orange, new Color(255, 255, 192),Color.lightGray,Color.lightGray,
      Color.lightGray,Color.lightGray,Color.lightGray,Color.lightGray };
    colorCombo = new ColorCombo(null, 4, 2);
    optionsPanel = new JPanel(new GridBagLayout());
    indentPanel = new JPanel();
    spacerPanel=new JPanel();

    // State is assigned before jbInit, because jbInit reads the project through it.
    this.state = state;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      // Any failure in building the layout is printed, and construction still completes.
      e.printStackTrace();
    }
  }
}
