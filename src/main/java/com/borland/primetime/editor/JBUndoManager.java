package com.borland.primetime.editor;

import java.util.ArrayList;
import java.util.Stack;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * A variation of an UndoManager that allows for marking edit groupings of both compound and atomic edits.<p>
 * JBUndoManager allows undoing and redoing of discrete controlled groups of edits.
 * It adds the ability to have a block selected prior to the UndoableGroup block and restoring that block on redo.
 * It adds similar group functionality to undos.  It also keeps track of their own history
 * rather then using the nesting/state of UndoableEdits.  So UndoEdits can be trimmed, and grouped as well.
 * This scheme should be robust for any existing UndoableEdits as they interact with each other.
 * Only a few rules are necessary to follow to prevent undo synch problems.
 *
 */
public class JBUndoManager implements UndoableEditListener {

    /**the stack of undo groups*/
    protected Stack undoGroupStack;
    /**the head undo group*/
    protected UndoGroup activeUndoGroup;

    /**the index point within the undo list of the next edit*/
    private int editIndex = 0;

    /**
     * Holds only UndoGroup instances, oldest first. Entries below editIndex can be undone and
     * entries from editIndex up can be redone, so 0 <= editIndex <= edits.size().
     */
    private ArrayList edits = new ArrayList();
    /**
     * Shared by every manager. Once the list passes 1000 entries, the oldest are discarded.
     */
    private static int maxEdits = 1000;

    /**
     * Constant for overwrite segments
     */
    public final static int OVERWRITE = 3;

    /**
     * Constant for remove segments
     */
    public final static int REMOVE = 2;

    /**
     * Constant for insert segments
     */
    public final static int INSERT = 1;

    /**
     * Constant for undefineable segments
     */
    public final static int UNKNOWN = 0;


    /**
     * Create a new undo manager
     */
    public JBUndoManager() {
        undoGroupStack = new Stack();
    }

    /**
     * Ends an active group by popping it off the current group stack.
     * @param endPoint the end action point (used to restore state on undo)
     * @param endMark the end mark (used to restore state on undo)
     */
    public synchronized void endUndoGroup( int endPoint, int endMark) {
        UndoGroup group;

        // Requires a matching start call. With no open group, activeUndoGroup is null and this
        // call fails.
        activeUndoGroup.setEndOffsets( endPoint, endMark );
        activeUndoGroup.end();
        group = activeUndoGroup;

        // Pop before addEdit so the finished group goes to its enclosing group, or to the list if
        // none is open, rather than into itself.
        undoGroupStack.pop();
        if ( undoGroupStack.isEmpty() )
            activeUndoGroup = null;
        else
            activeUndoGroup = (UndoGroup)undoGroupStack.peek();

        addEdit(group);
    }

    /**
     * Create a new undo group.
     * Used to be able to group statements or to provide modal editing by pushing on the group stack..
     * @param startPoint the start action point (used to restore state on undo)
     * @param startMark the start mark (used to restore state on undo)
     */
    public synchronized void startUndoGroup( int startPoint, int startMark) {
        // Nested starts are allowed. The newest group takes every edit until its end call.
        activeUndoGroup = new UndoGroup(this);

        activeUndoGroup.setStartOffsets( startPoint, startMark );
        undoGroupStack.push(activeUndoGroup);
    }

    /**
     * Ends an active segment.  The last group on the segment should be removed from the stack by calling this function.
     * @param endPoint the end action point (used to restore state on undo)
     * @param endMark the end mark (used to restore state on undo)
     */
    public synchronized void endUndoSegment( int endPoint, int endMark) {
        // Same as endUndoGroup. A segment sits on the same stack as a group, so starts and ends
        // must nest regardless of kind.
        endUndoGroup(endPoint, endMark);
    }

    /**
     * Create a new undo segment.  A segment will group edits based on the type and the way they interact.
     * Used to be able to group statements or to provide modal editing by pushing on the group stack.
     * The difference between segments and groups is that segments will attempt to chain themselves if they make logical sense.
     * i.e. Are of the same type.
     * @param startPoint the start action point (used to restore state on undo)
     * @param startMark the start mark (used to restore state on undo)
     * @param type the segment type
     */
    public synchronized void startUndoSegment( int startPoint, int startMark, int type) {
        activeUndoGroup = new UndoSegment(this, startPoint, startMark, type);
        undoGroupStack.push(activeUndoGroup);
    }

