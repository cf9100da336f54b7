package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.me.view.fragment.MessageFragment;
import com.wellafen.mall.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.shopping.TabPagerAdapter;

/**
 * 我的消息: two tabs of MessageFragment, the notices (paged from the server) and the private
 * letters (which the fragment never loads and shows as empty).
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * The "message" argument of each tab's MessageFragment, in tab order.
     */
    private final String[] messageTypes = {"notice", "privateLetter"};
    private final String[] tabTitles = {"通知", "私信"};

    /**
     * A context that is not an Activity starts the screen in a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        baseLayout.setTitle("我的消息");
        List<Fragment> fragments = new ArrayList<>();
        for (String messageType : messageTypes) {
            MessageFragment fragment = new MessageFragment();
            Bundle arguments = new Bundle();
            arguments.putString("message", messageType);
            fragment.setArguments(arguments);
            fragments.add(fragment);
        }
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setData() {
    }
}
