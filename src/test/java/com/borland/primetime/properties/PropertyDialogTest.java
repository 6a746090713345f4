package com.borland.primetime.properties;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.vfs.Url;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JTextField;
import org.junit.Test;

public class PropertyDialogTest {

  /**
   * Static, so the page and the test read and write the same setting.
   */
  static final GlobalProperty GREETING = new GlobalProperty("test.dialog", "Greeting", "hello");

  /** A page that edits GREETING and refuses an empty value. */
  static class GreetingPage extends PropertyPage {
    JTextField field = new JTextField();

    GreetingPage() {
      add(field);
    }

    public HelpTopic getHelpTopic() {
      return null;
    }

    /**
     * An empty field makes the page invalid, which stops the commit at 513.
     */
    public boolean isPageValid() {
      return field.getText().length() > 0;
    }

    public void writeProperties() {
      GREETING.setValue(field.getText());
    }

    public void readProperties() {
      field.setText(GREETING.getValue());
    }
  }

  static class GreetingGroup implements PropertyGroup {
    public void initializeProperties() {
    }

    public PropertyPageFactory getPageFactory(Object pageType) {
      // A page is offered only for the global options, which getPageFactories(null) asks for at
      // 503.
      if (pageType != null)
        return null;
      return new PropertyPageFactory("Greeting") {
        public PropertyPage createPropertyPage() {
          return new GreetingPage();
        }
      };
    }
  }

  @Test
  public void settingChangedInTheOptionsDialogIsWrittenAndReadBack() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    File settings = Files.createTempDirectory("settings").toFile();
    PropertyManager.initializeProperties(new Url(settings));
    PropertyManager.registerPropertyGroup(new GreetingGroup());
    PropertyManager.readProperties();

    PropertyPageFactory[] factories = PropertyManager.getPageFactories(null);
    PropertyDialog dialog = new PropertyDialog(null, "Options", null, factories, "Greeting");
    GreetingPage page = null;
    // The dialog's pages line up with the factories, so the same index range covers both.
    for (int i = 0; i < factories.length; i++)
      if (PropertyDialog.getPages(dialog)[i] instanceof GreetingPage)
        page = (GreetingPage)PropertyDialog.getPages(dialog)[i];
    assertEquals("hello", page.field.getText());

    // an invalid page keeps every page from being written
    page.field.setText("");
    PropertyDialog.commitPagesFor(dialog);
    // getState tells whether the commit went through.
    assertFalse(dialog.getState());
    assertEquals("hello", GREETING.getValue());

    page.field.setText("good day");
    PropertyDialog.commitPagesFor(dialog);
    assertTrue(dialog.getState());
    // The page named in the constructor is what getLastSelectedPage reports after the commit.
    assertEquals("Greeting", PropertyDialog.getLastSelectedPage());
    dialog.dispose();

    // The commit wrote the file, since writeProperties is not called here. Overwriting the value
    // in memory proves that the read comes from that file.
    GREETING.setValue("lost");
    PropertyManager.readProperties();
    assertEquals("good day", GREETING.getValue());
  }
}
