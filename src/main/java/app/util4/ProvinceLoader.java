/*
 * Loads the province or area list, with a network refresh once a day. loadCachedProvinces reads
 * the stored day stamp, then parses the cached JSON on a background thread and posts it to the UI
 * thread. If the stamp is not today, it refetches: silently when the cache had data, and through
 * the callback when it did not. A parse failure falls back to fetchProvinces, which reports the
 * result and, on success, writes the JSON and today's stamp on another thread. The key "area_json"
 * selects getProvinceList and the areaTime stamp; any other key uses getProvinces and addressTime.
 */
package app.util4;

import android.app.Activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.model.bean.response.Province;

import api.MallApi;
import app.home.PerfLog;
import app.setting.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class ProvinceLoader {
    /**
     * callback may be null. The stale-cache refresh passes null, so then only the cache and stamp
     * are updated.
     */
    static void fetchProvinces(final ProvinceCallback callback, final String key) {
        BaseRequestAgent.ResponseListener listener = new BaseRequestAgent.ResponseListener<Province>() {
            @Override
            public void onSuccess(final Province province) {
                XLog.debug("onSuccess-->");
                // A null or empty response is reported to the caller as a failure.
                if (province == null || !CommonUtils.isNotEmptyList(province.data)) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                // Safe to read element 0 here because the empty case returned above.
                XLog.debug("onSuccess--2" + ">" + province.data.get(0).name);
                if (callback != null) {
                    callback.onSuccess((ArrayList<Province>) province.data);
                }
                // The cache write and the day stamp run off the calling thread, and the stamp is
                // written only after putString returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        PerfLog.putString(BaseApplication.getInstance(), key, gson.toJson(province.data));
                        AppSettings.getInstance().putString2(key.equals("area_json") ? "areaTime" : "addressTime", DateUtil.getTodayDate());
                    }
                }).start();
            }

            @Override
            public void onError(BaseBean errorInfo) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        };
        if (key.equals("area_json")) {
            MallApi.getProvinceList(null, listener);
        } else {
            MallApi.getProvinces(null, listener);
        }
    }

    public static void loadCachedProvinces(final Activity activity, final String key, final ProvinceCallback callback) {
        // The empty default can never equal today's date, so a first run always triggers a fetch.
        final String time = AppSettings.getInstance().getStringWithDefault(key.equals("area_json") ? "areaTime" : "addressTime", "");
        new Thread(new CacheReader(key, activity, callback, time)).start();
    }

    static class CacheReader implements Runnable {
        final String key;
        final Activity activity;
        final ProvinceCallback callback;
        final String cachedTime;

        CacheReader(String key, Activity activity, ProvinceCallback callback, String cachedTime) {
            this.key = key;
            this.activity = activity;
            this.callback = callback;
            this.cachedTime = cachedTime;
        }

        @Override
        public void run() {
            try {
                String string = PerfLog.getString(BaseApplication.getInstance(), key);
                Gson gson = new Gson();
                // With nothing cached, fromJson of a null string yields null, and that null is
                // posted like any list.
                final ArrayList<Province> provinces = gson.fromJson(string, new TypeToken<List<Province>>() {}.getType());
                // If the activity is gone, the result is dropped and no fetch starts.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new CacheResultPoster(provinces));

            } catch (Exception e) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A parse failure goes straight to the network with the caller's callback, so the
                // callback still gets a result or onFail.
                fetchProvinces(callback, key);
            }
        }

        class CacheResultPoster implements Runnable {
            final ArrayList<Province> provinces;

            CacheResultPoster(ArrayList<Province> provinces) {
                this.provinces = provinces;
            }

            @Override
            public void run() {
                // The cached list is delivered even when it is stale. For example, with
                // yesterday's stamp and 34 cached provinces, the callback fires once and the
                // refresh runs without it. With an empty cache, the callback fires with the empty
                // list and again with the network result.
                if (callback != null) {
                    callback.onSuccess(provinces);
                }
                // cachedTime was read before the background thread started, so it reflects the
                // stamp at load time.
                if (!cachedTime.equals(DateUtil.getTodayDate())) {
                    if (CommonUtils.isNotEmptyList(provinces)) {
                        fetchProvinces(null, key);
                    } else {
                        fetchProvinces(callback, key);
                    }
                }
            }
        }
    }

    /**
     * onSuccess receives the province list. onFail signals a request error or an empty response.
     */
    public interface ProvinceCallback {
        void onSuccess(ArrayList<Province> arr);

        void onFail();
    }
}
