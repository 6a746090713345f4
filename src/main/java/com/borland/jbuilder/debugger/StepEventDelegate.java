package com.borland.jbuilder.debugger;

import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.event.Event;

import java.util.Map;

public class StepEventDelegate implements DebugEventDelegate {
   private int stepDepth;
   private Map properties;
   private boolean smartStepEnabled;

   public boolean smartStepThrough(Location loc) {
      Method m = loc.method();

      // A skip option counts as on only when its property is exactly "1". A missing value or any
      // other value leaves that kind of method stepped into.
      if ("1".equals(DebugPropertyGroup.SMART_STEP_SKIP_SYNTHETICS.getValue(properties)) && m.isSynthetic())
         return true;

      if ("1".equals(DebugPropertyGroup.SMART_STEP_SKIP_CONSTRUCTORS.getValue(properties)) && m.isConstructor())
         return true;

      if ("1".equals(DebugPropertyGroup.SMART_STEP_SKIP_STATIC_INITIALIZERS.getValue(properties)) && m.isStaticInitializer())
         return true;

      return false;
   }

   public void handleDebugEvent(DebugJavaProcess debugProcess, Event event) {
      // delete the request
      debugProcess.getEventRequestManager().deleteEventRequest(event.request());

      Location location = debugProcess.getSuspendedLocation();

      // if smart stepping is enabled determine current line or if
      // we should skip the current location
      if (smartStepEnabled) {
         Location smartStepLoc = debugProcess.getSmartStepLocation();
         if (smartStepLoc != null && location != null) {
            // location.sourceName() can fail with AbsentInformationException;
            // if sourceName failed then we are not on the same line
            try {
               // Stepping can land on the same source line again, so the step is repeated until
               // the line or the file changes.
               boolean isSameLine = location.lineNumber() == smartStepLoc.lineNumber()
                 && location.sourceName().equals(smartStepLoc.sourceName());
               if (isSameLine) {
                  // still on the same line, step again
                  debugProcess.step(1, true);
                  return;
               }
            } catch(Exception e) {
               // cannot compare locations here
            }
            // skip methods configured to be stepped through
            if (smartStepThrough(location)) {
               debugProcess.step(3, true);
               return;
            }
         }
      }

      // chk that we are on same line again
      if (location != null && DebugJavaProcessTracker.findTracker(debugProcess.virtualMachine()).sameLocation(location)) {
         // more steps to do
         debugProcess.step(stepDepth, true);
      }
   }

   public StepEventDelegate(boolean smartStepEnabled, Map properties, int stepDepth) {
      super();
      this.smartStepEnabled = smartStepEnabled;
      this.properties = properties;
      this.stepDepth = stepDepth;
   }
}
