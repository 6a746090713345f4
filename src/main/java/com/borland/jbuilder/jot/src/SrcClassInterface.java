/*
 * Models a Java class or interface read from source text, and implements JotClassSource on top of
 * it. Nearly every query or edit first calls parse() and then hands off to srcClassBody; if
 * parsing fails, the method returns null, an empty array, -1 or nothing. Inherited members are
 * added by finding the superclass through getJotSuperclass and asking that class recursively. A
 * no-argument constructor is synthesized and cached when no constructor is declared.
 * isAssignableFrom walks a type's superclass and interface graph by name, keeping a visited set.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.ClassDef;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotInitBlock;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.UserDataCollector;

import java.lang.reflect.Modifier;
import java.util.HashSet;

  /**
   * Subclasses decide whether this is an interface and how the superclass and interface list are
   * read and edited.
   */
  abstract class SrcClassInterface extends SrcElement implements JotClassSource {
    /**
     * Filled in lazily by getDefaultConstructor and reused after that; it stays null while the
     * conditions for a synthesized constructor are not met.
     */
    SrcConstructor srcDefaultConstructor;
    /**
     * Receives all member queries and edits, and is used only after parse() has returned true.
     */
    SrcClassBody srcClassBody;
    /**
     * Holds the simple name; getName adds the package prefix to it.
     */
    SrcIdentifier srcName;
    /**
     * May be null, so each getter and setter checks it before use.
     */
    SrcModifiers srcModifiers;
    /**
     * Set by elementParse or by the four-argument constructor.
     */
    ClassDef ast;
  
    public abstract boolean isInterface();
    
    public abstract JotType getSuperclass();
    
    public abstract JotType[] getInterfaces();
    
    public abstract void setSuperclass(String typeName) ;
  
    public abstract JotType addInterface(JotMarker marker, boolean pos, String typeName);
    
    public abstract void removeInterface(JotType type);
  
    /**
     * The parser must yield exactly one top-level definition; zero or two results raise
     * JotParseException.
     */
    void elementParse(JotParser parser) throws JotParseException {
      ASTS list = parser.F.newASTS();
      // Uses the returned list, since addTopDef may return a different list from the empty one
      // passed in.
      list = parser.addTopDef(list);
      if (list.length != 1)
        throw new JotParseException("SrcClassInterface");
      ast = (ClassDef) list.elems[0];
    }
  
    /* Returns null when the superclass resolves to this class itself */
    protected JotClass getJotSuperclass() {
      // Tries the resolved class first and the source form second; both paths return null when the
      // superclass is this class, which keeps getMethods, getFields and getInnerClasses from
      // recursing into themselves.
      JotType supertype = getSuperclass();
      if (supertype == null) {
        return null;
      }
      JotClass superclass = supertype.getJotClass();
      if (superclass != null) {
        JotType type = getType();
        // Compares through getType, because a resolved class is a different object from this
        // source element even when it names the same type.
        if (type != null && type.getJotClass() == superclass) {
          return null;
        }
        return superclass;
      }
      JotClass superSource = supertype.getJotClassSource();
      return (superSource == this) ? null : superSource;
    }
    
    //---------------------- JotClass Methods ---------------------
  
    public String toString() {
      return getName() + "(src)";
    }
    
    public Object getUserData(Object key) {
      return UserDataCollector.retrieve(userData, key);
    }
    
    public void addUserData(Object key, Object obj) {
      // The collector returns the updated holder, so the result must be stored back into userData.
      userData = UserDataCollector.add(userData, key, obj);
    }
    
    public int getComparableLocation(JotMarker marker) {
      if (parse()) return srcClassBody.getComparableLocation(marker);
      return -1;
    }
    
    /**
     * Matches by fully qualified name against getName. A name already in hash returns false for
     * that branch, so inheritance cycles end. Example: this is a.B and cls is a.C extends a.B; a.C
     * is added to hash, its superclass a.B resolves and matches, and the result is true.
     */
    private boolean isAssignableFrom(HashSet hash, JotClass cls) {
      String typeName = cls.getName();
      if (hash.contains(typeName))
        return false;
      // The visited check comes before the match, so a name reached a second time never counts as
      // a match.
      if (typeName.equals(getName()))
        return true;
      hash.add(typeName);
      JotType clsSupertype = cls.getSuperclass();
      if (clsSupertype != null) {
        JotClass clsSuperclass = clsSupertype.getJotClass();
        if (clsSuperclass != null) {
          if (isAssignableFrom(hash, clsSuperclass))
            return true;
        }
        // also try the source class
        clsSuperclass = clsSupertype.getJotClassSource();
        if (clsSuperclass != null) {
          if (isAssignableFrom(hash, clsSuperclass))
            return true;
        }
      }
      JotType[] interfaces = cls.getInterfaces();
      for (int index = 0; index < interfaces.length; index++) {
        JotClass ifc = interfaces[index].getJotClass();
        if (ifc != null && isAssignableFrom(hash, ifc))
          return true;
        // also try the source class
        ifc = interfaces[index].getJotClassSource();
        if (ifc != null && isAssignableFrom(hash, ifc))
          return true;
      }
      return false;
    }
    
    public boolean isAssignableFrom(JotClass cls) {
      // Primitive and array types are never assignable to this class, so the walk is skipped.
      if (cls.isPrimitive() || cls.isArray())
        return false;
      return isAssignableFrom(new HashSet(), cls);
    }
    
    public boolean isInstance(Object obj) {
      // A null obj throws NullPointerException from getClass().
      return isAssignableFrom(getSrcFile().retrieveClass(obj.getClass().getName()));
    }
    
    public Object newInstance() throws InstantiationException, IllegalAccessException {
      // A class that exists only as source cannot be instantiated, so this always throws.
      throw new InstantiationException();
    }
  
    public void addBlankLine(JotMarker marker, boolean pos) {
      if (parse()) srcClassBody.addBlankLine(marker, pos);
    }
    
  
    public JotComment getComment(JotMarker marker, boolean pos) {
      if (parse()) return srcClassBody.getComment(marker, pos);
      return null;
    }
  
    public void removeComment(JotComment comment) {
      if (parse()) srcClassBody.removeComment(comment);
    }
  
    public JotComment addComment(JotMarker marker, boolean pos, int commentMarker, String text) {
      if (parse()) return srcClassBody.addComment(marker, pos, commentMarker, text);
      return null;
    }
  
    public JotClass[] getInnerClasses() {
      // Inherited inner classes come first, then declared ones. Example: 2 inherited and 1
      // declared give an array of 3 with the declared class at index 2.
      JotClass[] declInners = getDeclaredInnerClasses();
      JotClass superClass = getJotSuperclass();
      if (superClass == null) 
        return declInners;
      JotClass[] inheritInners = superClass.getInnerClasses();
      if (inheritInners == null || inheritInners.length == 0)
        return declInners;
      JotClass[] result = new JotClass[inheritInners.length + declInners.length];
      System.arraycopy(inheritInners, 0, result, 0, inheritInners.length);
      System.arraycopy(declInners, 0, result, inheritInners.length, declInners.length);
      return result;
    }
  
    public JotClass[] getDeclaredInnerClasses() {
      // The depth-first result can start with this class itself, which is then removed from the
      // array.
      SrcElement[] inners = SrcDepthFirst.getElements(this, 65563);
      int count = inners.length;
      int offset = 0;
      if (count > 0 && inners[0] == this) { 
        // skip this class itself
        count --;
        offset ++;
      }
      JotClass[] classes = new JotClass[count];
      System.arraycopy(inners, offset, classes, 0, count);
      return classes;
    }
  
    public void removeInnerClass(JotInnerClass clazz) {
      if (parse()) srcClassBody.removeInnerClass(clazz);
    }
  
    public JotInnerClass addInnerClass(JotMarker marker, boolean pos, String innerClassName, boolean isInterface) {
      if (parse()) return srcClassBody.addInnerClass(marker, pos, innerClassName, isInterface);
      return null;
    }
  
    public void removeInitBlock(JotInitBlock block) {
      if (parse()) srcClassBody.removeInitBlock(block);
    }
  
    public JotInitBlock addInitBlock(JotMarker marker, boolean pos, int modifiers) {
      if (parse()) return srcClassBody.addInitBlock(marker, pos, modifiers);
      return null;
    }
    
    protected SrcConstructor getDefaultConstructor() {
      // Interfaces never get a constructor. A class gets one only when it has no superclass or the
      // superclass declares a no-argument constructor; if neither holds, null is returned and the
      // check runs again on the next call.
      if (srcDefaultConstructor == null && !isInterface()) {
        JotClass superclass = getJotSuperclass();
        if (superclass == null || superclass.getDeclaredConstructor(new JotClass[0]) != null) {
          srcDefaultConstructor = new SrcConstructor(this, srcName.getText());
          // Copies only the public modifier of this class onto the synthesized constructor.
          if ((getModifiers() & Modifier.PUBLIC) != 0) 
            srcDefaultConstructor.setModifiers(Modifier.PUBLIC);
          // The synthesized body only calls the superclass's no-argument constructor.
          srcDefaultConstructor.getCodeBlock().addStatement(null, false, "super();");
        }
      }
      return srcDefaultConstructor;
    }
  
    public void removeConstructor(JotConstructor constructor) {
      if (parse()) srcClassBody.removeConstructor(constructor);
    }
  
    public JotConstructorSource addConstructor(JotMarker marker, boolean pos) {
      // The new constructor takes the short form of the class name.
      if (parse()) return srcClassBody.addConstructor(marker, pos, JotNames.getShortClassName(srcName.getName()));
      return null;
    }
  
    public JotConstructor getConstructor(JotClass[] parameterTypes) {
      JotConstructor declaredConstructor = getDeclaredConstructor(parameterTypes);
      if (declaredConstructor != null) 
        return declaredConstructor;
      // A default constructor is offered only for a zero-argument lookup and only when no
      // constructor is declared.
      if (parameterTypes.length == 0 && getDeclaredConstructors().length == 0) {
        return getDefaultConstructor();
      }
      return null;
    }
  
    public JotConstructor[] getConstructors() {
      JotConstructor[] constructors = getDeclaredConstructors();
      int count = constructors.length;
      if (count == 0) {
        // getDefaultConstructor fills srcDefaultConstructor as a side effect, and the next line
        // reads it.
        if (getDefaultConstructor() != null)
          constructors = new JotConstructor[] { srcDefaultConstructor };
      }
      return constructors;
    }
  
    public JotConstructor getDeclaredConstructor(JotClass[] parameterTypes) {
      if (parse()) return srcClassBody.getDeclaredConstructor(parameterTypes);
      return null;
    }
  
    public JotConstructor[] getDeclaredConstructors() {
      if (parse()) return srcClassBody.getDeclaredConstructors();
      return new JotConstructor[0];
    }
  
    /**
     * bodyless is true for addMethodDeclaration and false for addMethod.
     */
    JotMethodSource addMethodWork(JotMarker marker, boolean pos, String returnTypeName, String methodName, boolean bodyless) {
      if (parse()) return srcClassBody.addMethod(marker, pos, returnTypeName, methodName, bodyless);
      return null;
    }
  
    public void removeMethod(JotMethod method) {
      if (parse()) srcClassBody.removeMethod(method);
    }
  
    public JotMethodSource addMethodDeclaration(JotMarker marker, boolean pos, String returnTypeName, String methodName) {
      return addMethodWork(marker, pos, returnTypeName, methodName, true);
    }
  
    public JotMethodSource addMethod(JotMarker marker, boolean pos, String returnTypeName, String methodName) {
      // Interfaces refuse methods with bodies, so null is returned.
      if (!isInterface())
        return addMethodWork(marker, pos, returnTypeName, methodName, false);
      return null;
    }
  
    public JotMethod getMethod(String methodName, JotClass[] parameterTypes) {
      // Looks for a declared match first, then searches up the superclass chain; interfaces are
      // not searched.
      JotMethod declaredMethod = getDeclaredMethod(methodName, parameterTypes);
      if (declaredMethod != null)
        return declaredMethod;  
      JotClass superclass = getJotSuperclass();
      return (superclass == null) ? null : superclass.getMethod(methodName, parameterTypes);
    }
  
    public JotMethod[] getMethods(String methodName) {
      // Declared methods come first, then inherited ones; overridden methods show up in both parts
      // without deduplication.
      JotMethod[] declared = getDeclaredMethods(methodName);
      int declaredCount = declared.length;
      JotClass superclass = getJotSuperclass();
      if (superclass == null)
        return declared;
  
      JotMethod[] inherited = superclass.getMethods(methodName);
      int inheritedCount = inherited.length;
      JotMethod[] all = new JotMethod[declaredCount + inheritedCount];
      System.arraycopy(declared, 0, all, 0, declaredCount);
      System.arraycopy(inherited, 0, all, declaredCount, inheritedCount);
      return all;
    }
  
    public JotMethod[] getMethods() {
      // Same declared-then-inherited merge as the name-filtered getMethods.
      JotMethod[] declared = getDeclaredMethods();
      int declaredCount = declared.length;
      JotClass superclass = getJotSuperclass();
      if (superclass == null)
        return declared;
  
      JotMethod[] inherited = superclass.getMethods();
      int inheritedCount = inherited.length;
      JotMethod[] all = new JotMethod[declaredCount + inheritedCount];
      System.arraycopy(declared, 0, all, 0, declaredCount);
      System.arraycopy(inherited, 0, all, declaredCount, inheritedCount);
      return all;
    }
  
    public JotMethod getDeclaredMethod(String methodName, JotClass[] parameterTypes) {
      if (parse()) return srcClassBody.getDeclaredMethod(methodName, parameterTypes);
      return null;
    }
  
    public JotMethod[] getDeclaredMethods(String methodName) {
      if (parse()) return srcClassBody.getDeclaredMethods(methodName);
      return new JotMethod[0];
    }
  
    public JotMethod[] getDeclaredMethods() {
      if (parse()) return srcClassBody.getDeclaredMethods();
      return new JotMethod[0];
    }
  
    public void removeField(JotField field) {
      if (parse()) srcClassBody.removeField(field);
    }
  
    public JotFieldDeclaration addField(JotMarker marker, boolean pos, String fieldTypeName, String fieldName) {
      if (parse()) return srcClassBody.addField(marker, pos, fieldTypeName, fieldName);
      return null;
    }
  
    public JotField getField(String fieldName) {
      // Same lookup order as getMethod: declared first, then superclass.
      JotField declaredField = getDeclaredField(fieldName);
      if (declaredField != null)
        return declaredField;  
      JotClass superclass = getJotSuperclass();
      return (superclass == null) ? null : superclass.getField(fieldName);
    }
  
    public JotField[] getFields() {
      // Declared fields come first, then inherited ones, with no deduplication.
      JotField[] declared = getDeclaredFields();
      int declaredCount = declared.length;
      JotClass superclass = getJotSuperclass();
      if (superclass == null)
        return declared;
  
      JotField[] inherited = superclass.getFields();
      int inheritedCount = inherited.length;
      JotField[] all = new JotField[declaredCount + inheritedCount];
      System.arraycopy(declared, 0, all, 0, declaredCount);
      System.arraycopy(inherited, 0, all, declaredCount, inheritedCount);
      return all;
    }
  
    public JotField getDeclaredField(String fieldName) {
      if (parse()) return srcClassBody.getDeclaredField(fieldName);
      return null;
    }
  
    public JotField[] getDeclaredFields() {
      if (parse()) return srcClassBody.getDeclaredFields();
      return new JotField[0];
    }
  
    public JotSourceFile getDeclaringFile() {
      return getSrcFile();
    }
  
    public JotFile getFile() {
      return getSrcFile();
    }
  
    public boolean isPrimitive() {
      return false;
    }
  
    public JotClass getComponentType() {
      return null;
    }
  
    public boolean isArray() {
      return false;
    }
  
    public void setModifiers(int modifiers) {
      // Edits are ignored when there is no modifiers node; scanText runs before the value changes.
      if (parse() && srcModifiers != null) {
        scanText();
        srcModifiers.setValue(modifiers);
      }
    }
  
    public int getModifiers() {
      // Example: a public interface whose modifier value is 1 gives 1 | 0x20 | 0x200 = 0x221.
      int mod = 32;    // 0x20 is always set; interfaces also get 0x200
      if (parse() && srcModifiers != null)
        mod |= srcModifiers.getValue();
      if (isInterface())
        mod |= 0x200;
      return mod;
    }
  
    /**
     * Returns only the modifiers written in the source, without the extra bits getModifiers adds,
     * or 0 when there are none.
     */
    public int getDeclaredModifiers() {
      if (parse() && srcModifiers != null)
        return srcModifiers.getValue();
      return 0;
    }
  
    public JotType getType() {
      // A new identifier is built on every call, so results must be compared by content, not
      // identity.
      return new SrcClassIdentifier(getName(), getSrcFile());
    }
    
  //---------------------- JotClassSource Methods --------------
  
    public void setName(String fullName) {
      if (parse()) {
        scanText();
        // Only the short form of fullName is stored; the package comes from the source file.
        srcName.setName(JotNames.getShortClassName(fullName));
      }
    }
    
    public String getName() {
      if (parse()) {
        // Example: package "p" and name "Foo" give "p.Foo"; a null package gives just "Foo".
        String packageName = getSrcFile().getPackage();
        if (packageName != null) 
          return packageName + '.' + srcName.getText();
        return srcName.getText();
      }
      return null;
    }
  
    SrcClassInterface getSrcClass() {
      return this;
    }
  
    SrcClassInterface(int kind, SrcSimpleElement parent, String name) {
      super(kind, parent, name);
    }
  
    SrcClassInterface(int kind, SrcSimpleElement parent, AST newAst) {
      // Parses into the parent's text buffer.
      this(kind, parent, parent.buffer, newAst);
    }
  
    SrcClassInterface(int kind, SrcSimpleElement parent, char[] newBuffer, AST newAst) {
      super(kind, parent, newBuffer, newAst);
      // The AST passed in must be a ClassDef.
      this.ast = (ClassDef)newAst;
    }
  }
