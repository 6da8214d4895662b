/*
 * Bridges Java monitoring code to a native library through static methods, most of them native.
 * Callers create or attach nodes such as contexts, summaries, objects, performance, status-message
 * and message-container attributes, and get back a TID. They pass that TID to later calls that
 * report values, preset tools, customize, read or delete the node. The few Java bodies either pick
 * the native variant from MonitoringAgent's mode, turn a missing native function into an exception
 * or readable text, or run checkConnection before delegating. The native calls themselves do no
 * such check.
 */
package com.sap.mona.api;

import java.util.HashSet;
import java.util.Vector;

/**
 * This class wraps the native methods of JMon.
 */
final class JMonAPI {
  
  /**
   * Constructor not available
   */
  private JMonAPI() {
  }
  
  /**
   * Decodes the packed int from getVersion, calling the native function once per field. Bits
   * 16..27 give the first number, bits 0..15 the second, and bits 28..31 only select the Unicode
   * label. For example, 0x10020005 gives "2.5 Unicode Version", and 0x00030001 gives "3.1
   * Non-Unicode Version".
   */
  static final String printCVersion() {
    StringBuffer buf = new StringBuffer();
    // The mask 0xFFF0000 drops bits 28..31 before the shift, so a set top bit can't leak into the
    // first number through sign extension.
    buf.append((getVersion() & 0xFFF0000) >> 16).append('.');
    buf.append(getVersion() & 0xFFFF).append(' ');
    // The result is compared with zero, not with the mask, so the test also holds when the packed
    // int is negative.
    if ((getVersion() & 0xF0000000) == 0) {
      buf.append("Non-Unicode Version");
    } else {
      buf.append("Unicode Version");
    }
    return buf.toString();
  }
  
  /**
   * Opens the local monitoring segment.
   *
   * @param  system    the number of the monitoring segment which has to be opened.
   * @param  openMode  access rights needed for this session.
   * @exception JMonAPIException :
   *              if the segment could not be opened or attached.
   */
  static final native void openMonitoringSegment(int system, int openMode)
    throws JMonAPIException;
  
  /**
   * Same as JMonAPI.openMonitoringSegment(int system, int openMode).  
   * Additionally, parameter 'systemName' specifies 
   * the name of the system and 'runMode' the usage mode it is opened in.
   */
  static final native void openMonitoringSegment(int system,
      String systemName,
      int runMode,
      int openMode) throws JMonAPIException;
  
  /**
   * Closes the currently open local monitoring segment.
   */
  static final native void closeMonitoringSegment()
    throws JMonAPIException;
  
  /**
   * Reads the instance data for the given segment number. SegmentInfo and SharedMemoryInfo below
   * take no argument, so they refer to the currently open segment.
   */
  static final native InstanceInfo getR3InstanceInfo(int system) throws JMonAPIException;
  static final native SegmentInfo getMonitorSegmentInfo() throws JMonAPIException;
  static final native SharedMemoryInfo getSharedMemoryInfo() throws JMonAPIException;
  
  static final native String getLongNameOfTid(TID tid) throws JMonAPIException;
  
  /**
   * Resolves a complete node name to its TID. The variant below resolves a name relative to
   * startTID instead.
   */
  static final native TID getMTETIDByFullName(String name) throws JMonAPIException;
  
  static final native TID getMTETIDByTIDAndRelativeName(TID startTID, String relativeName)
    throws JMonAPIException;
  
  /**
   * Creates the monitor context, either for the host or for the current system.
   */
  static final TID _createAttachMC(String mcName,
                                   String mcOwner,
                                   String mteF1HelpTextMsgType,
                                   String mteF1HelpTextMsgID,
                                   String client,
                                   String mteClass)
    throws JMonAPIException {
    // In host mode the context is created for the host. Otherwise the system name from
    // MonitoringAgent is added as a seventh argument to the system-scoped variant. Both return the
    // TID of the new or attached context.
    if (MonitoringAgent.isHostMode()) {
      return createAttachMC(mcName, mcOwner, mteF1HelpTextMsgType, mteF1HelpTextMsgID, client, mteClass);
    } else {
      return createAttachMCSystem(mcName, mcOwner, mteF1HelpTextMsgType, mteF1HelpTextMsgID, client, mteClass, MonitoringAgent.getSystemName());
    }
  }
  
