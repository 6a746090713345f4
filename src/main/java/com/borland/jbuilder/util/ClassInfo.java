/*
 * Reads a Java class file held as a byte array without copying it into objects. The constructor
 * parses only the constant pool and records where each entry and the class header start. Later
 * reads walk the rest on demand, in file order: interfaces, then fields, then methods, then class
 * attributes. Each walk caches where the next section begins. Field, Method and Attribute keep
 * only an owner and a start offset, and they decode names and flags from the shared bytes each
 * time they are asked.
 */
package com.borland.jbuilder.util;

import java.io.InvalidClassException;
import java.util.HashSet;

public final class ClassInfo {

    /**
     * Offset of the class attributes_count. It is 0 until getMethods has walked past every method;
     * after that getAttributes reuses it.
     */
    private int attributesOffset;
    /**
     * Offset of methods_count. It is filled in by getFields and is 0 before that.
     */
    private int methodsOffset;
    /**
     * Offset of fields_count. It is filled in by getInterfaces and is 0 before that.
     */
    private int fieldsOffset;
    /**
     * Offset of the class access_flags, right after the constant pool. this_class, super_class and
     * interfaces_count are read at +2, +4 and +6 from here.
     */
    private final int headerOffset;
    /**
     * Indexed by constant pool index. Each entry is the offset just past the tag byte, so the tag
     * sits at entry - 1. Index 0 and the second slot of each long or double stay 0.
     */
    private final int[] constantPoolOffsets;
    /**
     * Every offset held by this class and its nested types points into this array.
     */
    private final byte classBytes[];
    private static final int SUPER_CLASS_OFFSET = 4;
    private static final int THIS_CLASS_OFFSET = 2;
    private static final int ACCESS_FLAGS_OFFSET = 0;
    private static final int CONSTANT_POOL_OFFSET = 8;
    private static final int MAJOR_VERSION_OFFSET = 6;
    private static final int MINOR_VERSION_OFFSET = 4;
    private static final int SHORT_SIZE = 2;
    private static final int MAGIC_NUMBER_OFFSET = 0;
    private static final int CODE_ATTRIBUTE_OFFSET = 8;
    private static final int ATTRIBUTES_COUNT_OFFSET = 6;
    private static final int DESCRIPTOR_OFFSET = 4;
    private static final int NAME_OFFSET = 2;
    private static final int FLAGS_OFFSET = 0;
    private static final int ATTRIBUTE_COUNT_OFFSET_8 = 8;
    private static final int MEMBER_COUNT_OFFSET = 6;
    private static final int MEMBER_NAME_OFFSET = 4;
    private static final int MEMBER_FLAGS_OFFSET = 0;
    private static final byte TAG_NAME_AND_TYPE = 12;
    private static final byte TAG_INTERFACE_METHODREF = 11;
    private static final byte TAG_METHODREF = 10;
    private static final byte TAG_FIELDREF = 9;
    private static final byte TAG_STRING = 8;
    private static final byte TAG_CLASS = 7;
    private static final byte TAG_DOUBLE = 6;
    private static final byte TAG_LONG = 5;
    private static final byte TAG_FLOAT = 4;
    private static final byte TAG_INTEGER = 3;
    private static final byte TAG_UTF8 = 1;
    private static final byte TAG_INVALID = 0;

    /**
     * Access flag bits of the class file format. Member.getVisibility returns the low three bits,
     * which match PUBLIC, PRIVATE and PROTECTED, and gives 0 (PACKAGE) when none is set.
     */
    public static final int ABSTRACT = 1024;
    public static final int INTERFACE = 512;
    public static final int NATIVE = 256;
    public static final int TRANSIENT = 128;
    public static final int VOLATILE = 64;
    public static final int SYNCHRONIZED = 32;
    public static final int FINAL = 16;
    public static final int STATIC = 8;
    public static final int PROTECTED = 4;
    public static final int PRIVATE = 2;
    public static final int PUBLIC = 1;
    public static final int PACKAGE = 0;

    // Accessors used by the member and attribute classes of this package
    static byte[] getClassBytes(ClassInfo info) {
        // Returns the array itself, so the nested types read the same bytes by offset.
        return info.classBytes;
    }

