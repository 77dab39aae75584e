/*
 * A serializable title and URL pair, so arrays of items can travel to WebVideoActivity in an
 * Intent extra.
 */
package com.nornenix.wifi160.video;

import java.io.Serializable;

public final class VideoItem implements Serializable
{
	private String title;
	private String url;

	public VideoItem()
	{
	}

	public VideoItem(String title, String url)
	{
		this.title = title;
		this.url = url;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getUrl()
	{
		return url;
	}
}
