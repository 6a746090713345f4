package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotAttributeDef;
import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;
import com.borland.jbuilder.node.JBProject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Generates source files from templates, for the objects of an IDL file.
 *
 * <p>A template is a file named <i>name</i><code>.template</code> in the template folder; it
 * gives the file <i>name</i> in the output folder. Its first lines may be header commands:
 * <ul>
 * <li><code>## OUTPUT </code><i>name</i>: the name of the file generated, instead of the
 * template's name;
 * <li><code>## FOR </code><i>kind</i>: one file for each object of that kind of the IDL file
 * (<code>interface</code>, <code>module</code>, ...), the object being the context of the file;
 * <li><code>## WHEN </code><i>condition</i>: the template is used only when the condition holds.
 * </ul>
 * Its other lines are copied, with <code>$(</code><i>name</i><code>)</code> replaced by the
 * value of the name, except for the lines of commands:
 * <code>## IF </code><i>condition</i>, <code>## ELSE IF </code><i>condition</i>,
 * <code>## ELSE</code>, <code>## ENDIF</code>, and <code>## FOREACH </code><i>kind</i> ...
 * <code>## END</code>, which repeats its lines for each child of that kind of the context, the
 * child being the context of those lines. A line starting with <code>##-</code> is a comment.
 *
 * <p>The value of a name is, in this order: a property of the context (<code>Name</code>,
 * <code>ScopedName</code>, <code>JavaName</code>, <code>Type</code>, <code>Kind</code>,
 * <code>First</code>: "true" for the first child of its kind, to write lists), a value
 * put into the engine, or a hint of the context or of the objects around it. A condition is made
 * of names (true when their value is set and is not "false"), strings, <code>==</code>,
 * <code>!=</code>, <code>!</code>, <code>&amp;&amp;</code>, <code>||</code> and parentheses.
 */
public class TemplateEngine {
  public static final String TEMPLATE_EXTENSION = ".template";
  static final String COMMAND = "##";

  private final JBProject project;
  private final String projectPackage;
  private final File templateDir;
  private final File outputDir;
  private final Hashtable values = new Hashtable();
  /**
   * An empty tree until setIdlFile, so before that a FOR template finds no object.
   */
  private IdlObject root = new IdlObject(IdlObject.ROOT, "");
  private final CommandTokenizer tokenizer = new CommandTokenizer();

  /**
   * An engine that writes the files of the templates of templateDir into outputDir (the
   * folder of the package projectPackage of the project).
   */
  public TemplateEngine(JBProject project, String projectPackage, File templateDir, File outputDir) {
    this.project = project;
    this.projectPackage = projectPackage;
    this.templateDir = templateDir;
    this.outputDir = outputDir;
    // Put only when set; Hashtable rejects a null value.
    if (projectPackage != null) {
      put("PackageName", projectPackage);
    }
  }

  public JBProject getProject() {
    return project;
  }

  public String getProjectPackage() {
    return projectPackage;
  }

  public File getTemplateDirectory() {
    return templateDir;
  }

  public File getOutputDirectory() {
    return outputDir;
  }

  public void put(String name, String value) {
    // Put values lose to the context properties in valueOf but win over hints.
    values.put(name, value);
  }

  public String get(String name) {
    return (String) values.get(name);
  }

  // ----------------------------------------------------------------------------
  //  The IDL objects
  // ----------------------------------------------------------------------------

  public IdlObject getIdlRootObject() {
    return root;
  }

  /**
   * Reads the objects of an IDL file: its modules and interfaces, with their operations,
   * attributes and parameters, and their hints.
   */
  public void setIdlFile(CotFile file) {
    // This replaces the whole tree. The root is named after the file, but the root's name never
    // enters a scoped name.
    root = new IdlObject(IdlObject.ROOT, file.getName());
    addTypes(root, file.getDeclaredTypes());
  }

  private void addTypes(IdlObject parent, CotType[] types) {
    for (int i = 0; types != null && i < types.length; i++) {
      CotType type = types[i];
      // Forward declarations are skipped, so an interface appears once, at its definition.
      if (type.isForwardDeclaration()) {
        continue;
      }
      IdlObject object;
      if (type.isInterface()) {
        IdlInterface iface = new IdlInterface(type.getName());
        CotTypeIdentifier[] parents = ((CotInterface) type).getParents();
        for (int p = 0; parents != null && p < parents.length; p++) {
          iface.addParentName(parents[p].getName());
        }
        object = iface;
      }
      else {
        // Anything that is neither an interface nor a module becomes a TYPE.
        object = new IdlObject(type.isModule() ? IdlObject.MODULE : IdlObject.TYPE, type.getName());
      }
      addHints(object, type);
      parent.addChild(object);
      // Nested types are added before the members, so an interface's children list its types
      // first.
      if (type instanceof CotContainer) {
        addTypes(object, ((CotContainer) type).getDeclaredTypes());
      }
      if (type.isInterface()) {
        addMembers(object, type.getDeclaredMembers());
      }
    }
  }

