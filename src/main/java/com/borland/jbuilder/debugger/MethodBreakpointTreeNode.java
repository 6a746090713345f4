package com.borland.jbuilder.debugger;

public class MethodBreakpointTreeNode extends BreakpointTreeNode {}
