/*
 * Drives NodeFactory against segment 99. Each test starts from a fresh root context from
 * Fixture.context and builds summary, object and attribute nodes under it. The tests check node
 * types and repeated creates, name and owner checks, method sets, and text attributes. They also
 * check the abbreviation of long names, browsing by path and parent, and deletion with the
 * subtree. Creating a name again with the same type and properties class returns the existing
 * node, while another type or class is refused.
 */
package com.sap.mona.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.Vector;
import org.junit.Test;

/**
 * Creating nodes, long names, text attributes, browsing and deleting.
 */
public class NodesTest {

  /**
   * Shared properties for nodes whose customizing the test does not check.
   */
  private static final MonitoringNodeProperties PROPS = new MonitoringNodeProperties("Test props");

  /**
   * Exceed thresholds 50 and 80 with unit ms. The name becomes the properties class, which must
   * match on a repeated create.
   */
  private static PerformanceProperties perf(String name) {
    return new PerformanceProperties(name, new ExceedThresholds(50, 80), "ms");
  }

  @Test
  public void createsEveryKindAndAttachesToTheSameNodes() {
    RootNode root = Fixture.context("Nodes");
    SummaryNode sum = NodeFactory.createSummaryNode(root, "Summary", null, PROPS);
    ObjectNode obj = NodeFactory.createObjectNode(sum, "Object", new T100Message("RA", 35), PROPS);
    // Creating the same summary again returns the node already there.
    assertEquals(sum, NodeFactory.createSummaryNode(root, "Summary", null, PROPS));
    // One attribute per create method, in the order getSubNodes is expected to list them.
    MonitoringNode[] kinds = {
      NodeFactory.createPerfValueAttribute(obj, "Value", null, perf("Value")),
      NodeFactory.createPerfFreqAttribute(obj, "Freq", null, perf("Freq")),
      NodeFactory.createPerfCounterAttribute(obj, "Counter", null, perf("Counter")),
      NodeFactory.createPerfCounterSecAttribute(obj, "CounterSec", null, perf("CounterSec")),
      NodeFactory.createPerfQualityAttribute(obj, "Quality", null, perf("Quality")),
      NodeFactory.createPerfAvailAttribute(obj, "Avail", null, perf("Avail")),
      NodeFactory.createPerfOccupAttribute(obj, "Occup", null, perf("Occup")),
      NodeFactory.createPerfOccupDiffAttribute(obj, "OccupDiff", null, perf("OccupDiff")),
      NodeFactory.createStatusLineAttribute(obj, "Status", null, new StatusProperties("Status")),
      NodeFactory.createStatusExpAttribute(obj, "StatusExp", null, new StatusProperties("StatusExp")),
      NodeFactory.createLogCacheAttribute(obj, "Log", null, new LogProperties("Log")),
      NodeFactory.createTextAttribute(obj, "Text", "content", PROPS),
    };
    // Expected runtime class by index: CounterSec shares PerfCounterAttribute and StatusExp shares
    // StatusLineAttribute, so twelve creates give ten classes.
    String[] classes = {"PerfValueAttribute", "PerfFreqAttribute", "PerfCounterAttribute",
        "PerfCounterAttribute", "PerfQualityAttribute", "PerfAvailAttribute", "PerfOccupAttribute",
        "PerfOccupDiffAttribute", "StatusLineAttribute", "StatusLineAttribute", "LogCacheAttribute",
        "TextAttribute"};
    // Depth 1 lists only direct children, so exactly the twelve attributes.
    Vector subNodes = NodeFactory.getSubNodes(obj, 1);
    assertEquals(kinds.length, subNodes.size());
    for (int i = 0; i < kinds.length; i++) {
      MonitoringNode found = (MonitoringNode) subNodes.get(i);
      assertEquals(kinds[i], found);
      assertEquals("com.sap.mona.api." + classes[i], found.getClass().getName());
      // Each attribute reports the name of its object node through getMoName.
      assertEquals("Object", ((AttributeNode) found).getMoName());
    }
    assertEquals("RA 035", obj.getDescription().getMsgID());
    // Without a description the node takes the default message RT 013.
    assertEquals("RT 013", sum.getDescription().getMsgID());
    assertEquals("ms", ((PerformanceAttribute) kinds[0]).getUnit());
    assertEquals("content", ((TextAttribute) kinds[11]).getText());
    // Repeating a create with the same name, type and properties class gives back the existing
    // attribute.
    assertEquals(kinds[0], NodeFactory.createPerfValueAttribute(obj, "Value", null, perf("Value")));
  }

