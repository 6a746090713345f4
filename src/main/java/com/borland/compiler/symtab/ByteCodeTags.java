package com.borland.compiler.symtab;

public interface ByteCodeTags {
}
