package com.borland.jbuilder.build;

/**
 * Marks a file node that Make copies unchanged to the project's output path.
 */
public interface CopiedResource {
}