  @Test
  public void anotherTypeOrClassUnderOneNameIsIncompatible() {
    ObjectNode obj = Fixture.object("Incompatible");
    NodeFactory.createPerfValueAttribute(obj, "Value", null, perf("Value"));
    try {
      // The same name with another attribute type gives TYPE_INCOMPATIBILITY_EXCEPTION.
      NodeFactory.createPerfOccupAttribute(obj, "Value", null, perf("Value"));
      fail();
    } catch (IncompatibilityException e) {
      assertEquals(JMonException.TYPE_INCOMPATIBILITY_EXCEPTION, e.getErrorCode());
    }
    try {
      // The same type with another properties name gives CLASS_INCOMPATIBILITY_EXCEPTION.
      NodeFactory.createPerfValueAttribute(obj, "Value", null, perf("Other class"));
      fail();
    } catch (IncompatibilityException e) {
      assertEquals(JMonException.CLASS_INCOMPATIBILITY_EXCEPTION, e.getErrorCode());
    }
    // create keeps the message it is given, not that of the wrapped exception.
    assertEquals("wrapped",
                 JMonException.create("wrapped", new JMonException(new RuntimeException())).getMessage());
  }

  @Test
  public void checksNamesOwnersAndParents() {
    RootNode root = Fixture.context("Checks");
    // A null, an empty and a trailing-blank name are each refused with
    // INVALID_UNIQUE_NAME_EXCEPTION.
    String[] bad = {null, "", "ends with blank "};
    for (int i = 0; i < bad.length; i++) {
      try {
        NodeFactory.createSummaryNode(root, bad[i], null, PROPS);
        fail();
      } catch (JMonException e) {
        assertEquals(JMonException.INVALID_UNIQUE_NAME_EXCEPTION, e.getErrorCode());
      }
    }
    // Only the null and empty entries are tried as owners.
    for (int i = 0; i < 2; i++) {
      try {
        NodeFactory.createRootNode("Owner check", bad[i], PROPS);
        fail();
      } catch (JMonException e) {
        // expected
      }
    }
    try {
      // A null parent is reported as a node that does not exist.
      NodeFactory.createObjectNode(null, "x", null, PROPS);
      fail();
    } catch (NodeNotExistingException e) {
      // expected
    }
    try {
      NodeFactory.createObjectNode(root, "x", null, null);
      fail();
    } catch (JMonException e) {
      assertEquals("No properties available.", e.getMessage());
    }
    // A 45-character owner is accepted. The root is deleted so it does not remain in the segment.
    RootNode owned = NodeFactory.createRootNode("Owner check",
        "123456789012345678901234567890123456789012345", PROPS);
    NodeFactory.deleteNode(owned);
  }

