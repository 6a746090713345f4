package com.borland.jbuilder.build;

import com.borland.compiler.frontend.JavaMaker;
import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.Position;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.io.File;

/**
 * Counts compiler errors and warnings and forwards each as a build problem to the current
 * BuildProcess.
 */
class BuildLogger
    implements Log, IdeEnv {
    /**
     * Must be set before compiling starts; the authorize and report methods dereference it without
     * a null check.
     */
    private BuildProcess buildProcess;
    private int nError;
    private int nWarning;
    private JavaMaker maker;

    /**
     * Creates a logger with no errors or warnings counted.
     */
    public BuildLogger() {

        nWarning = 0;
        nError = 0;
    }
    //------------------------------------ Log methods ----------------------

    /**
     * Notify if a class is up to date. Ignored here.
     *
     * @param classGraph The class graph
     * @param className  The fully qualified name of the class that is up to date
     */
    public void notifyClassUpToDate(ClassGraph classGraph, String className) {
    }

    /**
     * Authorize the compilation of a dependency and report it as build status.
     *
     * @param classGraph The class graph
     * @param storage    The storage of the dependency to be compiled
     * @param className  The fully qualified name of the class or directory that
     *                   causes this dependency to be compiled
     * @return <code>true</code> if the compilation of dependency <code>
     *         storage</code> is authorized; <code>false</code> if the build
     *         was cancelled
     */
    public boolean authorizeCompile(ClassGraph classGraph, Storage storage, String className) {

        // Returning false stops the dependency from compiling once the build is cancelled.
        if (buildProcess.isCancelled())
            return false;
        buildProcess.fireBuildStatus(Strings.format(ResourceStrings.getString(23), storage.getName()), true);
        return true;
    }

    /**
     * Authorize the parsing of a dependency.
     *
     * @param classGraph The class graph
     * @param storage    The storage of the dependency to be compiled
     * @return <code>true</code> if the parsing of this dependency is
     *         authorized; <code>false</code> if the build was cancelled
     */
    public boolean authorizeParsing(ClassGraph classGraph, Storage storage) {

        return buildProcess.isCancelled() ? false : true;
    }

    /**
     * Get the total number of warnings of the underlying compilation managed by
     * this <code>Log</code> object.
     *
     * @return the total number of warnings of the underlying compilation
     *         managed by this <code>Log</code> object.
     */
    public int nwarnings() {

        return nWarning;
    }

    /**
     * Get the total number of errors of the underlying compilation managed by
     * this <code>Log</code> object.
     *
     * @return the total number of errors of the underlying compilation managed
     *         by this <code>Log</code> object.
     */
    public int nerrors() {

        return nError;
    }

    /**
     * Report an information message; only messages 3001 and 3002 are reported,
     * and only when the enterprise edition is enabled.
     *
     * @param storage   The storage for which the information is needed
     * @param position  position of the character in the associated source file
     * @param errorinfo informations about the message
     */
    public void printInfo(Storage storage, int position, ErrorInfo errorinfo) {

        if (JBuilderInfo.isEntEnabled()) {
            int number = errorinfo.getNumber();
            if (number == 3001 || number == 3002)
                reportProblem(storage, false, errorinfo, position);
        }
    }

    /**
     * Count and report a warning.
     *
     * @param storage   The storage for which the information is needed
     * @param position  position of the character in the associated source file
     * @param errorinfo informations about the warning
     */
    public void printWarning(Storage storage, int position, ErrorInfo errorinfo) {

        // The count rises before reporting, so nwarnings already includes this warning while
        // listeners handle it.
        ++nWarning;
        reportProblem(storage, false, errorinfo, position);
    }

    /**
     * Count and report an error.
     *
     * @param storage   The storage for which the information is needed
     * @param position  position of the character in the associated source file
     * @param errorinfo informations about the error
     */
    public void printError(Storage storage, int position, ErrorInfo errorinfo) {

        // The count rises before reporting, so nerrors already includes this error while listeners
        // handle it.
        ++nError;
        reportProblem(storage, true, errorinfo, position);
    }
    //------------------------------------ IdeEnv methods ----------------------

    /** Output is discarded. */
    public void println(String s) {
    }

    /** Output is discarded. */
    public void print(String s) {
    }

    /**
     * Sets the build process
     *
     * @param process the build process associated with this
     */
    public void setBuildProcess(BuildProcess process) {

        buildProcess = process;
    }

    /**
     * Returns the build process
     *
     * @return the associated build process
     */
    public BuildProcess getBuildProcess() {

        return buildProcess;
    }
    //------------------------------------ private methods ----------------------

    private void reportProblem(Storage storage, boolean error, ErrorInfo errorInfo, int position) {

        // UrlStorage keeps its own Url; other storage is turned into a file Url from its path;
        // null storage gives a null Url.
        Url url = storage == null ? null : storage instanceof UrlStorage ? ((UrlStorage)storage).getUrl() :
                   new Url(new File(storage.getPath()));
        // -1 marks an unknown line and column when the position is 0.
        int line = -1;
        int column = -1;
        if (position != 0) {
            line = Position.line(position);
            column = Position.column(position);
        }

        // The prefix depends on error versus warning, e.g. prefix + "3001 : message".
        String message = (error ? ResourceStrings.getString(103) : ResourceStrings.getString(105)) +
                      errorInfo.getNumber() + " : " + errorInfo.getMessage();
        // Help anchor keyed by the message number, e.g. "pg/errormsgs.html#3001".
        String helpTopic = "pg/errormsgs.html#" + errorInfo.getNumber();
        buildProcess.fireBuildProblem(url, error, message, line, column, helpTopic);
    }

    /**
     * @see com.borland.compiler.interfaces.IdeEnv#setMaker(JavaMaker)
     */
    public void setMaker(JavaMaker m) {
        maker = m;
    }

    /**
     * @see com.borland.compiler.interfaces.IdeEnv#getMaker()
     */
    public JavaMaker getMaker() {
        return maker;
    }
}
