/*
 * Counts started activities to find app-level transitions and forwards them to
 * AppForegroundRequester. The first start, going from 0 to 1, reports foreground. The last stop,
 * going from 1 to 0, reports background. The most recently resumed activity is also kept so
 * callers can read the current top activity.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util2.H5Log;
import app.util2.LazyValue;

public class AppLifecycleImpl implements Application.ActivityLifecycleCallbacks {

  private static final LazyValue<AppLifecycleImpl> instanceHolder = new LazyValue<AppLifecycleImpl>() {
    @Override
    protected AppLifecycleImpl create() {
      return new AppLifecycleImpl();
    }
  };

  private int activityStartCount = 0;
  private Activity currentTopActivity = null;

  public static AppLifecycleImpl getInstance() {
    return instanceHolder.get();
  }

  public Activity getCurrentTopActivity() {
    H5Log.logDebug("AppLifecycleImpl", "getCurrentTopActivity = " + currentTopActivity);
    return currentTopActivity;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // A zero count means no activity is started. Destroying an activity in that state is treated
    // as the last one going away.
    if (activityStartCount == 0) {
      AppForegroundRequester.getInstance().onLastActivityDestroyed();
    }
    // The reference is only cleared if the destroyed activity is the one recorded. A later resume
    // of another activity may already have replaced it.
    if (currentTopActivity == activity) {
      currentTopActivity = null;
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentTopActivity = activity;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // The check comes before the increment, so only the 0→1 start reports foreground. Further
    // starts, for example a second activity opening, only raise the count.
    if (activityStartCount == 0) {
      AppForegroundRequester.getInstance().onAppForeground();
    }
    activityStartCount++;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Decrementing first means the 1→0 stop triggers background. This relies on every stop being
    // matched by an earlier start.
    activityStartCount--;
    if (activityStartCount == 0) {
      AppForegroundRequester.getInstance().onAppBackground();
    }
  }

  private AppLifecycleImpl() {
  }
}
