/*
 * Base for statements that carry an optional label identifier. setLabel adds, renames or removes
 * the label in the element's children, and getLabel returns its text or null.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;

/** package */ abstract class SrcJump extends SrcStatement
{
  SrcIdentifier srcLabel;

  public void setLabel(String label)
  {
    if (this.parse())
    {
      this.scanText();
      if (label != null)
      {
        if (this.srcLabel == null)
        {
          // On first use, a single space and then the identifier are appended after the existing
          // children.
          this.add(new SrcWhitespace(this," "));
          this.add(this.srcLabel=new SrcIdentifier(this,label));
        }
        else this.srcLabel.setName(label);
      }
      else if (this.srcLabel != null)
      {
        // Passing null removes the identifier and clears srcLabel, so getLabel returns null
        // afterwards.
        this.removeElement(this.srcLabel);
        this.srcLabel = null;
      }
      this.setModified();
    }
  }

  public String getLabel()
  {
    if (this.parse() && this.srcLabel != null) return this.srcLabel.getText();
    else return null;
  }

  SrcJump(int tag, SrcSimpleElement parent, char[] buffer, AST ast)
  {
    super(tag, parent, buffer, ast);
  }  
}
