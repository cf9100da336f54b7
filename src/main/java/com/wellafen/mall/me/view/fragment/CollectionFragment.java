/*
 * Declares a fragment that also receives top and cancel clicks from a collection adapter, but
 * every override, including view and listener setup, throws AbstractMethodError when called. Its
 * only state is the pull-to-refresh list, which the matching view binding class fills in.
 */
package com.wellafen.mall.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import app.adapter2.CollectionAdapter;

public class CollectionFragment extends BaseFragment implements CollectionAdapter.ActionListener {

    PullToRefreshListView ptrlv;

    @Override
    protected void setListener() {
        throw new AbstractMethodError();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }

    @Override
    public void onTopClick(View view, int position) {
        throw new AbstractMethodError();
    }

    @Override
    public void onCancelClick(View view, int position) {
        throw new AbstractMethodError();
    }
}
