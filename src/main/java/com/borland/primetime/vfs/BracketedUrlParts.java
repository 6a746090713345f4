/*
 * Splits text of the form "[scheme]/path", given as a string or taken from a Url's file part, into
 * a scheme and a path. Both stay null when the text has no leading '[' or no ']'.
 */
package com.borland.primetime.vfs;

class BracketedUrlParts {
  private String path;
  private String scheme;
  String getPath(){
    return path;
  }
  String getScheme(){
    return scheme;
  }
  private void parse(String url){
    if(url.length() == 0 || url.charAt(0) != '[') return;
    int eoscheme = url.indexOf(']');
    if(eoscheme == -1) return;
    scheme = url.substring(1, eoscheme);
    // Remove delimiter '/' as well.
    if(url.length() > eoscheme + 2) {
      // Skips the ']' and the '/' after it. For "[zip]/a/b", eoscheme is 4 and the path is "a/b".
      // Both "[zip]" and "[zip]/" give an empty path.
      path = url.substring(eoscheme + 2);
    }else{
      path = "";
    }
  }
  BracketedUrlParts(String url) {
    parse(url);
  }
  BracketedUrlParts(Url url){
    parse(url.getFile());
  }
}
