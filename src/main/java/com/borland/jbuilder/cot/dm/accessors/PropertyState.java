package com.borland.jbuilder.cot.dm.accessors;

import com.borland.jbuilder.cmt.jb.JbValue;
import com.borland.jbuilder.cot.CotHintContainer;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * The value of one property of an element of a data module: read from the hint that keeps it,
 * given to the live instance, and written back to the hint.
 */
public class PropertyState {
  PropertyDescriptor descriptor;
  Object liveInstance;
  PropertyAccessor accessor;
  Object value;

  public PropertyState(PropertyDescriptor pd, CotHintContainer hc, Object liveInstance,
                       PropertyAccessorManager pam) {
    descriptor = pd;
    this.liveInstance = liveInstance;
    // Without a manager, every property is kept as its value's text.
    accessor = pam != null ? pam.getAccessor(pd) : new PropertyAccessor();
    accessor.init(hc, pd.getName());
    // The starting value is the hint's text or null, not the live instance's current value.
    value = accessor.getHintValue();
  }

  public String getName() {
    return descriptor.getName();
  }

  public PropertyDescriptor getPropertyDescriptor() {
    return descriptor;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    setValue(value, true);
  }

  /**
   * Sets the value on the live instance (when it can be written) and, with toHint, keeps it as
   * the element's hint.
   */
  public void setValue(Object value, boolean toHint) {
    this.value = value;
    Method write = descriptor.getWriteMethod();
    // The setter runs only when the value is an instance of the class JbValue.wrapper gives for
    // its first parameter type. A value that does not fit, or null, is still kept here and in the
    // hint.
    if (liveInstance != null && write != null && value != null
        && JbValue.wrapper(write.getParameterTypes()[0]).isInstance(value)) {
      try {
        // An exception from the setter is dropped; the value and the hint are updated anyway.
        write.invoke(liveInstance, new Object[] {value});
      }
      catch (Exception ex) {
      }
    }
    if (toHint)
      accessor.addHintValue(value);
  }
}
