/*
 * Mutable holder for the title, artist, album, year and cover bytes that Id3Reader fills while
 * parsing a tag.
 */
package com.nornenix.wifi160.music.id3;

/**
 * 
 *	ID3标签信息的载体
 */
public final class Id3Info {
	private String title = null;
	private String artist = null;
	private String album = null;
	private byte[] cover = null;
	private String year = null;
	/**
	 * The fourth argument becomes the year, and cover stays null until setCover is called.
	 */
	public Id3Info(String title, String artist, String album,String innerTcon) {
		super();
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.cover = null;
		this.year = innerTcon;
	}

	public final String getYear() {
		return year;
	}

	public final void setYear(String year) {
		this.year = year;
	}

	/**
	 * Stores the given array reference itself.
	 */
	public final void setCover(byte[] cover) {
		this.cover = cover;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getArtist() {
		return artist;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}

	public final String getAlbum() {
		return album;
	}

	public final void setAlbum(String album) {
		this.album = album;
	}

}
