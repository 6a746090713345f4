package com.borland.jbuilder.wizard.migration;

import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Does the migration of one settings scheme: every file of the scheme's file types under the
 * source directories (separated by ';') has each old package/class name replaced by its new name,
 * and a Java file whose own package or class is renamed is moved to the new package's directory.
 * Runs on the status dialog's thread; messages go to the dialog (and the log file when chosen).
 */
public class MigrationPackage {
    private MigrationWizardPage1 page;
    private StatusDlg statusDlg;
    private boolean verbose;
    private PrintStream logStream;
    private boolean backup;
    private boolean promptOnMove;
    private boolean promptOnReplace;
    private String backupDirectory;
    private RegularExpression[] typePatterns;
    private int filesChanged;
    private int instancesChanged;

    static boolean isVerbose(MigrationPackage pkg) {
        return pkg.verbose;
    }

    static PrintStream getLogStream(MigrationPackage pkg) {
        return pkg.logStream;
    }

    public MigrationPackage(MigrationWizardPage1 page) {
        this.page = page;
    }

    public void setStatusDlg(StatusDlg statusDlg) {
        this.statusDlg = statusDlg;
    }

    public StatusDlg getStatusDlg() {
        return statusDlg;
    }

    /** Posts a message to the status dialog (and the log) on the event thread */
    void log(String message) {
        SwingUtilities.invokeLater(new MessageLogTask(this, message));
    }

