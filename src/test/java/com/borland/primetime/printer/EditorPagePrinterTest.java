package com.borland.primetime.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.editor.EditorPane;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Wrapping of long lines and the header templates of the page printer.
 */
public class EditorPagePrinterTest {

  /**
   * A 1x1 image gives font metrics without a screen, so the wrap tests also run headless.
   */
  private static FontMetrics metrics() {
    BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    return image.getGraphics().getFontMetrics(new Font("Monospaced", Font.PLAIN, 10));
  }

  @Test
  public void rowsBreakAtTheWidthOrAtTheLastBlank() {
    FontMetrics fm = metrics();
    String text = "alpha beta gamma";
    // The width of "alpha bet" is 9 characters. fitRow returns the end index: 9 for character
    // wrap, and 6 for word wrap, just after the blank. From index 11, "gamma" fits, giving 16.
    int width = fm.stringWidth("alpha bet");
    // character wrap fills the row
    assertEquals(9, EditorPagePrinter.fitRow(fm, text, 0, width, false));
    // word wrap goes back to the last blank
    assertEquals(6, EditorPagePrinter.fitRow(fm, text, 0, width, true));
    // a row always takes at least one character, even when nothing fits
    assertEquals(1, EditorPagePrinter.fitRow(fm, text, 0, 0, false));
    // the rest of the text fits
    assertEquals(text.length(), EditorPagePrinter.fitRow(fm, text, 11, width, true));
  }

  @Test
  public void headerTemplateTokensAreFilledIn() {
    EditorPagePrinter printer = new EditorPagePrinter(null, null);
    // %p is the zero-based page index plus one, so index 2 prints 3. For this printer %n is 1. An
    // unknown token and a lone "%" are left as they are.
    assertEquals("Page 3 of 1", printer.expand("Page %p of %n", 2));
    assertEquals("100% sure %x", printer.expand("100% sure %x", 0));
    assertEquals("", printer.expand(null, 0));
  }

  @Test
  public void everyPageReachesThePrintServiceOfAFile() throws Exception {
    StringBuffer text = new StringBuffer();
    // 150 lines are needed to go past one page at the default PageFormat.
    for (int i = 1; i <= 150; i++)
      text.append("line ").append(i).append('\n');
    EditorPane editor = new EditorPane();
    editor.setText(text.toString());
    EditorPagePrinter pages = new EditorPagePrinter(editor, new PageFormat());
    pages.calculateNumberOfPages();
    assertTrue(pages.getNumberOfPages() > 1);

    File out = File.createTempFile("print", ".ps");
    FileOutputStream stream = new FileOutputStream(out);
    PrinterJob job = PrinterJob.getPrinterJob();
    // Prints into the file through the first PostScript stream service, so no printer is needed.
    job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(stream));
    job.setPageable(pages);
    job.print();
    stream.close();
    String ps = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
    assertTrue(ps.startsWith("%!PS"));
    // Each page writes one "%%Page:" comment. With limit -1, the number of pieces minus one equals
    // the number of occurrences.
    assertEquals(pages.getNumberOfPages(), ps.split("%%Page:", -1).length - 1);
  }

  @Test
  public void selectedTextEndsWithTheLineOfTheLastSelectedCharacter() {
    EditorPane editor = new EditorPane();
    editor.setText("l1\nl2\nl3\nl4\n");
    PageFormat format = new PageFormat();
    Paper paper = new Paper();
    // one row per page, so the page count is the count of printed lines
    paper.setImageableArea(0, 0, 500, 1);
    format.setPaper(paper);
    EditorPagePrinter pages = new EditorPagePrinter(editor, format);
    pages.enablePrintOnlySelectedText(true);
    editor.select(1, 7);
    pages.calculateNumberOfPages();
    assertEquals(3, pages.getNumberOfPages());
    // a selection of whole lines ends at the start of the next line, which is not printed
    editor.select(0, 6);
    pages.calculateNumberOfPages();
    assertEquals(2, pages.getNumberOfPages());
  }
}
