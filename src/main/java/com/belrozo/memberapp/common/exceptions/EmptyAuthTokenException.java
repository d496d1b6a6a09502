package com.belrozo.memberapp.common.exceptions;

/**
 * Thrown when a service that needs the auth token is called without a logged-in profile.
 */
public class EmptyAuthTokenException extends RuntimeException {

	/**
	 * Unchecked, so callers are not forced to catch it.
	 */
	private static final long serialVersionUID = 1L;
}
