package com.borland.primetime.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A BuildProcess asks the registered builders for tasks, runs them and reports what they say to
 * its listeners; a cancel stops the remaining tasks.
 */
public class BuildProcessTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Registered at 417 as the project class for the "btp" extension.
   */
  public static class BuildTestProject extends Project {
    public BuildTestProject(Url url) throws DuplicateNodeException, InvalidUrlException {
      super(url);
    }
  }

  static class RecordingListener extends BuildAdapter {
    List events = new ArrayList();

    public void buildStart(BuildProcess process) {
      events.add("start");
    }

    public void buildMessage(BuildProcess process, String source, String text) {
      events.add("message " + source + ": " + text);
    }

    public void buildProblem(BuildProcess process, Project project, Url url, boolean error,
                             String source, int line, int column, String helpTopic) {
      events.add((error ? "error " : "warning ") + source + " " + line + ":" + column);
    }

    public void buildFinish(BuildProcess process) {
      events.add("finish");
    }
  }

  /**
   * Queues one task per project; the task reports a message and a problem.
   */
  static class ReportingBuilder implements Builder {
    public void updateBuildProcess(BuildProcess process, Node node) {
      // The key is the builder itself, so the process gets only one task from it, however many
      // nodes it is offered.
      if (node instanceof BuildTestProject && !process.containsTaskKey(this)) {
        BuildTask task = new BuildTask() {
          public boolean build(BuildProcess p, Project project, boolean rebuild) {
            p.fireBuildMessage("reporter", "building " + project.getDisplayName());
            p.fireBuildProblem(null, true, "broken", 3, 4, null);
            return true;
          }
        };
        // putTask records the key for the check above. Only the task list decides what runs.
        process.putTask(this, task);
        process.getBuildTaskList().add(task);
      }
    }
  }

  @Test
  public void registeredBuilderTasksRunAndReportToListeners() throws Exception {
    Project.registerProjectClass("btp", "Build test project", BuildTestProject.class, null);
    File file = folder.newFile("app.btp");
    Project project = new BuildTestProject(new Url(file));
    ReportingBuilder builder = new ReportingBuilder();
    BuilderManager.registerBuilder(builder);
    // A second registration of the same instance adds no second entry; countOf compares by
    // identity.
    BuilderManager.registerBuilder(builder);
    assertEquals(1, countOf(BuilderManager.getBuilders(), builder));

    BuildProcess process = new BuildProcess(project);
    // A process made for a project asks the registered builders for tasks right away.
    assertEquals(1, process.getBuildTaskList().size());
    RecordingListener listener = new RecordingListener();
    process.addBuildListener(listener);
    process.run();

    assertEquals(Arrays.asList(new Object[] {"start", "message reporter: building " + project.getDisplayName(),
        "error broken 3:4", "finish"}), listener.events);
    // Each task leaves the list once it has run.
    assertEquals(0, process.getBuildTaskList().size());
  }

  @Test
  public void cancelStopsTheRemainingTasksAndIsReported() {
    final BuildProcess process = new BuildProcess();
    final List ran = new ArrayList();
    process.getBuildTaskList().add(new BuildTask() {
      public boolean build(BuildProcess p, Project project, boolean rebuild) {
        ran.add("first");
        // Cancelling from inside a task stops the tasks after it. The cancel is reported as an
        // error with the text of BuildStrings 1 and position -1:-1.
        p.cancel();
        return true;
      }
    });
    process.getBuildTaskList().add(new BuildTask() {
      public boolean build(BuildProcess p, Project project, boolean rebuild) {
        ran.add("second");
        return true;
      }
    });
    RecordingListener listener = new RecordingListener();
    process.addBuildListener(listener);
    process.run();

    assertEquals(Arrays.asList(new Object[] {"first"}), ran);
    assertEquals("start", listener.events.get(0));
    assertEquals("error " + BuildStrings.getString(1) + " -1:-1", listener.events.get(1));
    assertEquals("finish", listener.events.get(2));
  }

  @Test
  public void swingHelperDeliversOnTheEventThreadAndDropsProblemsWhenDisabled() throws Exception {
    final List threads = new ArrayList();
    RecordingListener delegate = new RecordingListener() {
      public void buildMessage(BuildProcess process, String source, String text) {
        threads.add(Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
        super.buildMessage(process, source, text);
      }
    };
    BuildListenerSwingHelper enabled = new BuildListenerSwingHelper(delegate, true);
    // Disabled drops messages and problems but still passes start and finish, as the finish at 480
    // shows.
    BuildListenerSwingHelper disabled = new BuildListenerSwingHelper(delegate, false);
    BuildProcess process = new BuildProcess();

    enabled.buildStart(process);
    enabled.buildMessage(process, "src", "one");
    disabled.buildMessage(process, "src", "dropped");
    disabled.buildProblem(process, null, null, true, "dropped", 1, 1, null);
    disabled.buildFinish(process);
    // Deliveries are queued on the event thread. Running an empty task there and waiting makes
    // sure the earlier ones have run.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });

    assertEquals(Arrays.asList(new Object[] {"start", "message src: one", "finish"}), delegate.events);
    assertTrue(((Boolean) threads.get(0)).booleanValue());
  }

  /**
   * Counts the entries identical to wanted, not equal ones.
   */
  private static int countOf(Object[] array, Object wanted) {
    int n = 0;
    for (int i = 0; i < array.length; i++) {
      if (array[i] == wanted) {
        n++;
      }
    }
    return n;
  }
}
