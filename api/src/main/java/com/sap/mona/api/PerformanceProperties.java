package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Properties of a performance attribute: how the main value is turned into an alert (relevant
 * value type, thresholds), plus its unit, decimals and alert text.
 */
public final class PerformanceProperties extends AttributeNodeProperties {

	static private final Location loc = Location.getLocation(PerformanceProperties.class);

	// ### RELEVANT VALUE TYPES (behavior of main value) ###
	/** @see com.sap.mona.api.PerformanceProperties#setRelevantValueType(byte) */
	public static final byte ALERT_RELEVANT_LAST     = 1;
	/** @see com.sap.mona.api.PerformanceProperties#setRelevantValueType(byte) */
	public static final byte ALERT_RELEVANT_QUARTER  = 2;
	/** @see com.sap.mona.api.PerformanceProperties#setRelevantValueType(byte) */
	public static final byte ALERT_RELEVANT_HOUR     = 3;
	/** @see com.sap.mona.api.PerformanceProperties#setRelevantValueType(byte) */
	public static final byte ALERT_RELEVANT_MINUTE   = 4;
	/** @see com.sap.mona.api.PerformanceProperties#setRelevantValueType(byte) */
	public static final byte ALERT_RELEVANT_5        = 5;
	/** @see com.sap.mona.api.PerformanceProperties#setRelevantValueType(byte) */
	public static final byte ALERT_RELEVANT_15       = 6;

	/**
	 * Any new ALERT_RELEVANT_ constant must also be added to the check in setRelevantValueType, or
	 * setting it will be rejected.
	 */
	private byte                    relevantValueType = ALERT_RELEVANT_LAST;
	private Thresholds              thresholds;
	private String                  unit;
	private int                     decimals          = 0;
	/**
	 * alertText starts as NO_MESSAGE rather than null, and setAlertText keeps it non-null.
	 */
	private XMIMessage              alertText         = T100Message.NO_MESSAGE; 

	/**
	 * Public constructors store thresholds without the null check of setThresholds. The unit goes
	 * through setUnit, so null becomes "" and longer units are cut to four characters.
	 */
	public PerformanceProperties(String   propName,
								 Thresholds thresholds,
								 String     unit)
        throws IllegalArgumentException {
		super(propName);
		this.thresholds = thresholds;
		setUnit(unit);
    }

	public PerformanceProperties(String   propName,
								 int      severity,
								 Thresholds thresholds,
								 String     unit)
        throws IllegalArgumentException {
		super(propName);
		setSeverity(severity);
		this.thresholds = thresholds;
		setUnit(unit);
    }

	public PerformanceProperties(String    propName,
								 MethodSet methods,
								 Thresholds thresholds,
								 String     unit)
        throws IllegalArgumentException {
		super(propName);
		setMethods(methods);
		this.thresholds = thresholds;
		setUnit(unit);
    }

	public PerformanceProperties(String propName,
								 byte   keepAlertsType,
								 int    keepAlertsMax,
								 Thresholds thresholds,
								 String     unit)
        throws IllegalArgumentException {
		super(propName);
		setKeepAlertsType(keepAlertsType);
		setKeepAlertsMax (keepAlertsMax);
		this.thresholds = thresholds;
		setUnit(unit);
    }

	/**
	 * Assigns every field directly, bypassing setRelevantValueType, setUnit and setAlertText, so
	 * the caller must supply values those setters would accept; a null alertText is stored as is.
	 */
	PerformanceProperties(String          propName,
						  MethodSet       methods,
						  String          specificPropName,
						  int             severity,
						  byte            keepAlertsType,
						  int             keepAlertsMax, 
						  int             dataCollectionInterval, 
						  int             inactiveTime,
						  boolean         heartbeatAlertGenerationEnabled,
						  int             warmUpTime,
						  byte            relevantValueType,
						  Thresholds      thresholds,
						  String          unit,
						  int             decimals,
						  XMIMessage      alertText) {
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
		this.relevantValueType = relevantValueType;
		this.thresholds        = thresholds;
		this.unit              = unit;
		this.decimals          = decimals;
		this.alertText         = alertText;
	}

