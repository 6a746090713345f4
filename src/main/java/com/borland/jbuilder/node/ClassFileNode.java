package com.borland.jbuilder.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.lang.ref.SoftReference;

import javax.swing.Icon;

/**
 * This is a node class for representing compiled Java classes.
 */
public class ClassFileNode extends FileNode
  implements WebViewable, WebViewable.MaybeServlet
  {
  /**
   * Caches the node class so its lookup by name runs only once.
   */
  static Class classFileNodeClass;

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
   * The generated stub text is held softly so memory pressure can reclaim it; it is rebuilt on
   * demand.
   */
  private SoftReference stubSourceRef = null;

  /**
   * This field contains the icon data used for class files.
   */
  public static final Icon ICON = BrowserIcons.ICON_OBJECTS;

  /**
   * This constant is the file extension used to denote this node type.
   */
  public static final String EXTENSION = "class";


  /**
   * This method answers whether the class represented by this node is a
   * servlet.
   */
  public boolean isHttpServlet()
    {
    return servletHelper.isHttpServlet();
    }


  /**
   * This flag is used to hold whether this class is web-viewable.
   */
  private boolean webViewable;


  /**
   * Determines whether web server extensions are to be used to view the resource
   * represented by this node.
   *
   * @return true if a web server extension application is to be used to view
   *   this resource, otherwise false
   */
  public boolean isWebViewable()
    {
    return webViewable;
    }


  /**
   * Indicates whether the resource associated with this node is to be treated
   * as a web-viewable resource.
   *
   * @param webViewable iff true, the resource will be treated as web-viewable
   */
  public void setWebViewable( final boolean webViewable )
    {
    this.webViewable = webViewable;
    }


  /**
   * This value controls the canonical sorting order in the navigation tree.
   */
  public int getDisplaySequence()
    {
    return 600;
    }


  /**
   * This implementation answers the icon used when drawn for use on the
   * navigation tree.
   */
  public Icon getDisplayIcon()
    {
    return ICON;
    }


  /**
   * This implementation answers a stubbed out version of the class source
   * for the receiving class file.
   */
  public String getStubSource()
    {
    String stubSource = null;

    // The soft reference may have been cleared, in which case the stub is regenerated.
    if( stubSourceRef != null )
      {
      stubSource = (String) stubSourceRef.get();
      }

    if( stubSource == null )
      {
      // Reads the class file from this node's URL; on read failure the stub holds a placeholder
      // text instead.
      ClassStubSource source = new ClassStubSource( getUrl());
      stubSource = source.toString();
      stubSourceRef = new SoftReference( stubSource);
      }

    return stubSource;
    }


  /**
   * This object answers servlet-related questions about this class.
   */
  private ServletHelper servletHelper;


  /**
   * Creates node associated with the given class file.
   *
   * @param project containing the node
   * @param parent of this node
   * @param url of this node
   * @exception DuplicateNodeException thrown if the node already exists
   */
  public ClassFileNode( final Project project, final Node parent,
                        final Url url )
    throws DuplicateNodeException
    {
    super( project, parent, url );
    // Must follow the superclass call so the helper is given a fully constructed node.
    this.servletHelper = new ServletHelper( this);
    }


  /**
   * This method ensures that this node type is used to represent class
   * files.
   */
  public static void initOpenTool( final byte major, final byte minor )
    {
    /*
     * Make compiled classes show up with their own icon.
     */
    registerFileNodeClass( EXTENSION, DescriptionStrings.get( 5),
        classFileNodeClass == null ? ( classFileNodeClass = loadClass(
        "com.borland.jbuilder.node.ClassFileNode")) : classFileNodeClass, ICON);
    }
  }
