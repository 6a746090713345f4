package com.borland.jbuilder.jot.src;

import java.util.Iterator;

/**
 * Iterates over the expression statements of a block, returning the
 * expression that each one wraps.
 */
class UnwrapExpressionStatementIterator extends FilterIterator
{
	UnwrapExpressionStatementIterator(Iterator iter)
	{
		// Keeps only elements whose tag is 262162, which next() then casts to
		// SrcExpressionStatement.
		super( iter, new TagPredicate(262162));
	}

	public Object next()
	{
		// Returns the wrapped expression rather than the statement itself.
		return ((SrcExpressionStatement) super.next()).getExpression();
	}
}
