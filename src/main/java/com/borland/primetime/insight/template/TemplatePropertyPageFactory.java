/*
 * Supplies the template options page to the properties framework, building a new
 * TemplatePropertyPage on each createPropertyPage call.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class TemplatePropertyPageFactory extends PropertyPageFactory {

  TemplatePropertyPageFactory(String name, String title) {
    super(name, title);
  }

  public PropertyPage createPropertyPage() {
    return new TemplatePropertyPage();
  }

}
