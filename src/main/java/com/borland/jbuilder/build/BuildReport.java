package com.borland.jbuilder.build;

import java.util.ArrayList;

/**
 * The messages of one run of a build tool, in the order they came. The build succeeded when none
 * of them is an error.
 */
public class BuildReport {
  private ArrayList messages = new ArrayList();
  private int errorCount;
  private int warningCount;

  /**
   * Adds a message of any type; an error or warning counts as one.
   */
  public void addBuildMessage(BuildMessage message) {
    // Error is tested first, so a message that is both an error and a warning counts only as an
    // error.
    messages.add(message);
    if (message.isError()) {
      errorCount++;
    }
    else if (message.isWarning()) {
      warningCount++;
    }
  }

  /**
   * Counts as an error whatever the message's own type; the total still counts it once.
   */
  public void addBuildError(BuildMessage message) {
    messages.add(message);
    errorCount++;
  }

  public void addBuildWarning(BuildMessage message) {
    messages.add(message);
    warningCount++;
  }

  public BuildMessage[] getAllMessages() {
    // A new array on each call, in the order the messages came.
    return (BuildMessage[]) messages.toArray(new BuildMessage[messages.size()]);
  }

  public int getTotalMessageCount() {
    return messages.size();
  }

  public int getErrorCount() {
    return errorCount;
  }

  public int getWarningCount() {
    return warningCount;
  }

  public boolean isBuildSuccessful() {
    return errorCount == 0;
  }
}
