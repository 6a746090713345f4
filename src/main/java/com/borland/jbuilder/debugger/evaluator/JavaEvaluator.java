package com.borland.jbuilder.debugger.evaluator;
public class JavaEvaluator implements Evaluator, IEvalModifyEvaluator {}
