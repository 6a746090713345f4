package com.borland.jbuilder.debugger.remote;
public class DebugServerReader {}
