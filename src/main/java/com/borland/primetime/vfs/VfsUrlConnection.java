/*
 * Lets java.net read VFS content. The constructor turns the URL's file part into a VFS Url, reads
 * go through VFS, and the content type is guessed from the full content.
 */
package com.borland.primetime.vfs;

import com.borland.primetime.util.Streams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

class VfsUrlConnection extends URLConnection {
  Url vfsUrl;
  public InputStream	getInputStream() throws java.io.IOException {
	// A file part that failed to parse left vfsUrl null, so reading fails here.
	if(vfsUrl == null) throw new java.io.IOException();
    return VFS.getInputStream(vfsUrl);
  }
  public void	connect() throws java.io.IOException {
  }
  public String	getContentType(){
    String contentType = "";
    if(vfsUrl != null) {
      try{
        InputStream in = getInputStream();
        // Reads everything into a byte-array stream because content-type guessing needs mark and
        // reset. An IOException leaves the empty string.
        contentType = URLConnection.guessContentTypeFromStream (new ByteArrayInputStream(Streams.read(in)));
	    in.close();
      }catch(IOException x){}
    }
    return contentType;
  }
  protected VfsUrlConnection(java.net.URL url){
    super(url);
    try{
      int i = 0;
      String urlString = url.getFile();
      while(urlString.charAt(i) == '/') i++;
      // Leading slashes are dropped first, so the file part "//a/b" becomes "a/b". A parse failure
      // leaves vfsUrl null.
      vfsUrl = new Url(urlString.substring(i));
    }catch(InvalidUrlException x){
    } 
  }
}
