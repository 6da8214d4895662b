package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.io.Serializable;

/**
 * XMI messages are called messages at this API but have nothing
 * to do with the event messages that are transferred via the message 
 * servers installed in SAP systems. They are key-value-pairs that are 
 * sent to the monitoring infrastructure.
 *
 * @see com.sap.mona.api.T100Message T100Message
 * @see com.sap.mona.api.DevtraceMessage DevtraceMessage
 * @see com.sap.mona.api.SyslogMessage SyslogMessage
 * @see com.sap.mona.api.XMIMessageChannel XMIMessageChannel
 */
public class XMIMessage implements Serializable {

  // fixed, so that objects written before this class had hashCode still read
  private static final long serialVersionUID = 4226967787137210907L;

  private static final Location loc = Location.getLocation(XMIMessage.class);

  /**
   * Message type names, each within the 16-character limit checked by the constructor.
   */
  static final String CLASS_T100 = "SAP-T100";
  static final String CLASS_SYSLOG = "SAP-SYSLOG";
  static final String CLASS_DEVTRACE = "SAP-DEVTRACE";
  static final String CLASS_UNKNOWN = "UNKNOWN";

  private String msgType;
  /**
   * Null means the message has no ID. Package access lets T100Message read the ID directly.
   */
  String msgID;


  XMIMessage(String msgType) {
    // Runs through the public constructor, so the same checks apply.
    this(msgType, Constants.EMPTY_STRING);
  }


  /**
   * Creates an instance of <code>XMIMessage</code> with the specified
   * message type and ID.
   *
   * @param msgType the message type of this message
   * @param msgID a message ID of this message 
   */
  public XMIMessage(String msgType, String msgID) {
    // All checks run before any field is set. On failure, a warning is logged and an
    // IllegalArgumentException is thrown.
    if (msgType == null) {
      loc.warningT("<constructor>: parameter 'msgType' is null");
      throw new IllegalArgumentException("Message type is null.");
    }
    // A type of 16 characters is accepted; 17 or more is rejected.
    if (msgType.length() > Constants.XMI_MSGTYPE_LEN) {
      loc.warningT("<constructor>: parameter 'msgType' is too long" + " (" + msgType + ", max. " + Constants.XMI_MSGTYPE_LEN + " characters)");
      throw new IllegalArgumentException("Message type is too long (" + msgType + ").");
    }
    // A null ID is allowed. Only a non-null ID is limited to 30 characters.
    if (msgID != null && msgID.length() > Constants.XMI_MSGID_LEN) {
      loc.warningT("<constructor>: parameter 'msgID' is too long" + " (" + msgID + ", max. " + Constants.XMI_MSGID_LEN + " characters)");
      throw new IllegalArgumentException("Message id is too long (" + msgID + ").");
    }
    this.msgType = msgType;
    // an empty ID is stored as null
    this.msgID = (msgID != null && msgID.length() != 0) ? msgID : null;
  }


  /**
   * Returns the message type of this message.
   *
   * @return the message type of this message
   */
  public final String getMsgType() {
    return msgType;
  }


  /**
   * Returns a message ID as used in the CCMS methods.
   *
   * @return a message ID as used in the CCMS methods
   */
  public final String getMsgID() {
    return msgID;
  }

  /**
   * Unlike the constructor, stores the value as given: there is no length check and no
   * empty-to-null mapping.
   */
  final void setMsgID(String msgID) {
    this.msgID = msgID;
  }


  boolean isNull() {
    // CLASS_UNKNOWN is matched by reference, not by equals. A missing or empty type or ID also
    // counts as null.
    return ((this.msgType == CLASS_UNKNOWN) || (this.msgType == null)
            || (this.msgType.length() == 0) || (this.msgID == null)
            || (this.msgID.length() == 0));
  }


  /**
   *  Compares this message with the specified <code>Object</code> 
   *  for equality.
   *  <p>
   *  Returns true if and only if the specified object is also a XMI
   *  message object, with an equal message type and an equal ID.
   *
   *  @param obj the <code>Object</code> to compare with
   *  @return true if the <code>Object</code> are the same or equal
   */
  public boolean equals (Object obj) {
    // Two null types, or two null IDs, compare equal. Because instanceof is used, a subclass
    // instance equals a plain XMIMessage with the same type and ID.
    return obj instanceof XMIMessage
      && (this.msgType == ((XMIMessage) obj).getMsgType()
      || this.msgType != null && this.msgType.equals(((XMIMessage)obj).getMsgType()))
      && (this.msgID == ((XMIMessage)obj).getMsgID()
      || this.msgID != null && this.msgID.equals(((XMIMessage)obj).getMsgID()));
  }

  public int hashCode() {
    return (msgType == null ? 0 : msgType.hashCode()) * 31 + (msgID == null ? 0 : msgID.hashCode());
  }


  /**
   * Returns a string representation of this <code>XMIMessage</code> object. 
   * The values are simply wrapped in a string.
   *
   * @return a string representation of this <code>XMIMessage</code> object
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    // Null fields print as "null", for example "(SAP-T100, null)".
    buf.append('(').append(msgType).append(", ");
    buf.append(msgID).append(')');
    return buf.toString();
  }

}
