package com.sap.mona.api;

import java.io.Serializable;

/**
 * The class <code>Thresholds</code> defines the threshold values for
 * numeric attributes. It distinguishes four threshold values, the two
 * threshold values for state transitions from green to yellow and 
 * yellow to red, and the threshold values for state 
 * transistions from yellow to green and red to yellow.
 *
 * <p>
 * Threshold objects for numeric attributes must be exclusively be 
 * used with numeric attributes of the same data type that is defined 
 * for the respective object. That is:
 * <ul>
 *  <li> ExceedThresholds objects for attributes of type short
 *  <li> ExceedThresholds objects for attributes of type integer
 *  <li> ExceedThresholds objects for attributes of type long
 *  <li> ExceedThresholds objects for attributes of type float
 *  <li> ExceedThresholdsD objects for attributes of type double
 *  <li> UndercutThresholds objects for attributes of type short
 *  <li> UndercutThresholds objects for attributes of type integer
 *  <li> UndercutThresholds objects for attributes of type long
 *  <li> UndercutThresholds objects for attributes of type float
 *  <li> UndercutThresholdsD objects for attributes of type double
 * </ul>
 * That is also the case, when a attribute value for a numeric 
 * attribute is set or changed.
 *
 * <p>
 * When retrieving data for a numeric attribute that has a non
 * default threshold comparison direction defined, it is in any 
 * case required that a corresponding threshold object is passed.
 * </p>
 *
 * @see com.sap.mona.api.NumericAttribute NumericAttribute
 * @see com.sap.mona.api.UndercutThresholds UndercutThresholds
 * @see com.sap.mona.api.UndercutThresholdsD UndercutThresholdsD
 * @see com.sap.mona.api.ExceedThresholds ExceedThresholds
 * @see com.sap.mona.api.ExceedThresholdsD ExceedThresholdsD
 *
 */

public abstract class Thresholds implements Serializable {

  // fixed, so that objects written before this class had hashCode still read
  private static final long serialVersionUID = -8270433052548555804L;

  /**
   * These labels are used only by toString.
   */
  private static final String ABOVE = "ABOVE";
  private static final String BELOW = "BELOW";

  /**
   * Direction codes returned by getDirection: 1 for exceed, 2 for undercut.
   */
  private static final byte AL_PERF_TD_ABOVE = 1;
  private static final byte AL_PERF_TD_BELOW = 2;

  /**
   * None of these values is checked against the others. The constructors and setters accept any
   * int, so a green-to-yellow value above the yellow-to-red value is not rejected.
   */
  private int thresholdFromGreenToYellow;
  private int thresholdFromYellowToRed;
  private int thresholdFromYellowToGreen;
  private int thresholdFromRedToYellow;


  /**
   * Defines the thresholds for numeric <code>NumericAttribute</code> objects
   * (except attributes of type double). Directly specifies the values
   * of the two state transitions from green to yellow and yellow to red.
   * The transition values from yellow to green and red to yellow are
   * the same. they are set to the values of the two transitions from to
   * green to yellow and yellow to red.
   *
   * @param thresholdG2Y value for the <code>NumericAttribute</code> that
   *           must be passed or exceeded to set the state from green to
   *           yellow and also set from yellow to green.
   * @param thresholdY2R value for the <code>NumericAttribute</code> that
   *           must be passed or exceeded to set the state from yellow to
   *           red and also set from red to yellow.
   */
  public Thresholds (int thresholdG2Y, int thresholdY2R) {
    // The back transitions copy the forward ones, so there is no gap between them. (50, 80) gives
    // green-to-yellow 50, yellow-to-red 80, yellow-to-green 50 and red-to-yellow 80.
    this(thresholdG2Y, thresholdY2R, thresholdG2Y, thresholdY2R);
  }


  /**
   * Defines the thresholds for numeric <code>NumericAttribute</code> objects
   * (except attributes of type double).
   *
   * @param thresholdG2Y value for the <code>NumericAttribute</code> that
   *           must be passed or exceeded to set the state from green to
   *           yellow.
   * @param thresholdY2R value for the <code>NumericAttribute</code> that
   *           must be passed or exceeded to set the state from yellow to
   *           red.
   * @param thresholdY2G value for the <code>NumericAttribute</code> that
   *           must be passed or exceeded to set the state from yellow to
   *           green.
   * @param thresholdR2Y value for the <code>NumericAttribute</code> that
   *           must be passed or exceeded to set the state from red to
   *           yellow.
   */
  public Thresholds (int thresholdG2Y, int thresholdY2R, int thresholdY2G, int thresholdR2Y) {
    // Values are stored as given, with no range or ordering check.
    this.thresholdFromGreenToYellow = thresholdG2Y;
    this.thresholdFromYellowToRed = thresholdY2R;
    this.thresholdFromYellowToGreen = thresholdY2G;
    this.thresholdFromRedToYellow = thresholdR2Y;
  }


  /**
   * Sets the threshold value from green to yellow that defines
   * that a <code>NumericAttribute</code> value must be passed
   * or exceeded to set the state from green to
   * yellow.
   * @param thresholdG2Y threshold value from green to yellow
   *        that defines that a <code>NumericAttribute</code>
   *        value must be passed or exceeded to set the state
   *        from green to yellow.
   */
  public final void setThresholdFromGreenToYellow (int thresholdG2Y) {
    // Each setter changes only its own field; the other three keep their values. Because equals
    // compares all four fields, a setter call changes the result of equals.
    this.thresholdFromGreenToYellow = thresholdG2Y;
  }


