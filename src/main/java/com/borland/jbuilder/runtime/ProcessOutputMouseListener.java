package com.borland.jbuilder.runtime;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.TextViewerComponent;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

// Listener for user mouse actions in the Process output window
//
class ProcessOutputMouseListener extends MouseAdapter {

    // The owning RunJavaProcessTracker
    private final RunJavaProcessTracker owner;                             // READ

// ----------------------------------------------------------------------------------------------------

    // Package-visible constructor; the marker argument is not used
    //
    ProcessOutputMouseListener(RunJavaProcessTracker owner, ConstructorMarker marker) {
        // The marker is never read, so a null argument is accepted.
        this(owner);
    }

    // Constructor (hidden)
    //
    private ProcessOutputMouseListener(RunJavaProcessTracker owner) {
        super();
        this.owner = owner;
    }

// ----------------------------------------------------------------------------------------------------

    // Return the tracker that owns the given listener
    //
    static RunJavaProcessTracker getTracker(ProcessOutputMouseListener listener) {
        return listener.owner;
    }

    // Find the source file Url corresponding to a given class name and filename.
    // If no source file is found, fall back to the class file of the outermost class.
    //
    private Url findSourceUrl(String className, String filename) {
        String sourceName;
        // Package prefix comes from the class name, not the file name; "a.b.C" with "C.java" gives
        // "a/b/C.java".
        int idx = className.lastIndexOf('.');
        // A class in the default package uses the bare file name.
        if (idx == -1)
            sourceName = filename;
        else {
            sourceName = className.substring(0, idx + 1)
                                  .replace('.', '/')
                       + filename;
        }
        JBProject project = owner.getProject();
        Url url = project.findSourcePathUrl(sourceName);
        if (url == null) {
            // The fallback runs only when the source name holds a dot, so a file name without an
            // extension never falls back to a class file.
            if (sourceName.lastIndexOf('.') != -1) {
                String baseName = className;
                // Nested classes are cut back to the outermost class, so "a.b.C$D" looks for
                // "a/b/C.class".
                idx = className.lastIndexOf('$');
                if (idx != -1)
                    baseName = baseName.substring(0, idx);
                sourceName = baseName.replace('.', '/') + ".class";
                url = project.findClassPathUrl(sourceName);
            }
        }
        // Null when neither the source path nor the class path yields a file.
        return url;
    }

    // Open a viewer for a given location in the source file for the specified class,
    // and make that line the current one.  If the file cannot be found, nothing
    // is done.  Any exception thrown in the process is printed and otherwise ignored.
    //
    private void openSourceLocation(String className, String methodName, String filename, int line) {
        Url sourceFileUrl = findSourceUrl(className, filename);
        if (sourceFileUrl != null) {
            Browser browser = owner.getBrowser();
            // The node is taken from the active project, which may differ from the tracker's
            // project.
            FileNode fileNode = browser.getActiveProject().getNode(sourceFileUrl);
            if (   DebugInfoManager.isDebuggableTextFileNode(fileNode)
                || fileNode instanceof ClassFileNode)
            {
                try {
                    // Make the file the active node, go to the line, and then
                    // give the focus back to the output area.
                    //
                    browser.setActiveNode(fileNode, false);
                    if (browser.isOpenNode(fileNode)) {
                        // The viewer is looked up only after the node is made active, since an
                        // unopened node has no viewer.
                        AbstractTextNodeViewer viewer = (AbstractTextNodeViewer)browser.getViewerOfType(fileNode, AbstractTextNodeViewer.class);
                        if (viewer != null) {
                            TextViewerComponent textViewer = (TextViewerComponent)viewer.getViewerComponent();
                            textViewer.getMainView();
                            EditorPane editPane = viewer.getEditor();
                            // For class files the line is looked up from the method name
                            if (fileNode instanceof ClassFileNode)
                                line = owner.getLineFromMethodName(editPane, className, methodName, null);
                            editPane.requestFocus();
                            editPane.gotoPosition(line, 1, true, EditorPane.CENTER_IF_NEAR_EDGE);
                            // Focus returns to the output area so further clicks and typing keep
                            // working there.
                            RunJavaProcessTracker.getOutputArea(owner).requestFocus();
                        }
                    }
                }
                catch (Exception ex) {
                    // Somehow, things went wrong.  Dump the stack trace.
                    //
                    ex.printStackTrace();
                }
            }
        }
    }

    // Get the text of the line of the output area whose point is the
    // given Point
    //
    private String getLineText(Point p) {
        String lineText = null;

        // A point below the last line maps to the end of the document, so the last line is
        // returned.
        int curPos = RunJavaProcessTracker.getOutputArea(owner).viewToModel(p);
        Element elem = RunJavaProcessTracker.getOutputArea(owner).getDocument().getDefaultRootElement();
        // The index is made one-based and then range-checked before being turned back into an
        // element index.
        int line = elem.getElementIndex(curPos) + 1;
        int lineCount = elem.getElementCount();
        if ((line > 0) && (line <= lineCount)) {
            elem = elem.getElement(line - 1);
            int stIdx = elem.getStartOffset();
            int endIdx = elem.getEndOffset();
            try {
                // The text includes the trailing newline of the line; callers trim it.
                lineText = RunJavaProcessTracker.getOutputArea(owner).getText(stIdx, endIdx - stIdx);
            }
            catch (BadLocationException ex) {
                // Do nothing
            }
        }
        return lineText;
    }

