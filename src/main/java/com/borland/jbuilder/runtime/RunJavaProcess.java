/*
 * Starts a Java program as an operating-system process from a command line built from the JDK
 * launcher, the VM parameters with the classpath inserted, the main class and the program
 * arguments. It keeps the Process so that its exit code can be queried and the process stopped.
 * Launch failures are not thrown; they are reported as error output through fireJavaProcessSent
 * and yield null.
 */
package com.borland.jbuilder.runtime;

import java.io.File;
import java.io.IOException;

public class RunJavaProcess extends JavaProcess {
    private Process process;

    public int getProcessExitCode() {
        // A missing process returns -1, and so does a process that stopJavaProcess has already
        // cleared.
        if (process == null) {
            return -1;
        }
        try {
            return process.exitValue();
        }
        catch (IllegalThreadStateException exc) // This exception is thrown if the process has not terminated yet
        {
            // Integer.MIN_VALUE marks a process that is still running, which keeps it apart from
            // the -1 used for no process.
            return Integer.MIN_VALUE;
        }
        catch (NullPointerException exc) // This exception is thrown if the process is null
        {
            return -1;
        }
        catch (Throwable th) {
            return -1;
        }
    }

    public void stopJavaProcess() {
        if (process != null) {
            process.destroy();
            // Clearing the reference makes a repeated stop do nothing and later exit-code queries
            // return -1.
            process = null;
        }
    }

    public int getOutputUpdateInterval() {
        return RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL.getInteger();
    }

    public Process startJavaProcess(File jdkHome, String mainClass, String classpath, String vmParams, String runParams, File workingDir) {
        StringBuffer sb = new StringBuffer();

        sb.append(new File(jdkHome, "bin" + File.separatorChar + JavaProcess.getJavaLauncher()).getAbsolutePath());
        sb.append(' ');

        // The formatted classpath goes after any VM parameters that must come first. If the result
        // is null, only the separating space before the main class is left.
        vmParams = JavaProcess.insertAfterMustBeFirstVMParameters(vmParams, formatClasspath(classpath));
        if (vmParams != null) {
            sb.append(vmParams);
            sb.append(' ');
        }

        sb.append(mainClass);

        if (runParams != null) {
            sb.append(' ');
            sb.append(runParams);
        }

        try {
            String command = sb.toString();
            // The command line is recorded, with a trailing newline, before exec runs, so it is
            // kept even if the launch fails.
            setCommandLine(command + "\n");
            String[] splitCmd = tokenizeCommand(command);
            // The token array is preferred; when tokenizeCommand returns null, exec(String) splits
            // the command on whitespace alone.
            if (splitCmd != null)
                process = Runtime.getRuntime().exec(splitCmd, null, workingDir);
            else
                process = Runtime.getRuntime().exec(command, null, workingDir);
            return process;
        }
        catch (IOException exc) {
            // On an IOException the caller gets bundle entry 31 followed by the exception text,
            // both flagged as errors, and the method returns null.
            fireJavaProcessSent(MessageBundle.getString(31), true);
            fireJavaProcessSent(exc.toString() + '\n', true);
        }
        catch (Exception exc) {
            fireJavaProcessSent(MessageBundle.getString(5), true);
        }
        return null;
    }
}
