package com.borland.primetime.editor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.text.Document;
import javax.swing.text.Style;

/**
 * A Mark on a line in an editor pane.
 * If a LineMark is created with the lightweight flag, it does not keep a
 * backpointer to the document that may own it and it is the obligation of the
 * client to synchronize it as the document text changes (using the Markable
 * interface and DocumentListener-type interfaces). Lightweight line marks
 * probably only make sense for document-local line marks like search-results
 * highlights in the current document.
 */
public class LineMark {
    /**
     * Default priority when none is set.
     */
    private int displayPriority = 500;
    private Style style;
    private WeakReference documentRef;
    private boolean lightweight = false;

    /**
     * this vector may be modified by many editors (canvases)
     */
    private Vector editors = new Vector();

    /**
     *  This method uses the document that was passed in
     *  @see #setDocument
     *  to determine if the marked line still exists or is valid.
     */
    public int getMarkLine() {
        // A lightweight mark keeps no document, so it always reports -1.
        if (!lightweight) {
            if (documentRef != null) {
                EditorDocument d = (EditorDocument)documentRef.get();
                if (d != null) {
                    int lineNum = d.getMarkIndex(this);
                    // Adds one to any index found and leaves -1 as "not found".
                    if (lineNum != -1)
                        lineNum++;
                    return lineNum;
                }
            }
        }
        return -1;
    }

    public void removeEditor() {
        editors.clear();
    }

    /**
     * Removes the specified editor pane from this line mark.
     * @param doc the document whose editor panes will be removed from this LineMark
     */
    public void removeEditor(Document doc) {
        // Matches are collected first and removed afterwards, so removal does not shift entries
        // still being scanned. Cleared references never match.
        ArrayList removolist = new ArrayList();
        for (int counter = 0; counter < editors.size(); counter ++) {
            WeakReference ref = (WeakReference)editors.get(counter);
            EditorPane edit = (EditorPane)ref.get();
            if (edit != null && edit.getDocument() == doc)
                removolist.add(ref);
        }
        for (int counter = 0; counter < removolist.size(); counter ++) {
            WeakReference ref = (WeakReference) removolist.get(counter);
            editors.remove(ref);
        }
    }

    /**
     * In case we have more than one editor attached, this method removes
     * just one from that list. If it is one of the editors that this
     * line mark is attached to.
     */
    public void removeEditor(EditorPane e) {
        for (int counter = 0; counter < editors.size(); counter ++) {
            EditorPane edit = (EditorPane)(((WeakReference)editors.get(counter)).get());
            if (e == edit) {
                // Stopping at the first match is enough because addEditor never stores a pane
                // twice. It also avoids continuing over shifted indices.
                editors.remove(counter);
                break;
            }
        }
    }

    /**
     * Returns whether the LineMark should be displayed in the specified editor pane.
     * A LineMark can be associated with multiple editor panes.  If no associations
     * have been established, always returns true.
     */
    public boolean displayInEditor(EditorPane e) {
        // An empty list means "every pane". A list whose references have all been cleared is not
        // empty, so the mark then shows in no pane.
        if (editors.size() == 0)
            return true;
        for (int counter = 0; counter < editors.size(); counter++) {
            EditorPane edit = (EditorPane)(((WeakReference)editors.get(counter)).get());
            // A cleared reference gives null, so a null pane argument matches it.
            if (e == edit)
                return true;
        }
        return false;
    }

    /**
     * Anchors a LineMark in an editor pane.
     * A LineMark can be associated with multiple editor panes, eventually fall out
     * of scope and get garbage collected when no longer referenced.
     * A newly constructed LineMark is associated with no editor, so initially
     * any editor will display the LineMark. However, once you call addEditor()
     * with an EditorPane, only that EditorPane will display the LineMark.
     */
    public void addEditor(EditorPane e) {

        //prevent adding nulls
        if(e == null) return;

        // Duplicates are ignored, so each pane appears at most once.
        for(int counter = 0; counter < editors.size(); counter++ ) {
            EditorPane o;
            o = (EditorPane)((WeakReference)editors.get(counter)).get();
            if(e == o) {
                return;
            }
        }
        // The other methods cast each entry to WeakReference, so getReference must return one.
        editors.add(e.getReference());
    }

    /**
     * Get the document associated with this line mark, null if no document
     * associated.
     * @return Document
     */
    protected EditorDocument getDocument() {
        if (!lightweight && (documentRef != null))
            return (EditorDocument)documentRef.get();
        return null;
    }

    /**
     * Sets the document associated with this line mark.
     * If this is a lightweight line mark, the method has no effect.
     */
    public void setDocument(EditorDocument doc) {
        // Lightweight marks never hold a document, so this call does nothing for them.
        if (!lightweight)
            documentRef = (doc != null) ? doc.getReference() : null;
    }

    /**
     * Set the display priority of the Line mark on the canvas.
     */
    protected void setDisplayPriority(int p) {
        displayPriority = p;
    }

    public int getDisplayPriority() {
        return displayPriority;
    }

    protected void setStyle(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Returns true if this is a lightweight line mark.
     * A client must maintain lightweight line marks itself, moving them
     * when text changes, etc.
     */
    public boolean isLightweight() {
        return lightweight;
    }

    /**
     * Create line mark that wants to show up on the gutter around this
     * line number, in the requisite colors and glyph with the specified
     * attributes. A lightweight line mark takes no reference to the
     * document to which it is connected and does not take on location
     * information by itself; it is the client's responsability to structure
     * and maintain lightweight line marks however he chooses.
     */
    public LineMark(boolean lightweight, Style s, EditorPane ed) {
        this.lightweight = lightweight;
        style = s;
        addEditor(ed);
    }
    public LineMark(boolean lightweight, Style s) {
        this.lightweight = lightweight;
        style = s;
    }
    public LineMark(Style s) {
        style = s;
    }

    /**
     * Creates a line mark that is not associated yet with any particular document,
     * on any particular line.
     */
    public LineMark(boolean lightweight) {
        this.lightweight = lightweight;
    }

    /**
     * Creates a line mark that is not associated yet with any particular document,
     * on any particular line.
     */
    public LineMark() {
    }
}
