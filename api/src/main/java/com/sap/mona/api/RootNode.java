package com.sap.mona.api;

import com.sap.tc.logging.Location;

/** The root entity of monitoring nodes inside the Monitoring API.
 * @see com.sap.mona.api.MonitoringNode
 */
public class RootNode extends MonitoringNode {
	/**
	 * The root adds no state of its own; construction and debug output are those of
	 * MonitoringNode.
	 */
	RootNode(TID tid) {
        super(tid);
    }
	void toDebug(Location loc) {
		super.toDebug(loc);
	}
}
