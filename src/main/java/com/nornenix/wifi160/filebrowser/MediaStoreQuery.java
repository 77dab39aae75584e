/*
 * Reads image, audio or video rows from Android's MediaStore through the context's ContentResolver
 * and turns each row into a FileEntry. queryMedia keeps only rows whose file path contains
 * Defaults.chrootDir. getMediaByCategory picks the content URI and sets the type icon for audio
 * and video rows.
 */
package com.nornenix.wifi160.filebrowser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nornenix.wifi160.R;

import java.util.ArrayList;
import java.util.List;

import org.swiftp.Defaults;

/**
 * 根据分类去媒体库查询参数
 */
public final class MediaStoreQuery {
	private Context context;

	public MediaStoreQuery(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * @param uri
	 * @param hasThumb
	 *            是否有缩略图
	 */
	private List<FileEntry> queryMedia(Uri uri, boolean hasThumb) {
		List<FileEntry> medias = new ArrayList<FileEntry>();
		// A null projection returns every column, and a null cursor leaves the list empty.
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {

				String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
				String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				// only media under the shared root directory
				if (!data.contains(Defaults.chrootDir)) {
					continue;
				}

				long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
				// MediaStore keeps DATE_MODIFIED in seconds since the epoch, while FileScanner
				// stores File.lastModified milliseconds.
				long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
				FileEntry entity;
				if (hasThumb) {
					// The id is read but not used; thumbnail rows are built like the others.
					long id = cursor.getLong(cursor.getColumnIndex("_ID"));
					entity = new FileEntry(displayName, data, size, modifyTime);
				} else {
					entity = new FileEntry(displayName, data, size, modifyTime);
				}
				medias.add(entity);
			}
			cursor.close();
		}
		return medias;
	}
	/**
	 * Any category other than IMG, AUDIO or VIDEO leaves filesMedia null, so callers must handle a
	 * null return. Image entries get no icon.
	 */
	public final List<FileEntry> getMediaByCategory(FileCategory category) {
		List<FileEntry> filesMedia = null;
		switch(category) {
		case IMG:
			filesMedia = queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,true);
			break;
		case AUDIO:
			filesMedia = queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,false);
			for(FileEntry file : filesMedia) {
				file.setIcon(R.drawable.format_music);
			}
			break;
		case VIDEO:
			filesMedia = queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false);
			for(FileEntry file : filesMedia) {
				file.setIcon(R.drawable.format_media);
			}
			break;
		}
		return filesMedia;
	}
}
