package com.borland.jbuilder.cmt;

/**
 * Lets an editor read and write a property value of a live instance in its own way.
 */
public interface CmtPropertyAccessor {
  /**
   * Both calls declare Exception, so every caller must catch or rethrow it.
   */
  Object getPropertyValue(CmtPropertyState propertyState, Object target) throws Exception;
  void setPropertyValue(CmtPropertyState propertyState, Object target, Object value) throws Exception;
}
