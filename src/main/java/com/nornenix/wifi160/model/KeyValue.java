/*
 * Pairs a string name with a string value; both start null and are set independently.
 */
package com.nornenix.wifi160.model;

/**
 * key value object
 *
 */
public final class KeyValue {

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
