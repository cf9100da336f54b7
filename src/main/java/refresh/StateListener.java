/*
 * Receives each RefreshState change of a RefreshLayout, given the old and new states.
 */
package refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface StateListener {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
