package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.cls.ClsClass;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A class file to deploy: its name, its bytes and the classes it refers to (its class constants
 * and the object types of its descriptors), read from the constant pool.
 */
public class ClassInfo {
  private String name;
  private byte[] buffer;
  /**
   * Worked out on the first request, then kept.
   */
  private String[] references;

  public ClassInfo(ClsClass cls) {
    name = cls.getName();
    buffer = cls.getBuffer();
  }

  public ClassInfo(String name, byte[] buffer) {
    this.name = name;
    this.buffer = buffer;
  }

  public String getName() {
    return name;
  }

  public byte[] getBuffer() {
    return buffer;
  }

  /** Referenced classes as binary names ("a.b.C", "a.b.C$D"), without this class itself. */
  public String[] getReferencedClasses() {
    if (references == null) {
      HashSet result = new HashSet();
      try {
        // A null buffer gives no references. So does a malformed pool, because reading stops
        // before any name is added.
        if (buffer != null)
          readReferences(buffer, result);
      }
      catch (IOException e) {
      }
      // Self references are dropped, and the rest is sorted so callers always see the same order.
      result.remove(name);
      ArrayList list = new ArrayList(result);
      java.util.Collections.sort(list);
      references = (String[]) list.toArray(new String[list.size()]);
    }
    return references;
  }

  private static void readReferences(byte[] classFile, HashSet result) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
    // Not a class file, so no references.
    if (in.readInt() != 0xCAFEBABE)
      return;
    // Skips the minor and major version.
    in.readUnsignedShort();
    in.readUnsignedShort();
    int count = in.readUnsignedShort();
    // The pool is indexed from 1; slot 0 stays empty.
    String[] utf8 = new String[count];
    int[] classIndex = new int[count];
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      switch (tag) {
        case 1: utf8[i] = in.readUTF(); break;
        case 7: classIndex[i] = in.readUnsignedShort(); break;
        case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
        case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
        // A long or double takes two pool slots, so the next index is skipped.
        case 5: case 6: in.readLong(); i++; break;
        // An unknown tag leaves the entry size unknown, so reading cannot go on.
        default: throw new IOException("Bad constant pool tag " + tag);
      }
    }
    // Class entries are taken by name. Any other UTF8 entry holding an 'L' and a later ';' is
    // scanned as a descriptor: "(Ljava/lang/String;I)V" gives java.lang.String.
    for (int i = 1; i < count; i++) {
      if (classIndex[i] > 0 && utf8[classIndex[i]] != null) {
        String n = utf8[classIndex[i]];
        // An array class like "[Ljava/lang/Object;" gives java.lang.Object; primitive arrays give
        // nothing.
        if (n.startsWith("["))
          addDescriptorTypes(n, result);
        else
          result.add(n.replace('/', '.'));
      }
      else if (utf8[i] != null && utf8[i].indexOf('L') >= 0 && utf8[i].indexOf(';') > 0) {
        addDescriptorTypes(utf8[i], result);
      }
    }
  }

  private static void addDescriptorTypes(String descriptor, HashSet result) {
    int i = 0;
    while ((i = descriptor.indexOf('L', i)) >= 0) {
      int end = descriptor.indexOf(';', i);
      if (end < 0)
        return;
      String n = descriptor.substring(i + 1, end);
      // Type arguments are cut off at '<'.
      int generic = n.indexOf('<');
      if (generic >= 0)
        n = n.substring(0, generic);
      // Fragments with any other character, as a stray 'L' in ordinary text can give, are dropped.
      boolean ok = n.length() > 0;
      for (int k = 0; ok && k < n.length(); k++) {
        char c = n.charAt(k);
        ok = c == '/' || c == '$' || Character.isJavaIdentifierPart(c);
      }
      if (ok)
        result.add(n.replace('/', '.'));
      i = end + 1;
    }
  }
}
