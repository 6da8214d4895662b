package com.sap.mona.api;

import java.io.Serializable;

/**
 * CCMS alert values.
 */
public final class AlertValue implements Serializable {
    // fixed, so that objects written before this class had hashCode still read
    private static final long serialVersionUID = -3397056066569920769L;

    /**
     *  The alert is not used.
     */
    private static final byte TD_VL_WHITE = 0; 
    
    /**
     *  Success for the (initial) alert.
     */
    private static final byte TD_VL_GREEN = 1;
    
    /**
     *  A warning is set.
     */
    private static final byte TD_VL_YELLOW = 2;
    
    /**
     *  An error is set.
     */
    private static final byte TD_VL_RED = 3;
    
    /**
   * Green alert value.
   */
    public static final AlertValue GREEN = new AlertValue(TD_VL_GREEN);
    /**
   * Yellow alert value.
   */
    public static final AlertValue YELLOW = new AlertValue(TD_VL_YELLOW);
    /**
   * Red alert value.
   */
    public static final AlertValue RED = new AlertValue(TD_VL_RED);
    /**
     * White alert value.
     */
     static final AlertValue WHITE = new AlertValue(TD_VL_WHITE);

    /**
   * the value.
   */
    private final int value;

    private AlertValue(final int value) {
       super();
        this.value = value;
    }

    
    final int getValue() {
        return value;
    }

    /**
     * Maps a code to one of the shared constants. 0 and every out-of-range code give WHITE, so
     * callers never receive null.
     */
    static final AlertValue getValue(final int value) {
        switch (value) {
            case TD_VL_GREEN:     return GREEN;
            case TD_VL_YELLOW:    return YELLOW;
            case TD_VL_RED:       return RED;

            default:    return WHITE;
        }  
    }

    public boolean equals(final Object obj) {
        // Equality depends only on the numeric code, so a deserialized copy equals the matching
        // constant.
        return obj instanceof AlertValue && this.value == ((AlertValue)obj).getValue();
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        switch (value) {
            case TD_VL_WHITE :         return "WHITE"; //$NON-NLS-1$
            case TD_VL_GREEN :         return "GREEN"; //$NON-NLS-1$
            case TD_VL_YELLOW :        return "YELLOW"; //$NON-NLS-1$
            case TD_VL_RED :           return "RED"; //$NON-NLS-1$
            // Reached only for values outside 0 to 3. The private constructor is only called with
            // those four.
            default:                   return "UNKNOWN".concat(Constants.bracket(value)); //$NON-NLS-1$
        }
    }
}
