/*
 * Supplies editor tooltips that show the current debug value of the expression under the mouse
 * while a debug process is attached. The expression is the selected text when the mouse lies
 * inside the selection, otherwise the token ripped from the mouse position, which is rejected in
 * comments, numbers, strings and most keywords. The enclosing class and method come from
 * JavaInsight and are cached with the file and the method's line range, so hovering within that
 * method skips the lookup. The evaluator returns the value, shown as "expression = value", or,
 * with Control held, an expression popup is opened instead. The popup state and cached context
 * persist between calls.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.debugger.evaluator.JavaEvaluator;
import com.borland.jbuilder.debugger.evaluator.VariableHolder;
import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.insight.java.SymbolContext;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.editor.ToolTipProvider;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

public class DebuggerToolTipProvider implements ToolTipProvider {

  /**
   * Cached evaluation context, reused while the hovered line equals lastLine or lies between
   * methodStartLine and methodEndLine in lastFile.
   */
  private String className;
  private String methodName;
  private String methodSignature;
  private int methodStartLine = -1;
  private int methodEndLine = -1;
  private String lastFile;
  private int lastLine = -1;
  /**
   * Holds the line the open expression popup was shown for; -1 means no popup is considered
   * current.
   */
  private int popupOffset = -1;
  /**
   * Fixed by the constructor; when false, getToolTipText always returns null.
   */
  private boolean enabled;

  // Shows the expression popup for the variable, replacing a popup that is
  // open for another expression or line.
  private void showVariablePopup(String expression,Variable variable,
                                 int line, EditorPane ep,
                                 Point point,SymbolContext context) {
    // An existing popup is kept only when it shows the same expression for the same line.
    ExpressionPopup popup = DebugJavaProcessTracker.getCurrent().getExpressionPopup();
    boolean popupHadToBeDismissed = false;

    // See if we need to dismiss the popup to show something for this location
    if (popup != null &&
         (
            (!expression.equals(popup.getExpression())) ||
            line != popupOffset
         )
       ) {
      popup.closePopup();
      popupOffset = -1;
      popupHadToBeDismissed = true;
    }

    if(popup == null || popupHadToBeDismissed) {
      popupOffset = line;

      DebugJavaProcessTracker.getCurrent().showExpressionPopup(ep,expression,point,
          context, variable, true);
    }
  }

  public String getToolTipText(MouseEvent e) {
    String toolTipReturn = null;

    // Needs an EditorPane source and a tracker with a current debug process; otherwise null is
    // returned.
    if (e != null && enabled) {

      Object source = e.getSource();
      DebugJavaProcess currentJavaProcess=null;

      if ((source instanceof EditorPane) &&
          DebugJavaProcessTracker.getCurrent() != null &&
          DebugJavaProcessTracker.getCurrent().getDebugJavaProcess() != null) {
        EditorPane ep = (EditorPane)source;
        String expressionString = "";
        int start = ep.getSelectionStart();
        int end = ep.getSelectionEnd();
        int offset = -1;
        boolean noRip = false;
        // Try the selected text block.
        if (start < end) {
          // The selection is used only when the mouse model offset falls within [start, end];
          // offset is then moved to start.
          offset = ep.getUI().viewToModel(ep, e.getPoint());

          if (offset >= start && offset <= end) {
            try {
              expressionString = ep.getDocument().getText(start, end-start);
              offset = start;
            }
            catch (BadLocationException ble) {}
          }
        }

        if (expressionString == null || expressionString.equals("")) {
          // If a selection exists but the mouse is outside it, the offset computed above is
          // reused.
          if (offset == -1) {
            offset = ep.getUI().viewToModel(ep, e.getPoint());
          }

          if (offset >= 0) {
            expressionString = TextUtilities.ripTextAt(ep, offset, " ,;:?+-/*(){}[]<>=%&|!^@#\n\t~",
                                                       " ,;:?+-/*(){}[]<>=%&|.!^@#\n\t~");

            // If we are doing the default rip, check for comment, keyword,
            // number and string.
            noRip = true;
          }
        }

        if(expressionString != null && !expressionString.equals("")) {
          boolean okayOffset = true;
          // Make sure expression is not in a comment, number,
          // keyword,or a quoted string.
          if (noRip) {
            Element el = ep.getDocument().getDefaultRootElement();
            int ind = el.getElementIndex(offset);
            EditorDocument.StyledLeafElement sElem =
                (EditorDocument.StyledLeafElement) el.getElement(ind);
            String style = sElem.getStyle(offset).getName();
            if(style.equals("comment")  ||
               (style.equals("reserved_word") && !(expressionString.equals("this") || expressionString.endsWith(".this"))) ||
               style.equals("number")  ||
               style.equals("string") ) {
              okayOffset = false;
            }
          }

          if (okayOffset) {
            boolean classContextIsValid = false;
            FileNode node = NodeViewMap.getNode(ep);
            int line = ep.getLineNumber(offset);
            // Assumes the pane maps to a FileNode; a null node would throw here.
            String newFile = node.getUrl().getFile();
            SymbolContext context = null;

            if ((line == lastLine || (line >= methodStartLine && line <= methodEndLine))
                && newFile.equals(lastFile)) {
              classContextIsValid = true;
            }
            else {
              Insight nodeInsight = NodeViewMap.getNodeViewer(ep).getInsight(node);

              if (nodeInsight instanceof JavaInsight) {
                // Get the context from the symbolInsight
                JavaInsight symbolInsight = (JavaInsight)nodeInsight;

                // Make a request for additional information.
                context = symbolInsight.invokeSymbolInsight(ep, line, ep.getColumnNumber(offset),
                    1, null);

                if (context != null && context.envClass != null) {
                  className = context.envClass;
                  methodName = context.envMethod;
                  methodSignature = context.envMethodSignature;
                  // The Insight offsets are shifted right by ten bits to obtain values comparable
                  // with ep.getLineNumber.
                  methodStartLine = context.envMethodStart >> 10;
                  methodEndLine = context.envMethodEnd >> 10;
                  lastLine = line;
                  lastFile = newFile;
                  classContextIsValid = true;
                }
              }
            }

            if (classContextIsValid) {

              currentJavaProcess = DebugJavaProcessTracker.getCurrent().getDebugJavaProcess();
              String val = "";
              boolean isJSP = node instanceof JspFileNode;

              VariableHolder varHolder = new VariableHolder();

              // Any evaluation failure is swallowed, leaving val as "" so no tooltip or popup
              // appears.
              try {
                val = currentJavaProcess.getJavaEvaluator().evalTooltip(expressionString,
                    className, methodName, methodSignature,
                    currentJavaProcess.getSuspendedThread(), isJSP,
                    varHolder);
              }
              catch (Exception dbgEx) {
              }

              if (!val.equals("")) {
                // Get the variable from the holder
                Variable var = varHolder.getVariable();
                // With Control held and a Variable returned, the popup replaces the tooltip and
                // null is returned.
                if( (e.isControlDown()) && (var != null) ) {
                  showVariablePopup(expressionString,var,line,ep,e.getPoint(),context);
                }
                else {
                  // Clearing popupOffset makes any still-open popup count as stale, so the next
                  // Control hover replaces it.
                  popupOffset = -1;
                  StringBuffer toolTipText = new StringBuffer("");

                  // Expressions containing a backslash-u sequence pass through
                  // JavaEvaluator.escapeToUnicodeString before display.
                  if (expressionString.indexOf("\\u") != -1) {
                    expressionString = JavaEvaluator.escapeToUnicodeString(expressionString);
                  }
                  // Example: expression count evaluated to 3 yields the tooltip text count = 3.
                  toolTipText.append(expressionString);
                  toolTipText.append(" = ");
                  toolTipText.append(val);
                  toolTipReturn = toolTipText.toString();
                }
              }
            }
          }
        }
      }
    }

    return toolTipReturn;
  }

  public DebuggerToolTipProvider(boolean enabled) {
    super();
    this.enabled = enabled;
  }
}
