/*
 * Represents a type declaration whose directives, comments and members live in a TypeBody, and
 * forwards each of those operations to body. Each method parses first. When parsing fails or there
 * is no body, it returns null or an empty array, or does nothing. Member additions and removals
 * fire MEMBER_ADDED or MEMBER_REMOVED on the source file once the body has changed. addBlankLine
 * marks this declaration modified as well as the body.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotComment;
import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotMemberDef;
import com.borland.jbuilder.cot.CotType;

import java.util.List;

/**
 * this class is used to generically point to a struct value type union etc
 */
class TypeDecl extends DeclBase {

   /**
    * May be null; the directive and comment methods check for it before use.
    */
   TypeBody body;

   void applyList(List unionCases) {
      if (parse() && body != null) {
         body.applyList(unionCases);
      }
   }
   CotType findType(String typeName) {
      if (parse() && body != null) {
         return body.findType(typeName);
      }
      return null;
   }
   public CotDirective[] getDirectives(CotMarker mp, boolean mine) {
      if (parse() && body != null) {
         return body.getDirectives(mp, mine);
      }
      return new CotDirective[0];
   }
   public void removeDirective(CotDirective directive) {
      if (parse() && body != null) {
         body.removeDirective(directive);
      }
   }
   public CotDirective addDirective(CotMarker mp, boolean before, String text) {
      if (parse() && body != null) {
         return body.addDirective(mp, before, text);
      }
      return null;
   }
   public void addBlankLine(CotMarker mp, boolean bFirst) {
      if (parse() && body != null) {
         setModified();
         // The body inserts an empty whitespace element indented to its own level, and it also
         // marks itself modified.
         body.addWhitespace(mp, bFirst);
      }
   }
   public CotComment getComment(CotMarker mp, boolean mine) {
      if (parse() && body != null) {
         return body.getComment(mp, mine);
      }
      return null;
   }
   public void removeComment(CotComment comment) {
      if (parse() && body != null) {
         body.removeComment(comment);
      }
   }
   public CotComment addComment(CotMarker mp, boolean before, int type, String text) {
      if (parse() && body != null) {
         return body.addComment(mp, before, type, text);
      }
      return null;
   }
   public void removeMember(CotMember member) {
      if (parse() && body != null) {
         body.removeMember(member);
         // The event is fired after the body call returns and carries the member that was passed
         // in.
         getSrcFile().fire(CotFileEvent.MEMBER_REMOVED, member);
      }
   }
   public CotMemberDef addMember(CotMarker pMarker, boolean before, String typeName, String name) {
      if (parse() && body != null) {
         // The body builds a declarator from typeName and name and inserts it on a new line at the
         // body's indent level. The definition it returns is what listeners receive in the event.
         CotMemberDef ret = body.addMemberDef(pMarker, before, typeName, name);
         getSrcFile().fire(CotFileEvent.MEMBER_ADDED, ret);
         return ret;
      }
      return null;
   }
   public CotMember getMember(String typeName) {
      // The argument is matched against member names, and the first member of this body whose name
      // equals it is returned. Members of parent types are not searched.
      return getDeclaredMember(typeName);
   }
   public CotMember[] getMembers() {
      return getDeclaredMembers();
   }
   public CotMember getDeclaredMember(String typeName) {
      if (parse() && body != null) {
         return body.findMember(typeName);
      }
      return null;
   }
   public CotMember[] getDeclaredMembers() {
      if (parse() && body != null) {
         return body.getMembers();
      }
      // An empty array rather than null is returned on failure, so callers can loop over the
      // result without a null check.
      return new CotMember[0];
   }
   TypeDecl(SrcSimpleElement parentNode, String text) {
      super(parentNode, text);
   }
   TypeDecl(SrcSimpleElement parentNode, String text, int offset, int length) {
      super(parentNode, text, offset, length);
   }
}
