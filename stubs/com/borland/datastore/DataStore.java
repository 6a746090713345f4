// SKELETON
package com.borland.datastore;

public class DataStore {
}
