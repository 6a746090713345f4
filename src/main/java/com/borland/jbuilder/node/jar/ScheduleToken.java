/*
 * Empty marker type, used only as an ignored RefreshScheduler constructor parameter.
 */
package com.borland.jbuilder.node.jar;

interface ScheduleToken {
  
}
