/*
 * Supplies the default English strings for the code template user interface as a bundle backed by
 * a single string array. It holds button labels, dialog titles, validation and confirmation
 * messages, and a description for each stock template. ResTable_ja lists its entries in the same
 * order.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  /**
   * Entries with ''{0}'' follow MessageFormat quoting: when formatted, the doubled quotes print as
   * single quotes and {0} is replaced by the template name.
   */
  public ResTable() {

    // Single-letter entries follow some labels, such as A after "Add..." and D after "Delete".
    strings =
        new String[] {
        	"Add...",
            "A",
        	"Add Code Template",
        	"Cancel",
        	"Code:",
        	"c",
        	"Templates",
        	"Code Template Preferences",
        	"Confirm Deletion",
        	"Delete",
        	"D",
        	"Deleting template ''{0}''.  Are you sure?",
        	"Description cannot be blank",
        	"Description",
        	"Description:",
        	"Edit...",
        	"E",
        	"Edit Code Template",
        	"Error",
        	"Expand the word at the cursor based on the Code Templates, or if there is no code template found, bring up Code Insight to search for a code template.",
        	"Help",
        	"Invalid template name",
        	"Miscellaneous",
        	"Name",
        	"OK",
        	"Template name cannot be blank",
        	"t",

          "Template ''{0}'' already exists",
          "Templates:",
          "Template name:",
          "class declaration (public)",
          "basic Clone function",
          "traverse enumeration",
          "basic equals function",
          "print to System.err",
          "array traversal",
          "for block",
          "for (no braces)",
          "if statement",
          "if else",
          "if else if",
          "if else if else",
          "if statement (no braces)",
          "import statements",
          "initOpenTool",
          "if instanceof",
          "invoke later with runnable",
          "traverse with iterator",
          "JavaDoc comment",
          "simple main",
          "implement Mouse(Motion)Listener",
          "print to System.out",
          "try / thread.sleep",
          "switch statement (with default)",
          "switch statement",
          "synchronized",
          "print to System.err",
          "new javax.swing Timer",
          "todo tag",
          "try / catch",
          "try / catch / finally",
          "try / catch {trace}",
          "try / catch {trace} / finally",
          "try / finally",
          "while",
          "while (no braces)"
        };
  }
}
