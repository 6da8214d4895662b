package jmon.standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Part of the jmon stand-in: what the agent puts into a new segment (its self-monitoring context
 * and the host's OperatingSystem nodes), and the sample from /proc that each open reports into
 * those nodes through the same report path as the API's reports.
 */
final class Agent {

  private static final String BY = "jmon stand-in";

  private Agent() {
  }

  static void populate(Segment s) {
    s.self = s.context(Segment.SELF_CONTEXT, "SelfM_Agent");
    Node agent = object(s, s.self, "Agent", "SelfM_Agent");
    attribute(s, agent, Node.LOG, 93, "Trace", "SelfM_Agent_Trace");
    Node host = s.context(s.hostName, "OS_Host");
    s.os = s.child(host, Node.SUMMARY, 0, Segment.OS_NODE, "OS_Summary");
    perf(s, object(s, s.os, "CPU", "OS_CPU"), "CPU_Utilization", "%", 1, 80, 90, 75, 85);
    perf(s, object(s, s.os, "Commit_Charge", "OS_Commit_Charge"), "CommitChargeFree", "MB", 2,
         100, 50, 110, 60);
    perf(s, object(s, s.os, "Paging", "OS_Paging"), "Page_In", "KB", 1, Integer.MAX_VALUE,
         Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    Node network = s.child(s.os, Node.SUMMARY, 0, "Network", "OS_Network");
    attribute(s, object(s, network, "Hostname", "OS_Hostname"), Node.STATUS, 0, s.hostName,
              "OS_Hostname");
    Node routing = s.child(network, Node.SUMMARY, 0, "Routing", "OS_Routing");
    Node table = attribute(s, object(s, routing, "Configuration", "OS_Routing"), Node.LOG, 90,
                           "Routing Table", "OS_Routing_Table");
    table.keepLinesType = 2;
  }

  private static Node object(Segment s, Node parent, String name, String className) {
    return s.child(parent, Node.OBJECT, 0, name, className);
  }

  private static Node attribute(Segment s, Node parent, short type, int subtype, String name,
                                String className) {
    Node n = s.child(parent, type, subtype, name, className);
    n.specificName = className;
    return n;
  }

  private static void perf(Segment s, Node parent, String name, String unit, int direction,
                           int g2y, int y2r, int y2g, int r2y) {
    Node n = attribute(s, parent, Node.PERF, 0, name, "OS_" + name);
    n.unit = unit;
    n.direction = (byte) direction;
    n.g2y = g2y;
    n.y2r = y2r;
    n.y2g = y2g;
    n.r2y = r2y;
  }

  /** Reports one sample read from /proc into the OperatingSystem nodes. */
  static void sample(Segment s) {
    Node os = s.os;
    try {
      String[] cpu = split(first("/proc/stat", "cpu "));
      long total = 0;
      for (int i = 1; i < cpu.length && i <= 8; i++) {
        total += Long.parseLong(cpu[i]);
      }
      long idle = Long.parseLong(cpu[4]) + Long.parseLong(cpu[5]);
      Host.perf(s.byRelativeName(os, "CPU\\CPU_Utilization"),
                (int) (total == 0 ? 0 : 100 * (total - idle) / total), 0, null, BY, "", "");
    } catch (Exception e) {
      // no sample where /proc can't be read or the node was deleted
    }
    try {
      long free = number(first("/proc/meminfo", "CommitLimit:"))
                  - number(first("/proc/meminfo", "Committed_AS:"));
      Host.perf(s.byRelativeName(os, "Commit_Charge\\CommitChargeFree"), (int) (free / 1024), 0,
                null, BY, "", "");
    } catch (Exception e) {
      // no sample where /proc can't be read or the node was deleted
    }
    try {
      long in = number(first("/proc/vmstat", "pgpgin "));
      Host.perf(s.byRelativeName(os, "Paging\\Page_In"), (int) Math.min(in, Integer.MAX_VALUE), 0,
                null, BY, "", "");
    } catch (Exception e) {
      // no sample where /proc can't be read or the node was deleted
    }
    try {
      Host.status(s.byRelativeName(os, "Network\\Hostname\\" + s.hostName), Node.GREEN,
                  Api.make("MessageLine", new Object[] {s.hostName}), BY);
    } catch (RuntimeException e) {
      // no report where the node was deleted
    }
    try {
      Node table = s.byRelativeName(os, "Network\\Routing\\Configuration\\Routing Table");
      Vector routes = lines("/proc/net/route");
      for (int i = 1; i < routes.size(); i++) {
        String[] r = split((String) routes.get(i));
        String line = r[0] + ": destination " + ip(r[1]) + ", gateway " + ip(r[2]) + ", mask "
                      + ip(r[7]);
        Host.log(table, "", Node.GREEN, 0, "", "", Api.make("MessageLine", new Object[] {line}),
                 BY);
      }
    } catch (Exception e) {
      // no routes where /proc can't be read
    }
  }


  private static Vector lines(String file) throws IOException {
    Vector v = new Vector();
    BufferedReader in = new BufferedReader(new FileReader(file));
    try {
      for (String l = in.readLine(); l != null; l = in.readLine()) {
        v.add(l);
      }
    } finally {
      in.close();
    }
    return v;
  }

  private static String first(String file, String prefix) throws IOException {
    Vector v = lines(file);
    for (int i = 0; i < v.size(); i++) {
      if (((String) v.get(i)).startsWith(prefix)) {
        return (String) v.get(i);
      }
    }
    throw new IOException(prefix + " not in " + file);
  }

  private static String[] split(String line) {
    return line.trim().split("\\s+");
  }

  private static long number(String line) {
    return Long.parseLong(split(line)[1]);
  }

  /** A little-endian hexadecimal IPv4 address of /proc/net/route in dotted form. */
  private static String ip(String hex) {
    long v = Long.parseLong(hex, 16);
    return (v & 0xFF) + "." + ((v >> 8) & 0xFF) + "." + ((v >> 16) & 0xFF) + "." + ((v >> 24) & 0xFF);
  }
}
