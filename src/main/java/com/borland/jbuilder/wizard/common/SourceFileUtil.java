/*
 * Two static source-file helpers. One reports a path string as UNC when it starts with two
 * backslashes, and throws on null. The other strips every import and then every class from a
 * parsed source file in place, and returns that same object.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotSourceFile;

public 
class SourceFileUtil 
{
  public static
  boolean isUNC( String url )
  {
    return url.startsWith("\\\\");
  }

  public static
  JotSourceFile clearOut( JotSourceFile jsf )
  {
    // get and delete all the imports first
    JotImport ji[] = jsf.getImports();
    for( int i = 0; i < ji.length; i++ )
    {
      jsf.removeImport( ji[i] );
    }

    JotClass  jc[] = jsf.getClasses();
    for( int i = 0; i < jc.length; i++ )
    {
      jsf.removeClass( jc[i] );
    }
    return jsf;
  }
}
