/*
 * Shows one column of editable menu items inside a null-layout JPanel for the menu designer, and
 * keeps that column in step with a MenuNode model. The items Vector holds display order. Every
 * edit (insert, move, delete, load, construct) updates items, adds or removes the child component,
 * then calls setPositions to stack the bounds again. Selection, text fields, events and item
 * creation are passed on to the enclosing container, so a constructor or bind must set container
 * before those calls. Items can own nested popups, which hit testing, hiding, blank insertion and
 * model building walk recursively.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditPopupMenu extends JPanel implements MenuOptions, MenuDesignerContainer,MenuPopupDesigner {
	protected MenuNode menuNode;
	/**
	 * Items in display order; each entry is also added as a child component, and insertBlank keeps
	 * a blank placeholder at the end.
	 */
	protected Vector items = new Vector();
	/**
	 * The item this popup drops down from; null for a top-level popup, which changes coordinate
	 * handling in itemAt and wrapping in goUp and goDown.
	 */
	protected EditableMenuItem  parent;
	protected MenuDesignerContainer container;
	/**
	 * Copied from the container whenever one is set; while true, insertBlank adds nothing.
	 */
	protected boolean readOnly;
	protected Font font;

	/**
	 * Hit-tests this popup's own items first, then recurses into each item's child popup,
	 * returning the first item whose bounds contain the point.
	 */
	public EditableMenuItem	itemAt(int x, int y) {
		if (!isVisible())
			return null;

		// convert x,y into local coords in case we are top level menu
		Rectangle r = getBounds();

		// Only a popup without a parent item gets points in its container's coordinates; nested
		// calls already pass points relative to this panel.
		if ( this.parent == null) {
			x -= r.x;
			y -= r.y;
		}

		for ( int i=0; i < items.size();i++) {
			EditableMenuItem item = (EditableMenuItem) items.elementAt(i);
			Component c = (Component) item;

			if ( c.getBounds().contains(x,y)) {
				return item;
			}
		}

		MenuDesignerContainer mdc = null;

		for ( int i=0; i < items.size();i++) {
			EditableMenuItem item = (EditableMenuItem) items.elementAt(i);
			if ( item.getPopup() != null) {
				Rectangle pr = ((Component) item.getPopup()).getBounds();
				mdc = (MenuDesignerContainer) item.getPopup();

				// Shifts the point by the child popup's offset from this one: with this at x=20
				// and the child at x=120, x=150 becomes 150-(120-20)=50.
				EditableMenuItem result  =
					mdc.itemAt( x- (pr.x-r.x),  y-(pr.y - r.y));
				if ( result != null)
					return result;
			}
		}

		return null;
	}

	public void setSelected(boolean selected, EditableMenuItem item, boolean disestablish) {
	}

    public JTextField         getTextField(EditMenuItem item) {
		return container.getTextField(item);
	}

    public EditableMenuItem hitTest(int x, int y){
		return container.hitTest(x,y);
	}

	public EditableMenuItem	 getParentItem() {
		return parent;
	}

	public void register( Object o, MenuNode node) {
		container.register(o,node);
	}

    public void 	  saveTemplate(EditableMenuItem item) {
		container.saveTemplate(item);
	}

	public int messageBox( String message, String title, int buttons) {
		return container.messageBox(message,title,buttons);
	}

    public void 	  insertTemplate(EditableMenuItem item) {
		container.insertTemplate(item);
	}

	public void  notify(MenuEvent event) {
		container.notify(event);
	}

	public boolean isReadOnly() {
		return readOnly;
	}


	/**
	 * Registers this panel with its node, then appends each non-blank item's model, so the
	 * trailing placeholder never reaches the tree.
	 */
	public MenuNode makeModel(MenuModelBuilder tree) {
		container.register(this,menuNode);

		for ( Enumeration e = items.elements();
			  e.hasMoreElements();) {

			EditableMenuItem item = (EditableMenuItem) e.nextElement();
			if (item.isBlank() == false) {
				menuNode.add( item.makeModel(tree));
			}
		}

		return menuNode;
	}

	/**
	 * Unregisters from the old container before taking the new one, so the panel is not tracked by
	 * both; then rebinds every item to this popup.
	 */
	public void	 bind(MenuDesignerElement parent, MenuDesignerContainer container, boolean aroot) {
		if ( this.container != null)
			this.container.removeComponent(this);

		this.container = container;
		this.parent = (EditableMenuItem) parent;

		if (container != null) {
			readOnly = container.isReadOnly();
			container.addComponent( this);
		}

		for ( Enumeration e = items.elements();
			  e.hasMoreElements();) {

			((EditableMenuItem) e.nextElement()).bind( parent,this,false);
		}
	}


	public Object clone() {
		return new EditPopupMenu(this);
	}

	public void importItem(EditableMenuItem item, EditableMenuItem insertBefore, boolean undoable) {
		moveItem( insertBefore, item, undoable);
	}

    public Component getComponent() {
		return this;
	}

    public void deletePopup(EditableMenuItem item) {
		if ( items.contains(item)  && item.getPopup() != null) {
			item.removePopup();
			setPositions();
			container.select(item,true);
			invalidate();
		}
	}

    /**
     * Handles three cases: reorder when both items are here, hand the item to before's popup when
     * only moved is here, or insert a new item when moved is not yet here.
     */
    public void moveItem(EditableMenuItem moved, EditableMenuItem before, boolean fireEvent) {
		int  pos = items.indexOf(moved);
		int  beforePos = items.indexOf(before);

		if ( pos != -1) {
			// aha! we can move him
			if ( beforePos != -1) {
				if ( pos != beforePos) {
					// With [A,B,C], moving A before B reinserts A at index 1, giving [B,A,C]; the
					// references are then swapped so the event reports B moved above A.
					if ( beforePos == pos + 1) {
						items.removeElement( moved);
						items.insertElementAt(moved, beforePos);

						EditableMenuItem hold = moved;
						moved = before;
						before = hold;
					}
					else  {
						// Taking moved out of an earlier slot shifts before left by one: with
						// [A,B,C,D], moving A before D uses index 2 and gives [B,C,A,D].
						if (pos < beforePos)
							beforePos--;

						items.removeElement( moved);
						items.insertElementAt(moved, beforePos);
					}

					setPositions();

					if (fireEvent) {
						notify(
							new NodeMoveEvent(moved, menuNode, before.getMenuNode()));
					}
				}
			}
			else {
				// a selected is pesky just going from one pulldown menu to another
				if (((EditMenuItem) moved).isDescendant((EditMenuItem) before)) {
					// Before lives in another popup, so the item is detached here and inserted
					// through before's own container, which then takes its new-item path.
					remove( moved.getComponent());
					items.removeElement(moved);
					setPositions();

					before.getContainer().moveItem(moved, before, fireEvent);
				}
			}
		}
		else {
			// new item being inserted
			add( moved.getComponent());

			// Binding to this popup must come before the insert so the item reports the new
			// container.
			moved.bind( parent,this,false);

			// A null before appends at the end; otherwise the item goes at before's index.
			if (before == null) {
				items.addElement( moved);
				if (fireEvent) {
					notify(
						new NodeMoveEvent(moved, menuNode, null));
				}
			}
			else {
				items.insertElementAt(   moved, beforePos);
				if (fireEvent) {
					notify(
						new NodeMoveEvent(moved, menuNode, before.getMenuNode()));
				}
			}

			setPositions();

			// An item that carries its own popup has that popup laid out again after the move.
			if ( moved.getPopup() != null) {
				EditPopupMenu ppm = (EditPopupMenu) moved.getPopup();
				ppm.setPositions();
				ppm.invalidate();
			}

			invalidate();
		}
	}

    /**
     * Removes blanks here and, through each non-blank item, in nested popups; i-- keeps the index
     * on the element that slid into the freed slot.
     */
    public void removeBlankItems() {
		for ( int i=0; i < items.size(); i++) {

			EditableMenuItem item = (EditableMenuItem) items.elementAt(i);
			if (item.isBlank()) {
				remove( item.getComponent());
				items.removeElement(item);
				i--;
			}
			else {
				item.removeBlankItems();
			}
		}
		setPositions();
	}


	/**
	 * Recurses into child popups first, then adds a blank only when this list is empty or its last
	 * entry is not blank, so repeated calls add nothing more.
	 */
	public void insertBlank() {
		if (readOnly)
			return;

		boolean insert = true;

		for ( Enumeration e = items.elements();
			  e.hasMoreElements();) {
			EditableMenuItem inner = (EditableMenuItem) e.nextElement();
			if (inner.getPopup() != null)
				inner.getPopup().insertBlank();
		}

		if ( items.size() > 0) {
			EditableMenuItem item = (EditableMenuItem) items.elementAt(items.size()-1);
			insert = item.isBlank() == false;
		}

		if (insert &&  container != null) {  // empty item is requested
			EditableMenuItem item = container.createEditMenuItem(parent,this);
			items.addElement( item);
			add( item.getComponent());
			setPositions();
		}
	}

	/**
	 * Selects the first or the last item; an empty popup selects nothing.
	 */
	public void setFocus(boolean last) {
		if ( items.size() != 0)
			container.select( (EditableMenuItem) items.elementAt(last ? items.size()-1 : 0), true);
	}

	/**
	 * Detaches all items without trashing them, unlike clearItems.
	 */
	public void blank() {
		for ( int i=0; i < items.size(); i++)
			remove( ((EditableMenuItem) items.elementAt(i)).getComponent());

		items.removeAllElements();
	}

    /**
     * Puts the separator above the given item and selects it; goDown then moves the selection to
     * the next entry, which is the original item.
     */
    public void insertSeperator(EditableMenuItem item) {
		int  pos = items.indexOf(item);
		if ( pos != -1) {
			EditableMenuItem seperator = container.createEditMenuItemSeperator(parent,this);
			add( seperator.getComponent());

			items.insertElementAt(   seperator, pos);
			setPositions();

			container.select(seperator, true);
			notify(
				new MenuItemMoveEvent( this, seperator, item));

			goDown(true);
		}
	}

	public EditableMenuItem  createEditMenuItemSeperator(EditableMenuItem  parent, MenuDesignerContainer  container) {
		return this.container.createEditMenuItemSeperator(parent,container);
	}

	public EditableMenuItem  createEditMenuItem(EditableMenuItem  parent, MenuDesignerContainer  container) {
		return this.container.createEditMenuItem(parent,container);
	}

	public MenuPopupDesigner createEditPopupMenu(EditableMenuItem  parent, MenuDesignerContainer  container) {
		return this.container.createEditPopupMenu(parent,container);
	}

	/**
	 * Reads one braced block: each keyword word makes an item, separator or submenu that loads its
	 * own content, and '}' ends the block. Returns the first item made, or null for an empty
	 * block; any other token throws an Exception carrying the line number.
	 */
	public EditableMenuItem load(StreamTokenizer tok, MenuDesignerContainer  root) throws Exception {
		EditableMenuItem first=null;

		if (expectChar(tok, '{') == false) {
			setPositions();
			throw new Exception(
				Strings.format(MenuResources.getResource(42), new Integer[] { new Integer(tok.lineno())}));
		}

		while ( true) {
			switch (tok.nextToken()){
				case StreamTokenizer.TT_WORD:
					if ( tok.sval.equals(MenuResources.getResource(54))) {
						EditableMenuItem item = container.createEditMenuItem(parent,this);
						items.addElement( item);
						add( item.getComponent());
						item.load( tok,root);
						if ( first == null)
							first = item;
					}
					else if ( tok.sval.equals(MenuResources.getResource(61))) {
						EditableMenuItem seperator = container.createEditMenuItemSeperator(parent,this);
						items.addElement( seperator);
						add( seperator.getComponent());
						seperator.load( tok,root);
						if ( first == null)
							first = seperator;
					}
					else if ( tok.sval.equals(MenuResources.getResource(53))) {
						EditableMenuItem item = container.createEditMenuItem(parent,this);
						items.addElement( item);
						add( item.getComponent());
						item.addPopup(false,false);

						// The submenu label must be a quoted string; StreamTokenizer reports it
						// with the quote character as the token type and the text in sval.
						if (expectChar(tok,'"') == false)
							throw new Exception(
								Strings.format(MenuResources.getResource(46), new Integer[] { new Integer(tok.lineno())}));

						item.setLabel( tok.sval);
						// The nested block is loaded by the new child popup, which is then hidden
						// until its item opens it.
						item.getPopup().load( tok,root);
						setPositions();
						item.getPopup().setVisible(false);

						if ( first == null)
							first = item;
					}
					else {
						throw new Exception(
							Strings.format(MenuResources.getResource(44), new Integer[] { new Integer(tok.lineno())}));
					}
					break;
				case '}':
					// only insert a trailing blank when loading into an editable container
					if (root != null && root.isReadOnly() == false) {
						insertBlank();
					}
					setPositions();
					return first;
				default:
					throw new Exception(
						Strings.format(MenuResources.getResource(45), new Integer[] { new Integer(tok.lineno())}));
			}
		}
	}

	/**
	 * Builds items from the node's children. Each label comes from the "text" property, else
	 * "label", else "". Leaf children become separators when the label is "-" and plain items
	 * otherwise. Children that allow children become items whose popups are built recursively from
	 * the same child node. Children without a subcomponent become separators that hold the node.
	 */
	public EditableMenuItem construct(MenuDesignerContainer root, MenuNode node) {
		menuNode = node;

		EditableMenuItem first=null;

		for ( Enumeration e = node.children();
			  e.hasMoreElements();) {

			MenuNode inner = (MenuNode) e.nextElement();

			if (inner.getSubcomponent() != null) {
				CmtPropertyState ps =
					inner.getSubcomponent().getPropertyState("text");

				if ( ps == null)
					ps = inner.getSubcomponent().getPropertyState("label");

				String label = "";
				if ( ps != null)
					label = (String) ps.getValue();

				if ( inner.getAllowsChildren() == false) {
					EditableMenuItem  item =
						(label.equals("-")) ?
						container.createEditMenuItemSeperator(parent,this) :
						container.createEditMenuItem(parent,this);

					items.addElement( item);
					add( item.getComponent());
					item.construct( root,inner);

					if ( first == null)
						first = item;
				}
				else {
					// entertain a popup
					EditableMenuItem  item = container.createEditMenuItem(parent,this);

					item.construct( root,inner);
					items.addElement( item);
					add( item.getComponent());

					item.addPopup(false,false);
					item.setLabel( label);
					item.getPopup().construct( root,inner);
					setPositions();
					item.getPopup().setVisible(false);
				}
			}
			else {
				// no subcomponent: the node is kept in a separator item
				EditableMenuItem  item = container.createEditMenuItemSeperator(parent,this);
				item.setMenuNode(inner);
				container.register(item, inner);

				items.addElement( item);
				add( item.getComponent());
			}
		}

		setPositions();
		// The panel is registered with its node only after all children have been added.
		container.register(this, node);
		return first;
	}

    /**
     * Writes the braces indented two spaces per level, with each item's own output between them at
     * the same indent.
     */
    public void save(PrintWriter os, int indent) throws Exception {
		for ( int i=0; i < indent; i++)
			os.print("  ");
		os.println("{");

		for ( int i=0; i < items.size(); i++)
			((EditableMenuItem) items.elementAt(i)).save( os,indent);

		for ( int i=0; i < indent; i++)
			os.print("  ");
		os.println("}");
	}

    public void trash() {
		clearItems();
		remove(this);
		setVisible(false);
	}


    /**
     * A non-blank item is always deletable; a blank is refused only as the last of two or more
     * items. With [A, blank] the blank gives false, while a lone blank gives true.
     */
    public boolean isDeletable(EditableMenuItem editableMenuItem) {
		boolean items_in_menu = true,
			is_blank = editableMenuItem.isBlank();

		if ( is_blank && items.size() > 1 && editableMenuItem == items.elementAt(items.size() - 1))
			items_in_menu = false;

		return !is_blank || items_in_menu;
	}

	/**
	 * Unlike blank, this also trashes each removed item.
	 */
	void clearItems() {
		for ( int i=0; i < items.size(); i++) {
			MenuDesignerElement item = (EditableMenuItem) items.elementAt(i);
			remove((Component) item);
			item.trash();
		}

		items.removeAllElements();
	}

	/**
	 * Consumes one token; plain characters and quote characters come back as their own token type,
	 * so this matches '{' or a quoted string.
	 */
	boolean expectChar( StreamTokenizer tok, char c) throws Exception{
		int tt = tok.nextToken();

		if ( tt == c)
			return true;

		return false;
	}

	boolean expectWord( StreamTokenizer tok, String word) throws Exception{
		int tt = tok.nextToken();

		if ( tt == StreamTokenizer.TT_WORD && tok.sval.equals(word))
			return true;

		return false;
	}

    public 	void addPopupItem(EditableMenuItem item) {
		int pos = items.indexOf( item);
		if ( pos != -1) {
			item.addPopup(true, true);
		}
	}

	/**
	 * Needs at least two items. With only one, the whole popup is removed through its parent item,
	 * unless that parent is absent or top-level.
	 */
	public void deleteItem(EditableMenuItem item, boolean remove_from_tree) {
		int pos = items.indexOf( item);

		if ( pos != -1 && items.size() > 1) {
			remove( item.getComponent());
			items.removeElement( item.getComponent());

			// After the removal, pos names the item that followed; it is clamped to the new last
			// index when the deleted item was last.
			if ( pos > items.size()-1)
				pos = items.size()-1;

			setPositions();

			// auto-select next non-blank item if we delete the last item
			EditableMenuItem selected = (EditableMenuItem) items.elementAt(pos);
			// When the landing item is the trailing blank, the one above it is chosen instead.
			if (isDeletable(selected) == false && pos != 0) {
				selected = (EditableMenuItem) items.elementAt(pos-1);
			}

			container.select(selected,remove_from_tree);
			repaint();
		}
		else {
			// get rid of the pulldown too
			EditableMenuItem pd = parent;
			if ( pd != null && pd.isToplevel() == false) {
				pd.deletePopup( pd);
			}
		}
	}

	public void endEdit(EditableMenuItem item) {
		insertBlank();
	}

	/**
	 * Puts a new item above the given one; radio picks a copy event, otherwise a transfer event is
	 * sent.
	 */
	void insertItemAt(EditableMenuItem item, boolean radio) {
		int pos = items.indexOf( item);

		if ( pos != -1) {
			EditableMenuItem new_item = container.createEditMenuItem(parent,this);

			add( new_item.getComponent());
			items.insertElementAt(   new_item, pos);

			setPositions();

			if (radio)
				notify(
					new MenuItemCopyEvent( this, new_item, item));
			else
				notify(
					new MenuItemTransferEvent( this, new_item, item));

			container.select(new_item, true);
		}
	}

	public void insertItem(EditableMenuItem item) {
		insertItemAt(item, false);
	}

	public void insertRadioItem(EditableMenuItem item) {
		insertItemAt(item, true);
	}

    public String toString() {
		if  ( parent != null)
			return "EditPopupMenu[" + parent.getLabel() + "]";
		else
			return "EditPopupMenu[]";
	}

    public void calcSize( Component parent) {
		setPositions();
		invalidate();
	}

    public void addItem(Component item) {
		EditableMenuItem new_item = container.createEditMenuItem(parent,this);

		items.addElement( new_item);
		add( new_item.getComponent());

		// The preferred size is read before setPositions, which resizes the panel itself.
		Dimension d = getPreferredSize();
		setPositions();
		setSize(d.width, d.height);

		container.select(new_item, true);
	}

    public void removeComponent(Component component) {
		if (container != null)
			container.removeComponent(component);
	}

    public void addComponent(Component component) {
		if (container != null)
			container.addComponent(component);
	}

    public EditableMenuItem       getSelection() {
		return container.getSelection();
	}

	public void goRight() {
		container.goRight();
	}

	public void goLeft() {
		container.goLeft();
	}

	/**
	 * Moves to the next item. At the bottom, a parentless or nested popup wraps to its first item,
	 * while a popup under a top-level item selects that item; both happen only when
	 * remove_from_tree is set.
	 */
	public void goDown(boolean remove_from_tree) {
		EditableMenuItem sel = getSelection();

		if ( sel != null && items.contains(sel)) {
			int pos = items.indexOf(sel);
			if ( pos < items.size()-1)
				select( (EditableMenuItem) items.elementAt(pos+1), true);
			else {
				if (  parent == null || parent.isToplevel() == false) {
					if (remove_from_tree)
						select( (EditableMenuItem) items.elementAt(0), true);
				}
				else  {
					if (remove_from_tree)
						container.select(parent, true);
				}
			}
		}
	}


	/**
	 * At the top, a parentless or nested popup wraps to its last item, while a popup under a
	 * top-level item selects that item.
	 */
	public void goUp() {
		EditableMenuItem sel = getSelection();

		if ( sel != null && items.contains(sel)) {
			int pos = items.indexOf(sel);
			if ( pos > 0)
				select( (EditableMenuItem) items.elementAt(pos-1),  true);
			else {
				if (  parent == null || parent.isToplevel() == false)
					container.select(
						(EditableMenuItem) items.elementAt(items.size()-1), true);
				else
					container.select(parent, true);
			}
		}
	}

	public void select(EditableMenuItem menuItem, boolean remove_from_tree) {
		// make sure a trailing blank item exists before selecting
		insertBlank();
		container.select(menuItem, remove_from_tree);
	}


	public boolean isRootContainer() {
		return false;
	}


	EditableMenuItem childAt( int x, int y) {
		for ( int i=0; i < items.size(); i++) {
			EditableMenuItem item = (EditableMenuItem) items.elementAt(i);
			if ( item.getBounds().contains(x,y)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Width is the widest item plus 2, height the sum of item heights plus 4: items 80x20 and
	 * 100x20 give 102x44.
	 */
	public Dimension getPreferredSize() {
		int width =0, height=2;

		for ( int i=0; i < items.size(); i++) {
			EditableMenuItem item = (EditableMenuItem) items.elementAt(i);
			Dimension itemd = item.getPreferredSize();

			height += itemd.height;
			if ( itemd.width > width)
				width = itemd.width;
		}

		return new Dimension(2 + width, 2 + height);
	}

	/**
	 * Returns at once when already hidden; otherwise hides each child popup depth-first, and hides
	 * this panel only when hideMe is set.
	 */
	public void hideAll(boolean hideMe) {
		if ( isVisible() == false)
			return;

		for ( int i=0; i < items.size(); i++) {
			EditableMenuItem item = (EditableMenuItem) items.elementAt(i);
			if ( item.getPopup() != null)
				item.getPopup().hideAll( true);
		}

		if ( hideMe)
			setVisible(false);
	}

	/**
	 * Resizes the panel to its preferred size, then stacks the items downward from y=2, each inset
	 * 2 pixels on both sides. A 102-wide panel gives items at x=2, 98 wide, the second at y=22
	 * when the first is 20 high.
	 */
	public void setPositions() {
		int totheight =0;

		Dimension d = getPreferredSize();
		setSize(d.width, d.height);

		for ( int i=0; i < items.size(); i++) {
			EditableMenuItem item = (EditableMenuItem) items.elementAt(i);
			Dimension itemd = item.getPreferredSize();

			Rectangle r = item.getBounds();
			if ((r.x != 1)                ||
				(r.y != totheight + 1) ||
				(r.width != (d.width-2))     ||
				(r.height != itemd.height))
				item.reshape( 2, 2 + totheight, (d.width - (2 * 2)), itemd.height);
			totheight += itemd.height;
		}
	}

	/**
	 * Lays out the items, then lets any child that is a Container lay itself out; other children
	 * are repainted.
	 */
	public void doLayout() {
		setPositions();
		Component[] components = getComponents();
		for (int i=0; i < components.length; i++) {
			if (components[i] instanceof Container)
				((Container) components[i]).doLayout();
			else
				components[i].repaint();
		}
	}

    public MenuDesignerContainer getContainer() {
		return container;
	}

    public Font                   getFont() {
		return font;
	}

	/**
	 * Clones each item and binds the clone to this copy; menuNode is not copied, so the copy has
	 * no model until construct or setMenuNode.
	 */
	public EditPopupMenu(EditPopupMenu popup) {
		setVisible(false);
		parent = popup.parent;
		container = popup.container;
		font = popup.font;
		setLayout(null);

		for ( Enumeration e = popup.items.elements();
			  e.hasMoreElements();) {
			EditableMenuItem item = (EditableMenuItem) ((EditableMenuItem) e.nextElement()).clone();
			items.addElement( item);
			item.bind( parent, (MenuDesignerContainer) this, false);
			add( item.getComponent());
		}

		setPositions();
		setVisible(false);

		if (container != null) {
			readOnly = container.isReadOnly();
			container.addComponent( this);
		}
	}

	/**
	 * Returns null while unbound; otherwise asks the container.
	 */
	public MenuDesignerContainer getTopContainer() {
		return container == null ? container : container.getTopContainer();
	}

	/**
	 * Font and read-only state come from the container when one is given; null layout because
	 * setPositions places every child.
	 */
	public EditPopupMenu(EditableMenuItem parent, MenuDesignerContainer container) {
		setVisible(false);
		this.parent = parent;
		this.container = container;

		if ( container != null) {
			font = container.getFont();
			readOnly = container.isReadOnly();
		}

		setLayout(null);
	}

	public void setVisible( boolean visible) {
		// Hiding a popup hides its open child popups first.
		if ( visible == false)
			hideAll(false);

		super.setVisible(visible);
	}

	public static void main(String[] args) {
		new EditPopupMenu( null, null);
	}

	public MenuNode getMenuNode() {
		return menuNode;
	}
	public void setMenuNode(MenuNode newMenuNode) {
		menuNode = newMenuNode;
	}

}
