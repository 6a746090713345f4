package com.borland.jbuilder.wizard.datamodeler.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Draws the items of a DefaultDiagramModel as labelled boxes in rows, and its links as lines
 * between them (with an arrow head at the second item and the relation type, "1:M" and so on,
 * when asked). A click selects an item; dragging from one item to another is a link gesture,
 * told to the DiagramSelectionListeners.
 */
public class Diagrammer extends JComponent implements DiagramDataListener {
  /**
   * Boxes share one width and fill rows of COLUMNS from left to right, with GAP between them and
   * half a GAP as margin.
   */
  static final int BOX_HEIGHT = 24;
  static final int GAP = 30;
  static final int COLUMNS = 3;
  /**
   * Indexed by link type; index 0 is never drawn.
   */
  static final String[] RELATION_TEXT = {"", "1:1", "1:M", "M:1", "M:M"};

  private DefaultDiagramModel model;
  /** The links drawn: DiagramLinkInfo over the items, without user link object */
  private Vector links = new Vector();
  /**
   * -1 while nothing is selected.
   */
  private int selectedIndex = -1;
  /**
   * The item the current press started on, or -1 when it missed every box; only a drag from an
   * item draws a line.
   */
  private int dragFrom = -1;
  private Point dragPoint;
  private boolean drawArrowHead = true;
  private boolean drawRelationType = true;
  private EventListenerList selectionListeners = new EventListenerList();

  public Diagrammer() {
    setOpaque(true);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // A press outside every box keeps the selection but still cancels any drag.
        int index = locationToIndex(e.getPoint());
        dragFrom = index;
        if (index >= 0) {
          setSelectedIndex(index);
        }
      }

