/*
 * Keeps a machine-wide tree of contexts and nodes. It holds up to 255 root contexts, and each
 * context numbers its nodes with its own counter. Every node is also indexed by "context:unique",
 * and node() looks it up there from a TID. Names are backslash-separated paths: "&U" in each part
 * becomes the host name, and a lookup walks the children down from a context root. Creating a node
 * either makes it or returns the existing one, failing when that node's type, subtype or class
 * differs. Raised alerts take a segment-wide rising number, and a subtree's active alerts are
 * returned in that order.
 */
package jmon.standin;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Part of the jmon stand-in: the contents of one monitoring segment, the tree of contexts and
 * nodes that the processes of this machine share. Host keeps it in the file that file() names.
 */
final class Segment implements Serializable {

  private static final long serialVersionUID = 1L;

  static final int MAX_CONTEXTS = 255;
  static final String OS_NODE = "OperatingSystem";
  static final String SELF_CONTEXT = "Agent Selfmonitoring";

  final int number;
  final String systemName;
  final String hostName;
  final long created;
  final long creator;
  final Node[] contexts = new Node[MAX_CONTEXTS];
  private final int[] nextUnique = new int[MAX_CONTEXTS];
  private final Hashtable nodes = new Hashtable();
  private int nextAlert;
  Node self;
  Node os;

  Segment(int number, String systemName, String hostName) {
    this.number = number;
    this.hostName = hostName;
    this.systemName = systemName == null ? hostName : systemName;
    this.created = System.currentTimeMillis() / 1000;
    this.creator = ProcessHandle.current().pid();
  }

  static File file(int number) {
    String dir = System.getProperty("jmon.segment.dir", System.getProperty("java.io.tmpdir"));
    new File(dir).mkdirs();
    return new File(dir, "jmon-segment-" + (number < 10 ? "0" : "") + number);
  }