  /**
   * Returns the threshold value from green to yellow that defines
   * that a <code>NumericAttribute</code> value must be passed
   * or exceeded to set the state from green to yellow.
   * @return threshold value from green to yellow that
   *         defines that a <code>NumericAttribute</code>
   *         value must be passed or exceeded to set the state
   *         from green to yellow.
   */
  public final int getThresholdFromGreenToYellow () {
    return this.thresholdFromGreenToYellow;
  }


  /**
   * Sets the threshold value from yellow to green that defines
   * that a <code>NumericAttribute</code> value must be
   * undercut or passed to set the state from yellow to
   * green.
   * @param thresholdY2G threshold value from yellow to green
   *        that defines that a <code>NumericAttribute</code>
   *        value must be undercut or passed to set the state
   *        from yellow to green.
   */
  public final void setThresholdFromYellowToGreen (int thresholdY2G) {
    this.thresholdFromYellowToGreen = thresholdY2G;
  }


  /**
   * Returns the threshold value from yellow to green that defines
   * that a <code>NumericAttribute</code> value must be
   * undercut or passed to set the state from yellow to
   * green.
   * @return threshold value from yellow to green that
   *         defines that a <code>NumericAttribute</code>
   *         value must be undercut or passed to set the state
   *         from yellow to green.
   */
  public final int getThresholdFromYellowToGreen () {
    return this.thresholdFromYellowToGreen;
  }


  /**
   * Sets the threshold value from yellow to red that defines
   * that a <code>NumericAttribute</code> value must
   * be passed or exceeded to set the state from yellow to
   * red.
   * @param thresholdY2R threshold value from yellow to red
   *        that defines that a <code>NumericAttribute</code>
   *        value must be passed or exceeded to set the state
   *        from yellow to red.
   */
  public final void setThresholdFromYellowToRed (int thresholdY2R) {
    this.thresholdFromYellowToRed = thresholdY2R;
  }


  /**
   * Returns the threshold value from yellow to red that defines
   * that a <code>NumericAttribute</code> value must
   * be passed or exceeded to set the state from yellow to
   * red.
   * @return threshold value from yellow to red
   *         that defines that a <code>NumericAttribute</code>
   *         value must be passed or exceeded to set the state
   *         from yellow to red.
   */
  public final int getThresholdFromYellowToRed () {
    return this.thresholdFromYellowToRed;
  }


  /**
   * Sets the threshold value from red to yellow that defines
   * that a <code>NumericAttribute</code> value must be
   * undercut or passed to set the state from red to
   * yellow.
   * @param thresholdR2Y threshold value from red to yellow
   *        that defines that a <code>NumericAttribute</code>
   *        value must be undercut or passed to set the state
   *        from red to yellow.
   */
  public final void setThresholdFromRedToYellow (int thresholdR2Y) {
    this.thresholdFromRedToYellow = thresholdR2Y;
  }


  /**
   * Returns the threshold value from red to yellow that defines
   * that a <code>NumericAttribute</code> value must be
   * undercut or passed to set the state
   * from red to yellow.
   * @return threshold value from red to yellow that
   *         defines that a <code>NumericAttribute</code>
   *         value must be undercut or passed to set the state
   *         from red to yellow.
   */
  public final int getThresholdFromRedToYellow () {
    return this.thresholdFromRedToYellow;
  }


  /**
   * Only ExceedThresholds and its subclasses yield 1. Every other subclass yields 2, so a new
   * subclass gets the undercut direction unless this test is changed.
   */
  final byte getDirection() {
    return this instanceof ExceedThresholds ? AL_PERF_TD_ABOVE : AL_PERF_TD_BELOW;
  }


  /**
   * Compares this <code>Thresholds</code> with the specified
   * <code>Object</code> for equality.
   * <p>
   * Returns true if and only if the specified object is also a threshold
   * object of the same type and direction (ExceedThresholds/UndercutTresholds), 
   * and if all threshold values of both Thresholds are the same.
   *
   * @param obj the <code>Object</code> to compare with
   * @return <code>true</code> if the <code>Object</code> is the same
   *         as this <code>Thresholds</code>
   *         object; <code>false</code> otherwise
   */
  public boolean equals(Object obj) {
    // The instanceof test comes first, so a null obj returns false before getClass is called.
    // Because the classes must match exactly, a subclass instance never equals its parent, even
    // with the same four values.
    return (obj instanceof Thresholds) &&
           (this.getClass().equals(obj.getClass())) &&
           ((this.thresholdFromGreenToYellow == ((Thresholds)obj).getThresholdFromGreenToYellow()) &&
           (this.thresholdFromYellowToRed == ((Thresholds)obj).getThresholdFromYellowToRed()) &&
           (this.thresholdFromYellowToGreen == ((Thresholds)obj).getThresholdFromYellowToGreen()) &&
           (this.thresholdFromRedToYellow == ((Thresholds)obj).getThresholdFromRedToYellow()));
  }

  public int hashCode() {
    return ((thresholdFromGreenToYellow * 31 + thresholdFromYellowToRed) * 31
            + thresholdFromYellowToGreen) * 31 + thresholdFromRedToYellow;
  }


  /**
   * Returns a string representation of the Thresholds. The
   * threshold direction and threshold values are simply 
   * enclosed in brackets.
   *
   * @return a string representation of the Thresholds
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append('(');
    // The label follows the same instanceof rule as getDirection. An ExceedThresholds holding 50,
    // 80, 50, 80 prints as "(ABOVE, 50, 80, 50, 80)".
    buf.append(this instanceof ExceedThresholds ? ABOVE : BELOW).append(", ");
    buf.append(this.thresholdFromGreenToYellow).append(", ");
    buf.append(this.thresholdFromYellowToRed).append(", ");
    buf.append(this.thresholdFromYellowToGreen).append(", ");
    buf.append(this.thresholdFromRedToYellow);
    buf.append(')');
    return buf.toString();
  }

}
