/*
 * Lets the user manage a project's list of run configurations. Slot 0 holds the default
 * configuration, which cannot be removed or displaced, and later slots correspond to ids 1..n.
 * readProperties rebuilds the list from the project using the stored count. Edits, copies and new
 * entries change only in-memory RunConfiguration objects through the property dialog, and nothing
 * reaches the project until writeProperties renumbers and saves the whole list.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.ui.ListPanel;

import java.awt.Component;
import java.util.ArrayList;

public class RunConfigurationListPanel extends ListPanel {
  private Project project;
  /**
   * Id handed to the next new or copied entry. These ids are provisional, because writeProperties
   * renumbers every entry by position.
   */
  private int nextId;
  private RunConfiguration defaultConfiguration;

  protected boolean canRemove(int i) {
    return i > 0;
  }

  protected boolean canMoveUp(int i, int count) {
    // Requiring i > 1 keeps any entry from moving above the default at slot 0, and canMoveDown
    // likewise excludes slot 0 and the last slot.
    return i > 1;
  }

  protected boolean canMoveDown(int i, int count) {
    return i > 0 && i < count-1;
  }

  protected Object editElement(Object elmt) {
    RunConfiguration rc = (RunConfiguration) elmt;
    if (editProperties(this, rc)) {
      return rc;
    }
    return null;
  }

  protected Object promptForCopyOfSelectedElement(Object elmt) {
    if (elmt != null) {
      RunConfiguration rc = (RunConfiguration) elmt;
      RunConfiguration copy = rc.duplicate();
      copy.setId(nextId++);
      copy.setName(
          ResourceStrings.getString(ResourceStrings.COPYOF)+rc.toString());
      if (editProperties(this, copy)) {
        return copy;
      }
    }
    return null;
  }

  protected Object promptForElement() {
    RunConfiguration rc = new RunConfiguration(project, nextId++);
    rc.setName(ResourceStrings.getString(ResourceStrings.UNTITLED));
    if (editProperties(this, rc)) {
      return rc;
    }
    return null;
  }

  public void writeProperties() {
    ArrayList theList = getList();
    RunConfiguration[] array =
        (RunConfiguration[]) theList.toArray(
                new RunConfiguration[theList.size()]);
    for (int i = 0; i < array.length; ++i) {
      RunConfiguration rc = array[i];
      // Ids are reassigned from list position, so saved ids stay contiguous after removals or
      // moves.
      rc.setId(i);
      rc.writeProperties();
    }

    // The stored count excludes the default, so the old ids ran 1..oldcount. Writing an empty
    // configuration for each id from newcount to oldcount nulls everything left there; for
    // example, oldcount 3 and a list of two clears ids 2 and 3.
    int oldcount =
      Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));
    int newcount = array.length;
    for (int i = newcount; i <= oldcount; ++i) {
      new RunConfiguration(project, i).writeProperties();
    }
    RunPropertyGroup.CONFIGURATION_COUNT.setValue(project, Integer.toString(
        array.length - 1));
  }

  public void readProperties() {
    ArrayList theList = new ArrayList();
    defaultConfiguration = new RunConfiguration(project, 0);
    defaultConfiguration.readProperties();
    theList.add(defaultConfiguration);

    int count =
      Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(project));
    for (int i = 0; i < count; ++i) {
      RunConfiguration rc = new RunConfiguration(project, i+1);
      rc.readProperties();
      theList.add(rc);
    }
    // Starting after the highest loaded id keeps the ids of new entries apart from those already
    // loaded.
    nextId = count+1;
    setList(theList);
  }

  public static boolean editProperties(Component parent, RunConfiguration rc) {
    // The configuration itself is the dialog node, so RunPropertyGroup supplies its page. The
    // result is returned unchanged, and callers here treat true as accepted.
    return PropertyManager.showPropertyDialog(parent,
                            ResourceStrings.getString(ResourceStrings.PROPERTIES),
                            rc, null);
  }

  public RunConfigurationListPanel(Project proj) {
    super(ResourceStrings.getString(ResourceStrings.NEW),
          ResourceStrings.getString(ResourceStrings.NEW_MNEMONIC).charAt(0),
          ResourceStrings.getString(ResourceStrings.COPY),
          (char) 0,
          ResourceStrings.getString(ResourceStrings.EDIT),
          (char) 0,
          ResourceStrings.getString(ResourceStrings.REMOVE),
          (char) 0
     );
     project = proj;
  }
};
