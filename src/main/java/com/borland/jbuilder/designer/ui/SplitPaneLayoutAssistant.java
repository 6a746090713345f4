/*
 * Acts as the designer's helper for split-pane layouts. Each child's placement is kept as a string
 * constraint naming an edge, and the class maps between edge indexes 0 to 3, lower-case edge names
 * and JSplitPane field names. When a component is added, findDropEdge picks its edge from the
 * existing constraints or from the drop point. alignChildrenToEdge then sets the pane's
 * orientation, gives the other children the opposite edge and may pass one child to its model's
 * move with a null destination. Status methods build feedback from container names and edge names,
 * and resizing only returns a fixed message.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.designer.ui.opt.SelectBoxes;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.util.Enumeration;

import javax.swing.JSplitPane;

public class SplitPaneLayoutAssistant extends BasicLayoutAssistant {

    /**
     * Caches the Class, so classForName runs only on the first registration.
     */
    static Class assistantClass;

    /**
     * considerNearest shares these two fields across calls; nearestDistance only ever decreases,
     * so a caller must reset it before starting a scan.
     */
    transient int nearestIndex;

    transient int nearestDistance;


    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
     * surfaces as an Error.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    /**
     * Indexed by the edge constants. Because the order is top, left, right, bottom, BOTTOM - edge
     * gives the opposite edge (0 and 3, 1 and 2).
     */
    public final static String[] EDGE_FIELDS =
    {
        "JSplitPane.TOP",
        "JSplitPane.LEFT",
        "JSplitPane.RIGHT",
        "JSplitPane.BOTTOM"
    };


    /**
     * Same order as EDGE_FIELDS; edgeIndexOf parses these lower-case names.
     */
    public final static String[] EDGES = {
        "top",
        "left",
        "right",
        "bottom"
    };

    public final static int BOTTOM = 3;

    public final static int RIGHT = 2;

    public final static int LEFT = 1;

    public final static int TOP = 0;

    // Puts source at the specified edge and the other children at the
    // opposite edge, removing a child that shares the axis of the edge.
    void alignChildrenToEdge(ModelNode source, ModelNode model, int edge) {
        JSplitPane p = (JSplitPane)model.getSubcomponent().getAsContainer();

        // A top or bottom edge needs a vertical split; left and right need a horizontal one.
        Integer newOrientation = new Integer((edge == TOP || edge == BOTTOM) ?
                                             JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT);
        try {
             model.getSubcomponent().getPropertyState("orientation").setValue(newOrientation);
        } catch (Exception ex) {
            // A failed orientation update is only printed, and the edges are still assigned below.
            ex.printStackTrace();
        }

        // Integer division groups TOP and LEFT as 0 and RIGHT and BOTTOM as 2. A child with no
        // edge (-1) also yields 0, because -1/2 truncates to 0.
        int primaryEdge = edge / 2 * 2;

        // Find a child on the same axis as the edge.
        ModelNode unwantedNode = null;
        // The search runs only when there are more than two children, and the last matching
        // candidate wins, so at most one child is passed to move.
        if (model.getChildCount() > 2) {
            Enumeration e = model.children();
            while (e.hasMoreElements()) {
                Object just = e.nextElement();
                if (just != source && just instanceof ModelNode) {
                    ModelNode candidate = (ModelNode)just;
                    if ((getEdge(candidate) / 2 * 2) == primaryEdge) {
                        unwantedNode = candidate;
                    }
                }
            }
        }

        // Set up the given edge, and set any other edges
        // to the opposite edge.  Take the unwanted child
        // out of the running.
        Enumeration e = model.children();
        while (e.hasMoreElements()) {
            Object just = e.nextElement();
            if (just != source && just instanceof ModelNode) {
                if (just == unwantedNode) {
                    ((ModelNode)just).getModel().move((ModelNode)just,null);
                } else {
                    // Example: a source placed at LEFT (1) puts every other remaining child at
                    // RIGHT (2).
                    setEdge((ModelNode)just, BOTTOM - edge);
                }
            }
        }
        setEdge(source, edge);
    }

    public String prepareMoveStatus( ModelNode component,
            ModelNode container,
            Point containerPos,
            SelectBoxes selectBoxes,
            Point mouseLocation)
        {
            if (component == null) {
                // With nothing being dragged, the status is just the container's name.
                return container.getName();
            }
            // Find the nearest edge.
        int dropEdge = findDropEdge(component, container, containerPos, null);
            Component c = container.component.getAsContainer();
            Dimension hintBox = c.getSize();
            Point hintPos = DesignView.componentAbsLocation(c);

            // Create a fudge box for selection feedback
        if (dropEdge == TOP) {
                // The hint box is halved toward the chosen edge. For BOTTOM with height 101, the
                // compound division truncates the height to 50 and y shifts by 51, so the box
                // covers the lower half.
                hintBox.height /= 2f;
        }
        else if (dropEdge == BOTTOM) {
            int save = hintBox.height;
                hintBox.height /= 2f;
            hintPos.y += save - hintBox.height;
        }
        else if (dropEdge == LEFT) {
                hintBox.width /= 2f;
        }
        else if (dropEdge == RIGHT) {
            int save = hintBox.width;
                hintBox.width /= 2f;
            hintPos.x += save - hintBox.width;
        }

        selectBoxes.show(0, hintPos, hintBox, 2);
        // findDropEdge returns only values 0 to 3, so edgeName yields a real name here.
        return container.getName() + ": " + edgeName(dropEdge);
    }

    int findDropEdge(ModelNode source, ModelNode container, Point containerPos, Dimension componentSize) {
        // If exactly one child has an edge, use the opposite of that edge.
        int oddEdge = -1;
        Enumeration e = container.children();
        while (e.hasMoreElements()) {
            Object just = e.nextElement();
            if (!(just instanceof ModelNode))
                continue;
            int edge = getEdge((ModelNode)just);
            if (edge == -1)
                continue;
            if (oddEdge != -1) {
                oddEdge = -1; // more than one edge
                break;
            }
            oddEdge = BOTTOM - edge;
        }

        if (oddEdge > -1 && oddEdge < 4)
            return oddEdge;

        Container displayedComp = container.component.getAsContainer();
        Dimension containerSize = displayedComp.getSize();
        Insets containerInsets = displayedComp.getInsets();
        // The container size is reduced to the area inside its insets.
        containerSize.width -= containerInsets.left + containerInsets.right;
        containerSize.height -= containerInsets.top + containerInsets.bottom;

        // If componentSize is given, containerPos is the top left corner
        // of a component of this size.
        int containerDropCenterX = (containerPos != null) ? containerPos.x : 0;
        int containerDropCenterY = (containerPos != null) ? containerPos.y : 0;
        if (componentSize != null) {
            containerDropCenterX += componentSize.width / 2;
            containerDropCenterY += componentSize.height / 2;
        }

        // Center of the container's area inside the insets.
        int splitShareWidth = containerSize.width/2 + containerInsets.left;
        int splitShareHeight = containerSize.height/2 + containerInsets.top;

        // The offset of the drop point from the center.
        int wox = splitShareWidth - containerDropCenterX;
        int woy = splitShareHeight - containerDropCenterY;
        // Comparing the offsets relative to the container size picks the edge.
        int wo = wox > 0 ? wox : -wox;
        int ho = woy > 0 ? woy : -woy;
        float vws = (float)ho / containerSize.height;
        float hws = (float)wo / containerSize.width;
        if (vws > hws) {
            // ho == woy means the drop lies at or above the centre, which selects TOP. When the
            // two ratios are equal, the else branch picks LEFT or RIGHT.
            return (ho == woy) ? TOP : BOTTOM;
        } else {
            return (wo == wox) ? LEFT : RIGHT;
        }
    }

    void considerNearest(int candidateEdge, int candidateX, int candidateY,
                         int dropX, int dropY) {
        // Squared distance is enough for comparing, and the strict < keeps the first of equally
        // near candidates.
        int dx = candidateX - dropX;
        int dy = candidateY - dropY;
        int d = dx * dx + dy * dy;
        if (d < nearestDistance) {
            nearestDistance = d;
            nearestIndex = candidateEdge;
        }
    }

    static int edgeIndexOf(String fieldName) {
        // A null or unrecognised name returns -1, which the callers treat as "no edge".
        if (fieldName == null)
            return -1;
        if ("top".equals(fieldName))
            return TOP;
        if ("left".equals(fieldName))
            return LEFT;
        if ("right".equals(fieldName))
            return RIGHT;
        if ("bottom".equals(fieldName))
            return BOTTOM;
        return -1;
    }

    static String edgeFieldName(int index) {
        // An out-of-range index yields an empty string instead of throwing.
        if (index < TOP || index > BOTTOM)
            return "";
        return EDGE_FIELDS[index];
    }

    static String edgeName(int index) {
        if (index < TOP || index > BOTTOM)
            return null;
        return EDGES[index];
    }

    void setEdge(ModelNode node, int index) {
        // Stores the field-name form, such as "JSplitPane.TOP", while getEdge reads getValue and
        // expects the lower-case EDGES names.
        node.getConstraints().setValueSource(edgeFieldName(index));
    }

    int getEdge(ModelNode node) {
        return edgeIndexOf((String)node.getConstraints().getValue());
    }


    /**
     * Resizing children needs no preparation here.
     */
    public void prepareResizeComponent(ModelNode node, SelectNib nib)
    {
    }

    public String prepareResizeStatus(ModelNode node,
                                    Point point,
                                    Dimension dimension)
    {
        // The same resource string is returned whatever the node, point or size.
        return ResourceStrings.getString(91);
    }


    public String prepareMouseMoveStatus(ModelNode component, ModelNode container, Point pos) {
        if (component == null)
            return container.toString();
        else {
            return component + ": " + edgeName(getEdge(component));
        }
    }

    public String prepareAddStatus(ModelNode component,
                                   ModelNode container,
                                   Point pos,
                                   Dimension dim)
    {
        // Uses the same findDropEdge call as prepareAddComponent, so the status reports the edge
        // the add chooses from the same state.
        int dropEdge = findDropEdge(component, container, pos, null);
        return container + ": " + edgeName(dropEdge);
    }


    // Stick it where it should go.  Any other edge becomes opposite.
    public void prepareAddComponent(ModelNode node,
                                    Point point,
                                    Dimension dimension)
    {
        // The node must already be a child of the split-pane model, because its parent is the
        // container being aligned.
        ModelNode container = (ModelNode)node.getParent();

        int dropCenterEdge = findDropEdge(node, container, point, null);
        alignChildrenToEdge(node, container, dropCenterEdge);
    }


    public PropertyEditor getPropertyEditor() {
        return new EdgeEditor();
    }


    public String getConstraintsType() {
        // Constraints are plain strings holding edge names.
        return "java.lang.String";
    }

    public static void initOpenTool(byte phase, byte status) {

        // The phase and status arguments are not used; the same class is registered for both the
        // horizontal and the vertical layout managers.
        UIDesigner.registerAssistant((assistantClass != null) ? assistantClass : (assistantClass = classForName("com.borland.jbuilder.designer.ui.SplitPaneLayoutAssistant")),
                                     "javax.swing.plaf.basic.BasicSplitPaneUI$BasicHorizontalLayoutManager",
                                     false
                                    );
        UIDesigner.registerAssistant((assistantClass != null) ? assistantClass : (assistantClass = classForName("com.borland.jbuilder.designer.ui.SplitPaneLayoutAssistant")),
                                     "javax.swing.plaf.basic.BasicSplitPaneUI$BasicVerticalLayoutManager",
                                     false
                                    );
    }
}
