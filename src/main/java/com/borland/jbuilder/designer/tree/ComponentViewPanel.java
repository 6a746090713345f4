/*
 * Hosts the component tree in a scroll pane and acts as its controller: it handles the tree's
 * mouse, key and selection events, serves as drag source, drop target and its own Transferable,
 * and forwards commands to the DesignerViewer. setComponent installs a CmtComponentSource, shows
 * either its model tree or a message-only tree, and subscribes as its listener; detachComponent
 * and release undo these links. Each selection change recomputes isDesignable and componentName. A
 * drop checks the dragged selection, records draggedPaths and dropParent, then queues run on the
 * event thread to do the moves and commit.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.jbuilder.cmt.CmtComponentEvent;
import com.borland.jbuilder.cmt.CmtComponentListener;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.menu.MenuDesigner;
import com.borland.jbuilder.designer.ui.DesignView;
import com.borland.jbuilder.designer.ui.Model;
import com.borland.jbuilder.designer.ui.ModelNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Caret;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ComponentViewPanel extends JPanel
    implements Transferable,
    DelegateHandler,
    TreeSelectionListener,
    Runnable,
    DropTargetListener, DragSourceListener, DragGestureListener,
    MouseListener, KeyListener, CmtComponentListener
{
  /**
   * Every drag exports this fixed string in the single supported flavor. drop never reads it back:
   * what moves is taken from the tree's current selection.
   */
  private String transferText = "howdy";
  DataFlavor[] flavors = new DataFlavor[] { DataFlavor.stringFlavor };
  /**
   * Both fields are reset and recomputed on every selection change in valueChanged.
   */
  public boolean isDesignable = false;
  public String componentName = null;

synchronized     public Object getTransferData( DataFlavor flavor )
      throws UnsupportedFlavorException, IOException
  {
    if( flavor.equals( flavors[ 0 ] ) )
    {
      return transferText;
    }
    else
    {
      throw new UnsupportedFlavorException( flavor );
    }
  }

  public boolean isDataFlavorSupported( DataFlavor flavor )
  {
    if( flavor.equals( flavors[0] ) )
      return true;
    return false;
  }

