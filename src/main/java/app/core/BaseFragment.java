/*
 * Abstract base fragment that logs each lifecycle callback it overrides under a per-instance name,
 * and makes subclasses decide how back presses are handled. State is rebuilt on every attach:
 * onAttach replaces it, lets the subclass fill it through initState, then defaults the name to the
 * class's simple name. BaseActivity offers back presses to a BaseFragment shown in its container
 * view. The boolean returned by onBackPressed decides whether the activity goes on to pop its back
 * stack.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

  /**
   * Replaced in onAttach, so values stored before attaching, for example from a constructor, are
   * lost. Set them in initState instead.
   */
  public State state = new State();

  public static class State {

    public boolean initialized = false;
    public String name;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A fragment that is detached and then attached again starts over with default values and runs
    // initState again.
    state = new State();
    // Subclass hook that runs before the name default, so a name assigned here is kept.
    this.initState();
    if (state.name == null) {
      state.name = this.getClass().getSimpleName();
    }
    // Every callback logged after this point shows the resolved name, for example MyFragment for
    // an unnamed subclass with that class name.
    Logger.debug("BaseFragment", "onAttach:\t\t\t\t" + state.name);
  }

  public void initState() {

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger.debug("BaseFragment", "onActivityCreated:\t\t" + state.name);
  }

  @Override
  public void onAttachFragment(Fragment childFragment) {
    super.onAttachFragment(childFragment);
    Logger.debug("BaseFragment", "onAttachFragment:\t\t\t" + state.name);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Logger.debug("BaseFragment", "onConfigurationChanged:\t" + state.name);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug("BaseFragment", "onCreate:\t\t\t\t" + state.name);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.debug("BaseFragment", "onDestroy:\t\t\t\t" + state.name);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.debug("BaseFragment", "onDestroyView:\t\t\t" + state.name);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Logger.debug("BaseFragment", "onDetach:\t\t\t\t" + state.name);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Logger.debug("BaseFragment", "onHiddenChanged:\t\t\t" + state.name);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    Logger.debug("BaseFragment", "onLowMemory:\t\t\t\t" + state.name);
  }

  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    super.onMultiWindowModeChanged(isInMultiWindowMode);
    Logger.debug("BaseFragment", "onMultiWindowModeChanged:\t" + state.name);
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.debug("BaseFragment", "onPause:\t\t\t\t" + state.name);
  }

  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    Logger.debug("BaseFragment", "onPictureInPictureModeChanged:\t" + state.name);
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.debug("BaseFragment", "onResume:\t\t\t\t" + state.name);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Logger.debug("BaseFragment", "onSaveInstanceState:\t" + state.name);
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.debug("BaseFragment", "onStart:\t\t\t\t" + state.name);
  }

  @Override
  public void onStop() {
    super.onStop();
    Logger.debug("BaseFragment", "onStop:\t\t\t\t" + state.name);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.debug("BaseFragment", "onViewCreated:\t\t\t" + state.name);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    Logger.debug("BaseFragment", "onViewStateRestored:\t" + state.name);
  }

  /**
   * 返回 true, 消耗按键事件。返回 false: 按键事件冒泡
   */
  public abstract boolean onBackPressed(int reason);
}
