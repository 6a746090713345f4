/*
 * Wraps each backend entry point in a static method that first calls BackendImpl and then, when
 * Proj.cur.switches.printTree is set, writes one indented line to traceStream naming the call and
 * its arguments, plus the hex result id for calls that return one. Every id returned by genSym is
 * stored with its UTF name bytes in nameTable, so later trace lines can show such ids with the
 * name in brackets. When checkVMT is set, a second channel keeps one dump file per record:
 * genObjectType allocates an entry in vmtFiles, setSymbol names the file, writeVmtName appends
 * names, and addVMT closes the file and compares it with any existing ".vmt" file. These steps
 * must run in that order, because each later step fetches the entry an earlier one placed.
 * traceStream is static and must be assigned before any call runs with printTree on.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.CompilerError;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.util.Hashtable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

// Forwards each call to the backend and, when tree printing is enabled, logs the call and its result.
class BackendTracer implements Backend, Constants {
  /**
   * Destination of every trace line, including the flushes in endCompilation and genStartup. No
   * code in this class assigns it, so it must be set from outside before tracing is switched on;
   * otherwise the first println fails on a null stream.
   */
  static PrintStream traceStream;
  /**
   * Written after each name in a VMT dump, together with lineFeed, so each entry ends in a CR LF
   * pair.
   */
  static final byte carriageReturn = 13;
  static final byte lineFeed = 10;
  /**
   * Maps a record id, boxed as an Integer, to its OutputTarget. allocateVmt creates or resets the
   * entry, createVmtFile gives it a file, and writeVmtName and closeVmtFile write to and close
   * that file.
   */
  static Hashtable vmtFiles = new Hashtable();
  /**
   * Maps each id returned by genSym to the name bytes passed with it. Entries are only ever added
   * or replaced, so an id returned twice keeps the later name. describeId and getName both read
   * from it.
   */
  static Hashtable nameTable = new Hashtable();

  /**
   * Same pattern as every traced wrapper: the backend call runs first and unconditionally, so the
   * backend sees the same call sequence whether or not tracing is on. Only the finished result is
   * logged. jClass is printed as plain decimal with no name lookup.
   */
  static int genJNIRef(int jClass) {
    int result = BackendImpl.genJNIRef(jClass);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genJNIRef(" + jClass + ")");
    }
    return result;
  }

  static int genJavaLockType() {
    int result = BackendImpl.genJavaLockType();

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genJavaLockType()");
    }
    return result;
  }

  /**
   * baseType goes through describeId, so a type id that genSym produced shows up with its name,
   * for example "1a[Integer]".
   */
  static int genJNIType(int baseType) {
    int result = BackendImpl.genJNIType(baseType);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genJNIType(" + describeId(baseType) + ")");
    }
    return result;
  }

  static int toggleDbgOption(int option) {
    int result = BackendImpl.toggleDbgOption(option);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.toggleDbgOption(" + option + ")");
    }
    return result;
  }

  static int toggleCompOption(int option) {
    int result = BackendImpl.toggleCompOption(option);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.toggleCompOption(" + option + ")");
    }
    return result;
  }

  static int genTempVar(int baseType) {
    int result = BackendImpl.genTempVar(baseType);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genTempVar(" + describeId(baseType) + ")");
    }
    return result;
  }

  /**
   * The helper name is shown in square brackets by formatName. helperIndex is printed in decimal.
   */
  static int getHelperFunction(byte[] helperName, int helperIndex) {
    int result = BackendImpl.getHelperFunction(helperName, helperIndex);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.getHelperFunction(" + formatName(helperName) + "," + helperIndex + ")");
    }
    return result;
  }

  /**
   * A void call, so the trace uses traceLine without a result id. classCategory and npunits are
   * passed to the backend but left out of the log line.
   */
  static void reflectClass(byte[] className, int classCategory, int extIndex, int parent, int[] npunits) {
    BackendImpl.reflectClass(className, classCategory, extIndex, parent, npunits);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.reflectClass(" + formatName(className) + "," + extIndex + "," + describeId(parent) + ")");
    }
  }

  /**
   * Only the class and constructor names, paramCount, the flags and constructorType appear in the
   * trace. classCategory and memAdr reach the backend but are not logged.
   */
  static int reflectConstructor(byte[] className, int classCategory, byte[] constructorName, int memAdr, int paramCount, int constructorFlags, int constructorType) {
    int result = BackendImpl.reflectConstructor(className, classCategory, constructorName, memAdr, paramCount, constructorFlags, constructorType);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.reflectConstructor(" + formatName(className) + ", " + formatName(constructorName) + ", " + paramCount + "," + constructorFlags + "," + describeId(constructorType) + ")");
    }
    return result;
  }

  /**
   * The log shows the names, signature, flags and methodType in decimal, and extIndex through
   * describeId. classCategory, memberIndex, signatureIndex and paramCount are passed on without
   * being logged.
   */
  static int reflectMethod(byte[] className, int classCategory, byte[] methodName, int memberIndex, byte[] methodSignature, int signatureIndex, int paramCount, int methodFlags, int methodType, int extIndex) {
    int result = BackendImpl.reflectMethod(className, classCategory, methodName, memberIndex, methodSignature, signatureIndex, paramCount, methodFlags, methodType, extIndex);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.reflectMethod(" + formatName(className) + ", " + formatName(methodName) + ", " + formatName(methodSignature) + "," + methodFlags + "," + methodType + "," + describeId(extIndex) + ")");
    }
    return result;
  }

  static int reflectField(byte[] className, int classCategory, byte[] fieldName, int fieldOffset, int fieldSize, int fieldFlags, int fieldType, int extIndex) {
    int result = BackendImpl.reflectField(className, classCategory, fieldName, fieldOffset, fieldSize, fieldFlags, fieldType, extIndex);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.reflectField(" + formatName(className) + ", " + formatName(fieldName) + "," + fieldFlags + "," + fieldType + "," + describeId(extIndex) + ")");
    }
    return result;
  }

  /**
   * Both ids go through describeId, so either one that came from genSym prints with its name.
   */
  static void exportBaseClasses(int extIndex, int baseIndex) {
    BackendImpl.exportBaseClasses(extIndex, baseIndex);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.exportBaseClasses(" + describeId(extIndex) + ", " + describeId(baseIndex) + ")");
    }
  }

  static void makeImported(int impIndex) {
    BackendImpl.makeImported(impIndex);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.makeImported(" + describeId(impIndex) + ")");
    }
  }

  static void makeImplemented(int modSym, int iflags) {
    BackendImpl.makeImplemented(modSym, iflags);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.makeImplemented(" + describeId(modSym) + "," + iflags + ")");
    }
  }

  static void makeRoot(int modSym) {
    BackendImpl.makeRoot(modSym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.makeRoot(" + describeId(modSym) + ")");
    }
  }

  static void makeMain(int modSym) {
    BackendImpl.makeMain(modSym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.makeMain(" + describeId(modSym) + ")");
    }
  }

  /**
   * The trace stream is flushed right after this line, so everything logged for the compilation is
   * pushed out even if the stream buffers. The flush happens only when printTree is on, the only
   * case in which anything was written.
   */
  static void endCompilation(int modSym, int moduleTree, int iflags, int ioption) {
    BackendImpl.endCompilation(modSym, moduleTree, iflags, ioption);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.endCompilation(" + describeId(modSym) + "," + describeId(moduleTree) + "," + describeId(iflags) + "," + describeId(ioption) + ")");
      traceStream.flush();
    }
  }

  /**
   * Flushes after logging, as endCompilation does, so the startup trace is pushed out at this
   * point.
   */
  static void genStartup(int iflags, int ioption, int isStartup) {
    BackendImpl.genStartup(iflags, ioption, isStartup);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.genStartup(" + describeId(iflags) + "," + describeId(ioption) + "," + describeId(isStartup) + ")");
      traceStream.flush();
    }
  }

  /**
   * type is printed in hex and without a name lookup. opts and cflags are printed in decimal.
   */
  static void genFunction(int functionTree, int type, int opts, int cflags) {
    BackendImpl.genFunction(functionTree, type, opts, cflags);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.genFunction(" + describeId(functionTree) + "," + toHex(type) + "," + opts + "," + cflags + ")");
    }
  }

  static void beginUnit(int irecord) {
    BackendImpl.beginUnit(irecord);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.beginUnit(" + describeId(irecord) + ")");
    }
  }

  /**
   * The source and library names are printed through Name.fromUTF directly, so unlike formatName
   * they have no surrounding brackets.
   */
  static void beginCompilation(byte[] srcIdent, byte[] libIdent, int iflags, int ioption, int icflags) {
    BackendImpl.beginCompilation(srcIdent, libIdent, iflags, ioption, icflags);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.beginCompilation(" + Name.fromUTF(srcIdent) + "," + Name.fromUTF(libIdent) + "," + iflags + "," + ioption + "," + icflags + ")");
    }
  }

  static void setRight(int iflags, int ioption) {
    BackendImpl.setRight(iflags, ioption);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.setRight(" + iflags + "," + describeId(ioption) + ")");
    }
  }

  static void setLeft(int iflags, int ioption) {
    BackendImpl.setLeft(iflags, ioption);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.setLeft(" + iflags + "," + describeId(ioption) + ")");
    }
  }

  /**
   * Both statement ids are logged in bare hex through toHex, with no nameTable lookup, so named
   * ids show here without their names.
   */
  static int stmtConcat(int first, int second) {
    int result = BackendImpl.stmtConcat(first, second);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.stmtConcat(" + toHex(first) + "," + toHex(second) + ")");
    }
    return result;
  }

  static void refLabel(int labelIndex) {
    BackendImpl.refLabel(labelIndex);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.refLabel(" + labelIndex + ")");
    }
  }

  static void setLabel(int labelIndex, int targetIndex) {
    BackendImpl.setLabel(labelIndex, targetIndex);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.setLabel(" + labelIndex + "," + targetIndex + ")");
    }
  }

  static int genCaseLabel(int labelIndex, int lowBound, int highBound, int flags) {
    int result = BackendImpl.genCaseLabel(labelIndex, lowBound, highBound, flags);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genCaseLabel(" + labelIndex + "," + lowBound + "," + highBound + "," + flags + ")");
    }
    return result;
  }

  static int genCaseAlt(int listTree, int labelList, int flags) {
    int result = BackendImpl.genCaseAlt(listTree, labelList, flags);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genCaseAlt(" + listTree + "," + describeId(labelList) + "," + flags + ")");
    }
    return result;
  }

  /**
   * nodeKindName throws CompilerError for any kind it does not list. With tracing on, an unlisted
   * kind therefore fails after the backend has already built the node. With tracing off, the same
   * call succeeds.
   */
  static int genOnNode(int kind, int nodeFlags, int qualifier, int exceptVar, int body, int berec, int variantType, int iflags) {
    int result = BackendImpl.genOnNode(kind, nodeFlags, qualifier, exceptVar, body, berec, variantType, iflags);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genOnNode(" + nodeKindName(kind) + "," + nodeFlags + "," + describeId(qualifier) + "," + describeId(exceptVar) + "," + describeId(body) + "," + berec + "," + variantType + "," + iflags + ")");
    }
    return result;
  }

  /**
   * errLine and errFile are printed in decimal after the label counts, so a source position can be
   * read from the trace directly.
   */
  static int genCaseNode(int kind, int nodeFlags, int selector, int dflt, int subList, int labelCount, int elseCnt, int errLine, int errFile) {
    int result = BackendImpl.genCaseNode(kind, nodeFlags, selector, dflt, subList, labelCount, elseCnt, errLine, errFile);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genCaseNode(" + nodeKindName(kind) + "," + nodeFlags + "," + describeId(selector) + "," + describeId(dflt) + "," + describeId(subList) + "," + labelCount + "," + elseCnt + "," + errLine + "," + errFile + ")");
    }
    return result;
  }

  static int genCForNode(int kind, int nodeFlags, int init, int condition, int step, int owner, int qualifier) {
    int result = BackendImpl.genCForNode(kind, nodeFlags, init, condition, step, owner, qualifier);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genCForNode(" + nodeKindName(kind) + "," + nodeFlags + "," + describeId(init) + "," + describeId(condition) + "," + describeId(step) + "," + describeId(owner) + "," + qualifier + ")");
    }
    return result;
  }

  /**
   * condition, body and pendings go through describeId. n is printed in plain decimal.
   */
  static int genLoopNode(int kind, int nodeFlags, int condition, int body, int pendings, int n) {
    int result = BackendImpl.genLoopNode(kind, nodeFlags, condition, body, pendings, n);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genLoopNode(" + nodeKindName(kind) + "," + nodeFlags + "," + describeId(condition) + "," + describeId(body) + "," + describeId(pendings) + "," + n + ")");
    }
    return result;
  }

  /**
   * cond and pendings print in decimal and n in hex, while the three statement ids go through
   * describeId. Keep this mix in mind when matching these lines against other wrappers' output.
   */
  static int genIfNode(int kind, int cond, int thenStmt, int elseStmt, int stmtGuard, int pendings, int n) {
    int result = BackendImpl.genIfNode(kind, cond, thenStmt, elseStmt, stmtGuard, pendings, n);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genIfNode(" + nodeKindName(kind) + "," + cond + "," + describeId(thenStmt) + "," + describeId(elseStmt) + "," + describeId(stmtGuard) + "," + pendings + "," + toHex(n) + ")");
    }
    return result;
  }

  static int genStmtNode(int kind, int conditionSym, int targetNodes, int nThenDT, int outlabel, int stmtTree) {
    int result = BackendImpl.genStmtNode(kind, conditionSym, targetNodes, nThenDT, outlabel, stmtTree);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genStmtNode(" + nodeKindName(kind) + "," + conditionSym + "," + describeId(targetNodes) + "," + describeId(nThenDT) + "," + describeId(outlabel) + "," + stmtTree + ")");
    }
    return result;
  }

  /**
   * These checks run before the backend is reached. base must be nonzero for every kind, and
   * exttype must also be nonzero when kind equals 27.
   */
  static int genFldNode(int kind, int iflags, int ioption, int offset, int size, int base, int exttype, int ielsePart) {
    Basic.assertNoMessage(base != 0);
    if (kind == 27) {
      Basic.assertNoMessage(exttype != 0);
    }

    int result = BackendImpl.genFldNode(kind, iflags, ioption, offset, size, base, exttype, ielsePart);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genFldNode(" + nodeKindName(kind) + "," + iflags + "," + describeId(ioption) + "," + offset + "," + size + "," + describeId(base) + "," + describeId(exttype) + "," + ielsePart + ")");
    }
    return result;
  }

  /**
   * ioption must be nonzero for every kind. optgen may be zero only when kind is
   * NK_ARRAY_CONSTRUCTOR. For example, NK_ARRAY_CONSTRUCTOR with optgen 0 passes, while NK_CALL
   * with optgen 0 fails with a message giving kind, ioption and mainBlock in decimal.
   */
  static int genOpNode(int kind, int iflags, int ioption, int icflags, int optgen, int mainBlock) {
    Basic.assertNoMessage(ioption != 0);
    Basic.assert_(optgen != 0 || kind == NK_ARRAY_CONSTRUCTOR, "bad opnode: " + kind + " " + ioption + " " + mainBlock);

    int result = BackendImpl.genOpNode(kind, iflags, ioption, icflags, optgen, mainBlock);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genOpNode(" + nodeKindName(kind) + "," + iflags + "," + describeId(ioption) + "," + icflags + "," + describeId(optgen) + "," + describeId(mainBlock) + ")");
    }
    return result;
  }

  static int genConstNode(int kind, int constType, int lowValue, int highValue) {
    int result = BackendImpl.genConstNode(kind, constType, lowValue, highValue);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genConstNode(" + nodeKindName(kind) + "," + constType + "," + lowValue + "," + highValue + ")");
    }
    return result;
  }

  static int genClassRef(byte[] name, int classCategory) {
    int result = BackendImpl.genClassRef(name, classCategory);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genClassRef(" + formatName(name) + "," + classCategory + ")");
    }
    return result;
  }

  static void setMainSymbol(int irecord, int modSym) {
    BackendImpl.setMainSymbol(irecord, modSym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.setMainSymbol(" + toHex(irecord) + "," + describeId(modSym) + ")");
    }
  }

  static void addGlobalSymbol(int irecord, int modSym) {
    BackendImpl.addGlobalSymbol(irecord, modSym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.addGlobalSymbol(" + toHex(irecord) + "," + describeId(modSym) + ")");
    }
  }

  static void addUsedUnit(int irecord, int modSym) {
    // Both ids are checked as nonzero before the backend sees them, so a zero unit or module id
    // stops here instead of inside BackendImpl.
    Basic.assert_(irecord != 0, "ngl703");
    Basic.assert_(modSym != 0, "ngl704");
    BackendImpl.addUsedUnit(irecord, modSym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.addUsedUnit(" + toHex(irecord) + "," + describeId(modSym) + ")");
    }
  }

  static void setUnitSymbol(int irecord, int isym) {
    BackendImpl.setUnitSymbol(irecord, isym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.setUnitSymbol(" + toHex(irecord) + "," + describeId(isym) + ")");
    }
  }

  /**
   * Takes no arguments, so the trace shows only the new unit id in hex.
   */
  static int genUnit() {
    int result = BackendImpl.genUnit();

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genUnit()");
    }
    return result;
  }

  static void addLocalSymbol(int irecord, int isym) {
    BackendImpl.addLocalSymbol(irecord, isym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.addLocalSymbol(" + toHex(irecord) + "," + describeId(isym) + ")");
    }
  }

  static int genProcedureType(int irecord, int iflags, int altIndex) {
    int result = BackendImpl.genProcedureType(irecord, iflags, altIndex);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genProcedureType(" + toHex(irecord) + "," + iflags + "," + altIndex + ")");
    }
    return result;
  }

  /**
   * Pure queries like this one, along with getSlotIndex, getSlotOffset, the getAlt methods and
   * getSymbolObject, forward directly and write no trace line.
   */
  static int mapNode(int n) {
    return BackendImpl.mapNode(n);
  }

  static int instanceSize(int icsym) {
    int result = BackendImpl.instanceSize(icsym);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.instanceSize(" + icsym + ")");
    }
    return result;
  }

  /**
   * The trace label reads "BE.VMT" instead of the method name, and irecord prints in decimal
   * instead of hex. Searches of the log must use that text.
   */
  static int getVMT(int irecord) {
    int result = BackendImpl.getVMT(irecord);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.VMT(" + irecord + ")");
    }
    return result;
  }

  /**
   * With checkVMT on, the dump for irecord is closed and compared right after the backend
   * registers the VMT. This relies on allocateVmt having created a vmtFiles entry under the same
   * id, through genObjectType.
   */
  static void addVMT(int irecord) {
    BackendImpl.addVMT(irecord);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.addVMT(" + toHex(irecord) + ")");
    }
    // Runs independently of printTree, so VMT checking works with tree printing off.
    if (Proj.cur.switches.checkVMT) {
      closeVmtFile(irecord);
    }
  }

  static int newAdr(int irecord, int icflags) {
    int result = BackendImpl.newAdr(irecord, icflags);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.newAdr(" + toHex(irecord) + "," + icflags + ")");
    }
    return result;
  }

  static int newSlot(int irecord) {
    int result = BackendImpl.newSlot(irecord);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.newSlot(" + toHex(irecord) + ")");
    }
    return result;
  }

  static int getSlotIndex(int i) {
    return BackendImpl.getSlotIndex(i);
  }

  static int getSlotOffset(int i) {
    return BackendImpl.getSlotOffset(i);
  }

  static void addField(int irecord, int idFields) {
    BackendImpl.addField(irecord, idFields);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.addField(" + describeId(irecord) + "," + describeId(idFields) + ")");
    }
  }

  static void setAncestor(int record, int idAncestor) {
    BackendImpl.setAncestor(record, idAncestor);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.setAncestor(" + describeId(record) + "," + describeId(idAncestor) + ")");
    }
  }

  /**
   * With checkVMT on, the returned type id becomes the vmtFiles key for this object's dump. That
   * is why allocateVmt runs after the backend call and not before it.
   */
  static int genObjectType(int icflags, int bclsType) {
    int result = BackendImpl.genObjectType(icflags, bclsType);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genObjectType(" + describeId(icflags) + "," + bclsType + ")");
    }
    if (Proj.cur.switches.checkVMT) {
      allocateVmt(result);
    }
    return result;
  }

  static int genArrayType(int baseNo, int minBound, int maxBound) {
    int result = BackendImpl.genArrayType(baseNo, minBound, maxBound);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genArrayType(" + baseNo + "," + minBound + "," + maxBound + ")");
    }
    return result;
  }

  static int genPointerType(int rtype) {
    int result = BackendImpl.genPointerType(rtype);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genPointerType(" + rtype + ")");
    }
    return result;
  }

  static int genVoidType() {
    int result = BackendImpl.genVoidType();

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genVoidType()");
    }
    return result;
  }

  static int genLStringType() {
    int result = BackendImpl.genLStringType();

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genLStringType()");
    }
    return result;
  }

  static int genRealType(int size, int base) {
    int result = BackendImpl.genRealType(size, base);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genRealType(" + size + "," + base + ")");
    }
    return result;
  }

  /**
   * elems and size are longs, so counts and sizes beyond the int range are passed and logged
   * unchanged.
   */
  static int genOrdType(int base, int lo, int hi, long elems, long size, int typeClass) {
    int result = BackendImpl.genOrdType(base, lo, hi, elems, size, typeClass);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genOrdType(" + base + "," + lo + "," + hi + "," + elems + "," + size + "," + typeClass + ")");
    }
    return result;
  }

  /**
   * Rejects a zero record id before the lookup and writes no trace line.
   */
  static int lookupChecked(int irecord) {
    Basic.assert_(irecord != 0, "ngl515");
    return BackendImpl.lookup(irecord);
  }

  /**
   * With checkVMT on, the dump file for symbol is named after the nameTable entry of name. It
   * takes effect only if allocateVmt already created an entry for symbol.
   */
  static void setSymbol(int symbol, int name) {
    BackendImpl.setSymbol(symbol, name);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.setSymbol(" + describeId(symbol) + "," + describeId(name) + ")");
    }
    if (Proj.cur.switches.checkVMT) {
      createVmtFile(symbol, name);
    }
  }

  /**
   * position is a char array, turned into text with String.valueOf, so its characters print as a
   * string and not as an array reference.
   */
  static int genStringConst(int index, char[] position, int disc) {
    int result = BackendImpl.genStringConst(index, position, disc);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genStringConst(" + index + "," + String.valueOf(position) + "," + disc + ")");
    }
    return result;
  }

  static int getAltIndex(int alt) {
    return BackendImpl.getAltIndex(alt);
  }

  static int getAltValue(int alt) {
    return BackendImpl.getAltValue(alt);
  }

  static int getAltRef(int alt) {
    return BackendImpl.getAltRef(alt);
  }

  /**
   * A zero record id is rejected before the backend is asked for its index.
   */
  static int getCheckedIndex(int irecord) {
    Basic.assert_(irecord != 0, "ngl478");
    return BackendImpl.getIndex(irecord);
  }

  /**
   * Checks the argument and the backend's answer alike: a zero id in or a zero value out both fail
   * the check.
   */
  static int getCheckedValue(int irecord) {
    Basic.assert_(irecord != 0, "ngl468");
    int result = BackendImpl.getValue(irecord);

    Basic.assert_(result != 0, "ngl470");
    return result;
  }

  static void addImportedSymbol(int irecord, int modSym) {
    BackendImpl.addImportedSymbol(irecord, modSym);

    if (Proj.cur.switches.printTree) {
      traceLine("BE.addImportedSymbol(" + describeId(irecord) + "," + describeId(modSym) + ")");
    }
  }

  static Obj getSymbolObject(int i) {
    return BackendImpl.getSymbolObject(i);
  }

  /**
   * The name is stored in nameTable whether or not tracing is on, because describeId, getName and
   * VMT file naming all depend on it. The put comes after the trace line, so this call's own line
   * shows the new id in bare hex.
   */
  static int genSym(int kind, int attributes, int address, int size, int symType, int owner, Obj obj, byte[] name, int position) {
    int result = BackendImpl.genSym(kind, attributes, address, size, symType, owner, obj, name, position);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genSym(" + nodeKindName(kind) + "," + attributes + "," + address + "," + size + "," + toHex(symType) + "," + describeId(owner) + "," + obj + "," + Name.fromUTF(name) + "," + position + ")");
    }
    // Keyed by the boxed result. A later genSym returning the same id overwrites the stored name.
    nameTable.put(new Integer(result), name);
    return result;
  }

  /**
   * strictfp only affects floating-point arithmetic inside this method. The value is logged with
   * Java's default double-to-string conversion.
   */
  static strictfp int genDouble(double value) {
    int result = BackendImpl.genDouble(value);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genDouble(" + value + ")");
    }
    return result;
  }

  static int genLong(long value) {
    int result = BackendImpl.genLong(value);

    if (Proj.cur.switches.printTree) {
      traceAssign(result, "BE.genLong(" + value + ")");
    }
    return result;
  }

  /**
   * Only the backend is reset. nameTable and vmtFiles keep their entries, so names recorded before
   * a reset still show in later trace lines.
   */
  static void reset() {
    BackendImpl.reset();
  }

  /**
   * Checks printTree again so that direct callers are gated as well. Output is four spaces, the
   * hex id, " = " and the label, so a result of 255 from genVoidType prints as "    ff =
   * BE.genVoidType()".
   */
  static void traceAssign(int destId, String destLabel) {
    if (Proj.cur.switches.printTree) {
      traceStream.println("    " + toHex(destId) + " = " + destLabel);
    }
  }

  /**
   * Same indentation as traceAssign, so lines with and without a result line up in the log.
   */
  static void traceLine(String line) {
    if (Proj.cur.switches.printTree) {
      traceStream.println("    " + line);
    }
  }

  /**
   * Covers both the SY_ symbol kinds used by genSym and the NK_ node kinds. Java rejects duplicate
   * case labels, so the two sets of constants cannot share a value. Any kind not listed throws
   * CompilerError.
   */
  static String nodeKindName(int kind) {
    switch (kind) {
    case SY_VAR:
      return "SY_VAR";
    case SY_PAR:
      return "SY_PAR";
    case SY_VARPAR:
      return "SY_VARPAR";
    case SY_RESPTR:
      return "SY_RESPTR";
    case SY_ABSVAR:
      return "SY_ABSVAR";
    case SY_THREADVAR:
      return "SY_THREADVAR";
    case SY_CONST:
      return "SY_CONST";
    case SY_VMT:
      return "SY_VMT";
    case SY_STRUCTCONST:
      return "SY_STRUCTCONST";
    case SY_PROC:
      return "SY_PROC";
    case SY_FORWPROC:
      return "SY_FORWPROC";
    case SY_EXTPROC:
      return "SY_EXTPROC";
    case SY_STDPROC:
      return "SY_STDPROC";
    case SY_FIELD:
      return "SY_FIELD";
    case SY_METHOD:
      return "SY_METHOD";
    case SY_CONSTRUCTOR:
      return "SY_CONSTRUCTOR";
    case SY_DESTRUCTOR:
      return "SY_DESTRUCTOR";
    case SY_PROPERTY:
      return "SY_PROPERTY";
    case SY_TYPE:
      return "SY_TYPE";
    case SY_LABEL:
      return "SY_LABEL";
    case SY_UNIT:
      return "SY_UNIT";
    case NK_NULL:
      return "NK_NULL";
    case NK_CONST:
      return "NK_CONST";
    case NK_FIELD:
      return "NK_FIELD";
    case NK_INDIR:
      return "NK_INDIR";
    case NK_PINDIR:
      return "NK_PINDIR";
    case NK_INDEX:
      return "NK_INDEX";
    case NK_ADR:
      return "NK_ADR";
    case NK_ARG:
      return "NK_ARG";
    case NK_ASG_ORDPTR:
      return "NK_ASG_ORDPTR";
    case NK_ASG_REAL:
      return "NK_ASG_REAL";
    case NK_ASG_STR:
      return "NK_ASG_STR";
    case NK_ASG_STRUC:
      return "NK_ASG_STRUC";
    case NK_ASG_LSTR:
      return "NK_ASG_LSTR";
    case NK_ADD_ORDPTR:
      return "NK_ADD_ORDPTR";
    case NK_SUB_ORDPTR:
      return "NK_SUB_ORDPTR";
    case NK_MUL_ORD:
      return "NK_MUL_ORD";
    case NK_DIV_ORD:
      return "NK_DIV_ORD";
    case NK_MOD_ORD:
      return "NK_MOD_ORD";
    case NK_AND_ORD:
      return "NK_AND_ORD";
    case NK_OR_ORD:
      return "NK_OR_ORD";
    case NK_XOR_ORD:
      return "NK_XOR_ORD";
    case NK_SHL_ORD:
      return "NK_SHL_ORD";
    case NK_SHR_ORD:
      return "NK_SHR_ORD";
    case NK_ASG_ADD_ORDPTR:
      return "NK_ASG_ADD_ORDPTR";
    case NK_ASG_SUB_ORDPTR:
      return "NK_ASG_SUB_ORDPTR";
    case NK_ASG_MUL_ORD:
      return "NK_ASG_MUL_ORD";
    case NK_ASG_DIV_ORD:
      return "NK_ASG_DIV_ORD";
    case NK_ASG_MOD_ORD:
      return "NK_ASG_MOD_ORD";
    case NK_ASG_AND_ORD:
      return "NK_ASG_AND_ORD";
    case NK_ASG_OR_ORD:
      return "NK_ASG_OR_ORD";
    case NK_ASG_XOR_ORD:
      return "NK_ASG_XOR_ORD";
    case NK_ASG_SHL_ORD:
      return "NK_ASG_SHL_ORD";
    case NK_ASG_SHR_ORD:
      return "NK_ASG_SHR_ORD";
    case NK_PINC_ORDPTR:
      return "NK_PINC_ORDPTR";
    case NK_PDEC_ORDPTR:
      return "NK_PDEC_ORDPTR";
    case NK_NEG_ORD:
      return "NK_NEG_ORD";
    case NK_NOT_ORD:
      return "NK_NOT_ORD";
    case NK_ODD_ORD:
      return "NK_ODD_ORD";
    case NK_SWAP_ORD:
      return "NK_SWAP_ORD";
    case NK_ASG_LONG:
      return "NK_ASG_LONG";
    case NK_ADD_LONG:
      return "NK_ADD_LONG";
    case NK_SUB_LONG:
      return "NK_SUB_LONG";
    case NK_MUL_LONG:
      return "NK_MUL_LONG";
    case NK_DIV_LONG:
      return "NK_DIV_LONG";
    case NK_MOD_LONG:
      return "NK_MOD_LONG";
    case NK_AND_LONG:
      return "NK_AND_LONG";
    case NK_OR_LONG:
      return "NK_OR_LONG";
    case NK_XOR_LONG:
      return "NK_XOR_LONG";
    case NK_SHL_LONG:
      return "NK_SHL_LONG";
    case NK_SHR_LONG:
      return "NK_SHR_LONG";
    case NK_ASG_ADD_LONG:
      return "NK_ASG_ADD_LONG";
    case NK_ASG_SUB_LONG:
      return "NK_ASG_SUB_LONG";
    case NK_ASG_MUL_LONG:
      return "NK_ASG_MUL_LONG";
    case NK_ASG_DIV_LONG:
      return "NK_ASG_DIV_LONG";
    case NK_ASG_MOD_LONG:
      return "NK_ASG_MOD_LONG";
    case NK_ASG_AND_LONG:
      return "NK_ASG_AND_LONG";
    case NK_ASG_OR_LONG:
      return "NK_ASG_OR_LONG";
    case NK_ASG_XOR_LONG:
      return "NK_ASG_XOR_LONG";
    case NK_ASG_SHL_LONG:
      return "NK_ASG_SHL_LONG";
    case NK_ASG_SHR_LONG:
      return "NK_ASG_SHR_LONG";
    case NK_PINC_LONG:
      return "NK_PINC_LONG";
    case NK_PDEC_LONG:
      return "NK_PDEC_LONG";
    case NK_NEG_LONG:
      return "NK_NEG_LONG";
    case NK_NOT_LONG:
      return "NK_NOT_LONG";
    case NK_EQ_LONG:
      return "NK_EQ_LONG";
    case NK_NE_LONG:
      return "NK_NE_LONG";
    case NK_LT_LONG:
      return "NK_LT_LONG";
    case NK_LE_LONG:
      return "NK_LE_LONG";
    case NK_GT_LONG:
      return "NK_GT_LONG";
    case NK_GE_LONG:
      return "NK_GE_LONG";
    case NK_ADD_REAL:
      return "NK_ADD_REAL";
    case NK_SUB_REAL:
      return "NK_SUB_REAL";
    case NK_MUL_REAL:
      return "NK_MUL_REAL";
    case NK_DIV_REAL:
      return "NK_DIV_REAL";
    case NK_MOD_REAL:
      return "NK_MOD_REAL";
    case NK_NEG_REAL:
      return "NK_NEG_REAL";
    case NK_ASG_ADD_REAL:
      return "NK_ASG_ADD_REAL";
    case NK_ASG_SUB_REAL:
      return "NK_ASG_SUB_REAL";
    case NK_ASG_MUL_REAL:
      return "NK_ASG_MUL_REAL";
    case NK_ASG_DIV_REAL:
      return "NK_ASG_DIV_REAL";
    case NK_PINC_REAL:
      return "NK_PINC_REAL";
    case NK_PDEC_REAL:
      return "NK_PDEC_REAL";
    case NK_AND_BOOL:
      return "NK_AND_BOOL";
    case NK_OR_BOOL:
      return "NK_OR_BOOL";
    case NK_NOT_BOOL:
      return "NK_NOT_BOOL";
    case NK_EQ_ORDPTR:
      return "NK_EQ_ORDPTR";
    case NK_NE_ORDPTR:
      return "NK_NE_ORDPTR";
    case NK_LT_ORDPTR:
      return "NK_LT_ORDPTR";
    case NK_LE_ORDPTR:
      return "NK_LE_ORDPTR";
    case NK_GT_ORDPTR:
      return "NK_GT_ORDPTR";
    case NK_GE_ORDPTR:
      return "NK_GE_ORDPTR";
    case NK_EQ_REAL:
      return "NK_EQ_REAL";
    case NK_NE_REAL:
      return "NK_NE_REAL";
    case NK_LT_REAL:
      return "NK_LT_REAL";
    case NK_LE_REAL:
      return "NK_LE_REAL";
    case NK_GT_REAL:
      return "NK_GT_REAL";
    case NK_GE_REAL:
      return "NK_GE_REAL";
    case NK_EQ_SET:
      return "NK_EQ_SET";
    case NK_NE_SET:
      return "NK_NE_SET";
    case NK_LE_SET:
      return "NK_LE_SET";
    case NK_GE_SET:
      return "NK_GE_SET";
    case NK_EQ_STRING:
      return "NK_EQ_STRING";
    case NK_NE_STRING:
      return "NK_NE_STRING";
    case NK_LT_STRING:
      return "NK_LT_STRING";
    case NK_LE_STRING:
      return "NK_LE_STRING";
    case NK_GT_STRING:
      return "NK_GT_STRING";
    case NK_GE_STRING:
      return "NK_GE_STRING";
    case NK_EQ_LSTRING:
      return "NK_EQ_LSTRING";
    case NK_NE_LSTRING:
      return "NK_NE_LSTRING";
    case NK_LT_LSTRING:
      return "NK_LT_LSTRING";
    case NK_LE_LSTRING:
      return "NK_LE_LSTRING";
    case NK_GT_LSTRING:
      return "NK_GT_LSTRING";
    case NK_GE_LSTRING:
      return "NK_GE_LSTRING";
    case NK_IN_SET:
      return "NK_IN_SET";
    case NK_INTERSECT_SET:
      return "NK_INTERSECT_SET";
    case NK_UNION_SET:
      return "NK_UNION_SET";
    case NK_SUB_SET:
      return "NK_SUB_SET";
    case NK_ELEM_SET:
      return "NK_ELEM_SET";
    case NK_RANGE_SET:
      return "NK_RANGE_SET";
    case NK_CONCAT_STR:
      return "NK_CONCAT_STR";
    case NK_CONCAT_LSTR:
      return "NK_CONCAT_LSTR";
    case NK_ADD_VARIANT:
      return "NK_ADD_VARIANT";
    case NK_SUB_VARIANT:
      return "NK_SUB_VARIANT";
    case NK_MUL_VARIANT:
      return "NK_MUL_VARIANT";
    case NK_DIV_VARIANT:
      return "NK_DIV_VARIANT";
    case NK_MOD_VARIANT:
      return "NK_MOD_VARIANT";
    case NK_AND_VARIANT:
      return "NK_AND_VARIANT";
    case NK_OR_VARIANT:
      return "NK_OR_VARIANT";
    case NK_XOR_VARIANT:
      return "NK_XOR_VARIANT";
    case NK_SHL_VARIANT:
      return "NK_SHL_VARIANT";
    case NK_SHR_VARIANT:
      return "NK_SHR_VARIANT";
    case NK_NEG_VARIANT:
      return "NK_NEG_VARIANT";
    case NK_NOT_VARIANT:
      return "NK_NOT_VARIANT";
    case NK_RDIV_VARIANT:
      return "NK_RDIV_VARIANT";
    case NK_EQ_VARIANT:
      return "NK_EQ_VARIANT";
    case NK_NE_VARIANT:
      return "NK_NE_VARIANT";
    case NK_LT_VARIANT:
      return "NK_LT_VARIANT";
    case NK_LE_VARIANT:
      return "NK_LE_VARIANT";
    case NK_GT_VARIANT:
      return "NK_GT_VARIANT";
    case NK_GE_VARIANT:
      return "NK_GE_VARIANT";
    case NK_ASG_ADD_VARIANT:
      return "NK_ASG_ADD_VARIANT";
    case NK_ASG_SUB_VARIANT:
      return "NK_ASG_SUB_VARIANT";
    case NK_CALL_STD:
      return "NK_CALL_STD";
    case NK_CALL:
      return "NK_CALL";
    case NK_CAST:
      return "NK_CAST";
    case NK_DROPVALUE:
      return "NK_DROPVALUE";
    case NK_IOTEST:
      return "NK_IOTEST";
    case NK_STMTLIST:
      return "NK_STMTLIST";
    case NK_IF:
      return "NK_IF";
    case NK_IF_ELSE:
      return "NK_IF_ELSE";
    case NK_WHILE:
      return "NK_WHILE";
    case NK_REPEAT:
      return "NK_REPEAT";
    case NK_CASE:
      return "NK_CASE";
    case NK_FOR:
      return "NK_FOR";
    case NK_GOTO:
      return "NK_GOTO";
    case NK_LABEL:
      return "NK_LABEL";
    case NK_CSE:
      return "NK_CSE";
    case NK_NOP:
      return "NK_NOP";
    case NK_BOUNDS:
      return "NK_BOUNDS";
    case NK_INCL_SET:
      return "NK_INCL_SET";
    case NK_EXCL_SET:
      return "NK_EXCL_SET";
    case NK_BREAK:
      return "NK_BREAK";
    case NK_CONTINUE:
      return "NK_CONTINUE";
    case NK_RETURN:
      return "NK_RETURN";
    case NK_ASM:
      return "NK_ASM";
    case NK_RAISE:
      return "NK_RAISE";
    case NK_TRY_EXCEPT:
      return "NK_TRY_EXCEPT";
    case NK_TRY_FINALLY:
      return "NK_TRY_FINALLY";
    case NK_ON_LIST:
      return "NK_ON_LIST";
    case NK_IS_CLASS:
      return "NK_IS_CLASS";
    case NK_AS_CLASS:
      return "NK_AS_CLASS";
    case NK_ARRAY_CONSTRUCTOR:
      return "NK_ARRAY_CONSTRUCTOR";
    case NK_CFOR:
      return "NK_CFOR";
    case NK_SEQ:
      return "NK_SEQ";
    case NK_LSEQ:
      return "NK_LSEQ";
    case NK_QUES:
      return "NK_QUES";
    case NK_SCOPE:
      return "NK_SCOPE";
    case NK_RET_INSTRUCTION:
      return "NK_RET_INSTRUCTION";
    case NK_ASM_JMP:
      return "NK_ASM_JMP";
    case NK_UNDEFINED:
      return "NK_UNDEFINED";
    default:
      throw new CompilerError();
    }
  }

  // Closes the VMT dump of a record; an existing dump with different contents is fatal.
  static void closeVmtFile(int irecord) {
    // Fetches the entry placed by allocateVmt. Its file must already have been set by
    // createVmtFile, or the stream cannot be opened.
    Integer key = new Integer(irecord);
    OutputTarget ot = (OutputTarget) vmtFiles.get(key);

    try {
      // If no name was ever written, the stream is still null. Opening it here creates an empty
      // file, so the rename and comparison below always have a file to act on.
      if (ot.stream == null) {
        ot.stream = new BufferedOutputStream(new FileOutputStream(ot.file));
      }
      // An I/O failure while opening or closing is ignored, and the comparison and rename below
      // still run.
      ot.stream.close();
    } catch (IOException e) {
    }

    // The reference path is the dump's name plus ".vmt", so a dump named "TFoo" is checked against
    // "TFoo.vmt".
    File f2 = new File(ot.file.getName() + ".vmt");
    System.out.println("closing vmt file: " + f2.getName());

    boolean exists = f2.exists();

    // An earlier ".vmt" file with identical bytes is deleted so the new dump can take its place.
    // Differing bytes end the whole process with status -1. If no earlier file exists, the dump is
    // simply renamed.
    if (exists) {
      if (sameContents(ot.file, f2)) {
        f2.delete();
      }
      else {
        System.out.println("\n\n !!! PANIC: VMT CLASH !!! \n\n");
        System.exit(-1);
      }
    }

    // The new dump takes the ".vmt" name, so the next dump for the same class is compared against
    // it.
    ot.file.renameTo(new File(ot.file.getName() + ".vmt"));
  }

  /**
   * Compares lengths first, then bytes in order, and returns false at the first difference. Two
   * empty files count as equal.
   */
  static boolean sameContents(File f1, File f2) {
    byte[] buf1 = readFileBytes(f1);
    byte[] buf2 = readFileBytes(f2);

    if (buf1.length != buf2.length) {
      return false;
    }
    for (int i = 0; i < buf1.length; i++) {
      if (buf1[i] != buf2[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sizes the buffer from available() and fills it with a single read. Returns null if opening or
   * reading throws IOException.
   */
  static byte[] readFileBytes(File file) {
    byte[] buf = null;
    try {
      FileInputStream fis = new FileInputStream(file);

      buf = new byte[fis.available()];
      fis.read(buf);
      fis.close();
    } catch (IOException ioe) {
      return null;
    }
    return buf;
  }

  /**
   * Appends the name's UTF bytes followed by CR LF. The stream is opened on the first write, so
   * the entry's file must be set by then. I/O errors are ignored.
   */
  static void writeVmtName(int irecord, int name) {
    Integer key = new Integer(irecord);
    OutputTarget ot = (OutputTarget) vmtFiles.get(key);

    try {
      if (ot.stream == null) {
        ot.stream = new BufferedOutputStream(new FileOutputStream(ot.file));
      }
      ot.stream.write(getName(name).toUTF());
      ot.stream.write(carriageReturn);
      ot.stream.write(lineFeed);
    } catch (IOException e) {
    }
  }

  /**
   * Assigns the file only when allocateVmt already created an entry for irecord. The message is
   * printed in either case, and the file name comes from the nameTable entry of name.
   */
  static void createVmtFile(int irecord, int name) {
    Integer key = new Integer(irecord);
    OutputTarget ot = (OutputTarget) vmtFiles.get(key);

    if (ot != null) {
      ot.file = new File(getName(name).toString());
    }
    System.out.println("creating vmt file: " + getName(name));
  }

  /**
   * Creates the entry if it is missing. An existing entry has its file and stream cleared, so a
   * repeated genObjectType result starts a fresh dump.
   */
  static void allocateVmt(int icsym) {
    Integer key = new Integer(icsym);
    OutputTarget ot = (OutputTarget) vmtFiles.get(key);

    if (ot == null) {
      ot = new OutputTarget();
      vmtFiles.put(key, ot);
    }
    ot.file = null;
    ot.stream = null;
    System.out.println("allocating vmt");
  }

  /**
   * Ids never passed through genSym fall back to the name "???", so VMT file names for unrecorded
   * ids all collapse to that one name.
   */
  static Name getName(int icsym) {
    byte[] b = (byte[]) nameTable.get(new Integer(icsym));

    if (b != null) {
      return Name.fromUTF(b);
    }
    return Name.fromString("???");
  }

  /**
   * Wraps the decoded name in brackets, so an empty name still shows as "[]".
   */
  static String formatName(byte[] nmi) {
    return "[" + Name.fromUTF(nmi) + "]";
  }

  /**
   * For example, id 26 recorded with the name Foo prints as "1a[Foo]", and an unrecorded id 26
   * prints as "1a".
   */
  static String describeId(int i) {
    String hexId = Integer.toHexString(i);
    byte[] b = (byte[]) nameTable.get(new Integer(i));

    if (b != null) {
      hexId = hexId + "[" + Name.fromUTF(b) + "]";
    }
    return hexId;
  }

  /**
   * Uses unsigned hex with no prefix or padding, so -1 prints as "ffffffff". No nameTable lookup
   * is done.
   */
  static String toHex(int i) {
    return Integer.toHexString(i);
  }
}
