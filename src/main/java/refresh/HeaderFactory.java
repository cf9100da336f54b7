/*
 * Creates a RefreshHeader for a RefreshLayout using the given Context.
 */
package refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface HeaderFactory {
    RefreshHeader createHeader(Context context, RefreshLayout layout);
}
