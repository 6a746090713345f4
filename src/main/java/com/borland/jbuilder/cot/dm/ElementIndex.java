/*
 * Indexes data-model elements three ways: by subcomponent, by subcomponent name, and by live
 * instance to subcomponent. register fills all three maps. indexInstance can fill the instance map
 * alone, in which case findSubcomponent finds the subcomponent while findByInstance returns null.
 * findByInstance chains the instance map into the subcomponent map.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.util.HashMap;

class ElementIndex {

  HashMap elementByName;
  HashMap elementBySubcomponent;
  HashMap subcomponentByInstance;

  DMElement findByName (String name) {
    return (DMElement) elementByName.get(name);
  }

  DMElement findByInstance (Object instance) {
    CmtSubcomponent sub =(CmtSubcomponent) subcomponentByInstance.get(instance);
    return (sub != null) ? (DMElement) elementBySubcomponent.get(sub) : null;
  }

  DMElement findBySubcomponent (CmtSubcomponent subcomponent) {
    return (DMElement) elementBySubcomponent.get(subcomponent);
  }

  CmtSubcomponent findSubcomponent (Object instance) {
    return (CmtSubcomponent) subcomponentByInstance.get(instance);
  }

  /**
   * Removes entries using the subcomponent's current live instance and name, so both must be
   * unchanged since register for those entries to go.
   */
  void unregister (CmtSubcomponent subcomponent) {
    elementBySubcomponent.remove(subcomponent);
    subcomponentByInstance.remove(subcomponent.getLiveInstance ());
    elementByName.remove(subcomponent.getName());
  }

  void register (CmtSubcomponent subcomponent, DMElement element) {
    indexInstance(subcomponent);
    elementBySubcomponent.put(subcomponent, element);
    // A second subcomponent with the same name replaces the earlier element in the name map.
    elementByName.put(subcomponent.getName(), element);
  }

  void indexInstance (CmtSubcomponent sub) {
    subcomponentByInstance.put(sub.getLiveInstance (), sub);
  }

  ElementIndex () {
    elementByName = new HashMap ();
    elementBySubcomponent = new HashMap ();
    subcomponentByInstance = new HashMap ();
  }

}
