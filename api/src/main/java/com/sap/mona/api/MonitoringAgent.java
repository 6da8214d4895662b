package com.sap.mona.api;

import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.TraceFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is the entry point for all interactions with the monitoring API.
 * Therefore it plays the role of a monitoring agent. It performs the
 * following tasks:
 * - initialization of the JNI interface (JMonAPI class)
 * - system connection handling (using JMonAPI to perform the technical work)
 * - support of various usage modes of the monitoring API
 * Beyond that, some property (context) information is provided, too.
 */
public final class MonitoringAgent {


// ------------------------------------------------------ \
// --- USAGE MODES -------------------------------------- |
// --- The following modes and their representations --- |
// --- are borrowed from the JMonAPI interface.       --- |
// ------------------------------------------------------ <
    /** Cache value used for the internal mode property. */
    private static int runMode;

    /** Usage mode: application server. */
    private final static int APPSERVER_MODE = 1;
    /** Usage mode: host. */
    private final static int HOST_MODE = 2;
    /** Usage mode: system. */
    private final static int SYSTEM_MODE = 6;
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- VM PROPERTIES AND OPTIONS ------------------------ |
// --- The following constants denote properties or   --- |
// --- options passed to the virtual machine in order --- |
// --- to modify the behaviour of the monitoring API, --- |
// --- tracing, parameter values, ...                 --- |
// ------------------------------------------------------ <
    /** VM option: alternative tracefile name.
        Default is "ccms_jmon.trc". */
    private final static String TRC_FILE_ARG = "sap.jmon.trcfile";
    /** VM option: Java trace level (0/1/2/3).
        Corresponds to severityCode - 500/400/300/0. */
    private final static String J_TRC_ARG = "sap.jmon.jtrclevel";
    /** VM option: C trace level (0/1/2/3).
        Corresponds to trcLevel - 1/2/3. */
    private final static String C_TRC_ARG = "sap.jmon.ctrclevel";
    /** VM option: boolean value.
        If true, system mode is not used even if SAPSYSTEMNAME and SAPSYSTEM are set. */
    private final static String NO_SYSTEM_MODE_ARG = "sap.jmon.nosystem";
    /** VM option: boolean value.
        If true, the connect message is not logged. */
    private final static String QUIET_ARG = "sap.jmon.quiet";
    /** VM option: integer value.
        Number of maximum connection tries for (re-)opening a shared memory segment. */
    private final static String CONNECT_TRIES = "sap.jmon.ctries";
    /** VM option: integer value.
        Number of milliseconds between two (re-)open attempts for the shared memory segment. */
    private final static String CONNECT_WAIT = "sap.jmon.cwait";
    /** VM option: profile name (String). */
    private final static String PROFILE_ARG = "sapccmsr.profile";
    /** VM option: VMC (bool). */
    private final static String VMC_ARG = "SAPVM";
    /** VM option: DWJ (bool). */
    private final static String DWJ_ARG ="SAPDWJ";
    /** VM option: System number. */
    private final static String SAPSYSTEM = "SAPSYSTEM";
    /** VM option: System name. */
    private final static String SAPSYSTEMNAME = "SAPSYSTEMNAME";
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- MISCELLANEOUS CONSTANTS -------------------------- |
// ------------------------------------------------------ <
    private final static String ANONYMOUS_COMPONENT = "Anonymous Java";
    /**
     * Packed as major in bits 16-27 and minor in bits 0-15, so 0x30004 means 3.4.
     */
    private final static int REQUIRED_JNI_VERSION = 0x30004;
    private final static String JMONAPI_VERSION = "1.8.9";
    private final static String REQUIRED_JDK_VERSION = "1.3";
    private final static byte TRACE_FILE_APPEND = 2;
    private final static short TRACE_TYP_ALL = 4711;
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- CLASS INFO/ATTRIBUTES ---------------------------- |
// --- Nickname information.                          --- |
// ------------------------------------------------------ <
    private static final String PACKAGE_NAME = MonitoringAgent.class.getPackage().getName();
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- LOGGING/TRACING ---------------------------------- |
// --- A Location for the package and another one for --- |
// --- this class.                                    --- |
// ------------------------------------------------------ <
    private static final Location topLoc;
    private static final Location loc;

    private static final String JNI_LIB_NAME = "jmon";
// ------------------------------------------------------ >>>

/** Cache value used for the internal tracing internalTraceLevel property. */
    private static int traceLevel;

