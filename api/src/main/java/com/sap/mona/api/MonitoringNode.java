package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;
import java.util.Vector;

/**
 * A Monitoring Node is the logical representation of a monitored managed object.
 * This abstract class cannot be instantiated, every access to MONA with the MONA
 * Java API is based on the handling of one of its subclasses.
 */
public abstract class MonitoringNode {

  /**
   * Remote object identifier.
   */
  TID tid;

  /**
   * The private state below is set only through setMTEData, setMTEProperty and setMTEValue, so the
   * getters return what the last read stored, not live values.
   */
  private short subtype;
  private String typDefName;
  private short typDefStatus;

  AnalysisMethod analysisMethod;
  DataCollectionMethod dataCollectionMethod;
  AutoReactionMethod autoReactionMethod;

  String objectName;

  int severity;
  byte keepAlertsType;
  int keepAlertsMax;
  int dataCollectionInterval;
  int inactiveTime;
  /**
   * This is derived from the sign of the inactive time passed to setMTEProperty, not stored
   * separately by MONA.
   */
  boolean heartbeatAlertGenerationEnabled = false;

  int warmUpTime;

  XMIMessage descriptionText;
  String mtClass;
  private short customStatus;
  private short classOrSpecific;
  private AlertValue highAlertValue;
  private short highAlertSeverity;
  private Alert highestAlert;
  private AlertValue currentValue;
  private short currentSeverity;
  private Date lastValueTime;
  private int countOfActiveAlerts;
  private int countSum;


  /********************************************
   *                                          *
   *  C O N S T A N T   F I E L D S           *
   *                                          *
   ********************************************/

  private static final Location loc = Location.getLocation(MonitoringNode.class);

  static final int NO_CLASS = 0;

  static final int NR_UNKNOWN = 0;
  static final int NO_INDEX = -1;
  static final int NO_CONTEXT = 255;


  /**
   * Subtype codes compared against the subtype field; typeToString and subtypeToString turn them
   * into names.
   */
  static final byte STD_NO_SUBCLASS = 0;
  static final byte STD_PERF_FREQ_1_MINUTE = 10;
  static final byte STD_PERF_COUNTER = 11;
  static final byte STD_PERF_QUALITY_COUNTER = 12;
  static final byte STD_PERF_AVAILABILITY = 13;
  static final byte STD_PERF_OCCUPANCY = 14;
  static final byte STD_PERF_OCCUPANCY_DIFF = 15;
  static final byte STD_PERF_HEARTBEAT = 16;
  static final byte STD_PERF_HEARTBEAT_AVAIL = 17;
  static final byte STD_PERF_COUNTER_PER_SEC = 18;
  static final byte STD_SMES_GREEN_ONLY_EXPLICIT = 50;
  static final byte STD_SMES_TRIGGER_STARTUP_TOOL = 60;
  static final byte STD_SMES_HEARTBEAT = 70;
  static final byte STD_MSC_CACHE = 90;
  static final byte STD_MSC_SYSLOG = 91;
  static final byte STD_MSC_EXTERNAL = 92;
  static final byte STD_MSC_LOGFILE = 93;
  static final byte STD_MSC_SECAUDIT = 94;


  /**
   * Definition status codes for typDefStatus; typDefStatusToString names them.
   */
  static final short TD_TS_USED = 1;
  static final short TD_TS_INITIAL = 10;
  static final short TD_TS_WARM_UP = 15;
  static final short TD_TS_ENABLED = 20;
  static final short TD_TS_DISABLED = 30;
  static final short TD_TS_MARK_DEL = 200;
  static final short TD_TS_ERROR_SLOT = 254;
  static final short TD_TS_FREE_SLOT = 255;


  /**
   * Custom status codes for customStatus; customStatusToString names them.
   */
  static final short TD_CS_INITIAL = 10;
  static final short TD_CS_PRESET = 100;
  static final short TD_CS_WPSET = 120;
  static final short TD_CS_DBSET = 130;


  /**
   * Codes for classOrSpecific; classOrSpecificToString names them.
   */
  static final short COS_CLASS = 10;
  static final short COS_TID_SPECIFIC = 20;



