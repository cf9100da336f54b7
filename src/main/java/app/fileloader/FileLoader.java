/*
 * Keeps a per-user store of encrypted files grouped by daid, with group metadata in a config.json
 * under the app's files directory. init lays out the storage and cache directories, then creates
 * the config or loads it, dropping groups whose files are no longer readable. deleteFile and
 * listFiles call init themselves; saveGroup and saveConfig need it to have run, since the group
 * collections are null before then. Each group is held as a list entry, a map entry by daid and
 * its JSON, and saveConfig rewrites the whole config from the JSON. decryptFile reverses
 * buildFileInfo's field mapping.
 */
package app.fileloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import app.core.Logger;
import app.files.FileRequest;
import app.files.FileResult;
import app.files.LocalFileRequest;
import app.util2.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileLoader {
	public Context context;
	public String openId;
	public String encodedKey;
	public File storageDir;
	public File cacheDir;
	public File configFile;
	/**
	 * Set only after init gets through without throwing, so an init that fails is run again on the
	 * next call.
	 */
	public boolean initialized = false;
	/**
	 * Group JSON by daid in insertion order; saveConfig writes its values in this order, and
	 * putting an existing daid again keeps its original position.
	 */
	public Map<String, JSONObject> groupJsonMap;
	/**
	 * Lookup by daid used by deleteFile, kept in step with groups and groupJsonMap.
	 */
	public Map<String, FileGroup> groupMap;
	/**
	 * Group order that listFiles walks before it sorts by timestamp.
	 */
	public List<FileGroup> groups;

	
	public FileLoader(Context context, String openId, String secretKey) {
		checkNotNull(context, "ctx");
		checkNotNull(openId, "openId");
		this.context = context.getApplicationContext();
		this.openId = openId;
		// The file key is derived from the secret key, or from the openId when none is given
		String keyHex = TextUtils.isEmpty(secretKey) ? this.openId : secretKey;
		// The UTF-8 bytes of the chosen string go through FileUtils.sha256, and the Base64 text of
		// the result is the key later passed to FileUtils.decryptFile.
		byte[] key = FileUtils.sha256(keyHex.getBytes(StandardCharsets.UTF_8));
		this.encodedKey = Base64.encodeToString(key, Base64.DEFAULT);
	}

	public static File cacheDirFor(Context context, String openId) {
		// Builds cacheDir/ssbsdk/<openId> and creates it when missing; decryptFile writes its
		// decrypted copies here.
		File file1 = new File(context.getCacheDir(), "ssbsdk" + (char) File.separatorChar + openId);
		if (!file1.exists()) {
			file1.mkdirs();
		}
		return file1;
	}

	public final void init(Context context, String openId) {
		// Later calls return at once, so entry points can call init every time.
		if (initialized) {
			return;
		}
		File filesDir = context.getFilesDir();
		// Separators in the openId become '_' so each user gets a single folder level, e.g. "a/b"
		// maps to ssbsdk/a_b.
		File userDir = new File(filesDir, "ssbsdk" + (char) File.separatorChar + openId.replace(File.separatorChar, '_'));
		if (!userDir.exists()) {
			userDir.mkdirs();
		}
		storageDir = userDir;
		cacheDir = cacheDirFor(context, openId);
		File configFile = new File(userDir, "config.json");
		this.configFile = configFile;
		// A new config starts with empty collections; an existing one must load and match this
		// openId, otherwise init throws and initialized stays false.
		if (!configFile.exists()) {
			try {
				createConfig(openId, configFile);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			try {
				FileResult<Boolean> loaded = loadConfig(configFile);
				if (!loaded.isSuccess()) {
					throw new RuntimeException("load config failed");
				}
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		initialized = true;
	}

	public final void createConfig(String openId, File configFile) throws IOException, JSONException {
		configFile.createNewFile();
		JSONObject json = new JSONObject();
		json.put("u", openId);
		FileUtils.writeFile(configFile, json.toString(), false);
		// The collections start empty here because loadConfig does not run for a new config.
		groupMap = new HashMap<>();
		groups = new ArrayList<>();
		groupJsonMap = new LinkedHashMap<>();
	}

	public final FileResult<Boolean> loadConfig(File configFile) throws JSONException {
		String configText = FileUtils.readFileText(configFile);
		FileResult<JSONObject> configResult;
		if (configText == null) {
			configResult = FileResult.emptySuccess();
		} else {
			try {
				JSONObject json = new JSONObject(configText);
				// A config written for another openId is rejected instead of loaded.
				if (!json.getString("u").equals(openId)) {
					configResult = FileResult.failureWithReason(-61100, "invalid config format", "openId mismatch");
				} else {
					configResult = FileResult.success(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				configResult = FileResult.failureWithReason(-61002, "invalid config format", e.toString());
			}
		}
		if (!configResult.isSuccess()) {
			// The failure is handed back for init to turn into an exception.
			return FileResult.copyOf(configResult);
		}
		JSONObject configJson = configResult.getData();
		// A config without "dl", such as one from createConfig, is treated as having no groups.
		JSONArray groupJsonList = configJson.optJSONArray("dl");
		if (groupJsonList == null) {
			groupJsonList = new JSONArray();
			configJson.put("dl", groupJsonList);
		}
		List<FileGroup> groupList = new ArrayList<>(groupJsonList.length());
		Map<String, FileGroup> groupIndex = new HashMap<>();
		Map<String, JSONObject> groupJsons = new LinkedHashMap<>();
		for (int index = 0; index < groupJsonList.length(); index++) {
			JSONObject groupJson = (JSONObject) groupJsonList.get(index);
			FileGroup group = new FileGroup(groupJson);
			// A group is kept only if all of its stored files are still readable
			boolean valid = true;
			for (FileInfo file : group.files) {
				// title is the stored name that resolveFile maps into storageDir.
				if (!isReadable(file.title)) {
					valid = false;
					break;
				}
			}

			if (valid) {
				groupList.add(group);
				// The JSON as read is kept, so saveConfig writes back what was loaded for groups
				// that are not saved again.
				groupJsons.put(group.getDaid(), groupJson);
				groupIndex.put(group.getDaid(), group);
			} else {
				Logger.warn("FileLoader", group.getDaid() + "'s file is invalid");
			}
		}
		// The fields are replaced together only after the loop, so a JSONException thrown while
		// parsing a group leaves the previous state in place.
		this.groupMap = groupIndex;
		this.groupJsonMap = groupJsons;
		this.groups = groupList;
		return FileResult.success(Boolean.TRUE);
	}

	public final FileResult<Void> saveGroup(FileGroup group) {
		// The group is added again at the end of groups; the two maps are keyed by daid, so saving
		// the same daid again overwrites their entries.
		groups.remove(group);
		groups.add(group);
		groupMap.put(group.getDaid(), group);
		try {
			JSONObject json = group.toJson();
			groupJsonMap.put(group.getDaid(), json);
			// The config file is rewritten in full on each save; null is returned on success and a
			// FileResult only when serialization fails.
			saveConfig();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return FileResult.failureWithReason(61003, "write config failed", e.toString());
		}
	}

	public final void saveConfig() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("u", openId);
		JSONArray jsonArray = new JSONArray();
		// Values come out in insertion order, so the config lists groups in the order they were
		// first loaded or saved.
		for (JSONObject json1 : groupJsonMap.values()) {
			jsonArray.put(json1);
		}
		json.put("dl", jsonArray);
		FileUtils.writeFile(configFile, json.toString(), false);
	}

	public final FileInfo buildFileInfo(FileRequest req, File decryptedFile) {
		FileInfo info = new FileInfo();
		info.ts = req.getTimestamp();
		info.ts = TextUtils.isEmpty(info.ts) ? String.valueOf(System.currentTimeMillis()) : info.ts;
		// The request's title carries the extension; when it is empty the extension comes from the
		// decrypted file's name.
		info.extension = req.getTitle();
		info.extension = TextUtils.isEmpty(info.extension) ? FileUtils.getExtension(decryptedFile.getName()) : info.extension;
		// The request's file name becomes both title and fileId, and the alias becomes fileName,
		// falling back to the decrypted file's name; decryptFile maps these fields back the other
		// way.
		info.title = req.getFileName();
		info.fileId = req.getFileName();
		info.fileId = TextUtils.isEmpty(info.fileId) ? info.title : info.fileId;
		info.fileName = req.getAlias();
		info.fileName = TextUtils.isEmpty(info.fileName) ? decryptedFile.getName() : info.fileName;
		// The hash of the decrypted content is recorded so decryptFile can detect a changed file.
		info.hash = FileUtils.getFileHash(decryptedFile);
		return info;
	}

	public int deleteFile(String daid, String aid) {
		init(context, openId);
		if (!groupMap.containsKey(daid)) {
			Logger.warn("FileLoader", "target daid not exist");
			return -61212;
		}
		FileGroup group = groupMap.get(daid);
		// contains uses FileInfo.equals, so only fileId is compared.
		if (!group.files.contains(new FileInfo(aid))) {
			Logger.warn("FileLoader", "target file not exist");
			return -61212;
		}
		if (group.files.size() == 1) {
			// Removing the last file drops the whole group
			Logger.debug("FileLoader", "delete daid");
			FileGroup tempGroup = new FileGroup();
			tempGroup.setDaid(daid);
			// The group leaves all three collections and its stored files are deleted;
			// groups.remove is given a new FileGroup carrying only the daid.
			FileGroup removeGroup = groupMap.remove(daid);
			groups.remove(tempGroup);
			groupJsonMap.remove(daid);
			deleteFiles(removeGroup.files);
		} else {
			Logger.debug("FileLoader", "delete file");
			// The entry is looked up before removal so its title is still at hand for deleting the
			// stored file.
			FileInfo fileInfo = group.findFile(aid);
			group.files.remove(new FileInfo(aid));
			deleteStoredFile(fileInfo);
			try {
				// The group's JSON is rebuilt so the next saveConfig no longer lists the removed
				// file.
				groupJsonMap.put(daid, group.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			// Both branches end by rewriting the config; 0 means the file was removed and the
			// config saved.
			saveConfig();
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return 61003;
		}
	}

	public final void deleteStoredFile(FileInfo target) {
		if (target == null) {
			return;
		}
		File file = resolveFile(target.title);
		boolean success = file.delete();
		Logger.debug("FileLoader", "delete " + target.fileId + " result:" + success);
	}

	public final File resolveFile(String fileName) {
		// Separators become '_', so each name maps to a file directly in storageDir, e.g.
		// "a/b.dat" becomes "a_b.dat".
		fileName = fileName.replace(File.separatorChar, '_');
		return new File(storageDir, fileName);
	}

	public final boolean isReadable(String file) {
		if (file == null) {
			return false;
		}
		File target = resolveFile(file);
		// The file must both exist and be readable; a null name counts as unreadable.
		return target.exists() && target.canRead();
	}

	public final boolean deleteFiles(List<FileInfo> info) {
		// Each file is attempted even after a failed delete; results are only logged and true is
		// returned in every case.
		for (FileInfo entry : info) {
			File target = resolveFile(entry.title);
			boolean success = target.delete();
			Logger.debug("FileLoader", "delete " + entry.fileId + " result:" + success);
		}
		return true;
	}

	public final FileResult<LocalFileRequest> decryptFile(FileGroup group, FileInfo info) {
		FileResult<LocalFileRequest> decryptResult = null;
		Objects.requireNonNull(info);
		LocalFileRequest request = new LocalFileRequest();
		request.setDaid(group.getDaid());
		request.setSource(group.getSource());
		request.setSourceData(group.getSourceData());
		request.setFileName(info.fileId);
		request.setAlias(info.fileName);
		request.setTimestamp(info.ts);
		request.setTitle(info.extension);
		File sourceFile = resolveFile(info.title);
		// The decrypted copy goes to cacheDir under the same flattened name, and a copy left from
		// an earlier call is deleted first.
		File tempFile = new File(cacheDir, info.title.replace(File.separatorChar, '_'));
		if (tempFile.exists()) {
			tempFile.delete();
		}
		// A nonzero result is passed on as the failure code.
		int result = FileUtils.decryptFile(sourceFile, tempFile, encodedKey);
		if (result == 0) {
			String downloadedHash = FileUtils.getFileHash(tempFile);
			// The decrypted content's hash must match the one buildFileInfo recorded; on a match
			// it also becomes the request's key.
			if (downloadedHash.equals(info.hash)) {
				request.setFile(tempFile);
				request.setKey(downloadedHash);
				return FileResult.success(request);
			} else {
				decryptResult = FileResult.failure(-61203, "file hash changed");
			}
		} else {
			decryptResult = FileResult.failure(result, "decrypt file failed");
		}
		return decryptResult;
	}

	public List<FileRequest> listFiles(List<String> daid) {
		init(context, openId);
		List<FileRequest> regulars = new ArrayList<>(groups.size());
		groups.forEach(group -> {
			// A null or empty daid list selects every group; otherwise only listed groups
			// contribute.
			if (daid != null && daid.size() != 0 && !daid.contains(group.getDaid())) {
				return;
			}
			regulars.addAll(group.files.stream().map(info -> FileRequest.fromMeta(group, info)).collect(Collectors.toList()));
		});
		// Newest first; entries without a timestamp go to the front
		Collections.sort(regulars,(o1,o2) -> {
			if (o1.getTimestamp()==null && o2.getTimestamp()==null) return 0;
			if (o1.getTimestamp()==null)return -1;
			if (o2.getTimestamp()==null) return 1;
			// Timestamps compare as strings in reverse order, e.g. "1800" comes before "1700".
			return -o1.getTimestamp().compareTo(o2.getTimestamp());
		});
		// The caller gets a read-only view and cannot reorder or add entries.
		return Collections.unmodifiableList(regulars);
	}

	public final void checkNotNull(Object obj, String field) {
		if (obj == null) {
			throw new NullPointerException("FileLoader." + field + " is null");
		}
	}

}
