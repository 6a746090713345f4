/*
 * Keeps the model behind a bean-editing panel for one Java source file: properties, events, EJB
 * role flags, property editor classes and icon names. It offers these as Swing table and list
 * models and turns user edits into source changes through PropertyCodeGenerator,
 * EventCodeGenerator, EditorCodeGenerator and SourceClassUtil. initializeData must run first. It
 * binds the project and node, rebuilds the models, passes itself to SourceClassUtil.readNode,
 * merges saved attributes, sorts, fills the tables and only then registers itself as listener.
 * Attributes that the source does not hold, such as exposure, display names, descriptions, editors
 * and icons, go to a .jbx file that save writes while modified is set.
 */
package com.borland.jbuilder.jbx;

import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.enterprise.ejb.EjbReference;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.entitymodeler.EntityBeanGenerator;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Keeps track of the properties, events and bean information of a single
 * source file node for the bean generation code.
 */
class EjbGeneratorContext implements TableModelListener, ListDataListener {
  /**
   * Binding labels shown in column 4 of the property table; constrained takes precedence over
   * bound whenever a row is built.
   */
  public static final String boundStr = MessageBundle.getString(21);
  public static final String constrainedStr = MessageBundle.getString(27);
  public static final String noneStr = MessageBundle.getString(122);
  public static String defaultEditorString = MessageBundle.getString(34);
  /**
   * Prefixes of project properties that get a running number appended, e.g. JbxEventListener0 or
   * JbxPropertyEditor0, JbxPropertyEditor1 and so on.
   */
  public static final String LISTENER_KEY = "JbxEventListener";
  public static final String EDITOR_KEY = "JbxPropertyEditor";

  /**
   * Suffix for the next LISTENER_KEY project property; addCustomEvent uses it and then increments
   * it, and it starts at 0 for each context.
   */
  private int customEventCount = 0;
  public static final String[] defaultBindings = {noneStr, boundStr, constrainedStr};

  static Class editorClass;
  static Class eventClass;

  /**
   * Set only while removeProperty deletes rows, so that tableChanged returns at once for the
   * removal events both models fire.
   */
  private boolean suppressTableEvents;

  //////////////
  //
  // Model data
  //
  //////////////

  // Possible model data that will be gathered from various locations
  private String packageName;
  private String beanName;
  private boolean unusedFlag;
  /**
   * Fully qualified interface names; setImplementedInterfaces derives the EJB and Serializable
   * flags from them by exact string match.
   */
  private ArrayList implementedInterfaces;
  /**
   * Property list from before a reload, or from the .jbx file; mergeSavedProperties uses it to
   * restore attributes and then sets it back to null.
   */
  private ArrayList previousProperties;
  private ArrayList superProperties;
  private ArrayList properties;
  private ArrayList superEvents;
  private ArrayList tempList;
  private DefaultTableModel beanInfoModel;
  private DefaultTableModel propertyModel;
  private DefaultListModel events;
  private DefaultListModel propertyEditors;
  /**
   * For each table row, an Integer index into properties. Inherited properties get no row, so row
   * and index differ: for properties [a(inherited), b, c], rows 0 and 1 map to 1 and 2. Both
   * tables share this mapping because their rows are added and removed in pairs.
   */
  private ArrayList rowToPropertyIndex;
  /**
   * Four icon names saved under [IconNames]; setIcon maps its size argument 1..4 onto indices
   * 0..3.
   */
  private String[] iconNames = {"", "", "", ""};
  private boolean nativeChangeSupported = false;
  /**
   * The super flags are set only by setSuperEvents, and the two plain flags by setSourceEvents or
   * the setters; none of them is reset by initializeData.
   */
  private boolean superPropertyChangeSupported = false;
  private boolean superVetoableChangeSupported = false;
  private boolean propertyChangeSupported = false;
  private boolean vetoableChangeSupported = false;
  private boolean sessionBean;
  private boolean entityBean;
  private boolean homeInterface;
  private boolean remoteInterface;
  private boolean sessionSync;
  private boolean statefulSession;
  private boolean statelessSession;
  private boolean containerManaged;
  private boolean beanManaged;
  private boolean serializable;
  /**
   * Set by every edit or generation call; release saves only while it is set, and save clears it.
   */
  private boolean modified;
  private String superName;
  /**
   * Paths from getUrl().getFile() of the related EJB files, found by setImplementedInterfaces;
   * resolveNode turns them back into nodes, and they stay null when not found.
   */
  private String beanFile;
  private String remoteFile;
  private String homeFile;
  private String beanAbstractBaseFile;

  //////////////////
  //
  // Core data
  //
  //////////////////

  private JBPackages packageManager;
  private JavaFileNode node;
  private JBProject project;
  private Url beanInfoUrl;
  /**
   * -1 until the first successful initializeData, so that first call never matches a file
   * timestamp. updateTimestamp also sets it after a commit, so the next initializeData treats the
   * committed file as current and keeps the models.
   */
  private long jotTimestamp = -1;

  ////////////////////////////////////
  //
  // Construction and initialization
  //
  ///////////////////////////////////

  static Class loadClass(String fullClassName) {
    // Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError and
    // keeps its message, so callers need no catch.
    try {
      return Class.forName(fullClassName);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Read the icon names from the given reader
  private void readIconNames(BufferedReader reader) throws IOException {
    // readPropertyInfos has already consumed the [IconNames] header, so the first line read here
    // is the first icon name.
    String line = reader.readLine();

    for (int k = 0; k < 4; k++) {
      // At end of stream the remaining entries keep their previous values, so a short file leaves
      // the last icons as they were.
      if (line == null) {
        break;
      }

      iconNames[k] = line;

      line = reader.readLine();
    }
  }

  // Read the property infos from the given reader
  private ArrayList readPropertyInfos(BufferedReader reader)
      throws IOException {
    // Each non-empty line until EOF or a line starting with "[" becomes one PropertyInfo. The
    // header line that ends the loop is read and dropped, which is what readIconNames relies on.
    ArrayList properties = new ArrayList();
    String line = reader.readLine();

    while ((line != null) && !line.startsWith("[")) {
      if (line.length() > 0) {
        PropertyInfo propertyInfo = PropertyInfo.read(line);

        properties.add(propertyInfo);
      }

      line = reader.readLine();
    }

    return properties;
  }

  // Load property info from the .jbx file
  private ArrayList loadProperties() {
    // The file is beanName.jbx in the package directory. Its layout, as save writes it, is a
    // [PropertyInfo] line, one line per property, an [IconNames] line and four icon lines. The Url
    // is kept in beanInfoUrl, which save needs before it will write.
    beanInfoUrl = SourceClassUtil.makeFileUrl(project, packageName, beanName + ".jbx");

    if (VFS.exists(beanInfoUrl)) {
      ArrayList properties = null;

      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
            VFS.getInputStream(beanInfoUrl)));

        // Consume the beginning line
        reader.readLine();

        // properties is assigned only after the property section reads through, so an IOException
        // inside that section makes this method return null.
        properties = readPropertyInfos(reader);

        readIconNames(reader);

        reader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

      return properties;
    }

    // A missing file returns null, and mergeSavedProperties then skips the restore.
    return null;
  }

