package com.sap.tc.logging;

import java.util.Vector;

/**
 * Stand-in for the logging package's controller: a named node with an optional severity of its
 * own and the file logs attached to it. A controller without its own severity uses its nearest
 * ancestor's; with none at all nothing is written.
 */
public abstract class LogController {

  private static final int UNSET = -1;

  private final String name;
  private final LogController parent;
  private int severity = UNSET;
  private final Vector logs = new Vector();

  LogController(String name, LogController parent) {
    this.name = name;
    this.parent = parent;
  }


  public final int getEffectiveSeverity() {
    for (LogController c = this; c != null; c = c.parent) {
      if (c.severity != UNSET) {
        return c.severity;
      }
    }
    return Severity.NONE;
  }

  public final void setEffectiveSeverity(int severity) {
    this.severity = severity;
  }

  public final void addLog(FileLog log) {
    logs.add(log);
  }

  public final boolean beDebug() {
    return beLogged(Severity.DEBUG);
  }

  public final boolean beInfo() {
    return beLogged(Severity.INFO);
  }

  final boolean beLogged(int severity) {
    return severity >= getEffectiveSeverity();
  }

  /**
   * Hands a record to the logs of this controller and of every ancestor when its severity is at
   * least the effective one of this controller.
   */
  final void log(int severity, String message) {
    if (!beLogged(severity)) {
      return;
    }
    for (LogController c = this; c != null; c = c.parent) {
      for (int i = 0; i < c.logs.size(); i++) {
        ((FileLog) c.logs.get(i)).write(severity, name, message);
      }
    }
  }
}
