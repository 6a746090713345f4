/*
 * Prepares a JavaMaker so the debugger can compile expressions against the project, and answers
 * the compiler's logging and environment callbacks by discarding messages and allowing every
 * compile and parse. init must run before compileExpression: it sets the project encoding, this
 * object as the log, and the source and class paths, then marks the helper ready.
 * compileExpression closes the maker afterwards, so each compilation needs a new init. The
 * storages for both paths are cached and rebuilt only when the combined path text changes; when
 * the debugged process is a JSP process, the servlet engine paths are added.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.compiler.frontend.JavaMaker;
import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.ClassFile;
import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.jbuilder.build.JavaBuildTask;
import com.borland.jbuilder.debugger.DebugJavaProcessTracker;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.jbuilder.runtime.jsp.JspDebugJavaProcessTracker;
import com.sun.jdi.VirtualMachine;

import java.io.File;

public class EvaluatorHelper implements Log,IdeEnv {

	/**
	 * Null before init and after closeMaker; compileExpression then fails with a
	 * NullPointerException.
	 */
	private JavaMaker m;
	private Storage classPathStorages[] = null;
	private String classPathText = "";
	private String sourcePathText = "";
	private Storage sourcePathStorages[] = null;
	private boolean isReady = false;
	/**
	 * Fixed at construction from the kind of tracker found for the VM.
	 */
	private boolean jspDebug = false;
	
	public EvaluatorHelper(VirtualMachine vm){
	    jspDebug = DebugJavaProcessTracker.findTracker(vm) instanceof JspDebugJavaProcessTracker;
    }

    private void closeMaker() {
        if (m != null) {
            // Closes the compile graph before dropping the maker, and readiness is cleared even
            // when no maker was set.
            m.closeGraph(null, null);
            m = null;
        }
        isReady = false;
    }

    public boolean initialized() {
        return isReady;
    }

    /**
     * doing nothing...
     */
    public void notifyClassUpToDate(ClassGraph graph, String className) {
    }
    /**
     * @return always true
     */
    public boolean authorizeCompile(ClassGraph graph, Storage updated, String classname) {
        return true;
    }
    /**
     * @return always true
     */
    public boolean authorizeParsing(ClassGraph graph, Storage updated) {
        return true;
    }
///////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @return always 0
     */
    public int nwarnings() {
        return 0;
    }
    /**
     * @return always 0
     */
    public int nerrors() {
        return 0;
    }
    /**
     * doing nothing...
     */
    public void printInfo(Storage sto,int err,ErrorInfo erinf) {}
    /**
     * doing nothing...
     */
    public void printWarning(Storage sto,int err,ErrorInfo erinf) {}
    /**
     * doing nothing...
     */
    public void printError(Storage sto,int err,ErrorInfo erinf) {
    }

///////////////////////////////////////////////////////////////////////////////////////////

    public void println (String str) {
    }
    /**
     * Output is discarded, like println.
     */
    public void print (String str) {
    }

    /**
    * Builds the class path storages for the project, reusing them while the path is unchanged.
    */
    private Storage [] buildClassPath(JBProject project)
    {
        // 1. include project settings
        String path = JavaBuildTask.pathFromUrls(project.getPaths().getFullClassPath());
        
        // 2. include servlet engines classpath if needed
        if(jspDebug)
        {
            String scp = JspRunner.getServletEngineClassPath(project);
            if (!scp.equals("")) { // avoid a trailing path separator
                // For example "a.jar" and "b" join as "a.jar:b" on a system whose path separator
                // is ':'.
                path += File.pathSeparatorChar + scp;
            }
        }
        
        // include the class path of the running VM
        path += File.pathSeparatorChar + System.getProperty("java.class.path");
        
        // Any change in the combined text rebuilds the storages; otherwise the cached array is
        // returned as is.
        if(classPathStorages == null || !path.equals(classPathText))
        {
            // regenerate classPathStorages structures
            classPathText = path;
            classPathStorages = ClassFile.makePath(classPathText);
        }

        return classPathStorages;
    }
    private Storage [] buildSourcePath(JBProject project)
    {
        // 1. include project settings
        String path = JavaBuildTask.pathFromUrls(project.getPaths().getFullSourcePath());
        
        // 2. include servlet engines sourcepath if needed
        if(jspDebug)
        {
            String ssp = JspRunner.getServletEngineSourcePath(project);
            if (!ssp.equals("")) { // avoid a trailing path separator
                path += File.pathSeparatorChar + ssp;
            }
        }
        
        // Unlike the class path, the source path gets no entries from the running JVM.
        if(sourcePathStorages == null || !path.equals(sourcePathText))
        {
            sourcePathText = path;
            sourcePathStorages = ClassFile.makePath(sourcePathText);
        }

        return sourcePathStorages;
    }
    
    public String compileExpression(String className, String packageName, String expression, Storage source, int pos, Storage output){
        // The maker is closed right after compiling, so init must run again before the next
        // compile.
        String bytecode = m.compileExpression(className, packageName, expression, source, pos, output);
        closeMaker();
        return bytecode;
    }
   
    public void init(JavaMaker maker,JBProject project){
        m = maker;
        // The project's encoding name is converted to the compiler's form before the paths are
        // set.
        m.proj.encoding = CompilerEncodings.propertyToCompilerEncoding(project.getEncoding());
        m.curLog(this);
        m.sourcePath(buildSourcePath(project));
        m.classPath(buildClassPath(project));
        isReady = true;
    }
}
