package com.borland.jbuilder.jot;

/**
 * Keeps user data of a model element as a flat array of key/value pairs.
 */
public class UserDataCollector {

  /**
   * Returns the value stored under key, or null.
   */
  public static Object retrieve(Object[] userData, Object key) {
    // Pairs are stored as key, value, key, value; a trailing odd slot is ignored.
    if (userData != null) {
      for (int i = 0; i + 1 < userData.length; i += 2) {
        // Matches by identity or equals; a null key matches only a null key.
        if (userData[i] == key || (key != null && key.equals(userData[i]))) {
          return userData[i + 1];
        }
      }
    }
    return null;
  }

  /**
   * Stores data under key, replacing an earlier value, and returns the array
   * to keep.
   */
  public static Object[] add(Object[] userData, Object key, Object data) {
    if (userData != null) {
      for (int i = 0; i + 1 < userData.length; i += 2) {
        if (userData[i] == key || (key != null && key.equals(userData[i]))) {
          // An existing key is replaced in place, and the same array is returned.
          userData[i + 1] = data;
          return userData;
        }
      }
    }
    int n = userData == null ? 0 : userData.length;
    // Otherwise the new array is two slots longer: 4 slots become 6, with the pair at 4 and 5.
    // Callers must keep the returned array.
    Object[] r = new Object[n + 2];
    if (n > 0) {
      System.arraycopy(userData, 0, r, 0, n);
    }
    r[n] = key;
    r[n + 1] = data;
    return r;
  }
}
