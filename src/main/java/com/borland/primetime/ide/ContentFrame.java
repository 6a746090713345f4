/*
 * Internal frame that shows one ContentView. Its title is the view's node display name, and it is
 * created resizable, closable, maximizable and iconifiable.
 */
package com.borland.primetime.ide;

import javax.swing.JInternalFrame;

class ContentFrame extends JInternalFrame
{
  ContentView contentView;
  public void dispose()
  {
    // The reference is dropped before disposal, so getContentView returns null afterwards.
    contentView = null;
    super.dispose();
  }

  public ContentFrame(MDIContentManager parent, ContentView contentView)
  {
    super(contentView.getNode().getDisplayName(), true, true, true, true);
    this.contentView = contentView;
  }

  public ContentView getContentView()
  {
    return this.contentView;
  }

}