    public void doRename(MigrationData data) {
        filesChanged = 0;
        instancesChanged = 0;
        // With no page there is no backup, no prompt and no log. optionBox asks before moving a
        // file, includeSwingBox before rewriting one.
        backup = page != null && page.backupBox.isSelected();
        promptOnMove = page != null && page.optionBox.isSelected();
        promptOnReplace = page != null && page.includeSwingBox.isSelected();
        backupDirectory = data.getBackupDirectory();
        verbose = false;
        if (page != null && page.logFileBox.isSelected()) {
            try {
                // Flushes on every line. verbose is set only once the log opened; if it cannot be
                // opened, the run goes on without a log.
                logStream = new PrintStream(new FileOutputStream(data.getLogFileName()), true);
                verbose = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String[] types = data.getTypeList();
        typePatterns = new RegularExpression[types.length];
        // A file is migrated when its whole name matches one type's pattern.
        for (int i = 0; i < types.length; i++)
            typePatterns[i] = new RegularExpression(types[i]);

        log(StringTable.get(77));
        try {
            // Source directories are separated by ';'; each one is the root for backup paths and
            // package moves under it.
            StringTokenizer roots = new StringTokenizer(data.getSourceDirectory(), ";");
            while (roots.hasMoreTokens()) {
                File root = new File(roots.nextToken());
                processDirectory(root, root, data);
            }
            log(StringTable.get(44) + filesChanged);
            log(StringTable.get(45) + instancesChanged);
            log(Strings.format(StringTable.get(62), data.getName(), data.getSourceDirectory()));
        } catch (InterruptedException e) {
            log(StringTable.get(31));
            log(StringTable.get(63));
        }
        // Runs after the messages posted above, so they still reach the log before it closes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (logStream != null)
                    logStream.close();
                // Cleared here, on the event thread, after the messages queued before it.
                logStream = null;
                verbose = false;
                if (statusDlg != null)
                    statusDlg.finished();
            }
        });
    }

    private void processDirectory(File dir, File root, MigrationData data) throws InterruptedException {
        File[] children = dir.listFiles();
        // listFiles gives null for a directory it cannot read; that directory is skipped.
        if (children == null)
            return;
        for (int i = 0; i < children.length; i++) {
            // Checked before each entry, so cancelling takes effect between files; interrupted()
            // also clears the flag.
            if (Thread.interrupted())
                throw new InterruptedException();
            if (children[i].isDirectory())
                processDirectory(children[i], root, data);
            else if (isMigrated(children[i].getName())) {
                try {
                    File file = processFile(children[i], root, data);
                    // The move depends only on the file's path, so a file in a renamed package is
                    // moved even when its text had no match or the rewrite was declined.
                    moveFile(file, root, data);
                } catch (IOException e) {
                    // An I/O error on one file is logged and the walk goes on.
                    log(e.getMessage());
                }
            }
        }
    }

    boolean isMigrated(String fileName) {
        char[] chars = fileName.toCharArray();
        for (int i = 0; i < typePatterns.length; i++) {
            if (typePatterns[i].exactMatch(chars, 0, chars.length))
                return true;
        }
        return false;
    }

    /** Replaces the names in one file; returns the file */
    private File processFile(File file, File root, MigrationData data) throws IOException {
        String text = read(file);
        String[] oldList = data.getOldList();
        String[] newList = data.getNewList();
        int count = 0;
        // Pairs run in order, each on the previous result, so "a" to "b" followed by "b" to "c"
        // turns a into c.
        for (int i = 0, n = Math.min(oldList.length, newList.length); i < n; i++) {
            int[] found = new int[1];
            text = replaceName(text, oldList[i], newList[i], found);
            count += found[0];
        }
        // A file with no match is neither written nor counted.
        if (count == 0)
            return file;
        if (promptOnReplace && !confirm(Strings.format(StringTable.get(64), file.getPath())))
            return file;
        if (backup && backupDirectory != null && backupDirectory.length() > 0) {
            // The backup mirrors the path under root: root "/src" and file "/src/a/B.java" give
            // backupDirectory/a/B.java.
            File saved = new File(backupDirectory, relativePath(file, root));
            saved.getParentFile().mkdirs();
            copy(file, saved);
            log(Strings.format(StringTable.get(27), file.getPath()));
        } else {
            log(file.getPath());
        }
        // Written after the backup, so the copy holds the original text.
        write(file, text);
        filesChanged++;
        instancesChanged += count;
        return file;
    }

    /**
     * Replaces each whole occurrence of oldName: not inside a longer name before it, and not
     * followed by more of an identifier ("a.b" matches in "a.b.C" but not in "xa.b" or "a.bc").
     */
    static String replaceName(String text, String oldName, String newName, int[] count) {
        // An empty oldName would match at every index and the loop below would never advance; a
        // null newName leaves the text as it is.
        if (oldName == null || oldName.length() == 0 || newName == null)
            return text;
        StringBuffer result = new StringBuffer();
        int from = 0;
        int index;
        while ((index = text.indexOf(oldName, from)) >= 0) {
            int end = index + oldName.length();
            boolean startOk = index == 0 ||
                (!Character.isJavaIdentifierPart(text.charAt(index - 1)) && text.charAt(index - 1) != '.');
            // A '.' after the match is accepted, so "a.b" in "a.b.C" becomes newName + ".C".
            boolean endOk = end == text.length() || !Character.isJavaIdentifierPart(text.charAt(end));
            result.append(text.substring(from, index));
            if (startOk && endOk) {
                result.append(newName);
                count[0]++;
            } else {
                result.append(oldName);
            }
            // The search resumes after the occurrence either way, so overlapping occurrences are
            // not seen; count holds only replacements.
            from = end;
        }
        result.append(text.substring(from));
        return result.toString();
    }

    /** Moves a Java file whose package or class is renamed into the new package's directory */
    private void moveFile(File file, File root, MigrationData data) {
        String name = file.getName();
        if (!name.endsWith(".java"))
            return;
        String path = relativePath(file, root);
        // The path under root becomes the qualified name: "com/x/A.java" gives "com.x.A".
        String qualified = path.substring(0, path.length() - ".java".length()).replace(File.separatorChar, '.');
        String target = null;
        String[] oldList = data.getOldList();
        String[] newList = data.getNewList();
        // The first matching pair wins: an exact class name, or a package prefix ending at a '.'.
        // Old "com.x" and new "org.y" move "com.x.sub.A" to "org.y.sub.A" but leave "com.xy.A".
        for (int i = 0, n = Math.min(oldList.length, newList.length); i < n && target == null; i++) {
            if (qualified.equals(oldList[i]))
                target = newList[i];
            else if (qualified.startsWith(oldList[i] + "."))
                target = newList[i] + qualified.substring(oldList[i].length());
        }
        if (target == null || target.equals(qualified))
            return;
        File targetFile = new File(root, target.replace('.', File.separatorChar) + ".java");
        // An existing file at the target is never overwritten; the source stays where it is.
        if (targetFile.exists()) {
            log(Strings.format(StringTable.get(32), StringTable.get(17), targetFile.getPath()));
            return;
        }
        if (promptOnMove && !confirm(Strings.format(StringTable.get(33), file.getPath(), targetFile.getPath())))
            return;
        targetFile.getParentFile().mkdirs();
        // The move is logged only when the rename succeeds.
        if (file.renameTo(targetFile))
            log(Strings.format(StringTable.get(36), file.getPath(), targetFile.getPath()));
    }

    private boolean confirm(String message) {
        int option = JOptionPane.showConfirmDialog(statusDlg, message, StringTable.get(61),
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        return option == JOptionPane.YES_OPTION;
    }

    private static String relativePath(File file, File root) {
        String rootPath = root.getAbsolutePath();
        String path = file.getAbsolutePath();
        // A file not under root keeps its absolute path, less any leading separators.
        if (path.startsWith(rootPath))
            path = path.substring(rootPath.length());
        while (path.startsWith(File.separator))
            path = path.substring(1);
        return path;
    }

    private static String read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int pos = 0;
            int n;
            // Reads until the buffer is full or the stream ends.
            while (pos < bytes.length && (n = in.read(bytes, pos, bytes.length - pos)) > 0)
                pos += n;
        } finally {
            in.close();
        }
        // Decoded here, and encoded in write, with the platform default charset.
        return new String(bytes);
    }

    private static void write(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes());
        } finally {
            out.close();
        }
    }

    private static void copy(File from, File to) throws IOException {
        // The copy goes through the same decoding and encoding as read and write.
        write(to, read(from));
    }
}
