package com.borland.jbuilder.debugger;

class BreakpointToggleAction {}
