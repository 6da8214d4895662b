/*
 * Holds one performance attribute's evaluation setup and its latest measured state as plain fields
 * that package code fills and getters read. setPerfProperty stores the setup (relevant value type,
 * thresholds, unit, decimals, minimum relevant count, alert text and custom group), and
 * setPerfValue stores totals, counts, last, min and max values with their times, plus the history.
 * getSpecificProperties packs the setup together with inherited customizable fields into a
 * PerformanceProperties, and toDebug writes every field to a Location. The report methods of the
 * subclasses in this package send values through JMonAPI and never touch these fields.
 */
package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;

/**
 * <P>Attribute for alert and metrics with performance specific data </P>
 *
 * <P>fields:
 * <UL>
 * <LI>relevantValueType</LI>
 * <LI>thresholds</LI>
 * <LI>...</LI>
 * </UL>
 * </P>
 *
 */
public class PerformanceAttribute extends CustomizableAttributeNode {

  /**
   * Code of the computation model; relevantValueTypeToString gives names to six ALERT_RELEVANT_
   * codes.
   */
  private byte        relevantValueType;
  /**
   * This field and the next four are written only by setPerfProperty, and all except
   * minimumRelevantCount are also handed to getSpecificProperties.
   */
  private Thresholds  thresholds;
  private String      unit;
  private int         decimals;
  private XMIMessage  alertText;
  private int         minimumRelevantCount;
  /**
   * This field and every one after it are written only by setPerfValue, so until it runs the
   * numbers are 0 and the Date and history fields are null.
   */
  private long        perfTotal;
  private long        perfCount;
  private int         alertRelevantValue;
  private int         alertRelevantCount;
  /**
   * These Date fields hold the seconds passed to setPerfValue, converted to milliseconds, or null
   * when that value was 0.
   */
  private Date        alertRelevantValueTime;
  private int         lastValue;
  private int         maxValueSeen;
  private Date        maxValueSeenTime;
  private int         minValueSeen;
  private Date        minValueSeenTime;
  private PerformanceHistory histValues;


  PerformanceAttribute(TID tid) {
    super(tid);
  }


  // --- ************************************************************************ ---
  // --- *  P U B L I C   M E T H O D S                                         * ---
  // --- ************************************************************************ ---

  /**
   * Returns the relevant value type, i.e. the computation model used to
   * evaluate the reported values.
   */
  public final byte getRelevantValueType()
    throws JMonException {
    // The ALERT_RELEVANT_ codes are the ones named in relevantValueTypeToString. Other values
    // print as UNKNOWN.
    return relevantValueType;
  }

  public final Thresholds getThresholds()
    throws JMonException {
    return thresholds;
  }

  public final String getUnit()
    throws JMonException {
    return unit;
  }

  public final int getDecimals()
    throws JMonException {
    return decimals;
  }

  public final XMIMessage getAlertText()
    throws JMonException {
    return alertText;
  }

  final int getMinRelevantCount()
    throws JMonException {
    return minimumRelevantCount;
  }

  final long getPerfTotal()
    throws JMonException {
    return perfTotal;
  }

  final long getPerfCount()
    throws JMonException {
    return perfCount;
  }

  final int getAlertRelevantVal()
    throws JMonException {
    return alertRelevantValue;
  }

  final int getAlertRelevantCnt()
    throws JMonException {
    return alertRelevantCount;
  }

  /**
   * Reads the same int field as getAlertRelevantVal, widened to double, so a stored 42 comes back
   * as 42.0.
   */
  public final double getAlertRelevantValue()
    throws JMonException {
    return alertRelevantValue;
  }

  public final Date getTimeOfAlertRelevantValue()
    throws JMonException {
    return alertRelevantValueTime;
  }

  public final int getLastValue()
    throws JMonException {
    return lastValue;
  }

  public final int getMaxValue()
    throws JMonException {
    return maxValueSeen;
  }

  public final Date getTimeOfMaxValue()
    throws JMonException {
    return maxValueSeenTime;
  }

  public final int getMinValue()
    throws JMonException {
    return minValueSeen;
  }

  public final Date getTimeOfMinValue()
    throws JMonException {
    return minValueSeenTime;
  }

  public final PerformanceHistory getHistoryValues()
    throws JMonException {
    return histValues;
  }


  /**
   * Collects the customizable and performance specific properties of this attribute.
   */
  public final PerformanceProperties getSpecificProperties()
    throws JMonException {

    // Groups the three inherited method settings into one MethodSet before they are passed on with
    // the rest.
    MethodSet ms = new MethodSet(dataCollectionMethod,
                                 autoReactionMethod,
                                 analysisMethod);
    // Every argument except relevantValueType, thresholds, unit, decimals and alertText comes from
    // inherited fields. minimumRelevantCount and the runtime values set by setPerfValue are not
    // included.
    return new PerformanceProperties( mtClass,
                                      ms,
	                                  customGroupName,
                                      severity,
                                      keepAlertsType,
                                      keepAlertsMax,
                                      dataCollectionInterval,
                                      inactiveTime,
                                      heartbeatAlertGenerationEnabled,
                                      warmUpTime,
                                      relevantValueType,
                                      thresholds,
                                      unit,
                                      decimals,
                                      alertText );
  }

  // --- ************************************************************************ ---
  // --- ************************************************************************ ---


  // --- ************************************************************************ ---
  // --- *  P A C K A G E   M E T H O D S                                       * ---
  // --- ************************************************************************ ---

