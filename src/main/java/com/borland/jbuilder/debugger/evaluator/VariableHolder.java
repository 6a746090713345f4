package com.borland.jbuilder.debugger.evaluator;
public class VariableHolder {}
