package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.io.Serializable;

/**
 * A monitoring node properties object contains the name of a MONA configuration
 * (e.g. BASIS), which is used to adapt the parameters of the monitoring node. In addition,
 * it contains the current settings of all auto reaction, analysis, and data collection methods.
 */

public class MonitoringNodeProperties implements Serializable {

  // fixed, so that objects written while the methods were not kept still read (with no methods)
  private static final long serialVersionUID = 7337220887124629719L;

  private static final Location loc = Location.getLocation(MonitoringNodeProperties.class);

  private String propName;
  private MethodSet methods = new MethodSet();

  /**
   * Creates a monitoring node properties object with default values.
   */
  public MonitoringNodeProperties(String propName) throws InvalidUniqueNameException{
    // This keeps the empty MethodSet from the field initializer.
    setName(propName);
  }

  /**
   * Creates a monitoring node properties object with the given methods.
   */
  public MonitoringNodeProperties(String propName, MethodSet methods) throws InvalidUniqueNameException {
    setName(propName);
    // The given set is stored as passed, null included, without validation.
    this.methods = methods;
  }

  /**
   * Returns the name of a configuration.
   * @return the name of the configuration.
   */
  public final String getName() {
    return propName;
  }

  /**
   * Sets the name of a MONA configuration.
   */
  public final void setName(String propName) throws InvalidUniqueNameException {
    // A name must be non-null and 1 to 40 characters long. On failure the previous name is kept,
    // and in a constructor no object is created.
    if (propName == null) {
      loc.warningT("setName: parameter is null");
      throw new InvalidUniqueNameException("Property name is null.");
    }
    if (propName.length() == 0) {
      loc.warningT("setName: parameter is empty");
      throw new InvalidUniqueNameException("Property name is empty.");
    }
    if (propName.length() > Constants.CLASS_NAME_LEN) {
      loc.warningT("setName: parameter is too long ("+propName+", max. "+Constants.CLASS_NAME_LEN+" characters)");
      throw new InvalidUniqueNameException("Property name is too long ("+propName+").");
    }

    this.propName = propName;
  }

  /**
   * Gets the methods.
   * @return the methods.
   */
  public final MethodSet getMethods() {
    return methods;
  }

  /**
   * Modifies the methods.
   * @param methods the new methods.
   */
  public final void setMethods(MethodSet methods) {
    // This accepts null, and the object keeps the reference without copying.
    this.methods = methods;
  }

}
