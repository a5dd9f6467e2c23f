package com.brilavia.base;

/**
 * A failed exchange with the server, with a message for the user.
 */
public class CommException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommException(String message) {
		super(message);
	}

	public CommException(String message, Throwable cause) {
		super(message, cause);
	}
}
