/*
 * Parses an include directive into "#", "include" and argument tokens, and records the named file
 * and whether the form closed by '>' was used. getCotFile resolves that name through the file set
 * of the owning source file.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotInclude;
import com.borland.primetime.vfs.Url;

class SrcInclude extends SrcParser implements CotInclude {
  /**
   * Null when the parse fails or the file set finds no URL for the name.
   */
  public CotFile getCotFile() {
    if (parse()) {
      CotFiles cf = getSrcFile().files;
      Url url = cf.getUrl(filename);
      if (url != null) {
        return cf.getFile(url);
      }
    }
    return null;
  }
  public String getFilename() {
    if (parse()) {
      return filename;
    }
    return null;
  }
  public String getArgumentText() {
    if (parse()) {
      return argumentElement.getText();
    }
    return null;
  }
  public boolean isSystemFile() {
    if (parse()) {
      return systemFile;
    }
    return false;
  }
  public String getName() {
    return null;
  }

  public int getType() {
    return 1;
  }

  SrcToken argumentElement;
  boolean systemFile;
  String filename;
  protected void elementParse() throws SrcParseException {
    argumentElement = null;
    filename = null;
    skipWhitespace();
    expect("#");
    children.add(new SrcToken(this, text, startPosition, startPosition +
                       1));
    skipWhitespace();
    token = nextToken();
    expect("include");
    children.add(new SrcToken(this, text, tokenStart, scanPosition - 1));
    token = nextToken();
    tokenType = SrcParser.typeOf(token);
    int argStart = tokenStart;
    // The branch that scans to '>' sets systemFile, while a quoted token clears it; either way the
    // filename is cut from the argument text starting one character after its start, so the
    // opening delimiter is excluded.
    if (tokenType == 67108917) {
      skipTo('>', true);
      filename = text.substring(argStart + 1, scanPosition - 2);
      systemFile = true;
    }
    else if (token.startsWith("\"") && token.endsWith("\"")) {
      filename = text.substring(argStart + 1, scanPosition - 2);
      systemFile = false;
    }
    // Any other argument leaves filename null; the argument token still covers the rest of the
    // element.
    argumentElement = new SrcToken(this, text, argStart, endPosition);
    children.add(argumentElement);
  }
  SrcInclude(SrcSimpleElement par, String text) {
    super(par, text);
  }
  SrcInclude(SrcSimpleElement par, String text, int start, int end) {
    super(par, text, start, end);
  }
}
