/*
 * Holds one code template: its name, a description and the text it expands to. Templates are
 * ordered by name, so a sorted array of them can be binary-searched with a plain name string, as
 * PopupController does.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.util.LocaleSort;

public class CodeTemplate implements Comparable {
  protected String expandedString;
  protected String description;
  protected String templateName;

  /** Compares by template name against another template or a plain name string. */
  public int compareTo(Object obj) {
    // When a locale collator is set, names are ordered by locale rules; otherwise String.compareTo
    // is used. Any argument that is not a CodeTemplate is cast to String, so any other type throws
    // ClassCastException.
    if (LocaleSort.collator != null) {
      if (obj instanceof CodeTemplate) {
        return (LocaleSort.collator.compare(templateName, ((CodeTemplate) obj).getTemplateName()));
      }
      return (LocaleSort.collator.compare(templateName, (String) obj));
    }
    if (obj instanceof CodeTemplate) {
      return (templateName.compareTo(((CodeTemplate) obj).getTemplateName()));
    }
    return (templateName.compareTo((String) obj));
  }

  public void setExpandedString(String expandedString) {
    this.expandedString = expandedString;
  }

  public String getExpandedString() {
    return expandedString;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public String getTemplateName() {
    return templateName;
  }

  /**
   * The description starts as an empty string rather than null.
   */
  public CodeTemplate(String templateName) {
    this.templateName = templateName;
    description = "";
  }

  public CodeTemplate(String templateName, String description) {
    this.templateName = templateName;
    this.description = description;
  }
}