  static final native TID createAttachMC(String mcName, String mcOwner, String mteF1HelpTextMsgType, 
                                         String mteF1HelpTextMsgID, String client, String mteClass)
    throws JMonAPIException;
  
  static final native TID createAttachMCSystem(String mcName, String mcOwner, String mteF1HelpTextMsgType, 
                                               String mteF1HelpTextMsgID, String client, String mteClass, String systemName)
    throws JMonAPIException;
  
  /**
   * Creates or attaches a summary node below parentTid and returns its TID. Subsequent nodes can
   * use that TID as their parent.
   */
  static final native TID createAttachSum(TID parentTid,
                                          String name,
                                          String mteF1HelpTextMsgType,
                                          String mteF1HelpTextMsgID,
                                          String mteClass)
    throws JMonAPIException;

  /**
   * Same shape as createAttachSum, but for a monitoring object node.
   */
  static final native TID createAttachMO(TID parentTid,
                                          String name,
                                          String mteF1HelpTextMsgType,
                                          String mteF1HelpTextMsgID,
                                          String mteClass)
    throws JMonAPIException;

  /**
   * Attaches a text attribute named attrName to the object mo and returns the attribute's TID.
   */
  static final native TID assignMOTextAttribute(TID mo,
                                                String attrName,
                                                String mteF1HelpTextMsgType,
                                                String mteF1HelpTextMsgID,
                                                String attrText,
                                                String mteClass)
    throws JMonAPIException;

  /**
   * Creates or attaches a performance attribute. The four thresholds give the green/yellow/red
   * transitions in both directions, and direction and relevantValueType are passed to the native
   * side as they are. The last five strings name the data collection, auto-reaction and analysis
   * tools.
   */
  static final native TID createAttachPerf(TID parentTid,
                                           String name,
                                           String mteClass,
                                           int severity,
                                           byte keepAlertsType,
                                           int keepAlertsMax,
                                           int dataCollectionInterval,
                                           int inactiveTime,
                                           int warmUpTime,
                                           String mteF1HelpTextMsgType,
                                           String mteF1HelpTextMsgID,
                                           String specificName,
                                           int subtype,
                                           byte relevantValueType,
                                           byte direction,
                                           int thresholdFromGreenToYellow,
                                           int thresholdFromYellowToRed,
                                           int thresholdFromYellowToGreen,
                                           int thresholdFromRedToYellow,
                                           String unit,
                                           int decimals,
                                           String alertTextMsgType,
                                           String alertTextMsgID,
                                           String dataCollectionName,
                                           String dataCollectionDispatcher,
                                           String autoReactionName,
                                           String autoReactionDispatcher,
                                           String analysisName)
    throws JMonAPIException;

  /**
   * Integer reporting path. Unlike reportPerfCounter, it takes the number of values that make up
   * the value instead of a reference-attribute value.
   */
  static final native void reportPerfValueExt(TID tid,
                                              int value,
                                              int numberOfValues,
                                              long timeStamp,
                                              String client,
                                              String sapUserId,
                                              MessageParameters messageParameters,
                                              String reportedBy)
    throws JMonAPIException;
                                 
  /**
   * Reports a double value together with a reference-attribute value. Per the comment above,
   * reportPerfValueExt takes an int plus the count of values instead.
   */
  static final native void reportPerfCounter(TID tid, 
                                             double value, 
                                             double refAttrValue, 
                                             long timeStamp,
                                             String client,
                                             String sapUserId,
                                             MessageParameters messageParameters,
                                             String reportedBy)
    throws JMonAPIException;
                                 