  @Test
  public void presetsTheMethodsOfTheMethodSet() {
    RootNode root = Fixture.context("Methods");
    // The methods in the properties are preset on the node; the collection method also gets a
    // default dispatcher.
    MethodSet ms = new MethodSet(new DataCollectionMethod("collect"),
                                 new AutoReactionMethod("react"), new AnalysisMethod("analyse"));
    SummaryNode sum = NodeFactory.createSummaryNode(root, "Summary", null,
                                                    new MonitoringNodeProperties("M", ms));
    assertEquals("collect", sum.getDataCollectionMethod().getName());
    assertEquals("SAP_CCMS_JAVA_DISPATCHER", sum.getDataCollectionMethod().getDispatcher());
    assertEquals("react", sum.getAutoReactionMethod().getName());
    assertEquals("analyse", sum.getAnalysisMethod().getName());
    // The analysis method carries the TID of its node.
    assertEquals(sum.getTID(), sum.getAnalysisMethod().getTID());
    ObjectNode obj = NodeFactory.createObjectNode(root, "Object", null, PROPS);
    // PROPS has no method set, so the node has no analysis method.
    assertNull(obj.getAnalysisMethod());
    PerfValueAttribute v = NodeFactory.createPerfValueAttribute(obj, "Value", null,
        new PerformanceProperties("P", ms, new ExceedThresholds(1, 2), ""));
    assertEquals("collect", v.getDataCollectionMethod().getName());
    assertEquals("react", v.getAutoReactionMethod().getName());
    assertEquals("analyse", v.getAnalysisMethod().getName());
    assertEquals("M", sum.getProperties().getName());
    MonitoringMethod collect = sum.getDataCollectionMethod();
    // Runtime status and start time set on the method object reach the node through update and
    // read back equal, hash code included.
    collect.setRuntimeStatus((short) 102);
    collect.setStartTime(new Date(1200000));
    sum.update();
    assertEquals(102, sum.getDataCollectionMethod().getRuntimeStatus());
    assertEquals(new Date(1200000), sum.getDataCollectionMethod().getStartTime());
    assertEquals(collect, sum.getDataCollectionMethod());
    assertEquals(collect.hashCode(), sum.getDataCollectionMethod().hashCode());
    // The value 5 exceeds both thresholds 1 and 2, so an alert is raised. Its AID is handed to the
    // reaction method, after which the alert status reads 31.
    v.report(5);
    AID aid = ((Alert) v.getAlerts().get(0)).getAID();
    AutoReactionMethod react = v.getAutoReactionMethod();
    react.addAlert(aid);
    react.setRuntimeStatus((short) 102);
    assertEquals(31, new Alert(aid).getStatus());
    v.update();
    assertEquals(102, v.getAutoReactionMethod().getRuntimeStatus());
  }

  @Test
  public void textAttributesTakeTheirCustomizing() {
    ObjectNode obj = Fixture.object("Texts");
    AttributeNodeProperties props = new AttributeNodeProperties("Text props");
    // Severity and keep-alerts maximum set on the properties are read back from the text
    // attribute.
    props.setSeverity(77);
    props.setKeepAlertsMax(3);
    TextAttribute t = NodeFactory.createTextAttribute(obj, "Text", new T100Message("RA", 35),
                                                      "hello", props);
    assertEquals("hello", t.getText());
    assertEquals(77, t.getSeverity());
    assertEquals(3, t.getKeepAlertsMax());
    assertEquals(100, t.getSpecificDefinitionStatus());
    // A fresh lookup by name returns a TextAttribute with the same text.
    assertEquals("hello", ((TextAttribute) NodeFactory.getMonitoringNode(obj, "Text")).getText());
  }

  @Test
  public void abbreviatesLongNamesAndCleansOrphans() {
    ObjectNode obj = Fixture.object("Long names");
    // 53 characters, too long for a node name.
    String longName = "A name that is far longer than forty characters allow";
    ObjectNode o = NodeFactory.createObjectNode(obj, longName, null, PROPS);
    // The stored name is 40 characters: the first 17 of the long name, then $ at index 17.
    // getNonAbbreviatedName maps it back and leaves a short name unchanged.
    String shortName = o.getName();
    assertEquals(40, shortName.length());
    assertEquals('$', shortName.charAt(17));
    assertEquals(longName.substring(0, 17), shortName.substring(0, 17));
    assertEquals(longName, NodeFactory.getNonAbbreviatedName(shortName));
    assertEquals("short", NodeFactory.getNonAbbreviatedName("short"));
    MonitoringNode list = NodeFactory.getMonitoringNode(NodeFactory.getSelfMonitoringNode(),
                                                        "List of abbreviations");
    // Each abbreviation is kept as a text attribute under List of abbreviations, named by the
    // short form and holding the long one.
    assertEquals(longName, ((TextAttribute) NodeFactory.getMonitoringNode(list, shortName)).getText());
    // Creating with the long name again finds the same node through its abbreviation.
    assertEquals(o, NodeFactory.createObjectNode(obj, longName, null, PROPS));
    NodeFactory.deleteNode(NodeFactory.getMonitoringNode("Long names"));
    // An AbbreviationsList built after the context is deleted drops the entry for the deleted
    // node, so the lookup below fails.
    new AbbreviationsList();
    try {
      NodeFactory.getMonitoringNode(list, shortName);
      fail();
    } catch (NodeNotExistingException e) {
      // the orphan is gone
    }
  }

