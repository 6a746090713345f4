package com.borland.jbuilder.debugger.evaluator;
public class DummyVariable implements com.borland.jbuilder.debugger.Variable {}
