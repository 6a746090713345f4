package com.borland.jbuilder.wizard.datamodeler.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Links of the query diagram: added and removed through the model, followed by the diagram.
 */
public class DiagramModelTest {

  @Test
  public void linkIsAddedAndRemoved() {
    DefaultDiagramModel model = new DefaultDiagramModel();
    // After setModel the diagrammer follows the model's changes, so the counts are read from it.
    Diagrammer diagrammer = new Diagrammer();
    diagrammer.setModel(model);
    model.addElement("CUSTOMER");
    model.addElement("ORDERS");
    Object link = new Object();

    model.addLink(link, "CUSTOMER", "ORDERS", 2);
    assertEquals(1, diagrammer.getLinkCount());

    assertTrue(model.removeLink(link));
    assertEquals(0, diagrammer.getLinkCount());
    // a link no longer there is not removed again
    assertFalse(model.removeLink(link));
  }

  @Test
  public void removingAnItemDropsItsLinksAndKeepsSelectionInRange() {
    DefaultDiagramModel model = new DefaultDiagramModel();
    Diagrammer diagrammer = new Diagrammer();
    diagrammer.setModel(model);
    model.addElement("A");
    model.addElement("B");
    model.addLink("link", "A", "B", 1);
    diagrammer.setSelectedIndex(1);
    // Removing B drops the A–B link, and selection 1 moves to 0, the only index left.
    model.removeElement("B");
    assertEquals(0, diagrammer.getLinkCount());
    assertEquals(0, diagrammer.getSelectedIndex());
    assertEquals("A", diagrammer.getSelectedValue());
  }
}
