package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.editor.JSPEditorKit;
import com.borland.jbuilder.jot.src.JotParser;
import com.borland.jbuilder.jot.src.JotScanner;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.tree.TreePath;

public class PackageBrowser implements JavaInsightConstants {
  private PackagePopup popup;

  private JBProject project;
  private JavaInsight insight;
  private EditorPane editor;
  private int identStart;

//----------------------------------------------------------------------------
  private static String timingsLabel = "PackageBrowser:Timings";
  private static String logTag = "PackageBrowser";

  static Class projClass;

  /**
   * The checked exception is wrapped in an error, so this call can sit inside the synchronized
   * expression without a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      NoClassDefFoundError err = new NoClassDefFoundError(ex.getMessage());
      throw err;
    }
  }

  /**
   * Automatically add the necessary import statement to bring
   * the original symbol into scope, if necessary. Also update
   * the caret position if we insert text above where the caret was
   */
  private boolean addImportIfNeeded(String pkgName, String extendsName) {
    // For example, pkgName "java.util" and extendsName "List" give "java.util.List" and
    // "java.util.*".
    String checkName = pkgName + '.' + extendsName;
    String wildcard = pkgName + ".*";
    int lineAfterPackage = 0;
    boolean afterPackage = false; // true while the last statement seen is the package statement.
    boolean packageIsEmpty = true; // stays true unless the file declares a package.
    char[] pch;
    int plen;
    int offset;

    // Imports are never added to JSP documents. Returning false makes the caller insert a
    // qualified name.
    if (editor.getEditorKit() instanceof com.borland.jbuilder.editor.JSPEditorKit) {
      return false;
    }
    try {
      Segment seg = new Segment();
      Document doc = editor.getDocument();
      doc.getText(0, doc.getLength(), seg);
      pch = seg.array;
      offset = seg.offset;
      plen = offset + seg.count;
    }
    catch (Exception ex) {
      return false;
    }

    JotParser przr = null;
    // Proj.cur and Report are static, so parsing is serialized on the Proj class object, which is
    // loaded on first use.
    synchronized (projClass == null ? (projClass = loadClass("com.borland.compiler.symtab.Proj")) : projClass) {
      Proj.cur = new Proj(new StdClassFile());
      Report.init(new ErrorCountingLog());
      try {
        // now uses direct char array scanner
        przr = new JotParser(new JotScanner(pch, offset, plen),
                             new MakeAST());
      }
      catch (IOException ex) {
      }

      AST stms[] = przr.compilationUnit().shrink();

      try {

        for (int i = 0; i < stms.length; i++) {
          if (stms[i] instanceof com.borland.compiler.frontend.Package) {
            String name = JavaInsightUtils.getName(stms[i]);
            // A class in this file's own package needs no import.
            if (name.equals(pkgName)) {
              return true;
            }
            else {
              lineAfterPackage = stms[i].pos;
              afterPackage = true;
              packageIsEmpty = false;
            }
          }
          if (stms[i] instanceof Import) {
            String name = JavaInsightUtils.getName(stms[i]);
            if (name.equals(checkName)) {
              return true;
            }
            if (name.equals(wildcard)) {
              return true;
            }
            // The same simple name is already imported from another package, so false tells the
            // caller to qualify the name.
            if (extendsName.equals(name.substring(name.lastIndexOf('.') + 1))) {
              // There's already an import of the same name, but not for the
              // same package. Will have to use a fully qualified name.
              return false;
            }
            // The new import goes after the last import seen. No blank line is needed after an
            // import.
            lineAfterPackage = stms[i].pos;
            afterPackage = false;
          }
        }
      }
      finally {
        // The report log is reset even on the early returns above.
        Report.init(null);
      }

      // A class in the default package can only be used unqualified from a
      // file that is also in the default package. No import can be inserted.
      if (pkgName.length() == 0) {
        return packageIsEmpty;
      }

      // If we get here, we need to insert an import of the form:
      // import checkName;
      String text = "import " + checkName + ";\n";
      // Separate the import from a preceding package statement
      // with a blank line.
      if (afterPackage) {
        text = '\n' + text;
      }

      // Insert the import statement
      int offset2 = editor.getCaretPosition();
      // The import is inserted on the line after the last package or import statement. With
      // neither present, the line holding offset 0 is used.
      int line = editor.getLineNumber(lineAfterPackage);
      offset = editor.calcCaretPosition(line + 1, 1);
      editor.insertAt(offset, text);
      // Adjust the caret position if we inserted above the caret
      if (offset <= offset2) {
        offset2 += text.length();
      }
      editor.setCaretPosition(offset2);
    }

    return true;
  }

