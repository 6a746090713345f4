package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.JavaSym;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.ByteArrayStore;
import com.borland.compiler.storage.ExceptionLog;
import com.borland.compiler.storage.NullStore;
import com.borland.compiler.storage.Position;
import com.borland.compiler.storage.ProgramError;
import com.borland.compiler.storage.SilentLog;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.LinkedList;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Queue;
import com.borland.compiler.symtab.Scope;
import com.borland.compiler.util.Convert;
import com.borland.compiler.util.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import java.nio.charset.MalformedInputException;

/**
  * This class implements the front end of the Java compiler.
  */
public class JavaCompiler implements Constants, FrontEnd {

	/**
	  * Enter a new logger.
	  */
	public void currentLog(Log logger) {
		Report.logger = logger;
	}

	/**
	  * Return currently used logger.
	  */
	public Log currentLog() {
		return Report.logger;
	}

	/**
	  * Set current directory.
	  * This is the root of all relative file references.
	  */
	public void currentDir(Storage dir) {
		Proj.cur.dir = dir;
	}

	/**
	  * Return current directory.
	  */
	public Storage currentDir() {
		return Proj.cur.dir;
	}

	/**
	** Set source directory or jar search path.
	*/
	public void sourcePath(Storage[] sourcePath) {
		Proj.cur.sourcePath = sourcePath;
	}

	/**
	** Set class directory or jar search path.
	*/
	public void classPath(Storage[] classPath) {
		Proj.cur.classPath = classPath;
	}

	/**
	** Return materialized source path
	*/
	public Storage[] sourcePath() {
		return Proj.cur.sourcePath;
	}

	/**
	** Return materialized class path
	*/
	public Storage[] classPath() {
		return Proj.cur.classPath;
	}

	/** Compile an expression in the environment at position pos of source.
	 *  The generated class is written to output. Returns an error message,
	 *  or null on success.
	 *  The real compilation work is done by ExpressionCompiler.
	 *  @param className the name of the generated class
	 *  @param packageName the package of the generated class
	 *  @param expression the expression source, parsed here
	 *  @param source the source file
	 *  @param pos the position in the source
	 *  @param output the storage the generated class is written to
	 */
	public String compileExpression(
		String className,
		String packageName,
		String expression,
		Storage source,
		int pos,
		Storage output) {
		// The switch stays on only for this call and is cleared again before returning, along with
		// the restored report source.
		Proj.cur.switches.evalExpr = true;
		Report.init(new ExceptionLog());
		Storage ref = Report.useSource(source);
		String message = null;
		Proj.cur.compiled.clear();
		if (initProject())
			try {
				// Java evaluates arguments left to right, so the expression is parsed before the
				// environment unit is read; each step switches Report's source.
				byte[] data =
					ExpressionCompiler.compile(className, packageName, parseExpression(expression), environment(source, pos));
				// A null result writes nothing and still counts as success (message stays null).
				if (data != null)
					output.write(data, 0, data.length);
			} catch (ProgramError ex) {
				message = ex.getMessage();
			} catch (IOException e) {
				message = Strings.format(Messages.get(31), e.getMessage());
			}
		else
			message = Messages.get(24);
		Proj.cur.switches.evalExpr = false;
		Report.useSource(ref);
		return message;
	}

	/**
	 *	Load a class with cross-reference information and return a copy
	 *	of its symbol.
	 */
	public JavaSym loadClass(String name) throws IOException {
		// Cross-reference loading is enabled only around this load. The caller receives a clone,
		// not the shared symbol.
		Proj.cur.switches.loadXref = true;
		ClassObj clazz = Proj.cur.classfile.load(Name.fromString(name));
		Proj.cur.switches.loadXref = false;
		return clazz.cloneClass();
	}

	/** Compile the given file and return the symbol found for the given
	 *  position, or null if the file cannot be parsed.
	 */
	public JavaSym symbol(Storage file, int flags) {
		Report.init(new SilentLog());
		Report.logger.nerrors();
		Proj.cur.compiled.clear();
		TopLevel t = readUnit(file);
		Obj result;
		if (t != null) {
			t.enter();
			// Fresh queues, so compileQueues works on this unit alone.
			enterQueue = new Queue();
			enterQueue.append(new QueueEntry(t, false));
			flowQueue = new Queue();
			deferredQueue = new Queue();
			nativeQueue = new Queue();
			// Generated classes go to a NullStore and are discarded. A null symbol array means no
			// package symbols are collected.
			compileQueues((Storage) new NullStore(), (JavaSym[]) null);
			result = symbolAt(t, flags);
		} else {
			result = null;
		}
		return result;
	}

