package com.borland.jbuilder.runtime.jsp;

import com.borland.primetime.vfs.Url;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Holds the line mapping between a java file and an associated JSP file.
 *
 * The mapping is read from comments in the generated java file of the form
 *   // begin [file=...;from=(line,col);to=(line,col)]
 * followed by the mapped java lines and a closing
 *   // end
 */
public class JspLineMapping
{
  /**
   * Two lookup lists; both are indexed by line number starting at 1, and index 0 is only a
   * placeholder.
   */
  private Url javaFile;
  private Url jspFile;
  private ArrayList jspLineByJavaLine;
  private ArrayList javaLineByJspLine;
  /**
   * Compared by reference, so only this instance marks an unmapped line; a different Integer
   * holding -1 counts as a mapped line.
   */
  private final Integer unmappedMarker = new Integer(UNMAPPED_LINE);
  public static final int UNMAPPED_LINE = -1;

  public void dump()
  {
    for (int i = 0; i < jspLineByJavaLine.size(); i++)
      System.out.println("java: "+i+"    jsp: "+((Integer)jspLineByJavaLine.get(i)).intValue());

    for (int i = 0; i < javaLineByJspLine.size(); i++)
      System.out.println("jsp: "+i+"    java: "+((Integer)javaLineByJspLine.get(i)).intValue());
  }

  // For every java line that has a corresponding jsp line, ensure that that java
  // line maps forward to that jsp line
  private void loadMapping(Url javaFile)
  {
    jspLineByJavaLine = new ArrayList();
    javaLineByJspLine = new ArrayList();

    BufferedReader br = null;
    try
    {
      String HTML_COMMENT = "// HTML ";
      String MAPPING_COMMENT = "// begin [file=";
      String MAPPING_COMMENT_TERMINATOR = ")]";
      String FROM_KEY = ";from=(";
      String TO_KEY = ");to=(";
      String END_MAPPING = "// end";

      br = new BufferedReader(new FileReader( javaFile.getFileObject() ));
      String line = br.readLine();
      int jspStartLine = -1;
      int jspEndLine = -1;

      if (line != null)
      {
        // Two markers are added before the first line is read: the first fills index 0, the second
        // stands for line 1.
        jspLineByJavaLine.add(unmappedMarker); // line numbers start at 1 on sources
        do
        {
          jspLineByJavaLine.add(unmappedMarker); // lines below start at 0
          String lc = line.trim();
          if (lc.startsWith( MAPPING_COMMENT ) && lc.endsWith( MAPPING_COMMENT_TERMINATOR ))
          {
            // process the standard start mapping comment
            int fromIdx = lc.indexOf( FROM_KEY );
            int toIdx = lc.indexOf( TO_KEY );
            if (fromIdx != -1 && toIdx != -1)
            {
              int commaIdx = lc.indexOf(',', fromIdx);
              // Column values are ignored and the line numbers in the comment start at 0, so
              // from=(4,0) becomes JSP line 5.
              jspStartLine = Integer.parseInt(lc.substring(fromIdx + FROM_KEY.length(), commaIdx))+1;
              commaIdx = lc.indexOf(',', toIdx);
              jspEndLine = Integer.parseInt(lc.substring(toIdx + TO_KEY.length(), commaIdx))+1;

              while (true)
              {
                // A mapping block with no // end line makes readLine return null, which throws and
                // stops loading.
                line = br.readLine();
                lc = line.trim();
                if (lc.startsWith( END_MAPPING ))
                {
                  jspLineByJavaLine.add(unmappedMarker); // we don't map the end mapping java comment
                  break;                                 //  out to the jsp line
                }

                jspLineByJavaLine.add(new Integer(jspStartLine));
                // Java lines beyond the JSP range all map to the last JSP line; for example from 5
                // to 6 over three Java lines gives 5, 6, 6.
                if (jspStartLine < jspEndLine)
                  jspStartLine++; // on multiple lines, like scriptlets, count the lines down.
              }
            }
          }
          // Reading resumes after the // end line, which has already been marked unmapped.
          line = br.readLine();
        } while (line != null);
      }

      int size = jspLineByJavaLine.size();

      // Builds the reverse list; if several Java lines map to one JSP line, the lowest Java line
      // wins.
      for (int i = 0; i < size; i++)
      {
        if (jspLineByJavaLine.get(i) != unmappedMarker)
        {
          int jspLine = ((Integer)jspLineByJavaLine.get(i)).intValue();

          int javaLinesSize = javaLineByJspLine.size();
          if (javaLinesSize <= jspLine)
          {
            // Fills the gap so the new Java line lands at the index of its JSP line.
            while (javaLinesSize < jspLine)
            {
              javaLinesSize++;
              javaLineByJspLine.add(unmappedMarker); // fill the gap with unmapped lines
            }
            javaLineByJspLine.add(new Integer(i));
          }
          else if (javaLineByJspLine.get(jspLine) == unmappedMarker)
            javaLineByJspLine.set(jspLine, new Integer(i));
        }
      }
    }
    catch (Exception e)
    {
      // A read error leaves whatever was loaded up to that point.
      e.printStackTrace();
    }
    finally
    {
      if (br != null)
        try { br.close(); } catch (Exception e2) { }
    }
  }

  public Url getJavaFile()
  {
    return this.javaFile;
  }

  public Url getJspFile()
  {
    return this.jspFile;
  }

  /**
   * Unmapped lines are left out, so the result can be shorter than the input; an index out of
   * range makes the whole result empty.
   */
  public int[] getJspLines (int[] javaLines)
  {
    try
    {
      int size = javaLines.length;
      int[] lines = new int[size];
      int numFound = 0;
      for (int i = 0; i < size; i++)
      {
        Integer jspLine = (Integer)jspLineByJavaLine.get(javaLines[i]);
        if (jspLine != unmappedMarker)
          lines[numFound++] = jspLine.intValue();
      }
      if (numFound != size)
      {
        int[] ret = new int[numFound];

        System.arraycopy(lines, 0, ret, 0, numFound);

        return ret;
      }

      return lines;
    }
    catch (Exception e)
    {
      return new int[0];
    }
  }

  public int getJspLine (int javaLine)
  {
    try
    {
      return ((Integer)jspLineByJavaLine.get(javaLine)).intValue();
    }
    catch (Exception e)
    {
      // Out-of-range lines give 0, while known lines that have no mapping give UNMAPPED_LINE.
      return 0;
    }
  }

  public int getJavaLine (int jspLine)
  {
    try
    {
      return ((Integer)javaLineByJspLine.get(jspLine)).intValue();
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  /**
   * The Java file is read as soon as the object is created.
   */
  public JspLineMapping(Url javaFile, Url jspFile)
  {
    this.javaFile = javaFile;
    this.jspFile = jspFile;
    loadMapping(javaFile);
  }
}
