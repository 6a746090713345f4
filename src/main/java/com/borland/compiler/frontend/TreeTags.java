/*
 * Integer tags for tree nodes, numbered from 0 upward with some gaps.
 */
package com.borland.compiler.frontend;

/** Tags for tree nodes. */
interface TreeTags {
  /**
   * Each tag is one more than the last except where larger steps leave unused values 63-64, 67-70,
   * 79 and 82-89. That gives ASSIGN 49, POSTDEC 78 and STRINGLIT 95, so TagCount is 96, one past
   * the highest tag, and can size a tag-indexed array.
   */
  int
       ERROR = 0,
       IDENT = ERROR + 1,

       SELECT = IDENT + 1,
       VARDEF = SELECT + 1,

       CONDEXPR = VARDEF + 1,
       APPLY = CONDEXPR + 1,
       SUBSCRIPT = APPLY + 1,
       NEWCLASS = SUBSCRIPT + 1,
       NEWARRAY = NEWCLASS + 1,
       DOLOOP = NEWARRAY + 1,
       AGGREGATE = DOLOOP + 1,
       WHILELOOP = AGGREGATE + 1,
       FORLOOP = WHILELOOP + 1,
       RETURN = FORLOOP + 1,
       THROW = RETURN + 1,
       LABELLED = THROW + 1,
       CLASSDEF = LABELLED + 1,
       BLOCK = CLASSDEF + 1,
       TRY = BLOCK + 1,
       CASE = TRY + 1,
       SYNCHRON = CASE + 1,
       SWITCH = SYNCHRON + 1,
       ARRAYTYPE = SWITCH + 1,
       BREAK = ARRAYTYPE + 1,
       CONTINUE = BREAK + 1,
       PACKAGE = CONTINUE + 1,
       IMPORT = PACKAGE + 1,
       EXEC = IMPORT + 1,
       CONDSTAT = EXEC + 1,
       TOPLEVEL = CONDSTAT + 1,

       OR = TOPLEVEL + 1,
       AND = OR + 1,
       EQ = AND + 1,
       NE = EQ + 1,
       LT = NE + 1,
       GT = LT + 1,
       LE = GT + 1,
       GE = LE + 1,

       BITOR = GE + 1,
       BITXOR = BITOR + 1,
       BITAND = BITXOR + 1,
       SL = BITAND + 1,
       SR = SL + 1,
       LSR = SR + 1,
       PLUS = LSR + 1,
       MINUS = PLUS + 1,
       TIMES = MINUS + 1,
       DIV = TIMES + 1,
       MOD = DIV + 1,
       ASSIGN = MOD + 1,
       ABITOR = ASSIGN + 1,
       ABITXOR = ABITOR + 1,
       ABITAND = ABITXOR + 1,
       ASL = ABITAND + 1,
       ASR = ASL + 1,
       ALSR = ASR + 1,
       APLUS = ALSR + 1,
       AMINUS = APLUS + 1,
       ATIMES = AMINUS + 1,
       ADIV = ATIMES + 1,
       AMOD = ADIV + 1,
       TYPETEST = AMOD + 1,

       CAST = TYPETEST + 1,
       FUNDEF = CAST + 3,
       CATCH = FUNDEF + 1,

       POS = CATCH + 5,
       NEG = POS + 1,
       NOT = NEG + 1,
       COMPL = NOT + 1,
       PREINC = COMPL + 1,
       PREDEC = PREINC + 1,
       POSTINC = PREDEC + 1,
       POSTDEC = POSTINC + 1,

       THIS = POSTDEC + 2,
       SUPER = THIS + 1,
       INTLIT = SUPER + 9,
       LONGLIT = INTLIT + 1,
       FLOATLIT = LONGLIT + 1,
       DOUBLELIT = FLOATLIT + 1,
       CHARLIT = DOUBLELIT + 1,
       STRINGLIT = CHARLIT + 1,

       TagCount = STRINGLIT + 1;

}
