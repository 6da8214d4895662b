package com.sap.mona.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

/** What the host tests share: the agent segment, a fresh context, and a JVM of their own. */
final class Fixture {

  static final String COMPONENT = "tests";

  private Fixture() {
  }

  static void connect() {
    MonitoringAgent.connect(99, COMPONENT);
  }

  /** A context of that name made anew, so that nothing of an earlier run is left in it. */
  static RootNode context(String name) {
    connect();
    try {
      NodeFactory.deleteNode(NodeFactory.getMonitoringNode(name));
    } catch (NodeNotExistingException e) {
      // nothing to delete
    }
    return NodeFactory.createRootNode(name, COMPONENT, new MonitoringNodeProperties("Test " + name));
  }

  static ObjectNode object(String context) {
    return NodeFactory.createObjectNode(context(context), "Object", null,
                                        new MonitoringNodeProperties("Test object"));
  }

  /**
   * Runs main (a class and its arguments) in a JVM of its own, started as a user starts one with
   * these options, in the folder dir, and gives back what it printed.
   */
  static String java(File dir, String[] options, String[] main) throws Exception {
    Vector cmd = new Vector();
    cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    cmd.add("-Djava.library.path=" + System.getProperty("java.library.path"));
    cmd.add("-Djmon.segment.dir=" + System.getProperty("jmon.segment.dir"));
    for (int i = 0; i < options.length; i++) {
      cmd.add(options[i]);
    }
    for (int i = 0; i < main.length; i++) {
      cmd.add(main[i]);
    }
    dir.mkdirs();
    ProcessBuilder pb = new ProcessBuilder((String[]) cmd.toArray(new String[0]));
    pb.directory(dir);
    pb.redirectErrorStream(true);
    Process p = pb.start();
    StringBuffer out = new StringBuffer();
    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
    for (String l = in.readLine(); l != null; l = in.readLine()) {
      out.append(l).append('\n');
    }
    p.waitFor();
    return out.toString();
  }

  /** o written out and read back, as when it is passed to another VM. */
  static Object copy(Object o) throws Exception {
    java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
    java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(buf);
    out.writeObject(o);
    out.close();
    return new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(buf.toByteArray())).readObject();
  }

  static String read(File f) throws Exception {
    StringBuffer out = new StringBuffer();
    BufferedReader in = new BufferedReader(new java.io.FileReader(f));
    for (String l = in.readLine(); l != null; l = in.readLine()) {
      out.append(l).append('\n');
    }
    in.close();
    return out.toString();
  }
}
