/*
 * Loads the shopping home page for a view: search decorations, search ads and the main index. Each
 * load is guarded by a flag so that overlapping calls return early. For both index kinds the
 * presenter first fetches a HomeParam and compares it with the param JSON stored through PerfLog.
 * It then either requests fresh index data or reuses the stored index JSON. The main index is
 * expanded further: seckill and goods modules start extra requests whose callbacks fill their
 * decorations in place. Only when every module stream completes is the data cached with its
 * pending param and shown. The callbacks check getView() again, because responses are handled
 * after the call that started them has returned.
 */
package com.wellafen.mall.main;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.gson.Gson;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.ad.data.AdResponses;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.HandlerMarketWindowBean;
import com.wellafen.mall.model.bean.response.HomeParam;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.model.bean.response.IndexResponseNew.NormalBean;
import com.wellafen.mall.model.bean.response.IndexResponseNew.NormalBean.DecorationsBean;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.Iterator;

import api.MallApi;
import app.home.IndexLoadFlag;
import app.home.PerfLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.scheduler.RxSchedulers;
import app.util4.UserManager;

public class ShoppingIndexPresenter extends Presenter<ShoppingIndexView> {

    /**
     * Each flag is checked and set together inside a block synchronized on the presenter. The
     * callbacks clear the search, shopping and ad flags on every success and error path.
     */
    private boolean searchRequesting = false;
    private boolean shoppingRequesting = false;
    private boolean windowRequesting = false;
    private boolean adRequesting = false;

    /**
     * Index param waiting to be stored together with the index data it was fetched with.
     */
    private String pendingShoppingIndexParam = null;

    public ShoppingIndexPresenter(ShoppingIndexView shoppingIndexView) {
        super(shoppingIndexView);
    }

