package com.borland.jbuilder.paths;

/**
 * Field view of a class-file member entry; adds the field-only modifiers final, volatile and
 * transient to the shared ones.
 */
public final class ClassInfo$Field extends ClassInfo$Member {
   private final ClassFileReader classFile;

   protected void appendModifiers(int flags, StringBuffer buffer) {
      super.appendModifiers(flags, buffer);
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
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 128) != 0;
   }

   public boolean isVolatile() {
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 64) != 0;
   }

   public boolean isFinal() {
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 16) != 0;
   }

   public ClassInfo$Field(ClassFileReader classFile, int offset) {
      super(classFile, offset);
      this.classFile = classFile;
   }
}
