/*
 * Feeds the flat item list built by IndexDataParser into a RecyclerView. Each item's type code and
 * weight become a numeric view type, and that type picks the holder class. Three kinds of holder
 * are kept after creation: the type-23 tabbed holder for its inner recycler and background, the
 * type-33 header banner for autoplay and release, and each type-35 seckill holder for release.
 * setData passes new data to the parser and drops the header holder, but it does not notify the
 * adapter itself.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.widget.InnerRecyclerView;
import com.wellafen.mall.widget.OutRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.home.holder.BannerHolder;
import app.home.holder.BannerHolder2;
import app.home.holder.BannerHolder3;
import app.home.holder.CategoryImagesHolder;
import app.home.holder.CategoryListHolder;
import app.home.holder.CategoryTabHolder;
import app.home.holder.DividerHolder;
import app.home.holder.EndLineHolder;
import app.home.holder.FourImageHolder;
import app.home.holder.GoodsHolder;
import app.home.holder.GridCategoryHolder;
import app.home.holder.ImageGridHolder;
import app.home.holder.IndexHolder;
import app.home.holder.SeckillHolder;
import app.home.holder.SingleImageHolder;
import app.home.holder.SingleImageHolder2;
import app.home.holder.TabbedGoodsHolder;
import app.home.holder.TabbedHolder;
import app.home.holder.ThreeImageHolder;
import app.home.holder.ThreeImageHolder2;

import app.util4.ParseUtils;

public class IndexAdapter extends RecyclerView.Adapter<IndexHolder> {
    private OutRecyclerView outRecycler;
    /**
     * Set when a type-23 holder is created. Until then getBannerRecycler returns null and
     * setBannerBackground does nothing.
     */
    private TabbedHolder bannerHolder;
    private BannerHolder2 headerHolder = null;
    /**
     * Collects every type-35 holder created so that releaseHolders can release each one. Nothing
     * here removes entries.
     */
    private List<SeckillHolder> floorHolders = new ArrayList<>();
    private boolean enabled = true;
    private boolean needsRebind;
    private IndexDataParser dataParser = new IndexDataParser();

    public IndexAdapter(OutRecyclerView outRecycler) {
        this.outRecycler = outRecycler;
    }

    public void setHeaderVisible(boolean visible) {
        if (headerHolder != null) {
            headerHolder.setAutoPlay2(visible);
        }
    }

    public InnerRecyclerView getBannerRecycler() {
        if (bannerHolder != null) {
            return bannerHolder.getCurrentRecycler();
        }
        return null;
    }

    public List<IndexResponseNew.NormalBean> getBeans() {
        // Returns the parser's own list, which setData refills in place.
        return dataParser.getSortedBeans();
    }

    public int getStickyPosition() {
        // Position of the last CDT00023 item, or -1 when there is none.
        return dataParser.getFirstCategoryIndex();
    }


    @Override
    public void onBindViewHolder(IndexHolder holder, int position) {
        // Every row except type 23 is rebound on each call. The type-23 holder keeps its content
        // across scrolls until requestRebind sets the one-shot flag, which the next type-23 bind
        // clears.
        if (getItemViewType(position) != 23) {
            holder.bind(dataParser.getSortedBeans().get(position));
        } else {
            // 类型23只在请求重新绑定后绑定一次
            if (needsRebind) {
                holder.bind(dataParser.getSortedBeans().get(position));
                needsRebind = false;
            }
        }
    }

    @Override
    public IndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                return BannerHolder.create(parent);
            case 2:
            case 303:
            case 301:
                return BannerHolder3.create(parent);
            case 17:
                return TabbedGoodsHolder.create(parent);
            case 18:
                return GoodsHolder.create(parent);
            case 19:
                return SingleImageHolder2.create(parent);
            case 21:
                return GridCategoryHolder.create(parent);
            case 20:
            case 22:
                return CategoryListHolder.create(parent);
            case 23:
                // A later type-23 creation replaces this reference.
                bannerHolder = TabbedHolder.create(parent, outRecycler);
                return bannerHolder;
            case 4:
                return ThreeImageHolder.create(parent);
            case 34:
                return ThreeImageHolder2.create(parent);
            case 33:
                // Only one header holder is tracked, so the previous one is released before it is
                // replaced.
                if (headerHolder != null) {
                    headerHolder.release();
                }
                headerHolder = BannerHolder2.create(parent);
                return headerHolder;
            case 8:
                return SingleImageHolder.create(parent);
            case 5:
                return CategoryImagesHolder.create(parent);
            case 35:
                SeckillHolder holder = SeckillHolder.create(parent);
                floorHolders.add(holder);
                return holder;
            case 46:
                return ImageGridHolder.create(parent);
            case 43:
                return CategoryTabHolder.create(parent);
            case 6:
                return FourImageHolder.create(parent);
            case 990:
                return EndLineHolder.create(parent);

        }
        // Any view type without a case, including unknown type codes, gets a divider row.
        return DividerHolder.create(parent);
    }

    public void requestRebind() {
        needsRebind = true;
    }

    @Override
    public int getItemCount() {
        return dataParser.getSortedBeans().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Drops the first three characters of the type code and converts the rest with
        // ParseUtils.toInt, e.g. "CDT00019" to 19.
        int baseType = ParseUtils.toInt(dataParser.getSortedBeans().get(position).typeValue.substring(3));
        // 带权重的项：类型号*100 + 权重
        if (dataParser.getSortedBeans().get(position).weight != 0) {
            baseType = (baseType * 100) + dataParser.getSortedBeans().get(position).weight;
        }
        return baseType;
    }

    public void releaseHolders() {
        // The references are kept, so a second call releases the same holders again.
        if (headerHolder != null) headerHolder.release();
        for (SeckillHolder holder : floorHolders) {
            holder.release();
        }
    }

    public void setBannerBackground(Drawable drawable) {
        if (bannerHolder != null) {
            bannerHolder.setBackgroundDrawable(drawable);
        }
    }

    public void setData(IndexResponseNew irn) {
        // With no data, autoplay on the current header is switched off before the header is
        // released below.
        if (irn == null) {//解析空的时候隐藏自动轮播
            setHeaderVisible(false);
        }
        // Nulling the reference lets onCreateViewHolder track a new header without releasing this
        // one a second time.
        if (headerHolder != null) {
            headerHolder.release();
            headerHolder = null;
        }
        dataParser.setIndexData(irn);
    }
}
