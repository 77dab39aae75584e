/*
 * Holds a serializable name and path for one track, with no setters; MusicPlayer treats the path
 * as either a network URL or a local file path.
 */
package com.nornenix.wifi160.music;

import java.io.Serializable;

public final class Mp3Item implements Serializable {

	private String name;

	private String path;

	public Mp3Item() {
	}

	public Mp3Item(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public final String getName() {
		return name;
	}

	public final String getPath() {
		return path;
	}
}
