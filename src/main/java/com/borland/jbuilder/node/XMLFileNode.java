package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.Icon;

/**
 * A node class that implements an XML file.
 */
public class XMLFileNode extends TextFileNode {
  /**
   * Static caches, shared by this class and by subclasses that declare none of their own.
   */
  static Class nodeClass;
  static Class editorKitClass;
  static Class structureClass;

  static Class loadClass(String className) {
    try {return Class.forName(className);}catch(ClassNotFoundException x){throw new NoClassDefFoundError(x.getMessage());}
  }

  /**
   * The long description of this file node
   */
  private static final String xmlDescription = StringDecoder.getString(49);

  /**
   * The filename extension for XML files
   */
  public static final String EXTENSION = "xml";

  public static final Icon ICON = BrowserIcons.ICON_FILEHTML;

  public Class getEditorKitClass() {
    if(editorKitClass != null) return editorKitClass;
    editorKitClass = loadClass("com.borland.jbuilder.editor.XMLEditorKit");
    return editorKitClass;
  } // getEditorKitClass()


  /**
   * Any Throwable, including NoClassDefFoundError from loadClass, falls back to the superclass
   * structure. structureClass then stays null, so the next call tries to load it again.
   */
  public Class getTextStructureClass() {
    try {
      if(structureClass != null) return structureClass;
      structureClass = loadClass("com.borland.jbuilder.node.xml.XMLStructure");
      return structureClass;
    }catch(Throwable t){
      return super.getTextStructureClass();
    }
  }


  public Icon getDisplayIcon() {
    return ICON;
  }



  /**
   * The filename extension for XSL style sheet files
   */
  public static final String EXTENSION_XSL = "xsl";

  /**
   * The long description of XSL files
   */
  private static final String xslDescription = StringDecoder.getString(50);

  /**
   * The filename extension for WML files
   */
  public static final String EXTENSION_WML = "wml";

  /**
   * The long description of WML files
   */
  private static final String wmlDescription = StringDecoder.getString(48);




  /**
   * Construct an XMLFileNode.
   * @param project the project that this XMLFileNode is to be added to
   * @param parent the parent of this new XMLFileNode
   * @param url the URL that specifies where to get the content of this new XMLFileNode
   * @throws DuplicateNodeException if the project already contains a node with this URL
   */
  public XMLFileNode(Project project,Node parent,Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * Returns the declared encoding name. Defaults to "UTF-8" when the content is shorter than 2
   * bytes, when there is no XML declaration or well-formed encoding attribute, or when any
   * exception occurs.
   */
  public String getEncoding() {
    try {
      Url url = getUrl();
      byte[] content = VFS.getBuffer(url).getContent();
      if (content.length < 2)
        return "UTF-8";
      // A byte order mark of FE FF or FF FE means UTF-16, whatever any declaration says.
      if (((content[0] == (byte)0xFE) || (content[0] == (byte)0xFF)) &&
          ((content[0] == (byte)0xFE && content[1] == (byte)0xFF)
           || (content[0] == (byte)0xFF && content[1] == (byte)0xFE) ))
        return "UTF-16";

      InputStream s = VFS.getInputStream(url);
      Reader r = new InputStreamReader(s);
      try {
      // Leading whitespace is skipped, and the declaration must then start with "<?".
      char c = (char)(r.read() & 0xFF);
      while (c != 0xFFFF && Character.isWhitespace(c)) {
        c = (char)(r.read() & 0xFF);
      }
      if (c != '<' || r.read() != '?')
        return "UTF-8";
      // Collects characters up to and including the closing '>'. For <?xml version="1.0"
      // encoding="ISO-8859-1"?> the buffer holds xml version="1.0" encoding="ISO-8859-1"?>.
      StringBuffer sb = new StringBuffer(100);
      while (c != 0xFFFF && c != '>' ) {
        int ch = r.read();
        // stop at end of stream when the declaration is never closed
        if (ch == -1)
          break;
        c = (char)(ch & 0xFF);
        sb.append(c);
      }
      String it = sb.toString();
      int ndx = it.indexOf("encoding");
      if (ndx == -1)
        return "UTF-8";
      // Steps past the eight letters of "encoding", then allows optional whitespace, '=', more
      // whitespace, and a single or double quote.
      ndx = ndx + 8;
      while (ndx < it.length() && Character.isWhitespace(it.charAt(ndx)))
        ndx++;
      if (ndx >= it.length() || it.charAt(ndx) != '=')
        return "UTF-8";
      ndx++;
      while (ndx < it.length() && Character.isWhitespace(it.charAt(ndx)))
        ndx++;
      if (ndx >= it.length())
        return "UTF-8";
      if (it.charAt(ndx) != '"' && it.charAt(ndx) != '\'')
        return "UTF-8";
      char d = it.charAt(ndx);
      ndx++;
      int e = ndx;
      while (ndx < it.length() && it.charAt(ndx)!= d)
        ndx++;
      if (ndx >= it.length())
        return "UTF-8";
      // The text between the opening quote and the next matching quote; in the example above,
      // ISO-8859-1.
      return it.substring(e, ndx);
      } finally {
        r.close();
      }
    }
    catch (Exception e) { e.printStackTrace(); return "UTF-8"; }
  }

  /**
   * All three extensions map to the same node class with different descriptions. The first call
   * caches the class and later calls reuse it. Nothing is registered unless isProEnabled passes.
   */
  public static void initOpenTool(byte major, byte minor) {
    if(JBuilderInfo.isProEnabled()){
      FileNode.registerFileNodeClass(EXTENSION, xmlDescription, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.XMLFileNode") : nodeClass, ICON);

      // register the file node for XSL style sheets
      FileNode.registerFileNodeClass(EXTENSION_XSL, xslDescription, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.XMLFileNode") : nodeClass, ICON);

      // register the file node for WML files
      FileNode.registerFileNodeClass(EXTENSION_WML, wmlDescription, nodeClass == null ? nodeClass = loadClass("com.borland.jbuilder.node.XMLFileNode") : nodeClass, ICON);
    }
  } // initOpenTool()

} // end of CLASS XMLFileNode
