/*
 * Reads and writes a library or JDK definition as an XML file. Its root element holds a full name,
 * an optional home path, class, source and documentation path lists, required library names and
 * named properties. Paths are stored relative to the file's parent directory, held in parentUrl,
 * which read and write set before any conversion. read builds a new PathSet, or a JDKPathSet when
 * a homepath element exists, and adds property elements to the shared properties table. write
 * saves the path set given to setPathSet together with that same table.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.sun.xml.tree.XmlDocument;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XmlLibraryStorage
{

   /**
    * Name-to-value pairs saved as property elements. read adds to this table without clearing it,
    * so reading twice into one instance keeps the earlier keys.
    */
   Properties properties;

   public String getProperty(String key)
   {
      // Returns null for a key that is not present.
      return (String)properties.get(key);
   }

   public Properties getProperties()
   {
      return properties;
   }

   /**
    * True when the current path set is a JDKPathSet. setPathSet and read keep it in step, and
    * write uses it to choose the file comment and whether to emit a homepath element.
    */
   private boolean jdk;

   public boolean isJDKPathSet()
   {
      return jdk;
   }

   private PathSet pathSet = null;

   public void setPathSet(PathSet ps)
   {
      pathSet = ps;
      jdk = (pathSet instanceof JDKPathSet);
   }

   public PathSet getPathSet()
   {
      return pathSet;
   }

   /**
    * Message used when a url has no local File behind it, for both reading and writing.
    */
   private static final String invalidUrlMessage = Res.getString(38);
   private static final String jdkDefinitionComment = "JBuilder JDK Definition File";
   private static final String libraryDefinitionComment = "JBuilder Library Definition File";
   private static final String nameTag = "name";
   private static final String propertyTag = "property";
   private static final String homePathTag = "homepath";
   private static final String requiredTag = "required";
   private static final String pathTag = "path";
   private static final String documentationTag = "documentation";
   private static final String classTag = "class";
   private static final String sourceTag = "source";
   private static final String fullNameTag = "fullname";
   private static final String libraryTag = "library";


   /**
    * Parent directory of the last file read or written. All path text is converted relative to it,
    * so it must be set before appendUrls or readUrls runs.
    */
   private Url parentUrl = null;

   public XmlLibraryStorage()
   {
      properties = new Properties();
   }

   private void readProperties(NodeList propertyNodes)
   {
      // Set properties from the property elements
      final int propertyNodesCount = propertyNodes.getLength();
      // Each property element's name attribute becomes the key and its text the value. A repeated
      // name keeps the last value.
      for (int i = 0; i < propertyNodesCount; i++)
      {
         final Node node = propertyNodes.item(i);
         // The cast holds because getElementsByTagName returns only element nodes.
         final Element element = (Element)node;
         final String propName = element.getAttribute(nameTag);
         final String value = getNodeText(node);
         properties.put(propName, value);
      }
   }

   private void appendUrls(final XmlDocument d,
                           final Element root,
                           final Url[] urls)
   {
      final int len = urls.length;
      for (int i = 0; i < len; i++)
      {
         final Element path = d.createElement(pathTag);
         // Writes one path element per url, in array order, with the text relative to parentUrl.
         final Text urlText = d.createTextNode(parentUrl.getRelativePath(urls[i]));
         path.appendChild(urlText);
         root.appendChild(path);
      }
   }

   /**
    * Needs a url backed by a local file. parentUrl is taken from it before the stream opens, so
    * relative paths are computed against the target directory.
    */
   public void write(Url f) throws InvalidUrlException
   {
      BufferedOutputStream out = null;

      final File file = f.getFileObject();
      if (file == null)
         throw new InvalidUrlException(invalidUrlMessage);

      parentUrl = f.getParent();

      try
      {
         // If opening fails the exception is printed and reported to the caller as an
         // InvalidUrlException.
         out = new BufferedOutputStream(new FileOutputStream(file));
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new InvalidUrlException(e.getMessage());
      }

      // With no path set, the method returns after opening the file, which FileOutputStream has
      // already created or truncated.
      if (pathSet == null)
         return;

      XmlDocument d = new XmlDocument();

      final Comment comment;
      // The two file types are told apart only by this comment and the homepath element.
      if (jdk)
         comment = d.createComment(jdkDefinitionComment);
      else
         comment = d.createComment(libraryDefinitionComment);

      // Add root node and populate with child info
      final Element root = d.createElement(libraryTag);

      final Element name = d.createElement(fullNameTag);
      final Text nameText = d.createTextNode(pathSet.getName());

      name.appendChild(nameText);
      // The comment is placed inside the root element, ahead of fullname, not at document level.
      root.appendChild(comment);
      root.appendChild(name);

      if (jdk)
      {
         final Element h = d.createElement(homePathTag);
         // The home path is stored relative to the file's directory, like every other path.
         final Text hText = d.createTextNode(parentUrl.getRelativePath(((JDKPathSet)pathSet).getHomePath()));

         h.appendChild(hText);
         root.appendChild(h);
      }

      // A null or empty path list produces no element at all, so a later read never calls the
      // matching setter.
      final Url[] classPath = pathSet.getClassPath();
      if (classPath != null && classPath.length > 0)
      {
         final Element classes = d.createElement(classTag);
         appendUrls(d, classes, classPath);
         root.appendChild(classes);
      }

      final Url[] sourcePath = pathSet.getSourcePath();
      if (sourcePath != null && sourcePath.length > 0)
      {
         final Element sources = d.createElement(sourceTag);
         appendUrls(d, sources, sourcePath);
         root.appendChild(sources);
      }

      final Url[] docPath = pathSet.getDocPath();
      if (docPath != null && docPath.length > 0)
      {
         final Element documents = d.createElement(documentationTag);
         appendUrls(d, documents, docPath);
         root.appendChild(documents);
      }

      // getRequiredNames must return a non-null array here; an empty one writes no required
      // elements.
      final String[] requiredNames = pathSet.getRequiredNames();
      for (int i = 0; i < requiredNames.length; i++)
      {
         final Element req = d.createElement(requiredTag);
         final Text reqText = d.createTextNode(requiredNames[i]);

         req.appendChild(reqText);
         root.appendChild(req);
      }

      // Properties come out in Hashtable enumeration order, so their order in the file can vary
      // between writes.
      final Enumeration propertyNames = properties.keys();
      while (propertyNames.hasMoreElements())
      {
         final String propName = (String)propertyNames.nextElement();
         final Element property = d.createElement(propertyTag);
         property.setAttribute(nameTag, propName);
         final Text propValue = d.createTextNode((String)properties.get(propName));
         property.appendChild(propValue);
         root.appendChild(property);
      }

      d.appendChild(root);

      try
      {
         // Failures while writing are printed and not rethrown, so write returns normally.
         d.write(out);
         out.flush();
         out.close();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   /**
    * Collects every path element below e at any depth and resolves its text against parentUrl. An
    * entry that fails to resolve is printed and left null, so the array length always equals the
    * number of path elements.
    */
   private Url[] readUrls(final Element e)
   {
      final NodeList nl = e.getElementsByTagName(pathTag);
      final int len = nl.getLength();
      final Url[] urls = new Url[len];

      for (int i = 0; i < len; i++)
      {
         final Element p = (Element)nl.item(i);
         try
         {
            urls[i] = parentUrl.getRelativeUrl(getNodeText(p));
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
      }

      return urls;
   }

   /**
    * Joins the direct text children and the children of entity references, in document order;
    * other child nodes add nothing. Example: text "a", then an entity reference whose child text
    * is "b", then text "c" gives "abc".
    */
   private String getNodeText(final Node v)
   {
      final NodeList nl = v.getChildNodes();
      final StringBuffer sb = new StringBuffer();

      for (int i = 0; i < nl.getLength(); i++)
      {
         final Node n = nl.item(i);
         if (n.getNodeType() == Node.TEXT_NODE)
            sb.append(n.getNodeValue());
         else if (n.getNodeType() == Node.ENTITY_REFERENCE_NODE)
         {
            final NodeList childList = n.getChildNodes();
            for (int c = 0; c < childList.getLength(); c++)
            {
               final Node entityChildNode = childList.item(c);
               sb.append(entityChildNode.getNodeValue());
            }
         }
      }

      return sb.toString();
   }

   public void read(Url f) throws InvalidUrlException
   {
      XmlDocument d = null;

      try
      {
         File xmlFile = f.getFileObject();
         if (xmlFile == null)
            throw new InvalidUrlException(invalidUrlMessage);

         parentUrl = f.getParent();

         d = XmlDocument.createXmlDocument(new BufferedInputStream(new FileInputStream(xmlFile)), false);
      }
      catch (Exception ex)
      {
         // A file that cannot be opened or parsed is printed and reported to the caller as an
         // InvalidUrlException, as in write.
         ex.printStackTrace();
         // A missing file, a non-file url or a parse failure all reach the caller as an
         // InvalidUrlException.
         throw new InvalidUrlException(ex.getMessage());
      }

      Element root = d.getDocumentElement();

      // get the significant nodes
      NodeList homePathList = root.getElementsByTagName(homePathTag);

      // The file must contain a fullname element; the first one found names the path set.
      Element name = (Element)root.getElementsByTagName(fullNameTag).item(0);
      // normalize merges adjacent text nodes under the name before its text is collected.
      name.normalize();
      String libname = getNodeText(name);

      // Any homepath element marks the file as a JDK definition. Only the first one is read, and
      // if its path fails to resolve the error is printed but the JDKPathSet is still kept.
      if (homePathList.getLength() > 0)
      {
         pathSet = new JDKPathSet(libname);
         jdk = true;
         try
         {
            ((JDKPathSet)pathSet).setHomePath(parentUrl.getRelativeUrl(getNodeText(homePathList.item(0))));
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
      }
      else
      {
         pathSet = new PathSet(libname);
         jdk = false;
      }

      // Set class path, source path and documentation path
      NodeList classPathNodes = root.getElementsByTagName(classTag);
      // Only the first class element is used, though readUrls takes path elements at any depth
      // below it. The source and documentation lists follow the same rule.
      if (classPathNodes != null && classPathNodes.getLength() > 0)
      {
         final Element classPathElem = (Element)classPathNodes.item(0);
         pathSet.setClassPath(readUrls(classPathElem));
      }

      NodeList sourcePathNodes = root.getElementsByTagName(sourceTag);
      if (sourcePathNodes != null && sourcePathNodes.getLength() > 0)
      {
         final Element sourcePathElem = (Element)sourcePathNodes.item(0);
         pathSet.setSourcePath(readUrls(sourcePathElem));
      }

      NodeList docPathNodes = root.getElementsByTagName(documentationTag);
      if (docPathNodes != null && docPathNodes.getLength() > 0)
      {
         final Element docPathElem = (Element)docPathNodes.item(0);
         pathSet.setDocPath(readUrls(docPathElem));
      }

      // Required names keep document order. When there are none, setRequired is not called.
      NodeList requiredNodes = root.getElementsByTagName(requiredTag);
      if (requiredNodes != null && requiredNodes.getLength() > 0)
      {
         int len = requiredNodes.getLength();
         String[] requiredNames = new String[len];
         for (int i = 0; i < len; i++)
         {
            requiredNames[i] = getNodeText(requiredNodes.item(i));
         }
         pathSet.setRequired(requiredNames);
      }

      // Set properties from the property elements
      NodeList propertyNodes = root.getElementsByTagName(propertyTag);
      // Property elements anywhere under the root are added to properties after the path set is
      // built.
      readProperties(propertyNodes);
   }

   /**
    * Calls the main <code>read(Url)</code> with a <code>Url</code> object.
    *
    * @param f file to read
    * @see #read(Url)
    */
   public void read(String f) throws IOException
   {
      read(new Url(f));
   }
}
