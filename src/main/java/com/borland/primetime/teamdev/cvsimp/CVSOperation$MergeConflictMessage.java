package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Message;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextNodeViewer;

public class CVSOperation$MergeConflictMessage extends Message
    {
    private FileNode fileNode;
    private LineMark conflictMark;
    private int conflictLine;
    private String conflictLabel;

    public void messageAction(Browser browser)
        {
        gotoConflict(browser, true);
        }

    public void selectAction(Browser browser)
        {
        gotoConflict(browser, false);
        }

    private void gotoConflict(Browser browser, boolean select)
        {
        try
            {
            if (select || browser.isOpenNode(fileNode))
                {
                browser.setActiveNode(fileNode, select);
                TextNodeViewer viewer =
                    (TextNodeViewer)browser
                    .getViewerOfType(fileNode,
                                     CVSOperation.cachedTextNodeViewerClass == null ?
                                     (CVSOperation.cachedTextNodeViewerClass = CVSOperation.loadClassByName(
                                     "com.borland.primetime.viewer.TextNodeViewer"))
                                     : CVSOperation.cachedTextNodeViewerClass);
                browser.setActiveViewer(fileNode, viewer, select);
                EditorPane editor = viewer.getEditor();
                editor.gotoPosition(conflictLine, 1, false, 2);
                if (select)
                    {
                    editor.requestFocus();
                    }
                else
                    {
                    editor.setTemporaryMark(conflictLine, conflictMark);
                    }
                }
            }
        catch (Exception e)
            {
            e.printStackTrace();
            }
        }

    public CVSOperation$MergeConflictMessage(Project project,
                                             Url conflictFile,
                                             String label,
                                             int line,
                                             LineMark mark)
        {
        conflictLabel = label;
        conflictLine = line;
        conflictMark = mark;
        fileNode = project.getNode(conflictFile);
        String msgText = Strings.format(MessageCatalog.get(127),
                                        new Object[]{conflictFile.getName(),
                                        label,
                                        Integer.toString(line)});
        setText(msgText);
        setIcon(BrowserIcons.ICON_WARNING);
        setForeground(CVSOperation.getConflictColor());
        }
    }
