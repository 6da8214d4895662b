package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * {@link LogCacheAttribute} inherits from {@link LogAttribute} and specializes the handling of 
 * facts described within.
 * 
 */
public final class LogCacheAttribute extends LogAttribute {
  private final static Location loc = Location.getLocation(LogCacheAttribute.class);
  
  LogCacheAttribute(TID tid) {
    super(tid);
  }

  /**
   * Reports a new message to a process chain/log cache CCMS alert monitor. 
   * 
   * @param  value      an alert value possibly communicating the outcome of the message.
   * @param  severity   the severity [0...255] of the message.
   * @param  line       the monitoring aware log message line.
   * @exception JMonException
   *               on underlying API error.
   */
  public final void report(AlertValue  value,
                          int         severity,
                          MessageLine line)
    throws JMonException {
    // The short overloads use an empty messageID, client and sapUserID. Unless given, reportedBy
    // defaults to MonitoringAgent.getComponentName().
    report(Constants.EMPTY_STRING, value, severity,
           Constants.EMPTY_STRING, Constants.EMPTY_STRING,
           line, MonitoringAgent.getComponentName());
  }
  
  /**
   * Reports a new message to a process chain/log cache CCMS alert monitor.
   * 
   * @param  value      a alert value describing the outcome of the message.
   * @param  severity   the severity [0...255] of the message.
   * @param  line       the monitoring aware log message line as a simple text.
   * @exception JMonException
   *               on underlying API error.
   */
  public final void report(AlertValue  value,
                           int         severity,
                           String      line)
    throws JMonException {
    // Wraps the plain text in a MessageLine before reporting.
    report(Constants.EMPTY_STRING, value, severity,
           Constants.EMPTY_STRING, Constants.EMPTY_STRING,
           new MessageLine(line),
           MonitoringAgent.getComponentName());
  }
  
  public void report(AlertValue  value,
                     int         severity,
                     MessageLine line,
                     String      reportedBy)
    throws JMonException {
    report(Constants.EMPTY_STRING, value, severity,
           Constants.EMPTY_STRING, Constants.EMPTY_STRING,
           line, reportedBy);
  }
  
  /**
   * Reports a new message to a process chain/log cache CCMS alert monitor.
   * 
   * @param  messageID  an external ID for the message.
   * @param  value      a alert value describing the outcome of the message.
   * @param  severity   the severity [0...255] of the message.
   * @param  client     the client to which this message applies, if applicable.
   * @param  sapUserID  the SAP user id to which this message applies, if applicable.
   * @param  line       the monitoring aware log message line.
   * @param  reportedBy the reporting component.
   * @exception JMonException
   *               on underlying API error.
   */
  public final void report(String      messageID,
                           AlertValue  value,
                           int         severity,
                           String      client,
                           String      sapUserID,
                           MessageLine line,
                           String      reportedBy)
    throws JMonException {
    // The guards avoid boxing and array allocation when info or debug output is off.
    if (loc.beInfo()) {
      loc.infoT("Report ({0}, {1}, {2})", new Object[] { value, new Integer(severity), line });
      if (loc.beDebug()) {
        loc.debugT("  LineID:     {0}", new Object[] { messageID });       
        loc.debugT("  Client:     {0}", new Object[] { client });          
        loc.debugT("  SAPUserID:  {0}", new Object[] { sapUserID });       
        loc.debugT("  ReportedBy: {0}", new Object[] { reportedBy });      
      }
    }
    // The access check runs before argument validation.
    NodeFactory.checkAccess(true);
    // Valid severities are 0 to 255 inclusive. For example, 255 passes and 256 or -1 throws before
    // any native call.
    if ((severity < AttributeNodeProperties.MIN_SEVERITY) || (severity > AttributeNodeProperties.MAX_SEVERITY)) {
      loc.warningT("report: invalid parameter 'severity' (" + severity + ")");
      throw new IllegalArgumentException(severity + " is invalid.");
    }
    if (line == null) {
      loc.warningT("report: parameter 'line' is null");
      throw new IllegalArgumentException("Line is null.");
    }
    if (value == null) {
      loc.warningT("report: parameter 'value' is null");
      throw new IllegalArgumentException("Value is null.");
    }
    try {
      // The arguments are positional. The AlertValue code fills messageValue.
      JMonAPI.reportMsgCXMIMessage(tid, messageID, value.getValue(),
                                   severity, client, sapUserID, line, reportedBy);
    } catch (Exception e) {
      loc.warningT("report: " + e.toString());
      // The IllegalArgumentExceptions above are thrown outside this try. Only native and runtime
      // failures reach create(), which maps known error codes to subclasses.
      throw JMonException.create(e.toString(), e);
    }
  }
  
  /**
   * Returns a Vector describing the messages contained in the log cache.
   * 
   * @return a Vector describing the messages contained in the log cache
   * @exception JMonException
   */
  public final Vector getAllMessages() throws JMonException {
    // Goes through the connection-checking wrapper, unlike report(), which calls the native method
    // directly.
    return JMonAPI._readLogCacheLines(getTID());
  }
  
  void toDebug(Location loc) {
    super.toDebug(loc);
  }
}
