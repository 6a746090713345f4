package com.borland.jbuilder.util;

/**
 * An attribute located by its start offset, where the 2-byte name index lies.
 */
public class ClassInfo$Attribute
{

    public String getName()
    {
        int offset = this.offset + 0;
        int nameIndex = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
        return ClassInfo.readUtf8Constant(classInfo, nameIndex);
    }

    public ClassInfo$Attribute(ClassInfo classinfoobj, int offset)
	{
		super();
		this.classInfo = classinfoobj;
		this.offset = offset;
	}

   private final ClassInfo classInfo;
   /**
    * Byte offset of the attribute's name index within the class bytes.
    */
   protected final int offset;
}
