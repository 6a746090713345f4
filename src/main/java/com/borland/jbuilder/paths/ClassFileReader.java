package com.borland.jbuilder.paths;

import java.io.InvalidClassException;
import java.util.HashSet;

final class ClassFileReader
{
    private static final int MEMBER_DESCRIPTOR_OFFSET = 4;
    private static final int MEMBER_NAME_OFFSET = 2;
    private static final int MEMBER_FLAGS_OFFSET = 0;
    private static final int CONSTANT_POOL_COUNT_OFFSET = 8;
    private static final int MAJOR_VERSION_OFFSET = 6;
    private static final int MINOR_VERSION_OFFSET = 4;
    private static final int MAGIC_TAIL_OFFSET = 2;
    private static final int MAGIC_OFFSET = 0;
    private static final int FIELDS_COUNT_OFFSET = 8;
    private static final int INTERFACES_COUNT_OFFSET = 6;
    private static final int SUPER_CLASS_OFFSET = 4;
    private static final int THIS_CLASS_OFFSET = 2;
    private static final int ACCESS_FLAGS_OFFSET = 0;
    private static final int ATTRIBUTES_COUNT_OFFSET = 8;
    private static final int DESCRIPTOR_OFFSET = 6;
    private static final int NAME_INDEX_OFFSET = 4;
    private static final int MODIFIERS_OFFSET = 0;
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
    private static final byte TAG_RESERVED = 0;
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
    private final int headerOffset;
    private int methodsOffset;
    private int fieldsOffset;
    private int attributesOffset;
    private final int[] constantPoolOffsets;
    private final byte[] classBytes;
    
    public String[] getDepends() {
        final HashSet set = new HashSet();
        for (int i = 1; i < this.constantPoolOffsets.length; ++i) {
            int offset = this.constantPoolOffsets[i];
            if (offset != 0) {
                if (this.classBytes[offset - 1] == 7) {
                    final String typeName = this.readTypeName((this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF));
                    if (typeName != null) {
                        set.add(typeName);
                    }
                }
            }
        }
        return (String[])set.toArray(new String[set.size()]);
    }
    
    public ClassInfo.Method[] getMethods() {
        int offset = this.methodsOffset;
        if (offset == 0) {
            this.getFields();
            offset = this.methodsOffset;
        }
        int count = (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF);
        final ClassInfo.Method[] methods = new ClassInfo.Method[count];
        for (int i = 0; i < count; ++i) {
            final ClassInfo.Method method = new ClassInfo.Method(this, offset);
            offset = method.getEndOffset();
            methods[i] = method;
        }
        this.attributesOffset = offset;
        return methods;
    }
    
    public ClassInfo.Field[] getFields() {
        int offset = this.fieldsOffset;
        if (offset == 0) {
            this.getInterfaces();
            offset = this.fieldsOffset;
        }
        int count = (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF);
        final ClassInfo.Field[] fields = new ClassInfo.Field[count];
        for (int i = 0; i < count; ++i) {
            final ClassInfo.Field field = new ClassInfo.Field(this, offset);
            offset = field.getEndOffset();
            fields[i] = field;
        }
        this.methodsOffset = offset;
        return fields;
    }
    
    public String[] getInterfaces() {
        int offset = this.headerOffset + 6;
        int count = (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF);
        final String[] names = new String[count];
        for (int i = 0; i < count; ++i) {
            final int index = (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF);
            final int entryOffset = this.constantPoolOffsets[index];
            names[i] = this.readClassName((this.classBytes[entryOffset] & 0xFF) << 8 | (this.classBytes[entryOffset + 1] & 0xFF));
        }
        this.fieldsOffset = offset;
        return names;
    }
    
