package com.borland.jbuilder.node.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The HTML parser reports a page's tags with their attributes, which is how the applet runner finds
 * an applet's class and parameters; the structure tree keeps the nodes the user expanded when a
 * reparse replaces it.
 */
public class HTMLParserTest {

  @Test
  public void appletTagsReachTheCallBack() {
    final ArrayList tags = new ArrayList();
    final ArrayList appletAttributes = new ArrayList();
    final ArrayList paramAttributes = new ArrayList();
    HTMLParser parser = HTMLParser.getParser();
    String page = "<html><body>\n<applet code=\"Hello.class\" width=200 height=100>\n"
      + "<param name=\"greeting\" value=\"hi\">\n</applet>\n</body></html>\n";
    synchronized (parser) {
      parser.setCallBack(new HTMLParserCallBack() {
        public void startHTMLTag(String tagName, ArrayList attributes, int line, int col) {
          tags.add(tagName.toUpperCase());
          if ("APPLET".equalsIgnoreCase(tagName)) {
            appletAttributes.addAll(attributes);
          }
          if ("PARAM".equalsIgnoreCase(tagName)) {
            paramAttributes.addAll(attributes);
          }
        }
        public void endHTMLTag(String tag, boolean isClosureTag, int line, int col) {}
        public void startText(String textTag, int line, int col) {}
        public void endText(String textTag) {}
        public void reportError(String description, int line, int col) {}
      });
      try {
        assertTrue(parser.hasAppletTag(page.getBytes()));
        parser.parse(page.getBytes(), false);
      }
      finally {
        parser.setCallBack(null);
      }
    }
    assertTrue(tags.toString(), tags.contains("APPLET") && tags.contains("PARAM"));
    // attributes come as triples: name, value, position
    assertEquals("CODE", ((String) appletAttributes.get(0)).toUpperCase());
    assertEquals("\"Hello.class\"", appletAttributes.get(1));
    assertEquals(9, appletAttributes.size());
    assertEquals("\"greeting\"", paramAttributes.get(1));
    assertTrue(!parser.hasAppletTag("<html><p>none</p></html>".getBytes()));
  }

  @Test
  public void aStructureRefreshKeepsTheExpandedNodesOpen() {
    HTMLStructure structure = new HTMLStructure();
    JTree tree = new JTree();
    structure.setTree(tree);
    new TreeRefresher(structure, build(structure)).run();
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    tree.expandPath(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)}));

    new TreeRefresher(structure, build(structure)).run();
    root = (TreeNode)tree.getModel().getRoot();
    assertTrue(tree.isExpanded(new TreePath(new Object[] {root, root.getChildAt(0), root.getChildAt(0).getChildAt(0)})));
  }

  /** root > html > body > p */
  static HTMLStructure.HTMLStructureNode build(HTMLStructure s) {
    HTMLStructure.HTMLStructureNode root = node(s, "HTML");
    HTMLStructure.HTMLStructureNode html = node(s, "html");
    HTMLStructure.HTMLStructureNode body = node(s, "body");
    root.add(html);
    html.add(body);
    body.add(node(s, "p"));
    return root;
  }

  static HTMLStructure.HTMLStructureNode node(HTMLStructure s, String name) {
    return new HTMLStructure.HTMLStructureNode(s, new HTMLStructure.HTMLStructureNodeUserObject(s, 1, 1, name));
  }
}
