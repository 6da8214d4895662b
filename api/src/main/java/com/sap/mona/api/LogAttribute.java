package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * {@link LogAttribute} is supertype of {@link LogCacheAttribute } and {@link LogFileAttribute } and 
 * holds the log specific properties of the node.
 * {@link #getSpecificProperties()} returns a copy of these properties.
 *
 * @see LogCacheAttribute
 * @see LogFileAttribute
 */
public class LogAttribute extends CustomizableAttributeNode {

  /**
   * Cached state, filled only by the package-private setMsgCProperty and setMsgCValue. The getters
   * return these fields and make no native call, so the declared JMonException is not raised by
   * them.
   */
  private AlertValue   alertCreateValue;
  private int          alertCreateSeverity;
  private byte         currentMsgMode;
  private int          currentMsgTimeFrame;
  private int          maxAlertsPerID;
  private byte         keepLinesType;
  private int          keepLinesMax;
  private LogMessage  currentMessage;

  LogAttribute(TID tid) { super(tid); }
  
  /**
   * Returns configured alert value
   * 
   * @return the configured alert value
   * @exception JMonException on underlying API error
   */
  public final AlertValue getAlertValue() throws JMonException {
    return alertCreateValue;
  }
  
  /**
   * Returns the configured alert severity
   * 
   * @return the configured alert severity
   * @exception JMonException on underlying API error
   */
  public final int getSeverity() throws JMonException {
    return alertCreateSeverity;
  }
  
  /**
   * Returns the configured mode to determine which message line is returned in {@link #getCurrentMessage}:
   * 1 (last), 2 (highest alert) or 3 (worst).
   * 
   * @return the configured mode to determine which message line is returned in {@link #getCurrentMessage} 
   * @exception JMonException on underlying API error
   */
  public final byte getCurrentMsgMode() throws JMonException {
    return currentMsgMode;
  }
  
  /**
   * Returns the configured time interval
   * in seconds to determine if the last messages are still considered valid at the time when {@link #getCurrentMessage}
   * is called.
   * 
   * @return the configured time interval
   *  in seconds to determine if the last messages are still considered valid at the time when {@link #getCurrentMessage}
   *  is called.  
   *  @exception JMonException on underlying API error
   */
  public final int getCurrentMsgTimeFrame() throws JMonException {
    return currentMsgTimeFrame;
  }
  
  /**
   * Returns the configured maximum value defining how many alerts are created with the same message ID.
   * 
   * @return the configured maximum value defining how many alerts are created with the same message ID
   * @exception JMonException on underlying API error
   */
  public final int getMaxAlertsPerID() throws JMonException {
    return maxAlertsPerID;
  }
  
  /**
   * Returns the configured type of storage pertaining to the number of lines holding:
   * 0 (all), 1 (oldest) or 2 (newest).
   * 
   * @return the configured type of storage pertaining to the number of lines holding
   * @exception JMonException on underlying API error
   */
  public final short getKeepLinesType() throws JMonException {
    // Widening keeps the sign of the byte. The documented codes 0 to 2 are unchanged, but a byte
    // such as -1 stays -1.
    return keepLinesType;
  }
  
  /**
   * Returns the configured maximum number of lines to be kept.
   * 
   * @return the configured maximum number of lines to be kept
   *  @exception JMonException on underlying API error
   */
  public final int getKeepLinesMax() throws JMonException {
    return keepLinesMax;
  }
  
  /**
   * Returns the current message, respecting the configured mode to determine the current message line {@link #getCurrentMsgMode}
   * and the given time interval {@link #getCurrentMsgTimeFrame}. A <B>null</B> value is returned, if no valid message line is found.
   * 
   * @return the current message configured by {@link #getCurrentMsgMode} and {@link #getCurrentMsgTimeFrame}
   *  @exception JMonException on underlying API error
   */
  public final LogMessage getCurrentMessage() throws JMonException {
    // null when the last setMsgCValue call had no usable line.
    return currentMessage;
  }
  
  /**
   * Returns a <B>copy</B> of the properties of this {@link LogAttribute}.
   * 
   * @return a <B>copy</B> of the properties of this {@link LogAttribute}.
   *  @exception JMonException on underlying API error
   */
  public final LogProperties getSpecificProperties() throws JMonException {
    // Builds new MethodSet and LogProperties objects on each call, mixing inherited fields with
    // the log fields. The field references are passed as they are. The arguments are positional,
    // so their order must match the LogProperties constructor.
    MethodSet      ms = new MethodSet(dataCollectionMethod, autoReactionMethod, analysisMethod);
    return new LogProperties(mtClass, ms, customGroupName,
                             severity, keepAlertsType, keepAlertsMax,
                             dataCollectionInterval, inactiveTime,
                             heartbeatAlertGenerationEnabled, warmUpTime, alertCreateValue,
                             alertCreateSeverity, currentMsgMode, currentMsgTimeFrame,
                             maxAlertsPerID, keepLinesType, keepLinesMax);
  }
  
  /**
   * Prints the inherited fields first. Primitive values are boxed to fill the {0} placeholders.
   */
  void toDebug(Location loc) {
    super.toDebug(loc);
    loc.debugT("  AlertCreateValue:       {0}", new Object[] { alertCreateValue });
    loc.debugT("  AlertCreateSeverity:    {0}", new Object[] { new Integer(alertCreateSeverity) });
    loc.debugT("  CurrentMsgMode:         {0}", new Object[] { currentMsgModeToString() });
    loc.debugT("  CurrentMsgTimeFrame:    {0}", new Object[] { new Integer(currentMsgTimeFrame) });
    loc.debugT("  MaxAlertsPerID:         {0}", new Object[] { new Integer(maxAlertsPerID) });
    loc.debugT("  KeepLinesType:          {0}", new Object[] { keepLinesTypeToString() });
    loc.debugT("  KeepLinesMax:           {0}", new Object[] { new Integer(keepLinesMax) });
    loc.debugT("  CurrentMessage:         {0}", new Object[] { currentMessage });
  }
  
  /**
   * Known modes are 1 to 3. Any other value prints as UNKNOWN plus the bracketed raw value.
   */
  private final String currentMsgModeToString() {
    switch (currentMsgMode) {
      case LogProperties.CURRENT_IS_LAST_MSG:          return "LAST";
      case LogProperties.CURRENT_IS_HIGHEST_ALERT_MSG: return "HIGHEST ALERT";
      case LogProperties.CURRENT_IS_WORST_MSG:         return "WORST";
      default:                                         return "UNKNOWN" + Constants.bracket(currentMsgMode);
    }
  }

  /**
   * Known types are 0 to 2. Any other value prints as UNKNOWN plus the bracketed raw value.
   */
  private final String keepLinesTypeToString() {
    switch (keepLinesType) {
      case LogProperties.KEEP_ALL_LINES:    return "ALL";
      case LogProperties.KEEP_OLDEST_LINES: return "OLDEST";
      case LogProperties.KEEP_NEWEST_LINES: return "NEWEST";
      default:                              return "UNKNOWN" + Constants.bracket(keepLinesType);
    }
  }
  
  /**
   * The short alert value is mapped through AlertValue.getValue. This method also sets the
   * inherited customGroupName.
   */
  final void setMsgCProperty(short alertCreateValue, int alertCreateSeverity, 
                             byte currentMsgMode, int currentMsgTimeFrame,
                             int maxAlertsPerID, byte keepLinesType, 
                             int keepLinesMax, String customGroupName) {
    this.alertCreateValue      = AlertValue.getValue(alertCreateValue);
    this.alertCreateSeverity   = alertCreateSeverity;
    this.currentMsgMode        = currentMsgMode;
    this.currentMsgTimeFrame   = currentMsgTimeFrame;
    this.maxAlertsPerID        = maxAlertsPerID;
    this.keepLinesType         = keepLinesType;
    this.keepLinesMax          = keepLinesMax;
    this.customGroupName       = customGroupName;
  }
  
  /**
   * Note the order: this method takes value and severity interleaved, but LogMessage takes both
   * values first and then both severities. messageID is not stored. timeStamp is passed on
   * unchanged in seconds.
   */
  final void setMsgCValue(String messageID, long timeStamp, short valueOrig, 
                          short severityOrig, short valueFltrd, 
                          short severityFltrd, String client,
                          String sapUserID, MessageLine currentLine) {
    // A null line or an isNull() line clears the current message, so getCurrentMessage() then
    // returns null.
    if ((currentLine == null) || (currentLine.isNull())) {
      this.currentMessage = null;
    } else {
      this.currentMessage = new LogMessage(currentLine, timeStamp, 
                                          valueOrig, valueFltrd, 
                                          severityOrig, severityFltrd, 
                                          client, sapUserID);
    }
  }
}