  /********************************************
   *                                          *
   *     C O N S T R U C T I O N              *
   *                                          *
   ********************************************/


  MonitoringNode(TID tid) {
    // The TID must be set before update(), because update() reads this node from MONA through it
    // and names it in its failure message.
    this.tid = tid;
    // Constructors cannot declare JMonException here, so a failed first read becomes a
    // RuntimeException carrying only the message text, and no node object is created.
    try {
      update();
    }
    catch (Exception e) {
      StringBuffer buf = new StringBuffer();
      buf.append("Update on node failed (").append(e.getMessage()).append(')');
      throw new RuntimeException(buf.toString());
    }
  }


  /********************************************
   *                                          *
   *     P U B L I C    M E T H O D S         *
   *                                          *
   ********************************************/


  /**
   * Returns the Name of the Properties for this monitoring node
   * which means the name of the configuration, e.g. BASIS.
   * @return the name of the Properties, e.g. BASIS.
   */
  public final String getPropertiesName() throws JMonException {
    // This is the cached configuration name from the last update(), not a fresh read.
    return mtClass;
  }

  /**
   * Returns the short name of the monitoring node, e.g. "RFCPortsUser"<BR>
   * The pair of short name and global system name (e.g. "A46:100") defines the monitoring<BR>
   * node of MONA between all systems in the landscape.
   * @return the short name of the monitoring node, e.q. "RFCPortsUser"
   */
  public final String getName() throws JMonException {
    return typDefName;
  }

  /**
   * Returns the long name of the monitoring node, e.g. "SAP Java Connectors\\..."<BR>
   * @return the long name of the monitoring node, e.q. "SAP Java Connectors\\..."
   */
  public final String getLongName() throws JMonException {
    // Unlike most getters, this asks MONA on every call rather than using cached data.
    try {
      return JMonAPI.getLongNameOfTid(tid);
    } catch (UnsatisfiedLinkError e) {
      throw new JMonAPIException("GetLongNameOfTid(tid) not found. Update jmon shared library.");
    }
  }

  /**
   * Returns the description of the monitoring node, e.g. "Number of opened RFC ports on user level"<BR>
   * @return the description of the monitoring node, e.q. "Number of opened RFC ports on user level"
   */
  public final XMIMessage getDescription() throws JMonException {
    return descriptionText;
  }

  /**
   * Gets the analysis method(s) of this monitoring node.
   * @return the analysis method(s) of this monitoring node.
   * @see com.sap.mona.api.AnalysisMethod
   */
  public final AnalysisMethod getAnalysisMethod() throws JMonException {
    return analysisMethod;
  }

  /**
   * Gets the auto reaction method(s) of this monitoring node.
   * @return the auto reaction method(s) of this monitoring node.
   * @see com.sap.mona.api.AutoReactionMethod
   */
  public final AutoReactionMethod getAutoReactionMethod() throws JMonException {
    return autoReactionMethod;
  }

  /**
   * Gets the data collection method(s) of this monitoring node.
   * @return the data collection method(s) of this monitoring node.
   * @see com.sap.mona.api.DataCollectionMethod
   */
  public final DataCollectionMethod getDataCollectionMethod() throws JMonException {
    return dataCollectionMethod;
  }

  /**
   * Gets the monitoring node properties of this monitoring node.
   * @return the monitoring node properties of this monitoring node.
   * @see com.sap.mona.api.MonitoringNodeProperties
   */
  public final MonitoringNodeProperties getProperties() throws JMonException {
    // A new MethodSet and properties object is built on every call, so changing the result does
    // not change this node. The constructor validates mtClass, so a null, empty or longer than 40
    // character name makes this call throw.
    MethodSet ms =
      new MethodSet(this.dataCollectionMethod,
                    this.autoReactionMethod,
                    this.analysisMethod);
    return new MonitoringNodeProperties(this.mtClass, ms);
  }

