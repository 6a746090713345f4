package com.borland.jbuilder.node.idl;

/**
 * The kinds of the elements of the structure of an IDL file.
 */
public interface IDLStructureConstants {
  /**
   * Kinds are compared as plain ints. 2 is not used, so a new kind must take a number not listed
   * here.
   */
  int TYPE_ERRORS = 0;
  int TYPE_ERROR = 1;
  int TYPE_MODULE = 3;
  int TYPE_INTERFACE = 4;
  int TYPE_VALUE = 5;
  int TYPE_ALIAS = 6;
  int TYPE_CONST = 7;
  int TYPE_STRUCT = 8;
  int TYPE_EXCEPTION = 9;
  int TYPE_ENUM = 10;
  int TYPE_UNION = 11;
  int TYPE_ATTRIBUTE = 12;
  int TYPE_OPERATION = 13;
  int TYPE_INITIALIZER = 14;
  int TYPE_MEMBER = 15;
  int TYPE_UNION_MEMBER = 16;
  int TYPE_FORWARD = 17;
  int TYPE_INCLUDES = 18;
  int TYPE_INCLUDE = 19;
  int TYPE_SUPER_INTERFACE = 20;
  int TYPE_SUPER_VALUE = 21;
  int TYPE_SUPER_STRUCTURE = 22;
  int TYPE_SUPPORT = 23;
}
