/*
 * Lets the presenter push home page results to the UI. The presenter also calls getAct() on it as
 * the context for PerfLog storage.
 */
package com.wellafen.mall.main;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.ad.data.AdResponse;
import com.wellafen.mall.model.bean.response.HandlerMarketWindowBean;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.model.bean.response.IndexResponseNew.NormalBean.DecorationsBean;

import java.util.List;

interface ShoppingIndexView extends ActivityProvider {
    void showIndexData(IndexResponseNew responseNew);

    /**
     * Called when the main index is missing or empty, when its request fails, or when a module
     * stream fails.
     */
    void showIndexError();

    void showAds(List<AdResponse> adResponses);

    void showMarketWindows(List<HandlerMarketWindowBean> marketWindowBeans);

    void showNoData();

    void showSearchDecorations(List<DecorationsBean> list);
}
