package com.borland.jbuilder.debugger;

public class LineBreakpointTreeNode extends BreakpointTreeNode {}
