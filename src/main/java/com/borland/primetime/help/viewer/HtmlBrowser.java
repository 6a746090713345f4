package com.borland.primetime.help.viewer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * A small HTML browser on Swing's HTML support: it shows a page, follows its links (anchors on
 * the same page scroll to them) and keeps a history for Back and Forward.
 */
public class HtmlBrowser
  extends JPanel
{
  protected JEditorPane editorPane = new JEditorPane();
  protected JButton backButton = new JButton("<");
  protected JButton forwardButton = new JButton(">");
  protected JButton homeButton = new JButton("^");
  /**
   * historyIndex is -1 only while the history is empty. The entries after it are the pages Forward
   * goes to.
   */
  private ArrayList history = new ArrayList();
  private int historyIndex = -1;
  private URL home;

  public HtmlBrowser()
  {
    super(new BorderLayout());
    editorPane.setEditable(false);
    // Pages load synchronously, so a page is there when setPage returns.
    editorPane.setEditorKitForContentType("text/html", new HTMLEditorKit() {
      public Document createDefaultDocument() {
        Document document = super.createDefaultDocument();
        ((AbstractDocument)document).setAsynchronousLoadPriority(-1);
        return document;
      }
    });
    editorPane.setContentType("text/html");
    editorPane.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
          followLink(e);
      }
    });
    backButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        back();
      }
    });
    forwardButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        forward();
      }
    });
    homeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (home != null)
          setPage(home);
      }
    });
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(backButton);
    toolBar.add(forwardButton);
    toolBar.add(homeButton);
    add(toolBar, BorderLayout.NORTH);
    add(new JScrollPane(editorPane), BorderLayout.CENTER);
    // Buttons are refreshed only when a page is shown, so setHomePage alone leaves Home disabled.
    updateButtons();
  }

  public JEditorPane getEditorPane()
  {
    return editorPane;
  }

  public String getSelectedText()
  {
    return editorPane.getSelectedText();
  }

  /**
   * The page shown, or null.
   */
  public URL getPage()
  {
    return historyIndex >= 0 ? (URL)history.get(historyIndex) : null;
  }

  public URL getHomePage()
  {
    return home;
  }

  public void setHomePage(URL url)
  {
    home = url;
  }

  /**
   * Shows the page and puts it in the history (dropping the pages one could go forward to).
   * Returns false, showing an error page, when the page cannot be read.
   */
  public boolean setPage(URL url)
  {
    // Drops the forward pages: at index 1 of [a, b, c], setPage(d) gives [a, b, d].
    while (history.size() > historyIndex + 1)
      history.remove(history.size() - 1);
    // The URL is recorded before loading, so a page that fails to load still takes a history slot.
    history.add(url);
    historyIndex = history.size() - 1;
    return showPage(url);
  }

  protected void followLink(HyperlinkEvent e)
  {
    // Frame links are handled inside the frameset document and never enter the history.
    if (e instanceof HTMLFrameHyperlinkEvent)
    {
      ((HTMLDocument)editorPane.getDocument()).processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent)e);
      return;
    }
    URL url = e.getURL();
    if (url == null)
    {
      // A link to an anchor that Swing could not resolve: only scroll.
      String ref = e.getDescription();
      if (ref != null && ref.startsWith("#"))
        editorPane.scrollToReference(ref.substring(1));
      return;
    }
    setPage(url);
  }

  private boolean showPage(URL url)
  {
    // Runs before loading, using the index the caller has already moved.
    updateButtons();
    Cursor cursor = getCursor();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try
    {
      URL current = editorPane.getPage();
      // A link within the same document that has an anchor only scrolls, with no reload. Without
      // an anchor, the page is read again.
      if (current != null && sameDocument(current, url) && url.getRef() != null)
        editorPane.scrollToReference(url.getRef());
      else
      {
        editorPane.setPage(url);
      }
      return true;
    }
    catch (IOException ex)
    {
      // Content type is set back to HTML so the error text renders as markup.
      editorPane.setContentType("text/html");
      editorPane.setText("<html><body><p>" + url + "</p><p>" + ex.getMessage() + "</p></body></html>");
      return false;
    }
    finally
    {
      // Restored in finally so a failure does not leave the wait cursor showing.
      setCursor(cursor);
    }
  }

  private static boolean sameDocument(URL a, URL b)
  {
    String sa = a.toExternalForm();
    String sb = b.toExternalForm();
    int ia = sa.indexOf('#');
    int ib = sb.indexOf('#');
    // Compares external forms without the ref: "a.html#x" matches "a.html#y", but "A.html" does
    // not match "a.html".
    return (ia >= 0 ? sa.substring(0, ia) : sa).equals(ib >= 0 ? sb.substring(0, ib) : sb);
  }

  public boolean canGoBack()
  {
    return historyIndex > 0;
  }

  public boolean canGoForward()
  {
    return historyIndex < history.size() - 1;
  }

  public void back()
  {
    if (canGoBack())
      showPage((URL)history.get(--historyIndex));
  }

  public void forward()
  {
    if (canGoForward())
      showPage((URL)history.get(++historyIndex));
  }

  private void updateButtons()
  {
    backButton.setEnabled(canGoBack());
    forwardButton.setEnabled(canGoForward());
    homeButton.setEnabled(home != null);
  }
}
