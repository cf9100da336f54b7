package app.fileloader;

import java.util.Objects;

public class FileInfo {
	public String ts;
	public String title;
	public String fileId;
	public String fileName;
	public String hash;
	public String extension;

	public FileInfo() {
	}

	public FileInfo(String fid) {
		this.fileId = fid;
	}

	/**
	 * Identity is fileId alone. Entries with the same fileId are equal whatever their other
	 * fields hold.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FileInfo)) return false;
		FileInfo fileInfo = (FileInfo) o;
		return Objects.equals(fileId, fileInfo.fileId);
	}

	@Override
	public int hashCode() {
		return fileId != null ? fileId.hashCode() : 0;
	}
}