  /* Brings up the package tree and replaces the identifier at the caret
   * with the class chosen from it, adding an import where possible.
   */
  public Object invoke(EditorPane editor) {
    this.editor = editor;
    Object result = null;

    try {
      int wordBegin = editor.getCaretPosition();
      int line = editor.getLineNumber(wordBegin);
      int px = editor.calcCaretPosition(line, 1);
      // This turns wordBegin into a column, so it can index the line's characters.
      wordBegin -= px;
      int wordEnd = wordBegin;

      String text = editor.getTextLine(line);
      char[] a = text.toCharArray();

      // The identifier is grown in both directions, so a caret inside or at either edge of it
      // selects the whole word.
      while (wordBegin > 0 && Character.isJavaIdentifierPart(a[wordBegin - 1])) {
        wordBegin--;
      }
      while (wordEnd < a.length && Character.isJavaIdentifierPart(a[wordEnd])) {
        wordEnd++;
      }

      identStart = px + wordBegin;
      int identEnd = px + wordEnd;

      // The popup is built once per browser and reused on later calls.
      if (popup == null) {
        popup = new PackagePopup(editor, ResourceStrings.getString(15),
                                 project);
        popup.setTreeSelectionRow(0);
      }

      popup.setVisible(true);
      // For a read-only editor, the method beeps after the dialog closes and changes nothing.
      if (!editor.isEditable()) {
        editor.getToolkit().beep();
        return null;
      }
      TreePath path = popup.getResult();
      String className = null;
      if (path != null && path.getPathCount() > 0) {
        Document doc = editor.getDocument();
        // The removal and the insertion are grouped so they undo as a single step.
        editor.startUndoGroup();
        doc.remove(identStart, identEnd - identStart);

        Object selected = path.getPathComponent(path.getPathCount() - 1);
        className = selected.toString();
        // The number 6 is the length of ".class". For example, "Map$Entry.class" becomes
        // "Map$Entry", then "Map.Entry".
        if (className.endsWith(".class")) {
          className = className.substring(0, className.length() - 6);
        }

        // Convert any $ into a dot.
        className = className.replace('$', '.');
        String pkgName = "";
        // The components between the root (index 0) and the class leaf form the package. For
        // example, root, java, util, List.class gives "java.util".
        for (int i = 1; i < path.getPathCount() - 1; i++) {
          pkgName = (pkgName == ""
                     ? path.getPathComponent(i).toString()
                     : pkgName + '.' + path.getPathComponent(i));
        }

        // Only the outermost class of a nested class needs to be imported.
        String simpleClassName = className;
        // For example, "Map.Entry" needs only "Map" imported.
        int dot = simpleClassName.indexOf('.');
        if (dot != -1) {
          simpleClassName = simpleClassName.substring(0, dot);
        }

        if (addImportIfNeeded(pkgName, simpleClassName)) {
          // We added the import if we needed one. insert the unqualified
          // name into code
          doc.insertString(editor.getCaretPosition(), className, null);
        }
        else {
          // A class in the default package cannot be qualified, so an error is shown and nothing
          // is inserted in place of the removed identifier.
          if (pkgName == "") { // A class in the empty package
            JOptionPane.showMessageDialog(editor,
                                          ResourceStrings.getString(26),
                                          ResourceStrings.getString(27),
                                          JOptionPane.ERROR_MESSAGE);
          }
          else {
            doc.insertString(editor.getCaretPosition(),
                             pkgName + '.' + className, null);
          }
        }
        editor.endUndoGroup();
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  PackageBrowser(JavaInsight insight, JBProject project) {
    this.insight = insight;
    this.project = project;
  }
}