    /**
     * Prunes off edits based on the max size parameters
     */
    protected void trimForLimit() {

        // Drops from the front, so the oldest history is lost first. editIndex is not moved here;
        // addEdit resets it right after.
        while ( edits.size() > maxEdits ) {
            ((UndoableEdit)edits.remove(0)).die();
        }
    }

    /**
     * Prunes off edits beyond the index provided up until the end of arraylist.
     * @param i the index at which to trim
     *
     */
    protected void trimEdits(int i) {

        // Removes from the end downward so the indices still to visit do not shift. Each removed
        // edit is killed before it is released.
        for(int j = edits.size()-1;j >= i;j--) {
            ((UndoableEdit)edits.remove(j)).die();
        }

        // Keeps editIndex within the shortened list.
        if(editIndex > edits.size()) editIndex = edits.size();
    }

    /**
     * Retrieves the current top undoableedit from the list based on the last updated index from redo/undo.
     * @return null if no redos left, otherwise castable to UndoGroup
     */
    protected UndoGroup getCurrentRedoEdit() {
        // The cast holds because addEdit only ever appends UndoGroup instances.
        if(editIndex < edits.size())
            return (UndoGroup)edits.get(editIndex);
        else
            return null;
    }

    /**
     * Retrieves the current last undoableedit from the list based on the last updated index from redo/undo.
     * @return null if no undos left, otherwise castable to UndoGroup
     */
    protected UndoGroup getCurrentUndoEdit() {
        if(editIndex > 0)
            return (UndoGroup)edits.get(editIndex-1);
        else
            return null;
    }

    /**
     * Retrieves the current last undoableedit from the list based on the last updated size of list.
     * @return null if no undos left, otherwise castable to UndoGroup
     */
    protected UndoGroup getLastEdit() {
        if(edits.size()>0)
            return (UndoGroup)edits.get(edits.size()-1);
        else
            return null;
    }

    /**
     * Return value of end mark for top redo edit, if no redos available then return -1.<br>
     * Danger:  Saving mark value of incomplete edits will not restore to correct mark state on redo.
     * @return mark value for record
     */
    public synchronized int getRedoEndMark() {
        UndoGroup undo = getCurrentRedoEdit();
        return (undo!=null?undo.getEndMark():-1);
    }

    /**
     * Return value of end point for top redo edit, if no redos available then return -1.
     * @return point value for record
     */
    public synchronized int getRedoEndPoint() {
        UndoGroup undo = getCurrentRedoEdit();
        return (undo!=null?undo.getEndPoint():-1);
    }

    /**
     * Return value of start mark for top redo edit, if no redos available then return -1.
     * @return mark value for record
     */
    public synchronized int getRedoStartMark() {
        UndoGroup undo = getCurrentRedoEdit();
        return (undo!=null?undo.getStartMark():-1);
    }

    /**
     * Return value of start point for top redo edit, if no redos available then return -1.
     * @return point value for record
     */
    public synchronized int getRedoStartPoint() {
        UndoGroup undo = getCurrentRedoEdit();
        return (undo!=null?undo.getStartPoint():-1);
    }

    /**
     * Return value of end mark for top undo edit, if no undos available then return -1.<br>
     * Danger:  Saving mark value of incomplete edits will not restore to correct mark state on undo.
     * @return mark value for record
     */
    public synchronized int getUndoEndMark() {
        UndoGroup undo = getCurrentUndoEdit();
        return (undo!=null?undo.getEndMark():-1);
    }

    /**
     * Return value of end point for top undo edit, if no undos available then return -1.
     * @return point value for record
     */
    public synchronized int getUndoEndPoint() {
        UndoGroup undo = getCurrentUndoEdit();
        return (undo!=null?undo.getEndPoint():-1);
    }

    /**
     * Return value of start mark for top undo edit, if no undos available then return -1
     * @return mark value for record.
     */
    public synchronized int getUndoStartMark() {
        UndoGroup undo = getCurrentUndoEdit();
        return (undo!=null?undo.getStartMark():-1);
    }

    /**
     * Return value of start point for top undo edit, if no undos available then return -1
     * @return point value for record.
     */
    public synchronized int getUndoStartPoint() {
        UndoGroup undo = getCurrentUndoEdit();
        return (undo!=null?undo.getStartPoint():-1);
    }

    /**
     * Receives the EditList from a document and registers it here so the undos can be processed.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
        // Document edits go through addEdit, so an open group absorbs them too.
        addEdit(e.getEdit());
    }

    /**
     * Discards all edits held by this manager
     */
    public synchronized void discardAllEdits() {

        // Every edit is killed before the list is cleared, and the index returns to 0.
        for(int i = edits.size() - 1;i >= 0;i-- ) {
            ((UndoableEdit)edits.get(i)).die();
        }
        editIndex = 0;
        edits.clear();
    }

