/*
 * The result type of a file query: a FileRequest extended with a local File and a key string.
 */
package app.files;

import java.io.File;

public class LocalFileRequest extends FileRequest {

	public String key;

	public File file;

	public LocalFileRequest() {
	}

	public File getFile() {
		return file;
	}

	/**
	 * Returns this, so the call can be chained.
	 */
	public LocalFileRequest setFile(File file) {
		this.file = file;
		return this;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
