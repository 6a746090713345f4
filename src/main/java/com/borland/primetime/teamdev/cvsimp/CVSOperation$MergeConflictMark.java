package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.LineMark;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class CVSOperation$MergeConflictMark extends LineMark
    {
    public static final CVSOperation$MergeConflictMark SHARED_INSTANCE;

    private static final Color conflictBackground = new Color(255, 0, 0);
    private static Style mergeStyle = EditorManager.getStyleContext()
        .addStyle("merge_line", null);

    private CVSOperation$MergeConflictMark()
        {
        super(mergeStyle);
        }

    static
        {
        mergeStyle.addAttribute("DisplayName",
                                MessageCatalog.get(126));
        StyleConstants.setForeground(mergeStyle, Color.white);
        StyleConstants.setBackground(mergeStyle, conflictBackground);
        SHARED_INSTANCE = new CVSOperation$MergeConflictMark();
        }
    }
