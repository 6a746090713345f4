/*
 * An Error subclass that declares no members of its own.
 */
package com.borland.compiler.frontend;

class TransformError extends Error {
}