    // User has clicked in the output area.  If the line is a stack trace
    // line, try to open the source file in question and display that line.
    //
    // If the line clicked in is not a stack trace line, simply return false.
    //
    private boolean handleStackTraceLine(Point p) {
        boolean handled = false;
        
        // Any error while parsing the line means it is simply not handled.
        //
        try {
            String ST_LINE_PREFIX = "at ";
            String ST_LINE_POSTFIX = ")";

            // A null line text throws here and is swallowed below, leaving the click unhandled.
            String lineText = getLineText(p).trim();
            if (   (!lineText.equals(""))
                && (lineText.startsWith(ST_LINE_PREFIX))
                && (lineText.endsWith(ST_LINE_POSTFIX)))
            {
                // A stack trace line has the general form
                //
                //      at className.methodName(sourceFile:line)
                //
                int pIdx = lineText.indexOf('(');
                if (pIdx != -1) {
                    // For "at a.b.C.m(C.java:12)" this gives "a.b.C.m": method "m", class "a.b.C".
                    String classMeth = lineText.substring(ST_LINE_PREFIX.length(), pIdx);
                    int spIdx = classMeth.lastIndexOf('.');
                    if (spIdx != -1) {
                        String methodName = classMeth.substring(spIdx+1);
                        String className = classMeth.substring(0, spIdx);
                        // The first colon is taken as the separator; a colon earlier in the line
                        // would shift the parsed number.
                        int commaIdx = lineText.indexOf(':');
                        int lineNo = 1;
                        // Index of the closing parenthesis, which the endsWith check guarantees is
                        // the last character.
                        int nbraces = lineText.length() - 1;
                        if (commaIdx != -1) {
                            try {
                                // "(C.java:12)" yields 12; "(Unknown Source)" has no colon and
                                // keeps line 1; zero or negative values are clamped to 1.
                                lineNo = Integer.valueOf(lineText.substring(commaIdx + 1, nbraces)).intValue();
                                if (lineNo < 1)
                                    lineNo = 1;
                            }
                            // Not a number: keep line 1
                            //
                            catch (Exception ex) {
                                // Do nothing...
                            }
                        }
                        // If every thing passes, open the file to the correct line.
                        //
                        if (   (!className.equals(""))
                            && (!methodName.equals(""))) {
                            if (commaIdx == -1)
                                commaIdx = lineText.indexOf(',');
                            if (commaIdx == -1)
                                commaIdx = nbraces;
                            openSourceLocation(className,
                                               methodName,
                                               lineText.substring(pIdx + 1, commaIdx),
                                               lineNo);
                            // Handled is reported even when no source file is found and nothing
                            // opens.
                            handled = true;
                        }
                    }
                }
            }
        }
        catch (Exception anyEx) {
            // Do nothing...
        }
        return handled;
    }

    // Display the output popup menu if the given event triggers it.
    // Return whether the event did.
    //
    private boolean showPopupIfTriggered(MouseEvent evt) {
        // Popup triggers differ by platform (press on some, release on others), so all three mouse
        // events check it.
        boolean triggered = evt.isPopupTrigger();
        if (triggered) {
            triggered = true;

            // Build the basic menu
            //
            ActionGroup actionGroup = new ActionGroup();
            actionGroup.add(new ClearOutputAction(this));
            // The copy action comes from the browser's message view, not this class.
            actionGroup.add(owner.getBrowser().getMessageView().ACTION_CopyContent);

            ActionPopupMenu actionPopupMenu = new ActionPopupMenu(owner.getBrowser(),
                                                                  actionGroup);
            // This first menu is added to the output area but never shown; a second menu is built
            // and shown instead.
            RunJavaProcessTracker.getOutputArea(owner).add(actionPopupMenu);
            actionPopupMenu = new ActionPopupMenu(owner.getBrowser(),
                                                  actionGroup);
            actionPopupMenu.show((Component) evt.getSource(), evt.getX(),
                                 evt.getY());
        }
        return triggered;
    }

    // If showPopupIfTriggered determines that we need to display
    // a popup menu this time, we do not handle the mouse release.
    // Otherwise, when Pro features are enabled, we handle it if it's
    // a stack trace line.
    //
    public void mouseReleased(MouseEvent evt) {
        // A release that opens the popup is not also treated as a click on a stack trace line.
        if (!showPopupIfTriggered(evt)) {
            // Stack trace navigation is available only when the Pro edition is enabled.
            if (JBuilderInfo.isProEnabled())
                handleStackTraceLine(evt.getPoint());
        }
    }
    
    // Show the popup menu if this event triggers it
    //
    public void mousePressed(MouseEvent evt) { showPopupIfTriggered(evt); }
    
    // Show the popup menu if this event triggers it
    //
    public void mouseClicked(MouseEvent evt) { showPopupIfTriggered(evt); }
}
