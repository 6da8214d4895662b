package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Instances of this class represent general and specific properties of an
 * Attribute Node record from the AlertMonitor. All attributes of an
 * AttributeNode.
 *
 * @see   com.sap.mona.api.MonitoringNodeProperties
 * @see   com.sap.mona.api.AttributeNode
 */
public class AttributeNodeProperties extends MonitoringNodeProperties {

    // fixed, so that objects written by earlier builds still read
    private static final long serialVersionUID = -6628276590306886890L;

    // tracing / logging
    private static final Location loc = Location.getLocation(AttributeNodeProperties.class);

    /**
     * Maximal severity value.
     */
    public static final int MAX_SEVERITY = 255;

    /**
     * Minimal severity value.
     */
    public static final int MIN_SEVERITY = 0;

    /**
     * Keep alert type 'KEEP_OLDEST_ALERTS' means that MONA keeps no more
     * than a given number of open alerts.
     */
    public static final byte KEEP_OLDEST_ALERTS = 1;

    /**
     * Keep alert type 'KEEP_NEWEST_ALERTS' means that MONA keeps no more
     * than a given number of open alerts.
     */
    public static final byte KEEP_NEWEST_ALERTS = 2;

    /**
     * Keep alert type 'KEEP_ALL_ALERTS' means that MONA keeps all alerts
     * regardless of count and severity of other alerts for the same node.
     */
    public static final byte KEEP_ALL_ALERTS = 0;

    /**
     * Keep alert type 'KEEP_HIGHEST_ALERTS' means that MONA keeps only alerts
     * with maximum severity for the node.
     */
    public static final byte KEEP_HIGHEST_ALERTS = 3;

    /**
     * Keep alert type 'KEEP_SLAVE_ALERTS' means that MONA keeps all slave
     * alerts regardless of count and severity, master alerts are handled as
     * specified by the master.
     */
    public static final byte KEEP_SLAVE_ALERTS = 4;

    /**
     * Default maximum number of alerts (10).
     */
    public static final int DEFAULT_MAXNUM_ALERTS = 10;

    /**
     * Default severity (50).
     */
    public static final int DEFAULT_SEVERITY = 50;

    /**
     * The default data collection interval (0, the call-back is executed
     * as ofter as possible) used to create new AttributeNodes.
     */
    static final int DEFAULT_DATA_COLLECTION_INTERVAL = 0;

    /**
     * The default period of inactivity (0, i.e. no detection of this state)
     * used to create new AttributeNodes.
     */
    static final int DEFAULT_INACTIVE_TIME = 0;

    /**
     * The default warm up time (0, i.e. no detection of this state) used to
     * create new AttributeNodes.
     */
    static final int DEFAULT_WARMUP_TIME = 0;

    // specific (custom) properties name
    private String specificPropName;

    // severity or criticality of alerts assigned to the node
    private int severity = DEFAULT_SEVERITY;

    // alert drop mode/method
    private byte keepAlertsType = KEEP_NEWEST_ALERTS;

    // the maximum number of alerts kept on display by the agent
    private int keepAlertsMax = DEFAULT_MAXNUM_ALERTS;

    // collection interval for data required to evaluate the node
    private int dataCollectionInterval = DEFAULT_DATA_COLLECTION_INTERVAL;

    /**
     * Seconds without activity before an inactivity alert is raised; 0, the default, means this
     * state is not detected. Its sign is set separately by getJniInactiveTime.
     */
    private int inactiveTime = DEFAULT_INACTIVE_TIME;

    /**
     * Never read on its own by this class except through isHeartbeatAlertGenerationEnabled; it
     * also decides the sign of the value returned by getJniInactiveTime.
     */
    private boolean heartbeatAlertGenerationEnabled = false;

    private int warmUpTime = DEFAULT_WARMUP_TIME;

    /**
     * Constructs a new attribute node properties instance with the given
     * value of the general property, which is also the default value of the
     * customized property.
     *
     * @param generalProperty  the general (default) property.
     *
     * @see #setSpecificName(String)
     */
    public AttributeNodeProperties(String generalProperty) {
        // The general property is also used as the specific name. It must therefore pass
        // setSpecificName: not null, not empty, and at most Constants.NODE_NAME_LEN (40)
        // characters. Otherwise IllegalArgumentException is thrown.
        super(generalProperty);
        setSpecificName(generalProperty);
    }

