/*
 * Browser action that runs the browser file page-layout routine and discards any exception it
 * throws.
 */
package com.borland.primetime.ide;

class PageLayoutAction
      extends BrowserAction {

   PageLayoutAction(String text, char mnem, String desc) {
      super(text, mnem, desc);
   }

   public void actionPerformed(Browser browser) {
      try {
         BrowserFile.doPageLayout();
      }
      catch (Exception ex) {
         // ignore
      }
   }
}
