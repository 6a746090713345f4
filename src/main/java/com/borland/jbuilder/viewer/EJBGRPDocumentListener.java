/*
 * Keeps an EJBGRPViewerComponent in step with text edits. After each insert or removal it
 * refreshes the shown structure and sets the selected tab's slot in the component's timestamp
 * array to -1L.
 */
package com.borland.jbuilder.viewer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EJBGRPDocumentListener
  implements DocumentListener
{
  private final EJBGRPViewerComponent component;

  EJBGRPDocumentListener(EJBGRPViewerComponent component)
  {
    this.component = component;
  }

  /**
   * Attribute-only changes are ignored, because they do not alter the text.
   */
  public void changedUpdate(DocumentEvent e)
  {
  }

  public void removeUpdate(DocumentEvent e) {
    this.component.showSelectedStructure();
    int selected = EJBGRPViewerComponent.getTabbedPane(this.component).getSelectedIndex();
    // JTabbedPane returns -1 when no tab is selected, and this guard keeps -1 from being used as
    // an array index.
    if (selected > -1)
      EJBGRPViewerComponent.getTimestamps(this.component)[selected] = -1L;
  }

  public void insertUpdate(DocumentEvent e) {
    this.component.showSelectedStructure();
    int selected = EJBGRPViewerComponent.getTabbedPane(this.component).getSelectedIndex();
    if (selected > -1)
      EJBGRPViewerComponent.getTimestamps(this.component)[selected] = -1L;
  }
}
