package app.files;

/**
 * The three ids a stored file group is kept under: daid (the data-access id the group is found
 * by), source (the site) and sourceData (the site's display name). FileGroup and FileRequest
 * carry them.
 */
public class ProgressTracker {
	public String daid;
	public String source;
	public String sourceData;

	public ProgressTracker() {
	}

	public ProgressTracker(String daid, String source, String sourceData) {
		this.daid = daid;
		this.source = source;
		this.sourceData = sourceData;
	}

	public String getDaid() {
		return daid;
	}

	public void setDaid(String daid) {
		this.daid = daid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceData() {
		return sourceData;
	}

	public void setSourceData(String sourceData) {
		this.sourceData = sourceData;
	}
}
