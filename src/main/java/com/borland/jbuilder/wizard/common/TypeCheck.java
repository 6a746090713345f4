/*
 * Checks the fields of a wizard parameter dialog and resolves type names found in parsed sources.
 * checkParameters tests the HTML name, the type, the Java variable name and the default value in
 * that order. It stops at the first failure, shows one error dialog and returns a numeric code.
 * checkType and checkDefault show their own dialogs, so checkParameters sets no message for those
 * two cases. getInterfaces climbs a class's superclass chain through source files under the
 * project's first source path, uses getFullType to qualify each name, and adds the results to a
 * list the caller supplies.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.ejb.EJBInterfaceGenerator;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.wizard.WizardHost;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * <P>This class contains typechecking methods used
 */

public class TypeCheck
{
   /**
    * return codes for checkParameters method
    */
   public static final int DEFAULT_ERROR = 4;
   public static final int VARIABLE_ERROR = 3;
   public static final int TYPE_ERROR = 2;
   public static final int NAME_ERROR = 1;
   /**
    * A nonzero result from checkParameters means exactly one check failed, and the value says
    * which one.
    */
   public static final int NO_ERROR = 0;

	 // not translated here, since they are actual argument types
   public static final String[] TYPES =
        {
         "String",
         "boolean",
         "int",
         "hex int",
         "short",
         "long",
         "float",
         "double"
        };
   /**
    * Must equal the "hex int" entry in TYPES exactly, because checkDefault compares against it to
    * choose base-16 parsing.
    */
   public static final String HEX_INT = "hex int";

	 /**
	  * Collect the interfaces and super classes found along the class hierarchy of a class
			* source file, putting the results in the given ArrayList.  Results are not
			* guaranteed to be unique
    */
   public static void getInterfaces( JavaFileNode node , JotSourceFile source , JotClassSource subType ,
                                                                                         ArrayList list )
   {
      // Both casts assume the node belongs to a JBProject, and a ClassCastException is thrown
      // otherwise.
      JBProject       project = (JBProject)node.getProject();
      JBPackages      jbp     = (JBPackages) project.getJotPackages();

      // Only interfaces that subType names directly are taken here; inherited ones come from the
      // recursive calls further down.
      JotType   typesBeingExtended[] = subType.getInterfaces();
      String    superType;

			 // First get the interface for the class in this project
      for( int i=0; i<typesBeingExtended.length; i++ )
      {
         // getFullType hands back the name unchanged when it cannot resolve it, so this test only
         // drops null names.
         superType = getFullType(node, source, typesBeingExtended[i].getName() );
         if( superType != null )
            list.add( superType );
      }

			// now, we're going to try and move up the projects class hierarchy, looking for the
			// super class sources under the first source path entry
			Url         rootPath = null;
      Url[]       aPathEntry = project.getPaths().getSourcePath();
			// With no source path entries rootPath stays null, the superclass walk is skipped, and
			// the list holds only the direct interfaces.
			if( aPathEntry.length > 0 )
      {
         rootPath = aPathEntry[0];
      }
      if( rootPath != null )
      {
         superType = getFullType( node , source , subType.getSuperclass().getName() );
         while( superType != null )
         {
				    // note! this assumes ".java" will always be the extension
			      String fullFilePath =
                   rootPath.getFile() + "/"+ superType.replace('.', '/') + ".java";
			      Url url = new Url(new File(fullFilePath));
            // Cleared before the lookup, so the loop ends unless an existing source with a public
            // class sets it again further down.
            superType = null;
				    if( VFS.exists(url) )
				    {
                JotSourceFile   jsf = jbp.getSourceFile( url );
                JotClassSource  jcs = EJBInterfaceGenerator.getPublicClass( jsf );
						    if( jcs != null )
						    {
                    JavaFileNode  superNode = (JavaFileNode) project.getNode(url);
                    // The recursion adds this superclass's interfaces and walks its whole chain,
                    // and then this loop walks the same chain again, so entries can repeat.
                    // subType's direct superclass is only used to find its source and is not added
                    // itself.
                    getInterfaces( superNode , jsf , jcs , list );
                    superType = getFullType(
                                superNode , jsf , jcs.getSuperclass().getName() );
                    if( superType != null )
                    {
                       list.add( superType );
                    }
                }
            }
          }
      }
   }

	 /**
	  * Resolves a type name as written in the source against the project's package model. Resolved
	  * java.lang classes come back in short form, other resolved classes fully qualified, and an
	  * unresolved name comes back as given. For example, "ArrayList" with java.util imported gives
	  * "java.util.ArrayList", and "String" stays "String".
	  */
	 public static String getFullType( JavaFileNode node , JotSourceFile source , String type )
	 {
		 JBProject       project = (JBProject)node.getProject();
		 JBPackages      jbp     = (JBPackages) project.getJotPackages();

			JotClass jotClass = jbp.getClass(source, type , 0);
			if( jotClass != null && jotClass.getName() != null )
			{
			   String pakage = JotNames.getPackageFromFullClassName( jotClass.getName() );
				 if( pakage != null && pakage.equals("java.lang") )
				 {
				     // Strips the package so that "java.lang.String" becomes "String".
				     return JotNames.getShortClassName( jotClass.getName() );
				 }
				 else
				 {
				     return jotClass.getName();
				 }
			}
     return type;
   }

  /**
   * Methods used filter invalid identifiers
   */

  static public boolean isJavaIdentifier( String id )
  {
    if ( id == null || id.length() == 0 )
      return false;
    // Uses the Character rules, so non-ASCII letters pass, and so do keywords such as "class".
    if( !Character.isJavaIdentifierStart( id.charAt(0) ) )
      return false;
    for( int i = 1; i < id.length(); i++ )
    {
      if( !Character.isJavaIdentifierPart( id.charAt(i) ) ) {
        return false;
      }
    }
    return true;
  }