  /**
   * Reads the active alerts of this node.
   * @return a list of the active alerts of this node.
   * @see com.sap.mona.api.Alert
   */
  public final java.util.Vector getAlerts() throws JMonException {
    // This is read live, so its size can differ from getNumberOfActiveAlerts(), which is fixed at
    // the last update().
    return JMonAPI._readAlerts(tid);
  }

  /**
   * Returns the number of all active alerts of this node.
   * @return the number of all active alerts of this node.
   */
  public final int getNumberOfActiveAlerts() throws JMonException {
    return countOfActiveAlerts;
  }

  /**
   * Returns the total number of alerts of this node.
   * @return total number of alerts of this node.
   */
  public final int getTotalNumberOfAlerts() throws JMonException {
    return countSum;
  }

  /**
   * Returns the alert that caused the highest alert severity of this node.
   * @return the alert that caused the highest alert severity of this node, null if no alerts are present.
   * @see com.sap.mona.api.Alert
   */
  public final Alert getHighestAlert() throws JMonException {
    // This is null when MONA reported a null alert ID at the last update().
    return highestAlert;
  }

  /**
   * Returns the alert value that caused the highest alert severity of this node.
   * @return the alert value that caused the highest alert severity of this node.
   * @see com.sap.mona.api.AlertValue.
   */
  public final AlertValue getHighestAlertValue() throws JMonException {
    return highAlertValue;
  }

  /**
   * Returns the highest alert severity of this node.
   * @return the highest alert severity of this node.
   * @see com.sap.mona.api.Severity
   */
  public final short getHighestAlertSeverity() throws JMonException {
    return highAlertSeverity;
  }

  /**
   * Returns the current value of this node.
   * @return the current value of this node.
   * @see com.sap.mona.api.AlertValue.
   */
  public final AlertValue getCurrentValue() throws JMonException {
    return currentValue;
  }

  /**
   * Returns the current severity of this node.
   * @return the current severity of this node.
   * @see com.sap.mona.api.Severity
   */
  public final short getCurrentSeverity() throws JMonException {
    return currentSeverity;
  }

  /**
   * Returns the time of the last reported attribute value of this node.
   * @return the time of the last reported attribute value of this node.
   * @see java.util.Date
   */
  public final Date getLastValueTime() throws JMonException {
    // This is null when MONA reported a time of 0.
    return lastValueTime;
  }


  /********************************************
   *                                          *
   *  P A C K A G I N G   M E T H O D S       *
   *                                          *
   ********************************************/


  final String getObjectName() throws JMonException {
    return objectName;
  }

  final short getDefinitionStatus() throws JMonException {
    return typDefStatus;
  }

  final short getSpecificDefinitionStatus() throws JMonException {
    return customStatus;
  }

  final short getClassOrSpecific() throws JMonException {
    return classOrSpecific;
  }

  final TID getTID() {
    return tid;
  }

  /**
   * Replacing the TID does not refresh the cached data; call update() afterwards.
   */
  final void setTID(TID tid) {
    this.tid = tid;
  }

  /**
   * Reads all data of this node from MONA and overwrites the
   * current values with them.<BR>
   * @exception JMonException if the update fails.
   */
  public final void update() throws JMonException {
    try {
      JMonAPI._readMTE(this, true);
    }
    catch (Exception e) {
      StringBuffer buf = new StringBuffer();
      buf.append("Update on node ").append(tid.toNative()).append(" failed.");
      loc.warningT(buf.toString());
      // The original exception is kept as the cause. Fields already overwritten by the read stay
      // as they are.
      throw JMonException.create(e.toString(), e);
    }
  }

  /********************************************
   *                                          *
   *     P R E D I C A T E S                  *
   *                                          *
   ********************************************/

  /**
   * Compares this node to the specified object. The result is true if and only if the
   * argument is not null and is a node object that represents the same
   * node as this object.
   *
   * @param   obj   The object to compare this node against.
   * @return  true if the given object represents a MonitoringNode equivalent to
   *          this node, false otherwise.
   */
  public boolean equals(Object obj) {
    // Identity is the TID alone: two nodes of different subclasses with equal TIDs are equal, and
    // two nodes with null TIDs are equal.
    return
      (
        (obj instanceof MonitoringNode) &&
          (
            (tid == ((MonitoringNode) obj).getTID()) ||
            ((tid != null) && tid.equals(((MonitoringNode) obj).getTID()))
          )
      );
  }

