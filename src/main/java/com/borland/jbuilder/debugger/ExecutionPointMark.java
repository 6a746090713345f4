/*
 * Shows the single gutter marker for the place where the debugger is stopped, choosing among four
 * ExecutionPointGutterMark instances that share two static text styles. setExecutionPoint clears
 * the current marker, picks a new one from the line's breakpoint marks (or the backtrace marker),
 * and places it. checkUpdateExecutionPoint repeats that choice for a line that already shows the
 * marker.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.ide.GutterIcons;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class ExecutionPointMark {
  public ExecutionPointGutterMark getCurrentMarker()
  {
    return currentMarker;
  }

  /**
   * Re-applies the marker when line i of this editor's document already holds it, so a breakpoint
   * toggled there swaps the icon; the kind (execution point or backtrace) is read by identity
   * against backtraceMarker before clearing.
   */
  public void checkUpdateExecutionPoint(Gutter g, int i)
  {
    if(currentMarker.getMarkLine() == i
      && currentMarker.getMarkedDocument() == g.getEditor().getDocument())
    {
      boolean isExecutionPoint = currentMarker != backtraceMarker;
      clearExecutionPoint();
      setExecutionPoint(g.getEditor(), i, isExecutionPoint);
    }
  }

  public void setExecutionPoint(EditorPane ep, int line, boolean isExecutionPoint)
  {
    EditorDocument doc = (EditorDocument)ep.getDocument();
    // line is 1-based: it must be in 1..line count and marks are read at line - 1; a line out of
    // range leaves the current marker untouched.
    if(line > 0 && line <= doc.getDefaultRootElement().getElementCount())
    {
      clearExecutionPoint();

      if(isExecutionPoint)
      {
        LineMark lm[] = doc.getLineMarks(line - 1);
        boolean hasEnabledBP = false;
        boolean hasDisabledBP = false;

        // The scan stops at the first enabled breakpoint, which outranks any disabled one; for
        // marks [disabled, enabled] the result is breakpointMarker.
        if(lm != null)
          for(int i = 0; i < lm.length && !hasEnabledBP; i++)
            if(lm[i] instanceof BreakpointMark)
            {
              if(((BreakpointMark)lm[i]).isEnabled())
                hasEnabledBP = true;
              else if(!hasDisabledBP)
                hasDisabledBP = true;
            }

        if(hasEnabledBP)
          currentMarker = breakpointMarker;
        else if(hasDisabledBP)
          currentMarker = disabledBreakpointMarker;
        else
          currentMarker = executionPointMarker;
      }
      else
        currentMarker = backtraceMarker;

      currentMarker.setExecPoint(ep, line);
    }
  }

  public void clearExecutionPoint()
  {
    currentMarker.clearExecPoint();
  }

  /**
   * Field initializers for backtraceMarker and executionPointMarker run before this body, so
   * executionPointMarker already exists when it becomes the starting marker.
   */
  public ExecutionPointMark() {
      breakpointMarker = new ExecutionPointGutterMark(GutterIcons.ICON_EXECBPCHECK, executionPointStyle);
      disabledBreakpointMarker = new ExecutionPointGutterMark(GutterIcons.ICON_EXECDBPDISABLED, executionPointStyle);
      currentMarker = executionPointMarker;
  }

  /**
   * Shared by every instance and filled by the static block below, which runs before any marker
   * field initializer reads them.
   */
  private static Style executionPointStyle;
  private static Style backtraceStyle;

  static {
    StyleContext sc = EditorManager.getStyleContext();
    
    executionPointStyle = sc.addStyle("execution_point", null);
    executionPointStyle.addAttribute("DisplayName",
                               ResourceStrings.getString(202));
    StyleConstants.setForeground(executionPointStyle, Color.white);
    StyleConstants.setBackground(executionPointStyle, new Color(0, 0, 128));

    backtraceStyle = sc.addStyle("execution_backtrace", null);
    backtraceStyle.addAttribute("DisplayName",
                                ResourceStrings.getString(201));
    StyleConstants.setForeground(backtraceStyle, Color.darkGray);
    StyleConstants.setBackground(backtraceStyle, new Color(255, 255, 0));
  }

  private ExecutionPointGutterMark currentMarker;
  private ExecutionPointGutterMark backtraceMarker = new ExecutionPointGutterMark(null, backtraceStyle);
  private ExecutionPointGutterMark disabledBreakpointMarker;
  private ExecutionPointGutterMark breakpointMarker;
  private ExecutionPointGutterMark executionPointMarker =  new ExecutionPointGutterMark(GutterIcons.ICON_EXECPOINT,executionPointStyle);

}
