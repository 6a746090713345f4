package com.borland.jbuilder.node;

import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotValue;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.jot.cls.ClsIdentifier;
import com.borland.jbuilder.jot.cls.ClsMethod;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This utility class is used to convert a JBuilder Object Type (JOT) class
 * object into a textual representation suitable for displaying to a user,
 * or writing into a Java source file.
 */
public
class ClassStubSource
  {
  /**
   * Text used as the whole stub when the class file cannot be read.
   */
  private static final String unavailableSource = DescriptionStrings.get(
      46);

  /**
   * Converts an integer-encoded set of modifiers into source code.
   */
  private static String modifiersToString( final int modifiers )
    {
    StringBuffer buffer = new StringBuffer();

    if( ( modifiers & Modifier.PUBLIC ) != 0 )
      {
      buffer.append( "public ");
      }

    if( ( modifiers & Modifier.PRIVATE ) != 0 )
      {
      buffer.append( "private ");
      }

    if( ( modifiers & Modifier.PROTECTED ) != 0 )
      {
      buffer.append( "protected ");
      }

    if( ( modifiers & Modifier.ABSTRACT ) != 0 )
      {
      buffer.append( "abstract ");
      }

    if( ( modifiers & Modifier.STATIC ) != 0 )
      {
      buffer.append( "static ");
      }

    if( ( modifiers & Modifier.FINAL ) != 0 )
      {
      buffer.append( "final ");
      }

    if( ( modifiers & Modifier.TRANSIENT ) != 0 )
      {
      buffer.append( "transient ");
      }

    if( ( modifiers & Modifier.VOLATILE ) != 0 )
      {
      buffer.append( "volatile ");
      }

    if( ( modifiers & Modifier.NATIVE ) != 0 )
      {
      buffer.append( "native ");
      }

    if( ( modifiers & Modifier.SYNCHRONIZED ) != 0 )
      {
      buffer.append( "synchronized ");
      }

    if( ( modifiers & Modifier.INTERFACE ) != 0 )
      {
      buffer.append( "interface ");
      }

    if( ( modifiers & Modifier.STRICT ) != 0 )
      {
      buffer.append( "strictfp ");
      }
    // Every appended modifier ends with a space; the final one is trimmed, and no modifiers gives
    // the empty string.
    int length = buffer.length();
    if( length > 0)
      {
      return buffer.toString().substring( 0, length - 1);
      }
    else
      {
      return "";
      }
    }


  private Url sourceUrl;

  private String indent = "";

  /**
   * This member contains the fake source code as it is being built.
   */
  protected StringBuffer fakeSource;

  /**
   * This member contains the JOT dissection of the class file used to build
   * the stubbed out version of the class.
   */
  protected ClsClass cls;


  /**
   * This method adds a textual representation of the given declaration through
   * to the given <code>StringBuffer</code>.  This implementation honors the
   * current indentation level.
   */
  protected void addClassBody( final ClsClass classObject,
      final StringBuffer buffer,
      final Hashtable imports, final boolean supportInnerClasses )
    {
    buffer.append( indent);
    // Inner classes are rendered without modifiers; only the outer class gets them.
    if( supportInnerClasses)
      {
      //
      // Add modifiers, without the synchronized (0x20) and interface
      // (0x200) bits
      //
      String modifierText = Modifier.toString(
          classObject.getModifiers() & ~0x00000020 & ~0x00000200);

      if( !modifierText.equals( ""))
        {
        buffer.append( modifierText);
        if( !modifierText.endsWith( " "))
          {
          buffer.append( " ");
          }
        }
      }
    if( !classObject.isInterface())
      {
      buffer.append( "class ");
      }
    else
      {
      buffer.append( "interface ");
      }
    buffer.append( classObject.getShortName());

    ClsIdentifier superClass = (ClsIdentifier) classObject.getSuperclass();

    if( superClass != null )
      {
      String superClassName = superClass.getName();
      String superClassShortName = superClass.getShortName();

      if( !superClass.getName().equals( "java.lang.Object"))
        {
        buffer.append( " extends ");
        addToImports( imports, superClass);
        // A superclass with the same short name as this class is written fully qualified so the
        // two names do not clash.
        if( classObject.getShortName().equals( superClassShortName))
          {
          buffer.append( superClassName);
          }
        else
          {
          buffer.append( superClassShortName);
          }
        }
      }

    ClsIdentifier[ ] interfaces = (ClsIdentifier[]) classObject.getInterfaces();

    if( interfaces.length > 0)
      {
      if( classObject.isInterface())
        {
        buffer.append( " extends ");
        }
      else
        {
        buffer.append( " implements ");
        }
      for( int i = 0;
          i < interfaces.length;
          i++ )
        {
        if( i > 0)
          {
          buffer.append( ", ");
          }
        ClsIdentifier aninterface = interfaces[ i];

        addToImports( imports, aninterface);
        buffer.append( aninterface.getShortName());
        }
      }

    buffer.append( " {\n");

    String oldIndent = indent;

    indent += "  ";

    // Field definitions
    JotField[] fields = classObject.getDeclaredFields();

    if( fields != null && fields.length > 0)
      {
      buffer.append( "\n");
      buffer.append( indent);
      buffer.append( DescriptionStrings.get( 12));

      for( int i = 0;
          i < fields.length;
          i++ )
        {
        ClsIdentifier type = (ClsIdentifier) fields[ i].getType();
        String name = fields[ i].getName();

        addToImports( imports, type);

        buffer.append( indent);

        int modifiers = fields[ i].getModifiers();

        // Add modifiers
        String modifierText = Modifier.toString( modifiers);

        if( !modifierText.equals( ""))
          {
          buffer.append( modifierText);
          if( !modifierText.endsWith( " "))
            {
            buffer.append( ' ');
            }
          }

        buffer.append( type.getShortName());
        buffer.append( ' ');
        buffer.append( name);
        // Only final fields whose value is primitive get an initializer; getValue is called with
        // null, i.e. for a static value.
        if( Modifier.isFinal( modifiers))
          {
          // if a primitive final field, write its value
          JotValue fieldValue = fields[ i].getValue( null);

          if( fieldValue.isPrimitive())
            {
            buffer.append( " = ").append( fieldValue);
            }
          }

        buffer.append( ";\n");
        }
      }

    JotConstructor[] constructors = classObject.getDeclaredConstructors();

    addMethods( classObject.getShortName(), buffer, imports,
        (ClsMethod[]) constructors, true);

    JotMethod[] methods = classObject.getDeclaredMethods();

    addMethods( classObject.getShortName(), buffer, imports,
        (ClsMethod[]) methods, false);

    // Nested classes are rendered one level deep only, since inner bodies are added with
    // inner-class support off.
    if( supportInnerClasses)
      {
      // Nested class definitions
      String[] innerClassNames = classObject.getDeclaredInnerClassNames();

      if( innerClassNames.length > 0)
        {
        addInnerClasses( classObject, buffer, imports, innerClassNames);
        }
      }

    // Done with the class body
    indent = oldIndent;
    buffer.append( indent);
    buffer.append( "}\n");
    }


  /**
   * This method builds the stubbed out version of the JOT class into
   * <code>fakeSource</code>.
   */
  protected void init()
    {
    // Imports are collected while the body is rendered, so the body is built first into its own
    // buffer and placed after the header.
    fakeSource = new StringBuffer();
    fakeSource.ensureCapacity( 8192);

    Hashtable imports = new Hashtable();

    StringBuffer comment = new StringBuffer();

    comment.append( DescriptionStrings.get( 43));

    String dateString = DateFormat.getDateInstance().format( new Date());

    comment.append( "// ");
    comment.append( dateString);
    comment.append( DescriptionStrings.get( 29));

    String packageName = cls.getPackageName();

    if( packageName != null )
      {
      comment.append( "package ");
      comment.append( packageName);
      comment.append( ";\n\n");
      }

    StringBuffer body = new StringBuffer();

    addClassBody( cls, body, imports, true);

    StringBuffer tableHeader = new StringBuffer();
    Enumeration elements;
    boolean importsEmpty = true;

    elements = imports.elements();

    while( elements.hasMoreElements())
      {

      if( importsEmpty)
        {
        tableHeader.append( DescriptionStrings.get( 0));
        importsEmpty = false;
        }

      String shortName = (String) elements.nextElement();

      tableHeader.append( "import ");
      tableHeader.append( shortName);
      tableHeader.append( ";\n");
      }
    if( !importsEmpty)
      {
      tableHeader.append( "\n");
      }

    fakeSource.append( comment);
    fakeSource.append( tableHeader);
    fakeSource.append( body);
    }


  /**
   * This method adds a textual representation of the given inner classes
   * through to the given <code>StringBuffer</code>.  This implementation
   * honors the current indentation level.
   */
  protected void addInnerClasses( final ClsClass classObject,
      final StringBuffer buffer,
      final Hashtable imports, final String[ ] innerClassNames )
    {
    // Inner class files are located next to the outer class file, so a stub built without a URL
    // omits them.
    if( sourceUrl == null )
      {
      return;
      }

    buffer.append( "\n");
    buffer.append( indent);
    buffer.append( DescriptionStrings.get( 17));

    Url realContainingDir = sourceUrl.getParent();

    for( int i = 0;
        i < innerClassNames.length;
        i++ )
      {
      // Keeps only the text after the last dot of each inner class name to form the sibling class
      // file name.
      int lastDotAt = innerClassNames[ i].lastIndexOf( '.');
      String simpleName = lastDotAt < 0 ? innerClassNames[ i]
          : innerClassNames[ i].substring( lastDotAt + 1);
      Url innerClassUrl = realContainingDir.getRelativeUrl(
          simpleName + ".class");
      InputStream stream = null;

      try
        {
        stream = VFS.getInputStream( innerClassUrl);

        ClsClass aClass = new ClsClass( null, stream);

        addClassBody( aClass, buffer, imports, false);
        }
      catch( Throwable e )
        {
        e.printStackTrace( System.err );
        }
      finally
        {
        if( stream != null )
          {
          try
            {
            stream.close();
            }
          catch( IOException e )
            {
            }
          }
        }
      }
    }


  /**
   * This internal method adds textual equivalents of the given methods through
   * to the given <code>StringBuffer</code>.  This implementation honors the
   * current indentation level.
   */
  protected void addMethods( final String className,
      final StringBuffer buffer,
      final Hashtable imports, final ClsMethod[ ] methods,
      final boolean isConstructor )
    {
    if( methods == null || methods.length <= 0)
      {
      return;
      }

    if( isConstructor)
      {
      buffer.append( "\n");
      buffer.append( indent);
      buffer.append( DescriptionStrings.get( 6));
      }
    else
      {
      buffer.append( "\n");
      buffer.append( indent);
      buffer.append( DescriptionStrings.get( 28));
      }

    for( int i = 0;
        i < methods.length;
        i++ )
      {
      boolean isStaticConstructor = false;
      boolean isConstructorDecl = false;

      // The static initializer is written with modifiers only, without name or parameter list.
      if( methods[ i].getName().equals( "<clinit>"))
        {
        isStaticConstructor = true;
        }

      if( methods[ i].getName().equals( className))
        {
        isConstructorDecl = true;
        }
      else if( methods[ i].getName().equals( "<init>"))
        {
        isConstructorDecl = true;
        }

      buffer.append( indent);
      // Interface members are written without modifiers.
      if( !cls.isInterface())
        {
        String stringModifiers = modifiersToString(
            methods[ i].getModifiers());

        if( stringModifiers.length() > 0)
          {
          buffer.append( stringModifiers);
          buffer.append( ' ');
          }
        }
      if( !isConstructorDecl && !isStaticConstructor)
        {
        ClsIdentifier returnType = (ClsIdentifier) methods[ i].
            getReturnType();

        // A null return type is written as void.
        if( returnType == null )
          {
          buffer.append( "void ");
          }
        else
          {
          addToImports( imports, returnType);
          buffer.append( returnType.getShortName());
          buffer.append( ' ');
          }
        }

      if( !isStaticConstructor)
        {
        if( !isConstructorDecl)
          {
          buffer.append( methods[ i].getName());
          buffer.append( '(');
          }
        else
          {
          buffer.append( className);
          buffer.append( '(');
          }

        // Parameter types
        JotParameter[] parms = methods[ i].getParameters();

        if( parms != null && parms.length > 0)
          {
          for( int j = 0;
              j < parms.length;
              j++ )
            {
            if( j > 0)
              {
              buffer.append( ", ");
              }

            ClsIdentifier parmType = (ClsIdentifier) parms[ j].getType();

            addToImports( imports, parmType);
            buffer.append( parmType.getShortName() + ' ');
            // Parameter names are not available, so they are generated as p0, p1 and so on.
            buffer.append( 'p');
            buffer.append( j);
            }
          }

        buffer.append( ')');
        }

      // Throw specifiers
      JotType[] throwSpecifiers = methods[ i].getThrowSpecifiers();

      for( int j = 0;
          j < throwSpecifiers.length;
          j++ )
        {
        ClsIdentifier thrownType = (ClsIdentifier) throwSpecifiers[ j];

        if( j == 0)
          {
          buffer.append( " throws ");
          }
        else
          {
          buffer.append( ", ");
          }
        addToImports( imports, thrownType);
        buffer.append( thrownType.getShortName());
        }

      // Native and abstract methods get no body, matching Java syntax.
      if( Modifier.isNative( methods[ i].getModifiers()) ||
          Modifier.isAbstract( methods[ i].getModifiers()))
        {
        buffer.append( ";\n");
        }
      else
        {

        // Generate an empty body
        buffer.append( " { }\n");
        }
      }
    }


  /**
   * This method adds the given qualified type names to the imports hash table,
   * if it was not already in there.
   *
   * @param imports the table of qualified type names to be imported
   * @param type the type name to be potentially imported
   */
  protected void addToImports( final Hashtable imports,
      final ClsIdentifier type )
    {
    String typeName = type.toString();

    /*
     * Clean up array references.
     */
    while( typeName.endsWith( "[]"))
      {
      typeName = typeName.substring( 0, typeName.length() - 2);
      }

    /*
     * Never import from the default package.
     */
    if( imports.get( typeName) == null
        && typeName.indexOf( '.') > -1)
      {
      imports.put( typeName, typeName);
      }
    }


  /**
   * This method answers the textual representation of the receiving class
   * stub file.
   */
  public String toString()
    {
    // Throws NullPointerException for an instance built with the no-argument constructor, since
    // fakeSource is never set there.
    return fakeSource.toString();
    }


  /**
   * This constructor creates a class stub object based on the URL specified.
   */
  public ClassStubSource( final Url url )
    {
    this.sourceUrl = url;

    InputStream is = null;

    try
      {
      /*
       * Assign to 'cls' only after the stream has opened successfully.
       */
      is = VFS.getInputStream( url);
      this.cls = new ClsClass( null, is);
      }
    catch( IOException e )
      {
      fakeSource = new StringBuffer( unavailableSource);
      return;
      }
    finally
      {
      // The stream is closed here because this constructor opened it.
      if( is != null )
        {
        try
          {
          is.close();
          }
        catch( IOException ignored )
          {
          }
        }
      }

    init();
    }


  /**
   * This constructor creates a class stub object based on the contents of
   * the specified input stream.  The caller remains responsible for closing
   * the stream.
   */
  public ClassStubSource( final InputStream is )
    {
    try
      {
      cls = new ClsClass( null, is);
      }
    catch( IOException e )
      {
      fakeSource = new StringBuffer( unavailableSource);
      return;
      }

    init();
    }


  /**
   * This constructor initializes a stub source object based on the class
   * described by the given JOT instance (class object).
   */
  public ClassStubSource( final ClsClass classObject )
    {
    cls = classObject;

    // The placeholder is replaced inside init, which creates a new buffer.
    fakeSource = new StringBuffer( unavailableSource);
    init();
    }


  /*
   * This constructor creates an instance without a class and without
   * generating any stub source.
   */
  public ClassStubSource()
    {
    cls = null;
    }
  }
