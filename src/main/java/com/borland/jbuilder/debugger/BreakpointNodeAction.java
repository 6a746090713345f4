package com.borland.jbuilder.debugger;

class BreakpointNodeAction {}
