/*
 * Models a labelled statement. elementParse finds the label in the text between the element's
 * start and the start of the inner statement, then adds that statement as a child. setStatement
 * swaps in a new statement at the same position in the children. setLabel renames the existing
 * label identifier.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Labelled;
import com.borland.jbuilder.jot.JotLabelled;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotStatement;

/** package */ class SrcLabelled extends SrcStatement implements JotLabelled 
{
  SrcStatement srcStatement;
  SrcIdentifier srcLabel;
  Labelled ast;
  
  void elementParse() throws JotParseException 
  {
    // The search is bounded by ast.stat.pos, so only the text before the inner statement is
    // searched for the label.
    add(srcLabel = findName(ast.label,buffer,startPosition,ast.stat.pos));
    add(srcStatement=SrcElementFactory.newSrcStatement(this,ast.stat));
  }

  public void setStatement(String text) 
  {
    if (this.parse()) 
    {
      this.scanText();
      // Replacing at the same index keeps the label and any other children in their places.
      int i = this.elements.indexOf(this.srcStatement);
      this.elements.set(i,this.srcStatement=SrcElementFactory.newSrcStatement(this,text));
      this.setModified();
    }
  }

  public JotStatement getStatement() 
  {
    this.parse();
    return this.srcStatement;
  }

  public void setLabel(String label) 
  {
    if (this.parse()) 
    {
      this.scanText();
      this.srcLabel.setName(label);
    }
  }

  public String getLabel() 
  {
    if (this.parse()) 
      return this.srcLabel.getText();
    else 
      return null;
  }

  SrcLabelled(SrcSimpleElement parent, char[] buffer, AST ast) 
  {
    super(262174,parent,buffer,ast);
    this.ast=(Labelled)ast;
  }
}
