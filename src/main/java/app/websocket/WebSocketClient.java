package app.websocket;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import app.core.Logger;
import app.state.EndCommandRunnable;
import app.state.NetworkLostRunnable;
import app.state.RecordControl;
import app.state.WssConnectErrorRunnable;
import app.state.WssFailedRunnable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * The recording's socket to the server (okhttp's WebSocket): frames and risk reports go out, the
 * server's end command comes in. A failed connection is retried maxRetries times, retryDelay ms
 * apart; when it cannot be opened the recording stops with "connect failed", when an open one is
 * lost the overlay says so and the recording stops with "network failed". Events reach
 * recordControl on the main thread.
 */
public class WebSocketClient {
    private static final String TAG = "WeWebsocketClient";

    public String url;
    public int retryDelay = 1000;
    public int maxRetries = 3;
    public RecordControl recordControl;
    public volatile boolean connected;
    public WebSocket webSocket;

    /** failures since the last open */
    public int retryCount;
    /** whether the socket was open once */
    public boolean opened;
    /** closed on purpose: no retry, no error */
    public volatile boolean closed;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    /**
     * Opens the socket to url.
     */
    public void connect() {
        closed = false;
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .pingInterval(10, TimeUnit.SECONDS)
                    .build();
        }
        Logger.debug(TAG, "connect, retry:" + retryCount);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // not a ws/wss/http(s) address: it can never connect
            Logger.error(TAG, "invalid url:" + e.getMessage());
            post(new WssConnectErrorRunnable(recordControl, -1, String.valueOf(e.getMessage())));
            return;
        }
        webSocket = client.newWebSocket(request, new SocketListener());
    }

    /**
     * Closes the socket for good.
     */
    public void close(int code, String reason) {
        Logger.debug(TAG, "close:" + code + "," + reason);
        closed = true;
        connected = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            try {
                webSocket.close(code, reason);
            } catch (IllegalArgumentException e) {
                // a code outside the WebSocket range: drop the connection instead
                webSocket.cancel();
            }
        }
    }

    /**
     * Sends a text message; false when the socket is not open.
     */
    public boolean send(String text) {
        if (!connected || webSocket == null) {
            Logger.warn(TAG, "websocket not connected!");
            return false;
        }
        return webSocket.send(text);
    }

    private void post(Runnable runnable) {
        if (recordControl != null) {
            mainHandler.post(runnable);
        }
    }

    private void onConnectionFailed(int code, String message) {
        connected = false;
        mainHandler.post(() -> {
            if (recordControl != null) {
                recordControl.wsConnected = false;
            }
        });
        if (closed) {
            return;
        }
        if (retryCount < maxRetries) {
            retryCount++;
            Logger.info(TAG, "reconnect " + retryCount + "/" + maxRetries + " after " + retryDelay);
            mainHandler.postDelayed(() -> {
                if (!closed) {
                    connect();
                }
            }, retryDelay);
            return;
        }
        if (opened) {
            post(new NetworkLostRunnable(recordControl));
            post(new WssFailedRunnable(recordControl, code, message));
        } else {
            post(new WssConnectErrorRunnable(recordControl, code, message));
        }
    }

    /**
     * The server's messages: {"cmd":"end","result":"1".."4"} ends the recording.
     */
    private void onText(String text) {
        Logger.debug(TAG, "receive:" + text);
        try {
            JSONObject json = new JSONObject(text);
            if ("end".equals(json.optString("cmd"))) {
                String result = json.optString("result", null);
                if (result == null) {
                    JSONObject content = json.optJSONObject("content");
                    result = content != null ? content.optString("result", null) : null;
                }
                final String endResult = result;
                mainHandler.post(() -> {
                    if (recordControl != null) {
                        recordControl.wsDone = true;
                        new EndCommandRunnable(recordControl, endResult).run();
                    }
                });
            }
        } catch (Exception e) {
            Logger.warn(TAG, "unknown message:" + e);
        }
    }

    private class SocketListener extends okhttp3.WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            if (socket != webSocket) {
                return;
            }
            Logger.info(TAG, "websocket open");
            connected = true;
            opened = true;
            retryCount = 0;
            mainHandler.post(() -> {
                if (recordControl != null) {
                    recordControl.wsConnected = true;
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            onText(text);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (socket != webSocket) {
                return;
            }
            Logger.info(TAG, "websocket closed:" + code + "," + reason);
            if (!closed) {
                onConnectionFailed(code, reason);
            } else {
                connected = false;
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (socket != webSocket) {
                return;
            }
            Logger.error(TAG, "websocket failure:" + t);
            onConnectionFailed(response != null ? response.code() : -1, String.valueOf(t.getMessage()));
        }
    }
}