      public void mouseReleased(MouseEvent e) {
        int index = locationToIndex(e.getPoint());
        // Drag state is cleared before listeners hear of the gesture, so a listener that repaints
        // or changes the model sees no pending drag.
        int from = dragFrom;
        dragFrom = -1;
        dragPoint = null;
        repaint();
        // A release on the starting item, or outside every box, is no gesture.
        if (from >= 0 && index >= 0 && index != from) {
          fireLinkGesture(from, index);
        }
      }
    });
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        if (dragFrom >= 0) {
          dragPoint = e.getPoint();
          repaint();
        }
      }
    });
  }

  /**
   * Links belong to the old model's items, so they go with the selection; no selection event is
   * sent for this reset.
   */
  public void setModel(DefaultDiagramModel model) {
    if (this.model != null) {
      this.model.removeListDataListener(this);
    }
    this.model = model;
    links.removeAllElements();
    selectedIndex = -1;
    if (model != null) {
      model.addListDataListener(this);
    }
    revalidate();
    repaint();
  }

  public DefaultDiagramModel getModel() {
    return model;
  }

  public void setDrawArrowHead(boolean drawArrowHead) {
    this.drawArrowHead = drawArrowHead;
    repaint();
  }

  public boolean getDrawArrowHead() {
    return drawArrowHead;
  }

  public void setDrawRelationType(boolean drawRelationType) {
    this.drawRelationType = drawRelationType;
    repaint();
  }

  public boolean getDrawRelationType() {
    return drawRelationType;
  }

  public void addListSelectionListener(ListSelectionListener l) {
    selectionListeners.add(ListSelectionListener.class, l);
  }

  public void removeListSelectionListener(ListSelectionListener l) {
    selectionListeners.remove(ListSelectionListener.class, l);
  }

  /** The links drawn */
  public int getLinkCount() {
    return links.size();
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public Object getSelectedValue() {
    // Null without a model, with nothing selected, or with an index past the model's end.
    return model == null || selectedIndex < 0 || selectedIndex >= model.size() ? null : model.getElementAt(selectedIndex);
  }

  public void setSelectedIndex(int index) {
    if (index == selectedIndex) {
      return;
    }
    int old = selectedIndex;
    selectedIndex = index;
    repaint();
    // The event spans the old and new index, with the low end clamped to 0: going from -1 to 3
    // gives (0, 3).
    ListSelectionEvent e = new ListSelectionEvent(this, Math.max(0, Math.min(old, index)), Math.max(old, index), false);
    Object[] listeners = selectionListeners.getListenerList();
    // Listeners are called in reverse order of adding.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      ((ListSelectionListener) listeners[i + 1]).valueChanged(e);
    }
  }

  void fireLinkGesture(int from, int to) {
    ListSelectionEvent e = new ListSelectionEvent(this, from, to, false);
    Object[] listeners = selectionListeners.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      // Only DiagramSelectionListeners hear link gestures; plain selection listeners are skipped.
      if (listeners[i + 1] instanceof DiagramSelectionListener) {
        ((DiagramSelectionListener) listeners[i + 1]).addLinkGesture(e);
      }
    }
  }

  /** The box of the item at index */
  public Rectangle getCellBounds(int index) {
    // With width 100, index 4 is column 1, row 1: x = 15 + 130 = 145, y = 15 + 54 = 69.
    int width = getBoxWidth();
    int column = index % COLUMNS;
    int row = index / COLUMNS;
    return new Rectangle(GAP / 2 + column * (width + GAP), GAP / 2 + row * (BOX_HEIGHT + GAP), width, BOX_HEIGHT);
  }

  /** The item under the point, or -1 */
  public int locationToIndex(Point p) {
    // Checks every box in turn; always -1 without a model.
    int n = model == null ? 0 : model.size();
    for (int i = 0; i < n; i++) {
      if (getCellBounds(i).contains(p)) {
        return i;
      }
    }
    return -1;
  }

  int getBoxWidth() {
    // At least 80 pixels, else the widest label plus 12, leaving 6 pixels on each side of the
    // text.
    int width = 80;
    // Falls back to the look and feel's label font while no font is set.
    FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : UIManager.getFont("Label.font"));
    int n = model == null ? 0 : model.size();
    for (int i = 0; i < n; i++) {
      width = Math.max(width, fm.stringWidth(String.valueOf(model.getElementAt(i))) + 12);
    }
    return width;
  }

  public Dimension getPreferredSize() {
    int n = model == null ? 0 : model.size();
    // Rows round up, so 7 items give 3 rows; the width counts at most COLUMNS boxes, and 0 items
    // give 0 by 0.
    int rows = (n + COLUMNS - 1) / COLUMNS;
    int columns = Math.min(n, COLUMNS);
    // Counting a full GAP per box covers the half-GAP margin at both outer edges.
    return new Dimension(columns * (getBoxWidth() + GAP), rows * (BOX_HEIGHT + GAP));
  }

  protected void paintComponent(Graphics g) {
    g.setColor(UIManager.getColor("List.background") != null ? UIManager.getColor("List.background") : Color.white);
    g.fillRect(0, 0, getWidth(), getHeight());
    if (model == null) {
      return;
    }
    Color foreground = UIManager.getColor("List.foreground") != null ? UIManager.getColor("List.foreground") : Color.black;
    g.setColor(foreground);
    // Links are drawn before the boxes, so the boxes cover the line ends at the first item's
    // centre.
    for (int i = 0; i < links.size(); i++) {
      DiagramLinkInfo link = (DiagramLinkInfo) links.elementAt(i);
      // Items are looked up on every paint, so a link follows its items when their indexes shift;
      // links whose items have left the model are skipped.
      int i1 = model.indexOf(link.getItem1());
      int i2 = model.indexOf(link.getItem2());
      if (i1 < 0 || i2 < 0) {
        continue;
      }
      Rectangle r1 = getCellBounds(i1);
      Rectangle r2 = getCellBounds(i2);
      // The line starts at the first item's centre and ends on the second box's edge, where the
      // arrow head stays visible.
      Point p1 = new Point((int) r1.getCenterX(), (int) r1.getCenterY());
      Point p2 = edgePoint(r2, p1);
      g.drawLine(p1.x, p1.y, p2.x, p2.y);
      if (drawArrowHead) {
        drawArrow(g, p1, p2);
      }
      if (drawRelationType && link.getType() > 0 && link.getType() < RELATION_TEXT.length) {
        // The text sits just right of and above the middle of the line.
        g.drawString(RELATION_TEXT[link.getType()], (p1.x + p2.x) / 2 + 3, (p1.y + p2.y) / 2 - 3);
      }
    }
    FontMetrics fm = g.getFontMetrics();
    for (int i = 0; i < model.size(); i++) {
      Rectangle r = getCellBounds(i);
      boolean selected = i == selectedIndex;
      // Unselected boxes use the "control" colour.
      g.setColor(selected ? UIManager.getColor("List.selectionBackground") : UIManager.getColor("control"));
      g.fillRect(r.x, r.y, r.width, r.height);
      g.setColor(selected ? UIManager.getColor("List.selectionForeground") : foreground);
      g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
      // The text is centred vertically using ascent minus descent.
      g.drawString(String.valueOf(model.getElementAt(i)), r.x + 6, r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
    }
    // The drag line is drawn last, over the boxes.
    if (dragFrom >= 0 && dragPoint != null) {
      Rectangle r = getCellBounds(dragFrom);
      g.setColor(foreground);
      g.drawLine((int) r.getCenterX(), (int) r.getCenterY(), dragPoint.x, dragPoint.y);
    }
  }

  /** Where the line from outside towards the box's centre meets the box */
  static Point edgePoint(Rectangle r, Point from) {
    double cx = r.getCenterX();
    double cy = r.getCenterY();
    double dx = from.x - cx;
    double dy = from.y - cy;
    // A point at the centre has no direction, so the centre itself is returned.
    if (dx == 0 && dy == 0) {
      return new Point((int) cx, (int) cy);
    }
    // Shrinks the offset until it reaches the nearer edge; an axis without offset never limits.
    // For a 100 by 24 box centred at (50,12) seen from (250,112), the scales are 0.25 and 0.12,
    // giving (74,24).
    double scale = Math.min(dx == 0 ? Double.MAX_VALUE : (r.width / 2.0) / Math.abs(dx),
                            dy == 0 ? Double.MAX_VALUE : (r.height / 2.0) / Math.abs(dy));
    return new Point((int) (cx + dx * scale), (int) (cy + dy * scale));
  }

  /**
   * A filled triangle with its tip at "to" and 8-pixel sides at PI/7 either side of the line back
   * towards "from".
   */
  static void drawArrow(Graphics g, Point from, Point to) {
    double angle = Math.atan2(to.y - from.y, to.x - from.x);
    int size = 8;
    int x1 = (int) (to.x - size * Math.cos(angle - Math.PI / 7));
    int y1 = (int) (to.y - size * Math.sin(angle - Math.PI / 7));
    int x2 = (int) (to.x - size * Math.cos(angle + Math.PI / 7));
    int y2 = (int) (to.y - size * Math.sin(angle + Math.PI / 7));
    g.fillPolygon(new int[] {to.x, x1, x2}, new int[] {to.y, y1, y2}, 3);
  }

  public void intervalLinkAdded(DiagramDataEvent e) {
    // The items are stored as objects, not indexes, so the link stays with them when indexes
    // shift; the event's link index becomes the relation type.
    if (e.getIndex0() >= 0 && e.getIndex1() >= 0) {
      links.addElement(new DiagramLinkInfo(null, model.getElementAt(e.getIndex0()), model.getElementAt(e.getIndex1()),
                                           e.getLinkIndex()));
    }
    repaint();
  }

  public void intervalLinkRemoved(DiagramDataEvent e) {
    if (e.getIndex0() >= 0 && e.getIndex1() >= 0) {
      Object item1 = model.getElementAt(e.getIndex0());
      Object item2 = model.getElementAt(e.getIndex1());
      for (int i = 0; i < links.size(); i++) {
        DiagramLinkInfo link = (DiagramLinkInfo) links.elementAt(i);
        // Matches by identity and direction and removes only the first match, so a reverse link
        // stays.
        if (link.getItem1() == item1 && link.getItem2() == item2) {
          links.removeElementAt(i);
          break;
        }
      }
    }
    repaint();
  }

  public void intervalAdded(ListDataEvent e) {
    revalidate();
    repaint();
  }

  /** Links of items no longer in the model go, and the selection stays in range */
  public void intervalRemoved(ListDataEvent e) {
    // Walks backwards so that a removal doesn't skip the next element.
    for (int i = links.size() - 1; i >= 0; i--) {
      DiagramLinkInfo link = (DiagramLinkInfo) links.elementAt(i);
      if (model.indexOf(link.getItem1()) < 0 || model.indexOf(link.getItem2()) < 0) {
        links.removeElementAt(i);
      }
    }
    // Brought back into range without a selection event; an empty model leaves -1.
    if (selectedIndex >= model.size()) {
      selectedIndex = model.size() - 1;
    }
    revalidate();
    repaint();
  }

  public void contentsChanged(ListDataEvent e) {
    repaint();
  }
}
