/*
 * Shows Java reference help for the symbol at the caret in the active Java file. Symbol insight
 * supplies a class and member, which become a doc page URL, or a help-file name, plus an anchor.
 * When no class is found, the word before the caret is checked against the Java keywords for a
 * keyword page. A message goes to the browser's status bar when no page can be shown, and a
 * successful lookup clears it. Nodes that are not Java files, or editors without JavaInsight, get
 * no response.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.insight.java.SymbolContext;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.help.viewer.HelpSystem;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextNodeViewer;

import javax.swing.JDialog;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

class JavaSymbolHelpAction
extends BrowserAction {
    public void actionPerformed(Browser browser) {
        Url[] docPath;
        JBProject jBProject;
        Node activeNode = browser.getActiveNode();
        if (activeNode instanceof JavaFileNode) {
            JavaFileNode node = (JavaFileNode)activeNode;
            TextNodeViewer textNodeViewer = (TextNodeViewer)browser.getViewerOfType(node, TextNodeViewer.class);
            EditorPane editorPane = textNodeViewer.getEditor();
            Insight insight = textNodeViewer.getInsight(node);
            if (insight instanceof JavaInsight) {
                // Only className, selectMemberName and selectParameters of the result are used
                // below.
                SymbolContext symbolContext = ((JavaInsight)insight).invokeSymbolInsight(editorPane, 1, null);
                String className = symbolContext.className;
                StringBuffer stringBuffer = new StringBuffer();
                if (className != null && !className.equals("")) {
                    stringBuffer.append(className).append(".html");
                    String helpFile = stringBuffer.toString();
                    jBProject = (JBProject)node.getProject();
                    docPath = jBProject.getPaths().getFullDocPath();
                    // The dotted name is tried first as a path, e.g. java.lang.String becomes
                    // java/lang/String.html on the project's doc path. Only then is the bare name
                    // String-with-package plus .html tried.
                    Url url = jBProject.findPathUrl(docPath, className.replace('.', '/') + ".html");
                    if (url == null) {
                        url = jBProject.findPathUrl(docPath, helpFile);
                    }
                    // A found URL replaces the file name in the buffer. Otherwise the plain name
                    // is kept for the help system, as long as that system has the file.
                    if (url != null) {
                        stringBuffer.setLength(0);
                        stringBuffer.append(url.toURL().toString());
                    } else if (!HelpSystem.doesHelpFileExist(helpFile)) {
                        String message = Strings.format(StringTable.get(137), className);
                        browser.getStatusView().setText(message);
                        return;
                    }
                    // The member becomes an anchor, e.g. indexOf with parameters {"int"} gives
                    // #indexOf(int). Null parameters add no parentheses, while an empty array adds
                    // "()".
                    String memberName = symbolContext.selectMemberName;
                    if (memberName != null && !memberName.equals("")) {
                        stringBuffer.append('#').append(memberName);
                        String[] parameters = symbolContext.selectParameters;
                        if (parameters != null) {
                            stringBuffer.append('(');
                            for (int i = 0; i < parameters.length; ++i) {
                                stringBuffer.append(parameters[i]);
                                // The separator is skipped after the last parameter, so there is
                                // no trailing ", ".
                                if (i >= parameters.length - 1) continue;
                                stringBuffer.append(", ");
                            }
                            stringBuffer.append(')');
                        }
                    }
                    browser.getStatusView().setText("");
                    JBuilderHelp.createTopic(JBuilderHelp.BOOK_JavaRef, stringBuffer.toString())
                            .show(new JDialog(Browser.getActiveBrowser()), className);
                    return;
                }
                // This status message stays set unless a keyword page is shown below.
                browser.getStatusView().setText(StringTable.get(106));
                // No symbol found: fall back to help for a keyword at the caret
                Caret caret = editorPane.getCaret();
                int dot = caret.getDot();
                caret.getMark();
                try {
                    String topicName;
                    // The word runs from the start of the previous word at the caret to that
                    // word's end.
                    int wordStart = TextUtilities.getPreviousWord(editorPane, dot);
                    int wordEnd = TextUtilities.getWordEnd(editorPane, wordStart);
                    editorPane.getDocument();
                    String word = editorPane.getText(wordStart, wordEnd - wordStart);
                    new JavaScanner();
                    String[] keywords = JavaScanner.getKeywords();
                    // Only an exact keyword match opens a page, named key_<word>.html. No match,
                    // or a BadLocationException, leaves the status message in place.
                    for (int i = 0; i < keywords.length; ++i) {
                        if (!word.equals(keywords[i])) continue;
                        topicName = "key_" + word + ".html";
                        JBuilderHelp.createTopic(JBuilderHelp.BOOK_JavaRef, topicName)
                                .show(new JDialog(), word);
                        browser.getStatusView().setText("");
                        return;
                    }
                }
                catch (BadLocationException badLocationException) {
                }
            }
        }
    }
}
