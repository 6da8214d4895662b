package jmon.standin;

import java.io.Serializable;
import java.util.Vector;

/**
 * Part of the jmon stand-in: a node of the monitoring tree with what its create call, its
 * customizing and its reports stored, and the alerts raised on it.
 */
final class Node implements Serializable {

  private static final long serialVersionUID = 1L;

  static final short SUMMARY = 50;
  static final short OBJECT = 70;
  static final short PERF = 100;
  static final short LOG = 101;
  static final short STATUS = 102;
  static final short TEXT = 111;

  static final int WHITE = 0;
  static final int GREEN = 1;
  static final int YELLOW = 2;
  static final int RED = 3;

  /** Tool kinds as MonitoringMethod names them: data collection, analysis, on alert. */
  static final int[] TOOLS = {10, 20, 30};

  final short type;
  final int subtype;
  final String name;
  final Node parent;
  final int context;
  final int unique;
  final Vector children = new Vector();

  String className;
  String descType = "SAP-T100";
  String descId = "RT 013";
  String owner;
  String client;

  int severity = 50;
  byte keepAlertsType = 2;
  int keepAlertsMax = 10;
  int dcInterval;
  int inactiveTime;
  int warmUpTime;
  String specificName;
  short customStatus = 10;

  /** Name and dispatcher of each tool of TOOLS, with its run status and start time. */
  final String[] toolNames = new String[3];
  final String[] toolDispatchers = new String[3];
  final short[] toolRunStatus = new short[3];
  final long[] toolStarted = new long[3];

  String text;

  byte relevantType = 1;
  byte direction = 1;
  int g2y;
  int y2r;
  int y2g;
  int r2y;
  String unit = "";
  int decimals;
  String alertType = "SAP-T100";
  String alertId;
  int last;
  long lastTime;
  int min;
  long minTime;
  int max;
  long maxTime;
  long total;
  long count;
  int relevant;
  int relevantCount;
  long relevantTime;
  final Ring minutes = new Ring(30);
  final Ring quarters = new Ring(16);
  final Ring hours = new Ring(24);

  byte alertMode = 1;
  byte alertShift = 1;
  int smValue;
  Object smLine;
  long smTime;

  int alertCreateValue = GREEN;
  int alertCreateSeverity = 50;
  byte currentMsgMode = 1;
  int currentMsgTimeFrame;
  int maxAlertsPerId = 1;
  byte keepLinesType;
  int keepLinesMax = 100;
  final Vector lines = new Vector();

  int current;
  final Vector alerts = new Vector();
  int alertsRaised;

  Node(short type, int subtype, String name, Node parent, int context, int unique) {
    this.type = type;
    this.subtype = subtype;
    this.name = name;
    this.parent = parent;
    this.context = context;
    this.unique = unique;
  }

  /** The index of a tool kind in TOOLS, or -1. */
  static int tool(int kind) {
    for (int i = 0; i < TOOLS.length; i++) {
      if (TOOLS[i] == kind) {
        return i;
      }
    }
    return -1;
  }

  boolean isAttribute() {
    return type >= PERF;
  }

  Node child(String childName) {
    for (int i = 0; i < children.size(); i++) {
      Node n = (Node) children.get(i);
      if (n.name.equals(childName)) {
        return n;
      }
    }
    return null;
  }

  /** The node and its subtree in pre-order, depth levels deep counting the node (0: all). */
  void subtree(Vector into, int depth) {
    into.add(this);
    if (depth != 1) {
      for (int i = 0; i < children.size(); i++) {
        ((Node) children.get(i)).subtree(into, depth == 0 ? 0 : depth - 1);
      }
    }
  }

  Vector subtree() {
    Vector v = new Vector();
    subtree(v, 0);
    return v;
  }

  // --- performance values ---------------------------------------------------------------------

  /** Takes one sample: last, min, max, total, count, the history slots and the current value. */
  Alert sample(int value, long time) {
    if (count == 0 || value < min) {
      min = value;
      minTime = time;
    }
    if (count == 0 || value > max) {
      max = value;
      maxTime = time;
    }
    last = value;
    lastTime = time;
    total += value;
    count++;
    minutes.add(time / 60, value);
    quarters.add(time / 900, value);
    hours.add(time / 3600, value);
    int[] r;
    switch (relevantType) {
      case 2:  r = quarters.average(1); break;
      case 3:  r = hours.average(1); break;
      case 4:  r = minutes.average(1); break;
      case 5:  r = minutes.average(5); break;
      case 6:  r = minutes.average(15); break;
      default: r = new int[] {value, 1}; break;
    }
    if (r == null) {
      r = new int[] {value, 1};
    }
    relevant = r[0];
    relevantCount = r[1];
    relevantTime = time;
    int old = current;
    current = rate(relevant, current == WHITE ? GREEN : current);
    return current > old && current >= YELLOW ? new Alert() : null;
  }

