package com.borland.primetime.build;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

/**
 * Message-view entry for one compiler problem. The message action opens the file; selecting the
 * entry only previews it in an already open file.
 */
public class BrowserBuildListener$CompilerErrorMessage
extends Message {

    private String source;
    private FileNode fileNode;
    private int line;
    private int column;
    private LineMark lineMark;
    private String helpTopic;

    static String getHelpTopic(BrowserBuildListener$CompilerErrorMessage message) {
        return message.helpTopic;
    }

    @Override
    public void messageAction(Browser browser) {
        this.openLocation(browser, true);
    }

    @Override
    public void selectAction(Browser browser) {
        this.openLocation(browser, false);
    }

    private void openLocation(Browser browser, boolean activate) {
        try {
            // When only selecting, files that are not open are left closed.
            if (!activate && !browser.isOpenNode(this.fileNode)) {
                return;
            }
            browser.setActiveNode(this.fileNode, activate);
            // Needs a TextNodeViewer; returns quietly if the file has none.
            AbstractTextNodeViewer viewer =
                (TextNodeViewer)browser.getViewerOfType(this.fileNode,
                    BrowserBuildListener.textNodeViewerClass == null ?
                        (BrowserBuildListener.textNodeViewerClass = BrowserBuildListener.classForName("com.borland.primetime.viewer.TextNodeViewer")) :
                        BrowserBuildListener.textNodeViewerClass);
            if (viewer == null) {
                return;
            }
            browser.setActiveViewer(this.fileNode, viewer,
                                    activate);
            EditorPane text = viewer.getEditor();
            // Unknown line or column (-1) falls back to 1. The fields are overwritten, so later
            // calls also see 1.
            if (this.line == -1) {
                this.line = 1;
            }
            if (this.column == -1) {
                this.column = 1;
            }
            text.gotoPosition(this.line, this.column, false, 2);
            if (activate) {
                text.requestFocus();
            } else {
                // Preview marks the line with lineMark instead of taking focus.
                text.setTemporaryMark(this.line, this.lineMark);
            }
        } catch (Exception x) {
            // Any failure is printed and swallowed, so a bad location never breaks the message
            // view.
            x.printStackTrace();
        }
    }

    public BrowserBuildListener$CompilerErrorMessage(Project project, Url url, boolean error, String source, int line, int column, LineMark lineMark, String helpTopic) {
        this.source = source;
        this.line = line;
        this.column = column;
        this.lineMark = lineMark;
        this.helpTopic = helpTopic;
        // The project must be non-null here, and url is read just below.
        this.fileNode = project.getNode(url);
        // If either position is -1, string 7 is used without the position. Otherwise the text
        // reads e.g. "Foo.java": msg at line 12, column 5.
        String msg = line == -1 || column == -1 ? Strings.format(BuildStrings.getString(7), url.getName(), source) : Strings.format(BuildStrings.getString(8), new Object[]{url.getName(), source, Integer.toString(line), Integer.toString(column)});
        this.setText(msg);
        this.setIcon(error ? BrowserBuildListener.getErrorIcon() : BrowserBuildListener.getWarningIcon());
        if (error) {
            this.setForeground(BrowserBuildListener.getErrorColor());
        }
        // A help action is only attached when a topic is given.
        if (helpTopic != null) {
            this.setHelpAction(new HelpAction(this, "help"));
        }
    }

}
