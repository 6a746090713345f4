/*
 * A leaf element that stands for one span of source text, with no parse logic of its own.
 */
package com.borland.jbuilder.cot.src;

class SrcToken extends SrcSimpleElement {
  SrcToken(SrcSimpleElement par, String text, int start, int end) {
    super(par, text, start, end);
  }
  SrcToken(SrcSimpleElement par, String text) {
    super(par, text);
  }
}
