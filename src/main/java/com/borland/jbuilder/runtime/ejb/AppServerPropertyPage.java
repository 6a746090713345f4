/*
 * Edits how the project's application server is run. It shows the selected server, its VM
 * parameters, parameters and instance name, and a list of the project's EJB jars that can be
 * checked and reordered. readProperties fills the fields from the property map, falling back to
 * the server's defaults, and rebuilds the jar list; writeProperties stores the fields and the
 * checked jars in list order. The page joins the enterprise page listeners in its constructor, so
 * server edits elsewhere refresh its fields, and leaves on write or removal. Listener classes in
 * the package share its list, flags and pressedIndex through static accessors.
 */
package com.borland.jbuilder.runtime.ejb;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.enterprise.EnterprisePageListener;
import com.borland.jbuilder.enterprise.EnterprisePropertyGroup;
import com.borland.jbuilder.enterprise.EnterprisePropertyPage;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.enterprise.ejb.EjbGrpPropertyPage;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.AppServerRunner;
import com.borland.jbuilder.runtime.JavaRuntimePropertyPage;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.ui.NarrowLabel;
import com.borland.primetime.ui.NarrowTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class AppServerPropertyPage extends JavaRuntimePropertyPage implements EnterprisePageListener {
  static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
  /**
   * Row under the last mouse press, -1 when none; EjbListMouseToggleAdapter sets and clears it, so
   * a check toggles only when press and release hit the same row.
   */
  int pressedIndex;
  /**
   * Jar paths in display order; this order is the order writeProperties saves.
   */
  DefaultListModel listModel;
  private JLabel appServerPromptLabel;
  private NarrowLabel appServerLabel;
  private NarrowTextField serverNameField;
  private JLabel serverNameLabel;
  private NarrowTextField parametersField;
  private JLabel parametersLabel;
  private JScrollPane listScroll;
  private javax.swing.JLabel listLabel;
  private JList list;
  private JButton moveUpButton;
  private JButton moveDownButton;
  /**
   * Checked flag per jar, parallel to listModel by index. It is null until loadEjbJars runs, and
   * moveSelected swaps flags along with rows to keep them aligned.
   */
  private boolean selected[];

  /**
   * Package-level static accessors let the separate listener classes reach this page's private
   * list, flags and move logic.
   */
  static JList getList(AppServerPropertyPage page) {
    return page.list;
  }

  static boolean[] getSelected(AppServerPropertyPage page) {
    return page.selected;
  }

  static void moveItem(AppServerPropertyPage page, int dir) {
    page.moveSelected(dir);
  }

  static void updateButtons(AppServerPropertyPage page) {
    page.updateMoveButtons();
  }

  /**
   * Overwrites any text typed in the three fields with the server's values.
   */
  private void showServer(AppServer server) {
    vmField.setText(server.getVmParameters());
    parametersField.setText(server.getParameters());
    serverNameField.setText(server.getDefaultServerName());
  }

  /**
   * Only the server whose full name is on the label is refreshed; changes to other servers are
   * ignored.
   */
  public void appServerModified(AppServer server) {
    if (server.getFullName().equals(appServerLabel.getText())) {
      showServer(server);
    }
  }

  public void appServerSelectionChanged(AppServer server) {
    appServerLabel.setText(server.getFullName());
    showServer(server);
  }

  /**
   * Unregistering here stops a discarded page from receiving server events; removeAll then drops
   * its child components.
   */
  public void removeNotify() {
    super.removeNotify();
    EnterprisePropertyPage.removeEnterprisePageListener(this);
    removeAll();
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsRunEJB;
  }

  /**
   * Writes the three text fields exactly as typed, then the checked jars in current list order.
   * With list [a.jar, b.jar, c.jar] and flags [true, false, true], EJB_JARS holds {a.jar, c.jar}.
   * The listener is dropped at the end, so later server edits no longer reach this page.
   */
  public void writeProperties() {
    AppServerRunner.VM_PARAMETERS.setValue(propertyMap,
                                           vmField.getText());
    AppServerRunner.PARAMETERS.setValue(propertyMap,
                                        parametersField.getText());

    AppServerRunner.SERVER_NAME.setValue(propertyMap,
                                         serverNameField.getText());
    // selected stays null only if readProperties never ran, and then the jar keys are left
    // untouched. Setting EJB_JARS_SAVED to "1" makes a later read use the stored list even when it
    // is empty, instead of checking every jar as on first use.
    if (selected != null) {
      ArrayList chosenJars = new ArrayList();
      for (int i = 0; i < selected.length; i++) {
        if (selected[i]) {
          chosenJars.add((String) listModel.elementAt(i));
        }
      }
      AppServerRunner.EJB_JARS.setValues(propertyMap,
                                         (String[]) chosenJars.toArray(new String[chosenJars.size()]));
      AppServerRunner.EJB_JARS_SAVED.setValue(propertyMap, "1");
    }
    EnterprisePropertyPage.removeEnterprisePageListener(this);
  }

  /**
   * Unsaved server settings marked modified on the enterprise page win and are shown as the
   * server's values. Otherwise each field takes its stored value or, when none is stored and a
   * server is found, the server's default.
   */
  public void readProperties() {
    // we have some modified unsaved property show them not the one saved
    AppServer server = AppServerManager.getAppServer(EnterprisePropertyPage.
        getModifiedAppServerName());
    if (server != null) {
      appServerSelectionChanged(server);
    }
    else {

      String fullName = EnterprisePropertyGroup.APPSERVER_FULL_NAME.getValue(
          project);
      server = AppServerManager.getAppServer(project);
      appServerLabel.setText(fullName);

      String value = AppServerRunner.VM_PARAMETERS.getValue(propertyMap);
      if (value == null && server != null) {
        value = server.getVmParameters();
      }
      vmField.setText(value);

      value = AppServerRunner.PARAMETERS.getValue(propertyMap);
      if (value == null && server != null) {
        value = server.getParameters();
      }
      parametersField.setText(value);

      value = AppServerRunner.SERVER_NAME.getValue(propertyMap);
      // A defaulted server name is also written straight into propertyMap, unlike the two
      // parameter fields.
      if (value == null && server != null) {
        value = server.getDefaultServerName();
        if (value != null) {

          // sets default
          AppServerRunner.SERVER_NAME.setValue(propertyMap, value);
        }
      }

      serverNameField.setText(value);
    }

    // Jars are reloaded on every read, and their flags start false before the stored choices are
    // applied.
    loadEjbJars();
    String[] jars = AppServerRunner.EJB_JARS.getValues(propertyMap);
    int length = jars.length;

    // first time
    if (length == 0 && "0".equals(AppServerRunner.EJB_JARS_SAVED.getValue(propertyMap))) {
      for (int i = 0; i < selected.length; i++) {
        selected[i] = true;
      }
    }
    else {
      // Stored paths absent from the rebuilt list are skipped, so a jar whose group is gone drops
      // out on the next write. Empty entries are ignored.
      for (int i = 0; i < length; i++) {
        String jar = jars[i];
        if (jar != null && !jar.equals("")) {
          int idx = listModel.indexOf(jar);
          if (idx != -1) {
            selected[idx] = true;
          }
        }
      }
    }
    // Repaint is needed because the flags live outside the list model, so the list gets no change
    // event.
    list.repaint();
  }

  /**
   * Reads the project's run configuration built with the "runtime" group and overwrites its server
   * name, parameters and VM parameters with this server's defaults. It then writes the
   * configuration back; stored jar choices are not touched.
   */
  public static void updateDefaultPropertiesFromAppServer(JBProject project,
      AppServer server) {
    RunConfiguration rc = new RunConfiguration(project, 0, new String[] {
                                               "runtime"
    });
    rc.readProperties();
    Map map = rc.getMap();
    AppServerRunner.SERVER_NAME.setValue(map, server.getDefaultServerName());
    AppServerRunner.PARAMETERS.setValue(map, server.getParameters());
    AppServerRunner.VM_PARAMETERS.setValue(map, server.getVmParameters());
    rc.writeProperties();
  }

  /**
   * With 3 jars and row 2 highlighted, up is enabled and down is not, since 2 < 2 fails; with no
   * highlight (-1) both are disabled.
   */
  private void updateMoveButtons() {
    int index = list.getSelectedIndex();
    moveUpButton.setEnabled(index != -1 && index > 0);
    moveDownButton.setEnabled(index != -1 && index < listModel.getSize() - 1);
  }

  /**
   * Rebuilds the list from the project's EJB group files. A group with a stored jar path adds that
   * path resolved against the parent of the project URL, using the platform file separator; a
   * group without one is skipped. The cast assumes findGroupFiles returns only EJBGRPFileNode
   * nodes.
   */
  private void loadEjbJars() {
    listModel.removeAllElements();
    Node nodes[] = EjbGrpUtils.findGroupFiles(project);
    for (int i = 0; i < nodes.length; i++) {
      EJBGRPFileNode ejbGrp = (EJBGRPFileNode) nodes[i];
      String jarPath = EjbGrpPropertyPage.PROPKEY_JARPATH.getValue(ejbGrp);
      if (jarPath != null) {
        jarPath = ejbGrp.getProject().getUrl().getParent().getRelativeUrl(
            jarPath).getFile().replace('/', File.separatorChar);
        listModel.addElement(jarPath);
      }
    }
    // A fresh all-false array sized to the list replaces earlier flags, so checked jars must be
    // marked after this call.
    selected = new boolean[listModel.getSize()];
    list.setModel(listModel);
  }

  /** Move selected item.
      @param dir -1 up +1 down
   */
  private void moveSelected(int dir) {
    // Swaps the highlighted row and its checked flag with the neighbour in direction dir and keeps
    // it highlighted. Highlighted row 2 with dir -1 exchanges rows 1 and 2, flags included, and
    // selects row 1. No highlight, or a move past either end, returns with nothing changed.
    int selectedIndex = list.getSelectedIndex();
    int index = selectedIndex + dir;
    if (selectedIndex == -1 || index < 0 || index >= listModel.getSize()) {
      return;
    }
    boolean selectionValue = selected[selectedIndex];
    boolean newUnselectionValue = selected[index];
    String value = (String) listModel.remove(selectedIndex);
    listModel.add(index, value);
    selected[index] = selectionValue;
    selected[selectedIndex] = newUnselectionValue;
    list.setSelectedIndex(index);
    list.scrollRectToVisible(list.getCellBounds(index, index));
  }

  private void initListeners() {
    list.setCellRenderer(new EjbListCellRenderer(this));

    // Single selection gives one highlighted index for the move buttons, moveSelected and the
    // space-key toggle. The highlight is separate from the checked flags, which the mouse and key
    // adapters toggle.
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(new EjbListSelectionListener(this));
    list.setCellRenderer(new EjbListCellRenderer(this));
    list.addMouseListener(new EjbListMouseToggleAdapter(this));
    list.addKeyListener(new EjbListKeyToggleAdapter(this));
  }

  /**
   * The jar list sits in column 0 spanning rows 1 to 3, and the move buttons are stacked in column
   * 1 at rows 2 and 3. The down button's weighty of 1.0 with a NORTH anchor takes the spare height
   * below it, keeping both buttons together.
   */
  private JPanel buildPanel() {
    JPanel panel = new JPanel(new GridBagLayout());

    initListeners();
    moveUpButton.addActionListener(new MoveUpListener(this));
    moveDownButton.addActionListener(new MoveDownListener(this));

    panel.add(listLabel,
              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.WEST,
                                     GridBagConstraints.NONE,
                                     new Insets(0, 0, 1, 8), 0, 0));

    listScroll = new JScrollPane(list);
    listScroll.setPreferredSize(new Dimension(250, 150));
    listScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    panel.add(listScroll,
              new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0,
                                     GridBagConstraints.NORTHEAST,
                                     GridBagConstraints.BOTH,
                                     new Insets(0, 0, 8, 8), 0, 0));
    panel.add(moveUpButton,
              new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 4, 0), 0, 0));

    panel.add(moveDownButton,
              new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
                                     GridBagConstraints.NORTH,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 4, 0), 0, 0));
    // Nothing is highlighted yet, so this disables both move buttons.
    updateMoveButtons();

    return panel;
  }

  /**
   * Mnemonics take the first character of their resource strings, so those strings must be
   * non-empty. The page joins the enterprise listeners here. vmPrompt and vmField are inherited
   * and placed in rows 1 and 2, with the jar panel in row 7.
   */
  public AppServerPropertyPage(JBProject project, Map propertyMap) {
    super(project, propertyMap);

    appServerPromptLabel = new JLabel(ResourceStrings.getString(2));
    appServerLabel = new NarrowLabel();

    parametersLabel = new JLabel(ResourceStrings.getString(3));
    parametersField = new NarrowTextField();
    serverNameLabel = new JLabel(ResourceStrings.getString(0));
    serverNameField = new NarrowTextField();

    listLabel = new javax.swing.JLabel(ResourceStrings.getString(5));
    list = new JList();
    moveUpButton = new JButton(ResourceStrings.getString(9));
    moveDownButton = new JButton(ResourceStrings.getString(7));
    listModel = new DefaultListModel();
    pressedIndex = -1;

    EnterprisePropertyPage.addEnterprisePageListener(this);

    parametersLabel.setDisplayedMnemonic(ResourceStrings.getString(4).charAt(0));
    parametersLabel.setLabelFor(parametersField);
    serverNameLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
    serverNameLabel.setLabelFor(serverNameField);
    listLabel.setDisplayedMnemonic(ResourceStrings.getString(6).charAt(0));
    listLabel.setLabelFor(list);
    moveUpButton.setMnemonic(ResourceStrings.getString(10).charAt(0));
    moveDownButton.setMnemonic(ResourceStrings.getString(8).charAt(0));
    add(appServerPromptLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.EAST,
                               GridBagConstraints.NONE,
                               new Insets(8, 8, 12, 8), 0, 0));

    add(appServerLabel,
        new GridBagConstraints(1, 0, 1, 1, 2.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(8, 0, 12, 8), 0, 0));
    add(vmPrompt,
        new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 8, 1, 8), 0, 0));
    add(vmField,
        new GridBagConstraints(0, 2, 3, 1, 2.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 8, 8, 8), 0, 0));

    add(parametersLabel,
        new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 8, 1, 8), 0, 0));
    add(parametersField,
        new GridBagConstraints(0, 4, 3, 1, 2.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 8, 8, 8), 0, 0));
    add(serverNameLabel,
        new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 8, 1, 8), 0, 0));

    add(serverNameField,
        new GridBagConstraints(0, 6, 3, 1, 2.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 8, 8, 8), 0, 0));

    add(buildPanel(),
        new GridBagConstraints(0, 7, 3, 1, 2.0, 1.0,
                               GridBagConstraints.NORTH,
                               GridBagConstraints.BOTH,
                               new Insets(0, 8, 8, 8), 0, 0));
  }
}