    /**
     * A relative name, resolved against the working directory. The kernel trace file name is
     * derived from it.
     */
    private static String traceFileName;

/** Cache value used for the internal systemName property. */
    private static String systemName;

/** Default system for standalone Java applications. */
    private final static int AGENT_SEGMENT = 99;

/** Cache value used for the internal defaultSystem property. */
    private static int defaultSystem;

/** Cached value, set via <code>connect()</code> method. */
    private static String componentName;

/** Cached value, read during static initializer phase. */
    private static String jdkVersion;

/** Cache value, read during static initializer phase.
    Profile specified by VM argument PROFILE_ARG ("sapccmsr.profile"). */
    private static String profile;

/** Flag, set via the <code>SAPDWJ</code> VM argument. */
    private static boolean dwjFlag= false;

/** Indicates if JMonAPI has been successfully initialized <b>and</b>
    the JNI library is loaded. */
    private static boolean initialized= false;

/** Logging flag, read during static initializer phase. */
    private static boolean quiet= false;

/** The trace file's log, added once, by the first initAttach. */
    private static FileLog fLog;

/** Flag, set via <code>findSegments()</code> method. */
    private static boolean scanMode= false;

/** Indicates if a connection to a shared memory segment has been opened. */
    private static boolean connected = false;
/** Reference to security policy object, instantiated when trying to connect. */
    private static SecurityPolicy policy;
/** Reference to instance info object that contains the attributes of the R3Service instance. */
    private static InstanceInfo instInfo;
/** Reference to segment info object that contains the attributes of the shared memory segment. */
    private static SegmentInfo segmentInfo;
/** Reference to shared memory info object that contains the attributes of the shared memory region. */
    private static SharedMemoryInfo shmInfo;
/** Current non-JMonAPI segment number. */
    private static int system;

/** Maximum number of connection tries opening our shared memory segment. */
    private static int connectMaxTries = 5;
/** Wait time between two connection tries in milliseconds. */
    private static int connectWaitTime = 200;



/**
 * Initializes internal tables and caches.
 */
    static
    {
        // loc is assigned before the try block, because the catch handler below logs through it.
        topLoc = Location.getLocation(PACKAGE_NAME);
        loc = Location.getLocation(MonitoringAgent.class);
        traceLevel = 0;
        traceFileName = "ccms_jmon.trc";
        // "###" is the marker getSystemName checks for. Only system mode replaces it, with
        // SAPSYSTEMNAME.
        systemName = "###";
        defaultSystem = -1;

        try
        {

            // Properties are read once at class load. Changing them later has no effect on the
            // cached values; only dumpVmOptions reads them again.
            Properties p = System.getProperties();

            jdkVersion = p.getProperty("java.version");

// ------------------------------------------------------ \
// --- TRACE-FILE-NAME ---------------------------------- |
// --- Evaluate VM argument TRC_FILE_ARG and if       --- |
// --- present, use its 'value' as trace file name.   --- |
// ------------------------------------------------------ <
            if (p.getProperty(TRC_FILE_ARG) != null)
// ------------------------------------------------------ >>>
                traceFileName = p.getProperty(TRC_FILE_ARG);

// ------------------------------------------------------ \
// --- TRACE-LEVEL KERNEL ------------------------------- |
// --- Evaluate VM argument C_TRC_ARG and if          --- |
// --- present, try to get an integer out of that     --- |
// --- value and use the lower 2 bits.                --- |
// ------------------------------------------------------ <
            if (p.getProperty(C_TRC_ARG) != null)
                try
                {
                    int cTraceLevel = Integer.parseInt(p.getProperty(C_TRC_ARG));
                    // Only the low two bits are kept, so sap.jmon.ctrclevel=6 gives kernel level
                    // 2. Non-numeric input is ignored and the kernel bits stay 0.
                    traceLevel |= (cTraceLevel & 0x03);
                }
                catch (NumberFormatException e) {}
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- TRACE-LEVEL JAVA --------------------------------- |
// --- Evaluate VM argument J_TRC_ARG and if          --- |
// --- present, try to get an integer out of that     --- |
// --- value and use the lower 2 bits.                --- |
// ------------------------------------------------------ <
            if (p.getProperty(J_TRC_ARG) != null)
                try
                {
                    int jTraceLevel = Integer.parseInt(p.getProperty(J_TRC_ARG));
                    // The Java level goes into bits 2-3. For example, jtrclevel=2 adds 8, so with
                    // ctrclevel=1 traceLevel is 9.
                    traceLevel |= ((jTraceLevel << 2) & 0x0C);
                }
                catch (NumberFormatException e) {}
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- MAX CONNECT TRIES -------------------------------- |
// --- Evaluate VM argument CONNECT_TRIES and if      --- |
// --- present, try to get an integer out of that     --- |
// --- value.                                         --- |
// ------------------------------------------------------ <
            if (p.getProperty(CONNECT_TRIES) != null)
                try
                {
                    int cMaxTries = Integer.parseInt(p.getProperty(CONNECT_TRIES));
                    // A negative value falls back to 5 tries. A non-numeric value keeps the
                    // default.
                    connectMaxTries = (cMaxTries < 0) ? 5 : cMaxTries;
                }
                catch (NumberFormatException e) {}
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- CONNECT WAIT TIME -------------------------------- |
// --- Evaluate VM argument CONNECT_WAIT and if       --- |
// --- present, try to get an integer out of that     --- |
// --- value.                                         --- |
// ------------------------------------------------------ <
            if (p.getProperty(CONNECT_WAIT) != null)
                try
                {
                    int cWaitTime = Integer.parseInt(p.getProperty(CONNECT_WAIT));
                    // A negative value falls back to 200 ms. Zero means no pause between attempts.
                    connectWaitTime = (cWaitTime < 0) ? 200 : cWaitTime;
                }
                catch (NumberFormatException e) {}
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- profile ------------------------------------------
// ------------------------------------------------------ <
            if (p.getProperty(PROFILE_ARG) != null)
                profile = p.getProperty(PROFILE_ARG);

// ------------------------------------------------------ \
// --- LOGGING SUPPRESSION MODE ------------------------- |
// --- Evaluate VM argument QUIET_ARG; if true, the   --- |
// --- connect message is not logged.                 --- |
// ------------------------------------------------------ <
            quiet= Boolean.valueOf(p.getProperty(QUIET_ARG)).booleanValue();
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- VMC / DWJ (Dispatchable WEB Java) CHECKING ------- |
// --- In the VMC, a DWJ first connects to the agent  --- |
// --- segment in host mode; then the server's system --- |
// --- number is used in application server mode.     --- |
// ------------------------------------------------------ <
            if (Boolean.valueOf(p.getProperty(VMC_ARG)).booleanValue())
            {
                // Every VM property above is parsed before this block on purpose: the DWJ branch
                // connects while the class is still being initialized, and that connect already
                // uses the trace file name, trace level, retry settings and quiet flag.
                if (Boolean.valueOf(p.getProperty(DWJ_ARG)).booleanValue())
                {
                    // dwjFlag is set before connecting so that code run during this connect, such
                    // as the trace setup in setTraceLevel_Int, already treats the VM as running in
                    // the VMC.
                    dwjFlag = true;
                    defaultSystem = AGENT_SEGMENT;
                    // A DWJ first attaches to the agent segment in host mode. runMode and
                    // defaultSystem must be set before connect(), because connect checks the mode
                    // and uses defaultSystem as its target.
                    runMode = HOST_MODE;
                    connect();
                }
                // Reads the system number from the segment info. In the DWJ case this is the agent
                // segment attached just above, so this must stay after connect(). From here on,
                // connect() targets that number in server mode, where no native attach is done.
                defaultSystem= JMonAPI.getSharedMemoryInfo().getSapSystemNr();
                runMode= APPSERVER_MODE;
            }
            else if (p.getProperty(SAPSYSTEMNAME) != null && p.getProperty(SAPSYSTEM) != null && !Boolean.valueOf(p.getProperty(NO_SYSTEM_MODE_ARG)).booleanValue())
            {
                systemName = p.getProperty(SAPSYSTEMNAME);
                try
                 {
                    // A non-numeric SAPSYSTEM leaves defaultSystem at -1, so every later connect()
                    // fails the range check with IllegalArgumentException.
                    defaultSystem = Integer.parseInt(p.getProperty(SAPSYSTEM));
                 }
                catch (NumberFormatException e) {}
                runMode = SYSTEM_MODE;
            }
            else
            {
                // Reached when SAPVM is not true and either SAPSYSTEMNAME or SAPSYSTEM is missing,
                // or sap.jmon.nosystem is true. The agent segment 99 then becomes the default.
                defaultSystem= AGENT_SEGMENT;
                runMode= HOST_MODE;
            }
// ------------------------------------------------------ >>>
        }
        catch (Throwable t)
        {
            loc.errorT("<static initializer>: ".concat(t.toString()));
            // Any failure here, including a failed DWJ connect, aborts class initialization. The
            // first use of the class then sees ExceptionInInitializerError and later uses see
            // NoClassDefFoundError. This requires the exception created here to be unchecked.
            throw JMonException.create("Fatal error in static initializer ("+t.toString()+")", t);
        }
    }

/**
 * The constructor of the MonitoringAgent is private so that
 * no instance of this class can be created.
 */
    private MonitoringAgent()
    {
    }


/**
 * Connects to the default segment. If a connection to the same segment
 * has been established already, nothing is done.
 * If an error occures, the monitoring api may be disabled and a
 * JMonException will be thrown.
 * The missing parameter 'componentName' is set to default value.
 * @see #connect(String)
 * @see #connect(int)
 * @see #connect(int, String)
 * @throws JMonException if a JMonAPI-specific error occures, e.g. the shared
 *                        memory segment does not exist
 */
    public final static synchronized void connect() throws JMonException
    {
        connect(defaultSystem,ANONYMOUS_COMPONENT);
    }

/**
 * Connects to the specified segment. If a connection to the same segment
 * has been established already, nothing is done.
 * If an error occures, the monitoring API may be disabled and a
 * JMonException will be thrown.
 * The missing parameter 'componentName' is set to default value.
 * @param system the number of the segment to attach to
 * @see #connect(String)
 * @see #connect()
 * @see #connect(int, String)
 * @throws JMonException if an error occures, e.g. the shared
 *                        memory segment does not exist or there's a connection
 *                        open already
 */
    public final static synchronized void connect(int system) throws JMonException
    {
        connect(system,ANONYMOUS_COMPONENT);
    }

/**
 * Connects to the default segment using the specified monitoring API component
 * name. If a connection to the same segment has been established already,
 * nothing is done.
 * If an error occures, the monitoring API may be disabled and a
 * JMonException or an IllegalArgumentException will be thrown.
 * @param componentName A descriptive name for this collector/producer.
 *        It may be up to 16 characters long.
 * @see #connect(int)
 * @see #connect()
 * @see #connect(int, String)
 * @throws IllegalArgumentException if the 'componentName' is invalid,
 *         e.g. 'null' or too long
 * @throws JMonException if a JMonAPI-specific error occures, e.g. the shared
 *                        memory segment does not exist
 */
    public final static synchronized void connect(String componentName) throws JMonException, IllegalArgumentException
    {
        connect(defaultSystem,componentName);
    }

/**
 * Connects to the specified segment using the specified monitoring API
 * component name. If a connection to the same segment has been established
 * already, nothing is done.
 * If an error occures, the monitoring API may be disabled and a
 * JMonException or an IllegalArgumentException will be thrown.
 * @param system The number of the shared memory segment to attach to
 * @param componentName A descriptive name for this collector/producer.
 *        It may be up to 16 characters long.
 * @see #connect(int)
 * @see #connect()
 * @see #connect(String)
 * @throws IllegalArgumentException if the 'componentName' is invalid,
 *         e.g. 'null' or too long, or the system is out of range
 * @throws JMonException if an other error occures, e.g. the shared
 *                        memory segment does not exist or there's a connection
 *                        open already
 */
    public final static synchronized void connect(int system, String componentName) throws JMonException, IllegalArgumentException
    {
// ------------------------------------------------------ \
// --- INFO section. -----------------------------------
// ------------------------------------------------------ <
        if (loc.beInfo())
            loc.infoT("Initiator of connect is "+getInitiator(new Throwable())+".");
// ------------------------------------------------------ >>>


// -------------------------------------------------- \
// --- MODE CHECKING. ---------------------------- |
// -------------------------------------------------- <
        if (!isHostMode() && system != defaultSystem)
        {
            // Outside host mode only the default system fixed at startup may be used. This check
            // runs before the range check, so a defaultSystem of -1 passes here and fails there.
            loc.errorT("connect: only supported in host mode");
            throw new JMonException("Only supported in host mode.");
        }
// -------------------------------------------------- >>>

// ------------------------------------------------------ \
// --- SYSTEM RANGE CHECKING. --------------------------
// ------------------------------------------------------ <
        if (system < 0 || system > AGENT_SEGMENT)
        {
            // Valid systems are 0 to 99 inclusive, 99 being the agent segment.
            loc.errorT("connect: invalid system (".concat(String.valueOf(system)).concat(")"));
            throw new IllegalArgumentException("System out of range ("+system+").");
        }
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- Sanity check for component name -----------------
// ------------------------------------------------------ <
            if (componentName == null)
            {
                loc.errorT("connect: 'componentName' is null");
                throw new IllegalArgumentException("Component name is null.");
            }
            // Up to 16 characters are accepted; the empty string is accepted too.
            if (componentName.length() > Constants.COMPONENT_LEN)
            {
                loc.errorT("connect: 'componentName' is too long (".concat(componentName).concat(", max. ").concat(String.valueOf(Constants.COMPONENT_LEN).concat(" characters)")));
                throw new IllegalArgumentException("Component name is too long ("+componentName+").");
            }
// ------------------------------------------------------ >>>

// ------------------------------------------------------ \
// --- This is the connecting code block. Instances of --- |
// --- the internal InternalException will not be     --- |
// --- propagated to this method's caller (since that --- |
// --- exception is only used internally for          --- |
// --- control flow indicator purposes).              --- |
// ------------------------------------------------------ <
            try
            {
                // The component name is stored only when doConnect returns normally. Connecting
                // again to the same segment raises InternalException, which is swallowed below, so
                // the call is a no-op and the earlier name is kept. A different segment while
                // connected raises JMonException, which reaches the caller.
                doConnect(system);
                MonitoringAgent.componentName = componentName;
            }
            catch (InternalException e) {}
// ------------------------------------------------------ >>>
    }

/**
 * Disconnects from the segment currently attached.
 * @see #isConnected()
 * @throws JMonException if closing the segment fails
 */
    public final static synchronized void disconnect() throws JMonException
    {
        // The stack trace for the initiator is built only when info output is enabled.
        if (loc.beInfo())
            loc.infoT("Initiator of disconnect is "+getInitiator(new Throwable())+".");

        if (!connected)
        {
            loc.infoT("Disconnect: Not connected. Nothing done.");
            return;
        }

        // In server mode attach never opens a native segment, so there is nothing to close.
        if (!isServerMode())
        {
            JMonAPI.closeMonitoringSegment();
        }
        // The cached instance, segment and shared memory info and the policy are kept after this,
        // but the getters refuse to use them once connected is false.
        connected = false;
        if (loc.beInfo())
            loc.infoT("Disconnected from segment.");
    }


/**
 * Disconnects from the current segment and connects to the agent segment (99).
 * @see #switchSegment(int)
 * @see #connect(int)
 * @see #connect()
 * @see #connect(String)
 * @see #connect(int, String)
 * @see #disconnect()
 * @throws JMonException if an error occured within the connect or disconnect operation
 */
    public final static synchronized void switchSegment() throws JMonException
    {
        switchSegment(AGENT_SEGMENT);
    }

/**
 * Disconnects from the current segment and connects to the provided segment
 * number.
 * @param system The target R/3 system number the monitoring API should connect to.
 * @see #switchSegment()
 * @see #connect(int)
 * @see #connect()
 * @see #connect(String)
 * @see #connect(int, String)
 * @see #disconnect()
 * @throws JMonException if an error occured within the connect or disconnect operation
 * @throws IllegalArgumentException if the provided segment number is invalid (e.g. -1)
 */
    public final static synchronized void switchSegment(int system) throws JMonException
    {
        if (!isHostMode())
        {
            loc.errorT("switchSegment: only supported in host mode");
            throw new JMonException("Only supported in host mode.");
        }

        // Disconnecting comes first, because doConnect rejects a different segment while a
        // connection is open. If the connect then fails, the API is left disconnected.
        disconnect();
        connect(system);
    }


/**
 * Determines a list of available monitoring segments.
 * A JMonException will occure if there is already an active connection.
 * If an error occures, a JMonException will be thrown (and the monitoring API may
 * be disabled).
 * @return an iterator containing all attachable segments
 * @see #isConnected()
 * @see #connect()
 * @see #connect(int)
 * @see #connect(String)
 * @see #connect(int, String)
 * @throws JMonException if an error occures, e.g. there's already a
 *                        existing connection open
 */
    public final static synchronized Iterator findSegments() throws JMonException
    {
        // only supported in host mode.
        if (!isHostMode())
        {
            loc.errorT("findSegments: only supported in host mode");
            throw new JMonException("Only supported in host mode.");
        }
        if (isConnected())
        {
            loc.errorT("findSegments: a connection already exists");
            throw new JMonException("Connection exists.");
        }

        Vector result= new Vector();

        // While scanMode is true, attach makes a single attempt with no retry pauses, logs no
        // fatal error and prints no connect message, since most numbers are expected to fail. The
        // finally block resets the flag even when the scan aborts.
        scanMode= true;
        try
        {
            // Probes 0 to 98; the agent segment 99 is not included. The first successful probe
            // also runs the one-time initialization.
            for (int segment= 0; segment < AGENT_SEGMENT; ++segment)
            {
                try
                {
                    // The probe runs in host mode, so any number passes the mode check, and a
                    // failed attach arrives here as JMonException.
                    connect(segment);
                    result.add(new Integer(segment));
                }
                catch (JMonException e)
                {
                    continue;
                }
                try
                {
                    disconnect();
                }
                catch (Throwable t)
                {
                    loc.errorT("findSegments: ".concat(t.toString()));
                    // A failed disconnect ends the scan, because the next probe would be refused
                    // while still connected.
                    throw JMonException.create("Internal Error (can't disconnect).", t);
                }
            }
        }
        finally
        {
            scanMode= false;
        }

        return result.iterator();
    }

/**
 * Checks if the interact with the shared memory (JNI) interface has
 * been initialized successfully. The initialization is only proceeded
 * once.
 * Note that the initialization does not necessarily imply that
 * a connection to a specific shared memory segment exists.
 * @return <b>true</b> if the monitoring API has been initialized
 * @see #isConnected()
 */
    public final static boolean isInitialized()
    {
        return initialized;
    }

/**
 * Checks if a shared memory segment is attached currently.
 * @return <b>true</b> if the monitoring API is connected to some
 *         shared memory segment
 * @see #isInitialized()
 */
    public final static boolean isConnected()
    {
        return connected;
    }


/**
 * Returns a string that contains version information about the
 * API (Java code), the native library and the currently attached segment
 * (native data structure).
 * @return if the monitoring API has been initialized and the shared
 *         memory segment is present, a readable version information
 *         string will be returned. If not, instead of the segment
 *         version, just a notice will be returned.</br>
 *     Format: Line1 - "JMonAPI version: <version>"</br>
 *         Line2 - "JNI version:     <version>"</br>
 *         Line3 - "Kernel version:  <version string>"</br>
 *         Line4 - "Segment version: <segment version string>"
 * @see #isInitialized()
 * @see #isConnected()
 * @throws JMonException if an error occures trying to get that information
 */
    public final static String getVersionString() throws JMonException
    {
        StringBuffer buf= new StringBuffer();

        buf.append("JMonAPI version: ");
        buf.append(JMONAPI_VERSION);

        // Before initialization the native library is not loaded, so no native call may be made.
        if (!isInitialized())
        {
            buf.append("\nJNI version:     Not initialized (shared library not loaded).");
            buf.append("\nKernel version:  Not initialized (shared library not loaded).");
            buf.append("\nSegment version: Not connected to a segment.");

            return buf.toString();
        }

        buf.append("\nJNI version:     ").append(JMonAPI.printCVersion());
        buf.append("\nKernel version:  ").append(JMonAPI._getVersionString());
        buf.append("\nSegment version: ").append(getSegmentVersion());

        return buf.toString();
    }


/**
 * Returns the host name of the currently open segment.
 * @return the instance host name
 * @throws JMonException if there is no machine information available
 */
    public final static String getHostName() throws JMonException
    {
        if (!isConnected())
        {
            loc.warningT("getHostName: not connected to a segment");
            throw new JMonException("Not connected to a segment.");
        }
        // instInfo is null when reading it failed during attach, even while connected.
        if (instInfo == null)
        {
            loc.warningT("getHostName: no instance info available");
            throw new JMonException("No instance info available.");
        }

        return instInfo.getHostname();
    }


/**
 * Returns the system name of the currently open segment.
 * @return the system name
 * @throws JMonException if there is no system information available
 */
    public final static String getSystemName() throws JMonException
    {
        if (!isConnected())
        {
            loc.warningT("getSystemName: not connected to a segment");
            throw new JMonException("Not connected to a segment.");
        }
        // In system mode the name comes from SAPSYSTEMNAME. In all other modes it is read from the
        // instance info of the segment last attached.
        if (!systemName.equals("###"))
           return systemName;
        try
        {
            return JMonAPI.getR3InstanceInfo(system).getSystemname();
        }
        catch (Throwable t)
        {
            loc.warningT("getSystemName: no instance info available");
            throw new JMonException("No instance info available.", t);
        }
    }


/**
 * Returns the system number of the currently open segment.
 * @return the instance number
 * @throws JMonException if there is no connection segment information available
 */
    public final static int getSystemNumber() throws JMonException
    {
        // This is the segment number reported by the shared memory info, which need not be the
        // number passed to connect.
        return getConnection();
    }


/**
 * Returns the connection number of the currently open segment.
 * @return the sap system number
 * @throws JMonException if there is no connection segment information available
 */
    public final static int getConnection() throws JMonException
    {
        if (!isConnected())
        {
            loc.warningT("getConnection: not connected to a segment");
            throw new JMonException("Not connected to a segment.");
        }

        // shmInfo is null when reading it failed during attach.
        if (shmInfo == null)
        {
            loc.warningT("getConnection: no shared memory info available");
            throw new JMonException("No shared memory info available.");
        }

        return shmInfo.getSapSystemNr();
    }


/**
 * Returns the server name of the currently open segment.
 * @return the instance server name
 * @throws JMonException if there is no machine information available
 */
    public final static String getServerName() throws JMonException
    {
        if (!isConnected())
        {
            loc.warningT("getServerName: not connected to a segment");
            throw new JMonException("Not connected to a segment.");
        }
        if (instInfo == null)
        {
            loc.warningT("getServerName: no instance info available");
            throw new JMonException("No instance info available.");
        }

        return instInfo.getServername();
    }


/**
 * Returns the host name of the database system assigned to the currently
 * open segment.
 * @return the database host name
 * @throws JMonException if there is no machine information available
 */
    public final static String getDBHostName() throws JMonException
    {
        if (!isConnected())
        {
            loc.warningT("getDBHostName: not connected to a segment");
            throw new JMonException("Not connected to a segment.");
        }
        if (instInfo == null)
        {
            loc.warningT("getDBHostName: no instance info available");
            throw new JMonException("No instance info available.");
        }

        return instInfo.getDatabaseHostname();
    }


/**
 * Returns the release number of the system assigned to the currently
 * open segment.
 * @return the release number
 * @throws JMonException if there is no system information available
 */
    public final static String getSystemRelease() throws JMonException
    {
        if (!isConnected())
        {
            loc.warningT("getSystemRelease: not connected to a segment");
            throw new JMonException("Not connected to a segment.");
        }
        if (instInfo == null)
        {
            loc.warningT("getSystemRelease: no instance info available");
            throw new JMonException("No instance info available.");
        }

        return instInfo.getRelease();
    }


/**
 * This method returns the profile name assigned to the currently open
 * segment.
 * @return the profile name
 * @throws JMonException if there is no system information available
 */
    public final static String getProfileName() throws JMonException
    {
        if (!isConnected())
        {
            loc.warningT("getProfileName: not connected to a segment");
            throw new JMonException("Not connected to a segment.");
        }
        if (instInfo == null)
        {
            loc.warningT("getProfileName: no instance info available");
            throw new JMonException("No instance info available.");
        }

        return instInfo.getProfilename();
    }


/**
 * Returns the component name.
 * @return the component name
 * @see #connect(String)
 * @see #connect(int, String)
 */
    public final static String getComponentName()
    {
        return componentName;
    }


/**
 * Checks and returns if host mode is active.
 * @return <b>true</b> if running in host mode
 * @see #isServerMode()
 * @see #isSystemMode()
 */
    public final static boolean isHostMode()
    {
        return (runMode == HOST_MODE);
    }

/**
 * Checks and returns if system mode is active.
 * @return <b>true</b> if running in system mode
 * @see #isServerMode()
 * @see #isHostMode()
 */
    public final static boolean isSystemMode()
    {
        return (runMode == SYSTEM_MODE);
    }

/**
 * Checks and returns if server mode is active.
 * @return <b>true</b> if running in server mode
 * @see #isHostMode()
 * @see #isSystemMode()
 */
    public final static boolean isServerMode()
    {
        return (runMode == APPSERVER_MODE);
    }

/**
 * Checks and returns if VM is running in the context of a
 * Dispatchable Web Java (DWJ).
 * @return <b>true</b> if running in DWJ mode
 */
    public final static boolean isRunningInDWJ()
    {
        return dwjFlag;
    }

/**
 * Checks and returns if VM is running in the context of
 * the VMC (server mode or DWJ).
 * @return <b>true</b> if running in VMC mode
 */
    public final static boolean isRunningInVMC()
    {
        // After class initialization a DWJ runs in server mode. Only during its first connect
        // inside the static initializer do host mode and dwjFlag hold together.
        return (isServerMode() || isRunningInDWJ());
    }


/**
 * Can be used for tracelevel modification. Security exceptions can occure.
 * @param level traceLevel to set
 * @throws SecurityException if operation not allowed
 *         (only allowed for 'known' invokers based on
 *         their class name)
 */
    public final static void setTraceLevel(int level) throws SecurityException
    {
        // Only callers whose first frame outside this package contains "CcmsConnector" may change
        // the level. The level is packed by shifting it into the Java bits and OR-ing it into the
        // kernel bits, with 0 raised to 1. For example, 2 gives 2<<2|2 = 10 (Java 2, kernel 2) and
        // 0 gives 1 (Java 0, kernel 1). Values above 3 are cut to their low two bits by
        // setTraceLevel_Int.
        if (getInitiator(new Throwable()).indexOf("CcmsConnector") < 0)
        {
            loc.errorT("setTraceLevel: operation not allowed");
            throw new SecurityException("Operation not allowed.");
        }

        // Java level in bits 2-3, kernel level in bits 0-1 (at least 1)
        setTraceLevel_Int(level << 2 | (level == 0 ? 1 : level));
    }


