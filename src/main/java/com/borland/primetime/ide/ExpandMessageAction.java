/*
 * Browser action that asks the browser's message view to expand the currently selected message.
 */
package com.borland.primetime.ide;

class ExpandMessageAction extends BrowserAction
{

   ExpandMessageAction(String text, char mnem, String desc) {
      super(text, mnem, desc);
   }

   public void actionPerformed(Browser browser)
   {
      browser.getMessageView().expandSelectedMessage();
   }
}
