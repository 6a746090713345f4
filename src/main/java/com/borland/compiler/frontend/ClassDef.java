package com.borland.compiler.frontend;

public class ClassDef extends Def {
}
