package com.borland.jbuilder.cot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cot.src.SrcFile;

import org.junit.Test;

/**
 * An IDL source read into the model shows its declarations, reports its syntax errors with their
 * line, and writes back the changes made through the model as valid IDL.
 */
public class CotSourceFileTest {

  static final String BANK =
      "#include <orb.idl>\n"
    + "#pragma prefix \"acme.com\"\n"
    + "module Bank {\n"
    + "  exception Overdrawn { long amount; string reason; };\n"
    + "  struct Point { long x, y; };\n"
    + "  enum Color { RED, GREEN, BLUE };\n"
    + "  typedef sequence<long> LongSeq;\n"
    + "  const long MAX = 10 * 2;\n"
    + "  union U switch (long) { case 1: long a; default: char c; };\n"
    + "  // the account\n"
    + "  interface Account {\n"
    + "    readonly attribute float balance;\n"
    + "    void deposit(in float amount);\n"
    + "    oneway void ping();\n"
    + "    long long withdraw(in unsigned long amount, out string msg, inout long n)\n"
    + "      raises (Overdrawn);\n"
    + "  };\n"
    + "  interface Checking : Account { void check(); };\n"
    + "  valuetype Money { public long cents; };\n"
    + "};\n";

  static SrcFile parse(String idl) {
    return new SrcFile(null, null, idl);
  }

  @Test
  public void modulesInterfacesAndOperationsAreRead() {
    SrcFile file = parse(BANK);
    assertEquals(0, file.getParseErrors().length);
    CotType[] top = file.getDeclaredTypes();
    assertEquals(1, top.length);
    assertTrue(top[0].isModule());
    assertEquals("::Bank", top[0].getScopedName());

    CotInterface account = (CotInterface) file.getType("::Bank::Account");
    assertNotNull(account);
    CotMember[] members = account.getDeclaredMembers();
    assertEquals(4, members.length);
    assertTrue(((CotAttributeDef) members[0]).isReadonly());
    assertTrue(((CotOperation) account.getMember("ping")).isOneway());

    CotOperation withdraw = (CotOperation) account.getMember("withdraw");
    assertEquals("long long", withdraw.getType().getName());
    CotArgument[] args = withdraw.getArguments();
    assertEquals(3, args.length);
    assertEquals(CotArgument.IN, args[0].getMode());
    assertEquals("unsigned long", args[0].getType().getName());
    assertEquals(CotArgument.OUT, args[1].getMode());
    assertEquals(CotArgument.INOUT, args[2].getMode());
    assertEquals("Overdrawn", withdraw.getRaisesSpecifiers()[0].getName());

    CotInterface checking = (CotInterface) file.getType("::Bank::Checking");
    assertEquals("Account", checking.getParents()[0].getName());
    assertEquals("::Bank::Account", checking.getParents()[0].getCotType().getScopedName());
  }

  @Test
  public void otherDeclarationsAreRead() {
    SrcFile file = parse(BANK);
    assertEquals(2, file.getType("::Bank::Point").getDeclaredMembers().length);
    assertEquals(2, file.getType("::Bank::Overdrawn").getDeclaredMembers().length);
    String[] colors = ((CotEnumDef) file.getType("::Bank::Color")).getValues();
    assertEquals("BLUE", colors[2]);
    assertTrue(file.getType("::Bank::LongSeq").getComponentType().isSequence());
    assertEquals("10 * 2", ((CotConstDef) file.getType("::Bank::MAX")).getInitializer().getText());
    CotUnionDef u = (CotUnionDef) file.getType("::Bank::U");
    assertEquals("long", u.getDiscriminatorType().getName());
    assertEquals("c", u.getMemberByDiscriminator("default").getName());
    assertTrue(file.getType("::Bank::Money").isValue());
    assertEquals("orb.idl", file.getIncludes()[0].getFilename());
    assertTrue(file.getIncludes()[0].isSystemFile());
    assertFalse(file.isModified());
  }

  /** The left operand of the binary expression an initializer is read as. */
  static String leftOf(String initializer) throws Exception {
    CotExpression e = ((CotConstDef) parse("const long X = " + initializer + ";\n").getType("::X"))
        .getInitializer().getSubexpression();
    java.lang.reflect.Method lhs = e.getClass().getMethod("getLHS");
    lhs.setAccessible(true);
    return ((CotExpression) lhs.invoke(e)).getText();
  }

