package com.sap.mona.api;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents the key fields of an alert.
 *
 */
class AID implements Serializable {

   private static final int NO_ALERTID = 0;

   /**
    * Index.<BR>
    * This is an index into the alert area. If the alert is no longer active, the index is -1.
    */
   private final int         index;

   /**
    * Identification number of the alert.
    */
   private final int         number;

   /**
    * Alert time.<BR>
    * This is the time the alert first occurred.
    */
   private final Date        alertTime;

   /**
    * The alert time arrives in seconds and is stored as a millisecond Date, so 1000 becomes
    * 1,000,000 ms.
    */
   AID(int index, int number, long alertTime) {
      this.index = index;
      this.number = number;
      this.alertTime = new Date(alertTime * 1000);
   }

   public final int getIndex() {
      return index;
   }

   public final int getNumber() {
      return number;
   }

   public final Date getAlertTime() {
      return alertTime;
   }

   final long[] getAidValues() {
      // Returns index, number and alert time in that order. The time is converted back to seconds,
      // so any sub-second part is truncated.
      return new long[] {index, number, alertTime.getTime()/1000};
   }

   /**
    * An AID counts as null only if index is -1 and the number is NO_ALERTID at the same time.
    */
   public boolean isNull() {
      return (index == -1) && (number == NO_ALERTID);
   }

   public boolean equals(Object obj) {

      // All three key fields must match. The alert time may be null on both sides.
      return obj instanceof AID &&

      index == ((AID) obj).getIndex() && number == ((AID) obj).getNumber()
            && (alertTime == ((AID) obj).getAlertTime() || (alertTime != null && alertTime.equals(((AID) obj).getAlertTime())));
   }

   public String toString() {
      StringBuffer buf = new StringBuffer();

      buf.append('(').append(index).append(", ");
      buf.append(number).append(", ");
      buf.append(alertTime).append(')');

      return buf.toString();
   }
}
