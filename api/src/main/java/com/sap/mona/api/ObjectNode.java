package com.sap.mona.api;

import com.sap.tc.logging.Location;

/**
 * Each monitored object of an application which is to be watched intensively
 * is represented by the MONA Java API by an object node. It is watched by
 * attributes, which collect, analyze and visualize the condition of the node.
 */
public class ObjectNode extends MonitoringNode {

  /**
   * Creates a new object node. The TID has to correspond with an existing object node in MONA,
   * otherwise a <CODE>RuntimeException</CODE> is thrown.
   */
  ObjectNode(TID tid) {
    // The base constructor reads the node from MONA at once, so a TID without a matching node
    // fails here with a RuntimeException.
    super(tid);
  }


  /********************************************
   *                                          *
   *  P A C K A G I N G | P R I V A T E       *
   *         M E T H O D S                    *
   *                                          *
   ********************************************/


  void toDebug(Location loc) {
    // An object node adds no fields of its own, so the base output is complete.
    super.toDebug(loc);
  }


}