  @Test
  public void operatorsOfOneLevelGroupFromTheLeft() throws Exception {
    assertEquals("10 - 4", leftOf("10 - 4 + 2"));
    assertEquals("8 / 4", leftOf("8 / 4 * 2"));
    assertEquals("1", leftOf("1 + 2 * 3"));
  }

  @Test
  public void aSyntaxErrorIsReportedWithItsLine() {
    SrcFile file = parse("module M {\n  interface I {\n    void f(in long a) junk;\n  };\n};\n");
    CotParseException[] errors = file.getParseErrors();
    assertEquals(1, errors.length);
    assertEquals(3, errors[0].getLine());

    errors = parse("module M {\n  struct S { long a };\n};\n").getParseErrors();
    assertEquals(1, errors.length);
    assertEquals(2, errors[0].getLine());
  }

  @Test
  public void anOperationAddedThroughTheModelIsWrittenBackAsIdl() {
    SrcFile file = parse(BANK);
    CotInterfaceDef account = (CotInterfaceDef) file.getType("::Bank::Account");
    CotOperationDef close = account.addOperation(null, true, "boolean", "close");
    close.addArgument(null, true, "in", "string", "why");
    close.addRaisesSpecifier(null, true, "Overdrawn");
    account.removeMember(account.getMember("ping"));
    assertTrue(file.isModified());

    String idl = file.out();
    assertTrue(idl, idl.indexOf("      raises (Overdrawn);\n"
                                + "    boolean close(in string why) raises (Overdrawn);\n  };") > 0);
    assertEquals(-1, idl.indexOf("ping"));
    assertTrue(idl.startsWith("#include <orb.idl>\n#pragma prefix \"acme.com\"\nmodule Bank {\n"));

    SrcFile again = parse(idl);
    assertEquals(0, again.getParseErrors().length);
    CotOperation read = (CotOperation) again.getType("::Bank::Account").getMember("close");
    assertEquals("why", read.getArguments()[0].getName());
    assertEquals(4, again.getType("::Bank::Account").getDeclaredMembers().length);
  }

  @Test
  public void aSyntaxErrorIsReportedWithItsColumn() {
    CotParseException[] errors = parse("module M {\n  struct S { long a };\n};\n").getParseErrors();
    assertEquals(20, errors[0].getColumn());
  }

  @Test
  public void newArgumentTextReplacesTheOldArguments() {
    SrcFile file = parse(BANK);
    CotOperationDef deposit = (CotOperationDef) file.getType("::Bank::Account").getMember("deposit");
    deposit.setArgumentText("in long cents, in string memo");
    String idl = file.out();
    assertTrue(idl, idl.indexOf("    void deposit(in long cents, in string memo);\n") > 0);
    assertEquals(0, parse(idl).getParseErrors().length);
  }

  @Test
  public void aValuetypeGetsSupportsAfterItsBaseAndLosesTruncatable() {
    SrcFile file = parse("valuetype V : truncatable Base { public long x; };\n");
    CotValueDef v = (CotValueDef) file.getType("::V");
    v.addSupport(null, true, "Account");
    v.setTruncatable(false);
    String idl = file.out();
    assertEquals("valuetype V : Base supports Account { public long x; };\n", idl);
    assertEquals(0, parse(idl).getParseErrors().length);
  }

  @Test
  public void aCommitThatCannotWriteIsReported() throws Exception {
    java.io.File notADirectory = java.io.File.createTempFile("cot", ".idl");
    notADirectory.deleteOnExit();
    java.io.PrintStream err = System.err;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    System.setErr(new java.io.PrintStream(printed, true));
    try {
      parse(BANK).commitTo(new java.io.File(notADirectory, "Bank.idl").getPath(), true);
    }
    finally {
      System.setErr(err);
    }
    assertTrue(printed.toString(), printed.toString().startsWith("SrcFile.commitTo: "));
  }

  @Test
  public void anEmptyFileGetsNewDeclarations() {
    SrcFile file = parse("");
    CotModuleDef m = file.addModule(null, true, "Hello");
    CotInterfaceDef i = m.addInterface(null, true, "Greeter");
    i.addOperation(null, true, "string", "sayHello");
    assertEquals("module Hello {\n  interface Greeter {\n    string sayHello();\n  };\n};",
                 file.out());
  }
}