  public int hashCode() {
    return tid == null ? 0 : tid.hashCode();
  }


  /********************************************
   *                                          *
   *     P R I V A T E   M E T H O D S        *
   *                                          *
   ********************************************/


  void toDebug(Location loc) {
    // typeToString reads internal values of the TID, so this needs a non-null TID.
    loc.debugT("{0}:", new Object[] {typeToString()});
    loc.debugT("  TID:                    {0}", new Object[] {tid});
    loc.debugT("  Subtype:                {0}", new Object[] {subtypeToString()});
    loc.debugT("  ShortName:              {0}", new Object[] {typDefName});
    loc.debugT("  DefinitionStatus:       {0}", new Object[] {typDefStatusToString()});
    loc.debugT("  ObjectName:             {0}", new Object[] {objectName});
    loc.debugT("  AnalysisMethod:         {0}", new Object[] {analysisMethod});
    loc.debugT("  DataCollectionMethod:   {0}", new Object[] {dataCollectionMethod});
    loc.debugT("  AutoReactionMethod:     {0}", new Object[] {autoReactionMethod});
    loc.debugT("  CustomStatus:           {0}", new Object[] {customStatusToString()});
    loc.debugT("  ClassOrSpecific:        {0}", new Object[] {classOrSpecificToString()});
    loc.debugT("  DescriptionText:        {0}", new Object[] {descriptionText});
    loc.debugT("  PropertiesName:         {0}", new Object[] {mtClass});
    loc.debugT("  HighAlertValue:         {0}", new Object[] {highAlertValue});
    loc.debugT("  HighAlertSeverity:      {0}", new Object[] {new Short(highAlertSeverity)});
    loc.debugT("  HighestAlert:           {0}", new Object[] {highestAlert});
    loc.debugT("  LastValueTime:          {0}", new Object[] {lastValueTime});
    loc.debugT("  CurrentAlertValue:      {0}", new Object[] {currentValue});
    loc.debugT("  CurrentAlertSeverity:   {0}", new Object[] {new Short(currentSeverity)});
    loc.debugT("  NumberOfActiveAlerts:   {0}", new Object[] {new Integer(countOfActiveAlerts)});
    loc.debugT("  TotalNumOfAlerts:       {0}", new Object[] {new Integer(countSum)});
  }

