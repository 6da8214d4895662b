package com.sap.mona.api;

import java.sql.Time;
import java.util.Date;

final class DateParameter extends MessageParameter {

	//---instance variables---------------------------------------------------

	//the datbase representation of this paramerter
	private final byte type;
	//the value
	private final Date date;

	//---construction---------------------------------------------------------

	/**
	 * Creates a new parameter instance with given value.
	 * 
	 * @param Date date
	 */
	public DateParameter(Date date) {
		this.date = date;
		// java.sql.Date and java.sql.Time both extend java.util.Date, so both checks must come
		// before the fallback. Any other Date, including null, gets type VAR_UTC.
		if (date instanceof java.sql.Date) {
			type = VAR_DATE;
		}
		else if (date instanceof java.sql.Time) {
			type = VAR_TIME;
		}
		else {
			type = VAR_UTC;
		}
	}

	/**
	 * Creates a new parameter instance with given time value.
	 * 
	 * @param long value - seconds, e.g. System.currentTimeMillis()/1000
	 */
	public DateParameter(long value) {
		// Converts seconds to milliseconds, for example 1700 becomes 1,700,000.
		date = new Date(value * 1000);
		type = VAR_UTC;
	}

	// creates a parameter from seconds with an explicit date type
	DateParameter(long value, byte type) {
		this.type = type;
		// Unknown type codes still build a plain Date but keep the code as it was passed.
		switch (type) {
			case VAR_DATE :
				date = new java.sql.Date(value * 1000);
				break;
			case VAR_TIME :
				date = new java.sql.Time(value * 1000);
				break;
			default :
				date = new Date(value * 1000);
		}
	}

	//---get methods----------------------------------------------------------

	/**
	 * Returns the date object in milliseconds.
	 * 
	 * @return long
	 */
	public final long getValue() {
		// Returns milliseconds although the long constructors take seconds: a parameter built from
		// 5 returns 5000. Throws NullPointerException if the date was null.
		return (date.getTime());
	}

	/**
	 * Returns the date object as passed to the constructor.
	 * 
	 * @return Date
	 */
	public final Date getDate() {
		return date;
	}

	/**
	 * Returns the type of the date.
	 * 
	 * @return byte type
	 */
	final byte getType() {
		return type;
	}

	//---override object------------------------------------------------------

	public boolean equals(Object o) {
		// Two parameters are equal only if their dates are equal, or both are null, and their type
		// codes match.
		return o instanceof DateParameter
			&& (date == ((DateParameter) o).getDate()
				|| (date != null && date.equals(((DateParameter) o).getDate())))
			&& type == ((DateParameter) o).getType();

	}

	public String toString() {
		return date.toString();
	}

}
