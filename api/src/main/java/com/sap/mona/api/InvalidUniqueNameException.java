package com.sap.mona.api;

/**
 * Thrown to indicate that a passed unique name is invalid.
 */
public class InvalidUniqueNameException extends IllegalArgumentException {

    /**
     * This constructor creates and initializes a new InvalidUniqueNameException.
     *
     * @param message
     */
    public InvalidUniqueNameException(String message) {
        // This exception is unchecked, and any handler for IllegalArgumentException also catches
        // it.
        super(message);
    }

}
