/*
 * Holds the package's user-visible text as one ordered string array for a
 * StringArrayResourceBundle: labels, mnemonic letters, menu and action text, progress messages and
 * error messages.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Positions line up with the indices this package passes to ResourceStrings.getString. Index 20 is
 * the label RMIOptionsPanel puts on its compatible radio button, 41 is its extra-options label,
 * and 54 and 55 are the RMI check box text "Generate RMI stub/skeleton" and its mnemonic "s".
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Order is the key. Identical texts appear more than once at different positions, and
    // inserting or removing an entry shifts every later index. A single-letter entry right after a
    // label is that label's mnemonic; it is read with charAt(0), so it must stay non-empty.
    // Entries containing {0} to {3} hold numbered placeholders in java.text.MessageFormat style,
    // filled in where the message is shown.
    strings = new String[] {"Additional options:", "A",
        "Apply changes from IDL settings to all IDL files in project?", "Autosave all files before compiling",
        "a", " column ", "Build complete.", "Build JBuilder projects",
        "  Builds one or more JBuilder projects supplied as arguments.  All settings",
        "  are taken directly from the specified project files.", "    -build project1.jpr project2.jpr ...",
        " line ", "Building...", "-build not supported in this version.", "Check stable packages", "c",
        "Checking Java dependencies...", "Generate client only", "t", "\"{0}\": {1} at line {2}, column {3}",
        "JDK 1.1 and Java 2 compatible", "Compiler Options", "Compiler path:", "Compiling {0}...",
        "Compiling {0}...", "Conditional Defines", "Confirm", "Copying {0}...", "Creating IDL for {0}...",
        "Default compiler options", "Default", "Symbols defined for conditional IDL compilation:", "S",
        "Delete", "D", "Deprecated skeleton", "Include path:", "I", "Exclude class:", "x", "Exclude Class",
        "Extra options:", "Generate source to output path", "g", "Generate comments", "c",
        "Generate example implementation", "e", "Generate IDL", "i", "Generate IIOP", "o",
        "Generate JNI header file", "j", "Generate RMI stub/skeleton", "s", "Strict portable code generation",
        "s", "Generate tie bindings", "t", "Generated code options", "Generating IIOP for {0}...",
        "Generating JNI header for {0}...", "Generating RMI stub/skeleton for {0}...", "Generate comments", "e",
        "IDL compiler:", "l", "Compiler path:", "h", "IDL definition:", "f", "Generate example implementation",
        "x", "Strict portable code generation", "S", "IDL2package option", "IDL2package setting",
        "Generate tie bindings", "t", "IIOP Only", "l", "IDL", "Include debug info", "i", "Include Path:",
        "InterOperable", "b", "Invocation Error",
        "Invocation Error.  Check your CORBA configuration using Tools | Enterprise Setup... | CORBA.",
        "JDK 1.1 only", "Options:", "p", "Additional JNI Options", "JNI for JDK 1.1 and later",
        "JNI compiler settings", "Options:", "p", "Java2IDL settings", "Options:", "n", "Java2IIOP settings",
        "Java 2 only", "Error #: ", "Java", "Warning #: ", "RMI", "Make", "Make active project node", "k",
        "Make \"{0}\"", "Make Project \"{0}\"", "Make Project \"{0}\"", "Make Project",
        "Build all source and packages in the active project", "M", "Make Project", "Make the selected nodes",
        "Make stable packages", "p", "Marshalling protocol", "Native header type", "New...", "N", "New symbol:",
        "Define New Symbol", "No comment filtering", "n", "None", "Output path not defined",
        "ERROR: Nothing to do", "None", "OMG mapping only", "o", "Obfuscate", "o", "Open with Data Modeler",
        "Open with Data Modeler", "M", "Package:", "c", "Package:", "g", "Generate per-object filtering", "g",
        "Pre-JNI for JDK 1.0", "Preprocess only", "r", "Process this IDL file", "P", "Process this Java file",
        "ERROR: Invalid project file", "ERROR: Expecting project file, you specified a directory",
        "ERROR: Project file not found", "RMI compiler settings", "RMI / JNI", "Options:", "o",
        "Additional RMI Options", "Rebuild", "Rebuild active project node", "r", "Rebuild \"{0}\"",
        "Rebuild Project \"{0}\"", "Rebuild Project \"{0}\"", "b", "Rebuild Project", "Rebuild active project",
        "R", "Rebuild Project", "Rebuild the selected nodes", "Remove generated files", "e",
        "Remove Generated Files", "Show deprecations", "d", "Show warnings", "w", "Smart stubs",
        "Stub and skeleton type", "Generate support for equals", "s", "Synchronize output dir", "y",
        "Unable to copy resource file: {0}", "VisiBroker", "VisiBroker"};
  }
}