  /**
   * Write debugging information to specified Location.
   * @param loc Location
   */
  void toDebug(Location loc) {
    // Inherited fields are written first, then this class's own, in declaration order.
    super.toDebug(loc);
    loc.debugT("  RelevantValueType:      {0}", new Object[]{relevantValueTypeToString()});
    loc.debugT("  Thresholds:             {0}", new Object[]{thresholds});
    loc.debugT("  Unit:                   {0}", new Object[]{unit});
    loc.debugT("  Decimals:               {0}", new Object[]{new Integer(decimals)});
    loc.debugT("  AlertText:              {0}", new Object[]{alertText});
    loc.debugT("  MinRelevantCount:       {0}", new Object[]{new Integer(minimumRelevantCount)});
    // The long totals are boxed as Long and the int fields as Integer, because the message
    // arguments must be objects.
    loc.debugT("  Total:                  {0}", new Object[]{new Long(perfTotal)});
    loc.debugT("  Count:                  {0}", new Object[]{new Long(perfCount)});
    loc.debugT("  AlertRelevantValue:     {0}", new Object[]{new Integer(alertRelevantValue)});
    loc.debugT("  AlertRelevantCount:     {0}", new Object[]{new Integer(alertRelevantCount)});
    loc.debugT("  AlertRelevantValueTime: {0}", new Object[]{alertRelevantValueTime});
    loc.debugT("  LastValue:              {0}", new Object[]{new Integer(lastValue)});
    loc.debugT("  MaxValueSeen:           {0}", new Object[]{new Integer(maxValueSeen)});
    loc.debugT("  MaxValueSeenTime:       {0}", new Object[]{maxValueSeenTime});
    loc.debugT("  MinValueSeen:           {0}", new Object[]{new Integer(minValueSeen)});
    loc.debugT("  MinValueSeenTime:       {0}", new Object[]{minValueSeenTime});

    // Dereferences histValues, so setPerfValue must have stored a history before toDebug is
    // called.
    histValues.toDebug(loc);
  }
  // --- ************************************************************************ ---
  // --- ************************************************************************ ---

  private final String relevantValueTypeToString() {
    // Compares against the PerformanceProperties constants; this string is used only for the debug
    // trace.
    switch(relevantValueType) {
       case PerformanceProperties.ALERT_RELEVANT_LAST:
          return "LAST";
       case PerformanceProperties.ALERT_RELEVANT_QUARTER:
          return "QUARTER";
       case PerformanceProperties.ALERT_RELEVANT_HOUR:
          return "HOUR";
       case PerformanceProperties.ALERT_RELEVANT_MINUTE:
          return "MINUTE";
       case PerformanceProperties.ALERT_RELEVANT_5:
          return "SLIDING 5";
       case PerformanceProperties.ALERT_RELEVANT_15:
          return "SLIDING 15";
    default:
          // A code that matches no case yields UNKNOWN with Constants.bracket of the raw byte
          // appended, instead of throwing.
          return "UNKNOWN".concat(Constants.bracket(relevantValueType));
    }
  }


  final void setPerfProperty(byte    relevantValueType,
                             Thresholds  thresholds,
                             String    unit,
                             int       decimals,
                             int       minimumRelevantCount,
                             String    messageClass,
                             String    messageID,
                             String    customGroupName)

  {
    // Replaces the whole evaluation setup in one call, so callers must pass every value even when
    // only one of them changes.
    this.relevantValueType = relevantValueType;
    this.thresholds = thresholds;
    this.unit = unit;
    this.decimals = decimals;
    this.minimumRelevantCount = minimumRelevantCount;
    // Builds a new XMIMessage from messageClass and messageID on each call, discarding any earlier
    // alert text.
    this.alertText = new XMIMessage(messageClass, messageID);
    // customGroupName is an inherited field; the value stored here is what getSpecificProperties
    // later passes on as the custom group.
    this.customGroupName = customGroupName;
  }

  // times are given in seconds; 0 means "not set"
  final void setPerfValue(long perfTotal,
                          long perfCount,
                          int alertRelevantValue,
                          int alertRelevantCount,
                          long alertRelevantValueTime,
                          int lastValue,
                          int maxValueSeen,
                          long maxValueSeenTime,
                          int minValueSeen,
                          long minValueSeenTime,
                          PerformanceHistory histValues)
  {
    // Values are stored exactly as given; this method does no range or consistency checks between
    // total, count, min and max.
    this.perfTotal = perfTotal;
    this.perfCount = perfCount;
    this.alertRelevantValue = alertRelevantValue;
    this.alertRelevantCount = alertRelevantCount;
    this.lastValue = lastValue;
    this.maxValueSeen = maxValueSeen;
    this.minValueSeen = minValueSeen;
    this.histValues = histValues;

    // Example: 1500 seconds becomes a Date 1,500,000 ms after the epoch. A 0 leaves the field
    // null, so getTimeOfAlertRelevantValue returns null. The multiplication is done in long
    // arithmetic.
    if (alertRelevantValueTime == 0L)
      this.alertRelevantValueTime = null;
    else
      this.alertRelevantValueTime = new Date(alertRelevantValueTime * 1000L);

    // Same seconds-to-Date rule as above, with 0 meaning no time, applied to the time of the
    // maximum.
    if (maxValueSeenTime == 0L)
      this.maxValueSeenTime = null;
    else
      this.maxValueSeenTime = new Date(maxValueSeenTime * 1000L);

    // Same rule again for the time of the minimum, read by getTimeOfMinValue.
    if (minValueSeenTime == 0L)
      this.minValueSeenTime = null;
    else
      this.minValueSeenTime = new Date(minValueSeenTime * 1000L);
  }
}
