package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;

/**
 * Occupancy-difference kind of PerformanceAttribute. Every overload ends in the seven-argument
 * report, which logs, checks access and forwards to JMonAPI.reportPerfValueExt.
 */
public final class PerfOccupDiffAttribute extends PerformanceAttribute {
  private static final Location loc = Location.getLocation(PerfOccupDiffAttribute.class);
  

  PerfOccupDiffAttribute(TID tid) {
    super(tid);
  }


  // --- ************************************************************************ ---
  // --- *  P U B L I C   M E T H O D S                                         * ---
  // --- ************************************************************************ ---

  /** 
   * @param diffValue diff value of KPI
   * @throws JMonException if reporting fails
   */
  public final void report(int diffValue)
    throws JMonException
  {
    // Short form: it sends no time (0), empty client and user, and the agent's component name as
    // reportedBy.
    report(diffValue,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           null,
           MonitoringAgent.getComponentName());
  }

  /**
   * report with additional parameters
   *
   * @param diffValue diff value of KPI
   * @param msgParams message parameters to be added to an alert notification
   * @throws JMonException if reporting fails
   */
  public final void report(int diffValue,
                           MessageParameters msgParams)
    throws JMonException
  {
    report(diffValue,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           msgParams,
           MonitoringAgent.getComponentName());
  }

  /**
   * report with additional parameters
   *
   * @param diffValue diff value of KPI
   * @param timeOfOccurence date and time of the KPI
   * @param reportedBy custom key of the reporting component
   * @throws JMonException if reporting fails
   */
  public final void report(int   diffValue,
                           Date  timeOfOccurence,
                           String reportedBy)
    throws JMonException
  {
    report(diffValue,
           timeOfOccurence,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           null,
           reportedBy);
  }



  /** 
   * This is the extended version of the report method with
   * additional parameters.
   * @param diffValue diff value of KPI<P>
   * @param timeOfOccurence date and time of the KPI
   * @param client client of the KPI; pass EMPTY_STRING<P>
   * @param sapUserID sapuserid of the KPI; pass EMPTY_STRING<P>
   * @param msgParams message parameters to be added to an alert notification
   * @param reportedBy custom key of the reporting component
   * @throws JMonException if reporting fails
   */
  public final void report(int   diffValue,
                           Date  timeOfOccurence,
                           String client,
                           String sapUserID,
                           MessageParameters msgParams,
                           String            reportedBy)
    throws JMonException
  {
    // The info check avoids building the argument arrays when info is off. The debug details print
    // only when info is enabled too.
    if(loc.beInfo()) {
      loc.infoT("Report ({0})", new Object[]{new Integer(diffValue)});

      if (loc.beDebug()) {
        loc.debugT("  TimeOfOccurence:   {0}", new Object[]{timeOfOccurence});
        loc.debugT("  Client:            {0}", new Object[]{client});
        loc.debugT("  SAPUserID:         {0}", new Object[]{sapUserID});
        loc.debugT("  MessageParameters: {0}", new Object[]{msgParams});
        loc.debugT("  ReportedBy:        {0}", new Object[]{reportedBy});
      }
    }

    // This runs after logging, so a rejected call is still logged, and before anything is sent.
    NodeFactory.checkAccess(true);
  
    // Milliseconds become whole seconds, truncated, so 90,500 ms gives 90. A null Date sends 0, as
    // does a Date between 0 and 999 ms.
    long cTime = (timeOfOccurence == null)? 0L : (timeOfOccurence.getTime()/1000L);
    
    try {
      // There is no sign check here, so a negative diffValue is forwarded as is, with the count
      // fixed at 1.
      JMonAPI.reportPerfValueExt(tid, diffValue, 1, cTime, client, sapUserID, msgParams, reportedBy);
    }
    catch (Exception e) {
      // Any Exception, runtime ones included, is logged and rethrown as JMonException with the
      // original as cause.
      loc.warningT("report: " + e.toString());
      throw JMonException.create(e.toString(), e);
    }
  }

  // --- ************************************************************************ ---
  // --- ************************************************************************ ---


  // --- ************************************************************************ ---
  // --- *  P A C K A G E   M E T H O D S                                       * ---
  // --- ************************************************************************ ---

  /**
   * Write debugging information to specified Location.
   * @param loc Location
   */
	void toDebug(Location loc) {
		super.toDebug(loc);
  }
  // --- ************************************************************************ ---
  // --- ************************************************************************ ---

}
