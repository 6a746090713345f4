/*
 * Browser action that renames the browser's active node through Browser.doRename, printing the
 * stack trace of any exception instead of passing it on.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * The RenameAction class is a <code>BrowserAction</code> which renames
 * the active node of the browser.
 *
 */
class RenameAction extends BrowserAction
{

   RenameAction(String text, char mnem, String desc) {
      super(text, mnem, desc);
   }

   public void actionPerformed(Browser browser)
   {
      Node nd = browser.getActiveNode();

      try
      {
         browser.doRename(nd);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Enabled only when there is an active node and, if it is a URL node, its URL is not read-only.
    * The menu text names the node, or uses a generic string when no node is active.
    */
   public void update(Browser browser)
   {
      Node nd = browser.getActiveNode();

      setEnabled(nd != null);
      if (nd instanceof UrlNode)
      {
         UrlNode urlNode = (UrlNode)nd;
         Url url = urlNode.getUrl();
         // can't rename read-only files
         setEnabled(!VFS.isReadOnly(url));
      }

      setShortText(nd != null
            ? Strings.format(ResourceStrings.getString(288), nd.getDisplayName())
            : ResourceStrings.getString(282));
   }
}
