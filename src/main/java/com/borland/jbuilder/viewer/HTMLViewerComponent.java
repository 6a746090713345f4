package com.borland.jbuilder.viewer;

import com.borland.primetime.editor.SearchOptions;
import com.borland.primetime.help.viewer.HtmlBrowser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;

import java.awt.BorderLayout;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Shows an HTML page in a browser pane: the content of a file's buffer (kept up to date while the
 * buffer is edited, reloaded half a second after the last change), or, for a page served by the
 * web server, an http address. It also searches the text shown.
 */
public class HTMLViewerComponent extends JPanel implements BufferListener {
  private final Context context;
  /** True when the page comes from the web server (a JSP), not from a buffer. */
  private final boolean served;
  private final HtmlBrowser browser = new HtmlBrowser();
  private final Timer reloadTimer;
  private Buffer buffer;
  private String encoding;
  private String internalURL;
  private boolean listening;
  private boolean stale;
  private String searchText;
  private boolean caseSensitive;

  static Timer getReloadTimer(HTMLViewerComponent component) {
    return component.reloadTimer;
  }

  public HTMLViewerComponent(Context context) {
    this(context, false);
  }

  public HTMLViewerComponent(Context context, boolean served) {
    super(new BorderLayout());
    this.context = context;
    this.served = served;
    // restart sets the full 500 ms again, so a run of edits gives one reload half a second after
    // the last of them.
    reloadTimer = new Timer(500, new ReloadActionListener(this));
    add(browser, BorderLayout.CENTER);
    JEditorPane pane = browser.getEditorPane();
    // These bindings sit in the pane's focused input map, so they act only while the pane has the
    // focus. The shared actions then find this viewer from the pane as event source.
    pane.getInputMap().put(KeyStroke.getKeyStroke("control F"), "html-viewer-find");
    pane.getActionMap().put("html-viewer-find", HTMLViewerActions.ACTION_Search);
    pane.getInputMap().put(KeyStroke.getKeyStroke("F3"), "html-viewer-find-again");
    pane.getActionMap().put("html-viewer-find-again", HTMLViewerActions.ACTION_SearchAgain);
    pane.getInputMap().put(KeyStroke.getKeyStroke("control C"), "html-viewer-copy");
    pane.getActionMap().put("html-viewer-copy", HTMLViewerActions.ACTION_Copy);
  }

  public HtmlBrowser getHtmlBrowser() {
    return browser;
  }