    /**
     * Constructs a new attribute node properties instance.
     */
    AttributeNodeProperties(
        String generalProperty,
        MethodSet methodSet,
        String specificProperty,
        int severity,
        byte keepAlertsType,
        int keepAlertsMax,
        int dataCollectionInterval,
        int inactiveTime,
        boolean heartbeatAlertGenerationEnabled,
        int warmUpTime) {
        super(generalProperty, methodSet);
        setSpecificName(specificProperty);
        // Only the specific name and the inactive time go through their setters here. Severity,
        // keep type, keep maximum, collection interval and warm-up time are stored without the
        // range checks of their setters.
        this.severity = severity;
        this.keepAlertsType = keepAlertsType;
        this.keepAlertsMax = keepAlertsMax;
        this.dataCollectionInterval = dataCollectionInterval;
        // Throws IllegalArgumentException for a negative value, after the other fields above have
        // already been assigned.
        setInactiveTime(inactiveTime);
        this.heartbeatAlertGenerationEnabled = heartbeatAlertGenerationEnabled;
        this.warmUpTime = warmUpTime;
    }

    /**
     * Returns the severity or criticality of alerts, raised by the
     * corresponding attribute node.
     *
     * @return  the severity.
     */
    public int getSeverity() {
        return this.severity;
    }

    /**
     * Sets the severity or criticality of alerts, raised by the corresponding
     * node.
     *
     * @param int severity
     */
    public void setSeverity(int severity) {
        // The accepted range is inclusive, 0 to 255. The warning is logged before the exception,
        // and the field keeps its old value.
        if (severity < MIN_SEVERITY || severity > MAX_SEVERITY) {
            loc.warningT("setSeverity: invalid parameter (" + severity + ")");
            throw new IllegalArgumentException("Severity is invalid (" + severity + ").");
        }
        this.severity = severity;
    }

    /**
     * Returns one of several alow constants that denotes, how the agent itself
     * keeps on display alerts raised by the corresponding node.
     *
     * @return byte the keep alerts type
     */
    public final byte getKeepAlertsType() {
        return this.keepAlertsType;
    }

    /**
     * Sets one of several algorithms known by the agent, that keep a number
     * of alerts on display, that are raised by the corresponding node.
     *
     * @param keepAlertsType
     *                the keep alerts type
     */
    public final void setKeepAlertsType(byte keepAlertsType) {
        // Only KEEP_OLDEST_ALERTS (1) and KEEP_NEWEST_ALERTS (2) pass this check. KEEP_ALL_ALERTS,
        // KEEP_HIGHEST_ALERTS and KEEP_SLAVE_ALERTS are rejected here and can only be stored
        // through the package constructor.
        if (keepAlertsType != KEEP_OLDEST_ALERTS
            && keepAlertsType != KEEP_NEWEST_ALERTS) {
            loc.warningT("setKeepAlertsType: invalid parameter (" + keepAlertsType + ")");
            throw new IllegalArgumentException("Keep alerts type is invalid (" + keepAlertsType + ").");
        }
        this.keepAlertsType = keepAlertsType;
    }

    /**
     * Returns the maximal number of alerts, that can be kept on display by
     * the agent.
     *
     * @return int the maximal number of keep alerts
     */
    public final int getKeepAlertsMax() {
        return this.keepAlertsMax;
    }

    /**
     * Sets the maximal number of alerts, that should be kept on display by
     * the agent.
     *
     * @param keepAlertsMax
     *                the maximal number of keep alerts
     */
    public final void setKeepAlertsMax(int keepAlertsMax) {
        // Zero is accepted; only negative counts are rejected.
        if (keepAlertsMax < 0) {
            loc.warningT("setKeepAlertsMax: invalid parameter (" + keepAlertsMax + ")");
            throw new IllegalArgumentException("Negative keep alerts max (" + keepAlertsMax + ").");
        }
        this.keepAlertsMax = keepAlertsMax;
    }

    /**
     * Returns the interval the call-back routine should be executed at
     * regular time intervals to collect fresh data required to evaluate the
     * node. You will get the execution interval in seconds.
     *
     * @return the data collection interval.
     */
    public final int getDataCollectionInterval() {
        return this.dataCollectionInterval;
    }

    /**
     * Sets the interval the call-back routine should be executed at regular
     * time intervals to collect fresh data required to evaluate the node. All
     * negative prosperities are invalid, 0 have special meaning
     * "immediately/as often as possible". You will get the execution interval
     * in seconds.
     *
     * @param dataCollectionInterval
     *                the data collection interval
     * @exception IllegalArgumentException when the interval is negative
     */
    public final void setDataCollectionInterval(int dataCollectionInterval)
        throws IllegalArgumentException {
        // Zero is accepted and means the call-back runs as often as possible.
        if (dataCollectionInterval < 0) {
            loc.warningT("setDataCollectionInterval: invalid parameter (" + dataCollectionInterval + ")");
            throw new IllegalArgumentException(
                "Negative data collection time ("
                    + dataCollectionInterval + ").");
        }
        this.dataCollectionInterval = dataCollectionInterval;
    }