    /**
     * Adds an UndoableEdit to the undo manager either as a part of a group or as a part of the stack.<br>
     * Handles DefaultDocumentEvent edits by wrapping them in group compounds.
     * @return true if content accepted
     */
    public synchronized boolean addEdit(UndoableEdit anEdit) {
        if(activeUndoGroup != null) {
            // While a group is open the list and index are untouched. A segment may refuse an
            // edit, and then false is returned and the edit is not kept.
            return activeUndoGroup.addEdit(anEdit);
        } else {
            // A new edit discards the redo history. Example: with 5 edits and 2 undone, editIndex
            // is 3, indices 4 and 3 are removed, and the new edit becomes the 4th.
            trimEdits(editIndex);
            if(anEdit instanceof UndoSegment) {
                // After trimming, the last entry is the one just before editIndex, so chaining
                // only continues the most recent undoable edit.
                CompoundEdit lastEdit = getLastEdit();
                if(lastEdit != null) {
                    // try adding it to the last edit
                    if(lastEdit.addEdit(anEdit) == true)
                        return true;

                    // end the current edit if it couldn't accept the new one
                    lastEdit.end();
                }
                // append to end if we reach it
                edits.add(anEdit);
            } else if(anEdit instanceof UndoGroup) {
                edits.add(anEdit);
            } else if(anEdit instanceof AbstractDocument.DefaultDocumentEvent) {
                AbstractDocument.DefaultDocumentEvent f = (AbstractDocument.DefaultDocumentEvent)anEdit;
                DocumentEvent.EventType type = f.getType();
                // Wraps a bare document edit so that every list entry has offsets. Marks are -1
                // because a document event carries none.
                UndoGroup g = new UndoGroup(this);

                if(type == DocumentEvent.EventType.INSERT) {
                    // An insert of 4 characters at offset 10 records start 10 and end 14.
                    g.setStartOffsets(f.getOffset(),-1);
                    g.addEdit(f);
                    g.setEndOffsets(f.getOffset()+f.getLength(),-1);
                } else if(type == DocumentEvent.EventType.REMOVE) {
                    // After a removal the text closes up, so start and end are both the offset.
                    g.setStartOffsets(f.getOffset(),-1);
                    g.addEdit(f);
                    g.setEndOffsets(f.getOffset(),-1);
                }
                // Other event types, such as attribute changes, still get a closed group, but its
                // offsets stay -1.
                g.end();

                edits.add(g);
            } else {
                //this disturbs me greatly
                System.err.println("[JBUndoManager] addEdit got an undefined edit: " + anEdit);
            }

            // Runs after the append so the total stays at maxEdits or below.
            trimForLimit();

            // After any append at top level, everything in the list is undoable and nothing is
            // redoable.
            editIndex = edits.size();
            return true;
        }
    }

    /**
     * Processes the top redoable edit.
     * @throw CannotRedoException
     *
     */
    public synchronized void redo() throws CannotRedoException {
        CompoundEdit redo = getCurrentRedoEdit();
        if(redo == null)
            throw(new CannotRedoException());
        // The index moves before the edit runs, so an exception from redo leaves it advanced.
        editIndex++;
        redo.redo();
    }

    /**
     * processes the top undoable edit.
     */
    public synchronized void undo() throws CannotUndoException {
        CompoundEdit undo = getCurrentUndoEdit();
        if(undo == null)
            throw(new CannotUndoException());
        editIndex--;
        // A CompoundEdit still in progress refuses undo, and the last segment may still be open
        // for chaining. Ending it also stops later segments from chaining onto an undone edit.
        undo.end(); 
        undo.undo();
    }

    /**
     * Checks to see if redo has any content
     */
    public synchronized boolean canRedo() {
        return (editIndex < edits.size());
    }

    /**
     * Checks to see if undo has any content
     */
    public synchronized boolean canUndo() {
        return editIndex > 0;
    }

    /**
     * Grabs the hash code for the top undo edit.  Mainly used for document/undo synching.
     * @return -1 if no hash code available
     */
    public synchronized int getCurrentUndoHashCode() {
        UndoGroup undo = getCurrentUndoEdit();
        if(undo != null) {
            // This is the hash of the group's last contained edit (see UndoGroup.hashCode), so it
            // can be compared with the edit the document last reported.
            return undo.hashCode();
        } else {
            return -1;
        }
    }

