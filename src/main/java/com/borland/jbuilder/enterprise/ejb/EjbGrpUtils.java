package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.inprise.ejb.deployment.EjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEjbDescriptor;
import com.inprise.ejb.deployment.XMLBackedEntityDescriptor;
import com.inprise.ejb.util.EjbJarDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads and writes EJB group files and finds the beans they describe.
 * <p>
 * A group file is an XML document that holds the group's deployment descriptors, each under its
 * name with the time it was last changed:
 * <pre>
 * &lt;ejb-group&gt;
 *   &lt;descriptor name="ejb-jar.xml" timestamp="..."&gt;...the descriptor's text...&lt;/descriptor&gt;
 * &lt;/ejb-group&gt;
 * </pre>
 * The beans are read from the group's ejb-jar.xml, together with ejb-inprise.xml when the group
 * has one.
 */
public class EjbGrpUtils {

  /**
   * Descriptor names are matched exactly and case-sensitively. createDescriptor names a descriptor
   * by its file name alone.
   */
  public static final String EJB_JAR = "ejb-jar.xml";
  public static final String EJB_INPRISE = "ejb-inprise.xml";

  private static final String GROUP_TAG = "ejb-group";
  private static final String DESCRIPTOR_TAG = "descriptor";
  private static final String NAME_ATTRIBUTE = "name";
  private static final String TIMESTAMP_ATTRIBUTE = "timestamp";

  /**
   * The bean class node property in which the Entity Modeler names the abstract base class it
   * generated for the bean (EntityBeanGenerator.PROPKEY_CMP_BASECLASS).
   */
  private static final NodeProperty PROPKEY_CMP_BASECLASS =
      new NodeProperty("EntityBeanGenerator", "CmpBaseClass");

  /**
   * The ejb-jar.xml of a group that has no beans yet.
   */
  private static final String EMPTY_EJB_JAR =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN\" " +
      "\"http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd\">\n" +
      "<ejb-jar>\n" +
      "  <enterprise-beans>\n" +
      "  </enterprise-beans>\n" +
      "</ejb-jar>\n";

  /**
   * Static helpers only.
   */
  private EjbGrpUtils() {
  }

  // ---------------------------------------------------------------- group files

  /**
   * Returns the EJB group nodes of the project, in project order; an empty array when there are
   * none or there is no project. Folders are searched, package nodes are not.
   */
  public static Node[] findGroupFiles(Project project) {
    ArrayList groups = new ArrayList();
    if (project != null)
      addGroupFiles(project.getChildren(), groups);
    return (Node[])groups.toArray(new Node[groups.size()]);
  }

  private static void addGroupFiles(Node[] nodes, ArrayList groups) {
    for (int i = 0; i < nodes.length; i++) {
      // A group node is collected but not searched into. Package nodes are skipped with their
      // children.
      if (nodes[i] instanceof EJBGRPFileNode)
        groups.add(nodes[i]);
      else if (!(nodes[i] instanceof PackageNode) && nodes[i].hasChildren())
        addGroupFiles(nodes[i].getChildren(), groups);
    }
  }

  /**
   * Writes a new group file holding the descriptors.
   */
  public static void createGroupFile(Url url, DeploymentDescriptor[] descriptors) throws IOException {
    // An existing file at url is overwritten.
    replaceGroupFile(url, descriptors);
  }

  /**
   * Writes the descriptors as the group file's content, through the file's buffer when it is open.
   */
  public static void replaceGroupFile(Url url, DeploymentDescriptor[] descriptors) throws IOException {
    replaceGroupFile(url, createGroupFileContent(descriptors));
  }

  public static void replaceGroupFile(Url url, byte[] content) throws IOException {
    OutputStream out = VFS.getOutputStream(url);
    try {
      // The stream is closed even when the write fails.
      out.write(content);
    }
    finally {
      out.close();
    }
  }

  /**
   * Returns the group file content that holds the descriptors, in their order.
   */
  public static byte[] createGroupFileContent(DeploymentDescriptor[] descriptors) throws IOException {
    try {
      Document document = newDocumentBuilder().newDocument();
      Element root = document.createElement(GROUP_TAG);
      document.appendChild(root);
      for (int i = 0; i < descriptors.length; i++) {
        Element element = document.createElement(DESCRIPTOR_TAG);
        element.setAttribute(NAME_ATTRIBUTE, descriptors[i].getName());
        // Written as decimal text that extractDescriptors parses back with Long.parseLong.
        element.setAttribute(TIMESTAMP_ATTRIBUTE, String.valueOf(descriptors[i].getTimestamp()));
        String text = descriptors[i].toString("UTF-8");
        // The descriptor's XML goes in as a text node, so the transformer escapes its markup, e.g.
        // '<' as "&lt;". getTextContent restores it on reading. A null text becomes an empty
        // element.
        element.appendChild(document.createTextNode(text == null ? "" : text));
        root.appendChild(element);
      }
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      transformer.transform(new DOMSource(document), new StreamResult(out));
      return out.toByteArray();
    }
    catch (IOException ex) {
      // IOExceptions pass through. Parser and transformer failures become IOExceptions that keep
      // only the failure's toString, not its cause.
      throw ex;
    }
    catch (Exception ex) {
      throw new IOException(ex.toString());
    }
  }

