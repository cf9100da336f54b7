package app.home.holder;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the tab strips of the home page's tabbed rows on the same tab: a tab selected in one
 * strip is selected in every other bound strip.
 */
public class TabSelectionTracker {

    private static final TabSelectionTracker instance = new TabSelectionTracker();

    private final List<WeakReference<TabLayout>> tabLayouts = new ArrayList<>();

    public static TabSelectionTracker getInstance() {
        return instance;
    }

    /**
     * Adds the strip to those kept in step; strips that were garbage collected are dropped.
     */
    public void bindTabLayout(TabLayout tabLayout) {
        Iterator<WeakReference<TabLayout>> it = tabLayouts.iterator();
        while (it.hasNext()) {
            TabLayout bound = it.next().get();
            if (bound == null) {
                it.remove();
            } else if (bound == tabLayout) {
                return;
            }
        }
        tabLayouts.add(new WeakReference<>(tabLayout));
    }

    /**
     * Selects the tab at the position in every bound strip that has it and is not on it yet.
     */
    public void selectTab(int position) {
        for (WeakReference<TabLayout> ref : new ArrayList<>(tabLayouts)) {
            TabLayout tabLayout = ref.get();
            if (tabLayout == null || tabLayout.getSelectedTabPosition() == position) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
