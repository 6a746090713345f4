package com.borland.primetime.build;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.LineMark;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 * One shared line mark that paints compiler error lines white on red.
 */
public class BrowserBuildListener$CompilerErrorMark
extends LineMark {

    private static final Color errorColor = new Color(255, 0, 0);
    /**
     * Static fields initialize in textual order, so this style exists before the static block
     * below adds attributes to it.
     */
    private static Style errorStyle = EditorManager.getStyleContext().addStyle("error_line", null);
    public static final BrowserBuildListener$CompilerErrorMark SHARED_INSTANCE;

    private BrowserBuildListener$CompilerErrorMark() {
        super(errorStyle);
    }

    static {
        errorStyle.addAttribute("DisplayName", BuildStrings.getString(14));
        StyleConstants.setForeground(errorStyle, Color.white);
        StyleConstants.setBackground(errorStyle, errorColor);
        // Built last, after the style has all its attributes.
        SHARED_INSTANCE = new BrowserBuildListener$CompilerErrorMark();
    }
}
