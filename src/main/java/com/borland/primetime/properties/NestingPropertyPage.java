/*
 * Property page that holds child pages as tabs of its own JTabbedPane and forwards help,
 * validation and saving to them. createNestedPages rebuilds the tabs from the factories and only
 * then loads each page's properties. Every tab component is cast to PropertyPage, so any other
 * component added through getNestedTabbedPane would make these methods throw.
 */
package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;

import java.awt.LayoutManager;

import javax.swing.JTabbedPane;

public abstract class NestingPropertyPage extends PropertyPage {
   private JTabbedPane tabbedPane;

   public HelpTopic getHelpTopic() {
      HelpTopic topic = null;
      // With no tab selected the index is -1 and the result stays null.
      int selectedIndex = this.tabbedPane.getSelectedIndex();
      if (selectedIndex != -1) {
         topic = ((PropertyPage)this.tabbedPane.getComponentAt(selectedIndex)).getHelpTopic();
      }

      return topic;
   }

   public void writeProperties() {
      for(int index = 0; index < this.tabbedPane.getTabCount(); ++index) {
         ((PropertyPage)this.tabbedPane.getComponentAt(index)).writeProperties();
      }

   }

   public boolean isPageValid() {
      for(int index = 0; index < this.tabbedPane.getTabCount(); ++index) {
         PropertyPage page = (PropertyPage)this.tabbedPane.getComponentAt(index);
         if (!page.isPageValid()) {
            // Stops at the first invalid child and reports with null arguments; later children are
            // not checked.
            this.reportValidationError(null, null);
            return false;
         }
      }

      return true;
   }

   public void createNestedPages(PropertyPageFactory[] factories) {
      this.tabbedPane.removeAll();

      int index;
      for(index = 0; index < factories.length; ++index) {
         PropertyPageFactory factory = factories[index];
         this.tabbedPane.addTab(factory.getPageName(), factory.getPageIcon(), factory.createPropertyPage(), factory.getPageTooltip());
      }

      for(index = 0; index < this.tabbedPane.getTabCount(); ++index) {
         ((PropertyPage)this.tabbedPane.getComponentAt(index)).readProperties();
      }

   }

   public JTabbedPane getNestedTabbedPane() {
      return this.tabbedPane;
   }

   public NestingPropertyPage(LayoutManager layout) {
      super(layout);
      this.tabbedPane = new JTabbedPane();
   }

   public NestingPropertyPage() {
      this.tabbedPane = new JTabbedPane();
   }
}