  /**
   * Creates or attaches a status-message attribute. alertMode and alertShift are passed through
   * unchanged, and reportSMsgXMIMessage reports to the returned TID.
   */
  static final native TID createAttachSMsg(TID parentTid,
                                           String name,
                                           String mteClass,
                                           int severity,
                                           byte keepAlertsType,
                                           int keepAlertsMax,
                                           int dataCollectionInterval,
                                           int inactiveTime,
                                           int warmUpTime,
                                           String mteF1HelpTextMsgType,
                                           String mteF1HelpTextMsgID,
                                           String specificName,
                                           int subtype,
                                           byte alertMode,
                                           byte alertShift,
                                           String dataCollectionName,
                                           String dataCollectionDispatcher,
                                           String autoReactionName,
                                           String autoReactionDispatcher,
                                           String analysisName)
    throws JMonAPIException;
    
  /**
   * Reports one message line with an int value to a status-message attribute.
   */
  static final native void reportSMsgXMIMessage(TID tid,
                                                int value,
                                                MessageLine msg,
                                                String reportedBy)
    throws JMonAPIException;
    
  /**
   * Creates or attaches a message container. alertCreateValue, alertCreateSeverity,
   * currentMsgMode, currentMsgTimeFrame, maxAlertsPerMsgID, keepLinesType and keepLinesMax are the
   * same settings that LogAttribute later holds after a read.
   */
  static final native TID createAttachMsgC(TID parentTid,
                                           String name,
                                           String mteClass,
                                           int alertClass,
                                           byte keepAlertsType,
                                           int keepAlertsMax,
                                           int dataCollectionInterval,
                                           int inactiveTime,
                                           int warmUpTime,
                                           String mteF1HelpTextMsgType,
                                           String mteF1HelpTextMsgID,
                                           String specificName,
                                           int subtype,
                                           int alertCreateValue,
                                           int alertCreateSeverity,
                                           byte currentMsgMode,
                                           int currentMsgTimeFrame,
                                           int maxAlertsPerMsgID,
                                           byte keepLinesType,
                                           int keepLinesMax,
                                           String dataCollectionName,
                                           String dataCollectionDispatcher,
                                           String autoReactionName,
                                           String autoReactionDispatcher,
                                           String analysisName)
    throws JMonAPIException;
    
  /**
   * LogCacheAttribute.report and LogFileAttribute.report call this only after they check the
   * severity range and reject a null line or value. messageValue is filled from
   * AlertValue.getValue(), and the arguments are positional.
   */
  static final native void reportMsgCXMIMessage(TID tid,
                                                String messageCode,
                                                int messageValue,
                                                int severity,
                                                String client,
                                                String sapUserID,
                                                MessageLine msg,
                                                String reportedBy)
    throws JMonAPIException;
    
  /**
   * Each tool is preset by the method's name and dispatcher, for the node's properties name.
   */
  static final native void presetMTECollectingTool(TID tid, 
                                                   String methodName,
                                                   String dispatcher,
                                                   String mteClass)
    throws JMonAPIException;
    
  /**
   * Same argument shape as presetMTECollectingTool, but sets the tool that runs on an alert.
   */
  static final native void presetMTEOnAlertTool(TID tid, 
                                                String methodName,
                                                String dispatcher,
                                                String mteClass)
    throws JMonAPIException;
    
  /**
   * Same argument shape as presetMTECollectingTool, but sets the analysis tool.
   */
  static final native void presetMTEAnalyzeTool(TID tid, 
                                                String methodName,
                                                String dispatcher,
                                                String mteClass)
    throws JMonAPIException;
    
