package com.borland.jbuilder.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

/**
 * This is the node object used to represent binary resource files with the
 * <b>jds</b> extension.
 */
public class BinaryResourceFileNode extends FileNode
  {
  /**
   * Caches the node class so its lookup by name runs only once.
   */
  static Class binaryResourceNodeClass;

  /**
   * Turns the checked lookup failure into an unchecked error so it can be used inline in the
   * registration call.
   */
  static Class loadClass( final String name )
    {
    try
      {
      return Class.forName( name );
      }
    catch( ClassNotFoundException cnfe )
      {
      throw new NoClassDefFoundError( cnfe.getMessage());
      }
    }


  /**
   * This field contains the icon data used when binary resource files are
   * encountered in the project tree.
   */
  public static final Icon ICON = BrowserIcons.ICON_FILEBINARY;


  /**
   * Creates a new binary resource file node.
   *
   * @param project containing the node
   * @param parent of this node
   * @param url of this node
   * @exception DuplicateNodeException thrown if the node already exists
   */
  public BinaryResourceFileNode( final Project project, final Node parent,
                                 final Url url )
    throws DuplicateNodeException
    {
    super( project, parent, url );
    }


  /**
   * This method is called by our OpenTool class to ensure that this node
   * type is used to represent files with the given extension.
   */
  public static void initOpenTool( final byte major, final byte minor )
    {
    /*
     * Make binary resource files show up with their own icon.
     */
    registerFileNodeClass( "jds", DescriptionStrings.get( 24),
        binaryResourceNodeClass == null
        ? ( binaryResourceNodeClass = loadClass(
        "com.borland.jbuilder.node.BinaryResourceFileNode")) : binaryResourceNodeClass, ICON);
    }
  }
