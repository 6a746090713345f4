/*
 * A modal dialog that shows the actions of WizardManager.GROUP_Gallery as buttons, one tab per
 * action group. populateTabs splits the gallery's actions into nested groups plus a leading
 * catch-all group for loose actions. It then builds a tab and a GalleryPanel for each group at
 * matching indices in tabs, panels and groups, and fills each panel from a GalleryPanelModel
 * cached per group. A button is selected by mouse, arrow keys or focus; runAction closes the
 * dialog and queues the chosen action on the event thread. The starting tab comes from a stored
 * integer property, clamped to the tab range.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.wizard.WizardManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import com.borland.primetime.actions.UpdateableAction;
import com.borland.primetime.util.Icons;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ListModel;
public class GalleryDialog extends DefaultDialog {
  /** Cached class object of this dialog */
  static Class galleryDialogClass;
  /**
   * Tab i, panels[i] and groups[i] always describe the same group, because populateTabs fills all
   * three in one loop.
   */
  JTabbedPane tabs = new JTabbedPane();

  /**
   * Cached panel models, keyed by action group.
   */
  HashMap panelModels = new HashMap();
  Browser browser;

  GalleryDialog.GalleryPanel[] panels;

  ActionGroup[] groups;

  ButtonStrip buttonStrip = new ButtonStrip();
  JButton okButton = new JButton(ResourceStrings.getString(203));
  JButton cancelButton = new JButton(ResourceStrings.getString(19));
  JButton helpButton = new JButton(ResourceStrings.getString(148));

  /**
   * Stored tab index read by populateTabs; an out-of-range value is clamped, so 7 with three tabs
   * selects tab 2.
   */
  private static final GlobalIntegerProperty tabSelectionProperty = new GlobalIntegerProperty("wizards.gallery",
    "tabSelection", 0);
  static int defaultWidth = 600;
  static int minHeight = 100;
  /**
   * Horizontal and vertical spacing passed to each panel's GalleryLayout.
   */
  static int hgap = 20;
  static int vgap = 20;
  public static BrowserAction ACTION_Gallery = new ShowGalleryAction(ResourceStrings.getString(186),
							                             ResourceStrings.getString(188).charAt(0),
							                             ResourceStrings.getString(187),
    													 BrowserIcons.ICON_GALLERY);

  static GlobalIntegerProperty getTabSelectionProperty()
  {
    return tabSelectionProperty;
  }

  private void initComponents() throws Exception{
    // Tabs are built and the first selection is made before the change listener is attached, so
    // that initial selection does not reach TabSelectionListener.
    populateTabs();

    tabs.getModel().addChangeListener(new TabSelectionListener(this));

    okButton.addActionListener(new OkActionListener(this));
    cancelButton.addActionListener(new CancelActionListener(this));
    helpButton.addActionListener(new HelpActionListener(this));

    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);

    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(new EmptyBorder(4, 4, 0, 4));

    content.add(tabs, BorderLayout.CENTER);

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(content, BorderLayout.CENTER);
    this.getContentPane().add(buttonStrip, BorderLayout.SOUTH);

    this.setDefaultButton(okButton);
    this.setCancelButton(cancelButton);
    this.setHelpButton(helpButton);
  }

  /**
   * Closes the Gallery dialog and runs the action afterwards.
   */
  void runAction(Action action) {
    // A null action, as when no button is selected, just closes the dialog.
    if (action == null) {
      this.dispose();
      return;
    }

    // A disabled action beeps and leaves the dialog open so another choice can be made.
    if (!action.isEnabled()) {
      Toolkit.getDefaultToolkit().beep();

      return;
    }

    // The dialog is disposed first and the ActionRunner is queued with invokeLater, so it runs
    // only after the current event has finished.
    this.dispose();
    SwingUtilities.invokeLater(new ActionRunner(this, action));
  }

  /**
   * Run the currently selected action.
   */
  void runSelectedAction() {
    // Relies on panels being indexed in step with the tabs.
    runAction(panels[tabs.getSelectedIndex()].getSelectedAction());
  }

  /**
   * Creates a model on the first request for a group and caches it, so later requests for the same
   * group reuse that instance.
   */
  GalleryPanelModel getPanelModel(ActionGroup group) {
    Object model = panelModels.get(group);
    if (model == null) {
      model = new GalleryPanelModel(this, group);
      panelModels.put(group, model);
    }

    return (GalleryPanelModel)model;
  }

  public GalleryDialog(Browser owner) {
    super(owner, ResourceStrings.getString(204), true);
    this.browser = owner;

    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Out-of-range indices are ignored; otherwise the panel goes into the BorderLayout container
   * that addGroupTab made, and setting the model builds its buttons.
   */
  void attachPanel(int index) {
    if ((index < 0) || (index >= tabs.getTabCount())) {
      return;
    }

    Container tabPanel = (Container)tabs.getComponentAt(index);
    tabPanel.add(panels[index], BorderLayout.CENTER);

    panels[index].setModel(getPanelModel(groups[index]));
  }

  void addGroupTab(ActionGroup group) {
    JComponent tab = new JPanel(new BorderLayout());
    tab.setBorder(new EmptyBorder(8, 8, 8, 8));

    tabs.addTab(group.getShortText(), group.getSmallIcon(), tab, group.getLongText());
  }

  void populateTabs() {
    Action[] actions = WizardManager.GROUP_Gallery.getActions();

    ActionGroup groupOther = new ActionGroup(ResourceStrings.getString(189));
    ArrayList groupList = new ArrayList();

    for (int i = 0; i < actions.length; i++) {
      if (actions[i] instanceof ActionGroup) {
        groupList.add(actions[i]);
      }
      else {
        groupOther.add(actions[i]);
      }
    }

    // The catch-all group is added only when it holds actions, and always first; actions [A, G1,
    // B], with G1 a group, give groups [other{A, B}, G1].
    if (groupOther.getActionCount() > 0) {
      groupList.add(0, groupOther);
    }

    groups = new ActionGroup[groupList.size()];
    groups = (ActionGroup[])groupList.toArray(groups);

    panels = new GalleryDialog.GalleryPanel[groups.length];

    for (int i = 0; i < groups.length; i++) {
      addGroupTab(groups[i]);
      panels[i] = new GalleryDialog.GalleryPanel(this);
      attachPanel(i);
    }

    // Clamps the stored index into range: a stored 5 with three tabs gives min(2, 5) = 2, and a
    // stored -3 is raised to 0 by the next line.
    int pane = Math.min(tabs.getTabCount() - 1, tabSelectionProperty.getInteger());
    pane = Math.max(pane, 0);

    tabs.setSelectedIndex(pane);
    tabs.validate();
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error, so
   * callers need no catch.
   */
  static Class classForName(String name) {
    Class loadedClass;
    try {
      loadedClass = Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return loadedClass;
  }

  /**
   * Shows the buttons of one group and tracks the selected one. Every GalleryButton added
   * registers this panel as its mouse, key and focus listener. rows holds the buttons as a Vector
   * of row Vectors, which findNextButton walks as a grid for arrow-key movement.
   */
  public static class GalleryPanel extends JPanel implements FocusListener, KeyListener, MouseListener
  {
    private Vector rows;

    private final GalleryDialog owner;

    /**
     * The button that is selected
     */
    GalleryButton selectedButton;
    Icon blankIcon;

    /**
     * Hands out the live rows Vector of the panel, not a copy.
     */
    static Vector getRows(GalleryPanel panel) {
      return panel.rows;
    }

    /**
     * Already consumed events are left alone. When findNextButton yields a button, the event is
     * consumed and that button becomes the selection. Enter runs its action; an arrow key moves
     * focus to it.
     */
    public void keyPressed(KeyEvent e) {
      if (e.isConsumed()) {
        return;
      }

      GalleryButton newButton = findNextButton(e.getKeyCode(), selectedButton);
      if (newButton != null) {
        e.consume();
        selectedButton = newButton;

        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          owner.runAction(selectedButton.getAction());
        }
        else {
          selectedButton.requestFocus();
        }
      }
    }

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    public void mouseClicked(MouseEvent e) {
      // Clicks with the meta modifier, which Swing sets for the right mouse button, are ignored.
      if (e.isMetaDown())
        return;

      if (!((GalleryButton)e.getSource()).isEnabled()) {
        return;
      }

      selectedButton = (GalleryButton)e.getSource();
      // A single click only selects the button; a double click also runs its action.
      if (e.getClickCount() == 2) {
        owner.runAction(selectedButton.getAction());
      }
    }

    public void mouseExited(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    /**
     * Keeps selectedButton in step with keyboard focus, so focus traversal also changes the
     * selection.
     */
    public void focusGained(FocusEvent e) {
      if (e.getSource() instanceof GalleryButton) {
        selectedButton = (GalleryButton)e.getSource();
      }
    }

    public void focusLost(FocusEvent e) {}

    /**
     * Finds current in rows, or the focused button when current is null, and picks a neighbour.
     * Left and right wrap to the end of the previous row or the start of the next one. Up and down
     * keep the column, or take the last button of a shorter row. With rows of 4 and 2 buttons,
     * Down from row 0, column 3 gives row 1, column 1. Enter returns the matched button itself. No
     * move leaves the result null.
     */
    private GalleryButton findNextButton(int keyCode, GalleryButton current) {
      GalleryButton fb = null;
      for(int i = 0; i < rows.size(); i++) {
        Vector row = (Vector)rows.elementAt(i);

        for(int j = 0; j < row.size(); j++) {
          GalleryButton button = (GalleryButton)row.elementAt(j);

          if ((current == null) ? button.hasFocus() :
              (current == button)) {
            switch (keyCode) {
              case KeyEvent.VK_LEFT : {
                if (j > 0) {
                  fb = (GalleryButton)row.elementAt(j - 1);
                }
                else if (i > 0) {
                  row = (Vector)rows.elementAt(i - 1);
                  fb = (GalleryButton)row.elementAt(row.size() - 1);
                }
                break;
              }
              case KeyEvent.VK_RIGHT : {
                if (row.size() > j + 1) {
                  fb = (GalleryButton)row.elementAt(j + 1);
                }
                else if (rows.size() > i + 1) {
                  row = (Vector)rows.elementAt(i + 1);
                  fb = (GalleryButton)row.elementAt(0);
                }
                break;
              }
              case KeyEvent.VK_UP : {
                if (i > 0) {
                  row = (Vector)rows.elementAt(i - 1);
                  if (row.size() > j) {
                    fb = (GalleryButton)row.elementAt(j);
                  }
                  else {
                    fb = (GalleryButton)row.elementAt(row.size() - 1);
                  }
                }
                break;
              }
              case KeyEvent.VK_DOWN : {
                if (rows.size() > i + 1) {
                  row = (Vector)rows.elementAt(i + 1);
                  if (row.size() > j) {
                    fb = (GalleryButton)row.elementAt(j);
                  }
                  else {
                    fb = (GalleryButton)row.elementAt(row.size() - 1);
                  }
                }
                break;
              }
              case KeyEvent.VK_ENTER : {
                fb = button;
                break;
              }
            }
          }
        }
      }

      // A disabled target is passed back in with the same key, so movement skips over disabled
      // buttons in that direction, or gives null at an edge.
      if ((fb != null) && !fb.isEnabled()) {
        fb = findNextButton(keyCode, fb);
      }

      return fb;
    }

    /**
     * setModel adds every button through this method, which is how each one gets its listeners.
     */
    public Component add(Component comp) {
      if (comp instanceof GalleryButton) {
        ((GalleryButton)comp).addMouseListener(this);
        ((GalleryButton)comp).addKeyListener(this);
        ((GalleryButton)comp).addFocusListener(this);
      }

      return super.add(comp);
    }

    /**
     * Null when nothing is selected, which runAction treats as a plain close.
     */
    public Action getSelectedAction() {
      if (selectedButton != null) {
        return selectedButton.getAction();
      }

      return null;
    }

    /**
     * Clears the old buttons and the selection, then builds one button per element, each element
     * being cast to Action. The button takes its enabled state, its text from SHORT_DESCRIPTION
     * and its tooltip from LONG_DESCRIPTION, with "" when a value is null. For the icon it prefers
     * "LargeIcon", then SMALL_ICON, then blankIcon, and derives a disabled icon from that choice.
     */
    public void setModel(ListModel newModel) {
      this.removeAll();
      selectedButton = null;

      for(int i = 0; i < newModel.getSize(); i++) {
        Action newAction = (Action)newModel.getElementAt(i);
        if (newAction instanceof UpdateableAction) {
          // Update failures are swallowed so one failing action does not stop the rest; that
          // button uses whatever enabled state the action then reports.
          try {
            ((UpdateableAction)newAction).update(Browser.getActiveBrowser());
          }
          catch (Exception e) {
          }
        }

        GalleryButton button = new GalleryButton();
        button.setEnabled(newAction.isEnabled());
        Object shortDescription = newAction.getValue(Action.SHORT_DESCRIPTION);

        button.setText((shortDescription != null) ? shortDescription.toString() : "");
        Object icon = newAction.getValue("LargeIcon");
  	  if (icon == null) {
  		icon = newAction.getValue(Action.SMALL_ICON);
  	  }
        // A missing or non-Icon value falls back to blankIcon, so every button is given an icon.
        Icon enabledIcon = (icon instanceof Icon) ? (Icon)icon : blankIcon;
        button.setIcon(enabledIcon);
  	  button.setDisabledIcon(Icons.getDisabledIcon(enabledIcon));

        Object toolTip = newAction.getValue(Action.LONG_DESCRIPTION);
        button.setToolTipText((toolTip != null) ? toolTip.toString() : "");

        button.setAction(newAction);
        this.add(button);
      }
    }

    private void configureLayout() throws Exception{
      this.setLayout(new GalleryLayout(this, 0, GalleryDialog.hgap, GalleryDialog.vgap));
    }

    public GalleryPanel(GalleryDialog owner) {
      this.owner = owner;

      rows = new Vector();
      // On first use the GalleryDialog Class is loaded and cached in the static field, then used
      // to load the blank gallery image.
      blankIcon = Icons.getIcon(GalleryDialog.galleryDialogClass == null ? (GalleryDialog.galleryDialogClass = GalleryDialog.classForName("com.borland.primetime.ide.GalleryDialog")) : GalleryDialog.galleryDialogClass, "image/blankgallery.gif");

      try {
        configureLayout();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

  }
}
