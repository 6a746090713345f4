package com.borland.jbuilder.paths;

/**
 * The members of a class read by <code>ClassFileReader</code>: its fields and methods, each read
 * in place from the class file bytes.
 */
public class ClassInfo {
  /**
   * The private constructor keeps anyone outside from creating it; only the nested member views
   * are used.
   */
  private ClassInfo() {
  }

  /**
   * Reads one field or method entry in place from the class file bytes; offset is where its two-byte
   * access flags start.
   */
  public static class Member {
     private final ClassFileReader classFile;
     protected final int offset;

     /**
      * Entry layout is flags, name index, descriptor index and attribute count, two bytes each, then
      * the attributes. Returns the offset just past the entry: with one 10-byte attribute that is
      * offset + 8 + 6 + 10 = offset + 24.
      */
     protected final int getEndOffset() {
        int pos = this.offset + 6;
        // Two-byte big-endian count. & 255 stops sign extension, so a byte of -1 reads as 255:
        // bytes 1 and 255 give 256 + 255 = 511.
        int attributeCount = (ClassFileReader.getClassBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getClassBytes(this.classFile)[pos++] & 255;

        // each attribute: two-byte name index, four-byte length, then the data
        for(int attribute = 0; attribute < attributeCount; ++attribute) {
           // Skips the attribute's name index, which only the length walk would otherwise read
           // past.
           pos += 2;
           // Four-byte big-endian length, built the same way as the count above.
           int length = (ClassFileReader.getClassBytes(this.classFile)[pos++] & 255) << 24 | (ClassFileReader.getClassBytes(this.classFile)[pos++] & 255) << 16 | (ClassFileReader.getClassBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getClassBytes(this.classFile)[pos++] & 255;
           pos += length;
        }

        return pos;
     }

     /**
      * Class-file access bits: public 1, private 2, protected 4, static 8, final 16. Each word
      * ends with a space, so the result is empty or ends in a space.
      */
     protected void appendModifiers(int flags, StringBuffer buffer) {
        if ((flags & 2) != 0) {
           buffer.append("private ");
        }

        if((flags & 4) != 0) {
           buffer.append("protected ");
        }

        if((flags & 1) != 0) {
           buffer.append("public ");
        }

        if((flags & 8) != 0) {
           buffer.append("static ");
        }

        if((flags & 16) != 0) {
           buffer.append("final ");
        }

     }

     public String toString() {
        // Modifiers already end with a space, so flags 9 and name main give "public static main".
        // With no flags only the name is returned.
        return String.valueOf(this.getModifiers()) + String.valueOf(this.getName());
     }

     public final String getSignature() {
        // Descriptor index, bytes 4 and 5 of the entry. It names the UTF-8 constant pool entry
        // returned.
        int pos = this.offset + 4;
        int index = (ClassFileReader.getClassBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getClassBytes(this.classFile)[pos++] & 255;
        return ClassFileReader.getUtf8Entry(this.classFile, index);
     }

     public final String getName() {
        // Name index, bytes 2 and 3 of the entry.
        int pos = this.offset + 2;
        int index = (ClassFileReader.getClassBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getClassBytes(this.classFile)[pos++] & 255;
        return ClassFileReader.getUtf8Entry(this.classFile, index);
     }

     public final String getModifiers() {
        int pos = this.offset + 0;
        // Reads both flag bytes, so bits above 255 (abstract, native) reach a subclass's
        // appendModifiers.
        int flags = (ClassFileReader.getClassBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getClassBytes(this.classFile)[pos] & 255;
        StringBuffer buffer = new StringBuffer();
        this.appendModifiers(flags, buffer);
        return buffer.toString();
     }

     public boolean isFinal() {
        // Final (16) and static (8) are below 256, so only the low flag byte at offset + 1 is
        // tested.
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 16) != 0;
     }

     public boolean isStatic() {
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 8) != 0;
     }

     /**
      * The low three bits are public 1, private 2 and protected 4; 0 means package access.
      */
     public int getVisibility() {
        return ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 7;
     }

     public int getFlags() {
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0] & 255) << 8 | ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 255;
     }

     /**
      * offset must point at an entry's access flags inside the class bytes. Nothing is checked
      * here, so a wrong offset reads other data or throws ArrayIndexOutOfBoundsException.
      */
     public Member(ClassFileReader classFile, int offset) {
        this.classFile = classFile;
        this.offset = offset;
     }
  }

  public static final class Method extends Member {
     /**
      * Member's reader is private, so this subclass keeps its own reference for the flag tests
      * below.
      */
     private final ClassFileReader classFile;

     protected void appendModifiers(int flags, StringBuffer buffer) {
        // The shared modifiers come first, so flags 41 (public, static, synchronized) give "public
        // static synchronized ".
        super.appendModifiers(flags, buffer);
        if ((flags & 32) != 0) {
           buffer.append("synchronized ");
        }

        if ((flags & 256) != 0) {
           buffer.append("native ");
        }

        if ((flags & 1024) != 0) {
           buffer.append("abstract ");
        }

     }

     /**
      * Abstract (1024) and native (256) are above 255, so they are tested in the high flag byte at
      * offset + 0, as 4 and 1.
      */
     public boolean isAbstract() {
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0] & 4) != 0;
     }

     public boolean isNative() {
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0] & 1) != 0;
     }

     public boolean isSynchronized() {
        // Synchronized (32) is below 256, so it sits in the low byte at offset + 1.
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 32) != 0;
     }

     public Method(ClassFileReader classFile, int offset) {
        super(classFile, offset);
        this.classFile = classFile;
     }
  }

  /**
   * Field view of a class-file member entry; adds the field-only modifiers final, volatile and
   * transient to the shared ones.
   */
  public static final class Field extends Member {
     /**
      * Member's reader is private, so this subclass keeps its own reference for the flag tests
      * below.
      */
     private final ClassFileReader classFile;

     protected void appendModifiers(int flags, StringBuffer buffer) {
        // Bit 16 is cleared before the shared modifiers run, so final is written once. Flags 25
        // (public, static, final) give "public static final ".
        super.appendModifiers(flags & ~16, buffer);
        if((flags & 16) != 0) {
           buffer.append("final ");
        }

        if((flags & 64) != 0) {
           buffer.append("volatile ");
        }

        if((flags & 128) != 0) {
           buffer.append("transient ");
        }

     }

     /**
      * The two flag bytes are big-endian, so flags below 256 (transient 128, volatile 64, final 16)
      * sit in the low byte at offset + 1.
      */
     public boolean isTransient() {
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 128) != 0;
     }

     public boolean isVolatile() {
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 64) != 0;
     }

     public boolean isFinal() {
        return (ClassFileReader.getClassBytes(this.classFile)[this.offset + 0 + 1] & 16) != 0;
     }

     public Field(ClassFileReader classFile, int offset) {
        super(classFile, offset);
        this.classFile = classFile;
     }
  }
}
