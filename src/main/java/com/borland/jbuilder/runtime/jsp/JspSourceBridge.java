package com.borland.jbuilder.runtime.jsp;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.servlet.ServerDescriptor;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This abstract class is a mapping between line numbers in a Java source file
 * generated from a JSP file, and the line numbers of the corresponding
 * original JSP file.  In addition, several utility functions are supplied
 * for finding JSP or Java file pairs, when only one is given.
 */
public abstract class JspSourceBridge
{
  /**
   * Integer.MIN_VALUE is never a real line number, so it cannot collide with a mapped result.
   */
  public static final int UNMAPPED_LINE = Integer.MIN_VALUE;

  /**
   * The three maps stay in step: createMapping fills all of them, while getJavaPattern may add a
   * class name with no mapping.
   */
  private Map classNamesByUrl = new HashMap();      // unqualified class names by jsp url
  private Map keysByUrl = new HashMap();            // String keys by jsp url
  private Map mappingsByKey = new HashMap();        // JspLineMappings by key
  protected JBProject project;
  protected ServerDescriptor descriptor;

  /**
   * Finds a mapping by the jsp file url
   *
   * @param sought an unqualified url to search for
   * @return the object we are looking for
   */
  private JspLineMapping findMappingByUrl(Url sought)
  {
    String key = (String)keysByUrl.get(sought);
    return (key != null ? (JspLineMapping)mappingsByKey.get(key) : null);
  }

  /**
   * Finds a mapping by a (pre-converted) key
   *
   * @param inKey the converted key
   * @return the object we are looking for
   */
  private JspLineMapping findMappingByKey(String inKey)
  {
    return (JspLineMapping)mappingsByKey.get(inKey);
  }

  /**
   * Finds a mapping by the servlet class name and jsp file name.
   *
   * @param fullName the full class name
   * @param jspName the jsp file name
   * @return the mapping, or null
   */
  private JspLineMapping findMapping(String fullName, String jspName)
  {
    return findMappingByKey(toKey(fullName, jspName));
  }

  /**
   * Locates the Java file for the jsp file, and associates
   * it with the jsp file.  Also records the unqualified class name for the url.
   *
   * @param fullName the full (qualified) name of generated servlet class
   * @param jspName  the name of the JSP file
   * @param jspFile  the Url of the JSP file
   * @return a new line mapping, in case it can be useful
   */
  private JspLineMapping createMapping(String fullName, String jspName, Url jspFile)
  {
    String javaFilePath = locateJavaFile(fullName, jspName);
    Url javaFile = new Url(new File(javaFilePath));
    JspLineMapping mapping = new JspLineMapping(javaFile, jspFile);
    String key = toKey(fullName, jspName);

    keysByUrl.put(jspFile, key);
    mappingsByKey.put(key, mapping);

    // For a name such as "pkg.Page$1" only "pkg.Page" is kept, so inner classes share their outer
    // class's entry.
    String className = fullName;    // strip off inner class names
    int x = fullName.indexOf('$');
    if (x != -1)
    {
      className = fullName.substring(0, x);
    }
    classNamesByUrl.put(jspFile, className);

    return mapping;
  }

  /**
   * Convert any full package name + jsp file name pair into a unique key that
   * can be used to find them later.
   *
   * @param fullName the name of the servlet class
   * @param jspName the name of the jsp file
   * @return a resulting key
   */
  private static String toKey(String fullName, String jspName)
  {
    String key;
    // The package part is turned into a directory prefix, so "org.apache.jsp.index_jsp" with
    // "index.jsp" gives "org/apache/jsp/index.jsp"; a name with no package gives just the jsp
    // name.
    int slash = fullName.lastIndexOf('.');
    if (slash == -1)
    {
      key = jspName;
    }
    else
    {
      key = fullName.substring(0, slash + 1).replace('.', '/') + jspName;
    }
    return key;
  }

  /**
   * Uses the JspLineMapping class to map a line of the given JSP file.
   *
   * @param jspFile the Url of the JSP file
   * @param javaLine the line number to map
   * @return the mapped line number, or the special value
   * JspSourceBridge.UNMAPPED_LINE if there is no mapping for the file
   */
  public int getJavaLine(Url jspFile, int javaLine)
  {
    JspLineMapping mapping = findMappingByUrl(jspFile);
    return mapping != null ? mapping.getJavaLine(javaLine) : UNMAPPED_LINE;
  }