    /**
     * The index must name a UTF8 constant. Its text comes back as stored, with '/' kept, or null
     * if it cannot be decoded.
     */
    static String readUtf8Constant(ClassInfo info, int index) {
        return info.readUtf8(index);
    }

    /**
     * Collects every class constant in the pool, which includes this class and its superclass. The
     * set drops duplicates, and the order of the result is not fixed.
     */
    public String[] getDepends() {
        HashSet classes = new HashSet();
        int i = 1;
        do {
            if (i >= constantPoolOffsets.length)
                break;
            int off = constantPoolOffsets[i];
            // An offset of 0 marks an unused slot: index 0 or the upper half of a long or double.
            // The tag byte is read from just before the entry.
            if (off != 0 && classBytes[off - 1] == TAG_CLASS) {
                // A class constant holds the two-byte index of a UTF8 name. That name may be an
                // array descriptor: "[[Lpkg/A;" is read as pkg.A.
                String name = readDescriptorClassName((classBytes[off++] & 255) << 8 | classBytes[off++] & 255);
                // Arrays of primitives and undecodable names give null and are left out.
                if (name != null)
                    classes.add(name);
            }
            i++;
        } while (true);
        return (String[])classes.toArray(new String[classes.size()]);
    }

    public ClassInfo.Attribute[] getAttributes() {
        int offset = attributesOffset;
        // Class attributes follow the methods, so a first call walks the interfaces, fields and
        // methods to find their start.
        if (offset == 0) {
            getMethods();
            offset = attributesOffset;
        }
        int count = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        ClassInfo.Attribute attribs[] = new ClassInfo.Attribute[count];
        for (int i = 0; i < count; i++) {
            // Each Attribute records only the offset of its attribute_name_index.
            attribs[i] = new ClassInfo.Attribute(this, offset);
            offset += 2;
            // A big-endian 32-bit attribute_length. Skipping it plus the 2-byte name index moves
            // offset to the next attribute.
            int acount = (classBytes[offset++] & 255) << 24 | (classBytes[offset++] & 255) << 16 | (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
            offset += acount;
        }

        return attribs;
    }

    /**
     * Methods follow the fields. The offset is set by getFields, which runs here first while
     * methodsOffset is still 0.
     */
    public ClassInfo.Method[] getMethods() {
        int offset = methodsOffset;
        if (offset == 0) {
            getFields();
            offset = methodsOffset;
        }
        int count = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        ClassInfo.Method methods[] = new ClassInfo.Method[count];
        for (int i = 0; i < count; i++) {
            // A member's end offset is where the next member starts, so methods must be read one
            // after another.
            ClassInfo.Method method = new ClassInfo.Method(this, offset);
            offset = method.getEndOffset();
            methods[i] = method;
        }

        // Cached so that getAttributes can reach the class attributes without walking the methods
        // again.
        attributesOffset = offset;
        return methods;
    }

    public ClassInfo.Field[] getFields() {
        int offset = fieldsOffset;
        // Fields follow the interface table; on a first call getInterfaces is run only to find
        // where that table ends.
        if (offset == 0) {
            getInterfaces();
            offset = fieldsOffset;
        }
        int count = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        ClassInfo.Field fields[] = new ClassInfo.Field[count];
        for (int i = 0; i < count; i++) {
            ClassInfo.Field member = new ClassInfo.Field(this, offset);
            offset = member.getEndOffset();
            fields[i] = member;
        }

        // Saved so that getMethods can start reading right after the last field.
        methodsOffset = offset;
        return fields;
    }

    public String[] getInterfaces() {
        // interfaces_count follows access_flags, this_class and super_class, which take two bytes
        // each.
        int offset = headerOffset + 6;
        int count = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        String interfaces[] = new String[count];
        for (int i = 0; i < count; i++) {
            int nameIndex = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
            // Each entry is the index of a class constant, whose own two bytes give the index of
            // the UTF8 name; readClassName then turns '/' into '.'.
            nameIndex = constantPoolOffsets[nameIndex];
            interfaces[i] = readClassName((classBytes[nameIndex++] & 255) << 8 | classBytes[nameIndex] & 255);
        }

        // The byte after the last interface index is fields_count.
        fieldsOffset = offset;
        return interfaces;
    }

    public String getSuperName() {
        int offset = headerOffset + 4;
        int superClass = (classBytes[offset++] & 255) << 8 | classBytes[offset] & 255;
        // A super_class of 0 refers to no constant, so null is returned.
        if (superClass == 0)
            return null;
        int nameIndex = constantPoolOffsets[superClass];
        return readClassName((classBytes[nameIndex++] & 255) << 8 | classBytes[nameIndex] & 255);
    }

    public String getName() {
        int offset = headerOffset + 2;
        int thisClass = (classBytes[offset++] & 255) << 8 | classBytes[offset] & 255;
        int nameIndex = constantPoolOffsets[thisClass];
        return readClassName((classBytes[nameIndex++] & 255) << 8 | classBytes[nameIndex] & 255);
    }

    public boolean isAbstract() {
        // access_flags is big-endian, so byte 0 holds the high bits: 4 there is 0x0400 (ABSTRACT)
        // and 2 is 0x0200 (INTERFACE).
        return (classBytes[headerOffset + 0] & 4) != 0;
    }

    public boolean isInterface() {
        return (classBytes[headerOffset + 0] & 2) != 0;
    }

    public boolean isFinal() {
        // Byte 1 holds the low bits, where 16 is FINAL and 1 is PUBLIC.
        return (classBytes[(headerOffset + 0) + 1] & 16) != 0;
    }

    public boolean isPublic() {
        return (classBytes[(headerOffset + 0) + 1] & 1) != 0;
    }

    public int getFlags() {
        int offset = headerOffset + 0;
        return (classBytes[offset++] & 255) << 8 | classBytes[offset] & 255;
    }

    public int getMajorVersion() {
        // The versions sit at fixed offsets after the four magic bytes, minor at 4 and major at 6,
        // so headerOffset is not needed.
        int offset = 6;
        return (classBytes[offset++] & 255) << 8 | classBytes[offset] & 255;
    }

    public int getMinorVersion() {
        int offset = 4;
        return (classBytes[offset++] & 255) << 8 | classBytes[offset] & 255;
    }

    // Decodes modified UTF-8 and turns '/' separators into '.'
    private String decodeInternalName(byte bytes[], int offset, int end) {
        // Each decoded char uses at least one byte, so end - offset chars always suffice.
        char buf[] = new char[end - offset];
        int bufcount = 0;
        do {
            if (offset >= end)
                break;
            // The cast sign-extends bytes of 0x80 and up to chars of 0xFF80 and up, so the test c
            // >= 128 catches them and the masks see only the low byte. For example 0xC3 0xA9 gives
            // (3 << 6) | 0x29 = 0xE9.
            char c = (char)bytes[offset++];
            // A lead byte that starts neither a two- nor a three-byte sequence makes the whole
            // result null.
            if (c >= 128) {
                if ((c & 224) == 192)
                    c = (char)((c & 31) << 6 | bytes[offset++] & 63);
                else
                if ((c & 240) == 224)
                    c = (char)((c & 15) << 12 | (bytes[offset++] & 63) << 6 | bytes[offset++] & 63);
                else
                    return null;
            } else
            if (c == '/')
                c = '.';
            buf[bufcount++] = c;
        } while (true);
        return new String(buf, 0, bufcount);
    }

    // Decodes modified UTF-8 as is
    private String decodeUtf8(byte bytes[], int offset, int end) {
        // Decodes the same way as decodeInternalName but keeps '/' as it is.
        char buf[] = new char[end - offset];
        int bufcount = 0;
        do {
            if (offset >= end)
                break;
            char c = (char)bytes[offset++];
            if (c >= 128) {
                if ((c & 224) == 192)
                    c = (char)((c & 31) << 6 | bytes[offset++] & 63);
                else
                if ((c & 240) == 224)
                    c = (char)((c & 15) << 12 | (bytes[offset++] & 63) << 6 | bytes[offset++] & 63);
                else
                    return null;
            }
            buf[bufcount++] = c;
        } while (true);
        return new String(buf, 0, bufcount);
    }

    private String readUtf8(int index) {
        int offset = constantPoolOffsets[index];
        // A UTF8 entry starts with its length in bytes, not in chars.
        int length = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        int end = offset + length;
        return decodeUtf8(classBytes, offset, end);
    }

    // Strips array dimensions and the "L...;" wrapper; arrays of primitives give null
    private String readDescriptorClassName(int index) {
        int offset = constantPoolOffsets[index];
        int length = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        int end = offset + length;
        byte b = classBytes[offset];
        // 91 is '['. Every leading '[' is skipped, and then the element type must begin with 'L'
        // (76), or null is returned. end drops by one to cut the ';', so "[[Lpkg/A;" decodes the
        // range "pkg/A" to "pkg.A".
        if (b == 91) {
            while (classBytes[++offset] == 91) ;
            if (classBytes[offset++] != 76)
                return null;
            end--;
        }
        // A plain class name passes through with only '/' mapped to '.'.
        return decodeInternalName(classBytes, offset, end);
    }

    private String readClassName(int index) {
        int offset = constantPoolOffsets[index];
        int length = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        int end = offset + length;
        return decodeInternalName(classBytes, offset, end);
    }

    public ClassInfo(byte classBytes[])
        throws InvalidClassException {
        this.classBytes = classBytes;
        // Input whose first four bytes are not the class file magic number is refused.
        if (classBytes[0] != -54 || classBytes[1] != -2 || classBytes[2] != -70 || classBytes[3] != -66)
            throw new InvalidClassException("Invalid magic number");
        // constant_pool_count sits at 8, after the magic number and the versions. The pool has
        // count - 1 usable slots, starting at index 1.
        int offset = 8;
        int count = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
        constantPoolOffsets = new int[count];
        for (int i = 1; i < count; i++) {
            byte b = classBytes[offset++];
            constantPoolOffsets[i] = offset;
            switch (b) {
            // A UTF8 entry is a two-byte length followed by that many bytes.
            case 1:
                int l = (classBytes[offset++] & 255) << 8 | classBytes[offset++] & 255;
                offset += l;
                break;

            // Field, method and interface method refs, name-and-type, integer and float entries
            // each take four bytes.
            case 9:
            case 10:
            case 11:
            case 12:
            case 3:
            case 4:
                offset += 4;
                break;

            // Class and string entries hold a single two-byte index.
            case 7:
            case 8:
                offset += 2;
                break;

            case 6:
            case 5:
                // long and double entries take two constant pool slots
                offset += 8;
                i++;
                break;

            // Any tag not listed above stops parsing with an exception.
            default:
                throw new InvalidClassException("Unrecognized constant pool type");
            }
        }

        // The class access_flags begin right after the last pool entry.
        headerOffset = offset;
    }

  /**
   * An attribute known only by the offset of its attribute_name_index; its name is resolved each
   * time it is asked for.
   */
  public static class Attribute
  {

      public String getName()
      {
          int offset = this.offset + 0;
          int nameIndex = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
          return ClassInfo.readUtf8Constant(classInfo, nameIndex);
      }

      public Attribute(ClassInfo owner, int offset)
  	{
  		super();
  		this.classInfo = owner;
  		this.offset = offset;
  	}

     private final ClassInfo classInfo;
     protected final int offset;
  }

  /**
   * A field_info entry. Adds field-only modifiers to those of ClassInfo.Member.
   */
  public final static class Field extends ClassInfo.Member
  {

      protected void appendModifiers(int flags, StringBuffer buffer)
      {
          // The base class is passed the flags without final, which is appended here, so it
          // appears once.
          super.appendModifiers(flags & ~0x10, buffer);
          if((flags & 0x10) != 0)
              buffer.append("final ");
          if((flags & 0x40) != 0)
              buffer.append("volatile ");
          if((flags & 0x80) != 0)
              buffer.append("transient ");
      }

      /**
       * Flag tests read the low byte of the two-byte access_flags: 0x80 is transient, 0x40
       * volatile and 0x10 final.
       */
      public boolean isTransient()
      {
          int offset = super.offset + 0 + 1;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 0x80) != 0;
      }

      public boolean isVolatile()
      {
          int offset = super.offset + 0 + 1;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 0x40) != 0;
      }

