/*
 * Message with the fixed type "SAP-SYSLOG", either without an ID or carrying the given one.
 */
package com.sap.mona.api;

/** Defines an SAP SysLog message.
 */
public final class SLGMessage extends XMIMessage {
	static final SLGMessage NO_MESSAGE = new SLGMessage();
	SLGMessage() {
		super("SAP-SYSLOG");
	}
	public SLGMessage(String msgID) {
		super("SAP-SYSLOG", msgID);
	}
}