  /**
   * Only the performance, log and status node types are refined by subtype. Unknown codes yield a
   * descriptive string instead of an exception, so debug output never fails on a new code.
   */
  private final String typeToString() {
    switch (tid.getInternalValue(TID.TYPE_CLASS)) {
      case NodeFactory.TD_SUMMARY:
        // A summary type is split by the unique number: 1 gives the root, anything else a summary
        // node.
        if (tid.getInternalValue(TID.UNIQUE_NUM) == 1) {
          return "RootNode";
        }
        else {
          return "SummaryNode";
        }

      case NodeFactory.TD_MONIOBJECT:
        return "ObjectNode";

      case NodeFactory.TD_PERF:
        switch (subtype) {
          case STD_PERF_FREQ_1_MINUTE:
            return "PerfFreqAttribute";

          case STD_PERF_COUNTER:
            return "PerfCounterAttribute";

          case STD_PERF_COUNTER_PER_SEC:
            return "PerfCounterSecAttribute";

          case STD_PERF_OCCUPANCY:
            return "PerfOccupAttribute";

          case STD_PERF_OCCUPANCY_DIFF:
            return "PerfOccupDiffAttribute";

          case STD_PERF_AVAILABILITY:
            return "PerfAvailAttribute";

          case STD_PERF_QUALITY_COUNTER:
            return "PerfQualityAttribute";

          // Both heartbeat subtypes report under the generic performance attribute name.
          case STD_PERF_HEARTBEAT:
          case STD_PERF_HEARTBEAT_AVAIL:
            return "PerformanceAttribute";

          case STD_NO_SUBCLASS:
            return "PerfValueAttribute";

          default:
            StringBuffer buf = new StringBuffer();
            buf.append("Unknown subtype of performance attribute (").append(subtype).append(')');
            return buf.toString();
        }

      case NodeFactory.TD_MSG_CONT:
        switch (subtype) {
          case STD_MSC_CACHE:
            return "LogCacheAttribute";

          case STD_MSC_SYSLOG:
          case STD_MSC_EXTERNAL:
          case STD_MSC_SECAUDIT:
            return "LogAttribute";

          case STD_MSC_LOGFILE:
            return "LogFileAttribute";

          default:
            StringBuffer buf = new StringBuffer();
            buf.append("Unknown subtype of log attribute (").append(subtype).append(')');
            return buf.toString();
        }

      case NodeFactory.TD_SNGLMSG:
        switch (subtype) {
          case STD_SMES_GREEN_ONLY_EXPLICIT:
            return "StatusExpAttribute";

          case STD_SMES_HEARTBEAT:
          case STD_SMES_TRIGGER_STARTUP_TOOL:
            return "StatusAttribute";

          case STD_NO_SUBCLASS:
            return "StatusLineAttribute";

          default:
            StringBuffer buf = new StringBuffer();
            buf.append("Unknown subtype of status attribute(").append(subtype).append(')');
            return buf.toString();
        }

      case NodeFactory.TD_LONGTEXT:
      case NodeFactory.TD_SHORTTEXT:
        return "TextAttribute";

      default:
        StringBuffer buf = new StringBuffer();
        buf.append("Unkown type of node (").append(tid.getInternalValue(TID.TYPE_CLASS)).append(')');
        return buf.toString();
    }
  }

  private final String typDefStatusToString() {
    switch (typDefStatus) {
      case TD_TS_USED:
        return "USED";

      case TD_TS_INITIAL:
        return "INITIAL";

      case TD_TS_WARM_UP:
        return "WARM UP";

      case TD_TS_ENABLED:
        return "ENABLED";

      case TD_TS_DISABLED:
        return "DISABLED";

      case TD_TS_MARK_DEL:
        return "MARKED FOR DELETION";

      case TD_TS_ERROR_SLOT:
        return "ERROR SLOT";

      case TD_TS_FREE_SLOT:
        return "FREE SLOT";


      default:
        // The raw code is appended through Constants.bracket so unknown statuses remain visible in
        // the log.
        return "UNKNOWN".concat(Constants.bracket(typDefStatus));
    }
  }

  private final String customStatusToString() {
    switch (customStatus) {
      case TD_CS_INITIAL:
        return "INITIAL";

      case TD_CS_PRESET:
        return "PRESET";

      case TD_CS_WPSET:
        return "WPSET";

      case TD_CS_DBSET:
        return "DBSET";

      default:
        return "UNKNOWN".concat(Constants.bracket(customStatus));
    }
  }

  private final String classOrSpecificToString() {
    switch (classOrSpecific) {
      case COS_CLASS:
        return "CLASS";

      case COS_TID_SPECIFIC:
        return "TID SPECIFIC";

      default:
        return "UNKNOWN".concat(Constants.bracket(classOrSpecific));
    }
  }