  /**
   * Uses the JspLineMapping class to map an array of line numbers.
   *
   * @param fullName the name of the servlet class
   * @param jspName the name of the JSP file
   * @param array the line numbers to map
   * @return the mapped line numbers, or null if there is no mapping
   */
  public int[] getJspLines(String fullName, String jspName, int[] array)
  {
    JspLineMapping mapping = findMapping(fullName, jspName);
    return mapping != null ? mapping.getJspLines(array) : null;
  }

  /**
   * Uses the JspLineMapping class to convert from a Java line to a JSP line.
   *
   * @param fullName the name of the servlet class
   * @param jspName the name of the JSP file
   * @param javaLine the Java line to check for a JSP correspondence
   * @return a line number in the JSP file, or UNMAPPED_LINE if there is no
   * mapping
   */
  public int getJspLine(String fullName, String jspName, int javaLine)
  {
    JspLineMapping mapping = findMapping(fullName, jspName);
    return mapping != null ? mapping.getJspLine(javaLine) : UNMAPPED_LINE;
  }

  /**
   * Locates the Java file corresponding to a jsp file, either from an
   * existing mapping or from the result of locateJavaFile().
   *
   * @param fullName the name of the servlet class
   * @param jspName the name of the JSP file
   * @return A corresponding Java file (or null)
   */
  public Url getJavaFile(String fullName, String jspName)
  {
    JspLineMapping mapping = findMapping(fullName, jspName);
    if (mapping == null)
    {
      // A missing mapping is not created here, unlike getJspFile; the file is only returned if it
      // exists on disk.
      String path = locateJavaFile(fullName, jspName);
      File file = new File(path);
      if (file.exists())
      {
        return new Url(file);
      }
    }
    else
    {
      return mapping.getJavaFile();
    }
    return null;
  }

  /**
   * Locates the JSP file corresponding to a Java file.
   *
   * @param fullName the name of the servlet class
   * @param jspName the name of the JSP file
   * @return a corresponding JSP file (or null)
   */
  public Url getJspFile(String fullName, String jspName)
  {
    JspLineMapping mapping = findMapping(fullName, jspName);
    if (mapping == null)
    {
      String path = deriveJspFile(fullName, jspName);
      if (path != null)
      {
        File file = new File(path);
        if (file.exists())
        {
          Url url = new Url(file);
          // Caches the pair so later lookups by class name or by JSP Url find it directly.
          createMapping(fullName, jspName, url);
          return url;
        }
      }
      return null;
    }
    else
    {
      return mapping.getJspFile();
    }
  }

  /**
   * Installs a JSP file in the tables associated with this class.
   * Only works if there is no existing entry for this jsp file.
   *
   * @param jspFile  the Url of the jsp file to register
   * @param fullName the full (qualified) name of generated servlet class
   * @param jspName  the name of the JSP file
   */
  public void foundJspFile(Url jspFile, String fullName, String jspName)
  {
    // Registration is first-come: a later call for the same key keeps the existing mapping.
    if (findMapping(fullName, jspName) == null)
    {
      createMapping(fullName, jspName, jspFile);
    }
  }

  /**
   * Returns the "class name" derived from the jsp Url passed in.
   * Differs subtlely from the full class name, since it's not qualified
   * by any package contained in servlet class name.
   *
   * @param jspUrl the Url of a JSP file
   * @return its corresponding java "class name".
   */
  public String getJavaPattern(Url jspUrl)
  {
    String className = (String)classNamesByUrl.get(jspUrl);

    if (className == null)
    {
      // A derived name is cached for good, so a later createMapping for the same Url replaces it
      // with the real class name.
      className = deriveJavaPattern(jspUrl.getFile());
      classNamesByUrl.put(jspUrl, className);
    }

    return className;
  }

  /**
   * Constructor for subclasses
   */
  public JspSourceBridge(JBProject project, ServerDescriptor descriptor)
  {
    this.project = project;
    this.descriptor = descriptor;
  }

  /**
   * Locates the Java file corresponding to a jsp file.
   *
   * @param fullName the full (qualified) name of generated servlet class
   * @param jspName  the name of the JSP file
   * @return the path of a corresponding Java file
   */
  protected abstract String locateJavaFile(String fullName, String jspName);

  /**
   * Looks for a jsp file which might correspond to the java file whose
   * full name and servlet name are passed in.
   *
   * @param fullName the full (qualified) name of the .java file
   * @param javaName the servlet name of the .java file
   * @return the fully qualified name of a corresponding jsp file, or null
   */
  protected abstract String deriveJspFile(String fullName, String javaName);

  /**
   * This method takes a full file path and derives a "class name" for the
   * JSP file.
   *
   * @param file the fully qualified file name to extract the name from
   * @return the class name portion of the fully qualified file name
   */
  protected abstract String deriveJavaPattern(String file);
}
