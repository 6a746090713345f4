package com.borland.jbuilder.cot;

import java.util.EventListener;

/**
 * Receives each CotFileEvent through CotFileEvent.dispatch, with one method per event id.
 */
public interface CotFileListener extends EventListener {
  void typeAdded(CotFileEvent e);
  void typeRemoved(CotFileEvent e);
  void typeChanged(CotFileEvent e);
  void memberAdded(CotFileEvent e);
  void memberRemoved(CotFileEvent e);
  void memberChanged(CotFileEvent e);
  void fileChanged(CotFileEvent e);
}
