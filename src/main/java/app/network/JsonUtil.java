/*
 * Hands out one Gson with a custom String[] adapter, built by loading the holder class the first
 * time getGson is called.
 */
package app.network;

import com.android.volley.mynet.StringArrayDefaultEmptyAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {

    public static Gson getGson() {
        Gson gson = GsonHolder.gson;

        return gson;
    }

    private static class GsonHolder {
        static final Gson gson = new GsonBuilder()
                .registerTypeAdapter(String[].class, new StringArrayDefaultEmptyAdapter())
                .create();
    }
}
