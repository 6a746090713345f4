/*
 * Implements one cell of the menu designer: a Swing component that paints a menu item's label,
 * check or radio mark and submenu arrow, and turns mouse, keyboard and context-menu actions into
 * edits. Most structural work goes to the enclosing MenuDesignerContainer, which owns selection,
 * text fields and layout, and the item reports its changes to it as MenuEvents through notify. A
 * child popup, when present, is a MenuPopupDesigner owned by this item, and the parent links form
 * a chain up to a root item. In-place editing borrows a JTextField from the container, and
 * finishing the edit copies its text into the label and commits it. Drag state lives in static
 * fields shared by all items, so only one drag can be tracked at a time.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A single editable item of a menu in the menu designer.
 */
public class EditMenuItem extends JComponent implements FocusListener,
	MouseMotionListener, MouseListener, KeyListener, MenuOptions,
	ActionListener, MenuDesignerContainer, EditableMenuItem {

	/**
	 * Shared by all items: set on a mouse press and cleared on release, so mouseEntered can select
	 * each item the pointer sweeps over while the button is held.
	 */
	protected static boolean leftButtonDown = false;
	/**
	 * Null marks a blank placeholder; isBlank, painting, saving and deletion all branch on it.
	 */
	protected String label;
	/**
	 * The item whose popup holds this one, or null; getRootItem, isDescendant and
	 * setAncestorsVisible walk this chain.
	 */
	protected EditMenuItem parent;
	/**
	 * checked and isRadio are kept mutually exclusive by setChecked and setRadio, which each clear
	 * the other when set true.
	 */
	protected boolean checked = false;
	protected boolean isRadio;
	/**
	 * Not the same test as isBlank: true for items built by the container constructor until their
	 * first commit, which then announces a new item or popup instead of only a text change.
	 */
	protected boolean blank;
	/**
	 * Submenu opened from this item; when present, makeModel creates a different node kind, the
	 * check mark is cleared and a right arrow is painted.
	 */
	protected MenuPopupDesigner popup;
	protected MenuDesignerContainer container;
	protected Font font;

	/**
	 * Armed by a press on an item that already had focus and consumed by mouseReleased; deletion
	 * and the context menu clear it so a later release does not move a stale item.
	 */
	protected static EditMenuItem dragSource;
	/**
	 * Last item the drag passed over, so mouseDragged only reselects when the pointer reaches a
	 * different item.
	 */
	static EditableMenuItem dragTarget = null;

	protected long lastDown;
	/**
	 * Two presses less than this many milliseconds apart count as a double click: presses at 1000
	 * and 1350 start editing, presses at 1000 and 1400 do not.
	 */
	protected static final long doubleClickDelay = 400L;

	/**
	 * Non-null only while an in-place edit is open; finishEditing hides it, detaches the key
	 * listener and sets it back to null.
	 */
	protected JTextField tf;
	protected boolean deletedFromHere;  // set when the deletion was started by this item
	/**
	 * Cleared on every key press and set when Enter or Escape moves the selection in keyTyped.
	 */
	protected boolean notifyFocusChangeOnRelease;
	protected boolean selected;
	/**
	 * Set when finishEditing commits, so that the container is told afterwards that the edit
	 * ended.
	 */
	protected boolean editing;
	/**
	 * Guards delete so a nested committed delete during dispatch does not send a second
	 * DeletedEvent.
	 */
	protected boolean notifying;
	boolean dragging;
	/**
	 * Attached to the text field while editing and removed again in finishEditing, so key events
	 * in the field reach the textField methods.
	 */
	protected MenuItemKeyListener keyListener = new MenuItemKeyListener(this);

	/**
	 * One shared refresh event instance, sent through notifyRefresh after navigation and edits.
	 */
	static EmptyMenuEvent refreshEvent = new EmptyMenuEvent();
	protected MenuNode menuNode;
	/**
	 * Set by bind; top-level items cannot be checked, move sideways through the container and show
	 * their popup directly.
	 */
	protected boolean toplevel;

	/**
	 * Context-menu commands, matched by identity in actionPerformed and enabled per item by
	 * updateMenuState.
	 */
	protected MenuItem saveTemplate;
	protected MenuItem insertTemplate;
	protected MenuItem radioMenuitem;
	protected MenuItem checkMenuitem;
	protected MenuItem enableMenuitem;
	protected MenuItem insertPopup;
	protected MenuItem deleteMenuitem;

	protected MenuItem insertSeperator;
	/**
	 * Character code whose first occurrence in the label, in either letter case, is underlined by
	 * paintComponent.
	 */
	int mnemonic;
	protected MenuItem insertMenuitem;
	protected boolean readOnly;
	protected boolean disabled;
	/**
	 * When true, dragging selects each new item the pointer passes over.
	 */
	public static boolean testMode = true;
	/**
	 * Raised only for the duration of the state and flag notifications in insertRadioItem and
	 * toggleCheck.
	 */
	boolean changing;

	public void focusLost(FocusEvent e) {
	}
	public void focusGained(FocusEvent e) {
	}
	/**
	 * returns true if this element has no label
	 */
	public boolean isBlank() {
		return label == null;
	}
	/**
	 * returns true if this item cannot be edited
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Copy constructor used by clone: copies the label, check and radio state and enabled flag and
	 * clones the popup; parent, container, menu node, mnemonic and read-only state are left unset,
	 * and the copy is not blank.
	 */
	public EditMenuItem(EditMenuItem orignal)
	{
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		if (orignal.label != null)
			label = new String(orignal.label);
		// Order matters: setRadio runs last, so if the original had both flags true the copy ends
		// up radio and unchecked.
		setChecked(orignal.checked);
		setRadio(orignal.isRadio);
		disabled = orignal.disabled;
		if (orignal.popup != null)
			popup = (MenuPopupDesigner) orignal.popup.clone();
		blank = false;
	}
	/**
	 * for elements that part of a larger menu structure
	 */
	public EditMenuItem(EditableMenuItem parent,
		MenuDesignerContainer container)
	{
		// The cast means the parent must be an EditMenuItem or null, otherwise a
		// ClassCastException is thrown.
		this.parent = (EditMenuItem) parent;
		this.container = container;
		if (container != null)
		{
			// Read-only state is inherited from the container at construction and again on every
			// bind.
			readOnly = container.isReadOnly();
		}
		blank = true;
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	public MenuNode getMenuNode() {
		return menuNode;
	}
	public void setMenuNode(MenuNode node) {
		menuNode = node;
	}

	public Object clone() {
		return new EditMenuItem(this);
	}

	public void addItem(Component child) {
	}

	public void insertSeperator(EditableMenuItem afterHere) {
		container.insertSeperator(afterHere);
	}
	/**
	 * This overload imports relative to an explicit item; the two-argument one below passes this
	 * item as the anchor.
	 */
	public void importItem(EditableMenuItem what, EditableMenuItem before, boolean insertHere) {
		container.importItem(what, before, insertHere);
	}
	public void importItem(EditableMenuItem what, boolean insertHere) {
		container.importItem(this, what, insertHere);
	}
	/**
	 * Builds this item's model node: a popup owner gets one node kind and hands it to its popup
	 * before the popup builds its own children, otherwise the kind depends on the check state. The
	 * label is then written to the text property, or to label when there is no text property, and
	 * the item is registered with the container under its new node.
	 */
	public MenuNode makeModel(MenuModelBuilder builder) {
		if (popup != null) {
			menuNode = builder.createNode(4);
			popup.setMenuNode(menuNode);
			((EditPopupMenu) popup).makeModel(builder);
		}
		else
			menuNode = builder.createNode(checked ? 16 : 8);
		if (menuNode.getSubcomponent() != null) {
			CmtPropertyState prop = menuNode.getSubcomponent().getPropertyState("text");
			if (prop == null)
				prop = menuNode.getSubcomponent().getPropertyState("label");
			if (prop != null) {
				try {
					// A failure to set the label is printed and ignored, so the node is still
					// registered and returned.
					prop.setValue(getLabel());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		container.register(this, menuNode);
		return menuNode;
	}
	/**
	 * Returns true if this item is not an ancestor of the given item, so that
	 * attaching the given item below this one would not create a loop.
	 */
	boolean isDescendant(EditMenuItem popup) {
		// Walks upward from the given item: for a chain C, B, A with this being A, B's parent is
		// A, the loop stops at B and the result is false.
		EditMenuItem ancestor = popup;
		while (ancestor != null && ancestor.parent != this)
			ancestor = ancestor.parent;
		return (ancestor == null);
	}
	/**
	 * The popup is trashed first; setVisible(false) then also commits any open edit before the
	 * component is removed from the container.
	 */
	public void trash() {
		if (popup != null)
			popup.trash();
		setVisible(false);
		container.removeComponent(this);
	}
	/**
	 * Translates the rectangle into the coordinates of the enclosing RootPanel.
	 */
	void offsetToRoot(Rectangle rec) {
		// Adds the x and y of each enclosing component up to, but not including, the first
		// RootPanel, or of every ancestor if there is none; an item at (5,20) in a popup at
		// (100,40) under the root becomes (105,60).
		Component ancestor = getParent();
		while (ancestor != null && !(ancestor instanceof RootPanel)) {
			rec.x += ancestor.getBounds().x;
			rec.y += ancestor.getBounds().y;
			ancestor = ancestor.getParent();
		}
	}
	public EditableMenuItem getParentItem() {
		return parent;
	}
	/**
	 * Creates the popup with notification and focus, then adds an empty entry and focuses the
	 * popup so the user can type the first submenu item at once.
	 */
	void addPopupWithBlank() {
		addPopup(true, true);
		getPopup().insertBlank();
		getPopup().setFocus(true);
		notifyRefresh();
	}
	/**
	 * Dispatches context-menu commands by comparing the event source with the stored AWT menu
	 * items; events from any other source are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (!(e.getSource() instanceof MenuItem))
			return;
		MenuItem mitem = (MenuItem) e.getSource();
		if (mitem == insertMenuitem)
			insertItem();
		else if (mitem == insertSeperator)
			insertSeperator();
		else if (mitem == deleteMenuitem) {
			// Clearing dragSource stops a pending release from moving this item, and
			// deletedFromHere is later passed to the container as its notify flag when delete runs
			// uncommitted.
			dragSource = null;
			deletedFromHere = true;
			delete(true, true); }
		else if (mitem == insertPopup)
			addPopupWithBlank();
		else if (mitem == checkMenuitem) {
			toggleCheck();
		}
		else if (mitem == radioMenuitem) {
			insertRadioItem();
		}
		else if (mitem == enableMenuitem)
			toggleEnable();
		else if (mitem == insertTemplate)
			insertTemplate(this);
		else if (mitem == saveTemplate)
			saveTemplate(this);
	}
	/**
	 * Deletes this item.
	 */
	public void delete(boolean commit, boolean notify) {
		// With commit, a blank item that never got a model node is removed from the container
		// directly. Otherwise the committed path removes nothing itself and only sends a
		// DeletedEvent for items that have a node, while the uncommitted path removes the
		// component, passing deletedFromHere as the notify flag, and refreshes.
		dragSource = null;
		if (commit && isBlank() && menuNode == null) {
			container.deleteItem(this, notify);
			return;
		}

		if (!commit) {
			container.deleteItem(this, deletedFromHere);
			notifyRefresh();
		}
		if (commit && !notifying) {
			notifying = true;
			if (commit && menuNode != null) {
				notify(new DeletedEvent(this));
			}
		}
		notifying = false;
	}
	/**
	 * send notification that the node may be committed.
	 */
	public void commit() {
		// Ancestors still without a node are committed first, so a parent is announced before its
		// child. A blank item without a node is announced once, as a popup entry when its
		// container is a popup designer and as a new item otherwise; the text event is sent on
		// every call, and the node, if any, is then committed.
		if (parent != null && parent.getMenuNode() == null)
			parent.commit();
		if (menuNode == null && blank) {
			blank = false;
			if (getContainer() instanceof MenuPopupDesigner)
				notify(new NewPopupEvent((MenuPopupDesigner) getContainer(), this));
			else
				notify(new NewItemEvent(this));
		}
		notify(new MenuItemTextEvent(this));

		if (menuNode != null)
			menuNode.commit();
	}
	/**
	 * Closes the in-place editor. With forceCommit and write access the field text becomes the
	 * label and is committed, unless the item is blank and the field empty, which leaves a blank
	 * item blank. The field is dropped in every case, and the container gets endEdit when editing
	 * is set, which the commit here does.
	 */
	void finishEditing(boolean forceCommit) {
		if (tf != null) {
			tf.setVisible(false);
			tf.removeKeyListener(keyListener);
			if (forceCommit && !readOnly && (!isBlank() || tf.getText().length() != 0)) {
				setLabel(tf.getText());
				editing = true;
				commit();
			}
			tf = null;
		}
		if (!readOnly && editing) {
			container.endEdit(this);
			editing = false;
		}
	}
	EditMenuItem getRootItem() {
		EditMenuItem root = this;
		while (root.parent != null)
			root = root.parent;
		return root;
	}
	/**
	 * Collects the popups of every ancestor from the nearest upward, then shows or hides them from
	 * the outermost inward; this item's own popup is not included.
	 */
	void setAncestorsVisible(boolean visible)
	{
		EditMenuItem ancestor = parent;
		ArrayList tops = new ArrayList();
		while (ancestor != null) {
			if (ancestor != null && ancestor.popup != null)
				tops.add(ancestor.popup);
			ancestor = ancestor.parent;
		}
		for (int i = tops.size() - 1; i > -1; i--) {
			MenuPopupDesigner menu = (MenuPopupDesigner) tops.get(i);
			menu.setVisible(visible);
		}
	}
	/**
	 * Keeps the popups on this item's chain to the root and hides each popup on the other item's
	 * chain that is not among them, so moving into a sibling branch closes the old branch while
	 * shared ancestors stay open.
	 */
	void hidePopupsOutside(EditableMenuItem what) {
		ArrayList tops = new ArrayList();
		EditableMenuItem l = this;
		while (l != null) {
			if (l.getPopup() != null)
				tops.add(l.getPopup());
			l = l.getParentItem();
		}
		l = what;
		while (l != null) {
			if (l.getPopup() != null && !tops.contains(l.getPopup()))
				l.getPopup().setVisible(false);
			l = l.getParentItem();
		}
	}
	public void select(EditableMenuItem item, boolean commit) {
		container.select(item, commit);
	}
	public void goDown(boolean openIt) {
	}
	/**
	 * Selects this item itself in the container, committing the previous selection.
	 */
	public void goLeft() {
		container.select(this, true);
	}
	public void goRight() {
	}
	public void goUp() {
	}
	/**
	 * Lays out the owning item first, or this item when it has no parent, so the popup is placed
	 * against current bounds; with readOnly the popup then gets setFocus(false).
	 */
	public void openPopup(boolean readOnly) {
		if (popup != null) {
			MenuDesignerElement owner = getParentItem();
			if (owner == null)
				owner = this;
			owner.setPositions();
			positionPopup();
			popup.setVisible(true);
			if (readOnly)
				popup.setFocus(false);
		}
	}
	/**
	 * Inside a popup the submenu is removed and re-added to the container and placed at the
	 * enclosing popup's right edge, overlapping by 4 pixels and 1 pixel below the item's top: a
	 * popup at x 100, width 80, y 30 and an item at y 40 give (176,71). On a bar it opens 1 pixel
	 * above the item's bottom edge.
	 */
	void positionPopup() {
		if (popup != null && getParent() != null) {
			Rectangle r = getBounds();
			if (getParent() instanceof MenuPopupDesigner)
			{
				Rectangle owner = getParent().getBounds();
				container.removeComponent(popup.getComponent());
				container.addComponent(popup.getComponent());
				popup.move(owner.x + owner.width - 4, owner.y + r.y + 1);
			}
			else {
				popup.move(r.x, r.y + r.height - 1); }
		}
	}
	/**
	 * Separators are never moved onto a top-level item; such a move is dropped without notice.
	 */
	public void moveItem(EditableMenuItem what, EditableMenuItem before, boolean after) {
		if (what instanceof EditMenuItemSeperator && before.isToplevel())
			return;
		container.moveItem(what, before, after);
	}
	/** Losing the focus, the item is drawn unselected. */
	public void setFocus(boolean editFirst) {
		// selected stays true only when it was already true and editFirst is true, so passing
		// false always clears the highlight.
		selected &= editFirst;
		repaint();
	}
	void notifyRefresh() {
		notify(refreshEvent);
	}
	public void textFieldKeyReleased(KeyEvent e) {
		e.consume();
	}
	/**
	 * Opens the editor seeded with the typed character, or with the label when the character is 0;
	 * while a field is already open, further keys are appended to its text.
	 */
	void startEditing(char firstKey)
	{
		char[] firstChars = new char[1];
		firstChars[0] = firstKey;
		if (tf == null) {
			tf = container.getTextField(this);
			tf.setText((firstKey != (char) 0) ? new String(firstChars) : label);

			// The field covers the item in container coordinates, one pixel larger on each side:
			// an item at (10,20) sized 50 by 18 in a container at (100,30) gives a field at
			// (109,49) sized 52 by 20.
			tf.setBounds(getBounds().x + ((Component) container).getBounds().x - 1,
					getBounds().y + ((Component) container).getBounds().y - 1,
					getBounds().width + 2, getBounds().height + 2);
			tf.setVisible(true);
			tf.requestFocus();
			// Places the caret at offset 1, just after a seeded first character, so typing
			// continues after it.
			tf.select(1, 1);
			tf.addKeyListener(keyListener);
		}
		else
			tf.setText(tf.getText() + new String(firstChars));
	}
	/**
	 * Escape abandons the edit and returns focus to the item; Enter commits and moves down unless
	 * read-only; Down and Up without Alt commit and move down or up. Escape and Enter are matched
	 * on the key character, the arrows on the key code.
	 */
	public void textFieldKeyPressed(KeyEvent e) {
		switch (e.getKeyChar()) {
			case KeyEvent.VK_ESCAPE: {
				finishEditing(false);
				requestFocus();
				break; }
			case '\n': {
				if (!readOnly) {
					e.consume();
					finishEditing(true);
					container.goDown(false);
					notifyRefresh();
				}
				break; }
			default: {
				if ((e.getModifiers() & KeyEvent.ALT_MASK) != 0)
					break;
				switch (e.getKeyCode()) {
					case KeyEvent.VK_DOWN :
					case KeyEvent.VK_KP_DOWN : {
						finishEditing(true);
						container.goDown(false);
						notifyRefresh();
						break; }
					case KeyEvent.VK_UP :
					case KeyEvent.VK_KP_UP : {
						finishEditing(true);
						container.goUp();
						notifyRefresh();
						break; }
				}
			}
		}
	}
	public void textFieldKeyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		e.consume();
	}
	/**
	 * Enter moves down; Escape selects the parent unless the item is top-level, otherwise moves
	 * left; Backspace is swallowed; any other non-action key without Ctrl or Alt starts editing
	 * with that character in a writable designer. Every typed key is consumed.
	 */
	public void keyTyped(KeyEvent key) {
		switch (key.getKeyChar()) {
			case '\n' :
			case '\r' : {
				container.goDown(false);
				notifyFocusChangeOnRelease = true;
				key.consume();
				break; }
			case KeyEvent.VK_ESCAPE : {
				if (parent != null && !isToplevel())
					container.select(parent, true);
				else
					container.goLeft();
				notifyFocusChangeOnRelease = true;
				key.consume();
				break; }
			case KeyEvent.VK_BACK_SPACE : {
				key.consume();
				break; }
			default : {
				if (!readOnly && !key.isControlDown() && !key.isAltDown())
				{
					if (!key.isActionKey())
						startEditing(key.getKeyChar());
				}
				key.consume();
			}
		}
	}

	/**
	 * Used for double click, Ctrl+Enter and key code 229: always fetches a field from the
	 * container, styles it like the item, and either preselects the whole label for replacement or
	 * starts empty.
	 */
	void beginEdit(boolean empty) {
		tf = container.getTextField(this);
		tf.setBackground(getBackground());
		tf.setForeground(getForeground());
		tf.setFont(getFont());
		if (!empty && label != null) {
			tf.setText(label);
			tf.select(0, label.length());
		}
		else {
			tf.setText("");
		}
		getBounds();
		((Component) container).getBounds();
		tf.setBounds(getBounds().x + ((Component) container).getBounds().x - 1,
				getBounds().y + ((Component) container).getBounds().y - 1,
				getBounds().width + 2, getBounds().height + 2);
		tf.setVisible(true);
		tf.addKeyListener(keyListener);

		tf.requestFocus();
	}

	/**
	 * Alt combinations are left unconsumed, except Alt+F6 which is consumed first; every other key
	 * is consumed. Navigation keys close any open edit without committing before moving.
	 */
	public void keyPressed(KeyEvent key) {

		notifyFocusChangeOnRelease = false;
		if (key.isAltDown() && key.getKeyCode() == KeyEvent.VK_F6)
			key.consume();
		if (key.isAltDown())
			return;

		switch (key.getKeyCode()) {
			case 229 : {
				key.consume();
				if (!readOnly)
					beginEdit(true);
				break; }
			case KeyEvent.VK_RIGHT :
			case KeyEvent.VK_KP_RIGHT : {
				finishEditing(false);
				// Only Ctrl alone creates a submenu, since the modifiers must equal CTRL_MASK
				// exactly, and only when none exists; otherwise a top-level item moves to its
				// neighbour and a nested item opens its existing popup.
				if (!readOnly && key.getModifiers() == KeyEvent.CTRL_MASK
					&& popup == null) {
					addPopupWithBlank();
				}
				else if (isToplevel())
					container.goRight();
				else
					openPopup(true);
				key.consume();
				notifyRefresh();
				break; }
			case KeyEvent.VK_DOWN :
			case KeyEvent.VK_KP_DOWN : {
				finishEditing(false);
				container.goDown(true);
				key.consume();
				notifyRefresh();
				break; }
			case KeyEvent.VK_LEFT :
			case KeyEvent.VK_KP_LEFT : {
				finishEditing(false);
				if (parent != null && !isToplevel())
					container.select(parent, true);
				else
					container.goLeft();
				key.consume();
				notifyRefresh();
				break; }
			case KeyEvent.VK_UP :
			case KeyEvent.VK_KP_UP : {
				finishEditing(false);
				container.goUp();
				key.consume();
				notifyRefresh();
				break; }
			case KeyEvent.VK_ENTER : {
				key.consume();
				if (key.isControlDown()) {
					if (!readOnly)
						beginEdit(false);
				}
				break; }
			case KeyEvent.VK_INSERT : {
				if (!readOnly)
					insertItem();
				key.consume();
				break; }
			case KeyEvent.VK_DELETE : {
				// On an empty or missing label the item is deleted, but a blank item without a
				// node only if the container allows it; on a non-empty label the press only clears
				// the text, so a named item takes two presses to delete.
				if (!readOnly && !editing) {
					if (label == null || label.length() == 0) {
						if (menuNode == null && !container.isDeletable(this))
							return;
						deletedFromHere = true;
						delete(true, true);
						notifyRefresh();
					}
					else {
						setLabel(null);
						notify(new MenuItemTextEvent(this));
					}
				}
				key.consume();
				break; }
			default :
				key.consume();
		}
	}
	public JTextField getTextField(EditMenuItem item) {
		return container.getTextField(item);
	}
	public boolean isItemEnabled() {
		return !disabled;
	}
	/**
	 * load the menu/submenu from a token stream
	 */
	public EditableMenuItem load(StreamTokenizer tokens,
			MenuDesignerContainer container)
	throws Exception
	{
		// Reads a quoted label, then optional keywords for the checked and disabled states; the
		// first other token is pushed back for the caller. A missing quoted label raises an
		// exception whose message includes the tokenizer's line number.
		if (tokens.nextToken() != '"')
		{
			throw new Exception(
					Strings.format(MenuResources.getResource(46),
					new Object[] {new Integer(tokens.lineno())}));
		}
		label = tokens.sval;

		// These keyword resources are the same ones save writes after the label, so a saved plain
		// item loads with the same checked and disabled state.
		while (tokens.nextToken() == StreamTokenizer.TT_WORD) {
			if (tokens.sval.equals(MenuResources.getResource(32)))
				setChecked(true);
			else if (tokens.sval.equals(MenuResources.getResource(39)))
				disabled = true;
			else {
				break;
			}
		}
		tokens.pushBack();
		return this;
	}
	public void insertPopupItem(EditableMenuItem target) {
	}
	/**
	 * On selection, popups off the path to owner are closed and ancestor popups shown; a writable
	 * top-level item with a popup first adds a blank entry, and the popup is shown directly on the
	 * top level or through openPopup elsewhere. On deselection an open edit is committed.
	 */
	public void setSelected(boolean state, EditableMenuItem owner, boolean focus) {
		selected = state;
		if (state)
		{
			hidePopupsOutside(owner);
			setAncestorsVisible(state);
			if (!readOnly && toplevel && popup != null)
				popup.insertBlank();
			if (popup != null) {
				if (isToplevel())
					popup.setVisible(true);
				else
					openPopup(false);
			}
			if (focus)
				requestFocus();
		}
		else {
			if (tf != null)
				finishEditing(true);
		}
		repaint(100);
	}

	/**
	 * The container resizes the item before the popup is repositioned, because the popup's
	 * position depends on the item's new bounds.
	 */
	public void setLabel(String label) {
		this.label = label;
		if (container != null)
			container.calcSize(this);
		positionPopup();
		repaint();
	}
	/**
	 * returns label string or null if none
	 */
	public String getLabel() {
		return label;
	}
	public Component getComponent() {
		return this;
	}
	public boolean isChecked() {
		return checked; }
	public void setMnemonic(int mnemonic) {
		this.mnemonic = mnemonic; }
	public int getMnemonic() {
		return mnemonic;
	}

	public void setRadio(boolean radio) {
		isRadio = radio;
		if (radio) checked = false;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked)
			isRadio = false;
	}
	/**
	 * Rebuilds the item from an existing model node: check state from the node's class, radio
	 * state from isDirty, then label, enabled flag, mnemonic and colours from the subcomponent's
	 * properties. setRadio runs after setChecked, so a node meeting both tests ends up radio and
	 * unchecked.
	 */
	public EditableMenuItem construct(MenuDesignerContainer container,
		MenuNode node) {
		menuNode = node;
		setChecked(node instanceof LeafMenuNode);
		setRadio(node.isDirty());
		if (node.getSubcomponent() != null) {
			CmtPropertyState prop = node.getSubcomponent().getPropertyState("text");
			if (prop == null)
				prop = node.getSubcomponent().getPropertyState("label");
			if (prop != null)
				label = (String) prop.getValue();
			CmtPropertyState state = node.getSubcomponent().getPropertyState("enabled");
			if (state != null && state.getValue() != null)
				disabled = !((Boolean) state.getValue()).booleanValue();
			prop = node.getSubcomponent().getPropertyState("mnemonic");
			if (prop != null)
				mnemonic = ((Integer) prop.getValue()).intValue();
			setForeground((Color) node.getSubcomponent().getPropertyState("foreground").getValue());
			setBackground((Color) node.getSubcomponent().getPropertyState("background").getValue());
		}
		this.container.register(this, node);
		return this;
	}
	/**
	 * Hiding also closes the popup and commits any open edit before the component itself is
	 * hidden.
	 */
	public void setVisible(boolean visible) {
		if (!visible) {
			if (popup != null) {
				popup.setVisible(false);
			}
			finishEditing(true);
		}
		super.setVisible(visible);
	}
	public boolean isDeletable(EditableMenuItem item) {
		return container.isDeletable(item);
	}
	/**
	 * Writes one line per labelled item, indented two spaces per level plus one extra pair, so
	 * level 0 gives two spaces and level 1 four; blank items write nothing. A plain item writes
	 * its keyword, quoted label and optional disabled and checked keywords, while a popup owner
	 * writes another keyword and then its popup one level deeper.
	 */
	public void save(PrintWriter out, int indentLevel)
	throws Exception
	{
		if (label != null) {
			for (int i = 0; i <= indentLevel; i++)
				out.print("  ");
			if (popup == null) {
				out.print(MenuResources.getResource(54) + " \"" + label + "\"");
				if (disabled)
					out.print(" " + MenuResources.getResource(39));
				if (checked)
					out.print(" " + MenuResources.getResource(32));
				out.print("\n");
			}
			else {
				out.println(MenuResources.getResource(53) + " \"" + label + "\"");
				popup.save(out, indentLevel + 1);
			}
		}
	}
	public void deleteItem(EditableMenuItem item, boolean notify) {

	}
	/**
	 * Removes the blank items of the popup, if any.
	 */
	public void removeBlankItems() {
		if (popup != null)
			popup.removeBlankItems();
	}
	public void removeComponent(Component component) {
		container.removeComponent(component);
	}
	public void addComponent(Component component) {
		container.addComponent(component);
	}

	public void blank() {
	}
	public void calcSize(Component component) {
	}
	/**
	 * Inserts a blank item into the popup, if any.
	 */
	public void insertBlank() {
		if (popup != null)
			popup.insertBlank();
	}
	public void endEdit(EditableMenuItem item) {
		container.endEdit(item);
	}
	/**
	 * After the container removes the popup, an ItemNodeEvent reports this item with its node.
	 */
	public void deletePopup(EditableMenuItem item) {
		container.deletePopup(item);
		notify(new ItemNodeEvent(this, menuNode));
	}

	public MenuPopupDesigner createEditPopupMenu(EditableMenuItem parent, MenuDesignerContainer container) {
		return this.container.createEditPopupMenu(parent, container);
	}
	/**
	 * Factories delegated to the container.
	 */
	public EditableMenuItem createEditMenuItemSeperator(EditableMenuItem parent, MenuDesignerContainer container) {
		return this.container.createEditMenuItemSeperator(parent, container);
	}
	public EditableMenuItem createEditMenuItem(EditableMenuItem parent, MenuDesignerContainer container) {
		return this.container.createEditMenuItem(parent, container);
	}
	public void notify(MenuEvent e) {
		container.notify(e);
	}

	public void insertTemplate(EditableMenuItem forMe) {
		container.insertTemplate(forMe);
	}
	public MenuDesignerContainer getContainer() {
		return container;
	}
	public MenuDesignerContainer getTopContainer() {
		// Returns null when the item has no container instead of delegating.
		return container == null ? container : container.getTopContainer();
	}
	public boolean isToplevel() {
		return toplevel;
	}
	/**
	 * Moves the item under a new parent and container. Its components are removed from the old
	 * container first, and a popup whose node is missing or childless is discarded; removePopup
	 * runs before the field is replaced, so it acts on the old container. A remaining popup is
	 * re-bound as non-top-level and added to the new container, and top-level items lose their
	 * check mark.
	 */
	public void bind(MenuDesignerElement parent, MenuDesignerContainer container, boolean toplevel) {
		this.parent = (EditMenuItem) parent;

		if (this.container != null) {
			this.container.removeComponent(this);
			if (popup != null) {
				this.container.removeComponent(popup.getComponent());
				if (popup.getMenuNode() == null || popup.getMenuNode().getChildCount() == 0)
					removePopup();
			}
		}
		this.container = container;
		this.toplevel = toplevel;
		if (container != null)
			readOnly = container.isReadOnly();
		if (toplevel)
			setChecked(false);
		if (popup != null) {
			popup.bind(this, container, false);
			container.addComponent(popup.getComponent());
		}
	}
	public MenuPopupDesigner getPopup() {
		return popup; }
	public void removePopup() {
		if (popup != null)
		{
			container.removeComponent(popup.getComponent());
			container.calcSize(this);
			invalidate();
			popup = null;
		}
	}
	public void insertSeperator() {
		insertSeperator(this);
		notifyRefresh();
	}
	/**
	 * Toggles the radio mark on this item rather than inserting one; items with a popup are left
	 * unchanged.
	 */
	public void insertRadioItem() {
		if (popup == null) {
			setRadio(!isRadio);
			repaint();
			changing = true;
			notify(new StateEvent(this, isRadio));
			changing = false;
			notifyRefresh();
		}
	}
	public void insertItem() {
		insertItem(this);
		notifyRefresh();
	}
	public void insertItem(EditableMenuItem item) {
		container.insertItem(this);
	}
	public void toggleCheck() {
		if (popup == null) {
			setChecked(!checked);
			repaint();
			changing = true;
			notify(new FlagEvent(this, checked));
			changing = false;
			notifyRefresh();
		}
	}
	/**
	 * Unlike the check and radio toggles, this also applies to popup owners and sends no refresh.
	 */
	public void toggleEnable() {
		disabled = !disabled;
		repaint();
		notify(new EnabledChangedEvent(this));
	}
	/**
	 * Creates the popup if necessary, shows it and optionally directs focus
	 * to it. Returns the created or existing popup.
	 */
	public MenuPopupDesigner addPopup(boolean notify, boolean focusFirst)
	{
		if (popup == null) {
			popup = container.createEditPopupMenu(this, this);
			if (notify && menuNode == null) {
				notify(new NewPopupEvent((MenuPopupDesigner) getContainer(), this));
				label = "";
				notify(new MenuItemTextEvent(this));
			}
			if (notify)
				notify(new NodeItemEvent(this, menuNode));
			setChecked(false);
			container.addComponent(popup.getComponent());
			container.calcSize(this);
			invalidate();
			openPopup(focusFirst);
			if (notify && menuNode != null)
				menuNode.commit();
		}
		return popup;
	}
	/**
	 * Draws the four edges with drawDashedLine, each listed from its smaller coordinate so none is
	 * skipped.
	 */
	void drawDashedRect(Graphics g, int x, int y, int width, int height) {
		drawDashedLine(g, x, y, x + width, y);
		drawDashedLine(g, x + width, y, x + width, y + height);
		drawDashedLine(g, x, y + height, x + width, y + height);
		drawDashedLine(g, x, y, x, y + height);
	}
	/** draws only horizontal or vertical lines */
	void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2) {
		if (x1 == x2) {
			for (int y = y1; y < y2; y += 2)
				g.drawLine(x1, y, x1, y);
		}
		else if (y1 == y2) {
			for (int x = x1; x < x2; x += 2)
				g.drawLine(x, y1, x, y1);
		}
	}

	public void mouseExited(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
		if (leftButtonDown) {
			container.select(this, false);
		}
	}
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Converts the release point to root coordinates and hit-tests there. Without a drag source
	 * only a refresh is sent. A release without dragging, off any item, on the source itself or in
	 * read-only mode reselects the source; a blank source shows a message instead of moving, and
	 * otherwise the source is placed after the target, selecting across containers first.
	 */
	public void mouseReleased(MouseEvent evt) {
		int x = evt.getX();
		int y = evt.getY();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		leftButtonDown = false;
		Rectangle rec = getBounds();
		rec.x += (short) x;
		rec.y += (short) y;
		offsetToRoot(rec);
		EditMenuItem target = (EditMenuItem) hitTest(rec.x, rec.y);
		if (dragSource == null) {
			notifyRefresh();
			return;
		}
		if (!dragging || target == null || dragSource == target || readOnly) {
			container.select(dragSource, true);
		}
		else {
			dragging = false;
			if (dragSource.isBlank()) {
				messageBox(MenuResources.getResource(23), MenuResources.getResource(2), JOptionPane.YES_NO_OPTION);
				return;
			}
			try {
				if (dragSource.getContainer() != target.getContainer())
					target.select(dragSource, false);
				dragSource.moveItem(dragSource, target, true);
				container.select(dragSource, true);
				((Component) dragSource.getContainer()).repaint();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dragSource = null;
		}
		// A read-only root item with a popup reopens that popup on release.
		if (readOnly && parent == null && popup != null)
			openPopup(false);
		dragging = false;
		notifyRefresh();
	}
	/**
	 * Height is the font's line height plus 7; width is the label's text width plus 24, plus arrow
	 * space for a nested popup owner, never below 60. Line height 13.6 and text width 30.2 give 20
	 * by 60, the width of 54 being raised to the minimum.
	 */
	public Dimension getPreferredSize() {
		String text = label != null ? label : "";
		FontRenderContext frc = new FontRenderContext(null, false, false);
		LineMetrics lm = getFont().getLineMetrics(text, 0, text.length(), frc);
		int width = 60;
		int height = 20;
		height = 4 + ((int) lm.getHeight() + 1 + 2);
		if (label != null) {
			width = ((int) getFont().getStringBounds(label, frc).getWidth()) + 24;
			if (!isToplevel() && popup != null)
				width += EditMenuItemImages.rightArrow2Image.getWidth(this) + 4;
		}
		if (width < 60)
			width = 60;
		return new Dimension(width, height);
	}

	/**
	 * Dragging first closes any edit without committing, then converts the pointer to root
	 * coordinates and selects each new item it enters.
	 */
	public void mouseDragged(MouseEvent evt) {
		finishEditing(false);
		dragging = true;
		Rectangle rec = getBounds();
		rec.x += (short) evt.getX();
		rec.y += (short) evt.getY();
		offsetToRoot(rec);
		EditableMenuItem target = container.hitTest(rec.x, rec.y);
		if (target != null && target != dragTarget) {
			if (testMode)
				container.select(target, false);
			dragTarget = target;
		}
	}
	/**
	 * Records whether the item already had focus before focus moves to the top container and then
	 * to the item, and selects it. A press without the right button within 400 ms of the previous
	 * one edits the label; a right press in a writable designer shows the action popup. Only a
	 * press on an already focused item arms it as a drag source, with a move cursor.
	 */
	public void mousePressed(MouseEvent evt) {
		boolean wasSelected = hasFocus();
		dragging = false;
		MenuDesignerContainer tContainer = getTopContainer();
		if (tContainer != null)
			((Container) tContainer).requestFocus();
		requestFocus();
		int x = evt.getX();
		int y = evt.getY();
		EditMenuItem target = this;
		container.select(this, true);
		leftButtonDown = true;
		if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) == 0) {
			boolean doubleClick = evt.getWhen() - lastDown < doubleClickDelay;
			lastDown = evt.getWhen();
			if (doubleClick && !readOnly) {
				beginEdit(false); leftButtonDown = false; return; }
		}
		else if (!readOnly && (evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
			ActionPopupMenu namePopup = new ActionPopupMenu(
				getTopContainer(), ToolBar.createActionGroup()
			);
			dragSource = null;
			namePopup.show(this, x, y);
			leftButtonDown = false;
			return;
		}
		if (wasSelected) {
			dragSource = this;
			setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}
		else dragSource = null;
	}
	/**
	 * Top-level items allow only inserting and, if the container permits, deleting. Separators
	 * cannot get a popup, enable or check toggle; blank items cannot be disabled or checked;
	 * checking needs no popup. The radio command needs the parent item's node to report
	 * isSelected, and its parent lookup only runs for nested items because of the short-circuit.
	 */
	public void updateMenuState() {
		boolean blank = isBlank();
		int hasPopup = getPopup() != null ? 1 : 0;
		boolean isSeperator = this instanceof EditMenuItemSeperator;
		insertMenuitem.setEnabled(true);
		insertSeperator.setEnabled(!isToplevel());
		deleteMenuitem.setEnabled(container.isDeletable(this));
		insertPopup.setEnabled(!isToplevel() && hasPopup == 0 && !isSeperator);
		enableMenuitem.setEnabled(!isToplevel() && !blank && !isSeperator);
		checkMenuitem.setEnabled(!isToplevel() && hasPopup == 0 && !blank && !isSeperator);
		radioMenuitem.setEnabled(!isToplevel() && getParentItem().getMenuNode().isSelected());
	}

	public void mouseClicked(MouseEvent e) {
	}
	/**
	 * Paints the background, the check or radio mark, the label with its
	 * mnemonic underline and the submenu arrow.
	 */
	public void paintComponent(Graphics g) {
		Rectangle rec = getBounds();
		g.setColor(getBackground());
		g.fillRect(rec.x, rec.y, rec.width, rec.height);

		Color highlight;
		Color lowlight;
		if (selected) {
			lowlight = MenuDesignerConstants.shadowColor;
			highlight = MenuDesignerConstants.highlightColor;
		} else {
			lowlight = getBackground();
			highlight = getForeground();
		}

		g.setColor(lowlight);
		// The inner area is inset 2 pixels on each side, which leaves a border in the background
		// colour around the selection fill.
		g.fillRect(2, 2, rec.width - 4, rec.height - 4);
		if (label == null) {
			g.setColor(highlight);
			drawDashedRect(g, 2, 2, rec.width - 4, rec.height - 4);
		}

		if (checked) {
			Image image;
			if (!disabled)
				image = selected ? EditMenuItemImages.checkSelectImage : EditMenuItemImages.checkUnselectImage;
			else
				image = EditMenuItemImages.checkDisableImage;
			g.drawImage(image, 0, (rec.height - image.getHeight(this)) / 2, this);
		}
		if (isRadio) {
			Image image;
			if (!disabled)
				image = selected ? EditMenuItemImages.radioSelectImage : EditMenuItemImages.radioUnselectImage;
			else
				image = EditMenuItemImages.radioDisableImage;
			g.drawImage(image, 0, (rec.height - image.getHeight(this)) / 2, this);
		}
		if (label != null) {
			Color myColor;
			if (!selected)
				myColor = disabled ? SystemColor.textInactiveText : highlight;
			else
				myColor = disabled ? SystemColor.textInactiveText.brighter() : highlight;
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics(getFont());
			int underlineStart = 0;
			int underlineLength = 0;
			// For a mnemonic of 'F' the other case is 'f'; in "File" the underline starts at 0 and
			// spans the width of F, while underlineStart sums the widths of all characters before
			// the first match. With no match underlineLength stays 0 and nothing is underlined.
			if (mnemonic != 0) {
				// match the mnemonic in either letter case
				char mnemonicChar = (char) mnemonic;
				char otherCaseChar = (char) mnemonic;
				if (mnemonicChar >= 'a')
					otherCaseChar -= ((char) 32);
				else
					otherCaseChar += ((char) 32);
				char[] labelA = label.toCharArray();

				for (int i = 0; i < labelA.length; i++) {
					if (labelA[i] == mnemonicChar || labelA[i] == otherCaseChar) {
						underlineLength = fm.charWidth(labelA[i]);
						break;
					}
					else {
						underlineStart += fm.charWidth(labelA[i]);
					}
				}
			}
			// The baseline sits halfway between the ascent and the bottom edge: ascent 12 in a
			// height of 20 gives a baseline at 16.
			int top = fm.getAscent();
			int bottom = top + (getBounds().height - top) / 2;
			// Disabled, unselected text is drawn embossed: a shadow copy, then a highlight copy
			// one pixel right and down, with the underline in the highlight colour.
			if (disabled && !selected) {
				g.setColor(SystemColor.controlShadow);
				g.drawString(label, 12, bottom);
				g.setColor(SystemColor.controlLtHighlight);
				g.drawString(label, 13, bottom + 1);
				if (underlineLength != 0) {
					g.drawLine(12 + underlineStart, bottom + 1, 12 + underlineStart + underlineLength, bottom + 1);
				}
			}
			else {
				g.setColor(myColor);
				g.drawString(label, 12, bottom);
				if (underlineLength != 0) {
					g.drawLine(12 + underlineStart, bottom + 1, 12 + underlineStart + underlineLength, bottom + 1);
				}
			}
		}
		// The arrow is right-aligned and vertically centred, and swaps to its highlighted image
		// when the item is selected.
		if (!isToplevel() && popup != null && EditMenuItemImages.rightArrowImage != null) {
			Image image = selected ? EditMenuItemImages.rightArrow2Image : EditMenuItemImages.rightArrowImage;
			g.drawImage(image, rec.width - image.getWidth(this), (rec.height - image.getHeight(this)) / 2, this);
		}
	}
	public EditableMenuItem getSelection() {
		return container.getSelection();
	}
	public String toString() {
		return "EditMenuItem[" + label + "]";
	}
	public EditableMenuItem hitTest(int x, int y) {
		return container.hitTest(x, y);
	}
	public EditableMenuItem itemAt(int x, int y) {
		return null;
	}
	public int messageBox(String message, String title, int flags) {
		return container.messageBox(message, title, flags);
	}
	public void setPositions() {
		container.calcSize(this);
		if (popup != null)
			popup.setPositions();
	}
	public void register(Object item, MenuNode node) {
		container.register(item, node);
	}
	public void saveTemplate(EditableMenuItem forMe) {
		container.saveTemplate(forMe);
	}
	/**
	 * With a node and subcomponent, the node's font property is used and cached in the font field,
	 * falling back to the container's font when the property or its value is missing; items
	 * without a node use the look and feel's MenuItem.font.
	 */
	public Font getFont() {
		if (menuNode != null && menuNode.getSubcomponent() != null) {
			CmtPropertyState f = menuNode.getSubcomponent().getPropertyState("font");
			if (f == null)
				return container != null ? container.getFont() : null;
			font = (Font) f.getValue();
			return font == null ?
					(container != null ? container.getFont() : null) :
					font;
		}
		else return UIManager.getFont("MenuItem.font");
	}
}
