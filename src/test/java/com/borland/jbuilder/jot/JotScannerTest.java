package com.borland.jbuilder.jot;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.jot.src.JotParser;
import com.borland.jbuilder.jot.src.JotScanner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The parse the structure pane runs: errors go to its log at their line and
 * column, and parsing goes on after them.
 */
public class JotScannerTest {

  /**
   * This log keeps only the error positions, and nerrors follows their count.
   */
  static class CollectingLog implements Log {
    List positions = new ArrayList();
    public int nwarnings() { return 0; }
    public int nerrors() { return positions.size(); }
    public void printInfo(Storage s, int pos, ErrorInfo e) {}
    public void printWarning(Storage s, int pos, ErrorInfo e) {}
    public void printError(Storage s, int pos, ErrorInfo e) { positions.add(new Integer(pos)); }
    public void println(String s) {}
    public void print(String s) {}
  }

  @Test
  public void errorsAreReportedAtLineAndColumnAndParsingGoesOn() throws Exception {
    char[] text = "class A {\n  int x = ;\n  void f() { }\n}\nclass B { }\n".toCharArray();
    CollectingLog log = new CollectingLog();
    AST[] defs;
    // Proj.cur and Report are shared static state, and the lock on Proj.class serialises this
    // setup with any code holding the same lock.
    synchronized (Proj.class) {
      Proj.cur = new Proj(new StdClassFile());
      Report.init(log);
      try {
        defs = new JotParser(new JotScanner(text, 0, text.length), new MakeAST())
            .compilationUnit().shrink();
      }
      finally {
        // Report is reset even when parsing throws.
        Report.init(null);
      }
    }
    assertEquals(1, log.positions.size());
    int pos = ((Integer) log.positions.get(0)).intValue();
    assertEquals(2, Position.line(pos));
    assertEquals(11, Position.column(pos));
    // Both classes come back, so parsing went on past the error in A.
    assertEquals(2, defs.length);
  }
}
