/*
 * Gutter mark for a breakpoint line, with enabled, valid and verified flags. Its priority, style
 * and icon are all chosen in the same order: disabled first, then invalid, then verified, else
 * default. The four styles are made once, when the class loads, in the editor's shared
 * StyleContext. update sets all three flags and repaints the mark's line in its editor, if it has
 * one.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.ColorPropertyGroup;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.GutterIcons;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class BreakpointMark extends GutterMark {

    /**
     * Shared by all marks and set once in the static block below.
     */
    private static final Style defaultStyle;
    private static final Style disabledStyle;
    private static final Style verifiedStyle;
    private static final Style invalidStyle;


    // Priority, style and icon all depend on the mark's enabled, valid and
    // verified state
    public int getDisplayPriority() {
        // For example, a disabled mark gets 400 whatever its other flags, an enabled but invalid
        // mark gets 650, and an enabled, valid mark gets 700 whether verified or not.
        int i;
        if (!isEnabled())
            i = 400;
        else if (!isValid())
            i = 650;
        else if (isVerified())
            i = 700;
        else
            i = 700;
        return i;
    }

    // Getting the correct style
    public Style getStyle() {
        // Disabled is checked first, so a mark that is both disabled and invalid gets
        // disabledStyle.
        Style style;
        if (!isEnabled())
            style = disabledStyle;
        else if (!isValid())
            style = invalidStyle;
        else if (isVerified())
            style = verifiedStyle;
        else
            style = defaultStyle;
        return style;
    }

    // Getting the correct icon
    public Icon getIcon() {
        Icon icon;
        // Uses the same order as getStyle, so icon and style always describe the same state.
        if (!isEnabled())
            icon = GutterIcons.ICON_BREAKPOINTDISABLED;
        else if (!isValid())
            icon = GutterIcons.ICON_BREAKPOINTX;
        else if (isVerified())
            icon = GutterIcons.ICON_BREAKPOINTCHECK;
        else
            icon = GutterIcons.ICON_BREAKPOINT;
        return icon;
    }

    public void setEditor(EditorPane editor) {
        // May be null. update then skips repainting.
        this.editor = editor;
    }


    public EditorPane getEditor() { return editor; }

    /**
     * The document the mark is set in, or null.
     */
    public EditorDocument getMarkedDocument() { return getDocument(); }

    public void setLine(int newLine) {
        // The flag constructor starts this at -1, so the mark is not yet placed on a line.
        line = newLine;
    }
    public int getLine() { return line; }


    public void setEnabled(boolean b) {
        enabled = b;
    }

    public boolean isEnabled() {
        return enabled;
    }
    public void setValid(boolean b) {
        valid = b;
    }

    public boolean isValid() {
        return valid;
    }

    public void setVerified(boolean b) {
        verified = b;
    }

    public boolean isVerified() {
        return verified;
    }

    // Setting the properties and updating the line
    public void update(boolean enabled, boolean valid, boolean verified) {
        // The flags are set before the repaint so that painting uses the new state. The editor
        // also takes focus.
        setEnabled(enabled);
        setValid(valid);
        setVerified(verified);
        if (editor != null) {
            editor.repaintLine(getLine());
            editor.requestFocus();
        }
    }

    // Register the BreakpointMark styles
    static {
        // Each style is added under a fixed name with a DisplayName attribute from the resources.
        StyleContext ctx = EditorManager.getStyleContext();
        defaultStyle = ctx.addStyle("default_breakpoint", null);
        defaultStyle.addAttribute("DisplayName", ResourceStrings.getString(145));
        StyleConstants.setForeground(defaultStyle, Color.white);
        StyleConstants.setBackground(defaultStyle, Color.red);
        disabledStyle = ctx.addStyle("disabled_breakpoint", null);
        disabledStyle.addAttribute("DisplayName", ResourceStrings.getString(157));
        StyleConstants.setForeground(disabledStyle, Color.red);
        StyleConstants.setBackground(disabledStyle, Color.green);
        invalidStyle = ctx.addStyle("invalid_breakpoint", null);
        invalidStyle.addAttribute("DisplayName", ResourceStrings.getString(232));
        StyleConstants.setForeground(invalidStyle, Color.white);
        StyleConstants.setBackground(invalidStyle, ColorPropertyGroup.DARK_GREEN);
        verifiedStyle = ctx.addStyle("verified_breakpoint", null);
        verifiedStyle.addAttribute("DisplayName", ResourceStrings.getString(416));
        StyleConstants.setForeground(verifiedStyle, Color.white);
        StyleConstants.setBackground(verifiedStyle, Color.red);
    }

    //******************************
    //*   Member data and methods  *
    //******************************
    private EditorPane editor;
    private int line;
    private boolean valid = true;
    private boolean enabled = true;
    private boolean verified = false;

    public BreakpointMark(boolean enable, boolean valid, boolean verified) {
        // The style is set again after the flags, because super was given defaultStyle whatever
        // the starting state.
        super(BrowserIcons.ICON_BREAKPOINT, defaultStyle);
        setLine(-1);
        setEditor(null);
        setEnabled(enable);
        setValid(valid);
        setVerified(verified);
        setStyle(getStyle());
    }


    /**
     * Leaves the flags at their field values: enabled, valid, not verified. Those select
     * defaultStyle, which matches what super was given.
     */
    public BreakpointMark(int line, EditorPane textPane){
   super(BrowserIcons.ICON_BREAKPOINT, defaultStyle);

  setLine(line);
  setEditor(textPane);
 }

}
