package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

/**
 * This is a node type for C++ source (*.c, *.cpp, *.h, *.hpp).
 */
public class CPPFileNode extends TextFileNode
  {
  /**
   * Each cache is filled on first use so lookup by name runs only once.
   */
  static Class cppFileNodeClass;
  static Class editorKitClass;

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
   * The editor kit class is loaded by name on first call and reused afterwards.
   */
  public Class getEditorKitClass()
    {
    return editorKitClass == null ? ( editorKitClass = loadClass(
        "com.borland.jbuilder.editor.CPPEditorKit")) : editorKitClass;
    }


  /**
   * Creates node associated with the given C++ source text file.
   *
   * @param project containing the node
   * @param parent of this node
   * @param url of this node
   * @exception DuplicateNodeException thrown if the node already exists
   */
  public CPPFileNode( final Project project, final Node parent,
                      final Url url )
    throws DuplicateNodeException
    {
    super( project, parent, url );
    }


  /**
   * This method is called by our OpenTool class to ensure that this node
   * type is used to represent files with the given extensions.
   */
  public static void initOpenTool( final byte major, final byte minor )
    {
    // All four extensions share one cached class; only the first registration performs the lookup.
    registerFileNodeClass( "c", DescriptionStrings.get( 4),
        cppFileNodeClass == null
        ? ( cppFileNodeClass = loadClass(
        "com.borland.jbuilder.node.CPPFileNode")) : cppFileNodeClass, ICON);
    registerFileNodeClass( "cpp", DescriptionStrings.get( 7),
        cppFileNodeClass == null
        ? ( cppFileNodeClass = loadClass(
        "com.borland.jbuilder.node.CPPFileNode")) : cppFileNodeClass, ICON);
    registerFileNodeClass( "h", DescriptionStrings.get( 13),
        cppFileNodeClass == null
        ? ( cppFileNodeClass = loadClass(
        "com.borland.jbuilder.node.CPPFileNode")) : cppFileNodeClass, ICON);
    registerFileNodeClass( "hpp", DescriptionStrings.get( 15),
        cppFileNodeClass == null
        ? ( cppFileNodeClass = loadClass(
        "com.borland.jbuilder.node.CPPFileNode")) : cppFileNodeClass, ICON);
    }
  }
