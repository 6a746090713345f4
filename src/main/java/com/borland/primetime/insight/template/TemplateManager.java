package com.borland.primetime.insight.template;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.util.ArrayList;

public class TemplateManager {
  private static PopupController popupController;

  protected static TemplateSet templateSet = new TemplateSet();

  public static String TEMPLATE_DELIMITERS =
      " ,;:?+-/*(){}[]<>=%&|.!^#\"'\n\t~";

  /**
   * First pass: converts leading spaces from 2 per level to the editor block indent. With block
   * indent 4, five spaces become 2 levels, which is 8 spaces; the odd space is dropped. Second
   * pass: moves opening braces to match the project brace style.
   */
  public static String formatTemplateString( String templateString ) {
    StringBuffer buf = new StringBuffer(templateString);
    boolean firstOnLine = true;
    int numLeadingSpaces = 0;
    final int spacesPerIndent = 2;
    int editorSpacesPerIdent = EditorManager.getBlockIndent();
    final String spacePadding = "        ";

    String padding = new String(spacePadding);
    for (int i = 0; i < buf.length(); i++) {
      if (firstOnLine) {
        if (buf.charAt(i) == ' ') {
          numLeadingSpaces++;
        } else {
          //End of spaces. Compute new indent.
          int newIndent = ((numLeadingSpaces / spacesPerIndent) *
              editorSpacesPerIdent);

          //Insert spacing.
          if (newIndent > 0) {
            // Padding doubles until it is long enough. For 20 spaces it grows from 8 to 16 to 32,
            // then is cut to 20.
            while (padding.length() < newIndent) {
              padding = padding + padding;
            }
            buf.delete(i - numLeadingSpaces, i);
            buf.insert(i - numLeadingSpaces, padding.substring(0, newIndent));
            // i now points at the first non-space character after the new padding. When newIndent
            // is 0 (a single space, or block indent 0) the spaces are left as they are.
            i = i - numLeadingSpaces + newIndent;
          }
          // If the indent ends at a line break, the next line starts at once and its spaces are
          // counted fresh.
          firstOnLine = buf.charAt(i) == '\n';
          numLeadingSpaces = 0;
        }
      } else {
        if (buf.charAt(i) == '\n') {
          firstOnLine = true;
        }
      }
    }

    Node activeProject = Browser.getActiveBrowser().getActiveProject();
    // Style 1 applies only when the active project's "BraceStyle" is "1". No project, no property
    // or any other value means style 0.
    int projectBraceStyle = 0;
    if (activeProject != null) {
      String projBraceStyle = activeProject.getProperty("BraceStyle");
      if (projBraceStyle != null) {
        if (projBraceStyle.equals("1")) {
          projectBraceStyle = 1;
        }
      }
    }
    //Format braces
    boolean lookingAtLine = false;
    boolean foundOpenBrace = true;
    int openBraceLine = 0;
    // The loop stops one short of the end, so charAt(i + 1) stays in range.
    for (int i = 0; i < buf.length() - 1; i++) {
      // lookingAtLine is cleared after each line break or moved brace, and set again at the next
      // non-blank character, so every code line is examined.
      if (lookingAtLine) {
        //we are looking at the first line with code in it
        //if we find the opening brace on a separate line
        //then adjust formatting so that we match the brace
        //style
        if (projectBraceStyle == 0 && buf.charAt(i) == '\n') {
          //If the next line starts with an opening brace,
          //replace the line break and the whitespace before
          //the brace with a single space
          for (int j = i + 1; j < buf.length() - 1; j++) {
            char ch = buf.charAt(j);
            if (ch == '\t' || ch == ' ') {
              continue;
            } else if (ch == '{') {
              // For example, "if (x)\n  {" becomes "if (x) {".
              buf.delete(i, j);
              buf.insert(i, ' ');
            }
            // Only tabs and spaces are skipped; the first other character ends the look-ahead
            // whether or not it is a brace.
            break;
          }
          lookingAtLine = false;
        } else {
          //we are looking for an opening brace that ends a line of code.
          //If we find one, move it onto its own line, indented
          //like the start of that line
          if (projectBraceStyle == 1 && buf.charAt(i) == '{' &&
              buf.charAt(i + 1) == '\n' && i > 0 &&
              (buf.charAt(i - 1) != '\n')) {
            //go back to the beginning of the line
            int k;
            for (k = i - 1; k >= 0; k--) {
              if (buf.charAt(k) == '\n') {
                break;
              }
            }
            k++;
            int indent = 0;
            // Tabs and spaces each count as one column, and the copied indent uses spaces only.
            for (int j = k; j <= i; j++) {
              char ch = buf.charAt(j);
              if (ch == '\t' || ch == ' ') {
                indent++;
              } else {
                break;
              }
            }
            for (int j = 0; j < indent; j++) {
              buf.insert(i, ' ');
            }
            buf.insert(i, '\n');
            lookingAtLine = false;
            // Skips the inserted line break and indent so that i is back on the '{'.
            i += indent + 1;
          }
        }
      } else {
        char ch = buf.charAt(i);
        if (ch != '\t' && ch != ' ' && ch != '\n' && ch != '\r') {
          lookingAtLine = true;
        }
      }
    }
    return buf.toString();
  }

  public static boolean isDeletedStockTemplate(String key) {
    return TemplatePropertyGroup.isDeletedStockTemplate(key);
  }

  /**
   * A stock template counts only while its name is not in the deleted-stock list.
   */
  public static boolean isStockTemplate(String key) {
    return TemplateSet.isStockTemplate(key) && !isDeletedStockTemplate(key);
  }

  public static CodeTemplate[] getStockTemplates() {
    CodeTemplate[] stockTemplates = TemplateSet.getStockTemplates(false);
    ArrayList kept = new ArrayList();
    for (int j = 0; j < stockTemplates.length; j++) {
      if (!TemplatePropertyGroup.isDeletedStockTemplate(
          stockTemplates[j].getTemplateName())) {
        kept.add(stockTemplates[j]);
      }
    }
    return (CodeTemplate[]) kept.toArray(new CodeTemplate[kept.size()]);
  }

  public static void setTemplates(CodeTemplate[] templates) {
    TemplateSet.setTemplates(templates);
  }

  public static CodeTemplate[] getTemplates() {
    return TemplateSet.getTemplates();
  }

  /**
   * Rejects names containing any TEMPLATE_DELIMITERS character. An empty name passes here; the
   * dialog rejects it separately.
   */
  public static boolean isValidTemplateName(String newname) {
    boolean ret = true;

    char[] chars = newname.toCharArray();
    for (int j = 0; j < chars.length; j++) {
      //spaces and punctuation are also template delimiters
      if (TEMPLATE_DELIMITERS.indexOf(chars[j]) >= 0) {
        ret = false;
        break;
      }
    }

    return ret;
  }

  public static void invoke(EditorPane editorPane) {
    if (editorPane.isEditable() && editorPane.isEnabled()) {
      // popupController is non-null only while expandOrPopup runs, so a nested invoke during
      // expansion is ignored.
      if (popupController == null) {
        TemplateSet templateSource = templateSet;
        popupController = new PopupController(templateSource);
        popupController.expandOrPopup(editorPane);
        popupController = null;
      }
    }
  }

  private TemplateManager() {
  }
}
