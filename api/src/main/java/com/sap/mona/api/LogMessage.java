package com.sap.mona.api;

import java.io.Serializable;
import java.util.Date;

/**
 * This class describes the current log message which was picked up and filtered
 * by the monitoring infrastructure.
 */
public final class LogMessage implements Serializable {
  /**
   * All fields are final and set once. message and the Date are shared references, not copies.
   */
  private final MessageLine  message;
  private final Date         timeStamp;
  private final AlertValue   valueOrig;
  private final AlertValue   valueFltrd;
  private final short        severityOrig;
  private final short        severityFltrd;
  private final String       client;
  private final String       sapUserId;
  
  /**
   * Package-private constructor. This class is constructed while refreshing a
   * {@link LogAttribute}.
   * 
   */
  LogMessage(MessageLine  message,
             long         timeStamp,
             short        valueOrig,
             short        valueFltrd,
             short        severityOrig,
             short        severityFltrd,
             String       client,
             String       sapUserId) {
    this.message = message;
    // The time stamp arrives in seconds and is converted to milliseconds with long arithmetic. For
    // example, 1,000 s becomes 1,000,000 ms. Zero means unset, so getTime() then returns null.
    if (timeStamp == 0) {    // 0 means the time stamp is not set
      this.timeStamp = null;
    } else {
      this.timeStamp = new Date(timeStamp * 1000);
    }
    // Raw short codes are mapped through AlertValue.getValue, separately for the original and the
    // filtered value.
    this.valueOrig     = AlertValue.getValue(valueOrig);
    this.valueFltrd    = AlertValue.getValue(valueFltrd);
    this.severityOrig  = severityOrig;
    this.severityFltrd = severityFltrd;
    this.client        = client;
    this.sapUserId     = sapUserId;
  }
  
  /**
   * Returns the current log message
   * 
   * @return the current log message
   */
  public final MessageLine getMessage()       { return message;       }
  
  /**
   * Returns the time stamp of the current log message
   * 
   * @return the time stamp of the current log message
   */
  public final Date        getTime()          { return timeStamp;     }
  
  /**
   * Returns the original alert value of the current log
   * message
   * 
   * @return the original alert value of the current log
   *  message
   */
  public final AlertValue  getOriginalValue() { return valueOrig;    }
  
  /**
   * Returns the filtered alert value of the current log
   * message
   * 
   * @return the filtered alert value of the current log
   *  message
   */
  public final AlertValue  getFilteredValue() { return valueFltrd;   }
  
  /**
   * Returns the severity of the current log message before applying the filter mode 
   * 
   * @return the severity of the current log message before applying the filter mode 
   */
  public final short       getOriginalSeverity()  { return severityOrig;  }
  
  /**
   * Returns the severity of the current log message after applying the filter mode 
   * 
   * @return the severity of the current log message after applying the filter mode 
   */
  public final short       getFilteredSeverity()  { return severityFltrd; }
  
  /**
   * Returns the client value of the current log message
   * 
   * @return the client value of the current log message
   */
  public final String      getClient()        { return client;        }
  
  /**
   * Returns the SAP user value of the current log message
   * 
   * @return the SAP user value of the current log message
   */
  public final String      getSapUserId()     { return sapUserId;     }
  
  
  /**
   * Shows only the message, the time stamp and the original value. An unset time stamp prints as
   * "null".
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append('(').append(message).append(", ");
    buf.append(timeStamp).append(", ");
    buf.append(valueOrig).append(')');
    return buf.toString();
  }
  
}
