package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Messages in this class represent messages of type
 * "SAP-T100". Messages of this type reference an entry 
 * in the SAP system's T100 table.<br>
 * An application can inform monitoring about an event 
 * by sending such a message to the monitoring infrastructure.
 *
 * @see com.sap.mona.api.Message Message
 * @see com.sap.mona.api.XMIMessage XMIMessages
 * @see com.sap.mona.api.XMIMessageChannel XMIMessageChannel
 */
public final class T100Message extends XMIMessage {

  private static final Location loc = Location.getLocation(T100Message.class);

  private static final String ZERO = "0";
  private static final String DOUBLE_ZERO = "00";

  /**
   * Declared after loc, so loc is already initialized if this constructor logs a warning during
   * class initialization.
   */
  private static final T100Message DEFAULT_MESSAGE  = new T100Message ("RT", 13);

  static final T100Message NO_MESSAGE = new T100Message();


  T100Message() {
    super(CLASS_T100);
  }

  T100Message(String msgID) {
    super(CLASS_T100, msgID);
  }

  /**
   * Creates an instance of <code>T100Message</code> with the specified
   * message class and message number as described in the SAP documentation.
   *
   * @param msgClass the message class of this message
   * @param msgNum the message number of this message
   */
  public T100Message(String msgClass, int msgNum) {
    // The type is set first. Any failed check below throws, so no instance with a partial ID
    // escapes.
    this();
    if (msgClass == null) {
      loc.warningT("<constructor>: parameter 'msgClass' is null");
      throw new IllegalArgumentException("Message class is null.");
    }
    if (msgClass.length() > Constants.T100_MSGID_LEN) {
      loc.warningT("<constructor>: parameter 'msgClass' is too long" + " (" + msgClass + ", max. " + Constants.T100_MSGID_LEN + " characters)");
      throw new IllegalArgumentException("Message class is too long (" + msgClass + ").");
    }
    String msgNumString = String.valueOf(msgNum);
    if (msgNum < Constants.T100_MSGNUM_MIN || msgNum > Constants.T100_MSGNUM_MAX) {
      loc.warningT("<constructor>: invalid parameter 'msgNumber' (" + msgNum + ")");
      throw new IllegalArgumentException("Message number out of range (" + msgNum + ").");
    }
    // Pads the number to three digits: 7 becomes "007" and 42 becomes "042". With class "AB" and
    // number 5 the ID is "AB 005". The longest possible ID is 20 + 1 + 3 = 24 characters.
    if (msgNum < 10) {
      msgNumString = DOUBLE_ZERO.concat(msgNumString);
    } else if (msgNum < 100) {
      msgNumString = ZERO.concat(msgNumString);
    }
    StringBuffer buf = new StringBuffer ();
    buf.append(msgClass).append(' ').append(msgNumString);
    // setMsgID stores the ID as given, without the constructor's length check.
    setMsgID(buf.toString());
  }


///////////////
  // P U B L I C
///////////////

  /**
  * Returns the message class of this message.
  *
  * @return the message class of this message
  */
  public final String getMsgClass() {
    // An instance without an ID yields Constants.EMPTY_STRING rather than null.
    if (msgID == null) {
      return Constants.EMPTY_STRING;
    } else {
      // The class is everything before the first space of the ID.
      return msgID.substring(0, msgID.indexOf(' '));
     }
  }

  /**
   * Returns the message number of this message.
   *
   * @return the message number of this message
   */
  public final int getMsgNumber() {
    if (msgID == null) {
      return 0;
    } else {
      // Parses the digits after the first space, so leading zeros are dropped: "AB 007" gives 7.
      return Integer.parseInt(msgID.substring(msgID.indexOf(' ') + 1));
    }
  }


  /**
   * Returns a message with dummy content. This message therefore does not
   * reference a real entry in the T100 table of the SAP system.
   * 
   * @return a T100 message with dummy content
   */
  public static final T100Message getDefaultMessage() {
    // Always returns the same shared instance.
    return DEFAULT_MESSAGE;
  }

}
