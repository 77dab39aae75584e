/*
 * Holds an integer code and a message string, set through two setters.
 */
package com.nornenix.wifi160.model;

/**
 * Reply
 *
 */
public final class Reply {

	private int code;

	private String message;

	public Reply() {

	}

	public void setCode(final int code) {
		this.code = code;
	}

	public void setMessage(final String message) {
		this.message = message;
	}
}
