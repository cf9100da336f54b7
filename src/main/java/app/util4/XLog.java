/*
 * Writes Android log messages at debug, info, warn and error levels, all gated by enabled. Methods
 * without a tag build one from the calling class, method and line, prefixed by TAG_PREFIX. Every
 * message then passes through logChunked, which splits long text into several entries.
 */
package app.util4;

import android.text.TextUtils;
import android.util.Log;

import com.wellafen.mall.base.BaseApplication;

public class XLog
{
    public static boolean enabled;
    public static String TAG_PREFIX;

    public static void debug(String msg) {
        if (!XLog.enabled) {
            return;
        }
        // 3, 4, 5 and 6 equal Log.DEBUG, INFO, WARN and ERROR, the values printLog switches on.
        int tag = 3;
        XLog.logChunked(tag, XLog.callerTag(), msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (!XLog.enabled) {
            return;
        }
        int iTag = 3;
        XLog.logChunked(iTag, tag, msg);
    }

    public static void error(String msg) {
        if (!XLog.enabled) {
            return;
        }
        int tag = 6;
        XLog.logChunked(tag, XLog.callerTag(), msg);
    }

    public static void errorWithTag(String tag, String msg) {
        if (!XLog.enabled) {
            return;
        }
        int iTag = 6;
        XLog.logChunked(iTag, tag, msg);
    }

    /**
     * Index 2 skips this method and the XLog method that called it, so the tag names the real
     * caller only when a public logging method calls this directly; an example is
     * x_log:MainActivity.onCreate(L:42).
     */
    private static String callerTag() {
        Throwable mthrowable = new Throwable();
        StackTraceElement caller = mthrowable.getStackTrace()[2];
        String fullClassName = caller.getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);

        String tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
        if (!TextUtils.isEmpty(XLog.TAG_PREFIX)) {
            tag = XLog.TAG_PREFIX + ":" + tag;
        }

        return tag;
    }

    public static void info(String msg) {
        if (!XLog.enabled) {
            return;
        }
        int tag = 4;
        XLog.logChunked(tag, XLog.callerTag(), msg);
    }

    public static void infoWithTag(String tag, String msg) {
        if (!XLog.enabled) {
            return;
        }
        int iTag = 4;
        XLog.logChunked(iTag, tag, msg);
    }

    /**
     * Levels outside the five listed, such as Log.ASSERT, print nothing.
     */
    private static void printLog(int type, String tag, String msg) {
        switch (type) {
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.INFO:
                Log.i(tag, msg);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;
            case Log.WARN:
                Log.w(tag, msg);
                break;
        }
    }

    /**
     * 大数据长度肯能超出长度被截断，转为多条日志输出
     */
    public static void logChunked(int type, String tag, String msg) {
        // Null or empty messages are dropped before any chunking.
        if(TextUtils.isEmpty(msg))
            return;
        // Chunk size shrinks with tag length: a 30-character tag gives 1971-character chunks, so a
        // 5000-character message prints as 1971, 1971 and 1058.
        int maxLogSize = 2001 - tag.length();
        while (msg.length() > maxLogSize) {
            String subMsg = msg.substring(0, maxLogSize);
            // Chunks before the last are written at info level; only the final piece uses the
            // requested level.
            Log.i(tag, subMsg);
            msg = msg.substring(maxLogSize);
        }
        printLog(type, tag, msg);
    }

    /**
     * Ignores enabled and uses the package name as tag at info level; any exception is swallowed.
     */
    public static void infoPackage(String msg) {
        try {
            int tag = 4;
            XLog.logChunked(tag, BaseApplication.getInstance().getPackageName(), msg);
        } catch(Exception e) {

        }
    }

    public static void warn(String msg) {
        if (!XLog.enabled) {
            return;
        }
        int tag = 5;
        XLog.logChunked(tag, XLog.callerTag(), msg);
    }

    public static void warnWithTag(String tag, String msg) {
        // Besides the enabled check, this drops messages containing buryingPoint.
        if (!XLog.enabled || msg != null && msg.contains("buryingPoint")) {
            return;
        }
        int iTag = 5;
        XLog.logChunked(iTag, tag, msg);
    }
    static {
        // Logging starts enabled with the x_log prefix; both fields are public and can be changed
        // at run time.
        XLog.TAG_PREFIX = "x_log";
        XLog.enabled = true;
    }
}
