package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.util.Diff;
import com.borland.primetime.util.Diff.DiffEntry;
import com.borland.primetime.util.Icons;

import java.io.BufferedReader;
import java.util.Iterator;

import javax.swing.text.Element;

public class VcsDiff extends Diff
{

    public VcsDiff()
    {
    }

    /**
     * Loads the text into the editor, then marks the differences line by line in the gutter.
     */
    public void showDiffInEditor(EditorPane editorpane, BufferedReader bufferedreader)
    {
        EditorDocument editordocument;
        try
        {
            editordocument = (EditorDocument)editorpane.getDocument();
            editordocument.remove(0, editordocument.getLength());
            editorpane.getEditorKit().read(bufferedreader, editordocument, 0);
        }
        catch(Exception exception)
        {
            System.out.println(exception.getMessage());
            return;
        }
        // Entries are walked from the end so that inserting lines does not shift the line numbers
        // of entries still to be handled.
        Iterator iterator = reverseIterator();
        do
        {
            if(!iterator.hasNext())
                break;
            DiffEntry diffentry = (DiffEntry)iterator.next();
            Element element1 = editordocument.getDefaultRootElement();
            switch(diffentry.type)
            {
            // Type 3 only marks the existing lines with a minus icon. startLine here is 1-based,
            // hence the -1.
            case 3:
                for(int i = 0; i < diffentry.count; i++)
                {
                    GutterMark gutterMark = new GutterMark(false, Icons.getIcon(VcsDiff.class, "images/minus.gif"), editordocument.getStyleMap().getStyle(16));
                    editordocument.setLineMark(diffentry.startLine + i - 1, gutterMark);
                }

                break;

            case 1:
                // Inserting at the very end needs a trailing empty line element to take its start
                // offset from.
                if(diffentry.startLine == element1.getElementCount())
                    try
                    {
                        editordocument.insertString(editordocument.getLength(), "\n", null);
                    }
                    catch(Exception exception2) { }
                int j = element1.getElement(diffentry.startLine).getStartOffset();
                // Inserting in reverse at a single offset leaves the lines in their original
                // order.
                for(int k = diffentry.newLines.length - 1; k >= 0; k--)
                    try
                    {
                        editordocument.insertString(j, diffentry.newLines[k], null);
                    }
                    catch(Exception exception3) { }
                for(int l = 0; l < diffentry.newLines.length; l++)
                {
                    GutterMark gutterMark1 = new GutterMark(false, Icons.getIcon(VcsDiff.class, "images/plus.gif"), editordocument.getStyleMap().getStyle(15));
                    // Marks the newly inserted lines with a plus icon, counted from startLine.
                    editordocument.setLineMark(diffentry.startLine + l, gutterMark1);
                }

                break;
            }
        } while(true);
    }

}