  /**
   * Applies the given properties to the attribute node; fails with a JMonAPIException
   * if the native library does not provide this function.
   */
  static final void customizeNode(TID tid,
                                  AttributeNodeProperties properties,
                                  XMIMessage description,
                                  int cusStatus)
    throws JMonAPIException {
    // Flattens the properties into the native signature. properties and description must be
    // non-null, because their getters run before the native call and nothing catches a
    // NullPointerException here. An UnsatisfiedLinkError means the loaded library lacks this
    // function. It is turned into a JMonAPIException so callers need not catch an Error.
    try {
      customizeNode(tid,
                    properties.getSeverity(),
                    properties.getKeepAlertsType(),
                    properties.getKeepAlertsMax(),
                    properties.getDataCollectionInterval(),
                    properties.getInactiveTime(),
                    properties.getWarmUpTime(),
                    description.getMsgType(),
                    description.getMsgID(),
                    properties.getName(),
                    cusStatus);
    } catch (UnsatisfiedLinkError e) {
      // Do not localize
      throw new JMonAPIException("CustomizeNode(...) not found. Update jmon shared library.");
    }
  }
  
  /**
   * This is the native target of the wrapper above. Its mteClass parameter receives
   * properties.getName() there, and cusStatus is passed on unchanged.
   */
  static final native void customizeNode(TID tid, int severity,
                                         byte keepAlertsType, int keepAlertsMax,
                                         int dataCollectionInterval, int inactiveTime, int warmUpTime,
                                         String mteF1HelpTextMsgType, String mteF1HelpTextMsgID, String mteClass,
                                         int cusStatus)
    throws JMonAPIException;
    
  static final String _printTID(TID tid)
    throws JMonAPIException {
    // The connection check guards only this wrapper. Calling printTID directly skips it.
    checkConnection();
    return printTID(tid);
  }
  
  static final native String printTID(TID tid)
    throws JMonAPIException;
    
  /**
   * Compares two TIDs on the native side, so callers need not compare the Java objects themselves.
   */
  static final native boolean isEqualTID(TID tid1, TID tid2)
    throws JMonAPIException;
    
  static final native boolean isNullTID(TID tid)
    throws JMonAPIException;
    
  /**
   * Attaches one of the common nodes chosen by commonMTEType and returns its TID.
   */
  static final native TID attachCommonMTE(int commonMTEType)
    throws JMonAPIException;
    
  static final void _readMTE(MonitoringNode node, boolean copyCustomizing)
    throws JMonAPIException {
    // Checks the connection first, then has the native side fill the passed node in place rather
    // than return a new object.
    checkConnection();
    readMTE(node, copyCustomizing);
  }

  /**
   * copyCustomizing is only passed through, so whether customizing data is copied into the node is
   * decided natively.
   */
  static final native void readMTE(MonitoringNode node, boolean copyCustomizing)
    throws JMonAPIException;
    
  static final native int  readMTESubtype(TID tid)
    throws JMonAPIException;
    
  static final void _readAlert(Alert alert)
    throws JMonAPIException {
    // Like _readMTE, this fills the given Alert object in place after the connection check.
    checkConnection();
    readAlert(alert);
  }
  
  static final native void readAlert(Alert alert)
    throws JMonAPIException;
    
  /**
   * Returns a raw Vector of nodes matching the tool run status, limited by maxCount. The element
   * type is set by the native code.
   */
  static final native Vector getMTEByToolRunStatus(String externalName,
                                                   short runStatus,
                                                   int maxCount,
                                                   int referenceAttributeNumber)
    throws JMonAPIException;
  
  /**
   * Sets the run status of one tool on a node, and toolType selects which tool.
   */
  static final native void changeMTEToolRunStatus(TID tid,
                                                  short toolType,
                                                  short runStatus)
    throws JMonAPIException;
  
  /**
   * timeStamp is a long and is passed unchanged, so its unit is whatever the native side expects.
   */
  static final native void setMTEToolTimeStampStarted(TID tid,
                                                      short toolType,
                                                      long timeStamp)
    throws JMonAPIException;
 
  /**
   * Changes an alert's status, addressed by its AID rather than by a TID.
   */
  static final native void changeAlertStatus(AID alertKey,
                                             short newStatus,
                                             String transfer,
                                             long timeStamp)
    throws JMonAPIException;
    