  private void addMembers(IdlObject parent, CotMember[] members) {
    for (int i = 0; members != null && i < members.length; i++) {
      CotMember member = members[i];
      // An operation or attribute without a type gets "void".
      String type = member.getType() == null ? "void" : member.getType().getName();
      IdlObject object;
      if (member instanceof CotOperation) {
        object = new IdlObject(IdlObject.OPERATION, member.getName(), type);
        CotArgument[] args = ((CotOperation) member).getArguments();
        for (int a = 0; args != null && a < args.length; a++) {
          IdlObject arg = new IdlObject(IdlObject.PARAMETER, args[a].getName(),
                                        args[a].getType() == null ? null : args[a].getType().getName());
          // Any mode other than IN or OUT is written as "inout".
          arg.addHint("mode", args[a].getMode() == CotArgument.IN ? "in" :
                              args[a].getMode() == CotArgument.OUT ? "out" : "inout");
          object.addChild(arg);
        }
      }
      else {
        object = new IdlObject(IdlObject.ATTRIBUTE, member.getName(), type);
        if (member instanceof CotAttributeDef && ((CotAttributeDef) member).isReadonly()) {
          object.addHint("readonly", "true");
        }
      }
      // These come after the computed hints, so a member's own hint named readonly replaces the
      // computed one.
      addHints(object, member);
      parent.addChild(object);
    }
  }

  private static void addHints(IdlObject object, CotHintContainer container) {
    CotHint[] hints = container.getHints();
    for (int i = 0; hints != null && i < hints.length; i++) {
      object.addHint(hints[i].getName(), hints[i].getValue());
    }
  }

  /**
   * The interface of that name (simple, scoped with "::" or Java with '.'); null when the IDL
   * file has none.
   */
  public IdlInterface nameToIdlInterface(String name) {
    // There are two passes: a scoped or Java name match wins over a simple-name match. Among equal
    // simple names, the first in depth-first order wins.
    Vector interfaces = root.findAll(IdlObject.INTERFACE);
    for (int i = 0; i < interfaces.size(); i++) {
      IdlInterface iface = (IdlInterface) interfaces.elementAt(i);
      if (name.equals(iface.getScopedName()) || name.equals(iface.getJavaName())) {
        return iface;
      }
    }
    for (int i = 0; i < interfaces.size(); i++) {
      IdlInterface iface = (IdlInterface) interfaces.elementAt(i);
      if (name.equals(iface.getName())) {
        return iface;
      }
    }
    return null;
  }

  /**
   * The interfaces of the IDL file, as lines of their Java names.
   */
  public Vector getInterfaceList() {
    Vector interfaces = root.findAll(IdlObject.INTERFACE);
    Vector lines = new Vector();
    for (int i = 0; i < interfaces.size(); i++) {
      IdlInterface iface = (IdlInterface) interfaces.elementAt(i);
      // The line is the item's position in this list, not a line of the IDL file.
      lines.addElement(new LineItem(iface.getJavaName(), i, iface));
    }
    return lines;
  }

  // ----------------------------------------------------------------------------
  //  Templates
  // ----------------------------------------------------------------------------

  /**
   * Adds the files the templates of the template folder give, in the order of the template
   * names.
   */
  public void findTemplates(TemplateItemVector items) {
    // list() gives null when the folder is missing or can't be read. Sorting makes the order
    // independent of the file system.
    String[] names = templateDir == null ? null : templateDir.list();
    if (names == null) {
      return;
    }
    Arrays.sort(names);
    for (int i = 0; i < names.length; i++) {
      if (names[i].endsWith(TEMPLATE_EXTENSION)) {
        addItems(new File(templateDir, names[i]), items);
      }
    }
  }

