/*
 * Maps between JSP files and the names and paths of the servlet classes that Tomcat 3.1 generates
 * from them. Non-letters are encoded as '_' plus five hex digits. deriveJavaPattern turns a JSP
 * path under docBase into a wildcard class pattern, and deriveJspFile unescapes a class name back
 * into that JSP path. locateJavaFile builds a class's path in the work directory from host, port
 * and context path. All encoding shares one static buffer.
 */
package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.servlet.ServerDescriptor;

import java.net.URLEncoder;
import java.util.StringTokenizer;

public class Tomcat31JspSourceBridge extends JspSourceBridge {

  public Tomcat31JspSourceBridge(JBProject project_, ServerDescriptor descriptor_) {
    super(project_, descriptor_);

    contextPath = descriptor.getContextPath();
    hostName = descriptor.getHostName();
    port = descriptor.getPort();
  }

  protected int port;
  protected String hostName;
  protected String contextPath;
  /**
   * This initializer runs right after the superclass constructor returns, before the assignments
   * in the constructor body.
   */
  protected String docBase = descriptor.getDocBase();

  /**
   * Marker that follows the class name in generated names; deriveJspFile only accepts names that
   * contain it after position 0.
   */
  protected static final String BAR_JSP = "_jsp_";

  /**
   * Each escape is therefore six characters long: '_' plus five hex digits.
   */
  protected static final int HEX_DIGITS = 5;

  /**
   * Tomcat replaces characters other than letters (and, in class names,
   * digits) with an underscore followed by a hex code.
   */
  protected static final String ENCODED_SLASH;
  /**
   * '.' encodes to "_0002e", so this is "_0002ejsp"; unescape stops decoding at its last
   * occurrence.
   */
  protected static final String ENCODED_DOTJSP;

  /**
   * Scratch buffer that encode clears and refills on every call; encode returns a new String built
   * from it.
   */
  protected static StringBuffer hexBuffer = new StringBuffer(HEX_DIGITS + 1);

  static {
    // Static initializers run in textual order, so hexBuffer already exists here; placed above its
    // declaration, encode would see a null buffer.
    ENCODED_SLASH = encode('/');
    ENCODED_DOTJSP = encode('.') + "jsp";
  }

  /**
   * Only class names that start with the encoded slash are mapped. For example,
   * "_0002findex_0002ejspindex_jsp_0" unescapes to "/index.jsp" and returns docBase +
   * "/index.jsp".
   */
  protected String deriveJspFile(String serverIdiom, String servletClass) {
    if (servletClass.startsWith(ENCODED_SLASH)) {
      // We assume .jsp.

      int index = servletClass.indexOf(BAR_JSP);

      if (index > 0) {
        String rv = docBase + unescape(servletClass);

        // Turns backslashes from docBase into forward slashes, so the result uses one separator.
        return rv.replace('\\', '/');
      }
    }
    // Null means the class name was not recognized as a generated JSP servlet.
    return null;
  }

  /**
   * Drops the leading '_' and parses the rest as hex, so "_0002f" yields '/'. Malformed digits
   * yield '\0' instead of an exception.
   */
  protected static char decode(String sequence) {
    try {
      return (char) Integer.parseInt(sequence.substring(1), 16);
    } catch (NumberFormatException e) {
      return '\0';
    }
  }

  protected static String unescape(String servletClass) {
    int index;
    StringBuffer sb;
    char ch;
    int i;
    int len;

    len = servletClass.length();
    i = 0;
    sb = new StringBuffer(len);

    // Everything from this point on (encoded extension, class name and suffix) is dropped in favor
    // of a literal ".jsp". If the marker is absent, index is -1 and the result is just ".jsp".
    index = servletClass.lastIndexOf(ENCODED_DOTJSP);

    while (i < index) {
      ch = servletClass.charAt(i);

      switch (ch) {
        case '_':
          sb.append(decode(servletClass.substring(i,
              i + HEX_DIGITS + 1)));
          i += HEX_DIGITS + 1;
          break;

        default:
          sb.append(ch);
          ++i;
          break;
      }
    }

    sb.append(".jsp");

    return sb.toString();
  }