	private boolean queueHasClass(Queue q, Name nam) {
		LinkedList elems = q.elems;
		while (elems != null) {
			if (unitDefinesClass(((QueueEntry) elems.head).unit, nam))
				break;
			elems = elems.tail;
		}
		return elems != null;
	}

	private boolean unitDefinesClass(TopLevel t, Name nam) {
		if (t == null) {
			return false;
		}
		int i = 0;
		while (i < t.defs.length) {
			if (classDefHasName(t.defs[i], nam))
				break;
			i++;
		}
		return i < t.defs.length;
	}

	private boolean classDefHasName(AST def, Name nam) {
		// Tag CLASSDEF is a ClassDef. Full names are compared by reference.
		if (def.tag == CLASSDEF) {
			Obj sym = ((ClassDef) def).obj;
			if (sym.kind == 2)
				return ((ClassObj) sym).fullname == nam;
		}
		return false;
	}

	/**
	 * Decide whether a class/interface is being currently
	 * entered/flowed, or is defined in the unit currently compiled.
	 */
	public boolean underConstruction(Name classname) {
		return queueHasClass(enterQueue, classname)
			|| queueHasClass(flowQueue, classname)
			|| unitDefinesClass(current.unit, classname);
		// current.unit is the unit currently being compiled.
	}

	/************************************************************************
	**************** environment method
	*************************************************************************/

	/* the unit last used for an expression environment */
	Storage envStorage = null;
	AST envUnit = null;

	/** The symbol defined in unit t nearest before position pos: a member of a top-level
	 *  class, or the class itself.
	 */
	private static Obj symbolAt(TopLevel t, int pos) {
		Obj result = null;
		for (int i = 0; i < t.defs.length; i++) {
			if (t.defs[i].tag != 16 || t.defs[i].pos > pos)
				continue;
			ClassDef cd = (ClassDef) t.defs[i];
			result = cd.obj;
			AST[] members = cd.body.stats;
			for (int j = 0; j < members.length; j++)
				if (members[j] instanceof Def && members[j].pos <= pos && ((Def) members[j]).obj != null)
					result = ((Def) members[j]).obj;
		}
		return result;
	}

	/** Create an environment for expressions at offset position pos,
	*  using the unit in s.
	*/
	public Env environment(Storage s, int pos) {
		// read and attribute the unit unless it is the cached one
		if (envStorage == null || !s.equals(envStorage)) {
			TopLevel t = readUnit(s);
			if (t != null) {
				t.enter();
				t.enterAllFields();
				t.attr();
			}
			envStorage = s;
			envUnit = t;
		}
		Env env = ExpressionCompiler.environment(envUnit, null, pos);
		if (env != null)
			return env;
		Report.error(Position.pos(pos, 1), CompilerErrors.notvalidLineForExpr);
		return null;
	}

	/************************************************************************
	**************** front end interface
	*************************************************************************/

	/** Add compilation unit file. This can be called during the run.
	  */
	public void compileAlso(Storage file) {
		// The report source and error count are captured so that new errors from this unit raise
		// TransformError.
		Storage prevSource = Report.source;
		int nerrs = Report.logger.nerrors();
		if (!Proj.cur.switches.quiet)
			System.out.println(Messages.get(25) + file);
		TopLevel t = readUnit(file);
		if (t != null) {
			t.enter();
			enterQueue.append(new QueueEntry(t, true));
			// While flowUnit is running, the unit is only queued, so flowUnit is never re-entered;
			// the compileQueues loop picks it up later.
			if (!flushing && Proj.cur.initialized) {
				while (!enterQueue.isEmpty()) {
					current = (QueueEntry) enterQueue.next();
					flowUnit(current);
				}
			}
		}
		if (nerrs != Report.logger.nerrors())
			throw new TransformError();
		Report.useSource(prevSource);
	}

	/** Parse given file. No attribution or code generation. Could be used for
	  * syntactic analysis.
	  * @param file        The file to parse.
	  * @param factory     The tree factory to use for generating the ASTs.
	  */
	public AST[] parse(Storage file, TreeFactory factory, Log logger) {
		Report.init(logger);
		ASTS topLevels = parseUnits(file, factory);
		if (topLevels != null)
			return topLevels.shrink();
		else
			return null;
	}

