package com.sap.tc.logging;

import java.text.MessageFormat;
import java.util.Hashtable;

/**
 * Stand-in for the logging package's Location: one per name, the parent being the name less its
 * last ".part". Messages with arguments are formatted as java.text.MessageFormat does.
 */
public class Location extends LogController {

  private static final Hashtable locations = new Hashtable();

  private Location(String name, Location parent) {
    super(name, parent);
  }

  public static synchronized Location getLocation(String name) {
    Location loc = (Location) locations.get(name);
    if (loc == null) {
      int dot = name.lastIndexOf('.');
      // A name without a dot gets no parent here, so there is no common root; the logging package
      // puts every location under the root that Location.getRoot gives.
      loc = new Location(name, dot < 0 ? null : getLocation(name.substring(0, dot)));
      locations.put(name, loc);
    }
    return loc;
  }

  public static Location getLocation(Class c) {
    return getLocation(c.getName());
  }

  public void debugT(String msg) {
    log(Severity.DEBUG, msg);
  }

  public void debugT(String msg, Object[] args) {
    logT(Severity.DEBUG, msg, args);
  }

  public void infoT(String msg) {
    log(Severity.INFO, msg);
  }

  public void infoT(String msg, Object[] args) {
    logT(Severity.INFO, msg, args);
  }

  public void warningT(String msg) {
    log(Severity.WARNING, msg);
  }

  public void warningT(String msg, Object[] args) {
    logT(Severity.WARNING, msg, args);
  }

  public void errorT(String msg) {
    log(Severity.ERROR, msg);
  }

  public void errorT(String msg, Object[] args) {
    logT(Severity.ERROR, msg, args);
  }

  public void fatalT(String msg) {
    log(Severity.FATAL, msg);
  }

  public void fatalT(String msg, Object[] args) {
    logT(Severity.FATAL, msg, args);
  }

  private void logT(int severity, String msg, Object[] args) {
    if (beLogged(severity)) {
      log(severity, MessageFormat.format(msg, args));
    }
  }
}