  /**
   * Unlike most natives here, this declares no JMonAPIException. printCVersion relies on it to
   * decode the packed value.
   */
  static final native int getVersion();
    
  /**
   * Cover for getVersionString, that avoids an exception if the JMon Lib does not have
   * this function implemented.
   */
  static final String _getVersionString() {
    // Throwable is caught so that both a missing native function and any other failure come back
    // as fixed text. A caller therefore always gets a string, and can only tell an error by its
    // content.
    try {
      return getVersionString();
    } catch (Throwable t) {
      // Do not localize
      return "GetVersionString() not found. Update jmon shared library.";
    }
  }

  static final native String getVersionString();
    
  static final native void JDispInitialization()
    throws JMonAPIException;
    
  /**
   * Starts native tracing to fileName. setTraceLevel returns a byte from the native side and
   * declares no checked failure.
   */
  static final native void initTrace(String fileName, byte mode)
    throws JMonAPIException;
    
  static final native byte setTraceLevel(short component, byte newLevel);
    
  /**
   * Deletes the node with this TID. A TID saved before the delete may no longer resolve
   * afterwards.
   */
  static final native void deleteMTE(TID tid)
    throws JMonAPIException;
    
  /**
   * Reads the subtree below tid down to depth levels and returns it as a raw Vector.
   */
  static final native Vector readTree(TID tid, int depth)
    throws JMonAPIException;
    
  static final Vector _readLogCacheLines(TID tid)
    throws JMonAPIException {
    // LogCacheAttribute.getAllMessages reaches the native read through this check. A call made
    // while not connected throws before touching the library.
    checkConnection();
    return readLogCacheLines(tid);
  }
	                   
  static final native Vector readLogCacheLines(TID tid)
    throws JMonAPIException;
    
  /**
   * Returns the TID of the parent of tid.
   */
  static final native TID readParent(TID tid)
    throws JMonAPIException;
    
  static final native Vector readAlerts (TID tid, int maxCount)
    throws JMonAPIException;
    
  static final Vector _readAlerts (TID tid)
    throws JMonAPIException {
    checkConnection();
    // Passes 0 for maxCount, and the native side decides what limit 0 means.
    return readAlerts (tid, 0);
  }

  /**
   * The sign of separatorIndex selects the kind of read. The two wrappers below pass the same
   * magnitude with opposite signs.
   */
  static final native HashSet readAbbreviations(TID tid, HashSet names, int separatorIndex)
    throws JMonAPIException;
  
  static final HashSet _readAbbreviations(TID tid, HashSet names)
    throws JMonAPIException {
    checkConnection();
    // Passes the positive separator index, selecting the normal abbreviation read.
    return readAbbreviations(tid, names, Constants.MAX_ORIGINAL_VISIBLE);
  }
  
  static final HashSet _readBadAbbreviations(TID tid, HashSet names)
    throws JMonAPIException {
    checkConnection();
    // Passes the same magnitude negated, which selects the bad-abbreviation read. For example, if
    // MAX_ORIGINAL_VISIBLE were 20, this would pass -20.
    return readAbbreviations(tid, names, -Constants.MAX_ORIGINAL_VISIBLE);
  }
  
  /**
   * Returns a raw Vector for the cleanup, matched by the tail of the name under tid.
   */
  native static final Vector cleanUpBadAbbreviations(TID tid,
                                                     String nameTail)
    throws JMonAPIException;
  
  native static final Vector readContexts() throws JMonAPIException;
  
  /**
   * Checks only the connection flag kept by MonitoringAgent, not whether the native segment is
   * still attached. The thrown exception carries error code 0.
   */
  private static final void checkConnection() throws JMonAPIException {
    if (!MonitoringAgent.isConnected()) {
      throw new JMonAPIException("Not connected to a segment.");
    }
  }
}
