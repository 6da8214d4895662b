/*
 * Exercises the static MonitoringAgent connection, whose state carries from one test to the next.
 * The tests cover connecting in each form, the checks on system number and component name, and
 * what is refused while connected or while not connected. They also cover the instance information
 * of segment 99 and the caller check on setTraceLevel.
 */
package com.sap.mona.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.tc.logging.Location;
import connector.CcmsConnector;
import org.junit.Test;

/** Connect and disconnect, instance information and setTraceLevel. */
public class AgentTest {

  @Test
  public void connectsInEachFormAndDisconnects() {
    MonitoringAgent.connect("first");
    assertTrue(MonitoringAgent.isConnected());
    assertTrue(MonitoringAgent.isInitialized());
    assertEquals("first", MonitoringAgent.getComponentName());
    // A second connect while already on segment 99 keeps the component name of the first, so
    // "again" is dropped.
    MonitoringAgent.connect(99, "again");
    assertEquals("first", MonitoringAgent.getComponentName());
    MonitoringAgent.disconnect();
    assertFalse(MonitoringAgent.isConnected());
    // Disconnecting when not connected throws nothing.
    MonitoringAgent.disconnect();
    MonitoringAgent.connect();
    // Without a name the component is called "Anonymous Java".
    assertEquals("Anonymous Java", MonitoringAgent.getComponentName());
    MonitoringAgent.disconnect();
    // connect(int) joins segment 99 with no name given, and the agent stays connected when this
    // test ends.
    MonitoringAgent.connect(99);
    assertTrue(MonitoringAgent.isConnected());
  }

  @Test
  public void refusesBadNamesSystemsAndAnotherSegment() {
    // Each row is a system number and name that connect refuses with IllegalArgumentException: a
    // null name, a 17-character name, and the system numbers -1 and 100.
    Object[][] bad = {{new Integer(99), null}, {new Integer(99), "12345678901234567"},
                      {new Integer(-1), "x"}, {new Integer(100), "x"}};
    for (int i = 0; i < bad.length; i++) {
      try {
        MonitoringAgent.connect(((Integer) bad[i][0]).intValue(), (String) bad[i][1]);
        fail("case " + i);
      } catch (IllegalArgumentException e) {
        // expected
      }
    }
    // Sixteen characters are accepted, one fewer than the refused case above.
    MonitoringAgent.connect(99, "1234567890123456");
    try {
      // A different system number while connected is refused rather than switched to.
      MonitoringAgent.connect(5, "x");
      fail();
    } catch (JMonException e) {
      assertEquals("Already connected to a different segment.", e.getMessage());
    }
    try {
      // findSegments is allowed only while no connection exists.
      MonitoringAgent.findSegments();
      fail();
    } catch (JMonException e) {
      assertEquals("Connection exists.", e.getMessage());
    }
    MonitoringAgent.disconnect();
    try {
      // Segment 5 cannot be joined here, so the connect fails and the agent stays disconnected.
      MonitoringAgent.connect(5, "x");
      fail();
    } catch (JMonException e) {
      assertFalse(MonitoringAgent.isConnected());
    }
    try {
      MonitoringAgent.getHostName();
      fail();
    } catch (JMonException e) {
      assertEquals("Not connected to a segment.", e.getMessage());
    }
  }

  @Test
  public void givesTheInstanceInformationOfTheSegment() throws Exception {
    Fixture.connect();
    // The host name and the system name of the segment both equal the local host name, and the
    // string fields below are empty.
    String host = java.net.InetAddress.getLocalHost().getHostName();
    assertEquals(host, MonitoringAgent.getHostName());
    assertEquals(host, MonitoringAgent.getSystemName());
    assertEquals(99, MonitoringAgent.getSystemNumber());
    assertEquals(99, MonitoringAgent.getConnection());
    assertEquals("", MonitoringAgent.getServerName());
    assertEquals("", MonitoringAgent.getDBHostName());
    assertEquals("", MonitoringAgent.getSystemRelease());
    assertEquals("", MonitoringAgent.getProfileName());
    assertTrue(MonitoringAgent.getVersionString().endsWith(
        "Segment version: jmon stand-in 3.4 (segments in files, see stubs/)"));
  }

  @Test
  public void setTraceLevelOnlyForTheKnownCaller() {
    Fixture.connect();
    try {
      // Called from this class, setTraceLevel is refused with a SecurityException.
      MonitoringAgent.setTraceLevel(3);
      fail();
    } catch (SecurityException e) {
      assertEquals("Operation not allowed.", e.getMessage());
    }
    // The logging location of the API package, whose effective severity follows the trace level
    // set through CcmsConnector.
    Location top = Location.getLocation("com.sap.mona.api");
    try {
      // Through CcmsConnector the call is allowed: level 3 gives severity 0, level 1 gives 400 and
      // level 0 gives 500.
      CcmsConnector.setTraceLevel(3);
      assertEquals(0, top.getEffectiveSeverity());
      CcmsConnector.setTraceLevel(1);
      assertEquals(400, top.getEffectiveSeverity());
    } finally {
      // Reset in finally, so later tests run at level 0 even if an assertion above fails.
      CcmsConnector.setTraceLevel(0);
    }
    assertEquals(500, top.getEffectiveSeverity());
  }
}
