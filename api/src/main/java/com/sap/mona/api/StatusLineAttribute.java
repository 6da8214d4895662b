package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Adds writing to the read-only StatusAttribute: report sends a new alert value and message line
 * for this node's tid.
 */
public final class StatusLineAttribute extends StatusAttribute {

	static private final Location loc = Location.getLocation(StatusLineAttribute.class);

	StatusLineAttribute(TID tid) {
        super(tid);
    }

	// ======================================================================
	void toDebug(Location loc) {
		super.toDebug(loc);
    }

	// ======================================================================
    /** Sets a new status message for a status attribute in the Java Application Instance.
     * The reporting instance is taken from
     * {@link com.sap.mona.api.MonitoringAgent#getComponentName MonitoringAgent.getComponentName}.
	 * @param value the new alert value of the status message
	 * @param line the message line object containing the status message text
	 * @throws JMonException if the report fails
	 * @see com.sap.mona.api.MessageLine
	 */
	public final void report(AlertValue   value,
							 MessageLine  line)
    throws JMonException {
        report(value, line, MonitoringAgent.getComponentName());
    }

	// ======================================================================
    /** Sets a new status message for a status attribute in the Java Application Instance.
     * The reporting instance is taken from
     * {@link com.sap.mona.api.MonitoringAgent#getComponentName MonitoringAgent.getComponentName}.
	 * @param value the new alert value of the status message
	 * @param line the status message text
	 * @throws JMonException if the report fails
	 * @see com.sap.mona.api.MessageLine
	 */
	public final void report(AlertValue value, String line)
    throws JMonException {
        // The String is wrapped in a new MessageLine before the null checks of the three-argument
        // report run.
        report(value, new MessageLine(line), MonitoringAgent.getComponentName());
    }

	// ======================================================================
    /** Sets a new status message for a status attribute in the Java Application Instance, including the specification of the calling instance.
     * Note that the <EM>reportedBy</EM> is normally available via the
     * {@link com.sap.mona.api.MonitoringAgent#getComponentName MonitoringAgent.getComponentName} method.
	 * @param value the new alert value of the status message
	 * @param line the message line object containing the status message text
	 * @param reportedBy a string indicating for tracing purposes the invoking instance of the report
	 * @throws IllegalArgumentException if value or line is {@code null}
	 * @throws JMonException if the report fails
	 * @see com.sap.mona.api.MessageLine
	 */
	public final void report(AlertValue  value,
							 MessageLine line,
							 String      reportedBy)
    throws JMonException {

		// The beInfo and beDebug checks avoid building the argument arrays when these trace levels
		// are off.
		if (loc.beInfo()) {
			loc.infoT("Report ({0}, {1})",new Object[]{value,line});
			if (loc.beDebug()) { loc.debugT("  ReportedBy: {0}",new Object[]{reportedBy}); }
		}

		// The access check runs before the argument checks, so a caller without access fails here
		// even when passing null arguments.
		NodeFactory.checkAccess(true);

		// line is checked before value, so when both are null the message names line.
		if (line == null) {
			loc.warningT("report: parameter 'line' is null");
            throw new IllegalArgumentException("Line is null.");
        }
		if (value == null) {
			loc.warningT("report: parameter 'value' is null");
            throw new IllegalArgumentException("Value is null.");
        }

        // Any exception from reportSMsgXMIMessage, including runtime ones, is logged and rethrown
        // as JMonException, with the original exception passed along.
        try {
            JMonAPI.reportSMsgXMIMessage(tid, value.getValue(), line, reportedBy);
        }
        catch (Exception e) {
            loc.warningT("report: " + e.toString());
            throw JMonException.create(e.toString(), e);
        }
    }
}
