package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;

/** Attribute providing a status value, that is, an alert value together with
 * an alert message line and the time of the status event.
 * This class only reads the status; new status messages are reported using a
 * {@link com.sap.mona.api.StatusLineAttribute StatusLineAttribute} object.
 * @see com.sap.mona.api.CustomizableAttributeNode
 * @see com.sap.mona.api.StatusLineAttribute
 */
public class StatusAttribute extends CustomizableAttributeNode {
	
	/**
	 * All five fields are filled only by the package-private setSMesProperty and setSMesValue.
	 * Before those run, the modes are 0 and value, msgLine and timeOfEvent are null.
	 */
	private byte alertMode;
	private byte alertShift;
	private AlertValue value;
	private MessageLine msgLine;
	private Date timeOfEvent;
	
	StatusAttribute(TID tid) {
		super(tid);
	}
	
	// ======================================================================
	/** Helper method that adds alert mode, alert shift, value, time of event and message line to the toDebug output.
	 */
	void toDebug(Location loc) {
		super.toDebug(loc);
		loc.debugT("  AlertMode:              {0}",new Object[]{modeToString()}) ;
		loc.debugT("  AlertShift:             {0}",new Object[]{shiftToString()}) ;
		loc.debugT("  Value:                  {0}",new Object[]{value}) ;
		loc.debugT("  TimeOfEvent:            {0}",new Object[]{timeOfEvent}) ;
		loc.debugT("  MessageLine:            {0}",new Object[]{msgLine}) ;
	}
	
	// ======================================================================
	/** Returns the operating system alert mode setting for this node.
	 *
	 * @see com.sap.mona.api.StatusProperties#getAlertMode() StatusProperties.getAlertMode()
	 * @see com.sap.mona.api.StatusProperties#ALERT_ALWAYS StatusProperties.ALERT_ALWAYS
	 * @see com.sap.mona.api.StatusProperties#ALERT_NEVER StatusProperties.ALERT_NEVER
	 * @see com.sap.mona.api.StatusProperties#ALERT_ON_MESSAGE_CHANGE StatusProperties.ALERT_ON_MESSAGE_CHANGE
	 * @see com.sap.mona.api.StatusProperties#ALERT_ON_VALUE_CHANGE StatusProperties.ALERT_ON_VALUE_CHANGE
	 */
	public final byte getAlertMode()
	throws JMonException {
		// Returns the value last stored by setSMesProperty; nothing is fetched here, so this
		// getter never throws the declared JMonException.
		return alertMode;
	}
	
	// ======================================================================
	/** Returns the current alert value of a status attribute node.
	 *
	 * @see com.sap.mona.api.AlertValue
	 */
	public final AlertValue getValueOfCurrentMessage()
	throws JMonException {
		return value;
	}
	
	// ======================================================================
	/** Returns the alert message of a status attribute node as a {@link com.sap.mona.api.MessageLine MessageLine} object.
	 * @return the current message line, {@code null} if there isn't one
	 *
	 * @see com.sap.mona.api.MessageLine
	 * @see com.sap.mona.api.StatusLineAttribute#report(com.sap.mona.api.AlertValue, String)
	 * @see com.sap.mona.api.StatusLineAttribute#report(com.sap.mona.api.AlertValue, MessageLine)
	 * @see com.sap.mona.api.StatusLineAttribute#report(com.sap.mona.api.AlertValue, MessageLine, String)
	 */
	public final MessageLine getCurrentMessage()
	throws JMonException {
		return msgLine;
	}
	
	// ======================================================================
	/** Returns the time of the status event of a status attribute node.
	 * @return the time of the last status event, {@code null} if there isn't one
	 *
	 * @see com.sap.mona.api.MessageLine
	 */
	public final Date getTimeOfCurrentMessage()
	throws JMonException {
		return timeOfEvent;
	}
	
	// ======================================================================
	/** Queries the value transformation method using alert shift.
	 * The alert shift indicates whether current alert values have to be transformed in order to map them to other colors.
	 *
	 * @see com.sap.mona.api.StatusProperties#getAlertShift()
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_R_AS_Y__Y_AS_G
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_RED_AS_YELLOW
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_UNCHANGED
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_YELLOW_AS_RED
	 */
	public final byte getAlertShift()
	throws JMonException {
		return alertShift;
	}
	
	// ======================================================================
	/** Returns the currently set properties of this status attribute object in form of a new {@link com.sap.mona.api.StatusProperties StatusProperties} object.
	 * Changing the returned object does not change this attribute.
	 *
	 * @see com.sap.mona.api.StatusProperties
	 * @see com.sap.mona.api.StatusProperties#getAlertShift()
	 */
	public final StatusProperties getSpecificProperties()
	throws JMonException {
		
		MethodSet ms=new MethodSet(dataCollectionMethod,autoReactionMethod,analysisMethod);
		
		// Uses the package constructor, which skips the setAlertMode check, so an alertMode
		// outside the four ALERT_ codes, such as the initial 0, is copied through unchanged.
		return new StatusProperties(mtClass,ms,customGroupName,severity,keepAlertsType,keepAlertsMax,dataCollectionInterval,inactiveTime,heartbeatAlertGenerationEnabled,warmUpTime,alertMode,alertShift);
	}
	
	// ======================================================================
	private final String modeToString() {
		// The default branch keeps unknown codes visible in the debug output instead of failing,
		// e.g. the initial mode 0 before setSMesProperty runs.
		switch (alertMode) {
			case StatusProperties.ALERT_ALWAYS:            return "ALWAYS";
			case StatusProperties.ALERT_ON_VALUE_CHANGE:   return "ON VALUE CHANGE";
			case StatusProperties.ALERT_ON_MESSAGE_CHANGE: return "ON MESSAGE CHANGE";
			case StatusProperties.ALERT_NEVER:             return "NEVER";
			default:                                       return "UNKNOWN".concat(Constants.bracket(alertMode));
		}
	}
	
	private final String shiftToString() {
		switch (alertShift) {
			case StatusProperties.ALSHIFT_UNCHANGED:            return "UNCHANGED";
			case StatusProperties.ALSHIFT_RED_AS_YELLOW:        return "RED AS YELLOW";
			case StatusProperties.ALSHIFT_YELLOW_AS_RED:        return "YELLOW AS RED";
			case StatusProperties.ALSHIFT_R_AS_Y__Y_AS_G:       return "RED AS YELLOW, YELLOW AS GREEN";
			default:                                            return "UNKNOWN".concat(Constants.bracket(alertShift));
		}
	}
	
	/**
	 * Also overwrites the inherited customGroupName. No value is checked here, so the debug output
	 * may later show UNKNOWN modes.
	 */
	final void setSMesProperty(byte alertMode, byte alertShift, String customGroupName) {
		this.alertMode    = alertMode;
		this.alertShift   = alertShift;
		this.customGroupName = customGroupName;
	}
	
	
	/**
	 * timeOfEvent is in seconds since the epoch and becomes milliseconds: 1,500 s gives 1,500,000
	 * ms. The multiplication is in long, so it does not overflow.
	 */
	final void setSMesValue(short  value,
							long   timeOfEvent,
							MessageLine   msgLine) {
		this.value = AlertValue.getValue(value);
		this.msgLine = msgLine;
		// a time of zero means there is no status event
		if (timeOfEvent == 0) this.timeOfEvent = null;
		else                  this.timeOfEvent = new Date(timeOfEvent * 1000);
	}
	
}
