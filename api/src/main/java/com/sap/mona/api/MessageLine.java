package com.sap.mona.api;

import java.io.Serializable;

/**
 *
 * A class representing a message line of an alert text. The attribute
 * could be a <code>XMIMessage</code> and a set of parameters or a
 * default text without substituted parameters.
 *
 * @see com.sap.mona.api.XMIMessage
 * @see com.sap.mona.api.MessageParameters
 */
public final class MessageLine implements Serializable {

  // fixed, so that objects written before this class had hashCode still read
  private static final long serialVersionUID = -8442125099378633017L;

  /**
   * Starts as a non-null placeholder so that getType, getMsgID, isNull and toString can call it
   * directly. Passing null to setMessage or to a constructor makes those calls throw
   * NullPointerException.
   */
  private XMIMessage message = T100Message.NO_MESSAGE;
  // optional: parameters for a message
  private MessageParameters msgParams = null;
  // default text without substituted parameters
  private String defaultText;

  /**
   * Create a new <code>MessageLine</code> with a default text.
   */
  public MessageLine(String defaultText) {
    this.defaultText = defaultText;
  }

  /**
   * Create a new <code>MessageLine</code> with parameters.
   */
  public MessageLine(String defaultText, MessageParameters msgParams) {
    // msgParams stays null here. substituteParams needs it whenever the text holds a placeholder.
    this(defaultText);
    this.msgParams = msgParams;
  }

  /**
   * Create a new <code>MessageLine</code> with message.
   */
  public MessageLine(XMIMessage message, String defaultText) {
    this(defaultText);
    this.message = message;
  }

  /**
   * Create a new <code>MessageLine</code> with message and parameters.
   */
  public MessageLine(XMIMessage message, String defaultText,
                     MessageParameters msgParams) {
    this(message, defaultText);
    this.msgParams = msgParams;
  }

  /**
   * Create a new <code>MessageLine</code> with a <code>XMIMessage</code>
   * (message type and id) and parameters.
   */
  MessageLine(String msgType, String msgID, MessageParameters msgParams,
                     String defaultText) {
    // msgType must not be null, because createMessage calls equals on it.
    this(createMessage(msgType, msgID), defaultText, msgParams);
  }

  /**
   * Set the <code>message</code> entry of the <code>MessageLine</code>.
   */
  public final void setMessage(XMIMessage message) {
    this.message = message;
  }

  /**
   * Get the <code>message</code> entry of the <code>MessageLine</code>.
   *
   * @return The current <code>message</code>.
   */
  public final XMIMessage getMessage() {
    return this.message;
  }


  /**
   * Set the <code>msgParams</code> entry of the <code>MessageLine</code>.
   *
   * @param msgParams The desired <code>msgParams</code>.
   */
  public final void setMsgParams(MessageParameters msgParams) {
    this.msgParams = msgParams;
  }

  /**
   * Get the <code>msgParams</code> entry of the <code>MessageLine</code>.
   *
   * @return The current <code>msgParams</code>.
   */
  public final MessageParameters getMsgParams() {
    return this.msgParams;
  }

  /**
   * Set the <code>defaultText</code> of the <code>MessageLine</code>.
   * The placeholders &amp;1 to &amp;4 in the <code>defaultText</code> are
   * replaced by the parameters.
   *
   * @param defaultText The new <code>defaultText</code>.
   */
  public final void setDefaultText(String defaultText) {
    this.defaultText = defaultText;
  }

  /**
   * This method returns the <code>defaultText</code> of the
   * <code>MessageLine</code>.
   *
   * @return The current <code>defaultText</code>.
   */
  public final String getDefaultText() {
    return this.defaultText;
  }


  /**
   * Entry i is the placeholder for parameter i+1, so the order must match MessageParameters
   * indices 1 to 4.
   */
  private final static String PLACEHOLDERS[] = {"&1", "&2", "&3", "&4"};

  private final static XMIMessage createMessage(String msgType, String msgID) {
    // Known type names map to their subclasses; any other name gives a plain XMIMessage.
    if(msgType.equals("SAP-SYSLOG")) {
      return new SLGMessage(msgID);
    }
    if(msgType.equals("SAP-T100")) {
      return new T100Message(msgID);
    }
    return new XMIMessage(msgType, msgID);
  }


  final String getType() {
    return message.getMsgType();
  }

  final String getMsgID() {
    return message.getMsgID();
  }

  /**
   * An empty defaultText counts as absent, the same as null.
   */
  boolean isNull() {
    return message.isNull() &&
           (msgParams==null || msgParams.isNull()) &&
           ((defaultText==null) || (defaultText.length()==0));
  }

  /**
   * A null msgParams equals a MessageParameters whose four slots are all null, and the reverse
   * also holds.
   */
  public boolean equals(Object obj) {
    return (obj instanceof MessageLine) &&
           (message==((MessageLine) obj).getMessage() ||
            message!=null && message.equals(((MessageLine) obj)
                                            .getMessage())) &&
           (defaultText==((MessageLine) obj).getDefaultText() ||
            defaultText!=null && defaultText.equals(((MessageLine) obj)
                                                    .getDefaultText())) &&
           (msgParams==((MessageLine) obj).getMsgParams() ||
            msgParams==null &&
            ((MessageLine) obj).getMsgParams()!=null &&
            ((MessageLine) obj).getMsgParams().isNull() ||
            msgParams!=null &&
            (((MessageLine) obj).getMsgParams()==null &&
             msgParams.isNull() ||
             msgParams.equals(((MessageLine) obj).getMsgParams())));
  }

  /**
   * A null msgParams hashes as one whose four slots are all null, as equals takes them for equal.
   */
  public int hashCode() {
    return ((message == null ? 0 : message.hashCode()) * 31
            + (defaultText == null ? 0 : defaultText.hashCode())) * 31
           + (msgParams == null ? 0 : msgParams.hashCode());
  }

  // replaces the placeholders &1 .. &4 by the message parameters
  private final String substituteParams() {
    // Called only when defaultText is non-empty. For every placeholder found, msgParams must be
    // set and the matching slot filled, or getParam throws.
    StringBuffer result = new StringBuffer(defaultText);
    int index = 0;

    // Replaces every placeholder from left to right. Example: in "a&1b", "&1" is found at index 1.
    // Chars 1 and 2 are deleted to give "ab", then the parameter text is inserted at 1. The search
    // goes on behind the inserted text, so a placeholder within a parameter stays as it is.
    while( (index=result.toString().indexOf('&', index))!=-1 ) {
      int i = 0;
      while(i<MessageParameters.MAX_PARAMS && !result.toString().startsWith(PLACEHOLDERS[i], index)) {
        i++;
      }
      if(i==MessageParameters.MAX_PARAMS) {
        index++;
        continue;
      }
      String param = msgParams.getParam(i+1);
      result.delete(index, index+2);
      result.insert(index, param);
      index += param.length();
    }
    return result.toString();
  }

  public String toString() {
    StringBuffer buf;

    // The text wins over the message whenever both are present.
    if(message.isNull() && ((defaultText==null) || (defaultText.length()==0))) {
      return "NULL";
    }
    if(defaultText!=null && defaultText.length()!=0) {
      return substituteParams();
    }

    // Reached only with a message and no text. A null msgParams prints as "null".
    buf = new StringBuffer();
    buf.append('(').append(message).append(", ");
    buf.append(msgParams).append(')');
    return buf.toString();
  }
}
