package com.sap.tc.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the logging package's file log: appends one formatted line a record to its file.
 */
public class FileLog {

  private final String fileName;
  private TraceFormatter formatter = new TraceFormatter();

  public FileLog(String fileName) {
    this.fileName = fileName;
  }

  public void setFormatter(TraceFormatter formatter) {
    this.formatter = formatter;
  }

  synchronized void write(int severity, String location, String message) {
    try {
      PrintWriter out = new PrintWriter(new FileWriter(fileName, true));
      out.println(formatter.format(severity, location, message));
      out.close();
    } catch (IOException e) {
      // a trace that can't be written is dropped, as the caller can do nothing about it
    }
  }
}