    /**
     * Returns when no view is attached. A null response, null data or an empty module list shows
     * the index error. Otherwise every module becomes a stream, and the streams are merged with
     * flatMap.
     */
    private void analyzeIndexData(final IndexResponseNew originalData, boolean isNetwork) {
        PerfLog.log("首页优化", "进入 analyzeOriginalIndexData ");
        if (!(getView() != null)) {
            return;
        }
        if (originalData == null || originalData.data == null) {
            getView().showIndexError();
        } else if (originalData.data.normal == null || originalData.data.normal.size() <= 0) {
            getView().showIndexError();
        } else {
            // Each module stream emits one value and completes. Emitted values are ignored; only
            // completion matters, and it caches and shows the data. If the stream fails, nothing
            // is cached and the view is told of the error.
            Observable.fromIterable(originalData.data.normal).flatMap(normalBean -> createNormalObservable(normalBean)).subscribeOn(RxSchedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(s -> ignoreNextValue(s), error -> { ignoreError(error); if (getView() != null) { getView().showIndexError(); } }, () -> {
                // This runs on the main thread. By now the decoration callbacks have set
                // localGoods, localSeckillGoods and localGoodsTotal on the same objects, so the
                // object cached and shown carries them.
                cacheShoppingIndex(originalData);
            });
        }
    }

    /**
     * Caches the raw search index text, then shows the decorations of the first module whose
     * typeValue is CDT00036. When no module matches, nothing is shown.
     */
    private void analyzeSearchIndexData(IndexResponseNew searchIndexData) {
        if (!(getView() != null)) {
            return;
        }
        if (searchIndexData == null || searchIndexData.data == null) {
            return;
        }
        // The text is stored before the module check, so a response with no modules still becomes
        // the stored data that requestSearchIndex compares against next time.
        PerfLog.putString(getView().getAct(), "searchIndexData", searchIndexData.originResultString);
        if (searchIndexData.data.normal == null || searchIndexData.data.normal.size() == 0) {
            return;
        }
        Iterator it = searchIndexData.data.normal.iterator();
        while (it.hasNext()) {
            NormalBean normalBean = (NormalBean) it.next();
            // Only the first matching module is used, because the method returns as soon as it
            // finds one.
            if ("CDT00036".equals(normalBean.typeValue) && getView() != null) {
                getView().showSearchDecorations(normalBean.decorations);
                return;
            }
        }
    }

    /**
     * The check and the set happen under one lock, so two calls cannot both start a request. The
     * flag stays set until one of the callbacks below clears it.
     */
    private void requestShoppingIndex() {
        synchronized (this){
            if (shoppingRequesting){
                return;
            }else {
                setShoppingRequesting(true);
            }
        }

        PerfLog.log("首页优化netwo", "首页数据网络请求 start");

        //1. 先从网络当中获取index 请求参数
        MallApi.getHomeParam(null, 0, new BaseRequestAgent.ResponseListener<HomeParam>() {
            @Override
            public void onSuccess(HomeParam response) {
                if (response==null || response.data ==null || getView() == null){
                    synchronized (this){
                        setShoppingRequesting(false);
                    }
                    // Passing null shows the index error when a view is attached; otherwise it
                    // just returns.
                    analyzeIndexData(null, false);
                    return;
                }
                //然后判断 缓存跟 新的参数是否相同
                String oldJson = PerfLog.getString(getView().getAct(), "shoppingIndexParam");
                Gson gson = new Gson();
                HomeParam newParam = response.data;
                // Serialized now but stored only after the index data is cached, so a failed
                // fetch keeps the old param and forces a refetch next time.
                String newJson= gson.toJson(newParam);
                HomeParam oldParam = null;

                // With no stored JSON, oldParam stays null. The condition below has already chosen
                // a refetch in that case anyway.
                if (!TextUtils.isEmpty(oldJson)){
                    oldParam = gson.fromJson(oldJson, HomeParam.class);
                }
                //如果 param 相同的话, 则 使用本地的数据
                if (TextUtils.isEmpty(oldJson) || !newParam.equals(oldParam) || TextUtils.isEmpty(
                        PerfLog.getString(getView().getAct(), "shoppingIndexData"))) {
                    //如果本地的缓存, 不存在 或者 参数不一致, 那重新请求，去更新数据
                    MallApi.getIndexHome(null, 0, newParam.indexParams,
                            newParam.changeFactor, new BaseRequestAgent.ResponseListener<IndexResponseNew>() {
                        @Override
                        public void onSuccess(IndexResponseNew response) {
                            synchronized (this){
                                setShoppingRequesting(false);
                            }
                            PerfLog.log("首页优化netwo", "首页数据网络请求结束 成功 ");
                            // The param is stored together with the index data, only when every
                            // module stream completes.
                            pendingShoppingIndexParam = newJson;
                            analyzeIndexData(response, true);
                        }

                        @Override
                        public void onError(BaseBean response) {
                            synchronized (this){
                                setShoppingRequesting(false);
                            }
                            PerfLog.log("首页优化netwo", "首页数据网络请求结束 失败");
                            if (getView() != null) {
                                CommonLoadingView.showErrorToast(response);
                            }
                            // A failed index request ends the same way as an empty response: an
                            // error toast, then the index error view.
                            analyzeIndexData(null, false);
                        }
                    });
                }else {
                    // Reuses the stored index. It still goes through analyzeIndexData, so its
                    // goods modules are reloaded and the stored data is written again.
                    synchronized (this){
                        setShoppingRequesting(false);
                    }
                    // Cleared so that a param left from an earlier network fetch is not stored
                    // beside the reused data.
                    pendingShoppingIndexParam = null;
                    //如果 param 相同的话, 则 使用本地的数据
                    String indexData = PerfLog.getString(getView().getAct(), "shoppingIndexData");
                    if (!TextUtils.isEmpty(indexData)) {
                        IndexResponseNew indexResponseNew = gson.fromJson(indexData, IndexResponseNew.class);
                        analyzeIndexData(indexResponseNew, false);
                    }else {
                        getView().showNoData();
                    }

                }
            }

            @Override
            public void onError(BaseBean response) {
                synchronized (this){
                    setShoppingRequesting(false);
                }
                PerfLog.log("首页优化netwo", "首页数据网络请求结束 失败");
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(response);
                }
                analyzeIndexData(null, false);
            }
        });
    }

