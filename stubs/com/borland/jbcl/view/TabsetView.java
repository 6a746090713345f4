// Stands in for the maker's com.borland.jbcl.view.TabsetView (library not available):
// a row of tabs, one per item of its BasicVectorContainer (labelled by toString()); a click moves
// the subfocus to that tab after the VectorSubfocusListeners allow it.
package com.borland.jbcl.view;

import com.borland.jb.util.VetoException;
import com.borland.jbcl.model.BasicVectorContainer;
import com.borland.jbcl.model.VectorSubfocusEvent;
import com.borland.jbcl.model.VectorSubfocusListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabsetView extends JComponent {
  static final int PAD = 8;
  BasicVectorContainer model;
  int subfocus = -1;
  boolean focusAware = true;
  Vector subfocusListeners = new Vector();
  ChangeListener modelListener = new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
      if (subfocus >= model.getCount()) {
        subfocus = model.getCount() - 1;
      }
      revalidate();
      repaint();
    }
  };

  public TabsetView() {
    setFont(UIManager.getFont("TabbedPane.font"));
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        int i = hitTest(e.getX(), e.getY());
        if (i >= 0 && i != subfocus) {
          try {
            fire(new VectorSubfocusEvent(TabsetView.this, VectorSubfocusEvent.SUBFOCUS_CHANGING, i), true);
          }
          catch (VetoException ex) {
            return;
          }
          setSubfocus(i);
          try {
            fire(new VectorSubfocusEvent(TabsetView.this, VectorSubfocusEvent.SUBFOCUS_CHANGED, i), false);
          }
          catch (VetoException ex) {
          }
        }
      }
    });
  }

  void fire(VectorSubfocusEvent e, boolean changing) throws VetoException {
    Object[] ls = subfocusListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      if (changing) {
        ((VectorSubfocusListener) ls[i]).subfocusChanging(e);
      }
      else {
        ((VectorSubfocusListener) ls[i]).subfocusChanged(e);
      }
    }
  }

  public BasicVectorContainer getModel() {
    return model;
  }

  public void setModel(BasicVectorContainer model) {
    if (this.model != null) {
      this.model.removeChangeListener(modelListener);
    }
    this.model = model;
    if (model != null) {
      model.addChangeListener(modelListener);
    }
    repaint();
  }

  public boolean isFocusAware() { return focusAware; }
  public void setFocusAware(boolean focusAware) { this.focusAware = focusAware; }

  public int getSubfocus() {
    return subfocus;
  }

  public void setSubfocus(int subfocus) {
    this.subfocus = subfocus;
    repaint();
  }

  public void addSubfocusListener(VectorSubfocusListener l) {
    subfocusListeners.addElement(l);
  }

  public void removeSubfocusListener(VectorSubfocusListener l) {
    subfocusListeners.removeElement(l);
  }

  String label(int i) {
    Object o = model.get(i);
    return o != null ? o.toString() : "";
  }

  int tabWidth(FontMetrics fm, int i) {
    return fm.stringWidth(label(i)) + 2 * PAD;
  }

  /** The index of the tab at that point, or -1. */
  public int hitTest(int x, int y) {
    if (model == null || y < 0 || y >= getHeight()) {
      return -1;
    }
    FontMetrics fm = getFontMetrics(getFont());
    int left = 0;
    for (int i = 0; i < model.getCount(); i++) {
      int w = tabWidth(fm, i);
      if (x >= left && x < left + w) {
        return i;
      }
      left += w;
    }
    return -1;
  }

  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    int w = 0;
    for (int i = 0; model != null && i < model.getCount(); i++) {
      w += tabWidth(fm, i);
    }
    return new Dimension(w, fm.getHeight() + 6);
  }

  protected void paintComponent(Graphics g) {
    if (model == null) {
      return;
    }
    FontMetrics fm = g.getFontMetrics(getFont());
    int h = getHeight();
    int left = 0;
    Color shadow = UIManager.getColor("controlShadow");
    for (int i = 0; i < model.getCount(); i++) {
      int w = tabWidth(fm, i);
      if (i == subfocus) {
        g.setColor(UIManager.getColor("control"));
        g.fillRect(left, 0, w, h);
      }
      g.setColor(shadow != null ? shadow : Color.gray);
      g.drawRect(left, 0, w - 1, h - 1);
      g.setColor(getForeground());
      g.drawString(label(i), left + PAD, (h + fm.getAscent() - fm.getDescent()) / 2);
      left += w;
    }
  }
}
