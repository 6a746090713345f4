package com.borland.primetime.printer;

import com.borland.primetime.editor.EditorDocument.StyledLeafElement;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.MasterStyleContext;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.CharsetName;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class EditorHtmlPrinter {
    /* package private */
    EditorPane editorPane;
    /* package private */ boolean printOnlySelectedText      = false;
    /**
     * Filled by doc.getText for each run and turned into a String before the next run reuses it.
     */
    protected Segment lineBuffer       = new Segment();
    /* package private */ static final String lineSeparator = System.getProperty("line.separator");
    /* package private */ boolean inComment = false;


    public EditorHtmlPrinter(EditorPane editorPane) {
        this.editorPane = editorPane;
    }

    /**
     * When enabled, only the lines of the current selection are saved.
     */
    public void enablePrintOnlySelectedText(boolean onOff) {
        printOnlySelectedText = onOff;
    }

    public boolean isPrintOnlySelectedTextEnabled() {
        return printOnlySelectedText;
    }

    /**
     * Sums the text lengths of the lines from the top until the total passes offset. An offset at
     * the very end of a line counts as the next line: with lines of 5 and 7 characters, offset 4
     * gives 0 and offset 5 gives 1. An offset at or past the total length returns the element
     * count.
     */
    private int getLineForOffset(int offset) {
        Element root = editorPane.getDocument().getDefaultRootElement();
        int num = root.getElementCount();
        int textLength = 0;
        int i;
        for (i = 0; i < num; i++) {
            textLength += ((StyledLeafElement) root.getElement(i)).getText().length();
            if (textLength > offset)
                break;
        }
        return i;
    }

    /*
      Replaces every angle bracket with an entity so that the text is not
      taken as markup.
    */
    private String escapeAngleBrackets(String str) {
        // Each pass replaces the first remaining bracket and then rescans. The entities contain no
        // brackets, so the loop ends once none are left, e.g. "a<b>" becomes "a&LT;b&GT;".
        int leftIndex = str.indexOf("<");
        int rightIndex = str.indexOf(">");
        StringBuffer b1 = new StringBuffer();
        while (leftIndex >= 0 || rightIndex >= 0) {
            if (leftIndex >= 0) {
                // A bracket at index 0 has no prefix to copy, so the entity is put in front of the
                // rest.
                if (leftIndex == 0)
                    str = "&LT;" + str.substring(1);
                else {
                    StringBuffer sb = new StringBuffer(str.substring(0, leftIndex));
                    sb.append("&LT;").append(str.substring(leftIndex + 1));
                    str = sb.toString();
                }
                leftIndex = str.indexOf("<");
            }
            rightIndex = str.indexOf(">");
            if (rightIndex >= 0) {
                if (rightIndex == 0)
                    str = "&GT;" + str.substring(1);
                else {
                    StringBuffer sb = new StringBuffer(str.substring(0, rightIndex));
                    sb.append("&GT;").append(str.substring(rightIndex + 1));
                    str = sb.toString();
                }
                rightIndex = str.indexOf(">");
                leftIndex = str.indexOf("<");
            }
        }
        return str;
    }

    /**
     * Pads one hex digit to two, so each color channel fills two places: 10 gives "a" and then
     * "0a", while 255 stays "ff".
     */
    private String padHexComponent(String hex) {
        if (hex.length() > 1)
            return hex;
        return "0" + hex;
    }

    /**
     * Any I/O failure, including one while opening fileName, reaches the caller as
     * FileNotFoundException with a fixed message.
     */
    public void saveToHtml(String fileName) throws FileNotFoundException {

        MasterStyleContext styleContext = EditorManager.getStyleContext();
        StringBuffer output = new StringBuffer();
        Document doc = editorPane.getDocument();
        StyledLeafElement lineElement;
        int rangeStart, lineStart, lineEnd, lineNum, firstLine, lastLine;
        firstLine = lastLine = 0;
        rangeStart = lineStart = lineEnd = lineNum = 0;

        Element root = doc.getDefaultRootElement();

        if (isPrintOnlySelectedTextEnabled()) {
            int selectFirst = getLineForOffset(editorPane.getSelectionStart());
            int selectLast = getLineForOffset(editorPane.getSelectionEnd());
            int selectNum = selectLast - selectFirst;
            selectFirst = selectNum == 0 ? 0 : selectFirst;
            selectNum = selectNum == 0 ? root.getElementCount()
                : getLineForOffset(editorPane.getSelectionEnd() - 1) + 1 - selectFirst;

            firstLine = selectFirst;
            // lastLine is exclusive, so the range ends with the line holding the last selected
            // character.
            lastLine = firstLine + selectNum;
        } else {
            firstLine = 0;
            lastLine = root.getElementCount();
        }


        try {
            // The writer encodes with the platform default charset, and the META tag below names
            // the file.encoding charset so that a browser decodes the page the same way.
            OutputStreamWriter writer =
              new OutputStreamWriter(new FileOutputStream(fileName));

            output.append("<HTML>");
            output.append(lineSeparator);
            output.append("<HEAD>");
            output.append(lineSeparator);
            output.append("<TITLE>");
            output.append(ResourceStrings.get(12));
            output.append(" - ");
            // The title and both banners use only the last path part of the active browser node's
            // long display name. It comes from the browser, not from editorPane.
            File file = new File(Browser.getActiveBrowser().getActiveNode().getLongDisplayName());
            String longDisplayName = file.getName();
            output.append(longDisplayName);
            output.append("</TITLE>");
            output.append(lineSeparator);

            // Convert the Java charset name to its IANA name
            String fileEncoding = CharsetName.javaToIANA(System.getProperty("file.encoding"));
            // When no name is mapped, the META line is left out.
            if (fileEncoding != null) {
                output.append(MessageFormat.format("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset={0}\">", new String[]{fileEncoding}));
                output.append(lineSeparator);
            }

            output.append("<META NAME=\"KEYWORDS\" CONTENT=\"JBuilderHtml\">");
            output.append(lineSeparator);
            output.append("</HEAD>");
            output.append(lineSeparator);


            // page background color, taken from the style at offset 1 of the second line element
            lineElement = (StyledLeafElement) root.getElement(1);
            Color currentPageBgColor = null;
            try {
                Style style = lineElement.getStyle(1);
                currentPageBgColor = StyleConstants.getBackground(style);
            } catch (Exception e) {
                // fall back to white if the style cannot be read
                currentPageBgColor = Color.white;
            }
            // Three padded channels make the #RRGGBB body color; for example, (255, 255, 10) gives
            // #ffff0a.
            StringBuffer query = new StringBuffer();
            query.append("<BODY BGCOLOR=\"#");

            query.append(padHexComponent(Integer.toHexString(currentPageBgColor.getRed())));

            query.append(padHexComponent(Integer.toHexString(currentPageBgColor.getGreen())));

            query.append(padHexComponent(Integer.toHexString(currentPageBgColor.getBlue())));

            query.append("\">").append(lineSeparator);
            output.append(query.toString());

            // The banner shows the file name and a link whose text and target come from
            // ResourceStrings. The same banner is repeated after the PRE block.
            output.append("<TABLE CELLSPACING=0 CELLPADDING=5 COLS=1 WIDTH=\"100%\" BGCOLOR=\"#C0C0C0\" >");
            output.append(lineSeparator);
            output.append("<TR><TD><CENTER>");
            output.append(lineSeparator);
            output.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
            output.append(lineSeparator);
            output.append(longDisplayName);
            output.append("</FONT>");
            output.append(lineSeparator);
            output.append("</center><FONT SIZE=-2>");
            output.append(lineSeparator);
            output.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
            output.append(lineSeparator);
            output.append(ResourceStrings.get(10));
            output.append(" <a href=\"");
            output.append(ResourceStrings.get(36));
            output.append("\">");
            output.append(ResourceStrings.get(12));
            output.append("</a></FONT></FONT></TD></TR></TABLE>");
            output.append("</FONT>");
            output.append(lineSeparator);
            output.append("<PRE>");

            // Visits each line in [firstLine, lastLine) and, within each line, each run of equal
            // attributes given by getEndOfRun.
            for (lineNum = firstLine; lineNum < lastLine; lineNum++) {
                lineElement = (StyledLeafElement) root.getElement(lineNum);
                lineStart = lineElement.getStartOffset();
                lineEnd = lineElement.getEndOffset();
                rangeStart = lineStart;

                // The color state is reset for each line, so the first colored run of a line opens
                // a FONT tag. stillWhite keeps a closing tag from being written before this line
                // has opened one.
                Color currentFontColor = Color.white;
                boolean stillWhite = true;
                while (rangeStart < lineEnd) {
                    int rangeEnd = lineElement.getEndOfRun(rangeStart);
                    // A run end of -1 or one past the line end is clamped to lineEnd, so no run
                    // spans two lines.
                    if (rangeEnd > lineEnd || rangeEnd == -1)
                        rangeEnd = lineEnd;

                    Segment segBuffer = lineBuffer;
                    try {
                        doc.getText(rangeStart, rangeEnd - rangeStart, segBuffer);

                        Style attrs = lineElement.getStyle(rangeStart);

                        Color foreground = StyleConstants.getForeground(attrs);
                        // open a new FONT tag whenever the foreground color changes
                        if (foreground != currentFontColor) {
                            if (stillWhite == false)
                                output.append("</FONT>");
                            stillWhite = false;
                            currentFontColor = foreground;
                            StringBuffer fontTag = new StringBuffer();
                            fontTag.append("<FONT COLOR=\"#");
                            fontTag.append(padHexComponent(Integer.toHexString(currentFontColor.getRed())));
                            fontTag.append(padHexComponent(Integer.toHexString(currentFontColor.getGreen())));
                            fontTag.append(padHexComponent(Integer.toHexString(currentFontColor.getBlue())));
                            fontTag.append("\">");

                            output.append(fontTag);
                        }

                        // Only exactly BOLD or exactly ITALIC match the cases below, so bold
                        // italic text is written without either tag.
                        int fontStyle = styleContext.getFont(attrs).getStyle();

                        String line = segBuffer.toString();

                        if (line.trim().startsWith("/**"))
                            inComment = true;
                        if (line.trim().startsWith("*/"))
                            inComment = false;

                        if (inComment == false)
                            line = escapeAngleBrackets(line);
                        if (inComment && line.trim().endsWith("*/"))
                            inComment = false;

                        // The run that ends a line carries the \n, which is swapped for the
                        // platform separator so that the line break inside PRE matches the
                        // platform.
                        if (line.endsWith("\n"))
                            line = line.substring(0, line.length() - 1) + lineSeparator;

                        switch (fontStyle) {
                            case Font.BOLD:
                                output.append("<B>").append(line).append("</B>");
                                break;
                            case Font.ITALIC:
                                output.append("<I>").append(line).append("</I>");
                                break;
                            default:
                                output.append(line);
                                break;
                        }
                        rangeStart = rangeEnd;
                    } catch (BadLocationException bl) {
                        // Leaves the method without writing the page when a run's offsets fall
                        // outside the document.
                        return;
                    }
                }
            }
            // Closes the last FONT tag and the PRE block before the closing banner.
            output.append("</FONT>");
            output.append(lineSeparator);
            output.append("</PRE>");
            output.append(lineSeparator);

            output.append("<TABLE CELLSPACING=0 CELLPADDING=5 COLS=1 WIDTH=\"100%\" BGCOLOR=\"#C0C0C0\" >");
            output.append(lineSeparator);
            output.append("<TR><TD><CENTER>");
            output.append(lineSeparator);
            output.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
            output.append(lineSeparator);
            output.append(longDisplayName);
            output.append("</FONT\n>");
            output.append("</CENTER><FONT SIZE=-2>");
            output.append(lineSeparator);
            output.append("<FONT FACE=\"Arial,Helvetica\" COLOR=\"#000000\">");
            output.append(ResourceStrings.get(10));
            output.append(" <a href=\"");
            output.append(ResourceStrings.get(36));
            output.append("\">");
            output.append(ResourceStrings.get(12));
            output.append("</a></FONT></FONT></TD></TR></TABLE>");

            output.append("</FONT>");



            output.append("</BODY>");
            output.append("</HTML>");

            // The page reaches the file in one write, after the whole document has been read.
            writer.write(output.toString());
            writer.close();
        } catch (FileNotFoundException fex) {
            throw new FileNotFoundException("Problem saving HTML file.");
        } catch (IOException ioe) {
            throw new FileNotFoundException("Problem saving HTML file.");
        }
    }


}
