package com.borland.primetime.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.Map;

import org.junit.Test;

/**
 * Run configurations name their runner by class name; RuntimeManager finds it by that name.
 */
public class RuntimeManagerTest {

  public static class EchoRunner implements Runner {
    public boolean isValid(Browser browser, Project project, Map properties, boolean debug) {
      return true;
    }

    public PropertyPageFactory getPageFactory(Project project, Map properties) {
      return null;
    }

    public void run(Browser browser, Project project, Map properties, boolean debug) {
    }
  }

  @Test
  public void runnerIsFoundByClassNameAndRegisteredOnce() {
    EchoRunner first = new EchoRunner();
    RuntimeManager.registerRunner(first);
    // A second runner of the same class is not added. The first stays, and only one EchoRunner is
    // listed.
    RuntimeManager.registerRunner(new EchoRunner());

    assertSame(first, RuntimeManager.getRunner(EchoRunner.class.getName()));
    int count = 0;
    Runner[] runners = RuntimeManager.getRunners();
    // Other runners may already be registered, so only EchoRunner instances are counted.
    for (int i = 0; i < runners.length; i++) {
      if (runners[i] instanceof EchoRunner) {
        count++;
      }
    }
    assertEquals(1, count);
    assertNull(RuntimeManager.getRunner("no.such.Runner"));
    // An unknown name and null both give null.
    assertNull(RuntimeManager.getRunner(null));
  }
}
