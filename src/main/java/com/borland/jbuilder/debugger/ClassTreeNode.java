package com.borland.jbuilder.debugger;

public class ClassTreeNode extends DebugTreeNode {}
