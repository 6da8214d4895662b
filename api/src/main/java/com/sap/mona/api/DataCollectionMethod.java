package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Represents a method definition and runtime data at the MONA server.
 * It knows information about last and total calls.
 *
 *
 * @see          com.sap.mona.api.Alert
 */
public final class DataCollectionMethod extends MonitoringMethod {

    //---construction---------------------------------------------------------

    /**
     * Creates a new method with just a name.
     *
     * @param String name
     */
    public DataCollectionMethod(String name) {
        // Same fixed dispatcher name as AutoReactionMethod's public constructor.
        super(name, "SAP_CCMS_JAVA_DISPATCHER");
    }

    /**
     * Creates a new method with the given name, the dispatcher name the
     * runtime data, user data and the Cache/Dispatcher tree id.
     *
     * @param tid
     * @param String name
     * @param String dispatcher
     * @param short definitionStatus
     * @param short definitionScope
     * @param short runtimeStatus
     * @param long startTime
     */
    DataCollectionMethod(
        TID tid,
        String name,
        String dispatcher,
        short definitionStatus,
        short definitionScope,
        short runtimeStatus,
        long startTime) {
        super(
            tid,
            name,
            dispatcher,
            definitionStatus,
            definitionScope,
            runtimeStatus,
            startTime);
    }

    /**
     * Creates a new method with the given name, the dispatcher name the
     * runtime data, user data and the Cache/Dispatcher tree id.
     *
     * @param tid
     * @param String name
     * @param String dispatcher
     * @param short runTimeStatus
     * @param long startTime
     */
    DataCollectionMethod(
        TID tid,
        String name,
        String dispatcher,
        short runtimeStatus,
        long startTime) {
        // This class adds no fields, so every constructor only forwards to MonitoringMethod.
        super(tid, name, dispatcher, runtimeStatus, startTime);
    }

    // returns the responsible CCMS tool
    final short getWhichTool() {
        // Fixed tool code for this method kind; AutoReactionMethod returns WT_ONALERT.
        return WT_TRIGGER;
    }

    /**
    * Dumps the instance data to the logging channel.
    */
    void toDebug(Location loc) {
        // No own data is dumped, because this class adds no fields.
        super.toDebug(loc);
    }

}