    /**
     * Returns the interval of inactivity after that MONA assumes the node is
     * inactive or dead and raises an alert with an appropriate message text
     *
     * @return int the inactive time
     */
    public final int getInactiveTime() {
        return this.inactiveTime;
    }

    // the inactive time is passed negated when heartbeat alerts are enabled
    final int getJniInactiveTime() {
        // Encodes the heartbeat flag as the sign. For example, 300 seconds with heartbeat alerts
        // enabled gives -300, and with them disabled gives 300. An inactive time of 0 yields 0
        // either way, so the flag is lost in that case.
        int sign = heartbeatAlertGenerationEnabled ? -1 : 1;
        return inactiveTime * sign;
    }

    /**
     * Sets the time interval after that MONA raises an alert reporting that
     * this node is inactive for the last time. The measure for the length of
     * this interval is seconds.
     *
     * @param inactiveTime
     *                the inactive time in seconds
     */
    public final void setInactiveTime(int inactiveTime)
        throws IllegalArgumentException {
        // Zero is accepted and matches DEFAULT_INACTIVE_TIME, meaning no inactivity detection.
        if (inactiveTime < 0) {
            loc.warningT("setInactiveTime: invalid parameter (" + inactiveTime + ")");
            throw new IllegalArgumentException("Negative inactive time ("
                + inactiveTime + ").");
        }
        this.inactiveTime = inactiveTime;
    }

    /**
     * Returns whether heartbeat alert generation is enable for the
     * correponding attribute node.
     *
     * @return boolean true when alerts are generated, false otherwise
     */
    public final boolean isHeartbeatAlertGenerationEnabled() {
        return heartbeatAlertGenerationEnabled;
    }

    /**
     * Enables or disables heartbeat inactivity alerts for the corresponding
     * Attribute Node.
     *
     * @param heartbeatAlertGenerationEnabled
     *                true when alerts are generated, false otherwise
     */
    public final void setHeartbeatAlertGenerationEnabled(boolean heartbeatAlertGenerationEnabled) {
        // No check is done; this only changes the sign of the value returned by
        // getJniInactiveTime.
        this.heartbeatAlertGenerationEnabled = heartbeatAlertGenerationEnabled;
    }

    /**
     * Returns the warm up time - interval of inactivity after that MONA assumes
     * the node is alive again.
     *
     * @return int the warm up time
     */
    public final int getWarmUpTime() {
        return this.warmUpTime;
    }

    /**
     * Sets the time interval after that MONA clears the alert reporting that
     * this node is inactive for the last time. The measure for the length of
     * this interval is seconds.
     *
     * @param warmUpTime
     *                the warm up time in seconds
     */
    public final void setWarmUpTime(int warmUpTime)
        throws IllegalArgumentException {
        // Zero is accepted and matches DEFAULT_WARMUP_TIME.
        if (warmUpTime < 0) {
            loc.warningT("setWarmUpTime: invalid parameter (" + warmUpTime + ")");
            throw new IllegalArgumentException("Negative warm up time ("
                + warmUpTime + ").");
        }
        this.warmUpTime = warmUpTime;
    }

    /**
     * Returns the specific name of this Attribute Node record from the
     * AlertMonitor.
     *
     * @return  the specific name.
     */
    public final String getSpecificName() {
        return this.specificPropName;
    }

    /**
     * Sets the specific name of this Attribute Node record from the
     * AlertMonitor.
     *
     * @param String specificPropName
     */
    public final void setSpecificName(String specificPropName) {
        // Null is tested before length() is called, so a null name gets the intended message
        // rather than a NullPointerException.
        if (specificPropName == null) {
            loc.warningT("setSpecificName: parameter is null");
            throw new IllegalArgumentException("Specific properties name is null.");
        }
        if (specificPropName.length() == 0) {
            loc.warningT("setSpecificName: parameter is empty");
            throw new IllegalArgumentException("Specific properties name is empty.");
        }
        // Length is counted in Java chars, so a 41-character name is rejected and a 40-character
        // one passes.
        if (specificPropName.length() > Constants.NODE_NAME_LEN) {
            loc.warningT("setSpecificName: parameter is too long (" + specificPropName + ", max. " + Constants.NODE_NAME_LEN + " characters)");
            throw new IllegalArgumentException(
                "Specific properties name is too long ("
                    + specificPropName + ").");
        }
        this.specificPropName = specificPropName;
    }

}
