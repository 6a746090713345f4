/*
 * Records an open node as two URLs, its project's and its own. It converts that pair to and from a
 * "project;node" string of paths relative to a base URL, and getNode resolves the pair back to a
 * node.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.StringTokenizer;

class OpenFileEntry {

  Url nodeUrl;
  Url projectUrl;
  static final String SEPARATOR = ";";

  public String getRelativeString( Url url ) {
    // Both parts come from url.getRelativePath and are joined by SEPARATOR, the format the string
    // constructor reads back.
    return url.getRelativePath( projectUrl, 2 ) + SEPARATOR + url.getRelativePath( nodeUrl, 2 );
  }

  public Node getNode() {
    Node node;
    try {
      node = Project.getProject( projectUrl ).getNode( nodeUrl );
    } catch ( Exception exception ) {
      // Any failure to load the project or find the node gives null instead of an exception.
      return null;
    }
    return node;
  }

  public OpenFileEntry( String s, Url url ) throws Exception {

    super();
    // StringTokenizer skips empty tokens. A string with fewer than two parts makes nextElement
    // throw NoSuchElementException.
    StringTokenizer tokenizer = new StringTokenizer( s, SEPARATOR );
    projectUrl = url.getRelativeUrl( ( String ) tokenizer.nextElement() );
    nodeUrl = url.getRelativeUrl( ( String ) tokenizer.nextElement() );
    // Only the node URL is checked for existence; the project URL is not.
    if ( !VFS.exists( nodeUrl ) ) {
      throw new VetoException( "Node " + nodeUrl + " does not exist" );
    }
  }

  public OpenFileEntry( UrlNode node ) {

    super();
    projectUrl = node.getProject().getUrl();
    nodeUrl = node.getUrl();
  }
}
