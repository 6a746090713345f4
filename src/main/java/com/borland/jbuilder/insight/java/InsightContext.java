/*
 * Package-private interface that declares no methods, fields or constants.
 */
package com.borland.jbuilder.insight.java;

interface InsightContext{
}