    // the following methods are only available to the class itself
    // or to other classes contained in this package


/**
 * Checks if we currently have write access to the shared memory
 * segment. There can be read access with no write authorizations.
 * Therefore, this method can return <b>false</b> even if
 * <code>isConnected</code> returns <b>true</b>.
 * @return <b>true</b> if write access is allowed
 * @see #isConnected()
 */
    final static boolean isWritable()
    {
        // policy is null until the first connect attempt. After that it reflects the most recent
        // attempt, even a failed one.
        return policy.isWriteAuthorized();
    }


/**
 * Checks if we currently have dispatch access to the shared memory
 * segment. There can be read access with no write or dispatch
 * authorizations. Therefore, this method can return <b>false</b>
 * even if <code>isConnected</code> returns <b>true</b>.
 * @return <b>true</b> if dispatch access is allowed
 * @see #isConnected()
 */
    final static boolean isDispatchable()
    {
        // Always false with the policy built in this class. Like isWritable, it needs a prior
        // connect attempt.
        return policy.isDispatchAuthorized();
    }

/**
 * Returns the profile name (sapccmsr.profile=)
 * @return the profile, or <code>null</code> if not set
 */
    static String getProfile()
    {
        return profile;
    }


/**
 * Returns the segment version obtained from the underlying
 * JMonAPI interface.
 * @return the current JMonAPI segment (i.e. data structure based)
 * kernel version information.
 * @throws JMonException if an error occures trying to get that information
 * @see #isConnected()
 * @see #isInitialized()
 */
    private final static String getSegmentVersion() throws JMonException
    {
        // Unlike the public getters, this returns a notice instead of throwing when not connected.
        if (!isConnected())
            return "Not connected to a segment.";
        if (segmentInfo == null)
        {
            loc.warningT("getSegmentVersion: no segment info available");
            throw new JMonException("No segment info available.");
        }

        return segmentInfo.getLongText();
    }


/**
 * This method tries to evaluate the caller (the initiator) of a method
 * of this package.
 * @param t the exception container
 * @return the stack trace entry of the direct caller. If the caller is within the same
 *         package, the next caller is displayed.</br>
 * Format of the displayed caller name:</br>
 *       package.class.methodName(Source:lineNumber)
 */
    private final static String getInitiator(Throwable t)
    {
        try
        {
            StringWriter sw= new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            String          input= sw.getBuffer().toString();
            BufferedReader  br= new BufferedReader(new StringReader(input));
            String          initiator;
            String          higherLevel;

            // skip first lines
            br.readLine();
            // The first line of the trace is the Throwable's own description and the second is the
            // frame that created it, which is the public method asking for its initiator. The
            // third line is therefore that method's caller.
            br.readLine();

            // determine effective caller
            initiator= br.readLine().substring(4); // skip "at " at the beginning
            // Skips every frame whose text starts with the package name, subpackages included, so
            // the first frame outside the API is reported. If the trace ends while still inside
            // the package, the last frame inside it is returned.
            while (initiator.startsWith(PACKAGE_NAME))
            {
                higherLevel= br.readLine();

                // Break out of loop if exception has no more elements.
                if (higherLevel == null)
                    break;

                initiator= higherLevel.substring(4); // skip "at " at the beginning
            }

            return initiator;
        }
        catch (Exception e)
        {
            return null;
        }
    }


/**
 * Sets the tracelevel for Java and shared memory tracing.
 * @param traceLevel determines the target trace level. Java (bits 2-3) and
 *        kernel (bits 0-1) trace levels are encoded in one integer value.
 */
    private final static void setTraceLevel_Int(int traceLevel)
    {
        // The Java level in bits 2-3 maps 0, 1, 2 and 3 to severities 500, 400, 300 and 0. For
        // example, traceLevel 9 has Java level 2 (severity 300) and kernel level 1.
        switch ((traceLevel >> 2) & 0x3)
        {
            case 1:
                loc.infoT("Java tracelevel set to {0}.", new Object[]{Severity.toString(Severity.WARNING)});
                topLoc.setEffectiveSeverity(Severity.WARNING);
                break;
            case 2:
                loc.infoT("Java tracelevel set to {0}.", new Object[]{Severity.toString(Severity.INFO)});
                topLoc.setEffectiveSeverity(Severity.INFO);
                break;
            case 3:
                loc.infoT("Java tracelevel set to {0}.", new Object[]{Severity.toString(Severity.ALL)});
                topLoc.setEffectiveSeverity(Severity.ALL);
                break;
            default:
                loc.infoT("Java tracelevel set to {0}.", new Object[]{Severity.toString(Severity.ERROR)});
                topLoc.setEffectiveSeverity(Severity.ERROR);
                break;
        }

        // With kernel bits 0 the native trace is left unchanged. This method calls natives, so it
        // needs the loaded library.
        if ((traceLevel & 0x3) > 0)
        {
            try
            {
                // Inside the VMC no kernel trace file is set; only the level is changed.
                if (!isRunningInVMC())
                    JMonAPI.initTrace(modifyCTraceFileName(traceFileName), TRACE_FILE_APPEND);
                JMonAPI.setTraceLevel(TRACE_TYP_ALL, (byte)(traceLevel & 0x3));
            }
            catch (Exception e)
            {
                loc.errorT(e.toString());
            }
        }
    }


/**
 * Takes a Java logging filename and computes the corresponding R/3 kernel
 * (trace file) filename.
 * @param name is the Java filename
 * @return the created C tracefile name. Example: <code>ccms_kernel.trc</code>
 */
    private final static String modifyCTraceFileName(String name) 
    {
        // Keeps the directory part up to and including the last File.separator and replaces the
        // file name. With '/' as separator, "/t/ccms_jmon.trc" becomes "/t/ccms_kernel.trc", and
        // "ccms_jmon.trc" becomes "ccms_kernel.trc" because lastIndexOf gives -1.
        return new StringBuffer().append(name.substring(0, name.lastIndexOf(File.separator) + 1)).append("ccms_kernel.trc").toString();
    }



/**
 * Does the real work of connecting (see public connect-methods) to
 * a R3 shared memory segment.
 * @param system the resource manager ID of the R3 shared memory segment.
 *               Valid values are >= 0.
 */
    private final static void doConnect(int system) throws JMonException, InternalException, RuntimeException
    {
        // if there is already a valid connection, nothing is done
        if (isConnected())
        {
            // Compares against the system number read from the shared memory info, not the
            // requested number stored in attach. If that info could not be read, getConnection
            // throws JMonException here.
            if (system == getConnection())
            {
                loc.infoT("Connect: Already connected to the same segment. Nothing done.");
                // Signals a no-op to connect(int, String), which swallows this exception.
                throw new InternalException("Already connected to the same segment.");
            }
            else
            {
                loc.infoT("Connect: Already connected to a different segment. Nothing done.");
                throw new JMonException("Already connected to a different segment.");
            }
        }
        // if monitoring api not completely initialized, do so
        else
        {
            // The policy is replaced before attaching because doAttach takes its open mode from
            // it. It is replaced even if the attach then fails.
            policy= new SecurityPolicy(system);
            if (!isInitialized())
                initAttach();

            // try to attach to the specified segment
            attach(system);
            // connected is set only after attach returns without an exception.
            connected= true;
        }
    }



/**
 * This method only does a native attach.
 * A JMonException will be thrown in case of error.
 * @param system is the system number to attach to.
 */
    private final static void doAttach(int system) throws JMonException
    {
        // attach skips this call in server mode, so the other branch runs only in system mode. It
        // passes SAPSYSTEMNAME and the mode value to the native open.
        if (isHostMode())
        {
            // HOST - open memory segment
            JMonAPI.openMonitoringSegment(system, policy.getOpenMode());
        }
        else
        {
            // APP/SYSTEM - open memory segment with system name and mode
            JMonAPI.openMonitoringSegment(system, systemName, runMode, policy.getOpenMode());
        }

    }


/**
 * This method only does a native attach, trying to reopen
 * the shared memory if it cannot be attached on the first trial.
 * A JMonException will be thrown after connectMaxTries failed attempts.
 * @param system is the system number to attach to.
 */
    private final static void doFailSafeAttach(int system) throws JMonException
    {
        int count= 0;

        while (true)
        {
            try
            {
                doAttach(system);
                return;
            }
            catch (JMonException e)
            {
                ++count;
                loc.infoT(String.valueOf(count).concat(". try failed: ").concat(e.toString()));
                // Rethrows the last failure once the number of attempts reaches connectMaxTries;
                // 0 tries make one attempt. With the defaults of 5 tries and 200 ms, that is at
                // most 4 pauses, or 800 ms of waiting.
                if (count >= connectMaxTries)
                    throw e;

                try
                {
                    // An interrupt only cuts the current pause short; the loop goes on with the
                    // next attempt.
                    Thread.sleep(connectWaitTime);
                }
                catch (InterruptedException i)
                {

                }
            }
        }
    }


/**
 * This method tries to attach to the specified segment for all modes.
 * A JMonException will be thrown in case of error.
 * @param system is the system number to attach to.
 */
    private final static void attach(int system) throws JMonException
    {
        // in server mode, no native attach is done
        if (!isServerMode())
        {
            try
            {
                if (scanMode)
                    doAttach(system);
                else
                    doFailSafeAttach(system);
            }
            catch (Exception e)
            {
                if (!scanMode)
                    loc.fatalT(e.toString());
                // Every exception, unchecked ones included, reaches the caller as a JMonException.
                throw JMonException.create(e.toString(), e);
            }
        }
        // The number is recorded in all modes, including server mode without a native attach.
        // getSystemName uses it to query instance info.
        MonitoringAgent.system = system;

        // try to get the system information (ignore errors)
        try
        {
            // The three info reads are best effort. A field whose read fails keeps the value from
            // an earlier connection, or stays null if there was none.
            instInfo= JMonAPI.getR3InstanceInfo(system);
            instInfo.toDebug(loc);
        }
        catch (Exception e)
        {

        }

        // try to get the segment information (ignore errors)
        try
        {
            segmentInfo= JMonAPI.getMonitorSegmentInfo();
            segmentInfo.toDebug(loc);
        }
        catch (Exception e)
        {

        }

        // try to get the shared memory segment information (ignore errors)
        try
        {
            shmInfo= JMonAPI.getSharedMemoryInfo();
            shmInfo.toDebug(loc);
        }
        catch (Exception e)
        {

        }

        // log instance information
        if (!scanMode && !quiet)
        {
            // The effective severity is set to 0 for this one message so that it is always
            // written, then restored.
            int severity= topLoc.getEffectiveSeverity();
            topLoc.setEffectiveSeverity(Severity.ALL);
            {
                // "!" stands in wherever the shared memory info could not be read.
                loc.infoT("Connected ({0}) to segment {1} ({2}), {3}, {4}.", new Object[]
                   {
                      (shmInfo == null) ? "!" : (shmInfo.isCreatedShm()) ? "create" : "attach",
                      (shmInfo == null) ? "!" : String.valueOf(shmInfo.getSapSystemNr()),
                      (isWritable()) ? "read/write" : "read",
                      getMode(),
                      (shmInfo == null) ? "!" : String.valueOf(shmInfo.getSegmSize()).concat(" bytes")
                   });
            }
            topLoc.setEffectiveSeverity(severity);
        }
    }


