/*
 * Records a parser's token end, lookahead and token start so that parsing can later be rewound to
 * this point.
 */
package com.borland.jbuilder.cot.src;

class ParserState {
   int savedTokenStart;
   int savedLookahead;
   int savedPosition;

   ParserState(SrcParser parser) {
      savedPosition = parser.tokenEnd;
      savedLookahead = parser.lookahead;
      savedTokenStart = parser.tokenStart;
   }
}
