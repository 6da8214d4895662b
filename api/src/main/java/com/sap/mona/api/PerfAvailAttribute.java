package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;


/**
 * This attribute is used to measure the availability of an object. Reported
 * values correspond to an availability attribute of the condition maintenance
 * system Computing Center Management System of SAP AG (CCMS). This attribute type reports
 * only yes/no values.
 * For detailed information see
 * the SAP online help documentation within the BC-CCM monitor documentation (method 'Properties').
 */
public final class PerfAvailAttribute extends PerformanceAttribute {

  private static final Location loc = Location.getLocation(PerfAvailAttribute.class);


  /**
   * Creates a new availability attribute. The TID has to correspond with an existing
   * attribute definition in MONA, otherwise a <CODE>RuntimeException</CODE> is thrown.
   */
  PerfAvailAttribute(TID tid) {
    super(tid);
  }


  /********************************************
   *                                          *
   *     P U B L I C    M E T H O D S         *
   *                                          *
   ********************************************/


  /**
   * Reports the fact that the object is available or not with MONA.
   *
   * @param available Shows if object is available or not.
   */
  public final void report(boolean available)  throws JMonException {
    // The shorter overloads send no time (0), empty client and user, and the component name of the
    // monitoring agent as reporter.
    report(available,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           null,
           MonitoringAgent.getComponentName());
  }


  /**
   * Reports the fact that the object is available or not with MONA.
   *
   * @param available Shows if object is available or not.
   * @param msgParams The message parameters that will be substituted
   *                  into a generated message.
   */
  public final void report(boolean available, MessageParameters msgParams) throws JMonException {
    report(available,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           msgParams,
           MonitoringAgent.getComponentName());
  }


  /**
   * Reports the fact that the object is available or not with MONA.
   *
   * @param available Shows if object is available or not.
   * @param timeOfOccurence Gentime of returned value
   * @param reportedBy The name of the reporting component.
   */
  public final void report(boolean available, Date timeOfOccurence, String reportedBy) throws JMonException {
    report(available,
          timeOfOccurence,
          Constants.EMPTY_STRING,
          Constants.EMPTY_STRING,
          null,
          reportedBy);
  }


  /**
   * Reports the fact that the object is available or not with MONA.
   *
   * @param available Shows if object is available or not.
   * @param timeOfOccurence Gentime of returned value
   * @param client The client where the return value was noticed.
   * @param sapUserID The user for which the value was noticed.
   * @param msgParams MessageParameters which will be substituted into a generated message
   * @param reportedBy The name of the reporting component.
   */
  public final void report(boolean available,
                           Date timeOfOccurence,
                           String client,
                           String sapUserID,
                           MessageParameters msgParams,
                           String reportedBy) throws JMonException {
    // The guards avoid boxing and formatting when logging is off.
    if(loc.beInfo()) {
      loc.infoT("Report ({0})", new Object[]{new Boolean(available)});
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

    // Time is sent as whole seconds since the epoch, and null is sent as 0. For example, 1500 ms
    // becomes 1 and the fraction is lost.
    long cTime = (timeOfOccurence == null) ? 0 : (timeOfOccurence.getTime()/(1000));
    try {
      // Available is sent as 1 and unavailable as -1.
      JMonAPI.reportPerfValueExt(
        tid,
          available ? 1 : -1,
          1,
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
   super.toDebug(loc);
  }

}
