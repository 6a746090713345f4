package com.borland.compiler.frontend;

/**
 * Helpers for printing trees: indentation, and parentheses around an operator whose precedence
 * is lower than its context's.
 */
class Printer {

    /** The current indentation, in levels of two spaces. */
    static int indentation = 0;

    /**
     * Prints two spaces for each level, and nothing at level zero.
     */
    static void indent() {
        for (int i = 0; i < indentation; i++)
            System.out.print("  ");
    }

    static void outdent() {
        // Never lowers the level below zero, so an extra outdent is harmless.
        if (indentation > 0) indentation--;
    }

    /** Start a new line at the current indentation. */
    static void newline() {
        System.out.println();
        indent();
    }

    /** Open a parenthesis if an operator of precedence prec stands in a context of ctx. */
    static void open(int ctx, int prec) {
        // Parentheses appear only when the operator binds less tightly than its context: prec 3 in
        // ctx 5 prints one, and equal precedence prints none.
        if (prec < ctx) System.out.print("(");
    }

    /**
     * Takes the same ctx and prec as the matching open, or the parentheses will not balance.
     */
    static void close(int ctx, int prec) {
        if (prec < ctx) System.out.print(")");
    }

    static void openParens(int ctx, int prec) {
        open(ctx, prec);
    }

    static void closeParens(int ctx, int prec) {
        close(ctx, prec);
    }

    static void openPrec(int ctx, int prec) {
        open(ctx, prec);
    }

    /** Start a nested block, one level deeper. */
    static void begin(int ctx, int prec) {
        open(ctx, prec);
        indentation++;
    }

    static void end(int ctx, int prec) {
        // Undoes begin in reverse order: the level drops before the closing parenthesis is
        // printed.
        indentation--;
        close(ctx, prec);
    }
}
