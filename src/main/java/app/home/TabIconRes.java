package app.home;

import com.wellafen.mall.R;

/**
 * 底部导航的内置图标，按 MainActivity 内置默认底部导航的顺序排列：购物、分类、消息、我的。
 * 按底部导航的位置取用。
 */
public class TabIconRes {

    /** 未选中时的图标 */
    public static final int[] icons = {
            R.drawable.ic_shopping,
            R.drawable.ic_category,
            R.drawable.ic_news,
            R.drawable.ic_me
    };

    /** 选中时的图标 */
    public static final int[] selectedIcons = {
            R.drawable.ic_shopping_select,
            R.drawable.ic_category_select,
            R.drawable.ic_news_select,
            R.drawable.ic_me_select
    };
}
