/*
 * Parses one union member: a run of labels followed by a single declaration. Each label's span and
 * the whitespace read before it are recorded as an SrcSegment. When a token that is not a label
 * appears, the declaration becomes one UnionMember, and every earlier label becomes a UnionMember
 * built with it; all of them are added to the parent union in label order.
 */
package com.borland.jbuilder.cot.src;

import java.util.ArrayList;
import java.util.List;

final class SrcUnionMemberParser extends SrcParser {
  protected void elementParse() throws SrcParseException {
    Object ignored = null;

    // Any failure is printed and swallowed, so the union's parse goes on and members already added
    // stay.
    try {
      this.readChar();
      int labelStart = this.pos - 1;
      ArrayList labels = new ArrayList();
      boolean done = false;

      do {
        ArrayList whitespace = new ArrayList();
        this.token = this.nextTokenInto(whitespace, true);
        this.tokenType = SrcParser.tokenCode(this.token);
        if (this.tokenType == 65539) {
          labelStart = this.tokenStart;
          this.parseExpression((List)null);
          this.expect(":");
          labels.add(new SrcSegment(this, labelStart, this.pos - 1, whitespace));
        } else if (this.tokenType == 65544) {
          labelStart = this.tokenStart;
          this.token = this.scanName(true);
          this.expect(":");
          labels.add(new SrcSegment(this, labelStart, this.pos - 1, whitespace));
        } else {
          // the last label owns the declaration; earlier labels refer to it
          UnionMember member = new UnionMember(this.parent, this.text, labelStart, this.endPosition);

          // labels is not empty here, because SrcUnion starts this parser at a label token.
          // Example: for "case 1: case 2: long x;" the member spans from the second label to the
          // end, and the first label becomes a UnionMember built with that member.
          for(int index = 0; index < labels.size() - 1; ++index) {
            SrcSegment segment = (SrcSegment)labels.get(index);
            UnionMember labelMember = new UnionMember(this.parent, this.text, segment.start, segment.end, member);
            ((SrcUnion)this.parent).addWhitespace(segment.whitespace);
            ((SrcUnion)this.parent).add(labelMember);
            if (labelMember.getDiscriminator().equals("default")) {
              ((SrcUnion)this.parent).defaultMember = labelMember;
            }
          }

          ((SrcUnion)this.parent).addWhitespace(((SrcSegment)labels.get(labels.size() - 1)).whitespace);
          ((SrcUnion)this.parent).add(member);
          if (member.getDiscriminator().equals("default")) {
            ((SrcUnion)this.parent).defaultMember = member;
          }

          done = true;
        }

        // Running out of input also ends the loop, even when no declaration followed the labels.
        if (this.ch == -1) {
          done = true;
        }
      } while(!done);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }

  }

  SrcUnionMemberParser(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
  }
}
