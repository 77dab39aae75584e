/*
 * Walks the device's external storage with java.io.File to count camera files, list folders and
 * gather files by category into DownloadFile, SyncItem or FileEntry lists for display. Files for
 * the app's own tree come from <storage>/<appName>/<sub>/download/<Category> folders plus the
 * Capture folder. Recursive walks accumulate into the instance fields fileCount, pendingFiles and
 * documents, which the public methods mostly reset around each walk, so one scanner must not run
 * two scans at the same time. Each entry's age bucket comes from ageBucket and its icon comes from
 * MimeTypeResolver by extension.
 */
package com.nornenix.wifi160.filebrowser;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.model.SyncItem;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class FileScanner {
	/**
	 * Filled by scanDocuments; getDocuments clears it and hands out this same list, so a caller's
	 * list changes on the next call.
	 */
	private List<FileEntry> documents = new ArrayList<FileEntry>();

	/**
	 * Buffer that collectFiles appends to; getFilesByCategory copies it into its result and then
	 * clears it.
	 */
	private List<DownloadFile> pendingFiles = new ArrayList();
	/**
	 * Running total written by both counting walks; only a null path in countFilesRecursive or a
	 * call to countCameraPhotos sets it back to zero.
	 */
	private int fileCount = 0;// 统计相机照片总和

	/**
	 * Adds one for every non-directory under path at any depth, with no type check. A missing
	 * directory, or one whose listFiles returns null, adds nothing.
	 */
	private void countFilesRecursive(String path) {
		if (path == null) {
			path = AppConstants.externalStoragePath + "/DCIM/Camera";
			this.fileCount = 0;
		}
		File dir = new File(path);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isDirectory()) {
						countFilesRecursive(f.getPath());
					} else {
						this.fileCount += 1;
					}
				}
			}
		}
	}

	/**
	 * Counts image files directly in DCIM/Camera by extension, but files in its subdirectories go
	 * through countFilesRecursive and count whatever their type. Example: Camera holding a.jpg, a
	 * file named notes and sub/x.mp4 gives 2, since a.jpg matches, notes throws in substring and
	 * is skipped, and x.mp4 is counted by the recursive walk.
	 */
	public int countCameraPhotos() {
		String path = new StringBuilder(String
				.valueOf(AppConstants.externalStoragePath)).append("/DCIM/Camera")
				.toString();
		this.fileCount = 0;

		File dir = new File(path);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				MimeTypeResolver res = new MimeTypeResolver();
				for (File f : files) {
					if (f.isDirectory()) {
						countFilesRecursive(f.getPath());
					} else
						try {
							// A name without a dot makes lastIndexOf return -1, so substring
							// throws and the empty catch leaves the file uncounted.
							String extension = f.getName().substring(f.getName().lastIndexOf("."));
							if (MimeTypeResolver.isImage(extension)) {
								this.fileCount += 1;
							}
						} catch (Exception e) {
						}
				}
			}
		}
		return this.fileCount;
	}

	/**
	 * A null path counts from DCIM/Camera after a reset; any other path adds its file count onto
	 * whatever fileCount already holds.
	 */
	public int countFiles(String path) {
		countFilesRecursive(path);

		return this.fileCount;
	}

	// Age since today's midnight: 1 = week, 2 = month, 3 = three months, 4 = year, 5 = older
	private static int ageBucket(long modifyTime) {
		// Measures age from the start of today, because formatting now as yyyy-MM-dd and parsing
		// it back drops the time of day. The limits are 7, 30, 90 and 365 days in ms. Example: a
		// file modified 10 days before midnight gives 864000000, above 604800000 but not above
		// 2592000000, so 2. A file modified later today gives a negative age and lands in 1; a
		// ParseException falls through to 5.
		long ageMs = 0L;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String dateString = formatter.format(new Date());
			Date curData = formatter.parse(dateString);
			ageMs = curData.getTime() - modifyTime;
			if (ageMs > 31536000000L)
				return 5;
			if (ageMs > 7776000000L)
				return 4;
			if (ageMs > 2592000000L)
				return 3;
			if (ageMs > 604800000L)
				return 2;
			return 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 5;
	}

	/**
	 * Lists only the top level of <storage>/<appName>/Capture, subdirectories included, with no
	 * icon and isDir not set; an absent or empty folder gives an empty list.
	 */
	public static List<DownloadFile> listCaptures() {
		StringBuilder path = new StringBuilder(AppConstants.externalStoragePath)
				.append("/" + AppConstants.appName + "/Capture");
		File dir = new File(path.toString());
		File[] files = dir.listFiles();
		List<DownloadFile> resultFiles = new ArrayList<DownloadFile>();
		if ((files == null) || (files.length == 0)) {
			return resultFiles;
		}
		for (File f : files) {
			DownloadFile downFile = new DownloadFile();
			downFile.setFileName(f.getName());
			downFile.setFilePath(f.getPath());
			downFile.setSize(f.length());
			downFile.setModifyTime(f.lastModified());
			downFile.setType(ageBucket(downFile.getModifyTime()));
			downFile.setGone(false);
			resultFiles.add(downFile);
		}
		return resultFiles;
	}

	/**
	 * Lists one level of directoryPath in listFiles order. Directories get the folder icon and
	 * isDir true. Files get an extension icon, except the six image extensions, which get no icon.
	 */
	public static List<DownloadFile> listDirectory(String directoryPath) {
		MimeTypeResolver resolver = new MimeTypeResolver();
		List<DownloadFile> resultFiles = new ArrayList<DownloadFile>();
		StringBuilder path = new StringBuilder(directoryPath);
		File dir = new File(path.toString());
		File[] files = dir.listFiles();

		if ((files == null) || (files.length == 0)) {
			return resultFiles;
		}
		for (File f : files) {
			DownloadFile downFile = new DownloadFile();
			downFile.setFileName(f.getName());
			downFile.setFilePath(f.getPath());
			downFile.setSize(f.length());
			downFile.setModifyTime(f.lastModified());
			downFile.setType(ageBucket(downFile.getModifyTime()));
			downFile.setGone(false);

			if (f.isDirectory()) {
				downFile.setImage(R.drawable.format_folder);
				downFile.setDir(true);
			} else {
				downFile.setDir(false);
				try {
					String extension = f.getName().substring(f.getName().lastIndexOf("."));

					// image files get no type icon
					if (!((extension.equalsIgnoreCase(".BMP"))
							|| (extension.equalsIgnoreCase(".JPG"))
							|| (extension.equalsIgnoreCase(".JPEG"))
							|| (extension.equalsIgnoreCase(".PNG"))
							|| (extension.equalsIgnoreCase(".GIF"))
							|| (extension.equalsIgnoreCase(".ICO"))))
						downFile.setImage(MimeTypeResolver.getIconResId(extension,
								false));
				} catch (Exception ex) {
					// Reached when the name has no dot, since substring(-1) throws.
					downFile.setImage(R.drawable.format_unkown);
				}
			}
			resultFiles.add(downFile);
		}

		return resultFiles;
	}

	/**
	 * Recursively appends to pendingFiles every file whose extension MimeTypeResolver.getCategory
	 * maps to type. Files with no dot throw in substring and the outer catch skips them. Files
	 * whose last extension equals encryptionMarker are dropped by the continue, which moves the
	 * for loop to the next file. Image entries get no icon; other types get one by extension. The
	 * caller must clear pendingFiles after reading it.
	 */
	private void collectFiles(String type, String directoryPath) {
		if (directoryPath == null)
			return;
		MimeTypeResolver resolver = new MimeTypeResolver();
		File dir = new File(directoryPath);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null)
				for (File f : files)
					if (f.isDirectory()) {
						collectFiles(type, f.getPath());
					} else
						try {
							String extension = f.getName().substring(
									f.getName().lastIndexOf("."),
									f.getName().length());

							if (type.equals(MimeTypeResolver.getCategory(extension))) {
								DownloadFile downFile = new DownloadFile();
								downFile.setFileName(f.getName());
								// files carrying the marker extension are skipped
								try {
									int ddotIndex = downFile.getFileName()
											.lastIndexOf(".");
									if ((ddotIndex != -1)
											&& (AppConstants.encryptionMarker.equals(downFile
													.getFileName()
													.substring(ddotIndex))))
										continue;
								} catch (Exception e) {
								}
								downFile.setFilePath(f.getPath());
								downFile.setSize(f.length());
								downFile.setModifyTime(f.lastModified());
								downFile.setType(ageBucket(downFile.getModifyTime()));
								if (!"Image".equals(type))
									try {
										String fileExtension = f
												.getName()
												.substring(
														f.getName()
																.lastIndexOf("."));
										downFile.setImage(MimeTypeResolver
												.getIconResId(
														fileExtension,
														false));
									} catch (Exception e) {
										downFile.setImage(R.drawable.format_unkown);
									}
								this.pendingFiles.add(downFile);
							}
						} catch (Exception e) {
						}
		}
	}

	/**
	 * categoryIndex 1 to 5 selects Image, Video, Audio, Documents or Other. For each subfolder of
	 * <storage>/<appName>/ except apk and temp, it lists the files directly in
	 * <sub>/download/<Category>, leaving out subfolders and marker-extension files. Any other
	 * index appends no category, so the plain download folder is listed with no icons. If the app
	 * folder cannot be listed, the result is empty.
	 */
	public List<DownloadFile> getFilesByCategory(int categoryIndex) {
		MimeTypeResolver resolver = new MimeTypeResolver();
		List<DownloadFile> resultFiles = new ArrayList<DownloadFile>();

		StringBuilder directoryPath = new StringBuilder(
				AppConstants.externalStoragePath);
		directoryPath.append("/" + AppConstants.appName + "/");
		File dir = new File(directoryPath.toString());
		File[] files = dir.listFiles();
		if (files != null) {
			if (categoryIndex == 1) {
				// Also adds every image under Capture at any depth. This must run before the loop
				// below, because each loop pass starts by clearing pendingFiles.
				collectFiles("Image", directoryPath.toString() + "Capture");
				resultFiles.addAll(this.pendingFiles);
				this.pendingFiles.clear();
			}
			for (File f : files) {
				this.pendingFiles.clear();
				StringBuilder sub = new StringBuilder(directoryPath.toString());
				if ((!f.isDirectory()) || ("apk".equals(f.getName()))
						|| ("temp".equals(f.getName())))
					continue;
				sub.append(f.getName());
				sub.append("/download/");
				switch (categoryIndex) {
				case 1:
					resultFiles.addAll(this.pendingFiles);
					sub.append("Image");
					break;
				case 2:
					resultFiles.addAll(this.pendingFiles);
					sub.append("Video");
					break;
				case 3:
					resultFiles.addAll(this.pendingFiles);
					sub.append("Audio");
					break;
				case 4:
					resultFiles.addAll(this.pendingFiles);
					sub.append("Documents");
					break;
				case 5:
					resultFiles.addAll(this.pendingFiles);
					sub.append("Other");
					break;
				}
				File subFile = new File(sub.toString());
				if (subFile.exists()) {
					for (File sf : subFile.listFiles()) {
						if (!sf.isDirectory()) {
							DownloadFile downFile = new DownloadFile();
							downFile.setFileName(sf.getName());
							try {
								int ddotIndex = downFile.getFileName()
										.lastIndexOf(".");
								if ((ddotIndex != -1)
										&& (AppConstants.encryptionMarker.equals(downFile
												.getFileName().substring(ddotIndex))))
									continue;
							} catch (Exception e) {
							}

							downFile.setFilePath(sf.getPath());
							downFile.setGone(false);
							downFile.setSize(sf.length());
							downFile.setModifyTime(sf.lastModified());
							downFile.setType(ageBucket(downFile.getModifyTime()));
							// Index 1 gets no icon; 2 and 3 get the fixed media and music icons; 4
							// and 5 look the icon up by extension and fall back to the unknown
							// icon when the name has no dot.
							switch (categoryIndex) {
							case 2:
								downFile.setImage(R.drawable.format_media);
								break;
							case 3:
								downFile.setImage(R.drawable.format_music);
								break;
							case 4:
								try {
									String extension = sf.getName().substring(
											sf.getName().lastIndexOf("."));
									downFile.setImage(MimeTypeResolver
											.getIconResId(extension, false));
								} catch (Exception e) {
									downFile.setImage(R.drawable.format_unkown);
								}
								break;
							case 5:
								try {
									String extension = sf.getName().substring(
											sf.getName().lastIndexOf("."));
									downFile.setImage(MimeTypeResolver
											.getIconResId(extension, false));
								} catch (Exception e) {
									downFile.setImage(R.drawable.format_unkown);
								}
							}
							resultFiles.add(downFile);
						}
					}
				}
			}
		}
		return resultFiles;
	}

	/**
	 * Lists one level of currentFolder as SyncItems, folders first and then by name ignoring case.
	 * For a name with a dot, the tag holds the extension from the last dot ("a.tar.gz" gives
	 * ".gz") and that extension's icon id is stored through setRetryCount. Names without a dot get
	 * neither. A missing or unreadable folder gives an empty list.
	 */
	public List<SyncItem> listFolder(String currentFolder) {
		List<SyncItem> tmpSyncItems = new ArrayList<SyncItem>();
		File f = new File(currentFolder);
		if (f.exists()) {
			File[] files = f.listFiles();
			if (files != null) {
				MimeTypeResolver resolver = new MimeTypeResolver();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						SyncItem syncItem = new SyncItem();
						syncItem.setName(files[i].getName());
						syncItem.setPath(files[i].getPath());
						syncItem.setDirectory(files[i].isDirectory());
						syncItem.setSize(files[i].length());
						syncItem.setModifyTime(files[i].lastModified());
						if (files[i].getName().contains(".")) {
							String extension = files[i].getName().substring(
									files[i].getName().lastIndexOf("."));
							syncItem.setTag(extension);
							syncItem.setRetryCount(MimeTypeResolver
									.getIconResId(syncItem.getTag(), false));
						}
						tmpSyncItems.add(syncItem);
					}
					Collections.sort(tmpSyncItems, new FolderFirstComparator(this));
					return tmpSyncItems;
				}
			}
		}
		return tmpSyncItems;
	}

	/**
	 * Adds document files to documents, starting at external storage when currentFolder is null.
	 * It descends only into directories whose names have no dot and are not DCIM. Files, dotted
	 * directories and DCIM go to the extension test instead, where DCIM and files without a dot
	 * throw in substring and the catch drops them. A match is any of the listed extensions, with
	 * case ignored.
	 */
	private void scanDocuments(String currentFolder) {
		if (currentFolder == null) {
			currentFolder = AppConstants.externalStoragePath;
		}
		MimeTypeResolver resolver = new MimeTypeResolver();
		File f = new File(currentFolder);
		if (f.exists()) {
			File[] files = f.listFiles();
			if (files != null)
				for (File file : files)
					if ((!file.isDirectory()) || (file.getName().contains("."))
							|| ("DCIM".equals(file.getName()))) {
						try {
							String extension = file.getName().substring(
									file.getName().lastIndexOf("."));
							boolean cont = ".txt".equalsIgnoreCase(extension)
									|| ".xls".equalsIgnoreCase(extension)
									|| ".xlsx".equalsIgnoreCase(extension)
									|| ".pdf".equalsIgnoreCase(extension)
									|| ".pdfx".equalsIgnoreCase(extension)
									|| ".ppt".equalsIgnoreCase(extension)
									|| ".pptx".equalsIgnoreCase(extension)
									|| ".doc".equalsIgnoreCase(extension)
									|| ".docx".equalsIgnoreCase(extension)
									|| ".wps".equalsIgnoreCase(extension)
									|| ".rtf".equalsIgnoreCase(extension)
									|| ".dps".equalsIgnoreCase(extension)
									|| ".et".equalsIgnoreCase(extension);
					
							if (extension != null && cont) {
								FileEntry e = new FileEntry();
								e.setName(file.getName());
								e.setPath(file.getPath());
								e.setSize(Long.valueOf(file.length()));
								e.setModifyTime(file.lastModified());
								try {
									String fileExtension = file.getName()
											.substring(file.getName().lastIndexOf("."));
									int icon = MimeTypeResolver.getIconResId(
											fileExtension, false);
									e.setIcon(icon);
								} catch (Exception ex) {
									e.setIcon(R.drawable.format_unkown);
								}
								this.documents.add(e);
							}
						} catch (Exception ex) {
						}

					} else {
						scanDocuments(file.getPath());
					}
		}
	}

	/**
	 * Rescans all of external storage on each call, so its cost grows with the whole tree.
	 */
	public final List<FileEntry> getDocuments() {
		this.documents.clear();
		scanDocuments(null);
		return this.documents;
	}

	/**
	 * For each subfolder of <storage>/<appName>/ except apk and temp, lists the entries of
	 * <sub>/download/Directory that are not files as folder entries; nothing below that level is
	 * read.
	 */
	public final List<DownloadFile> getFolders() {
		List<DownloadFile> resultFiles = new ArrayList<DownloadFile>();

		StringBuilder directoryPath = new StringBuilder(
				AppConstants.externalStoragePath);
		directoryPath.append("/" + AppConstants.appName + "/");
		File dir = new File(directoryPath.toString());
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				this.pendingFiles.clear();
				StringBuilder sub = new StringBuilder(directoryPath.toString());
				if ((!f.isDirectory()) || ("apk".equals(f.getName()))
						|| ("temp".equals(f.getName())))
					continue;
				sub.append(f.getName());
				sub.append("/download/Directory");
				File subFile = new File(sub.toString());
				if (subFile.exists()) {
					for (File sf : subFile.listFiles()) {
						if (!sf.isFile()) {
							DownloadFile downFile = new DownloadFile();
							downFile.setFileName(sf.getName());
							downFile.setFilePath(sf.getPath());
							downFile.setSize(sf.length());
							downFile.setModifyTime(sf.lastModified());
							downFile.setType(ageBucket(downFile.getModifyTime()));
							downFile.setDir(true);
							downFile.setGone(false);
							downFile.setImage(R.drawable.format_folder);

							resultFiles.add(downFile);
						}
					}
				}
			}
		}
		return resultFiles;
	}
}
