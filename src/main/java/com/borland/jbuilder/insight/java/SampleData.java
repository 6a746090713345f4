/*
 * Builds fixed MemberListModel samples on demand: a full one with five component entries and six
 * method entries, and one with only the six method entries. Each getter fills its model once
 * through the add helpers, sorts it, caches it in a static field and returns that same instance on
 * later calls.
 */
package com.borland.jbuilder.insight.java;

public class SampleData{
  /**
   * Null until getFullSample first runs; afterwards it holds 11 entries, five from
   * addComponentElements and six from addMethodElements.
   */
  static MemberListModel fullSample = null;

  static MemberListModel methodSample = null;

  /**
   * Every entry here passes null parameters, a false method flag and zero flags; only kind, name
   * and type vary.
   */
  static private void addComponentElements(MemberListModel elementList){
    int kind = 4;
    int memberFlags = 0;
    String[][] parameters = null;
    boolean hasMethod = false;
    elementList.addElement(kind, "label", "java.lang.String", parameters, null, hasMethod, memberFlags);
    elementList.addElement(kind, "tooltip", "java.lang.String", parameters, null, hasMethod, memberFlags);
    elementList.addElement(1, "offset", "int", parameters, null, hasMethod, memberFlags);
    elementList.addElement(1, "currentItem", "java.lang.String", parameters, null, hasMethod, memberFlags);
    elementList.addElement(2, "component", "javax.swing.JComponent", parameters, null, hasMethod, memberFlags);
  }

  static void addMethodElements(MemberListModel elementList){
    int kind = 8;
    int memberFlags = 0;
    boolean hasMethod = false;
    // Each parameter array has two parallel rows, types in row 0 and names in row 1, so both rows
    // must be the same length; parameters1 has two empty rows for an entry with no arguments.
    String[][] parameters = new String[][] { { "java.lang.String", "java.awt.Dimension" }, { "title", "size" } };
    String[][] parameters1 = new String[][] { { }, { } };
    String[][] parameters3 = new String[][] { { "javax.swing.JComponent" }, { "component" } };
    String[][] parameters4 = new String[][] { { "int", "int", "char[]", "int" }, { "srcBegin", "srcEnd", "dst", "dstBegin" } };
    String[][] parameters5 = new String[][] { { "java.lang.String", "java.awt.Dimension" }, { "buttonLabel", "size" } };
    String[][] parameters6 = new String[][] { { "java.lang.String" }, { "text" } };
    // hasMethod and memberFlags are reassigned before each addElement, so each entry gets the
    // values set just above its own call.
    hasMethod = true;
    elementList.addElement(kind, "createButton", "javax.swing.Button", parameters, null, hasMethod, memberFlags);
    memberFlags = 65536;
    hasMethod = false;
    elementList.addElement(kind, "findParent", "javax.swing.JComponent", parameters3, null, hasMethod, memberFlags);
    hasMethod = true;
    memberFlags = 0;
    elementList.addElement(kind, "getChars", "int", parameters4, null, hasMethod, memberFlags);
    hasMethod = true;
    memberFlags = 0;
    elementList.addElement(kind, "getCustomButton", "com.borland.util.Custom$Button", parameters5, null, hasMethod, memberFlags);
    hasMethod = false;
    memberFlags = 0;
    elementList.addElement(kind, "invoke", "void", parameters1, null, hasMethod, memberFlags);
    hasMethod = true;
    memberFlags = 0;
    elementList.addElement(kind, "setText", "void", parameters6, null, hasMethod, memberFlags);
  }

  static MemberListModel getFullSample(){
    if (fullSample == null){
      fullSample = new MemberListModel();
      addComponentElements(fullSample);
      addMethodElements(fullSample);
      // Sorting runs only after both helpers have added all their entries.
      fullSample.sortMembers();
    }
    return fullSample;
  }

  static MemberListModel getMethodSample(){
    if (methodSample == null){
      methodSample = new MemberListModel();
      addMethodElements(methodSample);
      methodSample.sortMembers();
    }
    return methodSample;
  }
}
