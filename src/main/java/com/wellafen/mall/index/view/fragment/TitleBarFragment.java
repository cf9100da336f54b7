/*
 * Sets up a top bar whose centre is a read-only text showing the "title" argument, with an
 * optional back area and the right-side views hidden. initView reads the arguments and sets which
 * views are visible. onClick, bound by ButterKnife to four views, finishes the host activity on
 * back and opens the search page, seeded with the title, on the centre text. Clicks on the right
 * text or image reach onClick but fall to the default branch and do nothing.
 */
package com.wellafen.mall.index.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.index.view.activity.ShoppingSearchActivity;
import com.wellafen.mall.index.widget.ClearEditText;
import com.wellafen.mall.model.bean.local.SearchTip;

/**
 * 商品列表、分类页顶部的搜索栏：左侧返回，中间是搜索框（显示 "title"），点击打开搜索页。
 * Arguments: "title" (the text in the search box, e.g. the keyword of the list) and
 * "showBackIcon" (default true).
 */
public class TitleBarFragment extends BaseFragment {

    @BindView(R.id.fragment_left_image_layout)
    RelativeLayout rlLeftImageLayout;
    @BindView(R.id.fragment_center_text)
    TextView centerText;
    @BindView(R.id.fragment_center_edit)
    ClearEditText centerEdit;
    @BindView(R.id.fragment_right_text)
    TextView rightText;
    @BindView(R.id.fragment_right_image)
    ImageView rightImage;

    private String title;

    /**
     * The bundle may be null; initView then keeps the defaults of a back area shown and no title.
     */
    public static TitleBarFragment newInstance(Bundle bundle) {
        TitleBarFragment fragment = new TitleBarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_title_bar, null);
        ButterKnife.bind(this, contentView);
        baseLayout.setTitleBarVisible(false, false);

        // This default also applies when there are no arguments at all.
        boolean showBackIcon = true;
        if (getArguments() != null) {
            title = getArguments().getString("title");
            showBackIcon = getArguments().getBoolean("showBackIcon", true);
        }
        rlLeftImageLayout.setVisibility(showBackIcon ? View.VISIBLE : View.GONE);
        // The search box is only a button here; typing happens on the search page.
        centerEdit.setVisibility(View.GONE);
        centerText.setVisibility(View.VISIBLE);
        // A missing or empty title leaves whatever text the layout gives the centre view.
        if (!TextUtils.isEmpty(title)) {
            centerText.setText(title);
        }
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Back closes the hosting page; the search box opens the search page with the current title.
     */
    @Override
    @OnClick({R.id.fragment_left_image_layout, R.id.fragment_center_text, R.id.fragment_right_text, R.id.fragment_right_image})
    public void onClick(View v) {
        // The base class handles the click first, before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_left_image_layout:
                mBaseContext.finish();
                break;
            case R.id.fragment_center_text:
                // Without a title the search page opens with no preset tip; otherwise the title
                // becomes its SearchTip.
                ShoppingSearchActivity.start(mBaseContext, TextUtils.isEmpty(title) ? null : new SearchTip(title));
                break;
            default:
                break;
        }
    }
}