  /**
   * Adds the files one template gives: one, or one for each object of its FOR kind; none when
   * its WHEN condition doesn't hold.
   */
  public void addItems(File template, TemplateItemVector items) {
    try {
      String[] lines = readLines(template);
      String name = template.getName();
      // The template's name without its extension: "Foo.java.template" gives "Foo.java".
      String output = name.substring(0, name.length() - TEMPLATE_EXTENSION.length());
      String forKind = null;
      String when = null;
      // The header ends at the first line that doesn't start with "##". An OUTPUT, FOR or WHEN
      // after that line is not read here.
      for (int i = 0; i < lines.length && lines[i].startsWith(COMMAND); i++) {
        String command = lines[i].substring(COMMAND.length()).trim();
        if (command.startsWith("OUTPUT ")) {
          // 7 is the length of "OUTPUT ". A later OUTPUT line replaces an earlier one.
          output = command.substring(7).trim();
        }
        else if (command.startsWith("FOR ")) {
          forKind = command.substring(4).trim();
        }
        else if (command.startsWith("WHEN ")) {
          when = command.substring(5).trim();
        }
      }
      Vector contexts = new Vector();
      if (forKind == null) {
        contexts.addElement(root);
      }
      else {
        // A kind no object has gives no files.
        contexts = root.findAll(forKind);
      }
      for (int i = 0; i < contexts.size(); i++) {
        IdlObject context = (IdlObject) contexts.elementAt(i);
        if (when == null || evaluate(when, context)) {
          // The output name is expanded for each context: "## OUTPUT $(Name)Impl.java" gives
          // "AccountImpl.java" for interface Account.
          items.addElement(new TemplateItem(template, new File(outputDir, expand(output, context)), context));
        }
      }
    }
    catch (IOException ex) {
      // A template that can't be read adds no items.
      ex.printStackTrace();
    }
  }

  /**
   * Makes an item of a template for an object, whatever the template's header says.
   */
  public TemplateItem createItem(String templateName, IdlObject context) {
    File template = new File(templateDir, templateName);
    // A name without the extension is used whole as the output name.
    String output = templateName.endsWith(TEMPLATE_EXTENSION) ?
                    templateName.substring(0, templateName.length() - TEMPLATE_EXTENSION.length()) :
                    templateName;
    try {
      String[] lines = readLines(template);
      for (int i = 0; i < lines.length && lines[i].startsWith(COMMAND); i++) {
        String command = lines[i].substring(COMMAND.length()).trim();
        if (command.startsWith("OUTPUT ")) {
          output = command.substring(7).trim();
        }
      }
    }
    catch (IOException ex) {
      // the template's own name gives the output name
    }
    return new TemplateItem(template, new File(outputDir, expand(output, context)), context);
  }

  /**
   * Writes the files of the selected items, telling the vector's listeners after each one; the
   * current index is the size of the vector at the end.
   */
  public void generate(TemplateItemVector items) {
    for (int i = 0; i < items.size(); i++) {
      TemplateItem item = items.elementAt(i);
      if (item.isSelected()) {
        generate(item);
      }
      // The index advances for every item, selected or not; the final size then marks the end.
      items.setCurrentIndex(i);
    }
    items.setCurrentIndex(items.size());
  }

  /**
   * Writes the file of an item; false, with the item not complete, when it can't be written.
   */
  public boolean generate(TemplateItem item) {
    try {
      String text = generateText(readLines(item.getTemplate()), item.getContext());
      File output = item.getOutputFile();
      // The result of mkdirs is not checked; a folder that can't be made shows up as an
      // IOException from FileWriter.
      if (output.getParentFile() != null) {
        output.getParentFile().mkdirs();
      }
      // An existing file is overwritten, in the platform's default encoding.
      Writer writer = new FileWriter(output);
      try {
        writer.write(text);
      }
      finally {
        writer.close();
      }
      // This is reached only after close succeeds, so a failing close leaves the item not
      // complete.
      item.setGenerateComplete(true);
      return true;
    }
    catch (IOException ex) {
      item.setGenerateComplete(false);
      return false;
    }
  }

  /**
   * The text a template gives for a context object.
   */
  public String generateText(String[] lines, IdlObject context) {
    StringBuffer out = new StringBuffer();
    int start = 0;
    // the header commands give no text
    while (start < lines.length && lines[start].startsWith(COMMAND) && isHeader(lines[start])) {
      start++;
    }
    process(lines, start, lines.length, context, out);
    return out.toString();
  }

  private static boolean isHeader(String line) {
    String command = line.substring(COMMAND.length()).trim();
    return command.startsWith("OUTPUT ") || command.startsWith("FOR ") || command.startsWith("WHEN ");
  }

  private static String command(String line) {
    // Returns null for an ordinary line. A bare "##" gives "", which process skips.
    return line.startsWith(COMMAND) ? line.substring(COMMAND.length()).trim() : null;
  }

