package com.borland.compiler.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.borland.compiler.symtab.ClassFile;
import com.borland.compiler.symtab.Proj;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Compiles small programs with the command line compiler in a separate VM (Main exits with
 * status 1 on errors), and runs what it wrote; loads class files through the front end.
 */
public class MainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** Run a java class in a new VM; the exit status, then the output. */
    static Object[] java(File dir, String classPath, String[] args) throws Exception {
        String[] cmd = new String[args.length + 3];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        cmd[1] = "-cp";
        cmd[2] = classPath;
        System.arraycopy(args, 0, cmd, 3, args.length);
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.directory(dir);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
        int status = p.waitFor();
        return new Object[]{Integer.valueOf(status), buf.toString("UTF-8")};
    }

    static Object[] compile(File dir, String[] args) throws Exception {
        String[] all = new String[args.length + 1];
        all[0] = "com.borland.compiler.frontend.Main";
        System.arraycopy(args, 0, all, 1, args.length);
        return java(dir, System.getProperty("java.class.path"), all);
    }

    @Test
    public void compilesAndRunsAProgramOfTwoClasses() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "A.java"),
              "public class A {\n" +
              "  static int[] squares = new int[4];\n" +
              "  static { for (int i = 0; i < squares.length; i++) squares[i] = i * i; }\n" +
              "  int base;\n" +
              "  A(int b) { base = b; }\n" +
              "  class Inner { int twice() { return base * 2; } }\n" +
              "  int sum() { int s = base; for (int i = 0; i < squares.length; i++) s += squares[i]; return s; }\n" +
              "  static String name(int k) { switch (k) { case 1: return \"one\"; default: return \"other\"; } }\n" +
              "  public static void main(String[] args) {\n" +
              "    A a = new A(10);\n" +
              "    Runnable r = new Runnable() { public void run() { System.out.println(\"anon\"); } };\n" +
              "    r.run();\n" +
              "    try { new B().fail(); } catch (IllegalStateException e) { System.out.println(\"caught \" + e.getMessage()); }\n" +
              "    finally { System.out.println(\"finally\"); }\n" +
              "    System.out.println(a.sum() + \" \" + name(1) + name(2) + \" \" + new B().greet(\"x\"));\n" +
              "    System.out.println(a.new Inner().twice());\n" +
              "  }\n" +
              "}\n");
        write(new File(dir, "B.java"),
              "public class B {\n" +
              "  String prefix = \"hi \";\n" +
              "  String greet(String who) {\n" +
              "    Object o = new Object() { public String toString() { return prefix; } };\n" +
              "    return o + who;\n" +
              "  }\n" +
              "  void fail() { throw new IllegalStateException(\"boom\"); }\n" +
              "}\n");
        Object[] res = compile(dir, new String[]{"-d", "out", "A.java", "B.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        assertTrue(new File(dir, "out/A.class").exists());
        assertTrue(new File(dir, "out/A$1.class").exists());
        Object[] run = java(dir, new File(dir, "out").getPath(), new String[]{"A"});
        assertEquals(run[1].toString(), Integer.valueOf(0), run[0]);
        String nl = System.getProperty("line.separator");
        assertEquals("anon" + nl + "caught boom" + nl + "finally" + nl + "24 oneother hi x" + nl + "20" + nl,
                     run[1]);
        assertTrue(new File(dir, "out/A$Inner.class").exists());
    }

    @Test
    public void reportsErrorsWithLineNumbersAndExitsWithStatusOne() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "Bad.java"),
              "public class Bad {\n" +
              "  void f() {\n" +
              "    int x = ;\n" +
              "    undefined(x);\n" +
              "  }\n" +
              "}\n");
        Object[] res = compile(dir, new String[]{"-d", "out", "Bad.java"});
        assertEquals(res[1].toString(), Integer.valueOf(1), res[0]);
        assertTrue(res[1].toString(), res[1].toString().indexOf("Bad.java:3:") >= 0);
        assertFalse(new File(dir, "out/Bad.class").exists());
    }

    @Test
    public void readsArgumentFilesAndCompilesFromTheSourcePath() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "lib/q/Util.java"),
              "package q;\npublic class Util { public static String shout(String s) { return s.toUpperCase(); } }\n");
        write(new File(dir, "M.java"),
              "public class M { public static void main(String[] a) { System.out.println(q.Util.shout(\"hey\")); } }\n");
        write(new File(dir, "args.txt"), "-d out\n-sourcepath lib\nM.java\n");
        Object[] res = compile(dir, new String[]{"@args.txt"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        assertTrue(new File(dir, "out/q/Util.class").exists());
        Object[] run = java(dir, new File(dir, "out").getPath(), new String[]{"M"});
        assertEquals("HEY" + System.getProperty("line.separator"), run[1]);
    }

    @Test
    public void compilesAnOnDemandImportFromTheSourcePath() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "src/app/model/Circle.java"),
              "package app.model;\npublic class Circle { public int area(int r) { return 3 * r * r; } }\n");
        write(new File(dir, "src/app/Main.java"),
              "package app;\nimport app.model.*;\n" +
              "public class Main { public static void main(String[] a) { System.out.println(new Circle().area(2)); } }\n");
        Object[] res = compile(dir, new String[]{"-sourcepath", "src", "-d", "out", "src/app/Main.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        Object[] run = java(dir, new File(dir, "out").getPath(), new String[]{"app.Main"});
        assertEquals("12" + System.getProperty("line.separator"), run[1]);
    }

    @Test
    public void debugInfoNamesThisInInstanceMethods() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "P.java"), "public class P {\n  int n;\n  int get(int by) { return n + by; }\n}\n");
        Object[] res = compile(dir, new String[]{"-g", "-d", "out", "P.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        java.io.StringWriter out = new java.io.StringWriter();
        java.util.spi.ToolProvider.findFirst("javap").get().run(new java.io.PrintWriter(out, true), new java.io.PrintWriter(out, true),
            "-l", "-cp", new File(dir, "out").getPath(), "P");
        String get = out.toString().substring(out.toString().indexOf("int get(int)"));
        assertTrue(get, get.matches("(?s).*\\s0\\s+this\\s+LP;.*"));
    }

    @Test
    public void reportsTypeErrors() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "T.java"),
              "public class T {\n" +
              "  int f() {\n" +
              "    String s = 1;\n" +
              "  }\n" +
              "}\n");
        Object[] res = compile(dir, new String[]{"-d", "out", "T.java"});
        assertEquals(Integer.valueOf(1), res[0]);
        String out = res[1].toString();
        assertTrue(out, out.indexOf("T.java:3:") >= 0);
        assertTrue(out, out.indexOf("missing return") >= 0);
    }

    @Test
    public void compilesAgainstTheClassPathAndPrintsUsage() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "lib/q/Base.java"),
              "package q;\npublic class Base { public final String name() { return \"base\"; } }\n");
        assertEquals(Integer.valueOf(0), compile(dir, new String[]{"-d", "libout", "lib/q/Base.java"})[0]);
        write(new File(dir, "F.java"),
              "public class F {\n" +
              "  static int count;\n" +
              "  private int hidden = 4;\n" +
              "  private int twice() { return hidden * 2; }\n" +
              "  class In { int get() { return twice(); } }\n" +
              "  static int cap(final int q) { class Lc { int w = q * 2; } return new Lc().w + LATE; }\n" +
              "  static Object st = new Object() { public String toString() { return \"st\"; } };\n" +
              "  static long pick(boolean b, int i) { do { if (b) break; return i; } while (true); return b ? 5000000000L : i; }\n" +
              "  static final int LATE = 1;\n" +
              "  static int f(int k) {\n" +
              "    try { if (k == 0) throw new Exception(\"zero\"); return 10 / k; }\n" +
              "    catch (ArithmeticException e) { return -1; }\n" +
              "    catch (Exception e) { return -2; }\n" +
              "    finally { count++; }\n" +
              "  }\n" +
              "  public static void main(String[] a) {\n" +
              "    int[] xs = {1, 2}; int[] ys = (int[])xs.clone(); ys[0] = 7;\n" +
              "    System.out.println(f(0) + \" \" + f(5) + \" \" + count + \" \" + (byte)200 + \" \" + (char)('a' + 65536)\n" +
              "      + \" \" + xs[0] + ys[0] + \" \" + new q.Base().name() + \" \" + new F().new In().get()\n" +
              "      + \" \" + cap(20) + st + pick(true, 0) + (a.length > 0 ? null : \"!\"));\n" +
              "  }\n" +
              "}\n");
        // without the class path the library's class is not found
        assertEquals(Integer.valueOf(1), compile(dir, new String[]{"-d", "out", "F.java"})[0]);
        Object[] res = compile(dir, new String[]{"-classpath", "libout", "-d", "out", "F.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        Object[] run = java(dir, "out" + File.pathSeparator + "libout", new String[]{"F"});
        assertEquals("-2 2 2 -56 a 17 base 8 41st5000000000!" + System.getProperty("line.separator"), run[1]);

        res = compile(dir, new String[]{"-help"});
        assertTrue(res[1].toString(), res[1].toString().indexOf("Usage:") >= 0);
        assertTrue(res[1].toString(), res[1].toString().indexOf("-classpath") >= 0);
    }
    @Test
    public void checksOverridingAndAbstractMethods() throws Exception {
        File dir = tmp.getRoot();
        String[][] faults = {
            {"class P { final void m() {} }\nclass Q extends P {\n  void m() {}\n}\n",
             "Q.java:3:", "overridden method is final"},
            {"class P { int m() { return 0; } }\nclass Q extends P {\n  long m() { return 0; }\n}\n",
             "Q.java:3:", "incompatible return type"},
            {"class P { public void m() {} }\nclass Q extends P {\n  void m() {}\n}\n",
             "Q.java:3:", "weaker access"},
            {"class P { void m() {} }\nclass Q extends P {\n  void m() throws Exception {}\n}\n",
             "Q.java:3:", "does not throw java.lang.Exception"},
            {"class P { void m() {} }\nclass Q extends P {\n  static void m() {}\n}\n",
             "Q.java:3:", "static and instance"},
            {"class Q {\n  void m(int a) {}\n  void m(int b) {}\n}\n",
             "Q.java:3:", "already defined"},
            {"abstract class P { abstract void m(); }\n\nclass Q extends P implements Runnable { void m() {} }\n",
             "Q.java:3:", "does not define method run()"},
            {"class P { void run() {} }\n\nclass Q extends P implements Runnable { }\n",
             "Q.java:3:", "cannot implement method run()"},
            {"class Q {\n  class In {\n    static int n;\n    static final int K = 1;\n  }\n}\n",
             "Q.java:3:", "cannot have static declarations"},
            {"class P { }\n\npublic class R { }\n",
             "Q.java:3:", "should be declared in a file named R.java"},
            {"class P { }\n\nclass Q implements Runnable, Runnable { public void run() {} }\n",
             "Q.java:3:", "is repeated in the list of interfaces"},
            {"class Q {\n  Q() { this(1); }\n  Q(int a) { this(); }\n}\n",
             "Q.java:2:", "recursive constructor invocation"},
            {"class Q {\n  Q(Object o) {}\n  Q() { this(this); }\n}\n",
             "Q.java:3:", "reference before super"},
            {"import java.util.List;\nclass Q { }\nclass List { }\n",
             "Q.java:1:", "the definition of List clashes with an import"},
        };
        for (int i = 0; i < faults.length; i++) {
            write(new File(dir, "Q.java"), faults[i][0]);
            Object[] res = compile(dir, new String[]{"-d", "out", "Q.java"});
            String out = res[1].toString();
            assertEquals(out, Integer.valueOf(1), res[0]);
            assertTrue(out, out.indexOf(faults[i][1]) >= 0 && out.indexOf(faults[i][2]) >= 0);
        }
        // overriding Object's methods, implementing interfaces of the JDK, through abstract and
        // anonymous classes and interfaces extending interfaces, is fine
        write(new File(dir, "Q.java"),
              "abstract class S implements Comparable { abstract double area();\n" +
              "  public int compareTo(Object o) { return (int)(area() - ((S)o).area()); } }\n" +
              "interface N extends Runnable { String name(); }\n" +
              "class Out { class In { static final int K = 2; } static class St { static int n; } }\n" +
              "class Ctors { Ctors() { this(1); } Ctors(int a) { this(\"\"); } Ctors(String s) { } }\n" +
              "public class Q extends S implements Cloneable { double area() { return 4; }\n" +
              "  public String toString() { return \"q\"; } public int hashCode() { return 1; }\n" +
              "  protected Object clone() throws CloneNotSupportedException { return super.clone(); }\n" +
              "  public static void main(String[] a) throws Exception {\n" +
              "    N n = new N() { public String name() { return \"n\"; } public void run() {} };\n" +
              "    java.util.List l = new java.util.AbstractList() { public Object get(int i) { return \"x\"; }\n" +
              "      public int size() { return 1; } };\n" +
              "    System.out.println(n.name() + l.get(0) + new Q() + new Q().clone() + new Q().compareTo(new Q()));\n" +
              "  }\n" +
              "}\n");
        Object[] res = compile(dir, new String[]{"-d", "out", "Q.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        Object[] run = java(dir, new File(dir, "out").getPath(), new String[]{"Q"});
        assertEquals("nxqq0" + System.getProperty("line.separator"), run[1]);
    }

    @Test
    public void reportsAnAmbiguousCallAndTakesTheMostSpecificMethod() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "Q.java"),
              "class Q {\n  void m(Object a, Object b) {}\n  void m(Object a, String b) {}\n" +
              "  void m(String a, Object b) {}\n  void t() { m(\"x\", \"y\"); }\n}\n");
        Object[] res = compile(dir, new String[]{"-d", "out", "Q.java"});
        assertEquals(res[1].toString(), Integer.valueOf(1), res[0]);
        assertTrue(res[1].toString(), res[1].toString().indexOf("Q.java:5:") >= 0 && res[1].toString().indexOf("ambiguous") >= 0);
        // a later method more specific than both ends the ambiguity
        write(new File(dir, "Q.java"),
              "class Q {\n  void m(String a, String b) {}\n  void m(Object a, String b) {}\n" +
              "  void m(String a, Object b) {}\n  void t() { m(\"x\", \"y\"); }\n}\n");
        res = compile(dir, new String[]{"-d", "out", "Q.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
    }

    @Test
    public void deeplyNestedCallsKeepEveryCall() throws Exception {
        File dir = tmp.getRoot();
        String e = "1";
        for (int i = 0; i < 200; i++) e = "1 + f(" + e + ")";
        write(new File(dir, "N.java"),
              "public class N {\n  static int f(int x) { return x + 1; }\n" +
              "  public static void main(String[] a) { System.out.println(" + e + "); }\n}\n");
        Object[] res = compile(dir, new String[]{"-d", "out", "N.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        Object[] run = java(dir, new File(dir, "out").getPath(), new String[]{"N"});
        assertEquals("401" + System.getProperty("line.separator"), run[1]);
    }

    @Test
    public void aQualifiedSuperCallOrInnerClassCreationUsesItsQualifier() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "O.java"),
              "public class O {\n  String name; O(String n) { name = n; }\n" +
              "  class In { String who() { return name; } }\n" +
              "  static class Sub extends In { Sub(O o) { o.super(); } }\n" +
              "  String make(O o) { return (o.new In() { }).who(); }\n" +
              "  public static void main(String[] a) {\n" +
              "    System.out.println(new Sub(new O(\"y\")).who() + new O(\"x\").make(new O(\"z\")));\n  }\n}\n");
        Object[] res = compile(dir, new String[]{"-d", "out", "O.java"});
        assertEquals(res[1].toString(), Integer.valueOf(0), res[0]);
        Object[] run = java(dir, new File(dir, "out").getPath(), new String[]{"O"});
        assertEquals("yz" + System.getProperty("line.separator"), run[1]);
    }

    @Test
    public void loadsTheReferencesOfAClassFileWithInvokeDynamic() throws Exception {
        File dir = tmp.getRoot();
        write(new File(dir, "q/L.java"), "package q;\npublic class L { static String f(int x) { return \"v\" + x; } }\n");
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
                                                                             new File(dir, "q/L.java").getPath()));
        JavaCompiler pt = new JavaCompiler();
        Proj.cur = new Proj(new StdClassFile());
        pt.classPath(ClassFile.makeClassPath(dir.getPath()));
        assertEquals("q.L", pt.loadClass("q.L").fullyQualifiedName().toString());
    }
}