	/** Compile given file. At the end of the run, return top-level
	  * symbol.
	  * @param input   The file to compile.
	  * @param output  The directory to save compiled files in.
	  */
	public JavaSym compile(Storage input, Storage output, Log logger) {
		// The single input yields element 0; it is null when the unit failed or initialization
		// failed.
		return compile(new Storage[] { input }, output, logger)[0];
	}

	/** Compile given sequence of files. At the end of the run,
	  * return an array of top-level symbols, one corresponding to each
	  * input file.
	  * @param inputs  The files to compile.
	  * @param output  The directory to save compiled files in.
	  * @param logger  The log to print language messages (errors/warnings).
	  */
	public JavaSym[] compile(Storage[] inputs, Storage output, Log logger) {
		// database of compilation units (along with some state)
		enterQueue = new Queue();
		flowQueue = new Queue();
		deferredQueue = new Queue();
		// queue of native compilation units.
		nativeQueue = new Queue();

		Report.init(logger);
		Proj.cur.compiled.clear();
		for (int i = 0; i < inputs.length; i++) {
			Report.logger.nerrors();
			if (!Proj.cur.switches.quiet)
				System.out.println(Messages.get(25) + inputs[i]);
			TopLevel t = readUnit(inputs[i]);
			if (t != null)
				t.enter();
			// An entry is queued even for a unit that did not parse, so the result array stays
			// aligned with inputs and holds null there.
			enterQueue.append(new QueueEntry(t, false));
		}

		return compileQueues(output, new ClassObj[inputs.length]);
	}

	Queue nativeQueue;
	Queue deferredQueue;

	Queue flowQueue;
	Queue enterQueue;
	QueueEntry current;
	boolean flushing;

	JavaSym[] compileQueues(Storage output, JavaSym[] symbols) {
		int i = 0;
		try {
			Proj.cur.compiled.clear();
			if (initProject())
				// Compile all queues till there are no compilation units left
				// to compile.
				while (true)
					// process work queues in strict priority order:
					// 1. enterQueue, 2. flowQueue, 3. deferredQueue, 4. nativeQueue
					if (!enterQueue.isEmpty()) {
						current = (QueueEntry) enterQueue.next();
						flowUnit(current);
					} else if (!flowQueue.isEmpty()) {
						current = (QueueEntry) flowQueue.next();
						attrAndGenerate(output, current);
						if (symbols != null) {
							// Grows by doubling. With 3 slots filled, the next write allocates 6.
							if (i >= symbols.length) {
								JavaSym[] newSyms = new JavaSym[i * 2];
								System.arraycopy(symbols, 0, newSyms, 0, symbols.length);
								symbols = newSyms;
							}
							symbols[i++] = packageSymbol(current.unit);
						}
					} else if (
						!deferredQueue.isEmpty() && Report.logger.nerrors() == 0) {
						current = (QueueEntry) deferredQueue.next();
						current.unit.genClasses(output);
						if (Proj.cur.switches.nativ)
							nativeQueue.append(current);
					} else if (
						!nativeQueue.isEmpty() && Report.logger.nerrors() == 0) {
						current = (QueueEntry) nativeQueue.next();
						BackendImpl.run(
							(AST) current.unit,
							0,
							new TransformContext());
					} else {
						// Trims to the units actually flowed. With 4 slots and 3 units, the result
						// has length 3.
						if (symbols != null && i < symbols.length) {
							JavaSym[] newSyms = new JavaSym[i];
							System.arraycopy(symbols, 0, newSyms, 0, i);
							symbols = newSyms;
						}
						return symbols;
					}
		} catch (TransformError err) {
			// On TransformError, the slots not yet filled are set to null rather than left with
			// stale values.
			while (symbols != null && i < symbols.length)
				symbols[i++] = null;
			return symbols;
		} finally {
			// All queue state is dropped, so each compile run starts from empty queues.
			Proj.cur.compiled.clear();
			enterQueue = null;
			flowQueue = null;
			deferredQueue = null;
			nativeQueue = null;
			current = null;
		}
		// Reached only when initProject fails; the array is returned unfilled, or null as passed.
		return symbols;
	}

