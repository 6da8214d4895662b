package com.sap.mona.api;

final class IntParameter extends MessageParameter {

	//---instance variables---------------------------------------------------

	//the datbase representation of this paramerter
	private final byte type;
	// the value
	private final int value;

	//---construction---------------------------------------------------------

	/**
	 * Creates a new parameter instance with given value.
	 * 
	 * @param int value
	 */
	public IntParameter(int value) {
		this.value = value;
		// The public constructor always uses type VAR_INT4.
		type = VAR_INT4;
	}

	// creates a parameter instance with given value and type
	IntParameter(int value, byte type) {
		this.value = value;
		// Any type code is accepted and stored without a check.
		this.type = type;
	}

	//---get methods----------------------------------------------------------

	/**
	 * Returns a int representation of the value.
	 * 
	 * @return int
	 */
	public final int getValue() {
		return value;
	}

	/**
	 * Returns the type of the parameter.
	 * 
	 * @return byte type
	 */
	final byte getType() {
		return type;
	}

	//---override object------------------------------------------------------

	public boolean equals(Object o) {
		// Both the value and the type code must match, so the same number stored with two
		// different type codes is not equal.
		return o instanceof IntParameter
			&& value == ((IntParameter) o).getValue()
			&& type == ((IntParameter) o).getType();
	}

	public String toString() {
		return String.valueOf(value);
	}

}
