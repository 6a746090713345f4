package com.borland.compiler.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The make compiles a package, then after one source changes recompiles that source (and what
 * depends on a changed interface), and no more.
 */
public class MakeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * out is both the output folder and the class path, so each run sees what the previous run
     * wrote.
     */
    Object[] make(File dir) throws Exception {
        return MainTest.java(dir, System.getProperty("java.class.path"), new String[]{
            "com.borland.compiler.frontend.Make", "-d", "out", "-sourcepath", "src", "-classpath", "out",
            "src/p/A.java", "src/p/B.java", "src/p/C.java"});
    }

    static int count(String s, String part) {
        int n = 0;
        // Matches may overlap, since the search resumes one past each hit.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }

    @Test
    public void recompilesWhatChangedAndWhatDependsOnIt() throws Exception {
        File dir = tmp.getRoot();
        // out is made up front because it is on the class path from the first run.
        new File(dir, "out").mkdirs();
        MainTest.write(new File(dir, "src/p/A.java"),
            "package p;\npublic class A {\n  public static void main(String[] a) { System.out.println(\"A \" + B.value()); }\n}\n");
        MainTest.write(new File(dir, "src/p/B.java"),
            "package p;\npublic class B {\n  public static int value() { return 1; }\n}\n");
        MainTest.write(new File(dir, "src/p/C.java"),
            "package p;\npublic class C {\n  public static int other() { return 2; }\n}\n");

        String out = (String)make(dir)[1];
        // The first run compiles all three sources.
        assertEquals(out, 3, count(out, "compiling"));
        assertTrue(new File(dir, "out/p/C.class").exists());

        // the package's dependencies: A uses B.value()
        out = (String)MainTest.java(dir, System.getProperty("java.class.path"), new String[]{
            "com.borland.compiler.frontend.Make", "-d", "out", "-classpath", "out", "-printdependency", "p"})[1];
        // The part for p.A runs from its two-space "name:" line up to the next one.
        String a = out.substring(out.indexOf("\n  name: p.A") + 1);
        if (a.indexOf("\n  name: ") > 0) a = a.substring(0, a.indexOf("\n  name: "));
        // Within A's part, p.B is listed four spaces in, with its member value after it.
        assertTrue(out, a.indexOf("    name: p.B") > 0 && a.indexOf("name: value\n") > a.indexOf("name: p.B"));

        // nothing changed: nothing is compiled
        Thread.sleep(1100);
        // No source changed, so no class file may be recompiled.
        out = (String)make(dir)[1];
        assertEquals(out, 0, count(out, "compiling"));

        // a changed body of B: only B
        Thread.sleep(1100);
        // The pause before this write gives B.java a time clearly later than its class file, even
        // on file systems that keep whole seconds.
        MainTest.write(new File(dir, "src/p/B.java"),
            "package p;\npublic class B {\n  public static int value() { return 5; }\n}\n");
        out = (String)make(dir)[1];
        // A body change leaves B's interface alone, so A is not recompiled.
        assertEquals(out, 1, count(out, "compiling"));
        assertTrue(out, out.indexOf("compiling src/p/B.java") >= 0);

        // a changed signature of B: B and A, which uses it, but not C
        Thread.sleep(1100);
        MainTest.write(new File(dir, "src/p/B.java"),
            "package p;\npublic class B {\n  public static String value() { return \"five\"; }\n}\n");
        out = (String)make(dir)[1];
        // A changed return type recompiles B and its user A. C uses neither.
        assertEquals(out, 2, count(out, "compiling"));
        assertEquals(out, -1, out.indexOf("compiling src/p/C.java"));
        Object[] run = MainTest.java(dir, new File(dir, "out").getPath(), new String[]{"p.A"});
        // A, recompiled against the new B, prints the string.
        assertEquals("A five" + System.getProperty("line.separator"), run[1]);
    }

    @Test
    public void followsAMemberReachedThroughASubclassOfAnotherPackage() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "out").mkdirs();
        MainTest.write(new File(dir, "src/p/A.java"),
            "package p;\npublic class A {\n  int f() { return q.B.value() + new q.B().n; }\n}\n");
        MainTest.write(new File(dir, "src/q/B.java"), "package q;\npublic class B extends C {\n}\n");
        MainTest.write(new File(dir, "src/q/C.java"),
            "package q;\npublic class C {\n  public int n;\n  public static int value() { return 2; }\n}\n");
        String[] args = {"com.borland.compiler.frontend.Make", "-d", "out", "-sourcepath", "src", "-classpath", "out",
            "src/p/A.java", "src/q/B.java", "src/q/C.java"};
        String out = (String)MainTest.java(dir, System.getProperty("java.class.path"), args)[1];
        assertEquals(out, 3, count(out, "compiling"));
        // The make output must contain no exception trace.
        assertEquals(out, -1, out.indexOf("Exception"));
        // A uses C.value() through B: a changed signature in C recompiles A
        Thread.sleep(1100);
        MainTest.write(new File(dir, "src/q/C.java"),
            "package q;\npublic class C {\n  public int n;\n  public static long value() { return 2; }\n}\n");
        out = (String)MainTest.java(dir, System.getProperty("java.class.path"), args)[1];
        // value() now returns long, which does not fit A's int f(). This error shows A was
        // recompiled because of a change in C reached through B.
        assertTrue(out, out.indexOf("A.java:3: error") >= 0);
    }

    @Test
    public void recompilesTheUsersOfAChangedConstant() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "out").mkdirs();
        MainTest.write(new File(dir, "src/k/K.java"), "package k;\npublic class K { public static final int N = 1; }\n");
        MainTest.write(new File(dir, "src/k/Same.java"),
            "package k;\npublic class Same { public static void main(String[] a) { System.out.println(K.N); } }\n");
        MainTest.write(new File(dir, "src/u/User.java"),
            "package u;\nimport k.K;\npublic class User { public static void main(String[] a) { System.out.println(K.N); } }\n");
        String[] args = {"com.borland.compiler.frontend.Make", "-d", "out", "-sourcepath", "src", "-classpath", "out",
            "src/k/K.java", "src/k/Same.java", "src/u/User.java"};
        MainTest.java(dir, System.getProperty("java.class.path"), args);
        Thread.sleep(1100);
        MainTest.write(new File(dir, "src/k/K.java"), "package k;\npublic class K { public static final int N = 2; }\n");
        String out = (String)MainTest.java(dir, System.getProperty("java.class.path"), args)[1];
        // The constant is inlined into its users, so changing it recompiles Same in the same
        // package and User in another.
        assertEquals(out, 3, count(out, "compiling"));
        String nl = System.getProperty("line.separator");
        assertEquals("2" + nl, MainTest.java(dir, "out", new String[]{"k.Same"})[1]);
        // Both users print the new value, so the inlined copy was refreshed.
        assertEquals("2" + nl, MainTest.java(dir, "out", new String[]{"u.User"})[1]);
    }
}
