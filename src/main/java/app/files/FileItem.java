/*
 * Describes one existing regular file queued for encrypted storage, filling display fields from
 * the file itself when the caller leaves them out. FileManager reads its file, alias, title and
 * timestamp to build each FileRequest.
 */
package app.files;

import android.text.TextUtils;

import java.io.File;

import app.util2.FileUtils;

public class FileItem {

	public File file;

	public String title;

	public String timestamp;

	public String alias;

	public String fileName;

	public FileItem() {

	}


	/**
	 * A null or missing file throws IllegalArgumentException, and a directory throws
	 * RuntimeException. Defaults: only a null title is replaced by FileUtils.getExtension of the
	 * name, while an empty title is kept. An empty timestamp becomes the current time in
	 * milliseconds. Empty fileName and alias each become file.getName().
	 */
	public static FileItem create(File file, String fileName, String alias, String title, String timestamp) {
		if (file == null) {
			throw new IllegalArgumentException("file must not be null");
		}
		if (!file.exists()) {
			throw new IllegalArgumentException("file not exist");
		}
		if (file.isFile()) {
			if (title == null) {
				title = FileUtils.getExtension(file.getName());
			}
			FileItem fileItem = new FileItem();
			fileItem.file = file;
			fileItem.title = title;
			fileItem.timestamp = TextUtils.isEmpty(timestamp) ? String.valueOf(System.currentTimeMillis()) : timestamp;
			fileItem.alias = alias;
			fileItem.fileName = fileName;
			if (TextUtils.isEmpty(fileName)) {
				fileItem.fileName = file.getName();
			}
			if (TextUtils.isEmpty(fileItem.alias)) {
				fileItem.alias = file.getName();
			}
			return fileItem;
		} else {
			throw new RuntimeException("file must not be a directory");
		}
	}

	/**
	 * Copies a request's file name, alias, title and timestamp onto a new item through create, so
	 * the same checks and defaults apply; fileRequest must be non-null.
	 */
	public static FileItem createFrom(File file, FileRequest fileRequest) {
		return create(file, fileRequest.getFileName(), fileRequest.getAlias(), fileRequest.getTitle(), fileRequest.getTimestamp());
	}

	public File getFile() {
		return file;
	}

	public String getTitle() {
		return title;
	}

	public String getAlias() {
		return alias;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