    public String getSuperName() {
        int offset = this.headerOffset + 4;
        final int index = (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset] & 0xFF);
        if (index == 0) {
            return null;
        }
        final int entryOffset = this.constantPoolOffsets[index];
        return this.readClassName((this.classBytes[entryOffset] & 0xFF) << 8 | (this.classBytes[entryOffset + 1] & 0xFF));
    }
    
    public String getName() {
        int offset = this.headerOffset + 2;
        final int entryOffset = this.constantPoolOffsets[(this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset] & 0xFF)];
        return this.readClassName((this.classBytes[entryOffset] & 0xFF) << 8 | (this.classBytes[entryOffset + 1] & 0xFF));
    }
    
    public boolean isAbstract() {
        return (this.classBytes[this.headerOffset + 0] & 0x4) != 0x0;
    }
    
    public boolean isInterface() {
        return (this.classBytes[this.headerOffset + 0] & 0x2) != 0x0;
    }
    
    public boolean isFinal() {
        return (this.classBytes[this.headerOffset + 0 + 1] & 0x10) != 0x0;
    }
    
    public boolean isPublic() {
        return (this.classBytes[this.headerOffset + 0 + 1] & 0x1) != 0x0;
    }
    
    public int getFlags() {
        int offset = this.headerOffset + 0;
        return (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset] & 0xFF);
    }
    
    public int getMajorVersion() {
        int offset = 6;
        return (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset] & 0xFF);
    }
    
    public int getMinorVersion() {
        int offset = 4;
        return (this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset] & 0xFF);
    }
    
    // Decodes modified UTF-8 and turns '/' separators into '.'
    private String decodeUtf8Name(final byte[] bytes, int i, final int end) {
        final char[] chars = new char[end - i];
        int length = 0;
        while (i < end) {
            char c;
            if ((c = (char)(bytes[i++] & 0xFF)) >= '\u0080') {
                if ((c & '\u00e0') == 0xC0) {
                    c = (char)((c & '\u001f') << 6 | (bytes[i++] & 0x3F));
                }
                else {
                    if ((c & '\u00f0') != 0xE0) {
                        return null;
                    }
                    c = (char)((c & '\u000f') << 12 | (bytes[i++] & 0x3F) << 6 | (bytes[i++] & 0x3F));
                }
            }
            else if (c == '/') {
                c = '.';
            }
            chars[length++] = c;
        }
        return new String(chars, 0, length);
    }
    
    private String decodeUtf8(final byte[] bytes, int i, final int end) {
        final char[] chars = new char[end - i];
        int length = 0;
        while (i < end) {
            char c;
            if ((c = (char)(bytes[i++] & 0xFF)) >= '\u0080') {
                if ((c & '\u00e0') == 0xC0) {
                    c = (char)((c & '\u001f') << 6 | (bytes[i++] & 0x3F));
                }
                else {
                    if ((c & '\u00f0') != 0xE0) {
                        return null;
                    }
                    c = (char)((c & '\u000f') << 12 | (bytes[i++] & 0x3F) << 6 | (bytes[i++] & 0x3F));
                }
            }
            chars[length++] = c;
        }
        return new String(chars, 0, length);
    }
    
    private String readUtf8(final int index) {
        int offset = this.constantPoolOffsets[index];
        final int end = ((this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF)) + offset;
        return this.decodeUtf8(this.classBytes, offset, end);
    }
    
    // Strips array dimensions and the 'L...;' wrapper; primitive arrays give null
    private String readTypeName(final int index) {
        int offset = this.constantPoolOffsets[index];
        int end = ((this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF)) + offset;
        if (this.classBytes[offset] == 91) {
            while (this.classBytes[++offset] == 91) {}
            if (this.classBytes[offset++] != 76) {
                return null;
            }
            --end;
        }
        return this.decodeUtf8Name(this.classBytes, offset, end);
    }
    
    private String readClassName(final int index) {
        int offset = this.constantPoolOffsets[index];
        final int end = ((this.classBytes[offset++] & 0xFF) << 8 | (this.classBytes[offset++] & 0xFF)) + offset;
        return this.decodeUtf8Name(this.classBytes, offset, end);
    }
    
    public ClassFileReader(final byte[] classBytes) throws InvalidClassException {
        this.classBytes = classBytes;
        if (classBytes[0] == -54 && classBytes[1] == -2 && classBytes[2] == -70 && classBytes[3] == -66) {
            int offset = 8;
            final int count = (classBytes[offset++] & 0xFF) << 8 | (classBytes[offset++] & 0xFF);
            this.constantPoolOffsets = new int[count];
            int i = 1;
            while (i < count) {
                final byte tag = classBytes[offset++];
                this.constantPoolOffsets[i] = offset;
                switch (tag) {
                    case 1: {
                        final int length = (classBytes[offset++] & 0xFF) << 8 | (classBytes[offset++] & 0xFF);
                        offset += length;
                        break;
                    }
                    case 7:
                    case 8:
                    case 16:
                    case 19:
                    case 20: {
                        offset += 2;
                        break;
                    }
                    case 15: {
                        offset += 3;
                        break;
                    }
                    case 3:
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 17:
                    case 18: {
                        offset += 4;
                        break;
                    }
                    case 5:
                    case 6: {
                        // long and double entries take two constant pool slots
                        offset += 8;
                        ++i;
                        break;
                    }
                    default: {
                        throw new InvalidClassException("Unrecognized constant pool type");
                    }
                }
                ++i;
            }
            this.headerOffset = offset;
            return;
        }
        throw new InvalidClassException("Invalid magic number");
    }
    
    static byte[] getClassBytes(final ClassFileReader classFileReader) {
        return classFileReader.classBytes;
    }
    
    static String getUtf8Entry(final ClassFileReader classFileReader, final int index) {
        return classFileReader.readUtf8(index);
    }
}
