/*
 * Shows a computed diff in a read-only editor and lets the user step through its changed blocks. A
 * changed line is one that carries a line mark in the document's addition or deletion style.
 * showDiff starts a DiffComputeThread, which reaches this view's editor, document, revision
 * readers and counters through the package-level static accessors. nextDiff and prevDiff share the
 * scanLine cursor, diffIndex, blockStart and savedMarks. Each step first calls restoreMarks to put
 * back the previous block's styled marks, then scans for the next run of marked lines, and
 * markBlock swaps that run's marks for gutter icons. Alt+N and Alt+P call the same two methods,
 * and the navigation panel's buttons follow diffIndex against diffCount.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.teamdev.vcs.RevisionInfo;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Icons;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;
import javax.swing.text.Keymap;
import javax.swing.text.Style;

import com.borland.primetime.editor.EditorAction;
import java.awt.event.ActionEvent;
public class DiffView extends JPanel implements DocumentListener{

    private HistoryViewerComponent historyComponent;

    /**
     * if true, tells this Diff viewer that it should use the active node in the browser
     */
    private boolean useBrowserNode;

    public DiffView() {
        this(null);
    }

    /**
     * Kept for callers that have a node but no history component; getRevisionCache then returns
     * null, and openRevision skips caching.
     */
    public DiffView(TextFileNode viewerNode) {
        this(viewerNode, null);
    }

    /**
     * A null viewerNode makes the view follow the browser: fileNode stays unset until openRevision
     * reads the browser's active node for a revision under version control. Any exception from
     * initEditor is only printed, so the panel may be left partly built.
     */
    public DiffView(TextFileNode viewerNode, HistoryViewerComponent historyComponent) {
        super();
        this.historyComponent = historyComponent;
        if (viewerNode != null) {
            fileNode = viewerNode;
            useBrowserNode = false;
        } else
            /**
             * use the browser node
             */
            useBrowserNode = true;

        try {
            initEditor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three DocumentListener callbacks are empty, so changes to a document cause no work in
     * this view.
     */
    public void removeUpdate(DocumentEvent event) {
    }

    public void insertUpdate(DocumentEvent event) {
    }

    public void changedUpdate(DocumentEvent event) {
    }

    public DiffNavigationPanel getStatusBar() {
        return this.statusBar;
    }

    /**
     * diff modifier functions
     */
    private void markBlock(EditorDocument doc, int si, int ei, boolean keepMarks) {
        savedMarks.clear();
        blockStart = si;
        for (int i = si; i <= ei; i++) {
            if (keepMarks) {
                LineMark mark = findMark(doc, i);
                savedMarks.add(mark);
                doc.removeLineMark(mark);

                if (mark.getStyle() == addedStyle)
                    doc.setLightweightLineMarks(new int[]{i}, addedMark);
                else
                    doc.setLightweightLineMarks(new int[]{i}, removedMark);

            } else
                doc.setLightweightLineMarks(new int[]{i}, arrowMark);
        }
        getStatusBar().setRowNumber(si + 1); //display row in the 'status'
    }

    /**
     * Styles are compared by identity (==), so only marks built from the exact Style objects
     * fetched in initEditor are recognised. The first matching mark on the line is returned, or
     * null if the line has none.
     */
    private LineMark findMark(EditorDocument doc, int line) {
        LineMark[] marks = doc.getLineMarks(line);
        for (int ii = 0; ii < marks.length; ii++) {
            Style s = marks[ii].getStyle();
            if (s == addedStyle || s == removedStyle) {
                return marks[ii];
            }
        }
        return null;
    }

    private void restoreMarks(EditorDocument doc) {
        doc.removeLightweightLineMarks(arrowMark);
        doc.removeLightweightLineMarks(addedMark);
        doc.removeLightweightLineMarks(removedMark);
        if (savedMarks.size() > 0) {
            int startLine = blockStart;
            for (int i = 0; i < savedMarks.size(); i++, startLine++)
                doc.setLineMark(startLine, (LineMark) savedMarks.get(i));
            savedMarks.clear();
        }
    }

    /**
     * kicks off the difference navigation
     */
    public void nextDiff() {
        // diffIndex counts blocks from 1. Once it equals diffCount, further calls do nothing.
        if (diffIndex >= diffCount) {
            return;
        }
        diffIndex++;
        if (diffIndex >= diffCount)
            getStatusBar().nextBtn.setEnabled(false);
        if (diffIndex > 1)
            getStatusBar().prevBtn.setEnabled(true);

        EditorDocument doc = (EditorDocument) editor.getDocument();
        Element rootElement = doc.getDefaultRootElement();
        restoreMarks(doc);

        if (diffIndex > 1) {
            //only executed after the second diff, need to scan to the end of current diff block
            if (findMark(doc, scanLine) != null)
                while (scanLine < rootElement.getElementCount())
                    if (findMark(doc, scanLine) == null)
                        break;
                    else
                        scanLine++;
        }

        while (scanLine < rootElement.getElementCount()) {
            if (findMark(doc, scanLine) == null) {
                scanLine++;
                continue;
            }
            int startLine = scanLine;
            while (scanLine < rootElement.getElementCount()) {
                if (findMark(doc, scanLine) == null)
                    break;
                else
                    scanLine++;
            }
            scanLine--;
            markBlock(doc, startLine, scanLine, true);
            editor.gotoLine(startLine + 1, false, EditorPane.ONETHIRD_ALWAYS);
            break;
        }
        if (scanLine >= rootElement.getElementCount()) {
            scanLine = rootElement.getElementCount() - 1;
            markBlock(doc, scanLine, scanLine, false);
            editor.gotoLine(scanLine + 1, false, EditorPane.ONETHIRD_ALWAYS);
            editor.requestFocus();
        }
    }

    /**
     * approximate the number of difference blocks in a file
     */
    public int getDiffBlockCount() {
        EditorDocument doc = (EditorDocument) editor.getDocument();
        Element rootElement = doc.getDefaultRootElement();
        // A block is counted when a marked run is followed by an unmarked line or ends on the
        // last line. Example: marks on lines 2-3 and 8-9 of a 10-line document give 2.
        boolean inBlock = false;
        int blockCount = 0;

        scanLine = 0;
        LineMark mark = findMark(doc, scanLine);
        while (scanLine < rootElement.getElementCount()) {
            mark = findMark(doc, scanLine);
            if (mark == null) {
                if (inBlock) {
                    blockCount++;
                    inBlock = false;
                }
            } else
                inBlock = true;
            scanLine++;
        }
        if (inBlock)
            blockCount++;
        scanLine = 0;
        return blockCount;
    }

    public void prevDiff() {
        // prevDiff stops at block 1, mirroring the upper bound in nextDiff.
        if (diffIndex <= 1) {
            return;
        }
        diffIndex--;
        if (diffIndex <= 1)
            getStatusBar().prevBtn.setEnabled(false);
        if (diffIndex < diffCount)
            getStatusBar().nextBtn.setEnabled(true);

        EditorDocument doc = (EditorDocument) editor.getDocument();
        Element rootElement = doc.getDefaultRootElement();
        restoreMarks(doc);
        if (findMark(doc, scanLine) != null)
            while (scanLine > 0)
                if (findMark(doc, scanLine) == null)
                    break;
                else
                    scanLine--;

        while (scanLine >= 0) {
            if (findMark(doc, scanLine) == null) {
                scanLine--;
                continue;
            }

            int endLine = scanLine;
            while (scanLine >= 0) {
                if (findMark(doc, scanLine) == null)
                    break;
                else
                    scanLine--;
            }

            scanLine++;
            markBlock(doc, scanLine, endLine, true);
            editor.gotoLine(scanLine + 1, false, EditorPane.ONETHIRD_ALWAYS);
            return;
        }
        // No marked line lies above, so only the arrow is shown on the first line.
        scanLine = 0;
        markBlock(doc, scanLine, scanLine, false);
        editor.gotoLine(scanLine + 1, false, EditorPane.ONETHIRD_ALWAYS);
        editor.requestFocus();
    }

    public int getDiffCount() {
        return diffCount;
    }

    // Accessors used by DiffComputeThread and DiffDisplayRunnable
    static HistoryViewerComponent getRevisionCache(DiffView view) {
        return view.historyComponent;
    }

    static EditorPane getEditorPane(DiffView view) {
        return view.editor;
    }

    static void setDocument(DiffView view, EditorDocument document) {
        view.document = document;
    }

    static BufferedReader openRevisionReader(DiffView view, RevisionInfo info, com.borland.primetime.vfs.Url fileUrl) {
        return view.openRevision(info, fileUrl);
    }

    static void setCurrentDiff(DiffView view, int index) {
        view.diffIndex = index;
    }

    static void setDiffCount(DiffView view, int count) {
        view.diffCount = count;
    }

    static int getDiffCount(DiffView view) {
        return view.diffCount;
    }

    public EditorPane getEditor() {
        return editor;
    }

    public void setEditor(EditorPane editor) {
        this.editor = editor;
    }

    private void initEditor() throws Exception {
        // Replaces the EditorPane built by the field initializer. Field initializers run before
        // the constructor body, so this editor is the one that is kept.
        editor = EditorManager.createEditor(null);
        setLayout(layout);
        editor.setEditable(false);
        statusBar = new DiffNavigationPanel(this);

        scrollPane.getViewport().add(editor);
        add(scrollPane, BorderLayout.CENTER);
        add(statusBar, BorderLayout.SOUTH);
        // The gutter is the row header and listens to document and viewport changes (setEditor
        // registers it on the document), so its line marks follow scrolling and edits.
        gutter.setEditor(editor);
        scrollPane.setRowHeaderView(gutter);
        scrollPane.setDoubleBuffered(false);
        EditorDocument doc = (EditorDocument) editor.getDocument();
        scrollPane.getViewport().add(editor, null);
        scrollPane.getViewport().addChangeListener(gutter);
        scrollPane.getViewport().setDoubleBuffered(false);
        scrollPane.getViewport().setScrollMode(scrollPane.getViewport().BLIT_SCROLL_MODE);

        // The gutter icons take their highlight styles from the document's style map, so the
        // swapped-in icons keep the addition, deletion or whitespace look.
        addedMark = new GutterMark(true, plusIcon, doc.getStyleMap().getStyle(BasicStyleMap.DIFF_ADDITION));
        removedMark = new GutterMark(true, minusIcon, doc.getStyleMap().getStyle(BasicStyleMap.DIFF_DELETION));
        arrowMark = new GutterMark(true, arrowIcon, doc.getStyleMap().getStyle(BasicStyleMap.WHITESPACE));

        // Binds Alt+N and Alt+P on the editor's keymap to the forward and back actions, so
        // keyboard navigation calls nextDiff and prevDiff.
        Keymap km = editor.getKeymap();
        km.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK), forwardAction);
        km.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK), backAction);
        editor.setKeymap(km);

        // These must be the same Style objects that the diff marks use, because findMark compares
        // them with ==.
        addedStyle = doc.getStyleMap().getStyle(BasicStyleMap.DIFF_ADDITION);
        removedStyle = doc.getStyleMap().getStyle(BasicStyleMap.DIFF_DELETION);
        getStatusBar().reset();
    }

    /**
     * kicks off the thread to compute the diff
     */
    public void showDiff(RevisionInfo rev1, RevisionInfo rev2, com.borland.primetime.vfs.Url fileObjUrl) {
        // When a file node is known, its encoding is passed on so that revisions are decoded with
        // it. The method returns at once, and the diff is computed on the new thread.
        DiffComputeThread dt;
        if (fileNode != null) {
            dt = new DiffComputeThread(this, rev1, rev2, fileObjUrl, fileNode.getEncoding());
        } else
            dt = new DiffComputeThread(this, rev1, rev2, fileObjUrl);
        dt.start();
    }

    public void showDiff(RevisionInfo rev1, RevisionInfo rev2, FileNode fileNode) {
        // A null node is ignored without starting any work.
        if (fileNode == null)
            return;
        showDiff(rev1, rev2, fileNode.getUrl());
    }

    private BufferedReader openRevision(RevisionInfo info, com.borland.primetime.vfs.Url fileUrl) {
        // The source is picked in a fixed order: the version-control repository, the working file
        // on disk, the editor buffer, then a backup copy. Readers without a file node use the
        // platform's default charset. Any exception, including a failed cast of the browser node,
        // is printed, and the method returns null.
        try {

            // if the file is under version control, try to get the revision from
            // the repository
            if (info.isUnderVCS()) {
                // Once assigned here, fileNode also supplies the encoding for the remaining
                // branches and for later showDiff calls.
                if (useBrowserNode)
                    //use the active file in the browser instead
                    fileNode = (TextFileNode) VCSUtils.getBrowserActiveNode();
                // Repository content is also stored in the history component's cache, keyed by the
                // revision string.
                byte[] bytes = VCSUtils.getActiveVCS().getSource(fileUrl, info);
                if (historyComponent != null) {
                    this.historyComponent.addRevisionToCache(bytes,
                            info.getRevisionNumber().getRevisionString());
                }
                if (fileNode != null)
                    return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes), fileNode.getEncoding()));
                else
                    return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
            }

            // if the revision is the file revision, read directly from the
            // filesystem
            else if (info.getRevisionNumber().getRevisionString().equals(RevisionInfo.FILE_REVISION)) {
                //use encoding
                if (fileNode != null)
                    return new BufferedReader(new InputStreamReader(new FileInputStream(fileUrl.getFileObject()), fileNode.getEncoding()));
                else
                    return new BufferedReader(new FileReader(fileUrl.getFileObject()));
            }

            // if the revision is the buffer revision, read directly from the
            // buffer
            else if (info.getRevisionNumber().getRevisionString().equals(RevisionInfo.BUFFER_REVISION)) {
                if (fileNode != null)
                    return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(this.fileNode.getBuffer().getContent()), fileNode.getEncoding()));
                else
                    return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(VFS.getBuffer(fileUrl).getContent())));
            }

            // finally, assume the revision is a backed-up revision
            else {
                com.borland.primetime.vfs.Url backup = VCSUtils.getBackupUrl(fileUrl);
                // The backup location for a revision is formed by appending the revision string to
                // the text of the file's backup URL.
                com.borland.primetime.vfs.Url revision = new com.borland.primetime.vfs.Url(backup.toString() + info.getRevisionNumber().getRevisionString());
                if (fileNode != null)
                    return new BufferedReader(new InputStreamReader(VFS.getInputStream(revision), fileNode.getEncoding()));
                else
                    return new BufferedReader(new InputStreamReader(VFS.getInputStream(revision)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * icons
     */
    private static Class viewClass = loadClass("com.borland.primetime.teamdev.frontend.DiffView");

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private static final Icon plusIcon = Icons.getIcon(viewClass, "image/plus.gif");
    private static final Icon minusIcon = Icons.getIcon(viewClass, "image/minus.gif");

    private static final Icon arrowIcon =
            Icons.getIcon(viewClass, "image/arrow.gif");

    private JScrollPane scrollPane = createScrollPane();
    private EditorPane editor = new EditorPane();
    private int diffCount;
    /**
     * The document the diff is loaded into, set by the compute thread.
     */
    private EditorDocument document;
    /**
     * The 1-based number of the block currently shown, compared with diffCount to enable or
     * disable the navigation buttons.
     */
    private int diffIndex;
    /**
     * The original styled marks of the highlighted block, in line order starting at blockStart.
     */
    private ArrayList savedMarks = new ArrayList();
    private DiffView.BackDiffAction backAction = new DiffView.BackDiffAction(this, "previous-diff");
    private DiffView.ForwardDiffAction forwardAction = new DiffView.ForwardDiffAction(this, "next-diff");
    private Gutter gutter = createGutter();
    /**
     * A 0-based line cursor shared by nextDiff, prevDiff and getDiffBlockCount.
     */
    private int scanLine;
    private int blockStart;
    private DiffNavigationPanel statusBar;

    private LineMark addedMark, removedMark, arrowMark;
    private Style addedStyle, removedStyle;

    /**
     * UI stuff
     */

    private BorderLayout layout = new BorderLayout();

    private JScrollPane createScrollPane() {
        return new BorderedScrollPane();
    }

    private Gutter createGutter() {
        return new DiffGutter();
    }

    private TextFileNode fileNode;

  /**
   * action classes
   */
  public static class BackDiffAction extends EditorAction {
      /**
       * Bound to Alt+P in initEditor; steps the view given at construction back one block.
       */
      public void actionPerformed(ActionEvent ev) {
          view.prevDiff();
      }

      public BackDiffAction(DiffView view, String name) {
          super(name);
          this.view = view;
      }

      private final DiffView view;
  }

  public static class ForwardDiffAction extends EditorAction {
      /**
       * Bound to Alt+N in initEditor; steps the view given at construction forward one block.
       */
      public void actionPerformed(ActionEvent ev) {
          view.nextDiff();
      }

      public ForwardDiffAction(DiffView view, String name) {
          super(name);
          this.view = view;
      }

      private final DiffView view;
  }
}
