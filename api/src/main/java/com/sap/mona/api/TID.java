package com.sap.mona.api;

import java.io.Serializable;

/**
 * Objects of this class are used to identify monitoring objects in the
 * monitoring infrastructure. A TID is locally unique to a monitoring 
 * context.
 * <p>
 * Monitoring clients can use the TID to specify the node of the 
 * monitoring tree they operate on and for example retrieve child 
 * nodes of a complex attribute. The TID can also be used to access 
 * additional information about the node.
 * </p>
 * @see com.sap.mona.api.MonitoringNode MonitoringNode
 */
class TID implements Serializable {

  /**
   * Sentinel for isNull. Equality ignores the last two slots, so the -1 values there play no part
   * in the match.
   */
  private static final TID nullTID = new TID(MonitoringNode.NO_CLASS, MonitoringNode.NR_UNKNOWN,
      MonitoringNode.NO_CONTEXT, MonitoringNode.NR_UNKNOWN, MonitoringNode.NO_INDEX,
      MonitoringNode.NO_INDEX);

  /**
   * These constants index into structValues. Their order matches the constructor arguments and the
   * toNative output.
   */
  static final byte TYPE_CLASS = 0;
  static final byte NUM_RANGE = 1;
  static final byte CONTEXT_INDEX = 2;
  static final byte UNIQUE_NUM = 3;
  static final byte MY_INDEX = 4;
  static final byte EXT_INDEX = 5;

  final int[] structValues = new int[6];


  TID(int typeClass, int numRange, int myContextIndex, int uniqueNum, int myIndex, int extIndex) {
    this.structValues[TYPE_CLASS] = typeClass;
    this.structValues[NUM_RANGE] = numRange;
    this.structValues[CONTEXT_INDEX] = myContextIndex;
    this.structValues[UNIQUE_NUM] = uniqueNum;
    this.structValues[MY_INDEX] = myIndex;
    this.structValues[EXT_INDEX] = extIndex;
  }

  final int[] getTidValues() {
    // Returns the backing array itself, so writing to it changes this TID.
    return this.structValues;
  }

  final int getInternalValue(byte index) {
    // The index must be 0 to 5, or the array access throws.
    return structValues[index];
  }


  /**
   * Compares this TID with the specified <code>Object</code> for
   * equality.
   * <p>
   * Returns true if and only if the specified object is also a TID
   * object, and if the type class, number range, context index and
   * unique number of both TIDs are the same.
   *
   * @param obj the <code>Object</code> to compare with
   * @return true if the <code>Object</code> are the same or equal
   */
  public boolean equals(Object obj) {
    // MY_INDEX and EXT_INDEX are not compared. Two TIDs that differ only in those slots are equal.
    if ((obj instanceof TID)
      && (this.structValues[TYPE_CLASS] == ((TID)obj).getInternalValue(TYPE_CLASS))
      && (this.structValues[NUM_RANGE] == ((TID)obj).getInternalValue(NUM_RANGE))
      && (this.structValues[CONTEXT_INDEX] == ((TID)obj).getInternalValue(CONTEXT_INDEX))
      && (this.structValues[UNIQUE_NUM] == ((TID)obj).getInternalValue(UNIQUE_NUM))) {
      return true;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Built from the four values that equals compares.
    return ((structValues[TYPE_CLASS] * 31 + structValues[NUM_RANGE]) * 31
            + structValues[CONTEXT_INDEX]) * 31 + structValues[UNIQUE_NUM];
  }



  /**
   * True for any TID with type class 0, number range 0, context index 255 and unique number 0,
   * whatever its last two values.
   */
  boolean isNull() {
    return this.equals(nullTID);
  }


  /**
   * Returns a string representation of this <code>TID</code> object in an
   * internal native format. For debugging purposes.
   * @return a string representation of this <code>TID</code> object
   */
  public String toNative() {
    StringBuffer buf = new StringBuffer();
    buf.append('(');
    buf.append(this.structValues[TYPE_CLASS]).append(", ");
    buf.append(this.structValues[NUM_RANGE]).append(", ");
    buf.append(this.structValues[CONTEXT_INDEX]).append(", ");
    buf.append(this.structValues[UNIQUE_NUM]).append(", ");
    buf.append(this.structValues[MY_INDEX]).append(", ");
    buf.append(this.structValues[EXT_INDEX]).append(')');
    return buf.toString();
  }


  /**
   * Returns a string representation of this <code>TID</code> object. 
   * For debugging purposes.
   * @return a string representation of this <code>TID</code> object
   */
  public String toString() {
    // If JMonAPI._printTID throws any Exception, falls back to the six-number form, for example
    // "(0, 0, 255, 0, -1, -1)".
    try {
      return JMonAPI._printTID(this);
    } catch (Exception e) {
      return toNative();
    }
  }

}
