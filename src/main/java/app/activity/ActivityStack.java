/*
 * Keeps a static list of activities registered through addActivity and removeActivity, and
 * finishes them in bulk or by exact class. Matching compares getClass() with ==, so a subclass of
 * the given class does not match. Finishing an activity does not take it out of the list; it stays
 * until removeActivity is called for it. exitApp finishes every entry and then kills the current
 * process.
 */
package app.activity;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

  private static List<Activity> activities = new ArrayList<Activity>();

  public static void addActivity(Activity pActivity) {
    activities.add(pActivity);
  }

  public static void finishActivity(Class pClass) {
    for (Activity activity : activities) {
      if (activity.getClass() == pClass)
        activity.finish();
    }
  }

  public static void exitApp() {
    finishAll();
    Process.killProcess(Process.myPid());
  }

  public static void finishAll() {
    for (Activity activity : activities) {
      if (activity != null)
        activity.finish();
    }
  }

  public static void finishOthers(Class pClass) {
    for (Activity activity : activities) {
      if (activity != null && activity.getClass() != pClass) {
        activity.finish();
      }
    }
  }

  public static boolean hasActivity(Class pClass) {
    for (Activity activity : activities) {
      if (activity.getClass() == pClass)
        return true;
    }
    return false;
  }

  public static void removeActivity(Activity act) {
    activities.remove(act);
  }

}
