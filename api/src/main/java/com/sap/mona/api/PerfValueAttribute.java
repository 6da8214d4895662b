package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;

/**
 * Value kind of PerformanceAttribute: it reports a total together with how many values make it up.
 * Every overload ends in the seven-argument report.
 */
public final class PerfValueAttribute extends PerformanceAttribute {
  private static final Location loc = Location.getLocation(PerfValueAttribute.class);
  

  PerfValueAttribute(TID tid) {
    super(tid);
  }


  // --- ************************************************************************ ---
  // --- *  P U B L I C   M E T H O D S                                         * ---
  // --- ************************************************************************ ---

  public final void report(int totalOfValues)
    throws JMonException {
    // A single value is sent as a total with a count of 1, so report(250) sends 250 and 1.
    report(totalOfValues, 1,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           null,
           MonitoringAgent.getComponentName());
  }

  /**
   * Several values are sent summed. For example 10, 20 and 30 give report(60, 3).
   */
  public final void report(int totalOfValues,
                           int numberOfValues)
    throws JMonException
  {
    report(totalOfValues, numberOfValues,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           null,
           MonitoringAgent.getComponentName());
  }

  public final void report(int totalOfValues,
                           int numberOfValues,
                           MessageParameters msgParams)
    throws JMonException
  {
    report(totalOfValues, numberOfValues,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           msgParams,
           MonitoringAgent.getComponentName());
  }

  /**
   * Same as report(totalOfValues) with a count of 1, plus message parameters.
   */
  public final void report(int totalOfValues,
                           MessageParameters msgParams)
    throws JMonException
  {
    report(totalOfValues, 1,
           null,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           msgParams,
           MonitoringAgent.getComponentName());
  }

  /**
   * Overloads without a Date send 0 for the time. Those without reportedBy use the agent's
   * component name.
   */
  public final void report(int   totalOfValues,
                           int numberOfValues,
                           Date  timeOfOccurence,
                           String reportedBy)
    throws JMonException
  {
    report(totalOfValues, numberOfValues,
           timeOfOccurence,
           Constants.EMPTY_STRING,
           Constants.EMPTY_STRING,
           null,
           reportedBy);
  }



  /** 
   * This is the extended version of the report method with
   * additional parameters.
   * @param totalOfValues total of the reported values<P>
   * @param numberOfValues number of the reported values
   * @param timeOfOccurence date and time of the KPI
   * @param client client of the KPI; pass EMPTY_STRING<P>
   * @param sapUserID sapuserid of the KPI; pass EMPTY_STRING<P>
   * @param msgParams message parameters to be added to an alert notification
   * @param reportedBy custom key of the reporting component
   * @throws JMonException if reporting fails
   */
  public final void report(int   totalOfValues,
                           int  numberOfValues,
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
      loc.infoT("Report ({0}, {1})", new Object[]{new Integer(totalOfValues), new Integer(numberOfValues)});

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
      // Both ints go through as given. There is no check here that numberOfValues is positive.
      JMonAPI.reportPerfValueExt(tid, totalOfValues, numberOfValues, cTime, client, sapUserID, msgParams, reportedBy);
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