	/** Attribute a unit from the flow queue, then generate its classes
	  * or defer the generation to deferredQueue.
	  */
	void attrAndGenerate(Storage output, QueueEntry item) {
		Report.logger.nerrors();
		if (item.unit != null) {
			item.unit.attr();
			// compilation has reached this point w/o error
			if (Report.logger.nerrors() == 0) {
				// defer generation while the unit has pending entries
				if (item.unit.hasPendingEnter())
					deferredQueue.append(item);
				else {
					// Deferred entries are later generated from the deferredQueue stage without
					// checking hasPendingEnter again.
					item.unit.genClasses(output);
					if (Proj.cur.switches.nativ)
						nativeQueue.append(item);
				}
			}
		}
	}

	/** Enter the fields of a unit and move it to the flow queue.
	  */
	void flowUnit(QueueEntry item) {
		// Marks that enterAllFields is running, so compileAlso only queues new units instead of
		// flowing them.
		flushing = true;
		Report.logger.nerrors();
		if (item.unit != null)
			item.unit.enterAllFields();
		flowQueue.append(item);
		flushing = false;
	}

	/**
	 * Extract package-level class and import definitions from a
	 * TopLevel
	 */
	private JavaSym packageSymbol(TopLevel t) {
		if (t == null)
			return null;
		ClassObj result = ClassObj.newPackage(t.packge.name, t.packge.owner);
		result.locals = new Scope(null, result);
		for (int i = t.defs.length - 1; i >= 0; i--)
			switch (t.defs[i].tag) {
				case 16 :
					ClassObj c = (ClassObj) ((ClassDef) t.defs[i]).obj;
					ClassObj clone = c.cloneClass();
					result.locals.enter(clone);
					Proj.cur.classfile.cloneClassNotify(c, clone);
					break;
				// Tag 26 is an Import. Imports left without a type are not exported.
				case 26 :
					Import imp = (Import) t.defs[i];
					if (imp.typ != null) {
						Obj xref = ClassObj.newImport(imp.pid.name, imp.typ.obj);
						xref.pos = imp.pos;
						result.locals.enter(xref);
					}
					break;
			}
		return result;
	}

	/** Initialize the current project; report an error and return false
	  * if that fails.
	  */
	private static boolean initProject() {
		try {
			Proj.cur.init();
			return true;
		} catch (IOException e) {
			Report.error(Position.NOPOS, CompilerErrors.initializationError, e);
			return false;
		}
	}

	/** Parse expression.
	  */
	private AST parseExpression(String expr) {
		// The ';' terminates the text as a statement would. The source is named "<expr>" for
		// messages.
		byte[] src = Convert.string2source_noescape(expr + ';');
		ByteArrayStore exprStore = new ByteArrayStore(null, "<expr>");
		try {
			exprStore.write(src, 0, src.length);
			Report.useSource(exprStore);
			Scanner scanner = new Scanner(exprStore);
			Parser parser = new Parser(scanner, new MakeAST());
			return parser.singleExpr();
		} catch (IOException e) {
			throw new CompilerError("parse");
		}
	}

	/** Parse file into a top-level unit.
	  */
	private TopLevel readUnit(Storage file) {
		long start = System.currentTimeMillis();
		TopLevel t = null;
		if (Proj.cur.switches.verbose)
			Report.logText(Strings.format(Messages.get(47), file));
		ASTS topLevels = parseUnits(file, new MakeAST());
		if (Proj.cur.switches.verbose)
			Report.logLine(
				Strings.format(
					Messages.get(41),
					String.valueOf(System.currentTimeMillis() - start)));
		// Null when parsing failed; parseUnits has already reported why.
		if (topLevels != null)
			t = new TopLevel(topLevels, file);
		return t;
	}

	/** Parse a file. Catch possible exceptions.
	  */
	private ASTS parseUnits(Storage file, TreeFactory factory) {
		try {
			Report.useSource(file);
			Scanner scanner = new Scanner(file);
			Parser parser = new Parser(scanner, factory);
			return parser.compilationUnit();
		} catch (MalformedInputException e) {
			Report.error(Position.NOPOS, CompilerErrors.malformedInput, file);
		} catch (UnsupportedEncodingException e) {
			Report.error(Position.NOPOS, CompilerErrors.unsupportedEncoding, Proj.cur.encoding);
		} catch (IOException e) {
			Report.error(Position.NOPOS, CompilerErrors.cannotReadSource, file);
		}
		return null;
	}

}
