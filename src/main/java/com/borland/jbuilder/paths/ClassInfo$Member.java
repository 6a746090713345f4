package com.borland.jbuilder.paths;

/**
 * Reads one field or method entry in place from the class file bytes; offset is where its two-byte
 * access flags start.
 */
public class ClassInfo$Member {
   private final ClassFileReader classFile;
   protected final int offset;

   /**
    * Entry layout is flags, name index, descriptor index and attribute count, two bytes each, then
    * the attributes. Returns the offset just past the entry: with one 10-byte attribute that is
    * offset + 8 + 6 + 10 = offset + 24.
    */
   protected final int getEndOffset() {
      int pos = this.offset + 6;
      int attributeCount = (ClassFileReader.getBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getBytes(this.classFile)[pos++] & 255;

      // each attribute: two-byte name index, four-byte length, then the data
      for(int attribute = 0; attribute < attributeCount; ++attribute) {
         pos += 2;
         int length = (ClassFileReader.getBytes(this.classFile)[pos++] & 255) << 24 | (ClassFileReader.getBytes(this.classFile)[pos++] & 255) << 16 | (ClassFileReader.getBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getBytes(this.classFile)[pos++] & 255;
         pos += length;
      }

      return pos;
   }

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
      return String.valueOf(String.valueOf(this.getModifiers())) + String.valueOf(String.valueOf(this.getName()));
   }

   public final String getSignature() {
      int pos = this.offset + 4;
      int index = (ClassFileReader.getBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getBytes(this.classFile)[pos++] & 255;
      return ClassFileReader.getUtf8Entry(this.classFile, index);
   }

   public final String getName() {
      int pos = this.offset + 2;
      int index = (ClassFileReader.getBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getBytes(this.classFile)[pos++] & 255;
      return ClassFileReader.getUtf8Entry(this.classFile, index);
   }

   public final String getModifiers() {
      int pos = this.offset + 0;
      int flags = (ClassFileReader.getBytes(this.classFile)[pos++] & 255) << 8 | ClassFileReader.getBytes(this.classFile)[pos] & 255;
      StringBuffer buffer = new StringBuffer();
      this.appendModifiers(flags, buffer);
      return buffer.toString();
   }

   public boolean isFinal() {
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 16) != 0;
   }

   public boolean isStatic() {
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 8) != 0;
   }

   /**
    * The low three bits are public 1, private 2 and protected 4; 0 means package access.
    */
   public int getVisibility() {
      int visibility = ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 7;
      return visibility;
   }

   public int getFlags() {
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0] & 255) << 8 | ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 255;
   }

   public ClassInfo$Member(ClassFileReader classFile, int offset) {
      this.classFile = classFile;
      this.offset = offset;
   }
}
