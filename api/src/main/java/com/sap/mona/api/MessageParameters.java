package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

/**
 * A class representing the parameters of a message.
 * Up to 4 parameters can be used in order to substitute message
 * parameters.
 *
 * @see com.sap.mona.api.XMIMessage
 * @see com.sap.mona.api.MessageLine
 */
public final class MessageParameters implements Serializable {

  // fixed, so that objects written before this class had hashCode still read
  private static final long serialVersionUID = -6863036234956576949L;

  private static final Location loc = Location.getLocation(MessageParameters.class);

  /**
   * The maximum number of parameters.
   */
  public static final int MAX_PARAMS = 4;

  /**
   * Slot index-1 holds parameter index; a null slot is unset.
   */
  private final MessageParameter[] msgParams = new MessageParameter[MAX_PARAMS];

  /**
   * Create a <code>MessageParameters</code> with param1 as first parameter.
   *
   * @param param1 The first parameter.
   */
  public MessageParameters(Object param1) {
    // Slots 2 to 4 stay null.
    setParam(1, param1);
  }

  /**
   * Create a <code>MessageParameters</code> with param1 and param2.
   *
   * @param param1 The first parameter.
   * @param param2 The second parameter.
   */
  public MessageParameters(Object param1, Object param2) {
    setParam(1, param1);
    setParam(2, param2);
  }

  /**
   * Create a <code>MessageParameters</code> with param1, param2 and param3.
   *
   * @param param1 The first parameter.
   * @param param2 The second parameter.
   * @param param3 The third parameter.
   */
  public MessageParameters(Object param1, Object param2, Object param3) {
    setParam(1, param1);
    setParam(2, param2);
    setParam(3, param3);
  }

  /**
   * Create a <code>MessageParameters</code> with param1, param2,
   * param3 and param4.
   *
   * @param param1 The first parameter.
   * @param param2 The second parameter.
   * @param param3 The third parameter.
   * @param param4 The fourth parameter.
   */
  public MessageParameters(Object param1, Object param2,
                           Object param3, Object param4) {

    setParam(1, param1);
    setParam(2, param2);
    setParam(3, param3);
    setParam(4, param4);
  }

  /**
   * Stored as given, with no type conversion; null is allowed in any slot.
   */
  MessageParameters(MessageParameter param1, MessageParameter param2,
                    MessageParameter param3, MessageParameter param4) {

    msgParams[0] = param1;
    msgParams[1] = param2;
    msgParams[2] = param3;
    msgParams[3] = param4;
  }


  private final MessageParameter getMsgParam(int index) {
    // Indices are 1-based: 1 to 4 are valid, while 0 and 5 throw.
    if(index<1 || index>MAX_PARAMS) {
      throw new IndexOutOfBoundsException(index + " not in [1 .. " +
                                          MAX_PARAMS + "]");
    }
    return msgParams[index-1];
  }

  /**
   * An unset slot makes this throw NullPointerException, because toString is called on the stored
   * parameter.
   */
  protected final String getParam(int index) {
    return getMsgParam(index).toString();
  }

  /**
   * Set one of the 4 parameters.
   * Allowed are numbers, strings and dates; other types are rejected
   * with an <code>IllegalArgumentException</code>.
   */
  public final void setParam(int index, Object param) {
    if(index<1 || index>MAX_PARAMS) {
      loc.warningT("setParam: invalid parameter 'index' (" + index + ")");
      throw new IndexOutOfBoundsException("Index: " + index +
                                          " not in [1 .. " + MAX_PARAMS +
                                          "]");
    }
    // null clears the slot instead of being rejected.
    if(param==null) {
      msgParams[index-1] = null;
      return;
    }
    // Long is stored as a double, so values above 2^53 lose precision. For example,
    // 9007199254740993 becomes 9007199254740992.
    if( (param instanceof Integer) ||
        (param instanceof Short) ||
        (param instanceof Byte) ) {

      msgParams[index-1] = new IntParameter(((Number) param).intValue());
    } else if( (param instanceof Double) ||
         (param instanceof Float) ||
         (param instanceof Long) ) {

      msgParams[index-1] = new DoubleParameter(((Number) param).doubleValue());
    } else if(param instanceof String) {
      msgParams[index-1] = new StringParameter((String) param);

    } else if( (param instanceof Date) ||
         (param instanceof java.sql.Date) ||
         (param instanceof Time) ) {

      msgParams[index-1] = new DateParameter((Date) param);

    } else {
      // Other types, such as Character or BigDecimal, are rejected after a warning. The slot keeps
      // its previous value.
      loc.warningT("setParam: type no supported " + "(" +
                   param.getClass().getName() + ")");
      throw new IllegalArgumentException("Arguments of Class " +
                                         param.getClass().getName() +
                                         " are not allowed.");
    }
  }

  boolean isNull() {
    return msgParams[0]==null &&
           msgParams[1]==null &&
           msgParams[2]==null &&
           msgParams[3]==null;
  }

  /**
   * Slots are compared pairwise, and two null slots match.
   */
  public boolean equals(Object obj) {
    return (obj instanceof MessageParameters) &&
           (msgParams[0]==((MessageParameters) obj).getMsgParam(1) ||
            (msgParams[0]!=null) && msgParams[0].equals(((MessageParameters) obj)
                                                        .getMsgParam(1))) &&
           (msgParams[1]==((MessageParameters) obj).getMsgParam(2) ||
            (msgParams[1]!=null) && msgParams[1].equals(((MessageParameters) obj)
                                                        .getMsgParam(2))) &&
           (msgParams[2]==((MessageParameters) obj).getMsgParam(3) ||
            (msgParams[2]!=null) && msgParams[2].equals(((MessageParameters) obj)
                                                        .getMsgParam(3))) &&
           (msgParams[3]==((MessageParameters) obj).getMsgParam(4) ||
            (msgParams[3]!=null) && msgParams[3].equals(((MessageParameters) obj)
                                                        .getMsgParam(4)));
  }

  /**
   * Built from the type codes of the filled slots, which equal parameters share; all slots null
   * give 0.
   */
  public int hashCode() {
    int hash = 0;
    for(int i=0; i<MAX_PARAMS; i++) {
      hash = hash*31 + (msgParams[i]==null ? 0 : msgParams[i].getType());
    }
    return hash;
  }

  /**
   * Unset slots print as "null". With only slot 1 set, the result is "(p, null, null, null)",
   * where p is that parameter's text.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append('(').append(msgParams[0]);
    for(int i=1; i<MAX_PARAMS; i++) {
      buf.append(", ").append(msgParams[i]);
    }
    return buf.append(')').toString();
  }
}
