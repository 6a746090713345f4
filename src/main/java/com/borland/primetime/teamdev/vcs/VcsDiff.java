/*
 * Shows a diff inside an editor. The editor's document is replaced with text read from a reader,
 * then the entries from reverseIterator() are applied one by one. Deletions only mark existing
 * lines with a minus gutter icon, while additions insert their new lines into the document and
 * mark them with a plus icon.
 */
package com.borland.primetime.teamdev.vcs;

import com.borland.primetime.editor.BasicStyleMap;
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

    public void showDiffInEditor(EditorPane editor, BufferedReader reader)
    {
        EditorDocument document;
        try
        {
            document = (EditorDocument)editor.getDocument();
            document.remove(0, document.getLength());
            // If clearing or reading the document fails, the exception message is printed and no
            // entries are applied.
            editor.getEditorKit().read(reader, document, 0);
        }
        catch(Exception e)
        {
            System.out.println(e.getMessage());
            return;
        }
        Iterator iterator = reverseIterator();
        do
        {
            if(!iterator.hasNext())
                break;
            DiffEntry entry = (DiffEntry)iterator.next();
            Element root = document.getDefaultRootElement();
            switch(entry.type)
            {
            // DELETE only marks the existing lines with a minus icon. startLine here is 1-based,
            // hence the -1.
            case DiffEntry.DELETE:
                for(int i = 0; i < entry.count; i++)
                {
                    GutterMark minusMark = new GutterMark(false, Icons.getIcon(VcsDiff.class, "images/minus.gif"), document.getStyleMap().getStyle(BasicStyleMap.DIFF_DELETION));
                    document.setLineMark(entry.startLine + i - 1, minusMark);
                }

                break;

            case DiffEntry.ADD:
                // When the insertion line is one past the last line, a newline is appended first
                // so that root.getElement(startLine) exists.
                if(entry.startLine == root.getElementCount())
                    try
                    {
                        document.insertString(document.getLength(), "\n", null);
                    }
                    catch(Exception e) { }
                int j = root.getElement(entry.startLine).getStartOffset();
                // Every line is inserted at the same offset, so going from last to first leaves
                // them in their original order; for example, lines A and B inserted at offset j
                // read A then B.
                for(int k = entry.newLines.length - 1; k >= 0; k--)
                    try
                    {
                        document.insertString(j, entry.newLines[k], null);
                    }
                    catch(Exception e) { }
                // Marks newLines.length lines starting at startLine, used here as a 0-based line
                // index.
                for(int l = 0; l < entry.newLines.length; l++)
                {
                    GutterMark plusMark = new GutterMark(false, Icons.getIcon(VcsDiff.class, "images/plus.gif"), document.getStyleMap().getStyle(BasicStyleMap.DIFF_ADDITION));
                    document.setLineMark(entry.startLine + l, plusMark);
                }

                break;
            }
        } while(true);
    }

}
