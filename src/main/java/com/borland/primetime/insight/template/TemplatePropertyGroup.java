/*
 * Stores user code templates and the names of removed stock templates as two global array
 * properties under "editor.template", and rebuilds the template manager's set from them.
 * readProperties parses each saved entry and merges in the stock templates that are not deleted.
 * When a saved entry and a stock template share a name, the saved one wins and that stock name is
 * recorded as deleted. The result goes to TemplateManager.setTemplates, and for the editor topic
 * the group also supplies the template property page.
 */
package com.borland.primetime.insight.template;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class TemplatePropertyGroup implements PropertyGroup {

  public static final String PAGE_NAME = ResourceStrings.getResource(6);
  public static final String CATEGORY = "editor.template";

  public static final GlobalArrayProperty
      TEMPLATES = new GlobalArrayProperty(CATEGORY, "templates");

  public static final GlobalArrayProperty
      DELETED_STOCK = new GlobalArrayProperty(CATEGORY, "deletedstock");

  /**
   * initializeProperties
   */
  public void initializeProperties() {
    readProperties();
  }

  /**
   * getPageFactory
   *
   * @param topic Object - the key for the property pane
   * @return PropertyPageFactory
   */
  public PropertyPageFactory getPageFactory(Object topic) {
    // Compared by identity, so only the editor topic gets a page and every other topic gets null.
    if (topic == EditorManager.EDITOR_TOPIC) {
      return new TemplatePropertyPageFactory(PAGE_NAME,
          ResourceStrings.getResource(7));
    }
    return null;
  }

  /**
   * Writes name, description and expanded text joined by commas, the form that parseTemplate reads
   * back.
   */
  private static String serializeTemplate(CodeTemplate t) {
    StringBuffer buf = new StringBuffer();
    buf.append(t.getTemplateName());
    buf.append(",");
    buf.append(t.getDescription());
    buf.append(",");
    buf.append(t.getExpandedString());
    return buf.toString();
  }

  private static CodeTemplate parseTemplate(String s) {
    try {
      // The first comma ends the name and the next comma ends the description.
      int first = s.indexOf(',');
      int second = s.indexOf(',', first + 1);
      if (first < 0 || second < 0) {
        return null;
      }
      String templateName = s.substring(0, first);
      String templateDesc = s.substring(first + 1, second);
      // The expanded text is everything after the second comma.
      // "fori,loop,for (;;) {}" yields "for (;;) {}". An entry with fewer than
      // three parts returns null and is skipped.
      String templateString = s.substring(second + 1);
      CodeTemplate t = new CodeTemplate(templateName, templateDesc);
      t.setExpandedString(templateString);
      return t;
    } catch (NoSuchElementException ex) {
      // malformed entry
    } catch (Exception e) {
      // Any other failure while parsing is printed, and the entry is skipped by returning null.
      e.printStackTrace();
    }
    return null;
  }

  public static boolean isDeletedStockTemplate(String key) {
    String[] templateList = DELETED_STOCK.getValues();
    // An exact, case-sensitive match against each recorded name.
    for (int j = 0; j < templateList.length; j++) {
      if (templateList[j].equals(key)) {
        return true;
      }
    }
    return false;
  }

  public static void deleteStockTemplate(String key) {
    String[] templateList = DELETED_STOCK.getValues();
    boolean alreadyThere = false;
    for (int j = 0; j < templateList.length; j++) {
      if (templateList[j].equals(key)) {
        alreadyThere = true;
        break;
      }
    }
    if (!alreadyThere) {
      // Appends only absent keys, so the list holds no duplicates. Example: [a] plus b gives [a,
      // b], and adding b again changes nothing.
      String[] modifiedList = new String[templateList.length + 1];
      for (int j = 0; j < templateList.length; j++) {
        modifiedList[j] = templateList[j];
      }
      modifiedList[modifiedList.length - 1] = key;
      DELETED_STOCK.setValues(modifiedList);
    }
  }

  public static void readProperties() {

    String[] templateList;
    // saved templates are only read when Pro features are enabled
    if (JBuilderInfo.isProEnabled()) {
      templateList = TEMPLATES.getValues();
    } else {
      // Without Pro, no saved entries are read, so only stock templates that are not deleted
      // remain.
      templateList = new String[] {
    };
    }

    HashMap templateSet = new HashMap();

    for (int j = 0; j < templateList.length; j++) {
      CodeTemplate t = parseTemplate(templateList[j]);
      if (t != null) {
        // A later saved entry with the same name replaces an earlier one.
        templateSet.put(t.getTemplateName(), t);
      }
    }

    //add the stock templates that are not deleted and not overridden
    CodeTemplate[] stockTemplates = TemplateManager.getStockTemplates();
    for (int j = 0; j < stockTemplates.length; j++) {
      // getStockTemplates already leaves out deleted names, so each stock template here is either
      // added or, on a clash, marked deleted. After that, isStockTemplate returns false for that
      // name.
      if (!templateSet.containsKey(stockTemplates[j].getTemplateName())) {
        templateSet.put(stockTemplates[j].getTemplateName(),
                        stockTemplates[j]);
      } else {
        //a saved template has the stock template's name,
        //so mark the stock template as deleted
        deleteStockTemplate(stockTemplates[j].getTemplateName());
      }
    }

    // Array order follows HashMap iteration, not the order in which entries were saved.
    CodeTemplate[] templates = new CodeTemplate[templateSet.size()];
    Iterator keys = templateSet.keySet().iterator();
    int i = 0;
    while (keys.hasNext()) {
      templates[i++] = (CodeTemplate) templateSet.get(keys.next());
    }

    TemplateManager.setTemplates(templates);
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new TemplatePropertyGroup());
  }

  public TemplatePropertyGroup() {
  }
}
