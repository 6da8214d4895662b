/*
 * Drives each attribute kind that NodeFactory creates through report(), update() and its getters,
 * and checks how samples become last values, history slots, alert colours, alerts, status messages
 * and log lines. Each test builds its nodes under a Fixture object or context of its own name, so
 * that the trees of different tests stay apart. Most reads come after update(), either directly or
 * through last().
 */
package com.sap.mona.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Vector;
import org.junit.Test;

/**
 * Performance values, status lines, log attributes and alerts.
 */
public class ValuesTest {

  /**
   * Every performance attribute here gets the unit "ms", which is what makes the alert text in
   * alertsCarryTheirFieldsAndCountOverTheSubtree end in " ms".
   */
  private static PerformanceProperties perf(Thresholds t) {
    return new PerformanceProperties("Values perf", t, "ms");
  }

  /**
   * update() comes before the read, so each check sees the state after the latest report.
   */
  private static int last(PerformanceAttribute a) {
    a.update();
    return a.getLastValue();
  }

  @Test
  public void eachPerformanceKindTakesItsSample() {
    ObjectNode o = Fixture.object("Kinds");
    Thresholds t = new ExceedThresholds(1000, 2000);
    PerfValueAttribute value = NodeFactory.createPerfValueAttribute(o, "Value", null, perf(t));
    // Two samples totalling 300 are expected to average to a last value of 150.
    value.report(300, 2);
    assertEquals(150, last(value));
    value.report(60);
    assertEquals(60, last(value));
    // Min and max are taken over the last values (60 and 150), not over the raw total of 300.
    assertEquals(60, value.getMinValue());
    assertEquals(150, value.getMaxValue());
    assertNotNull(value.getTimeOfMinValue());
    assertNotNull(value.getTimeOfMaxValue());
    assertEquals(60.0, value.getAlertRelevantValue(), 0);
    // The count is the number of reports (2), and the total is the sum of the last values, 150 +
    // 60 = 210; it is not the raw 300 + 60.
    assertEquals(2, value.getPerfCount());
    assertEquals(210, value.getPerfTotal());
    PerfFreqAttribute freq = NodeFactory.createPerfFreqAttribute(o, "Freq", null, perf(t));
    freq.report(7);
    assertEquals(7, last(freq));
    PerfCounterAttribute counter = NodeFactory.createPerfCounterAttribute(o, "Counter", null, perf(t));
    // The counter keeps only the integer part, so 12.7 becomes 12.
    counter.report(12.7);
    assertEquals(12, last(counter));
    PerfQualityAttribute quality = NodeFactory.createPerfQualityAttribute(o, "Quality", null, perf(t));
    // The quality is the first number as a share of the second in percent, cut to an integer: 250
    // / 300 gives 83.33, which becomes 83.
    quality.report(250.0, 300.0);
    assertEquals(83, last(quality));
    PerfAvailAttribute avail = NodeFactory.createPerfAvailAttribute(o, "Avail", null, perf(t));
    // Availability maps true to 100 and false to 0.
    avail.report(true);
    assertEquals(100, last(avail));
    avail.report(false);
    assertEquals(0, last(avail));
    PerfOccupAttribute occup = NodeFactory.createPerfOccupAttribute(o, "Occup", null, perf(t));
    occup.report(42);
    assertEquals(42, last(occup));
    PerfOccupDiffAttribute diff = NodeFactory.createPerfOccupDiffAttribute(o, "Diff", null, perf(t));
    // The occupancy difference adds up its reports: 5 + 3 gives 8.
    diff.report(5);
    diff.report(3);
    assertEquals(8, last(diff));
  }

  @Test
  public void historySlotsAverageTheirHours() {
    ObjectNode o = Fixture.object("History");
    PerfValueAttribute v = NodeFactory.createPerfValueAttribute(o, "Value", null,
                                                                perf(new ExceedThresholds(1000, 2000)));
    // Cuts the current time down to the start of its hour, so the samples below fall into whole
    // hours before it.
    long hour = System.currentTimeMillis() / 3600000 * 3600000;
    // Two samples two hours back should average into hours[2] as (10 + 30) / 2 = 20. The single
    // sample one hour back fills hours[1] with 50, and the current hour, with no sample, stays
    // NaN.
    v.report(10, 1, new Date(hour - 2 * 3600000 + 10000), "tests");
    v.report(30, 1, new Date(hour - 2 * 3600000 + 20000), "tests");
    v.report(50, 1, new Date(hour - 3600000 + 10000), "tests");
    v.update();
    PerformanceHistory h = v.getHistoryValues();
    assertEquals(new Date(hour), h.getLatestHourOfHistory());
    double[] hours = h.getHourHistory();
    assertTrue(Double.isNaN(hours[0]));
    assertEquals(50.0, hours[1], 0);
    assertEquals(20.0, hours[2], 0);
    assertEquals(24, hours.length);
    assertEquals(30, h.getMinuteHistory().length);
    assertEquals(16, h.getQuarterHistory().length);
  }

