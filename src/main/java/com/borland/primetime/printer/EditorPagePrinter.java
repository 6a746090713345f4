package com.borland.primetime.printer;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * Prints the text of an editor page by page, with the settings of EditorPrintSettings: the code
 * font, line numbers every few lines, wrapping of long lines, and the header (file name, page
 * "n of m", date and user) on every page or on the first only. With syntax printing each run of
 * text keeps the bold and italic of its style, and with colour also its colour.
 */
public class EditorPagePrinter implements Pageable, Printable {

  /**
   * Space in printer units around and below the header; headerHeight and printHeader both count it
   * twice.
   */
  private static final int HEADER_GAP = 4;

  private final EditorPane editorPane;
  private final PageFormat pageFormat;
  private boolean printOnlySelectedText;
  private boolean syntaxPrintEnabled;
  private boolean colorEnabled;

  /**
   * The printed rows: each an int[] {document start offset, end offset, line number (1-based),
   * 1 when it is the first row of its line}.
   */
  private ArrayList rows = new ArrayList();
  private int rowsPerPage = 1;
  private int numberOfPages = 1;
  private Font codeFont;
  private Font headerFont;
  /**
   * Taken once at construction, so every page shows the same date and time.
   */
  private Date printDate = new Date();

  public EditorPagePrinter(EditorPane editorPane, PageFormat pageFormat) {
    this.editorPane = editorPane;
    this.pageFormat = pageFormat;
  }

  public void enablePrintOnlySelectedText(boolean onOff) {
    printOnlySelectedText = onOff;
  }

  public void setSyntaxPrintEnabled(boolean enabled) {
    syntaxPrintEnabled = enabled;
  }

  public void setColorEnabled(boolean enabled) {
    colorEnabled = enabled;
  }

  /**
   * The display name of the active node, or "Unnamed".
   */
  public String getFilename() {
    Browser browser = Browser.getActiveBrowser();
    Node node = browser != null ? browser.getActiveNode() : null;
    return node != null ? node.getDisplayName() : ResourceStrings.getString(106);
  }

  /**
   * Like getFilename but the long name; this is what %f puts in the header.
   */
  private String getLongFilename() {
    Browser browser = Browser.getActiveBrowser();
    Node node = browser != null ? browser.getActiveNode() : null;
    return node != null ? node.getLongDisplayName() : ResourceStrings.getString(106);
  }

