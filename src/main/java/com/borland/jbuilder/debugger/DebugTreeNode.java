package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ui.LazyTreeNode;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.Value;

import javax.swing.Icon;

/**
 * Base node for debugger trees. getStringForPath identifies a node when expansion and selection
 * state is saved and restored, so it must be unique among siblings and stable across rebuilds.
 */
public abstract class DebugTreeNode extends LazyTreeNode {

    /**
     * Should we make nodes for set subcontents?
     */
    private boolean makeContentNodes = false;

    /**
     * Is this node a contents node
     */
    private boolean contentNode = false;

    private int style = NONE;

    public DebugTreeNode() {
    }
    
    public boolean isRemovable() {
        return true;
    }

    public void setMakeContentNodes(boolean b) {
        makeContentNodes = b;
    }

    public boolean isMakeContentNodes() {
        return makeContentNodes;
    }

    public void setContentNode(boolean b) {
        contentNode = b;
    }

    /**
     * Get whether this is a contents node
     * @return the contentNode property
     */
    public boolean isContentNode() {
        return contentNode;
    }

    public abstract Icon getIcon();

    public String getStringForPath() {
        return toString();
    }

    /**
     * A failing toString is shown as the exception text, which keeps rendering and tool tips from
     * throwing.
     */
    public String getDisplayText() {
        try {
            return this.toString();
        } catch (Exception ex) {
            return ex.toString();
        }
    }

    public void setExcludeNullValue(boolean excludeNull) {
    }

    public void setDisplayInHex(boolean hex) {
    }

    public void setArrayDisplayRange(int start, int end) {
    }

    public com.borland.primetime.actions.ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree debugTree) { 
        return null; 
    }

    public void nodeSelected(DebugJavaProcessTracker tracker) {
    }


    /**
     * Returns tree node for a value object from the debugger.
     * This is a Factory method, as we need to choose the correct class to
     * give back.
     *
     * Null values can be objects, and are given a ReferenceTreeNode.
     *
     * @param var the variable the value belongs to
     * @param value Value, be it a Null reference, an ObjectReference or one
     * of the primitive types.
     * @param wd the watch descriptor for the new node
     * @param btn the owning watch node, or null
     * @return DebugTreeNode appropriate for the given value object
     */
    public static DebugTreeNode createValueNode(Variable var, Value value,
      WatchDescriptor wd, WatchTreeNode btn) {

        // A null value is a null reference, so it gets a ReferenceTreeNode with a null reference.
        if (value == null) {
            return new ReferenceTreeNode(var, (ObjectReference) value, wd);
        }else if (value instanceof ObjectReference) {
            // A WatchReferenceTreeNode is used only when an owning watch node is given.
            if (btn == null) {
                return new ReferenceTreeNode(var, (ObjectReference) value, wd);
            } else {
                return new WatchReferenceTreeNode(var,
                    (ObjectReference) value, wd, btn);
            }
        } else if (value instanceof PrimitiveValue) {
            return new PrimitiveTreeNode(var, (PrimitiveValue) value,
                wd);
        } else {
            // Any other kind of Value falls back to an error node that shows the value's text.
            return new ErrorTreeNode(var, value.toString());
        }
    }

    /**
     * Style bit flags. getTreeCellRendererComponent tests FADED with a bitwise AND.
     */
    static public final int NONE = 0;
    static public final int FADED = 1;

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

}
