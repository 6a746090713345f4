package com.borland.jbuilder.template.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Generating files from templates for the interfaces of an IDL model: one file per interface,
 * values and hints put in, IF branches and FOREACH loops.
 */
public class TemplateEngineTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File templates;
  private File output;
  private TemplateEngine engine;

  private void write(String name, String text) throws Exception {
    FileWriter w = new FileWriter(new File(templates, name));
    w.write(text);
    w.close();
  }

  private String read(File file) throws Exception {
    StringBuffer sb = new StringBuffer();
    BufferedReader r = new BufferedReader(new FileReader(file));
    for (String line = r.readLine(); line != null; line = r.readLine()) {
      sb.append(line).append('\n');
    }
    r.close();
    return sb.toString();
  }

  @Before
  public void setUp() throws Exception {
    templates = folder.newFolder("templates");
    output = folder.newFolder("out");
    // "bank" is the package written wherever a template uses $(PackageName).
    engine = new TemplateEngine(null, "bank", templates, output);
    IdlObject module = new IdlObject(IdlObject.MODULE, "Bank");
    IdlInterface account = new IdlInterface("Account");
    IdlObject balance = new IdlObject(IdlObject.OPERATION, "balance", "float");
    IdlObject deposit = new IdlObject(IdlObject.OPERATION, "deposit", "void");
    deposit.addChild(new IdlObject(IdlObject.PARAMETER, "amount", "float"));
    deposit.addChild(new IdlObject(IdlObject.PARAMETER, "memo", "string"));
    account.addChild(balance);
    account.addChild(deposit);
    module.addChild(account);
    engine.getIdlRootObject().addChild(module);
    // A hint on the root object can be read in templates as a value, here $(ORBClass).
    engine.getIdlRootObject().addHint("ORBClass", "org.example.ORB");
  }

  @Test
  public void aForTemplateGivesOneFilePerInterfaceWithItsMembers() throws Exception {
    // "## FOR interface" gives one output per interface, named by OUTPUT. After the parameter loop
    // $(First) refers to the operation again; deposit is the second operation, so it prints false.
    // The "##-" line produces nothing. Server is never set, so only the Client branch is written.
    write("Impl.java.template",
          "## FOR interface\n" +
          "## OUTPUT $(Name)Impl.java\n" +
          "package $(PackageName);\n" +
          "// $(JavaName) on $(ORBClass)\n" +
          "## FOREACH operation\n" +
          "## IF Type == \"void\"\n" +
          "  public void $(Name)(\n" +
          "## FOREACH parameter\n" +
          "## IF !First\n" +
          ",\n" +
          "## ENDIF\n" +
          "$(Type) $(Name)\n" +
          "## END\n" +
          ") {} // $(First)\n" +
          "## ELSE\n" +
          "  public $(Type) $(Name)() { return 0; }\n" +
          "## ENDIF\n" +
          "## END\n" +
          "##- a comment\n" +
          "## IF Server && !Client\n" +
          "// server\n" +
          "## ELSE IF Client\n" +
          "// client\n" +
          "## ENDIF\n");
    engine.put("Client", "true");
    TemplateItemVector items = new TemplateItemVector();
    engine.findTemplates(items);
    assertEquals(1, items.size());
    assertEquals("AccountImpl.java", items.elementAt(0).getShortOutputFilename());

    engine.generate(items);
    assertTrue(items.elementAt(0).getGenerateComplete());
    // After generation the current index has moved past the last item.
    assertEquals(items.size(), items.getCurrentIndex());
    assertEquals("package bank;\n" +
                 "// Bank.Account on org.example.ORB\n" +
                 "  public float balance() { return 0; }\n" +
                 "  public void deposit(\nfloat amount\n,\nstring memo\n) {} // false\n" +
                 "// client\n",
                 read(new File(output, "AccountImpl.java")));
  }

  @Test
  public void aWhenConditionThatDoesNotHoldGivesNoFile() throws Exception {
    write("Server.java.template", "## WHEN Server == \"true\"\nclass Server {}\n");
    TemplateItemVector items = new TemplateItemVector();
    engine.findTemplates(items);
    // A WHEN condition that does not hold keeps the template out of the list; once Server is set,
    // the same template is found.
    assertEquals(0, items.size());
    engine.put("Server", "true");
    engine.findTemplates(items);
    assertEquals(1, items.size());
  }

  @Test
  public void conditionsAndInterfaceNames() {
    engine.put("A", "x");
    // B is unset, but the left side already holds, so the whole condition holds.
    assertTrue(engine.evaluate("A == \"x\" || B", null));
    // A != "y" holds, so its negation does not.
    assertFalse(engine.evaluate("!(A != \"y\")", null));
    // A malformed condition evaluates to false rather than throwing.
    assertFalse(engine.evaluate("A ==", null));
    // An interface is found by its IDL name with either "::" or "." between the parts.
    assertNotNull(engine.nameToIdlInterface("Bank::Account"));
    assertNotNull(engine.nameToIdlInterface("Bank.Account"));
    assertNull(engine.nameToIdlInterface("Teller"));
    assertEquals("Bank.Account", engine.getInterfaceList().elementAt(0).toString());
  }
}
