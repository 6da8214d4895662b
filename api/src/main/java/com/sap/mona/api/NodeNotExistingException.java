/*
 * JMonException subtype; the longer constructor also keeps a cause and stores messageNumber as its
 * error code.
 */
package com.sap.mona.api;

public class NodeNotExistingException extends JMonException {

  public NodeNotExistingException(String s) {
    super(s);
  }

  public NodeNotExistingException(String s, int messageNumber, Throwable t) {
   super(s, t);
   setErrorCode(messageNumber);
  }

}
