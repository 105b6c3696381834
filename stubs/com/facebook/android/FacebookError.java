/*
 * Stand-in for the Facebook SDK's FacebookError: an error the service reports.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
