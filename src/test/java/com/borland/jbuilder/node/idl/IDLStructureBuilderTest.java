package com.borland.jbuilder.node.idl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The structure of an IDL file: its includes under the includes element, its modules and
 * interfaces with their parents, operations and attributes.
 */
public class IDLStructureBuilderTest {

  @Test
  public void theStructureListsIncludesTypesParentsAndMembers() {
    String idl = "#include \"orb.idl\"\n" +
                 "module Bank {\n" +
                 "  interface Account {\n" +
                 "    float balance();\n" +
                 "    void deposit(in float amount);\n" +
                 "    attribute string owner;\n" +
                 "  };\n" +
                 "  interface Checking : Account { };\n" +
                 "};\n";
    final StringBuffer tree = new StringBuffer();
    new IDLStructureBuilder(null, idl.getBytes()).parse(new IDLStructureHost() {
      public void newElement(IDLStructureElement element) {
        // Each element writes "type name(" and its end writes ")", so the string nests like the
        // tree; an operation's name carries its parameter types, giving "13 deposit(float)()".
        tree.append(element.type).append(' ').append(element.name).append('(');
      }

      public void endElement() {
        tree.append(')');
      }
    });
    // The number before each name is the element's type as the builder reports it.
    assertEquals("18 Includes(19 orb.idl())" +
                 "3 Bank(4 Account(13 balance()()13 deposit(float)()12 owner())4 Checking(20 Account()))",
                 tree.toString());
  }
}
