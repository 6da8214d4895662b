/*
 * Runs each demo in-process with System.out and System.err swapped for buffers, and checks the
 * printed text. The viewer tests rely on the instrumentation demo having filled segment 99 earlier
 * in the same test. Any output on stderr fails the run.
 */
package com.sap.mona.api.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** The demo programs, each run through its own main or getInfo(). */
public class DemoTest {

  /**
   * The original streams are put back in finally, so a demo that throws still leaves the JVM's
   * output intact for the following tests.
   */
  private static String run(Runnable program) {
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    ByteArrayOutputStream errors = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    System.setErr(new PrintStream(errors, true));
    try {
      program.run();
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    assertEquals("", errors.toString());
    return buf.toString();
  }

  private static String instrument() {
    return run(new Runnable() {
      public void run() {
        InstrumentationDemo.main(new String[0]);
      }
    });
  }

  private static String view(final String[] args) {
    return run(new Runnable() {
      public void run() {
        SharedMemoryViewer.main(args);
      }
    });
  }

  /**
   * Counts occurrences of part in s, stepping on by one character, so overlapping matches are each
   * counted.
   */
  private static int count(String s, String part) {
    int n = 0;
    for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) {
      n++;
    }
    return n;
  }

  @Test
  public void instrumentationTwiceThenTheViewerShowsOneTree() {
    String out = instrument();
    assertTrue(out, out.startsWith("Root node 'InQMy J2EE Application Server' created."));
    assertTrue(out, out.endsWith("Value reported to 'Connection Availability'.\n"));
    // A second run must print exactly the same as the first, and the viewer must then still list
    // the context only once, as the next checks show.
    assertEquals(out, instrument());
    String tree = view(new String[0]);
    assertTrue(tree, tree.startsWith("Segment: 99\n   System: "));
    assertEquals(1, count(tree, "Context: InQMy J2EE Application Server, InQMy J2EE, (SAP-T100, RA 035)"));
    assertTrue(tree, tree.contains("\n               PerformanceAttribute: Connection Count, "
        + "InQMy ConnectionManager Count, (SAP-T100, RT 013), (ABOVE, 400, 500, 350, 450), <>\n"));
    assertTrue(tree, tree.contains("PerformanceAttribute: Buffer cache, InQMy Database BufferCache, "
        + "(SAP-T100, RT 013), (BELOW, 90, 80, 90, 80), <%>"));
    assertTrue(tree, tree.contains("StatusAttribute: State, InQMy MailService State"));
    assertTrue(tree, tree.contains("TextAttribute: Info, InQMy MailService Info, (SAP-T100, RA 035)"));
    assertTrue(tree, tree.contains("LogAttribute: Connection Log, InQMy ConnectionManager Log"));
    // An argument that is not a number is expected to give the same tree as no argument.
    assertEquals(tree, view(new String[] {"no number"}));
  }

  @Test
  public void viewerOfASegmentNobodyCreated() {
    // A segment that nobody created is reported as not existing rather than failing.
    assertTrue(view(new String[] {"5"}).startsWith("Segment: 5\n   Not existing! ("));
  }

  @Test
  public void readDemoPrintsValuesHistoryAndRoutes() {
    String out = run(new Runnable() {
      public void run() {
        ReadDemo.main(new String[0]);
      }
    });
    assertTrue(out, out.contains("Values of 'Commit Charge Free' (MB):\nMin  value: "));
    assertTrue(out, out.contains("Values of 'CPU Utilization' (%):"));
    // The 24 hour-history entries are counted as the ": " separators between "Hour History: " (14
    // characters) and "All alerts".
    assertEquals(24, count(out.substring(out.indexOf("Hour History: ") + 14, out.indexOf("All alerts")), ": "));
    assertTrue(out, out.contains("Values of 'Page In' (KB):"));
    assertTrue(out, out.contains("Values of 'Hostname':\nCurrent message:         "));
    assertTrue(out, out.contains("Current alert value:     GREEN"));
    assertTrue(out, out.contains("All messages of the log attribute:\n("));
    assertTrue(out, out.contains("sub nodes of the self monitoring node:\nAgent\nTrace\n"));
    assertTrue(out, out.contains("All root nodes of the local agent segment: \nAgent Selfmonitoring\n"));
  }

  @Test
  public void beanGivesTheHtmlOfTheThreeValues() {
    String html = new ReadDemoBean().getInfo();
    assertTrue(html, html.startsWith("<strong> CPU Utilization (<I>%</I>) </strong><BR>\n"));
    assertTrue(html, html.contains("<strong> Page in (<I>KB</I>) </strong>"));
    assertTrue(html, html.contains("<strong> Commit charge free (<I>MB</I>) </strong>"));
    // One "&#09; &#09;" is expected for each of the 24 history entries.
    assertEquals(24, count(html, "&#09; &#09;"));
  }
}
