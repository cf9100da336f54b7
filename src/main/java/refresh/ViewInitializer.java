/*
 * Sets up views for a RefreshLayout using the given Context.
 */
package refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ViewInitializer {
    void initView(Context context, RefreshLayout layout);
}
