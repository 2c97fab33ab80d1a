/*
 * Stand-in for the Facebook SDK (see README): a dialog that could not be completed.
 */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