  @Test
  public void thresholdsTurnTheValueBothWaysAndRaiseAlertsWhenWorse() {
    ObjectNode o = Fixture.object("Thresholds");
    // The four limits trace as follows: 400 green to yellow, 500 yellow to red, 350 yellow back to
    // green, 450 red back to yellow. Walking the values: 300 is green and 420 yellow; 520 is red;
    // 460 stays red because it is above 450; 440 drops to yellow; 340, below 350, is green.
    PerfOccupAttribute up = NodeFactory.createPerfOccupAttribute(o, "Up", null,
        perf(new ExceedThresholds(400, 500, 350, 450)));
    int[] ups = {300, 420, 520, 460, 440, 340};
    AlertValue[] upValues = {AlertValue.GREEN, AlertValue.YELLOW, AlertValue.RED, AlertValue.RED,
                             AlertValue.YELLOW, AlertValue.GREEN};
    for (int i = 0; i < ups.length; i++) {
      up.report(ups[i]);
      up.update();
      assertEquals("step " + i, upValues[i], up.getCurrentValue());
    }
    // Only the two worsening steps (green to yellow, yellow to red) count as alerts; the steps
    // back create none.
    assertEquals(2, up.getTotalNumberOfAlerts());
    PerfOccupAttribute down = NodeFactory.createPerfOccupAttribute(o, "Down", null,
        perf(new FallbelowThresholds(90, 80)));
    int[] downs = {95, 85, 70, 85, 95};
    AlertValue[] downValues = {AlertValue.GREEN, AlertValue.YELLOW, AlertValue.RED,
                               AlertValue.YELLOW, AlertValue.GREEN};
    for (int i = 0; i < downs.length; i++) {
      down.report(downs[i]);
      down.update();
      assertEquals("step " + i, downValues[i], down.getCurrentValue());
    }
  }

  @Test
  public void alertsCarryTheirFieldsAndCountOverTheSubtree() {
    RootNode root = Fixture.context("Alerts");
    ObjectNode o = NodeFactory.createObjectNode(root, "Object", null, new MonitoringNodeProperties("O"));
    PerformanceProperties props = perf(new ExceedThresholds(50, 80));
    // The severity set on the properties is expected on the attribute, on its highest alert and on
    // each alert it raises.
    props.setSeverity(77);
    PerfOccupAttribute a = NodeFactory.createPerfOccupAttribute(o, "Load", null, props);
    // 60 crosses the yellow limit of 50 and 90 crosses the red limit of 80, so two alerts are open
    // after these two reports.
    a.report(60);
    a.report(90, new MessageParameters("x"));
    a.update();
    assertEquals(AlertValue.RED, a.getCurrentValue());
    assertEquals(77, a.getCurrentSeverity());
    assertEquals(2, a.getNumberOfActiveAlerts());
    assertEquals(AlertValue.RED, a.getHighestAlertValue());
    assertEquals(77, a.getHighestAlertSeverity());
    Alert high = a.getHighestAlert();
    assertEquals(AlertValue.RED, high.getValue());
    // The alert text is built from the attribute name, the value and the unit.
    assertEquals("Load: 90 ms", high.getText().toString());
    Vector alerts = a.getAlerts();
    assertEquals(2, alerts.size());
    Alert first = (Alert) alerts.get(0);
    assertEquals(AlertValue.YELLOW, first.getValue());
    assertEquals(77, first.getSeverity());
    assertEquals("Object", first.getMonitoringObject());
    assertEquals("Load", first.getMonitoringAttribute());
    assertEquals(MonitoringAgent.getComponentName(), first.getReportedBy());
    assertNotNull(first.getLastStatusChangedTime());
    // The context's getAlerts() collects the alerts of the attributes under it, and after update()
    // the root also takes on their worst colour.
    assertEquals(2, root.getAlerts().size());
    root.update();
    assertEquals(2, root.getNumberOfActiveAlerts());
    assertEquals(AlertValue.RED, root.getCurrentValue());
    assertEquals(AlertValue.RED, root.getHighestAlert().getValue());
    // After this setStatus with the status (short) 100, the first alert is expected to be gone
    // from getAlerts(), while the total count of alerts raised stays at 2.
    first.setStatus((short) 100, new Date());
    assertEquals(1, a.getAlerts().size());
    a.update();
    assertEquals(2, a.getTotalNumberOfAlerts());
  }

