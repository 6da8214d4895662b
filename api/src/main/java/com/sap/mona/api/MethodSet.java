package com.sap.mona.api;

import java.io.Serializable;

/**
 * This class represents a set of methods for one attribute node. Valid
 * methods are data collection methods, automatic reaction methods and
 * analysis methods.
 *
 * @see com.sap.mona.api.DataCollectionMethod
 * @see com.sap.mona.api.AutoReactionMethod
 * @see com.sap.mona.api.AnalysisMethod
 */
public final class MethodSet implements Serializable {

  /**
   * Each method is optional and null means undefined. The name and dispatcher getters below turn
   * null into Constants.EMPTY_STRING.
   */
  private DataCollectionMethod dataCollectionMethod = null;
  private AutoReactionMethod autoReactionMethod = null;
  private AnalysisMethod analysisMethod = null;

  /**
   * Create a new <code>MethodSet</code> with all methods undefined.
   */
  MethodSet() {
    // This constructor is package-private, so code outside the package must name at least one
    // method.
    this(null, null, null);
  }

  /**
   * Create a new <code>MethodSet</code> with a specified data collection method
   * and all other methods undefined.
   */
  public MethodSet(DataCollectionMethod dataCollectionMethod) {
    // Three one-argument constructors take different types, so new MethodSet(null) does not
    // compile without a cast.
    this(dataCollectionMethod, null, null);
  }

  /**
   * Create a new <code>MethodSet</code> with a specified automatic reaction
   * method and all other methods undefined.
   */
  public MethodSet(AutoReactionMethod autoReactionMethod) {
    this(null, autoReactionMethod, null);
  }

  /**
   * Create a new <code>MethodSet</code> with a specified analysis method and
   * all other methods undefined.
   */
  public MethodSet(AnalysisMethod analysisMethod) {
    this(null, null, analysisMethod);
  }

  /**
   * Create a new <code>MethodSet</code> with defined methods.
   */
  public MethodSet(DataCollectionMethod dataCollectionMethod,
                   AutoReactionMethod autoReactionMethod,
                   AnalysisMethod analysisMethod) {

    // Stored as given; any argument may be null.
    this.dataCollectionMethod = dataCollectionMethod;
    this.autoReactionMethod = autoReactionMethod;
    this.analysisMethod = analysisMethod;
  }

  /**
   * Set the attribute <code>dataCollectionMethod</code>.
   */
  public final void setDataCollectionMethod(DataCollectionMethod
                                            dataCollectionMethod) {

    this.dataCollectionMethod = dataCollectionMethod;
  }

  /**
   * Get the attribute <code>dataCollectionMethod</code>.
   *
   * @return The current <code>dataCollectionMethod</code>.
   */
  public final DataCollectionMethod getDataCollectionMethod() {
    return this.dataCollectionMethod;
  }


  /**
   * Set the attribute <code>autoReactionMethod</code>.
   */
  public final void setAutoReactionMethod(AutoReactionMethod
                                          autoReactionMethod) {

    this.autoReactionMethod = autoReactionMethod;
  }

  /**
   * Get the attribute <code>autoReactionMethod</code>.
   *
   * @return The current <code>autoReactionMethod</code>.
   */
  public final AutoReactionMethod getAutoReactionMethod() {
    return this.autoReactionMethod;
  }

  /**
   * Set the attribute <code>analysisMethod</code>.
   */
  public final void setAnalysisMethod(AnalysisMethod analysisMethod) {
    this.analysisMethod = analysisMethod;
  }

  /**
   * Get the attribute <code>analysisMethod</code>.
   *
   * @return The current <code>analysisMethod</code>.
   */
  public final AnalysisMethod getAnalysisMethod() {
    return this.analysisMethod;
  }


  /**
   * Undefined methods print as "null".
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append('(').append(dataCollectionMethod).append(", ");
    buf.append(autoReactionMethod).append(", ");
    buf.append(analysisMethod).append(')');
    return buf.toString();
  }


  /**
   * Never returns null: an unset method gives Constants.EMPTY_STRING, otherwise the method's name.
   */
  final String getDataCollectionName() {
    return dataCollectionMethod==null ? Constants.EMPTY_STRING
                                      : dataCollectionMethod.getName();
  }

  /**
   * Never returns null: an unset method gives Constants.EMPTY_STRING, otherwise its dispatcher.
   */
  final String getDataCollectionDispatcher() {
    return dataCollectionMethod==null ? Constants.EMPTY_STRING
                                      : dataCollectionMethod.getDispatcher();
  }

  final String getAutoReactionName() {
    return autoReactionMethod==null ? Constants.EMPTY_STRING
                                    : autoReactionMethod.getName();
  }

  final String getAutoReactionDispatcher() {
    return autoReactionMethod==null ? Constants.EMPTY_STRING
                                    : autoReactionMethod.getDispatcher();
  }

  final String getAnalysisName() {
    return analysisMethod==null ? Constants.EMPTY_STRING
                                : analysisMethod.getName();
  }
}
