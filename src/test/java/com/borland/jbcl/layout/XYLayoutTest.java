package com.borland.jbcl.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.JButton;
import javax.swing.JPanel;
import org.junit.Test;

/** An XYLayout puts each component at its XYConstraints; a size below 1 takes the preferred size. */
public class XYLayoutTest {

  @Test
  public void laysOutComponentsAtTheirConstraints() {
    JPanel panel = new JPanel(new XYLayout());
    JButton fixed = new JButton("fixed");
    JButton preferred = new JButton("preferred");
    preferred.setPreferredSize(new Dimension(70, 25));
    panel.add(fixed, new XYConstraints(10, 20, 100, 30));
    panel.add(preferred, new XYConstraints(50, 60, -1, -1));

    assertEquals(new Dimension(120, 85), panel.getPreferredSize());
    panel.setSize(300, 200);
    panel.doLayout();
    assertEquals(new Rectangle(10, 20, 100, 30), fixed.getBounds());
    assertEquals(new Rectangle(50, 60, 70, 25), preferred.getBounds());

    panel.setLayout(new XYLayout(400, 300));
    panel.add(fixed, new XYConstraints(0, 0, 5, 5));
    assertEquals(new Dimension(400, 300), panel.getPreferredSize());
  }
}
