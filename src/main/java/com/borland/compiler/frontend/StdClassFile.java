package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassFile;

public class StdClassFile extends ClassFile {
}
