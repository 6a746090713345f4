package com.borland.compiler.frontend;

public class FunDef extends Def {
}
