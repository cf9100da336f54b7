/*
 * Base activity that logs each lifecycle callback it overrides under a per-instance name, tints
 * the status bar when created, and sends back presses through a fixed chain. onCreate calls
 * setupViews first, then defaults the name, then builds the tint from the shared State. A back
 * press goes first to any fragment in the window's content view, then to a BaseFragment in the
 * container view, then pops the back stack, and finally falls back to the default behaviour.
 */
package app.core;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.StatusBarTint;

import com.rensavex.R;

public class BaseActivity extends AppCompatActivity {

  /**
   * Read in onCreate after setupViews, so a subclass must fill it in a field initializer or in
   * setupViews for the values to reach the name and the tint.
   */
  public State state = new State();

  public static class State {

    public boolean initialized = false;
    public String name;
    /**
     * Passed to the tint config as its light-status flag in onCreate.
     */
    public boolean keepAlive;
    /**
     * Passed as the tint colour in onCreate, so the tint receives -1 unless a subclass changes
     * this.
     */
    public int requestCode = -1;
  }

  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
    // Each lifecycle override calls super first and then only logs; the tabs pad the callback
    // names so the names line up. Logger.debug prints nothing by default because minLevel starts
    // at ERROR, unless a LogListener is registered.
    Logger.debug("BaseActivity", "onAttachFragment:\t\t\t" + state.name);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Logger.debug("BaseActivity", "onConfigurationChanged:\t" + state.name);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before the name default, so a name set in setupViews is kept. Anything setupViews logs
    // itself still sees a null name.
    setupViews();
    if (state.name == null) {
      // A subclass called MainActivity with no name set logs as MainActivity.
      state.name = this.getClass().getSimpleName();
    }
    Logger.debug("BaseActivity", "onCreate:\t\t\t" + state.name);
    StatusBarTint.TintConfig cfg = new StatusBarTint.TintConfig();
    cfg.setLightStatus(state.keepAlive);
    cfg.setColor(state.requestCode);
    StatusBarTint.applyTint(this, cfg);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.debug("BaseActivity", "onDestroy:\t\t\t\t" + state.name);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    Logger.debug("BaseActivity", "onLowMemory:\t\t\t\t" + state.name);
  }

  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    super.onMultiWindowModeChanged(isInMultiWindowMode);
    Logger.debug("BaseActivity", "onMultiWindowModeChanged:\t" + state.name);
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.debug("BaseActivity", "onPause:\t\t\t\t" + state.name);
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    Logger.debug("BaseActivity", "onPictureInPictureModeChanged:\t" + state.name);
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    Logger.debug("BaseActivity", "onPostCreate:\t\t\t" + state.name);
  }

  @Override
  public void onPostResume() {
    super.onPostResume();
    Logger.debug("BaseActivity", "onPostResume:\t\t\t" + state.name);
  }

  @Override
  public void onRestart() {
    super.onRestart();
    Logger.debug("BaseActivity", "onRestart:\t\t\t\t" + state.name);
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.debug("BaseActivity", "onResume:\t\t\t\t" + state.name);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Logger.debug("BaseActivity", "onSaveInstanceState:\t" + state.name);
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.debug("BaseActivity", "onStart:\t\t\t\t" + state.name);
  }

  @Override
  public void onStop() {
    super.onStop();
    Logger.debug("BaseActivity", "onStop:\t\t\t\t" + state.name);
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    Logger.debug("BaseActivity", "onTrimMemory:\t\t\t" + state.name);
  }

  @Override
  public void onUserLeaveHint() {
    super.onUserLeaveHint();
    Logger.debug("BaseActivity", "onUserLeaveHint:\t\t" + state.name);

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Logger.debug("BaseActivity", "onWindowFocusChanged:\t" + state.name);

  }

  public void setupViews() {
  }

  @Override
  public void onBackPressed() {
    // A plain back press uses reason 0. Other callers can pass their own reason, which is
    // forwarded unchanged to BaseFragment.onBackPressed.
    handleBackPressed(0);
  }

  public void handleBackPressed(int reason) {
    Logger.debug("BaseActivity", "onBackPressed:" + reason);
    // A fragment attached to android.R.id.content takes priority. The default back handling runs
    // and the container fragment is never asked.
    if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
      Logger.debug("BaseActivity", "onBackPressed when content not null");
      super.onBackPressed();
      return;
    }

    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
    // Only a BaseFragment that returns true consumes the event. Any other fragment type, or a
    // false return, falls through to the back stack.
    if (fragment != null && fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed(reason)) {
      Logger.debug("BaseActivity", "onBackPressed by BaseFragment");
      return;
    }

    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      // Entry 0 is the oldest entry. Popping it with flag 1 (POP_BACK_STACK_INCLUSIVE) also
      // removes every entry above it, so with three stacked transactions one press pops all three.
      FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(0);
      getSupportFragmentManager().popBackStack(entry.getId(), 1);

    } else {
      // With an empty back stack the default behaviour runs, which normally finishes the activity.
      super.onBackPressed();
    }
  }


}
