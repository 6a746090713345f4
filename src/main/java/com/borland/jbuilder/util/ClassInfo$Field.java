package com.borland.jbuilder.util;

/**
 * A field_info entry. Adds field-only modifiers to those of ClassInfo$Member.
 */
public final class ClassInfo$Field extends ClassInfo$Member
{

    protected void appendModifiers(int flags, StringBuffer buffer)
    {
        // Also appends "final", so the output can hold it twice, since the base class writes it as
        // well.
        super.appendModifiers(flags, buffer);
        if((flags & 0x10) != 0)
            buffer.append("final ");
        if((flags & 0x40) != 0)
            buffer.append("volatile ");
        if((flags & 0x80) != 0)
            buffer.append("transient ");
    }

    public boolean isTransient()
    {
        // Field flags all fit in the low byte of the 2-byte access flags.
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

    public ClassInfo$Field(ClassInfo classinfoobj, int offset)
	{
		super(classinfoobj, offset);
        classInfo = classinfoobj;
    }
    
    private final ClassInfo classInfo;
}
