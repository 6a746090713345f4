/*
 * Stand-in for the servlet engine that the servlet and JSP runners start, which no registry
 * serves. Started as "Tomcat -config <server.xml>", it reads the first port parameter and context
 * docBase of that file, listens on the port and serves the context's files over HTTP; started
 * with "-stop" as well, it asks the running one on that port to end. It runs no servlets or JSPs.
 */
package org.apache.tomcat.startup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tomcat {
  private static final String STOP = "/stand-in-stop";

  public static void main(String[] args) throws Exception {
    String config = null;
    boolean stop = false;
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("-config") && i + 1 < args.length) {
        config = args[++i];
      }
      else if (args[i].equals("-stop")) {
        stop = true;
      }
    }
    StringBuffer text = new StringBuffer();
    BufferedReader in = new BufferedReader(new FileReader(config));
    for (String line; (line = in.readLine()) != null; ) {
      text.append(line).append('\n');
    }
    in.close();
    // Only the first port parameter counts; Tomcat opens every configured connector.
    Matcher port = Pattern.compile("name=\"port\" value=\"(\\d+)\"").matcher(text);
    if (!port.find()) {
      throw new IllegalArgumentException("no port in " + config);
    }
    int portNo = Integer.parseInt(port.group(1));
    Matcher context = Pattern.compile("docBase=\"([^\"]*)\"").matcher(text);
    String docBase = context.find() ? context.group(1) : ".";
    if (stop) {
      Socket s = new Socket("localhost", portNo);
      s.getOutputStream().write(("GET " + STOP + " HTTP/1.0\r\n\r\n").getBytes());
      s.close();
      return;
    }
    ServerSocket server = new ServerSocket(portNo);
    System.out.println("Servlet engine stand-in on port " + portNo + ", serving " + docBase);
    while (true) {
      Socket s = server.accept();
      BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
      String request = r.readLine();
      String path = request == null ? "/" : request.split(" ")[1];
      System.out.println(request);
      if (path.equals(STOP)) {
        s.close();
        System.exit(0);
      }
      if (path.indexOf('?') >= 0) {
        path = path.substring(0, path.indexOf('?'));
      }
      File file = new File(docBase, path);
      OutputStream out = s.getOutputStream();
      if (file.isFile()) {
        byte[] body = Files.readAllBytes(file.toPath());
        // Always text/html here; Tomcat picks the type by file extension.
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
        out.write(body);
      }
      else {
        out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes());
      }
      out.flush();
      s.close();
    }
  }
}