  static String machine() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception e) {
      return "localhost";
    }
  }

  // --- finding nodes ----------------------------------------------------------------------------

  Node node(int[] tid) {
    Node n = (Node) nodes.get(tid[2] + ":" + tid[3]);
    if (n == null || n.type != tid[0]) {
      throw Api.fail("TID unknown (" + tid[0] + ", " + tid[2] + ", " + tid[3] + ").", 102);
    }
    return n;
  }

  Node byFullName(String fullName) {
    String[] parts = split(fullName);
    if (parts.length < 3 || parts[0].length() != 0
        || !(parts[1].equals("###") || parts[1].equals(systemName))) {
      throw Api.fail("Name not found (" + fullName + ").", 100);
    }
    Node n = null;
    for (int i = 0; i < MAX_CONTEXTS && n == null; i++) {
      if (contexts[i] != null && contexts[i].name.equals(parts[2])) {
        n = contexts[i];
      }
    }
    return walk(n, parts, 3, fullName);
  }

  Node byRelativeName(Node start, String name) {
    String[] parts = split(name.startsWith("\\") ? name.substring(1) : name);
    return walk(start, parts, 0, name);
  }

  private Node walk(Node n, String[] parts, int from, String name) {
    for (int i = from; i < parts.length && n != null; i++) {
      n = n.child(parts[i]);
    }
    if (n == null) {
      throw Api.fail("Name not found (" + name + ").", 100);
    }
    return n;
  }

  private String[] split(String name) {
    Vector v = new Vector();
    int from = 0;
    for (int i = name.indexOf('\\'); i >= 0; i = name.indexOf('\\', from)) {
      v.add(name.substring(from, i));
      from = i + 1;
    }
    if (from < name.length()) {
      v.add(name.substring(from));
    }
    String[] parts = new String[v.size()];
    for (int i = 0; i < parts.length; i++) {
      parts[i] = replace((String) v.get(i), "&U", hostName);
    }
    return parts;
  }

  private static String replace(String s, String what, String with) {
    StringBuffer buf = new StringBuffer(s);
    for (int i = s.lastIndexOf(what); i >= 0; i = s.lastIndexOf(what, i - 1)) {
      buf.replace(i, i + what.length(), with);
    }
    return buf.toString();
  }

  String longName(Node n) {
    StringBuffer buf = new StringBuffer();
    for (; n != null; n = n.parent) {
      buf.insert(0, n.name).insert(0, '\\');
    }
    return buf.insert(0, systemName).insert(0, '\\').toString();
  }

  // --- creating and deleting --------------------------------------------------------------------

  Node context(String name, String className) {
    int free = -1;
    for (int i = 0; i < MAX_CONTEXTS; i++) {
      if (contexts[i] != null && contexts[i].name.equals(name)) {
        return attach(contexts[i], Node.SUMMARY, 0, className);
      }
      if (contexts[i] == null && free < 0) {
        free = i;
      }
    }
    if (free < 0) {
      throw Api.fail("No more space for a context (" + name + ").", 254);
    }
    nextUnique[free] = 1;
    Node n = new Node(Node.SUMMARY, 0, name, null, free, nextUnique[free]++);
    n.className = className;
    contexts[free] = n;
    nodes.put(free + ":" + n.unique, n);
    return n;
  }

  /** Creates the node under parent, or returns the one of that name there (create-or-attach). */
  Node child(Node parent, short type, int subtype, String name, String className) {
    Node n = parent.child(name);
    if (n != null) {
      return attach(n, type, subtype, className);
    }
    n = new Node(type, subtype, name, parent, parent.context, nextUnique[parent.context]++);
    n.className = className;
    parent.children.add(n);
    nodes.put(n.context + ":" + n.unique, n);
    return n;
  }

  private Node attach(Node n, short type, int subtype, String className) {
    if (n.type != type || n.subtype != subtype) {
      throw Api.fail("Same name but different types (" + n.name + ").", 0);
    }
    if (className != null && !className.equals(n.className)) {
      throw Api.fail("Node " + n.name + " exists with other MTE class (" + n.className + ").", 0);
    }
    return n;
  }

  void delete(Node n) {
    Vector all = n.subtree();
    for (int i = 0; i < all.size(); i++) {
      Node d = (Node) all.get(i);
      nodes.remove(d.context + ":" + d.unique);
    }
    if (n.parent == null) {
      contexts[n.context] = null;
    } else {
      n.parent.children.remove(n);
    }
  }

  /**
   * Adds the names in the subtree whose character at n is '$' (n > 0), or whose character at -n is
   * another one (n < 0).
   */
  HashSet abbreviations(Node start, HashSet set, int n) {
    Vector all = start.subtree();
    int at = Math.abs(n);
    for (int i = 0; i < all.size(); i++) {
      String name = ((Node) all.get(i)).name;
      if (name.length() > at && (name.charAt(at) == '$') == (n > 0)) {
        set.add(name);
      }
    }
    return set;
  }

  // --- alerts -----------------------------------------------------------------------------------

  void raise(Node n, Node.Alert a, long time, String reportedBy, String client, String user) {
    a.number = ++nextAlert;
    a.time = time;
    a.node = n;
    a.object = n.parent == null ? n.name : n.parent.name;
    a.attribute = n.name;
    a.reportedBy = reportedBy;
    a.client = client;
    a.user = user;
    n.keep(a);
  }

  /** The active alerts of the node and its subtree, oldest first. */
  Vector activeAlerts(Node start) {
    Vector all = start.subtree();
    Vector result = new Vector();
    for (int i = 0; i < all.size(); i++) {
      Vector alerts = ((Node) all.get(i)).alerts;
      for (int k = 0; k < alerts.size(); k++) {
        Node.Alert a = (Node.Alert) alerts.get(k);
        int at = result.size();
        while (a.isActive() && at > 0 && ((Node.Alert) result.get(at - 1)).number > a.number) {
          at--;
        }
        if (a.isActive()) {
          result.add(at, a);
        }
      }
    }
    return result;
  }

  Node.Alert alert(long index, long number) {
    for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
      Vector alerts = ((Node) e.nextElement()).alerts;
      for (int k = 0; k < alerts.size(); k++) {
        Node.Alert a = (Node.Alert) alerts.get(k);
        if (a.number == number && a.number == index) {
          return a;
        }
      }
    }
    throw Api.fail("Alert unknown (" + index + ", " + number + ").", 0);
  }
}
