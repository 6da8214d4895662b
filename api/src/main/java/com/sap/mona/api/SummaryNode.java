package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Objects of this class define nodes that represent summary 
 * attributes. It is a concrete implementation of the abstract
 * class {@link com.sap.mona.api.MonitoringNode MonitoringNode}.
 */
public class SummaryNode extends MonitoringNode {

  SummaryNode (TID tid) {
    super(tid);
  }
  
  /**
   * Adds no fields of its own, so the debug output is exactly the parent's.
   */
  void toDebug(Location loc) {
    super.toDebug(loc);
  }

}
