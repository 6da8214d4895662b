package com.sap.mona.api;

/**
 * An exception that provides information on incompatibility of the runtime
 * behaviour of a certain AlertMonitor extension with the provider that is
 * attempting to use it.
 */
public class IncompatibilityException extends JMonException {

	/**
	 * This constructor creates and initializes a new IncompatibilityException
	 * object with the given detailed description.
	 */
	public IncompatibilityException(String message) {
		super(message);
	}

	/**
	 * This constructor creates and initializes a new IncompatibilityException
	 * object with the given detailed description and error number.
	 *
	 * @param String message
	 * @param int number
	 * @param Throwable t
	 */
	public IncompatibilityException(String message, int number, Throwable t) {
		// The error number is set after the super call; the message-only constructor leaves it as
		// JMonException sets it.
		super(message, t);
		setErrorCode(number);
	}

}
