package com.borland.jbuilder;

/**
 * Lets overlays list, add and remove the overlays they share with their host, from inside their
 * click and animation handlers.
 */
interface OverlayHost {
  BaseOverlay[] getOverlays();
  void addOverlay(BaseOverlay overlay, boolean front);
  void removeOverlay(BaseOverlay overlay);
}