  /**
   * Splits the text into printed rows and counts the pages. Must be called before printing.
   */
  public void calculateNumberOfPages() {
    // Fonts come from the settings at this call; print reuses them for every page.
    codeFont = new Font(EditorPrintSettings.codeFontFace.getValue(), Font.PLAIN,
                        EditorPrintSettings.codeFontSize.getInteger());
    headerFont = new Font(EditorPrintSettings.headerFontName.getValue(), Font.PLAIN,
                          EditorPrintSettings.headerFontSize.getInteger());
    FontMetrics fm = editorPane.getFontMetrics(codeFont);
    // Line numbers take a fixed column on the left, so only the rest of the width holds text.
    int textWidth = (int) pageFormat.getImageableWidth() - lineNumberWidth(fm);
    rows.clear();

    Document doc = editorPane.getDocument();
    Element root = doc.getDefaultRootElement();
    int firstLine = 0;
    int lastLine = root.getElementCount();
    if (printOnlySelectedText) {
      int selectFirst = root.getElementIndex(editorPane.getSelectionStart());
      int selectLast = root.getElementIndex(editorPane.getSelectionEnd());
      // Only a selection reaching another line narrows the range; one inside a single line prints
      // the whole document.
      if (selectLast > selectFirst) {
        firstLine = selectFirst;
        // A selection ending at the very start of a line does not print that line.
        lastLine = root.getElementIndex(editorPane.getSelectionEnd() - 1) + 1;
      }
    }
    int wrap = EditorPrintSettings.wrapSettings.getInteger();
    for (int line = firstLine; line < lastLine; line++) {
      Element e = root.getElement(line);
      int start = e.getStartOffset();
      // The last line's end offset lies one past the document length, so it is clipped.
      int end = Math.min(e.getEndOffset(), doc.getLength());
      String text = getText(doc, start, end);
      // the line break is not printed
      while (text.length() > 0 && (text.endsWith("\n") || text.endsWith("\r"))) {
        text = text.substring(0, text.length() - 1);
      }
      end = start + text.length();
      // Without wrapping, or with no room left for text, each line is a single row however long.
      if (wrap == EditorPrintSettings.WRAP_NONE || textWidth <= 0) {
        rows.add(new int[] {start, end, line + 1, 1});
        continue;
      }
      int rowStart = 0;
      boolean first = true;
      // Runs at least once, so an empty line still gets one empty row; fitRow always moves
      // forward, so the loop ends.
      do {
        int rowEnd = fitRow(fm, text, rowStart, textWidth, wrap == EditorPrintSettings.WRAP_AT_WORD_BREAKS);
        rows.add(new int[] {start + rowStart, start + rowEnd, line + 1, first ? 1 : 0});
        first = false;
        rowStart = rowEnd;
      } while (rowStart < text.length());
    }

    int lineHeight = fm.getHeight();
    int headerHeight = headerHeight();
    int pageHeight = (int) pageFormat.getImageableHeight();
    // At least one row per page even if the header leaves no room. Height 700, header 40 and line
    // height 14 give 660 / 14 = 47 rows.
    rowsPerPage = Math.max(1, (pageHeight - headerHeight) / Math.max(1, lineHeight));
    // Rounded up: 100 rows at 47 per page give 3 pages; an empty document still has one page.
    numberOfPages = Math.max(1, (rows.size() + rowsPerPage - 1) / rowsPerPage);
    if (EditorPrintSettings.headerEnabled.getBoolean()
        && EditorPrintSettings.showHeadersOnFirstPageOnly.getBoolean() && rows.size() > rowsPerPage) {
      // pages after the first have no header, so they hold more rows
      int rowsPerLaterPage = Math.max(1, pageHeight / Math.max(1, lineHeight));
      // The first page takes rowsPerPage rows, the rest rowsPerLaterPage each: with 47 and 50, 100
      // rows need 1 + (53 + 49) / 50 = 3 pages.
      numberOfPages = 1 + (rows.size() - rowsPerPage + rowsPerLaterPage - 1) / rowsPerLaterPage;
    }
  }

  /**
   * The end of the row starting at from: as many characters as fit the width (at least one),
   * moved back to the last blank when breaking at words.
   */
  static int fitRow(FontMetrics fm, String text, int from, int width, boolean atWords) {
    // The first character is always taken, even when wider than the width, so each row holds at
    // least one.
    int end = from;
    int used = 0;
    while (end < text.length()) {
      int w = fm.charWidth(text.charAt(end));
      if (used + w > width && end > from) {
        break;
      }
      used += w;
      end++;
    }
    // Only when text remains: the row then ends just after its last blank, or stays a hard break
    // if it has none. "foo bar baz" cut after "foo bar b" becomes "foo bar ".
    if (atWords && end < text.length()) {
      int blank = text.lastIndexOf(' ', end - 1);
      if (blank >= from) {
        end = blank + 1;
      }
    }
    return end;
  }

  private int lineNumberWidth(FontMetrics fm) {
    // Reserves room for five digits and a space, whatever the number of lines.
    return EditorPrintSettings.lineNumberingEnabled.getBoolean() ? fm.stringWidth("00000 ") : 0;
  }

  private int headerHeight() {
    if (!EditorPrintSettings.headerEnabled.getBoolean()) {
      return 0;
    }
    FontMetrics hm = editorPane.getFontMetrics(headerFont);
    // Two header lines plus two gaps; this must equal the space printHeader uses, or text overlaps
    // the header and pages miscount.
    return 2 * hm.getHeight() + 2 * HEADER_GAP;
  }