  /**
   * Left-pads the hex code to five digits, so '/' (0x2f) becomes "_0002f". A char never exceeds
   * four hex digits, so char input always yields six characters.
   */
  protected static String encode(int ch) {
    hexBuffer.setLength(0);

    String hexString = Integer.toHexString(ch);
    int emitZeroes = HEX_DIGITS - hexString.length();

    hexBuffer.append('_');

    while (emitZeroes-- > 0) {
      hexBuffer.append('0');
    }
    hexBuffer.append(hexString);

    return hexBuffer.toString();
  }

  /**
   * Keeps letters, keeps digits only when treatDigitsLiterally is set, and encodes everything
   * else. For example, "a1" yields "a_00031" without the flag and "a1" with it.
   */
  protected static String escape(String string,
      boolean treatDigitsLiterally) {
    int len;
    StringBuffer sb;
    char ch;
    int i;

    len = string.length();
    sb = new StringBuffer(len * 4);

    for (i = 0; i < len; i++) {
      ch = string.charAt(i);

      if (Character.isLetter(ch)) {
        sb.append(ch);
      } else if (treatDigitsLiterally && Character.isDigit(ch)) {
        sb.append(ch);
      } else {
        sb.append(encode(ch));
      }
    }
    return sb.toString();
  }

  /**
   * Shorthand for escape with digits encoded.
   */
  protected static String escape(String string) {
    return escape(string, false);
  }

  /**
   * jspFile must begin with docBase followed by one separator character. With docBase "/d",
   * "/d/sub/page.jsp" yields "sub._0002fsub_0002fpage_0002ejsppage_jsp_*", which deriveJspFile
   * maps back to "/d/sub/page.jsp".
   */
  protected String deriveJavaPattern(String jspFile) {
    String localPart;
    String className;
    String packagePart;
    StringTokenizer tok;
    StringBuffer sb;

    // Remove potential docBase

    localPart = jspFile.substring(docBase.length() + 1);

    // Take off class name
    int index = localPart.lastIndexOf('/');

    // A positive index means the file is in a subdirectory; a file directly under docBase gets no
    // package part.
    if (index > 0) {
      tok = new StringTokenizer(localPart.substring(0, index), "/");
      sb = new StringBuffer();

      // Each directory name is escaped on its own and joined with '.' to form the package name.
      sb.append(escape(tok.nextToken()));

      while (tok.hasMoreTokens()) {
        sb.append('.');
        sb.append(escape(tok.nextToken()));
      }
      packagePart = sb.toString();
    } else {
      packagePart = null;
    }

    String leaf = jspFile.substring(docBase.length());

    index = leaf.lastIndexOf('/');

    className = leaf.substring(index + 1, leaf.lastIndexOf('.'));

    // Encodes the whole path below docBase, slashes and extension included, which is the form that
    // unescape decodes.
    String escapedLeaf = escape(leaf, false);
    String escapedName = escape(className, true);

    if (packagePart != null) {
      // The trailing '*' matches whatever the server appends after "_jsp_".
      return packagePart + '.' + escapedLeaf + escapedName + BAR_JSP + '*';
    } else {
      return escapedLeaf + escapedName + BAR_JSP + '*';
    }
  }

  /**
   * Builds docBase/work/<encoded host_port+contextPath>/className. For example, "localhost", 8080
   * and "/app" give "localhost_8080%2Fapp", since URLEncoder encodes '/'.
   */
  protected String locateJavaFile(String project,
      String className) {
    // The port is taken from the port field.
    String working = docBase + "/work/" +
        URLEncoder.encode(hostName + "_" + port + contextPath) + "/" +
        className;

    return working.replace('\\', '/');
  }

}