  /** Walks the thresholds from the state given until the value rests in one. */
  int rate(int v, int state) {
    for (int step = 0; step < 4; step++) {
      int next = state;
      if (state == GREEN && worse(v, g2y)) {
        next = YELLOW;
      } else if (state == YELLOW && worse(v, y2r)) {
        next = RED;
      } else if (state == YELLOW && !worse(v, y2g)) {
        next = GREEN;
      } else if (state == RED && !worse(v, r2y)) {
        next = YELLOW;
      }
      if (next == state) {
        break;
      }
      state = next;
    }
    return state;
  }

  private boolean worse(int v, int threshold) {
    return direction == 1 ? v >= threshold : v <= threshold;
  }

  // --- status lines -----------------------------------------------------------------------------

  /** Stores a status report after the alert shift; says whether the alert mode calls for one. */
  boolean report(int value, Object line, long time) {
    switch (alertShift) {
      case 2:  value = value == RED ? YELLOW : value; break;
      case 3:  value = value == YELLOW ? RED : value; break;
      case 4:  value = value == RED ? YELLOW : value == YELLOW ? GREEN : value; break;
      default: break;
    }
    boolean alert;
    switch (alertMode) {
      case 2:  alert = value != smValue; break;
      case 3:  alert = smLine == null || !smLine.equals(line); break;
      case 4:  alert = false; break;
      default: alert = true; break;
    }
    smValue = value;
    smLine = line;
    smTime = time;
    current = value;
    return alert && value >= YELLOW;
  }

  // --- log lines --------------------------------------------------------------------------------

  /** Adds a log line as keep-lines type and maximum say; says whether it may raise an alert. */
  boolean add(Line line) {
    if (keepLinesType != 0 && keepLinesMax > 0 && lines.size() >= keepLinesMax) {
      if (keepLinesType == 1) {
        return false;
      }
      lines.remove(0);
    }
    lines.add(line);
    Line cur = currentLine(line.time);
    current = cur == null ? WHITE : cur.value;
    if (line.value < alertCreateValue || line.value < YELLOW) {
      return false;
    }
    int sameId = 0;
    for (int i = 0; i < alerts.size(); i++) {
      Alert a = (Alert) alerts.get(i);
      if (a.isActive() && line.id.equals(a.id)) {
        sameId++;
      }
    }
    return sameId < maxAlertsPerId;
  }

  /** The current message as the current-message mode and time frame choose it. */
  Line currentLine(long now) {
    Line best = null;
    for (int i = 0; i < lines.size(); i++) {
      Line l = (Line) lines.get(i);
      if (currentMsgTimeFrame > 0 && l.time < now - currentMsgTimeFrame) {
        continue;
      }
      if (best == null || currentMsgMode == 1
          || l.value > best.value
          || (l.value == best.value && (currentMsgMode == 2 || l.severity >= best.severity))) {
        best = l;
      }
    }
    return best;
  }

  // --- alerts -----------------------------------------------------------------------------------

  /** Keeps a new alert as keep-alerts type and maximum say; false when it is not kept. */
  boolean keep(Alert alert) {
    Vector active = new Vector();
    for (int i = 0; i < alerts.size(); i++) {
      if (((Alert) alerts.get(i)).isActive()) {
        active.add(alerts.get(i));
      }
    }
    if (keepAlertsMax > 0 && active.size() >= keepAlertsMax) {
      if (keepAlertsType == 1) {
        return false;
      }
      if (keepAlertsType == 2) {
        alerts.remove(active.get(0));
      }
    }
    alerts.add(alert);
    alertsRaised++;
    return true;
  }

  /** A log line as reported. */
  static final class Line implements Serializable {
    private static final long serialVersionUID = 1L;
    Object message;
    long time;
    int value;
    int severity;
    String client;
    String user;
    String id;
  }

  /** An alert as raised. */
  static final class Alert implements Serializable {
    private static final long serialVersionUID = 1L;
    int number;
    long time;
    int value;
    int severity;
    short status = 40;
    String object;
    String attribute;
    String reportedBy;
    String client;
    String user;
    String id = "";
    Object text;
    Node node;

    boolean isActive() {
      return status < 100;
    }
  }
}
