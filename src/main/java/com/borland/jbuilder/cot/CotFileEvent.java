package com.borland.jbuilder.cot;

import java.util.EventObject;

/**
 * A change made through the model to a source file; getElement is the type or member concerned.
 */
public class CotFileEvent extends EventObject {
  /**
   * Ids start at 1002, and dispatch sends any id it does not list to fileChanged.
   */
  public static final int TYPE_ADDED = 1002;
  public static final int TYPE_REMOVED = 1003;
  public static final int TYPE_CHANGED = 1004;
  public static final int MEMBER_ADDED = 1005;
  public static final int MEMBER_REMOVED = 1006;
  public static final int MEMBER_CHANGED = 1007;
  public static final int FILE_CHANGED = 1008;

  int id;
  Object element;

  public CotFileEvent(CotSourceFile source, int id, Object element) {
    super(source);
    this.id = id;
    this.element = element;
  }

  public int getID() {
    return id;
  }

  public Object getElement() {
    return element;
  }

  public CotSourceFile getFile() {
    // The cast holds because the constructor only accepts a CotSourceFile as the source.
    return (CotSourceFile) getSource();
  }

  /**
   * FILE_CHANGED and any unknown id both reach fileChanged through the default branch.
   */
  public void dispatch(CotFileListener l) {
    switch (id) {
      case TYPE_ADDED: l.typeAdded(this); break;
      case TYPE_REMOVED: l.typeRemoved(this); break;
      case TYPE_CHANGED: l.typeChanged(this); break;
      case MEMBER_ADDED: l.memberAdded(this); break;
      case MEMBER_REMOVED: l.memberRemoved(this); break;
      case MEMBER_CHANGED: l.memberChanged(this); break;
      default: l.fileChanged(this); break;
    }
  }
}
