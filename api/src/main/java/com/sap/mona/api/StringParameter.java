package com.sap.mona.api;

/**
 * Objects of this class represent parameters of type string.
 * @see com.sap.mona.api.MessageParameter MessageParameter
 */
final class StringParameter extends MessageParameter {

  /**
   * May be null; the constructor does not check it.
   */
  private final String value;
  
  /**
   * Creates an instance of <code>StringParameter</code> with the
   * specified value.
   * @param value the string value of this parameter
   */
  public StringParameter (String value) {
    this.value = value;
  }

  /**
   * Returns the value of this parameter.
   * @return the value of this parameter
   */
  public final String getValue() {
    return value;
  }

  /**
   * Returns the parameter type. 
   * @return 1 (string)
   */
  final byte getType() {
    // Type code VAR_CHAR marks a string parameter.
    return VAR_CHAR;
  }
  
  /**
   * Compares this parameter with the specified <code>Object</code> for
   * equality.
   * <p>
   * Returns true if and only if the specified object is also a string 
   * parameter, and if the values of both parameters are the same or
   * equal.
   *
   * @param obj the <code>Object</code> to compare with
   * @return true if the <code>Object</code> are the same or equal
   */
  public boolean equals (Object obj) {
    // Two null values are equal through the identity test. A null value never equals a non-null
    // one, in either order.
    return obj instanceof StringParameter
      && (this.value == ((StringParameter)obj).getValue()
      || this.value != null && this.value.equals(((StringParameter)obj).getValue()));
  }

  
  /**
   * Returns a string representation of this <code>StringParameter</code> object. 
   * The value of this parameter is simply wrapped by a string.
   *
   * @return a string representation of this <code>StringParameter</code> object
   */
  public String toString() {
    // Returns null when the value is null.
    return this.value;
  }

}
