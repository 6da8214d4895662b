package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Date;

/*
 * Abstract base class for monitoring methods.
 * It is extended by all actual implementation classes for monitoring methods.
 */
public abstract class MonitoringMethod implements Serializable {

    /*
     * location for logging & tracing
     */
    private static final Location loc = Location.getLocation(MonitoringMethod.class);


    //
    // global constants
    //

    /*
     * definition status
     */
    static final short TD_DEF_UNKNOWN       = 0;    // no definition sufficient
    static final short TD_DEF_NOTOOL        = 1;    // tool not running
    static final short TD_DEF_INITIAL       = 50;   // initial status
    static final short TD_DEF_PRESET        = 60;   // set by server
    static final short TD_DEF_WPSET         = 70;   // set by initial wp-check
    static final short TD_DEF_DBSET         = 80;   // available in database
    static final short TD_DEF_CEN_SET       = 81;   // available in central system
    static final short TD_DEF_CHECKED       = 90;   // completed after ccmsping
    static final short TD_DEF_CEN_CHECKED   = 91;   // completed and released by central system
    static final short TD_DEF_ERROR         = 200;  // general error
    static final short TD_DEF_FATAL_ERROR   = 255;  // tool not running at all

    /*
     * runtime status
     */
    static final short TD_RUN_UNKNOWN       = 0;    // no runtime sufficient
    static final short TD_RUN_READY         = 90;   // ready for startup
    static final short TD_RUN_REQ_BUT_NOT_CHECKED = 95; // client had required, node not checked
    static final short TD_RUN_REQUIRED      = 101;  // tool required
    static final short TD_RUN_LAUNCHED      = 102;  // launched
    static final short TD_RUN_LNCHD_BUT_NEW_ALERT = 103;  // launched but new alert received
    static final short TD_RUN_ERROR         = 200;  // error
    static final short TD_RUN_FATAL_ERROR   = 255;  // runtime environment damaged

    /*
     * monitoring helpers
     */
    static final byte WT_UNKNOWN            = 0;    // no monitor sufficient
    static final byte WT_TRIGGER            = 10;   // tool for triggering monitor
    static final byte WT_ANALYZE            = 20;   // tool for analysing monitor
    static final byte WT_ONALERT            = 30;   // tool has to be started together with an alert monitor
    static final byte WT_WIZZARD            = 40;   // special wizzards, i.e. BI_Rollback
    static final byte WT_WIZZARDC           = 41;   // special case of wizzard started in CEN

    /*
     * dispatcher names
     */

    public static final String DIALOG_DISPATCHER = "SAP_CCMS_DEFAULT_TD";
    public static final String DIALOG_STARTUP_DISPATCHER = "SAP_CCMS_STARTUP_TOOL_DP";
    public static final String BATCH_DISPATCHER = "SAP_CCMS_BATCH_DISPATCHER";
    public static final String BATCH_STARTUP_DISPATCHER = "SAP_CCMS_STARTUP_TOOL_BATCH_DP";
    public static final String AGENT_OM_DISPATCHER = "SAP_CCMS_OM_AGENT_TD";
    public static final String AGENT_LOCAL_DISPATCHER = "SAP_CCMS_AGNT_LOCAL_TD";
    public static final String AGENT_LONGRUN_DISPATCHER = "SAP_CCMS_AGNT_LONGRUN_TD";
    public static final String CEN_DISPATCHER = "SAP_CCMS_EXECUTE_IN_CEN_TD";
    public static final String UPGRADE_DISPATCHER = "SAP_CCMS_UPGRADE_TD";
    public static final String MANUAL_DISPATCHER = "";

    public static final String KERNEL_DISPATCHER = "SAP_CCMS_KERNEL_TD";
    public static final String JAVA_DISPATCHER = "SAP_CCMS_JAVA_DISPATCHER";


    //
    // end global constants
    //

    //
    // members
    //

    private TID node;
    /**
     * the no-argument constructor keeps these defaults; the others overwrite them.
     */
    private String name = Constants.EMPTY_STRING;
    private String dispatcher = Constants.EMPTY_STRING;
    private short definitionStatus;
    private short definitionScope;
    private short runtimeStatus;
    /**
     * null means the method has not been started.
     */
    private Date startTime;

    //
    // end members
    //


    /**
     * creates a dummy (for internal usage only)
     */
    MonitoringMethod() {
    }

    /**
     * creates a new monitoring method
     * @param name          method name (i.e. 'CheckBackup'), at most 40 characters
     */
    public MonitoringMethod(String name) {
        super();
        // each invalid name is logged as a warning before the exception; the limit counts Java
        // chars, so 40 passes and 41 fails.
        if ( name == null ) {
            loc.warningT("<constructor>: paramter is null");
            throw new IllegalArgumentException("Method name is null.");
        } else if ( name.length() == 0 ) {
            loc.warningT("<constructor>: paramter is empty");
            throw new IllegalArgumentException("Method name is empty.");
        } else if ( name.length() > Constants.METHOD_NAME_LEN ) {
            loc.warningT("<constructor>: paramter is too long (" + name + ", max. " + Constants.METHOD_NAME_LEN + " characters)");
            throw new IllegalArgumentException("Method name is too long (" + name + ").");
        }
        this.name = name;
    }

