package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;

/**
 * This attribute is used to calculate the sum of values issued.
 * Reported values correspond to a counter attribute of the
 * condition maintenance system Computing Center Management System of SAP AG (CCMS).
 */
public final class PerfCounterAttribute extends PerformanceAttribute {

  private static final Location loc = Location.getLocation(PerfCounterAttribute.class);


  /**
   * Creates a new counter attribute.
   * The node is addressed by the TID. If the specified TID
   * does not identify an existing attribute in MONA, a
   * <CODE>RuntimeException</CODE> is thrown.
   */
  PerfCounterAttribute(TID tid) {
    super(tid);
  }


  /********************************************
   *                                          *
   *   P U B L I C    M E T H O D S           *
   *                                          *
   ********************************************/


  /**
   * Reports a counter value to MONA.
   *
   * <PRE><CODE>
   *    Largest integer, handled exactly by type double, is 9007199254740992.
   * </CODE></PRE>
   *
   * @param sum summary of attribute values
   */
  public final void report(double sum) throws JMonException {
    // The shorter overloads send no time (0), empty client and user, and the component name of the
    // monitoring agent as reporter.
    report(sum, null, Constants.EMPTY_STRING, Constants.EMPTY_STRING, null, MonitoringAgent.getComponentName());
  }


  /**
   * Reports a counter value to MONA.
   *
   * <PRE><CODE>
   *    Largest integer, handled exactly by type double, is 9007199254740992.
   * </CODE></PRE>
   *
   * @param sum summary of attribute values
   * @param msgParams The message parameters that will be substituted
   *                  into a generated message.
   */
  public final void report(double sum, MessageParameters msgParams) throws JMonException {
    report(sum, null, Constants.EMPTY_STRING, Constants.EMPTY_STRING, msgParams, MonitoringAgent.getComponentName());
  }


  /**
   * Reports a counter value to MONA.
   *
   * <PRE><CODE>
   *    Largest integer, handled exactly by type double, is 9007199254740992.
   * </CODE></PRE>
   *
   * @param sum summary of attribute values
   * @param timeOfOccurence Gentime of returned value
   * @param reportedBy The name of the reporting component.
   */
  public final void report(double sum, Date timeOfOccurence, String reportedBy) throws JMonException {
    report(sum, timeOfOccurence, Constants.EMPTY_STRING, Constants.EMPTY_STRING, null, reportedBy);
  }


  /**
   * Reports a counter value to MONA.
   *
   * <PRE><CODE>
   *   Largest integer, handled exactly by type double, is 9007199254740992.
   * </CODE></PRE>
   *
   * @param sum summary of attribute values
   * @param timeOfOccurence Gentime of returned value
   * @param client The client where the return value was noticed.
   * @param sapUserID The user for which the value was noticed.
   * @param msgParams MessageParameters which will be substituted into a generated message
   * @param reportedBy The name of the reporting component.
   */
  public final void report(double sum,
                           Date timeOfOccurence,
                           String client,
                           String sapUserID,
                           MessageParameters msgParams,
                           String reportedBy) throws JMonException {
    // The guards avoid boxing and formatting when logging is off.
    if(loc.beInfo()) {
      loc.infoT("Report ({0})", new Object[]{new Double(sum)});
      if(loc.beDebug()) {
        loc.debugT("  TimeOfOccurence:   {0}", new Object[]{timeOfOccurence});
        loc.debugT("  Client:            {0}", new Object[]{client});
        loc.debugT("  SAPUserID:         {0}", new Object[]{sapUserID});
        loc.debugT("  MessageParameters: {0}", new Object[]{msgParams});
        loc.debugT("  ReportedBy:        {0}", new Object[]{reportedBy});
      }
    }

    // The access check runs before anything is converted or sent to MONA.
    NodeFactory.checkAccess(true);

    // Time is sent as whole seconds since the epoch, and null is sent as 0. For example, 2999 ms
    // becomes 2 and the fraction is lost.
    long cTime = (timeOfOccurence == null) ? 0 : (timeOfOccurence.getTime()/(1000));
    try {
      // The sum is passed as given together with a fixed 1.0. Values above 9007199254740992 may
      // already have lost precision in the double.
      JMonAPI.reportPerfCounter(
        tid,
          sum,
          1.0,
          cTime,
          client,
          sapUserID,
          msgParams,
          reportedBy
      );
    }
    catch (Exception e) {
      // The exception is logged and rethrown as a JMonException with the original as its cause.
      loc.warningT("report: " + e.toString());
      throw JMonException.create(e.toString(), e);
    }
  }


  /********************************************
   *                                          *
   *     P R I V A T E O B J E C T            *
   *         M E T H O D S                    *
   *                                          *
   ********************************************/

  void toDebug(Location loc) {

   // A counter attribute adds no fields of its own, so the inherited output is complete.
   super.toDebug(loc);

  }

}
