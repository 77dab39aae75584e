package com.nornenix.wifi160.filebrowser;

/**
 * 文件分类：IMG、AUDIO、VIDEO、DOCUMENT 为手机上的媒体和文档，DOWN_* 为下载文件夹中的文件。
 */
public enum FileCategory {
	IMG, AUDIO, VIDEO, DOCUMENT, DOWN_IMG, DOWN_VIDEO, DOWN_AUDIO, DOWN_DOCUMENT, DOWN_OTHER, DOWN_CAPTRUE, DOWNLOAD_FILE
}