  /**
   * Reads the descriptors of the group file at url, through its buffer when it is open.
   */
  public static DeploymentDescriptor[] extractDescriptors(Url url) throws IOException {
    InputStream in = VFS.getInputStream(url);
    try {
      return extractDescriptors(in);
    }
    finally {
      in.close();
    }
  }

  /**
   * Reads the descriptors of group file content; an empty group, or empty content, gives an empty
   * array.
   */
  public static DeploymentDescriptor[] extractDescriptors(InputStream in) throws IOException {
    byte[] content = readAll(in);
    // Blank content, whitespace only, gives no descriptors rather than a parse error.
    if (new String(content).trim().length() == 0)
      return new DeploymentDescriptor[0];
    Document document;
    try {
      document = newDocumentBuilder().parse(new ByteArrayInputStream(content));
    }
    catch (IOException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw new IOException(ex.toString());
    }
    Element root = document.getDocumentElement();
    // Any other root element fails with the found tag in the message.
    if (!GROUP_TAG.equals(root.getTagName()))
      throw new IOException(GROUP_TAG + " expected: " + root.getTagName());
    // Searches all descendants in document order, not just direct children.
    NodeList elements = root.getElementsByTagName(DESCRIPTOR_TAG);
    DeploymentDescriptor[] descriptors = new DeploymentDescriptor[elements.getLength()];
    for (int i = 0; i < descriptors.length; i++) {
      Element element = (Element)elements.item(i);
      long timestamp = -1;
      try {
        // getAttribute gives "" for a missing attribute; that fails to parse and leaves -1.
        timestamp = Long.parseLong(element.getAttribute(TIMESTAMP_ATTRIBUTE));
      }
      catch (NumberFormatException ex) {
        // no timestamp: never set
      }
      // Re-encoded as UTF-8, matching how createGroupFileContent wrote the text.
      descriptors[i] = new DeploymentDescriptor(element.getAttribute(NAME_ATTRIBUTE), timestamp,
                                                element.getTextContent().getBytes("UTF-8"));
    }
    return descriptors;
  }

  /**
   * Returns the group file's descriptors with each of the given ones in place of the stored one of
   * the same name; given descriptors that are not stored yet are added at the end.
   */
  public static DeploymentDescriptor[] mergeWithGroupFile(Url url, DeploymentDescriptor[] descriptors)
      throws IOException {
    ArrayList merged = new ArrayList();
    // Stored order is kept, and a replacement takes the stored one's position. Stored
    // [ejb-jar.xml, x.xml] merged with [ejb-inprise.xml, ejb-jar.xml] gives [new ejb-jar.xml,
    // x.xml, ejb-inprise.xml].
    DeploymentDescriptor[] stored = extractDescriptors(url);
    for (int i = 0; i < stored.length; i++)
      merged.add(stored[i]);
    for (int i = 0; i < descriptors.length; i++) {
      // If two given descriptors share a name, the later one wins: the first is added and the
      // second replaces it.
      int index = indexOf(merged, descriptors[i].getName());
      if (index == -1)
        merged.add(descriptors[i]);
      else
        merged.set(index, descriptors[i]);
    }
    return (DeploymentDescriptor[])merged.toArray(new DeploymentDescriptor[merged.size()]);
  }

  private static int indexOf(ArrayList descriptors, String name) {
    for (int i = 0; i < descriptors.size(); i++) {
      // Finds the first descriptor with exactly that name.
      if (((DeploymentDescriptor)descriptors.get(i)).getName().equals(name))
        return i;
    }
    return -1;
  }

  // ---------------------------------------------------------------- descriptors

  /**
   * An ejb-jar.xml without beans, for a new group.
   */
  public static DeploymentDescriptor createEmptyDescriptor() {
    // Stamped with the current time.
    return new DeploymentDescriptor(EJB_JAR, System.currentTimeMillis(), EMPTY_EJB_JAR.getBytes());
  }

