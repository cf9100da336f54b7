package app.fileloader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.files.ProgressTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileGroup extends ProgressTracker {
	public List<FileInfo> files = new ArrayList<>();

	public FileGroup() {
	}

	/**
	 * "di" and "s" are required and throw JSONException when absent. "sd" is optional.
	 */
	public FileGroup(JSONObject json) throws JSONException {
		setDaid(json.getString("di"));
		setSource(json.getString("s"));
		setSourceData(json.optString("sd"));
		JSONArray files = json.optJSONArray("files");
		if (files != null) {
			this.files = new ArrayList<>(files.length());
			for (int j = 0; j < files.length(); j++) {
				JSONObject fileJson = files.getJSONObject(j);
				this.files.add(parseFile(fileJson));
			}
		} else {
			// Single-file entry: the file fields sit directly on the group object
			this.files = new ArrayList<>(1);
			FileInfo file = parseFile(json);
			this.files.add(file);
		}
	}

	/**
	 * Always writes the "files" array form, even for a group read from the single-file layout. A
	 * reload therefore takes the array branch.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("di", getDaid());
		json.put("s", getSource());
		json.putOpt("sd", getSourceData());

		JSONArray array = new JSONArray();
		for (FileInfo file : files) {
			JSONObject fileJson = new JSONObject();
			fileJson.put("ts", file.ts);
			fileJson.put("fid", file.fileId);
			fileJson.put("fn", file.fileName);
			fileJson.put("f", file.title);
			fileJson.put("h", file.hash);
			fileJson.put("ext", file.extension);
			array.put(fileJson);
		}
		json.put("files", array);
		return json;
	}

	public FileInfo findFile(String fid) {
		for (FileInfo file : files) {
			if (file.fileId.equals(fid)) {
				return file;
			}
		}
		return null;
	}

	/**
	 * A file with the same fileId is replaced in place, keeping its position, and the old entry
	 * is returned. Otherwise the file is appended and null is returned.
	 */
	public FileInfo putFile(FileInfo info) {
		for (int j = 0; j < files.size(); j++) {
			if (files.get(j).fileId.equals(info.fileId)) {
				return files.set(j, info);
			}
		}
		files.add(info);
		return null;
	}

	/**
	 * "ts" is required. A missing or empty "fid" falls back to "f", so the entry still has a
	 * fileId for equals and lookup.
	 */
	public final FileInfo parseFile(JSONObject fileJson) throws JSONException {
		FileInfo file = new FileInfo();
		file.fileName = fileJson.optString("fn");
		file.title = fileJson.optString("f");
		file.fileId = fileJson.optString("fid");
		if (TextUtils.isEmpty(file.fileId)) {
			file.fileId = file.title;
		}
		file.ts = fileJson.getString("ts");
		file.hash = fileJson.optString("h");
		file.extension = fileJson.optString("ext");
		return file;
	}
}
