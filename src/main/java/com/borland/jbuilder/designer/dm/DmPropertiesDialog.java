/*
 * Shows a modal list of properties in which the user checks the ones to display. Check state is
 * kept in a boolean array that lines up by index with allProperties; the list's renderer and its
 * mouse, key and button listeners reach that state through the static accessors. OK splits the
 * properties into displayed and hidden lists, while cancel only records that the dialog was not
 * accepted. Callers build it, show it, then check isAccepted before reading the two lists.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class DmPropertiesDialog extends DefaultDialog
{
  /**
   * Both lists stay null until the dialog is first accepted.
   */
  private ArrayList hiddenProperties;
  private ArrayList displayedProperties;
  private ArrayList allProperties;
  private boolean accepted;
  /**
   * -1 means no row is selected.
   */
  private int selectedRow;
  private JButton cancelButton;
  private JButton okButton;
  private JButton noneButton;
  private JButton allButton;
  private ButtonStrip buttonStrip;
  /**
   * selections[k] is the checked state of allProperties.get(k).
   */
  private boolean[] selections;
  private JScrollPane scrollPane;
  /**
   * Field initializers run before the constructor body, so the constructor can wrap this list in
   * the scroll pane.
   */
  private JList propertyList = new PropertyJList(this);
  static Border emptyBorder = new EmptyBorder(1, 4, 1, 1);
  private static int defaultWidth = 300;


// accessors used by the helper classes
  static int getDefaultWidth()
  {
    return defaultWidth;
  }

  static JList getPropertyList(DmPropertiesDialog dialog)
  {
    return dialog.propertyList;
  }

  static boolean[] getSelections(DmPropertiesDialog dialog)
  {
    return dialog.selections;
  }

  static int getSelectedRow(DmPropertiesDialog dialog)
  {
    return dialog.selectedRow;
  }

  /**
   * Stores the row and returns it, so callers can assign and use the value in one expression.
   */
  static int setSelectedRow(DmPropertiesDialog dialog, int row)
  {
    return dialog.selectedRow = row;
  }

  static ArrayList getAllProperties(DmPropertiesDialog dialog)
  {
    return dialog.allProperties;
  }

  boolean isAccepted()
  {
    return accepted;
  }

  /**
   * The index must be within 0 to allProperties.size() - 1, or the array access throws.
   */
  public void setSelectedIndex(int i, boolean selected)
  {
    selections[i] = selected;
  }

  private void initComponents()
      throws Exception
  {
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    // Visible rows are held between 8 and 20: 3 properties show 8 rows, 12 show 12, and 50 show 20
    // with scrolling.
    propertyList.setVisibleRowCount(Math.min(20, Math.max(8, allProperties.size())));
    propertyList.setListData(allProperties.toArray());
    propertyList.setCellRenderer(new PropertyListCellRenderer(this));
    // A non-null tooltip registers the list with Swing's ToolTipManager.
    propertyList.setToolTipText("x");
    propertyList.addMouseListener(new PropertyListMouseListener(this));
    propertyList.addKeyListener(new PropertyListKeyListener(this));

    allButton.setText(Res.get(56));
    // The mnemonic is the first character of the resource string, which must not be empty.
    allButton.setMnemonic(Res.get(57).charAt(0));
    allButton.setRequestFocusEnabled(false);
    allButton.addActionListener(new CheckAllListener(this));

    noneButton.setText(Res.get(58));
    noneButton.setMnemonic(Res.get(59).charAt(0));
    noneButton.setRequestFocusEnabled(false);
    noneButton.addActionListener(new UncheckAllListener(this));

    okButton.setText(Res.get(37));
    okButton.addActionListener(new OkButtonListener(this));

    cancelButton.setText(Res.get(3));
    cancelButton.addActionListener(new CancelButtonListener(this));

    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(new EmptyBorder(6, 6, 4, 6));
    panel.add(scrollPane, BorderLayout.CENTER);
    getContentPane().add(panel, BorderLayout.CENTER);

    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(allButton);
    buttonStrip.add(noneButton);
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
  }

  public ArrayList getHiddenProperties()
  {
    return hiddenProperties;
  }

  public ArrayList getDisplayedProperties()
  {
    return displayedProperties;
  }

  /**
   * On accept, rebuilds both lists from the current checks; for properties [a, b, c] with checks
   * [true, false, true] this gives displayed [a, c] and hidden [b]. On cancel the lists keep their
   * earlier values.
   */
  void applyAndClose(boolean accept)
  {
    accepted = accept;
    if (accept)
    {
      int i = allProperties.size();
      displayedProperties = new ArrayList();
      hiddenProperties = new ArrayList();
      for (int k = 0; k < i; k++)
      {
        if (selections[k])
        {
          displayedProperties.add(allProperties.get(k));
          continue;
        }
        hiddenProperties.add(allProperties.get(k));
      }

    }
    dispose();
  }

  public DmPropertiesDialog(String title, ArrayList allProperties)
  {
    // Modal, owned by the active browser window.
    super(Browser.getActiveBrowser(), title, true);
    scrollPane = new JScrollPane(propertyList);
    selections = null;
    buttonStrip = new ButtonStrip();
    allButton = new JButton();
    noneButton = new JButton();
    okButton = new JButton();
    cancelButton = new JButton();
    selectedRow = -1;
    accepted = false;
    this.allProperties = allProperties;
    // Every property starts unchecked.
    selections = new boolean[allProperties.size()];
    try
    {
      // A failure while building the components is printed, and the dialog is still packed.
      initComponents();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    pack();
  }
}