  // Update changed properties from the generation session
  private void restoreAttributes() {
    // For each non-inherited current property, the first saved entry with equal name and equal
    // type gives its six generation attributes. A property renamed or retyped outside this panel
    // keeps its defaults. Example: saved count:int with bound=true makes a current count:int
    // bound, but a current count:long is left alone.
    for (int second = 0; second < properties.size(); second++) {
      PropertyInfo newInfo = (PropertyInfo)properties.get(second);

      if (!newInfo.inherited) {
        for (int first = 0; first < previousProperties.size(); first++) {
          PropertyInfo oldInfo = (PropertyInfo)previousProperties.get(first);

          if (!newInfo.inherited && newInfo.name.equals(oldInfo.name) &&
              newInfo.type.equals(oldInfo.type)) {
            newInfo.bound = oldInfo.bound;
            newInfo.constrained = oldInfo.constrained;
            newInfo.displayName = oldInfo.displayName;
            newInfo.description = oldInfo.description;
            newInfo.exposed = oldInfo.exposed;
            newInfo.propertyEditorClass = oldInfo.propertyEditorClass;

            break;
          }
        }
      }
    }
  }

  // Merge the changed properties from the generation session with the properties from a file
  private void mergeSavedProperties() {
    // A list kept from the previous initializeData takes precedence, so the .jbx file is read only
    // when there is none. Reading the file is also what sets beanInfoUrl and iconNames.
    if (previousProperties == null) {
      previousProperties = loadProperties();
    }

    if (previousProperties != null) {
      restoreAttributes();
    }

    previousProperties = null;
  }

  /**
   * Called when the viewer lets the bean go: unsaved generation attributes go to the .jbx file.
   */
  void release() {
    // Writes only when something has changed since the last save or reload.
    if (modified) {
      save();
    }
  }

  // Save the generation attributes to a file
  void save() {
    // beanInfoUrl stays null until loadProperties has run from mergeSavedProperties during
    // initializeData, so an uninitialized context writes nothing.
    if (beanInfoUrl == null) {
      // Not initialized yet?
      return;
    }

    Url url = beanInfoUrl;

    try {
      if(!VFS.exists(url))
      VFS.delete(url);
      PrintWriter out = new PrintWriter(VFS.getOutputStream(beanInfoUrl));

      // Section headers and order must match loadProperties; inherited properties are left out
      // because the superclass owns them.
      out.println("[PropertyInfo]");

      for (int i = 0; i < properties.size(); i++) {
        PropertyInfo propertyInfo = (PropertyInfo)properties.get(i);

        if (!propertyInfo.inherited) {
          propertyInfo.write(out);
        }
      }

      out.println("[IconNames]");

      for (int i = 0; i < iconNames.length; i++) {
        out.println(iconNames[i]);
      }

      out.close();
    } catch (IOException e) {
    }

    modified = false;
  }

  ////////////////////////////////////
  //
  //  Property methods
  //
  ///////////////////////////////////

  public void setVetoableChangeSupported(boolean changeSupported) {
    vetoableChangeSupported = changeSupported;
  }

  public boolean isVetoableChangeSupported() {
    return vetoableChangeSupported;
  }

  public void setPropertyChangeSupported(boolean changeSupported) {
    propertyChangeSupported = changeSupported;
  }

  public boolean isPropertyChangeSupported() {
    return propertyChangeSupported;
  }

  public boolean isSuperVetoableChangeSupported() {
    return superVetoableChangeSupported;
  }

  public boolean isSuperPropertyChangeSupported() {
    return superPropertyChangeSupported;
  }

  public void setNativeChangeSupported(boolean changeSupported) {
    nativeChangeSupported = changeSupported;
  }

  public boolean isNativeChangeSupported() {
    return nativeChangeSupported;
  }

  ///////////////////////////////////
  /*
    Setup methods. These are used at startup to intialize the context.
  */

  public JotPackages getPackageManager() {
    return packageManager;
  }

