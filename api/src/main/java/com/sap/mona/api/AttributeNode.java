package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Superclass of all attribute like CCMS nodes.
 *
 */
public abstract class AttributeNode extends MonitoringNode {

	/**
	 * Package-private, so attribute nodes can only be created within this package.
	 */
	AttributeNode(final TID tid) {
		super(tid);
	}

    /**
     * Returns the name of the monitoring object of this attribute node.
     */
    public final String getMoName() {
        return objectName;
    }


    /**
     * Returns the severity of the monitoring node.
     */
    public int getSeverity() throws JMonException {
        // Not final, unlike the other getters here, so subclasses may report a different severity.
        return severity;
    }


    /**
     * The type of alerts kept if the maximum number of alerts is reached
     * (0 ALL, 1 OLDEST, 2 NEWEST, 3 HIGHEST, 4 SLAVE).
     */
    public final byte getKeepAlertsType() throws JMonException {
        // Like the other getters, this returns the stored field without a call despite declaring
        // JMonException.
        return keepAlertsType;
    }


    /**
     * The maximum number of open alerts for this attribute.
     */
    public final int getKeepAlertsMax() throws JMonException {
        return keepAlertsMax;
    }
    
    
    /**
     * The data collection interval in seconds.
     */
    public final int getDataCollectionInterval() throws JMonException {
        return dataCollectionInterval;
    }


    /**
     * The time of inactivity in seconds.
     */
    public final int getInactiveTime() throws JMonException {
        return inactiveTime;
    }


    /**
     * True if creating heartbeat alerts.
     */
    public final boolean isHeartbeatAlertGenerationEnabled() throws JMonException {
        return heartbeatAlertGenerationEnabled; 
    }


    /**
     * The time in seconds to collect data before issuing alerts.
     */
    public final int getWarmUpTime() throws JMonException {
        return warmUpTime;
    }


    void toDebug(final Location loc) {
        super.toDebug(loc);
        // The interval, inactive and warm-up values are logged with a "sec" suffix, since they
        // hold seconds.
        loc.debugT("  Severity:               {0}", new Object[] {new Integer(severity)}); //$NON-NLS-1$
        loc.debugT("  KeepAlertsType:         {0}", new Object[] {keepAlertsTypeToString()}); //$NON-NLS-1$
        loc.debugT("  KeepAlertsMax:          {0}", new Object[] {new Integer(keepAlertsMax)}); //$NON-NLS-1$
        loc.debugT("  DataCollectionInterval: {0} sec", new Object[] {new Integer(dataCollectionInterval)}); //$NON-NLS-1$
        loc.debugT("  InactiveTime:           {0} sec", new Object[] {new Integer(inactiveTime)}); //$NON-NLS-1$
        loc.debugT("  HeartbeatAlert:         {0}", new Object[] {new Boolean(heartbeatAlertGenerationEnabled)}); //$NON-NLS-1$
        loc.debugT("  WarmUpTime:             {0} sec", new Object[] {new Integer(warmUpTime)}); //$NON-NLS-1$
    }


    private final String keepAlertsTypeToString() {
        // The KEEP_ codes follow the order given in the getKeepAlertsType doc. Any other code
        // prints as UNKNOWN with the bracketed number.
        switch(keepAlertsType) {
        case AttributeNodeProperties.KEEP_ALL_ALERTS:    return "ALL"; //$NON-NLS-1$
           case AttributeNodeProperties.KEEP_OLDEST_ALERTS:   return "OLDEST";//$NON-NLS-1$
           case AttributeNodeProperties.KEEP_NEWEST_ALERTS: return "NEWEST";//$NON-NLS-1$
           case AttributeNodeProperties.KEEP_HIGHEST_ALERTS:  return "HIGHEST";//$NON-NLS-1$
           case AttributeNodeProperties.KEEP_SLAVE_ALERTS: return "SLAVE";//$NON-NLS-1$

           default:          return "UNKNOWN".concat(Constants.bracket(keepAlertsType)); //$NON-NLS-1$
        }
    }
}
