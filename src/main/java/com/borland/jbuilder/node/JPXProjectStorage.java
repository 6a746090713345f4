/*
 * Saves and loads a project's node tree as XML. writeProject builds a document with a header
 * comment and one project element, sorts the flat node list, and lets writeNodeTree nest each node
 * under its parent's element. The writer puts each node's properties before its children.
 * readProject parses the stream, checks the root tag, and lets readNodeTree rebuild lightweight
 * nodes, file nodes and properties under the project. File paths are stored relative to the
 * project URL, which both directions keep in baseUrl, so it must be set before either tree walk
 * starts.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.vfs.Url;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ProjectStorage file loading and save implementation
 *
 */
public class JPXProjectStorage extends ProjectStorage {

  /**
   * Project URL of the current read or write; file paths are converted against it in both
   * directions.
   */
  private Url baseUrl;

  // XML Constants
  private static final String VALUE_ATTR = "value";
  /**
   * The writer and the reader share these tag and attribute names, so renaming one changes the
   * file format and stops existing files from loading those entries.
   */
  private static final String CATEGORY_ATTR = "category";
  private static final String TYPE_ATTR = "type";
  private static final String NAME_ATTR = "name";
  private static final String PATH_ATTR = "path";
  private static final String FILE_TAG = "file";
  private static final String NODE_TAG = "node";
  private static final String PROPERTY_TAG = "property";
  private static final String PROJECT_TAG = "project";

  private static final String HEADER_COMMENT = StringDecoder.decode(51);

  /**
   * Builds a childless element for one node: a lightweight node becomes a node element carrying
   * its registered type and name, and a file node becomes a file element with its path relative to
   * baseUrl.
   */
  private Element createNodeElement(XmlDocument doc, Node node) {
    Element element;

    if (node instanceof LightweightNode) {
      element = doc.createElement(NODE_TAG);
      element.setAttribute(TYPE_ATTR,
        LightweightNode.findLightweightNodeType(node));
      element.setAttribute(NAME_ATTR, ((LightweightNode)node).getName());
    }
    // is it a file node?
    else if (node instanceof FileNode) {
      FileNode fn = (FileNode)node;

      element = doc.createElement(FILE_TAG);
      String pathStr = baseUrl.getRelativePath(fn.getUrl());
      if (pathStr != null) {
        element.setAttribute(PATH_ATTR, pathStr);
      }
    }
    else {
      throw new com.borland.primetime.util.AssertionException();
    }

    return element;
  }

  /**
   * Emits parentNode's properties as property elements, then scans the whole list for nodes whose
   * parent is parentNode and recurses into each. Children therefore appear in list order, and a
   * node whose parent chain does not reach the project is never written.
   */
  private void writeNodeTree(XmlDocument doc, Element parentElement,
                             List nodes, Node parentNode) {
    Map map = parentNode.getProperties();
    if (map != null) {
      Set entries = map.keySet();
      for (Iterator i = entries.iterator(); i.hasNext(); ) {
        NodePropertyDescriptor key = (NodePropertyDescriptor)i.next();
        Element e = doc.createElement(PROPERTY_TAG);
        e.setAttribute(CATEGORY_ATTR, key.getCategory());
        e.setAttribute(NAME_ATTR, key.getProperty());
        // Property values are cast to String, so a value of any other type stops the save with a
        // ClassCastException.
        e.setAttribute(VALUE_ATTR, (String)map.get(key));
        parentElement.appendChild(e);
      }
    }

    for (int j = 0, n = nodes.size(); j < n; j++) {
      Node node = (Node)nodes.get(j);
      if (node.getParent() == parentNode) {
        Element element = createNodeElement(doc, node);
        parentElement.appendChild(element);
        writeNodeTree(doc, element, nodes, node);
      }
    }
  }

  //ProjectStorage implementation
  protected void writeProject(OutputStream os, Url projectUrl, List nodes)
  throws IOException, com.borland.primetime.vfs.ReadOnlyException {
    this.baseUrl = projectUrl;

    XmlDocument doc = new XmlDocument();
    Comment comment = doc.createComment(HEADER_COMMENT);
    doc.appendChild(comment);
    Element elemProject = doc.createElement(PROJECT_TAG);
    doc.appendChild(elemProject);
    // With no project URL, only the header and an empty project element are written.
    if (projectUrl != null) {
      // Sorts the caller's list in place by the nodes' natural order; writeNodeTree keeps that
      // order for siblings.
      Collections.sort(nodes); // ensure nodes are in the correct order
      writeNodeTree(doc, elemProject, nodes, project);
    }
    doc.write(os);
  }

  // We have write support
  public boolean canWriteProject() {
    return true;
  }

  /**
   * Visits only the element children of parent, ignoring text and comments, and handles node, file
   * and property tags; any other tag and everything inside it is ignored.
   */
  private void readNodeTree(Element parent, Node parentNode) {
    NodeList nodes = parent.getChildNodes();
    for (int i = 0, n = nodes.getLength(); i < n; i++) {
      org.w3c.dom.Node domNode = nodes.item(i);
      if (domNode instanceof Element) {
        Element element = (Element)nodes.item(i);
        String tagName = element.getTagName();
        Node node = null;
        if (NODE_TAG.equals(tagName)) { // is it a lightweight node
          // Get type and name
          String type = element.getAttribute(TYPE_ATTR);
          String name = element.getAttribute(NAME_ATTR);
          LightweightNode nodeadded =
            LightweightNode.createLightweightNode(type, project, parentNode, name);
          if (nodeadded != null) {
            node = nodeadded;
          }
          // If no lightweight node is created for the type, its children are read into parentNode
          // instead of being dropped.
          if (node == null) {
            node = parentNode;
          }
          readNodeTree(element, node); // recurse
        }
        else if (FILE_TAG.equals(tagName)) {
          String pathStr = element.getAttribute(PATH_ATTR);
          // Any failure resolving the path or creating the node is swallowed, so that file and its
          // whole subtree are skipped and reading goes on with the next sibling.
          try {
            Url url = baseUrl.getRelativeUrl(pathStr);
            FileNode fn = createParentedFileNode(project, parentNode, url);
            readNodeTree(element, fn);
          }
          catch (Exception ex) {
          }
        }
        else if (PROPERTY_TAG.equals(tagName)) {
          // A property element belongs to the node whose element contains it.
          parentNode.setProperty(element.getAttribute(CATEGORY_ATTR), element.getAttribute(NAME_ATTR), element.getAttribute(VALUE_ATTR));
        }
      }
    }
  }

  //ProjectStorage implementation
  protected void readProject(InputStream is, Url projectUrl)
  throws SAXException, IOException {
    this.baseUrl = projectUrl;
    XmlDocument document = XmlDocument.createXmlDocument(is, false);
    Element projectElement = document.getDocumentElement();
    // A missing project or a wrong root tag only prints a message to standard error; nothing is
    // loaded and no exception reaches the caller.
    if (project == null || !projectElement.getTagName().equals(PROJECT_TAG)) {
      System.err.println(StringDecoder.decode(18));
    }
    else {
      readNodeTree(projectElement, project);
    }
  }

  /**
   * Construct a JPXProjectStorage instance to read and write
   * project files in JPX format.
   * @param project the project to save
   */
  public JPXProjectStorage(Project project) {
    super(project);
  }

  // The Project Type (file extension without '.')
  public static final String EXTENSION = "jpx";
}
