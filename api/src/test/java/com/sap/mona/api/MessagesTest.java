/*
 * Checks the value classes of messages, thresholds and properties. It covers the substitution of
 * &n placeholders in MessageLine, equality together with hash codes, and parameter conversion and
 * positions. It also covers T100 and XMI message ids, threshold direction and equality, and the
 * argument checks of the properties setters. Fixture.copy is used where a value must survive
 * serialization.
 */
package com.sap.mona.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import org.junit.Test;

/** Messages, parameters, thresholds and the checks of the properties classes. */
public class MessagesTest {

  /**
   * The timeout makes a substitution that never ends fail the test instead of hanging it.
   */
  @Test(timeout = 10000)
  public void substitutesEachParameterEverywhere() {
    // &1 appears twice and both occurrences get "a". The Long 3 prints as "3.0", while the Integer
    // and the Short print without a decimal part.
    MessageLine line = new MessageLine("&1 &2 &3 &4 &1", new MessageParameters("a", new Integer(2),
                                       new Long(3), new Short((short) 4)));
    assertEquals("a 2 3.0 4 a", line.toString());
    assertEquals("The Mail Service 3 is active.", new MessageLine("The &1 Service &2 is &3.",
        new MessageParameters("Mail", new Integer(3), "active")).toString());
    // Substituted text is not scanned again: parameter 1 is "&1" and parameter 3 is "&2", and both
    // come out literally, giving "&1 x &2".
    assertEquals("&1 x &2", new MessageLine("&1 &2 &3", new MessageParameters("&1", "x", "&2")).toString());
  }

  @Test
  public void equalValuesHashAlike() throws Exception {
    // Each pair is two values built in different ways that must be equal and hash alike: a line
    // without parameters and one with a null parameter, class RA number 35 against the XMI id "RA
    // 035", and the two-value thresholds against the four-value form with the pair repeated. The
    // last pair is RED against a serialized copy of it.
    Object[][] pairs = {
      {new MessageLine("x"), new MessageLine("x", new MessageParameters(null))},
      {new MessageParameters("a", new Integer(1)), new MessageParameters("a", new Integer(1))},
      {new T100Message("RA", 35), new XMIMessage("SAP-T100", "RA 035")},
      {new ExceedThresholds(50, 80), new ExceedThresholds(50, 80, 50, 80)},
      {AlertValue.RED, Fixture.copy(AlertValue.RED)},
    };
    for (int i = 0; i < pairs.length; i++) {
      assertEquals(pairs[i][0], pairs[i][1]);
      assertEquals("case " + i, pairs[i][0].hashCode(), pairs[i][1].hashCode());
    }
  }

  @Test
  public void toStringPrefersTextThenMessageThenNull() {
    // With empty text and no message the line prints "NULL". With a message but empty text, the
    // message and null parameters are printed, and non-empty text wins over the message.
    assertEquals("NULL", new MessageLine("").toString());
    assertEquals("((SAP-SYSLOG, AB0), null)", new MessageLine(new SLGMessage("AB0"), "").toString());
    assertEquals("text", new MessageLine(new SLGMessage("AB0"), "text").toString());
    assertTrue(new MessageLine((String) null).isNull());
    assertEquals(new MessageLine("x"), new MessageLine("x", new MessageParameters(null)));
  }

  @Test
  public void parametersTakeNumbersStringsAndDatesAtOneToFour() {
    // Byte, Float, Date and String values are accepted, and getParam gives their String form; the
    // Date comes out as its toString.
    MessageParameters p = new MessageParameters(new Byte((byte) 7));
    p.setParam(2, new Float(1.5f));
    p.setParam(3, new Date(0));
    p.setParam(4, "s");
    assertEquals("7", p.getParam(1));
    assertEquals("1.5", p.getParam(2));
    assertEquals(new Date(0).toString(), p.getParam(3));
    // Setting null at position 4 makes it print as null.
    p.setParam(4, null);
    assertEquals("(7, 1.5, " + new Date(0) + ", null)", p.toString());
    try {
      // A Character is refused, and position 1 keeps its earlier value "7".
      p.setParam(1, new Character('c'));
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("7", p.getParam(1));
    }
    // Runs with index 0 and 5, the positions just outside 1 to 4.
    for (int index = 0; index <= 5; index += 5) {
      try {
        p.setParam(index, "x");
        fail();
      } catch (IndexOutOfBoundsException e) {
        // expected
      }
    }
  }

