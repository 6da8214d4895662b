package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * This class contains the attributes of a log file class.
 */
public final class LogProperties extends AttributeNodeProperties {

  /**
   * Shared by the setters that reject values: each logs a warning here and then throws, so a
   * rejected call leaves its field unchanged.
   */
  private static final Location loc = Location.getLocation(LogProperties.class);

  /**
   * <code>KEEP_ALL_LINES</code> is defined for the parameter
   * <code>keepLinesType</code>.
   */
  public static final byte KEEP_ALL_LINES = 0;
  /**
   * <code>KEEP_OLDEST_LINES</code> is defined for the parameter
   * <code>keepLinesType</code>.
   */
  public static final byte KEEP_OLDEST_LINES = 1;
  /**
   * <code>KEEP_NEWEST_LINES</code> is defined for the parameter
   * <code>keepLinesType</code>.
   */
  public static final byte KEEP_NEWEST_LINES = 2;
  /**
   * The default value for <code>keepLinesMax</code> is 100.
   */
  public static final int DEFAULT_MAXNUM_LINES = 100;
  /**
   * <code>CURRENT_IS_LAST_MSG</code> is defined for the parameter
   * <code>currentMsgMode</code>. This is the default.
   */
  public static final byte CURRENT_IS_LAST_MSG = 1;
  /**
   * <code>CURRENT_IS_HIGHEST_ALERT_MSG</code> is defined for the parameter
   * <code>currentMsgMode.</code>
   */
  public static final byte CURRENT_IS_HIGHEST_ALERT_MSG = 2;
  /**
   * <code>CURRENT_IS_WORST_MSG</code> is defined for the parameter
   * <code>currentMsgMode.</code>
   */
  public static final byte CURRENT_IS_WORST_MSG = 3;
  /**
   * The default message severity is 50.
   */
  public static final int DEFAULT_MSG_SEVERITY = 50;
  /**
   *  <code>DEFAULT_CURRENT_MSG_TIME_FRAME</code> is used for the parameter
   * <code>currentMsgTimeFrame</code>.
   */
  static final int DEFAULT_CURRENT_MSG_TIME_FRAME = 0;
  /**
   * <code>DEFAULT_MAX_ALERTS_PER_ID</code> is used for the parameter
   * <code>maxAlertsPerID</code>.
   */
  static final int DEFAULT_MAX_ALERTS_PER_ID = 1;

  /**
   * These initialisers are the defaults every constructor starts from. A constructor overwrites
   * only the attributes it is given.
   */
  private AlertValue alertCreateValue = AlertValue.GREEN;
  private int alertCreateSeverity = DEFAULT_MSG_SEVERITY;

  private byte currentMsgMode = CURRENT_IS_LAST_MSG;
  private int currentMsgTimeFrame = DEFAULT_CURRENT_MSG_TIME_FRAME;
  private int maxAlertsPerID  = DEFAULT_MAX_ALERTS_PER_ID;

  /**
   * Codes 0 to 2 are valid here; 0 (KEEP_ALL_LINES) is the default.
   */
  private byte keepLinesType = KEEP_ALL_LINES;
  // maximum number of lines to keep, the default is 100
  private int keepLinesMax = DEFAULT_MAXNUM_LINES;


  /**
   * Create default Log Properties.
   */
  public LogProperties(String propName) throws IllegalArgumentException {
    // Only the name is set. The log attributes keep their defaults: GREEN, severity 50,
    // last-message mode, time frame 0, one alert per ID, all lines kept, at most 100 lines.
    super(propName);
  }

  /**
   * Create default Log Properties with a specified <code>alertCreateValue</code>.
   */
  public LogProperties(String propName, AlertValue alertCreateValue)
                throws IllegalArgumentException {
    super(propName);
    // Stored without a null check.
    this.alertCreateValue = alertCreateValue;
  }