  public Context getContext() {
    return context;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  /**
   * Shows the buffer's content and follows its changes while the listeners are registered.
   */
  public void setBuffer(Buffer buffer) {
    // Stops listening to the old buffer before replacing it, so the old buffer's changes do not
    // trigger reloads. This also marks the view stale, which loadFromBuffer clears.
    unRegisterListeners();
    this.buffer = buffer;
    registerListeners();
    loadFromBuffer();
  }

  /**
   * Shows the page the web server gives at url.
   */
  public void setInternalURL(String url) {
    internalURL = url;
    try {
      // A malformed address or a page that fails to load shows the message naming the url.
      browser.setHomePage(new URL(url));
      browser.setPage(new URL(url));
    }
    catch (Exception ex) {
      showMessage(Strings.format(ResourceStrings.getResourceString(65), url));
    }
  }

  private void showMessage(String html) {
    JEditorPane pane = browser.getEditorPane();
    pane.setContentType("text/html");
    pane.setText("<html><body>" + html + "</body></html>");
  }

  /**
   * Reads the buffer into a new HTML document whose base is the file's address, so relative links
   * and images resolve.
   */
  public void loadFromBuffer() {
    // Cleared first, so the view counts as current even when there is no buffer or the load fails.
    stale = false;
    if (buffer == null) {
      return;
    }
    try {
      byte[] content = buffer.getContent();
      // Without an encoding, the platform's default charset is used.
      String text = encoding != null ? new String(content, encoding) : new String(content);
      JEditorPane pane = browser.getEditorPane();
      // A fresh kit and document on each load, so nothing of the previous page is carried over.
      HTMLEditorKit kit = new HTMLEditorKit();
      pane.setEditorKit(kit);
      HTMLDocument document = (HTMLDocument) kit.createDefaultDocument();
      // The base is set before reading, so relative links and images resolve while the page is
      // parsed.
      URL base = buffer.getUrl().toURL();
      if (base != null) {
        document.setBase(base);
      }
      // The text is already decoded. Without this, a charset meta tag in the page would make the
      // kit stop and ask for the page to be read again in that charset.
      document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
      kit.read(new StringReader(text), document, 0);
      pane.setDocument(document);
      // Every reload shows the top of the page.
      pane.setCaretPosition(0);
      // The home page is set only once, from the first base, unless setInternalURL set it already.
      if (base != null && browser.getHomePage() == null) {
        browser.setHomePage(base);
      }
    }
    catch (Exception ex) {
      showMessage(Strings.format(ResourceStrings.getResourceString(65), String.valueOf(buffer.getUrl())));
    }
  }

  /**
   * Shows the buffer again if it changed while the viewer was not listening, and reloads a served
   * page.
   */
  public void checkUpdate() {
    // A buffer takes precedence. A served page is fetched again on every call, stale or not.
    if (buffer != null) {
      if (stale) {
        loadFromBuffer();
      }
    }
    else if (served && internalURL != null) {
      setInternalURL(internalURL);
    }
  }

  public void registerListeners() {
    // The flag keeps the viewer from registering twice with the same buffer.
    if (buffer != null && !listening) {
      buffer.addBufferListener(this);
      listening = true;
    }
  }

  public void unRegisterListeners() {
    if (buffer != null && listening) {
      buffer.removeBufferListener(this);
      listening = false;
    }
    // Set even when nothing was registered, so the next checkUpdate reloads from the buffer.
    stale = true;
  }

  public void releaseViewer() {
    // Stopping the timer first keeps a pending reload from firing after release.
    reloadTimer.stop();
    unRegisterListeners();
  }

  /**
   * The HTML text of the page shown, as the web server gave it for a served page.
   */
  public String getHTMLParsedSource() {
    // A served page is fetched again from the server. The pane's getText would give HTML
    // regenerated from the parsed document instead.
    if (internalURL != null) {
      try {
        InputStream in = new URL(internalURL).openStream();
        try {
          Reader reader = encoding != null ? new InputStreamReader(in, encoding) : new InputStreamReader(in);
          StringBuffer sb = new StringBuffer();
          char[] chars = new char[4096];
          int n;
          while ((n = reader.read(chars)) > 0) {
            sb.append(chars, 0, n);
          }
          return sb.toString();
        }
        finally {
          in.close();
        }
      }
      catch (Exception ex) {
        // On failure the error message is returned in place of the page source.
        return Strings.format(ResourceStrings.getResourceString(65), internalURL);
      }
    }
    return browser.getEditorPane().getText();
  }

  /**
   * Selects the next occurrence of the options' text in the page, from the caret or from the
   * start.
   */
  public void search(SearchOptions options) {
    searchText = options.getSearchText();
    caseSensitive = options.isCaseSensitive();
    // After a find, the caret ends behind the match, so from cursor continues past it.
    find(options.isFromCursor() ? browser.getEditorPane().getCaretPosition() : 0);
  }

  public boolean canSearchAgain() {
    // False before any search, and after a search for empty text.
    return searchText != null && searchText.length() > 0;
  }

  public void searchAgain() {
    if (canSearchAgain()) {
      find(browser.getEditorPane().getCaretPosition());
    }
  }

  private boolean find(int from) {
    JEditorPane pane = browser.getEditorPane();
    Document document = pane.getDocument();
    try {
      // Searches the document's text, tags excluded, so a found index is also a caret position.
      String text = document.getText(0, document.getLength());
      String target = searchText;
      if (!caseSensitive) {
        text = text.toLowerCase();
        target = target.toLowerCase();
      }
      // If from lies past the end, the result is -1 and the search beeps.
      int index = text.indexOf(target, from);
      if (index == -1) {
        // When nothing is found, the selection stays as it was.
        getToolkit().beep();
        return false;
      }
      pane.setCaretPosition(index);
      // Selects the match, e.g. index 10 with a 4-character target selects 10 to 14, leaving the
      // caret at 14.
      pane.moveCaretPosition(index + target.length());
      // Shows the selection even while the pane does not have the focus.
      pane.getCaret().setSelectionVisible(true);
      return true;
    }
    catch (BadLocationException ex) {
      return false;
    }
  }

  /**
   * Only loads and edits change what is shown. State changes and saving need no reload.
   */
  public void bufferStateChanged(Buffer buffer, int oldState, int newState) {
  }

  public void bufferSaving(Buffer buffer) {
  }

  public void bufferLoaded(Buffer buffer) {
    reloadTimer.restart();
  }

  public void bufferChanged(Buffer buffer, BufferUpdater updater) {
    reloadTimer.restart();
  }
}
