package com.borland.jbuilder.node.idl;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotAttributeDef;
import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotInclude;
import com.borland.jbuilder.cot.CotInitializerDef;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotParseException;
import com.borland.jbuilder.cot.CotSourceFile;
import com.borland.jbuilder.cot.CotStruct;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;
import com.borland.jbuilder.cot.CotUnionMember;
import com.borland.jbuilder.cot.CotValue;
import com.borland.jbuilder.cot.src.SrcFile;

/**
 * Reads the text of an IDL file with the IDL code model and gives its structure to a host: its
 * parse errors, its includes, and its modules, interfaces and other types with their parents
 * and members.
 */
public class IDLStructureBuilder implements IDLStructureConstants {
  /**
   * The name of the element that holds the includes; the structure pane tells it by identity.
   */
  public static final String NAME_INCLUDES = PageTabs.getString(3);
  static final String NAME_ERRORS = PageTabs.getString(0);

  private final CotFiles files;
  private final byte[] data;
  private CotSourceFile file;
  private IDLStructureHost host;
  /**
   * Sequence number of the elements of one parse, starting at 1.
   */
  private int order;

  public IDLStructureBuilder(CotFiles files, byte[] data) {
    this.files = files;
    this.data = data;
  }

  public void parse(IDLStructureHost host) {
    this.host = host;
    // Reset so each parse numbers its elements from 1 again.
    order = 0;
    // No text gives the host no elements at all.
    if (data == null) {
      return;
    }
    // Decoded with the platform default charset.
    String text = new String(data);
    try {
      file = new SrcFile(files, text, 0, text.length());
    }
    catch (CotParseException ex) {
      open(TYPE_ERRORS, NAME_ERRORS, null);
      open(TYPE_ERROR, ex.getMessage(), null);
      // Each newElement needs one endElement; these two close the error and then the errors node.
      host.endElement();
      host.endElement();
      return;
    }
    CotParseException[] errors = file.getParseErrors();
    // Errors the parse recovered from are listed before the includes and types.
    if (errors != null && errors.length > 0) {
      open(TYPE_ERRORS, NAME_ERRORS, null);
      for (int i = 0; i < errors.length; i++) {
        int pos = errors[i].getBeginPosition();
        host.newElement(new IDLStructureElement(TYPE_ERROR, errors[i].getMessage(),
                                                file.getLine(pos), file.getColumn(pos), ++order));
        host.endElement();
      }
      host.endElement();
    }
    CotInclude[] includes = file.getIncludes();
    if (includes != null && includes.length > 0) {
      open(TYPE_INCLUDES, NAME_INCLUDES, null);
      for (int i = 0; i < includes.length; i++) {
        open(TYPE_INCLUDE, includes[i].getFilename(), includes[i]);
        host.endElement();
      }
      host.endElement();
    }
    addTypes(file.getDeclaredTypes());
  }

  /**
   * Opens an element for something of the file, placed where it starts in the file.
   */
  private void open(int type, String name, Object where) {
    int line = 0;
    int column = 0;
    if (where instanceof CotMarker && file != null) {
      int pos = ((CotMarker) where).getStartPosition();
      if (pos >= 0) {
        line = file.getLine(pos);
        column = file.getColumn(pos);
      }
    }
    host.newElement(new IDLStructureElement(type, name, line, column, ++order));
  }

  private static int kindOf(CotType type) {
    // Forward declarations are checked first, so a forward interface is shown as forward, not as
    // an interface.
    if (type.isForwardDeclaration()) {
      return TYPE_FORWARD;
    }
    if (type.isModule()) {
      return TYPE_MODULE;
    }
    if (type.isInterface()) {
      return TYPE_INTERFACE;
    }
    if (type.isValue() || type.isValueBox()) {
      return TYPE_VALUE;
    }
    if (type.isAlias()) {
      return TYPE_ALIAS;
    }
    if (type.isConst()) {
      return TYPE_CONST;
    }
    if (type.isStruct()) {
      return TYPE_STRUCT;
    }
    if (type.isException()) {
      return TYPE_EXCEPTION;
    }
    if (type.isEnum()) {
      return TYPE_ENUM;
    }
    if (type.isUnion()) {
      return TYPE_UNION;
    }
    // Anything not matched above is shown as a member.
    return TYPE_MEMBER;
  }

  private void addTypes(CotType[] types) {
    for (int i = 0; types != null && i < types.length; i++) {
      CotType type = types[i];
      open(kindOf(type), type.getName(), type);
      // A forward declaration gets no parents, nested types or members.
      if (!type.isForwardDeclaration()) {
        if (type instanceof CotInterface) {
          addParents(TYPE_SUPER_INTERFACE, ((CotInterface) type).getParents());
        }
        else if (type instanceof CotValue) {
          addParents(TYPE_SUPER_VALUE, ((CotValue) type).getParents());
          addParents(TYPE_SUPPORT, ((CotValue) type).getSupports());
        }
        else if (type instanceof CotStruct) {
          addParents(TYPE_SUPER_STRUCTURE, ((CotStruct) type).getParents());
        }
        // Nested types come before members under their container.
        if (type instanceof CotContainer) {
          addTypes(((CotContainer) type).getDeclaredTypes());
        }
        // Modules, aliases and constants get no members.
        if (!type.isModule() && !type.isAlias() && !type.isConst()) {
          addMembers(type.getDeclaredMembers());
        }
      }
      // Closed only after its children, so they nest under it.
      host.endElement();
    }
  }

  private void addParents(int kind, CotTypeIdentifier[] parents) {
    for (int i = 0; parents != null && i < parents.length; i++) {
      open(kind, parents[i].getName(), parents[i]);
      host.endElement();
    }
  }

  private void addMembers(CotMember[] members) {
    for (int i = 0; members != null && i < members.length; i++) {
      CotMember member = members[i];
      int kind;
      String name = member.getName();
      if (member instanceof CotOperation) {
        kind = TYPE_OPERATION;
        name = name + arguments(((CotOperation) member).getArguments());
      }
      else if (member instanceof CotInitializerDef) {
        kind = TYPE_INITIALIZER;
        name = name + arguments(((CotInitializerDef) member).getArguments());
      }
      else if (member instanceof CotAttributeDef) {
        kind = TYPE_ATTRIBUTE;
      }
      else if (member instanceof CotUnionMember) {
        kind = TYPE_UNION_MEMBER;
      }
      else {
        kind = TYPE_MEMBER;
      }
      open(kind, name, member);
      host.endElement();
    }
  }

  /**
   * "(long, string)" for the arguments of an operation.
   */
  private static String arguments(CotArgument[] args) {
    StringBuffer sb = new StringBuffer("(");
    for (int i = 0; args != null && i < args.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      // An argument without a type leaves an empty slot, as in "(, long)"; no arguments give "()".
      sb.append(args[i].getType() == null ? "" : args[i].getType().getName());
    }
    return sb.append(')').toString();
  }
}