  /**
   * Create default Log Properties with specified parameters.
   */
  public LogProperties(String propName, MethodSet methods,
                       AlertValue alertCreateValue, int alertCreateSeverity)
                throws IllegalArgumentException {
    super(propName);

    // The method set goes to the inherited setter before the log fields are assigned.
    // alertCreateSeverity is stored without the 0 to 255 check that setSeverity applies.
    setMethods(methods);
    this.alertCreateValue = alertCreateValue;
    this.alertCreateSeverity = alertCreateSeverity;
  }

  /**
   * Create Log Properties with all attributes specified.
   */
  LogProperties(String propName, MethodSet methods, String specificPropName,
                int severity, byte keepAlertsType, int keepAlertsMax,
                int dataCollectionInterval, int inactiveTime,
                boolean heartbeatAlertGenerationEnabled, int warmUpTime,
                AlertValue alertCreateValue, int alertCreateSeverity,
                byte currentMsgMode, int currentMsgTimeFrame,
                int maxAlertsPerID, byte keepLinesType, int keepLinesMax) {

    // Everything is stored as passed, without the checks in setSeverity, setCurrentMsgMode and
    // setKeepLinesType. Callers must pass only the codes and ranges those setters accept. The
    // severity given here goes to the superclass and is separate from alertCreateSeverity.
    super(propName, methods, specificPropName, severity, keepAlertsType,
          keepAlertsMax, dataCollectionInterval, inactiveTime,
          heartbeatAlertGenerationEnabled, warmUpTime);

    this.alertCreateValue = alertCreateValue;
    this.alertCreateSeverity = alertCreateSeverity;
    this.currentMsgMode = currentMsgMode;
    this.currentMsgTimeFrame = currentMsgTimeFrame;
    this.maxAlertsPerID = maxAlertsPerID;
    this.keepLinesType = keepLinesType;
    this.keepLinesMax = keepLinesMax;
  }

  /**
   * Get the <code>alertCreateValue</code> attribute.
   *
   * @return The current <code>alertCreateValue</code>.
   */
  public final AlertValue getAlertCreateValue() {
    return alertCreateValue;
  }

  /**
   * Set the <code>alertCreateValue</code> attribute. The default value is
   * <code>AlertValue</code> GREEN.
   *
   * @param alertCreateValue The desired <code>alertCreateValue</code>.
   */
  public final void setAlertCreateValue(AlertValue alertCreateValue)  {
    this.alertCreateValue = alertCreateValue;
  }

  /**
   * Get the <code>severity</code> attribute.
   *
   * @return The current <code>severity</code>.
   */
  public final int getSeverity() {
    // Returns alertCreateSeverity, not the severity handed to the superclass by the full
    // constructor.
    return this.alertCreateSeverity;
  }

  /**
   * Set the <code>severity</code> attribute. A valid <code>severity</code> lies
   * between 0 and 255.
   *
   * @param alertCreateSeverity The desired <code>severity</code>.
   * @throws java.lang.IllegalArgumentException
   */
  public final void setSeverity(int alertCreateSeverity)
                throws IllegalArgumentException {

    // Both bounds are inclusive: 0 and 255 are accepted, while -1 and 256 are rejected.
    if(alertCreateSeverity<MIN_SEVERITY || alertCreateSeverity>MAX_SEVERITY) {
      loc.warningT("setSeverity: invalid parameter (" + alertCreateSeverity +
                   ")");
      throw new IllegalArgumentException("Alert create severity is invalid (" +
                                         alertCreateSeverity + ").");
    }

    this.alertCreateSeverity = alertCreateSeverity;
  }

  /**
   * Get the <code>currentMsgMode</code> attribute.
   *
   * @return The current <code>currentMsgMode</code>.
   */
  public final byte getCurrentMsgMode() {
    return currentMsgMode;
  }