  /**
   * The descriptor file at url, named by its file name.
   */
  public static DeploymentDescriptor createDescriptor(Url url) throws IOException {
    InputStream in = VFS.getInputStream(url);
    try {
      // Named by the file name alone, so the descriptor's name does not depend on its folder.
      return new DeploymentDescriptor(url.getName(), VFS.getLastModified(url), readAll(in));
    }
    finally {
      in.close();
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Reads to the end of the stream in 4096-byte blocks. The caller closes the stream.
    byte[] block = new byte[4096];
    int count;
    while ((count = in.read(block)) != -1)
      bytes.write(block, 0, count);
    return bytes.toByteArray();
  }

  /**
   * Reads the beans of ejb-jar.xml, with ejb-inprise.xml if there is one, from the descriptors.
   * Returns null when there is no ejb-jar.xml or the descriptors cannot be read.
   */
  public static EjbJarDescriptor getEjbJarDescriptor(DeploymentDescriptor[] descriptors) {
    DeploymentDescriptor ejbJar = null;
    DeploymentDescriptor inprise = null;
    // If several descriptors share a name, the last one is used.
    for (int i = 0; i < descriptors.length; i++) {
      if (EJB_JAR.equals(descriptors[i].getName()))
        ejbJar = descriptors[i];
      else if (EJB_INPRISE.equals(descriptors[i].getName()))
        inprise = descriptors[i];
    }
    if (ejbJar == null)
      return null;
    try {
      // ejb-inprise.xml is optional; without it, a null stream is passed.
      return new EjbJarDescriptor(new ByteArrayInputStream(ejbJar.getBytes()),
                                  inprise == null ? null : new ByteArrayInputStream(inprise.getBytes()));
    }
    catch (Exception ex) {
      // Any read failure gives null, the same as a group without ejb-jar.xml.
      return null;
    }
  }

  /**
   * Reads the beans of the group file at url; null when it cannot be read.
   */
  public static EjbJarDescriptor getEjbJarDescriptor(Url url) {
    try {
      return getEjbJarDescriptor(extractDescriptors(url));
    }
    catch (IOException ex) {
      // A group file that cannot be read also gives null.
      return null;
    }
  }

  /**
   * Writes the beans back as ejb-jar.xml and ejb-inprise.xml, stamped now; null when they cannot be
   * written.
   */
  public static DeploymentDescriptor[] extractDescriptor(EjbJarDescriptor ejbJarDescriptor) {
    try {
      long now = System.currentTimeMillis();
      ByteArrayOutputStream ejbJar = new ByteArrayOutputStream();
      // Both descriptors are always produced, so saving adds an ejb-inprise.xml to a group that
      // had none.
      ejbJarDescriptor.writeEjbJarXml(ejbJar);
      ByteArrayOutputStream inprise = new ByteArrayOutputStream();
      ejbJarDescriptor.writeInpriseXml(inprise);
      return new DeploymentDescriptor[] {
          new DeploymentDescriptor(EJB_JAR, now, ejbJar.toByteArray()),
          new DeploymentDescriptor(EJB_INPRISE, now, inprise.toByteArray())};
    }
    catch (Exception ex) {
      return null;
    }
  }

  /**
   * Saves the beans into the group file of node, keeping its other descriptors.
   */
  public static void saveEjbJarDescriptor(EjbJarDescriptor ejbJarDescriptor, FileNode node)
      throws IOException {
    DeploymentDescriptor[] descriptors = extractDescriptor(ejbJarDescriptor);
    // The message is the group file's path.
    if (descriptors == null)
      throw new IOException(node.getUrl().getFile());
    // Reads the stored descriptors before writing, so descriptors other than these two are kept.
    replaceGroupFile(node.getUrl(), mergeWithGroupFile(node.getUrl(), descriptors));
  }

  // ---------------------------------------------------------------- beans

  /**
   * Returns the names of the group's beans, in descriptor order; null when the group cannot be
   * read.
   */
  public static String[] findEnterpriseBeans(EJBGRPFileNode node) {
    EjbJarDescriptor ejbJar = getEjbJarDescriptor(node.getUrl());
    if (ejbJar == null)
      return null;
    // A readable group without beans gives an empty array, unlike the null for an unreadable one.
    Vector beans = ejbJar.getEnterpriseBeans();
    String[] names = new String[beans.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = ((EjbDescriptor)beans.elementAt(i)).getEJBName();
    return names;
  }

  /**
   * Returns the named bean of the group; null when the group has no such bean.
   */
  public static EjbReference getEjbDescriptor(EJBGRPFileNode node, String beanName) {
    EjbJarDescriptor ejbJar = getEjbJarDescriptor(node.getUrl());
    if (ejbJar == null)
      return null;
    Vector beans = ejbJar.getEnterpriseBeans();
    for (int i = 0; i < beans.size(); i++) {
      EjbDescriptor bean = (EjbDescriptor)beans.elementAt(i);
      // beanName must not be null, since equals is called on it.
      if (beanName.equals(bean.getEJBName()))
        return new EjbReference(node, bean);
    }
    return null;
  }

  /**
   * Returns the bean of the project's groups whose bean class, home or remote interface or primary
   * key class is the class of the source node; null when there is none.
   */
  public static EjbReference getEjbDescriptor(JavaFileNode node) {
    // The node must belong to a JBProject.
    JBProject project = (JBProject)node.getProject();
    String className = getClassName(project, node);
    if (className == null)
      return null;
    Node[] groups = findGroupFiles(project);
    for (int i = 0; i < groups.length; i++) {
      // Unreadable groups are skipped. The first matching bean in project order wins.
      EjbJarDescriptor ejbJar = getEjbJarDescriptor(((EJBGRPFileNode)groups[i]).getUrl());
      if (ejbJar == null)
        continue;
      Vector beans = ejbJar.getEnterpriseBeans();
      for (int j = 0; j < beans.size(); j++) {
        EjbDescriptor bean = (EjbDescriptor)beans.elementAt(j);
        // className is never null here, so a session bean's null primary key never matches.
        if (className.equals(((XMLBackedEjbDescriptor)bean).getBeanClassName()) ||
            className.equals(bean.getHomeClassName()) ||
            className.equals(bean.getRemoteClassName()) ||
            className.equals(getPrimaryKeyClassName(bean)))
          return new EjbReference((EJBGRPFileNode)groups[i], bean);
      }
    }
    return null;
  }

  /**
   * The class name of a source file on the project's source path, such as "a.b.C" for
   * "src/a/b/C.java"; null when it lies on no source path.
   */
  private static String getClassName(JBProject project, JavaFileNode node) {
    String file = node.getUrl().getFile();
    Url[] sourcePath = project.getPaths().getSourcePath();
    for (int i = 0; i < sourcePath.length; i++) {
      String root = sourcePath[i].getFile();
      // The added '/' keeps root "src" from matching "srcx/A.java". With root "/p/src",
      // "/p/src/a/b/C.java" gives "a.b.C". The first source path root that holds the file wins.
      if (!root.endsWith("/"))
        root += '/';
      if (file.startsWith(root) && file.endsWith(".java")) {
        String path = file.substring(root.length(), file.length() - ".java".length());
        return path.replace('/', '.');
      }
    }
    return null;
  }

  private static String getPrimaryKeyClassName(EjbDescriptor bean) {
    // Session beans have no primary key class.
    if (!bean.isEntity())
      return null;
    return ((XMLBackedEntityDescriptor)bean).getPrimKeyClass();
  }

  /**
   * Returns the source node of the named class on the project's source path; null when there is
   * no such source file.
   */
  public static JavaFileNode getEjbNode(JBProject project, String className) {
    // A null or empty name, such as a session bean's primary key, gives null without a search.
    if (className == null || className.length() == 0)
      return null;
    // "a.b.C" is looked up as "a/b/C.java".
    Url url = project.findSourcePathUrl(className.replace('.', '/') + ".java");
    if (url == null)
      return null;
    Node node = project.getNode(url);
    // A node that is not a Java source node gives null.
    return (node instanceof JavaFileNode) ? (JavaFileNode)node : null;
  }

  private static JBProject getProject(EjbReference reference) {
    return (JBProject)reference.getGroupNode().getProject();
  }

  public static JavaFileNode getBeanNode(EjbReference reference) {
    return getEjbNode(getProject(reference),
                      ((XMLBackedEjbDescriptor)reference.getDescriptor()).getBeanClassName());
  }

  public static JavaFileNode getHomeNode(EjbReference reference) {
    return getEjbNode(getProject(reference), reference.getDescriptor().getHomeClassName());
  }

  public static JavaFileNode getRemoteNode(EjbReference reference) {
    return getEjbNode(getProject(reference), reference.getDescriptor().getRemoteClassName());
  }

  /**
   * The primary key class of an entity bean; null for a session bean.
   */
  public static JavaFileNode getPrimaryKeyNode(EjbReference reference) {
    return getEjbNode(getProject(reference), getPrimaryKeyClassName(reference.getDescriptor()));
  }

  /**
   * The abstract base class that the Entity Modeler generated for the bean class, named in the
   * bean class node's properties; null when there is none.
   */
  public static JavaFileNode getAbstractBaseNode(EjbReference reference) {
    JavaFileNode beanNode = getBeanNode(reference);
    if (beanNode == null)
      return null;
    // A bean class without this property gives null through getEjbNode's empty-name check when the
    // value is null or empty.
    return getEjbNode(getProject(reference), PROPKEY_CMP_BASECLASS.getValue(beanNode));
  }

  private static DocumentBuilder newDocumentBuilder() throws Exception {
    // A new factory and builder on each call.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder();
  }
}
