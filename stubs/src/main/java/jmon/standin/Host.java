package jmon.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

/**
 * Stand-in for the host behind the native library jmon: the C shim forwards each native of
 * com.sap.mona.api.JMonAPI to the method of the same name here. Parameters are named by what the
 * API passes in each position. A segment lives in a file that every process of the machine sees;
 * each call first takes in what another process saved since, and saves its own changes before
 * it returns, under a file lock.
 */
public final class Host {

  private static final int VERSION = 0x30004;

  private static File file;
  private static Segment seg;
  private static boolean createdByThisOpen;
  private static RandomAccessFile raf;
  private static FileTime seenTime;
  private static long seenSize = -1;
  private static int depth;
  private static boolean dirty;

  private static String kernelTrace;
  private static byte traceLevel;

  private Host() {
  }

  // --- segments ---------------------------------------------------------------------------------

  public static synchronized void openMonitoringSegment(int system, int mode) {
    open(system, null, mode);
  }

  public static synchronized void openMonitoringSegment(int system, String systemName, int runMode,
                                                        int mode) {
    open(system, systemName, mode);
  }

  private static void open(int system, String systemName, int mode) {
    if (file != null) {
      throw Api.fail("Segment " + seg.number + " is attached already.", 0);
    }
    File f = Segment.file(system);
    if (!f.exists() && mode != 2) {
      throw Api.fail("Segment " + system + " does not exist.", 0);
    }
    file = f;
    seg = null;
    seenSize = -1;
    try {
      begin();
    } catch (RuntimeException e) {
      file = null;
      throw e;
    }
    boolean attached = false;
    try {
      createdByThisOpen = seg == null;
      if (seg == null && mode != 2) {
        throw Api.fail("Segment " + system + " does not exist.", 0);
      }
      if (seg == null) {
        seg = new Segment(system, systemName, Segment.machine());
        Agent.populate(seg);
      }
      dirty = true;
      Agent.sample(seg);
      trace("open segment " + system + (createdByThisOpen ? " (create)" : " (attach)"));
      attached = true;
    } finally {
      end();
      if (!attached) {
        file = null;
        seg = null;
      }
    }
  }

  public static synchronized void closeMonitoringSegment() {
    if (file != null) {
      trace("close segment " + seg.number);
    }
    file = null;
    seg = null;
  }

  public static synchronized Object getR3InstanceInfo(int system) {
    Segment s = begin();
    try {
      return Api.make("InstanceInfo", new Object[] {s.hostName, s.systemName, "", "", "", "", "",
                                                    "", ""});
    } finally {
      end();
    }
  }

  public static synchronized Object getMonitorSegmentInfo() {
    Segment s = begin();
    try {
      return Api.make("SegmentInfo", new Object[] {file.getName(), new Integer(0),
          new Integer(VERSION), s.hostName, getVersionString(), new Long(s.created), new Integer(0),
          s.systemName, new Integer((int) s.creator), new Integer(0), new Long(0)});
    } finally {
      end();
    }
  }

  public static synchronized Object getSharedMemoryInfo() {
    Segment s = begin();
    try {
      return Api.make("SharedMemoryInfo", new Object[] {Boolean.TRUE,
          Boolean.valueOf(createdByThisOpen), new Integer(s.number), Boolean.FALSE, new Integer(0),
          new Integer((int) file.length()), new Integer(s.number)});
    } finally {
      end();
    }
  }

  /** Locks the attached segment's file and takes in what another process saved since. */
  private static Segment begin() {
    if (file == null) {
      throw Api.fail("No segment attached.", 0);
    }
    if (depth++ == 0) {
      try {
        raf = new RandomAccessFile(file, "rw");
        raf.getChannel().lock();
        long size = raf.length();
        FileTime time = Files.getLastModifiedTime(file.toPath());
        if (size == 0) {
          dirty = seg != null;
        } else if (seg == null || size != seenSize || !time.equals(seenTime)) {
          byte[] data = new byte[(int) size];
          raf.readFully(data);
          seg = (Segment) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
          seenSize = size;
          seenTime = time;
        }
      } catch (Exception e) {
        depth--;
        close();
        throw Api.fail("Segment not readable (" + e + ").", 0);
      }
    }
    return seg;
  }

