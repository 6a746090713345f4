package com.borland.jbuilder.wizard.datamodeler;

/**
 * A control whose input can be checked before the user moves on (see ControlValidator).
 */
interface Validation {

  /** True when the control's input may be accepted */
  boolean isDataValid();
}
