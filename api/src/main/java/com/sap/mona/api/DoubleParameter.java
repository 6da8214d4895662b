package com.sap.mona.api;

final class DoubleParameter extends MessageParameter {

	//---instance variables---------------------------------------------------

	//the value
	private final double value;

	//---construction---------------------------------------------------------

	/**
	 * Creates a new parameter instance with given value.
	 * 
	 * @param double value
	 */
	public DoubleParameter(double value) {
		this.value = value;
	}

	//---get methods----------------------------------------------------------

	/**
	 * Returns a double representation of the value.
	 * 
	 * @return double
	 */
	public final double getValue() {
		return value;
	}

	/**
	 * Returns the type of a double parameter.
	 * 
	 * @return byte
	 */
	final byte getType() {
		// Every double parameter reports the same type code, VAR_FLOAT.
		return VAR_FLOAT;
	}

	//---override object------------------------------------------------------

	public boolean equals(Object o) {
		// Primitive == is used, so NaN never equals itself and 0.0 equals -0.0.
		return o instanceof DoubleParameter && value == ((DoubleParameter) o).getValue();

	}

	public String toString() {
		return String.valueOf(value);
	}

}
