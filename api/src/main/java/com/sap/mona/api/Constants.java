package com.sap.mona.api;

/**
 * The constants in this class represent some internal constants for
 * the AlertMonitor.
 */
public final class Constants {

	//---static constants-----------------------------------------------------

	static final String COMMA_SEPARATION = ", ";

	static final String UNKNOWN = "UNKNOWN";

	static final String NULL = "NULL";

	static final String EMPTY_STRING = new String("");

	static final String SID = "###";

	static final String ABBREVIATION_SEPARATOR = "$";

	static final int T100_MSGID_LEN = 20;

	static final int T100_MSGNUM_MIN = 0;

	static final int T100_MSGNUM_MAX = 999;

	public static final int XMI_MSGTYPE_LEN = 16;

	public static final int XMI_MSGID_LEN = 30;

	public static final int NODE_NAME_LEN = 40;

	public static final int METHOD_NAME_LEN = 40;

	public static final int UNIT_LEN = 4;

	public static final int CLASS_NAME_LEN = 40;

	public static final int TEXT_LEN = 255;

	public static final int OWNER_LEN = 40;

	public static final int COMPONENT_LEN = 16;

	public static final int AGENT_SEGMENT = 99;

	public static final int BASE64_LEN = 22;

	/**
	 * Leaves room for the separator and a Base64 part within a node name: 40 - 1 - 22 = 17.
	 */
	static final int MAX_ORIGINAL_VISIBLE =
		NODE_NAME_LEN - ABBREVIATION_SEPARATOR.length() - BASE64_LEN;

	//---constructor----------------------------------------------------------

	private Constants() {
	}

	//---------------------------------------------------------------------------

	/**
	 * Returns the passed string bracketed by <b>(</b> and <b>)</b>.
	 * 
	 * @param String s
	 * @return String
	 */
	static String bracket(String s) {
		// A null string is appended as "null", giving "(null)".
		return new StringBuffer().append('(').append(s).append(')').toString();
	}

	/**
	 * Returns the passed value bracketed by <b>(</b> and <b>)</b>.
	 * 
	 * @param int s
	 * @return String
	 */
	static String bracket(int s) {
		return new StringBuffer().append('(').append(s).append(')').toString();
	}

}