      public boolean isFinal()
      {
          int offset = super.offset + 0 + 1;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 0x10) != 0;
      }

      public Field(ClassInfo owner, int offset)
  	{
  		super(owner, offset);
          classInfo = owner;
      }
    
      private final ClassInfo classInfo;
  }

  /**
   * A field_info or method_info entry known by its start offset, with every accessor reading the
   * owner's bytes afresh.
   */
  public static class Member
  {

      /**
       * Skips flags, name and descriptor, then each attribute's name, four-byte length and body.
       * One 10-byte attribute ends at offset + 8 + 6 + 10 = offset + 24, which is where the next
       * member begins.
       */
      protected final int getEndOffset()
      {
          int offset = this.offset + 6;
          int acount = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
          for(int j = 0; j < acount; j++)
          {
              offset += 2;
              int l = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 24 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 16 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
              offset += l;
          }

          return offset;
      }

      /**
       * Subclasses call this first and then append their own keywords. Output order is therefore
       * visibility, static, final, then the subclass keywords, each followed by a space.
       */
      protected void appendModifiers(int flags, StringBuffer buffer)
      {
          if((flags & 2) != 0)
              buffer.append("private ");
          if((flags & 4) != 0)
              buffer.append("protected ");
          if((flags & 1) != 0)
              buffer.append("public ");
          if((flags & 8) != 0)
              buffer.append("static ");
          if((flags & 0x10) != 0)
              buffer.append("final ");
      }

      public ClassInfo.Attribute[] getAttributes()
      {
          // attributes_count sits after flags, name index and descriptor index, at offset + 6.
          int offset = this.offset + 6;
          int count = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
          ClassInfo.Attribute attribs[] = new ClassInfo.Attribute[count];
          for(int i = 0; i < count; i++)
          {
              attribs[i] = new ClassInfo.Attribute(classInfo, offset);
              offset += 2;
              int acount = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 24 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 16 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
              offset += acount;
          }

          return attribs;
      }

      public String toString()
      {
          // A public static member named main gives "public static main"; the descriptor is not
          // included.
          return getModifiers() + getName();
      }

      public final String getSignature()
      {
          // descriptor_index follows access_flags and name_index.
          int offset = this.offset + 4;
          int index = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
          return ClassInfo.readUtf8Constant(classInfo, index);
      }

      public final String getName()
      {
          int offset = this.offset + 2;
          int index = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
          return ClassInfo.readUtf8Constant(classInfo, index);
      }

      public final String getModifiers()
      {
          int offset = this.offset + 0;
          int m = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset] & 0xff;
          StringBuffer buffer = new StringBuffer();
          appendModifiers(m, buffer);
          return buffer.toString();
      }

      public boolean isFinal()
      {
          int offset = this.offset + 0 + 1;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 0x10) != 0;
      }

      public boolean isStatic()
      {
          int offset = this.offset + 0 + 1;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 8) != 0;
      }

      public int getVisibility()
      {
          int offset = this.offset + 0 + 1;
          // The low three bits are PUBLIC (1), PRIVATE (2) and PROTECTED (4); 0 means package
          // access.
          return ClassInfo.getClassBytes(classInfo)[offset] & 7;
      }

      public int getFlags()
      {
          int offset = this.offset + 0;
          return (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset] & 0xff;
      }

      public Member(ClassInfo owner, int offset)
  	{
  		super();
  		this.classInfo = owner;
  		this.offset = offset;
  	}

      private final ClassInfo classInfo;
      protected final int offset;
  }

  public final static class Method extends ClassInfo.Member
  {

   	/**
   	 * Appends synchronized (0x20), native (0x100) and abstract (0x400) after the base keywords.
   	 */
   	protected void appendModifiers(int flags, StringBuffer buffer)
      {
          super.appendModifiers(flags, buffer);
          if((flags & 0x20) != 0)
              buffer.append("synchronized ");
          if((flags & 0x100) != 0)
              buffer.append("native ");
          if((flags & 0x400) != 0)
              buffer.append("abstract ");
      }

      public boolean isAbstract()
      {
          // Byte 0 is the high byte of access_flags, where 4 is 0x0400 (abstract) and 1 is 0x0100
          // (native).
          int offset = super.offset + 0;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 4) != 0;
      }

      public boolean isNative()
      {
          int offset = super.offset + 0;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 1) != 0;
      }

      public boolean isSynchronized()
      {
          int offset = super.offset + 0 + 1;
          return (ClassInfo.getClassBytes(classInfo)[offset] & 0x20) != 0;
      }

  	public Method(ClassInfo owner, int offset)
  	{
  		super(owner, offset);
          classInfo = owner;
      }
    
      private final ClassInfo classInfo;
  }
}
