package com.sap.mona.api;

/**
 * This class represents an error related to Java Monitoring.
 */
public class JMonAPIException extends JMonException {

  /**
   * @param  message description of this error
   */
  public JMonAPIException(String message) {
    // With no error number given, the code is 0.
    this(message, 0);
  }
  
  /**
   * @param  message   description of this error
   * @param  errorCode  number of the error which has caused this exception
   */
  public JMonAPIException(String message,
                          int errorCode) {
    super(message, errorCode);
  }
  
  /**
   * @param  message description of this error
   * @param  cause   the throwable cause of this exception
   */
  public JMonAPIException(String message,
                          Throwable cause) {
    // Passes 0 as the error number. Because of the next constructor, this replaces any code taken
    // over from a JMonException cause.
    this(message, 0, cause);
  }
  
  /**
   * @param  message   description of this error
   * @param  errorCode  number of the error which has caused this exception
   * @param  cause     the throwable cause of this exception
   */
  public JMonAPIException(String message,
                          int errorCode,
                          Throwable cause) {
    // super may copy the error code of a JMonException cause. setErrorCode then overwrites it with
    // errorCode, so errorCode always wins, even when it is 0.
    super(message, cause);
    setErrorCode(errorCode);
  }
  
}
