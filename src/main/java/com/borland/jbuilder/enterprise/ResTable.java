/*
 * Default-locale strings for the enterprise package, fetched by array position, so entries must
 * keep their order.
 */
package com.borland.jbuilder.enterprise;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle 
{

   public ResTable() 
   {
      strings =
         new String[] {
                         "Application server:", /* APP_SERVER_PROPERTY_LABEL */ 
                         "Enterprise" /* ENTERPRISE_PROPS_TITLE */
                      };
   }
}
