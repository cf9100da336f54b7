/*
 * Renders messages with two row types chosen by item.type. Type 1 uses lv_message_item with time,
 * title and content. Every other type uses lv_message_second_item, which also shows a picture and
 * puts the content in the tv_tabloid field. The two isForViewType checks are complementary, so
 * each item matches exactly one delegate. Both delegates format createTime the same way and grey
 * the title when readStatus is 1.
 */
package app.adapter2;

import android.app.Activity;

import com.google.android.material.imageview.ShapeableImageView;
import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.ItemViewDelegate;
import com.wellafen.mall.base.lvadapter.MultiItemTypeAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.MessageListResponse;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.util4.ImageLoader;
import app.util4.StringUtils;

/**
 * 消息的适配器
 */

public class MessageAdapter extends MultiItemTypeAdapter<MessageListResponse.ResultListBean> {

    private List<MessageListResponse.ResultListBean> messages;

    public MessageAdapter(Activity context, List<MessageListResponse.ResultListBean> datas) {
        super(context,datas);
        // The same reference is handed to the base class, so getData returns the list being
        // displayed, not a copy.
        this.messages = datas;
        addItemViewDelegate(new ItemViewDelegate<MessageListResponse.ResultListBean>() {
            @Override
            public void convert(ViewHolder holder, MessageListResponse.ResultListBean item, int position) {
                if (item.createTime != null) {
                    // The pattern gives e.g. 3月5日 09:07 for 5 March at 09:07.
                    SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault());
                    holder.setText2(R.id.tv_time, sdf.format(item.createTime));
                }
                if (StringUtils.isNotEmpty(item.title)) {
                    // readStatus 1 greys the title; any other value uses the darker colour.
                    if (item.readStatus == 1) {
                        holder.setTextColor2(R.id.tv_title, context.getResources().getColor(R.color.color_9b9b9b));
                    } else {
                        holder.setTextColor2(R.id.tv_title, context.getResources().getColor(R.color.color_4a4a4a));
                    }
                    holder.setText2(R.id.tv_title, item.title);
                } else {
                    // An empty title still writes an empty string, so recycled rows do not keep
                    // old text.
                    holder.setText2(R.id.tv_title, "");
                }
                if (StringUtils.isNotEmpty(item.content)) {
                    holder.setText2(R.id.tv_content, item.content);
                } else {
                    holder.setText2(R.id.tv_content, "");
                }
            }

            @Override
            public boolean isForViewType(MessageListResponse.ResultListBean item, int position) {
                // Matches type 1 only; the second delegate uses the negated check.
                return item.type == 1;
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.lv_message_item;
            }
        });
        addItemViewDelegate(new ItemViewDelegate<MessageListResponse.ResultListBean>() {
            @Override
            public void convert(ViewHolder holder, MessageListResponse.ResultListBean item, int position) {

                if (item.createTime != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault());
                    holder.setText2(R.id.tv_time, sdf.format(item.createTime));
                }
                if (StringUtils.isNotEmpty(item.title)) {
                    if (item.readStatus == 1) {
                        holder.setTextColor2(R.id.tv_title, context.getResources().getColor(R.color.color_9b9b9b));
                    } else {
                        holder.setTextColor2(R.id.tv_title, context.getResources().getColor(R.color.color_4a4a4a));
                    }
                    holder.setText2(R.id.tv_title, item.title);
                } else {
                    holder.setText2(R.id.tv_title, "");
                }
                // The picture is loaded only when imgUrl is non-empty; otherwise it is cleared.
                ShapeableImageView imageView = holder.getView(R.id.iv_picture);
                if (StringUtils.isNotEmpty(item.imgUrl)) {
                    ImageLoader.load(context, item.imgUrl, imageView);
                } else {
                    imageView.setImageDrawable(null);
                }
                if (StringUtils.isNotEmpty(item.content)) {
                    holder.setText2(R.id.tv_tabloid, item.content);
                } else {
                    holder.setText2(R.id.tv_tabloid, "");
                }
            }

            @Override
            public boolean isForViewType(MessageListResponse.ResultListBean item, int position) {
                // Matches every type except 1, including 0 and values not otherwise known.
                if (item.type != 1) {
                    return true;
                }
                return false;
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.lv_message_second_item;
            }
        });
    }

    @Override
    public int getCount() {
        // Counts the base class's mDatas directly.
        return mDatas.size();
    }



    public List<MessageListResponse.ResultListBean> getData() {
        return messages;
    }

}
