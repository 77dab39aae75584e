package com.nornenix.wifi160.file;

import com.nornenix.wifi160.R;

import java.util.Locale;

/**
 * 文件类型表：打开文件用的 MIME 类型、文件分类（即下载子文件夹名）和图标。
 * A name is an extension with its dot (".jpg") or a MIME type this class gave before, as
 * PcFile.fileMime holds; case does not matter.
 */
public final class MimeTypeResolver {

	/** extension, MIME type, category (the download sub-folder) */
	private static final String[][] TYPES = {
			{ ".bmp", "image/bmp", "Image" },
			{ ".gif", "image/gif", "Image" },
			{ ".ico", "image/x-icon", "Image" },
			{ ".jpeg", "image/jpeg", "Image" },
			{ ".jpg", "image/jpeg", "Image" },
			{ ".png", "image/png", "Image" },
			{ ".3gp", "video/3gpp", "Video" },
			{ ".avi", "video/x-msvideo", "Video" },
			{ ".f4v", "video/x-f4v", "Video" },
			{ ".flv", "video/x-flv", "Video" },
			{ ".m4v", "video/x-m4v", "Video" },
			{ ".mkv", "video/x-matroska", "Video" },
			{ ".mov", "video/quicktime", "Video" },
			{ ".mp4", "video/mp4", "Video" },
			{ ".mpeg", "video/mpeg", "Video" },
			{ ".mpg", "video/mpeg", "Video" },
			{ ".rm", "application/vnd.rn-realmedia", "Video" },
			{ ".rmvb", "application/vnd.rn-realmedia-vbr", "Video" },
			{ ".ts", "video/mp2t", "Video" },
			{ ".webm", "video/webm", "Video" },
			{ ".wmv", "video/x-ms-wmv", "Video" },
			{ ".aac", "audio/aac", "Audio" },
			{ ".amr", "audio/amr", "Audio" },
			{ ".flac", "audio/flac", "Audio" },
			{ ".m4a", "audio/mp4", "Audio" },
			{ ".mid", "audio/midi", "Audio" },
			{ ".mp3", "audio/mpeg", "Audio" },
			{ ".ogg", "audio/ogg", "Audio" },
			{ ".wav", "audio/x-wav", "Audio" },
			{ ".wma", "audio/x-ms-wma", "Audio" },
			{ ".doc", "application/msword", "Documents" },
			{ ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "Documents" },
			{ ".dps", "application/vnd.ms-powerpoint", "Documents" },
			{ ".et", "application/vnd.ms-excel", "Documents" },
			{ ".pdf", "application/pdf", "Documents" },
			{ ".pdfx", "application/pdf", "Documents" },
			{ ".ppt", "application/vnd.ms-powerpoint", "Documents" },
			{ ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "Documents" },
			{ ".rtf", "application/rtf", "Documents" },
			{ ".txt", "text/plain", "Documents" },
			{ ".wps", "application/vnd.ms-works", "Documents" },
			{ ".xls", "application/vnd.ms-excel", "Documents" },
			{ ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "Documents" },
			{ ".apk", "application/vnd.android.package-archive", "Other" },
			{ ".htm", "text/html", "Other" },
			{ ".html", "text/html", "Other" },
			{ ".rar", "application/x-rar-compressed", "Other" },
			{ ".zip", "application/zip", "Other" } };

	private static String[] find(String name) {
		if (name != null) {
			String key = name.toLowerCase(Locale.US);
			for (String[] type : TYPES) {
				if (type[0].equals(key) || type[1].equals(key)) {
					return type;
				}
			}
		}
		return null;
	}

	/** 打开文件的 MIME 类型，未知扩展名给任意类型 */
	public static String getMimeType(String name) {
		String[] type = find(name);
		return type != null ? type[1] : "*/*";
	}

	/** 分类，也是下载子文件夹：Image、Video、Audio、Documents，未知为 Other */
	public static String getCategory(String name) {
		String[] type = find(name);
		return type != null ? type[2] : "Other";
	}

	public static boolean isImage(String name) {
		return "Image".equals(getCategory(name));
	}

	public static boolean isAudio(String name) {
		return "Audio".equals(getCategory(name));
	}

	/** 音频或视频的 MIME 类型（用于播放），其他文件为 null */
	public static String getMediaType(String name) {
		String category = getCategory(name);
		return "Audio".equals(category) || "Video".equals(category) ? getMimeType(name) : null;
	}

	/** 演示文稿：ppt、pptx、dps */
	public static boolean isPresentation(String name) {
		String mime = getMimeType(name);
		return mime.endsWith("powerpoint") || mime.endsWith("presentation");
	}

	/** 文件图标；large 为大图标 */
	public static int getIconResId(String name, boolean large) {
		String category = getCategory(name);
		if ("Image".equals(category)) {
			return R.drawable.format_picture_l;
		} else if ("Video".equals(category)) {
			return large ? R.drawable.format_media_l : R.drawable.format_media;
		} else if ("Audio".equals(category)) {
			return large ? R.drawable.format_music_l : R.drawable.format_music;
		}
		return R.drawable.format_unkown;
	}
}
