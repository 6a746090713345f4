/*
 * Integer codes for element kinds and subType values. Visibility fits within
 * SUBTYPE_VISIBILITY_MASK and SUBTYPE_STATIC is added above it, so public static is 3 + 4 = 7.
 */
package com.borland.jbuilder.node.java;

public interface JavaStructureConstants {
  int TYPE_ERROR_FOLDER = 0;
  int TYPE_ERROR = 1;
  int TYPE_IMPORTS = 3;
  int TYPE_PACKAGE = 4;
  int TYPE_IMPORT = 5;
  int TYPE_CLASS = 6;
  int TYPE_INTERFACE = 7;
  int TYPE_FIELD = 8;
  int TYPE_METHOD = 9;
  int TYPE_CONSTRUCTOR = 10;
  int TYPE_INHERIT_CLASS = 11;
  int TYPE_IMPLEMENT_INTERFACE = 12;
  int TYPE_TODO_FOLDER = 13;
  int TYPE_TODO = 14;
  int TYPE_MERGE_FOLDER = 15;
  int TYPE_MERGE = 16;
  int SUBTYPE_VISIBILITY_MASK = 3;
  int SUBTYPE_PRIVATE = 0;
  int SUBTYPE_DEFAULT = 1;
  int SUBTYPE_PROTECTED = 2;
  int SUBTYPE_PUBLIC = 3;
  int SUBTYPE_STATIC = 4;
}
