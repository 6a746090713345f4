package com.borland.jbuilder.paths;

public final class ClassInfo$Method extends ClassInfo$Member {
   private final ClassFileReader classFile;

   protected void appendModifiers(int flags, StringBuffer buffer) {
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
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0] & 4) != 0;
   }

   public boolean isNative() {
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0] & 1) != 0;
   }

   public boolean isSynchronized() {
      return (ClassFileReader.getBytes(this.classFile)[this.offset + 0 + 1] & 32) != 0;
   }

   public ClassInfo$Method(ClassFileReader classFile, int offset) {
      super(classFile, offset);
      this.classFile = classFile;
   }
}
