/*
 * Serializable pair of a photo's source path or URL and its display name, both set at
 * construction. The no-argument constructor leaves both null.
 */
package com.nornenix.wifi160.activity.photoview;

import java.io.Serializable;

public final class PhotoItem implements Serializable {
	private String path;
	private String name;

	public PhotoItem() {
	}

	public PhotoItem(String url, String subfix) {
		super();
		this.path = url;
		this.name = subfix;
	}

	public final String getPath() {
		return path;
	}

	public final String getName() {
		return name;
	}
}
