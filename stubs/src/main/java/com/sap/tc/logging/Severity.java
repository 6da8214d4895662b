package com.sap.tc.logging;

/**
 * Stand-in for the logging package's severities: only what the API calls.
 */
public final class Severity {

  public static final int ALL = 0;
  public static final int DEBUG = 100;
  public static final int PATH = 200;
  public static final int INFO = 300;
  public static final int WARNING = 400;
  public static final int ERROR = 500;
  public static final int FATAL = 600;
  public static final int NONE = 701;

  private Severity() {
  }

  public static String toString(int severity) {
    switch (severity) {
      case ALL:     return "All";
      case DEBUG:   return "Debug";
      case PATH:    return "Path";
      case INFO:    return "Info";
      case WARNING: return "Warning";
      case ERROR:   return "Error";
      case FATAL:   return "Fatal";
      case NONE:    return "None";
      default:      return String.valueOf(severity);
    }
  }
}
