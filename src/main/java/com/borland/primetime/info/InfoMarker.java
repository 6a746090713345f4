package com.borland.primetime.info;

/**
 * Empty marker type; KeyTableModel takes one in its constructor but ignores it.
 */
interface InfoMarker {}
