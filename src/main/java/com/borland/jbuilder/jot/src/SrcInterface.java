/*
 * Models an interface declaration. elementParse splits it by position into modifiers, name, an
 * optional extends list and a body. Extended interfaces come from the AST's implementing array and
 * are held in srcExtends. getMethod, getMethods and getFields look at declared members first, then
 * ask each extended interface, using its compiled JotClass or else its source form. The superclass
 * is the file's object type, and setSuperclass does nothing.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;

import java.util.ListIterator;

/** package */ class SrcInterface extends SrcClassInterface implements JotClassSource
{
  final private static int modifierMask = 7;
  
  SrcInterfaceExtends srcExtends;
  
  void elementParse() throws JotParseException
  {
    int cursor = startPosition;
    // The body is built first because its startPosition is the upper bound for the modifier scan
    // and the name search.
    srcClassBody = new SrcClassBody(this,ast.body);
    add(srcModifiers = new SrcModifiers(this,startPosition,srcClassBody.startPosition,modifierMask));
    // The name is searched for only between the end of the modifiers and the start of the body.
    add(srcName = findName(ast.name,buffer,srcModifiers.endPosition,srcClassBody.startPosition));
    if (ast.implementing.length>0)     // interface extends stored in implementing node
    {
      srcExtends = new SrcInterfaceExtends(this,ast.implementing);
      // The extends list's start position is set to the end of the name.
      srcExtends.startPosition = srcName.endPosition;
      add(srcExtends);
    }
    // The body is added last, so the child order follows the order of the source text.
    add(srcClassBody);
  }

  // ********
  // JotClass
  // ********
  
  public JotMethod getMethod(String name, JotClass parameterTypes[])
  {
    // A declared method takes precedence. Only when none is found are the extended interfaces
    // searched, in order, and the first non-null match is returned.
    JotMethod declaredMethod = this.getDeclaredMethod(name,parameterTypes);
    if (declaredMethod != null) return declaredMethod;
    JotType[] interfaces = this.getInterfaces();
    for (int i=0;i<interfaces.length;++i) 
    {
      JotClass ifc=interfaces[i].getJotClass();
      // Falls back to the source form of the interface when no compiled class is available;
      // interfaces that resolve to neither are skipped.
      if (ifc == null)
        ifc = interfaces[i].getJotClassSource();
      if (ifc != null) 
      {
        JotMethod method = ifc.getMethod(name,parameterTypes);
        if (method != null) return method;
      }
    }
    return null;
  }

  public JotMethod[] getMethods(String name) 
  {
    JotMethod[] m1 = this.getDeclaredMethods(name);
    int nm1 = m1.length;
    JotType[] interfaces = this.getInterfaces();
    for (int i=0;i<interfaces.length;++i) 
    {
      JotClass ifc=interfaces[i].getJotClass();
      if (ifc == null)
        ifc = interfaces[i].getJotClassSource();
      if (ifc != null) 
      {
        JotMethod[] m2 = ifc.getMethods(name);
        int nm2 = m2.length;
        // The array grows by concatenation. For example, 2 declared methods and 3 from the first
        // interface give an array of 5, with the declared ones first. Duplicates reached through
        // several interfaces are not removed.
        JotMethod[] m = new JotMethod[nm1+nm2];
        System.arraycopy(m1,0,m,0,nm1);
        System.arraycopy(m2,0,m,nm1,nm2);
        m1 = m;
        nm1 += nm2;
      }
    }
    return m1;
  }
  
  public JotMethod[] getMethods() 
  {
    // Uses the same accumulation as getMethods(String): declared methods first, then each extended
    // interface's methods in turn.
    JotMethod[] m1 = this.getDeclaredMethods();
    int nm1 = m1.length;
    JotType[] interfaces = this.getInterfaces();
    for (int i=0;i<interfaces.length;++i) 
    {
      JotClass ifc=interfaces[i].getJotClass();
      if (ifc == null)
        ifc = interfaces[i].getJotClassSource();
      if (ifc != null) 
      {
        JotMethod[] m2 = ifc.getMethods();
        int nm2 = m2.length;
        JotMethod[] m = new JotMethod[nm1+nm2];
        System.arraycopy(m1,0,m,0,nm1);
        System.arraycopy(m2,0,m,nm1,nm2);
        m1 = m;
        nm1 += nm2;
      }
    }
    return m1;
  }
  
  public JotField[] getFields() 
  {
    // Fields are gathered in the same way, with declared fields first and then each resolvable
    // extended interface's fields.
    JotField[] f1 = this.getDeclaredFields();
    int nf1 = f1.length;
    JotType[] interfaces = this.getInterfaces();
    for (int i=0;i<interfaces.length;++i) 
    {
      JotClass ifc=interfaces[i].getJotClass();
      if (ifc == null)
        ifc = interfaces[i].getJotClassSource();
      if (ifc != null) 
      {
        JotField[] f2 = ifc.getFields();
        int nf2 = f2.length;
        JotField[] f = new JotField[nf1+nf2];
        System.arraycopy(f1,0,f,0,nf1);
        System.arraycopy(f2,0,f,nf1,nf2);
        f1 = f;
        nf1 += nf2;
      }
    }
    return f1;
  }
  
  public void removeInterface(JotType type)
  {
    if (this.parse() && this.srcExtends != null) 
    {
      this.scanText();
      // When the removal leaves zero identifiers, the whole extends element is dropped and
      // srcExtends is cleared, so a later addInterface creates a new one.
      if (this.srcExtends.removeClassIdentifier((SrcClassIdentifier)type) == 0) 
      {
        this.removeElement(this.srcExtends);
        this.srcExtends = null;
      }
      this.setModified();
    }
  }

  public JotType addInterface(JotMarker marker, boolean before, String interfaceName)
  {
    if (this.parse()) 
    {
      this.scanText();
      if (this.srcExtends == null) 
      {
        // Moves the iterator just past srcName, so ListIterator.add places the new extends list
        // right after the name; if srcName is not found, the list is appended at the end.
        ListIterator i = this.elements.listIterator();
        while (i.hasNext())
          if (i.next() == this.srcName) break;
        i.add(this.srcExtends = new SrcInterfaceExtends(this));
      }
      this.setModified();
      // Returns the identifier created by the list for the new interface name.
      return this.srcExtends.addClassIdentifier(marker,before,interfaceName);
    }
    return null;
  }
  
  public JotType[] getInterfaces()
  {
    if (this.parse() && this.srcExtends != null) return this.srcExtends.getClassIdentifiers();
    else return new JotType[0];
  }

  public boolean isInterface() { return true; }
  public void setSuperclass(String superclass) { }
  public JotType getSuperclass() { return this.getSrcFile().getObjectType(); }
    
  // source constructor
  SrcInterface(SrcSimpleElement parent, String name)
  {
    // A name of "Runnable" produces "interface Runnable" followed by braces from
    // getContinuedBraces for the parent's indent level.
    super(65565,parent,"interface "+name+JotCodeGen.getContinuedBraces(parent.getIndentLevel()));
  }
  
  // ast constructors
  SrcInterface(SrcSimpleElement parent, char[] buffer, AST ast)
  {
    super(65565,parent,buffer,ast);
  }
  
  SrcInterface(SrcSimpleElement parent, AST ast)
  {
    super(65565,parent,ast);
  }
}