  @Test
  public void keepAlertsTypeAndMaximumLimitTheAlerts() {
    ObjectNode o = Fixture.object("Keep alerts");
    // Each attribute keeps at most 2 alerts. The values 60, 90, 10, 60 raise three alerts: yellow,
    // red and yellow again (10 is green and raises none). Keeping the newest leaves red, yellow;
    // keeping the oldest leaves yellow, red.
    byte[] types = {AttributeNodeProperties.KEEP_NEWEST_ALERTS, AttributeNodeProperties.KEEP_OLDEST_ALERTS};
    AlertValue[][] kept = {{AlertValue.RED, AlertValue.YELLOW}, {AlertValue.YELLOW, AlertValue.RED}};
    for (int k = 0; k < types.length; k++) {
      PerfOccupAttribute a = NodeFactory.createPerfOccupAttribute(o, "Keep " + k, null,
          new PerformanceProperties("K", types[k], 2, new ExceedThresholds(50, 80), ""));
      int[] values = {60, 90, 10, 60};
      for (int i = 0; i < values.length; i++) {
        a.report(values[i]);
      }
      Vector alerts = a.getAlerts();
      assertEquals(2, alerts.size());
      assertEquals(kept[k][0], ((Alert) alerts.get(0)).getValue());
      assertEquals(kept[k][1], ((Alert) alerts.get(1)).getValue());
    }
  }

  @Test
  public void statusLinesFollowAlertModeAndShift() {
    ObjectNode o = Fixture.object("Status");
    StatusLineAttribute always = NodeFactory.createStatusLineAttribute(o, "Always", null,
                                                                       new StatusProperties("S"));
    // The "&1" in the first message takes the parameter "Mail", so both reports carry the same
    // text "Mail is down". Each of the two reports becomes an alert.
    always.report(AlertValue.RED, new MessageLine("&1 is down", new MessageParameters("Mail")));
    always.report(AlertValue.RED, "Mail is down");
    always.update();
    assertEquals(AlertValue.RED, always.getValueOfCurrentMessage());
    assertEquals("Mail is down", always.getCurrentMessage().toString());
    assertNotNull(always.getTimeOfCurrentMessage());
    assertEquals(2, always.getAlerts().size());
    assertEquals("Mail is down", ((Alert) always.getAlerts().get(0)).getText().toString());
    // The four reports are (RED, a), (RED, b), (YELLOW, b) and (YELLOW, c). On value change,
    // alerts come from the first report and from the switch to yellow, which makes 2. On message
    // change they come from a, b and c, which makes 3. With ALERT_NEVER there are none.
    byte[] modes = {StatusProperties.ALERT_ON_VALUE_CHANGE, StatusProperties.ALERT_ON_MESSAGE_CHANGE,
                    StatusProperties.ALERT_NEVER};
    int[] expected = {2, 3, 0};
    for (int m = 0; m < modes.length; m++) {
      StatusProperties p = new StatusProperties("S");
      p.setAlertMode(modes[m]);
      StatusLineAttribute s = NodeFactory.createStatusLineAttribute(o, "Mode " + m, null, p);
      s.report(AlertValue.RED, "a");
      s.report(AlertValue.RED, "b");
      s.report(AlertValue.YELLOW, "b");
      s.report(AlertValue.YELLOW, "c");
      assertEquals("mode " + modes[m], expected[m], s.getAlerts().size());
      s.update();
      assertEquals(modes[m], s.getAlertMode());
    }
    // With ALSHIFT_RED_AS_YELLOW, a RED report is expected to show as YELLOW in the current
    // message.
    StatusLineAttribute shifted = NodeFactory.createStatusLineAttribute(o, "Shifted", null,
        new StatusProperties("S", new MethodSet(), "S", 50, (byte) 2, 10, 0, 0, false, 0,
                             StatusProperties.ALERT_ALWAYS, StatusProperties.ALSHIFT_RED_AS_YELLOW));
    shifted.report(AlertValue.RED, "x");
    shifted.update();
    assertEquals(AlertValue.YELLOW, shifted.getValueOfCurrentMessage());
    assertEquals(StatusProperties.ALSHIFT_RED_AS_YELLOW, shifted.getAlertShift());
  }