  @Test
  public void browsesByNamesParentsAndSubtrees() throws Exception {
    RootNode root = Fixture.context("Browse");
    SummaryNode sum = NodeFactory.createSummaryNode(root, "Sum", null, PROPS);
    ObjectNode obj = NodeFactory.createObjectNode(sum, "Obj", null, PROPS);
    String system = MonitoringAgent.getSystemName();
    // A path may start with \###\, with the system name between backslashes, or with the context
    // name alone. Under a given node, the leading backslash is optional.
    assertEquals(obj, NodeFactory.getMonitoringNode("\\###\\Browse\\Sum\\Obj"));
    assertEquals(obj, NodeFactory.getMonitoringNode("Browse\\Sum\\Obj"));
    assertEquals(obj, NodeFactory.getMonitoringNode("\\" + system + "\\Browse\\Sum\\Obj"));
    assertEquals(obj, NodeFactory.getMonitoringNode(root, "\\Sum\\Obj"));
    assertEquals(obj, NodeFactory.getMonitoringNode(root, "Sum\\Obj"));
    // getLongName is the full path with the system name, and looking it up gives an equal node
    // with the same hash code.
    assertEquals("\\" + system + "\\Browse\\Sum\\Obj", obj.getLongName());
    assertEquals(obj, NodeFactory.getMonitoringNode(obj.getLongName()));
    assertEquals(obj.hashCode(), NodeFactory.getMonitoringNode(obj.getLongName()).hashCode());
    assertEquals(sum, NodeFactory.getParentNode(obj));
    // A root node has no parent.
    assertNull(NodeFactory.getParentNode(root));
    // Depth 1 gives Sum only, no depth gives the whole subtree (Sum and Obj), and depth 0 is
    // refused.
    assertEquals(1, NodeFactory.getSubNodes(root, 1).size());
    assertEquals(2, NodeFactory.getSubNodes(root).size());
    try {
      NodeFactory.getSubNodes(root, 0);
      fail();
    } catch (IllegalArgumentException e) {
      // expected
    }
    assertTrue(NodeFactory.getRootNodes().contains(root));
    assertTrue(NodeFactory.getRootNodes().contains(NodeFactory.getSelfMonitoringNode()));
    SummaryNode os = NodeFactory.getOperatingSystemNode();
    assertEquals("OperatingSystem", os.getName());
    // The operating system node is found by a path with &U, and its parent is named after the
    // host.
    assertEquals(os, NodeFactory.getMonitoringNode("\\###\\&U\\OperatingSystem"));
    assertEquals(MonitoringAgent.getHostName(), NodeFactory.getParentNode(os).getName());
    // The first direct child of the self-monitoring node is Agent.
    assertEquals("Agent", ((MonitoringNode) NodeFactory.getSubNodes(
        NodeFactory.getSelfMonitoringNode(), 1).get(0)).getName());
    try {
      NodeFactory.getMonitoringNode("Browse\\Nothing");
      fail();
    } catch (NodeNotExistingException e) {
      assertEquals(JMonException.NAME_NOT_FOUND, e.getErrorCode());
    }
    // obj still exists, so update succeeds; after deletion the same call fails.
    obj.update();
  }

  @Test
  public void deletesANodeWithItsSubtree() {
    RootNode root = Fixture.context("Delete");
    SummaryNode sum = NodeFactory.createSummaryNode(root, "Sum", null, PROPS);
    ObjectNode obj = NodeFactory.createObjectNode(sum, "Obj", null, PROPS);
    // Deleting Sum removes Obj with it and leaves the root empty. Updating obj afterwards fails
    // with TID_INVALID.
    NodeFactory.deleteNode(sum);
    assertEquals(0, NodeFactory.getSubNodes(root).size());
    try {
      obj.update();
      fail();
    } catch (NodeNotExistingException e) {
      assertEquals(JMonException.TID_INVALID, e.getErrorCode());
    }
    try {
      // A null node is refused with "Node is null.".
      NodeFactory.deleteNode(null);
      fail();
    } catch (JMonException e) {
      assertEquals("Node is null.", e.getMessage());
    }
  }
}
