package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Status attribute properties: alert mode and alert shift on top of the common attribute node
 * properties.
 */
public final class StatusProperties extends AttributeNodeProperties {

	static private final Location loc = Location.getLocation(StatusProperties.class);

	// ### ALERT MODE ###
	/** @see com.sap.mona.api.StatusAttribute#getAlertMode() */
	public static final byte ALERT_ALWAYS            = 1;
	/** @see com.sap.mona.api.StatusAttribute#getAlertMode() */
	public static final byte ALERT_ON_VALUE_CHANGE   = 2;
	/** @see com.sap.mona.api.StatusAttribute#getAlertMode() */
	public static final byte ALERT_ON_MESSAGE_CHANGE = 3;
	/** @see com.sap.mona.api.StatusAttribute#getAlertMode() */
	public static final byte ALERT_NEVER             = 4;
	// mapping of alert value
	static final byte ALSHIFT_UNCHANGED        = 1;
	/**
	 * The shift codes are package-private and have no setter; only the package constructor can set
	 * a shift other than ALSHIFT_UNCHANGED.
	 */
	static final byte ALSHIFT_RED_AS_YELLOW    = 2;
	static final byte ALSHIFT_YELLOW_AS_RED    = 3;
	static final byte ALSHIFT_R_AS_Y__Y_AS_G   = 4;

	/**
	 * Public constructors leave these defaults, ALERT_ALWAYS and ALSHIFT_UNCHANGED, in place;
	 * setAlertMode changes only the mode.
	 */
	private byte alertMode        = ALERT_ALWAYS;
	private byte alertShift     = ALSHIFT_UNCHANGED;

	public StatusProperties(String propName)
        throws IllegalArgumentException {
		super(propName);
    }

	public StatusProperties(String propName,
							int    severity)
        throws IllegalArgumentException {
		super(propName);
		setSeverity(severity);
    }

	public StatusProperties(String    propName,
							MethodSet methods)
        throws IllegalArgumentException {
		super(propName);
		setMethods(methods);
    }

	public StatusProperties(String  propName,
							byte    keepAlertsType,
							int     keepAlertsMax)
        throws IllegalArgumentException {
		super(propName);
		setKeepAlertsType(keepAlertsType);
		setKeepAlertsMax (keepAlertsMax);
	}

	/**
	 * Both codes are assigned without validation, unlike in setAlertMode, so values read back from
	 * an attribute are kept even when outside the known codes.
	 */
	StatusProperties(String     propName,
					 MethodSet  methods,
					 String     specificPropName,
					 int        severity,
					 byte       keepAlertsType,
					 int        keepAlertsMax, 
					 int        dataCollectionInterval, 
					 int        inactiveTime,
					 boolean    heartbeatAlertGenerationEnabled,
					 int        warmUpTime,
					 byte       alertMode,
					 byte       alertShift) {
		super(propName,
			  methods,
			  specificPropName,
			  severity,
			  keepAlertsType,
			  keepAlertsMax, 
			  dataCollectionInterval, 
			  inactiveTime,
			  heartbeatAlertGenerationEnabled,
			  warmUpTime);
		this.alertMode      = alertMode;
		this.alertShift     = alertShift;
	}

	// ======================================================================
    /** Returns the alert shift, that is, how alert values are mapped to other colors.
	 * @return The alert shift.
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_R_AS_Y__Y_AS_G
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_RED_AS_YELLOW
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_UNCHANGED
	 * @see com.sap.mona.api.StatusProperties#ALSHIFT_YELLOW_AS_RED
	 * @see com.sap.mona.api.StatusAttribute#getAlertShift()
	 */
	public final byte getAlertShift() {
		return alertShift;
	}

	// ======================================================================
    /** Returns the operating system alert mode setting for this node.
	 * @return The alert generation mode.
	 * @see com.sap.mona.api.StatusAttribute
	 * @see com.sap.mona.api.StatusAttribute#getAlertMode()
	 */
	public final byte getAlertMode() {
		return alertMode;
	}
	/** Sets the value of the O/S alert mode.
	 * @see #ALERT_ALWAYS
	 * @see #ALERT_ON_VALUE_CHANGE
	 * @see #ALERT_ON_MESSAGE_CHANGE
	 * @see #ALERT_NEVER
	 * @throws IllegalArgumentException if the alert mode is invalid
	 * @see com.sap.mona.api.StatusAttribute
	 * @see com.sap.mona.api.StatusAttribute#getAlertMode()
	 */
	public final void setAlertMode(byte alertMode)
        throws IllegalArgumentException {
		// Only codes 1 to 4 are accepted. On rejection the warning is logged and the previous mode
		// stays.
		if (alertMode != ALERT_ALWAYS            &&
			alertMode != ALERT_ON_VALUE_CHANGE   &&
			alertMode != ALERT_ON_MESSAGE_CHANGE &&
			alertMode != ALERT_NEVER             ) {

			loc.warningT("setAlertMode: invalid parameter (" + alertMode + ")");
            throw new IllegalArgumentException("Alert mode is invalid (" + alertMode + ").");
        }

		this.alertMode = alertMode;
	}
}
