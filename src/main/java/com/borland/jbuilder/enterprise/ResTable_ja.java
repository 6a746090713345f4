/*
 * Japanese-locale version of ResTable holding the same two entries in the same order, so each
 * index gives the matching translated string.
 */
package com.borland.jbuilder.enterprise;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable_ja extends StringArrayResourceBundle 
{

   public ResTable_ja() 
   {
      strings =
         new String[] {
                         "\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30b5\u30fc\u30d0\u30fc:", /* APP_SERVER_PROPERTY_LABEL */ 
                         "\u30a8\u30f3\u30bf\u30fc\u30d7\u30e9\u30a4\u30ba" /* ENTERPRISE_PROPS_TITLE */
                      };
   }
}
