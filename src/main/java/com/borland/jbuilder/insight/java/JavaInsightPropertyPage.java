package com.borland.jbuilder.insight.java;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;

/**
 * The CodeInsight page of the editor options, showing the <code>JavaInsightPropertyPanel</code>.
 */
public class JavaInsightPropertyPage extends PropertyPage {
  /**
   * The panel reads and writes the settings; this page only hosts it and passes the calls on.
   */
  JavaInsightPropertyPanel panel = new JavaInsightPropertyPanel();

  public JavaInsightPropertyPage() {
    super(new BorderLayout());
    add(panel, BorderLayout.CENTER);
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  public void readProperties() {
    panel.readProperties();
  }

  public void writeProperties() {
    panel.writeProperties();
  }
}
