/*
 * Edits an EJB-group node's settings: the output jar's name and directory, whether descriptors go
 * into the jar, and a list of extra manifest files. It also edits the group's deployment
 * descriptors directly. The jar path, flag and manifest paths are node properties in the
 * "EJBGroup" category, read by readProperties and saved by writeProperties. Paths are stored
 * relative to the directory holding the project file. Descriptors live in the descriptors array,
 * loaded once in buildLayout. The add and remove actions rewrite the group file at once rather
 * than waiting for writeProperties, so each change to the array must be followed by
 * refreshDescriptorList. manifestPaths holds full paths in the same order as the short names in
 * manifestList's model, and both must change together.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Property page for an {@link com.borland.jbuilder.node.EJBGRPFileNode EJB-group}
 */
public class EjbGrpPropertyPage extends PropertyPage {

  public static final NodeProperty PROPKEY_JARPATH;
  public static final NodeProperty PROPKEY_ADD_DESCRIPTORS_TO_JAR;
  public static final NodeArrayProperty PROPKEY_EXTRA_MANIFEST_FILES;

  public static final String CATEGORY = "EJBGroup";
  public static final String PAGE_NAME = EjbStrings.getString(26);

  private DeploymentDescriptor[] descriptors;
  private EJBGRPFileNode node;

  static {
    PROPKEY_JARPATH =
        new NodeProperty(CATEGORY, "jarpath");
    // The third argument gives this flag the string "true" as its stored form when nothing else is
    // set.
    PROPKEY_ADD_DESCRIPTORS_TO_JAR =
        new NodeProperty(CATEGORY, "addDescriptorsToJar", "true");
    PROPKEY_EXTRA_MANIFEST_FILES =
        new NodeArrayProperty(CATEGORY, "extraManifestFiles");
  }

  /**
   * The flag is kept as the strings "true" or "false", the form isAddDescriptorsToJar compares
   * against.
   */
  static void setAddDescriptorsToJar(EJBGRPFileNode egrp, boolean add) {
    String value = add ? "true" : "false";
    EjbGrpPropertyPage.PROPKEY_ADD_DESCRIPTORS_TO_JAR.setValue(egrp, value);
  }

  static boolean isAddDescriptorsToJar(EJBGRPFileNode egrp) {
    String value = EjbGrpPropertyPage.PROPKEY_ADD_DESCRIPTORS_TO_JAR.getValue(egrp);
    // Only the exact, case-sensitive string "true" counts as set; any other stored text reads as
    // false.
    return (value.equals("true"));
  }