    private final static void dumpVmOptions()
    {
        // Reads the current properties, which may differ from the values parsed at class load if
        // they were changed since.
        Properties p = System.getProperties();
        loc.debugT("Tracefile name: " + p.getProperty(TRC_FILE_ARG));
        loc.debugT("Java tracelevel: " + p.getProperty(J_TRC_ARG));
        loc.debugT("Kernel tracelevel: " + p.getProperty(C_TRC_ARG));
        loc.debugT("No system: " + p.getProperty(NO_SYSTEM_MODE_ARG));
        loc.debugT("Profile: " + p.getProperty(PROFILE_ARG));
        loc.debugT("Quiet: " + p.getProperty(QUIET_ARG));
        loc.debugT("Connect max tries: " + p.getProperty(CONNECT_TRIES));
        loc.debugT("Connect wait time: " + p.getProperty(CONNECT_WAIT));
        loc.debugT("VMC: " + p.getProperty(VMC_ARG));
        loc.debugT("DWJ: " + p.getProperty(DWJ_ARG));
        loc.debugT("Sapsystemname: " + p.getProperty(SAPSYSTEMNAME));
        loc.debugT("Sapsystem: " + p.getProperty(SAPSYSTEM));
    }


/**
 * This method initializes the java logging file and attaches
 * the underlying shared memory interface. On startup, a check
 * of the current JDK is made, then necessary support code like
 * the JMonAPI JNI library is loaded. After initialization has
 * finished, it sets <code>initialized to true</code>.
 * A RuntimeException will be thrown in case of error.
 */
    private final static void initAttach() throws RuntimeException
    {
        // Renames an existing trace file to <name>.old.
        try
        {
            // An existing trace file is rotated before FileLog opens it, and only one ".old" copy
            // is kept. This happens on the first connect, not at class load.
            File file = new File(traceFileName);
            if (file.exists())
            {
                final File oldFile = new File(traceFileName + ".old");
                if(oldFile.exists())
                    oldFile.delete();
                file.renameTo(oldFile);
            }
        }
        catch (Exception e)
        {
            // Ignore if for some reason can't be renamed
        }

        // A retry after a failed initialization keeps the file log of the first try.
        if (fLog == null)
        {
            fLog = new FileLog(traceFileName);

            /* Turn on Java logging and line style formatting of
               the trace file. */
            fLog.setFormatter( new TraceFormatter() );

            // add this file log to the log controller
            topLoc.addLog(fLog);
        }

        if (((traceLevel >> 2) & 0x3) == 3)
            topLoc.setEffectiveSeverity(Severity.ALL);
        else
            topLoc.setEffectiveSeverity(Severity.INFO);

        // log version banner
        loc.infoT("************************************************************");
        loc.infoT("*******     Java Monitoring API - Version {0}     ********", new Object[]{JMONAPI_VERSION});
        loc.infoT("************************************************************");

        // check jdk version
        if (jdkVersion.compareTo(REQUIRED_JDK_VERSION) < 0)
        {
            // Reached when java.version sorts before "1.3" as plain text, for example "1.2.2".
            StringBuffer buf= new StringBuffer();
            buf.append("Wrong JDK version. (Installed: ").append(jdkVersion);
            buf.append(", Required: ").append(REQUIRED_JDK_VERSION).append(')');
            loc.fatalT("initAttach: ".concat(buf.toString()));

            throw new RuntimeException(buf.toString());
        }
        loc.infoT("Host: {0}, OS: {1}, JDK: {2}.", new Object[]{getHost(), getOS(), jdkVersion});

        // Register the natives statically linked into the VM,
        // otherwise load the JNI library.
        try
        {
           // If java.library.static.jmon is set to any value, the natives are registered through
           // the VM's own class instead of loading a library. Any failure on either path ends
           // initialization.
           if(System.getProperty("java.library.static.jmon") != null){
             Class clazz = Class.forName("com.sap.vmc.krn.natives.Natives");
             Method regNatives = clazz.getMethod("registerNatives", Class.class);
             regNatives.invoke(null, new Object[]{JMonAPI.class});
           } else {
             loadLibrary(JNI_LIB_NAME);
           }
        }
        catch (Throwable t)
        {
            loc.fatalT("initAttach: ".concat(t.toString()));
            throw new RuntimeException(t.toString());
        }

        // check the shared memory interface version
        int cVersion= JMonAPI.getVersion();
        // The version check compares the major part (bits 16-27) exactly and requires the minor
        // part (bits 0-15) to be at least the required one; bits 28-31 are ignored. With 0x30004
        // (3.4), a library reporting 0x30007 passes, while 0x30003 and 0x40000 fail.
        if ((cVersion & 0x0FFF0000) != (REQUIRED_JNI_VERSION & 0x0FFF0000) || (cVersion & 0x0000FFFF) < (REQUIRED_JNI_VERSION & 0x0000FFFF))
        {
            StringBuffer buf= new StringBuffer();
            buf.append("Version of JNI library is ").append(getCVersion());
            buf.append(" - required is ");
            buf.append((REQUIRED_JNI_VERSION >> 16) & 0x00000FFF).append('.');
            buf.append(REQUIRED_JNI_VERSION & 0x0000FFFF).append('.');
            loc.fatalT("initAttach: ".concat(buf.toString()));

            throw new RuntimeException(buf.toString());
        }
        loc.infoT("Version of JNI library: {0}.", new Object[]{JMonAPI.printCVersion()});
        loc.debugT("Details: {0}", new Object[]{JMonAPI._getVersionString()});

        // set trace level (requires initialized api version)
        setTraceLevel_Int(traceLevel);

        try
        {
            // A failure here is only logged and does not stop initialization.
            JMonAPI.JDispInitialization();
        }
        catch (Exception e)
        {
            loc.errorT(e.toString());
        }

        // log all VM arguments set during startup
        dumpVmOptions();

        // Set only after every step has succeeded. After an earlier failure, the next connect runs
        // the whole sequence again.
        initialized= true;
    }


/**
 * Returns the local machine version of the shared memory interface
 * (JNI library).
 * @return the maj (12 high bits) and min version (16 low bits)
 */
    private final static String getCVersion()
    {
        int cVersion= JMonAPI.getVersion();
        StringBuffer buf= new StringBuffer();

        // For example, 0x30004 gives "3.4".
        buf.append((cVersion & 0x0FFF0000) >> 16);
        buf.append('.');
        buf.append(cVersion & 0x0000FFFF);

        return buf.toString();
    }

/**
 * Returns the local machine host name.
 * @return the host name, if not retrievable the method returns <code>null</code>
 */
    private final static String getHost()
    {
        try
        {
            // Returns null when the local host name cannot be resolved.
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            return null;
        }
    }

/**
 * Returns the local machine OS information (three fields of the system
 * properties).
 * @return a String consisting of os.name, os.arch, and os.version properties
 */
    private final static String getOS()
    {
        Properties p= System.getProperties();
        StringBuffer buf= new StringBuffer();

        buf.append(p.getProperty("os.name")).append('_');
        buf.append(p.getProperty("os.arch")).append('_');
        buf.append(p.getProperty("os.version"));

        return buf.toString();
    }

/**
 * Returns a String representing the current mode this VM is
 * running in.
 * @return a String describing all characteristics of the usage mode
 * @see #runMode
 */
    private final static String getMode()
    {
        String mode;
        switch (runMode)
        {
            case APPSERVER_MODE:
                mode= "server mode";
                break;
            case HOST_MODE:
                mode= "host mode";
                break;
            case SYSTEM_MODE:
                mode= "system mode";
                break;
            default:
                mode= "unkown mode";
        }

        // After startup a DWJ reads "server mode running in DWJ". During its first connect it
        // reads "host mode running in DWJ".
        if (dwjFlag)
        {
            mode= mode.concat(" running in DWJ");
        }

        return mode;
    }

/**
 * Loads a shared library for Java native extensions.
 * Platform specific naming conventions are taken into account.
 * The library is searched next to the class location first, then
 * in java.library.path, and finally System.loadLibrary(...) is used.
 * @param libname name of the shared library (e.g. "jmon" for jmon(lib))
 */
    private final static void loadLibrary(String libname)
    {
        // library file names to choose from
        String path= null;
        String altlib= null;
        // Maps to the platform file name, for example "libjmon.so" on Linux or "jmon.dll" on
        // Windows. The fallback below covers a null or empty result.
        String syslib= System.mapLibraryName(libname);

        if (syslib == null || syslib.length() == 0)
            syslib= "lib" + libname + ".so";

        String platform= System.getProperty("os.name", "unknown").toLowerCase();
        // Some platforms get an alternative file name to try when the mapped name is not found.
        // The alternative is dropped below if it equals the mapped name.
        if (platform.startsWith("aix"))
            altlib= "lib" + libname + ".so";
        else if (platform.startsWith("os/390") || platform.startsWith("z/os"))
            altlib= "lib" + libname + ".so";
        else if (platform.startsWith("os/400"))
            altlib= "" + libname;

        // no alternative jmon library name --> only load syslib
        if (syslib.equals(altlib))
            altlib= null;

        loc.debugT("Platform: ".concat(platform));
        loc.debugT("Searching " + syslib + (altlib != null ? " or " + altlib : "") + "...");

        // First try to load the library based on the
        // location of this class (i.e. location of the jar file)
        try
        {
            // get the resource of the class from the class itself
            Class myClass= MonitoringAgent.class;
            String myResourceName= new StringBuffer()
                                       .append(myClass.getName().replace('.', '/'))
                                       .append(".class")
                                       .toString();                               
            // A class from the boot class path has no class loader here. The resulting exception
            // is caught by the outer handler, and the search goes on with java.library.path.
            URL myUrl= myClass.getClassLoader().getResource(myResourceName);
            String myUrlProtocol= (myUrl != null) ? myUrl.getProtocol() : null;

            loc.debugT("Determined resource: " + myUrl);
            loc.debugT("Resource protocol: " + myUrlProtocol);

            if ("jar".equals(myUrlProtocol) || "file".equals(myUrlProtocol))
            {
                // remove "jar:" / "file:" / "<class>" prefix and calculate (and sanitise) the "classes" path
                path= myUrl.getFile();
                loc.debugT("Resource file: " + path);

                // Cuts off the resource name and the '/' before it, then any "jar:" or "file:"
                // prefix. For a jar whose file part is
                // "file:/a/lib/x.jar!/com/sap/mona/api/MonitoringAgent.class", this leaves
                // "/a/lib/x.jar!", and the jar step below reduces that to "/a/lib". For a classes
                // directory, "/a/classes/com/.../MonitoringAgent.class" becomes "/a/classes".
                path= path.substring(0, path.length() - myResourceName.length() - 1);
                if (path.startsWith("jar:"))
                    path= path.substring(4);
                if (path.startsWith("file:"))
                    path= path.substring(5);
                if (File.separatorChar != '/')
                    path= path.replace(File.separatorChar, '/');

                // in case of "jar" protocol, remove last part of path (/*.jar)
                if ("jar".equals(myUrlProtocol))
                {
                    int index= path.lastIndexOf('/');
                    // A '/' at index 0, or no '/' at all, leaves the empty string, so the library
                    // is then looked up as "/" plus its file name.
                    if (index > 0)
                        path= path.substring(0, index);
                    else
                        path= "";
                }

                loc.infoT("Calculated library path: " + path);

                // Check if file is readable
                File file= new File(path + "/" + syslib);
                // System.load needs an absolute file name, hence the canonical path. The platform
                // name is preferred over the alternative name when both files exist.
                if (file.isFile() && file.canRead())
                    path= file.getCanonicalPath();
                else if (altlib != null)
                {
                    // Try for alternative jmon library name
                    file= new File(path + "/" + altlib);
                    if (file.isFile() && file.canRead())
                        path= file.getCanonicalPath();
                    else
                        path= null;

                }
                else
                    path= null;

                // Try to load if "classes" path is valid
                if (path != null)
                {
                    loc.infoT("System.load [1] " + path);
                    System.load(path);
                    return;
                }
            }
        }
        catch (Throwable t)
        {
            // Any failure, including UnsatisfiedLinkError from System.load, is only logged, and
            // the search moves on to java.library.path.
            loc.errorT("LoadLib1: ".concat(t.toString()));
        }

        // Second try to load the library based on the
        // library path
        try
        {
            path= System.getProperty("java.library.path", "");
            loc.debugT("java.library.path ".concat(path));
            StringTokenizer tokenizer= new StringTokenizer(path, File.pathSeparator);
            while (tokenizer.hasMoreTokens())
            {
                try
                {
                    path= tokenizer.nextToken();

                    // Empty entries, as in "a::b", are skipped.
                    if (path == null || path.length() == 0)
                        continue;

                    // Check if file is readable
                    File file= new File(path + File.separator + syslib);
                    if (file.isFile() && file.canRead())
                        path= file.getCanonicalPath();
                    else if (altlib != null)
                    {
                        // Try for alternative jmon library name
                        file= new File(path + File.separator + altlib);
                        if (file.isFile() && file.canRead())
                            path= file.getCanonicalPath();
                        else
                            continue;
                    }
                    else
                        continue;

                    loc.infoT("System.load [2] " + path);
                    System.load(path);

                    return;
                }
                catch (Throwable t)
                {
                    // A failure in one directory only moves the search on to the next entry.
                    loc.errorT("LoadLib2: ".concat(t.toString()));
                }
            }
        }
        catch (Throwable t)
        {
            loc.errorT("LoadLib3: ".concat(t.toString()));
        }

        // Third try System.loadLibrary(), may throw java.lang.UnsatisfiedLinkError
        loc.infoT("System.loadLibrary [3] " + path);
        // The last resort. An UnsatisfiedLinkError from here reaches initAttach, which turns it
        // into a RuntimeException.
        System.loadLibrary(libname);
    }

/**
 * Internal marker class to handle cases not appearing
 * as abnormal behaviour.
 */
    static final class InternalException extends RuntimeException
    {
        /**
         * Thrown only by doConnect and caught only in connect(int, String); it never reaches
         * callers of the public API.
         */
        public InternalException()
        {
        }

