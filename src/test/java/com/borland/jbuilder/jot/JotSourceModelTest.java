package com.borland.jbuilder.jot;

import com.borland.jbuilder.jot.src.SrcFile;

import java.lang.reflect.Modifier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Sources are parsed from memory, and every edit is checked against the exact resulting text.
 */
public class JotSourceModelTest {

  static final String SOURCE =
      "package p;\n" +
      "\n" +
      "import java.util.List;\n" +
      "\n" +
      "/** A class. */\n" +
      "public class A extends Object implements Runnable {\n" +
      "  int x = 1, y;\n" +
      "  private String name;\n" +
      "\n" +
      "  public A(String name) {\n" +
      "    this.name = name;\n" +
      "  }\n" +
      "\n" +
      "  public void run() {\n" +
      "    if (x > 0) {\n" +
      "      x = x - 1;\n" +
      "    }\n" +
      "    for (int i = 0; i < 3; i++) {\n" +
      "      y += i;\n" +
      "    }\n" +
      "  }\n" +
      "}\n";

  /**
   * With a null Url the given text is the whole source.
   */
  static JotSourceFile parse(String text) {
    return new SrcFile(new TestPackages(), null, text);
  }

  @Test
  public void sourceParsesIntoClassesMethodsFieldsWithPositions() {
    JotSourceFile file = parse(SOURCE);
    assertEquals("p", file.getPackage());
    assertEquals("java.util.List", file.getImports()[0].getName());
    JotClass[] classes = file.getClasses();
    assertEquals(1, classes.length);
    JotClassSource a = (JotClassSource) classes[0];
    assertEquals("p.A", a.getName());
    assertTrue(Modifier.isPublic(a.getModifiers()));
    // Interface names stay as written, "Runnable" rather than java.lang.Runnable.
    assertEquals("Runnable", a.getInterfaces()[0].getName());

    JotField[] fields = a.getDeclaredFields();
    // "int x = 1, y;" declares two fields, which makes three in all.
    assertEquals(3, fields.length);
    assertEquals("x", fields[0].getName());
    assertEquals("y", fields[1].getName());
    assertEquals("String", fields[2].getType().getName());
    assertTrue(Modifier.isPrivate(fields[2].getModifiers()));

    // The constructor is listed apart from the methods, so only run counts as a method.
    assertEquals(1, a.getDeclaredConstructors().length);
    JotMethod[] methods = a.getDeclaredMethods();
    assertEquals(1, methods.length);
    JotMethodSource run = (JotMethodSource) methods[0];
    assertEquals("run", run.getName());
    assertEquals("void", run.getReturnType().getName());
    assertEquals(SOURCE.indexOf("public void run()"), run.getStartPosition());
    // The end is just past run's closing brace: the index of "  }\n}" plus 3 skips the two spaces
    // and the brace.
    assertEquals(SOURCE.lastIndexOf("  }\n}") + 3, run.getEndPosition());

    JotStatement[] statements = run.getCodeBlock().getStatements();
    // The for loop is one statement here, and its body is not counted at this level.
    assertEquals(2, statements.length);
    JotIf jif = (JotIf) statements[0];
    assertEquals("x > 0", jif.getCondition().getText());
    assertTrue(statements[1] instanceof JotFor);
    assertEquals(SOURCE.indexOf("for ("), statements[1].getStartPosition());
    JotStatement[] inner = jif.getCodeBlock().getStatements();
    // A statement's text includes its semicolon.
    assertEquals("x = x - 1;", inner[0].getText());
  }

  @Test
  public void syntaxErrorGivesParseExceptionWithLine() {
    JotSourceFile file = parse("class A {\n  void f() {\n    int = 3;\n  }\n}\n");
    try {
      file.getClasses();
      fail("no JotParseException");
    }
    catch (JotParseException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("3") >= 0);
    }
    // a statement that does not parse is not added
    JotSourceFile good = parse("class A {\n  void f() {\n  }\n}\n");
    JotMethodSource f = (JotMethodSource) good.getClasses()[0].getDeclaredMethods()[0];
    try {
      // This text does not parse, so the file text must stay exactly as before.
      f.getCodeBlock().addStatement(null, false, "x = = 1");
      fail("no JotParseException");
    }
    catch (JotParseException e) {
      assertEquals("class A {\n  void f() {\n  }\n}\n", good.getText());
    }
  }

  @Test
  public void addingMethodFieldImportAndStatementWritesFormattedSource() {
    JotSourceFile file = parse("package p;\n\nimport java.util.List;\n\npublic class B {\n  int x;\n}\n");
    JotClassSource b = (JotClassSource) file.getClasses()[0];
    // Parts are given without semicolons or braces, and the model adds the layout: a two-space
    // indent per level and ';' after the statement.
    JotMethodSource m = b.addMethod(null, false, "void", "bump");
    m.addParameter(null, false, "int", "n");
    m.getCodeBlock().addStatement(null, false, "x += n");
    b.addField(null, false, "String", "label");
    // New imports go after the existing ones, and the blank line before the class is kept.
    file.addImport("java.io.File");
    // Members are appended in the order added after the existing x: first the method, then label.
    assertEquals("package p;\n\nimport java.util.List;\nimport java.io.File;\n\n" +
                 "public class B {\n  int x;\n  void bump(int n) {\n    x += n;\n  }\n" +
                 "  String label;\n}\n", file.getText());

    // the new text parses back into the same model
    JotClass again = parse(file.getText()).getClasses()[0];
    assertEquals("bump", again.getDeclaredMethods()[0].getName());
    // The two fields are x and label.
    assertEquals(2, again.getDeclaredFields().length);
  }

  @Test
  public void removingAndChangingMembersKeepsTheRestOfTheText() {
    JotSourceFile file = parse("import java.io.*;\nclass C {\n  int i = 1, j = 2;\n" +
                               "  void a() {\n  }\n  void b() {\n  }\n}\n");
    JotClassSource c = (JotClassSource) file.getClasses()[0];
    // Removing a() drops its lines entirely. Setting i's initializer changes only the "1" in the
    // declaration it shares with j.
    c.removeMethod(c.getDeclaredMethods()[0]);
    ((JotFieldDeclaration) c.getDeclaredFields()[0]).setInitializer("5");
    // The import line goes too, so the class starts the text.
    file.removeImport(file.getImports()[0]);
    assertEquals("class C {\n  int i = 5, j = 2;\n  void b() {\n  }\n}\n", file.getText());
  }

  @Test
  public void interfacesCollectInheritedMembersAndBlockCommentsGiveTheirText() {
    JotSourceFile file = parse("interface I1 { int A = 1; void a(); }\ninterface I2 { int B = 2; void b(); }\n" +
                               "interface I3 extends I1, I2 { void c(); }\nclass C {\n  /* plain text */\n  void m() {}\n}\n");
    JotClass[] classes = file.getClasses();
    // I3 sees the methods a, b and c and the constants A and B through its two superinterfaces.
    assertEquals(3, classes[2].getMethods().length);
    assertEquals(2, classes[2].getFields().length);
    JotClassSource c = (JotClassSource) classes[3];
    assertEquals("plain text", c.getComment((JotMarker) c.getDeclaredMethods()[0], true).getCommentText());
  }
}
