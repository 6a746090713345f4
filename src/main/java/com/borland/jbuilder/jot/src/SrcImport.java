/*
 * Models one import declaration as an editable source element, built either from raw text or from
 * a parsed Import node. Parsing creates a single class-identifier child that holds the imported
 * name. Every getter and setter calls parse() first, so that child exists before it is read.
 * Setters call scanText() before editing the identifier and setModified() after it. refersTo
 * compares both the package part and the short class part of two names.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Import;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParseException;

/** package */ class SrcImport extends SrcElement implements JotImport
{
  SrcIdentifier srcImport;
  Import ast;
  
  /**
   * Relies on ast having been set already, either by the AST constructor or by
   * elementParse(JotParser); the import's pid becomes the only child.
   */
  void elementParse() throws JotParseException
  {
    add(srcImport=new SrcClassIdentifier(this,ast.pid));
  }
  
  void elementParse(JotParser parser) throws JotParseException
  {
    // Asks getAST for a node with tag 26 from the parsed compilation unit; a null result is
    // reported as a parse failure, so ast is non-null after this returns.
    ast = (Import)SrcSimpleElement.getAST(parser.compilationUnit(),26);
    if (ast == null) throw new JotParseException("SrcImport");
  }
  
  // return true if import refers to input
  public boolean refersTo(String thatIdent)
  {
    if (this.parse())
    {
      String thisPackage = JotNames.getPackageFromFullClassName(srcImport.getText());
      String thisClass = JotNames.getShortClassName(srcImport.getText());
      String thatPackage = JotNames.getPackageFromFullClassName(thatIdent);
      String thatClass = JotNames.getShortClassName(thatIdent);
      // The packages must be equal, and then a "*" class part on either side matches any class in
      // that package. Otherwise the short class names must match exactly.
      return thisPackage.equals(thatPackage) && (thisClass.equals("*") || thisClass.equals(thatClass) || thatClass.equals("*"));
    }
    else return false;
  }
  
  public void setClassName(String name)
  {
    if (this.parse())
    {
      this.scanText();
      // getPackage() reads the current text before setName replaces it, so the package is kept and
      // only the class part changes.
      this.srcImport.setName(getPackage()+'.'+name);
      this.setModified();
    }
  }
  
  public String getClassName()
  {
    if (this.parse()) return JotNames.getShortClassName(this.srcImport.getText());
    else return null;
  }

  public void setPackage(String name)
  {
    if (this.parse())
    {
      this.scanText();
      // This mirrors setClassName: the current short class name is kept and the package before it
      // is replaced.
      this.srcImport.setName(name+'.'+getClassName());
      this.setModified();
    }
  }
  
  public String getPackage()
  {
    if (this.parse()) return JotNames.getPackageFromFullClassName(this.srcImport.getText());
    else return null;
  }
  
  public void setName(String name)
  {
    if (this.parse())
    {
      this.scanText();
      this.srcImport.setName(name);
      this.setModified();
    }
  }
  
  public String getName()
  {
    if (this.parse()) return this.srcImport.getText();
    else return null;
  }
  
  // source constructor
  SrcImport(SrcSimpleElement parent, String name)
  {
    // A name of "java.util.List" produces the text "import java.util.List;".
    super(24, parent, "import "+name+";");
  }
    
  // ast constructor
  SrcImport(SrcSimpleElement parent, AST ast)
  {
    super(24, parent, parent.buffer, ast);
    // Keeps the node typed as Import so that elementParse() can reach ast.pid.
    this.ast = (Import)ast;
  }
}
