package com.borland.primetime.insight.template;

import static org.junit.Assert.*;

import org.junit.Test;

public class TemplateSetTest {

  @Test
  public void setTemplatesSortsTheSetAndAddTemplateWidensTheNameColumn() {
    CodeTemplate[] stock = TemplateSet.getStockTemplates(false);
    TemplateSet.setTemplates(stock);
    CodeTemplate[] set = TemplateSet.getTemplates();
    // The given array itself is kept and comes back sorted.
    assertSame(stock, set);
    for (int i = 1; i < set.length; i++)
      assertTrue(set[i - 1].compareTo(set[i]) <= 0);
    assertTrue(TemplateSet.isStockTemplate("main"));
    // Names are matched case-sensitively.
    assertFalse(TemplateSet.isStockTemplate("Main"));

    String longName = "aVeryLongTemplateNameOver20";
    TemplateSet.addTemplate(new CodeTemplate(longName, "mine"));
    assertEquals(set.length + 1, TemplateSet.getTemplates().length);
    // The 27-character name is now the widest, so it sets the column width.
    assertEquals(longName.length(), TemplateSet.getMaxNameLength());
    CodeTemplate[] grown = TemplateSet.getTemplates();
    for (int i = 1; i < grown.length; i++)
      assertTrue(grown[i - 1].compareTo(grown[i]) <= 0);
  }
}
