package com.borland.jbuilder.debugger;

public class ErrorTreeNode extends DebugTreeNode {}
