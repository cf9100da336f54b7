/*
 * Creates a RefreshFooter for a RefreshLayout using the given Context.
 */
package refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface FooterFactory {
    RefreshFooter createFooter(Context context, RefreshLayout layout);
}