  public void setSuperName(String name) {
    superName = name;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setBeanName(String beanName) {
    this.beanName = beanName;
  }

  /**
   * Flags are only ever set to true here; initializeData clears them before readNode runs. This
   * method uses node and project, which initializeData sets first.
   */
  public void setImplementedInterfaces(ArrayList interfaces) {
    implementedInterfaces = interfaces;

    // EJB role flags depend on enterprise features being enabled, while Serializable is checked in
    // every case.
    if (JBuilderInfo.isEntEnabled()) {
      if (implementedInterfaces.contains("javax.ejb.EntityBean")) {
        entityBean = true;
      }

      if (implementedInterfaces.contains("javax.ejb.SessionBean")) {
        sessionBean = true;
      }

      if (implementedInterfaces.contains("javax.ejb.EJBHome")) {
        homeInterface = true;
      }

      if (implementedInterfaces.contains("javax.ejb.EJBObject")) {
        remoteInterface = true;
      }

      if (implementedInterfaces.contains("javax.ejb.SessionSynchronization")) {
        sessionSync = true;
      }
    }

    if (implementedInterfaces.contains("java.io.Serializable")) {
      serializable = true;
    }

    if (isEnterpriseBean()) {
      EjbReference ejbReference = null;

      // Try to use EJB descriptor to get to the results
      try {
        // Any exception from the descriptor lookup counts as no descriptor, which leads to the
        // fallback below.
        ejbReference = EjbGrpUtils.getEjbDescriptor(node);
      } catch (Exception ex) {
      }

      // If failed, try to see if beanClass is specified in properties
      if (ejbReference == null) {
        // Fallback: the node may name its bean class in the CMP bean-class property; the
        // descriptor is then looked up from that class's node.
        String beanClassName = EntityBeanGenerator.PROPKEY_CMP_BEANCLASS.getValue(node);

        if (beanClassName != null) {
          JavaFileNode beanClassNode = EjbGrpUtils.getEjbNode(project, beanClassName);

          if (beanClassNode != null) {
            ejbReference = EjbGrpUtils.getEjbDescriptor(beanClassNode);
          }
        }
      }

      // Get result of the ejb descriptor reference
      if (ejbReference != null) {
        // Session kind and persistence kind come from the descriptor; nothing sets them when no
        // descriptor is found.
        statefulSession = ejbReference.getDescriptor().isStatefulSession();
        statelessSession = ejbReference.getDescriptor().isStatelessSession();
        containerManaged = ejbReference.isContainerManaged();
        beanManaged = ejbReference.isBeanManaged();

        FileNode beanNode = EjbGrpUtils.getBeanNode(ejbReference);

        if (beanNode != null) {
          beanFile = beanNode.getUrl().getFile();

          // Get associated bean abstract base from properties

          String baseBeanClassName = EntityBeanGenerator.PROPKEY_CMP_BASECLASS.getValue(beanNode);

          if (baseBeanClassName != null) {
            FileNode baseBeanNode = EjbGrpUtils.getEjbNode(project, baseBeanClassName);

            if (baseBeanNode != null) {
              beanAbstractBaseFile = baseBeanNode.getUrl().getFile();
            }
          }
        }

        // From here on this local hides the node field, which stays unchanged.
        FileNode node = EjbGrpUtils.getRemoteNode(ejbReference);

        if (node != null) {
          remoteFile = node.getUrl().getFile();
        }

        node = EjbGrpUtils.getHomeNode(ejbReference);

        if (node != null) {
          homeFile = node.getUrl().getFile();
        }
      }
    }
  }

  public void setListenerEvents(ArrayList eventList) {
    // Events are matched by CustomEventInfo equality. A known event is marked as listened to, and
    // an unknown one is inserted through addCustomEvent, which also records it in the project.
    for (int i = 0; i < eventList.size(); i++) {
      int index = events.indexOf(eventList.get(i));

      if (index != -1) {
        CustomEventInfo eventInfo = (CustomEventInfo)events.get(index);
        eventInfo.customFlag = true;
      } else {
        addCustomEvent(eventList.get(i));
      }
    }
  }

  public void setSourceEvents(ArrayList eventList) {
    // Does nothing before initializeData has created the events model. Elements must be
    // CustomEventInfo because of the cast below.
    if (events != null) {
      for (int i = 0; i < eventList.size(); i++) {
        int index = events.indexOf(eventList.get(i));

        if (index != -1) {
          CustomEventInfo eventInfo = (CustomEventInfo)events.get(index);
          eventInfo.enabledFlag = true;
        } else {
          addCustomEvent(eventList.get(i));
        }

        CustomEventInfo info = (CustomEventInfo)eventList.get(i);

        // A PropertyChange or VetoableChange source event also switches on the matching
        // change-support flag.
        if (info.eventName.equals("PropertyChange")) {
          propertyChangeSupported = true;
        } else if (info.eventName.equals("VetoableChange")) {
          vetoableChangeSupported = true;
        }
      }
    }
  }

  public void setSuperEvents(ArrayList eventList) {
    // Kept so that addSourceEvent can tell the generator whether an event is already inherited.
    superEvents = eventList;

    for (int i = 0; i < eventList.size(); i++) {
      CustomEventInfo info = (CustomEventInfo)eventList.get(i);

      if (info.eventName.equals("PropertyChange")) {
        superPropertyChangeSupported = true;
      } else if (info.eventName.equals("VetoableChange")) {
        superVetoableChangeSupported = true;
      }
    }
  }

  public void setPropertyInfo(ArrayList properties) {
    this.properties = properties;
  }

  public void setSuperPropertyInfo(ArrayList properties) {
    superProperties = properties;
  }

  ///////////////////////////////////
  /*
    Query methods. These are used by members of the wizard to 
    query information about the existing project and data model.
  */

  public void updateTimestamp(JotSourceFile file, boolean commit) {
    // If the commit flag is set, tell JOT that some data has changed
    if (commit) {
      // Commit stores the edit and records the file's new timestamp, so the next initializeData
      // does not rebuild. The file is released in both cases, so each file obtained from the
      // package manager should pass through here.
      packageManager.commit(file);

      // Use the Jot file timestamp
      jotTimestamp = file.getTimestamp();
    }

    // Always tell JOT that you're done.
    packageManager.release(file);
  }

  public boolean classExists(String className) {
    return SourceClassUtil.classExists(packageManager, className);
  }

  public boolean isPropertyEditor(String className) {
    return SourceClassUtil.isPropertyEditor(packageManager, className);
  }

  public boolean isEventListener(String className) {
    return SourceClassUtil.isEventListener(packageManager, className);
  }

  public String getFullType(String className) {
    return SourceClassUtil.getFullType(this, node, className);
  }

  public boolean isPrimitiveType(String type) {
    return PropertyCodeGenerator.isPrimitiveType(type);
  }

  public boolean typeExists(String type) {
    return PropertyCodeGenerator.typeExists(this, node, type);
  }

  public String getPropertyEditor(String className) {
    // Returns the stored string only when className is already in the list, and null otherwise, so
    // it works as a membership test.
    int propIndex = propertyEditors.indexOf(className);

    if (propIndex != -1) {
      return propertyEditors.get(propIndex).toString();
    }

    return null;
  }

  public CustomEventInfo getEventInfo(String fullyQualifiedEventName) {
    // Builds a probe entry from the listener class name and finds the equal entry in events.
    // Example: java.awt.event.ActionListener gives event name Action, package java.awt.event and
    // listener name ActionListener. endsWith makes sure lastIndexOf cuts the suffix and not an
    // earlier occurrence.
    String eventName = JotNames.getShortClassName(fullyQualifiedEventName);

    // We need to do this since we have a convention hardcoded here
    // that "Listener" is appended to the back of the event name
    if (eventName.endsWith("Listener")) {
      eventName = eventName.substring(0, eventName.lastIndexOf("Listener"));
    }

    String packageName = JotNames.getPackageFromFullClassName(fullyQualifiedEventName);
    CustomEventInfo info = new CustomEventInfo(eventName, packageName, "",
        JotNames.getShortClassName(fullyQualifiedEventName));

    int propIndex = events.indexOf(info);

    if (propIndex != -1) {
      return (CustomEventInfo)events.get(propIndex);
    }

    return null;
  }

  public PropertyInfo getPropertyInfo(String propertyName) {
    // Own properties are searched before inherited ones. handleNameEdit uses this to refuse a new
    // name that is already used by either.
    PropertyInfo info = findPropertyInfo(propertyName);

    if (info == null) {
      info = findSuperPropertyInfo(propertyName);
    }

    return info;
  }

  private PropertyInfo findPropertyInfo(String propertyName) {
    // Linear search by name only, type ignored; the first match wins.
    for (int i = 0; i < properties.size(); i++) {
      PropertyInfo info = (PropertyInfo)properties.get(i);

      if (info.name.equals(propertyName)) {
        return info;
      }
    }

    return null;
  }

  private PropertyInfo findSuperPropertyInfo(String propertyName) {
    for (int i = 0; i < superProperties.size(); i++) {
      PropertyInfo info = (PropertyInfo)superProperties.get(i);

      if (info.name.equals(propertyName)) {
        return info;
      }
    }

    return null;
  }

  ///////////////////////////////////
  /*
    Interactive methods.
  */

  public static void notifyUser(String message) {
    // Modal error dialog over the active browser, with the shared title string.
    JOptionPane.showMessageDialog(Browser.getActiveBrowser(), message,
        MessageBundle.getString(95), JOptionPane.ERROR_MESSAGE);
  }

  public static boolean checkWithUser(String message) {
    int option = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), message,
        MessageBundle.getString(95), JOptionPane.YES_NO_OPTION);