  private boolean hasHeader(int pageIndex) {
    // Page 0 has a header whenever headers are on.
    return EditorPrintSettings.headerEnabled.getBoolean()
        && (pageIndex == 0 || !EditorPrintSettings.showHeadersOnFirstPageOnly.getBoolean());
  }

  private int firstRowOf(int pageIndex) {
    if (pageIndex == 0) {
      return 0;
    }
    // Must repeat the arithmetic of calculateNumberOfPages, or rows are skipped or printed twice
    // between pages.
    if (EditorPrintSettings.headerEnabled.getBoolean() && EditorPrintSettings.showHeadersOnFirstPageOnly.getBoolean()) {
      FontMetrics fm = editorPane.getFontMetrics(codeFont);
      int rowsPerLaterPage = Math.max(1, (int) pageFormat.getImageableHeight() / Math.max(1, fm.getHeight()));
      return rowsPerPage + (pageIndex - 1) * rowsPerLaterPage;
    }
    return pageIndex * rowsPerPage;
  }

  public int getNumberOfPages() {
    return numberOfPages;
  }

  public PageFormat getPageFormat(int pageIndex) {
    return pageFormat;
  }

  public Printable getPrintable(int pageIndex) {
    return this;
  }

  public int print(Graphics g, PageFormat format, int pageIndex) throws PrinterException {
    // The count comes from calculateNumberOfPages; before it runs there is exactly one page.
    if (pageIndex < 0 || pageIndex >= numberOfPages) {
      return NO_SUCH_PAGE;
    }
    Graphics2D g2 = (Graphics2D) g;
    // Moves the origin to the printable area, so drawing starts at 0, 0.
    g2.translate(format.getImageableX(), format.getImageableY());
    int width = (int) format.getImageableWidth();
    int height = (int) format.getImageableHeight();
    int y = 0;
    if (hasHeader(pageIndex)) {
      y = printHeader(g2, pageIndex, width);
    }

    g2.setFont(codeFont);
    FontMetrics fm = g2.getFontMetrics();
    int numberWidth = lineNumberWidth(fm);
    int interval = Math.max(1, EditorPrintSettings.lineNumberingInterval.getInteger());
    Document doc = editorPane.getDocument();
    int row = firstRowOf(pageIndex);
    // Stops at the end of the rows or of the page, whichever comes first.
    for (; row < rows.size() && y + fm.getHeight() <= height; row++) {
      int[] r = (int[]) rows.get(row);
      int baseline = y + fm.getAscent();
      // Only the first row of a wrapped line gets its number.
      if (numberWidth > 0 && r[3] == 1 && r[2] % interval == 0) {
        g2.setColor(Color.black);
        String number = String.valueOf(r[2]);
        // Right-aligned, so the number ends one space before the text column.
        g2.drawString(number, numberWidth - fm.stringWidth(number + " "), baseline);
      }
      printRow(g2, doc, r[0], r[1], numberWidth, baseline);
      y += fm.getHeight();
    }
    return PAGE_EXISTS;
  }

  /**
   * Draws the two header lines: file name and page number, then date, time and user. Returns
   * where the text starts.
   */
  private int printHeader(Graphics2D g2, int pageIndex, int width) {
    g2.setFont(headerFont);
    FontMetrics hm = g2.getFontMetrics();
    int height = 2 * hm.getHeight() + HEADER_GAP;
    // Shading is filled first, so border and text draw over it.
    if (EditorPrintSettings.showHeadersInShadedBox.getBoolean()) {
      g2.setColor(Color.lightGray);
      g2.fillRect(0, 0, width, height);
    }
    if (EditorPrintSettings.drawBorderEnabled.getBoolean()) {
      g2.setColor(Color.black);
      g2.drawRect(0, 0, width - 1, height - 1);
    }
    g2.setColor(Color.black);
    String title = expand(EditorPrintSettings.unFormattedTitleHeader.getValue(), pageIndex);
    String page = expand(EditorPrintSettings.unFormattedPageHeader.getValue(), pageIndex);
    String date = expand(EditorPrintSettings.unFormattedDateHeader.getValue(), pageIndex);
    int x = HEADER_GAP;
    int baseline = HEADER_GAP / 2 + hm.getAscent();
    g2.drawString(title, x, baseline);
    // The page text is right-aligned, one gap from the right edge.
    g2.drawString(page, width - HEADER_GAP - hm.stringWidth(page), baseline);
    g2.drawString(date, x, baseline + hm.getHeight());
    // Leaves one gap below the box before the first text row.
    return height + HEADER_GAP;
  }