        public InternalException(String s)
        {
            super(s);
        }
    }

/**
 * This class represents the security policy, currently used to define the
 * modes used to open the shared memory segment.
 */
    static final class SecurityPolicy
    {
        private final static int READ_MODE= 0;
        private final static int WRITE_MODE= 1;
        private final static int CREATE_MODE= 2;

        private final boolean readAuthorized;
        private final boolean writeAuthorized;
        private final boolean createAuthorized;
        private final boolean dispatchAuthorized;

        public SecurityPolicy(int segment)
        {
            readAuthorized= true;
            // The agent segment 99 gets write and create rights in every mode. System mode gets
            // both for any segment, server mode gets write only, and other segments in host mode
            // are read-only. Dispatch is never granted.
            writeAuthorized= ((segment == AGENT_SEGMENT) || isSystemMode() || isServerMode());
            createAuthorized= ((segment == AGENT_SEGMENT) || isSystemMode());
            dispatchAuthorized= false;
        }

        public final boolean isReadAuthorized()
        {
            return readAuthorized;
        }

        public final boolean isWriteAuthorized()
        {
            return writeAuthorized;
        }

        public final boolean isCreateAuthorized()
        {
            return createAuthorized;
        }

        public final boolean isDispatchAuthorized()
        {
            return dispatchAuthorized;
        }

        public final int getOpenMode()
        {
            // Returns the strongest granted mode: create (2), then write (1), then read (0). For
            // example, segment 5 in host mode opens with read mode 0.
            if (createAuthorized)
                return CREATE_MODE;
            else if (writeAuthorized)
                return WRITE_MODE;
            else
                return READ_MODE;
        }
    }
}
