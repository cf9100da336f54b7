/*
 * Holds app-wide string settings in a static map and reports every accepted put to one static
 * listener.
 */
package app.files;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {

	public static final Map<String, String> values = new HashMap<>();

	public static Listener listener;

	/**
	 * Null or blank keys are dropped silently. The listener runs on the putting thread while the
	 * map's lock is still held.
	 */
	public static void put(String key, String value) {
		if (key == null || "".equals(key.trim())) {
			return;
		}
		synchronized (values) {
			values.put(key, value);
			if (listener != null) {
				listener.onChanged(key, value);
			}
		}
	}


	public interface Listener {

		void onChanged(String key, String value);
	}
}
