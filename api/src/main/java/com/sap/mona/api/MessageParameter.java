package com.sap.mona.api;

import java.io.Serializable;

/**
 * Base class for all message parameter classes.
 */
abstract class MessageParameter implements Serializable {

  // parameter type codes
  static final byte	VAR_UNKNOWN	= 0;
  /**
   * These are the codes subclasses return from getType; 0 means unknown.
   */
  static final byte	VAR_CHAR	= 1;
  static final byte	VAR_UTC	= 2;
  static final byte	VAR_DATE	= 3;
  static final byte	VAR_TIME	= 4;
  static final byte	VAR_FLOAT	= 5;
  static final byte	VAR_INT4	= 6;
  static final byte	VAR_PACKED	= 7;


  public MessageParameter() {
  }

  abstract byte getType();
}