  private class BrowseDirectoryListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Only the directory field is filled; the jar name field is left as typed, and cancelling
      // the chooser changes nothing.
      Url url = UrlChooser.promptForDir(Browser.getActiveBrowser(), null);
      if (url == null)
        return;
      jarDirectoryField.setText(url.getFile());
    }
  }

  private class AddDescriptorFilesListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      addDescriptorFiles();
    }
  }

  /**
   * Wired to the extract button; it writes the selected descriptors out to files.
   */
  private class ImportActionListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      extractDescriptors();
    }
  }

  private class RemoveDescriptorListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      removeDescriptor();
    }
  }

  /**
   * Acts only on getSelectedIndex, the lowest selected row, even when several rows are selected.
   * With nothing selected it beeps and returns.
   */
  private void removeDescriptor() {
    if (descriptorList.getSelectedIndex() == -1) {
      java.awt.Toolkit.getDefaultToolkit().beep();
      return;
    }
    String name = descriptors[descriptorList.getSelectedIndex()].getName();
    String message = Strings.format(EjbStrings.getString(13), name);
    int pick = JOptionPane.showConfirmDialog(
        Browser.getActiveBrowser(), message, EjbStrings.getString(16),
        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    // NO and CANCEL both abort, leaving the array and the group file untouched.
    if (pick != JOptionPane.YES_OPTION)
      return;
    int di = 0;
    // The copy skips just the selected slot. For example, with three descriptors and row 1
    // selected, newSet receives the entries at indexes 0 and 2.
    DeploymentDescriptor[] newSet = new DeploymentDescriptor[descriptors.length - 1];
    for (int i = 0; i < descriptors.length; i++) {
      DeploymentDescriptor descriptor = descriptors[i];
      if (i != descriptorList.getSelectedIndex()) {
        newSet[di++] = descriptor;
      }
    }
    // The shortened array is kept only once the group file is rewritten; when the rewrite fails the
    // user is told, and list, array and file keep the descriptor.
    try {
      EjbGrpUtils.replaceGroupFile(node.getUrl(), EjbGrpUtils.createGroupFileContent(newSet));
      descriptors = newSet;
      refreshDescriptorList();
    }
    catch (java.io.IOException e) {
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(), e.getMessage(), EjbStrings.getString(16),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Writes the bytes of each selected descriptor to a file named after the descriptor inside a
   * chosen directory. It asks before overwriting an existing file. A newly written file whose
   * project node has no parent is then attached to the project.
   */
  private void extractDescriptors() {
    if (descriptorList.getSelectedIndex() == -1) {
      java.awt.Toolkit.getDefaultToolkit().beep();
      return;
    }

    Url chosenUrl = UrlChooser.promptForDir(Browser.getActiveBrowser(), null);
    if (chosenUrl == null)
      return;
    // The trailing slash makes each descriptor name a child of the chosen directory. For example,
    // "/work/out" and "ejb-jar.xml" give "/work/out/ejb-jar.xml".
    String chosen = chosenUrl.getFile() + "/";

    int[] selectedIndices = descriptorList.getSelectedIndices();
    for (int i = 0; i < selectedIndices.length; i++) {
      DeploymentDescriptor descriptor = descriptors[selectedIndices[i]];
      Url destinationUrl = new Url(new java.io.File(chosen+descriptor.getName()));
      if (VFS.exists(destinationUrl)) {
        String message = Strings.format(EjbStrings.getString(42), destinationUrl.getFile());
        int pick = JOptionPane.showConfirmDialog(
            Browser.getActiveBrowser(), message, EjbStrings.getString(61),
            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Declining skips only this file; the remaining selected descriptors are still written.
        if (pick != JOptionPane.YES_OPTION)
          continue;
      }
      // Makes sure the target directory exists before the output stream is opened.
      destinationUrl.getFileObject().getParentFile().mkdirs();
      FileOutputStream  fos = null;
      BufferedOutputStream bos = null;
      try {
        fos = new FileOutputStream(destinationUrl.getFile());
        bos = new BufferedOutputStream(fos);
        byte[] bytes = descriptor.getBytes();
        bos.write(bytes);
        // The stream is closed and nulled here, so the finally block closes it only when an
        // exception interrupted the write.
        bos.close();
        bos=null ;
        Node destinationNode = node.getProject().getNode(destinationUrl);
        // Only a node that is not yet in the tree is attached, so re-extracting over an existing
        // project file leaves its place unchanged.
        if (destinationNode.getParent() == null) {
          destinationNode.setParent(node.getProject());
        }
      }
      catch (java.io.IOException e) {
        // Any write failure becomes an unchecked exception that ends the loop; files written
        // earlier in the loop stay on disk.
        throw new AssertionException(e.getMessage());
      }
      finally {
        if (bos!=null) {
          try {
            bos.close();
          }
          catch (Exception e2) {
            // ignore
          }
        }
      }
    }
  }

  /**
   * Imports chosen XML files as descriptors named by their last path segment. A chosen name that
   * matches an existing descriptor can replace it in place, and a new name is appended. The group
   * file is rewritten once, at the end, and only if something was added or replaced.
   */
  private void addDescriptorFiles() {
    Url[] releaseUrl = chooseXmlFiles(EjbStrings.getString(44));
    if (releaseUrl == null || releaseUrl.length <= 0)
      return;
    boolean addSome = false;
    // The descriptors before this import, put back when the group file cannot be rewritten.
    DeploymentDescriptor[] oldSet = (DeploymentDescriptor[])descriptors.clone();
    for (int i = 0; i < releaseUrl.length; i++) {
      Url url = releaseUrl[i];
      boolean omit = false;
      String name = url.getFile();
      int offset = name.lastIndexOf('/');
      // The name is cut after the last slash, but only when that slash is not the first character
      // and is not at the end. For example, "/p/src/ejb-jar.xml" has its last slash at offset 6
      // and yields "ejb-jar.xml".
      if (offset > 0 && name.length() > offset + 1) {
        name = name.substring(offset + 1);
      }
      DeploymentDescriptor descriptor = new DeploymentDescriptor(name);

      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      try {
        FileInputStream fis = new FileInputStream(url.getFile());
        BufferedInputStream bis = new BufferedInputStream(fis);
        // reading file into byte array
        int data = 0;
        // Copies the file one byte at a time through the buffered stream into memory.
        while ((data = bis.read()) != -1) {
          bos.write(data);
        }
        bis.close();
        bos.close();
        byte[] bytes = bos.toByteArray();
        descriptor.setBytes(bytes);
      }
      catch (IOException e2) {
        // An unreadable file is dropped without any message and does not count toward addSome.
        omit = true;
      }
      // check for duplicate
      if (omit == false) {
        // The check runs against the current array, which already holds files appended earlier in
        // this loop. A second chosen file with the same name therefore also triggers the prompt.
        for (int j = 0; j < descriptors.length; j++) {
          if (descriptor.getName().equals(descriptors[j].getName())) {
            String message = Strings.format(
                EjbStrings.getString(14),
                descriptors[j].getName());
            int answer = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
                    message,
                    EjbStrings.getString(62),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // YES replaces the old descriptor at its existing position. Whatever the answer, omit
            // is set so that a matching name is never appended a second time.
            if (answer == JOptionPane.YES_OPTION) {
              descriptors[j] = descriptor;
              addSome = true;
            }
            omit = true;
            break;
          }
        }
      }
      if (omit == false) {
        // The array grows by one for each new file. For example, with two existing descriptors the
        // new array has length 3 and the import lands at index 2.
        DeploymentDescriptor[] newSet = new DeploymentDescriptor[descriptors.length + 1];
        for (int j = 0; j < descriptors.length; j++) {
          newSet[j] = descriptors[j];
        }

        // the new descriptor is appended at the end
        newSet[descriptors.length] = descriptor;
        descriptors = newSet;
        addSome = true;
      }
    }
    if (addSome) {
      try {
        EjbGrpUtils.replaceGroupFile(node.getUrl(), EjbGrpUtils.createGroupFileContent(descriptors));
        refreshDescriptorList();
      }
      catch (java.io.IOException e3) {
        // The list is not refreshed on failure; because its model reads the array live, restoring
        // oldSet is enough to make it show the previous descriptors again.
        descriptors = oldSet;
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(), e3.getMessage(), EjbStrings.getString(44),
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  private class RemoveActionListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      int[] selectedIndices = manifestList.getSelectedIndices();
      if (selectedIndices == null || selectedIndices.length < 0) {
        java.awt.Toolkit.getDefaultToolkit().beep();
        return;
      }
      // Rows are removed from the highest index down, so each removal leaves the lower indexes
      // still to be removed unshifted. For example, selected rows [1, 3] remove row 3 first, then
      // row 1.
      for (int i=selectedIndices.length-1; i>=0; i--) {
        manifestPaths.remove(selectedIndices[i]);
        ((DefaultListModel)manifestList.getModel()).removeElementAt(selectedIndices[i]);
      }
      // The button is disabled again once the list is empty.
      if (manifestPaths.size() == 0)
        removeManifestButton.setEnabled(false);
    }
  }

  private class AddActionListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // The chooser's title is the add button's text. A null result means nothing is added.
      Url[] manifests = chooseManifestFilesFor(((JButton)e.getSource()).getText());
      if (manifests == null)
        return;
      for (int i = 0; i < manifests.length; i++) {
        String file = manifests[i].getFile();
        // The full path and the short name are added in the same order, which keeps the tooltip
        // lookup and the remove-by-index logic paired.
        manifestPaths.add(file);
        ((DefaultListModel)manifestList.getModel()).addElement(manifests[i].getName());
      }
      removeManifestButton.setEnabled(true);
    }
  }

  /**
   * Enables the remove button of the manifest list while an entry is selected.
   */
  private class ListSelectionEnabler implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      // The remove button is enabled exactly while some row is selected.
      removeManifestButton.setEnabled(manifestList.getSelectedIndex() != -1);
    }
  }

  /**
   * List of the extra manifest files; the tool tip shows the full path.
   */
  private class ManifestList extends JList {
    ManifestList(ListModel model) {
      super(model);
    }

    /**
     * Maps the mouse point to a row and shows the full path stored at the same index in
     * manifestPaths. A point outside any row returns null, so no tip is shown.
     */
    public String getToolTipText(MouseEvent event) {
      int index = locationToIndex(event.getPoint());
      if (index < 0 || index >= manifestPaths.size())
        return null;
      return (String)manifestPaths.get(index);
    }
  }

  /**
   * A ListModel that shows the names of the deployment descriptors.
   */
  private class UrlListModel extends AbstractListModel {
    UrlListModel() {
    }

    public int getSize() {
      // Size and elements are read live from descriptors, so the list follows the array only after
      // refreshDescriptorList installs a fresh model.
      return descriptors.length;
    }

    public Object getElementAt(int i) {
        return descriptors[i].getName();
    }
  }

  private JPanel jarPanel = new JPanel();

  private JLabel nameLabel = new JLabel();
  private JTextField jarNameField = new JTextField();
  private JLabel directoryLabel = new JLabel();
  private JTextField jarDirectoryField = new JTextField();
  private JButton browseJarButton = new JButton();

  private JPanel descriptorPanel = new JPanel();
  private JList descriptorList = new JList();
  private JScrollPane descriptorScroll = new JScrollPane();
  private JButton removeDescriptorButton = new JButton();
  private JButton extractDescriptorButton = new JButton();
  private JButton addDescriptorButton = new JButton();
  private JCheckBox addDescriptorsCheckBox = new JCheckBox();

  private JScrollPane manifestScroll = new JScrollPane();
  private ArrayList manifestPaths = new ArrayList();
  private JList manifestList = new ManifestList(new DefaultListModel());
  private JButton addManifestButton = new JButton();
  private JButton removeManifestButton = new JButton();
  private JPanel manifestPanel = new JPanel();

  /**
   * The argument is cast to the group node, so any other object fails with a ClassCastException.
   * An exception during layout is only printed, and the page is still constructed.
   */
  public EjbGrpPropertyPage(Object eg) {
    node = (EJBGRPFileNode)eg;
    try {
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns help topic for property page.
   * @return help topic
   */
  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DEjbGroupProps;
  }

  /**
   * Saves the page's values into the node's properties. The jar path is cleared when either jar
   * field is blank. Otherwise it and every manifest path are stored relative to the directory
   * holding the project file, and the manifest list is rewritten in full from manifestPaths.
   */
  public void writeProperties() {
    Url nodeParentUrl = node.getProject().getUrl().getParent();
    Url selectedJarUrl = buildJarUrl();
    // This must run before PROPKEY_JARPATH is overwritten, because it reads the previously stored
    // path to find the old jar node.
    removeOldJarNode(selectedJarUrl);

    if (selectedJarUrl == null) {
      PROPKEY_JARPATH.setValue(node, null);
    }
    else {
      String newRelativePath = nodeParentUrl.getRelativePath(selectedJarUrl, 2);
      PROPKEY_JARPATH.setValue(node, newRelativePath);
    }
    setAddDescriptorsToJar(node, addDescriptorsCheckBox.isSelected());
    String[] manifestPathArray = new String[manifestPaths.size()];
    for (int i = 0; i < manifestPaths.size(); i++) {
      Url selectedUrl = new Url(new File((String)(manifestPaths.get(i))));
        manifestPathArray[i] = nodeParentUrl.getRelativePath(selectedUrl, 2);
    }
    PROPKEY_EXTRA_MANIFEST_FILES.setValues(node, manifestPathArray);
  }

  /**
   * Detaches the previously configured jar file node from the project
   * when it differs from the new one.
   * @param newUrl the new url of the jar file.
   */
  private void removeOldJarNode(Url newUrl) {
    // Nothing is detached when no path was stored, when the stored path cannot be resolved, or
    // when it resolves to the same URL as the new jar.
    String oldPath = PROPKEY_JARPATH.getValue(node);
    if (oldPath == null)
      return;
    Url nodeParentUrl = node.getProject().getUrl().getParent();
    Url oldJarUrl = nodeParentUrl.getRelativeUrl(oldPath);
    if (oldJarUrl == null || oldJarUrl.equals(newUrl))
      return;

    // Clearing the parent removes the old jar's node from the project tree.
    node.getProject().getNode(oldJarUrl).setParent(null);
  }

  /**
   * Read the properties into the property page.
   */
  public void readProperties() {
    // Stored relative paths are resolved against the project file's directory. The jar path is
    // split into its name and directory fields. Each manifest path is appended to manifestPaths,
    // and its short name goes into a new model for the list.
    Url nodeParentUrl = node.getProject().getUrl().getParent();
    String jarPath = PROPKEY_JARPATH.getValue(node);
    if (jarPath != null) {
      Url jarUrl = nodeParentUrl.getRelativeUrl(jarPath);
      String file = jarUrl.getFile();
      jarNameField.setText(getFileName(file));
      jarDirectoryField.setText(getDirectoryPart(file));
    }
    addDescriptorsCheckBox.setSelected(isAddDescriptorsToJar(node));

    DefaultListModel model = new DefaultListModel();
    String[] manifestPathArray = PROPKEY_EXTRA_MANIFEST_FILES.getValues(node);
    for (int i = 0; i < manifestPathArray.length; i++) {
      Url manifestUrl = nodeParentUrl.getRelativeUrl(manifestPathArray[i]);
      manifestPaths.add(manifestUrl.getFile());
      model.addElement(manifestUrl.getName());
    }
    manifestList.setModel(model);
    if (model.getSize() > 0) {
      manifestList.setSelectedIndex(0);
    }
  }

  /**
   * Returns null unless both fields are non-blank after trimming. The ".jar" check is
   * case-sensitive. For example, directory "/work/out" and name "beans" give
   * "/work/out/beans.jar", while "beans.JAR" would become "beans.JAR.jar".
   */
  private Url buildJarUrl() {
    String jarDirectory = jarDirectoryField.getText().trim();
    String jarName = jarNameField.getText().trim();
    if (jarName.length() == 0 || jarDirectory.length() == 0)
      return null;

    String fullJarPath = new StringBuffer(jarDirectory).append("/").append(jarName).toString();

    if (!jarName.endsWith(".jar"))
      fullJarPath += ".jar";
    return new Url(new File(fullJarPath));
  }

  /**
   * Requires the last slash to come after the first character. For example, "/a/b.jar" gives "/a",
   * but "/b.jar" or a path with no slash is returned whole.
   */
  private String getDirectoryPart(String pathPart) {
    String directoryPart = pathPart;
    int offset = pathPart.lastIndexOf('/');
    if (offset > 0) {
      directoryPart = pathPart.substring(0, offset);
    }
    return directoryPart;
  }

  /**
   * For example, "/a/b.jar" gives "b.jar". A path with no slash, a slash only at the start, or a
   * trailing slash is returned unchanged.
   */
  private String getFileName(String pathPart) {
    String fileNamePart = pathPart;
    int offset = pathPart.lastIndexOf('/');
    if (offset > 0 && pathPart.length() > offset + 1) {
      fileNamePart = pathPart.substring(offset + 1);
    }
    return fileNamePart;
  }

  private Url[] chooseManifestFilesFor(String title) {
    // Both choosers open in the directory containing the project file and allow several files to
    // be picked.
    String srcPath = node.getProject().getUrl().getFileObject().getParent();
    Url url = new Url(new File(srcPath));
    UrlChooser urlChooser = new UrlChooser(Browser.getActiveBrowser(), url);
    urlChooser.setMultiSelectionEnabled(true);
    urlChooser.setTitle(title);
    urlChooser.setVisible(true);
    return urlChooser.getUrls();
  }

  private Url[] chooseXmlFiles(String title) {
    String srcPath = node.getProject().getUrl().getFileObject().getParent();
    Url url = new Url(new File(srcPath));

    UrlChooser urlChooser = new UrlChooser(Browser.getActiveBrowser(), url);
    urlChooser.setMultiSelectionEnabled(true);

    UrlFilter[] filt = FileType.getUrlFilters(true, false);
    for (int j = 0; j < filt.length; j++) {
      String desc = filt[j].getDescription();
      // Only file-type filters whose description contains lowercase "xml" are offered; the match
      // is a case-sensitive substring test.
      if (desc.indexOf("xml") > -1) {
        urlChooser.addUrlFilter(filt[j]);
      }
    }
    urlChooser.setTitle(title);
    urlChooser.setVisible(true);
    return urlChooser.getUrls();
  }

  private void refreshDescriptorList() {
    // At least four rows stay visible. For example, two descriptors give 4 rows, and seven give 7.
    descriptorList.setVisibleRowCount(Math.max(4, descriptors.length));
    // A new model instance makes the list re-read the current descriptors array.
    descriptorList.setModel(new UrlListModel());
    descriptorList.setSelectedIndex(0);
  }

  /**
   * Stacks the jar, descriptor and manifest panels from the top down and wires their listeners. It
   * then loads the group's descriptors and fills the descriptor list.
   */
  private void buildLayout() throws Exception {
    this.setLayout(new GridBagLayout());

    nameLabel.setText(EjbStrings.getString(57));
    nameLabel.setDisplayedMnemonic(EjbStrings.getString(58).charAt(0));
    nameLabel.setLabelFor(jarNameField);
    directoryLabel.setText(EjbStrings.getString(59));
    directoryLabel.setDisplayedMnemonic(EjbStrings.getString(60).charAt(0));
    directoryLabel.setLabelFor(jarDirectoryField);
    browseJarButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

    jarPanel.setLayout(new GridBagLayout());
    jarPanel.setBorder(BorderFactory.createTitledBorder(EjbStrings.getString(41)));
    jarPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(2, 2, 4, 6), 0, 0));
    jarPanel.add(jarNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(2, 2, 4, 2), 0, 0));
    jarPanel.add(directoryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(2, 2, 4, 6), 0, 0));
    JPanel jarsub = new JPanel(new GridBagLayout());
    jarsub.add(jarDirectoryField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 1), 0, 0));
    jarsub.add(browseJarButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0));

    jarPanel.add(jarsub, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(2, 2, 4, 2), 0, 0));

    // layout stuff for deployment descriptors
    descriptorPanel.setLayout(new GridBagLayout());
    descriptorPanel.setBorder(BorderFactory.createTitledBorder(EjbStrings.getString(27)));
    removeDescriptorButton.addActionListener(new RemoveDescriptorListener());
    extractDescriptorButton.addActionListener(new ImportActionListener());
    addDescriptorButton.addActionListener(new AddDescriptorFilesListener());

    removeDescriptorButton.setText(EjbStrings.getString(32));
    removeDescriptorButton.setMnemonic(EjbStrings.getString(33).charAt(0));
    extractDescriptorButton.setText(EjbStrings.getString(30));
    extractDescriptorButton.setMnemonic(EjbStrings.getString(31).charAt(0));
    descriptorList.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    descriptorScroll.getViewport().add(descriptorList);
    descriptorPanel.add(descriptorScroll, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
                    GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                    new Insets(4, 4, 4, 0), 0, 0));
    descriptorPanel.add(removeDescriptorButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
    descriptorPanel.add(extractDescriptorButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
    addDescriptorsCheckBox.setText(EjbStrings.getString(46));
    addDescriptorsCheckBox.setMnemonic(EjbStrings.getString(47).charAt(0));
    descriptorPanel.add(addDescriptorsCheckBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(2, 4, 4, 6), 0, 0));

    // layout stuff for extra manifest files
    manifestPanel.setLayout(new GridBagLayout());
    manifestPanel.setBorder(BorderFactory.createTitledBorder(EjbStrings.getString(28)));
    addManifestButton.addActionListener(new AddActionListener());
    removeManifestButton.addActionListener(new RemoveActionListener());
    addManifestButton.setText(EjbStrings.getString(37));
    addManifestButton.setMnemonic(EjbStrings.getString(38).charAt(0));
    removeManifestButton.setText(EjbStrings.getString(39));
    removeManifestButton.setMnemonic(EjbStrings.getString(40).charAt(0));
    removeManifestButton.setEnabled(false);
    manifestList.setVisibleRowCount(6);
    manifestList.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // A non-null tooltip registers the list with Swing's tooltip manager, so ManifestList's
    // per-row getToolTipText is consulted.
    manifestList.setToolTipText(" ");
    manifestScroll.getViewport().add(manifestList);
    manifestList.addListSelectionListener(new ListSelectionEnabler());
    manifestPanel.add(manifestScroll, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
                    GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                    new Insets(4, 4, 4, 0), 0, 0));
    manifestPanel.add(addManifestButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
    manifestPanel.add(removeManifestButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));

    this.add(jarPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
    this.add(descriptorPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
    this.add(manifestPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
    // This filler in a far row takes all extra vertical space (weighty 1.0), which keeps the three
    // panels packed at the top.
    this.add(new JPanel(), new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));

    browseJarButton.addActionListener(new BrowseDirectoryListener());

    // A null result is treated as an empty array, so later code can rely on descriptors.length.
    descriptors = DeploymentDescriptor.getDeploymentDescriptors(node);
    if (descriptors == null) {
      descriptors = new DeploymentDescriptor[0];
    }
    refreshDescriptorList();
    if (manifestList.getModel().getSize() > 0) {
      manifestList.setSelectedIndex(0);
    }
  }

  public java.awt.Dimension getPreferredSize() {
    java.awt.Dimension d = super.getPreferredSize();
    // Only the width is capped, at 560 pixels; the height is left as the layout computed it.
    if (d.width > 560)
      d.width = 560;
    return d;
  }
}
