/*
 * Shows ActionGroups as tabs. Each tab first holds a plain label and is swapped for a button page
 * only when selectPage is called for it. The pages list and the tab pane share indices, so both
 * are inserted into and removed from at the same position. Built pages are cached per group in
 * pageHash. The constructor registers a change listener on the tab selection model, then selects
 * page 0, which does nothing while no pages exist.
 */
package com.borland.primetime.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * <p>Title: ActionPalette</p>
 * <p>Description: This component displays multiple ActionGroups in tabbed pane form. </p>
 */

public class ActionPalette extends JPanel {
  JTabbedPane tabs = new JTabbedPane();

  private void init() throws Exception {
    tabs.getModel().addChangeListener(new PaletteChangeListener(this));
    this.setLayout(new BorderLayout());
    this.add(tabs, BorderLayout.NORTH);
    selectPage(0);
  }
  /**
   * Indices at or beyond the page count are ignored. The tab component and the selection are
   * replaced only when they differ, and then the tab pane is revalidated.
   */
  void selectPage(int page) {
    if (page<pages.size()) {
      JPanel pp = getOrCreatePage((ActionGroup)pages.get(page));

      if (tabs.getComponentAt(page)!=pp)
        tabs.setComponentAt(page,pp);
      if (tabs.getSelectedIndex()!=page)
        tabs.setSelectedIndex(page);
      tabs.validate();
    }
  }

  HashMap pageHash = new HashMap();
  Dimension buttonSize = new Dimension(40,40);
  /**
   * Pages are built once per group with 40x40 buttons and large icons, then reused.
   */
  ActionPalettePage getOrCreatePage(ActionGroup group) {
    ActionPalettePage pp = (ActionPalettePage)pageHash.get(group);
    if (pp == null) {
      pp = new ActionPalettePage(source,group,buttonSize,false);
      pageHash.put(group,pp);
    }
    return pp;
  }

  protected Object source;
  public Object getSource() {
    return source;
  }

  public ActionPalette(Object mySource) {

    source = mySource;
    // Any exception from init is printed and swallowed, so construction still completes.
    try {
      init();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  ArrayList pages = new ArrayList();
  public void removePage(ActionGroup group) {
    // The index is taken before removal so the matching tab can be dropped; an unknown group gives
    // -1 and leaves the tabs alone.
    int index = pages.indexOf(group);
    pages.remove(group);
    pageHash.remove(group);

    if (index > -1) { // remove the tab
       tabs.remove(index);
    }
  }

  public void addPage(int index,ActionGroup group) {
    if (pages.contains(group))
      return;
    pages.add(index,group);

    tabs.insertTab(group.getShortText(),
               group.getSmallIcon(),
               new JLabel( group.getShortText()),
               group.getLongText(),index);

  }

  public void addPage(ActionGroup group) {
    if (pages.contains(group))
      return;
    pages.add(group);

    tabs.addTab(group.getShortText(),
               group.getSmallIcon(),
               new JLabel( group.getShortText()),
               group.getLongText());

  }

  public ActionGroup[] getPages() {
    ActionGroup[] ag = new ActionGroup[pages.size()];
    return (ActionGroup[])pages.toArray(ag);
  }

  public ActionGroup getPage(int index) {
    return (ActionGroup)pages.get(index);
  }

  public int getPageCount() {
    return pages.size();
  }

}