    // Closing the dialog returns CLOSED_OPTION, so only an explicit Yes counts as consent.
    return (option == JOptionPane.YES_OPTION);
  }

  public boolean checkRemoveWriter(String propertyName, String propertyType) {
    // The setter name is built from the property name, and the message also shows the type.
    String setter = SourceClassUtil.makeWriterName(propertyName);

    return checkWithUser(Strings.format(MessageBundle.getString(148), setter,
        propertyType));
  }

  public boolean checkRemoveReader(String propertyName, String propertyType) {
    // The getter name is built from both name and type.
    String getter = SourceClassUtil.makeReaderName(propertyName, propertyType);

    return checkWithUser(Strings.format(MessageBundle.getString(144), getter));
  }

  ///////////////////////////////////
  // GUI Listener implementations

  public void contentsChanged(ListDataEvent e) {
  }

  /**
   * List model changes do not need a reaction here.
   */
  public void intervalAdded(ListDataEvent event) {
  }

  public void intervalRemoved(ListDataEvent event) {
  }

  public void tableChanged(TableModelEvent e) {
    // While removeProperty deletes rows, their events must not reach the edit handlers.
    if (suppressTableEvents) {
      return;
    }

    // The source model picks the handler; events from other sources are ignored.
    if (e.getSource() == propertyModel) {
      dispatchTableEdit(e);
    } else if (e.getSource() == beanInfoModel) {
      applyBeanInfoEdit(e);
    }
  }

  private void applyBeanInfoEdit(TableModelEvent e) {
    // Columns 1 to 4 are exposed, display name, description and editor class, in the order
    // createBeanInfoModel sets up. Column 0 is ignored because handleNameEdit writes the new name
    // there itself. These edits only change the PropertyInfo and modified; the .jbx file stores
    // them on the next save.
    int column = e.getColumn();
    int row = e.getFirstRow();
    // The table row is mapped through rowToPropertyIndex, because inherited properties have no
    // rows.
    PropertyInfo info = (PropertyInfo)properties.get(((Integer)rowToPropertyIndex.get(row)).intValue());

    switch (column) {
      case 1:
          modified = true;
        info.exposed = ((Boolean)beanInfoModel.getValueAt(row, 1)).booleanValue();

        break;
      case 2:
          modified = true;
        info.displayName = beanInfoModel.getValueAt(row, 2).toString();

        break;
      case 3:
          modified = true;
        info.description = beanInfoModel.getValueAt(row, 3).toString();

        break;
      case 4:
          modified = true;
        info.propertyEditorClass = beanInfoModel.getValueAt(row, 4).toString();

        break;
      default:
    }
  }

  private void dispatchTableEdit(TableModelEvent e) {
    int column = e.getColumn();

    // Columns follow createPropertyModel: 0 name, 1 type, 2 reader checkbox, 3 writer checkbox, 4
    // binding. Other column values, including the -1 of whole-row events, are ignored.
    switch (column) {
      case 0:
        handleNameEdit(e);

        break;
      case 1:
        handleTypeEdit(e);

        break;
      case 2:
      case 3:
        handleAccessorEdit(e);

        break;
      case 4:
        handleEditorEdit(e);

        break;
      default:
    }
  }

  private void handleEditorEdit(TableModelEvent e) {
    int row = e.getFirstRow();
    PropertyInfo info = (PropertyInfo)properties.get(((Integer)rowToPropertyIndex.get(row)).intValue());
    String propertyName = (String)propertyModel.getValueAt(row, 0);
    String type = (String)propertyModel.getValueAt(row, 1);
    String binding = (String)propertyModel.getValueAt(row, 4);
  }

  /**
   * A checked box generates the accessor. An unchecked box asks for confirmation before removing
   * it, and a refusal puts the box back to true.
   */
  private void handleAccessorEdit(TableModelEvent e) {
    int column = e.getColumn();
    int row = e.getFirstRow();
    PropertyInfo info = (PropertyInfo)properties.get(((Integer)rowToPropertyIndex.get(row)).intValue());
    boolean isSet;

    if (column == 2) {
      isSet = ((Boolean)propertyModel.getValueAt(row, 2)).booleanValue();

      if (isSet) {
        addReader(info);
      } else if (checkRemoveReader(info.name, info.type)) {
        removeReader(info);
      } else {
        propertyModel.setValueAt(new Boolean(true), row, 2);
      }
    } else if (column == 3) {
      isSet = ((Boolean)propertyModel.getValueAt(row, 3)).booleanValue();

      if (isSet) {
        addWriter(info);
      } else if (checkRemoveWriter(info.name, info.type)) {
        removeWriter(info);
      } else {
        propertyModel.setValueAt(new Boolean(true), row, 3);
      }
    }
  }

  private void handleTypeEdit(TableModelEvent e) {
    int row = e.getFirstRow();
    PropertyInfo info = (PropertyInfo)properties.get(((Integer)rowToPropertyIndex.get(row)).intValue());
    String newTypeName = (String)propertyModel.getValueAt(row, 1);
    // The cell writes below fire tableChanged again, with a value equal to info.type. This
    // inequality test is what ends that second call. Example: typing a short name stores the
    // resolved full name, and the re-entry compares equal.
    String oldTypeName = info.type;

    // This is important or wierd recursion will occur
    if (!oldTypeName.equals(newTypeName)) {
      // Resolve the type to be fully qualified
      String fullTypeName = getFullType(newTypeName);

      // Check if type is known
      if (fullTypeName != null) {
        modified = true;
        // Now change the type to the new type
        info.type = fullTypeName;
        PropertyCodeGenerator.changePropertyType(this, node, oldTypeName, info);

        // Reset the column to the fully qualified type
        propertyModel.setValueAt(fullTypeName, row, 1);
      } else {
        // Tell the user that he made a mistake a reset table
        notifyUser(Strings.format(MessageBundle.getString(24), newTypeName));
        // An unknown type puts the old name back and leaves info and source untouched.
        propertyModel.setValueAt(oldTypeName, row, 1);
      }
    }
  }

  private void handleNameEdit(TableModelEvent e) {
    int row = e.getFirstRow();
    PropertyInfo info = (PropertyInfo)properties.get(((Integer)rowToPropertyIndex.get(row)).intValue());
    String newPropertyName = (String)propertyModel.getValueAt(row, 0);
    // The checks run in order: unchanged, valid identifier, free name. Each rejection puts the old
    // name back, and that write re-enters this method and stops at the first check.
    String oldPropertyName = info.name;
    String propertyType = (String)propertyModel.getValueAt(row, 1);

    if (oldPropertyName.equals(newPropertyName)) {
      return;
    }

    // Test for valid Java identifier name
    if (!JotNames.isValidIdentifier(newPropertyName)) {
      notifyUser(Strings.format(MessageBundle.getString(89), newPropertyName));
      propertyModel.setValueAt(oldPropertyName, row, 0);

      return;
    }

    // Check for a property that already has the new name
    PropertyInfo conflict = getPropertyInfo(newPropertyName);

    if (conflict != null) {
      // Test conflict
      notifyUser(Strings.format(MessageBundle.getString(136), newPropertyName));
      propertyModel.setValueAt(oldPropertyName, row, 0);

      return;
    }

    // Everything looks OK. Go ahead and generate the code.
    modified = true;
    info.name = newPropertyName;
    PropertyCodeGenerator.changePropertyName(this, node, oldPropertyName,
        info);
    // Mirrors the name into the BeanInfo table, and applyBeanInfoEdit ignores this column-0 event.
    beanInfoModel.setValueAt(info.name, row, 0);
  }

  public void supportSerialization(boolean generate) {
    // Acts only when the requested state differs from the current one, so repeated calls change
    // nothing.
    if (!serializable && generate) {
      serializable = true;
      modified = true;
      SourceClassUtil.addSerialization(this, node);
    } else if (serializable && !generate) {
      serializable = false;
      modified = true;
      SourceClassUtil.removeSerialization(this, node);
    }
  }

  ///////////////////////////////////
  // Interface to constants

  public JavaFileNode getEjbBeanAbstractBaseNode() {
    return resolveNode(beanAbstractBaseFile);
  }

  public JavaFileNode getEjbRemoteNode() {
    return resolveNode(remoteFile);
  }

  public JavaFileNode getEjbHomeNode() {
    return resolveNode(homeFile);
  }

  public JavaFileNode getEjbBeanNode() {
    return resolveNode(beanFile);
  }

  /**
   * Looks the stored path up in this node's project and returns null when no path was recorded.
   * The cast assumes the project holds a JavaFileNode for it.
   */
  private JavaFileNode resolveNode(String sibling) {
    JavaFileNode siblingNode = null;

    if (sibling != null) {
      siblingNode = (JavaFileNode)node.getProject().getNode(new Url(new File(sibling)));
    }

    return siblingNode;
  }

  public boolean isSerializable() {
    return serializable;
  }

  public boolean isStatelessSessionBean() {
    // The session and persistence kinds count only while one of the four EJB role flags is set.
    return isEnterpriseBean() && statelessSession;
  }

  public boolean isStatefulSessionBean() {
    return isEnterpriseBean() && statefulSession;
  }

  public boolean isSessionSyncBean() {
    return sessionSync;
  }

  public boolean isRemoteInterfaceBean() {
    return remoteInterface;
  }

  public boolean isHomeInterfaceBean() {
    return homeInterface;
  }

  public boolean isContainerManagedEntityBean() {
    return isEnterpriseBean() && containerManaged;
  }

  public boolean isBeanManagedEntityBean() {
    return isEnterpriseBean() && beanManaged;
  }

  public boolean isEntityBean() {
    return entityBean;
  }

  public boolean isSessionBean() {
    return sessionBean;
  }

  public boolean isEnterpriseBean() {
    // True when any of the four role flags is set. setImplementedInterfaces sets them only with
    // enterprise features enabled, so without them this is always false.
    return sessionBean || entityBean || homeInterface || remoteInterface;
  }

  public String getSuperName() {
    return superName;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getBeanName() {
    return beanName;
  }

  public ListModel getPropertyEditors() {
    return propertyEditors;
  }

  public String[] getEditorStrings() {
    // Snapshot array that includes the default-editor entry at index 0.
    String[] list = new String[propertyEditors.getSize()];

    for (int i = 0; i < propertyEditors.getSize(); i++) {
      list[i] = propertyEditors.get(i).toString();
    }

    return list;
  }

  ///////////////////////////////////
  // Generation methods

  // Call the method to generate some source editor code
  public void generateCustomEditor(String className, String componentName,
      boolean dialogFlag) {
    // After the editor class is generated in the bean's package, its full name is registered, e.g.
    // package shapes and class ColorEditor give shapes.ColorEditor.
    modified = true;
    EditorCodeGenerator.generateCustomEditor(this, node, className,
        componentName, dialogFlag);
    updateEditors(packageName + "." + className);
  }

  // Call the method to generate some source integer tag editor code
  public void generateIntegerTagEditor(String className, Vector tagList) {
    modified = true;
    EditorCodeGenerator.generateIntegerTagEditor(this, node, className,
        tagList);
    updateEditors(packageName + "." + className);
  }

  // Call the method to generate some source string tag editor code
  public void generateStringTagEditor(String className, Vector tagList) {
    modified = true;
    EditorCodeGenerator.generateStringTagEditor(this, node, className, tagList);
    updateEditors(packageName + "." + className);
  }

  // Call the method to generate some source string list editor code
  public void generateStringListEditor(String className, Vector tagList) {
    modified = true;
    EditorCodeGenerator.generateStringListEditor(this, node, className,
        tagList);
    updateEditors(packageName + "." + className);
  }

  // Add an editor to the list of editors used in this project explicitly
  public void addCustomEditor(String className) {
    // Index 0 of the list holds the default entry, so size minus 1 is the number of stored editors
    // and also the next key number. Example: default plus two stored editors gives size 3 and key
    // JbxPropertyEditor2. Unlike updateEditors, it adds without checking for duplicates.
    project.setProperty(EDITOR_KEY + (propertyEditors.getSize() - 1), className);
    propertyEditors.addElement(className);
  }

  public void updateEditors(String className) {
    // Registers the class in the project and in the list only when it is not listed yet.
    if (!propertyEditors.contains(className)) {
      project.setProperty(EDITOR_KEY + (propertyEditors.getSize() - 1),
          className);
      propertyEditors.addElement(className);
    }
  }

  public boolean testGenerateEditor(String fileName) {
    // Returns true when no such editor file exists; otherwise the user decides whether to go on.
    boolean editorExists = SourceClassUtil.editorExists(project, packageName,
        fileName);

    if (editorExists) {
      return checkWithUser(MessageBundle.getString(129));
    }

    return true;
  }

  // Call the method to generate some source event code
  public void generateEvent(CustomEventInfo info, Object[] propertyList) {
    // Generates first and then adds the event to the list only if no equal entry exists.
    modified = true;
    EventCodeGenerator.generateEvent(this, node, info.eventName, propertyList);

    if (!events.contains(info)) {
      addCustomEvent(info);
    }
  }

  public boolean testGenerateEvent(String fileName) {
    boolean eventExists = SourceClassUtil.eventExists(project, packageName,
        fileName);
    boolean listenerExists = SourceClassUtil.listenerExists(project,
        packageName, fileName);
    String message = null;

    // The message depends on which of the event and listener classes exist, and the user is asked
    // only when at least one does.
    if (eventExists || listenerExists) {
      if (eventExists && listenerExists) {
        message = MessageBundle.getString(131);
      } else if (eventExists) {
        message = MessageBundle.getString(130);
      } else if (listenerExists) {
        message = MessageBundle.getString(132);
      }

      if (!checkWithUser(message)) {
        return false;
      }
    }

    return true;
  }

  public ArrayList getImplementedInterfaces() {
    return implementedInterfaces;
  }

  public void removeEventListener(CustomEventInfo info) {
    modified = true;
    EventCodeGenerator.removeEventListener(this, node, info);
  }

  public void addEventListener(CustomEventInfo info) {
    modified = true;
    EventCodeGenerator.addEventListener(this, node, info);
  }

  public void removeSourceEvent(CustomEventInfo info) {
    modified = true;
    EventCodeGenerator.removeSourceEvent(this, node, info);
  }

  public void addSourceEvent(CustomEventInfo info) {
    modified = true;
    // The generator is told whether the superclass already has this event.
    EventCodeGenerator.addSourceEvent(this, node, info,
        superEvents.contains(info));
  }

  public void eventChange(CustomEventInfo info, int apply) {
    // Codes: 1 add source event, 2 remove source event, 3 add listener, 4 remove listener. Other
    // codes do nothing. A refused removal sets the matching flag back to true so the list shows
    // the event as still present.
    switch (apply) {
      case 1:
        addSourceEvent(info);

        break;
      case 2:

        if (checkWithUser(Strings.format(MessageBundle.getString(149), info.eventName))) {
          removeSourceEvent(info);
        } else {
          info.enabledFlag = true;
        }

        break;
      case 3:
        addEventListener(info);

        break;
      case 4:

        if (checkWithUser(Strings.format(MessageBundle.getString(145), info.eventName))) {
          removeEventListener(info);
        } else {
          info.customFlag = true;
        }

        break;
      default:

        break;
    }
  }

  public String[] getIconNames() {
    return iconNames;
  }

  public void setIcon(int size, String iconName) {
    // modified is set before the switch, so a size outside 1..4 changes no name but still triggers
    // a save.
    modified = true;

    // Index into the icon name list to see where we are.
    switch (size) {
      case 1:
          iconNames[0] = iconName;
        break;
      case 2:
          iconNames[1] = iconName;
        break;
      case 3:
          iconNames[2] = iconName;
        break;
      case 4:
          iconNames[3] = iconName;
        break;
    }
  }

  public void addFile(String fileName) {
    SourceClassUtil.addFile(project, fileName);
  }

  public JavaFileNode getNode() {
    return node;
  }

  public JBProject getProject() {
    return project;
  }

  public void generateBeanInfo(boolean deleteMode) {
    // Asks before overwriting an existing BeanInfo. The full property list, inherited entries
    // included, and the four icon names go to the generator.
    boolean exists = SourceClassUtil.beanInfoExists(project, packageName,
        beanName);

    if (exists) {
      if (!checkWithUser(MessageBundle.getString(128))) {
        return;
      }
    }

    modified = true;
    SourceClassUtil.generateBeanInfo(this, node, properties, iconNames,
        deleteMode);
  }

  public void addProperty(PropertyInfo info, boolean bindSource) {
    // For an enterprise bean with an abstract base, abstract accessors go into the base and
    // concrete ones into the bean, and the flag ends as false. Any exception only beeps and
    // returns, so the property is neither recorded nor shown.
    try {
      info.abstractAccessors = false;

      if (isEnterpriseBean() && (beanAbstractBaseFile != null)) {
        info.abstractAccessors = true;

        PropertyCodeGenerator.addProperty(this, getEjbBeanAbstractBaseNode(),
            info, bindSource);

        info.abstractAccessors = false;

        PropertyCodeGenerator.addProperty(this, getEjbBeanNode(), info,
            bindSource);
      } else {
        PropertyCodeGenerator.addProperty(this, node, info, bindSource);
      }
    } catch (Exception e) {
      Toolkit.getDefaultToolkit().beep();

      return;
    }

    // Record the new property
    modified = true;
    // The new index equals the list size before the add, so the row maps to the appended entry;
    // both tables then get one row each at the same position.
    rowToPropertyIndex.add(new Integer(properties.size()));
    properties.add(info);

    int newRow = propertyModel.getRowCount();

    // Add row to the main table view
    Vector dataRow = new Vector();
    dataRow.add(info.name);
    dataRow.add(info.type);
    dataRow.add(new Boolean(info.readMethod != null));
    dataRow.add(new Boolean(info.writeMethod != null));
    dataRow.add(info.constrained ? constrainedStr
                                 : (info.bound ? boundStr : noneStr));
    propertyModel.addRow(dataRow);

    // Add row to the beaninfo table view
    dataRow = new Vector();
    dataRow.add(info.name);
    dataRow.add(new Boolean(info.exposed));
    dataRow.add(info.displayName);
    dataRow.add(info.description);
    dataRow.add(info.propertyEditorClass);
    beanInfoModel.addRow(dataRow);
  }

  public void removeProperty(int selectedRow) {
    // Out-of-range or negative selections such as -1 do nothing.
    if ((selectedRow < 0) || (selectedRow >= propertyModel.getRowCount())) {
      return;
    }

    modified = true;

    int row = ((Integer)rowToPropertyIndex.get(selectedRow)).intValue();
    PropertyInfo info = (PropertyInfo)properties.get(row);

    // The mapping is renumbered before the property leaves the list. Every index at or above the
    // removed one moves down by one, and the removed row's own entry is then dropped. Example:
    // rows [1,2,3] and removing row 1 (index 2) give [1,1,2] and then [1,2].
    if (checkWithUser(Strings.format(MessageBundle.getString(146), info.name))) {
      // The row to property index table is used as a level of indirection
      // between table rows and the property list.
      for (int i = 0; i < rowToPropertyIndex.size(); i++) {
        int index = ((Integer)rowToPropertyIndex.get(i)).intValue();

        if (index >= row) {
          rowToPropertyIndex.set(i, new Integer(index - 1));
        }
      }

      rowToPropertyIndex.remove(selectedRow);

      properties.remove(row);

      // Both tables lose the same row, with the listener muted so that tableChanged does not act
      // on the removal.
      suppressTableEvents = true;
      propertyModel.removeRow(selectedRow);
      beanInfoModel.removeRow(selectedRow);
      suppressTableEvents = false;

      try {
        info.abstractAccessors = false;

        // Source removal mirrors addProperty's split between abstract base and bean. A failure
        // here only beeps, because the model has already dropped the property.
        if (isEnterpriseBean() && (beanAbstractBaseFile != null)) {
          info.abstractAccessors = true;

          PropertyCodeGenerator.removeProperty(this,
              getEjbBeanAbstractBaseNode(), info);

          info.abstractAccessors = false;

          PropertyCodeGenerator.removeProperty(this, getEjbBeanNode(), info);
        } else {
          PropertyCodeGenerator.removeProperty(this, node, info);
        }
      } catch (Exception e) {
        Toolkit.getDefaultToolkit().beep();

        return;
      }
    }
  }

  private void removeWriter(PropertyInfo info) {
    modified = true;
    // Accessor mode codes used with applyAccessorMode here: 1 add reader, 2 add writer, 3 remove
    // reader, 4 remove writer.
    PropertyCodeGenerator.applyAccessorMode(this, node, info, 4, false);
  }

  private void removeReader(PropertyInfo info) {
    modified = true;
    PropertyCodeGenerator.applyAccessorMode(this, node, info, 3, false);
  }

  private void addWriter(PropertyInfo info) {
    modified = true;

    PropertyInfo superInfo = findSuperPropertyInfo(info.name);

    // The last argument is true when the superclass has a property with the same name.
    PropertyCodeGenerator.applyAccessorMode(this, node, info, 2,
        superInfo != null);
  }

  private void addReader(PropertyInfo info) {
    modified = true;

    PropertyInfo superInfo = findSuperPropertyInfo(info.name);

    PropertyCodeGenerator.applyAccessorMode(this, node, info, 1,
        superInfo != null);
  }

  ///////////////////////////////////
  // Property panel interface

  public ListModel getEventsModel() {
    return events;
  }

  public TableModel getBeanInfoModel() {
    return beanInfoModel;
  }

  public TableModel getPropertyModel() {
    return propertyModel;
  }

  public boolean checkReadOnly() {
    // Each call obtains the source file and releases it again.
    JotSourceFile sourceFile = packageManager.getSourceFile(node.getUrl());
    boolean readOnly = sourceFile.isReadOnly();

    packageManager.release(sourceFile);

    return readOnly;
  }

  // Add an event to the top of the event list and remember it in the project
  public void addCustomEvent(Object event) {
    // Makes sure the header string is at index 0 and inserts the event at index 1, so the newest
    // custom event is listed first. It is stored as package.listener under the next LISTENER_KEY
    // number, e.g. shapes.ShapeListener as JbxEventListener0.
    if (!events.get(0).equals(MessageBundle.getString(31))) {
      events.add(0, MessageBundle.getString(31));
    }

    events.add(1, event);

    CustomEventInfo info = (CustomEventInfo)event;

    project.setProperty(LISTENER_KEY + customEventCount++,
        info.packageName + '.' + info.listenerName);
  }

  ///////////////////////////////////
  // Private model creation methods

  private DefaultListModel createEditorModel() {
    // The default entry comes first, then JbxPropertyEditor0, 1 and so on until a key is missing
    // or empty. A gap ends the read: with keys 0 and 1 set and 2 missing, the list has three
    // entries.
    DefaultListModel model = new DefaultListModel();

    // Run through the project properties stored under the editor key.
    model.addElement(defaultEditorString);

    int i = 0;
    String propertyString = project.getProperty(EDITOR_KEY + i++);

    while ((propertyString != null) && (propertyString.length() > 0)) {
      model.addElement(propertyString);

      propertyString = project.getProperty(EDITOR_KEY + i++);
    }

    return model;
  }

  private DefaultListModel createEventModel() {
    DefaultListModel model = new DefaultListModel();

    // A header string, then one entry per AWT event row, a second header and one entry per Swing
    // event row. Each row's four strings go to the CustomEventInfo constructor in order.
    model.addElement(MessageBundle.getString(0));

    for (int i = 0; i < EventCodeGenerator.awtEventArray.length; i++) {
      model.addElement(new CustomEventInfo(EventCodeGenerator.awtEventArray[i][0],
          EventCodeGenerator.awtEventArray[i][1],
          EventCodeGenerator.awtEventArray[i][2],
          EventCodeGenerator.awtEventArray[i][3]));
    }

    model.addElement(MessageBundle.getString(158));

    for (int i = 0; i < EventCodeGenerator.swingEventArray.length; i++) {
      model.addElement(new CustomEventInfo(EventCodeGenerator.swingEventArray[i][0],
          EventCodeGenerator.swingEventArray[i][1],
          EventCodeGenerator.swingEventArray[i][2],
          EventCodeGenerator.swingEventArray[i][3]));
    }

    return model;
  }

  private void fillPropertyTables() {
    // Only non-inherited properties get rows, each pair of rows records its list index, and this
    // must run after sortProperties so those indices stay valid.
    for (int i = 0; i < properties.size(); i++) {
      PropertyInfo info = (PropertyInfo)properties.get(i);

      if (!info.inherited) {
        Vector dataRow = new Vector();

        dataRow.addElement(info.name);
        dataRow.addElement(info.type);
        dataRow.addElement(new Boolean(info.readMethod != null));
        dataRow.addElement(new Boolean(info.writeMethod != null));

        if (info.constrained) {
          dataRow.addElement(constrainedStr);
        } else if (info.bound) {
          dataRow.addElement(boundStr);
        } else {
          dataRow.addElement(noneStr);
        }

        propertyModel.addRow(dataRow);

        dataRow = new Vector();

        dataRow.addElement(info.name);
        dataRow.addElement(new Boolean(info.exposed));
        dataRow.addElement(info.displayName);
        dataRow.addElement(info.description);
        dataRow.addElement(info.propertyEditorClass);
        beanInfoModel.addRow(dataRow);

        rowToPropertyIndex.add(new Integer(i));
      }
    }
  }

  private DefaultTableModel createPropertyModel() {
    // Five columns, in the order dispatchTableEdit expects.
    DefaultTableModel model = new PropertyTableModel(0, 5);
    Vector headerVector = new Vector();

    headerVector.addElement(MessageBundle.getString(107));
    headerVector.addElement(MessageBundle.getString(62));
    headerVector.addElement(MessageBundle.getString(38));
    headerVector.addElement(MessageBundle.getString(36));
    headerVector.addElement(MessageBundle.getString(41));
    model.setColumnIdentifiers(headerVector);

    return model;
  }

  private DefaultTableModel createBeanInfoModel() {
    // Five columns, in the order applyBeanInfoEdit expects.
    DefaultTableModel model = new BeanInfoTableModel(this, 0,
        5);
    Vector headerVector = new Vector();

    headerVector.addElement(MessageBundle.getString(107));
    headerVector.addElement(MessageBundle.getString(164));
    headerVector.addElement(MessageBundle.getString(141));
    headerVector.addElement(MessageBundle.getString(166));
    headerVector.addElement(MessageBundle.getString(19));
    model.setColumnIdentifiers(headerVector);

    return model;
  }

  private void sortProperties() {
    // Sorts in place by NameComparator; it must run before fillPropertyTables stores list
    // positions.
    Collections.sort(properties, new NameComparator());
  }

  ///////////////////////////////////
  // Private utility methods

  private String findSiblingFile(JavaFileNode node, String className) {
    // Builds dir/className.java next to the node's file and returns it only when the project has a
    // node for that path. Example: /src/shapes/Circle.java and CircleHome give
    // /src/shapes/CircleHome.java. A null name, a path without a slash past index 0, or a path
    // ending in a slash gives null.
    String siblingName = className;

    if (siblingName == null) {
      return null;
    }

    String thisFile = node.getUrl().getFile();
    int slash;

    //
    // Infer the target file. This is tricky.
    //
    if (((slash = thisFile.lastIndexOf('/')) > 0) &&
        (thisFile.length() > (slash + 1))) {
      String targetFileName = thisFile.substring(0, slash + 1) + siblingName +
        ".java";
      Url url = new Url(new File(targetFileName));

      if (node.getProject().findNode(url) != null) {
        return targetFileName;
      }
    }

    return null;
  }

  ///////////////////////////////////
  // Data initialization

  public long getJotTimestamp() {
    return jotTimestamp;
  }

  /**
   * Initialize this context with the given project and node. This function reads
   * the node passed in to update the class data maintained by this context object.
   * This function returns true if initialized context is good.
   */
  public boolean initializeData(JBProject project, JavaFileNode node) {
    // project and node are set first because readNode and the setters it may call depend on them.
    this.project = project;
    this.node = node;

    packageManager = (JBPackages)project.getJotPackages();

    // Get the current source file.
    JotFile sourceFile = packageManager.getSourceFile(node.getUrl());

    // An unchanged timestamp keeps the current models, listeners and unsaved attributes, which
    // happens when the user comes back to this view.
    packageManager.release(sourceFile);

    // Check the JOT timestamp in case the user has switched
    // back and forth between the UI and other views.
    if (jotTimestamp == sourceFile.getTimestamp()) {
      // We already have current properties.
      return true;
    }

    // Clear the flags such that any existing
    // properties are cleared before we re-populate
    // them with modified properties from the editor session.
    previousProperties = properties;
    // The old list is kept for mergeSavedProperties. The role flags and paths are cleared because
    // setImplementedInterfaces only sets them, never unsets them.
    sessionBean = false;
    entityBean = false;
    containerManaged = false;
    beanManaged = false;
    homeInterface = false;
    remoteInterface = false;
    sessionSync = false;
    statefulSession = false;
    statelessSession = false;
    serializable = false;
    modified = false;
    beanFile = null;
    remoteFile = null;
    homeFile = null;
    beanAbstractBaseFile = null;

    // The events and editor models must exist before readNode runs, since setListenerEvents and
    // addCustomEvent work on events.
    beanInfoModel = createBeanInfoModel();
    events = createEventModel();
    propertyEditors = createEditorModel();

    try {
      // Gather all of the method, event, and superclass information
      // from the file. Then sort them and fill in the model tables.
      if (!SourceClassUtil.readNode(this, project, node)) {
        // On failure jotTimestamp stays as it was, so the next call tries the full rebuild again.
        return false;
      }
    } catch (JotParseException e) {
      return false;
    }

    propertyModel = createPropertyModel();

    jotTimestamp = sourceFile.getTimestamp();

    // A fresh mapping for the rebuilt tables, filled by fillPropertyTables after merge and sort.
    rowToPropertyIndex = new ArrayList();

    // Preserve generation changed attributes
    // from the existing properties that came in
    mergeSavedProperties();
    sortProperties();
    fillPropertyTables();

    // Listen to table changes
    propertyModel.addTableModelListener(this);
    beanInfoModel.addTableModelListener(this);
    events.addListDataListener(this);
    propertyEditors.addListDataListener(this);

    return true;
  }
}
