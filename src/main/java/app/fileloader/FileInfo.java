package app.fileloader;

import java.util.Objects;

public class FileInfo {
	public String ts;
	public String title;
	public String videoName;
	public String fileName;
	public String hash;
	public String extension;

	public FileInfo() {
	}

	public FileInfo(String fid) {
		this.videoName = fid;
	}

	/**
	 * Identity is videoName alone. Entries with the same videoName are equal whatever their other
	 * fields hold.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FileInfo)) return false;
		FileInfo fileInfo = (FileInfo) o;
		return Objects.equals(videoName, fileInfo.videoName);
	}

	@Override
	public int hashCode() {
		return videoName != null ? videoName.hashCode() : 0;
	}
}
