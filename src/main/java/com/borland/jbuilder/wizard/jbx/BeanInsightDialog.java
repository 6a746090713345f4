/*
 * Checks whether a class that the user types or browses to follows the JavaBeans rules, and shows
 * what java.beans introspection finds in it. The class and its BeanInfo class are loaded through
 * the project's jotPackages. loadBean then runs a fixed sequence of checks, and each one writes a
 * status label and appends BeanEntry lines to its own list: class and constructor, BeanInfo class,
 * properties, event sets, property editors, and the bean descriptor with its customizer.
 * resetDisplay replaces every list, table model and icon slot before each load. The order of
 * checks matters because collectProperties fills editorClasses for checkPropertyEditors, and
 * checkBeanConstructor puts its lines ahead of the hierarchy that buildClassEntries appends. A
 * BeanInsightDetailsDialog reads the results back through the package-private model and icon
 * accessors, and it is refreshed after each completed load.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

public class BeanInsightDialog extends DefaultDialog implements DocumentListener,
    WindowListener, ActionListener {

    JLabel iconLabel;
    JButton helpButton;
    JButton cancelButton;
    JButton loadButton;
    JButton browseButton;
    /**
     * Single-line message shown under the status panel; resetDisplay sets it to one space rather
     * than to empty text.
     */
    JLabel statusLabel;
    JButton detailsButton;
    /**
     * Result labels for the six checks; setStatus writes them and turns them red on failure, and
     * only resetDisplay restores the default text color.
     */
    JLabel customizerStatus;
    JLabel editorsStatus;
    JLabel eventsStatus;
    JLabel propertiesStatus;
    JLabel beanInfoStatus;
    JLabel classStatus;
    /**
     * Fixed captions, each paired with one status label in the status panel.
     */
    JLabel customizerCaption;
    JLabel editorsCaption;
    JLabel eventsCaption;
    JLabel propertiesCaption;
    JLabel beanInfoCaption;
    JLabel classCaption;
    JTextField classNameField;
    JLabel nameCaption;
    /**
     * Four bean icons in the order color 16x16, color 32x32, mono 16x16, mono 32x32, filled by
     * checkBeanInfo; a slot stays null when that check fails or the BeanInfo has no such icon.
     */
    Image icons[];
    /**
     * One row per property with nine columns; resetDisplay replaces it and collectProperties fills
     * it in property-name order.
     */
    DefaultTableModel propertyTableModel;
    /**
     * Built only by buildClassEntries, so it has no value until a load reaches that step.
     */
    DefaultListModel classListModel;
    /**
     * Distinct editor Class objects taken from property descriptors; collectProperties fills it
     * and checkPropertyEditors validates it, so the two must run in that order.
     */
    ArrayList editorClasses;
    /**
     * Hierarchy lines collected by loadBean's walk up the superclass chain; buildClassEntries
     * appends them to classEntries under headers.
     */
    ArrayList interfaceEntries;
    ArrayList superclassEntries;
    /**
     * Per-check result lines for the details view; resetDisplay replaces each one with a new list,
     * and the matching entry-model method copies it on request.
     */
    ArrayList beanEntries;
    ArrayList customizerEntries;
    ArrayList editorEntries;
    ArrayList eventEntries;
    ArrayList propertyEntries;
    ArrayList beanInfoEntries;
    ArrayList classEntries;
    /**
     * Created on the first load or the first View Details, then reused and refreshed; close
     * disposes it.
     */
    BeanInsightDetailsDialog detailsDialog = null;

    /**
     * Source of the bean class, its BeanInfo class and the java.beans interfaces that the checks
     * compare against.
     */
    JotPackages jotPackages;
    JBProject project;
    /**
     * Parent frame, kept as the owner for the details dialog.
     */
    private Frame owner;

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no try block; this uses Class.forName, not jotPackages.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Enables Load only for non-empty text that ClassNameUtil.validClass accepts; an exception
     * from that check is swallowed and leaves the button disabled, as empty text does.
     */
    private void updateLoadButton() {
        boolean isClass = false;
        String className = classNameField.getText();
        if (className.length() > 0) {
            try {
                isClass = ClassNameUtil.validClass(className);
            } catch (Exception e) {
                // do nothing
            }
        }
        loadButton.setEnabled(isClass);
    }

    /**
     * All three document callbacks re-run updateLoadButton, so the Load button follows every edit,
     * including the setText calls made by setClassFromNode and browseClass.
     */
    public void changedUpdate(DocumentEvent e) {
        updateLoadButton();
    }

    public void removeUpdate(DocumentEvent e) {
        updateLoadButton();
    }

    public void insertUpdate(DocumentEvent e) {
        updateLoadButton();
    }

    /**
     * Only windowClosing does any work; the other window callbacks are empty to satisfy
     * WindowListener.
     */
    public void windowDeactivated(WindowEvent windowEvent) {
    }

    public void windowActivated(WindowEvent windowEvent) {
    }

    public void windowDeiconified(WindowEvent windowEvent) {
    }

    public void windowIconified(WindowEvent windowEvent) {
    }

    public void windowClosed(WindowEvent windowEvent) {
    }

    public void windowOpened(WindowEvent windowEvent) {
    }

    /**
     * Routes the close box through close() so the details dialog is disposed as well.
     */
    public void windowClosing(WindowEvent windowEvent) {
        close();
    }

    /**
     * Dispatches on the identity of the source; buildLayout registers this listener on exactly
     * five buttons, and any other source is ignored.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();

        if (source == browseButton)
            browseClass();
        else if (source == loadButton)
            loadBean();
        else if (source == cancelButton)
            close();
        else if (source == helpButton)
            showHelp();
        else if (source == detailsButton)
            viewDetails();
    }

    /**
     * Raises only the width, to at least 600 pixels, and keeps the computed height; for example a
     * packed width of 450 becomes 600, while 720 is kept.
     */
    public Dimension getPreferredSize() {
        Dimension ps = super.getPreferredSize();
        if (ps.width < 600)
            ps.width = 600;
        return ps;
    }

    /**
     * Returns the live array rather than a copy; resetDisplay allocates a new one per load, so a
     * reference kept across loads still shows the old icons.
     */
    Image[] getIcons() {
        return icons;
    }

    /**
     * Copies the current list into a new model on each call, so the caller gets a snapshot that
     * later loads, which swap in new lists, do not change.
     */
    DefaultListModel beanEntryModel() {
        DefaultListModel lm = new DefaultListModel();

        for (int i = 0; i < beanEntries.size(); i++)
            lm.addElement(beanEntries.get(i));
        return lm;
    }

    /**
     * Same snapshot copy, for the customizer lines produced by checkBeanDescriptor.
     */
    DefaultListModel customizerEntryModel() {
        DefaultListModel lm = new DefaultListModel();

        for (int i = 0; i < customizerEntries.size(); i++)
            lm.addElement(customizerEntries.get(i));
        return lm;
    }

    /**
     * Snapshot of the editor lines written by checkPropertyEditors.
     */
    DefaultListModel editorEntryModel() {
        DefaultListModel lm = new DefaultListModel();

        for (int i = 0; i < editorEntries.size(); i++)
            lm.addElement(editorEntries.get(i));
        return lm;
    }

    /**
     * Snapshot of the event-set header lines, each followed by its listener-method lines.
     */
    DefaultListModel eventEntryModel() {
        DefaultListModel lm = new DefaultListModel();

        for (int i = 0; i < eventEntries.size(); i++)
            lm.addElement(eventEntries.get(i));
        return lm;
    }

    /**
     * Hands out the live table model; resetDisplay creates a new one per load, so callers must
     * fetch it again after loadBean.
     */
    DefaultTableModel getPropertyTableModel() {
        return propertyTableModel;
    }

    /**
     * Snapshot of the BeanInfo check lines.
     */
    DefaultListModel beanInfoEntryModel() {
        DefaultListModel lm = new DefaultListModel();

        for (int i = 0; i < beanInfoEntries.size(); i++)
            lm.addElement(beanInfoEntries.get(i));
        return lm;
    }

    /**
     * Live model built by buildClassEntries; a new instance is created on each completed load.
     */
    DefaultListModel getClassListModel() {
        return classListModel;
    }

    /**
     * Appends the superclass and interface sections after the lines that checkBeanConstructor
     * already put in classEntries, then copies the whole list into a fresh classListModel. Each
     * section starts with an empty separator line and a resource-string header, and is skipped
     * entirely when its list is empty; superclasses keep the nearest-first order of the walk in
     * loadBean.
     */
    private void buildClassEntries() {
        ArrayList superclasses = superclassEntries;
        ArrayList interfaces = interfaceEntries;

        if (superclasses.size() > 0) {
            classEntries.add(new BeanEntry("", 0));
            classEntries.add(new BeanEntry(ResourceStrings.get(83), 3));

            for (int i = 0; i < superclasses.size(); i++)
                classEntries.add(superclasses.get(i));
        }
        if (interfaces.size() > 0) {
            // Sorts interfaceEntries in place with ItemDataComparator, so the field itself ends up
            // sorted, not a copy.
            Collections.sort(interfaces, new ItemDataComparator());

            classEntries.add(new BeanEntry("", 0));
            classEntries.add(new BeanEntry(ResourceStrings.get(81), 3));
            for (int i = 0; i < interfaces.size(); i++) {
                classEntries.add(interfaces.get(i));
            }
        }
        // A new model is made instead of clearing the old one, so a model obtained earlier keeps
        // the previous load's lines.
        classListModel = new DefaultListModel();
        for (int i = 0; i < classEntries.size(); i++)
            classListModel.addElement(classEntries.get(i));
    }

    /**
     * Always sets the text but changes the color only on failure; a label turned red stays red
     * through later successful calls until resetDisplay restores the default color.
     */
    private void setStatus(JLabel label, String message, boolean good) {
        label.setText(message);
        if (!good)
            label.setForeground(Color.red);
    }

    /**
     * Seeds the package browser with the current text; a null or empty result, as from a cancelled
     * browse, leaves the field alone.
     */
    public void browseClass() {
        String className;
        className = classNameField.getText();

        String s = PackageBrowserTree.browseClass(project, this, ResourceStrings.get(155), className);
        if (s != null && s.length() > 0) {
            // setText fires the document listener, so the Load button is re-evaluated before
            // loadBean runs; select(0, 0) removes the selection left by addNotify's selectAll.
            classNameField.setText(s);
            classNameField.select(0, 0);
            loadBean();
        }
    }

    private void showHelp() {
        JBuilderHelp.TOPIC_WBeanInsight.show(this);
    }

    /**
     * Disposes the child details dialog first and clears the field, so a later viewDetails builds
     * a new one, then hides and disposes this dialog.
     */
    private void close() {
        if (detailsDialog != null) {
            detailsDialog.dispose();
            detailsDialog = null;
        }

        setVisible(false);
        dispose();
    }

    /**
     * Builds the details dialog on demand for the current field text; when it already exists it is
     * shown as it is, relying on loadBean having refreshed it.
     */
    public void viewDetails() {

        if (detailsDialog == null) {
            detailsDialog = new BeanInsightDetailsDialog(owner, this);
            detailsDialog.updateFromBean(this.classNameField.getText());
        }
        detailsDialog.setVisible(true);
    }

    /**
     * Matches methods by name and by parameter types compared with ==, ignoring return types; for
     * example foo(int) matches foo(int) but not foo(long), and foo(int) never matches foo(int,
     * int).
     */
    private boolean sameSignature(Method a, Method b) {
        if (a.getName().equals(b.getName())) {
            Class at[] = a.getParameterTypes();
            Class bt[] = b.getParameterTypes();

            if (at.length == bt.length) {
                for (int i = 0; i < at.length; i++) {
                    if (at[i] != bt[i]) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan using sameSignature; an empty array gives false.
     */
    private boolean hasSignature(Method m, Method ml[]) {

        for (int i = 0; i < ml.length; i++) {
            if (sameSignature(m, ml[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bean descriptor's fixed fields and its attributes to beanEntries, then validates
     * the descriptor's customizer class into customizerEntries and customizerStatus. The result is
     * false only when a customizer exists and fails a check; a missing BeanInfo, descriptor or
     * customizer counts as success.
     */
    private boolean checkBeanDescriptor(Class beanClass, BeanInfo beanInfo) {
        boolean ok = true;

        // A null BeanInfo is handled exactly like a missing descriptor, in the final else branch.
        BeanDescriptor beanDescriptor = beanInfo != null ? beanInfo.getBeanDescriptor() : null;
        if (beanDescriptor != null) {
            // Each line formats a label and a value with the same resource pattern; the booleans
            // become the strings true or false.
            beanEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(6),
                "Name", beanDescriptor.getName()), 0));
            beanEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(6),
                "Display Name", beanDescriptor.getDisplayName()), 0));
            beanEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(6),
                "Short Description", beanDescriptor.getShortDescription()), 0));
            beanEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(6),
                "isExpert", new Boolean(beanDescriptor.isExpert()).toString()), 0));
            beanEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(6),
                "isHidden", new Boolean(beanDescriptor.isHidden()).toString()), 0));

            // add attributes
            Enumeration attributeEnum = beanDescriptor.attributeNames();
            // Attributes are listed one per line; a descriptor with no attributes gets a single
            // placeholder line instead.
            if (attributeEnum != null && attributeEnum.hasMoreElements()) {
                while (attributeEnum.hasMoreElements()) {
                    String attributeName = attributeEnum.nextElement().toString();
                    beanEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(6),
                        attributeName,
                        beanDescriptor.getValue(attributeName).toString()), 0));
                }
            }
            else {
                beanEntries.add(new BeanEntry(ResourceStrings.get(121), 0));
            }

            // get customizerClass and check
            Class customizerClass = null;
            Class customizerInterface = null;
            // The customizer must not be an interface, must be public and must implement
            // java.beans.Customizer; each failed rule adds its own line flagged 1, so one class
            // can produce up to three.
            customizerClass = beanDescriptor.getCustomizerClass();
            if (customizerClass != null) {
                String customizerName = customizerClass.getName();
                try {
                    // isAssignableFrom compares Class objects, which differ per class loader, so
                    // Customizer is taken from jotPackages, the same source that loaded the bean.
                    customizerInterface = jotPackages.loadClass("java.beans.Customizer");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                boolean itsok = true;

                if (customizerClass.isInterface()) {
                    customizerEntries.add(new BeanEntry(Strings.format(
                        ResourceStrings.get(24),
                        customizerName), 1));
                    itsok = false;
                }
                if (!Modifier.isPublic(customizerClass.getModifiers())) {
                    customizerEntries.add(new BeanEntry(Strings.format(
                        ResourceStrings.get(31),
                        customizerName), 1));
                    itsok = false;
                }
                if (!customizerInterface.isAssignableFrom(customizerClass)) {
                    customizerEntries.add(new BeanEntry(Strings.format(
                        ResourceStrings.get(129),
                        customizerName), 1));
                    setStatus(customizerStatus, Strings.format(ResourceStrings.get(39),
                        customizerName), false);
                    itsok = false;
                }
                // Only a customizer that passes all three rules gets a success line and a status
                // in the default color.
                if (itsok) {
                    customizerEntries.add(new BeanEntry(Strings.
                        format(ResourceStrings.get(167),
                        customizerName), 0));
                    setStatus(customizerStatus, Strings.format(ResourceStrings.get(167),
                        customizerName), true);
                }
                else {
                    ok = false;
                    setStatus(customizerStatus, Strings.format(ResourceStrings.get(39),
                        customizerName), false);
                }
            }
            else {
                // Having no customizer is reported as a normal status, not a red one.
                customizerEntries.add(new BeanEntry(ResourceStrings.get(123), 0));
                setStatus(customizerStatus, ResourceStrings.get(123), true);
            }
        }
        else {
            // Without a descriptor, the bean section gets only the placeholder line and the
            // customizer status reads as having no customizer.
            beanEntries.add(new BeanEntry(ResourceStrings.get(121), 0));
            setStatus(customizerStatus,
                ResourceStrings.get(123),
                true);
        }

        return ok;
    }

    /**
     * Validates the editor classes that collectProperties gathered, so it must run after it. With
     * none, it writes a placeholder line and a normal status and returns true. Otherwise each
     * class must be a public non-interface implementing java.beans.PropertyEditor; passing classes
     * get a line flagged 0 and failures get one line flagged 1 per broken rule. The status shows
     * the editor count only when every class passes; for example two valid editors give a status
     * formatted with 2.
     */
    private boolean checkPropertyEditors(Class beanClass) {
        boolean ok = true;

        if (editorClasses.size() == 0) {
            setStatus(editorsStatus, ResourceStrings.get(128), true);
            editorEntries.add(new BeanEntry(ResourceStrings.get(128), 0));
            return ok;
        }

        Class propertyEditorInterface = null;
        try {
            // Loaded from jotPackages so the assignability test uses the project's PropertyEditor
            // type; an exception anywhere in this block is printed and stops the remaining classes
            // from being checked.
            propertyEditorInterface = jotPackages.loadClass("java.beans.PropertyEditor");
            for (int i = 0; i < editorClasses.size(); i++) {

                Class cl = (Class) editorClasses.get(i);
                String text = cl.getName();

                boolean itsok = true;

                if (cl.isInterface()) {
                    editorEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(24),
                        text), 1));
                    itsok = false;
                }

                if (!Modifier.isPublic(cl.getModifiers())) {
                    editorEntries.add(new BeanEntry(
                        Strings.format(ResourceStrings.get(29), text), 1));
                    itsok = false;
                }

                if (!propertyEditorInterface.isAssignableFrom(cl)) {
                    editorEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(130),
                        text), 1));
                    itsok = false;
                }

                if (itsok) {
                    editorEntries.add(new BeanEntry(Strings.
                        format(ResourceStrings.get(168), text),
                        0));
                }
                else
                    ok = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // ok reflects only the classes checked before any exception.
        if (ok) {
            setStatus(editorsStatus, Strings.format(ResourceStrings.get(145),
                Integer.toString(editorClasses.size())),
                true);
        }
        else {
            setStatus(editorsStatus,
                ResourceStrings.get(143),
                false);
        }
        return ok;
    }

    /**
     * Lists event sets sorted with EventSetNameComparator; each set adds a header line flagged 3
     * with its name, followed by one line per listener method indented by three spaces. The status
     * shows the number of event sets when there is at least one, and a red message otherwise. The
     * return value is always true.
     */
    private boolean collectEventSets(Class beanClass, BeanInfo beanInfo) {
        boolean ok = true;
        EventSetDescriptor eventSets[] = null;
        ArrayList sortedList = new ArrayList();

        if (beanInfo != null) {
            try {
                eventSets = beanInfo.getEventSetDescriptors();
                if (eventSets != null) {
                    for (int i = 0; i < eventSets.length; i++) {
                        sortedList.add(eventSets[i]);
                    }
                    Collections.sort(sortedList, new EventSetNameComparator());
                    Method[] listenerMethods = null;
                    for (int i = 0; i < sortedList.size(); i++) {
                        EventSetDescriptor ed = (EventSetDescriptor) sortedList.get(i);
                        String text = ed.getName();
                        eventEntries.add(new BeanEntry(text, 3));
                        listenerMethods = ed.getListenerMethods();
                        for (int j = 0; j < listenerMethods.length; j++) {
                            eventEntries.add(new BeanEntry("   " + listenerMethods[j].getName(), 0));
                        }
                    }
                }
            }
            catch (Exception e) {
                // Only ClassNotFoundException produces a message here; other exceptions are
                // dropped.
                if (e instanceof ClassNotFoundException) {
                    String message = e.getMessage();
                    setStatus(eventsStatus,
                        ResourceStrings.get(30) + message,
                        false);
                }
            }
        }
        // eventSets is null when there is no BeanInfo or when the descriptor call threw, so both
        // cases take the red branch; the count comes from the array length, for example 3 sets
        // give a status formatted with 3.
        if ((eventSets != null) && (eventSets.length > 0)) {
            setStatus(eventsStatus, Strings.format(ResourceStrings.get(57),
                Integer.toString(eventSets.length)),
                true);
        }
        else {
            setStatus(eventsStatus, ResourceStrings.get(125),
                false);
        }
        return ok;
    }

    /**
     * Renders a value for the attributes column. An Object array becomes braces around its
     * elements, each rendered recursively and followed by a comma, and any other value goes
     * through StringBuffer.append. For example an array holding "x" and an inner array holding "y"
     * gives {x,{y,},}.
     */
    static void appendValue(StringBuffer sb, Object value) {
        if (value.getClass().isArray()) {
            int count = ((Object[]) value).length;
            sb.append("{");
            for (int i = 0; i < count; i++) {
                appendValue(sb, ((Object[]) value)[i]);
                sb.append(",");
            }
            sb.append("}");
        }
        else {
            sb.append(value);
        }

    }

    /**
     * Reads the property descriptors, adds each name to propertyEntries in descriptor order,
     * records distinct editor classes for checkPropertyEditors, and adds one row per property to
     * propertyTableModel in PropertyNameComparator order. Without descriptors, the properties
     * status turns red and the bottom status line gets a message. Returns true in every case.
     */
    private boolean collectProperties(Class beanClass, BeanInfo beanInfo) {
        boolean ok = true;
        PropertyDescriptor properties[] = null;
        ArrayList sortedList = new ArrayList();
        boolean allHaveMethods = true;

        try {
            beanClass.getMethods();
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }

        if (beanInfo != null) {
            try {
                properties = beanInfo.getPropertyDescriptors();
            }
            catch (Exception e) {
                // A ClassNotFoundException from the descriptor call is reported on the editors
                // status label; properties then stays null and takes the red branch below.
                if (e instanceof ClassNotFoundException) {
                    String message = e.getMessage();
                    setStatus(editorsStatus,
                        ResourceStrings.get(30) + message,
                        false);
                }
            }
        }
        if (properties != null) {
            for (int i = 0; i < properties.length; i++) {
                String text = properties[i].getName();
                propertyEntries.add(new BeanEntry(text, 0));
                sortedList.add(properties[i]);
                Class editorClass = properties[i].getPropertyEditorClass();
                // List.contains uses equals, which for Class is identity, so an editor shared by
                // several properties is recorded once; for example three properties using one
                // editor class add a single entry.
                if ((editorClass != null) && (!editorClasses.contains(editorClass))) {
                    editorClasses.add(editorClass);
                }
            }
            if (allHaveMethods) {
                // The status shows the property count; for example 5 descriptors give a status
                // formatted with 5.
                setStatus(propertiesStatus, Strings.format(ResourceStrings.get(142),
                    Integer.toString(properties.length)),
                    true);
            }
            else {
                setStatus(propertiesStatus, ResourceStrings.get(141),
                    false);
            }
            Collections.sort(sortedList, new PropertyNameComparator());
            for (int i = 0; i < sortedList.size(); i++) {
                PropertyDescriptor pd = (PropertyDescriptor) sortedList.get(i);
                String propertyName = pd.getName();
                String className = "";
                Class propertyType = pd.getPropertyType();
                // java.beans reports a null type for an indexed property that has only indexed
                // accessors; such a property shows a resource string in place of a class name.
                if (propertyType == null) {
                    className = ResourceStrings.get(82);
                }
                else { // may be an array type
                    // Unwraps nested array types down to the element type while counting
                    // dimensions, then appends one [] per dimension. For example int[][] steps to
                    // int[] and then to int with dimension 2, and shows as int[][] instead of
                    // Class.getName's [[I.
                    Class componentType = propertyType.getComponentType();
                    int dimension = 0;
                    while (componentType != null) {
                        dimension++;
                        propertyType = componentType;
                        componentType = propertyType.getComponentType();
                    }
                    className = propertyType.getName();
                    for (int ik = 0; ik < dimension; ik++) {
                        className += "[]";
                    }
                }
                Method readMethod = pd.getReadMethod();
                Method writeMethod = pd.getWriteMethod();

                // Boxed so the flags can be stored in the row Vector.
                Boolean reads = new Boolean(readMethod != null);
                Boolean writes = new Boolean(writeMethod != null);
                Boolean expert = new Boolean(pd.isExpert());
                Boolean hidden = new Boolean(pd.isHidden());
                Boolean bound = new Boolean(pd.isBound());
                Boolean constrained = new Boolean(pd.isConstrained());

                // Joins the descriptor's attributes as key=value pairs separated by single spaces,
                // with none before the first; for example attributes a=1 and b=2 give a=1 b=2, in
                // the order the enumeration yields them.
                StringBuffer attrValue = new StringBuffer();
                boolean firstOne = true;
                for (Enumeration enum1 = pd.attributeNames(); enum1.hasMoreElements(); ) {
                    String key = (String) enum1.nextElement();
                    Object value = pd.getValue(key);
                    if (firstOne) {
                        firstOne = false;
                    }
                    else {
                        attrValue.append(" ");
                    }
                    attrValue.append(key);
                    attrValue.append("=");
                    appendValue(attrValue, value);
                }

                // Nine values in a fixed order, matching the nine columns that resetDisplay
                // creates; changing one side means changing the other.
                Vector column = new Vector();
                column.addElement(propertyName);
                column.addElement(className);
                column.addElement(reads);
                column.addElement(writes);
                column.addElement(hidden);
                column.addElement(expert);
                column.addElement(bound);
                column.addElement(constrained);
                column.addElement(attrValue.toString());
                propertyTableModel.addRow(column);
            }
        }
        else {
            setStatus(propertiesStatus,
                ResourceStrings.get(126),
                false);
            statusLabel.setText(ResourceStrings.get(127));
        }
        return ok;
    }

    /**
     * Checks the BeanInfo class that loadBean found under the bean's name plus BeanInfo. A null
     * class adds two lines flagged 1 and returns false without touching beanInfoStatus, which
     * loadBean has already set. Otherwise the class must be a public non-interface. On success it
     * adds a confirmation line and copies the four icons from beanInfo, the Introspector result
     * rather than an instance of that class; on failure the BeanInfo status turns red.
     */
    private boolean checkBeanInfo(Class beanClass, Class beanInfoClass,
                                  BeanInfo beanInfo) {
        String biText2 = beanClass.getName() + "BeanInfo";
        boolean ok = true;

        if (beanInfoClass == null) {
            beanInfoEntries.add(new BeanEntry(
                Strings.format(ResourceStrings.get(29), biText2), 1));
            beanInfoEntries.add(new BeanEntry(ResourceStrings.get(166), 1));
            return false;
        }

        try {
            if (beanInfoClass.isInterface()) {
                beanInfoEntries.add(new BeanEntry(Strings.
                    format(ResourceStrings.get(24), biText2), 1));
                ok = false;
            }
            // The public test has its own success line in the else branch, so a public interface
            // still gets that line along with the interface error.
            if (!Modifier.isPublic(beanInfoClass.getModifiers())) {
                beanInfoEntries.add(new BeanEntry(Strings.
                    format(ResourceStrings.get(31), biText2), 1));
                ok = false;
            }
            else {
                beanInfoEntries.add(new BeanEntry(
                    Strings.format(ResourceStrings.get(32), biText2), 0));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (ok) {
            beanInfoEntries.add(new BeanEntry(Strings.
                format(ResourceStrings.get(25), biText2),
                0));
            if (beanInfo != null) {
                // getIcon returns null for any kind the BeanInfo does not provide, so each slot
                // may stay null.
                icons[0] = beanInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
                icons[1] = beanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
                icons[2] = beanInfo.getIcon(BeanInfo.ICON_MONO_16x16);
                icons[3] = beanInfo.getIcon(BeanInfo.ICON_MONO_32x32);
            }
        }
        else {
            setStatus(beanInfoStatus, ResourceStrings.get(11), false);
        }
        return ok;
    }

    /**
     * Checks that the bean class is a public non-interface with a public no-argument constructor,
     * adding lines to classEntries ahead of the hierarchy that buildClassEntries appends later.
     * When any rule fails it returns false and turns the class status red; loadBean has already
     * set that status to a success message before this runs.
     */
    private boolean checkBeanConstructor(Class beanClass) {
        String text = beanClass.getName();
        boolean ok = true;

        try {
            if (beanClass.isInterface()) {
                classEntries.add(new BeanEntry(Strings.
                    format(ResourceStrings.get(24), text), 1));
                ok = false;
            }

            if (!Modifier.isPublic(beanClass.getModifiers())) {
                classEntries.add(new BeanEntry(Strings.
                    format(ResourceStrings.get(31), text), 1));
                ok = false;
            }
            else {
                classEntries.add(new BeanEntry(Strings.
                    format(ResourceStrings.get(32), text), 0));
            }
            // getConstructor with no arguments returns the public no-argument constructor or
            // throws NoSuchMethodException, which the catch below reports as a failed rule.
            if (beanClass.getConstructor() != null) {
                classEntries.add(new BeanEntry(ResourceStrings.get(42), 0));
            }
        }
        catch (NoSuchMethodException e) {
            classEntries.add(new BeanEntry(ResourceStrings.get(124),
                1));
            ok = false;
        }
        catch (SecurityException e) {
            // A SecurityException from the reflection calls is printed and treated as a failure.
            e.printStackTrace();
            ok = false;
        }
        if (ok) {
            classEntries.add(new BeanEntry(Strings.format(ResourceStrings.get(25), text), 0));
        }
        else
            setStatus(classStatus,
                Strings.format(ResourceStrings.get(28),
                text),
                false);
        return ok;
    }

    /**
     * Creates an instance of the class named after the bean plus BeanInfo through csg3ReflImpl,
     * using the bean's own class loader; any exception is printed and yields null, so a caller
     * must accept a null result.
     */
    private BeanInfo loadBeanInfo(Class beanClass) {
        BeanInfo beanInfo = null;
        String beanInfoClassName = beanClass.getName() + "BeanInfo";

        try {
            beanInfo = (BeanInfo) csg3ReflImpl.instantiate(beanClass.getClassLoader(),
                beanInfoClassName);
        }
        catch (Exception e) {
            e.printStackTrace();
            beanInfo = null;
        }

        return beanInfo;
    }

    /**
     * Runs one full inspection of the class named in the field: reset, load the class and walk its
     * hierarchy, load the BeanInfo class, introspect, run the checks, build the class list, then
     * refresh the details dialog. Empty text or a class that cannot be loaded stops early with the
     * display already reset, which leaves the details button disabled.
     */
    public void loadBean() {
        // Resetting before the early returns means no lines from a previous bean survive a failed
        // load.
        resetDisplay();
        BeanInfo beanInfo = null;
        String className = classNameField.getText();

        if (className == null || className.length() == 0) {
            return;
        }

        String biText2 = className + "BeanInfo";
        Class beanClass = null;
        Class beanInfoClass = null;

        // JBPackages gets checkClassLoader before loading; other JotPackages implementations are
        // used as they are.
        if (jotPackages instanceof JBPackages)
            ((JBPackages) jotPackages).checkClassLoader();

        try {
            beanClass = jotPackages.loadClass(className);

            setStatus(classStatus, Strings.format(ResourceStrings.get(25), className), true);

            // get the superclasses and interfaces
            Class c = beanClass;

            // Each pass records the current class's directly declared interfaces, indented four
            // spaces, then steps to the superclass and records it, indented three spaces, so
            // java.lang.Object itself appears as the last superclass. For B extends A extends
            // Object the lines are B's interfaces, A, A's interfaces, Object.
            while (!c.getName().equals("java.lang.Object")) {
                Class[] interfaces = c.getInterfaces();
                for (int i = 0; i < interfaces.length; i++) {
                    interfaceEntries.add(new BeanEntry("    " + interfaces[i].getName(), 0));
                }
                c = c.getSuperclass();
                // An interface, or a class with no superclass, returns null here and ends the
                // walk.
                if (c == null)
                    break;

                superclassEntries.add(new BeanEntry("   " + c.getName(), 0));
            }
        }
        catch (ClassNotFoundException e) {
            // The bean could not be loaded: the class status turns red, a bottom message names the
            // class, and the remaining checks are skipped.
            setStatus(classStatus, Strings.
                format(ResourceStrings.get(29),
                className),
                false);
            statusLabel.setText(Strings.format(ResourceStrings.get(122), className));
            return;
        }

        try {
            // A missing BeanInfo class only turns its status red; inspection continues, and
            // checkBeanInfo reports it again as a null class.
            beanInfoClass = jotPackages.loadClass(biText2);

            setStatus(beanInfoStatus,
                Strings.format(ResourceStrings.get(25), biText2),
                true);
        }
        catch (ClassNotFoundException e) {
            setStatus(beanInfoStatus,
                Strings.format(ResourceStrings.get(29),
                biText2),
                false);
        }

        try {
            // Any introspection failure is printed and leaves beanInfo null, which each later
            // check treats as having no BeanInfo.
            beanInfo = Introspector.getBeanInfo(beanClass);
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: collectProperties fills editorClasses before checkPropertyEditors reads
        // it, and checkBeanConstructor adds its lines to classEntries before buildClassEntries
        // appends the hierarchy.
        checkBeanConstructor(beanClass);
        checkBeanInfo(beanClass, beanInfoClass, beanInfo);
        collectProperties(beanClass, beanInfo);
        collectEventSets(beanClass, beanInfo);
        checkPropertyEditors(beanClass);
        checkBeanDescriptor(beanClass, beanInfo);
        buildClassEntries();

        // This line is written after all checks regardless of their results; each failure shows in
        // its own status label.
        statusLabel.setText(ResourceStrings.get(58));

        // The details dialog is refreshed even while hidden, so viewDetails can simply show it; it
        // is created here if the user has not opened it yet.
        if (detailsDialog == null) {
            detailsDialog = new BeanInsightDetailsDialog(owner, this);
        }
        detailsDialog.updateFromBean(classNameField.getText());
        detailsButton.setEnabled(true);
    }

    /**
     * Lays out three areas in the content pane: a name panel with caption, field, Browse, Load and
     * the bean image; a status panel of caption and status pairs with the Details button; and a
     * right-aligned Cancel and Help row. It also registers this dialog as the action listener on
     * all five buttons and as the window listener, and marks the default, cancel and help buttons.
     */
    private void buildLayout() {
        getContentPane().setLayout(new GridBagLayout());
        JPanel infoPanel = new JPanel();

        // Configure the class name panel
        infoPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(9)));
        infoPanel.setLayout(new GridBagLayout());

        browseButton.setText(ResourceStrings.get(105));
        // Each mnemonic takes the first character of a separate resource string.
        browseButton.setMnemonic(ResourceStrings.get(106).charAt(0));
        browseButton.addActionListener(this);
        loadButton.setText(ResourceStrings.get(59));
        loadButton.setMnemonic(ResourceStrings.get(60).charAt(0));
        loadButton.addActionListener(this);
        // Load starts disabled; updateLoadButton enables it once the field holds a class name that
        // validClass accepts.
        loadButton.setEnabled(false);

        Image img = Images.getImage(getClass(), "BeanInsight.gif");
        iconLabel.setIcon(new ImageIcon(img));

        // Add items to the class name panel
        int row = 0;
        // Rows run caption 0, field 1, Browse 2 and Load 3 in columns 0 and 1, and the image in
        // column 2 spans rows 0 to 3.
        infoPanel.add(nameCaption, new GridBagConstraints(0, row++, 2, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(3, 3, 3, 3), 0, 0));
        infoPanel.add(classNameField, new GridBagConstraints(0, row++, 2, 1,
            1.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(3, 3, 3, 3), 0, 0));
        infoPanel.add(browseButton, new GridBagConstraints(0, row++, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(3, 3, 3, 3), 0, 0));
        infoPanel.add(loadButton, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(3, 3, 3, 3), 0, 0));
        infoPanel.add(iconLabel, new GridBagConstraints(2, 0, 1, 4,
            0.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(10, 10, 10, 10), 0, 0));

        // Configure the status panel
        JPanel infoPanel2 = new JPanel();

        infoPanel2.setBorder(BorderFactory.createTitledBorder(ResourceStrings.get(151)));
        infoPanel2.setLayout(new GridBagLayout());

        detailsButton.setText(ResourceStrings.get(169));
        detailsButton.setMnemonic(ResourceStrings.get(170).
                                  charAt(0));
        detailsButton.addActionListener(this);

        // Add items to the status panel
        row = 0;
        // Each row puts a caption in column 0 and its status label in column 1; only the status
        // column has x weight, so extra width goes to the status text.
        infoPanel2.add(classCaption, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 4, 2, 2), 0, 0));
        infoPanel2.add(classStatus, new GridBagConstraints(1, row++, 1, 1,
            1.0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 4), 0, 0));
        infoPanel2.add(beanInfoCaption, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 4, 2, 2), 0, 0));
        infoPanel2.add(beanInfoStatus, new GridBagConstraints(1, row++, 1, 1,
            1.0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 4), 0, 0));
        infoPanel2.add(propertiesCaption, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 4, 2, 2), 0, 0));
        infoPanel2.add(propertiesStatus, new GridBagConstraints(1, row++, 1, 1,
            1.0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 4), 0, 0));
        infoPanel2.add(eventsCaption, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 4, 2, 2), 0, 0));
        infoPanel2.add(eventsStatus, new GridBagConstraints(1, row++, 1, 1,
            1.0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 4), 0, 0));
        infoPanel2.add(editorsCaption, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 4, 2, 2), 0, 0));
        infoPanel2.add(editorsStatus, new GridBagConstraints(1, row++, 1, 1,
            1.0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 4), 0, 0));
        infoPanel2.add(customizerCaption, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 4, 2, 2), 0, 0));
        infoPanel2.add(customizerStatus, new GridBagConstraints(1, row++, 1, 1,
            1.0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(2, 2, 2, 4), 0, 0));
        // Details sits below the last status row and stays disabled until loadBean completes.
        infoPanel2.add(detailsButton, new GridBagConstraints(0, row, 1, 1,
            0, 0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(3, 3, 3, 3), 0, 0));

        // Create a button panel
        JPanel buttons = new JPanel(new GridLayout(1, 0, 6, 0));

        cancelButton.setText(ResourceStrings.get(37));
        helpButton.setText(ResourceStrings.get(74));
        buttons.add(cancelButton);
        buttons.add(helpButton);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        JPanel fpButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        fpButtons.add(buttons);

        JPanel pl1 = new JPanel(new BorderLayout());
        pl1.add(infoPanel, BorderLayout.NORTH);
        pl1.add(infoPanel2, BorderLayout.CENTER);
        pl1.add(statusLabel, BorderLayout.SOUTH);

        // The main panel takes all extra space in both directions, while the button row below it
        // only stretches horizontally.
        getContentPane().add(pl1,
            new GridBagConstraints(0, 0, 1, 1, 1, 1,
            GridBagConstraints.NORTH,
            GridBagConstraints.BOTH,
            new Insets(6, 6, 6, 6), 0, 0));

        getContentPane().add(fpButtons,
            new GridBagConstraints(0, 1, 1, 1, 1, 0,
            GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL,
            new Insets(6, 6, 6, 6), 0, 0));
        setDefaultButton(loadButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);

        // Needed so that windowClosing reaches close() and the details dialog is disposed along
        // with this one.
        addWindowListener(this);
    }

    /**
     * Fills the field with the name of the first class declared in the node's source file. The
     * field is cleared before the document listener is added, so that clear fires nothing, while
     * the later setText does update the Load button. Any exception, such as from a null node or a
     * file with no classes, is swallowed and leaves the field empty.
     */
    private void setClassFromNode(FileNode node) {
        resetDisplay();
        classNameField.setText("");
        classNameField.getDocument().addDocumentListener(this);
        JotSourceFile jotSourceFile;
        try {
            jotSourceFile = jotPackages.getSourceFile(node.getUrl());
            jotPackages.checkReread(jotSourceFile);
            classNameField.setText(jotSourceFile.getClasses()[0].getName());
            jotPackages.release(jotSourceFile);
        }
        catch (Exception e) {
        }
    }

    /**
     * Clears the six status labels and restores their default text color, which setStatus never
     * does on its own. It replaces every entry list, the editor list, the icon array and the
     * property table with new objects rather than clearing them, so models handed out earlier keep
     * the previous bean's data. classListModel stays as it is until buildClassEntries replaces it.
     */
    private void resetDisplay() {
        statusLabel.setText(" ");
        classStatus.setText("");
        classStatus.setForeground(SystemColor.controlText);
        beanInfoStatus.setText("");
        beanInfoStatus.setForeground(SystemColor.controlText);
        propertiesStatus.setText("");
        propertiesStatus.setForeground(SystemColor.controlText);
        eventsStatus.setText("");
        eventsStatus.setForeground(SystemColor.controlText);
        editorsStatus.setText("");
        editorsStatus.setForeground(SystemColor.controlText);
        customizerStatus.setText("");
        customizerStatus.setForeground(SystemColor.controlText);

        classEntries = new ArrayList();
        beanInfoEntries = new ArrayList();
        propertyEntries = new ArrayList();
        editorEntries = new ArrayList();
        eventEntries = new ArrayList();
        customizerEntries = new ArrayList();
        beanEntries = new ArrayList();

        // A fresh table with zero rows and nine columns, whose header names come from nine
        // resource strings.
        propertyTableModel = new ColumnTypeTableModel(0, 9);
        Vector columnNames = new Vector();
        columnNames.addElement(ResourceStrings.get(108));
        columnNames.addElement(ResourceStrings.get(165));
        columnNames.addElement(ResourceStrings.get(148));
        columnNames.addElement(ResourceStrings.get(171));
        columnNames.addElement(ResourceStrings.get(75));
        columnNames.addElement(ResourceStrings.get(61));
        columnNames.addElement(ResourceStrings.get(20));
        columnNames.addElement(ResourceStrings.get(38));
        columnNames.addElement(ResourceStrings.get(4));
        propertyTableModel.setColumnIdentifiers(columnNames);

        superclassEntries = new ArrayList();
        interfaceEntries = new ArrayList();
        editorClasses = new ArrayList();
        icons = new Image[4];

        // Details is enabled again only at the end of a loadBean that gets past loading the class.
        detailsButton.setEnabled(false);
    }

    /**
     * Once the native peer exists, selects the whole field and gives it focus, so typing replaces
     * the name filled in from the file node.
     */
    public void addNotify() {
        super.addNotify();

        classNameField.selectAll();
        classNameField.requestFocus();
    }

    /**
     * Creates a modal dialog for the given project and file node. The lists and components must
     * exist before buildLayout configures them and before setClassFromNode calls resetDisplay,
     * which touches the status labels and the details button. show() on a modal dialog blocks
     * until the dialog is hidden, so the constructor returns only after the user closes it.
     */
    public BeanInsightDialog(Frame parent, JBProject project, FileNode element) {
        super(parent, ResourceStrings.get(14), true);

        classEntries = new ArrayList();
        beanInfoEntries = new ArrayList();
        propertyEntries = new ArrayList();
        eventEntries = new ArrayList();
        editorEntries = new ArrayList();
        customizerEntries = new ArrayList();
        beanEntries = new ArrayList();
        superclassEntries = new ArrayList();
        interfaceEntries = new ArrayList();
        editorClasses = new ArrayList();
        icons = new Image[4];

        nameCaption = new JLabel(ResourceStrings.get(154));
        classNameField = new JTextField();
        classCaption = new JLabel(ResourceStrings.get(17));
        beanInfoCaption = new JLabel(ResourceStrings.get(10));
        propertiesCaption = new JLabel(ResourceStrings.get(139));
        eventsCaption = new JLabel(ResourceStrings.get(55));
        editorsCaption =
            new JLabel(ResourceStrings.get(144));
        customizerCaption =
            new JLabel(ResourceStrings.get(40));

        classStatus = new JLabel();
        beanInfoStatus = new JLabel();
        propertiesStatus = new JLabel();
        eventsStatus = new JLabel();
        editorsStatus = new JLabel();
        customizerStatus = new JLabel();
        detailsButton = new JButton();
        statusLabel = new JLabel(" ");
        browseButton = new JButton();
        loadButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        iconLabel = new JLabel();
        this.owner = parent;

        this.project = project;
        // Every class the dialog inspects is loaded through this project's packages; project must
        // not be null.
        this.jotPackages = project.getJotPackages();
        buildLayout();
        setClassFromNode(element);
        pack();
        show();
    }

}