synchronized     public DataFlavor[] getTransferDataFlavors()
  {
    return flavors;
  }

  private boolean ready = false;
  private TreeModel currentModel;
  private CmtComponentSource componentSource;

  boolean dragArmed = false;

  /**
   * isDesignable becomes true only when exactly one path is selected, it ends at a CmtModelNode,
   * and that node reports itself designable. componentName becomes the name of the first selected
   * subcomponent that the current component source also resolves by that name, and stays null if
   * none qualifies or no source is attached.
   */
  public void valueChanged( TreeSelectionEvent e )
  {

    isDesignable = false;
    componentName = null;

    TreePath[] selection = ((TreeSelectionModel)e.getSource()).getSelectionPaths();

    if( selection == null )
      return;

    // scroll the first selected path into view
    if( selection.length != 0 )
    {
      tree.scrollPathToVisible( selection[ 0 ] );
    }

    if( selection.length == 1 )
    {
      Object node = selection[ 0 ].getLastPathComponent();
      if( node instanceof CmtModelNode )
      {
        // is a subcomponent designable
        CmtModelNode mn = (CmtModelNode)node;
        isDesignable = mn.isDesignable();
      }
    }

    if( componentSource != null )
    {
      for( int i = 0; i < selection.length; i++ )
      {
        Object node = selection[ i ].getLastPathComponent();
        if( node instanceof CmtModelNode )
        {
          if( ((CmtModelNode)node).getSubcomponent() != null )
          {
            componentName = ((CmtModelNode)node).getSubcomponent().getName();
            boolean inside = (componentSource.getSubcomponent( componentName ) != null);
            if( inside )
              break;
            // A name the source does not know is cleared and the search goes on. For example, with
            // selection [foreign, local] the result is the local node's name.
            componentName = null;
          }
        }
      }
    }
  }

  ComponentTree tree;

  DefaultTreeModel rootModel;

  /**
   * One DefaultTreeModel is reused for every message and only its root is swapped. It is also
   * recorded as currentModel, so message trees and component trees occupy the same slot.
   */
  void setMessageRoot( String message )
  {
    if( rootModel == null )
    {
      rootModel = new DefaultTreeModel( new DefaultMutableTreeNode( message ));
    }
    else
    {
      rootModel.setRoot( new DefaultMutableTreeNode( message ));
    }
    tree.setModel( rootModel );
    currentModel = rootModel;
  }

  /**
   * Which thread is current is judged from the thread's name. Off that thread, invokeAndWait
   * blocks until the message is set, and any exception, including interruption, is swallowed, so
   * the message may not appear.
   */
  void showMessage( String message )
  {
    // swing is single threaded, don't monkey with the tree unless we on it.
    if( Thread.currentThread().getName().startsWith( "AWT" ))
    {
      setMessageRoot( message );
    }
    else
    {
      try
      {
        javax.swing.SwingUtilities.invokeAndWait( new DelayedStringCall( this, message ));
      }
      catch( Exception e ){}
    }
  }

  /**
   * Queued by drop through invokeLater, and relies on the draggedPaths and dropParent that drop
   * left behind.
   */
  public void run()
  {

    // move the dragged nodes under the drop parent, keeping their offsets to the first one
    Point lastPos = null;
    Point newPos = new Point(); // drop point passed to the model

    for( int i = 0; i < draggedPaths.length; i++ )
    {
      Object o = draggedPaths[ i ].getLastPathComponent();
      if( o instanceof ModelNode && dropParent instanceof ModelNode )
      {
        ModelNode node = (ModelNode)o;

        // Offsets are taken from the first dragged node. For example, if the first node is at
        // (100,50) and the second at (130,80), they get (0,0) and (30,30), so the group keeps its
        // layout under the new parent.
        Point where = DesignView.componentAbsLocation( node.getLiveComponent() );
        if( lastPos == null )
        {
          lastPos = (Point)where.clone();
        }
        where.x -= lastPos.x;
        where.y -= lastPos.y;

        if( dropParent != null )
          ((Model)(dropParent.getCmtModel()) ).move( node, where, (ModelNode)dropParent, newPos );

        // After the move the old path no longer matches the tree, so it is replaced with the
        // node's new path; the final selection then lands on the moved nodes.
        draggedPaths[ i ] = viewer.getTreePath( node );
      }
      else
      {
        // Any pairing that is not ModelNode-to-ModelNode goes through the generic CmtModel move,
        // with no position.
        dropParent.getCmtModel().move( (CmtModelNode)o, dropParent, null );
      }
    }

    tree.setSelectionPaths(draggedPaths);
    viewer.commit();
  }

  DragSource dragSource;
  DragGestureRecognizer dragGestureRecognizer;
  DropTarget dropTarget;
  TreePath[] draggedPaths;
  CmtModelNode dropParent;

  /**
   * The target is the row closest to the drop point. The drop is rejected if any selected path
   * contains that row, which covers dropping onto the node itself or into its own subtree. It is
   * also rejected unless the target is a ModelFolder (matched by class name) or the target's model
   * class is the dragged node's model class or a subclass of it. Any exception, for example from a
   * null target or a node that is not a CmtModelNode, also rejects the drop.
   */
  public void drop( DropTargetDropEvent dtde )
  {
    dtde.getDropTargetContext();

    try
    {
      // node under the drop location
      Point where = dtde.getLocation();

      TreePath dropPrimary = tree.getClosestPathForLocation( where.x, where.y );
      DefaultMutableTreeNode uiNodeParent = (DefaultMutableTreeNode)dropPrimary.getLastPathComponent();

      draggedPaths = tree.getSelectionPaths();
      dropParent = null;

      // check that we've moved the correct things around
      Transferable t = dtde.getTransferable();

      for( int i = 0; i < draggedPaths.length; i++ )
      {
        CmtModelNode node = (CmtModelNode)draggedPaths[ i ].getLastPathComponent();

        if( draggedPaths[ i ].isDescendant( dropPrimary ) )
        {
          dtde.rejectDrop();
          return;
        }

        // a ModelFolder accepts any node, otherwise the models must be compatible
        if( uiNodeParent.getClass().getName().equals( "com.borland.jbuilder.cmt.jb.ModelFolder" ) ||
            node.getCmtModel().getClass().isAssignableFrom( ((CmtModelNode)uiNodeParent).getCmtModel().getClass()))
          ;
        else
        {
          dtde.rejectDrop();
          return;
        }
      }

      dropParent = (CmtModelNode)uiNodeParent;

      t.getTransferDataFlavors();

      // The drop is accepted and marked complete before anything moves. The actual moves are
      // deferred to run, so this DnD callback returns first.
      dtde.acceptDrop(DnDConstants.ACTION_MOVE);

      dtde.dropComplete(true);

      SwingUtilities.invokeLater( this );
    }
    catch( Exception ex )
    {
      dtde.rejectDrop();
      ex.printStackTrace();
    }

  }
  public void dragExit( DropTargetEvent dte ){}
  public void dropActionChanged( DropTargetDragEvent dtde )
  {
  }
  /**
   * Accepts only the string flavor, which is the one this panel exports; other drags show as
   * rejected while they pass over the tree.
   */
  public void dragOver( DropTargetDragEvent dtde )
  {
    if( !dtde.isDataFlavorSupported( flavors[ 0 ] ) )
    {
      dtde.rejectDrag();
    }
    else
      dtde.acceptDrag( DnDConstants.ACTION_MOVE );
  }
  public void dragEnter( DropTargetDragEvent dtde )
  {
    if( !dtde.isDataFlavorSupported( flavors[ 0 ]) )
    {
      dtde.rejectDrag();
    }
    else
      dtde.acceptDrag( DnDConstants.ACTION_MOVE );
  }

  public void dragDropEnd( DragSourceDropEvent dsde )
  {
  }

  /**
   * Clearing the cursor lets the drag system restore its default once the pointer leaves a valid
   * target.
   */
  public void dragExit( DragSourceEvent dse )
  {
    (dse.getDragSourceContext()).setCursor( null );
  }

  public void dropActionChanged( DragSourceDragEvent dsde )
  {
  }

  public void dragOver( DragSourceDragEvent dsde )
  {
  }

  public void dragEnter( DragSourceDragEvent dsde )
  {
    (dsde.getDragSourceContext()).setCursor( DragSource.DefaultMoveDrop );
  }

  /**
   * dragArmed is set by mousePressed and cleared by every press and release, so the gesture only
   * starts from a fresh non-meta press.
   */
  public void dragGestureRecognized( DragGestureEvent dge )
  {
    // A drag starts only when armed and when no cell edit is in progress. A press without the meta
    // button arms it, and release disarms it.
    if ( tree.isEditing() || !dragArmed )
      return;

    dge.startDrag( null, this, this );

  }

  JTextField nameField = new JTextField();


  /**
   * metaDown still holds the state recorded by the matching press. If it is clear and the viewer
   * is in mode 3, the current tool is placed at the release point.
   */
  public void mouseReleased( MouseEvent e )
  {
    dragArmed = false;

    // popup on the meta (right) button
    if( metaDown )
    {
      showPopupMenu( e.getPoint());
    }
    else if (viewer.getMode() == 3)
    {
      placeTool(e);
    }
  }
  public void mouseExited( MouseEvent e )
  {

  }

  /**
   * Shows a crosshair while the viewer is in mode 3 and the default cursor otherwise; placeTool
   * calls this again after a tool is used.
   */
  public void mouseEntered( MouseEvent e )
  {
    if (viewer.getMode() == 3)
      tree.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    else
      tree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  private boolean metaDown = false;

  /**
   * In viewer mode 2, a single click gives this panel focus unless a rename is in progress. A
   * double click opens the first selected CmtModelNode in the designer and moves focus to the
   * active design view. The meta state is recorded last, for mouseReleased and for arming a drag.
   */
  public void mousePressed(MouseEvent e)
  {
    dragArmed = false;

    if (viewer.getMode() == 2)
    {
      if (e.getClickCount() == 1)
      {
        if (!tree.isEditing())
        {
          requestFocus();
        }
      }
      else if (e.getClickCount() == 2)
      {
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null)
        {
          Object o = paths[0].getLastPathComponent();
          if (o instanceof CmtModelNode)
          {
            viewer.edit((CmtModelNode)o);
            Component c = viewer.getActiveDesignView();
            if (c != null)
            {
              c.requestFocus();
            }
          }
        }
      }
    }
    metaDown = ((e.getModifiers() & MouseEvent.META_MASK) != 0);
    dragArmed = !metaDown;
  }

  public void mouseClicked(MouseEvent e) {}
  public void keyReleased(KeyEvent e) {}
  public void keyTyped(KeyEvent e) {}
  /**
   * Does nothing while a cell is being edited, so keys typed into the rename field reach the
   * editor untouched. Alt+F6, and F11 together with Ctrl, Alt or an action key, are consumed with
   * no other effect.
   */
  public void keyPressed(KeyEvent e)
  {
    if (tree.isEditing())
      return;

    int key = e.getKeyCode();

    if (key == KeyEvent.VK_F6 && e.isAltDown())
    {
      e.consume();
    }
    else if (key == KeyEvent.VK_DELETE)
    {
      // delete removes all selected nodes
      viewer.removeSelectedNodes();
      e.consume();
    }
    else if (key == KeyEvent.VK_F1)
    {
        try
        {
          TreePath[] paths = tree.getSelectionModel().getSelectionPaths();
          if (paths != null)
          {
            if (paths.length > 0)
            {
              // help for the type of the first selected component
              for (int i=0; i<paths.length; i++)
              {
                if (paths[i].getLastPathComponent() instanceof CmtModelNode)
                {
                  CmtModelNode modelNode = (CmtModelNode)paths[i].getLastPathComponent();

                  // Only the first selected CmtModelNode is used. A failure here, such as a null
                  // subcomponent, is swallowed and the key is still consumed.
                  String componentName = modelNode.getSubcomponent().getComponent().getLiveType().getName();
                  this.viewer.lookupHelp(componentName);
                  break;
                }
              }
            }
          }
        } catch (Exception ex) {}
      e.consume();

    }
    else if (key == KeyEvent.VK_F10 && e.isShiftDown())
    {
      // show the popup from the keyboard at the first selected row
      TreePath[] paths = tree.getSelectionModel().getSelectionPaths();
      if (paths != null && paths.length > 0)
      {
        Rectangle rect = tree.getPathBounds(paths[0]);
        e.consume();
        if (rect != null)
          showPopupMenu(new Point(rect.x + 20 , (rect.y + ((rect.height * 3)/4))));
      }
    }
    else if ((e.isControlDown() || e.isAltDown() || e.isActionKey()) && key == KeyEvent.VK_F11)
    {
      e.consume();
    }

  }

  /**
   * Every delegated action is resolved by the viewer's component, which must implement
   * DelegateHandler.
   */
  public Action getAction( DelegateAction e )
  {
    return ((DelegateHandler) this.viewer.getViewerComponent() ).getAction( e );
  }

  public void subcomponentChanged( CmtComponentEvent event )
  {
  }

  public void eventChanged( CmtComponentEvent event )
  {
  }

  public void methodChanged( CmtComponentEvent event )
  {
  }

  public void propertyChanged( CmtComponentEvent event )
  {
  }

  public void componentChanged( CmtComponentEvent event )
  {
  }

  /**
   * These actions are static and shared by every panel. Their label, mnemonic and description come
   * from PageTabs entries by index, and where a mnemonic is looked up, it is the entry's first
   * character.
   */
  public static UpdateAction ACTION_Activate = new EditNodeAction(
      PageTabs.lookup( 0 ),
      'z',
      PageTabs.lookup( 1 ),
      null);

  public static UpdateAction ACTION_Rename = new RenameAction(
      PageTabs.lookup( 12 ),
      PageTabs.lookup( 13 ).charAt( 0 ),
      PageTabs.lookup( 14 ),
      null );
  public static UpdateAction ACTION_Customizer =
      new CustomizeAction( PageTabs.lookup( 5 ),
      PageTabs.lookup( 6 ).charAt( 0 ),
      PageTabs.lookup( 4 ), null );

  public static UpdateAction ACTION_Serialize = new SerializeAction(
      PageTabs.lookup( 16 ),
      PageTabs.lookup( 17 ).charAt( 0 ),
      PageTabs.lookup( 15 ), null );

  /**
   * The viewer's edit actions sit in an unnamed inline group between Activate and Rename. The
   * point is in tree coordinates, so the viewport's scroll position is subtracted. For example,
   * with the view scrolled to y=300, a row at y=400 shows its popup at y=100 on the panel.
   */
  void showPopupMenu( Point p )
  {
    ActionGroup menu = new ActionGroup( "popup", 'q', true );

    ActionGroup popup = new ActionGroup( null, '.', false );

    popup.add( viewer.ACTION_DesignerCut );
    popup.add( viewer.ACTION_DesignerCopy );
    popup.add( viewer.ACTION_DesignerPaste );

    popup.add( viewer.ACTION_DesignerUndo );
    popup.add( viewer.ACTION_DesignerRedo );

    menu.add( ACTION_Activate ); // invoke the designer
    menu.add( popup );
    menu.add( ACTION_Rename );
    menu.add( ACTION_Customizer );
    menu.add( ACTION_Serialize );

    ActionPopupMenu popupMenu = new ActionPopupMenu( this, menu );
    Point scroll = scrollPane.getViewport().getViewPosition();
    popupMenu.show( this, p.x - scroll.x, p.y - scroll.y );
  }
  ComponentViewKeyHandler keyHandler;

  /**
   * Any Throwable from serialization is printed and swallowed, so callers get no failure signal.
   */
  protected void serialize(CmtSubcomponent subcomp)
  {
    try
    {
      subcomp.serialize();
    }
    catch (Throwable e) {e.printStackTrace();}
  }

  /**
   * Returns a subcomponent only when exactly one path is selected, it ends at a CmtModelNode, and
   * that node's live instance is non-null and Serializable; otherwise returns null.
   */
  protected CmtSubcomponent getSerializableSubcomponent(TreePath[] selections)
  {
    CmtSubcomponent subcomp = null;
    if ((selections != null) && (selections.length == 1))
    {
      Object last = selections[0].getLastPathComponent();
      if (last instanceof CmtModelNode)
      {
        subcomp = ((CmtModelNode)last).getSubcomponent();
        if (subcomp != null)
        {
          Object o = subcomp.getLiveInstance();
          if ((o == null) || (!(o instanceof Serializable)))
          {
            subcomp = null;
          }
        }
      }
    }
    return subcomp;
  }
  /**
   * Same single-selection rule, but it requires that the component declares a customizer class.
   */
  protected CmtSubcomponent getCustomizableSubcomponent( TreePath[] selections )
  {
    CmtSubcomponent subcomp = null;
    if( ( selections != null ) && ( selections.length == 1 ))
    {
      Object last = selections[ 0 ].getLastPathComponent();
      if( last instanceof CmtModelNode )
      {
        subcomp = ((CmtModelNode)last).getSubcomponent();
        if( subcomp != null )
        {
          if( subcomp.getComponent().getCustomizerClass() == null )
          {
            subcomp = null;
          }
        }
      }
    }
    return subcomp;
  }

  DesignerViewer viewer;
  static final boolean ENABLED = true;
  /**
   * A read-only source only gets a message. Otherwise the selection is cleared and the tool is
   * added to the first place that accepts it: first the menu designer's model, unless the click
   * landed on a node that model already owns; then under the clicked node; then at the top level.
   * On success the new node is selected and committed; on failure a message is posted and the
   * toolkit beeps.
   */
  void placeTool(MouseEvent e)
  {
    if (this.viewer.getComponentSource().isReadOnly())
    {
      DesignerViewer.addDesignerMessage(MessageFormat.format(PageTabs.lookup(10), new Object[] {this.viewer.getComponentSource().getName() }), null);
      return;
    }

    TreePath path = tree.getPathForLocation(e.getX(), e.getY());
    Object value = null;
    if (path != null)
      value = path.getLastPathComponent();

    tree.getSelectionModel().clearSelection();

    String toolName = viewer.getToolName();
    String toolInitialize = viewer.getToolInitializer();
    viewer.addToClassPath(toolName);
    CmtModelNode node = null;
    // a menu bar or popup menu is the menu designer's, wherever it is dropped but on a menu
    CmtModel menus = viewer.getComponentSource().getModel(MenuDesigner.modelName, null);
    if (menus != null && !(value instanceof CmtModelNode && menus.isSubcomponentOwned(((CmtModelNode)value).getSubcomponent())))
      node = menus.add(null, toolName, null, null);
    if (node == null && value instanceof CmtModelNode)
    {
      node = viewer.addNode(toolName, (CmtModelNode) value);
    }
    if (node == null)
      node = viewer.addNode(toolName);

    if (ENABLED)
    {
      if (node != null && toolInitialize != null)
      {
        // The tool's initializer text replaces any default initializer and becomes the
        // subcomponent's assignment.
        node.getSubcomponent().setInitializer(null);
        node.getSubcomponent().setAssignment(toolInitialize);
      }
    }
    viewer.toolUsed();
    // Re-evaluates the cursor, since toolUsed may have changed the viewer's mode.
    mouseEntered(e);
    if (node != null)
    {
      TreePath treePath = viewer.getTreePath(node);
      tree.setSelectionPath(treePath);
      viewer.commit();
    }
    else
    {
      DesignerViewer.addDesignerMessage(MessageFormat.format(PageTabs.lookup(2), new Object[]{toolName, viewer.getComponentSource().getName()}), null);
      getToolkit().beep();
    }
  }

  /**
   * scrollPane and nameField are created by field initializers before this body runs, and
   * ComponentTree's constructor relies on nameField. The tree shares the viewer's selection model,
   * so selecting in the tree and in the designer stays in step.
   */
  public ComponentViewPanel( DesignerViewer derr )
  {
    super();
    viewer = derr;
    setLayout( new BorderLayout() );
    add( scrollPane, BorderLayout.CENTER );

    tree = new ComponentTree( this );

    scrollPane.getViewport().add( tree, null );

    dragSource = DragSource.getDefaultDragSource();
    dragGestureRecognizer =
        dragSource.createDefaultDragGestureRecognizer( tree,
        DnDConstants.ACTION_MOVE, this );
    scrollPane.setDoubleBuffered( true );

    Caret c = nameField.getCaret();
    c.setBlinkRate( 0 );
    c.setVisible( true );
    dropTarget = new DropTarget( tree, this );
    keyHandler = new ComponentViewKeyHandler( this );
    nameField.addKeyListener( keyHandler );
    tree.addKeyListener( this );
    tree.addMouseListener( this );
    tree.setSelectionModel( derr.getSelection() );
    tree.getSelectionModel().addTreeSelectionListener( this );

    showMessage( PageTabs.lookup( 18 ));
  }
  static CmtComponentSource getComponentSource( ComponentViewPanel panel ) { return panel.componentSource; }

  // have to uninit all the sub components, otherwise there are memory leaks
  public void release()
  {
    removeAll();
    if( dropTarget != null )
    {
      dropTarget.removeDropTargetListener( this );
    }
    if( dragGestureRecognizer != null )
    {
      dragGestureRecognizer.removeDragGestureListener( this );
    }
    dragGestureRecognizer = null;
    dragSource = null;
    dropTarget = null;
    nameField.removeKeyListener( keyHandler );
    keyHandler = null;
    if( tree != null )
    {
      showMessage( "removed" );
      tree.removeKeyListener( this );
      tree.removeMouseListener( this );
      tree.getSelectionModel().removeTreeSelectionListener( this );
      tree.setSelectionModel( new DefaultTreeSelectionModel());
      tree.release();
      tree = null;
    }

    detachComponent();
  }

  void detachComponent()
  {
    if( componentSource != null )
    {
      componentSource.removeComponentSourceListener( this );
    }
    componentSource = null;
    viewer = null;
  }

  void attachComponent( CmtComponentSource componentSource, DesignerViewer viewer )
  {
    this.componentSource = componentSource;
    this.viewer = viewer;
  }

  /**
   * Walks up the parent chain and returns the first Frame, or null if the panel is not inside one.
   */
  Frame getParentFrame(){
    Component parent = this.getParent();
    while( true ){
      if( parent instanceof Frame )
        break;
      if( parent == null )
        break;
      parent = parent.getParent();
    }
    return( (Frame)parent );
  }

  JScrollPane scrollPane = new JScrollPane();

  /**
   * The old source is unsubscribed first, so a panel never listens to two sources. When failed is
   * true, the source is used only for the failure message and is not kept or subscribed.
   */
  public void setComponent( CmtComponentSource cs, boolean failed, boolean im )
  {
    if( componentSource != null )
    {
      componentSource.removeComponentSourceListener( this );
    }

    componentSource = cs;

    updateComponentView( failed, im );

    if( failed )
    {
      componentSource = null;
    }
    else if( componentSource != null )
    {
      componentSource.addComponentSourceListener( this );
    }
  }

  /**
   * Checks in priority order: initializing, failed, a source to show, and no source at all. If the
   * source returns no model tree, the tree keeps showing its previous model even though
   * currentModel becomes null.
   */
  void updateComponentView( boolean failed, boolean isInitializing )
  {

    if( isInitializing )
    {
      showMessage( PageTabs.lookup( 3 ) );
    }
    // failure to initialize
    else if( failed )
    {
      if( componentSource != null && componentSource.getType() != null )
        showMessage( Strings.format( PageTabs.lookup( 8 ),
                                     new String[] { componentSource.getType().getName() } ) );
      else
        showMessage( PageTabs.lookup( 9 ) );

    }
    // displays the component
    else if( componentSource != null )
    {
      currentModel = componentSource.getModelTree();

      viewer.getSelection().getSelectionPaths();
      if( currentModel != null )
        tree.setModel( currentModel );

    }
    else
    {
      showMessage( PageTabs.lookup( 7 ) );
    }
  }
}
