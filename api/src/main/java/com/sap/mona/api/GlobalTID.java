package com.sap.mona.api;

/**
 * This class implements an instance ID for a performance event (alert, method
 * or just log message) in the distributed landscape.
 * <p>
 * Instances of this class contains the original system name and the original
 * monitoring context name in addition to those fields needed by the
 * Cache/Dispatcher functionality.
 * </p>
 *
 * @see   com.sap.mona.api.TID
 */
final class GlobalTID extends TID {

    //---instance variables---------------------------------------------------

    // SAP System Name (a.k.a. SAP System ID)
    private final String sysID;

    // MonitoringContext Name
    private final String mcName;

    //---constructors---------------------------------------------------------

    /**
     * Creates a new global TID instance using a System and MonitoringContext
     * names as well as an instance id.
     *
     * @param String sysID
     * @param String mcName
     * @param TID tid
     */
    GlobalTID(String sysID, String mcName, TID tid) {
        // Copies the six internal values, indices 0 to 5, from the given TID. A null tid throws
        // NullPointerException.
        super(
            tid.getInternalValue(TYPE_CLASS),
            tid.getInternalValue(NUM_RANGE),
            tid.getInternalValue(CONTEXT_INDEX),
            tid.getInternalValue(UNIQUE_NUM),
            tid.getInternalValue(MY_INDEX),
            tid.getInternalValue(EXT_INDEX));
        // Neither name is checked, so either may be null; equals treats two nulls as matching.
        this.sysID = sysID;
        this.mcName = mcName;
    }

    //---get methods----------------------------------------------------------

    /**
     * Return the system name.
     *
     * @return String
     */
    final String getSysID() {
        return sysID;
    }

    /**
     * Return the monitoring context name.
     *
     * @return String
     */
    final String getMcName() {
        return mcName;
    }

    //---override Object------------------------------------------------------

    public boolean equals(Object o) {
        // Returns false for any non-GlobalTID, including a plain TID with the same internal
        // values. Any exception thrown during the comparison also gives false.
        try {
            return o instanceof GlobalTID
                && (sysID == ((GlobalTID) o).getSysID()
                    || (sysID != null && sysID.equals(((GlobalTID) o).getSysID())))
                && (mcName == ((GlobalTID) o).getMcName()
                    || (mcName != null && mcName.equals(((GlobalTID) o).getMcName())))
                && super.equals(o);
        } catch (Exception e) {
            return false;
        }
    }

    // returns stringified representation of this object
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Produces "(sysID, mcName, tid)". Null names appear as "null".
        buf.append('(').append(sysID).append(Constants.COMMA_SEPARATION);
        buf.append(mcName).append(Constants.COMMA_SEPARATION);
        buf.append(super.toString()).append(')');
        return buf.toString();
    }

}
