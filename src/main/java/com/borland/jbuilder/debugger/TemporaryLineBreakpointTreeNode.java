package com.borland.jbuilder.debugger;

class TemporaryLineBreakpointTreeNode extends LineBreakpointTreeNode implements OptionlessBreakpoint {}
