package com.sap.mona.api;

import com.sap.tc.logging.Location;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Represents a method definition and runtime data at the MONA server.
 * It knows information about last and total calls.
 * 
 *
 * @see      com.sap.mona.api.Alert
 */
public final class AutoReactionMethod extends MonitoringMethod {

	//---instance variables---------------------------------------------------

	// alerts
	private final Vector alerts = new Vector();

	//---construction---------------------------------------------------------

	/**
	 * Creates a new method with just a name.
	 * 
	 * @param String name
	 */
	public AutoReactionMethod(String name) {
		// The public constructor always uses the dispatcher name SAP_CCMS_JAVA_DISPATCHER.
		super(name, "SAP_CCMS_JAVA_DISPATCHER");
	}

	/**
	 * Creates a new method with the given name, the dispatcher name the
	 * runtime data, user data and the Cache/Dispatcher tree id.
	 * 
	 * @param tid
	 * @param String name
	 * @param String dispatcher
	 * @param short definitionStatus
	 * @param short definitionScope
	 * @param short runtimeStatus
	 * @param long startTime
	 */
	AutoReactionMethod(
		TID tid,
		String name,
		String dispatcher,
		short definitionStatus,
		short definitionScope,
		short runtimeStatus,
		long startTime) {
		super(
			tid,
			name,
			dispatcher,
			definitionStatus,
			definitionScope,
			runtimeStatus,
			startTime);
	}

	/**
	 * Creates a new method with the given name, the dispatcher name the
	 * runtime data, user data and the Cache/Dispatcher tree id.
	 * 
	 * @param tid
	 * @param String name
	 * @param String dispatcher
	 * @param short runTimeStatus
	 * @param long startTime
	 */
	AutoReactionMethod(
		TID tid,
		String name,
		String dispatcher,
		short runtimeStatus,
		long startTime) {
		super(tid, name, dispatcher, runtimeStatus, startTime);
	}

	//---alerts---------------------------------------------------------------

	final Vector getAlerts() {
		// Returns the live Vector, not a copy. Changes made by callers affect the alerts updated
		// in setRuntimeStatus.
		return alerts;
	}

	final void addAlert(AID aid) {
		// Each AID is wrapped in a new Alert. Duplicates are not filtered, so the same AID added
		// twice is updated twice.
		alerts.add(new Alert(aid));
	}

	//---runtime events-------------------------------------------------------

	/**
	 * Sets a new current runtime status with the current time as timestamp.
	 * 
	 * @param short runtimeStatus
	 * @throws JMonException
	 */
	final void setRuntimeStatus(short runtimeStatus) throws JMonException {
		setRuntimeStatus(runtimeStatus, new Date());
	}

	/**
	 * Sets a new current runtime status and updates the status of all
	 * assigned alerts accordingly.
	 * 
	 * @param short runtimeStatus
	 * @param Date timestamp
	 * @throws JMonException
	 */
	final void setRuntimeStatus(short runtimeStatus, Date timestamp)
		throws JMonException {
		// The method's own status is updated first. If the superclass throws JMonException, no
		// alert is touched.
		super.setRuntimeStatus(runtimeStatus, timestamp);
		// maps the runtime status of the method onto the alert status
		for (Iterator i = alerts.iterator(); i.hasNext();) {
			// Every branch, including default, calls i.next() exactly once, so the loop always
			// advances. A branch without it would never end. Ready maps alerts to active, launched
			// to tool running, and an error to tool failed. Any other status leaves the alerts
			// unchanged.
			switch (runtimeStatus) {
				case TD_RUN_READY :
					((Alert) (i.next())).setStatus(Alert.AS_ACTIVE, timestamp);
					break;
				case TD_RUN_LAUNCHED :
					((Alert) (i.next())).setStatus(Alert.AS_TOOL_RUNNING, timestamp);
					break;
				case TD_RUN_ERROR :
				case TD_RUN_FATAL_ERROR :
					((Alert) (i.next())).setStatus(Alert.AS_TOOL_FAILED, timestamp);
					break;
				default :
					i.next();
					break;
			}
		}
	}

	/**
	 * Returns the responsible CCMS tool. 
	 * @return short
	 */
	final short getWhichTool() {
		// Fixed tool code for this method kind; DataCollectionMethod returns WT_TRIGGER.
		return WT_ONALERT;
	}

/**
 * Dumps the instance data to the logging channel.
 */
	void toDebug(Location loc) {
		super.toDebug(loc);
		loc.debugT("  Alerts:  ");
		for (Enumeration e = alerts.elements(); e.hasMoreElements();) {
			loc.debugT("    {0}", new Object[] {e.nextElement()});
		}
	}

}
