package com.sap.tc.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the logging package's line formatter: time, severity, location and message on one
 * line.
 */
public class TraceFormatter {

  public TraceFormatter() {
  }

  String format(int severity, String location, String message) {
    StringBuffer buf = new StringBuffer();
    buf.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
    buf.append(' ').append(Severity.toString(severity));
    buf.append(' ').append(location);
    buf.append(": ").append(message);
    return buf.toString();
  }
}
