/*
 * Static reporting front end that sends info lines, warnings and errors to the Log given to init,
 * tagged with the current source Storage. Each overload with extra Object arguments puts their
 * toString text into the message's %1..%5 markers and then hands the result to the two-argument
 * form of the same kind. That form applies the filters: silent drops everything, nowarn drops info
 * and warnings, and warnings and errors stop once the logger counts 100. init must run before any
 * report, because logger is only set there.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Proj;

/** Error reporting class. */

public class Report implements Constants {

    // =======================================================================
    // MEMBERS
    // =======================================================================

    static Log logger;

    // =======================================================================
    // PUBLIC
    // =======================================================================

    public static boolean silent;

    /**
     * Also resets source and silent, so a new run starts unsuppressed and with no source until
     * useSource is called.
     */
    public static void init(Log logger){
        source=null;
        silent=false;
        Report.logger=logger;
    }

    public static Storage source;

    /**
     * Returns the previous source so a caller can put it back after reporting against another
     * file, which lets such switches nest.
     */
    public static Storage useSource(Storage u){
        Storage old=source;
        source = u;
        return old;
    }

    /**
     * subst runs innermost first, filling col0 into %1, then col1 into %2, then col2 into %3;
     * every argument must be non-null because toString is called on it.
     */
    public static void info(int pos, ErrorInfo id, Object col0,
                            Object col1, Object col2){
	info(pos,subst(subst(subst(id,col0.toString(),1),col1.toString(),2),
		       col2.toString(),3));
    }

    public static void info(int pos, ErrorInfo id, Object col0, Object col1){
	info(pos,subst(subst(id,col0.toString(),1),col1.toString(),2));
    }

    public static void info(int pos, ErrorInfo id, Object col0){
	info(pos,subst(id,col0.toString(),1));
    }

    public static void info(int pos, ErrorInfo id){
	// Info lines have no count limit, unlike warnings and errors.
	if (!silent && !Proj.cur.switches.nowarn)
	    logger.printInfo(source,pos,id);
    }

    public static void warning(int pos, ErrorInfo id, Object col0,
                            Object col1, Object col2){
	warning(pos,subst(subst(subst(id,col0.toString(),1),col1.toString(),2),
		       col2.toString(),3));
    }

    public static void warning(int pos, ErrorInfo id, Object col0, Object col1){
	warning(pos,subst(subst(id,col0.toString(),1),col1.toString(),2));
    }

    public static void warning(int pos, ErrorInfo id, Object col0){
	warning(pos,subst(id,col0.toString(),1));
    }

    public static void warning(int pos, ErrorInfo id){
	// Stops printing once the logger reports 100 warnings, so the 101st and later are dropped
	// silently.
	if (!silent && !Proj.cur.switches.nowarn && logger.nwarnings() < 100)
	    logger.printWarning(source,pos,id);
    }
    
    public static void error(int pos, ErrorInfo id,
			     Object col0, Object col1, Object col2,
			     Object col3, Object col4){
	// Fills %1 to %5 in order before the single filtered error call.
	error(pos,subst(subst(subst(subst(subst(
	    id,col0.toString(),1),col1.toString(),2),
	    col2.toString(),3),col3.toString(),4),col4.toString(),5));
    }

    public static void error(int pos, ErrorInfo id,
			     Object col0, Object col1, Object col2, Object col3){
	error(pos,subst(subst(subst(subst(id,col0.toString(),1),
	    col1.toString(),2),col2.toString(),3),col3.toString(),4));
    }

    public static void error(int pos, ErrorInfo id,
			     Object col0, Object col1, Object col2){
	error(pos,subst(subst(subst(id,col0.toString(),1),
	    col1.toString(),2),col2.toString(),3));
    }

    public static void error(int pos, ErrorInfo id, Object col0, Object col1){
	error(pos,subst(subst(id,col0.toString(),1),col1.toString(),2));
    }

    public static void error(int pos, ErrorInfo id, Object col0){
	error(pos,subst(id,col0.toString(),1));
    }

    public static void error(int pos, ErrorInfo id){
	// Errors ignore nowarn and are only dropped when silent is set or 100 errors have been logged.
	if (!silent && (logger.nerrors() < 100))
	    logger.printError(source,pos,id);
    }
  
    /* ================================================================
     * Utilities
     * ================================================================ */

    public static ErrorInfo subst(ErrorInfo id,String s,int n) {
	// Keeps the number and help context of id and builds a fresh ErrorInfo, so the shared id is
	// never altered.
	return new ErrorInfo(id.getNumber(),subst(id.getMessage(),s,n),id.getHelpContext(),false);
    }

    public static String subst(String msg, String s, int n) {
	// Replaces only the first "%n" and skips exactly two characters after it, so the markers
	// assume a single digit n; for example "cannot find %1 in %2" with "foo" and n 1 gives "cannot
	// find foo in %2", and a message without the marker comes back unchanged.
	int i = msg.indexOf('%'+String.valueOf(n));
	return  (i != -1) ?
	    new StringBuffer(msg.substring(0, i)).
		    append(s).
		    append(msg.substring(i+2)).toString() :
            msg;
    }

    /** Print text of a printed tree.
     */
    static void print(String s) {
        // Tree printing goes straight to standard output, not through the logger.
        System.out.print(s);
    }

    /** logLine; logText: write a line or text to the log.
     */
    static void logLine(String s) {
        // Unlike print, these two route through the logger, so they need init to have run.
        logger.println(s);
    }
    static void logText(String s) {
        logger.print(s);
    }
	
}
