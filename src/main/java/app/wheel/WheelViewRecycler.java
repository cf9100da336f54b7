package app.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycler stores views that are out of visible area and tries to reuse for next items to show.
 */
public class WheelViewRecycler
{
	// 轮子视图
	private WheelView wheelView;
	// 在轮子视图范围内的废弃视图
	private List<View> cachedViews;
	// 在轮子视图范围之外的废弃视图
	private List<View> emptyViews;

	/**
	 * 构造函数
	 * @param wheelView 轮子视图
	 */
	public WheelViewRecycler(WheelView wheelView) 
	{
	    // Holds the wheel only to read its adapter's item count and isCyclic() flag when sorting views
	    // into the two caches.
	    super();
		this.wheelView = wheelView;
	}
	
	/**
	 * 回收布局中不在可见范围内的视图到缓存，并从布局中移除
	 * @param layout 布局
	 * @param first 第一个项目序号
	 * @param filter 当前可见项目范围
	 * @return the new first item number
	 */
	public int recycleViews(LinearLayout layout, int first, ItemFilter filter) {
	    // Children map to consecutive item numbers starting at first. Removing a child shifts the
	    // later ones down, so index moves on only when a child is kept, while first moves on for
	    // every child.
	    int index = 0;
	    int firstItem = first;
        while (layout.getChildCount() > index) {
            // 当前视图不在可见范围
            if(!filter.contains(first)) {
                View view = layout.getChildAt(index);
                cacheView(view, first);
                layout.removeViewAt(index);
                // Only a leading run of hidden items moves the first item. Example: first=5,
                // children for items 5,6,7, only 6 and 7 visible: 5 is removed at index 0, so the
                // method returns 6.
                if (index == 0) { // 删除的是开头的视图时,
                    // 第一项序号后移
                    firstItem++;
                }
            } else {
                index++;
            }
            first++;
        }
		return firstItem;
	}
	
	/**
	 * 取出列表中的第一个视图
	 * @param views 被缓存的视图 cached views
	 * @return the first <code>View</code> or <code>null</code>
	 */
	private View pollFirstView(List<View> views) {
		// Views come out in the order they were cached. Returns null when the list was never
		// created or is empty.
		if (views != null && views.size() > 0) {
			View view = views.get(0);
			views.remove(0);
			return view;
		}
		return null;
	}
	
	/**
	 * 把废弃视图插入相应视图缓存
	 * @param view 被回收的视图
	 * @param number 项目序号
	 */
	private void cacheView(View view, int number) {
		int size = wheelView.getViewAdapter().getItemsCount();
		// Numbers outside 0..size-1 go to the empty-view cache unless wheelView.isCyclic() is true; all
		// others go to the item cache.
		if ((number < 0 || number >= size) && !wheelView.isCyclic()) {
			// 在空视图中添加视图
			emptyViews = appendView(view, emptyViews);
		} else {
			while(number < 0) {
				number = size + number;
			}
			number %= size;
			// 添加到缓存视图
			cachedViews = appendView(view, cachedViews);
		}
	}
	
	/**
	 * Appends recycled view to specified recycled views list
	 * @param view the view to add to recycled views
	 * @param views the list of recycted views
	 * @return the list of recycled views with appended one
	 */
	private List<View> appendView(View view, List<View> views) {
		// Both caches are created lazily on first append, so they stay null until a view is
		// recycled.
		if (views == null) {
			views = new LinkedList<View>();
		}
		views.add(view);
		return views;
	}
	
	/**
	 * 清理缓存
	 */
	public void clearCache() {
		// Null checks are needed because the caches may never have been created.
		if (cachedViews != null) {
            cachedViews.clear();
		}
		if (emptyViews != null) {
            emptyViews.clear();
		}
	}

    /**
	 * 获取空视图
	 * 如果有空视图可使用重新定义
	 * @return the empty view or <code>null</code>
	 */
	public View getEmptyView() {
		return pollFirstView(emptyViews);
	}
	
	/**
	 * 获取缓存项视图
	 * @return the cached view or <code>null</code>
	 */
	public View getCachedView() {
		return pollFirstView(cachedViews);
	}
}
