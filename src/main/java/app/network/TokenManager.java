/*
 * Coordinates refreshing the server access token so that only one network request runs at a time.
 * Callers pass the expired token they saw to refreshTokenIfNeeded, which queues their callback. It
 * then either starts requestToken on an IO scheduler or, when that expired value was already
 * refreshed, reports success at once. finishRefresh then notifies each queued callback once. The
 * refreshing flag, callback list and expired-token cache are shared static state, changed only
 * under the class lock, and the new token is stored through AppSettings.
 */
package app.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.mynet.MyJsonRequest;
import com.android.volley.mynet.MyRequest;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.model.bean.response.TokenBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.home.PerfLog;

import app.activity.ActivityStack;
import app.setting.AppSettings;
import app.scheduler.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import app.util4.UserManager;
import app.toast.Md5Util;
import app.util4.ChannelUtils;
import app.util4.CommonUtils;
import app.util4.LimitedQueue;
import app.util4.XLog;

public class TokenManager {
        /**
         * True from the moment a request starts until finishRefresh runs; while it is set, new
         * callers only queue their callback.
         */
        private static boolean refreshing;
        private static ArrayList<TokenCallback> callbacks = new ArrayList<>();

        public interface TokenCallback {
            void afterRequest(boolean success);
        }

        @SuppressLint("CheckResult")
        private static void finishRefresh(boolean success, String fromValue) {
            // Callbacks are copied and cleared under the lock but invoked outside it, so one that
            // calls refreshTokenIfNeeded again lands in a new list and is not notified by this
            // round.
            ArrayList<TokenCallback> list = new ArrayList<>();
            synchronized (TokenManager.class) {
                list.addAll(callbacks);
                callbacks.clear();
                // On failure the expired value is forgotten, so the next report of it starts a
                // fresh request instead of being treated as already refreshed.
                if (!success) {
                    if (!TextUtils.isEmpty(fromValue)) {
                        if (tokenCache.getQueue().contains(fromValue)) {
                            tokenCache.getQueue().remove(fromValue);
                        }
                    }
                }
                refreshing = false;
            }
            for (TokenCallback callback : list) {
                callback.afterRequest(success);
            }
        }

        /**
         * Logs the user out and, if MainActivity is on the stack, finishes the other activities.
         */
        private static void resetToMainPage() {
            UserManager.getInstance().logout();
            if (ActivityStack.hasActivity(MainActivity.class)) {
                ActivityStack.finishOthers(MainActivity.class);
            }
        }

        public static String buildAppInfo() {
            String info = "";
            try {
                JSONObject json = new JSONObject();
                json.put("platform", "android");
                json.put("os", "android");
                json.put("appName", "示例应用");
                json.put("appVersion", CommonUtils.getVersionCode());
                // Base64 without line breaks keeps the value on one line so it fits in a single
                // header; any exception leaves the empty string.
                info = new String(Base64.encode(json.toString().getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;

        }

        public static String getCachedToken() {
            String token = AppSettings.getServerToken();
            // Callers get an empty string rather than null when no token is stored.
            if (token == null) {
                token = "";
            }
            return token;
        }

        private static Headers buildHeaders(String sign) {
            Headers.Builder h = new Headers.Builder();
            h.add("deviceId", AppSettings.getUuid())
                    .add("platform", "Android")
                    .add("idPerson", UserManager.getInstance().getIdPerson())
                    .add("userId", UserManager.getInstance().getUserId())
                    .add("ucAccountId", UserManager.getInstance().getUcAccountId() + "")
                    .add("androidChannel", ChannelUtils.getChannel())
                    .add("version", CommonUtils.getVersionCode())
                    .add("appinfo", buildAppInfo());
            // A null signature, which signParams returns when the hash is empty, leaves out the
            // sign header entirely.
            if (sign != null) {
                h.add("sign", sign);
            }
            return h.build();
        }

        public static String signParams(String content) {
            if (content == null) {
                content = "";
            }
            // A null body is signed as empty text; the fixed salt is appended before hashing, and
            // the hex digest is lower-cased.
            content += "SIGN_SALT_PLACEHOLDER";
            String hash = Md5Util.md5(content);
            if (!TextUtils.isEmpty(hash)) {
                hash = hash.toLowerCase();
            } else {
                hash = null;
            }
            return hash;
        }
        public static String getQkCurrentToken2(MyRequest request) {
            String token = null;
            // Only a MyJsonRequest carries this token; any other request type yields null.
            if (request instanceof  MyJsonRequest) {
                token = ((MyJsonRequest)request).getQkCurrentToken();
            }
            return token;
        }

        private static Observable<Boolean> requestToken() {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    Request.Builder builder = new Request.Builder();
                    builder.url(AgreementConfig.tokenUrl);
                    Map<String, String> params = new HashMap<>();
                    params.put("deviceId", AppSettings.getUuid());
                    params.put("platform", "Android");
                    String body = JsonUtil.getGson().toJson(params);
                    byte[] bodyBytes = null;
                    try {
                        bodyBytes = body.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyBytes);
                    // The signature covers exactly the JSON string sent as the body, so both must
                    // be built from the same value.
                    builder.headers(buildHeaders(signParams(body)));
                    builder.post(requestBody);
                    Request request = builder.build();
                    // Going through the shared client means its interceptor also runs, adding
                    // provider headers and replacing User-Agent.
                    OkHttpClient client = HttpClientFactory.getClient(BaseApplication.getInstance());
                    Call call = client.newCall(request);
                    String accessToken = null;
                    try {
                        Response response = call.execute();
                        if (response.body() != null) {
                            String json = response.body().string();
                            // The response carries the access token, so its body is not logged
                            XLog.debugWithTag("http_qk", "请求url = " + request.url());
                            if (json != null) {
                                PerfLog.log("首页优化token", "请求结果已返回");
                                TokenBean bean = JsonUtil.getGson().fromJson(json, TokenBean.class);
                                if (bean != null && bean.data != null) {
                                    // Success codes are sc0, compared case-insensitively, or
                                    // exactly 0; any other code, missing data or an empty response
                                    // body leaves accessToken null.
                                    if (!TextUtils.isEmpty(bean.code) && ("sc0".equalsIgnoreCase(bean.code) ||"0".equals(bean.code))) {
                                    accessToken = bean.data.accessToken;
                                    saveToken(accessToken);
                                    // A tokenStatus of 1 also logs the user out and returns to the
                                    // main page, after the token has been saved.
                                    if (bean.data.tokenStatus == 1) {
                                        resetToMainPage();
                                    }
                                }
                            }
                        }
                        }
                    } catch (IOException e1) {
                        // I/O failures end in a false emission; other exceptions thrown here, such
                        // as a Gson parse error, reach the error consumer in refreshTokenIfNeeded
                        // instead.
                        e1.printStackTrace();
                    }
                    // When no exception escapes, one value is emitted: true only when an access
                    // token was read.
                    if (accessToken == null) {
                        e.onNext(false);
                    } else {
                        e.onNext(true);
                    }
                }
            });
        }