  /**
   * Fills in a header template: %f file name, %p page number, %n page count, %d date, %t time
   * and %u user.
   */
  String expand(String template, int pageIndex) {
    // A missing template prints nothing.
    if (template == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < template.length(); i++) {
      char c = template.charAt(i);
      // A trailing '%' is kept as is, and an unknown code keeps both characters, so "%x" prints
      // "%x". "Page %p of %n" on page index 1 of 3 gives "Page 2 of 3".
      if (c == '%' && i + 1 < template.length()) {
        char t = template.charAt(++i);
        switch (t) {
          case 'f': sb.append(getLongFilename()); break;
          case 'p': sb.append(pageIndex + 1); break;
          case 'n': sb.append(numberOfPages); break;
          case 'd': sb.append(DateFormat.getDateInstance().format(printDate)); break;
          case 't': sb.append(DateFormat.getTimeInstance().format(printDate)); break;
          case 'u': sb.append(System.getProperty("user.name")); break;
          default: sb.append(c).append(t);
        }
      }
      else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Draws the text between two offsets; with syntax printing in runs of one style each.
   */
  private void printRow(Graphics2D g2, Document doc, int start, int end, int x, int baseline) {
    // Rows never span lines, so the element at the row start holds the whole row.
    Element line = doc.getDefaultRootElement().getElement(doc.getDefaultRootElement().getElementIndex(start));
    boolean styled = syntaxPrintEnabled && line instanceof EditorDocument.StyledLeafElement;
    int runStart = start;
    while (runStart < end) {
      Style style = styled ? ((EditorDocument.StyledLeafElement) line).getStyle(runStart) : null;
      int runEnd = runStart + 1;
      // Styles are compared by identity; a run grows while the same Style object applies.
      while (styled && runEnd < end && ((EditorDocument.StyledLeafElement) line).getStyle(runEnd) == style) {
        runEnd++;
      }
      if (!styled) {
        // Without styles the whole row is one black run.
        runEnd = end;
      }
      // Each tab prints as a single space.
      String text = expandTabs(getText(doc, runStart, runEnd));
      Font font = codeFont;
      Color color = Color.black;
      if (style != null) {
        int fontStyle = (StyleConstants.isBold(style) ? Font.BOLD : 0) | (StyleConstants.isItalic(style) ? Font.ITALIC : 0);
        font = codeFont.deriveFont(fontStyle);
        if (colorEnabled) {
          // Colour is used only with colour printing on; otherwise styled text stays black.
          color = StyleConstants.getForeground(style);
        }
      }
      g2.setFont(font);
      g2.setColor(color);
      g2.drawString(text, x, baseline);
      // Advances by the run's width in its own font, so bold runs push later text to the right.
      x += g2.getFontMetrics().stringWidth(text);
      runStart = runEnd;
    }
  }

  private static String expandTabs(String text) {
    return text.indexOf('\t') < 0 ? text : text.replace('\t', ' ');
  }

  private static String getText(Document doc, int start, int end) {
    try {
      // A reversed range reads as empty, and a bad offset yields an empty string rather than an
      // exception.
      return doc.getText(start, Math.max(0, end - start));
    }
    catch (BadLocationException ex) {
      return "";
    }
  }
}
