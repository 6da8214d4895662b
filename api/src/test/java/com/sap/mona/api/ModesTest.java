/*
 * Runs Probe in child JVMs through Fixture.java, each with its own -D options, because the options
 * are read once at class load. Each test then checks what the child printed and the trace files it
 * left in its working folder. The cases cover host, system and server mode, connect tries, trace
 * options, static natives, and a value written by one child and read by the next. Some tests then
 * connect this JVM to look at segments the children left behind.
 */
package com.sap.mona.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Iterator;
import org.junit.Test;

/**
 * Modes and VM options, version information before and after the first connect,
 * and what one process writes read by another: each case in a JVM of its own, as the options are
 * read once, at class load.
 */
public class ModesTest {

  /**
   * The child runs in the folder probe-<dir>, where its trace file is written. arg, when not null,
   * is passed to Probe as its only argument.
   */
  private static String probe(String dir, String[] options, String arg) throws Exception {
    return Fixture.java(new File("probe-" + dir), options, arg == null ? new String[] {Probe.class.getName()}
                                                                       : new String[] {Probe.class.getName(), arg});
  }

  @Test
  public void hostModeByDefaultWithVersionsAndTraceFile() throws Exception {
    String out = probe("host", new String[0], null);
    // Before the first connect only the API version is known; after it the JNI and kernel versions
    // are filled in, with the lines joined by |.
    assertTrue(out, out.contains("before=JMonAPI version: 1.8.9|JNI version:     Not initialized"));
    assertTrue(out, out.contains("after=JMonAPI version: 1.8.9|JNI version:     3.4 Non-Unicode Version"
                                 + "|Kernel version:  jmon stand-in"));
    // Without options the mode is host, on the local host name with system number 99.
    assertTrue(out, out.contains("mode=host\n"));
    assertTrue(out, out.contains("system=" + java.net.InetAddress.getLocalHost().getHostName() + " 99"));
    // The default trace file ccms_jmon.trc is written in the child's working folder.
    String trace = Fixture.read(new File("probe-host/ccms_jmon.trc"));
    assertTrue(trace, trace.contains("Java Monitoring API - Version 1.8.9"));
    assertTrue(trace, trace.contains(") to segment 99 (read/write), host mode, "));
  }

  @Test
  public void systemModeCreatesAndNamesItsSegmentUnlessNoSystem() throws Exception {
    // SAPSYSTEMNAME and SAPSYSTEM put the child in system mode, on segment 42 named T42.
    String out = probe("system", new String[] {"-DSAPSYSTEMNAME=T42", "-DSAPSYSTEM=42"}, null);
    assertTrue(out, out.contains("mode=system\nsystem=T42 42\ndone"));
    // sap.jmon.nosystem brings back host mode on 99 even with the system options set.
    out = probe("nosystem", new String[] {"-DSAPSYSTEMNAME=T42", "-DSAPSYSTEM=42",
                                          "-Dsap.jmon.nosystem=true"}, null);
    assertTrue(out, out.contains("mode=host\n"));
    assertTrue(out, out.contains(" 99\ndone"));
    Fixture.connect();
    // findSegments refuses while connected, so the agent is disconnected first. Segment 42, left
    // by the first child, must be among the segments found.
    MonitoringAgent.disconnect();
    boolean found = false;
    for (Iterator i = MonitoringAgent.findSegments(); i.hasNext();) {
      found |= ((Integer) i.next()).intValue() == 42;
    }
    assertTrue(found);
    // switchSegment(42) reads T42, and switchSegment() with no argument goes back to 99.
    MonitoringAgent.switchSegment(42);
    assertEquals("T42", MonitoringAgent.getSystemName());
    assertEquals(42, MonitoringAgent.getConnection());
    MonitoringAgent.switchSegment();
    assertEquals(99, MonitoringAgent.getSystemNumber());
  }

  @Test
  public void dwjEndsInServerMode() throws Exception {
    // SAPVM and SAPDWJ together end in server mode, still on segment 99.
    String out = probe("dwj", new String[] {"-DSAPVM=true", "-DSAPDWJ=true"}, null);
    assertTrue(out, out.contains("mode=server vmc dwj\n"));
    assertTrue(out, out.contains(" 99\ndone"));
  }

