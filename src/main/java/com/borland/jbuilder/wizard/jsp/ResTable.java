/*
 * Holds the JSP wizard's labels, prompts and error messages as one flat string array, which the
 * constructor assigns to the strings field inherited from StringArrayResourceBundle.
 */
package com.borland.jbuilder.wizard.jsp;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  /**
   * Constructor
   */
  public ResTable() {
    // Single letters such as "A" after "Add Bean", and the lone "p", are entries in their own
    // right, so inserting, removing or reordering any item changes what every later position
    // holds. Texts with {0} and {1} are patterns whose placeholders the caller fills in. Trailing
    // spaces, as in "Can't build file path to ", are kept as part of the stored text. That same
    // text appears twice as separate entries. The comma after the last entry is legal Java and
    // adds no element.
    strings = new String [] {
      "Add Bean","A",
      "Background:","g",
      "Class",
      "Access sample property",
      "Creates a new JavaServer Page","d",
      "Declare InternetBeans tag library, prefix:",  //Note for localization:  do not translate "InternetBeans" string
      "Can't build class:",
      "Can't build file path to ",
      "Can't create source node:",
      "Can't create source file:",
      "Class already exists:",
      "Edit error page details",
      "Edit JSP file details",
      "Edit sample bean details",
      "Enter additional beans",
      "Enter new value  ",
      "Enter new value for {0}.{1}",
      "Error",
      "An error occured in the bean. Error Message is: {0}",
      "The error page cannot have the same name as the main JSP page",
      "Error page {0}",
      "Generate error page","e",
      "Generate header comments","c",
      "Generate sample bean","s",
      "Generate submit form","u",
      "ID",
      "Invalid Scope",
      "JBuilder Generated JSP",
      "JavaServer Page","J",
      "JSP Wizard",
      "Can't build file path to ",
      ":  Can't create JSP node",
      "Modify the settings for the JSP page that is used when there is an error executing the main page.",
      "Modify the settings for the new JavaBean that will be used by the main JSP page.",
      "Must be one of ",
      "Fill in the following fields to create a JSP file and choose which optional components to create.",
      "Optional components",
      "p",
      "Package:",
      "The prefix cannot contain spaces",
      "Remove Bean","R",
      "Reset",
      "Scope",
      "Select a class",
      "Stack Trace is : {0}",
      "Start value",
      "Submit",
      "To declare a tag library, you must specify a prefix",
      "Use this page to locate additional JavaBeans. A jsp:useBean tag will be added to the JSP file for each bean.",
      "Value of Bean property is :",
      "Value of {0}.{1} is : ",
      "Name:","a",
    };
  }

}
