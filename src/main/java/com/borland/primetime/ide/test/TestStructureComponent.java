/*
 * Builds the structure panel for the mock viewer: a scrolled list of the context's browser and
 * node. Its delegate map answers only the Cut delegate, with a StructureCutAction.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Structure component for the TestNodeViewer.
 */

public class TestStructureComponent extends JPanel implements DelegateHandler {
  UpdateAction cutAction;
  TestNodeViewer viewer;
  HashMap actions;
  JList list;
  JScrollPane scrollPane;
  BorderLayout layout = new BorderLayout();

  public Action getAction(DelegateAction delegate) {
    // Returns null for any delegate other than Browser.DELEGATE_Cut, the only key stored.
    return (Action)actions.get(delegate);
  }

  private void layoutComponents() throws Exception {
    setLayout(layout);
    add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(list, null);

    // fill in actions
    actions.put(Browser.DELEGATE_Cut, cutAction);
  }

  public void setNode(Node node) {
    // Ignores its argument; the list shows the context's browser at index 0 and its node at index
    // 1.
    list.setListData(new Object[] {
        viewer.context.getBrowser(),
        viewer.context.getNode()
    });
  }

  public TestStructureComponent(TestNodeViewer viewer) {
    // Every field is created before layoutComponents adds them to the panel and the map.
    scrollPane = new JScrollPane();
    list = new JList();
    actions = new HashMap();
    cutAction = new StructureCutAction(this);
    this.viewer = viewer;
    try {
      this.layoutComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