    /**
     * unlike the public constructor this one does not check the name, so null, empty or longer
     * names are taken as given, and the dispatcher may be null.
     */
    MonitoringMethod(String name, String dispatcher) {
        this.name = name;
        this.dispatcher = dispatcher;
    }

    /**
     * Creates a method assigned to a monitoring node.
     *
     * @param tid               the TID of the node to which the method is assigned
     * @param name              the name of the method
     * @param dispatcher        the dispatcher of the method
     * @param definitionStatus  the definition status
     * @param definitionScope   the definition scope
     * @param runtimeStatus     the runtime status
     * @param startTime         the start time in seconds, or 0 if not started
     */
    MonitoringMethod(TID tid,
                     String name,
                     String dispatcher,
                     short definitionStatus,
                     short definitionScope,
                     short runtimeStatus,
        long startTime)
    {
        // delegating to the public constructor applies its name checks, so an invalid name throws
        // before any other field is set.
        this(name);
        this.dispatcher = dispatcher;
        this.definitionStatus = definitionStatus;
        this.definitionScope = definitionScope;
        this.runtimeStatus = runtimeStatus;
        this.node = tid;
        // startTime arrives in seconds and Date wants milliseconds, so 1200 becomes 1200000; a
        // value of 0 leaves the start time null, meaning not started.
        this.startTime = (startTime == 0 ? null : new Date(startTime*1000));
    }

    /**
     * Creates a method assigned to a monitoring node with unknown definition status and scope.
     *
     * @param tid               the TID of the node to which the method is assigned
     * @param name              the name of the method
     * @param dispatcher        the dispatcher of the method
     * @param runtimeStatus     the runtime status
     * @param startTime         the start time in seconds, or 0 if not started
     */
    MonitoringMethod(TID tid, String name, String dispatcher, short runtimeStatus, long startTime) {
        // the definition scope is filled from the WT_ constants, which is how
        // definitionScopeToString reads it.
        this(tid, name, dispatcher, TD_DEF_UNKNOWN, WT_UNKNOWN, runtimeStatus, startTime);
    }

    /**
     * Creates a method assigned to a monitoring node with unknown runtime status and no start time.
     *
     * @param tid               the TID of the node to which the method is assigned
     * @param name              the name of the method
     * @param dispatcher        the dispatcher of the method
     * @param definitionStatus  the definition status
     * @param definitionScope   the definition scope
     */
    MonitoringMethod(TID tid,
                     String name,
                     String dispatcher,
                     short definitionStatus,
                     short definitionScope)
    {
        // runtime status is unknown and a start time of 0 leaves startTime null.
        this(tid, name, dispatcher, definitionStatus, definitionScope, TD_RUN_UNKNOWN, 0);
    }


    /**
     * returns the node of this monitoring method
     * @return node with this method
     */
    public final MonitoringNode getMonitoringNode() {
        try {
            // any failure of the lookup is swallowed and reported as null, so callers must handle
            // a missing node.
            return NodeFactory.getMonitoringNode(node);
        } catch ( Exception ex ) {
            return null;
        }
    }

    /**
     * returns the name of the monitoring method
     * @return monitoring method name
     */
    public final String getName() {
        return name;
    }


    /**
     * returns the dispatcher helping to start the monitoring method
     * @return monitoring method dispatcher
     */
    public final String getDispatcher() {
        return dispatcher;
    }

    /**
     * only the local field is changed; no JMonAPI call is made, unlike the start time and runtime
     * status setters.
     */
    final void setDispatcher(String newDispatcher) {
        this.dispatcher = newDispatcher;
    }

    /**
     * returns the current definition status of the monitoring method
     * @return status value
     */
    public final short getDefinitionStatus() {
        return definitionStatus;
    }

    /**
     * returns the monitoring node identifier of the monitoring method
     * @return monitoring node identifier
     */
    final TID getTID() {
        return node;
    }

    /**
     * returns the definition scope of the monitoring method (i.e. CLASS, or TID specific)
     * @return scope value
     */
    final short getDefinitionScope() {
        return definitionScope;
    }

    /**
     * returns the time of last started, according to runtime status
     * @return starttime
     */
    final Date getStartTime() {
        return startTime;
    }


    final void setStartTime() throws JMonException {
        setStartTime(new Date());
    }