  /**
   * Copies the lines from start to end, doing their commands.
   */
  private void process(String[] lines, int start, int end, IdlObject context, StringBuffer out) {
    int i = start;
    while (i < end) {
      String command = command(lines[i]);
      if (command == null) {
        // Every copied line ends with '\n', whatever line ends the template had.
        out.append(expand(lines[i], context)).append('\n');
        i++;
      }
      else if (command.startsWith("-")) {
        // A "##-" comment. Trimming makes "## -" a comment too.
        i++;
      }
      else if (command.startsWith("IF ")) {
        i = processIf(lines, i, end, context, out);
      }
      else if (command.startsWith("FOREACH ")) {
        // A FOREACH without its END runs to the end of the range.
        int close = findEnd(lines, i, end, "FOREACH ", "END");
        // 8 is the length of "FOREACH ". Only the context's own children are repeated over; with
        // none, the lines give nothing.
        IdlObject[] children = context.getChildren(command.substring(8).trim());
        for (int c = 0; c < children.length; c++) {
          process(lines, i + 1, close, children[c], out);
        }
        i = close + 1;
      }
      else {
        // an ELSE, ENDIF or END without its opening command
        i++;
      }
    }
  }

  /**
   * Does the IF command at line i and its branches; returns the line after its ENDIF.
   */
  private int processIf(String[] lines, int i, int end, IdlObject context, StringBuffer out) {
    int close = findEnd(lines, i, end, "IF ", "ENDIF");
    boolean done = false;
    int branch = i;
    while (branch < close) {
      String command = command(lines[branch]);
      int next = branch + 1;
      // the next ELSE of this IF
      int depth = 0;
      for (; next < close; next++) {
        String c = command(lines[next]);
        if (c == null) {
          continue;
        }
        if (c.startsWith("IF ")) {
          depth++;
        }
        else if (c.equals("ENDIF")) {
          depth--;
        }
        else if (depth == 0 && (c.equals("ELSE") || c.startsWith("ELSE IF "))) {
          break;
        }
      }
      // Once a branch has been taken, later branches are still scanned, to find their ends, but
      // are not evaluated.
      if (!done) {
        boolean take;
        if (command.equals("ELSE")) {
          take = true;
        }
        else {
          take = evaluate(command, context);
        }
        if (take) {
          process(lines, branch + 1, next, context, out);
          done = true;
        }
      }
      branch = next;
    }
    return close + 1;
  }

  /**
   * The line of the command that closes the one at line i, counting nested ones; end when none
   * does.
   */
  private static int findEnd(String[] lines, int i, int end, String open, String closing) {
    int depth = 0;
    for (int k = i + 1; k < end; k++) {
      String c = command(lines[k]);
      if (c == null) {
        continue;
      }
      if (c.startsWith(open) && !(open.equals("IF ") && c.startsWith("ELSE IF "))) {
        depth++;
      }
      else if (c.equals(closing)) {
        if (depth == 0) {
          return k;
        }
        depth--;
      }
    }
    // An unclosed command runs to the end of the range.
    return end;
  }

  // ----------------------------------------------------------------------------
  //  Values and conditions
  // ----------------------------------------------------------------------------

  /**
   * The value of a name for a context object; null when it has none.
   */
  public String valueOf(String name, IdlObject context) {
    if (context != null) {
      // The context properties come first, so a put value or hint named Name, Type and so on is
      // never seen for a context.
      if (name.equals("Name")) {
        return context.getName();
      }
      if (name.equals("ScopedName")) {
        return context.getScopedName();
      }
      if (name.equals("JavaName")) {
        return context.getJavaName();
      }
      if (name.equals("Type")) {
        return context.getType();
      }
      if (name.equals("Kind")) {
        return context.getKind();
      }
      if (name.equals("First")) {
        // "true" for the first child of its kind, as a FOREACH gives them
        IdlObject parent = context.getParent();
        // The first child of its kind gives "true", later ones "false", which a condition reads as
        // false. The root has no parent and gives "true".
        return String.valueOf(parent == null || parent.getChildren(context.getKind())[0] == context);
      }
    }
    String value = get(name);
    if (value == null && context != null) {
      value = context.getHint(name);
    }
    // Reached for a null context or one outside the current tree; otherwise getHint has already
    // walked up to the root.
    if (value == null && context != root) {
      value = root.getHint(name);
    }
    return value;
  }

