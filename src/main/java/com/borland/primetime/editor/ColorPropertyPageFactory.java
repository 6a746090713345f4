/*
 * Builds a fresh ColorPropertyPage each time a page is requested under the name and group given at
 * construction.
 */
package com.borland.primetime.editor;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class ColorPropertyPageFactory extends PropertyPageFactory {
   ColorPropertyPageFactory(String name, String group) { super(name, group); }
   public PropertyPage createPropertyPage() { return new ColorPropertyPage(); }
}
