package com.borland.compiler.frontend;

/**
 * A list of trees with the environments to attribute them in.
 */
class TreeAndEnv {
    AST tree;
    Env env;
    TreeAndEnv tail;

    TreeAndEnv(AST tree, Env env, TreeAndEnv tail) {
        this.tree = tree;
        this.env = env;
        this.tail = tail;
    }

    /**
     * Counts cells along tail; the empty list, null, has length 0.
     */
    static int length(TreeAndEnv xs) {
        int n = 0;
        for (; xs != null; xs = xs.tail) n++;
        return n;
    }
}