  @Test
  public void t100MessagesPadTheNumberAndCheckTheirParts() {
    T100Message m = new T100Message("RA", 35);
    // The number is padded to three digits after the class and a blank, so 35 gives "035".
    assertEquals("RA 035", m.getMsgID());
    assertEquals("RA", m.getMsgClass());
    assertEquals(35, m.getMsgNumber());
    // The default message is class RT with number 13.
    assertEquals("RT 013", T100Message.getDefaultMessage().getMsgID());
    assertEquals("X 999", new T100Message("X", 999).getMsgID());
    // A null class and a 21-character class are refused.
    String[] badClasses = {null, "123456789012345678901"};
    for (int i = 0; i < badClasses.length; i++) {
      try {
        new T100Message(badClasses[i], 1);
        fail();
      } catch (IllegalArgumentException e) {
        // expected
      }
    }
    try {
      // 1000 needs four digits and is refused, while 999 above is accepted.
      new T100Message("X", 1000);
      fail();
    } catch (IllegalArgumentException e) {
      // expected
    }
    try {
      new XMIMessage("12345678901234567", "id");
      fail();
    } catch (IllegalArgumentException e) {
      // expected
    }
  }

  @Test
  public void thresholdsKnowTheirDirectionAndCompareByClassAndValues() {
    Thresholds exceed = new ExceedThresholds(50, 80);
    // Exceed thresholds have direction 1 and fall-below thresholds direction 2.
    assertEquals(1, exceed.getDirection());
    assertEquals(2, new FallbelowThresholds(50, 80).getDirection());
    assertEquals("(ABOVE, 50, 80, 50, 80)", exceed.toString());
    assertEquals(new ExceedThresholds(50, 80, 50, 80), exceed);
    // The same values in the other thresholds class are not equal, as equality compares the class
    // too.
    assertFalse(exceed.equals(new FallbelowThresholds(50, 80)));
    // Changing one of the four values breaks equality with the unchanged two-value form.
    exceed.setThresholdFromRedToYellow(70);
    assertFalse(exceed.equals(new ExceedThresholds(50, 80)));
  }

  @Test
  public void propertiesCheckNamesAndRanges() throws Exception {
    // A null, an empty and a 41-character name are all refused with InvalidUniqueNameException.
    String[] badNames = {null, "", "12345678901234567890123456789012345678901"};
    for (int i = 0; i < badNames.length; i++) {
      try {
        new MonitoringNodeProperties(badNames[i]);
        fail();
      } catch (InvalidUniqueNameException e) {
        // expected
      }
    }
    AttributeNodeProperties a = new AttributeNodeProperties("a");
    assertEquals("a", a.getSpecificName());
    a.setInactiveTime(300);
    a.setHeartbeatAlertGenerationEnabled(true);
    // With heartbeat alerts enabled, the inactive time is handed on negated, so 300 becomes -300.
    assertEquals(-300, a.getJniInactiveTime());
    PerformanceProperties p = new PerformanceProperties("p", new ExceedThresholds(1, 2), "Bytes");
    // The unit "Bytes" is stored as "Byte", and a null unit becomes the empty string.
    assertEquals("Byte", p.getUnit());
    assertEquals("", new PerformanceProperties("p", new ExceedThresholds(1, 2), null).getUnit());
    // Without an alert text the properties hold T100Message.NO_MESSAGE.
    assertEquals(T100Message.NO_MESSAGE, p.getAlertText());
    MonitoringNodeProperties m = new MonitoringNodeProperties("m", new MethodSet(new DataCollectionMethod("c"),
                                                                                null, null));
    // The method set survives serialization with the name of its collection method.
    MethodSet copied = ((MonitoringNodeProperties) Fixture.copy(m)).getMethods();
    assertEquals("c", copied.getDataCollectionMethod().getName());
    // Each runnable puts one value out of range on fresh properties. The loop fails with the case
    // index when no IllegalArgumentException is thrown.
    Runnable[] bad = {
      new Runnable() { public void run() { new AttributeNodeProperties("a").setSeverity(256); } },
      new Runnable() { public void run() { new AttributeNodeProperties("a").setKeepAlertsType((byte) 0); } },
      new Runnable() { public void run() { new AttributeNodeProperties("a").setKeepAlertsMax(-1); } },
      new Runnable() { public void run() { new AttributeNodeProperties("a").setWarmUpTime(-1); } },
      new Runnable() { public void run() { new AttributeNodeProperties("a").setSpecificName(""); } },
      new Runnable() { public void run() {
        new PerformanceProperties("p", new ExceedThresholds(1, 2), "").setRelevantValueType((byte) 7); } },
      new Runnable() { public void run() {
        new PerformanceProperties("p", new ExceedThresholds(1, 2), "").setThresholds(null); } },
      new Runnable() { public void run() { new StatusProperties("s").setAlertMode((byte) 5); } },
      new Runnable() { public void run() { new LogProperties("l").setSeverity(256); } },
      new Runnable() { public void run() { new LogProperties("l").setCurrentMsgMode((byte) 4); } },
      new Runnable() { public void run() { new LogProperties("l").setKeepLinesType((byte) 3); } },
    };
    for (int i = 0; i < bad.length; i++) {
      try {
        bad[i].run();
        fail("case " + i);
      } catch (IllegalArgumentException e) {
        // expected
      }
    }
  }
}