  /** Saves the changes, if any, and unlocks. */
  private static void end() {
    if (--depth > 0) {
      return;
    }
    try {
      if (dirty && seg != null) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(seg);
        out.close();
        raf.setLength(0);
        raf.seek(0);
        raf.write(bytes.toByteArray());
        seenSize = bytes.size();
        seenTime = Files.getLastModifiedTime(file.toPath());
      }
    } catch (IOException e) {
      throw Api.fail("Segment not writable (" + e + ").", 0);
    } finally {
      dirty = false;
      close();
    }
  }

  private static void close() {
    try {
      raf.close();
    } catch (Exception e) {
      // the lock goes with the file
    }
  }

  private static Segment change() {
    Segment s = begin();
    dirty = true;
    return s;
  }

  // --- TIDs -------------------------------------------------------------------------------------

  static Object tid(Node n) {
    return Api.make("TID", new Object[] {new Integer(n.type), new Integer(0),
        new Integer(n.context), new Integer(n.unique), new Integer(n.unique), new Integer(0)});
  }

  private static Object nullTid() {
    return Api.make("TID", new Object[] {new Integer(0), new Integer(0), new Integer(255),
        new Integer(0), new Integer(-1), new Integer(-1)});
  }

  private static Node node(Object tid) {
    return seg.node((int[]) Api.call(tid, "getTidValues", new Object[0]));
  }

  private static Vector tids(Vector nodes) {
    Vector v = new Vector();
    for (int i = 0; i < nodes.size(); i++) {
      v.add(tid((Node) nodes.get(i)));
    }
    return v;
  }

  public static synchronized String getLongNameOfTid(Object tid) {
    begin();
    try {
      return seg.longName(node(tid));
    } finally {
      end();
    }
  }

  public static synchronized String printTID(Object tid) {
    return getLongNameOfTid(tid);
  }

  public static synchronized Object getMTETIDByFullName(String name) {
    Segment s = begin();
    try {
      return tid(s.byFullName(name));
    } finally {
      end();
    }
  }

  public static synchronized Object getMTETIDByTIDAndRelativeName(Object start, String name) {
    Segment s = begin();
    try {
      return tid(s.byRelativeName(node(start), name));
    } finally {
      end();
    }
  }

  public static synchronized Object attachCommonMTE(int which) {
    Segment s = begin();
    try {
      if (which == 0 || which == 1) {
        return tid(which == 0 ? s.self : s.os);
      }
      throw Api.fail("No common node " + which + ".", 100);
    } finally {
      end();
    }
  }

  public static synchronized int readMTESubtype(Object tid) {
    begin();
    try {
      return node(tid).subtype;
    } finally {
      end();
    }
  }

  public static synchronized Vector readTree(Object tid, int depth) {
    begin();
    try {
      Vector v = new Vector();
      node(tid).subtree(v, depth);
      return tids(v);
    } finally {
      end();
    }
  }

  public static synchronized Object readParent(Object tid) {
    begin();
    try {
      Node n = node(tid);
      return n.parent == null ? nullTid() : tid(n.parent);
    } finally {
      end();
    }
  }

  public static synchronized Vector readContexts() {
    Segment s = begin();
    try {
      Vector v = new Vector();
      for (int i = 0; i < Segment.MAX_CONTEXTS; i++) {
        if (s.contexts[i] != null) {
          v.add(s.contexts[i]);
        }
      }
      return tids(v);
    } finally {
      end();
    }
  }

  public static synchronized HashSet readAbbreviations(Object tid, HashSet set, int at) {
    Segment s = begin();
    try {
      return s.abbreviations(node(tid), set, at);
    } finally {
      end();
    }
  }

  public static synchronized Vector cleanUpBadAbbreviations(Object tid, String tail) {
    begin();
    try {
      Vector all = node(tid).subtree();
      Vector v = new Vector();
      for (int i = 0; i < all.size(); i++) {
        if (((Node) all.get(i)).name.endsWith(tail)) {
          v.add(all.get(i));
        }
      }
      return tids(v);
    } finally {
      end();
    }
  }

  // --- creating nodes ---------------------------------------------------------------------------

  public static synchronized Object createAttachMC(String name, String owner, String descType,
                                                   String descId, String client, String className) {
    return context(name, owner, descType, descId, client, className);
  }

  public static synchronized Object createAttachMCSystem(String name, String owner, String descType,
                                                         String descId, String client,
                                                         String className, String systemName) {
    return context(name, owner, descType, descId, client, className);
  }

  private static Object context(String name, String owner, String descType, String descId,
                                String client, String className) {
    Segment s = change();
    try {
      Node n = s.context(name, className);
      if (n.owner == null) {
        n.owner = owner;
        n.client = client;
        describe(n, descType, descId);
      }
      return tid(n);
    } finally {
      end();
    }
  }

  public static synchronized Object createAttachSum(Object parent, String name, String descType,
                                                    String descId, String className) {
    return child(parent, Node.SUMMARY, name, descType, descId, className);
  }

  public static synchronized Object createAttachMO(Object parent, String name, String descType,
                                                   String descId, String className) {
    return child(parent, Node.OBJECT, name, descType, descId, className);
  }

  private static Object child(Object parent, short type, String name, String descType,
                              String descId, String className) {
    Segment s = change();
    try {
      Node n = s.child(node(parent), type, 0, name, className);
      describe(n, descType, descId);
      return tid(n);
    } finally {
      end();
    }
  }

  public static synchronized Object assignMOTextAttribute(Object parent, String name,
                                                          String descType, String descId,
                                                          String text, String className) {
    Segment s = change();
    try {
      Node n = s.child(node(parent), Node.TEXT, 0, name, className);
      if (n.text == null) {
        n.text = text;
        describe(n, descType, descId);
      }
      return tid(n);
    } finally {
      end();
    }
  }

  public static synchronized Object createAttachPerf(Object parent, String name, String className,
      int severity, byte keepAlertsType, int keepAlertsMax, int dcInterval, int inactiveTime,
      int warmUpTime, String descType, String descId, String specificName, int subtype,
      byte relevantType, byte direction, int g2y, int y2r, int y2g, int r2y, String unit,
      int decimals, String alertType, String alertId, String dcName, String dcDispatcher,
      String arName, String arDispatcher, String analysisName) {
    Segment s = change();
    try {
      Node n = s.child(node(parent), Node.PERF, subtype, name, className);
      if (n.specificName == null) {
        attribute(n, severity, keepAlertsType, keepAlertsMax, dcInterval, inactiveTime, warmUpTime,
                  descType, descId, specificName);
        tools(n, dcName, dcDispatcher, arName, arDispatcher, analysisName);
        n.relevantType = relevantType;
        n.direction = direction;
        n.g2y = g2y;
        n.y2r = y2r;
        n.y2g = y2g;
        n.r2y = r2y;
        n.unit = unit;
        n.decimals = decimals;
        n.alertType = alertType;
        n.alertId = alertId;
      }
      return tid(n);
    } finally {
      end();
    }
  }

  public static synchronized Object createAttachSMsg(Object parent, String name, String className,
      int severity, byte keepAlertsType, int keepAlertsMax, int dcInterval, int inactiveTime,
      int warmUpTime, String descType, String descId, String specificName, int subtype,
      byte alertMode, byte alertShift, String dcName, String dcDispatcher, String arName,
      String arDispatcher, String analysisName) {
    Segment s = change();
    try {
      Node n = s.child(node(parent), Node.STATUS, subtype, name, className);
      if (n.specificName == null) {
        attribute(n, severity, keepAlertsType, keepAlertsMax, dcInterval, inactiveTime, warmUpTime,
                  descType, descId, specificName);
        tools(n, dcName, dcDispatcher, arName, arDispatcher, analysisName);
        n.alertMode = alertMode;
        n.alertShift = alertShift;
      }
      return tid(n);
    } finally {
      end();
    }
  }

  public static synchronized Object createAttachMsgC(Object parent, String name, String className,
      int severity, byte keepAlertsType, int keepAlertsMax, int dcInterval, int inactiveTime,
      int warmUpTime, String descType, String descId, String specificName, int subtype,
      int alertCreateValue, int alertCreateSeverity, byte currentMsgMode, int currentMsgTimeFrame,
      int maxAlertsPerId, byte keepLinesType, int keepLinesMax, String dcName, String dcDispatcher,
      String arName, String arDispatcher, String analysisName) {
    Segment s = change();
    try {
      Node n = s.child(node(parent), Node.LOG, subtype, name, className);
      if (n.specificName == null) {
        attribute(n, severity, keepAlertsType, keepAlertsMax, dcInterval, inactiveTime, warmUpTime,
                  descType, descId, specificName);
        tools(n, dcName, dcDispatcher, arName, arDispatcher, analysisName);
        n.alertCreateValue = alertCreateValue;
        n.alertCreateSeverity = alertCreateSeverity;
        n.currentMsgMode = currentMsgMode;
        n.currentMsgTimeFrame = currentMsgTimeFrame;
        n.maxAlertsPerId = maxAlertsPerId;
        n.keepLinesType = keepLinesType;
        n.keepLinesMax = keepLinesMax;
      }
      return tid(n);
    } finally {
      end();
    }
  }

  private static void describe(Node n, String descType, String descId) {
    n.descType = descType;
    n.descId = descId;
  }

  private static void attribute(Node n, int severity, byte keepAlertsType, int keepAlertsMax,
                                int dcInterval, int inactiveTime, int warmUpTime, String descType,
                                String descId, String specificName) {
    n.severity = severity;
    n.keepAlertsType = keepAlertsType;
    n.keepAlertsMax = keepAlertsMax;
    n.dcInterval = dcInterval;
    n.inactiveTime = inactiveTime;
    n.warmUpTime = warmUpTime;
    n.specificName = specificName;
    describe(n, descType, descId);
  }

  private static void tools(Node n, String dcName, String dcDispatcher, String arName,
                            String arDispatcher, String analysisName) {
    tool(n, 10, dcName, dcDispatcher);
    tool(n, 20, analysisName, "");
    tool(n, 30, arName, arDispatcher);
  }

  private static void tool(Node n, int kind, String name, String dispatcher) {
    if (name != null && name.length() > 0) {
      n.toolNames[Node.tool(kind)] = name;
      n.toolDispatchers[Node.tool(kind)] = dispatcher;
    }
  }

  public static synchronized void presetMTECollectingTool(Object tid, String name,
                                                          String dispatcher, String nodeName) {
    preset(tid, 10, name, dispatcher);
  }

  public static synchronized void presetMTEOnAlertTool(Object tid, String name, String dispatcher,
                                                       String nodeName) {
    preset(tid, 30, name, dispatcher);
  }

  public static synchronized void presetMTEAnalyzeTool(Object tid, String name, String dispatcher,
                                                       String nodeName) {
    preset(tid, 20, name, dispatcher);
  }

  private static void preset(Object tid, int kind, String name, String dispatcher) {
    change();
    try {
      tool(node(tid), kind, name, dispatcher);
    } finally {
      end();
    }
  }

  public static synchronized void customizeNode(Object tid, int severity, byte keepAlertsType,
                                                int keepAlertsMax, int dcInterval,
                                                int inactiveTime, int warmUpTime, String descType,
                                                String descId, String className, int cusStatus) {
    change();
    try {
      Node n = node(tid);
      attribute(n, severity, keepAlertsType, keepAlertsMax, dcInterval, inactiveTime, warmUpTime,
                descType, descId, n.specificName);
      n.className = className;
      n.customStatus = (short) cusStatus;
    } finally {
      end();
    }
  }

  public static synchronized void changeMTEToolRunStatus(Object tid, short tool, short status) {
    change();
    try {
      int i = Node.tool(tool);
      if (i >= 0) {
        node(tid).toolRunStatus[i] = status;
      }
    } finally {
      end();
    }
  }

  public static synchronized void setMTEToolTimeStampStarted(Object tid, short tool, long time) {
    change();
    try {
      int i = Node.tool(tool);
      if (i >= 0) {
        node(tid).toolStarted[i] = time;
      }
    } finally {
      end();
    }
  }

  public static synchronized void deleteMTE(Object tid) {
    Segment s = change();
    try {
      s.delete(node(tid));
    } finally {
      end();
    }
  }

  // --- reports ----------------------------------------------------------------------------------

  public static synchronized void reportPerfValueExt(Object tid, int value, int numberOfValues,
                                                     long time, String client, String user,
                                                     Object params, String reportedBy) {
    change();
    try {
      Node n = node(tid);
      int v;
      switch (n.subtype) {
        case 0:  v = numberOfValues == 0 ? value : value / numberOfValues; break;
        case 13: v = value == 1 ? 100 : 0; break;
        case 15: v = n.last + value; break;
        default: v = value; break;
      }
      perf(n, v, time, params, reportedBy, client, user);
    } finally {
      end();
    }
  }

  public static synchronized void reportPerfCounter(Object tid, double value, double refAttrValue,
                                                    long time, String client, String user,
                                                    Object params, String reportedBy) {
    change();
    try {
      Node n = node(tid);
      int v = n.subtype == 12 ? (refAttrValue == 0 ? 0 : (int) (100 * value / refAttrValue))
                              : (int) value;
      perf(n, v, time, params, reportedBy, client, user);
    } finally {
      end();
    }
  }

  /** One performance sample; an alert when the value turns worse than it was. */
  static void perf(Node n, int v, long time, Object params, String reportedBy, String client,
                   String user) {
    long t = time == 0 ? now() : time;
    Node.Alert a = n.sample(v, t);
    if (a != null) {
      a.value = n.current;
      a.severity = n.severity;
      String text = n.alertId == null ? n.name + ": " + v + (n.unit.length() > 0 ? " " + n.unit : "")
                                      : "";
      a.text = Api.make("MessageLine", new Object[] {n.alertType, n.alertId, params, text});
      seg.raise(n, a, t, reportedBy, client, user);
    }
  }

  public static synchronized void reportSMsgXMIMessage(Object tid, int value, Object line,
                                                       String reportedBy) {
    change();
    try {
      status(node(tid), value, line, reportedBy);
    } finally {
      end();
    }
  }

  static void status(Node n, int value, Object line, String reportedBy) {
    long t = now();
    if (n.report(value, line, t)) {
      Node.Alert a = new Node.Alert();
      a.value = n.smValue;
      a.severity = n.severity;
      a.text = line;
      seg.raise(n, a, t, reportedBy, "", "");
    }
  }

  public static synchronized void reportMsgCXMIMessage(Object tid, String code, int value,
                                                       int severity, String client, String user,
                                                       Object line, String reportedBy) {
    change();
    try {
      log(node(tid), code, value, severity, client, user, line, reportedBy);
    } finally {
      end();
    }
  }

  static void log(Node n, String code, int value, int severity, String client, String user,
                  Object line, String reportedBy) {
    Node.Line l = new Node.Line();
    l.message = line;
    l.time = now();
    l.value = value;
    l.severity = severity;
    l.client = client;
    l.user = user;
    l.id = code == null ? "" : code;
    if (n.add(l)) {
      Node.Alert a = new Node.Alert();
      a.value = value;
      a.severity = severity;
      a.text = line;
      a.id = l.id;
      seg.raise(n, a, l.time, reportedBy, client, user);
    }
  }

  private static long now() {
    return System.currentTimeMillis() / 1000;
  }

  // --- reading ----------------------------------------------------------------------------------

  /** Calls back into the node with what was stored and reported. */
  public static synchronized void readMTE(Object target, boolean copyCustomizing) {
    Segment s = begin();
    try {
      Object tid = Api.call(target, "getTID", new Object[0]);
      Node n = node(tid);
      Vector active = s.activeAlerts(n);
      Api.call(target, "setMTEData", new Object[] {new Short((short) 20),
          n.isAttribute() ? n.parent.name : n.name, n.name, new Short((short) n.subtype),
          new Integer(active.size()), method(tid, n, 1), method(tid, n, 0), method(tid, n, 2)});
      Api.call(target, "setMTEProperty", new Object[] {new Short(n.customStatus),
          new Short((short) 10), new Integer(n.severity), new Byte(n.keepAlertsType),
          new Integer(n.keepAlertsMax), new Integer(n.dcInterval), new Integer(n.inactiveTime),
          new Integer(n.warmUpTime), n.descType, n.descId, n.className});
      value(target, n, active);
      if (Api.is("PerformanceAttribute", target)) {
        Api.call(target, "setPerfProperty", new Object[] {new Byte(n.relevantType),
            Api.make(n.direction == 1 ? "ExceedThresholds" : "FallbelowThresholds",
                     new Object[] {new Integer(n.g2y), new Integer(n.y2r), new Integer(n.y2g),
                                   new Integer(n.r2y)}),
            n.unit, new Integer(n.decimals), new Integer(0), n.alertType, n.alertId,
            n.specificName});
        Api.call(target, "setPerfValue", new Object[] {new Long(n.total), new Long(n.count),
            new Integer(n.relevant), new Integer(n.relevantCount), new Long(n.relevantTime),
            new Integer(n.last), new Integer(n.max), new Long(n.maxTime), new Integer(n.min),
            new Long(n.minTime), history(n)});
      } else if (Api.is("StatusAttribute", target)) {
        Api.call(target, "setSMesProperty", new Object[] {new Byte(n.alertMode),
            new Byte(n.alertShift), n.specificName});
        Api.call(target, "setSMesValue", new Object[] {new Short((short) n.smValue),
            new Long(n.smTime), n.smLine});
      } else if (Api.is("LogAttribute", target)) {
        Api.call(target, "setMsgCProperty", new Object[] {new Short((short) n.alertCreateValue),
            new Integer(n.alertCreateSeverity), new Byte(n.currentMsgMode),
            new Integer(n.currentMsgTimeFrame), new Integer(n.maxAlertsPerId),
            new Byte(n.keepLinesType), new Integer(n.keepLinesMax), n.specificName});
        Node.Line l = n.currentLine(now());
        Short value = new Short((short) (l == null ? 0 : l.value));
        Short severity = new Short((short) (l == null ? 0 : l.severity));
        Api.call(target, "setMsgCValue", new Object[] {l == null ? null : l.id,
            new Long(l == null ? 0 : l.time), value, severity, value, severity,
            l == null ? null : l.client, l == null ? null : l.user, l == null ? null : l.message});
      } else if (Api.is("TextAttribute", target)) {
        Api.call(target, "setTextMTEData", new Object[] {n.text});
      }
    } finally {
      end();
    }
  }

  /** The subtree's highest alert and counts, the last value time and the current value. */
  private static void value(Object target, Node n, Vector active) {
    Node.Alert high = null;
    for (int i = 0; i < active.size(); i++) {
      Node.Alert a = (Node.Alert) active.get(i);
      if (high == null || a.value >= high.value) {
        high = a;
      }
    }
    Vector all = n.subtree();
    int sum = 0;
    Node worst = n;
    for (int i = 0; i < all.size(); i++) {
      Node d = (Node) all.get(i);
      sum += d.alertsRaised;
      if (d.current > worst.current) {
        worst = d;
      }
    }
    long last = n.type == Node.PERF ? n.lastTime : n.type == Node.STATUS ? n.smTime
        : n.lines.isEmpty() ? 0 : ((Node.Line) n.lines.lastElement()).time;
    Api.call(target, "setMTEValue", new Object[] {
        new Short((short) (high == null ? 0 : high.value)),
        new Short((short) (high == null ? 0 : high.severity)),
        high == null ? aid(-1, 0, 0) : aid(high.number, high.number, high.time),
        new Long(last), new Short((short) worst.current),
        new Short((short) (worst.current >= Node.YELLOW ? worst.severity : 0)),
        new Integer(active.size()), new Integer(sum)});
  }

  private static Object aid(int index, int number, long time) {
    return Api.make("AID", new Object[] {new Integer(index), new Integer(number), new Long(time)});
  }

  private static Object method(Object tid, Node n, int i) {
    if (n.toolNames[i] == null) {
      return null;
    }
    if (i == 1) {
      return Api.make("AnalysisMethod", new Object[] {tid, n.toolNames[i], n.toolDispatchers[i],
                                                      new Short((short) 60), new Short((short) 10)});
    }
    return Api.make(i == 0 ? "DataCollectionMethod" : "AutoReactionMethod", new Object[] {tid,
        n.toolNames[i], n.toolDispatchers[i], new Short(n.toolRunStatus[i]),
        new Long(n.toolStarted[i])});
  }

  /** The history as PerformanceHistory reads it: the newest slots belong to the current periods. */
  private static Object history(Node n) {
    long t = now();
    Ring m = n.minutes.copy();
    Ring q = n.quarters.copy();
    Ring h = n.hours.copy();
    m.advance(t / 60);
    q.advance(t / 900);
    h.advance(t / 3600);
    return Api.make("PerformanceHistory", new Object[] {new Integer(m.sum[m.idx]),
        new Integer(m.cnt[m.idx]),
        new Integer((int) m.actual + 1), new Integer(m.idx), new Integer(m.sum.length), m.sum, m.cnt,
        new Integer((int) q.actual + 1), new Integer(q.idx), new Integer(q.sum.length), q.sum, q.cnt,
        new Integer((int) h.actual + 1), new Integer(h.idx), new Integer(h.sum.length), h.sum, h.cnt});
  }

  public static synchronized Vector readLogCacheLines(Object tid) {
    begin();
    try {
      Vector lines = node(tid).lines;
      Vector v = new Vector();
      for (int i = 0; i < lines.size(); i++) {
        Node.Line l = (Node.Line) lines.get(i);
        Short value = new Short((short) l.value);
        Short severity = new Short((short) l.severity);
        v.add(Api.make("LogMessage", new Object[] {l.message, new Long(l.time), value, value,
                                                   severity, severity, l.client, l.user}));
      }
      return v;
    } finally {
      end();
    }
  }

  public static synchronized Vector readAlerts(Object tid, int maxCount) {
    Segment s = begin();
    try {
      Vector active = s.activeAlerts(node(tid));
      Vector v = new Vector();
      for (int i = 0; i < active.size() && (maxCount <= 0 || i < maxCount); i++) {
        Node.Alert a = (Node.Alert) active.get(i);
        v.add(Api.make("Alert", new Object[] {aid(a.number, a.number, a.time),
            new Short((short) a.value), new Short((short) a.severity), new Short(a.status),
            a.object, a.attribute, a.reportedBy, new Long(a.time), a.reportedBy, a.text, a.client,
            a.user}));
      }
      return v;
    } finally {
      end();
    }
  }

  public static synchronized void readAlert(Object alert) {
    Segment s = begin();
    try {
      long[] key = (long[]) Api.call(Api.call(alert, "getAID", new Object[0]), "getAidValues",
                                     new Object[0]);
      Node.Alert a = s.alert(key[0], key[1]);
      Api.call(alert, "setAlertValues", new Object[] {new Short((short) a.value),
          new Short((short) a.severity), new Short(a.status), a.object, a.attribute, a.reportedBy,
          new Long(a.time), a.reportedBy, a.text, a.client, a.user, a.id});
    } finally {
      end();
    }
  }

  public static synchronized void changeAlertStatus(Object aid, short status, String transfer,
                                                    long time) {
    Segment s = change();
    try {
      long[] key = (long[]) Api.call(aid, "getAidValues", new Object[0]);
      s.alert(key[0], key[1]).status = status;
    } finally {
      end();
    }
  }

  // --- library ----------------------------------------------------------------------------------

  public static int getVersion() {
    return VERSION;
  }

  public static String getVersionString() {
    return "jmon stand-in 3.4 (segments in files, see stubs/)";
  }

  public static void JDispInitialization() {
  }

  public static synchronized void initTrace(String fileName, byte mode) {
    kernelTrace = fileName;
  }

  public static synchronized byte setTraceLevel(short component, byte level) {
    byte old = traceLevel;
    traceLevel = level;
    return old;
  }

  private static void trace(String line) {
    if (traceLevel > 0 && kernelTrace != null) {
      try {
        FileWriter out = new FileWriter(kernelTrace, true);
        out.write(new Date() + " jmon: " + line + System.getProperty("line.separator"));
        out.close();
      } catch (IOException e) {
        // a kernel trace that can't be written is dropped
      }
    }
  }
}