  private final String subtypeToString() {
    switch (subtype) {
      case STD_NO_SUBCLASS:
        return "NO SUBCLASS";

      case STD_SMES_HEARTBEAT:
        return "HEARTBEAT";

      case STD_SMES_GREEN_ONLY_EXPLICIT:
        return "GREEN ONLY EXPLICIT";

      case STD_SMES_TRIGGER_STARTUP_TOOL:
        return "TRIGGER STARTUP TOOL";

      case STD_PERF_COUNTER:
        return "COUNTER";

      case STD_PERF_QUALITY_COUNTER:
        return "QUALITY COUNTER";

      case STD_PERF_OCCUPANCY:
        return "OCCUPANCY";

      case STD_PERF_OCCUPANCY_DIFF:
        return "OCCUPANCY DIFFERENCE";

      case STD_PERF_AVAILABILITY:
        return "AVAILABILITY";

      case STD_PERF_FREQ_1_MINUTE:
        return "FREQUENCY 1 MINUTE";

      case STD_PERF_HEARTBEAT_AVAIL:
        return "HEARTBEAT AVAILABILITY";

      case STD_PERF_COUNTER_PER_SEC:
        return "COUNTER PER SECOND";

      case STD_MSC_SYSLOG:
        return "SYSLOG";

      case STD_MSC_EXTERNAL:
        return "EXTERNAL";

      case STD_MSC_LOGFILE:
        return "LOGFILE";

      case STD_MSC_CACHE:
        return "CACHE";

      case STD_PERF_HEARTBEAT:
        return "HEARTBEAT";

      case STD_MSC_SECAUDIT:
        return "SECURITY AUDIT";

      default:
        return "UNKNOWN".concat(Constants.bracket(subtype));
    }
  }


  /**
   * This stores the definition data of a read; existing values are overwritten, not merged.
   */
  final void setMTEData(short typDefStatus,
                                String objectName,
                                String typDefName,
                                short subtype,
                                int countAlertInList,
                                AnalysisMethod analysisMethod,
                                DataCollectionMethod dataCollectionMethod,
                                AutoReactionMethod autoReactionMethod) {

    this.typDefStatus = typDefStatus;
    this.objectName = objectName;
    this.typDefName = typDefName;
    this.subtype = subtype;

    this.analysisMethod = analysisMethod;
    this.dataCollectionMethod = dataCollectionMethod;
    this.autoReactionMethod = autoReactionMethod;
  }

  /**
   * This stores the property data of a read.
   */
  final void setMTEProperty(short customStatus,
                                    short classOrSpecific,
                                    int severity,
                                    byte keepAlertsType,
                                    int keepAlertsMax,
                                    int dataCollectionInterval,
                                    int inactiveTime,
                                    int warmUpTime,
                                    String descriptionTextClass,
                                    String descriptionTextID,
                                    String mtClass) {

    this.customStatus = customStatus;
    this.classOrSpecific = classOrSpecific;
    this.severity = severity;
    this.keepAlertsType = keepAlertsType;
    this.keepAlertsMax = keepAlertsMax;
    this.dataCollectionInterval = dataCollectionInterval;
    // A negative inactive time encodes that heartbeat alerts are enabled; the magnitude is the
    // time itself. For example, -300 gives enabled and 300, and 300 gives disabled and 300.
    // Math.abs(Integer.MIN_VALUE) stays negative.
    this.heartbeatAlertGenerationEnabled = (inactiveTime < 0);
    this.inactiveTime = Math.abs(inactiveTime);
    this.warmUpTime = warmUpTime;
    // The description is rebuilt on every read from its message class and ID.
    this.descriptionText = new XMIMessage(descriptionTextClass, descriptionTextID);
    this.mtClass = mtClass;
  }

  final void setMTEValue(short highAlertValue,
                                 short highAlertSeverity,
                                 AID highAlertAID,
                                 long lastValueTime,
                                 short currentValue,
                                 short currentSeverity,
                                 int countOfActiveAlerts,
                                 int countSum) {

    this.highAlertValue = AlertValue.getValue(highAlertValue);
    this.highAlertSeverity = highAlertSeverity;
    // A null alert ID means there is no highest alert, so null is stored instead of an Alert.
    this.highestAlert = highAlertAID.isNull() ? null : new Alert(highAlertAID);
    this.currentValue = AlertValue.getValue(currentValue);
    this.currentSeverity = currentSeverity;
    this.countOfActiveAlerts = countOfActiveAlerts;
    this.countSum = countSum;
    // MONA sends seconds since the epoch, with 0 for "no value yet". For example, 1000000000 s
    // becomes a Date of 1000000000000 ms. The report methods divide by 1000 for the reverse
    // direction.
    if (lastValueTime==0L)
    {
      this.lastValueTime = null;
    }
    else
    {
      this.lastValueTime = new Date(1000L*lastValueTime);
    }
  }

}
