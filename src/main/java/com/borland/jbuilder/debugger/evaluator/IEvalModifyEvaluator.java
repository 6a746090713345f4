package com.borland.jbuilder.debugger.evaluator;
public interface IEvalModifyEvaluator {}