  @Test
  public void serverModeInTheContainerWritesTheSegmentItAttached() throws Exception {
    // Probe runs inside VMContainer with the argument server, giving server mode on T43 and a call
    // refused as host-only.
    String out = Fixture.java(new File("probe-vmc"), new String[] {"-DSAPVM=true", "-DSAPSYSTEMNAME=T43",
        "-DSAPSYSTEM=43"}, new String[] {"com.sap.vmc.krn.natives.VMContainer", Probe.class.getName(), "server"});
    assertTrue(out, out.contains("mode=server vmc\nsystem=T43 43\nrefused=Only supported in host mode.\ndone"));
    Fixture.connect();
    // NodeFactory keeps the list of abbreviations of the segment it is loaded on: that is 99 here
    NodeFactory.getSelfMonitoringNode();
    // On segment 43 the node written by the child is found by name. The finally block switches
    // back, so later tests run on 99 again.
    MonitoringAgent.switchSegment(43);
    try {
      assertEquals("Test server probe", NodeFactory.getMonitoringNode("Server Probe").getPropertiesName());
    } finally {
      MonitoringAgent.switchSegment();
    }
  }

  @Test(timeout = 60000)
  public void connectTriesAndWaitAreTakenFromTheOptions() throws Exception {
    // With ctries=2 and cwait=0, connecting to segment 5 fails after exactly two tries, which
    // level 2 traces.
    String out = probe("tries", new String[] {"-Dsap.jmon.ctries=2", "-Dsap.jmon.cwait=0",
                                              "-Dsap.jmon.jtrclevel=2"}, "5");
    assertTrue(out, out.contains("failed=com.sap.mona.api.JMonException"));
    String trace = Fixture.read(new File("probe-tries/ccms_jmon.trc"));
    assertTrue(trace, trace.contains("2. try failed"));
    assertFalse(trace, trace.contains("3. try failed"));
    // ctries=0 still makes one try.
    out = probe("no-tries", new String[] {"-Dsap.jmon.ctries=0", "-Dsap.jmon.jtrclevel=2"}, "5");
    assertTrue(out, out.contains("failed=com.sap.mona.api.JMonException"));
    trace = Fixture.read(new File("probe-no-tries/ccms_jmon.trc"));
    assertTrue(trace, trace.contains("1. try failed"));
    assertFalse(trace, trace.contains("2. try failed"));
  }

  @Test
  public void aSecondConnectAfterAFailedStartTracesOnce() throws Exception {
    // With the library path set to none the connect is attempted twice, and the trace header
    // appears once, since its first and last index are equal.
    String out = probe("retry", new String[] {"-Djava.library.path=none"}, "retry");
    assertTrue(out, out.contains("first=") && out.contains("failed="));
    String trace = Fixture.read(new File("probe-retry/ccms_jmon.trc"));
    assertEquals(trace, trace.indexOf("Java Monitoring API"), trace.lastIndexOf("Java Monitoring API"));
  }

  @Test
  public void javaTraceLevelThreeTracesTheLibrarySearch() throws Exception {
    // Level 3 traces the search for libjmon.so and names the level All.
    String out = probe("all", new String[] {"-Dsap.jmon.jtrclevel=3"}, null);
    assertTrue(out, out.contains("done"));
    String trace = Fixture.read(new File("probe-all/ccms_jmon.trc"));
    assertTrue(trace, trace.contains("Searching libjmon.so..."));
    assertTrue(trace, trace.contains("Java tracelevel set to All."));
  }

  @Test
  public void traceOptionsNameTheFilesAndLevels() throws Exception {
    File dir = new File("probe-trace").getAbsoluteFile();
    // trcfile names the API trace file and quiet leaves out the "Connected (" line. With
    // ctrclevel=1, a kernel trace ccms_kernel.trc in the same folder records opening and closing
    // segment 99.
    String out = probe("trace", new String[] {"-Dsap.jmon.trcfile=" + dir + "/mine.trc",
                                              "-Dsap.jmon.ctrclevel=1", "-Dsap.jmon.quiet=true"}, null);
    assertTrue(out, out.contains("done"));
    String trace = Fixture.read(new File(dir, "mine.trc"));
    assertTrue(trace, trace.contains("Java Monitoring API"));
    assertFalse(trace, trace.contains("Connected ("));
    String kernel = Fixture.read(new File(dir, "ccms_kernel.trc"));
    assertTrue(kernel, kernel.contains("open segment 99"));
    assertTrue(kernel, kernel.contains("close segment 99"));
  }

  @Test
  public void staticNativesAreRegisteredThroughTheContainerHook() throws Exception {
    // With java.library.static.jmon=1 the child still ends in host mode and finishes.
    String out = probe("static", new String[] {"-Djava.library.static.jmon=1"}, null);
    assertTrue(out, out.contains("mode=host\n"));
    assertTrue(out, out.contains("done"));
  }

  @Test
  public void whatOneProcessReportsAnotherReadsBack() throws Exception {
    // The write child reports into segment 99, and the read child, a separate process, then finds
    // 95 ms, RED and one alert.
    String out = probe("write", new String[0], "write");
    assertTrue(out, out.contains("done"));
    out = probe("read", new String[0], "read");
    assertTrue(out, out.contains("value=95 ms RED alerts=1"));
  }
}
