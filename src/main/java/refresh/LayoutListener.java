/*
 * Callback that receives a RefreshLayout once it has been initialized.
 */
package refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

 public interface LayoutListener {
        void onInitialized(RefreshLayout layout);
    }
