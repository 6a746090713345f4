/*
 * Package-private hook that compiles text in an evaluator context into bytes.
 */
package com.borland.compiler.loader;

interface CodeCompiler {

    public abstract byte[] compile(IEvaluatorContext context, String s, String s1, int i);
}