  /**
   * The text with each $(name) replaced by the value of the name; a name without a value gives
   * an empty text.
   */
  public String expand(String text, IdlObject context) {
    StringBuffer out = new StringBuffer();
    int i = 0;
    while (i < text.length()) {
      int open = text.indexOf("$(", i);
      // The first ')' after "$(" closes the name, with no nesting. A "$(" with no ')' after it is
      // copied as it is.
      int close = open < 0 ? -1 : text.indexOf(')', open);
      if (open < 0 || close < 0) {
        out.append(text.substring(i));
        break;
      }
      out.append(text.substring(i, open));
      // The name is trimmed: "$( Name )" is the same as "$(Name)".
      String value = valueOf(text.substring(open + 2, close).trim(), context);
      out.append(value == null ? "" : value);
      i = close + 1;
    }
    return out.toString();
  }

  /**
   * Whether the condition of an IF (or ELSE IF) command holds for the context.
   */
  public boolean evaluate(String condition, IdlObject context) {
    CmdToken command = new CmdToken(0);
    command.setValue(condition);
    CmdTokenVector tokens = command.tokenize(tokenizer);
    if (tokens == null) {
      return false;
    }
    // A one-element array, so the recursive calls share one cursor into the tokens.
    int[] pos = {0};
    try {
      // Tokens left after a whole expression are not read: "a b" is evaluated as "a".
      return or(tokens, pos, context);
    }
    catch (RuntimeException ex) {
      // a condition that can't be read doesn't hold
      return false;
    }
  }

  private boolean or(CmdTokenVector tokens, int[] pos, IdlObject context) {
    boolean result = and(tokens, pos, context);
    while (pos[0] < tokens.size() && tokens.getToken(pos[0]).getKind() == CommandTokenizer.OR) {
      pos[0]++;
      boolean right = and(tokens, pos, context);
      // The right side is always parsed, even when the result is already known, so that pos moves
      // past it.
      result = result || right;
    }
    return result;
  }

  private boolean and(CmdTokenVector tokens, int[] pos, IdlObject context) {
    boolean result = not(tokens, pos, context);
    while (pos[0] < tokens.size() && tokens.getToken(pos[0]).getKind() == CommandTokenizer.AND) {
      pos[0]++;
      boolean right = not(tokens, pos, context);
      result = result && right;
    }
    return result;
  }

  private boolean not(CmdTokenVector tokens, int[] pos, IdlObject context) {
    CmdToken token = tokens.getToken(pos[0]);
    // '!' takes what follows it, comparison included: "!a == b" means !(a == b).
    if (token.getKind() == CommandTokenizer.NOT) {
      pos[0]++;
      return !not(tokens, pos, context);
    }
    if (token.getKind() == CommandTokenizer.LPAREN) {
      pos[0]++;
      boolean result = or(tokens, pos, context);
      tokens.getTokenMustBe(pos[0]++, CommandTokenizer.RPAREN);
      return result;
    }
    String left = operand(tokens.getToken(pos[0]++), context);
    if (pos[0] < tokens.size()) {
      int kind = tokens.getToken(pos[0]).getKind();
      if (kind == CommandTokenizer.EQUAL || kind == CommandTokenizer.NOT_EQUAL) {
        pos[0]++;
        String right = operand(tokens.getToken(pos[0]++), context);
        // Two unset names are equal, but an unset name is not equal to "".
        boolean equal = left == null ? right == null : left.equals(right);
        return kind == CommandTokenizer.EQUAL ? equal : !equal;
      }
    }
    // Truth means set, not empty and not exactly "false": "False" and "0" hold.
    return left != null && !left.equals("false") && left.length() > 0;
  }

  private String operand(CmdToken token, IdlObject context) {
    switch (token.getKind()) {
      case CommandTokenizer.NAME:
        // A NAME is looked up. A STRING or NUMBER is taken literally, so a quoted "Server"
        // compares as text.
        return valueOf(token.getValue(), context);
      case CommandTokenizer.STRING:
      case CommandTokenizer.NUMBER:
        return token.getValue();
      default:
        // An operator where an operand belongs ends up here; evaluate catches the exception and
        // returns false.
        throw new IllegalArgumentException(token.toString());
    }
  }

  private static String[] readLines(File file) throws IOException {
    // The file is read in the platform's default encoding, and readLine strips the line ends.
    BufferedReader reader = new BufferedReader(new FileReader(file));
    Vector lines = new Vector();
    try {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        lines.addElement(line);
      }
    }
    finally {
      reader.close();
    }
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }
}
