/*
 * Static logging entry point. A registered LogListener receives every message at every level.
 * Without a listener, only messages at or above minLevel reach the Android log, and a throwable's
 * stack trace is printed as a second entry.
 */
package app.core;

import android.util.Log;

public class Logger {

  public static int minLevel = Log.ERROR;
  public static LogListener logger;

  public interface LogListener {

    public void onLog(int level, String tag, String message, Throwable t);
  }

  public static void log(int level, String tag, Throwable e, String message, Object[] args) {
    // Tags are prefixed: "Net" becomes BCSS_Net, and a null tag becomes BCSS.
    tag = tag == null ? "BCSS" : ("BCSS_" + tag);
    if (logger != null) {
      // Formatting runs only when args are given, so a message containing % with no args is passed
      // through as written.
      if (args != null && args.length > 0) {
        message = String.format(message, args);
      }
      logger.onLog(level, tag, message, e);
    } else {
      if (minLevel <= level) {
        if (args != null && args.length > 0) {
          message = String.format(message, args);
        }
        Log.println(level, tag, message);
        if (e != null) {
          Log.println(level, tag, Log.getStackTraceString(e));
        }
      }
    }
  }

  public static void warn(String tag, String message, Object... args) {
    log(Log.WARN, tag, null, message, args);
  }

  public static void error(String tag, String message, Object... args) {
    log(Log.ERROR, tag, null, message, args);
  }

  public static void info(String tag, String message, Object... args) {
    log(Log.INFO, tag, null, message, args);
  }

  public static void debug(String tag, String message, Object... args) {
    log(Log.DEBUG, tag, null, message, args);
  }
}
