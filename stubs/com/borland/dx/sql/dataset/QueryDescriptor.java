// SKELETON
package com.borland.dx.sql.dataset;

public class QueryDescriptor {
}
