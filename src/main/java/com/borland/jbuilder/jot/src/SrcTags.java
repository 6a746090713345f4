/*
 * Adds tag values for source-only element kinds to the inherited tag set; elements pass these to
 * their superclass constructors and compare child tags against them.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotTags;

interface SrcTags extends JotTags {
  int J_Stuff = 56;
  int J_Superclass = 57;
  int J_Implements = 52;
  int J_Parameters = 55;
  int J_Whitespace = 60;
  int J_InterfaceExtends = 53;
  int J_ClassBody = 49;
  int J_Throws = 58;
  int J_Modifiers = 54;
  int J_VariableDeclarationList = 262203;

  int J_Identifier = 2097203;

  int J_FieldDeclarationList = 262194;

}
