/*
 * Exposes the constraint argument of a container's generated add or addTab call as an editable
 * pseudo-property named "<Bconstraints>" on the contained subcomponent. One constructor finds or
 * creates that call for a container/containee pair, and the other parses an existing call. Edits
 * replace the argument in the source model, cache the parsed value, fire a property change on the
 * containee and push the constraint into the live AWT/Swing container. The source statement and
 * the live child order are moved separately: setPosition(NodeAddCall, boolean) moves the
 * statement, and setPosition(int) moves the live child.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotSourceFile;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import javax.swing.Icon;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class NodeAddCall implements CmtProperty, CmtPropertyState {
    /**
     * Supplies the live component placed in the container; the second constructor leaves it unset,
     * so setModelNode must run before getPosition, setPosition(int) or updateLayoutManager.
     */
    ModelNode modelNode;

    /**
     * Optional; when null, text edits replace the source argument directly instead of going
     * through an editor.
     */
    PropertyEditor propertyEditor;

    /**
     * Used to convert valueArgument into value; setType clears value when this changes so the next
     * getValue re-parses.
     */
    JotClass type;

    /**
     * Cached constraint, filled lazily by getValue from valueArgument while null.
     */
    private Object value;

    /**
     * Argument of addCall holding the constraint: index 1 for add and index 0 for addTab; null
     * when the call has no constraint argument.
     */
    CmtValue valueArgument;

    CmtSubcomponent containee;

    CmtSubcomponent container;

    /**
     * The add or addTab call whose arguments are edited.
     */
    CmtMethodCall addCall;

    /**
     * The statement placed in the init method; setPosition compares it with addCall to decide
     * whether to re-match after a move.
     */
    CmtMethodCall methodCall;

    static final boolean DEBUG = false;

    static final String NAME_PREFIX = "NodeAdd";

    public boolean isPseudoPropertyState() {
        return true;
    }

    public boolean isReadOnly() {
        return false;
    }

    public String toString() {
        return String.valueOf(methodCall);
    }

    public PropertyEditor getEditor() {
        return propertyEditor;
    }

    /**
     * Fired on the containee, not the container, under the fixed name from getName.
     */
    protected void firePropertyChange(Object oldValue, Object newValue) {
        containee.firePropertyChange(getName(), oldValue, newValue);
    }

    /**
     * Passing null as the old value makes listeners see a change even when the value is unchanged.
     */
    public void triggerPropertyChange() {
        firePropertyChange(null, value);
    }

    public void reset() {
    }

    public boolean isDefault() {
        return false;
    }

    /**
     * Builds a new argument from the source text, drops the old one, re-parses value with the
     * current type, then fires the change and updates the live layout.
     */
    public void setValueSource(String source) {
        CmtValue old = valueArgument;
        valueArgument = addCall.addArgument(old, false, source);
        addCall.removeArgument(old);
        Object oldValue = value;
        value = valueArgument.getValue(type);
        firePropertyChange(oldValue, value);
        updateLayoutManager();
    }

    public String getValueSource() {
        return valueArgument.getText();
    }

    /**
     * With an editor this goes through setValue, so the event and layout update happen; without
     * one only the argument and cached value change.
     */
    public void setValueText(String text) {
        PropertyEditor editor = getEditor();
        if (editor != null) {
            editor.setAsText(text);
            setValue(editor.getValue());
        } else {
            CmtValue old = valueArgument;
            valueArgument = addCall.addArgument(old, false, text);
            addCall.removeArgument(old);
            value = valueArgument.getValue(type);
        }
    }

    public String getValueText() {
        // The editor is reloaded with the current value on every call so its text reflects this
        // state rather than its last edit.
        PropertyEditor editor = getEditor();
        if (editor != null) {
            editor.setValue(getValue());
            return editor.getAsText();
        }
        return valueArgument != null ? valueArgument.getText() : null;
    }

    /**
     * Reapplies the current constraint to the live container; the branch depends on the layout
     * type or a JTabbedPane, and each branch first detaches the component where the API needs it.
     */
    public void updateLayoutManager() {
        Object value = getValue();
        Container container = this.container.getAsContainer();
        Component component = this.modelNode.getLiveComponent();
        LayoutManager layout = container.getLayout();
        // LayoutManager2 layouts get the component removed and re-added with the new constraint.
        if (layout instanceof LayoutManager2) {
            layout.removeLayoutComponent(component);
            if (layout instanceof CardLayout) {
                // CardLayout needs a String name; any other value falls back to the property name
                // as the card name.
                if (value instanceof String) {
                    ((CardLayout) layout).addLayoutComponent(component,
                                                             value);
                    Component[] components = container.getComponents();
                    // If the component is the first child, that card is shown; e.g. value "cardA"
                    // at index 0 calls show(container, "cardA").
                    if (components.length > 0 && components[0] == component)
                        ((CardLayout) layout).show(container, (String) value);
                } else
                    ((CardLayout) layout).addLayoutComponent(component,
                                                             getName());
            } else if (((layout instanceof BorderLayout) == false
                        || value != null))
                ((LayoutManager2) layout).addLayoutComponent(component, value);
        } else if (container instanceof JTabbedPane) {
            // The String cast throws for a non-String value; any exception is ignored, leaving the
            // tab title unchanged.
            try {
                int position
                    = ((JTabbedPane) container).indexOfComponent(component);
                if (position >= 0)
                    ((JTabbedPane) container).setTitleAt(position,
                                                         (String) value);
                container.invalidate();
            } catch (Exception e) {
                /* empty */
            }
        } else if (value instanceof String) {
            // Older LayoutManager implementations take a String name first and the component
            // second.
            layout.removeLayoutComponent(component);
            layout.addLayoutComponent((String) value,
                                      component);
        } else {
            // Finds the component's current index (first match) so re-adding keeps its place among
            // the children.
            Component[] components = container.getComponents();
            int position = -1;
            for (int i = 0; i < components.length && position < 0; i++) {
                if (components[i] == component)
                    position = i;
            }
            if (position >= 0)
                container.add(component, value, position);
            else
                container.add(component, value);
        }
        // Marks the component invalid so the next validation lays it out with the new constraint.
        component.invalidate();
    }

    /**
     * Does nothing when the new value is identical or equal to the current one; e.g. "North"
     * replacing an equal "North" string fires nothing.
     */
    public void setValue(Object newValue, boolean modifyUI) {
        PropertyEditor editor = getEditor();
        if (newValue != value
            || (value != null && value.equals(newValue) == false)) {
            // The editor is given this state, loaded with the value, and its Java initialization
            // string becomes the new source argument.
            if (editor != null) {
                if (editor instanceof CmtPropertyEditor)
                    ((CmtPropertyEditor) editor).setPropertyState(this);
                if (editor instanceof CmtPropertyEditor2)
                    ((CmtPropertyEditor) editor).setPropertyState(this);
                editor.setValue(newValue);
                CmtValue old = valueArgument;
                valueArgument
                    = addCall.addArgument(old, false,
                                          editor.getJavaInitializationString());
                addCall.removeArgument(old);
                if (editor instanceof CmtPropertyEditor)
                    ((CmtPropertyEditor) editor).setPropertyState(null);
            }
            // The cached value is stored whether or not an editor exists, then the event fires and
            // the live layout optionally follows.
            Object oldValue = value;
            value = newValue;
            firePropertyChange(oldValue, value);
            if (modifyUI)
                updateLayoutManager();
        }
    }

    public void setValue(Object newValue) {
        setValue(newValue, true);
    }

    public void setDefaultValue(Object defaultValue) {
        /* empty */
    }

    public Object getValue() {
        // Lazily parses the source argument with the current type; the lock covers only the
        // assignment.
        if (value == null && valueArgument != null) {
            synchronized (this) {
                value = valueArgument.getValue(type);
            }
        }
        return value;
    }

    public CmtPropertySetting getPropertySetting() {
        return null;
    }

    public CmtProperty getProperty() {
        return this;
    }

    public CmtSubcomponent getSubcomponent() {
        return containee;
    }

    public boolean isConstrained() {
        return false;
    }

    public boolean isBound() {
        return false;
    }

    public boolean isEventRegistration() {
        return false;
    }

    public JotMethod getWriteMethod() {
        return null;
    }

    public boolean isWritable() {
        return true;
    }

    public JotMethod getReadMethod() {
        return null;
    }

    public boolean isReadable() {
        return true;
    }

    /**
     * Moves the live component to child index pos; returns false when it is already there or is
     * already inside a JSplitPane, and true otherwise even if no live component exists.
     */
    public boolean setPosition(int pos) {
        int olddex = getPosition();
        if (olddex != pos) {
            Object value = getValue();
            Container parent = container.getAsContainer();
            if (parent instanceof JSplitPane && olddex != -1)
                return false;
            Component component = this.modelNode.getLiveComponent();
            LayoutManager layout = parent.getLayout();
            if (component != null) {
                // Tabs are removed and re-appended with addTab, so pos is not used here; a value
                // that is neither String nor Icon is not re-added as a tab.
                if (parent instanceof JTabbedPane) {
                    try {
                        int position
                            = ((JTabbedPane) parent).indexOfComponent
                                  (component);
                        if (position >= 0)
                            ((JTabbedPane) parent).removeTabAt(position);
                    } catch (Exception e) {
                        /* empty */
                    }
                    if (value instanceof String)
                        ((JTabbedPane) parent).addTab((String) value,
                                                      component);
                    else if (value instanceof Icon)
                        ((JTabbedPane) parent).addTab(null, (Icon) value,
                                                      component);
                    else
                        value = null;
                    component.setVisible(true);
                } else {
                    // CardLayout children are re-added at pos under their String name, or under
                    // the containee's name when the value is not a String.
                    if (layout instanceof CardLayout) {
                        if (value instanceof String)
                            parent.add(component, value, pos);
                        else
                            parent.add(component, containee.getName(), pos);
                    } else {
                        // Example: olddex 2 and pos 0 remove child 2, then add it back at index 0
                        // with its constraint.
                        if (olddex >= 0)
                            parent.remove(olddex);
                        parent.add(component, value, pos);
                        component.setVisible(true);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /** The call joins the node it places: its constraints row is registered. */
    public void setModelNode(ModelNode modelNode) {
        this.modelNode = modelNode;
        // Any constraints state already registered under the same name is removed first, so the
        // containee holds just this one.
        containee.removePropertyState(containee.getPropertyState("<Bconstraints>"));
        containee.addPropertyState(this);
    }

    /**
     * Moves the source statement relative to pred's call, then re-derives addCall and
     * valueArgument from the returned call, because the move may return a different call object.
     */
    public void setPosition(NodeAddCall pred, boolean after) {
        boolean alternate = methodCall != addCall;
        methodCall
            = container.getInitMethod().moveMethodCall
                  (pred != null ? pred.methodCall : null, after, false,
                   methodCall);
        if (alternate)
            addCall = matchCall(methodCall, "add");
        else
            addCall = methodCall;
        CmtValue[] arguments = addCall.getArguments();
        // A call with fewer than two arguments has no constraint; addTab keeps it first, add keeps
        // it second.
        if (arguments.length < 2)
            valueArgument = null;
        else if (addCall.getMethodName().equals("addTab"))
            valueArgument = arguments[0];
        else
            valueArgument = arguments[1];
    }

    /**
     * Identity scan of the live children; returns -1 when the component is not a child of the
     * container.
     */
    public int getPosition() {
        int pos = -1;
        Container parent = container.getAsContainer();
        Component component = this.modelNode.getLiveComponent();
        Component[] components = parent.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] == component) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Rewrites the add statement onto the new container; the constraint argument restarts as the
     * source text "null".
     */
    public void setContainer(CmtSubcomponent newContainer) {
        if (container != newContainer) {
            container = newContainer;
            // A non-null delegate name turns the call into delegate + "().add", e.g.
            // "getContentPane" gives "getContentPane().add".
            String delegate = container.getComponent().getContainerDelegate();
            String method = "add";
            if (delegate == null) {
                CmtMethodSource init = container.getInitMethod();
                addCall
                    = init.addMethodCall(methodCall, false, false, container,
                                         method);
                // Both sides are the same interned literal, so the add branch runs: containee
                // first, then the "null" constraint.
                if (method == "add") {
                    addCall.addArgument(null, false, containee);
                    valueArgument = addCall.addArgument(null, false, "null");
                } else {
                    valueArgument
                        = addCall.addArgument(null, false, container.getName());
                    addCall.addArgument(null, false, containee);
                }
                // The old statement is removed only after the new one has been inserted next to
                // it.
                init.removeMethodCall(methodCall);
                methodCall = addCall;
            } else if (delegate != null) {
                CmtMethodCall oldCall = addCall;
                // The delegate form is added to the containee's init method, and the previous
                // addCall is removed from it.
                CmtMethodSource init = containee.getInitMethod();
                methodCall
                    = init.addMethodCall(methodCall, false, false, container,
                                         delegate + "().add");
                addCall = methodCall;
                addCall.addArgument(null, false, containee);
                valueArgument = addCall.addArgument(null, false, "null");
                init.removeMethodCall(oldCall);
            }
        }
    }

    /**
     * The import is added even when the type is unchanged; a real change first resets the source
     * to "null", which fires an event and updates the layout, then clears the cached value.
     */
    public void setType(JotClass aType) {
        if (aType != null)
            addImportFor(aType.getName());
        if (aType != type
            && (aType == null || aType.equals(type) == false)) {
            if (type != null)
                setValueSource("null");
            type = aType;
            value = null;
        }
    }

    /**
     * Adds a wildcard import for the type's package, e.g. "java.awt.Insets" becomes "java.awt.*";
     * a name without a dot becomes "Name.*".
     */
    private void addImportFor(String cname) {
        try {
            // Names starting with "java.lang" are skipped, and any exception during import editing
            // is ignored.
            if (cname.startsWith("java.lang") == false) {
                JotFile file = container.getOuterComponent().getFile();
                if (file != null && file instanceof JotSourceFile) {
                    int ix = cname.lastIndexOf('.');
                    String pkg
                        = String.valueOf(ix > 0
                                         ? cname.substring(0, ix)
                                         : cname);
                    cname = pkg.concat(".*");
                    ((JotSourceFile) file).addImport(cname);
                }
            }
        } catch (Exception e) {
            /* empty */
        }
    }

    public JotClass getType() {
        return type;
    }

    public PropertyDescriptor getDescriptor() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isExpert() {
        return false;
    }

    public String getShortDescription() {
        return ResourceStrings.getString(23);
    }

    public String getDisplayName() {
        // The same fixed name is used to look up and replace the containee's existing constraints
        // state.
        return "<Bconstraints>";
    }

    public String getName() {
        return "<Bconstraints>";
    }

    public CmtComponent getComponent() {
        return null;
    }

    /**
     * Returns mc only when its method name equals name exactly, otherwise null, which callers
     * treat as "not this kind of call".
     */
    static CmtMethodCall matchCall(CmtMethodCall mc, String name) {
        CmtMethodCall result = null;
        if (mc.getMethodName().equals(name))
            result = mc;
        return result;
    }

    /**
     * Removes the statement from the container's init method; clearing the field makes a second
     * call a no-op.
     */
    void removeCall() {
        if (methodCall != null) {
            container.getInitMethod().removeMethodCall(methodCall);
            methodCall = null;
        }
    }

    public void setPropertyEditor(PropertyEditor ed) {
        propertyEditor = ed;
    }

    /**
     * Registers this state on the containee, then reuses the container's first matching add call
     * for the containee, or creates a new one.
     */
    public NodeAddCall(CmtSubcomponent container, CmtSubcomponent containee,
                       ModelNode mn) {
        this.container = container;
        this.containee = containee;
        setModelNode(mn);
        CmtMethodSource cms = container.getInitMethod();
        CmtMethodCall[] calls = container.getMethodCalls();
        String method = "add";
        for (int i = 0; i < calls.length; i++) {
            CmtMethodCall addCall = matchCall(calls[i], method);
            if (addCall != null) {
                CmtValue[] args = addCall.getArguments();
                // In the add form the containee is the first argument and the constraint, when
                // present, the second.
                if (method.equals("add")) {
                    if (args.length > 0
                        && args[0].getSubcomponent() == containee) {
                        methodCall = calls[i];
                        this.addCall = addCall;
                        if (args.length >= 2)
                            valueArgument = args[1];
                        containee.removePropertyState
                            (containee.getPropertyState("<Bconstraints>"));
                        containee.addPropertyState(this);
                        break;
                    }
                } else if (args.length == 2
                           && args[1].getSubcomponent() == containee) {
                    methodCall = calls[i];
                    this.addCall = addCall;
                    valueArgument = args[0];
                    containee.removePropertyState
                        (containee.getPropertyState("<Bconstraints>"));
                    containee.addPropertyState(this);
                    break;
                } else if (args.length > 2
                           && args[2].getSubcomponent() == containee) {
                    methodCall = calls[i];
                    this.addCall = addCall;
                    valueArgument = args[0];
                    containee.removePropertyState
                        (containee.getPropertyState("<Bconstraints>"));
                    containee.addPropertyState(this);
                    break;
                }
            }
        }
        // No existing call matched, so a new statement with a "null" constraint is added, using
        // the container delegate form when the component has one.
        if (methodCall == null) {
            String delegate
                = container.getComponent().getContainerDelegate();
            if (delegate == null) {
                methodCall
                    = cms.addMethodCall(null, false, false, container, method);
                if (method.equals("add")) {
                    methodCall.addArgument(null, false, containee);
                    valueArgument = methodCall.addArgument(null, false, "null");
                } else {
                    valueArgument = methodCall.addArgument(null, false, "null");
                    methodCall.addArgument(null, false, containee);
                }
                addCall = methodCall;
            } else {
                methodCall
                    = cms.addMethodCall(null, false, false, container,
                                        delegate + "().add");
                addCall = methodCall;
                addCall.addArgument(null, false, containee);
                valueArgument = addCall.addArgument(null, false, "null");
            }
        }
    }

    /**
     * Parses an addTab call: addTab("T", panel) takes the containee from argument 1, and
     * addTab("T", icon, panel) takes it from argument 2; the title is always argument 0.
     */
    void setTabCall(CmtMethodCall mc) {
        addCall = matchCall(mc, "addTab");
        CmtValue[] arguments = addCall != null ? addCall.getArguments() : null;
        // Throws when the call is not addTab or has fewer than two arguments.
        if (addCall == null || arguments.length < 2)
            throw new IllegalArgumentException("Wrong number of arguments to add()");
        if (arguments.length == 2)
            containee = arguments[1].getSubcomponent();
        else
            containee = arguments[2].getSubcomponent();
        if (containee == null)
            throw new IllegalArgumentException("Invalid containee subcomponent");
        valueArgument = arguments[0];
    }

    /**
     * Parses an existing call; a call without its own target subcomponent falls back to root's
     * subcomponent for null, and anything other than add is tried as addTab.
     */
    public NodeAddCall(CmtMethodCall mc, CmtComponentSource root)
        throws IllegalArgumentException {
        methodCall = mc;
        addCall = matchCall(mc, "add");
        container = methodCall.getSubcomponent();
        if (container == null && root != null)
            container = root.getSubcomponent(null);
        if (container == null)
            throw new IllegalArgumentException("Invalid container subcomponent");
        if (addCall == null)
            setTabCall(mc);
        else {
            CmtValue[] arguments = addCall.getArguments();
            // add takes one to three arguments: add(button) leaves no constraint, and add(button,
            // "North") makes the "North" argument the constraint.
            if (arguments.length < 1 || arguments.length > 3)
                throw new IllegalArgumentException("Wrong number of arguments to add()");
            containee = arguments[0].getSubcomponent();
            if (containee == null)
                throw new IllegalArgumentException("Invalid containee subcomponent "
                                                   + arguments[0].getText());
            if (arguments.length < 2)
                valueArgument = null;
            else
                valueArgument = arguments[1];
        }
    }
}
