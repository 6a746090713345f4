/*
 * A read-only buffer that holds given source text for a class file. The text is put in a document
 * made by the Java editor kit, and a JavaStructure is built from that document and tied to the
 * file node. Neither object changes after construction.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.viewer.BufferNodeList;

import javax.swing.text.Document;

class ClassNodeBufferList extends BufferNodeList {
  JavaStructure structure;
  Document document;
  /**
   * This field initializer runs before the constructor body, so the kit is ready when the
   * constructor calls createDefaultDocument. The kit class is loaded once and cached in
   * ClassNodeViewer.viewerClass.
   */
  TextEditorKit editorKit = EditorManager.getEditorKit(ClassNodeViewer.viewerClass == null ? (ClassNodeViewer.viewerClass = ClassNodeViewer.loadClass("com.borland.jbuilder.editor.JavaEditorKit")) : ClassNodeViewer.viewerClass);

  public Document getDocument()
  {
    return this.document;
  }

  public boolean isReadOnly()
  {
    // The buffer is always read-only, and isModified below always returns false, because the text
    // is only ever set once in the constructor.
    return true;
  }

  public boolean isModified()
  {
    return false;
  }

  public TextStructure getTextStructure()
  {
    return this.structure;
  }

  public Insight getInsight()
  {
    // Insight is requested from the InsightManager with a null argument rather than for this
    // buffer's own node.
    return InsightManager.getInstance().getInsight(null);
  }

  public ClassNodeBufferList(ClassNodeViewer viewer, ClassFileNode fileNode, String source) {
    // The document must exist before the text is inserted and before the structure is built from
    // it.
    this.document = this.editorKit.createDefaultDocument();
    this.structure = new JavaStructure();
    try {
      // If the insert fails, the stack trace is printed and construction carries on. The structure
      // is then built from whatever text the document holds.
      this.document.insertString(0, source, null); } catch (Exception e) {
      e.printStackTrace(System.err);
    }
    this.structure.setFileNode(fileNode);
    // The file node is set before updateStructure, so the parsed structure is tied to that node.
    this.structure.updateStructure(this.document);
  }
}
