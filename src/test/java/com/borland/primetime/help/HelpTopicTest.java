package com.borland.primetime.help;

import static org.junit.Assert.*;

import com.borland.primetime.help.viewer.HtmlBrowser;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Test;

public class HelpTopicTest {

  /**
   * bookIsReadFromZipOnHelpPath sets this property; it is cleared so later tests look up books
   * without it.
   */
  @After
  public void clearHelpPath() {
    System.clearProperty(ZipHelpBook.HELP_PATH_PROPERTY);
  }

  private static String text(HtmlBrowser browser) throws Exception {
    javax.swing.text.Document doc = browser.getEditorPane().getDocument();
    return doc.getText(0, doc.getLength());
  }

  @Test
  public void shippedBookTopicLoadsAndItsLinksWork() throws Exception {
    // Needs the shipped jb_quickstart.jar to be found without the help path property.
    ZipHelpTopic topic = new ZipHelpTopic(new ZipHelpBook("jb_quickstart.jar"), "qs/shortcuts.html");
    URL url = topic.getURL();
    assertNotNull(url);

    HtmlBrowser browser = new HtmlBrowser();
    assertTrue(browser.setPage(url));
    assertTrue(text(browser).indexOf("Help Topics") >= 0);

    // Following the page's link to the keymap page, then going back.
    URL link = new URL(url, "keymap.html");
    // Fired on the pane directly, as a click on the link would fire it.
    browser.getEditorPane().fireHyperlinkUpdate(
      new HyperlinkEvent(browser.getEditorPane(), HyperlinkEvent.EventType.ACTIVATED, link));
    assertEquals(link, browser.getPage());
    assertTrue(text(browser).indexOf("Keyboard mappings") >= 0);
    assertTrue(browser.canGoBack());
    browser.back();
    assertEquals(url, browser.getPage());
    assertTrue(browser.canGoForward());
  }

  static class ContextPanel extends javax.swing.JPanel {
  }

  @Test
  public void contextHelpFindsTopicOfNearestRegisteredParent() {
    ZipHelpTopic topic = new ZipHelpTopic(null, "context.html");
    HelpManager.registerHelpContext(ContextPanel.class, topic);
    try {
      // The anonymous subclass shows a registered class also covers its subclasses; the button
      // finds the topic through its parent.
      ContextPanel panel = new ContextPanel() {}; // a subclass counts too
      javax.swing.JButton button = new javax.swing.JButton();
      panel.add(button);
      assertSame(topic, HelpManager.getHelpTopic(button));
      // A button with no registered parent has no topic.
      assertNull(HelpManager.getHelpTopic(new javax.swing.JButton()));
    }
    finally {
      HelpManager.unregisterHelpContext(ContextPanel.class);
    }
  }

  @Test
  public void missingPageHasNoUrl() {
    // Neither a missing page nor a missing book throws; both give null.
    assertNull(new ZipHelpTopic(new ZipHelpBook("jb_quickstart.jar"), "qs/nothere.html").getURL());
    assertNull(new ZipHelpTopic(new ZipHelpBook("nobook.jar"), "qs/shortcuts.html").getURL());
  }

  @Test
  public void bookIsReadFromZipOnHelpPath() throws Exception {
    // The temporary file only reserves a unique name; it is deleted and a folder of that name
    // made.
    File dir = File.createTempFile("help", "");
    dir.delete();
    dir.mkdir();
    File zip = new File(dir, "test_book.jar");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    out.putNextEntry(new ZipEntry("ui/page.html"));
    out.write("<html><body><a name=\"part\">Zipped page</a></body></html>".getBytes("UTF-8"));
    out.closeEntry();
    out.close();
    System.setProperty(ZipHelpBook.HELP_PATH_PROPERTY, dir.getPath());

    ZipHelpBook book = new ZipHelpBook("test_book.jar");
    // The "#part" anchor is kept as the URL's reference, and the page is read from inside the zip
    // through a jar: URL.
    URL url = new ZipHelpTopic(book, "ui/page.html#part").getURL();
    assertNotNull(url);
    assertEquals("jar", url.getProtocol());
    assertEquals("part", url.getRef());
    assertNull(book.getURL("ui/other.html"));

    HtmlBrowser browser = new HtmlBrowser();
    assertTrue(browser.setPage(url));
    assertTrue(text(browser).indexOf("Zipped page") >= 0);
    zip.delete();
    dir.delete();
  }
}
