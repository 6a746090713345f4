package com.borland.jbuilder.wizard.datamodeler.diagram;

import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * List model of diagram items plus a separate list of links between them; link events go to
 * DiagramDataListener instances.
 */
public class DefaultDiagramModel extends DefaultListModel {

  /**
   * Holds Vector of Info objects.
   */
  private Vector links = new Vector();

  /**
   * Notifies listeners of link removal.
   */
  protected void fireLinkRemoved(Object source, int index0, int index1) {
    // Walks listeners last to first. Each one registered as a ListDataListener is cast to
    // DiagramDataListener, so every such listener must implement it. One event object is shared.
    Object[] listeners = listenerList.getListenerList();
    DiagramDataEvent e = null;
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == (listDataListenerClass == null ? (listDataListenerClass = loadClass("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
        if (e == null) {
          e = new DiagramDataEvent(
              this,
              4,
              index0,
              index1,
              0);
        }
        ((DiagramDataListener) listeners[i + 1]).intervalLinkRemoved(e);
      }
    }
  }

  /**
   * Returns index of Info obj given userObj.
   */
  protected int findLinkInfoFromLinkObject(Object userObj) {
    // Matches by identity, not equals, and returns the first match or -1.
    int n = links.size();
    int retVal = -1;
    for (int i = 0; i < n && (retVal == -1); i++) {
      DiagramLinkInfo ci = (DiagramLinkInfo)
          links.elementAt(i);
      if (ci.getLink() == userObj) {
        retVal = i;
      }
    }
    return retVal;
  }

  /**
   * Notifies listeners of link addition.
   */
  protected void fireLinkAdded(Object source, int index0, int index1, int linkIndex) {
    Object[] listeners = listenerList.getListenerList();
    DiagramDataEvent e = null;
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == (listDataListenerClass == null ? (listDataListenerClass = loadClass("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
        if (e == null) {
          e = new DiagramDataEvent(
              this,
              3,
              index0,
              index1,
              linkIndex);
        }
        ((DiagramDataListener) listeners[i + 1]).intervalLinkAdded(e);
      }
    }
  }

  /**
   * Adds a Link obj between two items
   * by adding Info obj to List within the model.
   *
   * @param userObj link object data.
   * @param source left item
   * @param target right item
   */
  public void addLink(Object userObj, Object source, Object target, int type) {
    // Item indexes are taken before the link is stored, and an item not in the list gives -1. The
    // type is passed as the event's link index.
    DiagramLinkInfo ci = new DiagramLinkInfo(userObj, source, target, type);
    int index0 = indexOf(source);
    int index1 = indexOf(target);
    links.addElement(ci);
    fireLinkAdded(this, index0, index1, type);
  }

  /**
   * Removes link between source (left) item
   * and target (right) item.
   *
   * @param userObj link object data.
   * @return boolean - success of removal
   */
  public boolean removeLink(Object userObj) {
    Object source = null;
    int index0 = -1;
    Object target = null;
    int index1 = -1;
    // Item indexes are read while the link info is still stored; the removal event fires only when
    // a link for userObj was found.
    int ci = findLinkInfoFromLinkObject(userObj);
    if (ci > -1) {
      DiagramLinkInfo di = (DiagramLinkInfo)
          links.elementAt(ci);
      source = di.getItem1();
      index0 = indexOf(source);
      target = di.getItem2();
      index1 = indexOf(target);
    }
    boolean retVal = ci > -1 && links.removeElement(links.elementAt(ci));
    if (ci > -1) {
      fireLinkRemoved(this, index0, index1);
    }
    return retVal;
  }

  /**
   * Holds cached value of ListDataListener.class.
   */
  static Class listDataListenerClass;

  /**
   * Loads a class by name.
   */
  static Class loadClass(String className) {
    // A missing class becomes NoClassDefFoundError, an Error, so callers need not catch it.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