    /**
     * Requests ads for the search position. On success the list is shown; on failure an error
     * toast is shown. The ad flag is cleared on both paths.
     */
    private void requestAds() {
        synchronized (this){
            if (adRequesting){
                return;
            }else {
                setAdRequesting(true);
            }
        }
        MallApi.getAds(null, "search", new BaseRequestAgent.ResponseListener<AdResponses>() {
            @Override
            public void onSuccess(AdResponses response) {
                synchronized (this){
                    setAdRequesting(false);
                }
                if (response != null && response.data != null && getView() != null) {
                    getView().showAds(response.data);
                }
            }

            @Override
            public void onError(BaseBean response) {
                synchronized (this){
                    setAdRequesting(false);
                }
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(response);
                }
            }
        });

    }

    /**
     * Follows the same param-compare pattern as requestShoppingIndex, with type 2 and separate
     * storage keys. Here the param is stored as soon as the index response has data, and no module
     * expansion takes place.
     */
    private void requestSearchIndex() {
        synchronized (this){
            if (searchRequesting)
                return;
            else {
                setSearchRequesting(true);
            }
        }

        MallApi.getHomeParam(null, 2, new BaseRequestAgent.ResponseListener<HomeParam>() {
            @Override
            public void onSuccess(HomeParam response) {
                if (response != null && response.data != null && getView() != null) {
                    //然后判断 缓存跟 新的参数是否相同
                    String oldJson = PerfLog.getString(getView().getAct(), "searchIndexParam");
                    Gson gson = new Gson();
                    HomeParam newParam = response.data;
                    String newJson= gson.toJson(newParam);
                    HomeParam oldParam = null;

                    if (!TextUtils.isEmpty(oldJson)){
                        oldParam = gson.fromJson(oldJson, HomeParam.class);
                    }

                    if (TextUtils.isEmpty(oldJson)
                            || !newParam.equals(oldParam)
                            || TextUtils.isEmpty(PerfLog.getString(getView().getAct(), "searchIndexData"))) {
                        //如果本地的缓存, 不存在 或者 参数不一致, 那重新请求，去更新数据
                        MallApi.getIndexHome(getView().getAct(),
                                2,
                                newParam.indexParams,
                                newParam.changeFactor,
                                new BaseRequestAgent.ResponseListener<IndexResponseNew>() {
                                    @Override
                                    public void onSuccess(IndexResponseNew response) {
                                        synchronized (this){
                                            setSearchRequesting(false);
                                        }

                                        // The data text is not written here;
                                        // analyzeSearchIndexData stores originResultString under
                                        // "searchIndexData". The param is stored only with data.
                                        if (response != null && response.data != null && getView() != null) {
                                            PerfLog.putString(getView().getAct(), "searchIndexParam", newJson);
                                        }
                                        analyzeSearchIndexData(response);
                                    }

                                    @Override
                                    public void onError(BaseBean response) {
                                        synchronized (this){
                                            setSearchRequesting(false);
                                        }
                                        if (getView() != null) {
                                            CommonLoadingView.showErrorToast(response);
                                        }
                                    }
                                });
                    } else {
                        synchronized (this){
                            setSearchRequesting(false);
                        }
                        //如果 param 相同的话, 则 使用本地的数据
                        String indexData = PerfLog.getString(getView().getAct(), "searchIndexData");
                        if (!TextUtils.isEmpty(indexData)) {
                            IndexResponseNew indexResponseNew = gson.fromJson(indexData, IndexResponseNew.class);
                            // originResultString is not part of the parsed JSON, so it is restored
                            // here. Without it, analyzeSearchIndexData would store the field's
                            // empty value instead of the cached text.
                            indexResponseNew.originResultString = indexData;
                            analyzeSearchIndexData(indexResponseNew);
                        }
                    }
                }else {
                    // A null response or a detached view only releases the flag; no error is
                    // shown.
                    synchronized (this){
                        setSearchRequesting(false);
                    }
                }
            }

            @Override
            public void onError(BaseBean response) {
                synchronized (this){
                    setSearchRequesting(false);
                }
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(response);
                }
            }
        });
    }

    /**
     * Starts a page-1 keyword search using the decoration's sku fields. The callback fills the
     * decoration and completes the emitter.
     */
    private void loadDecorationGoods(DecorationsBean decoration, ObservableEmitter<String> observer) throws Exception {
        MallApi.searchGoodsByKeyword(null, 1, decoration.skuNum, decoration.skuCodes, decoration.skuListCode,
                new DecorationGoodsCallback(this, decoration, observer));
    }

    /**
     * Observable.create defers the request until the stream is subscribed. Each decoration
     * therefore gets its own request when the merged module stream starts.
     */
    private ObservableSource<String> createDecorationGoodsObservable(DecorationsBean decoration) throws Exception {
        return Observable.create(observer -> loadDecorationGoods(decoration, observer));
    }

    /**
     * Requests proSkuNum seckill goods for one decoration, and the callback stores them on it.
     */
    private void loadSeckillGoods(DecorationsBean decoration, ObservableEmitter<String> observer) throws Exception {
        MallApi.getSeckillGoods(null, decoration.proSkuNum, new DecorationSeckillCallback(this, decoration, observer));
    }

    /**
     * 创建异步转换各个模块数据的流
     */
    private ObservableSource<String> createNormalObservable(NormalBean normalBean) throws Exception {

        // A null typeValue becomes "" because a switch on a null String throws
        // NullPointerException, so such modules fall to the default case.
        switch(normalBean.typeValue == null ? "" : normalBean.typeValue) {
            case "CDT00035": {
                if (normalBean.decorations != null && normalBean.decorations.size() > 0) {
                    // Only the first decoration of a seckill module gets its goods loaded.
                    DecorationsBean decoration = normalBean.decorations.get(0);
                    // 自定义秒杀商品模块
                    return Observable.create((observer) -> {
                        // 获取秒杀的活动
                        loadSeckillGoods(decoration, observer);
                    });
                }else {
                    // Emits and completes at once, so an empty module does not keep the merged
                    // stream from completing.
                    return Observable.just("");
                }
            }

            case "CDT00017":
            case "CDT00018":
            case "CDT00023": {
                if (normalBean.decorations != null && normalBean.decorations.size() > 0) {
                    // One search per decoration, merged together. For example, three decorations
                    // make three requests, and this module completes only after all three
                    // callbacks have run.
                    return Observable.fromIterable(normalBean.decorations).flatMap((decoration) -> createDecorationGoodsObservable(decoration));
                }else {
                    return Observable.just("");
                }
            }

            default:
                return Observable.just("");
        }
    }

    /**
     * 缓存格式化后的数据
     *
     * @param formattedData 缓存的格式化好的数据
     */
    private void cacheShoppingIndex(IndexResponseNew formattedData) throws Exception {
        // Stores the index data before the param, so the stored param is never newer than the
        // stored data. The data is then shown only when a view is attached.
        Gson gson = new Gson();
        if (getView() != null) {
            PerfLog.putString(getView().getAct(), "shoppingIndexData", gson.toJson(formattedData));
            if (pendingShoppingIndexParam != null) {
                PerfLog.putString(getView().getAct(), "shoppingIndexParam", pendingShoppingIndexParam);
                pendingShoppingIndexParam = null;
            }
            getView().showIndexData(formattedData.data);
        }
    }


    /**
     * Returns at once for a guest. For a logged-in user it checks and sets windowRequesting under
     * the presenter lock.
     */
    private void requestWindowIfLoggedIn() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        synchronized (this){
            if (windowRequesting){
                return;
            }else {
                setWindowRequesting(true);
            }
        }
    }

    /**
     * Shows the stored index at once, without module expansion or a param check. It requires an
     * attached view, because getView() is used here without a null check.
     */
    public void loadCachedShoppingIndex() {
        String shoppingIndexData = PerfLog.getString(getView().getAct(), "shoppingIndexData");
        if (!TextUtils.isEmpty(shoppingIndexData)) {
            Gson gson = new Gson();
            IndexResponseNew baseResponse = gson.fromJson(shoppingIndexData, IndexResponseNew.class);
            getView().showIndexData(baseResponse.data);
        }
    }

    /**
     * IndexLoadFlag is marked only when a non-empty window list is shown. An error or an empty
     * result therefore lets a later call try again.
     */
    public void loadMarketWindow() {
       if(!IndexLoadFlag.isLoaded()){
           MallApi.getMarketWindow(null, new BaseRequestAgent.ResponseListener<HandlerMarketWindowBean>() {

               @Override
               public void onSuccess(HandlerMarketWindowBean response) {
                   if (response != null && response.data != null && response.data.size() != 0 && getView() != null) {
                       IndexLoadFlag.markLoaded();
                       getView().showMarketWindows(response.data);
                   }
               }

               @Override
               public void onError(BaseBean response) {

               }
           });
       }

    }

    /**
     * Starts the four loads one after another without waiting. Each one reports to the view on its
     * own, so their results can arrive in any order.
     */
    public void loadIndexData() {
        requestSearchIndex();
        requestAds();
        requestWindowIfLoggedIn();
        requestShoppingIndex();
    }

    /**
     * These setters are not synchronized themselves. The start-of-request checks call them while
     * holding the presenter lock.
     */
    public void setShoppingRequesting(boolean shoppingRequesting) {
        this.shoppingRequesting = shoppingRequesting;
    }

    public void setAdRequesting(boolean adRequesting) {
        this.adRequesting = adRequesting;
    }

    public void setSearchRequesting(boolean searchRequesting) {
        this.searchRequesting = searchRequesting;
    }

    public void setWindowRequesting(boolean windowRequesting) {
        this.windowRequesting = windowRequesting;
    }

    /**
     * Drops the emitted values, whether they are empty strings or error messages, since only
     * completion triggers caching.
     */
    private static void ignoreNextValue(String s) throws Exception {}

    /**
     * Errors are handled in the subscriber lambda, which also shows the index error when a view is
     * attached.
     */
    private static void ignoreError(Throwable error) throws Exception {}
}