  static public boolean isHtmlIdentifier( String id )
  {
    // Only an ASCII letter may start the name; after it come letters, digits, hyphen, underscore,
    // colon and period. "a-1" passes, while "1a" and "a b" fail.
    String start = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"; // for first char
    String mid = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_:."; // everywhere else
    if ( id == null || id.length() == 0 ) {
      return false;
    }
    if ( start.indexOf( id.charAt(0) ) == -1 )
      return false;
    for( int i = 1; i < id.length(); i++ ) {
      if ( mid.indexOf( id.charAt( i ) ) == -1 )
        return false;
    }
    return true;
  }

  /**
   * Method tests if a string is one of the supported types
   */
  static public boolean checkType( WizardHost host, String type )
  {
    // The match is exact and case-sensitive, so "Int" and " int" both fail.
    for( int i=0;
         i != TYPES.length;
         i++)
    {
      if( type.equals( TYPES[i] ) )
        return true;
    }

    // The message is the prefix text followed by every type joined with commas and no trailing
    // comma: "String,boolean,int,hex int,short,long,float,double".
    String errorMsg = PageTabs.getString( 4 );
    String join = ",";
    for( int i=0; i != TYPES.length; i++)
    {
      if( i == TYPES.length-1 ) {
         join = "";
      }

      errorMsg += TYPES[i] + join;
    }

    JOptionPane.showMessageDialog( host.getDialogParent(), errorMsg,
                                    PageTabs.getString( 3 ) ,
                                    JOptionPane.ERROR_MESSAGE , null);
    return false;
  }

  static public boolean checkDefault( WizardHost host, String type, String defaultVal )
  {
   // Surrounding blanks are trimmed before parsing, and a null value throws here.
   defaultVal = defaultVal.trim();
   boolean isOK = true;
   // int, short and long are all parsed as int, so each accepts the int range: 40000 passes for
   // short, and 3000000000 fails for long.
   if ( ! type.equals( HEX_INT ) &&
        (type.equals("int") || type.equals("short") || type.equals("long")) )
   {
     try
     {
       Integer.parseInt(defaultVal);
     } catch( Exception e)
     {
       isOK = false;
     }
   }
   else if( type.equals(HEX_INT) )
   {
     try
     {
        // Base-16 digits without a prefix, optionally signed: "ff" and "-1A" pass, while "0xff"
        // fails.
        Integer.parseInt( defaultVal , 16 );
     } catch( Exception e)
     {
       isOK = false;
     }
   }
   else if( type.equals("boolean") )
   {
     // Only "true" or "false", in any case, passes.
     isOK =
       ( defaultVal.equalsIgnoreCase("true") ||
           defaultVal.equalsIgnoreCase("false") )? true:false;
   }
   else if( type.equals("float") || type.equals("double") )
   {
     try
     {
       // parseDouble also accepts forms such as "1e3", "NaN" and a trailing "f".
       Double.parseDouble(defaultVal);
     } catch (Exception e)
     {
       isOK = false;
     }
   }
   // Types with no branch above, such as String, keep isOK true, so any text passes for them.
   if( !isOK )
   {
     String errorMsg = Strings.format( PageTabs.getString( 0 ) ,
                                                     defaultVal, type );
     JOptionPane.showMessageDialog( host.getDialogParent(), errorMsg,
                               PageTabs.getString( 2 ) ,
                               JOptionPane.ERROR_MESSAGE , null);
   }
   return isOK;
  }

  /**
   * Method called to check all the current param settings from the dialog
   */
  static public int checkParameters( WizardHost host, String name, String type,
                                  String var, String defaultVal )
  {
    // Each branch is tried only if every earlier check passed, so only the first failure is
    // reported.
    int errorCode =  NO_ERROR;
    String msg = null;

    // A null argument throws here or in a later trim.
    if( name.trim().length() == 0 )
    {
       errorCode = NAME_ERROR;
       msg = PageTabs.getString( 7 );
    }
    else if( !isHtmlIdentifier( name ) )
    {
       // The untrimmed name is tested, so leading or trailing spaces fail here even though the
       // emptiness check trimmed.
       errorCode = NAME_ERROR;
       msg = Strings.format( PageTabs.getString( 6 ) , name );
    }
    else if( type.trim().length()==0 )
    {
       errorCode = TYPE_ERROR;
       msg = PageTabs.getString( 8 );
    }
    else if( !checkType( host, type ) )
    {
       // checkType has already shown its own dialog, so msg stays null and no second dialog
       // appears.
       errorCode = TYPE_ERROR;
    }
    else if( var.trim().length() == 0 )
    {
       errorCode = VARIABLE_ERROR;
       msg = PageTabs.getString( 10 );
    }
    else if( !isJavaIdentifier( var ) )
    {
       // As with the name, the untrimmed variable is tested, so " x" is rejected.
       errorCode = VARIABLE_ERROR;
       msg = Strings.format( PageTabs.getString( 9 ) , var );
    }
    else if( defaultVal.trim().length() >0 && !checkDefault( host, type, defaultVal) )
    {
       // An empty default skips the check entirely, and checkDefault has already shown its own
       // dialog for a bad one.
       errorCode = DEFAULT_ERROR;
    }
    if( msg != null )
    {
      JOptionPane.showMessageDialog(host.getDialogParent(),
           msg,
           PageTabs.getString( 1 ),
           JOptionPane.ERROR_MESSAGE,
           null);
    }
    return errorCode;
  }
}
