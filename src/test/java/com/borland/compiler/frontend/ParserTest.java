package com.borland.compiler.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.SilentLog;
import com.borland.compiler.symtab.IntConst;
import com.borland.compiler.symtab.LongConst;
import com.borland.compiler.symtab.Proj;

import org.junit.Before;
import org.junit.Test;

/**
 * The scanner and parser on small sources: literals, unicode escapes, and syntax errors.
 */
public class ParserTest {

    SilentLog log;

    @Before
    public void setUp() {
        Proj.cur = new Proj(new StdClassFile());
        log = new SilentLog();
    }

    AST[] parse(String text) throws Exception {
        ByteArrayStore src = new ByteArrayStore(null, "T.java");
        byte[] b = text.getBytes("ISO-8859-1");
        src.write(b, 0, b.length);
        return new JavaCompiler().parse(src, new MakeAST(), log);
    }

    /** The initializer of the n-th field of the only class. */
    static AST init(AST[] defs, int n) {
        ClassDef cd = (ClassDef)defs[0];
        return ((VarDef)cd.body.stats[n]).init;
    }

    @Test
    public void parsesIntegerLiteralsAtTheirLimits() throws Exception {
        AST[] defs = parse("class T { int a = -2147483648; int b = 0xFFFFFFFF; long c = 0x7fffffffffffffffL; int d = 017; }");
        assertEquals(0, log.nerrors());
        Unop neg = (Unop)init(defs, 0);
        assertEquals(Integer.MIN_VALUE, ((IntConst)((Literal)neg.operand).constant).value);
        assertEquals(-1, ((IntConst)((Literal)init(defs, 1)).constant).value);
        assertEquals(Long.MAX_VALUE, ((LongConst)((Literal)init(defs, 2)).constant).value);
        assertEquals(15, ((IntConst)((Literal)init(defs, 3)).constant).value);
    }

    @Test
    public void reportsAnIntegerTooLarge() throws Exception {
        parse("class T { int a = 2147483648; }");
        assertEquals(1, log.nerrors());
    }

    @Test
    public void readsUnicodeEscapesInNames() throws Exception {
        AST[] defs = parse("class \\u0054x { }");
        assertEquals(0, log.nerrors());
        assertEquals("Tx", ((ClassDef)defs[0]).name.toString());
    }

    @Test
    public void reportsSyntaxErrorsAndGoesOn() throws Exception {
        AST[] defs = parse("class T { void f() { int x = ; } /* unclosed");
        assertNotNull(defs);
        assertTrue(log.nerrors() >= 2);
    }

    @Test
    public void bindsOperatorsByPrecedence() throws Exception {
        AST[] defs = parse("class T { int a = 1 + 2 * 3 - 4; }");
        assertEquals(0, log.nerrors());
        // (1 + (2 * 3)) - 4
        Binop minus = (Binop)init(defs, 0);
        assertEquals(TreeTags.MINUS, minus.tag);
        Binop plus = (Binop)minus.left;
        assertEquals(TreeTags.PLUS, plus.tag);
        assertEquals(TreeTags.TIMES, plus.right.tag);
    }
}
