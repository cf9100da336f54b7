package app.files;

import java.util.concurrent.atomic.AtomicLong;

import app.fileloader.FileInfo;

public class FileRequest extends ProgressTracker {

	/** Ids count up from the time the app started, so they differ within a run and from earlier runs. */
	private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

	private final String id = String.valueOf(NEXT_ID.getAndIncrement());

	public String fileName;

	public String alias;

	public String timestamp;

	public String title;

	/**
	 * Maps stored metadata back onto a request: the extension becomes the title, fileId the
	 * fileName, and the stored fileName the alias.
	 */
	public static FileRequest fromMeta(ProgressTracker tracker, FileInfo fileInfo) {
		FileRequest fileRequest = new FileRequest(tracker);
		fileRequest.setTitle(fileInfo.extension);
		fileRequest.setFileName(fileInfo.fileId);
		fileRequest.setTimestamp(fileInfo.ts);
		fileRequest.setAlias(fileInfo.fileName);
		return fileRequest;
	}

	public FileRequest() {
	}

	public FileRequest(ProgressTracker tracker) {
		super(tracker.getDaid(), tracker.getSource(), tracker.getSourceData());
	}

	/**
	 * Two requests are equal when daid and fileName match; title, alias and timestamp are
	 * ignored. hashCode uses the same two fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FileRequest)) return false;

		FileRequest request = (FileRequest) o;

		if (!daid.equals(request.daid)) return false;
		return fileName.equals(request.fileName);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		int result = daid.hashCode();
		result = 31 * result + fileName.hashCode();
		return result;
	}

	public String getFileName() {
		return fileName;
	}

	public String getAlias() {
		return alias;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
