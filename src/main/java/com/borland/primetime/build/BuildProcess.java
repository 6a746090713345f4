/*
 * Collects build tasks for a node tree and runs them in order, reporting progress to listeners.
 * addNode walks the tree and passes this process and each node to every Builder through
 * updateBuildProcess; the public task list and keyed task map hold the work before run. build
 * optionally autosaves modified buffers, then calls run on a new thread or on the caller's thread.
 * run takes tasks off the front of the list until it is empty or cancel has been called, and it
 * brackets the work with start and finish events. Static listeners hear only start and finish;
 * per-process listeners hear every event.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

public class BuildProcess
implements Runnable {

    /**
     * Live values view of tasks, fetched on the first removal; removing a value through it deletes
     * the matching map entry.
     */
    private Collection taskValues;
    /**
     * Null whenever it is empty; the fire methods treat null as having no listeners.
     */
    protected ArrayList buildListeners;
    private static ArrayList staticBuildListeners;
    /**
     * Pending tasks in run order; run consumes them from the front.
     */
    private LinkedList taskList = new LinkedList();
    public static final int UNKNOWN_LINE = -1;
    public static final int UNKNOWN_COLUMN = -1;
    private Project project;
    /**
     * Checked only between tasks, so a task that is already building runs to its end unless it
     * checks isCancelled itself.
     */
    private boolean cancelled;
    private boolean rebuild;
    static Class buildProcessClass;
    /**
     * Maps caller-chosen keys to tasks. An entry leaves as its task starts, so containsTaskValue
     * answers only for tasks not yet begun.
     */
    private HashMap tasks;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public synchronized void fireBuildMessage(String source, String message) {
        if (this.buildListeners == null) {
            return;
        }
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without breaking the loop; the reentrant monitor allows those calls.
        ArrayList lst = (ArrayList)this.buildListeners.clone();
        Iterator x = lst.iterator();
        while (x.hasNext()) {
            ((BuildListener)x.next()).buildMessage(this, source, message);
        }
    }

    public synchronized void fireBuildProblem(Url url, boolean error, String source, int line, int column, String helpTopic) {
        if (this.buildListeners == null) {
            return;
        }
        ArrayList lst = (ArrayList)this.buildListeners.clone();
        Iterator x = lst.iterator();
        while (x.hasNext()) {
            ((BuildListener)x.next()).buildProblem(this, this.project, url, error, source, line, column, helpTopic);
        }
    }

    public synchronized void fireBuildStatus(String status, boolean newPhase) {
        if (this.buildListeners == null) {
            return;
        }
        ArrayList lst = (ArrayList)this.buildListeners.clone();
        Iterator x = lst.iterator();
        while (x.hasNext()) {
            ((BuildListener)x.next()).buildStatus(this, status, newPhase);
        }
    }

    /**
     * Static listeners are notified before this process's own listeners, both here and in
     * fireBuildStart.
     */
    public synchronized void fireBuildFinish() {
        Iterator x;
        ArrayList lst;
        if (staticBuildListeners != null) {
            lst = (ArrayList)staticBuildListeners.clone();
            x = lst.iterator();
            while (x.hasNext()) {
                ((BuildListener)x.next()).buildFinish(this);
            }
        }
        if (this.buildListeners != null) {
            lst = (ArrayList)this.buildListeners.clone();
            x = lst.iterator();
            while (x.hasNext()) {
                ((BuildListener)x.next()).buildFinish(this);
            }
        }
    }

    public synchronized void fireBuildStart() {
        Iterator i;
        ArrayList lst;
        if (staticBuildListeners != null) {
            lst = (ArrayList)staticBuildListeners.clone();
            i = lst.iterator();
            while (i.hasNext()) {
                ((BuildListener)i.next()).buildStart(this);
            }
        }
        if (this.buildListeners != null) {
            lst = (ArrayList)this.buildListeners.clone();
            i = lst.iterator();
            while (i.hasNext()) {
                ((BuildListener)i.next()).buildStart(this);
            }
        }
    }

    public synchronized void removeBuildListener(BuildListener listener) {
        if (this.buildListeners == null) {
            return;
        }
        this.buildListeners.remove(listener);
        if (this.buildListeners.isEmpty()) {
            this.buildListeners = null;
        }
    }

    public synchronized void addBuildListener(BuildListener listener) {
        if (this.buildListeners == null) {
            this.buildListeners = new ArrayList(2);
        }
        this.buildListeners.add(listener);
    }

    /**
     * Being static synchronized, this locks the same Class object that run locks, so adding or
     * removing a static listener waits while a build runs.
     */
    public static synchronized void removeStaticBuildListener(BuildListener listener) {
        if (staticBuildListeners == null) {
            return;
        }
        staticBuildListeners.remove(listener);
        if (staticBuildListeners.isEmpty()) {
            staticBuildListeners = null;
        }
    }

    public static synchronized void addStaticBuildListener(BuildListener listener) {
        if (staticBuildListeners == null) {
            staticBuildListeners = new ArrayList(2);
        }
        staticBuildListeners.add(listener);
    }

    private void removeTaskValue(Object value) {
        if (this.taskValues == null) {
            this.taskValues = this.tasks.values();
        }
        if (!this.taskValues.remove(value)) {
        }
    }

    public void run() {
        // Only one build runs at a time
        synchronized (buildProcessClass == null ? (buildProcessClass = BuildProcess.classForName("com.borland.primetime.build.BuildProcess")) : buildProcessClass) {
            // Start is fired inside the class lock, so a second process waits at the lock before
            // its listeners hear anything.
            this.fireBuildStart();
            try {
                while (this.taskList.size() > 0 && !this.cancelled) {
                    // Each task leaves both the list and the task map before it builds.
                    BuildTask bt = (BuildTask)this.taskList.removeFirst();
                    this.removeTaskValue(bt);
                    bt.build(this, this.project, this.rebuild);
                }
            }
            finally {
                // A cancelled build reports one extra error with no file and an unknown position
                // before finish, so a counting listener such as BrowserBuildListener adds one
                // error.
                if (this.cancelled) {
                    this.fireBuildProblem(null, true, BuildStrings.getString(1), -1, -1, null);
                }
                // Inside finally, so finish is fired even when a task throws.
                this.fireBuildFinish();
            }
        }
    }

    /**
     * Autosave happens on the calling thread before any build thread exists. The async thread runs
     * at priority 4, one below Thread.NORM_PRIORITY.
     */
    public void build(boolean async) {
        this.autoSaveIfEnabled();
        if (async) {
            Thread th = new Thread(this);
            th.setPriority(4);
            th.start();
        } else {
            this.run();
        }
    }

    /**
     * Keeps saving after a failure but reports only the first one: if two of five buffers fail, a
     * single dialog names the first file that failed.
     */
    private void saveModifiedBuffers() {
        Buffer[] buffers = Buffer.getModifiedBuffers();
        String errorMsg = null;
        for (int i = 0; i < buffers.length; ++i) {
            Buffer buffer = buffers[i];
            Url url = buffer.getUrl();
            try {
                buffer.save(true);
            }
            catch (Exception x) {
                if (errorMsg != null) continue;
                String file = url.getName();
                errorMsg = Strings.format(BuildStrings.getString(13), file, x.getMessage());
                continue;
            }
        }
        if (errorMsg != null) {
            JOptionPane.showMessageDialog(null, errorMsg, BuildStrings.getString(0), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void autoSaveIfEnabled() {
        // Only the exact string "1" enables saving; any other value, null included, skips it.
        if ("1".equals(BuildPropertyGroup.AUTO_SAVE.getValue(this.project))) {
            this.saveModifiedBuffers();
        }
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void setRebuild(boolean rebuild) {
        this.rebuild = rebuild;
    }

    /**
     * Returns the internal list itself, so the tasks that callers add to it are what run executes.
     */
    public List getBuildTaskList() {
        return this.taskList;
    }

    public boolean containsTaskValue(Object value) {
        return this.tasks.containsValue(value);
    }

    public boolean containsTaskKey(Object key) {
        return this.tasks.containsKey(key);
    }

    public Object getTask(Object key) {
        return this.tasks.get(key);
    }

    public void putTask(Object key, Object task) {
        this.tasks.put(key, task);
    }

    /**
     * Walks the tree depth-first, each node before its children. With 3 builders and a node that
     * has two leaf children, updateBuildProcess is called 9 times.
     */
    private void updateBuilders(Builder[] builders, Node node) {
        int i;
        for (i = 0; i < builders.length; ++i) {
            builders[i].updateBuildProcess(this, node);
        }
        Node[] children = node.getChildren();
        for (i = 0; i < children.length; ++i) {
            this.updateBuilders(builders, children[i]);
        }
    }

    /**
     * The project comes from the first node added and is kept for later nodes.
     */
    public void addNode(Node node) {
        if (this.project == null) {
            this.project = node.getProject();
        }
        this.updateBuilders(BuilderManager.getBuilders(), node);
    }

    public BuildProcess(Node rootNode) {
        this.tasks = new HashMap();
        this.rebuild = false;
        this.cancelled = false;
        this.addNode(rootNode);
    }

    /**
     * Leaves project null until addNode is called.
     */
    public BuildProcess() {
        this.tasks = new HashMap();
        this.rebuild = false;
        this.cancelled = false;
    }
}