	// ======================================================================
	/** Returns the method used by the master value for alert severity changes.
	 * @return The alert event generation method.
	 * @see com.sap.mona.api.PerformanceProperties#setRelevantValueType(byte)
	 */
	public final byte getRelevantValueType() {
		return relevantValueType;
	}
    /** Sets the value of the O/S alert event method (how the main value is interpreted to produce an alert event).
	 * @throws IllegalArgumentException if the relevant value type is invalid
	 * @see #ALERT_RELEVANT_LAST
	 * @see #ALERT_RELEVANT_QUARTER
	 * @see #ALERT_RELEVANT_HOUR
	 * @see #ALERT_RELEVANT_MINUTE
	 * @see #ALERT_RELEVANT_5
	 * @see #ALERT_RELEVANT_15
	 * @see #getRelevantValueType()
	 */
	public final void setRelevantValueType(byte relevantValueType)
        throws IllegalArgumentException {
		// Only the six ALERT_RELEVANT_ codes 1 to 6 pass. Anything else is logged and rejected,
		// and the current type stays unchanged.
		if (relevantValueType != ALERT_RELEVANT_LAST    &&
			relevantValueType != ALERT_RELEVANT_QUARTER &&
			relevantValueType != ALERT_RELEVANT_HOUR    &&
			relevantValueType != ALERT_RELEVANT_MINUTE  &&
			relevantValueType != ALERT_RELEVANT_5       &&
			relevantValueType != ALERT_RELEVANT_15      ) {

			loc.warningT("setRelevantValueType: invalid parameter (" + relevantValueType + ")");

			throw new IllegalArgumentException("Relevant value type is invalid (" + relevantValueType + ").");
        }

		this.relevantValueType = relevantValueType;
	}

	// ======================================================================
    /** Returns the currently set threshold values as a {@link com.sap.mona.api.Thresholds Thresholds} object.
	 */
	public final Thresholds getThresholds() {
		return thresholds;
	}
    /** Sets the threshold values used for transforming the main value into an alert event.
     * The given object is stored as is, so later changes to it affect the stored thresholds.
     * @param thresholds the set of thresholds to be set, must not be {@code null}.
	 * @throws IllegalArgumentException if the parameter is {@code null}
	 * @see com.sap.mona.api.Thresholds
	 */
	public final void setThresholds(Thresholds thresholds) {
		if (thresholds == null) {
			loc.warningT("setThresholds: parameter is null");
            throw new IllegalArgumentException("Parameter is null.");
		}
		this.thresholds = thresholds;
	}

	// ======================================================================
	/** Returns the unit of measurement for the main value.
	 * @return The unit of measurement for the main value.
	 * @see com.sap.mona.api.PerformanceProperties#setUnit(String)
	 */
	public final String getUnit() {
		return unit;
	}
    /** Sets the unit of measurement for the main value.
     * A {@code null} unit is stored as an empty string.
     * The maximum length of the unit-attribute is four characters; longer units are truncated.
	 * @see com.sap.mona.api.PerformanceProperties#getUnit()
	 */
	public final void setUnit(String unit) {
		if (unit == null) {
			this.unit = "";
		}
		else if (unit.length() > Constants.UNIT_LEN) {
			loc.warningT("setUnit: parameter is too long (" + unit + ", max. " + Constants.UNIT_LEN + " characters)");
			this.unit = unit.substring(0,Constants.UNIT_LEN);
		}
		else {
			this.unit = unit;
		}
	}

	// ======================================================================
	/** Returns the number of decimals for the main value.
	 * @return The number of decimals for the main value.
	 * @see com.sap.mona.api.PerformanceProperties#setDecimals(int)
	 */
	public final int getDecimals() {
		return decimals;
	}
    /** Sets the number of decimals for the main value.
	 * @see com.sap.mona.api.PerformanceProperties#getDecimals()
	 */
	public final void setDecimals(int decimals) {
		// No range check: any int, including a negative one, is stored.
		this.decimals = decimals;
	}

	// ======================================================================
    /** Returns the standard alert text, that is, the full information about
     * the reason for an alert.
	 * @return The standard alert text message.
	 */
	public final XMIMessage getAlertText() {
		return alertText;
	}
    /** Sets the standard alert text, that is, the full information about
     * the reason for an alert. A {@code null} text resets it to no message.
     * @param alertText the standard alert text to be set.
	 */
	public final void setAlertText(XMIMessage alertText) {
		this.alertText = alertText == null ? T100Message.NO_MESSAGE : alertText;
	}
}