  /**
   * Set the <code>currentMsgMode</code> attribute.
   * Valid parameters are <code>CURRENT_IS_LAST_MSG</code>,
   * <code>CURRENT_IS_HIGHEST_ALERT_MSG</code> and
   * <code>CURRENT_IS_WORST_MSG</code>.
   *
   * @param currentMsgMode The desired <code>currentMsgMode</code>.
   * @throws java.lang.IllegalArgumentException
   */
  public final void setCurrentMsgMode(byte currentMsgMode)
                throws IllegalArgumentException {

    // Only codes 1, 2 and 3 pass. 0 is rejected, even though it is the value of KEEP_ALL_LINES.
    if( currentMsgMode!=CURRENT_IS_LAST_MSG &&
        currentMsgMode!=CURRENT_IS_HIGHEST_ALERT_MSG &&
        currentMsgMode!=CURRENT_IS_WORST_MSG ) {

      loc.warningT("setCurrentMsgMode: invalid parameter (" + currentMsgMode +
                   ")");

      throw new IllegalArgumentException("Current message mode is invalid (" +
                                         currentMsgMode + ").");
    }

    this.currentMsgMode = currentMsgMode;
  }

  /**
   * Get the <code>currentMsgTimeFrame</code> attribute.
   *
   * @return The current <code>currentMsgTimeFrame</code>.
   */
  public final int getCurrentMsgTimeFrame() {
    return currentMsgTimeFrame;
  }

  /**
   * Set the <code>currentMsgTimeFrame</code> attribute.
   *
   * @param currentMsgTimeFrame The desired <code>currentMsgTimeFrame</code>.
   */
  public final void setCurrentMsgTimeFrame(int currentMsgTimeFrame) {
    // Any int is accepted, including negatives; the default is 0.
    this.currentMsgTimeFrame = currentMsgTimeFrame;
  }

  /**
   * This method returns the number of alerts that can be generated for a
   * specific message ID within one collection interval.
   *
   * @return The number of alerts.
   */
  public final int getMaxAlertsPerMsgID() {
    return this.maxAlertsPerID;
  }

  /**
   * Define how many alerts will be generated for a specific message id within
   * one collection interval.
   *
   * @param maxAlertsPerID The number of alerts.
   */
  public final void setMaxAlertsPerMsgID(int maxAlertsPerID) {
    // Any int is accepted, including 0 and negatives; the default is 1.
    this.maxAlertsPerID = maxAlertsPerID;
  }

  /**
   * Get the <code>keepLinesType</code> attribute.
   *
   * @return The current <code>keepLinesType</code>.
   */
  public final byte getKeepLinesType() {
    return keepLinesType;
  }

  /**
   * Set the <code>keepLinesType</code> attribute.
   * Valid parameters are <code>KEEP_ALL_LINES</code>,
   * <code>KEEP_OLDEST_LINES</code> and <code>KEEP_NEWEST_LINES</code>.
   *
   * @param keepLinesType The desired <code>keepLinesType</code>.
   * @throws java.lang.IllegalArgumentException
   */
  public final void setKeepLinesType(byte keepLinesType)
                throws IllegalArgumentException {

    // Only codes 0, 1 and 2 pass.
    if( keepLinesType!=KEEP_ALL_LINES &&
        keepLinesType!=KEEP_NEWEST_LINES &&
        keepLinesType!=KEEP_OLDEST_LINES ) {

      loc.warningT("setKeepLinesType: invalid parameter (" + keepLinesType +
                   ")");

      throw new IllegalArgumentException("Keep lines type is invalid (" +
                                         keepLinesType + ").");
    }

    this.keepLinesType = keepLinesType;
  }

  /**
   * Get the <code>keepLinesMax</code> attribute.
   *
   * @return The current <code>keepLinesMax</code>.
   */
  public final int getKeepLinesMax() {
    return keepLinesMax;
  }

  /**
   * Set the <code>keepLinesMax</code> attribute. The default value is 100.
   *
   * @param keepLinesMax The desired <code>keepLinesMax</code>.
   */
  public final void setKeepLinesMax(int keepLinesMax) {
    // Any int is accepted, including 0 and negatives.
    this.keepLinesMax = keepLinesMax;
  }
}
