/*
 * Builds a fresh DisplayPropertyPage each time a page is requested under the name and group given
 * at construction.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class DisplayPropertyPageFactory
extends PropertyPageFactory {

   DisplayPropertyPageFactory(String name, String group) {
      super(name, group);
   }

   @Override
   public PropertyPage createPropertyPage() {
      return new DisplayPropertyPage();
   }
}