        public static void saveToken(String token) {
            AppSettings.setServerToken(token);
        }

        /**
         * Expired token values that have already been handed to a refresh; seeing one again means
         * a newer token is already stored.
         */
        private static LimitedQueue<String> tokenCache = new LimitedQueue<>(10);

        /**
         * Starts one token request, waits behind a running one, or skips the request. Example: a
         * caller reports expired token A, which is recorded and starts a request. A second caller
         * with A while that request runs only queues, and both are told true on success. A third
         * caller still holding A afterwards finds it cached and gets finishRefresh(true) at once,
         * without a request.
         */
        @SuppressLint("CheckResult")
        public static void refreshTokenIfNeeded(TokenCallback callback, String fromValue) {
            boolean startRequest = false;
            boolean needRetry = false;
            synchronized (TokenManager.class) {
                // A null callback is allowed and is simply not queued.
                if (callback != null) {
                    callbacks.add(callback);
                }
                if (!refreshing) {
                    // An expired token seen before means a newer token is already stored locally
                    if (!TextUtils.isEmpty(fromValue) && tokenCache.getQueue().contains(fromValue)) {
                        needRetry = true;
                    } else {
                        // Null or empty values are never cached, so such callers always start a
                        // request when none is running.
                        if (!TextUtils.isEmpty(fromValue)) {
                            tokenCache.offer(fromValue);
                        }
                    }
                    if (needRetry) {
                        startRequest = false;
                    } else {
                        startRequest = true;
                        refreshing = true;
                    }
                }
            }
            String log = null;
            if (fromValue == null) {
                log = "'null'";
            } else if ("".equals(fromValue)) {
                log = "空字符串";
            }
            String log2 = "##过期token为：" + log;
            if (startRequest) {
                PerfLog.log("首页优化token", "token 失效，而且没有正在请求，在再次请求之前" + log2);
                // On this path finishRefresh, and so every callback, runs on the thread that
                // performed the request.
                requestToken().subscribeOn(RxSchedulers.io()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        PerfLog.log("首页优化token", "已经结束获取token，网络请求结束：状态为" + success + log2);
                        finishRefresh(success, fromValue);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PerfLog.log("首页优化token", "已经结束获取token，网络异常结束" + log2);
                        // An error emission counts as a failed refresh, so the expired value is
                        // dropped from the cache.
                        finishRefresh(false, fromValue);
                    }
                });
            } else {
                if (needRetry) {
                    PerfLog.log("首页优化token", "本地的token已经更新了，没需要进行网络请求，直接二次请求" + log2);
                    // On this path callbacks run on the caller's thread, and every callback queued
                    // so far is told true.
                    finishRefresh(true, fromValue);
                }
            }
        }
}
