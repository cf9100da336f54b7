/*
 * Adapts the TuringFaceDefender SDK to CalmeNexProvider. requestToken registers a callback with
 * the SDK and then starts it, and the SDK's onFinish or onException becomes one Result for the
 * caller: a Base64 token on success, or an error code and message otherwise. Each outcome is also
 * logged and sent to EventReporter.
 */
package app.calmenex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.turingcam.TuringCallback;
import com.tencent.turingcam.TuringFaceBuilder;
import com.tencent.turingcam.TuringFaceDefender;

import app.analytics.EventReporter;
import app.core.Callback2;
import app.core.Logger;
import app.core.Result;

public class TuringRiskProvider implements CalmeNexProvider {
  @Override
  public int initialize(Context appContext) {
    Logger.info("TuringHelper", "init turing sdk");
    // Initializes with the application context rather than the given one, and returns the SDK's
    // code unchanged after reporting it.
    int initResult = TuringFaceDefender.init(TuringFaceBuilder.build().setContext(appContext.getApplicationContext()));
    String desc = "initResult=" + initResult;
    EventReporter.reporter.trackEvent(appContext, "startTuring", desc);
    return initResult;
  }

  @Override
  public void release() {
    TuringFaceDefender.setCallback(null);
  }

  @Override
  public void requestToken(String params, Callback2<Result<String>> callback) {
    TuringFaceDefender.setCallback(new TuringCallback() {
      @Override
      public void onException(Throwable e) {
        e.printStackTrace();
        Logger.info("TuringHelper", "exception:" + e);
        String desc = e.toString();
        EventReporter.reporter.trackEvent(null, "TuringError", desc);
        callback.callback(Result.error(-61458L, e.toString()));
      }

      @Override
      public void onFinish(long errorCode, byte[] errMsg) {
        if (errorCode == 0) {
          // 成功
          Logger.info("TuringHelper", "device fingerprint：" + new String(errMsg));
          EventReporter.reporter.trackEvent(null, "TuringSuccess", null);
          // The returned bytes become the token, Base64-encoded with NO_WRAP so the string has no
          // line breaks.
          callback.callback(Result.success(Base64.encodeToString(errMsg, Base64.NO_WRAP)));
        } else {
          // 失败
          String message = errMsg != null ? new String(errMsg) : "";
          Logger.error("TuringHelper", "errMsg：" + errorCode + "," + message);
          String desc = "errMsg：" + errorCode + "," + message;
          EventReporter.reporter.trackEvent(null, "TuringError", desc);
          callback.callback(Result.error(errorCode, message));
        }
      }

      @Override
      public void onFinishFrameCheck(long errorCode, byte[] errMsg) {
      }

      @Override
      public void onPreviewAvailable() {
      }

      @Override
      public void onPreviewDestroyed() {
      }
    });
    Logger.info("TuringHelper", "start turing sdk");
    // Empty or null params are replaced by the literal "empty token". The callback is registered
    // before start so that results from this start reach it.
    TuringFaceDefender.start(null, TextUtils.isEmpty(params) ? "empty token" : params);
  }
}
