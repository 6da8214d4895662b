/*
 * JMonException subtype; the longer constructor also keeps a cause and stores messageNumber as its
 * error code.
 */
package com.sap.mona.api;

public class NoMoreSpaceException extends JMonException {

  public NoMoreSpaceException(String s) {
    super(s);
  }

  public NoMoreSpaceException(String s, int messageNumber, Throwable t) {
    super(s, t);
    setErrorCode(messageNumber);
  }

}
