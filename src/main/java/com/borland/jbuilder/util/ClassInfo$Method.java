package com.borland.jbuilder.util;

/**
 * A method_info entry. Adds method-only modifiers.
 */
public final class ClassInfo$Method extends ClassInfo$Member
{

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
        // Tests the high flag byte, where 4 is 0x0400.
        int offset = super.offset + 0;
        return (ClassInfo.getClassBytes(classInfo)[offset] & 4) != 0;
    }

    public boolean isNative()
    {
        // 1 in the high byte is 0x0100.
        int offset = super.offset + 0;
        return (ClassInfo.getClassBytes(classInfo)[offset] & 1) != 0;
    }

    public boolean isSynchronized()
    {
        // 0x20 in the low byte is 0x0020.
        int offset = super.offset + 0 + 1;
        return (ClassInfo.getClassBytes(classInfo)[offset] & 0x20) != 0;
    }

	public ClassInfo$Method(ClassInfo classinfoobj, int offset)
	{
		super(classinfoobj, offset);
        classInfo = classinfoobj;
    }
    
    private final ClassInfo classInfo;
}
