/*
 * Callback interface whose one method is handed a Runner.
 */
package com.borland.primetime.teamdev.runner;

public interface RunnerListener
{
  void monitor(Runner runner);
}
