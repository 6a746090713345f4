/*
 * Models a while loop as a source element whose children are the condition expression and the body
 * statement. One constructor generates new text from a condition string, and the other wraps an
 * existing WhileLoop node, which elementParse(JotParser) can replace from a fresh parse.
 * getCodeBlock and getCondition call parse() before handing back the children.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.WhileLoop;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotWhile;

/**
 * Represents a 'while' construct encountered during a source parse.
 */
class SrcWhile extends SrcStatement implements JotWhile
{
	SrcStatement srcBody;
    SrcExpression srcCondition;

	WhileLoop ast;
	 SrcWhile( SrcSimpleElement parent, String cond)
	   {
		   // Builds the text as "while (cond)" plus the brace text JotCodeGen gives for the
		   // parent's indent level; ast is left null by this constructor.
		   super( 262192, parent,
				  "while (" + cond + ")" + JotCodeGen.getContinuedBraces( parent.getIndentLevel()));
	  }

	SrcWhile( SrcSimpleElement parent,
            char[] buf,  AST ast)
  {
	   super( 262192, parent,
			  buf,ast);
	   this.ast = (WhileLoop)ast;

  }

	void elementParse(JotParser parser) throws JotParseException
	{
		 AST loop = parser.stat();
		  // Statements with any tag other than 11 are rejected before the cast to WhileLoop.
		  if (loop.tag != 11) {
		   throw new JotParseException( "SrcWhile");
		  }
		   this.ast = (WhileLoop)loop;
	}

	void elementParse() throws JotParseException
   {
	    /*
	     * CHILDREN
	     */
	    add( srcCondition = SrcElementFactory.newSrcExpression( this, ast.cond ));
	    // The condition is added first, matching its place before the body in the text.
	    add( srcBody = SrcElementFactory.newSrcStatement( this, ast.body));
   }
	/*
    * EXTERNAL METHODS
   */

	public JotCodeBlock getCodeBlock() {
	      // Hands back the body statement's own code block, or null when parse() reports false.
	      return parse() ? srcBody.getCodeBlock() : null;
	  }

	public JotExpression getCondition() {
	    parse();

	    return srcCondition;
	}

}
