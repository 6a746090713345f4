/*
 * Matches source elements whose tag equals the one given at construction.
 */
package com.borland.jbuilder.jot.src;

class TagPredicate implements Predicate
{
	final int tag;

	public boolean execute(Object object)
	{
		return ((SrcSimpleElement) object).tag == tag;
	}

	TagPredicate(int tag)
	{
		this.tag = tag;
	}
}
