/*
 * Callback invoked to start a refresh on a RefreshLayout.
 */
package refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshListener {
    void onRefresh(RefreshLayout layout);
}
