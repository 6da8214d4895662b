package com.sap.mona.api;

/**
 * A small program for the tests that start a JVM of their own: prints the version before the
 * first connect, connects as args[0] says (twice for "retry"), prints the mode and instance
 * information, and writes ("write") or reads ("read") the node Probe\Object\Value; in server mode
 * ("server") it tries another segment and creates the context Server Probe.
 */
public final class Probe {

  private Probe() {
  }

  public static void main(String[] args) {
    try {
      System.out.println("before=" + MonitoringAgent.getVersionString().replace('\n', '|'));
      if (args.length > 0 && args[0].equals("retry")) {
        try {
          MonitoringAgent.connect("probe");
        } catch (RuntimeException e) {
          System.out.println("first=" + e);
        }
      }
      if (args.length > 0 && args[0].equals("5")) {
        MonitoringAgent.connect(5);
      } else {
        MonitoringAgent.connect("probe");
      }
      System.out.println("after=" + MonitoringAgent.getVersionString().replace('\n', '|'));
      System.out.println("mode=" + (MonitoringAgent.isHostMode() ? "host"
          : MonitoringAgent.isSystemMode() ? "system" : MonitoringAgent.isServerMode() ? "server" : "?")
          + (MonitoringAgent.isRunningInVMC() ? " vmc" : "") + (MonitoringAgent.isRunningInDWJ() ? " dwj" : ""));
      System.out.println("system=" + MonitoringAgent.getSystemName() + " "
                         + MonitoringAgent.getSystemNumber());
      if (args.length > 0 && args[0].equals("write")) {
        ObjectNode o = Fixture.object("Probe");
        PerfValueAttribute v = NodeFactory.createPerfValueAttribute(o, "Value", null,
            new PerformanceProperties("Probe value", new ExceedThresholds(50, 90), "ms"));
        v.report(95);
      }
      if (args.length > 0 && args[0].equals("server")) {
        try {
          MonitoringAgent.connect(99);
        } catch (JMonException e) {
          System.out.println("refused=" + e.getMessage());
        }
        NodeFactory.createRootNode("Server Probe", "probe", new MonitoringNodeProperties("Test server probe"));
      }
      if (args.length > 0 && args[0].equals("read")) {
        PerfValueAttribute v = (PerfValueAttribute) NodeFactory.getMonitoringNode("Probe\\Object\\Value");
        System.out.println("value=" + v.getLastValue() + " " + v.getUnit() + " " + v.getCurrentValue()
                           + " alerts=" + v.getAlerts().size());
      }
      MonitoringAgent.disconnect();
      System.out.println("done");
    } catch (Throwable t) {
      System.out.println("failed=" + t);
    }
  }
}
