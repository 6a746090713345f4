/*
 * Holds the package's user-visible text as a plain string array inside a resource bundle: file
 * type descriptions, node and package labels, prompts, source-section headers and messages. A
 * //{n} marker before each entry counts entries from 1.
 */
package com.borland.jbuilder.node;

/**
 * The table has no keys, so an entry is known only by its position. Inserting, removing or
 * reordering one moves every entry after it, and the //{n} markers must then be renumbered to stay
 * accurate.
 */
public class ResTable extends com.borland.primetime.util.StringArrayResourceBundle {
  public ResTable() {
    // Entries with ''{0}'' or {0} follow MessageFormat pattern syntax, where a doubled apostrophe
    // prints one and {0} takes the first argument; Package ''{0}'' with x gives Package 'x'. The
    // //$NON-NLS-1$ markers tell externalization tools not to flag the literal on that line.
    strings = new String[] {
      //{1}
      "// Imports\n", //$NON-NLS-1$
      //{2}
      "Automatic Source Packages Disabled", //$NON-NLS-1$
      //{3}
      "Scanning for automatic source packages on ''{0}'' may take a long time", //$NON-NLS-1$
      //{4}
      "Automatic Packages", //$NON-NLS-1$
      //{5}
      "C source file", //$NON-NLS-1$
      //{6}
      "Java class file", //$NON-NLS-1$
      //{7}
      "// Constructors\n", //$NON-NLS-1$
      //{8}
      "C++ source file", //$NON-NLS-1$
      //{9}
      "Disable", //$NON-NLS-1$
      //{10}
      "EJB Group file", //$NON-NLS-1$
      //{11}
      "Enable automatic source packages?", //$NON-NLS-1$
      //{12}
      "Automatic packages can be enabled and disabled from the General tab of the Project Properties dialog", //$NON-NLS-1$
      //{13}
      "// Fields\n", //$NON-NLS-1$
      //{14}
      "C header file", //$NON-NLS-1$
      //{15}
      "HTML file", //$NON-NLS-1$
      //{16}
      "C++ header file", //$NON-NLS-1$
      //{17}
      "CORBA IDL file", //$NON-NLS-1$
      //{18}
      "// Inner classes\n", //$NON-NLS-1$
      //{19}
      "*** Invalid JPX project file", //$NON-NLS-1$
      //{20}
      "JBuilder Project", //$NON-NLS-1$
      //{21}
      "Archive file", //$NON-NLS-1$
      //{22}
      "Java source file", //$NON-NLS-1$
      //{23}
      "<Java Packages>", //$NON-NLS-1$
      //{24}
      "Java", //$NON-NLS-1$
      //{25}
      "JDataStore file", //$NON-NLS-1$
      //{26}
      "JBuilder Project", //$NON-NLS-1$
      //{27}
      "JSP file", //$NON-NLS-1$
      //{28}
      "Unable to parse paths while loading project", //$NON-NLS-1$
      //{29}
      "// Methods\n", //$NON-NLS-1$
      //{30}
      "\n// -- implementation of methods is not available\n\n", //$NON-NLS-1$
      //{31}
      "Package ''{0}''", //$NON-NLS-1$
      //{32}
      "Proceed", //$NON-NLS-1$
      //{33}
      "<Project Source>", //$NON-NLS-1$
      //{34}
      "Properties file", //$NON-NLS-1$
      //{35}
      "SQLJ file", //$NON-NLS-1$
      //{36}
      "Unable to convert paths while save project", //$NON-NLS-1$
      //{37}
      "Schema file", //$NON-NLS-1$
      //{38}
      "Search for Source Packages", //$NON-NLS-1$
      //{39}
      "Search the active project's source path for packages", //$NON-NLS-1$
      //{40}
      "s", //$NON-NLS-1$
      //{41}
      "Sound file", //$NON-NLS-1$
      //{42}
      "Automatic source package ''{0}''", //$NON-NLS-1$
      //{43}
      "SQL file", //$NON-NLS-1$
      //{44}
      "// JBuilder API Decompiler stub source generated from class file\n", //$NON-NLS-1$
      //{45}
      "System.exit() not allowed", //$NON-NLS-1$
      //{46}
      "JSP Tag Library Descriptor file", //$NON-NLS-1$
      //{47}
      "// Unable to load class file", //$NON-NLS-1$
      //{48}
      "Unable to save node {0}", //$NON-NLS-1$
      //{49}
      "WML file", //$NON-NLS-1$
      //{50}
      "XML file", //$NON-NLS-1$
      //{51}
      "XSL file", //$NON-NLS-1$
      //{52}
      "JBuilder XML Project", //$NON-NLS-1$
    };
  }
}
