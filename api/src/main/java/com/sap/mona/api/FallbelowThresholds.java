package com.sap.mona.api;

/**
 * Encapsulates a set of green to yellow, yellow to red, yellow to green,
 * and red to yellow threshold parameters for an attribute node. The thresholds
 * are triggered if their values are fallen below.
 */
public final class FallbelowThresholds extends Thresholds {

    //---construction---------------------------------------------------------

    /**
     * Constructs a set of fall below thresholds with the given parameters.
     *
     * @param int thresholdG2Y - the threshold for green to yellow state alerts
     * @param int thresholdY2R - the threshold for yellow to red state alerts
     */
    public FallbelowThresholds(int thresholdG2Y, int thresholdY2R) {
        // Passes only the green-to-yellow and yellow-to-red values. The fall-below meaning comes
        // from this class's type alone; the values are forwarded unchanged.
        super(thresholdG2Y, thresholdY2R);
    }

    /**
     * Constructs a set of fall below thresholds with the given parameters.
     *
     * @param int thresholdG2Y - the threshold for green to yellow state alerts
     * @param int thresholdY2R - the threshold for yellow to red state alerts
     * @param int thresholdY2G - the threshold for yellow to green state alerts
     * @param int thresholdR2Y - the threshold for red to yellow state alerts
     */
    public FallbelowThresholds(int thresholdG2Y, int thresholdY2R, int thresholdY2G, int thresholdR2Y) {
        // All four thresholds are forwarded unchanged and in the same order as the parameters.
        super(thresholdG2Y, thresholdY2R, thresholdY2G, thresholdR2Y);
    }

}