    final void setStartTime(Date now) throws JMonException {
        try {
            // the field is only updated after the JMonAPI call succeeds, so a failed call leaves
            // the old start time; a null date also fails here and is rethrown as JMonException.
            // The time goes in seconds, as the constructors read it back.
            JMonAPI.setMTEToolTimeStampStarted(node, getWhichTool(), now.getTime()/1000);
            this.startTime = now;
        } catch ( Exception ex ) {
            loc.errorT("setStartTime: " + ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }


    /**
     * returns the current runtime status of the monitoring method
     * @return status value
     */
    final short getRuntimeStatus() {
        return runtimeStatus;
    }

    void setRuntimeStatus(short newRuntimeStatus) throws JMonException {
        setRuntimeStatus(newRuntimeStatus, new Date());
    }

    void setRuntimeStatus(short newRuntimeStatus, Date now) throws JMonException {
        try {
            // as with the start time, the local runtime status changes only after JMonAPI accepted
            // it, and any failure is logged and wrapped in JMonException.
            JMonAPI.changeMTEToolRunStatus(node, getWhichTool(), newRuntimeStatus);
            this.runtimeStatus = newRuntimeStatus;
        } catch ( Exception ex ) {
            loc.errorT("setRuntimeStatus: " + ex.toString());
            throw JMonException.create(ex.toString(), ex);
        }
    }


    /**
     * identifies the tool kind; it is sent with every JMonAPI call and decides equality.
     */
    abstract short getWhichTool();


    // equality


    /**
     * Returns true, if both objects relate to the same tool
     * on the same node in the monitoring tree.
     *
     * @param obj   the object under test for equality
     * @return      true or false
     */
    public boolean equals(Object obj) {
        // equality looks only at the tool kind and the node; name, dispatcher and status values
        // are ignored, and two methods with a null node are equal if their tools match.
        return obj instanceof MonitoringMethod
            && getWhichTool() == ((MonitoringMethod)obj).getWhichTool()
            && (node == ((MonitoringMethod)obj).getTID()
                || (node != null
                    && node.equals(((MonitoringMethod)obj).getTID()))
               );
    }

    public int hashCode() {
        return getWhichTool() * 31 + (node == null ? 0 : node.hashCode());
    }

    // visualisation

    /**
     * Returns the method name.
     *
     * @return      method name
     */
    public String toString() {
        return name;
    }

    /**
     * writes to the location passed in, not to the class location of the same name.
     */
    void toDebug(Location loc) {
        loc.debugT(typeToString());
        loc.debugT("  Monitoring node:   {0}", new Object[] {node});
        loc.debugT("  Method name:       {0}", new Object[] {name});
        loc.debugT("  Method dispatcher: {0}", new Object[] {dispatcher});
        loc.debugT("  Definition status: {0}", new Object[] {definitionStatusToString()});
        loc.debugT("  Definition scope:  {0}", new Object[] {definitionScopeToString()});
        loc.debugT("  Runtime status:    {0}", new Object[] {runtimeStatusToString()});
        loc.debugT("  Start time:        {0}", new Object[] {startTime});
    }

    private final String typeToString() {
        // the first matching type wins; a subclass of none of these three prints as UNKNOWN.
        if ( this instanceof AnalysisMethod ) {
            return "Analysis Method";
        } else if ( this instanceof AutoReactionMethod ) {
            return "Auto Reaction Method";
        } else if ( this instanceof DataCollectionMethod ) {
            return "Data Collection Method";
        } else {
            return "UNKNOWN Method";
        }
    }

    private final String definitionScopeToString() {
        // the scope holds WT_ values: WT_TRIGGER is reported as CLASS and WT_ANALYZE as TID
        // SPECIFIC; every other value, including WT_UNKNOWN, shows as UNKNOWN with the raw number.
        switch ( definitionScope ) {
            case WT_TRIGGER:        return "CLASS";
            case WT_ANALYZE:        return "TID SPECIFIC";
            default:                return "UNKNOWN" + Constants.bracket(definitionScope);
        }
    }

    private final String definitionStatusToString() {
        switch ( definitionStatus ) {
            case TD_DEF_NOTOOL:     return "NOTOOL";
            case TD_DEF_INITIAL:    return "INITIAL";
            case TD_DEF_PRESET:     return "PRESET";
            case TD_DEF_WPSET:      return "WPSET";
            case TD_DEF_DBSET:      return "DBSET";
            case TD_DEF_CEN_SET:    return "CEN SET";
            case TD_DEF_CHECKED:    return "CHECKED";
            case TD_DEF_CEN_CHECKED:    return "CEN CHECKED";
            case TD_DEF_ERROR:      return "ERROR";
            case TD_DEF_FATAL_ERROR:    return "FATAL ERROR";
            // TD_DEF_UNKNOWN has no case of its own and ends up here with its value in brackets.
            default:                return "UNKNOWN" + Constants.bracket(definitionStatus);
        }
    }

    private final String runtimeStatusToString() {
        switch ( runtimeStatus ) {
            case TD_RUN_READY:      return "READY";
            case TD_RUN_REQ_BUT_NOT_CHECKED:
                return "REQUIRED BUT NOT CHECKED";
            case TD_RUN_REQUIRED:   return "REQUIRED";
            case TD_RUN_LAUNCHED:   return "LAUNCHED";
            case TD_RUN_LNCHD_BUT_NEW_ALERT:
                return "LAUNCHED BUT NEW ALERT";
            case TD_RUN_ERROR:      return "ERROR";
            case TD_RUN_FATAL_ERROR:    return "FATAL ERROR";
            // TD_RUN_UNKNOWN has no case of its own and ends up here with its value in brackets.
            default:                return "UNKNOWN" + Constants.bracket(runtimeStatus);
        }
    }

}
