package com.borland.jbuilder.insight.java;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;

/**
 * The CodeInsight display page of the editor options, showing the
 * <code>JavaInsightDisplayPropertyPanel</code>.
 */
public class JavaInsightDisplayPropertyPage extends PropertyPage {
  JavaInsightDisplayPropertyPanel panel = new JavaInsightDisplayPropertyPanel();

  public JavaInsightDisplayPropertyPage() {
    super(new BorderLayout());
    // The page only hosts the panel; reading and writing the settings goes straight to the panel.
    add(panel, BorderLayout.CENTER);
  }

  public HelpTopic getHelpTopic() {
    // No help topic is offered for this page.
    return null;
  }

  public void readProperties() {
    panel.readProperties();
  }

  public void writeProperties() {
    panel.writeProperties();
  }
}