  @Test
  public void logLinesAreKeptAndTheCurrentOneChosen() {
    ObjectNode o = Fixture.object("Logs");
    // Three lines are reported into a log that keeps at most two. Keeping the newest leaves b and
    // c; keeping the oldest leaves a and b.
    byte[] keep = {LogProperties.KEEP_NEWEST_LINES, LogProperties.KEEP_OLDEST_LINES};
    String[][] kept = {{"b", "c"}, {"a", "b"}};
    for (int k = 0; k < keep.length; k++) {
      LogProperties p = new LogProperties("L", AlertValue.RED);
      p.setKeepLinesType(keep[k]);
      p.setKeepLinesMax(2);
      LogCacheAttribute log = NodeFactory.createLogCacheAttribute(o, "Keep " + k, null, p);
      log.report(AlertValue.GREEN, 1, "a");
      log.report(AlertValue.GREEN, 2, "b");
      log.report(AlertValue.GREEN, 3, "c");
      Vector lines = log.getAllMessages();
      assertEquals(2, lines.size());
      assertEquals(kept[k][0], ((LogMessage) lines.get(0)).getMessage().toString());
      assertEquals(kept[k][1], ((LogMessage) lines.get(1)).getMessage().toString());
    }
    // The four lines are (YELLOW, 5, a), (RED, 9, b), (RED, 1, c) and (GREEN, 9, d). Last message
    // picks d. Highest alert picks c, the later of the two reds. Worst picks b, the red line with
    // the higher number.
    byte[] modes = {LogProperties.CURRENT_IS_LAST_MSG, LogProperties.CURRENT_IS_HIGHEST_ALERT_MSG,
                    LogProperties.CURRENT_IS_WORST_MSG};
    String[] current = {"d", "c", "b"};
    for (int m = 0; m < modes.length; m++) {
      LogProperties p = new LogProperties("L", AlertValue.RED);
      p.setCurrentMsgMode(modes[m]);
      LogCacheAttribute log = NodeFactory.createLogCacheAttribute(o, "Mode " + m, null, p);
      log.report(AlertValue.YELLOW, 5, "a");
      log.report(AlertValue.RED, 9, "b");
      log.report(AlertValue.RED, 1, "c");
      log.report(AlertValue.GREEN, 9, "d");
      log.update();
      LogMessage msg = log.getCurrentMessage();
      assertEquals("mode " + modes[m], current[m], msg.getMessage().toString());
      assertNotNull(msg.getTime());
    }
  }

  @Test
  public void logAlertsReachTheCreateValueOncePerMessageId() {
    ObjectNode o = Fixture.object("Log alerts");
    LogCacheAttribute log = NodeFactory.createLogCacheAttribute(o, "Log", null,
                                                                new LogProperties("L", AlertValue.YELLOW));
    // The create value is YELLOW, so the GREEN line raises no alert. "same id" raises none either,
    // because these three reports share one message id. Only a report with the id "ID2" adds the
    // second alert.
    log.report(AlertValue.GREEN, 10, "green");
    log.report(AlertValue.RED, 100, "first");
    log.report(AlertValue.YELLOW, 50, "same id");
    assertEquals(1, log.getAlerts().size());
    log.report("ID2", AlertValue.YELLOW, 50, "", "", new MessageLine("other id"), "tests");
    Vector alerts = log.getAlerts();
    assertEquals(2, alerts.size());
    assertEquals("first", ((Alert) alerts.get(0)).getText().toString());
    // The number passed with the report is what the alert carries as its severity.
    assertEquals(100, ((Alert) alerts.get(0)).getSeverity());
    log.update();
    assertEquals(AlertValue.YELLOW, log.getSpecificProperties().getAlertCreateValue());
  }

  @Test
  public void theAgentsLogFileAttributeTakesLines() {
    // After connect, the self-monitoring context is expected to hold an Agent\Trace log file
    // attribute that takes lines like any other log attribute.
    Fixture.connect();
    LogFileAttribute trace = (LogFileAttribute) NodeFactory.getMonitoringNode(
        NodeFactory.getSelfMonitoringNode(), "Agent\\Trace");
    trace.report(AlertValue.GREEN, 0, "a trace line");
    trace.update();
    assertEquals("a trace line", trace.getCurrentMessage().getMessage().toString());
  }
}
