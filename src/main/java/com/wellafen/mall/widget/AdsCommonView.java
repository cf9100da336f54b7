/*
 * Shows a four-column grid of ad buttons loaded from the qkscMarketList setting config.
 * startLoading requests the config and sets the visibility of the parent it is given: hidden on
 * error or an empty list, shown when new data arrives. cacheMd5 holds an MD5 of the raw response
 * text and skips rebinding when the payload is unchanged. AdsAdapter reads the shared lists field.
 * Clicking an item records its tracking point, if it has one, and routes through SchemeRouter with
 * the item's jump type and parameter.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.TrackingEvents;
import api.MallApi;
import app.track.SchemeRouter;
import app.util4.ImageLoader;
import app.toast.Md5Util;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.me.data.SettingConfigResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 广告区
 * </pre>
 */
public class AdsCommonView extends RecyclerView {
    /**
     * Backing data for AdsAdapter. It is cleared and refilled in place, so the adapter always
     * reads the current list.
     */
    private List<SettingConfigResponse.ButtonInfo> lists = new ArrayList<>();
    /**
     * MD5 of the last response applied. null makes the next non-empty response apply even if its
     * text is unchanged.
     */
    private String cacheMd5 = null;

    public AdsCommonView(Context context) {
        super(context);
        initView(context);
    }

    public AdsCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdsCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new AdsAdapter());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height is measured AT_MOST a very large size, so the grid takes the full height of all
        // its rows, letting it sit inside a scrolling parent. Shifting Integer.MAX_VALUE right by
        // 2 keeps the size within the 30 bits a MeasureSpec can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    /**
     * Both callbacks call setVisibility on parent, so parent must be non-null.
     */
    public void startLoading(ViewGroup parent) {
        MallApi.getSettingConfig(null, "qkscMarketList", new BaseRequestAgent.ResponseListener<SettingConfigResponse>() {
            @Override
            public void onError(BaseBean response) {
                cacheMd5 = null;
                parent.setVisibility(GONE);
            }

            @Override
            public void onSuccess(SettingConfigResponse response) {
                SettingConfigResponse data = (SettingConfigResponse) response.data;
                if (data != null && data.list != null && data.list.size() > 0) {
                    // The whole response text is hashed, so a change anywhere in the payload
                    // counts as new data, not just a change in the list.
                    String md5 = Md5Util.md5(response.originResultString);
                    if (md5.equals(cacheMd5)) {  // 与当前数据一样，数据未变化
                        return;
                    } else {
                        cacheMd5 = md5;
                        lists.clear();
                        lists.addAll(((SettingConfigResponse) response.data).list);
                        parent.setVisibility(VISIBLE);
                        if (getAdapter() != null)
                            getAdapter().notifyDataSetChanged();
                    }
                } else {  // 接口返回数据为空，隐藏该区域
                    // lists keeps its old values here; cacheMd5 is cleared so the next items rebind.
                    cacheMd5 = null;
                    parent.setVisibility(GONE);
                }
            }
        });
    }

    class AdsAdapter extends RecyclerView.Adapter<AdsHolder> {

        @Override
        public AdsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_ads_layout, parent, false);
            return new AdsHolder(v);
        }

        @Override
        public void onBindViewHolder(AdsHolder holder, int position) {
            // position ranges over getItemCount, which is lists.size(), so it indexes lists
            // directly.
            final SettingConfigResponse.ButtonInfo adsBean = lists.get(position);
            holder.tvText.setText(adsBean.title);
            ImageLoader.loadDefault(getContext(), adsBean.iconUrl, holder.ivImage);
            // A new listener is set on each bind and captures this position's bean, so a recycled
            // view clicks through to the item it currently shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(adsBean.buryPoint)) {
                        TrackingEvents.track(adsBean.buryPoint, null);
                    }
                    SchemeRouter.route(getContext(), adsBean.jumpType, adsBean.jumpParam, "");
                }
            });
            // The mark is hidden explicitly when empty because a recycled holder may still show
            // the previous item's mark.
            if (adsBean.mark != null && adsBean.mark.length() > 0) {
                holder.tvMark.setText(adsBean.mark);
                holder.tvMark.setVisibility(VISIBLE);
            } else {
                holder.tvMark.setVisibility(GONE);
            }

        }

        @Override
        public int getItemCount() {
            return lists.size();
        }
    }

    /**
     * Finds the title, image and mark views once per inflated item_ads_layout, so binds don't call
     * findViewById again.
     */
    static class AdsHolder extends RecyclerView.ViewHolder {
        TextView tvText, tvMark;
        ImageView ivImage;

        AdsHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_title);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvMark = itemView.findViewById(R.id.tv_mark);
        }
    }
}
