/*
 * Picks the token provider for the package: a TuringRiskProvider when enabled is true and the
 * installed TuringFaceDefender SDK reports version 2.1.8 or higher, otherwise a shared provider
 * that does nothing. The version check runs once when the class loads and is kept in sdkSupported.
 * getProvider reads both flags on every call, so clearing enabled later switches callers to the
 * no-op provider.
 */
package app.calmenex;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.turingcam.TuringFaceDefender;

import app.core.Callback2;
import app.core.Logger;
import app.core.Result;

public class CalmeNexManager {
  /**
   * Its requestToken never invokes the callback, and initialize always returns 0.
   */
  public static final CalmeNexProvider noOpProvider = new CalmeNexProvider() {
    @Override
    public int initialize(Context appContext) {return 0;}

    @Override
    public void requestToken(String params, Callback2<Result<String>> callback) {}

    @Override
    public void release() {}
  };

  /**
   * 启用标志
   */
  public static boolean enabled = true;
  /**
   * SDK支持
   */
  public static boolean sdkSupported;

  static {
    // If the check throws, both flags end up false.
    try {
      sdkSupported = isSdkSupported();
    } catch (Exception e) {
      enabled = false;
      sdkSupported = false;
    }
  }

  public static CalmeNexProvider getProvider() {
    // A new instance is built on each call.
    if (enabled && sdkSupported) return new TuringRiskProvider();
    return noOpProvider;
  }

  /**
   * 检查图灵SDK版本是否不低于2.1.8
   */
  public static boolean isSdkSupported() {
    boolean result = false;
    String version;
    try {
      version = TuringFaceDefender.getSDKVersion();
    } catch (Throwable e) {
      // A missing SDK method leaves the version empty, which makes the check return false.
      version = "";
      Logger.warn("TuringHelper", "turing sdk has no method:" + e.getMessage());
    }
    Logger.info("CalmeNexProviders", "compareTo v2.1.8,now sdkVersion=" + version);
    if(TextUtils.isEmpty(version)) return result;
    result = compareTo(version, "2.1.8") >= 0;
    return result;
  }

  /**
   * Compares dot-separated numeric versions part by part, treating missing or unparsable parts as
   * 0, and returns the difference of the first unequal parts: "2.1.10" against "2.1.8" gives
   * 10-8=2, while "2.1" gives 0-8=-8.
   */
  private static int compareTo(String str, String arg) {
    int result;
    if (str == null) {
      result = -1;
    } else {
      String str0[] = str.split("\\.");
      String str1[] = arg.split("\\.");
      int count = Math.max(str0.length, str1.length);
      result = 0;
      for (int i = 0; i < count; i++) {
        int val0 = 0;
        if (i < str0.length) {
          try {
            val0 = Integer.parseInt(str0[i]);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
        int val1 = 0;
        if (i < str1.length) {
          try {
            val1 = Integer.parseInt(str1[i]);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
        if (val0 != val1) {
          result = val0 - val1;
          break;
        }
      }
    }
    return result;
  }
}
