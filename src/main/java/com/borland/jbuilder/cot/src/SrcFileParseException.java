package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotParseException;

/**
  * Parse exception that refers to a position range in an <CODE>SrcFile</CODE>.
  */
class SrcFileParseException extends CotParseException {
  /**
  * Construct SrcFileParseException.
  */

  SrcFileParseException(String description, SrcFile erroredSourceFile, int beginPosition, int endPosition) {
    // Positions give the error range within the file.
    super(description, erroredSourceFile, beginPosition, endPosition);
  }


}
