package com.borland.jbuilder.debugger;

public class NoTracingClassesTree extends DebugTree {}
