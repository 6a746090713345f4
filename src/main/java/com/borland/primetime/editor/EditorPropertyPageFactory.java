/*
 * Builds a fresh EditorPropertyPage each time a page is requested under the name and group given
 * at construction.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class EditorPropertyPageFactory
extends PropertyPageFactory {

   EditorPropertyPageFactory(String name, String group) {
      super(name, group);
   }

   @Override
   public PropertyPage createPropertyPage() {
      return new EditorPropertyPage();
   }
}
