package com.borland.jbuilder.util;

/**
 * A field or method entry. Layout: flags (2), name index (2), descriptor index (2), attribute
 * count (2), then the attributes.
 */
public class ClassInfo$Member
{

    /**
     * Returns the offset just past this member's last attribute, where the next member begins.
     */
    protected final int getEndOffset()
    {
        // Offset 6 is the attribute count. It is followed by entries of 2-byte name, 4-byte length
        // and body.
        int offset = this.offset + 6;
        int acount = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
        for(int j = 0; j < acount; j++)
        {
            offset += 2;
            // Example: a body length of 00 00 00 0A skips 10 bytes after the header.
            int l = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 24 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 16 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
            offset += l;
        }

        return offset;
    }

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

    public ClassInfo$Attribute[] getAttributes()
    {
        int offset = this.offset + 6;
        int count = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
        ClassInfo$Attribute attribs[] = new ClassInfo$Attribute[count];
        for(int i = 0; i < count; i++)
        {
            attribs[i] = new ClassInfo$Attribute(classInfo, offset);
            offset += 2;
            int acount = (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 24 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 16 | (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset++] & 0xff;
            offset += acount;
        }

        return attribs;
    }

    public String toString()
    {
        // Modifiers each end with a space, so they join the name directly, as in "public static
        // main".
        return String.valueOf((new StringBuilder(String.valueOf(String.valueOf(getModifiers())))).append(String.valueOf(getName())));
    }

    public final String getSignature()
    {
        // Descriptor index, such as "(I)V" for a method or "I" for a field.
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

    /**
     * Low three bits: 1 public, 2 private, 4 protected. 0 means package access.
     */
    public int getVisibility()
    {
        int offset = this.offset + 0 + 1;
        return ClassInfo.getClassBytes(classInfo)[offset] & 7;
    }

    public int getFlags()
    {
        int offset = this.offset + 0;
        return (ClassInfo.getClassBytes(classInfo)[offset++] & 0xff) << 8 | ClassInfo.getClassBytes(classInfo)[offset] & 0xff;
    }

    public ClassInfo$Member(ClassInfo classinfoobj, int offset)
	{
		super();
		this.classInfo = classinfoobj;
		this.offset = offset;
	}

    private final ClassInfo classInfo;
    protected final int offset;
}