    /**
     * Object used as a superclass for all undoable groups.
     * The hashcode returned will be the return of the last compound
     * edit held in the group.  This is used to synch the undo/redo
     * with the document.
     *
     */
    public static class UndoGroup extends CompoundEdit {
        /**
         * -1 means "not recorded", and it is also what the manager's getters return when there is
         * no edit.
         */
        protected int startPoint = -1, endPoint=-1, startMark=-1, endMark=-1;

        public int hashCode() {
            // Delegates to the newest contained edit, so the value changes as edits are added.
            // equals is not overridden to match.
            UndoableEdit lastEdit = lastEdit();
            if(lastEdit != null)
                return lastEdit.hashCode();
            else
                return super.hashCode();
        }

        /**
         * Returns the saved end mark of the segment.
         *
         */
        public int getEndMark() {
            return endMark;
        }

        /**
         * Returns the saved end point of the segment.
         *
         */
        public int getEndPoint() {
            return endPoint;
        }

        /**
         * Returns the saved start mark of the segment.
         *
         */
        public int getStartMark() {
            return startMark;
        }

        /**
         * Returns the saved start point of the segment.
         *
         */
        public int getStartPoint() {
            return startPoint;
        }

        /**
         * Sets the saved end offset for point and mark.
         * @param endPoint the end point for the segment
         * @param endMark the end mark for the segment
         */
        public void setEndOffsets(int endPoint, int endMark) {
            this.endPoint = endPoint;
            this.endMark = endMark;
        }

        /**
         * Sets the saved start offset for point and mark.
         * @param startPoint the start point for the segment
         * @param startMark the start mark for the segment
         */
        public void setStartOffsets(int startPoint, int startMark) {
            this.startPoint = startPoint;
            this.startMark = startMark;
        }

        /**
         * Creates a group
         *
         * @param manager the manager to which this segment belongs to.
         */
        protected UndoGroup(JBUndoManager manager) {
        }
    }

    /**
     * Used to group editing into groups based on position/type.
     * Normally only one type of editing is allowed per segment.<p>
     * A DefaultDocument segment can only hold one edit while an UndoSegment can hold multiple
     * of the same type of edit.<p>
     * Segments are different from Groups in that segments are meant to be "chained" together if they
     * are of the same type and occur sequentially.  i.e. Care should be used to make sure you aren't
     * falsely combining edits that should be further separated by using groups.
     * @see JBUndoManager
     *
     */
    public static class UndoSegment extends UndoGroup {

        /**
         * One of INSERT, REMOVE, OVERWRITE or UNKNOWN. Only INSERT and REMOVE ever chain.
         */
        private int type = 0;

        public UndoSegment(JBUndoManager undoManager, int startPoint, int startMark, int type) {
            super(undoManager);
            super.setStartOffsets(startPoint, startMark);
            this.type = type;
        }

        /**
         * Checks to see if this segment can be grouped with the segment specified
         * according to the type and the offset of the previous segment.
         *
         */
        public boolean canChain(UndoSegment u) {
            switch(type) {
                case JBUndoManager.INSERT:
                    // Inserts chain when the next one starts where this one ended, e.g. this ends
                    // at 14 and the next starts at 14.
                    return (u.getType() == JBUndoManager.INSERT &&
                            (endPoint == u.getStartPoint()));
                case JBUndoManager.REMOVE:
                    // Removes chain when either the point or the mark of the next segment equals
                    // this segment's end point.
                    return (u.getType() == JBUndoManager.REMOVE &&
                            ((endPoint == u.getStartPoint()) ||
                             (endPoint == u.getStartMark())));
                case JBUndoManager.OVERWRITE:
                    return false;
            }
            return false;
        }

        public boolean addEdit(UndoableEdit anEdit) {
            if( anEdit instanceof UndoSegment) {
                UndoSegment seg = (UndoSegment)anEdit;
                if(canChain(seg)) {
                    // A chained segment extends this one's end offsets, and undo then reverses the
                    // whole run as one step.
                    edits.addElement(seg);
                    endPoint = seg.getEndPoint();
                    endMark = seg.getEndMark();
                    return true;
                }
            } else if(anEdit instanceof AbstractDocument.DefaultDocumentEvent) {
                // Document events are accepted regardless of the segment type. Any other edit is
                // refused.
                edits.addElement(anEdit);
                return true;
            }
            return false;
        }

        public int getType() {
            return type;
        }
    }
}
